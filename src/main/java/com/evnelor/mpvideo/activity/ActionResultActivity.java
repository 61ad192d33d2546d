/*
 * Shows the prize draw for an activity, displaying at once the logo and introduction images that
 * arrive as intent extras. Tapping the gift image plays the "lihe" animation. When it ends,
 * sendData asks the server for an award for the saved mobile number and activityId. The response's
 * isAward and img values are stored in fields, and message 109 tells the handler to hide the tap
 * prompt, show a prize picture and text chosen by the isAward code, and load the server's image
 * into the award view. Request and parsing failures only show a toast.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class ActionResultActivity extends Activity {
    private ImageView iv_return_actionresult;
    private ImageView iv_logo_actionresult;
    private ImageView iv_info_actionresult;
    ImageView iv_click_actionresult;
    TextView tv_result_action;
    ImageView iv_award_action;
    TextView tv_award_action;
    TextView tv_tishi_action;
    private String activityId;
    /**
     * Result code from the last award response, which the handler maps to a prize or a message; it
     * stays null until the first response arrives.
     */
    String isAward;
    /**
     * File name relative to the server's activity file folder; the handler appends it to that
     * folder's URL.
     */
    String imgString;

    private String infoUrl;
    private String headphotoUrl;
    private DisplayImageOptions options;
    private DisplayImageOptions options2;
    DisplayImageOptions options3;
    /**
     * All three loader fields refer to the same ImageLoader singleton. This class never calls
     * init, so it relies on the singleton having been initialised earlier.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();    // 图片加载类
    private ImageLoader imageLoader2 = ImageLoader.getInstance();    // 图片加载类
    ImageLoader imageLoader3 = ImageLoader.getInstance();    // 图片加载类
    /**
     * Loaded in onCreate; the end of this animation is what triggers the award request.
     */
    Animation lihe;

    /**
     * Sends one award request per call. The response fields are written in the Volley callback and
     * handed to the handler through message 109, so views are only touched there.
     */
    final void sendData(){
        String path = "http://203.0.113.10:80/videomeeting/appointmentMongoController/getAward?mobile="+ AppContext.loadSettings().getString("mobile","10000000003")+"&id="+activityId ;
        AppContext application =  AppContext.getInstance();
        RequestQueue requestQueue = application.getRequestQueue();
        StringRequest stringReq=new StringRequest(path,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // getString throws JSONException when "isAward" or "img" is missing.
                            // That leads to the data error toast below, and no message is sent.
                            isAward=jsonObject.getString("isAward");
                            imgString=jsonObject.getString("img");

                            Message msg = new Message();
                            msg.what = 109;
                            handler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new ErrorListener() {

                    @Override
                    public void onErrorResponse(
                            VolleyError error) {
                        Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();


                    }
                });
        requestQueue.add(stringReq);
    }

    /**
     * Message 109 is the only case handled, and the null check below means nothing changes until a
     * response has set isAward.
     */
    Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 109:
                    if (isAward!=null){
                        // Once any result is in, the tap image and its hint disappear, so no
                        // further draw can be started from this screen.
                        iv_click_actionresult.setVisibility(View.GONE);
                        tv_result_action.setVisibility(View.GONE);
                        // Codes "0", "1", "2h", "2d" and "3" are prizes and also show the tishi
                        // hint. "no", "activityOver" and "exist" show a smiley with a message but
                        // no hint. "error" only shows a toast, and any other code leaves the award
                        // views untouched.
                        if ("0".equals(isAward)){
                            Toast.makeText(getApplicationContext(), "恭喜你获得奖品", 1000).show();
                            iv_award_action.setVisibility(View.VISIBLE);
                            tv_award_action.setVisibility(View.VISIBLE);
                            tv_tishi_action.setVisibility(View.VISIBLE);
                            iv_award_action.setBackgroundResource(R.drawable.action_qinghu);
                            tv_award_action.setText("你获得了与女神共进晚餐的机会！");
                        }else if ("1".equals(isAward)){
                            Toast.makeText(getApplicationContext(), "恭喜你获得奖品", 1000).show();
                            iv_award_action.setVisibility(View.VISIBLE);
                            tv_award_action.setVisibility(View.VISIBLE);
                            tv_tishi_action.setVisibility(View.VISIBLE);
                            iv_award_action.setBackgroundResource(R.drawable.action_objects);
                            tv_award_action.setText("你获得了与女神合影的机会一次！");
                        }else if ("2h".equals(isAward)){
                            Toast.makeText(getApplicationContext(), "恭喜你获得奖品", 1000).show();
                            iv_award_action.setVisibility(View.VISIBLE);
                            tv_award_action.setVisibility(View.VISIBLE);
                            tv_tishi_action.setVisibility(View.VISIBLE);
                            iv_award_action.setBackgroundResource(R.drawable.action_sign);
                            tv_award_action.setText("获得女神签名照！");
                        }else if ("2d".equals(isAward)){
                            Toast.makeText(getApplicationContext(), "恭喜你获得奖品", 1000).show();
                            iv_award_action.setVisibility(View.VISIBLE);
                            tv_award_action.setVisibility(View.VISIBLE);
                            tv_tishi_action.setVisibility(View.VISIBLE);
                            iv_award_action.setBackgroundResource(R.drawable.action_paper);
                            tv_award_action.setText("获得大白一个！");
                        }else if ("3".equals(isAward)){
                            Toast.makeText(getApplicationContext(), "恭喜你获得奖品", 1000).show();
                            iv_award_action.setVisibility(View.VISIBLE);
                            tv_award_action.setVisibility(View.VISIBLE);
                            tv_tishi_action.setVisibility(View.VISIBLE);
                            iv_award_action.setBackgroundResource(R.drawable.action_ticket);
                            tv_award_action.setText("获得女神见面会入场券！");
                        }else if ("no".equals(isAward)){
                            iv_award_action.setVisibility(View.VISIBLE);
                            tv_award_action.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "攒攒运气下次再来吧", 1000).show();
                            iv_award_action.setBackgroundResource(R.drawable.xiaolian);
                            tv_award_action.setText("攒攒运气下次再来吧");
                        }else if ("activityOver".equals(isAward)){
                            iv_award_action.setVisibility(View.VISIBLE);
                            tv_award_action.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "你来晚了...", 1000).show();
                            iv_award_action.setBackgroundResource(R.drawable.xiaolian);
                            tv_award_action.setText("你来晚了...");
                        }else if ("error".equals(isAward)){
                            Toast.makeText(getApplicationContext(), "啊偶，服务器驾崩了-.-|||", 1000).show();
                        }else if ("exist".equals(isAward)){
                            iv_award_action.setVisibility(View.VISIBLE);
                            tv_award_action.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "不可以太贪心哦~", 1000).show();
                            tv_award_action.setText("您已经领过奖了");
                            iv_award_action.setBackgroundResource(R.drawable.xiaolian);
                        }

                        // The drawable set above is only the view's background. When the server
                        // sends an image, it is loaded into the same view as its content, so both
                        // can show.
                        DisplayImageOptions.Builder optionsBuilder=new DisplayImageOptions.Builder();
                        optionsBuilder.cacheInMemory(true);
                        optionsBuilder.cacheOnDisk(true);
                        options3=optionsBuilder.build();
                        if (imgString!=null){
                            // The img value is appended after a slash to the server's
                            // activity_file folder; for example, "a.png" becomes that folder plus
                            // "/a.png".
                            String url="http://203.0.113.10:80/videomeeting/activity_file/"+imgString;
                            imageLoader3.displayImage(url,iv_award_action, options3);
                        }

                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actionresult);
        // The listener must be set before any tap, because the request is sent from onAnimationEnd
        // rather than from the click itself.
        lihe= AnimationUtils.loadAnimation(this,R.anim.lihehand);
        lihe.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                    // Every finished animation sends a new request, so each tap that plays the
                    // animation asks the server again.
                    sendData();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Intent intent=getIntent();
        // These extras come from ActionResultActivity's caller. infoUrl and headphotoUrl are
        // displayed right away at the end of this method.
        activityId=intent.getStringExtra("activityId");
        infoUrl=intent.getStringExtra("infoUrl");
        headphotoUrl=intent.getStringExtra("headphotoUrl");
        iv_return_actionresult=(ImageView)findViewById(R.id.iv_return_actionresult);
        iv_click_actionresult=(ImageView)findViewById(R.id.iv_click_actionresult);
        tv_result_action=(TextView)findViewById(R.id.tv_result_action);
        iv_award_action=(ImageView)findViewById(R.id.iv_award_action);
        tv_award_action=(TextView)findViewById(R.id.tv_award_action);
        tv_tishi_action=(TextView)findViewById(R.id.tv_tishi_action);
        iv_info_actionresult=(ImageView)findViewById(R.id.iv_info_actionresult);
        iv_logo_actionresult=(ImageView)findViewById(R.id.iv_logo_actionresult);
        //摇一摇动画



        iv_click_actionresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Tapping starts the shake animation; the draw itself waits for the animation
                    // to end.
                    iv_click_actionresult.setAnimation(lihe);
                    iv_click_actionresult.startAnimation(lihe);

            }
        });

        iv_return_actionresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Plain memory and disk caching with no rounded corners, unlike the rounded logo on the
        // previous screen.
        DisplayImageOptions.Builder optionsBuilder=new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        options=optionsBuilder.build();
        imageLoader.displayImage(infoUrl,iv_info_actionresult, options);

        DisplayImageOptions.Builder optionsBuilder2=new DisplayImageOptions.Builder();
        optionsBuilder2.cacheInMemory(true);
        optionsBuilder2.cacheOnDisk(true);
        options2=optionsBuilder2.build();
        imageLoader2.displayImage(headphotoUrl,iv_logo_actionresult, options2);
    }
}
