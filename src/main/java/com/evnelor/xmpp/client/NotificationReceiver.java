package com.evnelor.xmpp.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.activity.CommentAndReplyActivity;
import com.evnelor.mpvideo.activity.PersonalInfoVideo;
import com.evnelor.mpvideo.bean.HubInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.google.gson.Gson;

import unnamed.InviteRequest;
import unnamed.InviteSuccessListener;
import unnamed.InviteErrorListener;
import unnamed.LogTags;
import com.android.volley.RequestQueue;
import unnamed.ToastTask;
import unnamed.ToastBusyTask;

public final class NotificationReceiver extends BroadcastReceiver {

	private static final String logTag = LogTags.tagFor(NotificationReceiver.class);

	private Boolean active = false;
	private SharedPreferences preferences;
    Gson gson = new Gson();
    private Handler handler;

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The wake lock is switched on for every broadcast received, before the action is checked.
		AppContext.getInstance().toggleScreenWakeLock(true);

		if ("org.androidpn.client.SHOW_NOTIFICATION".equals(action)) {
			String notificationMessage = intent
					.getStringExtra("NOTIFICATION_MESSAGE");
			// The message is JSON; its type field picks which of the branches below run.
			HubInfo hubInfo=gson.fromJson(notificationMessage, HubInfo.class);
			if("attention".equals(hubInfo.type)){
				NotificationManager notificationmanager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(
						R.drawable.icon_talk,
						 hubInfo.msg, System.currentTimeMillis());
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				Intent notificationIntent = new Intent(context,
						PersonalInfoVideo.class);
				notificationIntent.putExtra("mobile", hubInfo.mobile);
 			    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				// Every notification here uses the same request code and notification id. A newer
				// one replaces the shown one, and FLAG_UPDATE_CURRENT swaps in the newest extras.
				PendingIntent intentBack = PendingIntent.getActivity(context,
						R.string.notification_message, notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(context, "系统消息",
						 hubInfo.msg,
						intentBack);
				
				notificationmanager.notify(R.string.notification_message, notification);
			
			}
			if(hubInfo.type.equals("praise")||hubInfo.type.equals("reply")){
						NotificationManager notificationmanager = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						Notification notification = new Notification(
								R.drawable.icon_talk,
								 hubInfo.msg, System.currentTimeMillis());
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						Intent notificationIntent = new Intent(context,
								CommentAndReplyActivity.class);
						notificationIntent.putExtra("discussId", hubInfo.disscusID);
		 			    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						PendingIntent intentBack = PendingIntent.getActivity(context,
								R.string.notification_message, notificationIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						notification.setLatestEventInfo(context, "系统消息",
								 hubInfo.msg,
								intentBack);
						
						notificationmanager.notify(R.string.notification_message, notification);
					
			}
			
			if("inviteGroupChat".equals(hubInfo.type))//有人邀请群聊
			{
				String name		 = hubInfo.mobile;
				String nickname	 = hubInfo.sendNickname;
				String photo	 = hubInfo.sendHeadphoto;
				String createTime=hubInfo.createdt;
				Boolean ScreenOnFlag=AppContext.getInstance().getKeepScreenOnFlag();	//获取屏幕常亮标记
				Boolean ScreenLockFlag=AppContext.getInstance().getScreenLockFlag();	//获取屏幕锁定标记	
				// Either flag counts as busy: the invite is declined automatically with a POST,
				// and no screen is opened.
				if(ScreenOnFlag||ScreenLockFlag){//判断用户是否处于群聊状态
					//发送用户的状态为忙 (1 = POST)
					preferences=AppContext.loadSettings();
					// With no saved mobile, null is sent as the own number.
					String mobileNo=preferences.getString("mobile", null);
				    RequestQueue queue=AppContext.getInstance().getRequestQueue();
				    queue.add(new InviteRequest(this,1,"http://203.0.113.1/videomeeting/MongofriendsController/rejectInbusy",
				    							new InviteSuccessListener(this),new InviteErrorListener(this),
				    							name,mobileNo));			
				}else{
					Intent intent1=new Intent();
					// The inviter's mobile number serves as the room name for the details screen.
					intent1.putExtra("roomName", name);
					intent1.putExtra("nickname", nickname);
					intent1.putExtra("photo", photo);
					intent1.putExtra("createTime", createTime);
					intent1.setClass(context, NotificationDetailsActivity.class);
					// NEW_TASK is needed because the receiver's context is not an Activity.
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent1);
				}									
			}
			
			if("rejectInvite".equals(hubInfo.type))//在主线程提示拒绝消息
			{
				String hubName		= hubInfo.mobile;
				String otherMobile	= hubInfo.beMoile;
				String info			= hubInfo.msg;
				// The toast is posted to the main looper so it is shown on the UI thread.
				handler= new Handler(Looper.getMainLooper());
				handler.post(new ToastTask(this,context,info));
			}		
			
			if("rejectInbusy".equals(hubInfo.type))//对方忙碌时在主线程提示
			{
				handler= new Handler(Looper.getMainLooper());
				handler.post(new ToastBusyTask(this,context));
			}									
		}

	}
	
}
