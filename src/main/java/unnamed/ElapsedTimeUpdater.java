/*
 * Shows how long a CameraContainer has been recording. While its camera view records, the time
 * text shows the uptime since the stored start time, formatted by the container's time format, and
 * the task reposts itself every 500 ms with the time text as token. Once recording stops it hides
 * the text and is not reposted.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.evnelor.camera.lib.camera.view.CameraContainer;

import java.util.Date;

public final class ElapsedTimeUpdater implements Runnable {
    final CameraContainer container;

    public ElapsedTimeUpdater(CameraContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        if (CameraContainer.getCameraView(this.container).isRecording()) {
            long uptimeMillis = SystemClock.uptimeMillis() - CameraContainer.getRecordStartTime(this.container);
            CameraContainer.getTimeText(this.container).setText(CameraContainer.getTimeFormat(this.container).format(new Date(uptimeMillis)));
            CameraContainer.getHandler(this.container).postAtTime(this, CameraContainer.getTimeText(this.container), SystemClock.uptimeMillis() + 500L);
        } else {
            CameraContainer.getTimeText(this.container).setVisibility(View.GONE);
        }
    }
}
