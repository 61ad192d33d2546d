/*
 * Shows the user's own profile (nickname, sex, city, head picture) as saved in the "user"
 * preferences, together with the number of letters received. The mailbox row opens
 * WhisperMailboxActivity. The count is fetched again on every onResume: getLetters posts the
 * stored mobile, and the success callback counts the elements of the returned JSON array into
 * letterCount. Neither callback sets a view itself. They post what 27 after setting letterCount,
 * or what 1 on a network or parse failure, and the handler then writes the count text.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.HttpClient;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;

/**
 * 密语里的个人信息：别人收到我的密语时看到的头像、性别、城市，以及我收到的密语数
 */
public class WhiperUserInfoActivity extends Activity implements View.OnClickListener {
    RelativeLayout rl_back_whipersinfo, rl_mailbox_whipersinfo;
    ImageView iv_headlogo_whipersinfo;
    TextView tv_nickname_whipersinfo, tv_sex_whipersinfo, tv_city_whipersinfo, tv_count_whipersinfo;
    Context context;
    String mobile;
    /**
     * Set by the success callback before it posts what 27; the handler reads it when that message
     * arrives.
     */
    int letterCount;

    /**
     * A Handler built with no arguments binds to the looper of the thread creating the activity,
     * which is the main thread, so the count text changes there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 27:
                    tv_count_whipersinfo.setText(letterCount + "条");
                    break;
                case 1:
                    tv_count_whipersinfo.setText("网络连接错误");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whipersinfo);
        context = this;
        // Falls back to a fixed placeholder number when no mobile is stored, so the request always
        // carries a value.
        mobile = PreferenceHelper.getStringOrDefault(context, "user", "mobile", "10000000000");
        initView();
        showInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run here rather than in onCreate so the count is fetched again each time the screen
        // returns to the foreground, for example after leaving the mailbox.
        getLetters();
    }

    private void initView() {
        rl_back_whipersinfo = (RelativeLayout) findViewById(R.id.rl_back_whipersinfo);
        rl_mailbox_whipersinfo = (RelativeLayout) findViewById(R.id.rl_mailbox_whipersinfo);
        iv_headlogo_whipersinfo = (ImageView) findViewById(R.id.iv_headlogo_whipersinfo);
        tv_nickname_whipersinfo = (TextView) findViewById(R.id.tv_nickname_whipersinfo);
        tv_sex_whipersinfo = (TextView) findViewById(R.id.tv_sex_whipersinfo);
        tv_city_whipersinfo = (TextView) findViewById(R.id.tv_city_whipersinfo);
        tv_count_whipersinfo = (TextView) findViewById(R.id.tv_count_whipersinfo);
        rl_back_whipersinfo.setOnClickListener(this);
        rl_mailbox_whipersinfo.setOnClickListener(this);
    }

    // 登录时保存的个人信息
    private void showInfo() {
        tv_nickname_whipersinfo.setText(PreferenceHelper.getStringOrDefault(context, "user", "NICKNAME", ""));
        // Only the stored value "1" shows male; any other value, including a missing one, shows
        // female.
        tv_sex_whipersinfo.setText("1".equals(PreferenceHelper.getString(context, "user", "sex")) ? "男" : "女");
        tv_city_whipersinfo.setText(PreferenceHelper.getStringOrDefault(context, "user", "citylocation", ""));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // The accent colour is shown while loading, for an empty URI and when loading fails.
        builder.showImageOnLoading(R.color.screens1_accent);
        builder.showImageForEmptyUri(R.color.screens1_accent);
        builder.showImageOnFail(R.color.screens1_accent);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // RGB_565 drops alpha and uses half the memory per pixel of ARGB_8888; corners are rounded
        // with radius 10.
        DisplayImageOptions options = builder.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
        ImageLoader.getInstance().displayImage(PreferenceHelper.getString(context, "user", "headPic"), iv_headlogo_whipersinfo, options);
    }

    // 我收到的密语
    private void getLetters() {
        HttpClient httpClient = AppContext.getInstance().getRequestManager();
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", mobile);
        httpClient.post("http://203.0.113.10/videomeeting/secretWord/myLetters", requestParams, new TextResponseHandler() {
            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                super.onFailure(error, statusCode, content);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // An empty array gives a count of 0; a body that is not a JSON array goes to
                    // the catch and shows the error text.
                    letterCount = new JSONArray(content).length();
                    handler.sendEmptyMessage(27);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_whipersinfo:
                finish();
                break;
            case R.id.rl_mailbox_whipersinfo:
                startActivity(new Intent(this, WhisperMailboxActivity.class));
                break;
        }
    }
}
