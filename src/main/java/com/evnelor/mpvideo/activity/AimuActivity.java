/*
 * Loads the users linked to the stored mobile number by an attention query, lists them, and opens
 * a user's profile when one is tapped. onCreate binds the views, attaches the listeners and calls
 * sendData. The HTTP callback turns each element of userLists into a UserInfo with Gson, appends
 * it to aimuList, and posts a message so the handler builds the adapter on the main thread.
 * aimuList is shared by the callback, the adapter and the item click listener, so a tapped
 * position indexes straight into it.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.HttpClient;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;
import unnamed.UserAvatarAdapter;

public class AimuActivity extends Activity {

    private LinearLayout rl_aimu_back;
    ListView lv_aimu;
    UserAvatarAdapter adapter;

    Gson gson = new Gson();
    UserInfo userInfo;
    ArrayList<UserInfo> aimuList = new ArrayList<>();

    /**
     * The success callback posts message 0xb3 after aimuList is filled, and a new adapter is built
     * over that same list and bound to the list view. onFailure posts message 1.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0xb3:    // attention list loaded
                    adapter = new UserAvatarAdapter(AimuActivity.this, aimuList);
                    lv_aimu.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:    // attention list failed to load
                    Toast.makeText(AimuActivity.this, "获取爱慕者列表失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void initView() {
        rl_aimu_back = (LinearLayout) findViewById(R.id.rl_aimu_back);
        lv_aimu = (ListView) findViewById(R.id.lv_aimu);
    }

    /**
     * Posts the mobile saved in preference file "user" as the attention value, with
     * attentionStatus fixed at "4". Only a response whose state equals "success" posts 0xb3. Any
     * other state, or a parse exception, posts nothing, so the list stays empty and no toast
     * appears.
     */
    private void sendData() {
        String mobile = PreferenceHelper.getString(this, "user", "mobile");
        HttpClient httpClient = AppContext.getInstance().getRequestManager();
        RequestParams params = new RequestParams();
        params.put("attention", mobile);
        params.put("attentionStatus", "4");
        String url = "http://203.0.113.10/videomeeting/discover/findAttention";
        httpClient.post(url, params, new TextResponseHandler() {

            @Override
            public void onFailure(Throwable error, int statusCode, String responseString) {
                super.onFailure(error, statusCode, responseString);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject json = new JSONObject(response);
                    if ("success".equals(json.getString("state"))) {
                        JSONArray jsonArray = json.getJSONArray("userLists");
                        for (int i=0; i<jsonArray.length(); i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String json1 = jsonObject.toString();
                            // The userInfo field is overwritten for each element, but each
                            // fromJson call returns a new instance, so the list entries are
                            // distinct objects.
                            userInfo = gson.fromJson(json1, UserInfo.class);
                            aimuList.add(userInfo);
                        }
                        handler.sendEmptyMessage(0xb3);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void setListener() {
        rl_aimu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The position maps directly into aimuList because the adapter is built over that list.
        // The tapped user's mobile goes to PersonalInfoVideo as the "mobile" extra.
        lv_aimu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AimuActivity.this, PersonalInfoVideo.class);
                intent.putExtra("mobile", aimuList.get(position).mobile);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aimu);

        // setListener needs the views found by initView, and both run before the request so the
        // list view exists when results arrive.
        initView();
        setListener();
        sendData();

    }
}
