/*
 * Shows one group chat with its editable name, its member grid and its call history, and starts
 * video or voice group calls for its members. Members are loaded from ChatGroupDao into two
 * index-aligned lists: userGsonBeans for storage and groupChatContacts for display. The add,
 * select and remove listeners edit both lists through this activity's package-private fields and
 * write the stored list back with updateFriends. Starting a call reads the bound mobile and token
 * from the "setting" preferences and asks the server whether that login is active. Only an exact
 * "yes" reply opens the call screen with the member list, and any other reply wipes those
 * preferences.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.ChatGroupDetail;
import com.evnelor.mpvideo.bean.GroupChatContact;
import com.evnelor.mpvideo.bean.UserGsonBean;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.db.ChatGroupDao;
import com.evnelor.mpvideo.db.ChatGroupDetailDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.ChatGroupDetailAdapter;
import unnamed.GroupChatAdapter;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class GroupChatContactActivity extends Activity {
  /**
   * Handles the result of the invite screen opened by AddContactsClickListener. Each returned
   * contact becomes a UserGsonBean with flag, creation time and uuid set to empty strings, and is
   * appended to userGsonBeans. The whole list is then saved through updateFriends. The same
   * contacts are appended to groupChatContacts in the same order so both lists stay index-aligned.
   * A cancelled result, a null intent or an empty list changes nothing, and returned contacts are
   * appended as they are, without comparing against existing members.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == INVITE_REQUEST) {
      if (resultCode == RESULT_OK) {
        if (data != null) {
          List<GroupChatContact> invateScontacs = (List<GroupChatContact>) data
              .getSerializableExtra("CallContacts");
          if (invateScontacs != null) {
            if (invateScontacs.size() > 0) {
              // 处理添加进来的好友
              for (int i = 0; i < invateScontacs.size(); i++) {
                UserGsonBean userGsonBean = new UserGsonBean();
                userGsonBean.setMobileB(invateScontacs.get(i).getContactId());
                userGsonBean.setMobileBname(invateScontacs.get(i).getContactName());
                userGsonBean.setMobileBphoto(invateScontacs.get(i).getContactPhoto());
                userGsonBean.setFlag("");
                userGsonBean.setCreatedt("");
                userGsonBean.setUuid("");
                userGsonBeans.add(userGsonBean);
              }
              chatGroupDao.updateFriends(groupChatId, userGsonBeans);
              groupChatContacts.addAll(invateScontacs);
              groupChatContactAdapter.notifyDataSetChanged();
            }
          }
        }
      }
    }
  }

  /**
   * Must match the request code passed by AddContactsClickListener.
   */
  private static final int INVITE_REQUEST = 1;
  
  // 聊天室相关属性
  // 群聊id的Intent键
  private static String GROUPCHAT_ID = "groupchat_id";
  // 聊天室的名字
  private static String GROUPCHAT_NAME = "groupchat_name";
  // 真正的群聊id
  int groupChatId;
  // 群聊名字
  String groupChatName;

  // 群聊名字修改按钮
  private ImageButton bt_changeName;
  // 群聊组件名字编辑
  EditText et_name;
  // 群聊组件 群聊好友列表
  private GridView gv_contacts;
  // 群聊组件 账号绑定查询结果
  String mobile;
  String token;


  // 启动视频群聊按钮
  private Button bt_video;

  // 启动语音群聊按钮
  private Button bt_audio;

  // 群聊组件 群聊添加好友按钮
  private ImageButton addContact;
  // 群聊组件 群聊删除好友按钮
  private ImageButton removeContact;
  // 群聊组件 顶部群聊组件返回按钮
  private LinearLayout ll_groupcharinfo;

  // 群聊组件 聊天记录显示
  private ListView lv_call_record;

  // 群聊组件
  GroupChatAdapter groupChatContactAdapter;
  private ChatGroupDetailAdapter groupChatDetailAdapter;
  ChatGroupDao chatGroupDao;
  private ChatGroupDetailDao chatGroupDetailDao;

  // 好友列表
  ArrayList<UserGsonBean> userGsonBeans;
  /**
   * This is the same list object handed to GroupChatAdapter, so edits from the listeners show
   * after notifyDataSetChanged. Its runtime type is ArrayList, which makes the Serializable casts
   * succeed.
   */
  List<GroupChatContact> groupChatContacts = new ArrayList<GroupChatContact>();
  // 群聊呼叫记录
  private ArrayList<ChatGroupDetail> chatGroupDetails = new ArrayList<ChatGroupDetail>();

  // 服务器连接状态显示
  ProgressDialog progressDialog;
  /**
   * Both call buttons' server replies post message 200 here to show the no-members toast.
   */
  NotifyHandler mHandler = new NotifyHandler(this);

  /**
   * Removes every entry in "setting", including mobile and token, so the next call attempt stops
   * at the unbound-number check. commit writes synchronously.
   */
  public void clearSharedPreference() {
    SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
    Editor editor = sharedPreferences.edit();
    editor.clear();
    editor.commit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 获取群聊id和名字
    groupChatId = getIntent().getIntExtra(GROUPCHAT_ID, groupChatId);
    groupChatName = getIntent().getStringExtra(GROUPCHAT_NAME);

    // 设置群聊组件布局
    setContentView(R.layout.activity_groupchatinfo);

    // 群聊名称设置
    et_name = (EditText) findViewById(R.id.et_groupchatinfo);
    et_name.setText(groupChatName);
    bt_changeName = (ImageButton) findViewById(R.id.ibt_groupchatiedit);
    bt_changeName.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
        // An empty field leaves both the in-memory name and the stored nickname unchanged, but the
        // keyboard is still hidden below.
        String tmp = et_name.getText().toString();
        if (!tmp.isEmpty()) {
          groupChatName = tmp;
          chatGroupDao.updateRoomNickname(groupChatId, groupChatName);
          Toast.makeText(GroupChatContactActivity.this, "群聊名称修改成功", Toast.LENGTH_SHORT).show();
        }
        // 关闭软键盘
        try {
          InputMethodManager imm =
              (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

          // 隐藏软键盘
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);

          // 取消编辑框焦点
          et_name.clearFocus();
        } catch (Exception e) {
          // do nothing
        }
      }
    });

    // 群聊好友列表
    gv_contacts = (GridView) findViewById(R.id.glv_groupchatinfo);
    // 添加好友按钮
    addContact = (ImageButton) findViewById(R.id.ibt_groupcharinfoaddfriend);
    // 删除好友按钮
    removeContact = (ImageButton) findViewById(R.id.ibt_groupchatinforemfriend);
    // 视频群聊按钮
    bt_video = (Button) findViewById(R.id.ibt_groupchatinfovideo);
    // Preferences are re-read on every click, so a binding changed elsewhere takes effect at once.
    // The checks run in order: a bound mobile, at least one member, and no more than
    // MAX_VIDEO_CHAT_MEMBERS members. The first check that fails shows its toast, and no request
    // is sent. If the limit were 4, four members pass and five are refused.
    bt_video.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // 判断绑定状况，未绑定指定手机号不允许发出视频群聊
        SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        mobile = sharedPreferences.getString("mobile", null);
        token = sharedPreferences.getString("token", null);
        if (null == mobile ||  mobile.isEmpty()) {
          Toast.makeText(GroupChatContactActivity.this, "未绑定手机号，无法进行群聊，请先绑定手机号。", Toast.LENGTH_SHORT)
              .show();
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
        } else if (groupChatContacts != null && groupChatContacts.size() <= 0) {
          Toast.makeText(GroupChatContactActivity.this, "没有添加群聊好友，无法发起群聊。", Toast.LENGTH_SHORT)
              .show();

        } else if (groupChatContacts != null
            && groupChatContacts.size() > AppConstants.MAX_VIDEO_CHAT_MEMBERS) {
          Toast
              .makeText(GroupChatContactActivity.this,
                  "视频群聊最多同时邀请" + AppConstants.MAX_VIDEO_CHAT_MEMBERS + "个人。",
                  Toast.LENGTH_SHORT)
              .show();
        } else {
          // 判断是否在线
          progressDialog =
              ProgressDialog.show(GroupChatContactActivity.this, null, "列表加载中");
          String params = "?mobile=" + mobile + "&token=" + token;
          // 查询登录状态
          String url = "http://203.0.113.1/videomeeting/userManager/ifLogining" + params;

          // Method 0 is Volley's GET. The request goes to the app-wide queue held by AppContext.
          AppContext.getInstance().getRequestQueue().add(new StringRequest(0,
              url, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
              // The body must equal this exact text. Any other reply, even the same JSON with
              // added spaces or fields, is treated as a binding conflict and clears the stored
              // preferences.
              if (str.equals("{\"state\":\"yes\"}")) {
                progressDialog.dismiss();
                // 跳转至视频通话页面
                // 检查是否建立了好友关系
                if (groupChatContacts != null && groupChatContacts.size() > 0) {
                  // 前面已经完成了好友列表的更新
                } else if (groupChatContacts != null && groupChatContacts.size() <= 0) {
                  progressDialog.dismiss();
                  Message msg = new Message();
                  msg.what = 200;
                  mHandler.sendMessage(msg);
                  return;
                }
                // 执行视频群聊呼叫
                Intent intent = new Intent(GroupChatContactActivity.this, CreateChatActivity.class);
                // The bound mobile serves as the room name and the group name as the room
                // nickname. The bitrate and hardware-codec extras are sent only on this video
                // path.
                Uri url = Uri.parse("ws://203.0.113.2:8080/ws");
                intent.setData(url);
                intent.putExtra("EXTRA_ROOMNAME",
                    mobile);
                intent.putExtra("EXTRA_ROOMNICKNAME",
                    groupChatName);
                intent.putExtra("EXTRA_ISINITIATOR", true);
                intent.putExtra("EXTRA_BITRATE",
                    140);
                intent.putExtra("EXTRA_HWCODEC", true);
                intent.putExtra("EXTRA_GROUPCHATID", groupChatId);
                // 这里必须手动将集合类进行序列化，使得在跳转过程中，所有的数据都会被持久化到该页面中
                intent.putExtra("EXTRA_CALLCONTACTS", (Serializable) groupChatContacts);
                startActivity(intent);
              } else {
                Toast.makeText(GroupChatContactActivity.this, "绑定冲突，请重新绑定", Toast.LENGTH_SHORT)
                    .show();
                progressDialog.dismiss();
                // 完成sharepreference里面信息的清除
                clearSharedPreference();
              }

            }
          }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              // Network or server errors only show a toast and close the dialog, so the stored
              // binding is kept, unlike after a non-yes reply.
              Toast.makeText(GroupChatContactActivity.this, "无法链接到服务器，请稍候再试",
                  Toast.LENGTH_SHORT).show();
              progressDialog.dismiss();
            }
          }));
        }
      }
    });

    // 语音群聊按钮
    bt_audio = (Button) findViewById(R.id.ibt_groupchatinfoaudio);
    // This follows the same flow as the video button but caps members at MAX_VOICE_CHAT_MEMBERS,
    // the limit AddContactsClickListener also enforces. It opens VoiceChatActivity without bitrate
    // or codec extras.
    bt_audio.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        mobile = sharedPreferences.getString("mobile", null);
        token = sharedPreferences.getString("token", null);
        if (null == mobile ||  mobile.isEmpty()) {
          Toast.makeText(GroupChatContactActivity.this, "未绑定手机号，无法进行群聊，请先绑定手机号。", Toast.LENGTH_SHORT)
              .show();
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
        } else if (groupChatContacts != null && groupChatContacts.size() <= 0) {
          Toast.makeText(GroupChatContactActivity.this, "没有添加群聊好友，无法发起群聊。", Toast.LENGTH_SHORT)
              .show();
        } else if (groupChatContacts != null
            && groupChatContacts.size() > AppConstants.MAX_VOICE_CHAT_MEMBERS) {
          Toast.makeText(GroupChatContactActivity.this,
              "语音群聊最多同时邀请" + AppConstants.MAX_VOICE_CHAT_MEMBERS + "个人。", Toast.LENGTH_SHORT)
              .show();
        } else {
          // 判断是否在线
          progressDialog =
              ProgressDialog.show(GroupChatContactActivity.this, null, "列表加载中");
          String params = "?mobile=" + mobile + "&token=" + token;
          // 查询登录状态
          String url = "http://203.0.113.1/videomeeting/userManager/ifLogining" + params;

          AppContext.getInstance().getRequestQueue().add(new StringRequest(0,
              url, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
              if (str.equals("{\"state\":\"yes\"}")) {
                progressDialog.dismiss();
                // 检查是否建立了好友关系
                if (groupChatContacts != null && groupChatContacts.size() > 0) {
                  // 前面已经完成了好友列表的更新
                } else if (groupChatContacts != null && groupChatContacts.size() <= 0) {
                  progressDialog.dismiss();
                  Message msg = new Message();
                  msg.what = 200;
                  mHandler.sendMessage(msg);
                  return;
                }
                // 执行语音群聊呼叫
                Intent intent = new Intent(GroupChatContactActivity.this, VoiceChatActivity.class);
                Uri url = Uri.parse("ws://203.0.113.2:8080/ws");
                intent.setData(url);
                intent.putExtra("EXTRA_ROOMNAME",
                    mobile);
                intent.putExtra("EXTRA_ROOMNICKNAME",
                    groupChatName);
                // 是否作为主叫方发起呼叫
                intent.putExtra("EXTRA_ISINITIATOR", true);
                intent.putExtra("EXTRA_GROUPCHATID", groupChatId);
                intent.putExtra("EXTRA_CALLCONTACTS", (Serializable) groupChatContacts);
                startActivity(intent);
              } else {
                Toast.makeText(GroupChatContactActivity.this, "绑定冲突，请重新绑定", Toast.LENGTH_SHORT)
                    .show();
                progressDialog.dismiss();
                // 完成sharepreference里面信息的清除
                clearSharedPreference();
              }
            }
          }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              Toast.makeText(GroupChatContactActivity.this, "无法链接到服务器，请稍候再试",
                  Toast.LENGTH_SHORT).show();
              progressDialog.dismiss();
            }
          }));
        }
      }
    });

    // Tapping the top bar closes this screen.
    ll_groupcharinfo = (LinearLayout) findViewById(R.id.ll_groupcharinfo);
    ll_groupcharinfo.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
        finish();
      }
    });

    // 群聊记录的ListView列表显示
    lv_call_record = (ListView) findViewById(R.id.lv_historyrecord);

    // 初始化群聊好友列表
    if (chatGroupDao == null) {
      // Opened on "multivideo.db" and closed in onDestroy. The name-edit button and the listener
      // classes use it only after onCreate has finished, so it is in place by then.
      chatGroupDao = new ChatGroupDao(this, "multivideo.db");
    }
    // 获取所有加入的好友列表并添加到群聊列表
    userGsonBeans = chatGroupDao.getFriendsById(groupChatId);
    // Each stored friend becomes an unselected GroupChatContact with a waiting status, in the same
    // order as userGsonBeans. RemoveContactsClickListener relies on that order.
    for (int i = 0; i < userGsonBeans.size(); i++) {
      UserGsonBean temp = userGsonBeans.get(i);
      groupChatContacts.add(new GroupChatContact(temp.getMobileB(),
          temp.getMobileBname(), temp.getMobileBphoto(),
          false, "正在等待对方接受邀请..."));
    }
    groupChatContactAdapter = new GroupChatAdapter(this, groupChatContacts);
    gv_contacts.setAdapter(groupChatContactAdapter);
    groupChatContactAdapter.notifyDataSetChanged();
    gv_contacts.setOnItemClickListener(new ContactsClickListener(this));
    addContact.setOnClickListener(new AddContactsClickListener(this));
    // Each listener receives this activity and works directly on its lists, adapter and DAO.
    removeContact.setOnClickListener(new RemoveContactsClickListener(this));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Closes the member DAO opened in onCreate.
    chatGroupDao.close();
  }

  @Override
  public void onResume() {
      super.onResume();
      // Opened lazily on "multivideo1.db", a database separate from the member DAO's.
      if (chatGroupDetailDao == null) {
          chatGroupDetailDao = new ChatGroupDetailDao(this, "multivideo1.db");
      }
      // History is re-queried on every resume. The first time, an adapter is created and attached;
      // later times, the new list goes to the existing adapter through setDetails.
      chatGroupDetails = chatGroupDetailDao.queryByRecordId(groupChatId);
      if(groupChatDetailAdapter == null){
          groupChatDetailAdapter = new ChatGroupDetailAdapter(this, chatGroupDetails);
          lv_call_record.setAdapter(groupChatDetailAdapter);
          groupChatDetailAdapter.notifyDataSetChanged();
      }else{
          groupChatDetailAdapter.setDetails(chatGroupDetails);
      }
  }
}
