/*
 * Applies seek bar progress as the camera zoom and hides the bar two seconds after the last
 * change. Each change removes every callback posted with the seek bar as token, then posts a new
 * HideRunnable under that token.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.SeekBar;

import com.evnelor.camera.lib.camera.view.CameraContainer;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CameraContainer container;

    public SeekBarListener(CameraContainer container) {
        this.container = container;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code also zooms and restarts the hide
        // timer.
        CameraContainer.getCameraView(this.container).setZoom(progress);
        CameraContainer.getHandler(this.container).removeCallbacksAndMessages(CameraContainer.getZoomSeekBar(this.container));
        CameraContainer.getHandler(this.container).postAtTime(new HideRunnable(this), CameraContainer.getZoomSeekBar(this.container), SystemClock.uptimeMillis() + 2000L);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
