/*
 * Lets the user pick up to nine tags from a server-supplied word cloud and upload them with the
 * mobile number saved in preferences. onCreate wires the views and listeners, then fetches the tag
 * names. The reply fills serverTagList and posts message 170, and that handler case feeds ten
 * random picks into the KWFlow cloud. Tapping a cloud word appends it to tagList, and the nine
 * slot TextViews mirror that list in order; tapping a slot removes its tag and repacks the slots.
 * The confirm button joins tagList into a comma string and posts it, and the handler closes the
 * screen on success or shows a toast on failure.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.KWFlow;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.HttpClient;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.StringUtils;
import unnamed.TextResponseHandler;

public class SelectTagActivity extends Activity implements OnClickListener{
	private RelativeLayout rl_tag_ok;
	private RelativeLayout rl_tag_back;
	private LinearLayout ll_fortag;
	private TextView tv_tag_freshtag;
	TextView tv_tag_1;
	TextView tv_tag_2;
	TextView tv_tag_3;
	TextView tv_tag_4;
	TextView tv_tag_5;
	TextView tv_tag_6;
	TextView tv_tag_7;
	TextView tv_tag_8;
	TextView tv_tag_9;
	/**
	 * Names from the last fetch; it is cleared only when the reply's state is "success", so any
	 * other state leaves the previous names to be fed again.
	 */
	ArrayList<String> serverTagList = new ArrayList<String>();
	/**
	 * Selected tags in display order; entry i is shown in the view whose id is
	 * textViewList.get(i), and onClick caps the list at MAXTAG - 1 = 9, one entry per slot.
	 */
	ArrayList<String> tagList = new ArrayList<String>();
	/**
	 * Slot view ids in slot order, indexed in step with tagList; initView must fill it before any
	 * click handler runs.
	 */
	ArrayList<Integer> textViewList = new ArrayList<Integer>();
	/**
	 * Scratch flag for the duplicate check in onClick, reset to false after each check.
	 */
	private boolean isExist = false;
	private String mobile="";
	/**
	 * Comma-joined selection with a trailing comma, built by the confirm button; sendTagData drops
	 * that last character, so the string must not be empty when it is called.
	 */
	String uploadTagString = "";
	private String sendTagUrl;
	
	private static final int MAXTAG = 10;//最大标签数
	KWFlow keywordsFlow;
	/**
	 * Array copy of serverTagList made in handler case 170 for feedKeywordsFlow.
	 */
	String[] mTags;//标签，请求结果
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecttag);
		// Read once here and sent with the uploaded tags.
		mobile = PreferenceHelper.getString(this, "user", "mobile");
		initView();
		setListener();
		// The first fetch runs without showing the loading dialog, while the refresh button shows
		// it first; both paths end in handler case 170 or in onFailure, and each of those
		// dismisses it.
		sendData();
	}

	


	private void initView() {
		rl_tag_ok = (RelativeLayout) findViewById(R.id.rl_tag_ok);
		rl_tag_back = (RelativeLayout) findViewById(R.id.rl_tag_back);
		ll_fortag = (LinearLayout) findViewById(R.id.ll_fortag);
		tv_tag_freshtag = (TextView) findViewById(R.id.tv_tag_freshtag);
		tv_tag_1 = (TextView) findViewById(R.id.tv_tag_1);
		tv_tag_2 = (TextView) findViewById(R.id.tv_tag_2);
		tv_tag_3 = (TextView) findViewById(R.id.tv_tag_3);
		tv_tag_4 = (TextView) findViewById(R.id.tv_tag_4);
		tv_tag_5 = (TextView) findViewById(R.id.tv_tag_5);
		tv_tag_6 = (TextView) findViewById(R.id.tv_tag_6);
		tv_tag_7 = (TextView) findViewById(R.id.tv_tag_7);
		tv_tag_8 = (TextView) findViewById(R.id.tv_tag_8);
		tv_tag_9 = (TextView) findViewById(R.id.tv_tag_9);
		// Added in the same order as tv_tag_1 to tv_tag_9, so tagList index i maps to slot i + 1.
		textViewList.add(R.id.tv_tag_1);
		textViewList.add(R.id.tv_tag_2);
		textViewList.add(R.id.tv_tag_3);
		textViewList.add(R.id.tv_tag_4);
		textViewList.add(R.id.tv_tag_5);
		textViewList.add(R.id.tv_tag_6);
		textViewList.add(R.id.tv_tag_7);
		textViewList.add(R.id.tv_tag_8);
		textViewList.add(R.id.tv_tag_9);
		keywordsFlow = (KWFlow) findViewById(R.id.keywordsFlow);
		keywordsFlow.setInterval(800L);
	}

  private String url;
	/**
	 * GETs the tag list; with state "success" it replaces serverTagList with each element's
	 * "name", then posts 170 so the cloud is redrawn on the handler's thread. If parsing throws
	 * partway through the loop, serverTagList keeps only the names read so far, and the catch
	 * still posts 170.
	 */
	final void sendData(){
		url="http://203.0.113.10/videomeeting/lables/findLable/";	

		AppContext.getInstance().getRequestManager().get(url,new TextResponseHandler() {
	        @Override
	        public void onFailure(Throwable error, int code, String responseString) {
	      	  super.onFailure(error, code, responseString);
	      
	      	 // Failure is handled right here rather than through the handler, and the cloud keeps
	      	 // its current words.
	      	 AppContext.getInstance().dismissLoadingDialog();
	      	 Toast.makeText(SelectTagActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
	      
	            
	        }

	        @Override
	        public void onSuccess(String responseString) {
	      	  super.onSuccess(responseString);
	            try {
	          	  // A null body posts nothing, so the loading dialog stays up and the cloud is
	          	  // unchanged.
	          	  if(responseString!=null){
	          		  String state="";
	          		  JSONObject result_obj = new JSONObject(responseString);
						  state = result_obj.getString("state");
						  if("success".equals(state)){
							  JSONArray lableList=result_obj.getJSONArray("lableList");
							  serverTagList.clear();
								for(int i = 0;i<lableList.length();i++){
									JSONObject object =(JSONObject) lableList.getJSONObject(i); 
									serverTagList.add(object.getString("name"));
								}
						  }
	          		 // A parse error skips this line; the catch below sends the message instead.
	          		 handler.sendEmptyMessage(170);
	          	  }
				  } catch (Exception e) {
	          		 handler.sendEmptyMessage(170);
	          	
	      	  }

	        }
		});
	}


	
	/**
	 * Posts mobile and the URL-encoded tag string. Example: tagList [a, b] gives uploadTagString
	 * "a,b,", then tagString "a,b", then the encoded form "a%2Cb". Any reply body leads to message
	 * 176; only the failure callback leads to message 1.
	 */
	final void sendTagData(){
		String tagString = uploadTagString.substring(0, uploadTagString.length()-1);
		String utf_uploadTagString = "";
		try {
			// If encoding throws, tagName is sent as an empty string.
			utf_uploadTagString = URLEncoder.encode(tagString,
					"utf-8");
		} catch (Exception e) {

		}
		sendTagUrl="http://203.0.113.10/videomeeting/userManager/addUserInfo";
		HttpClient client =  AppContext.getInstance().getRequestManager();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("tagName", utf_uploadTagString);
		client.post(sendTagUrl, params, new TextResponseHandler() {
	        @Override
	        public void onFailure(Throwable error, int code, String responseString) {
	      	  super.onFailure(error, code, responseString);
	          handler.sendEmptyMessage(1);
	            
	        }

	        @Override
	        public void onSuccess(String responseString) {
	      	  super.onSuccess(responseString);
	          handler.sendEmptyMessage(176);
	        }
		});
	}

	private void setListener() {
		// Cloud words report their clicks to this activity's onClick.
		keywordsFlow.setOnKeywordClickListener(this);
		tv_tag_freshtag.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 AppContext.getInstance().showLoadingDialog(SelectTagActivity.this);
				sendData();
			}
		});
		
		rl_tag_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset before joining so that a second press doesn't append the selection again.
				uploadTagString="";
				for(int i=0;i<tagList.size();i++){
					uploadTagString+=tagList.get(i)+",";//拼接待上传的标签
				}
				// Empty here means nothing is selected, since each tag adds at least a comma.
				if(StringUtils.isNotEmpty(uploadTagString)){
				AppContext.getInstance().showLoadingDialog(SelectTagActivity.this);
					sendTagData();
				}else{
					Toast.makeText(SelectTagActivity.this, "请选择标签哟~", 1000).show();
				}
				
				
			}
		});
		
		rl_tag_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Each slot handler removes its shown text from tagList, rewrites slots 1 to size from the
		// list, then blanks the remaining MAXTAG - 1 - size slots. Example: with [a, b, c],
		// tapping slot 2 ("b") leaves [a, c], writes a and c to slots 1 and 2, and clears slots 3
		// to 9. onClick keeps tagList free of duplicates, so at most one entry matches; tapping a
		// blank slot matches nothing unless a tag is itself empty, and only redraws.
		tv_tag_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tempTag = tv_tag_1.getText().toString();
				for(int i=0;i<tagList.size();i++){
					if(tempTag.equals(tagList.get(i))){
						tagList.remove(i);
					}
				}
				for(int i =0;i<tagList.size();i++){
					((TextView)findViewById(textViewList.get(i))).setText(tagList.get(i));
				}
				for(int i=0;i<MAXTAG-1-tagList.size();i++){
					((TextView)findViewById(textViewList.get(tagList.size()+i))).setText("");
				}
			}
		});
		tv_tag_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tempTag = tv_tag_2.getText().toString();
				for(int i=0;i<tagList.size();i++){
					if(tempTag.equals(tagList.get(i))){
						tagList.remove(i);
					}
				}
				for(int i =0;i<tagList.size();i++){
					((TextView)findViewById(textViewList.get(i))).setText(tagList.get(i));
				}
				for(int i=0;i<MAXTAG-1-tagList.size();i++){
					((TextView)findViewById(textViewList.get(tagList.size()+i))).setText("");
				}
			}
		});
		tv_tag_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tempTag = tv_tag_3.getText().toString();
				for(int i=0;i<tagList.size();i++){
					if(tempTag.equals(tagList.get(i))){
						tagList.remove(i);
					}
				}
				for(int i =0;i<tagList.size();i++){
					((TextView)findViewById(textViewList.get(i))).setText(tagList.get(i));
				}
				for(int i=0;i<MAXTAG-1-tagList.size();i++){
					((TextView)findViewById(textViewList.get(tagList.size()+i))).setText("");
				}
			}
		});
		tv_tag_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tempTag = tv_tag_4.getText().toString();
				for(int i=0;i<tagList.size();i++){
					if(tempTag.equals(tagList.get(i))){
						tagList.remove(i);
					}
				}
				for(int i =0;i<tagList.size();i++){
					((TextView)findViewById(textViewList.get(i))).setText(tagList.get(i));
				}
				for(int i=0;i<MAXTAG-1-tagList.size();i++){
					((TextView)findViewById(textViewList.get(tagList.size()+i))).setText("");
				}
			}
		});
		tv_tag_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tempTag = tv_tag_5.getText().toString();
				for(int i=0;i<tagList.size();i++){
					if(tempTag.equals(tagList.get(i))){
						tagList.remove(i);
					}
				}
				for(int i =0;i<tagList.size();i++){
					((TextView)findViewById(textViewList.get(i))).setText(tagList.get(i));
				}
				for(int i=0;i<MAXTAG-1-tagList.size();i++){
					((TextView)findViewById(textViewList.get(tagList.size()+i))).setText("");
				}
			}
		});
		tv_tag_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tempTag = tv_tag_6.getText().toString();
				for(int i=0;i<tagList.size();i++){
					if(tempTag.equals(tagList.get(i))){
						tagList.remove(i);
					}
				}
				for(int i =0;i<tagList.size();i++){
					((TextView)findViewById(textViewList.get(i))).setText(tagList.get(i));
				}
				for(int i=0;i<MAXTAG-1-tagList.size();i++){
					((TextView)findViewById(textViewList.get(tagList.size()+i))).setText("");
				}
			}
		});
		tv_tag_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tempTag = tv_tag_7.getText().toString();
				for(int i=0;i<tagList.size();i++){
					if(tempTag.equals(tagList.get(i))){
						tagList.remove(i);
					}
				}
				for(int i =0;i<tagList.size();i++){
					((TextView)findViewById(textViewList.get(i))).setText(tagList.get(i));
				}
				for(int i=0;i<MAXTAG-1-tagList.size();i++){
					((TextView)findViewById(textViewList.get(tagList.size()+i))).setText("");
				}
			}
		});
		tv_tag_8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tempTag = tv_tag_8.getText().toString();
				for(int i=0;i<tagList.size();i++){
					if(tempTag.equals(tagList.get(i))){
						tagList.remove(i);
					}
				}
				for(int i =0;i<tagList.size();i++){
					((TextView)findViewById(textViewList.get(i))).setText(tagList.get(i));
				}
				for(int i=0;i<MAXTAG-1-tagList.size();i++){
					((TextView)findViewById(textViewList.get(tagList.size()+i))).setText("");
				}
			}
		});
		// Same removal and repacking as slot 1, for the last slot.
		tv_tag_9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tempTag = tv_tag_9.getText().toString();
				for(int i=0;i<tagList.size();i++){
					if(tempTag.equals(tagList.get(i))){
						tagList.remove(i);
					}
				}
				for(int i =0;i<tagList.size();i++){
					((TextView)findViewById(textViewList.get(i))).setText(tagList.get(i));
				}
				for(int i=0;i<MAXTAG-1-tagList.size();i++){
					((TextView)findViewById(textViewList.get(tagList.size()+i))).setText("");
				}
			}
		});
	}


	/**
	 * Routes the codes posted by the network callbacks: 1 after a failed upload, 170 to redraw the
	 * cloud from serverTagList, and 176 after the upload reply, which also closes the screen.
	 */
	Handler handler = new Handler(){
		  public void handleMessage(android.os.Message msg) {

			  super.handleMessage(msg);
			  switch(msg.what){
			  case 1:
				  AppContext.getInstance().dismissLoadingDialog();
				  Toast.makeText(SelectTagActivity.this, "网络连接不畅，请稍后再试", 1000).show();
			  break;
			  case 170:
				  AppContext.getInstance().dismissLoadingDialog();
				  mTags =  new String[serverTagList.size()];
					for(int i=0;i<serverTagList.size();i++){
						mTags[i]=serverTagList.get(i);
					}
					// Clearing first keeps a refresh from adding to the previous words.
					keywordsFlow.clearKeywords();
					feedKeywordsFlow(keywordsFlow,mTags);
					keywordsFlow.setLines(2);
			  break;
			  case 176:
				  AppContext.getInstance().dismissLoadingDialog();
			  	  Toast.makeText(SelectTagActivity.this, "成功为自己贴上了标签~", 1000).show();
			  	  finish();
			  break;
			  }
		  
		  }
	};

	/**
	 * Adds exactly MAXTAG words, each drawn independently at random with repetition, so 3 names
	 * still yield 10 words with repeats. The empty-array return also avoids Random.nextInt(0),
	 * which throws IllegalArgumentException.
	 */
	static void feedKeywordsFlow(KWFlow keywordsFlow, String[] arr) {
		// 没有可用标签时不添加
		if (arr.length == 0) {
			return;
		}
		Random random = new Random();
		for (int i = 0; i < MAXTAG; i++) {
			int ran = random.nextInt(arr.length);
			String tmp = arr[ran];
			keywordsFlow.addKeyword(tmp);
		}
	}

	/**
	 * 选择标签
	 */
	@Override
	public void onClick(View view) {
		// The cap MAXTAG - 1 matches the nine slots, so once nine tags are selected further taps
		// are ignored. A new tag goes to the end of tagList, and slots 1 to size are rewritten;
		// slots past the end keep whatever they showed.
		if (view instanceof TextView) {
			String tempTag = ((TextView) view).getText().toString();
			
			if (tagList.size() < MAXTAG - 1) {

				// An empty list needs no duplicate scan.
				if (tagList.size() == 0) {
					tagList.add(tempTag);
				} else {
					for (int i = 0; i < tagList.size(); i++) {
						if (tempTag.equals(tagList.get(i))) {
							isExist = true;
						}
					}
					if (!isExist)
						tagList.add(tempTag);
					// Reset so the next tap starts its scan from false.
					isExist = false;
				}
			
				for (int i = 0; i < tagList.size(); i++) {
					((TextView) findViewById(textViewList.get(i)))
							.setText(tagList.get(i));
				}
			}
		}
		
	}
}
