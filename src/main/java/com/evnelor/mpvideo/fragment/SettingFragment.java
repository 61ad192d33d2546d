/*
 * Builds the "me" tab. It inflates the profile layout, wires each entry row to its own click
 * listener and keeps a camera-default check box backed by the "setting" preferences. On every
 * onResume it fills the avatar, nickname and phone from the saved "user" preferences. When a
 * mobile is stored, it also posts findUser to get fresh data. UserInfoCallback and
 * SettingUserInfoHandler are given this fragment and reach its views, image options and stored
 * response through the static accessors. shareToCircle and shareToFriends pass a fixed text to
 * Weixin through ShareListAdapter.
 */
package com.evnelor.mpvideo.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.ResponseUserInfo;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.socialize.controller.listener.SocializeListeners;

import unnamed.CameraDefaultCheckListener;
import unnamed.CheckUpdateClickListener;
import unnamed.FeedbackClickListener;
import unnamed.FunctionIntroClickListener;
import unnamed.NoOpClickListener;
import unnamed.OpenMemoryListener;
import unnamed.OpenNoticeListener;
import unnamed.OpenOptionListener;
import unnamed.OpenRecordListener;
import unnamed.PersonalInfoClickListener;
import unnamed.PreferenceHelper;
import unnamed.QrCodeClickListener;
import unnamed.RequestParams;
import unnamed.SettingHubClickListener;
import unnamed.SettingShareResultListener;
import unnamed.SettingShareResultListenerAlt;
import unnamed.SettingUserInfoHandler;
import unnamed.ShareListAdapter;
import unnamed.SharePopupClickListener;
import unnamed.UserInfoCallback;

/**
 * 我：头像、昵称、手机号（从服务器取），及各项入口：主页、二维码、消息、记忆、通话记录、提醒、设置、反馈、功能介绍、更新、分享
 */
public class SettingFragment extends Fragment {

    private static final String SHARE_TEXT = "刷脸的时代都来了，下载多视面对面群聊。下载地址：http://203.0.113.10/videomeeting/version/downLoad";

    public Gson gson = new Gson();
    public UserInfo userInfo;
    private ResponseUserInfo userInfoResponse;
    /**
     * Built with this fragment, so the handler can reach its views and response through the static
     * accessors below.
     */
    private Handler handler = new SettingUserInfoHandler(this);
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private ImageView avatar;
    private TextView nickname, phoneText;
    private String mobile;

    /**
     * Options are built once per instance: images are cached in memory and on disk, decoded as
     * RGB_565 and drawn with corners rounded at radius 10.
     */
    public SettingFragment() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
    }

    public static Handler getHandler(SettingFragment fragment) {
        return fragment.handler;
    }

    public static ResponseUserInfo getUserInfoResponse(SettingFragment fragment) {
        return fragment.userInfoResponse;
    }

    // 没有 user 的回复（如 {"state":"fail"}）不用
    public static void setUserInfoResponse(SettingFragment fragment, ResponseUserInfo response) {
        fragment.userInfoResponse = response != null && response.user != null ? response : null;
    }

    public static ImageLoader getImageLoader(SettingFragment fragment) {
        return fragment.imageLoader;
    }

    public static DisplayImageOptions getDisplayOptions(SettingFragment fragment) {
        return fragment.displayOptions;
    }

    public static ImageView getAvatar(SettingFragment fragment) {
        return fragment.avatar;
    }

    public static TextView getNickname(SettingFragment fragment) {
        return fragment.nickname;
    }

    public static TextView getPhoneText(SettingFragment fragment) {
        return fragment.phoneText;
    }

    public static String getMobile(SettingFragment fragment) {
        return fragment.mobile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_withme_info, container, false);
        avatar = (ImageView) rootView.findViewById(R.id.me_avatar);
        nickname = (TextView) rootView.findViewById(R.id.me_nickname);
        phoneText = (TextView) rootView.findViewById(R.id.me_phone);
        CheckBox cameraDefault = (CheckBox) rootView.findViewById(R.id.me_camera_default);
        // Mode 0 is Context.MODE_PRIVATE; the box starts unchecked when no value is stored.
        cameraDefault.setChecked(getActivity().getSharedPreferences("setting", 0).getBoolean("camera_default", false));
        cameraDefault.setOnCheckedChangeListener(new CameraDefaultCheckListener(this));
        rootView.setOnClickListener(new NoOpClickListener(this));
        rootView.findViewById(R.id.me_info_layout).setOnClickListener(new PersonalInfoClickListener(this));
        rootView.findViewById(R.id.me_qrcode).setOnClickListener(new QrCodeClickListener(this));
        rootView.findViewById(R.id.me_hub).setOnClickListener(new SettingHubClickListener(this));
        rootView.findViewById(R.id.me_memory).setOnClickListener(new OpenMemoryListener(this));
        rootView.findViewById(R.id.me_record).setOnClickListener(new OpenRecordListener(this));
        rootView.findViewById(R.id.me_notice).setOnClickListener(new OpenNoticeListener(this));
        rootView.findViewById(R.id.me_option).setOnClickListener(new OpenOptionListener(this));
        rootView.findViewById(R.id.me_feedback).setOnClickListener(new FeedbackClickListener(this));
        rootView.findViewById(R.id.me_function).setOnClickListener(new FunctionIntroClickListener(this));
        rootView.findViewById(R.id.me_update).setOnClickListener(new CheckUpdateClickListener(this));
        rootView.findViewById(R.id.me_share).setOnClickListener(new SharePopupClickListener(this));
        return rootView;
    }

    // 先显示本地保存的资料，再向服务器取最新的
    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a login or binding made on another screen shows when the
        // user comes back.
        mobile = PreferenceHelper.getString(getActivity(), "user", "mobile");
        nickname.setText(PreferenceHelper.getString(getActivity(), "user", "NICKNAME", ""));
        // A null mobile shows as empty text, since TextView treats null as an empty string.
        phoneText.setText(mobile);
        imageLoader.displayImage(PreferenceHelper.getString(getActivity(), "user", "headPic"), avatar, displayOptions);
        // Without a stored mobile no request is made, and only the local data stays on screen.
        if (mobile != null) {
            RequestParams params = new RequestParams();
            params.put("myMobile", mobile);
            // The stored number fills both the myMobile and the mobile parameter.
            params.put("mobile", mobile);
            AppContext.getInstance().getRequestManager().post("http://203.0.113.10/videomeeting/userManager/findUser", params,
                    new UserInfoCallback(this));
        }
    }

    public void shareToCircle() {
        share(true, new SettingShareResultListener(this));
    }

    public void shareToFriends() {
        share(false, new SettingShareResultListenerAlt(this));
    }

    /**
     * onStart always runs first. onComplete with code 200 is called only when shareToWeixin
     * returns true, so an attempt that fails leaves the listener having seen only onStart.
     */
    private void share(boolean circle, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        if (ShareListAdapter.shareToWeixin(getActivity(), circle, SHARE_TEXT)) {
            listener.onComplete(null, 200, null);
        }
    }
}
