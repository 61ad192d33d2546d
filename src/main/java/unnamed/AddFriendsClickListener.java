/*
 * Starts the AddFriendsByMobile screen from the fragment on each click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.AddFriendsByMobile;
import com.evnelor.mpvideo.fragment.ContactInviteFragment;

/**
 * Opens the search for a user by mobile number.
 */
public final class AddFriendsClickListener implements View.OnClickListener {
	final ContactInviteFragment fragment;

	public AddFriendsClickListener( ContactInviteFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick( View v ) {
		// getActivity() is null while the fragment is detached, so the click only works while it
		// is attached.
		fragment.startActivity( new Intent( fragment.getActivity(), AddFriendsByMobile.class ) );
	}
}
