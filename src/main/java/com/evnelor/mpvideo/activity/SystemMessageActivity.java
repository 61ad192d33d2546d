/*
 * Shows system messages fetched from the server in a list, with one button to go back and one to
 * open the feedback screen. initView wires the clicks, attaches an adapter over messagelist and
 * starts the GET request. The success callback appends the parsed messages to that same list and
 * notifies the adapter. The activity itself is the click listener and tells the two buttons apart
 * by view id.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.SystemMessage;
import com.evnelor.mpvideo.common.AppContext;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.SystemMessageAdapter;
import unnamed.TextResponseHandler;

public class SystemMessageActivity extends Activity implements View.OnClickListener {

	private RelativeLayout rl_msg_back,rl_msg_fankui;
	private SystemMessage systemMessage;
	private ArrayList<SystemMessage	> messagelist = new ArrayList<SystemMessage>();
	private ListView lv_msglist;
	private SystemMessageAdapter adpter;
	
	private void initView() {
		rl_msg_back = (RelativeLayout) findViewById(R.id.rl_msg_back);
		rl_msg_fankui = (RelativeLayout) findViewById(R.id.rl_msg_fankui);
		lv_msglist = (ListView) findViewById(R.id.lv_msglist);

		
		rl_msg_back.setOnClickListener(this);
		rl_msg_fankui.setOnClickListener(this);

		adpter = new SystemMessageAdapter(this, messagelist);
		lv_msglist.setAdapter(adpter);
		// Only onSuccess is overridden, so a failed request leaves the list as it was, with no
		// message to the user.
		AppContext.getInstance().getRequestManager().get("http://203.0.113.10/videomeeting/systemMessage/findSystemMessage",
				new TextResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The body is parsed as a JSON array of SystemMessage and appended to the list
				// rather than replacing it; a body holding three objects adds three rows.
				Collections.addAll(messagelist, new Gson().fromJson(content, SystemMessage[].class));
				adpter.notifyDataSetChanged();
			}
		});
	}

	//-----------------------选择点击事件------------------------------------
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_msg_back:
			finish();
			break;
		case R.id.rl_msg_fankui:
			// The feedback screen opens on top of this one, so leaving it returns here.
			startActivity(new Intent(this, SendFeedbackActivity.class));
			break;
		default:
			break;
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_messages_activity);
		initView();
	}

}
