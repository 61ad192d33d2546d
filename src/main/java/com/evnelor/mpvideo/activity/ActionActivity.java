/*
 * Shows one promotional activity selected by the "activityId" intent extra. getData fetches the
 * remaining time and a JSON description from the server; the Volley callback stores them in fields
 * and posts message 108 to mHandler. The handler then restarts the countdown helper, parses the
 * description into resultInfoBean, loads the logo and introduction images and fills the title,
 * rule and button texts. Messages 1 and 2 switch the start button between a grey disabled state
 * and a red enabled one, and message 1 also shows the remaining time. For activity "1" the start
 * button opens ActionResultActivity; for activity "2" it asks the server for a group chat room and
 * joins it.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.GroupChatContact;
import com.evnelor.mpvideo.bean.ResultInfoBean;
import com.evnelor.mpvideo.common.AppContext;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CountDownHelper;
import com.android.volley.Response.ErrorListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.android.volley.toolbox.StringRequest;

public class ActionActivity extends Activity {

    /**
     * Set once in onCreate from the intent extra. initView calls equals on it, so the activity
     * must be started with "activityId" present. Its value "1" or "2" picks the button behaviour.
     */
    String activityId;
    private ImageView iv_return_action;
    ImageView iv_logo_action;
    ImageView iv_info_action;
    TextView tv_title_action;
    TextView mTimer;
    TextView tv_rule_action;
    Button btn_start_action;
    /**
     * Remaining time in milliseconds, parsed from the server's restTime; a negative value skips
     * the countdown and shows zeros.
     */
    long mSetTotalTime;
    /**
     * Tick interval handed to CountDownHelper together with mSetTotalTime.
     */
    long mSetDownValue=1000L;
    CountDownHelper kJCountDownTimer;
    //记录点击次数
    private static int clickCount=0;
    //开奖时间
    private final static int UI_KAI_JIANG_DAO_JI_SHI_MSG = 1;
    //开奖中
    private final static int UI_KAI_JIANG_ZHONG_MSG = 2;

    /**
     * Raw fields from the last successful response, written in the Volley callback and read when
     * message 108 is handled.
     */
    String restTime;
    String resultInfo;
    /**
     * Null until message 108 parses resultInfo; while it stays null the start button for activity
     * "1" does nothing.
     */
    ResultInfoBean resultInfoBean;
    Gson gson = new Gson();

    DisplayImageOptions options;
    /**
     * Both loader fields hold the same ImageLoader singleton, so the two inits and displays go
     * through one instance.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();    // 图片加载类
    DisplayImageOptions options2;
    ImageLoader imageLoader2 = ImageLoader.getInstance();    // 图片加载类

    String roomName;//群聊房间名

    String showTimer;

    /**
     * Runs on the main thread, where all view updates in this class happen.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_KAI_JIANG_DAO_JI_SHI_MSG:
                    // msg.obj holds the remaining milliseconds as text. For example, 90061000
                    // gives 1 day (90061000 / 86400000), 1 hour (3661000 / 3600000), 1 minute
                    // (61000 / 60000) and 1 second, shown as "1 天 1 时 1 分 1 秒 ".
                    long showSecond=Long.parseLong(msg.obj.toString());
                    long day=showSecond/(24*60*60*1000);
                    long hour=(showSecond%(24*60*60*1000))/(60*60*1000);
                    long min=(showSecond%(60*60*1000))/(60*1000);
                    long mSecond=(showSecond%(60*1000))/(1000 );
                    showTimer=day+" 天 "+hour+" 时 "+min+" 分 "+mSecond+" 秒 ";
                    mTimer.setText(showTimer);
                    // While time remains, the button cannot be clicked and is drawn grey; message
                    // 2 reverses both.
                    btn_start_action.setClickable(false);
                    btn_start_action.setBackgroundResource(R.drawable.btn_gray);
                    break;
                case UI_KAI_JIANG_ZHONG_MSG:
                    btn_start_action.setClickable(true);
                    btn_start_action.setBackgroundResource(R.drawable.btn_red_bg);
                    break;

                // Posted by getData once the server reports state "1". Because getData runs from
                // both onCreate and onResume, this message can arrive more than once.
                case 108:
                    // Cancel any running countdown before starting a new one, so a repeated fetch
                    // leaves only one timer working on mHandler.
                    if (kJCountDownTimer != null) {
                        kJCountDownTimer.cancel();
                    }
                    // Zero still starts a countdown; only a negative remaining time falls back to
                    // the fixed zero display.
                    if(mSetTotalTime>=0){
                        kJCountDownTimer = new CountDownHelper(mSetTotalTime, mSetDownValue, mHandler);
                        kJCountDownTimer.start();
                    }else {
                        mTimer.setText("00:00:00");
                    }

                    if(resultInfo!=null){
                        resultInfoBean=gson.fromJson(resultInfo,ResultInfoBean.class);
                    }

                    DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
                    optionsBuilder.cacheInMemory(true);
                    optionsBuilder.cacheOnDisk(true);
                    // Rounded corners with a radius of 10 for the logo; the introduction image
                    // below uses 20.
                    options = optionsBuilder.displayer(new RoundedBitmapDisplayer(10)).build();
                    // Initialising the loader here, before the first display, also prepares the
                    // shared singleton that ActionResultActivity later uses without calling init
                    // itself.
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(resultInfoBean.headImgUrl,iv_logo_action, options);

                    DisplayImageOptions.Builder optionsBuilder2 = new DisplayImageOptions.Builder();
                    optionsBuilder2.cacheInMemory(true);
                    optionsBuilder2.cacheOnDisk(true);
                    options2=optionsBuilder2.displayer(new RoundedBitmapDisplayer(20)).build();
                    imageLoader2.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader2.displayImage(resultInfoBean.introductionPath,iv_info_action, options2);



                    tv_title_action.setText(resultInfoBean.secondThme);
                    tv_rule_action.setText(resultInfoBean.rule);
                    // The server's button label replaces the default text set in initView.
                    btn_start_action.setText(resultInfoBean.buttonName);

                    break;
            }
        }




    };


    /**
     * Requests the details for activityId. When the response's "state" is "1", it stores restTime
     * and resultInfo and posts message 108. Any other state, a JSON error or a network error
     * leaves the screen unchanged.
     */
    private void getData(){
        String path = "http://203.0.113.10:80/videomeeting/appointmentMongoController/returnActivity?id="+activityId;
        AppContext application =  AppContext.getInstance();
        RequestQueue requestQueue = application.getRequestQueue();
        StringRequest stringReq=new StringRequest(path,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if ("1".equals(jsonObject.getString("state"))){
                                restTime=jsonObject.getString("restTime");
                                // Long.parseLong expects restTime to be an integer string of
                                // milliseconds, which matches the arithmetic in the handler.
                                mSetTotalTime=Long.parseLong(restTime);
                                resultInfo=jsonObject.getString("resultInfo");
                                Message message=new Message();
                                message.what=108;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new ErrorListener() {

                    @Override
                    public void onErrorResponse(
                            VolleyError error) {


                    }
                });
        requestQueue.add(stringReq);
    }

    /**
     * Binds the views and sets a temporary button label from activityId until the server's
     * buttonName arrives.
     */
    private void initView(){
        iv_return_action=(ImageView)findViewById(R.id.iv_return_action);
        iv_logo_action=(ImageView)findViewById(R.id.iv_logo_action);
        iv_info_action=(ImageView)findViewById(R.id.iv_info_action);
        tv_title_action=(TextView)findViewById(R.id.tv_title_action);
        mTimer=(TextView)findViewById(R.id.tv_countdown_action);
        tv_rule_action=(TextView)findViewById(R.id.tv_rule_action);
        btn_start_action=(Button)findViewById(R.id.btn_start_action);
        if (activityId.equals("1")){
            btn_start_action.setText("抢礼包");
        }else if (activityId.equals("2")){
            btn_start_action.setText("看女神");
        }


    }

    /**
     * The back arrow closes this screen; what the start button does depends on activityId.
     */
    private void setListener(){

        iv_return_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_start_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(activityId)){
                    // The details have not loaded yet, so there are no image URLs to pass on.
                    if (resultInfoBean == null) {
                        return;
                    }
                    // Passes the logo and introduction URLs on, so the result screen can show them
                    // without another request.
                    Intent intent=new Intent(ActionActivity.this,ActionResultActivity.class);
                    intent.putExtra("activityId",activityId);
                    intent.putExtra("headphotoUrl",resultInfoBean.headImgUrl);
                    intent.putExtra("infoUrl",resultInfoBean.introductionPath);
                    startActivity(intent);
                }else if ("2".equals(activityId)){
                    RequestQueue mQueue =  AppContext.getInstance().getRequestQueue();    // 网络请求队列
                    // The saved mobile number identifies the user; a default is used if none is
                    // saved.
                    String path = "http://203.0.113.10:80/videomeeting/appointmentMongoController/groupChat?mobile=" + AppContext.loadSettings().getString("mobile","10000000001");
                    StringRequest globalRequest = new StringRequest(0, path,new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String json) {

                            try {
                                final JSONArray jsonArray = new JSONArray(json);
                                // Only the first room in the returned array is used. An empty
                                // array throws JSONException, which is caught, and nothing opens.
                                JSONObject jsonObject=jsonArray.getJSONObject(0);
                                roomName=jsonObject.getString("roomName");
                                // Joins the room as a non-initiator with a fixed bitrate of 140
                                // and the hardware codec enabled. It passes a one-entry contact
                                // list built from the saved nickname and mobile number.
                                Intent intent = new Intent(ActionActivity.this, GroupChatActivity.class);
                                intent.setData(Uri.parse("ws://203.0.113.20:8080/ws"));
                                intent.putExtra("EXTRA_ROOMNAME", roomName);
                                intent.putExtra("EXTRA_ISINITIATOR", false);
                                intent.putExtra("EXTRA_BITRATE", 140);
                                intent.putExtra("EXTRA_HWCODEC", true);
                                SharedPreferences preferences = AppContext.loadSettings();

                                List<GroupChatContact> contacts = new ArrayList<GroupChatContact>();
                                GroupChatContact nbody = new GroupChatContact();
                                nbody.setContactName(preferences.getString("nickname","guest"));
                                nbody.setContactId(preferences.getString("mobile","10000000002"));
                                contacts.add(nbody);
                                // The cast selects the Serializable overload of putExtra;
                                // ArrayList itself is serializable.
                                intent.putExtra("EXTRA_CALLCONTACTS", (Serializable)contacts);
                                startActivity(intent);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                    mQueue.add(globalRequest);

                }


            }
        });
    }

    /**
     * initView must run before setListener, because the listeners are attached to the views it
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        Intent intent=getIntent();
        activityId=intent.getStringExtra("activityId");
        initView();
        setListener();
        getData();
    }

    /**
     * Refreshes the countdown and content each time the screen returns to the foreground; on first
     * launch this follows the request already sent by onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onDestroy() {
        // Stop the countdown before the activity and its views go away.
        if (kJCountDownTimer != null) {
            kJCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
