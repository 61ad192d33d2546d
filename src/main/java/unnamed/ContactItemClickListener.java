package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.evnelor.mpvideo.activity.PersonalInfoVideo;
import com.evnelor.mpvideo.bean.MobileContact;
import com.evnelor.mpvideo.fragment.ContactInviteFragment;

/**
 * A tapped contact who is a friend opens his profile; any other contact gets the download invite
 * by SMS. The header row carries no contact and does nothing.
 */
public final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactInviteFragment fragment;

	public ContactItemClickListener( ContactInviteFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
		MobileContact contact = (MobileContact) parent.getItemAtPosition( position );
		if ( contact == null ) {
			return;
		}
		Intent intent;
		if ( contact.isfriends ) {
			intent = new Intent( fragment.getActivity(), PersonalInfoVideo.class );
			intent.putExtra( "mobile", contact.getMobileContactNum() );
		} else {
			intent = new Intent( Intent.ACTION_SENDTO, Uri.parse( "smsto:" + contact.getMobileContactNum() ) );
			intent.putExtra( "sms_body", "刷脸的时代都来了，下载多视面对面群聊。下载地址：http://203.0.113.10/videomeeting/version/downLoad" );
		}
		fragment.startActivity( intent );
	}
}
