/*
 * Shows an incoming room invitation: onCreate reads the inviter's nickname, photo URL, room name
 * and creation time from the launching intent, fills the views, shows how long ago the invite was
 * made, attaches the accept, reject and background click listeners and loads an incoming-call
 * sound. The activity is also the signaling event sink for a WebSocketRTCClient that other code
 * installs through setRtcClient. When the channel opens without a match it requests the room type,
 * and onRoomType hands the result to ChatLauncher. Static accessors let the separate listener
 * classes read and set this activity's private state. The screen lock flag is set on create and
 * cleared on destroy.
 */
package com.evnelor.xmpp.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.CircularImageView;
import com.evnelor.multivideo.WebSocketRTCClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.RequestQueue;
import unnamed.ActivityHolder;
import unnamed.SoundLoadListener;
import unnamed.RejectAndExitListener;
import unnamed.JoinRoomListener;
import unnamed.RejectInviteListener;
import unnamed.FinishOnResponseListener;
import unnamed.FinishOnErrorListener;
import unnamed.InviteRequest2;
import unnamed.ChatLauncher;

public class NotificationDetailsActivity extends Activity
		implements WebSocketRTCClient.SignalingEvents  {

    private RelativeLayout contentLayout;
    private int connectionState = 0;
    private Button acceptButton,rejectButton;
    private ImageLoader imageLoader;
    private CircularImageView avatarImage;
    private String photoUrl,roomName,nickname,createTime;
    private TextView nicknameView,roomNameView,timeView;
    private SoundPool soundPool;
    private int soundId;
    /**
     * Null until setRtcClient is called, and reset to null after a channel error or on destroy.
     */
    private WebSocketRTCClient rtcClient;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_details);
        
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo mobileNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only shows a short notice when Wi-Fi is not connected; the mobile network state is read
        // but not checked.
        if (!wifiNetInfo.isConnected()) {
        	Toast.makeText(this, "建议您在WIFI环境下使用", Toast.LENGTH_SHORT).show();
	  	}      

        RequestQueue requestQueue=AppContext.getInstance().getRequestQueue();
        imageLoader=new ImageLoader(requestQueue,new ActivityHolder(NotificationDetailsActivity.this));

        roomName=getIntent().getStringExtra("roomName");
        nickname=getIntent().getStringExtra("nickname");
        photoUrl=getIntent().getStringExtra("photo");
        createTime=getIntent().getStringExtra("createTime");
        contentLayout=(RelativeLayout)findViewById(R.id.content_layout);
        avatarImage=(CircularImageView)findViewById(R.id.user_avatar);
        nicknameView=(TextView)findViewById(R.id.nickname);
        roomNameView=(TextView)findViewById(R.id.room_name);
        timeView=(TextView)findViewById(R.id.creat_time);
        acceptButton=(Button)findViewById(R.id.accept_button);
        rejectButton=(Button)findViewById(R.id.reject_button);
        
        // Besides a missing extra, the literal text "null" is also treated as no photo, so the
        // default icon is used directly.
        if(photoUrl==null || "null".equals(photoUrl)){
        	avatarImage.setImageResource(R.drawable.default_user_icons);
        }
        else{
			// The default drawable serves as both the placeholder while loading and the image
			// shown on error.
			ImageListener opts=ImageLoader.getImageListener(avatarImage,R.drawable.default_user_icons,R.drawable.default_user_icons);
			imageLoader.get(photoUrl,opts);
        }
        
        nicknameView.setText(nickname);
        roomNameView.setText(roomName);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
		String currentTime = formatter.format(new Date()); 
		// createTime must be non-null here, or substring throws before the try block is reached.
		String date = createTime.substring(0, 10);
		try {
			// Each unit is the same millisecond difference divided separately, so they are whole
			// truncated counts, not remainders; a string not in yyyy-MM-dd HH:mm:ss format jumps
			// to the catch and leaves timeView unset.
			long ss=(formatter.parse(currentTime).getTime()- formatter.parse(createTime).getTime())/(1000);
			long mm =(formatter.parse(currentTime).getTime()- formatter.parse(createTime).getTime())/(60*1000);
			long hh=(formatter.parse(currentTime).getTime() - formatter.parse(createTime).getTime())/(60*60*1000);
			long dd=(formatter.parse(currentTime).getTime() - formatter.parse(createTime).getTime())/(24*60*60*1000);
			int m=(int)mm;
			int h=(int)hh;
			int d=(int)dd;
			int s=(int)ss;
			// Branches go from smallest unit up. For example, 90 minutes gives s=5400, m=90, h=1,
			// d=0, so the hours branch shows 1. A creation time in the future gives a negative s
			// and takes the first branch.
			if(s<60){
				timeView.setText("刚刚");			
			}else if(m<60){
				timeView.setText(m+"分钟前");
			}else if(m==60){
				timeView.setText("1小时前");
			}else if(h<24){
				timeView.setText(h+"小时前");
			}else if(d>=1){
				timeView.setText(d+"天前");
			}		
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
		contentLayout.setOnClickListener(new RejectAndExitListener(this));
        acceptButton.setOnClickListener(new JoinRoomListener(this));
        rejectButton.setOnClickListener(new RejectInviteListener(this));
        
        // Allows up to five sounds at once on the system stream. Loading is asynchronous, so the
        // id is stored later through setSoundId, and soundId stays 0 until then.
        soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
        soundPool.load(this, R.raw.call_incoming, 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        
        AppContext.setScreenLockFlag(true); 	//设定屏幕锁定标记     
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    // rtcClient is cleared after disconnecting, so a channel error that already disconnected
	    // it is not disconnected twice.
	    if (rtcClient != null) {
	      rtcClient.disconnect();
	      rtcClient = null;
	    }
	    if (soundPool != null) {
	      soundPool.release();
	    }
        AppContext.setScreenLockFlag(false); 	//取消屏幕锁定   
        
	}
	
/**
 * These static accessors take the activity explicitly, so code outside the class can reach its
 * private fields.
 */
public static SoundPool getSoundPool(NotificationDetailsActivity main) {
	return main.soundPool;
}
public static void setSoundId(NotificationDetailsActivity main,int soundId) {
		main.soundId=soundId;
}

public static  void setRtcClient(NotificationDetailsActivity main,WebSocketRTCClient rtcClient2) {
		main.rtcClient=rtcClient2;
}

public static void sendRejectInvite(NotificationDetailsActivity main,String url,String roomName,String mobileNo){
	main.postRejectInvite(url,roomName,mobileNo);	
}
	
public static int getSoundId(NotificationDetailsActivity main) {
		return main.soundId;
}

public static String getRoomName(NotificationDetailsActivity main) {
	return main.roomName;
}


public static WebSocketRTCClient getRtcClient(NotificationDetailsActivity main) {
	return main.rtcClient;
}

public static String getNickname(NotificationDetailsActivity main) {
	return main.nickname;
}

public static String getPhotoUrl(NotificationDetailsActivity main) {
	return main.photoUrl;
}
    @Override
    public void onRoomType(String type) {
    	// runOnUiThread makes the ChatLauncher run on the main thread, whatever thread delivered
    	// the signaling event.
    	runOnUiThread(new ChatLauncher(this,type));
    }

    // 1 = POST
    private void postRejectInvite(String url,String roomname,String mobileNo) {
    	// Method 1 is POST. Both the success and error listeners get this activity, so either
    	// outcome is handled with access to it.
    	AppContext.getInstance().getRequestQueue().add(new InviteRequest2(this,1,url,
    			 new FinishOnResponseListener(this),new FinishOnErrorListener(this),roomname,mobileNo));	
    }

	@Override
	public void onConference(String cmd, JSONArray reqData) {
		
	}

	@Override
	public void onRemoteOffer(SessionDescription sdp, String userName, String peerCid, String hubId,
			String iceInfo) {
		
	}

	@Override
	public void onRemoteAnswer(SessionDescription sdp, String userName, String peerCid, String hubId) {
		
	}

	@Override
	public void onRemoteIceCandidate(IceCandidate candidate, String userName, String peerCid,
			String hubId) {
		
	}

	@Override
	public void onChannelClose() {
		
	}

	@Override
	public void onChannelOpen(boolean found, boolean anyMatch) {
      // Ask the server for the room type.
      if (!found) {
    	 // The room type is requested only when found is false; anyMatch is ignored.
    	 rtcClient.sendRoomType(roomName);
      }
		
	}

	@Override
	public void onUserBye(String cmd, String userName, String peerCid, String hubId) {
		
	}

	@Override
	public void onUserStatus(String cmd, String userName, String peerCid, String hubId) {
		
	}

	@Override
	public void onUserLeftOrJoined(String cmd, String hubId) {
		
	}

	@Override
	public void onUsersRefresh() {
		
	}

	@Override
	public void onChannelError(String description) {
	      Toast.makeText(getApplicationContext(),
	              "服务器连接异常("+description+")，请重新点击\"加入有缘之旅\"按钮尝试进入群聊。",
	              Toast.LENGTH_SHORT)
	              .show();
	      // Assumes rtcClient was set, because this callback only comes from that client.
	      rtcClient.disconnect();
	      rtcClient = null;		
	}

	@Override
	public void onChannelStatus(String status) {
		
	}

	@Override
	public void onBackPressed() {
        // The sound is stopped, unloaded and released before the reject request is sent, so
        // soundPool cannot be used again afterwards.
        soundPool.stop(soundId);
        soundPool.unload(soundId);
        soundPool.release();
        // When no mobile number is stored, a fixed default is sent in its place.
        SharedPreferences settings =AppContext.loadSettings();
		String mobileNo=settings.getString("mobile", "00000000000");     	
         // super.onBackPressed is not called, so pressing back only sends the reject request and
         // does not finish the activity directly.
         postRejectInvite("http://203.0.113.1/videomeeting/MongofriendsController/rejectInvite",roomName,mobileNo);
	}

}
