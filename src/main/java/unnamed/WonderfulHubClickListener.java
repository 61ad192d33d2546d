/*
 * Opens HubActivity from the discussion fragment on click; the intent is built from the host
 * activity but started through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.HubActivity;
import com.evnelor.mpvideo.fragment.WonderfulFragment;

public final class WonderfulHubClickListener implements View.OnClickListener {

    final WonderfulFragment fragment;

    public WonderfulHubClickListener(WonderfulFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        // getActivity() must be non-null here, so the click has to arrive while the fragment is
        // attached.
        Intent intent = new Intent(fragment.getActivity(), HubActivity.class);
        fragment.startActivity(intent);
    }
}
