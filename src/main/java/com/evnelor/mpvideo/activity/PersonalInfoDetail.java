/*
 * Shows one user's profile, chosen by the "mobile" Intent extra. The viewer can follow or
 * unfollow, send a scream, start a video call, open the avatar and dynamic images, and, on their
 * own profile, edit details or replace the background. onCreate reads the extras, then initView
 * binds views and calls sendData, whose response UpdateUIHandler uses to fill the screen;
 * setListener then wires the buttons. Network actions are Volley requests on AppContext's queue
 * whose callbacks send numbered messages to handler for toasts. Background replacement chains
 * onActivityResult codes 1 or 2 into a system crop (code 3) and then sendHeadImg.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.GroupChatContact;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.GridViewForScrollView;
import com.evnelor.mpvideo.widget.PullScrollView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import unnamed.AvatarAdapter;
import unnamed.BitmapUtils;
import unnamed.StorageUtils;
import com.evnelor.mpvideo.widget.PullScrollView.OnTurnListener;
import unnamed.PopupWindowDismissListener;
import unnamed.BackgroundCameraClickListener;
import unnamed.BackgroundAlbumClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonalInfoDetail extends Activity {
	ImageView iv_shipin_personalinfodetail;
	RelativeLayout rl_shipin_personalinfodetail;
	RelativeLayout rl_guanzhu_personalinfodetail;
	ImageView iv_guanzhu_personalinfodetail;
	/**
	 * Only selects which icon the video button shows. It is flipped on every click, before any
	 * login or relationship check.
	 */
	Boolean isShipin = true;
	/**
	 * Local follow state, flipped before each follow or unfollow request. Only the follow error
	 * callback sets it back.
	 */
	Boolean isGuanzhu = false;
	private ImageView iv_scream_personalinfodetail;
	private RelativeLayout rl_scream_personalinfodetail;
	private Boolean isScream = false;
	DisplayImageOptions options;
	DisplayImageOptions options_backimg;
	SharedPreferences numPreferences;
	ImageView iv_logo_personalinfodetail;
	ImageView iv_forsv_personalinfo;
	UserInfo userInfo;
	Gson gson = new Gson();
	ImageLoader imageLoader = ImageLoader.getInstance();
	ImageLoader imageLoader_backimg = ImageLoader.getInstance();
	Bitmap backgroudBitmap;
	private GridViewForScrollView gvfsv_personalinfodetail;
	PullScrollView psv_personalinfo;
	private String imageUrl;

	private ArrayList<String> imgList;
	String[] dynamics;
	ArrayList<String> urList;
	AvatarAdapter dynamicAdapter;
	/**
	 * Static, so every instance shares it. Each initView reloads it from the "setting"
	 * preferences, and null or empty means no bound phone.
	 */
	public static String mymobile = "";
	public String selectedMobile;
	public String nickname;
	private String circleNum = "0";
	TextView tv_name_personalinfodetail;
	private TextView tv_info_edit;
	private String headphoto;
	TextView tv_facenumber_personalinfodetail;
	TextView tv_screamnumber_personalinfodetail;
	TextView tv_videotimenumber_personalinfodetail;
	TextView tv_zihei_personalinfodetail;
	TextView tv_tag1_personalinfodetail,tv_tag2_personalinfodetail,tv_tag3_personalinfodetail;
	TextView tv_city_personalinfodetail;
	TextView tv_sex_personalinfodetail;
	TextView tv_sexOrientation_personalinfodetail;
	TextView tv_profession_personalinfodetail;
	TextView tv_like_personalinfodetail;
	TextView tv_nolike_personalinfodetail;
	SharedPreferences sharedPreferences;

	private LinearLayout ll_guanzhushipin;
	private RelativeLayout rl_return_personalinfodetail, rl_background_personalinfodetail;
	private LinearLayout ll_tocircles_personalinfodetail;

	String focusNum;

	public String tokeImg;

	String logoUrl;
	/**
	 * Target file for the system crop. onActivityResult code 3 decodes it, and sendHeadImg uploads
	 * the result.
	 */
	private String infoBackgroudPath = StorageUtils.getRootPath() + "backgroud/background.jpg";
	/**
	 * Built in a field initializer with the no-argument Handler constructor, so it uses the looper
	 * of the thread that constructs the activity.
	 */
	UpdateUIHandler updateUIHandler = new UpdateUIHandler(this);
	private int currentPostion = 0;
	RelativeLayout rl_tag1,rl_tag2,rl_tag3;
	/**
	 * "0" means no tag in that slot; the tag click listeners in UpdateUIHandler skip navigation
	 * for it.
	 */
	String tagID1 = "0", tagID2= "0", tagID3="0";
	String[] tagIDArray = {""};

	/**
	 * Turns message codes from network callbacks into toasts. 128/129 come from the scream reply,
	 * 130 from network errors, 137 from a "false" mutual-follow check, 138/139 from follow and
	 * unfollow success, 146/147 from the background upload, and 666 when no phone is bound.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 128:
					Toast.makeText(getApplicationContext(), "您没有多余的尖叫可送!", Toast.LENGTH_SHORT).show();
					break;
				case 129:
					Toast.makeText(getApplicationContext(), "叫声真大", Toast.LENGTH_SHORT).show();
					break;
				case 130:
					Toast.makeText(getApplicationContext(), "网络不给力啊", Toast.LENGTH_SHORT).show();
					break;
				case 137:
					Toast.makeText(getApplicationContext(), "只有相互关注或多视好友才能视频哦", Toast.LENGTH_SHORT).show();
					break;
				case 138:
					Toast.makeText(getApplicationContext(), "关注成功", Toast.LENGTH_SHORT).show();
					// After a successful follow the follow control is hidden, matching how
					// UpdateUIHandler treats ifFocus "1".
					rl_guanzhu_personalinfodetail.setVisibility(View.GONE);
					break;
				case 139:
					Toast.makeText(getApplicationContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
					break;
				case 146:
					// Shows the bitmap that onActivityResult decoded from the crop output.
					iv_forsv_personalinfo.setImageBitmap(backgroudBitmap);
					Toast.makeText(getApplicationContext(), "上传背景成功", Toast.LENGTH_SHORT).show();
					break;
				case 147:
					Toast.makeText(getApplicationContext(), "上传背景失败", Toast.LENGTH_SHORT).show();
					break;
				case 666:
					Toast.makeText(getApplicationContext(), "您还没有绑定手机", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};


	/**
	 * Sends a follow request by Volley GET (method 0). The follower number comes from AppContext
	 * settings with a fallback, not from mymobile.
	 */
	final void guanzhu() {
		String url = "http://203.0.113.10:80/videomeeting/DiscoverfocusController/addAndupdateFocusInfo" + "?attention="+ AppContext.loadSettings().getString("mobile", "1888888888") +"&beAttention=" + selectedMobile;

		AppContext.getInstance().getRequestQueue().add(new StringRequest(0, url,  new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {

                focusNum = AppContext.loadSettings().getString("focusNum", "0");
                // Keeps a local follow counter: a stored "4" becomes "5". A non-numeric stored
                // value makes parseInt throw inside the callback.
                int tem = Integer.parseInt(focusNum) + 1;
                focusNum = Integer.toString(tem);
                numPreferences = AppContext.loadSettings();
				SharedPreferences.Editor editor = numPreferences.edit();
				editor.putString("focusNum", focusNum);
				editor.commit();
				handler.sendEmptyMessage(138);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure, the optimistic state and icon set by the click listener are reverted
				// before the network toast.
				isGuanzhu = false;
				iv_guanzhu_personalinfodetail.setImageResource(R.drawable.ic_six_six_six);
				handler.sendEmptyMessage(130);
			}
		}));
	}  

	private void initView() {
		iv_forsv_personalinfo = (ImageView) findViewById(R.id.iv_forsv_personalinfo);
		rl_return_personalinfodetail = (RelativeLayout) findViewById(R.id.rl_return_personalinfodetail);
		tv_name_personalinfodetail = (TextView) findViewById(R.id.tv_name_personalinfodetail);
		tv_info_edit = (TextView) findViewById(R.id.tv_info_edit);
		rl_background_personalinfodetail = (RelativeLayout) findViewById(R.id.rl_background_personalinfodetail);
		psv_personalinfo = (PullScrollView) findViewById(R.id.psv_personalinfo);

		gvfsv_personalinfodetail = (GridViewForScrollView) this.findViewById(R.id.gvfsv_personalinfodetail);
		// urList must exist before the adapter is built, because the adapter is handed this list
		// and UpdateUIHandler later appends to it.
		urList = new ArrayList<String>();

		dynamicAdapter = new AvatarAdapter(getApplicationContext(), urList);
		gvfsv_personalinfodetail.setAdapter(dynamicAdapter);
		tv_facenumber_personalinfodetail = (TextView) findViewById(R.id.tv_facenumber_personalinfodetail);
		tv_screamnumber_personalinfodetail = (TextView) findViewById(R.id.tv_screamnumber_personalinfodetail);
		tv_videotimenumber_personalinfodetail = (TextView) findViewById(R.id.tv_videotimenumber_personalinfodetail);
		ll_tocircles_personalinfodetail = (LinearLayout) findViewById(R.id.ll_tocircles_personalinfodetail);
		iv_logo_personalinfodetail = (ImageView) findViewById(R.id.iv_logo_personalinfodetail);
		tv_zihei_personalinfodetail = (TextView) findViewById(R.id.tv_zihei_personalinfodetail);
		tv_tag1_personalinfodetail = (TextView) findViewById(R.id.tv_tag1_personalinfodetail);
		tv_tag2_personalinfodetail = (TextView) findViewById(R.id.tv_tag2_personalinfodetail);
		tv_tag3_personalinfodetail = (TextView) findViewById(R.id.tv_tag3_personalinfodetail);
		rl_tag1 = (RelativeLayout) findViewById(R.id.rl_tag1);
		rl_tag2 = (RelativeLayout) findViewById(R.id.rl_tag2);
		rl_tag3 = (RelativeLayout) findViewById(R.id.rl_tag3);
		tv_city_personalinfodetail = (TextView) findViewById(R.id.tv_city_personalinfodetail);
		tv_sex_personalinfodetail = (TextView) findViewById(R.id.tv_sex_personalinfodetail);
		tv_sexOrientation_personalinfodetail = (TextView) findViewById(R.id.tv_sexOrientation_personalinfodetail);
		tv_profession_personalinfodetail = (TextView) findViewById(R.id.tv_profession_personalinfodetail);
		tv_like_personalinfodetail = (TextView) findViewById(R.id.tv_like_personalinfodetail);
		tv_nolike_personalinfodetail = (TextView) findViewById(R.id.tv_nolike_personalinfodetail);

		ll_guanzhushipin = (LinearLayout) findViewById(R.id.ll_guanzhushipin);
		rl_shipin_personalinfodetail = (RelativeLayout) findViewById(R.id.rl_shipin_personalinfodetail);
		iv_shipin_personalinfodetail = (ImageView) findViewById(R.id.iv_shipin_personalinfodetail);
		rl_guanzhu_personalinfodetail = (RelativeLayout) findViewById(R.id.rl_guanzhu_personalinfodetail);
		iv_guanzhu_personalinfodetail = (ImageView) findViewById(R.id.iv_guanzhu_personalinfodetail);
		rl_scream_personalinfodetail = (RelativeLayout) findViewById(R.id.rl_scream_personalinfodetail);
		iv_scream_personalinfodetail = (ImageView) findViewById(R.id.iv_scream_personalinfodetail);
		mymobile=this.getSharedPreferences("setting", MODE_PRIVATE).getString("mobile", null);

		// Visibility changes only for a bound number that is non-blank and not the text "null".
		// Otherwise the edit link and the follow/video bar keep their layout defaults.
		if(mymobile!=null && !"".equals(mymobile.trim()) && !"null".equals(mymobile.trim())){
			// Precondition: selectedMobile was set from the "mobile" extra in onCreate. A null
			// value would throw here and on the equals check below.
			if(selectedMobile.equals(mymobile)){
				tv_info_edit.setVisibility(View.VISIBLE);
				ll_guanzhushipin.setVisibility(View.GONE);
			}else{
				tv_info_edit.setVisibility(View.GONE);
				ll_guanzhushipin.setVisibility(View.VISIBLE);
			}
		}

		psv_personalinfo.setHeader(iv_forsv_personalinfo);
		// mymobile may be null at this point. equals then returns false, and the background stays
		// unclickable.
		if (selectedMobile.equals(mymobile)) {
			rl_background_personalinfodetail.setClickable(true);
		}else {
			rl_background_personalinfodetail.setClickable(false);
		}
		// Called last so every view the response handler writes is already bound.
		sendData();

	}

	/**
	 * 送出尖叫
	 */
	final void postScreaming(final String myMobile, final String mobile){

		String url = "http://203.0.113.10:80/videomeeting/DiscoverfocusController/sendScreaming";
		// Volley POST (method 1). The two numbers travel in the form body through getParams, not
		// in the URL.
		AppContext.getInstance().getRequestQueue().add(new StringRequest(1, url,  new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				try {
					JSONObject jsonObject = new JSONObject(arg0);
					// The reply's state is compared with the exact text the 128 toast shows, and
					// any other state counts as a sent scream. A malformed reply is only logged,
					// and no toast appears.
					if (jsonObject.get("state").equals("您没有多余的尖叫可送!")) {
						handler.sendEmptyMessage(128);
					}else {
						handler.sendEmptyMessage(129);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				handler.sendEmptyMessage(130);

			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("myMobile", myMobile);
				params.put("mobile", mobile);
				return params;
			};
		});
	}

	private void sendData() {
			// String concatenation turns a null mymobile into the text "null" in the query.
			String url = "http://203.0.113.10:80/videomeeting/DiscoverfocusController/getUserDetailInfoByMobile"+"?mobile="+selectedMobile+"&myMobile="+mymobile;

			AppContext.getInstance().getRequestQueue().add(new StringRequest(0, url,  new Response.Listener<String>() {

				@Override
				public void onResponse(String arg0) {
					try {
						JSONObject jsonObject = new JSONObject(arg0);
						String state = jsonObject.getString("state");
						// Only state "success" fills the screen. Other states, JSON errors and
						// network errors leave the views as laid out.
						if ("success".equals(state)) {
							String str = jsonObject.getJSONObject("data").toString();
							// Stored on the activity before posting, because UpdateUIHandler reads
							// tagIds from this field and the edit button checks it.
							userInfo = gson.fromJson(str, UserInfo.class);
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putSerializable("userinfo", userInfo);
							msg.setData(bundle);
							updateUIHandler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}, new ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
				}

			}));
	}

	private void setListener() {
		rl_background_personalinfodetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only on the viewer's own profile does the tap open the camera/album/cancel
				// picker; other profiles get a refusal toast.
				if (selectedMobile.equals(mymobile)) {
					View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.select_pic_popupwindow, null);
					final PopupWindow popupWindow = new PopupWindow(view,
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					popupWindow.setOutsideTouchable(true);
					popupWindow.setFocusable(true);
					popupWindow.setBackgroundDrawable(new ColorDrawable(0));
					popupWindow.setTouchable(true);
					popupWindow.setContentView(view);
					popupWindow.showAtLocation(arg0, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
					view.findViewById(R.id.tv_popup_cancel).setOnClickListener(
							new PopupWindowDismissListener(popupWindow));
					view.findViewById(R.id.tv_popup_camera).setOnClickListener(
							new BackgroundCameraClickListener(PersonalInfoDetail.this, popupWindow));
					view.findViewById(R.id.tv_popup_photos).setOnClickListener(
							new BackgroundAlbumClickListener(PersonalInfoDetail.this, popupWindow));
				}else {
					Toast.makeText(getApplicationContext(), "不能修改别人的背景", Toast.LENGTH_SHORT).show();
				}
			}
		});
		rl_return_personalinfodetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		tv_info_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Ignored until the profile has loaded, and also while tagName is null.
				if (userInfo == null) {
					return;
				}
				final String tag = userInfo.tagName;
				if(tag!=null){
					Intent intent = new Intent(PersonalInfoDetail.this, PersonalDataActivity.class);
					intent.putExtra("tag", tag);
					// Request 444: onActivityResult closes this screen when the edit screen
					// returns RESULT_OK.
					startActivityForResult(intent, 444);
				}
			}
		});

		psv_personalinfo.setOnTurnListener(new OnTurnListener() {

			@Override
			public void onTurn() {
			}
		});

		gvfsv_personalinfodetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				Intent intent = new Intent(PersonalInfoDetail.this,PagerImageActivity.class);
				// Passes all dynamic URLs as one comma-joined string plus the tapped index. For
				// ["a","b","c"] tapped at position 1, that gives "a,b,c" and 1.
				intent.putExtra("picBigString", String.join(",", urList));
				intent.putExtra("currentposition", arg2);
				startActivity(intent);
			}
		});
		
		ll_tocircles_personalinfodetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInfoDetail.this, BrotherHoodActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("mobile", selectedMobile);
				bundle.putString("nickname", nickname);
				// logoUrl is still null if the profile or its photo has not loaded yet.
				bundle.putString("headphoto", logoUrl);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		iv_logo_personalinfodetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInfoDetail.this, ScaleLogoActivity.class);
				if (logoUrl != null) {
					intent.putExtra("headphoto", logoUrl);
				}
				startActivity(intent);
			}
		});

		rl_shipin_personalinfodetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShipin) {
					isShipin = false;
					// The icon toggles on every tap, even when the checks below then do nothing.
					iv_shipin_personalinfodetail.setImageResource(R.drawable.ic_add_focus);
				}else {
					isShipin = true;
					iv_shipin_personalinfodetail.setImageResource(R.drawable.ic_add_focus_touyboy);
				}
				sharedPreferences = AppContext.loadSettings();
				if(mymobile == null || "".equals(mymobile)){
					handler.sendEmptyMessage(666);
				}else {
					// On the viewer's own profile, nothing happens after the icon toggle.
					if (!mymobile.equals(selectedMobile)) {
						// Asks the server whether the two users qualify for a call. "true" starts
						// the call and "false" shows message 137; any other state does nothing.
						String url = "http://203.0.113.10:80/videomeeting/DiscoverfocusController/getIfEachFocusInfo" + "?attention="
								+ mymobile + "&attentionif="
								+ selectedMobile;

						AppContext.getInstance().getRequestQueue()
								.add(new StringRequest(url,
										new Response.Listener<String>() {
											@Override
											public void onResponse(
													String response) {
												try {
													JSONObject json = new JSONObject(
															response);
													String state = json.getString("state");
													if ("true".equals(state)) { // 已互相关注或者已是多视好友

														// A call list with the single viewed user, named by
														// nickname and identified by their phone number.
														List<GroupChatContact> callList = new ArrayList<GroupChatContact>();

														GroupChatContact callContact = new GroupChatContact();
														callContact.setContactName(nickname);
														callContact.setContactId(selectedMobile);
														callList.add(callContact);

														Intent intent = new Intent(PersonalInfoDetail.this, CreateChatActivity.class);
														intent.setData(Uri.parse("ws://203.0.113.20:8080/ws"));
														// The room name is the viewer's number from
														// AppContext settings, with a fallback value if
														// missing.
														intent.putExtra("EXTRA_ROOMNAME", sharedPreferences.getString("mobile", "10000000000"));
														intent.putExtra("EXTRA_ISINITIATOR", true);
														intent.putExtra("EXTRA_BITRATE", 140);
														intent.putExtra("EXTRA_HWCODEC", true);
														intent.putExtra("EXTRA_CALLCONTACTS", (Serializable) callList);
														startActivity(intent);
													} else if ("false".equals(state)) { // 以前不是好友
														handler.sendEmptyMessage(137);
													}

												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										},
										new ErrorListener() {

											@Override
											public void onErrorResponse(
													VolleyError error) {

											}
										}));
					}
				}
			}
		});
		rl_guanzhu_personalinfodetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mymobile == null || "".equals(mymobile)){
					handler.sendEmptyMessage(666);
				}else {
					if (!selectedMobile.equals(mymobile)) {
						// The state and icon flip before the request is sent. Only a failed follow
						// restores them.
						if (isGuanzhu == false) {
							isGuanzhu = true;
							iv_guanzhu_personalinfodetail.setImageResource(R.drawable.ic_focusingon);
							guanzhu();
						} else {
							isGuanzhu = false;
							iv_guanzhu_personalinfodetail.setImageResource(R.drawable.ic_six_six_six);
							unguanzhu();
						}
					} else {
						Toast.makeText(PersonalInfoDetail.this, "你一直都在关注自己", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		rl_scream_personalinfodetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mymobile==null||"".equals(mymobile)) {
					handler.sendEmptyMessage(666);
				}else {
					postScreaming(mymobile, selectedMobile);
				}
			}
		});
	}

	/**
	 * Sends an unfollow request by Volley GET. Success shows toast 139; failures are silent and
	 * leave isGuanzhu false. The stored focusNum is not changed here.
	 */
	final void unguanzhu() {
		String url = "http://203.0.113.10:80/videomeeting/DiscoverfocusController/deleteFocusInfo" + "?attention="+ AppContext.loadSettings().getString("mobile", "1888888888") +"&beAttention=" + selectedMobile;
				
		AppContext.getInstance().getRequestQueue().add(new StringRequest(0, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String arg0) {
						handler.sendEmptyMessage(139);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}));
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 camera capture at tokeImg, 2 picked image Uri, 3 crop finished, 444
		// profile edit.
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					// The captured image is read from the path in tokeImg, so tokeImg must be set
					// before the camera returns.
					if (tokeImg != null) {
						startPhotoZoom(Uri.fromFile(new File(tokeImg)));
					}
				}
				break;
			case 2:
				// resultCode is not checked here. A null data skips the crop.
				if(data != null){
					Uri fromFile = data.getData();
					startPhotoZoom(fromFile);
				}
				break;
			case 3:
				if (resultCode == RESULT_OK) {
					// Decodes the crop output from infoBackgroudPath, then uploads it; a failed
					// decode leaves backgroudBitmap null.
					backgroudBitmap = BitmapUtils.decodeFile(infoBackgroudPath);
					sendHeadImg();
				}
				break;
			case 444:
				if (resultCode == RESULT_OK) {
					this.finish();
				}
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: extras first because initView compares selectedMobile, then setListener
		// because it attaches to views bound in initView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalinfovideo);
		imageUrl = "http://203.0.113.10:80/videomeeting/dynamic_folder/";
		selectedMobile = getIntent().getStringExtra("mobile");
		nickname = getIntent().getStringExtra("nickname");
		headphoto = getIntent().getStringExtra("headphoto");

		initView();
		setListener();
	}

	// 执行更换 背景
	public void sendHeadImg() {
		// Volley POST to the background endpoint; the form body is built in getParams below.
		AppContext.getInstance().getRequestQueue().add(new StringRequest(1, "http://203.0.113.10:80/videomeeting/userRegistController/setBackImg",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String arg0) {
						// The success toast and the new background appear only when a bitmap was
						// decoded.
						if (backgroudBitmap != null) {
							handler.sendEmptyMessage(146);
						}
					}
				}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				handler.sendEmptyMessage(147);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile", mymobile);
				// Volley calls getParams when it builds the body, so this reads backgroudBitmap as
				// it is at send time.
				params.put("picture", BitmapUtils.bitmapToString(backgroudBitmap));
				return params;
			}
		});
	}

	/**
	 * 调用系统裁剪
	 *
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Creates the output file, and its parent folder if needed, before launching the crop that
		// writes to it.
		if (!new File(infoBackgroudPath).exists()) {
			File file = new File(infoBackgroudPath);
			File parentFile = file.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 5);
		// 5:7 matches the output size below: 300/5 = 60 = 420/7.
		intent.putExtra("aspectY", 7);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 420);
		// The crop is asked both to return data and to write EXTRA_OUTPUT. Request 3 reads only
		// the file.
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile((new File(
				infoBackgroudPath))));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}

}
