/*
 * Shows the logged-in user's call records in a list. onCreate inflates the layout, and initView
 * binds a RecordAdapter to the shared myRecordInfolist and then starts getData. getData posts the
 * stored mobile number, appends the parsed records to that same list and tells the adapter to
 * redraw. The recycle button empties the list on the device only, and the back area finishes the
 * screen.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.MyRecordInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.HttpClient;
import unnamed.PreferenceHelper;
import unnamed.RecordAdapter;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;

public class RecordActivity extends Activity {
	
	private ListView lv_record;
	private RelativeLayout rl_record;
	private RelativeLayout rl_record_recycle;
	
	/**
	 * The adapter is given this exact list object, so adding or clearing entries here and then
	 * calling notifyDataSetChanged is how the visible rows change.
	 */
	ArrayList<MyRecordInfo> myRecordInfolist = new ArrayList<MyRecordInfo>();
	RecordAdapter adapter;
	private MyRecordInfo myRecordInfo;
	
	private void initView(){
		
		rl_record = (RelativeLayout)findViewById(R.id.rl_record);
		rl_record_recycle = (RelativeLayout)findViewById(R.id.rl_record_recycle);
		lv_record = (ListView)findViewById(R.id.lv_record);
		
		// The adapter is created while the list is still empty, before getData runs, so the
		// success callback always has an adapter to notify.
		adapter = new RecordAdapter(this, myRecordInfolist);
		lv_record.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		getData();
	}
	
	/**
	 * 获取登录用户的通话记录
	 */
	private void getData(){
		HttpClient client = AppContext.getInstance().getRequestManager();
		RequestParams params = new RequestParams();
		// Reads the number stored under the "user" preference name, which
		// RegisterActivity.setPreference writes after a successful registration.
		params.put("mobile", PreferenceHelper.getString(this, "user", "mobile"));
		client.post("http://203.0.113.10/videomeeting/callRecord/findCallRecord", params, new TextResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The response must be a JSON array of records; Collections.addAll appends them,
				// so a second successful call adds rows after the existing ones rather than
				// replacing them.
				Collections.addAll(myRecordInfolist, new Gson().fromJson(content, MyRecordInfo[].class));
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	private void setListener(){
		rl_record.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_record_recycle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the in-memory list is emptied; no request is sent here.
				myRecordInfolist.clear();
				adapter.notifyDataSetChanged();
			}
		});
		lv_record.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
							
			}
		});
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById only finds views in the
		// inflated content; setListener runs last because it uses the views initView bound.
		setContentView(R.layout.record_layout);
		initView();
		setListener();
				
	}
}
