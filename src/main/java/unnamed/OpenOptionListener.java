/*
 * Opens OptionActivity when its view is clicked, building an explicit intent from the settings
 * fragment's host activity and launching it through the fragment's own startActivity, without
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.OptionActivity;
import com.evnelor.mpvideo.fragment.SettingFragment;

public final class OpenOptionListener implements View.OnClickListener {
    final SettingFragment fragment;

    public OpenOptionListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), OptionActivity.class);
        fragment.startActivity(intent);
    }
}
