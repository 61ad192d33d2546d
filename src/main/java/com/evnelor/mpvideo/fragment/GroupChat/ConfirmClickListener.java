/*
 * Starts a group call from the contact fragment. onClick reloads the stored mobile and token into
 * the fragment and checks the contact count against the video or voice limit chosen by the video
 * flag. It then asks the server, through Volley, whether this login is still valid. onResponse and
 * onErrorResponse both first dismiss the progress dialog that onClick opened, so they depend on
 * onClick having set it. A "yes" state starts the call screen with the room and contact extras;
 * any other body clears the stored settings.
 */
package com.evnelor.mpvideo.fragment.GroupChat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.activity.CreateChatActivity;
import com.evnelor.mpvideo.activity.VoiceChatActivity;
import com.evnelor.mpvideo.common.AppContext;

import java.io.Serializable;
import java.util.List;

import unnamed.AppConstants;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * Calls the group's members in a video group chat, once the server confirms (ifLogining) that this
 * device is still the one bound to the stored mobile number; a binding conflict clears the stored
 * settings.
 */
class ConfirmClickListener implements View.OnClickListener, Response.Listener<String>, Response.ErrorListener {
	final GroupChatContactFragment fragment;
	/**
	 * true for a video call (CreateChatActivity, video member limit) and false for voice
	 * (VoiceChatActivity); the one-argument constructor picks video.
	 */
	private final boolean video;

	ConfirmClickListener(GroupChatContactFragment fragment) {
		this(fragment, true);
	}

	ConfirmClickListener(GroupChatContactFragment fragment, boolean video) {
		this.fragment = fragment;
		this.video = video;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences settings = AppContext.loadSettings();
		GroupChatContactFragment.setCurrentMobile(fragment, settings.getString("mobile", null));
		// The token is kept in the fragment's filter-text field and read back from there when the
		// request URL is built.
		GroupChatContactFragment.setFilterText(fragment, settings.getString("token", null));
		String mobile = GroupChatContactFragment.getCurrentMobile(fragment);
		int count = GroupChatContactFragment.getContacts(fragment).size();
		int max = video ? AppConstants.MAX_VIDEO_CHAT_MEMBERS : AppConstants.MAX_VOICE_CHAT_MEMBERS;
		if (mobile == null || mobile.isEmpty()) {
			toast("未绑定手机号，无法进行群聊，请先绑定手机号。");
		} else if (count == 0) {
			// With no contacts, no request is sent; message 200 goes to the fragment's listener
			// handler instead.
			GroupChatContactFragment.getListener(fragment).sendEmptyMessage(200);
		} else if (count > max) {
			toast((video ? "视频" : "语音") + "群聊最多同时邀请" + max + "个人。");
		} else {
			GroupChatContactFragment.setProgressDialog(fragment, ProgressDialog.show(fragment.getActivity(), null, "列表加载中"));
			String url = "http://203.0.113.1/videomeeting/userManager/ifLogining?mobile=" + mobile
					+ "&token=" + GroupChatContactFragment.getFilterText(fragment);
			// Method 0 is GET in Volley; this object receives both the response and the error
			// callback.
			AppContext.getInstance().getRequestQueue().add(new StringRequest(0, url, this, this));
		}
	}

	@Override
	public final void onResponse(String response) {
		GroupChatContactFragment.getProgressDialog(fragment).dismiss();
		// The body must match this exact text; any difference in whitespace or fields counts as a
		// conflict.
		if (!"{\"state\":\"yes\"}".equals(response)) {
			toast("绑定冲突，请重新绑定");
			fragment.clearSettings();
			return;
		}
		List contacts = GroupChatContactFragment.getContacts(fragment);
		Intent intent = new Intent(fragment.getActivity(), video ? CreateChatActivity.class : VoiceChatActivity.class);
		intent.setData(Uri.parse("ws://203.0.113.2:8080/ws"));
		intent.putExtra("EXTRA_ROOMNAME", GroupChatContactFragment.getCurrentMobile(fragment));
		intent.putExtra("EXTRA_ROOMNICKNAME", GroupChatContactFragment.getGroupName(fragment));
		intent.putExtra("EXTRA_ISINITIATOR", true);
		intent.putExtra("EXTRA_BITRATE", 140);
		intent.putExtra("EXTRA_HWCODEC", true);
		intent.putExtra("EXTRA_GROUPCHATID", GroupChatContactFragment.getGroupId(fragment));
		// The contact list is passed as a single Serializable extra, so the list the fragment
		// holds must be serializable.
		intent.putExtra("EXTRA_CALLCONTACTS", (Serializable) contacts);
		fragment.startActivity(intent);
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		GroupChatContactFragment.getProgressDialog(fragment).dismiss();
		toast("无法链接到服务器，请稍候再试");
	}

	private void toast(String text) {
		Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
