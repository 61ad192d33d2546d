/*
 * Shows and edits the profile of the user whose mobile number is stored in preferences. On
 * creation it posts that number to the findUser endpoint and fills the head photo, nickname, city,
 * intro and video views from the parsed reply. Edits come back through onActivityResult (recorded
 * video, cropped head image, nickname, intro) or through the province/city wheel dialog, and each
 * edit updates both its view and the matching field. Pressing the bind row sends those fields to
 * addUserInfo, while a newly recorded video is uploaded on its own right away. Every network
 * callback reports through mHandler by message code, so UI changes happen on the handler's thread.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.ResponseUserInfo;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.citypicker.WheelView;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.ArrayWheelAdapter;
import unnamed.BitmapCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import unnamed.FilePaths;
import unnamed.HttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.OnWheelChangedListener;
import unnamed.PopupWindowHolder;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import unnamed.StringUtils;
import unnamed.TextResponseHandler;

public class InfoActivity extends Activity {
	Context mContext;
	private RelativeLayout rl_life_back;//返回
	private RelativeLayout rl_life_headimage;//上传头像
	private RelativeLayout rl_life_headvideo;//上传视频
	private RelativeLayout rl_life_name;//昵称
	private RelativeLayout rl_life_city;//城市
	private RelativeLayout rl_life_intro;//介绍
	private RelativeLayout rl_life_tag;//标签
	RelativeLayout rl_bind_withme;//绑定
	ImageView iv_life_headimage;
	ImageView iv_life_headvideo;
	TextView tv_info_nickname;
	TextView tv_info_city;
	TextView tv_info_intro;
	/**
	 * Head image decoded after a crop result (request 3); it is shown at once, and its base64 form
	 * goes into bitmapString.
	 */
	private Bitmap logoBitmap;
	/**
	 * json数据
	 */
	private JSONObject mJsonObj;
	/**
	 * 所有省
	 */
	private String[] mProvinceDatas;
	/**
	 * key - 省 value - 市s
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * key - 市 values - 区s
	 */
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
	/**
	 * Province wheel in the city dialog; it is re-created each time pickcityDialog runs.
	 */
	private WheelView mProvince;
	private WheelView mCity;
	AlertDialog cityAlertDialog;
	/**
	 * Province and city currently selected on the wheels; the confirm button joins them into city.
	 */
	String mCurrentProviceName;
	String mCurrentCityName;
	private File videoFile = null;
	private String myMobile;
	private String selectMobile;
	Gson gson = new Gson();
	ResponseUserInfo responseUserInfo;
	UserInfo userInfo;
	/**
	 * These four hold the editable values that sendModifyData posts. They are filled from the
	 * server reply (message 168) and then overwritten by local edits; bitmapString stays null
	 * until an image has been cropped.
	 */
	String nickname,city,intro,bitmapString;


	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built once per instance: the default head frame is shown while loading, for an empty URI and
	 * on failure, and images are cached in memory and on disk, decoded as RGB_565 and drawn with
	 * 10-pixel rounded corners.
	 */
	DisplayImageOptions options;
	{
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.default_head_frame);
		builder.showImageForEmptyUri(R.drawable.default_head_frame);
		builder.showImageOnFail(R.drawable.default_head_frame);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		options = builder.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
	}

	final boolean fileExists(String filename) {
		return new File(filename).exists();
	}

	/**
	 * Local path the camera screen's recording is read from; it is set in onCreate before
	 * initView, which reads it.
	 */
	String recordedVideoFilePath;
	Bitmap videoBitmap = null;
	/**
	 * Starts empty so isNotEmpty is false until the profile reply supplies a server video path.
	 */
	String webVideoPath = "";

	/**
	 * Asks the server for the profile; because selectMobile equals myMobile, the user asks for
	 * their own record. The parsed reply is kept in responseUserInfo, and message 168 applies it
	 * to the views on the handler's thread.
	 */
	private void getInfoData() {
		HttpClient httpClient = AppContext.getInstance().getRequestManager();
		final RequestParams params = new RequestParams();
		params.put("myMobile", myMobile);
		params.put("mobile", selectMobile);
		httpClient.post("http://203.0.113.10/videomeeting/userManager/findUser", params,
				new TextResponseHandler() {
					@Override
					public void onFailure(Throwable error, int errorCode, String message) {
						super.onFailure(error, errorCode, message);
						mHandler.sendEmptyMessage(1);
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						responseUserInfo = gson.fromJson(response,ResponseUserInfo.class);
						mHandler.sendEmptyMessage(168);
					}
				});
	}

	/**
	 * Message codes: 1 for a failed profile load or video upload, 29 for a video uploaded, 140 and
	 * 141 for a profile save that succeeded or failed (both close the loading dialog), and 168 for
	 * a profile reply received.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(),"获取用户信息失败", 1000).show();
				break;
			case 29://上传小视频
				Toast.makeText(getApplicationContext(), "上传视频成功", 1000).show();
				break;
			case 140:
				AppContext.getInstance().dismissLoadingDialog();
				Toast.makeText(getApplicationContext(), "上传成功", 	1000).show();
				break;
			case 141:
				AppContext.getInstance().dismissLoadingDialog();
				Toast.makeText(getApplicationContext(), "用户信息修改失败", 1000).show();
				break;
			case 168:
				if(responseUserInfo!=null) {
					userInfo = responseUserInfo.user;
					imageLoader.displayImage(userInfo.headphoto, iv_life_headimage, options);
					nickname = userInfo.nickName;
					tv_info_nickname.setText(nickname);
					city = userInfo.city;
					tv_info_city.setText(city);
					intro = userInfo.intro;
					tv_info_intro.setText(intro);
					webVideoPath = userInfo.videoPath;
					// The head photo is drawn into the video view unless both a server video path
					// exists and the local recording is present. For example, with a server path
					// but no local file, the photo is shown; with both present, the thumbnail set
					// in initView is left alone.
					if (!(StringUtils.isNotEmpty(webVideoPath)&&recordedVideoFilePath!=null&&fileExists(recordedVideoFilePath))) {
						imageLoader.displayImage(userInfo.headphoto, iv_life_headvideo, options);
					}
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_layout);
		mContext = InfoActivity.this;
		// Must be computed before initView, which checks this file's size and draws a thumbnail
		// from it.
		recordedVideoFilePath = FilePaths.getStoragePath(this, 3, "test") + File.separator + "video" + FilePaths.getTempVideoName(".mp4");
		myMobile = PreferenceHelper.getString(mContext, "user", "mobile", "13000000000");
		selectMobile = myMobile;
		initView();
		setListener();
	}

	private void initView() {
		rl_life_back = (RelativeLayout) this.findViewById(R.id.rl_life_back);
		rl_bind_withme = (RelativeLayout) this.findViewById(R.id.rl_bind_withme);
		rl_life_headimage = (RelativeLayout) this.findViewById(R.id.rl_life_headimage);
		iv_life_headimage = (ImageView) this.findViewById(R.id.iv_life_headimage);
		rl_life_headvideo = (RelativeLayout) this.findViewById(R.id.rl_life_headvideo);
		iv_life_headvideo = (ImageView) this.findViewById(R.id.iv_life_headvideo);
		rl_life_name = (RelativeLayout) this.findViewById(R.id.rl_life_name);
		rl_life_city  = (RelativeLayout) this.findViewById(R.id.rl_life_city);
		rl_life_intro = (RelativeLayout) this.findViewById(R.id.rl_life_intro);
		tv_info_intro = (TextView) this.findViewById(R.id.tv_info_intro);
		tv_info_nickname = (TextView) this.findViewById(R.id.tv_info_nickname);
		tv_info_city = (TextView) this.findViewById(R.id.tv_info_city);
		rl_life_tag = (RelativeLayout) this.findViewById(R.id.rl_life_tag);
		// A missing file has length 0, so only a recording of more than 100 bytes gets a 60x60
		// thumbnail as the video view's background.
		if ((new File(recordedVideoFilePath)).length()>100) {
			videoBitmap = BitmapCache.createVideoThumbnail(recordedVideoFilePath, 60, 60, 1);
			if (videoBitmap!=null) {
				Drawable bitmapDrawable = BitmapCache.toDrawable(videoBitmap);
				iv_life_headvideo.setBackgroundDrawable(bitmapDrawable);
			}
		}
		// Called last so the text and image views already exist when message 168 writes into them.
		getInfoData();
	}
	
	private void setListener() {
		rl_life_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
		
		rl_bind_withme.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading dialog shown here is dismissed only by handler messages 140 or 141.
				AppContext.getInstance().showLoadingDialog(InfoActivity.this.mContext);
				sendModifyData();
			}
		});
		
		rl_life_headimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupWindowHolder.show((InfoActivity)mContext, v);
			}
		});

		iv_life_headimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InfoActivity.this,ScaleLogoActivity.class);
				// Passes null when the profile has not loaded yet.
				intent.putExtra("headphoto", userInfo != null ? userInfo.headphoto : null);
				startActivity(intent);
			}
		});
		
		rl_life_headvideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InfoActivity.this, CameraAty.class);
				// Request code 0: on RESULT_OK, onActivityResult reads the recording from
				// recordedVideoFilePath and uploads it.
				startActivityForResult(intent, 0);
			}
		});
		
		iv_life_headvideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InfoActivity.this, VideoPlayer.class);
				// The local recording takes precedence over the server video; the server path is
				// used only when no local file exists.
				if (recordedVideoFilePath!=null&&fileExists(recordedVideoFilePath)) {
					intent.putExtra("videoUri", recordedVideoFilePath);
					startActivity(intent);
				}else if (StringUtils.isNotEmpty(webVideoPath)) {
					intent.putExtra("videoUri", webVideoPath);
					startActivity(intent);
				}else {
					Toast.makeText(InfoActivity.this, "请先上传一段视频吧~", 1000).show();
				}
			}
		});
		
		rl_life_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), ChangeNameActivity.class);
				startActivityForResult(intent, 100);
			}
		});
		
		rl_life_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickcityDialog();
			}
		});
		
		rl_life_intro.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InfoActivity.this, IntroductionActivity.class);
				// Passes the intro now shown, so the editor starts from it; the edited text
				// returns under request 101.
				intent.putExtra("introduction", tv_info_intro.getText().toString());
				startActivityForResult(intent, 101);
			}
		});
		
		rl_life_tag.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), SelectTagActivity.class);
				startActivity( intent);
			}
		});
		
		
	}
	
	/**
	 * Turns mJsonObj into mProvinceDatas (one entry per "citylist" element) and two maps: province
	 * to city names, and city to area names. A province without a "c" array stays in the array but
	 * gets no map entry, and the same holds for a city without an "a" array. A JSONException stops
	 * parsing, so the provinces that follow are left null. mJsonObj is released at the end because
	 * only the arrays and maps are used afterwards.
	 */
	private void initDatas() {
		try {
			JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
			mProvinceDatas = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
				String province = jsonP.getString("p");// 省名字
				mProvinceDatas[i] = province;
				JSONArray jsonCs = null;
				try {
					jsonCs = jsonP.getJSONArray("c");
				} catch (Exception e1) {
					continue;
				}
				String[] mCitiesDatas = new String[jsonCs.length()];
				for (int j = 0; j < jsonCs.length(); j++) {
					JSONObject jsonCity = jsonCs.getJSONObject(j);
					String city = jsonCity.getString("n");// 市名字
					mCitiesDatas[j] = city;
					JSONArray jsonAreas = null;
					try {
						jsonAreas = jsonCity.getJSONArray("a");
					} catch (Exception e) {
						continue;
					}
				
					String[] mAreasDatas = new String[jsonAreas.length()];// 当前市的所有区
					for (int k = 0; k < jsonAreas.length(); k++) {
						String area = jsonAreas.getJSONObject(k).getString("s");// 区域的名称
						mAreasDatas[k] = area;
					}
					// Keyed by city name alone, so two cities with the same name in different
					// provinces share one entry, and the later one wins.
					mAreaDatasMap.put(city, mAreasDatas);
				}
				mCitisDatasMap.put(province, mCitiesDatas);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mJsonObj = null;
	}

	/**
	 * Reads the bundled city.json asset in 1 KB chunks into memory and parses it as UTF-8; if
	 * reading or parsing fails, mJsonObj keeps its previous value.
	 */
	private void initJsonData() {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream is = getAssets().open("city.json");
			int len = -1;
			byte[] buf = new byte[1024];
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			is.close();
			mJsonObj = new JSONObject(out.toString("utf-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets mCurrentCityName from the city wheel's position within the current province's list. For
	 * example, cities {"A","B"} with the wheel at 1 give "B", and a province with no cities gives
	 * "".
	 */
	final void updateAreas(){
		int pCurrent = mCity.getCurrentItem();
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		mCurrentCityName = cities == null ? "" : cities[pCurrent];
		String[] areas = mAreaDatasMap.get(mCurrentCityName);
		if (areas == null) {
			areas = new String[] {""};
		}
	}
	/**
	 * Sets the province name from the province wheel, loads its cities into the city wheel (a
	 * single "" entry if it has none), resets the city wheel to its first item and then refreshes
	 * the city name.
	 */
	final void updateCities() {
		int pCurrent = mProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] {""};
		}	
		mCity.setViewAdapter(new ArrayWheelAdapter(this, cities));
		mCity.setCurrentItem(0);
		updateAreas();
	}
	
	/**
	 * Uploads the recorded video file together with the user's mobile number; success reports
	 * message 29, and failure reuses message 1.
	 */
	private void updateVideo(File video){
		HttpClient httpClient = AppContext.getInstance().getRequestManager();
		RequestParams params = new RequestParams();
		try {
			params.put("mobile", myMobile);
			params.put("video",video);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpClient.post("http://203.0.113.10/videomeeting/userManager/updateVideo", params,
				new TextResponseHandler() {
					
					@Override
					public void onFailure(Throwable error, int errorCode, String message) {
						super.onFailure(error, errorCode, message);
						mHandler.sendEmptyMessage(1);
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						mHandler.sendEmptyMessage(29);
					}
				});
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				String fileStr = recordedVideoFilePath;
				File file = new File(fileStr);
				// The same 100-byte threshold as in initView decides whether a thumbnail is drawn;
				// the upload below runs whatever the size.
				if (file.length()>100) {
					videoBitmap = BitmapCache.createVideoThumbnail(fileStr, 60, 60, 1);
					if (videoBitmap!=null) {
						Drawable bitmapDrawable = BitmapCache.toDrawable(videoBitmap);
						iv_life_headvideo.setBackgroundDrawable(bitmapDrawable);
					}
				}
				//上传视频
				updateVideo(file);
			}
			break;
		case 1:
			// Requests 1 and 2 both pass an image URI to BitmapCache.startCrop: request 1 uses the
			// file at AppConstants.tempImagePath, and request 2 uses the URI returned in the
			// result intent.
			if (AppConstants.tempImagePath != null) {
				File tempFile = new File(AppConstants.tempImagePath);
				BitmapCache.startCrop(this, Uri.fromFile(tempFile));
			}
			break;
		case 2:
			if (data != null) {
				Uri uri = data.getData();
				BitmapCache.startCrop(this,uri);
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				// The cropped image is read back from AppConstants.tempImagePath and
				// base64-encoded, so the next save includes it as headphoto.
				logoBitmap =  BitmapCache.decodeFile(AppConstants.tempImagePath);
				bitmapString =  BitmapCache.toBase64(logoBitmap);
				iv_life_headimage.setImageBitmap(logoBitmap);
			}
			break;
		case 100:
			// An empty or missing name leaves the current nickname in place.
			if (data != null && StringUtils.isNotEmpty(data.getStringExtra("name"))) {
				nickname = data.getStringExtra("name");
				tv_info_nickname.setText(nickname);
			}
			break;
		case 101:
			if (data != null && StringUtils.isNotEmpty(data.getStringExtra("intro"))) {
				intro = data.getStringExtra("intro");
				tv_info_intro.setText(intro);
			}
			break;
		}

	}
	
	/**
	 * The dialog is shown before its window content is replaced, and the wheels can only be looked
	 * up after that. The city data is reloaded and reparsed each time the dialog opens; repeated
	 * puts overwrite the same keys in the maps.
	 */
	public void pickcityDialog() {
		cityAlertDialog = new AlertDialog.Builder(this).create();
		cityAlertDialog.show();
		cityAlertDialog.getWindow().setContentView(R.layout.choosecitycustommdialog);
		initJsonData();
		mProvince = (WheelView) cityAlertDialog.getWindow().findViewById(R.id.id_province);
		mCity = (WheelView) cityAlertDialog.getWindow().findViewById(R.id.id_city);
		initDatas();
		mProvince.setViewAdapter(new ArrayWheelAdapter(this, mProvinceDatas));
		mProvince.addChangingListener(new OnWheelChangedListener()
			{
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue)
				{
					updateCities();
				}
			});

		mCity.addChangingListener(new OnWheelChangedListener()
			{
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue)
				{
					updateAreas();
				}
			});
		mProvince.setVisibleItems(5);
		mCity.setVisibleItems(5);
		// Fills the city wheel for the initial province, so confirming without scrolling still
		// yields a valid pair.
		updateCities();
		updateAreas();
		cityAlertDialog.getWindow().findViewById(R.id.btn_confrim).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					cityAlertDialog.dismiss();
					// Joined with one space; for example, province "P" and city "C" give "P C",
					// and a province without cities gives "P ".
					city = mCurrentProviceName+" "+mCurrentCityName;
					tv_info_city.setText(city);
				}
			});
		cityAlertDialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					cityAlertDialog.dismiss();
				}
			});
	}
	
	/**
	 * Sends the mobile number and the URL-encoded nickname, city and intro, plus headphoto only
	 * after a crop has produced bitmapString. If building the parameters throws, message 141 is
	 * sent and no request is made. On a "success" state the reply's qrCode and headPic values and
	 * the nickname are saved to the "user" preferences before message 140.
	 */
	public void sendModifyData() {
		HttpClient httpClient = AppContext.getInstance().getRequestManager();
		RequestParams params = new RequestParams();
		try {
			// mobile,nickName,headphoto,city,intro
			params.put("mobile", myMobile);
			String nickNameStr = URLEncoder.encode(nickname, "UTF-8");
			params.put("nickName", nickNameStr);
			if (StringUtils.isNotEmpty(bitmapString))
			params.put("headphoto",bitmapString);
			String cityStr = URLEncoder.encode(city, "UTF-8");
			params.put("city",cityStr);
			String introStr = URLEncoder.encode(intro, "UTF-8");
			params.put("intro",introStr);
			
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(141);
			return;
		}
		httpClient.post("http://203.0.113.10/videomeeting/userManager/addUserInfo", params,
				new TextResponseHandler() {
					@Override
					public void onFailure(Throwable error, int errorCode, String message) {
						super.onFailure(error, errorCode, message);
						mHandler.sendEmptyMessage(141);
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
						JSONObject jsonObject = new JSONObject(response);
						String str = jsonObject.getString("state");
						if ("success".equals(str)) {
							// getString throws if either key is missing; that JSONException is
							// caught below and reported as message 141.
							String qrCode = jsonObject.getString("qrCode");
							String headPic = jsonObject.getString("headPic");
							PreferenceHelper.putString(mContext, "user", "NICKNAME", nickname);
							PreferenceHelper.putString(mContext, "user", "qrcode", qrCode);
							PreferenceHelper.putString(mContext, "user", "headPic", headPic);
							mHandler.sendEmptyMessage(140);
						}else if ("fail".equals(str)) {
							mHandler.sendEmptyMessage(141);
						}
						} catch (JSONException e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(141);
						}
					}
				});
	}
}
