/*
 * Shows the signed-in user's friend list. On creation it reads the stored mobile number and posts
 * it with attentionStatus 3 to the server. Each entry of the returned userLists array becomes a
 * UserInfo, and the finished list is handed to a ListView. The network callback only fills
 * haoyouList and posts a message; the Handler then builds and binds the adapter, or shows a
 * failure toast. Tapping a row opens PersonalInfoVideo for that friend's mobile, and the back area
 * closes the screen.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.HttpClient;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;
import unnamed.UserInfoAdapter;

public class HaoyouActivity extends Activity {

    /**
     * 返回按钮
     */
    private LinearLayout rl_haoyou_back;
    ListView lv_haoyou;
    Gson gson = new Gson();
    ArrayList<UserInfo> haoyouList = new ArrayList<UserInfo>();

    UserInfo userInfo;
    UserInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haoyou);
        initView();
        setListener();
        // initView and setListener must run before this, because the Handler that sendData's
        // callbacks trigger uses lv_haoyou.
        sendData();

    }

    /**
     * Created as a field, so it uses the main thread's looper. The request callbacks only post
     * code 179 (after haoyouList is filled) or 1 (on failure), so view changes happen here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 179:
                    // The adapter is made only after the data arrives, so until then the ListView
                    // has none and shows no rows.
                    adapter = new UserInfoAdapter(HaoyouActivity.this, haoyouList);
                    lv_haoyou.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    Toast.makeText(HaoyouActivity.this, "获取好友列表失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 连接服务器去拿好友的数据
     */
    private void sendData() {
        String myMobile = PreferenceHelper.getString(HaoyouActivity.this, "user", "mobile");
        HttpClient httpClient = AppContext.getInstance().getRequestManager();
        RequestParams params = new RequestParams();
        params.put("attention", myMobile);
        params.put("attentionStatus", "3");
        String url = "http://203.0.113.10/videomeeting/discover/findAttention";
        httpClient.post(url, params, new TextResponseHandler() {
            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                super.onFailure(arg0, arg1, arg2);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    String state = jsonObject.getString("state");
                    // Any other state sends no message, so the screen stays empty without a toast.
                    if ("success".equals(state)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("userLists");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String userString = object.toString();
                            // Each object is turned back into a string and parsed by Gson to map
                            // its fields onto UserInfo. Rows are appended to whatever haoyouList
                            // already holds.
                            userInfo = gson.fromJson(userString, UserInfo.class);
                            haoyouList.add(userInfo);
                        }
                        handler.sendEmptyMessage(179);
                    }
                } catch (Exception e) {
                    // A missing state or userLists key, or a malformed body, lands here and shows
                    // the failure toast.
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * 控件的初始化
     */
    private void initView() {
        rl_haoyou_back = (LinearLayout) findViewById(R.id.rl_haoyou);
        lv_haoyou = (ListView) findViewById(R.id.lv_haoyou);
    }

    /**
     * 给控件应用监听事件
     */
    private void setListener() {
        rl_haoyou_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 点击条目跳到好友个人信息页面
         */
        lv_haoyou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HaoyouActivity.this, PersonalInfoVideo.class);
                // position indexes haoyouList directly, which matches the rows because the adapter
                // was built from that same list.
                intent.putExtra("mobile", haoyouList.get(position).mobile);
                startActivity(intent);
            }
        });

    }
}
