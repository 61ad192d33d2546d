/*
 * Handles the version service reply for UpdateChecker. The JSON fields appVer, url and appDesc are
 * copied into the checker's versionInfo, and the installed and remote versions are compared with
 * versionNumber. If the remote version is higher and a download URL exists, a DialogHelper dialog
 * is filled with the description and wired to cancel, download and key listeners. Otherwise a
 * toast may report the app as current, depending on the manual flag and mode.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckCallback extends TextResponseHandler {

    final UpdateChecker updater;
    /**
     * manual comes from checkVersion's toast argument and decides which up-to-date toast is shown.
     */
    private final boolean manual;
    private final int mode;

    VersionCheckCallback(UpdateChecker updater, boolean manual, int mod) {
        this.updater = updater;
        this.manual = manual;
        this.mode = mod;
    }

    @Override
    public final void onFailure(Throwable arg0, int arg1, String arg2) {
        super.onFailure(arg0, arg1, arg2);
        updater.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onSuccess(String arg0) {
        super.onSuccess(arg0);

        String appVersion = "";
        String appDesc = "";
        String appUrl = "";
        JSONObject versionObj = null;
        try {
            versionObj = new JSONObject(arg0);
            // getString throws JSONException when a key is missing, so all three keys are
            // required; the catch then sends message 3.
            appVersion = versionObj.getString("appVer");
            appUrl = versionObj.getString("url");
            appDesc = versionObj.getString("appDesc");

            updater.versionInfo.AppVer = appVersion;
            updater.versionInfo.AppUrl = appUrl;
            updater.versionInfo.AppDesc = appDesc;

            // An update dialog that exists and hasn't finished stops processing here, after
            // versionInfo was already refreshed, so no second dialog is built.
            if (updater.updateDialog != null && !updater.updateDialog.isFinished()) {
                return;
            }
            // A finished dialog is dismissed and dropped only on manual checks.
            if (manual && updater.updateDialog != null) {
                updater.updateDialog.dismiss();
                updater.updateDialog = null;
            }
            if (updater.versionInfo != null) {
                // If currentVersion is "", versionNumber yields 0, so any remote version counts as
                // newer.
                String[] currentVersionArr = updater.currentVersion.split("\\.");
                if (updater.versionInfo.AppVer != null) {
                    String[] remotesArr = updater.versionInfo.AppVer.split("\\.");
                    // For example, installed "1.2.3" (1002003) against remote "1.3.0" (1003000)
                    // builds the dialog.
                    if (UpdateChecker.versionNumber(currentVersionArr) < UpdateChecker
                            .versionNumber(remotesArr)) {
                        updater.downloadUrl = updater.versionInfo.AppUrl;
                        // A newer version with an empty or null url does nothing, not even a
                        // toast.
                        if (updater.downloadUrl != null && !"".equals(updater.downloadUrl)) {
                            DialogInterface.OnKeyListener onKeyListener;
                            updater.dialogHelper = DialogHelper.getInstance();
                            updater.dialogHelper.create(updater.context);
                            Dialog dialog = updater.dialogHelper.getDialog();
                            Button btn1 = (Button) dialog.findViewById(R.id.cancelDownload);
                            Button btn2 = (Button) dialog.findViewById(R.id.nowDownload);
                            TextView content = (TextView) dialog.findViewById(R.id.contentText);
                            content.setText(updater.versionInfo.AppDesc);
                            btn1.setOnClickListener(new CancelUpdateListener(updater));
                            btn2.setOnClickListener(new StartUpdateDownloadListener(updater));
                            onKeyListener = new UpdateKeyListener(updater);
                            dialog.setOnKeyListener(onKeyListener);
                        }
                    } else if (manual) {
                        Toast.makeText(updater.context, "您当前已经是最新版本", Toast.LENGTH_SHORT).show();
                    } else if (mode == 1) {
                        Toast.makeText(updater.context, "已经是最新版本", 1000).show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            updater.handler.sendEmptyMessage(3);
        }
    }
}
