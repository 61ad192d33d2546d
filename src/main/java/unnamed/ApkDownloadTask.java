package unnamed;

import com.evnelor.mpvideo.bean.CheckVersion;
import com.evnelor.mpvideo.common.DownloadApkFileService;

import java.io.File;

/**
 * Downloads the APK named by the version check into the update folder, then tells the service's
 * handler 1 (downloaded) or 0 (failed).
 */
public final class ApkDownloadTask implements Runnable {
	final DownloadApkFileService service;

	public ApkDownloadTask(DownloadApkFileService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		CheckVersion version = DownloadApkFileService.getCheckVersion(service);
		File dir = DownloadApkFileService.getUpdateDir(service);
		boolean done = false;
		try {
			if (version != null && dir != null && (dir.isDirectory() || dir.mkdirs())) {
				done = service.downloadFile(ServerAddress.url(version.AppUrl), DownloadApkFileService.getApkFile(service)) > 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DownloadApkFileService.getHandler(service).sendEmptyMessage(done ? 1 : 0);
	}
}
