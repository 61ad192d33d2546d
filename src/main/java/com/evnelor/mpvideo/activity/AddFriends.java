/*
 * Answers a pending friend request. Two mobile numbers (mobileA and mobileB), a nickname and a
 * photo URL come from intent extras; mobileA and the nickname fill the header. Agree and refuse
 * each queue a POST to the same endpoint, and the two requests differ only in the "ifAgree" flag.
 * A successful response posts a code to the handler, which toasts the outcome and closes the
 * screen. A network error only toasts and leaves the screen open, so the user can try again.
 */
package com.evnelor.mpvideo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.CircularImageView;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 响应好友请求
 */
public class AddFriends extends Activity {
    private CircularImageView iv_addfriends_headphoto;
    private TextView tv_addfriends_nickname;
    private Button iv_addfriends_agree;
    private Button iv_addfriends_refuse;
    private TextView tv_addfriends_mobile;

    private String nickname;
    private String photo;
    String mobileB;
    String mobileA;
    private LinearLayout rl_back_addfriends;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addfriends);
        // getExtras() must be non-null, so launching without extras throws here; a missing key
        // just yields null.
        mobileA = getIntent().getExtras().getString("mobileA");
        mobileB = getIntent().getExtras().getString("mobileB");
        nickname = getIntent().getExtras().getString("nickname");
        photo = getIntent().getExtras().getString("photo");
        // initView must run after photo is read, because it uses photo to decide whether to load
        // the avatar, and setListener needs the views that initView finds.
        initView();
        setListener();
        tv_addfriends_mobile.setText(mobileA);
        tv_addfriends_nickname.setText(nickname);
    }

    private void initView() {
        tv_addfriends_nickname = (TextView) findViewById(R.id.tv_addfriends_nickname);
        tv_addfriends_mobile = (TextView) findViewById(R.id.tv_addfriends_mobile);
        iv_addfriends_headphoto = (CircularImageView) findViewById(R.id.iv_addfriends_headphoto);
        iv_addfriends_agree = (Button) findViewById(R.id.iv_addfriends_agree);
        iv_addfriends_refuse = (Button) findViewById(R.id.iv_addfriends_refuse);
        rl_back_addfriends = (LinearLayout) findViewById(R.id.rl_back_addfriends);
        // The avatar loads only when photo is non-null and not the text "null"; otherwise the view
        // keeps what the layout gives it. While loading, or if loading fails, the default head
        // photo is shown, and the image is cached in memory and on disk.
        if (photo != null && !photo.equals("null")) {
            ImageLoader.getInstance().displayImage(photo, iv_addfriends_headphoto, new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_photo_default).showImageOnFail(R.drawable.head_photo_default).cacheInMemory(true).cacheOnDisk(true).build());
        }
    }

    private void setListener() {
        iv_addfriends_agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataAgree();
            }
        });
        iv_addfriends_refuse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataRefuse();
            }
        });
        rl_back_addfriends.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Overwrites mobileA with the "mobile" value from the private "setting" preferences, or with
     * null when none is stored.
     */
    public void getSharedPreference() {
        SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        mobileA = sharedPreferences.getString("mobile", null);
    }

    /**
     * Created during construction on the main thread, so it runs there. 148 follows a successful
     * accept and 149 a successful refusal; both toast and finish, and any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 148:
                    Toast.makeText(getApplicationContext(), "您接受了对方的好友请求", 1000).show();
                    finish();
                    break;
                case 149:
                    Toast.makeText(getApplicationContext(), "您拒绝了对方的好友请求", 1000).show();
                    finish();
                    break;

            }
        }
    };

    /**
     * 同意申请好友
     */
    public void sendDataAgree() {
        // Volley's method value 1 is POST, so the map from getParams is sent as the form body. Any
        // response Volley delivers as a success counts as accepted; its content is not checked.
        AppContext.getInstance().getRequestQueue().add(new StringRequest(1, "http://203.0.113.10/videomeeting/MongofriendsController/updateFriendRel", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                handler.sendEmptyMessage(148);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "网络错误，接受好友请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley calls this when it builds the body, so mobileA and mobileB are read at send
            // time, not when the request object is created. "ifAgree" is "1" to accept.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobileA", mobileA);
                map.put("mobileB", mobileB);
                map.put("ifAgree", "1");
                return map;
            }
        });
    }

    /**
     * 拒绝对方申请
     */
    public void sendDataRefuse() {
        // Same request as sendDataAgree except that "ifAgree" is "0". Success sends 149 instead of
        // 148, and an error toasts without closing the screen.
        AppContext.getInstance().getRequestQueue().add(new StringRequest(1, "http://203.0.113.10/videomeeting/MongofriendsController/updateFriendRel", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                handler.sendEmptyMessage(149);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "网络错误，拒绝好友请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobileA", mobileA);
                map.put("mobileB", mobileB);
                map.put("ifAgree", "0");
                return map;
            }
        });
    }
}
