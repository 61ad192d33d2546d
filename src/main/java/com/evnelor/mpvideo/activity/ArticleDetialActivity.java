/*
 * Shows one circle post, found by the picture name passed in the "pictures" extra, together with
 * its text, author, relative posting time, praise names and threaded replies. From this screen the
 * current user can praise it, comment on it, reply to a comment, or delete it. onCreate fires
 * getReplyList and then binds views and listeners. The Volley callbacks fill replyList, praiseList
 * and the string fields, then post what-codes 141, 143, 144 and 146 to mHandler. Posting goes
 * through sendToCircle, which needs uuidString from a finished fetch. The public static views and
 * reply fields are shared at class level and are cleared in onDestroy only when they still belong
 * to this instance.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.CommentReply;
import com.evnelor.mpvideo.bean.ESCPCircleReply;
import com.evnelor.mpvideo.bean.ESCPPraise;
import com.evnelor.mpvideo.common.AppContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.android.volley.Response.ErrorListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.CircleReplyAdapter;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class ArticleDetialActivity extends Activity {
	Bundle bundle;
	/**
	 * Built in initView over the same replyList object, so refilling that list and posting message
	 * 141 is how new replies reach the screen.
	 */
	CircleReplyAdapter adapter; 
	private RelativeLayout rl_return_articledetail; // 返回按钮
	ListView lv_replyList_articledetail;
	/**
	 * Static, so these views outlive a single instance; onDestroy nulls them only if rl_fasong was
	 * inflated by the activity being destroyed.
	 */
	public static EditText et_reply_articledetail;
	public static EditText et_replytoreply_articledetail;
	Context mContext;
	int replyLength;

	ImageView tv_ImageView_articledetail;
	TextView  tv_count_articledetail; 
	// 点赞总数 评论总数 
    TextView tv_praisecount_baselist;  

	private DisplayImageOptions options;
	TextView tv_time_articledetail;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	TextView   tv_content_articledetail;
	private ScrollView sc_article_new;

	DisplayImageOptions options2;
	ImageLoader imageLoader2 = ImageLoader.getInstance();
	ImageView iv_headphoto_detail;
	TextView tv_detail_praisename;// 点赞姓名
	TextView tv_brotherhood_name;// 昵称
	ImageView iv_praise_articladetail;
	private TextView tv_distance_articledetail;   // 距离
	/**
	 * Set by the praise parsing in getPraiseList and getReplyList when an entry's jid equals
	 * usermobile.
	 */
	boolean isPrise = false;
	private Button btn_confirm_articledetail; // 确认按钮
    
	/**
	 * Cleared at the start of each reply fetch and rebuilt from the response's "replyList" array.
	 */
	ArrayList<ESCPCircleReply> replyList = new ArrayList<ESCPCircleReply>();
	ArrayList<ESCPPraise> praiseList = new ArrayList<ESCPPraise>();
	int praiseCount = 0;
	private int isAdd = 0;
 
	public static Button btn_sendreply; // 发送评论按钮
	public static RelativeLayout rl_fasong;
	public static Button btn_sendreplytoreply; // 发送评论按钮
	public static RelativeLayout rl_fasongtoreply;
 
	/**
	 * The current user's mobile from the "setting" preferences; it is sent as "jid" on every post
	 * and compared with praise jids.
	 */
	String usermobile = "";
	String pictureString;
	/**
	 * Click position from the caller's extras, returned unchanged by the confirm button so the
	 * caller knows which item was opened.
	 */
	String position; 
	String  contentString;
	String nickname;
	String headphoto;
	public static String commentMobile;
	public static String commentNickname;
	/**
	 * Overwritten by each reply parsed in getReplyList and getReplyOnly, so after a fetch it holds
	 * the last reply's replyId; the reply-to-reply send button posts this value.
	 */
	public static String replyId; 
	 
	String jidString;
	/**
	 * The post's uuid from the fetch response; sendToCircle and sendDeleteData identify the post
	 * with it and see null until a fetch has succeeded.
	 */
	String uuidString;
	String distanceString;
	String praiseName;
	String replycontent; 
	String timeString; 
	private String image_url = "";
	 
 
	String myheadPhoto;
	String myNickname;
	String deviceID;
	TextView tv_brotherhoodadapter_delete;

	ESCPPraise praiseperson;

	/**
	 * Receives what-codes 141 (replies rebuilt), 143 (time and content parsed), 144 (praise data
	 * updated) and 146 (author name and head photo parsed).
	 */
	ArticleNotifyHandler mHandler = new ArticleNotifyHandler(this);
	
	/**
	 * Sizes a ListView to the full height of its rows so it can sit inside a ScrollView without
	 * scrolling on its own.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
	        ListAdapter adapter = listView.getAdapter();
	        // With no adapter there is nothing to measure and the layout is left as it is.
	        if (adapter == null) {
	            return;
	        } 
	        int totalHeight = 0;
	        for (int i = 0; i < adapter.getCount(); i++) {
	            View listItem = adapter.getView(i, null, listView);
	            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
	            listItem.measure(0, 0);
	            totalHeight += listItem.getMeasuredHeight();
	        }
	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        // Adds a divider between each pair of rows: three 100px rows with a 2px divider give
	        // 300 + 2 × 2 = 304px.
	        params.height = (listView.getDividerHeight() * (adapter.getCount() - 1)) + totalHeight;
	        listView.setLayoutParams(params);
	}
	 
	 
 
	AlertDialog alertDialog;
 
	/**
	 * Asks for confirmation before deleting the post, using the custom dailog_layout as the
	 * dialog's content.
	 */
	public void deleteAlert(){
		alertDialog=new AlertDialog.Builder(ArticleDetialActivity.this).create();
		alertDialog.show();
 
		// Placed after show() because the window content is replaced only once the dialog is
		// showing; the cancel and confirm lookups below depend on this layout.
		alertDialog.getWindow().setContentView(R.layout.dailog_layout);
		
    	alertDialog.getWindow().findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
				 
			}
		});
    	alertDialog.getWindow().findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) { 
				// Only starts the delete request; the activity finishes later, and only if the
				// server answers with the exact success body.
				sendDeleteData();
				alertDialog.dismiss();
			}
		});

	}
 
	// 获取点赞列表
		public void getPraiseList() {
			// Same GET endpoint as getReplyList, but only the "praiseList" array is read; the
			// refresh after a praise click runs through here.
			String encodedUrl = "http://203.0.113.10:80/videomeeting/ImCircleController/getCircleByPicture?picture=" + pictureString;
			RequestQueue requestQueue = AppContext.getInstance().getRequestQueue();
			StringRequest request = new StringRequest(0 /* GET */, encodedUrl, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						if (response != null) {
							// Cleared first so repeated praise clicks rebuild the list instead of
							// appending to it.
							praiseList.clear();
					        praiseperson = new ESCPPraise();
							JSONObject object = new JSONObject(response);
							JSONArray praiseListArray = object.getJSONArray("praiseList"); 
							// Reset before the loop and OR-ed per entry, so it ends true only if
							// some entry's jid equals usermobile.
							isPrise = false;
							for (int i = 0; i < praiseListArray.length(); i++) {
								JSONObject json = praiseListArray.getJSONObject(i);
								String nickname = json.getString("nickname");
								String jid = json.getString("jid"); 
								ESCPPraise praise = new ESCPPraise();
								praise.setJid(jid);
								praise.setName(nickname);
								praiseList.add(praise);
								// Each later name is put in front: A, B, C give "A觉得很赞", then
								// "B、A觉得很赞", then "C、B、A觉得很赞".
								praiseName = i == 0 ? nickname + "觉得很赞" : nickname + "、" + praiseName;
								isPrise |= jid.equals(usermobile);
							}
							praiseCount = praiseList.size();
							iv_praise_articladetail.setImageResource(isPrise ? R.drawable.btn_praised_pengyouquan : R.drawable.btn_praise_pengyouquan);
							// Sent after praiseCount and praiseName are final, so the handler sees
							// the finished values.
							mHandler.sendEmptyMessage(144);
						}
					} catch (Exception e) {
						// Any JSON error lands here; praiseList stays cleared or partly filled and
						// no message is sent.
						e.printStackTrace();
					}
				}
			}, new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(mContext, "赞获取失败", Toast.LENGTH_SHORT).show();
				}
			});
			requestQueue.add(request);
			requestQueue.start(); 
		}
 
	
	 
	/**
	 * Full load of the post: time, content, author, replies and praises from one GET on the post's
	 * picture name.
	 */
	public void getReplyList() {
		String encodedUrl = "http://203.0.113.10:80/videomeeting/ImCircleController/getCircleByPicture?picture=" + pictureString;
		RequestQueue requestQueue = AppContext.getInstance().getRequestQueue();
		StringRequest request = new StringRequest(0 /* GET */, encodedUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					if (response != null) {
						replyList.clear();
						JSONObject object123 = new JSONObject(response);
						timeString = object123.getString("time");
						contentString = object123.getString("content");
						Message messageContent = new Message();
						// Sent as soon as time and content are parsed; the author fields follow
						// and go out with 146.
						messageContent.what = 143;
						mHandler.sendMessage(messageContent);
						uuidString = object123.getString("uuid");
						jidString = object123.getString("jid");
						nickname = object123.getString("name");
						headphoto = object123.getString("headPhoto");
						Message messageHead = new Message();
						messageHead.what = 146;
						mHandler.sendMessage(messageHead);
						distanceString = object123.getString("distance");
						// Describes the current user as a praiser of this post, keyed by the
						// post's uuid.
						praiseperson = new ESCPPraise();
						praiseperson.setUuid(uuidString);
						praiseperson.setJid(usermobile);
						praiseperson.setName(myNickname);

						// 发布时间显示为相对时间
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String now = format.format(new Date());
						// The first ten characters of "yyyy-MM-dd HH:mm:ss" are the date shown for
						// posts a week old or more; a shorter string throws and the outer catch
						// ends all remaining parsing.
						String day = timeString.substring(0, 10);
						try {
							// Reformatting and re-parsing "now" drops milliseconds, so both times
							// are compared at whole-second precision.
							long diff = format.parse(now).getTime() - format.parse(timeString).getTime();
							int seconds = (int) (diff / 1000L);
							int minutes = (int) (diff / 60000L);
							int hours = (int) (diff / 3600000L);
							int days = (int) (diff / 86400000L);
							// Checked from smallest unit up: a 90-minute gap gives seconds 5400,
							// minutes 90, hours 1, so "1小时前"; a 3-day gap gives "3天前"; 10 days
							// shows the date. A post time later than now makes seconds negative
							// and shows "刚刚".
							if (seconds < 60) {
								tv_time_articledetail.setText("刚刚");
							} else if (minutes < 60) {
								tv_time_articledetail.setText(minutes + "分钟前");
							} else if (minutes == 60) {
								tv_time_articledetail.setText("1小时前");
							} else if (hours < 24) {
								tv_time_articledetail.setText(hours + "小时前");
							} else if (days >= 1 && days < 7) {
								tv_time_articledetail.setText(days + "天前");
							} else if (days >= 7) {
								tv_time_articledetail.setText(day);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
						 
						JSONArray replyListArray = object123.getJSONArray("replyList");
						replyLength = replyListArray.length();
						// With zero replies no 141 message is sent, although replyList was already
						// cleared above.
						if (replyLength > 0) {
							for (int i = 0; i < replyLength; i++) {
								ESCPCircleReply dynamicDetail = new ESCPCircleReply();
								JSONObject json = replyListArray.getJSONObject(i);
								String image = json.getString("headPhoto");
										
										
								String uuid = json.getString("uuid");
								String jid = json.getString("jid");
								String content = json.getString("content");
								String time = json.getString("time");
								String name = json.getString("name");
								replyId=json.getString("replyId");
								// getJSONArray throws when the key is missing, so a reply without
								// "commentReplyList" ends parsing through the outer catch.
								JSONArray commentReplyListArray = json.getJSONArray("commentReplyList");
								ArrayList<CommentReply> commentReplyList = new ArrayList<CommentReply>();
								if (commentReplyListArray != null) {
									for (int j = 0; j < commentReplyListArray.length(); j++) {
										CommentReply commentReply = new CommentReply();
										JSONObject jsonComment = commentReplyListArray.getJSONObject(j);
										// Read from the parent reply, not the nested one, so every
										// nested reply carries its parent reply's uuid.
										commentReply.uuid = json.getString("uuid");
										commentReply.commentMobile = jsonComment.getString("commentMobile");
										commentReply.commentNickname = jsonComment.getString("commentNickname");
										commentReply.replyMobile = jsonComment.getString("replyMobile");
										commentReply.replyNickname = jsonComment.getString("replyNickname");
										commentReply.headPhoto = jsonComment.getString("headPhoto");
										commentReply.content = jsonComment.getString("content");
										commentReplyList.add(commentReply);
									}
								}
								dynamicDetail.setCommentReplies(commentReplyList);
								dynamicDetail.setHeadPhoto(image);
								dynamicDetail.setUuid(uuid);
								dynamicDetail.setJid(jid);
								dynamicDetail.setContent(content);
								dynamicDetail.setTime(time);
								dynamicDetail.setName(name);
								dynamicDetail.setReplyId(replyId);
								replyList.add(dynamicDetail);	 
								
							}
						
							// Sent only after the whole reply list is rebuilt, so the adapter
							// never sees it half filled.
							Message message = new Message();
							message.what = 141;
							mHandler.sendMessage(message);
	
						}

						// 点赞列表
						JSONArray praiseListArray = object123.getJSONArray("praiseList");
						ArrayList<ESCPPraise> praises = new ArrayList<ESCPPraise>();
						for (int i = 0; i < praiseListArray.length(); i++) {
							ESCPPraise praise = new ESCPPraise();
							JSONObject json = praiseListArray.getJSONObject(i);
							String uuid = json.getString("uuid");
							String jid = json.getString("jid");
							String name = json.getString("nickName");
							praise.setUuid(uuid);
							praise.setJid(jid);
							praise.setName(name);
							praises.add(praise);
							praiseList.add(praise);
							// Builds praiseName the same way as getPraiseList, newest name first.
							if (i == 0) {
								praiseName = praiseList.get(i).getName() + "觉得很赞";
							} else {
								praiseName = praiseList.get(i).getName() + "、" + praiseName;
							}
						}
						praiseCount = praiseList.size();
						for (int i = 0; i < praises.size(); i++) {
							getSharedPreferences("brotherhood", 0).getString("deviceID", "123");
							// Marks the praised icon and isPrise when an entry's jid matches the
							// current user; a user with no stored mobile never matches.
							if (praiseList.get(i).getJid().equals(usermobile)) {
								iv_praise_articladetail.setImageResource(R.drawable.btn_praised_pengyouquan);
								isPrise = true;
							}
						}

						Message message1 = new Message();
						message1.what = 144;
						mHandler.sendMessage(message1);
						
						 
						 
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(mContext, "评论获取失败", Toast.LENGTH_SHORT).show();
			}
		});
		requestQueue.add(request);
		requestQueue.start(); 
	
	}
	




	/**
	 * Refresh used after a successful comment: it rebuilds only replyList and leaves the post
	 * text, author, time and praise data as they were.
	 */
	public void getReplyOnly() {
		String encodedUrl = "http://203.0.113.10:80/videomeeting/ImCircleController/getCircleByPicture?picture=" + pictureString;

		RequestQueue requestQueue = AppContext.getInstance().getRequestQueue();
		StringRequest request = new StringRequest(0 /* GET */, encodedUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					if (response != null) {
						// Cleared before parsing, so a failed parse leaves the list empty rather
						// than stale.
						replyList.clear();
 
						JSONObject object = new JSONObject(response);
						JSONArray replyListArray = object.getJSONArray("replyList");
						replyLength = replyListArray.length(); // 评论长度
						if (replyLength > 0) {
							for (int i = 0; i < replyLength; i++) {
								ESCPCircleReply dynamicDetail = new ESCPCircleReply();
								JSONObject json = replyListArray.getJSONObject(i);
								String image = json.getString("headPhoto");
								String uuid = json.getString("uuid");
								String jid = json.getString("jid");
								String content = json.getString("content");
								String time = json.getString("time");
								String name = json.getString("name");
								replyId=json.getString("replyId");
								JSONArray commentReplyListArray = json.getJSONArray("commentReplyList");
								ArrayList<CommentReply> commentReplyList = new ArrayList<CommentReply>();
								if (commentReplyListArray != null) {
									for (int j = 0; j < commentReplyListArray.length(); j++) {
										CommentReply commentReply = new CommentReply();
										JSONObject jsonComment = commentReplyListArray.getJSONObject(j);
										commentReply.uuid = json.getString("uuid");
										commentReply.commentMobile = jsonComment.getString("commentMobile");
										commentReply.commentNickname = jsonComment.getString("commentNickname");
										commentReply.replyMobile = jsonComment.getString("replyMobile");
										commentReply.replyNickname = jsonComment.getString("replyNickname");
										commentReply.headPhoto = jsonComment.getString("headPhoto");
										commentReply.content = jsonComment.getString("content");
										commentReplyList.add(commentReply);
									}
								}
								dynamicDetail.setCommentReplies(commentReplyList);
								dynamicDetail.setHeadPhoto(image);
								dynamicDetail.setUuid(uuid);
								dynamicDetail.setJid(jid);
								dynamicDetail.setContent(content);
								dynamicDetail.setTime(time);
								dynamicDetail.setName(name);
								dynamicDetail.setReplyId(replyId);
								replyList.add(dynamicDetail);		 
							}
							Message message = new Message();
							message.what = 141;
							mHandler.sendMessage(message);
	
						}
						// Sent whether or not any replies came back.
						Message message1 = new Message();
						message1.what = 144;
						mHandler.sendMessage(message1);
						
						 
						 
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(mContext, "评论获取失败", Toast.LENGTH_SHORT).show();
			}
		});
		requestQueue.add(request);
		requestQueue.start(); 
	}
 
	

	// 初始化监听
	public void initListener() {
		// 点击回复编辑框
		et_replytoreply_articledetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-enables focus in touch mode so tapping the box can bring up the keyboard.
				et_replytoreply_articledetail.setFocusableInTouchMode(true);
				et_replytoreply_articledetail.setFocusable(true);
			}
		});
		
		// 发送评论内容
		btn_sendreplytoreply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This local shadows the static field of the same name, but it reads the
				// reply-to-reply input.
				EditText et_reply_articledetail = (EditText)findViewById(R.id.et_replytoreply_articledetail);
				String edittext = et_reply_articledetail.getText().toString();
				// Only an exactly empty string is refused; whitespace-only text is sent.
				if (edittext.equals("")) {
					Toast.makeText(getApplicationContext(), "不能输入空白内容", Toast.LENGTH_SHORT).show();
				} else {
					// Replies to the comment named by the static replyId, which holds the last
					// value any code assigned to it.
					sendReply(et_reply_articledetail, replyId);
				}
			}
		});
		
		tv_brotherhoodadapter_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteAlert();
				 
			}
		});
		
		// 返回键
		rl_return_articledetail.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent=new Intent(ArticleDetialActivity.this, MainActivity.class);
				// -1 is RESULT_OK; no extras are added.
				setResult(-1,intent);
				finish();
			}
		});
		
		// 确定键
		btn_confirm_articledetail.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent=new Intent(ArticleDetialActivity.this, MainActivity.class);
				intent.putExtra("position", position);
				// Result code 1 is RESULT_FIRST_USER and carries the position extra back to the
				// caller.
				setResult(1,intent);
				finish();
				
			}
		});
		
		// 点赞按钮
		iv_praise_articladetail.setClickable(false);
		iv_praise_articladetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// sendToCircle adds uuid and jid to the empty map; any server reply then triggers
				// a fresh praise fetch.
				sendToCircle("addPraise", new HashMap<String, String>(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						getPraiseList();
					}
				});
			}
		});
		
		btn_sendreply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText et_reply_articledetail = (EditText)findViewById(R.id.et_reply_articledetail);
				String edittext = et_reply_articledetail.getText().toString();
				if (edittext.equals("")) {
					Toast.makeText(getApplicationContext(), "不能输入空白内容", Toast.LENGTH_SHORT).show();
				} else {
					// An empty replyId posts a top-level comment on the post rather than a reply
					// to a comment.
					sendReply(et_reply_articledetail, "");
				}
			}
		});
		
		et_reply_articledetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_reply_articledetail.setFocusableInTouchMode(true);
				et_reply_articledetail.setFocusable(true);
			}
		});
		 
	}
 
	// 评论帖子(replyId 为空)或回复评论,成功后清空输入、换回评论框并刷新评论
	public void sendReply(final EditText input, String replyId) {
		// The static views are copied into finals now, so the callback works on the views current
		// at send time even if the statics change before it runs.
		final RelativeLayout fasongtoreply = rl_fasongtoreply;
		final RelativeLayout fasong = rl_fasong;
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", input.getText().toString());
		params.put("replyId", replyId);
		sendToCircle("addReply", params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Success is detected by the quoted word success appearing anywhere in the body.
				if (response.contains("\"success\"")) {
					input.setText("");
					// Hides the reply-to-reply bar and shows the plain comment bar again, then
					// reloads replies only.
					fasongtoreply.setVisibility(View.GONE);
					fasong.setVisibility(View.VISIBLE);
					getReplyOnly();
				}
			}
		});
	}

	// 以当前用户对本帖发到 ImCircleController 的 action(addReply 评论, addPraise 点赞或取消赞)
	public void sendToCircle(String action, final Map<String, String> params, Response.Listener<String> listener) {
		// Adds to the caller's map in place; uuidString must already be set by getReplyList or the
		// server receives a null uuid.
		params.put("uuid", uuidString);
		params.put("jid", usermobile);
		// Method 1 is POST, and the getParams override sends the map as a form body; the queue is
		// not restarted here.
		AppContext.getInstance().getRequestQueue().add(new StringRequest(1 /* POST */, "http://203.0.113.10:80/videomeeting/ImCircleController/" + action,
				listener, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		});
	}

	// 删除
	public void sendDeleteData(){
		RequestQueue requestQueue = AppContext.getInstance().getRequestQueue();	 
		
		

		// getBody is overridden, so the raw bytes below are sent instead of form-encoded params.
		StringRequest request = new StringRequest(1 /* POST */, "http://203.0.113.10:80/videomeeting/ImCircleController/deleteImCircleByUuid",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						 
						// Needs the body to match this exact string; any other reply leaves the
						// activity open without a message.
						if(response.equals("{\"state\":\"success\"}")){
							finish();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
						 
					}
				}) {
			@Override
			public byte[] getBody() {
				String uuids="";
				// With two or more replies the body is the first two replies' uuids joined by a
				// comma, as "u1,u2"; otherwise it is the post's own uuid.
				if(replyList.size()>1){
					 uuids=replyList.get(0).getUuid()+","+replyList.get(1).getUuid();
				}else{
					 uuids=uuidString;
				}
			    
					return uuids.getBytes();
				 
			}
		};
		requestQueue.add(request);
	}

	// 初始化页面
	public void initView() {
		// 初始化个人所有信息
		myNickname = AppContext.getInstance().loadSettings().getString("nickname", "null");
		myheadPhoto = AppContext.getInstance().loadSettings().getString("headPhoto", "");
 
		sc_article_new = (ScrollView)findViewById(R.id.sc_article_new);
		sc_article_new.smoothScrollTo(0, 20); 
		rl_fasongtoreply = (RelativeLayout)findViewById(R.id.rl_fasongtoreply);
		
		rl_fasong = (RelativeLayout)findViewById(R.id.rl_fasong);
		et_replytoreply_articledetail = (EditText) findViewById(R.id.et_replytoreply_articledetail);
		btn_sendreplytoreply = (Button) findViewById(R.id.btn_sendreplytoreply);
		tv_brotherhoodadapter_delete = (TextView) findViewById(R.id.tv_brotherhoodadapter_delete);
		iv_headphoto_detail = (ImageView) findViewById(R.id.iv_headphoto_detail);
		rl_return_articledetail = (RelativeLayout) findViewById(R.id.rl_return_articledetail);
		btn_confirm_articledetail = (Button) findViewById(R.id.btn_confirm_articledetail);
		tv_praisecount_baselist = (TextView)findViewById(R.id.tv_praisecount_baselist);
		// 朋友圈内容布局
		tv_content_articledetail = (TextView) findViewById(R.id.tv_content_articledetail);
		tv_ImageView_articledetail = (ImageView) findViewById(R.id.tv_ImageView_articledetail);
		tv_detail_praisename = (TextView) findViewById(R.id.tv_detail_praisename);
		tv_brotherhood_name = (TextView) findViewById(R.id.tv_brotherhood_name);
		tv_brotherhood_name.setText(nickname);
		tv_time_articledetail = (TextView) findViewById(R.id.tv_time_articledetail);
		iv_praise_articladetail = (ImageView) findViewById(R.id.iv_praise_articladetail);
		// praiseList is filled only by the network callbacks, so this loop sees whatever they have
		// added when initView runs.
		if (praiseList != null) {
			for (int i = 0; i < praiseList.size(); i++) {
				String deviceID = getSharedPreferences("brotherhood", 0).getString("deviceID", "123");
				if (praiseList.get(i).getJid().equals(usermobile)) {
					iv_praise_articladetail.setImageResource(R.drawable.btn_praised_pengyouquan);
					isPrise = false;
				} else {
					iv_praise_articladetail.setImageResource(R.drawable.btn_praise_pengyouquan);
					isPrise = true;
				}
			}
		}
 
		
		et_reply_articledetail = (EditText) findViewById(R.id.et_reply_articledetail);
		btn_sendreply = (Button) findViewById(R.id.btn_sendreply);
		lv_replyList_articledetail = (ListView) findViewById(R.id.lv_replyList_articledetail);
		// Keeps the reply list from taking focus inside the ScrollView.
		lv_replyList_articledetail.setFocusable(false);
		tv_count_articledetail = (TextView)findViewById(R.id.tv_count_articledetail);
		
		if(replyList!=null){
			// Passes the same replyList object the fetches refill, so the adapter does not need to
			// be rebuilt later.
			adapter = new CircleReplyAdapter(this.mContext, replyList);
		    lv_replyList_articledetail.setAdapter(adapter);  
 
		}
		
	}
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_articledetail); 
		mContext = this;
		// With no mobile stored this is null, and no praise jid will match it.
		usermobile = getSharedPreferences("setting", 0).getString("mobile", null);
		// 接收传进来的信息
		bundle = getIntent().getExtras();
		pictureString=bundle.getString("pictures");
		position=bundle.getString("position");// 点击位置
		
		// Without a picture name there is nothing to fetch; finish() only schedules closing, so
		// the toast still shows and the else branch is skipped.
		if (pictureString == null) {
			finish();
			Toast.makeText(this, "内容不存在咯  >.<``", Toast.LENGTH_SHORT).show();

		} else {

			

			// Volley delivers responses on the main thread, so this callback cannot run before
			// initView below has assigned the views it writes to.
			getReplyList();
			// 初始化页面
			initView();
			initListener();
			// 动态图片加载
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.showImageOnLoading(R.drawable.msgcell_contact_icon);
			builder.showImageForEmptyUri(R.drawable.msgcell_contact_icon);
			builder.showImageOnFail(R.drawable.msgcell_contact_icon);
			builder.cacheInMemory(true);
			builder.cacheOnDisk(true);
			options = builder.build();
			image_url = "dynamic_folder/";
             
			
			if (!pictureString.equals("")) {
				tv_ImageView_articledetail.setVisibility(View.VISIBLE);
				String uris = "http://203.0.113.10:80/videomeeting/" + image_url + pictureString; 
				// pictureString itself is passed as the image URI.
				imageLoader.displayImage(pictureString, tv_ImageView_articledetail, options);
			}
 
			// 个人头像加载
			DisplayImageOptions.Builder builder2 = new DisplayImageOptions.Builder();
			builder2.showImageOnLoading(R.drawable.msgcell_contact_icon);
			builder2.showImageForEmptyUri(R.drawable.msgcell_contact_icon);
			builder2.showImageOnFail(R.drawable.msgcell_contact_icon);
			builder2.cacheInMemory(true);
			builder2.cacheOnDisk(true);
			options2 = builder2.build();
			tv_ImageView_articledetail.setVisibility(View.VISIBLE);
 
			 // headphoto is assigned in getReplyList's callback.
			 imageLoader2.displayImage(headphoto, iv_headphoto_detail, options2);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checking the context ensures that a newer instance which has already reassigned the
		// static views does not lose them when an older one is destroyed.
		if (rl_fasong != null && rl_fasong.getContext() == this) {
			et_reply_articledetail = null;
			et_replytoreply_articledetail = null;
			btn_sendreply = null;
			rl_fasong = null;
			btn_sendreplytoreply = null;
			rl_fasongtoreply = null;
		}
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always returns RESULT_OK with no intent, unlike the confirm button's result 1
			// with a position extra.
			setResult(RESULT_OK);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
