/*
 * Main group-chat screen: shows the user's avatar from a file on storage and lists chat groups
 * read through a ChatGroupDao. When there are no groups it switches to an empty-state layout with
 * a create button. The phone number, token and related values come from the settings preferences
 * loaded through AppContext. Tapping the avatar opens SettingActivity, and returning refreshes the
 * avatar. Tapping the logo, the settings area or the create button shows a progress dialog and
 * sends a login-status GET through the shared Volley queue, each with its own listener pair built
 * with this fragment.
 */
package com.evnelor.mpvideo.fragment.GroupChat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.activity.SettingActivity;
import com.evnelor.mpvideo.bean.ChatGroup;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.db.ChatGroupDao;
import com.evnelor.mpvideo.widget.CircularImageView;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import com.android.volley.toolbox.StringRequest;
import unnamed.ChatGroupAdapter;
import unnamed.GroupItemClickListener;
import unnamed.GroupItemLongClickListener;
import unnamed.BitmapUtils;
import unnamed.StorageUtils;
import unnamed.LogoLoginListener;
import unnamed.LogoLoginErrorListener;
import unnamed.SettingsLoginListener;
import unnamed.SettingsLoginErrorListener;
import unnamed.ActionLoginListener;
import unnamed.ActionLoginErrorListener;
import unnamed.GroupChatListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GroupChatFragment extends Fragment implements View.OnClickListener {
	
	private View rootView;
	// 标题
	private CircularImageView avatarImage;
	private ImageView logImage;
	private RelativeLayout settingLayout;
	
	private String nickname;
	private String mobile;
	private Bitmap avatarBitmap;
	private String token;
	
	private RelativeLayout emptyLayout;
	private Button createGroupButton;

	private ProgressDialog progressDialog;
	private ListView groupListView;
	
	private ChatGroupAdapter groupAdapter;
	/**
	 * Backing list of groupAdapter. loadGroups clears and refills it in place, so the adapter's
	 * reference stays valid.
	 */
	private ArrayList<ChatGroup> groups = new ArrayList<ChatGroup>();
	private String initialArg;
	/**
	 * Avatar image path under the storage root, decoded on every initViews call and on each
	 * activity result.
	 */
	private String headPath = StorageUtils.getRootPath() + "userHead/headlogo.jpg";
	/**
	 * Replaced by a new DAO on every loadGroups call. The static getter and setter let other
	 * holders of this fragment use or swap it.
	 */
	private ChatGroupDao chatGroupDao;
	
	/**
	 * Set in onCreateView and read again in onResume, so it must be loaded before the first
	 * resume, which the fragment lifecycle ensures.
	 */
	private SharedPreferences preferences;
	private String password;
	private AlertDialog alertDialog;
	
	/**
	 * Listener object bound to this fragment at construction and exposed through getListener.
	 */
	private GroupChatListener listener = new GroupChatListener(this);

	public static GroupChatListener getListener(GroupChatFragment paramGroupChatFragment) {
		return paramGroupChatFragment.listener;
	}

	public static ProgressDialog getProgressDialog(GroupChatFragment paramGroupChatFragment) {
		return paramGroupChatFragment.progressDialog;
	}

	public static ChatGroupDao getChatGroupDao(GroupChatFragment paramGroupChatFragment) {
		return paramGroupChatFragment.chatGroupDao;
	}

	public static void setChatGroupDao(GroupChatFragment paramGroupChatFragment, ChatGroupDao paramChatGroupDao) {
		paramGroupChatFragment.chatGroupDao = paramChatGroupDao;
	}

	public static AlertDialog getAlertDialog(GroupChatFragment paramGroupChatFragment) {
		return paramGroupChatFragment.alertDialog;
	}

	public static void setAlertDialog(GroupChatFragment paramGroupChatFragment, AlertDialog paramAlertDialog) {
		paramGroupChatFragment.alertDialog = paramAlertDialog;
	}

	public static ChatGroupAdapter getGroupAdapter(GroupChatFragment paramGroupChatFragment) {
		return paramGroupChatFragment.groupAdapter;
	}

	public static ArrayList getGroups(GroupChatFragment paramGroupChatFragment) {
		return paramGroupChatFragment.groups;
	}

	/**
	 * 清除本地用户配置信息
	 */
	public final void clearSettings() {
		// Mode 0 is private. Every key in the "setting" file is removed, and the change is
		// committed synchronously.
		SharedPreferences settings = getActivity().getSharedPreferences("setting", 0);
		settings.edit().clear().commit();
	}
	
	/**
	 * 返回本界面后刷新头像
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Neither request code nor result code is checked, so any returning activity triggers this
		// refresh. The decoded bitmap is kept in avatarBitmap so onDestroy can recycle it.
		avatarBitmap = BitmapUtils.decodeFile(headPath);
		preferences = AppContext.loadSettings();
		// mobile is not reread here, so this check uses the value from the last onCreateView or
		// onResume. A missing file or no bound phone shows the default head image.
		if (mobile == null || avatarBitmap == null) {
			avatarImage.setImageResource(R.drawable.shake_default_head);
		} else {
			avatarImage.setImageBitmap(avatarBitmap);
		}
	}
	
	public GroupChatFragment() {}
	
	public GroupChatFragment(String arg) {
		this.initialArg = arg;
	}
	/**
	 * 初始化界面,通过ListView显示出来
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_group_chat, null);
		getActivity().getApplicationContext().getFilesDir().getAbsolutePath();
		
		preferences = AppContext.loadSettings();
		// Values are copied out of preferences once here; onResume rereads only mobile and token.
		mobile = preferences.getString("mobile", null);
		nickname = preferences.getString("nickname", null);
		token = preferences.getString("token", null);
		password = preferences.getString("password", null);
		
		// 初始化界面
		initViews();
		// 点击监听
		avatarImage.setOnClickListener(this);
		logImage.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		createGroupButton.setOnClickListener(this);
		// Row clicks and long clicks are handled by separate listener objects, each given this
		// fragment.
		groupListView.setOnItemClickListener(new GroupItemClickListener(this));
		groupListView.setOnItemLongClickListener(new GroupItemLongClickListener(this));
		return rootView;
	}
	
	/**
	 * Binds the view fields, sets the avatar, builds a new adapter over groups and loads the list.
	 * It runs from both onCreateView and onResume, so each resume rebuilds the adapter.
	 */
	private void initViews() {
		avatarImage = (CircularImageView) rootView.findViewById(R.id.shake_head_image);
		logImage = (ImageView) rootView.findViewById(R.id.shake_head_logo);
		settingLayout = (RelativeLayout) rootView.findViewById(R.id.shake_head_settings_layout);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.shake_chat_empty);
		createGroupButton = (Button) rootView.findViewById(R.id.chat_create_btn);
		groupListView = (ListView) rootView.findViewById(R.id.simple_chat_list);
		
		Bitmap bitmap = BitmapUtils.decodeFile(headPath);
		// The default head is shown when the file is missing or undecodable, or when no phone
		// number is bound even though a file exists.
		if (bitmap == null || mobile == null) {
			avatarImage.setImageResource(R.drawable.shake_default_head);
		} else {
			avatarImage.setImageBitmap(bitmap);
		}
		groupAdapter = new ChatGroupAdapter(getActivity(), groups);
		groupListView.setAdapter(groupAdapter);
		
		loadGroups();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a bitmap decoded in onActivityResult is held in this field and recycled.
		if (avatarBitmap != null) { // 释放头像位图
			avatarBitmap.recycle();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshed from preferences so that a phone number or token changed while this fragment
		// was paused takes effect before the views are set up.
		mobile = preferences.getString("mobile", null);
		token = preferences.getString("token", null);
		initViews();
		loadGroups();
		ImageLoader imgLoader = ImageLoader.getInstance();
		// Resumes the shared Universal Image Loader instance, undoing any earlier pause of its
		// loading tasks.
		imgLoader.resume();
	}
	
	/**
	 * 加载群组数据
	 */
	private void loadGroups() {
		// A new DAO on the same database file is made on each call and stored for the static
		// getter.
		chatGroupDao = new ChatGroupDao(getActivity(), "multivideo.db");
		groups.clear();
		ArrayList<ChatGroup> temp = chatGroupDao.getGroups();
		// A null result leaves groups empty, which selects the empty-state layout below.
		if (temp != null) {
			groups.addAll(temp);
		}
		// Zero groups hides the list and shows the empty layout with the create button. Otherwise
		// the list is shown and the adapter is notified of the refilled data.
		if (groups == null || groups.size() == 0) {
			groupListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			groupListView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			groupAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shake_head_image:
			Intent settingsIntent = new Intent(getActivity(), SettingActivity.class);
			// Request code 111. Whatever the result, onActivityResult reloads the avatar
			// afterwards.
			startActivityForResult(settingsIntent, 111);// 打开设置界面
			break;
		case R.id.shake_head_logo:
			// The dialog is shown before the phone check and kept in the field that
			// getProgressDialog exposes. On the request path it stays open here, and only the
			// no-phone branch dismisses it within this method.
			progressDialog = ProgressDialog.show(getActivity(), null, "列表加载中");
			if (mobile != null) {
				String loginIfUrl = "http://203.0.113.10:80/videomeeting/userRegistController/ifLogining";
				String url = String.valueOf(loginIfUrl) + 
						"?mobile=" + mobile + 
						"&token=" + token;
				// Method 0 is Volley's GET, with mobile and token appended to the query string.
				// The logo, settings and create cases send the same request and differ only in the
				// listener pair that receives the result.
				StringRequest stringRequest = new StringRequest(
						0, url, 
						new LogoLoginListener(this), 
						new LogoLoginErrorListener(this));
				AppContext.getInstance().getRequestQueue().add(stringRequest);
			} else {
				// With no bound phone, no request is sent: a toast asks the user to bind one and
				// the dialog closes at once.
				Toast.makeText(getActivity(), "您还没有绑定手机", Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
			}
			break;
		case R.id.shake_head_settings_layout: 
			progressDialog = ProgressDialog.show(getActivity(), null, "列表加载中");
			if (mobile != null) {
				String loginIfUrl = "http://203.0.113.10:80/videomeeting/userRegistController/ifLogining";
				String url = String.valueOf(loginIfUrl) + 
						"?mobile=" + mobile + 
						"&token=" + token;
				StringRequest stringRequest = new StringRequest(
						0, url, 
						new SettingsLoginListener(this), 
						new SettingsLoginErrorListener(this));
				AppContext.getInstance().getRequestQueue().add(stringRequest);
			} else {
				Toast.makeText(getActivity(), "您还没有绑定手机", Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
			}
			break;
		case R.id.chat_create_btn:
			progressDialog = ProgressDialog.show(getActivity(), null, "列表加载中");
			if (mobile != null) {
				String loginIfUrl = "http://203.0.113.10:80/videomeeting/userRegistController/ifLogining";
				String url = String.valueOf(loginIfUrl) + 
						"?mobile=" + mobile + 
						"&token=" + token;
				StringRequest stringRequest = new StringRequest(
						0, url, 
						new ActionLoginListener(this), 
						new ActionLoginErrorListener(this));
				AppContext.getInstance().getRequestQueue().add(stringRequest);
			} else {
				Toast.makeText(getActivity(), "您还没有绑定手机", Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
			}
			break;
		}
	}
}
