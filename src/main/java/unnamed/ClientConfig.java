/*
 * Writes fixed connection settings and the calling activity's package and class name into the
 * private "client_preferences" store when constructed. It also starts, stops and sets the icon for
 * the notification service. Starting goes through ServiceStartRunnable on a new thread, which
 * reads the context field. Starting and stopping both use NotificationService.getIntent().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evnelor.xmpp.client.NotificationService;

public final class ClientConfig {
	
	private static final String TAG = LogTags.tagFor(ClientConfig.class);
	
	Context context;
	private SharedPreferences preferences;
	private String packageName;
	private String className;
	private String apiKey;
	private String xmppHost;
	private String xmppPort;
	private String version = "0.5.0";
	
	public ClientConfig(Context context) {
		this.context = context;
		
		// Only an Activity supplies the callback names; for any other context both stay null and
		// are stored as null.
		if (this.context instanceof Activity) {
			Activity localActivity = (Activity) this.context;
			this.packageName = localActivity.getPackageName();
			this.className = localActivity.getClass().getName();
		}
		
		apiKey = "1234567890";
		
		xmppHost = "203.0.113.10";
		xmppPort = Integer.toString(5222);
				
		preferences = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putString("API_KEY", this.apiKey);
		editor.putString("VERSION", this.version);
		editor.putString("XMPP_HOST", this.xmppHost);
		editor.putInt("XMPP_PORT", Integer.parseInt(this.xmppPort));
		editor.putString("CALLBACK_ACTIVITY_PACKAGE_NAME", this.packageName);
		editor.putString("CALLBACK_ACTIVITY_CLASS_NAME", this.className);
		
		// commit writes synchronously, so the values are in place before the constructor returns.
		editor.commit();
	}
	
	public final void startServiceAsync() {
		Thread localThread = new Thread(new ServiceStartRunnable(this));
		localThread.start();
	}
	
	public final void setNotificationIcon(int paramInt) {
		SharedPreferences.Editor localEditor = preferences.edit();
		localEditor.putInt("NOTIFICATION_ICON", paramInt);
		localEditor.commit();
	}
	
	public final void stopService() {
		Intent localIntent = NotificationService.getIntent();
		context.stopService(localIntent);
	}

}
