/*
 * Shows a loading dialog and stores it in the fragment, starts AimuActivity, and dismisses the
 * dialog within the same click.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.AimuActivity;
import com.evnelor.mpvideo.fragment.ContactInviteFragment;

/**
 * Opens the Aimu (admirers) screen and shows a loading dialog around the launch.
 */
public final class ProgressInviteClickListener implements View.OnClickListener {
	final ContactInviteFragment fragment;

	public ProgressInviteClickListener( ContactInviteFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick( View v ) {
		ContactInviteFragment.setProgressDialog( this.fragment,
		        ProgressDialog.show( this.fragment.getActivity(), null,
		                "读取中，请稍候" ) );
		this.fragment.startActivity( new Intent( this.fragment.getActivity(), AimuActivity.class ) );
		// startActivity returns without waiting for the new screen, so the dialog is dismissed
		// right away.
		ContactInviteFragment.getProgressDialog( this.fragment ).dismiss();
	}
}
