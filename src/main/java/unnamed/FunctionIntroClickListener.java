/*
 * Opens FunctionIntroduceActivity on click; the intent is built from the host activity but started
 * through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.FunctionIntroduceActivity;
import com.evnelor.mpvideo.fragment.SettingFragment;

public final class FunctionIntroClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    public FunctionIntroClickListener(SettingFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        // getActivity() must be non-null here, so the click has to arrive while the fragment is
        // attached.
        Intent intent4 = new Intent(fragment.getActivity(), FunctionIntroduceActivity.class);
        fragment.startActivity(intent4);
    }
}
