/*
 * Lists the users who praised an item and opens a user's personal video page when their row is
 * tapped. The list arrives as the "praiseList" serializable extra. onCreate reads that extra
 * before initView, because the adapter wraps whatever list the field holds at that moment. The
 * item-click handler indexes the same list.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.Praise;

import java.util.ArrayList;

import unnamed.PraiseAdapter;

public class PraiseListActivity extends Activity {
	
	private RelativeLayout rl_priselist_back;
	private RelativeLayout rl_priselist_onekey;
	private ListView lv_praiselist;
	
	private PraiseAdapter praiseInfoAdapter;
	
	/**
	 * The initial empty list is replaced in onCreate. The adapter and the click handler then share
	 * the replaced list.
	 */
	ArrayList<Praise> praiseInfolist=new  ArrayList<Praise>();
	
	private void initView()
	{
		rl_priselist_back=(RelativeLayout)findViewById(R.id.rl_priselist_back);
		rl_priselist_onekey=(RelativeLayout)findViewById(R.id.rl_priselist_onekey);
		
		lv_praiselist=(ListView)findViewById(R.id.lv_praiselist);
		
		// The adapter receives the list reference rather than a copy, so the row positions match
		// praiseInfolist indexes.
		praiseInfoAdapter=new  PraiseAdapter(this, praiseInfolist);
		lv_praiselist.setAdapter(praiseInfoAdapter);
		praiseInfoAdapter.notifyDataSetChanged();
	}
	
	private void setListener()
	{
		rl_priselist_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PraiseListActivity.this.finish();
			}
		});
		
		rl_priselist_onekey.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		lv_praiselist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PraiseListActivity.this,
						PersonalInfoVideo.class);
				// position indexes the list the adapter shows. The chosen Praise's mobile is
				// passed to PersonalInfoVideo as the "mobile" extra.
				intent.putExtra("mobile", praiseInfolist.get(position).mobile);
				PraiseListActivity.this.startActivity(intent);
			}
		});
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praiselist);
		// Read before initView so the adapter wraps the passed list rather than the empty default.
		praiseInfolist = (ArrayList<Praise>) getIntent().getSerializableExtra("praiseList");
		initView();
		setListener();
	}
	

	

	

}
