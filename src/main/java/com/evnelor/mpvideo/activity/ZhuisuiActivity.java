/*
 * Lists the users that the findAttention request returns for the current user's number, fetched
 * once when the screen opens. onCreate runs initView, setListener and sendData in that order,
 * because the listeners need the views found first. The response callback parses each entry of
 * userLists into UserInfo, appends it to the shared zhuisuiList and posts code 179. The handler
 * for that code binds the same list to the ListView, and tapping a row opens PersonalInfoVideo
 * with that entry's mobile.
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
import unnamed.UserAvatarListAdapter;

//追随我的
public class ZhuisuiActivity extends Activity {
	//控件
	private LinearLayout  rl_attention_back;//返回按钮
	ListView      lv_attention;//追随列表
	//接口相关
	Gson gson=new Gson();
	UserInfo userInfo;
	/**
	 * Filled only by the success callback and read by the adapter and by row clicks.
	 */
	ArrayList<UserInfo> zhuisuiList=new ArrayList<UserInfo>();
	UserAvatarListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuisui);
		initView();
		setListener();
		sendData();
		
	}
	
	private void initView() {
		rl_attention_back =(LinearLayout) findViewById(R.id.rl_attention_back);
		lv_attention      =(ListView) findViewById(R.id.lv_attention);
		
	}

	
	//请求追随列表
	private void sendData(){
		// Reads the stored number without a default, unlike the write screen.
		String mobile=PreferenceHelper.getString(ZhuisuiActivity.this, "user", "mobile");
		HttpClient httpClient=AppContext.getInstance().getRequestManager();
		RequestParams zhuisuimobile=new RequestParams();
		zhuisuimobile.put("attention",mobile);//当前用户手机号
		zhuisuimobile.put("attentionStatus","1");
		httpClient.post("http://203.0.113.10/videomeeting/discover/findAttention", zhuisuimobile, new TextResponseHandler(){
			@Override
			public void onFailure(Throwable error, int statusCode, String content) {
				super.onFailure(error, statusCode, content);
				handler.sendEmptyMessage(1);
				
			}
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// If parsing throws, the error is swallowed silently: entries parsed before it
				// stay in the list, but code 179 is never sent.
				try {
					JSONObject jsonObject=new JSONObject(t);
					String state=jsonObject.getString("state");
					
					// Any other state posts no message, so no adapter is set and no error toast
					// appears.
					if ("success".equals(state)) {
						JSONArray jsonArray=jsonObject.getJSONArray("userLists");//追随列表
						// Entries are appended to the list; each one is turned back into a string
						// so Gson can map it to UserInfo.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2=jsonArray.getJSONObject(i);
							String temp=jsonObject2.toString();
							userInfo=gson.fromJson(temp, UserInfo.class);
							zhuisuiList.add(userInfo);
						}
						handler.sendEmptyMessage(179);
					}
				} catch (Exception e) {
				}
			}
		});
	}


	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Each 179 message builds a new adapter over zhuisuiList.
			case 179:
				adapter=new UserAvatarListAdapter(ZhuisuiActivity.this, zhuisuiList);
				lv_attention.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			// Code 1 comes only from a failed request.
			case 1:
				Toast.makeText(ZhuisuiActivity.this, "获取追随列表失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	private void setListener() {
		rl_attention_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//点击追随列表上的个人
		lv_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent=new Intent(ZhuisuiActivity.this, PersonalInfoVideo.class);
				// The click position is used directly as an index into zhuisuiList.
				intent.putExtra("mobile", zhuisuiList.get(position).mobile);
				startActivity(intent);
			}
		});
	}
}
