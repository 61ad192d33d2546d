/*
 * Click handler that just finishes the SubtitleActivity it was built with; unlike the confirm
 * handler, it sets no result.
 */
package unnamed;

import android.view.View;

import com.evnelor.camera.activity.SubtitleActivity;

public final class CancelClickListener implements View.OnClickListener {
    final SubtitleActivity activity;

    public CancelClickListener(SubtitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
