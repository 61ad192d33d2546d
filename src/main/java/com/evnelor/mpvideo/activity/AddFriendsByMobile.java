/*
 * Looks up a user by mobile number and shows a summary card. The user's own mobile comes from
 * preferences; tapping confirm checks the input and posts both numbers to the search endpoint. On
 * a "success" state, the returned "user" object is parsed with Gson into userInfo. A handler
 * message then makes setUI fill in the card and show it on the main thread. Tapping the card opens
 * the profile screen for the found user's mobile.
 */
package com.evnelor.mpvideo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import unnamed.HttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import unnamed.TextResponseHandler;

/**
 * 找用户
 */
public class AddFriendsByMobile extends Activity {

    private String url = "";
    private RelativeLayout rl_back_addbymobile;
    private RelativeLayout rl_ok_addbymobile;
    EditText tv_mobile_addbymobile;
    String beMobile;
    private String myMobile;
    Gson gson = new Gson();
    UserInfo userInfo = new UserInfo();

    private RelativeLayout rl_findluserinfo;
    private ImageView iv_finduser_headphoto;
    private TextView tv_finduser_name;
    private ImageView iv_finduser_sex;
    private TextView tv_finduser_lasttime;
    private TextView tv_finduser_distance;
    private TextView tv_tag1;
    private TextView tv_tag2;
    private TextView tv_finduser_selfDeprecation;

    /**
     * Mobile of the last user found, set by setUI. It starts empty and is what the card click
     * passes as the "mobile" extra.
     */
    String userMobile = "";

    /**
     * 图片的渲染
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    {
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
        b.cacheInMemory(true);
        b.cacheOnDisk(true);
        options = b.displayer(new RoundedBitmapDisplayer(10)).build();
    }


    /**
     * Field initializers run during construction on the main thread, so this handler runs setUI
     * there; 110 is the only code it acts on.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 110:
                    setUI();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addfriendsbymobile);
        //获取本地自己的mobile
        myMobile = PreferenceHelper.getString(this, "user", "mobile");
        initView();
        setListener();
    }

    private void initView() {
        tv_mobile_addbymobile = (EditText) findViewById(R.id.tv_mobile_addbymobile);
        rl_ok_addbymobile = (RelativeLayout) findViewById(R.id.rl_ok_addbymobile);
        rl_back_addbymobile = (RelativeLayout) findViewById(R.id.rl_back_addbymobile);
        rl_findluserinfo = (RelativeLayout) findViewById(R.id.rl_findluserinfo);
        iv_finduser_headphoto = (ImageView) findViewById(R.id.iv_finduser_headphoto);
        tv_finduser_name = (TextView) findViewById(R.id.tv_finduser_name);
        iv_finduser_sex = (ImageView) findViewById(R.id.iv_finduser_sex);
        tv_finduser_lasttime = (TextView) findViewById(R.id.tv_finduser_lasttime);
        tv_finduser_distance = (TextView) findViewById(R.id.tv_finduser_distance);
        tv_tag1 = (TextView) findViewById(R.id.tv_tag1);
        tv_tag2 = (TextView) findViewById(R.id.tv_tag2);
        tv_finduser_selfDeprecation = (TextView) findViewById(R.id.tv_finduser_selfDeprecation);
    }

    /**
     * Returns true only for 11-digit strings that start with 13, 17 or 18 and any digit, or with
     * 15 and any digit except 4, followed by eight more digits. For example "13912345678" matches
     * and "15412345678" does not. A null argument makes matcher throw; the exception is caught, so
     * the result is false.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        try {
            p = Pattern.compile("^((13[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
            m = p.matcher(mobiles);
            b = m.matches();
        } catch (Exception e) {
        }
        return b;
    }

    private void setListener() {
        rl_ok_addbymobile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                beMobile = tv_mobile_addbymobile.getText().toString();
                // Rejects input that is blank after trimming or is exactly "null"; the trim is
                // used only for this check, and beMobile is sent untrimmed.
                if (beMobile != null && !"".equals(beMobile.trim()) && !"null".equals(beMobile)) {
                    sendData();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入内容", 1000).show();
                }
            }
        });
        rl_back_addbymobile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_findluserinfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddFriendsByMobile.this, PersonalInfoVideo.class);
                intent.putExtra("mobile", userMobile);
                startActivity(intent);
            }
        });
    }

    /**
     * 发送数据
     */
    public void sendData() {
        url = "http://203.0.113.10/videomeeting/userManager/findUser";
        HttpClient client = AppContext.getInstance().getRequestManager();
        RequestParams params = new RequestParams();
        params.put("myMobile", myMobile);
        params.put("mobile", beMobile);
        client.post(url, params, new TextResponseHandler() {
            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                super.onFailure(arg0, arg1, arg2);

            }

            // Only a "success" state updates the screen. Any other state, a missing key, or a JSON
            // or Gson error is swallowed, so the screen stays as it was.
            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                try {
                    // 获取到网络上返回的json数据
                    JSONObject json = new JSONObject(arg0);
                    if ("success".equals(json.getString("state"))) {
                        String json2 = json.getJSONObject("user").toString();
                        // userInfo is replaced before the message is sent, so setUI reads the
                        // newest result.
                        userInfo = gson.fromJson(json2, UserInfo.class);
                        handler.sendEmptyMessage(110);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Touches views, so it must run on the main thread. It copies the found user's fields into the
     * card and makes the card visible.
     */
    final void setUI() {
        userMobile = userInfo.mobile;
        rl_findluserinfo.setVisibility(View.VISIBLE);
        tv_finduser_name.setText(userInfo.nickName);
        tv_finduser_lasttime.setText(userInfo.loginInterval);
        tv_finduser_distance.setText(userInfo.distance);
        tv_finduser_selfDeprecation.setText(userInfo.intro);
        imageLoader.displayImage(userInfo.headphoto, iv_finduser_headphoto, options);
        // A sex of "1" picks the male icon; any other value, including null, picks the female
        // icon.
        if ("1".equals(userInfo.sex)) {
            iv_finduser_sex.setBackgroundResource(R.drawable.male_icon);
        } else {
            iv_finduser_sex.setBackgroundResource(R.drawable.female_icon);
        }
        String[] tagArr = new String[]{""};
        // Both tag views are hidden first, so tags from an earlier search do not linger when the
        // new user has fewer.
        tv_tag1.setVisibility(View.GONE);
        tv_tag2.setVisibility(View.GONE);
        if (null != userInfo.tagName) {
            // Tags are comma-separated and at most the first two are shown: "a,b,c" shows a and b,
            // while "a" shows only a. An empty string splits into one empty element, so tag1
            // becomes visible with no text.
            tagArr = userInfo.tagName.split(",");
            if (tagArr.length == 1) {
                tv_tag1.setText(tagArr[0]);
                tv_tag1.setVisibility(View.VISIBLE);
            } else if (tagArr.length > 1) {
                tv_tag1.setText(tagArr[0]);
                tv_tag2.setText(tagArr[1]);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
            }
        }

    }
}
