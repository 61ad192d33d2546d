/*
 * Opens PersonalInfoVideo on click and passes the fragment's mobile value under the "mobile"
 * extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.PersonalInfoVideo;
import com.evnelor.mpvideo.fragment.SettingFragment;

public final class PersonalInfoClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    public PersonalInfoClickListener(SettingFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), PersonalInfoVideo.class);
        // SettingFragment.getMobile is read at click time, so the extra carries whatever value the
        // fragment holds then.
        intent.putExtra("mobile", SettingFragment.getMobile(fragment));
        fragment.startActivity(intent);
    }
}
