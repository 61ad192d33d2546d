package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.InviteFriendsActivity;
import com.evnelor.mpvideo.fragment.ContactInviteFragment;

/**
 * Opens the invite screen in invite mode (no extras): contacts by SMS, WeChat or e-mail.
 */
public final class InviteFriendsClickListener implements View.OnClickListener {
	final ContactInviteFragment fragment;

	public InviteFriendsClickListener( ContactInviteFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick( View v ) {
		fragment.startActivity( new Intent( fragment.getActivity(), InviteFriendsActivity.class ) );
	}
}
