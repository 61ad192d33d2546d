package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.common.DownloadApkFileService;

/**
 * "Update now": closes the new-version dialog and downloads the new APK in the background service,
 * showing the download dialog meanwhile.
 */
final class StartUpdateDownloadListener implements View.OnClickListener {
	final UpdateChecker updater;

	StartUpdateDownloadListener(UpdateChecker updater) {
		this.updater = updater;
	}

	@Override
	public final void onClick(View v) {
		updater.dialogHelper.getDialog().dismiss();
		updater.updateDialog = new UpdateDialogController(updater.context);
		Intent intent = new Intent(updater.context, DownloadApkFileService.class);
		intent.putExtra("mUpdate", updater.versionInfo);
		updater.context.startService(intent);
	}
}
