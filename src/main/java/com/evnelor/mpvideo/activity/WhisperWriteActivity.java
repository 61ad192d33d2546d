/*
 * Composes a whisper as typed text or a held-to-record voice clip and posts it to the server,
 * either as a new message or as a reply. onCreate reads the sender's mobile from preferences and
 * an optional toMobile extra, and onClick then calls replyWhisper when toMobile is non-empty and
 * sendSecret otherwise. The touch listener on the record label fills soundFile, which both senders
 * read. A text watcher disables recording while the input holds non-blank text. Network callbacks
 * report back only through mHandler message codes, which show a toast and close the screen in most
 * cases.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import unnamed.AppConstants;
import unnamed.AudioEncoder;
import unnamed.HttpClient;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.StringUtils;
import unnamed.TextResponseHandler;

public class WhisperWriteActivity extends Activity implements View.OnClickListener {
	Context context;
	String mobile;
	String toMobile;//只有回复悄悄的时候才会有 有则说明是回复悄悄的话
	//控件
	private RelativeLayout rl_write_back;//返回键
	private RelativeLayout rl_send;//发送
	ImageView iv_pic_write;//要更改的图片
	EditText        et_input;		//文字输入区域
	//语音部分
	File soundFile=null;//声音内容
	String soundString =null;//声音内容字符串
	ImageView iv_showsound_write;//显示录音
	TextView  tv_inputsound_write;//录音按钮
	/**
	 * At most one recorder is kept: a new press releases the previous one, and onStop releases it
	 * and sets this field to null.
	 */
	MediaRecorder mediaRecorder=null;//录音类
	Date startDate;//开始录音的时间
	Date endDate;//结束录音的时间
	/**
	 * Captured once from the indicator's original background in initView, so later background
	 * swaps do not change which animation start and stop act on.
	 */
	AnimationDrawable animationDrawable;
	

	

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whisperwrite);
		context = this;
		// Falls back to a fixed default number when no mobile is stored under the user
		// preferences.
		mobile=PreferenceHelper.getStringOrDefault(context, "user", "mobile", "123141515");
		Intent intent =getIntent();
		toMobile=intent.getStringExtra("toMobile");
		initView();
	}

	private void initView() {
		rl_write_back= (RelativeLayout) findViewById(R.id.rl_write_back);
		rl_send      = (RelativeLayout) findViewById(R.id.rl_send);
		iv_pic_write = (ImageView) findViewById(R.id.iv_pic_write);
		et_input     = (EditText) findViewById(R.id.et_input);
		iv_showsound_write   = (ImageView) findViewById(R.id.iv_showsound_write);
		tv_inputsound_write = (TextView) findViewById(R.id.tv_inputsound_write);

		rl_write_back.setOnClickListener(this);
		rl_send.setOnClickListener(this);

		animationDrawable = (AnimationDrawable) iv_showsound_write
				.getBackground();
		tv_inputsound_write.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Press starts a recording and release stops it and shows its length. Returning
				// true for every event consumes the gesture, so the label keeps receiving MOVE and
				// UP after DOWN.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//开始计时然后去录音
					//开始时间
					startDate=new Date();
					tv_inputsound_write.setText("松开完成录音");
					iv_showsound_write.setVisibility(View.VISIBLE);
					animationDrawable.start();
					//开启录音
					soundFile=new File(AppConstants.soundFilePath);
					// Releasing any leftover recorder first means only one recorder holds the
					// microphone.
					if (mediaRecorder != null) {
						mediaRecorder.release();
					}
					mediaRecorder = new MediaRecorder();// 创建mediaRecorder对象
					//设置录音的音频源为麦克风
					mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					//输出格式
					mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
					//编码格式
					mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
					//输出文件
					mediaRecorder.setOutputFile(soundFile.getAbsolutePath());
					// If prepare or start fails, the error is only printed and soundFile stays
					// set; on release, stop then throws and its catch clears soundFile.
					try {
						mediaRecorder.prepare();
						mediaRecorder.start();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Any finger movement replaces the animated background with a static frame;
					// the release branch restores the animator background before hiding the view.
					iv_showsound_write.setBackgroundResource(R.drawable.temp_0000);
					break;
				case MotionEvent.ACTION_UP:
					// Guards a release that arrives before any press has set soundFile.
					if (soundFile!=null) {
						animationDrawable.stop();
						iv_showsound_write.setBackgroundResource(R.drawable.sos_animator_voice);
						iv_showsound_write.setVisibility(View.GONE);
						mediaRecorder.setOnErrorListener(null);
						// stop throws when the recorder never started or captured no valid data,
						// and clearing soundFile then keeps that clip from being sent.
						try {
							mediaRecorder.stop();
						} catch (Exception e) {
							soundFile = null;
						}
						endDate=new Date();
						long time1=startDate.getTime();
						long time2=endDate.getTime();
						long l=time2-time1;
						// Integer division truncates to whole seconds: a 2,500 ms hold gives 2,
						// and a hold under one second gives 0.
						long time=l/1000;
						String s=Long.toString(time);
						String string=s+"秒";
						tv_inputsound_write.setText(string);

					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		et_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Non-blank text disables the record label, so no new clip can be started while
				// text is entered; clearing the text enables it again.
				if (StringUtils.isNotEmpty(et_input.getText().toString().trim())) {
					tv_inputsound_write.setEnabled(false);
				}
				else {
					tv_inputsound_write.setEnabled(true);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


	}
	
	/**
	 * Maps callback codes to toasts: 14 and 15 for a new whisper's success and failure and 26 for
	 * a reply's success each close the screen, while 1, sent when a reply request fails, leaves it
	 * open.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 14:
				Toast.makeText(WhisperWriteActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 15:
				Toast.makeText(WhisperWriteActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 26:
				Toast.makeText(WhisperWriteActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 1:
				Toast.makeText(WhisperWriteActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	
	/**
	 * Posts a reply carrying both sender and recipient numbers; text and voice are each added only
	 * when present, so one reply can carry both.
	 */
	private void replyWhisper(){
		HttpClient replyClient=AppContext.getInstance().getRequestManager();
		RequestParams replyParam=new RequestParams();
		replyParam.put("mobile",mobile);
		replyParam.put("toMobile",toMobile);
		// Any encoding or file-read failure reports code 15 and returns before posting, so no
		// partial reply is sent.
		try {
			if (StringUtils.isNotEmpty(et_input.getText().toString())) {
				// Text is URL-encoded as UTF-8 before being stored in the params, so a space, for
				// example, becomes a plus sign.
				String shareText = URLEncoder.encode(et_input.getText().toString(), "UTF-8");
				replyParam.put("shareText",shareText);
			}
			if (soundFile!=null) {
				soundString = AudioEncoder.encodeBase64(AudioEncoder.readBytes(soundFile.getAbsolutePath()));
				replyParam.put("shareVoice",soundString);// 音频
			}
		}catch (Exception e){
			e.printStackTrace();
			mHandler.sendEmptyMessage(15);
			return;
		}
		replyClient.post("http://203.0.113.10/videomeeting/secretWord/replyLetter", replyParam, new TextResponseHandler(){
			@Override
			public void onFailure(Throwable error, int statusCode, String content) {
				super.onFailure(error, statusCode, content);
				mHandler.sendEmptyMessage(1);
			}
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				mHandler.sendEmptyMessage(26);
			}
		});
	}


	//发送数据
	private void sendSecret(){
		// Sends a new whisper with text or voice but not both: non-empty text nulls soundFile
		// first, and a missing field is sent as an empty string.
		HttpClient httpClient=AppContext.getInstance().getRequestManager();
		RequestParams params=new RequestParams();
		try {
			String shareText;
			params.put("mobile",mobile);// 用户的手机号
			if (StringUtils.isNotEmpty(et_input.getText().toString())) {
				shareText = URLEncoder.encode(et_input.getText().toString(), "UTF-8");
				soundFile=null;
				params.put("shareText",shareText);// 文字内容
			}else {
				params.put("shareText","");// 文字内容
			}
			if (soundFile!=null) {
				soundString = AudioEncoder.encodeBase64(AudioEncoder.readBytes(soundFile.getAbsolutePath()));
				params.put("shareVoice",soundString);// 音频
			}else {
			    params.put("shareVoice","");// 音频
			}
		}  catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		httpClient.post("http://203.0.113.10/videomeeting/secretWord/writeLetter", params, new TextResponseHandler(){
			@Override
			public void onFailure(Throwable error, int statusCode, String content) {
				super.onFailure(error, statusCode, content);
				
				mHandler.sendEmptyMessage(15);
				
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				mHandler.sendEmptyMessage(14);
			
			}
		});
	}


	@Override
	protected void onStop() {
		// Releasing here means the recorder is not held once the screen is no longer visible.
		if (mediaRecorder != null) {
			mediaRecorder.release();// 释放录音器
			mediaRecorder = null;
		}
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_write_back://返回
			this.finish();
			break;
		case R.id.rl_send: //发送
			// An empty toMobile selects a new whisper; otherwise the screen replies to that
			// number.
			if (StringUtils.isEmpty(toMobile)) {
				sendSecret();
			}else {
				replyWhisper();
			}
			break;
		default:
			break;
		}
	}
}
