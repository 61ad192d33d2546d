/*
 * Each click starts HubActivity from the fragment's activity; the intent carries no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.HubActivity;
import com.evnelor.mpvideo.fragment.ContactInviteFragment;

/**
 * Opens the message hub (follows, praises, replies).
 */
public final class HubClickListener implements View.OnClickListener {
	final ContactInviteFragment fragment;

	public HubClickListener( ContactInviteFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick( View v ) {
		fragment.startActivity( new Intent( fragment.getActivity(), HubActivity.class ) );
	}
}
