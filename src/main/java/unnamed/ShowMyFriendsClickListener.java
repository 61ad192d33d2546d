/*
 * The dialog has no title and is stored on the contact invite fragment. It is dismissed within the
 * same click, right after startActivity returns and before onClick ends.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.HaoyouActivity;
import com.evnelor.mpvideo.fragment.ContactInviteFragment;

/**
 * Opens the HaoyouActivity screen and shows a loading dialog around the launch.
 */
public final class ShowMyFriendsClickListener implements View.OnClickListener {
	final ContactInviteFragment fragment;

	public ShowMyFriendsClickListener( ContactInviteFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick( View v ) {
		ContactInviteFragment.setProgressDialog( this.fragment,
		        ProgressDialog.show( this.fragment.getActivity(), null,
		                "读取中，请稍候" ) );

		Intent intent = new Intent( fragment.getActivity(), HaoyouActivity.class );
		fragment.startActivity( intent );
		// Dismisses through the fragment's stored reference, which at this point still holds the
		// dialog shown at the start of this click.
		ContactInviteFragment.getProgressDialog( this.fragment ).dismiss();
	}
}
