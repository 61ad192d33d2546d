/*
 * Runs the update check. checkVersion reads the installed versionName and posts a request to the
 * version service. VersionCheckCallback handles the reply: it stores the remote data in
 * versionInfo and compares versions through versionNumber. A single instance holds the context,
 * download fields and dialog references, and the callback and its listeners reach that state
 * through the instance passed to them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnelor.mpvideo.bean.CheckVersion;
import com.evnelor.mpvideo.common.AppContext;

public final class UpdateChecker {

    /**
     * Created lazily on the first getInstance call, with no synchronization, so callers are
     * expected to use one thread.
     */
    private static UpdateChecker instance;

    Context context;

    /**
     * All of these start as "" except pendingVersion and pendingTitle. currentVersion keeps its
     * previous value if the package lookup fails.
     */
    String pendingVersion, pendingTitle, downloadUrl, tempUrl, currentVersion;
    ProgressBar progressBar;
    TextView statusText;
    int progress, screenWidth;
    UpdateDialogController updateDialog;
    CheckVersion versionInfo;
    DialogHelper dialogHelper;
    private boolean downloading, checking;

    private String cachedUrl, cachedVersion;

    Handler handler = new UpdateCheckHandler(this);

    public UpdateChecker() {
        this.cachedUrl = "";
        this.cachedVersion = "";
        this.tempUrl = "";
        this.downloadUrl = "";
        this.currentVersion = "";
        this.versionInfo = new CheckVersion();
    }

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        // Every call clears the checking flag, even on an existing instance.
        instance.checking = false;
        return instance;
    }

    public final void checkVersion(final Context context, boolean toast, int width, final int mode) {
        // The context is kept because the callback later uses it for toasts and the update dialog.
        this.context = context;
        downloading = false;
        screenWidth = width;
        try {
            this.currentVersion = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {   //取当前版本号
            e.printStackTrace(System.err);
        }

        HttpClient httpClient = AppContext.getInstance().getRequestManager();

        RequestParams param = new RequestParams();
        param.put("appType", "Andriod");
        // The toast argument becomes the callback's manual flag, and mode selects which toast
        // appears when the app is already up to date.
        httpClient.post("http://203.0.113.10/videomeeting/version/returnVerSionInfo", param, new VersionCheckCallback(this, toast, mode));

        // Message 3 is sent right after posting, before any reply; the callback sends 3 again on
        // failure.
        handler.sendEmptyMessage(3);
    }

    /**
     * Packs up to three dot-separated segments into one int: the first is padded with six zeros,
     * the second with three, the third is left as is, and the parts are summed. For example,
     * "1.2.3" gives 1000000 + 2000 + 3 = 1002003, and "1.10.0" gives 1010000. Segments after the
     * third are ignored.
     */
    static int versionNumber(String[] versionArr) {
        StringBuffer first = new StringBuffer();
        StringBuffer second = new StringBuffer();
        StringBuffer third = new StringBuffer();
        int length = versionArr.length;
        for (int i = 0; i < length; i++) {
            switch (i) {
                case 0:
                    first.append(versionArr[i]);
                    padSegment(first, "hundreds");
                    break;
                case 1:
                    second.append(versionArr[i]);
                    padSegment(second, "decade");
                    break;
                case 2:
                    third.append(versionArr[i]);
                    padSegment(third, "units");
                    break;
            }
        }
        // Empty or missing segments count as 0. For example, "".split gives [""], so an unknown
        // installed version scores 0, and "1..2" scores 1000002.
        String firstStr = first.toString().equals("") ? "0" : first.toString();
        String secondStr = second.toString().equals("") ? "0" : second.toString();
        String thirdStr = third.toString().equals("") ? "0" : third.toString();
        int firstValue = Integer.parseInt(firstStr);
        int secondValue = Integer.parseInt(secondStr);
        int thirdValue = Integer.parseInt(thirdStr);
        int version = firstValue + secondValue + thirdValue;
        return version;
    }

    /**
     * Pads the buffer in place according to its role and returns the same buffer. Only lengths 1
     * to 3 get zeros, so a four-digit segment is added unpadded.
     */
    static StringBuffer padSegment(StringBuffer segment, String type) {
        if ("hundreds".equals(type)) {
            switch (segment.toString().length()) {
                case 1:
                    segment.append("000000");
                    break;
                case 2:
                    segment.append("000000");
                    break;
                case 3:
                    segment.append("000000");
                    break;
            }
        } else if ("decade".equals(type)) {
            switch (segment.toString().length()) {
                case 1:
                    segment.append("000");
                    break;
                case 2:
                    segment.append("000");
                    break;
                case 3:
                    segment.append("000");
                    break;
            }
        } else if ("units".equals(type)) {
            // Appending an empty string leaves units segments unchanged at every length.
            switch (segment.toString().length()) {
                case 1:
                    segment.append("");
                    break;
                case 2:
                    segment.append("");
                    break;
            }
        }
        return segment;
    }
}
