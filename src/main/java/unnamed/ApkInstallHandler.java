package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evnelor.mpvideo.common.DownloadApkFileService;

/**
 * Ends the download: 1 opens the installer on the downloaded APK, 0 (failed) does not. Either way
 * the progress notification goes, the version checker hears of it and the service stops.
 */
public final class ApkInstallHandler extends Handler {
	final DownloadApkFileService service;

	public ApkInstallHandler(DownloadApkFileService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		DownloadApkFileService.getNotificationManager(service).cancel(0);
		if (msg.what == 1) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(DownloadApkFileService.getApkFile(service)), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
		}
		UpdateChecker.getInstance().handler.sendEmptyMessage(msg.what == 1 ? 1 : 2);
		service.stopSelf();
	}
}
