package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnelor.mpvideo.common.AppContext;

/**
 * The version check's main-thread messages: 1 the new version was downloaded (its installer
 * opens), 2 the download failed, 3 the check is under way or failed (the loading dialog closes).
 */
final class UpdateCheckHandler extends Handler {
	final UpdateChecker updater;

	UpdateCheckHandler(UpdateChecker updater) {
		this.updater = updater;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 2:
			if (updater.updateDialog != null) {
				updater.updateDialog.finish();
			}
			if (msg.what == 2 && updater.context != null) {
				Toast.makeText(updater.context, "新版本下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			AppContext.getInstance().dismissLoadingDialog();
			break;
		}
	}
}
