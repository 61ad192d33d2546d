/*
 * Shows the user's notification list. onCreate reads the stored mobile number, falling back to a
 * fixed default. initView binds an adapter to the still-empty hubList and then posts the number to
 * the message-list endpoint. The response must be a top-level JSON array; its entries become
 * HubInfo objects in hubList, and the Handler then shows either the list or a placeholder image.
 * Tapping the placeholder requests the data again, and each row opens a screen chosen by its type
 * field.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.HubInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.HttpClient;
import unnamed.HubInfoAdapter;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;

public class HubActivity extends Activity implements OnClickListener {

    private RelativeLayout rl_hub;
    ListView lv_hublist;
    ArrayList<HubInfo> hubList = new ArrayList<HubInfo>();
    ImageView iv_default_hub;
    HubInfoAdapter adapter;
    String myMobile;
    Gson gson = new Gson();
    Context context;

    /**
     * Receives codes from the request callbacks: 30 after a non-empty list was stored, 18 for an
     * empty array, and 1 for a network or parse failure. The last two hide the list behind
     * iv_default_hub, which then acts as a retry button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 30:
                    iv_default_hub.setVisibility(View.GONE);
                    lv_hublist.setVisibility(View.VISIBLE);
                    // The adapter already wraps hubList, so refreshing it is enough to show the
                    // newly parsed entries.
                    adapter.notifyDataSetChanged();
                    break;
                case 18:
                    iv_default_hub.setVisibility(View.VISIBLE);
                    lv_hublist.setVisibility(View.GONE);
                    break;
                case 1:
                    iv_default_hub.setVisibility(View.VISIBLE);
                    lv_hublist.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "网络连接失败", 1000).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub);
        context = this;
        // myMobile must be set before initView, because initView ends by calling getData, which
        // sends it.
        myMobile = PreferenceHelper.getStringOrDefault(context, "user", "mobile", "13000000000");
        initView();

    }

    public void initView() {
        rl_hub = (RelativeLayout) findViewById(R.id.rl_hub);
        iv_default_hub = (ImageView) findViewById(R.id.iv_default_hub);
        lv_hublist = (ListView) findViewById(R.id.lv_hublist);
        // Bound once to hubList; later loads change that same list in place rather than replacing
        // the adapter.
        adapter = new HubInfoAdapter(HubActivity.this, hubList);
        lv_hublist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        rl_hub.setOnClickListener(this);
        // tapping the placeholder image retries loading
        iv_default_hub.setOnClickListener(this);
        lv_hublist.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HubInfo info = hubList.get(position);
                // attention rows open the sender's profile by mobile, while praise and reply both
                // open the discussion by disscusID. A null or other type does nothing.
                if ("attention".equals(info.type)) {
                    Intent intent = new Intent(HubActivity.this, PersonalInfoVideo.class);
                    intent.putExtra("mobile", info.mobile);
                    startActivity(intent);
                } else if ("praise".equals(info.type)) {
                    Intent intent = new Intent(HubActivity.this, CommentAndReplyActivity.class);
                    intent.putExtra("discussId", info.disscusID);
                    startActivity(intent);
                } else if ("reply".equals(info.type)) {
                    Intent intent = new Intent(HubActivity.this, CommentAndReplyActivity.class);
                    intent.putExtra("discussId", info.disscusID);
                    startActivity(intent);
                }
            }
        });
        getData();
    }

    private void getData() {
        HttpClient httpClient = AppContext.getInstance().getRequestManager();
        RequestParams params = new RequestParams();
        params.put("mobile", myMobile);
        String url = "http://203.0.113.10/videomeeting/push/messageList";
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
                    // Clearing first means a retry replaces the old entries instead of adding to
                    // them. If parsing fails part way, the entries parsed so far stay in the list
                    // while the placeholder is shown.
                    hubList.clear();
                    JSONArray jsonArray = new JSONArray(arg0);
                    // An empty array such as [] sends 18, so the placeholder shows instead of a
                    // blank list.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String hubString = jsonObject.toString();
                            HubInfo hubInfo = gson.fromJson(hubString, HubInfo.class);
                            hubList.add(hubInfo);
                        }
                        handler.sendEmptyMessage(30);
                    } else {
                        handler.sendEmptyMessage(18);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both views register this activity as their listener, so the id decides: the header
        // closes the screen and the placeholder retries getData.
        switch (v.getId()) {
            case R.id.rl_hub:
                finish();
                break;
            case R.id.iv_default_hub:
                getData();
                break;
            default:
                break;
        }
    }
}
