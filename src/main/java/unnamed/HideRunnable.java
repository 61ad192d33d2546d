/*
 * Hides the zoom seek bar of the CameraContainer held by its SeekBarListener, which posts this
 * task two seconds after each zoom change.
 */
package unnamed;

import android.view.View;

import com.evnelor.camera.lib.camera.view.CameraContainer;

final class HideRunnable implements Runnable {
    final SeekBarListener listener;

    HideRunnable(SeekBarListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        CameraContainer.getZoomSeekBar(this.listener.container).setVisibility(View.GONE);
    }
}
