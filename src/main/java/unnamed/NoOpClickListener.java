/*
 * Clicks on its view are accepted and ignored; the stored SettingFragment is never read.
 */
package unnamed;

import android.view.View;

import com.evnelor.mpvideo.fragment.SettingFragment;

public final class NoOpClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    public NoOpClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
