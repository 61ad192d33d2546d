/*
 * Collects a user's profile (head photo, nickname, sex, birthday, city and introduction), posts it
 * to a server, and opens MainActivity once the server accepts it. onCreate binds the views, wires
 * the listeners and reads the stored mobile number. The photo reaches headPhotoImg as Base64
 * through onActivityResult: request codes 1 and 2 hand an image to BitmapCache.cropPhoto, and code
 * 3 loads the cropped file. Birthday and city come from two dialogs: a date picker that builds a
 * yyyy-MM-dd string, and a province/city wheel pair filled from an asset JSON file parsed into
 * maps. The submit button checks the fields in a fixed order, and only when all pass does it show
 * a loading dialog and call sendData, whose callbacks dismiss that dialog.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.citypicker.WheelView;
import com.evnelor.mpvideo.widget.datepicker.DatePicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.ArrayWheelAdapter;
import unnamed.BitmapCache;
import unnamed.OnDateChangedListener;
import unnamed.OnWheelChangedListener;
import unnamed.PopupWindowHolder;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;

public class FillInfoActivity extends Activity{
	
	ImageView iv_uploadheadphoto;
	EditText et_fill_name;
	ImageView iv_sex_nan;
	ImageView iv_sex_nv;
	EditText et_fill_birthday;
	EditText et_fill_city;
	EditText et_fill_introduce;
	private TextView tv_fillinfo_go;
	Bitmap logoBitmap;
	Context mContext;
	AlertDialog alertDialog;
	AlertDialog cityAlertDialog;
	private DatePicker datePicker;
	TextView dialogDate;
	/**
	 * Zero-padded month and day written by the date listener and joined into birthday there.
	 */
	String monthString="";
	String dayString="";
	/** 
     * 省市区的Json对象 
     */  
    private JSONObject mJsonObj;  
    private WheelView mProvince;  
    private WheelView mCity;  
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
     * 当前省的名称 
     */  
    String mCurrentProviceName;  
    /** 
     * 当前市的名称 
     */  
    String mCurrentCityName; 
    
    String headphoto="0";
    /**
     * Set only in onActivityResult for request code 3; while it is empty, submission stops at the
     * photo check.
     */
    String headPhotoImg="";//头像
    String nickname="";//昵称
    String sex="";//性别
    String birthday="";//生日
    String city="";//城市
    String intro="";//个人介绍
    
    private String url="";
    /**
     * Read once in onCreate from the "user" preference group and sent unchanged as the mobile
     * parameter.
     */
    private String mobile="";
    
    private void getPreference(){
    	mobile=PreferenceHelper.getString(this, "user", "mobile");
	}
    
    /** 
	 * 解析整个Json对象，完成省市区的初始化 
	 */
	private void initDatas() {
		try {
			// Expects {"citylist":[{"p":province,"c":[{"n":city,"a":[{"s":area}]}]}]}; a
			// JSONException here or in a nested read ends the whole loop and leaves any remaining
			// province slots null.
			JSONArray jsonArray = mJsonObj.getJSONArray("citylist");

			mProvinceDatas = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
				String province = jsonP.getString("p");// 省名字

				mProvinceDatas[i] = province;
				JSONArray jsonCs = null;
				try {

					/** 
					 * Throws JSONException if the mapping doesn't exist or is 
					 * not a JSONArray. 
					 */
					jsonCs = jsonP.getJSONArray("c");
				} catch (Exception e1) {
					// A province without a "c" array keeps its name on the wheel but gets no map
					// entry, so updateCities shows it with one blank city.
					continue;
				}
				String[] mCitiesDatas = new String[jsonCs.length()];
				for (int j = 0; j < jsonCs.length(); j++) {
					JSONObject jsonCity = jsonCs.getJSONObject(j);
					String city = jsonCity.getString("n");// 市名字
					mCitiesDatas[j] = city;
					JSONArray jsonAreas = null;
					try {
						/** 
						 * Throws JSONException if the mapping doesn't exist or is 
						 * not a JSONArray. 
						 */
						jsonAreas = jsonCity.getJSONArray("a");
					} catch (Exception e) {
						// The city name is already stored in mCitiesDatas, so only its area entry
						// is skipped.
						continue;
					}

					String[] mAreasDatas = new String[jsonAreas.length()];// 当前市的所有区
					for (int k = 0; k < jsonAreas.length(); k++) {
						String area = jsonAreas.getJSONObject(k).getString("s");// 区域的名称
						mAreasDatas[k] = area;
					}
					// Keyed by city name alone, so two provinces with a same-named city share one
					// entry, and the later one wins.
					mAreaDatasMap.put(city, mAreasDatas);
				}

				mCitisDatasMap.put(province, mCitiesDatas);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Drops the parsed tree once the arrays and maps hold the data; initJsonData parses the
		// file again each time the city dialog opens.
		mJsonObj = null;
	}
    
    /** 
	 * 从assert文件夹中读取省市区的json文件，然后转化为json对象 
	 */
	private void initJsonData() {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads the whole asset in 1 KB chunks into memory; out.toString() decodes the bytes
			// with the platform default charset.
			InputStream is = getAssets().open("city.json");
			int len = -1;
			byte[] buf = new byte[1024];
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			is.close();
			mJsonObj = new JSONObject(out.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Must run after setContentView, since findViewById searches the inflated activity_fillinfo
	 * layout.
	 */
	private void initView(){
		iv_uploadheadphoto= (ImageView) findViewById(R.id.iv_uploadheadphoto);
		et_fill_name=(EditText) findViewById(R.id.et_fill_name);
		iv_sex_nan=(ImageView) findViewById(R.id.iv_nan);
		iv_sex_nv=(ImageView) findViewById(R.id.iv_nv);
		et_fill_birthday=(EditText) findViewById(R.id.et_fill_birthday);
		et_fill_city=(EditText) findViewById(R.id.et_fill_city);
		et_fill_introduce=(EditText) findViewById(R.id.et_fill_introduce);
		tv_fillinfo_go=(TextView) findViewById(R.id.tv_fillinfo_go);
	}
	
	private void setListener(){
		iv_uploadheadphoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast holds because onCreate sets mContext to this activity before
				// setListener runs.
				PopupWindowHolder.showPopup((FillInfoActivity)mContext, v);
			}
		});
		
		et_fill_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_fill_name.setFocusable(true);
				et_fill_name.setFocusableInTouchMode(true);
			}
		});
		
		iv_sex_nan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sex is coded "1" or "0", the toast shows that raw code, and the icons swap so
				// that only one shows as selected. The submit checks never test sex, so an
				// untouched choice is sent as "".
				sex="1";
				iv_sex_nv.setImageResource(R.drawable.nv);
				iv_sex_nan.setImageResource(R.drawable.nan_select);
				Toast.makeText(FillInfoActivity.this, sex, Toast.LENGTH_SHORT).show();
			}
		});
		
		iv_sex_nv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex="0";
				iv_sex_nv.setImageResource(R.drawable.nv_select);
				iv_sex_nan.setImageResource(R.drawable.nan);
				Toast.makeText(FillInfoActivity.this, sex, Toast.LENGTH_SHORT).show();
			} 
		});
		
		et_fill_birthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickdataDialog();
			}
		});
		
		et_fill_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickcityDialog();
			}
		});
		
		et_fill_introduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_fill_introduce.setFocusable(true);
				et_fill_introduce.setFocusableInTouchMode(true);
			}
		});
		
		tv_fillinfo_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only nickname and birthday are trimmed, so a city or introduction made of spaces
				// passes its empty check. Checks run in the order photo, nickname, birthday, city,
				// introduction, and the first empty one shows its toast and stops.
				nickname=et_fill_name.getText().toString().trim();
				birthday=et_fill_birthday.getText().toString().trim();
				city=et_fill_city.getText().toString();
				intro=et_fill_introduce.getText().toString();
				if("".equals(headPhotoImg)){
					Toast.makeText(FillInfoActivity.this, "请上传头像",Toast.LENGTH_SHORT).show();
				}else if("".equals(nickname)){
					Toast.makeText(FillInfoActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
				}
				else if("".equals(birthday)){
					Toast.makeText(FillInfoActivity.this, "请选择生日",Toast.LENGTH_SHORT).show();
				}else if("".equals(city)){
					Toast.makeText(FillInfoActivity.this, "请选择城市",Toast.LENGTH_SHORT).show();
				}else if("".equals(intro)){
					Toast.makeText(FillInfoActivity.this, "请说点啥吧~", Toast.LENGTH_SHORT).show();
				}else{
					// The loading dialog is shown before the request and dismissed in either
					// sendData callback.
					AppContext.getInstance().showLoadingDialog(mContext);
					sendData();
				}
			}
		});
	}
	/** 
	 * 根据当前的市，更新当前市的名称 
	 */
	final void updateAreas() {
		int pCurrent = mCity.getCurrentItem();
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		// mCity's index is read against the current province's array; updateCities resets that
		// index to 0 before calling here, so it stays within the new array. A province with no
		// cities yields "".
		mCurrentCityName = cities == null ? "" : cities[pCurrent];
		String[] areas = mAreaDatasMap.get(mCurrentCityName);
		if (areas == null) {
			areas = new String[] { "" };
		}
	}

	/** 
     * 根据当前的省，更新市WheelView的信息 
     */  
    final void updateCities()  
    {  
        // Example: picking province index 2, whose "c" list holds three cities, gives the city
        // wheel three items, selects the first, and sets mCurrentCityName to it.
        int pCurrent = mProvince.getCurrentItem();  
        mCurrentProviceName = mProvinceDatas[pCurrent];  
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);  
        if (cities == null)  
        {  
            cities = new String[] { "" };  
        }  
        mCity.setViewAdapter(new ArrayWheelAdapter(this, cities));  
        // Without this reset, an index left over from a longer city list could run past the new
        // array in updateAreas.
        mCity.setCurrentItem(0);  
        updateAreas();  
    }  
	
    private Handler mHandler = new Handler(){
    	public void handleMessage(Message msg) {
			// Every message dismisses the loading dialog first, whatever its code.
			AppContext.getInstance().dismissLoadingDialog();
    		switch (msg.what) {
			case 146:// 上传头像成功
				iv_uploadheadphoto.setImageBitmap(logoBitmap);
				headphoto="1";
				break;
			case 147:// 上传头像失败
				Toast.makeText(getApplicationContext(), "上传头像失败", 1000).show();
				
				break;
			default:
				break;
			}
    	}
    };
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// Request code 1 crops the file at AppConstants.tempPhotoPath, and only when the
				// result is OK and that path is set.
				if (AppConstants.tempPhotoPath != null) {
					BitmapCache.cropPhoto(this, Uri.fromFile(new File(AppConstants.tempPhotoPath)));
				}
			}
			break;

		case 2:
			// Request code 2 does not check resultCode; it crops the Uri carried by the result
			// data whenever data is present.
			if (data != null) {
				BitmapCache.cropPhoto(this, data.getData());
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				// Request code 3 loads the crop output, keeps its Base64 form for the request, and
				// previews it.
				logoBitmap = BitmapCache.loadBitmap(AppConstants.cropPhotoPath);
				headPhotoImg=BitmapCache.bitmapToBase64(logoBitmap);
				iv_uploadheadphoto.setImageBitmap(logoBitmap);
			}
    		break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fillinfo);
		// Set before setListener, since the listeners and the response handler use mContext.
		mContext=this;
		initView();
		setListener();
		getPreference();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skips a bitmap that was never loaded or is already recycled.
		if (null != logoBitmap && !logoBitmap.isRecycled()) {
			logoBitmap.recycle();
		}
	}
	
	/**
	 * 选择城市
	 */
	public void pickcityDialog() {

		cityAlertDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, since AlertDialog installs
		// its own layout when first shown; pickdataDialog uses the same order.
		cityAlertDialog.show();
		cityAlertDialog.getWindow().setContentView(R.layout.layout_pickcity);
		
		// Must run before initDatas, which reads mJsonObj and then sets it to null.
		initJsonData();
        
        mProvince = (WheelView) cityAlertDialog.getWindow().findViewById(R.id.id_province);  
        mCity = (WheelView) cityAlertDialog.getWindow().findViewById(R.id.id_city);  
        
        initDatas();  
  
        mProvince.setViewAdapter(new ArrayWheelAdapter(this, mProvinceDatas));  
  
        // 添加change事件  
        mProvince.addChangingListener(new OnWheelChangedListener()
        {  
            @Override  
            public void onChanged(WheelView wheel, int oldValue, int newValue){
                updateCities();  
            }  
        });  
        // 添加change事件  
        mCity.addChangingListener(new OnWheelChangedListener()  
        {  
            @Override  
            public void onChanged(WheelView wheel, int oldValue, int newValue){
                updateAreas();  
            }  
        });  
        

        mProvince.setVisibleItems(5);
        mCity.setVisibleItems(5);
        
        // Fills the city wheel and both current names before the user scrolls, so OK works on the
        // initial selection; updateCities already ends with updateAreas.
        updateCities();  
        updateAreas();  
		
		cityAlertDialog.getWindow().findViewById(R.id.dailog_cancle)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cityAlertDialog.dismiss();
					}
				});
		// 城市的确定
		cityAlertDialog.getWindow().findViewById(R.id.dailog_ok)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cityAlertDialog.dismiss();
						// Joins the names with a space: province "A" with city "B" gives "A B",
						// while a province with no cities gives "A " with a trailing space.
						city=mCurrentProviceName+" "+mCurrentCityName;
						et_fill_city.setText(city);
					}
				});
	}
	
	/**
	 * 选择日期
	 */
	public void pickdataDialog() {

		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.layout_date_picker);
		alertDialog.getWindow().findViewById(R.id.dailog_cancle)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
		// 时间的确定
		alertDialog.getWindow().findViewById(R.id.dailog_ok)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						// Writes whatever birthday last held: the listener's value if the picker
						// moved, otherwise the earlier value, which is "" before any submit.
						et_fill_birthday.setText(birthday);
					}
				});
		datePicker = (DatePicker) alertDialog.getWindow().findViewById(R.id.date_picker);
		dialogDate = (TextView) alertDialog.getWindow().findViewById(R.id.dialog_date);
		
		datePicker.setOnDateChangedListener(new OnDateChangedListener(){
			@Override
			public void onChange(int year, int month, int day, int inDayOfYear) {
				//返回选择日期的详细信息
				if(month<10){
					monthString = "0"+month;
				}else{
					monthString = month+"";
				}
				
				if(day<10){
					dayString = "0"+day;
				}else{
					dayString = day+"";
				}
				
				birthday=(year+"-"+monthString+"-"+dayString);
				dialogDate.setText(birthday);
			}
		});
		
	}
	
	public void sendData() {
		url = "http://203.0.113.10/videomeeting/userManager/addUserInfo";
		String nickName="";
		String introduce="";
		String p="";
		try {
			// Free-text fields are URL-encoded as UTF-8 here, while birthday, sex and the Base64
			// photo are put in unencoded.
			nickName= URLEncoder.encode(nickname,"UTF-8");
			p=URLEncoder.encode(city,"UTF-8");
			introduce=URLEncoder.encode(intro,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("nickName", nickName);
		params.put("headphoto", headPhotoImg);
		params.put("sex", sex);
		params.put("birthday", birthday);
		params.put("city", p);
		params.put("intro", introduce);
		params.put("tagName", "0");
		
		AppContext.getInstance().getRequestManager().post(url, params, new TextResponseHandler() {
			@Override
			public void onFailure(Throwable error, int statusCode, String errMsg) {
				super.onFailure(error, statusCode, errMsg);
				AppContext.getInstance().dismissLoadingDialog();
				Toast.makeText(FillInfoActivity.this, "网络连接不畅，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(String response) {
				// A "success" state must also carry qrCode and headPic, or the JSONException
				// branch shows the failure toast. A state other than "success" or "fail" shows
				// nothing.
				super.onSuccess(response);
				AppContext.getInstance().dismissLoadingDialog();
				try {
					JSONObject jo = new JSONObject(response);
					final String result=jo.getString("state");
					
					if("success".equals(result)){
						final String qrCode=jo.getString("qrCode");
						final String headPic=jo.getString("headPic");
						// The nickname is stored under two groups with different keys, and headPic
						// is also stored as "headPhoto" in the "setting" group.
						PreferenceHelper.putString(mContext, "user", "NICKNAME", nickname);
						PreferenceHelper.putString(mContext, "user", "sex", sex);
						PreferenceHelper.putString(mContext, "user", "qrcode", qrCode);
						PreferenceHelper.putString(mContext, "user", "headPic", headPic);
						PreferenceHelper.putString(mContext, "setting", "nickname", nickname);
						PreferenceHelper.putString(mContext, "setting", "headPhoto", headPic);
						// This activity stays on the back stack, because finish() is never called
						// after MainActivity starts.
						Intent mainIntent = new Intent(FillInfoActivity.this, MainActivity.class);
						startActivity(mainIntent);
					}else if("fail".equals(result)){
						Toast.makeText(FillInfoActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(FillInfoActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
}
