/*
 * Handles numbered messages that refresh the contact invite list held by ContactInviteFragment,
 * reaching all list, adapter and label state through the fragment's static accessors. Codes 111
 * and 114 only redraw the current adapter. Code 115 builds a new adapter over the fragment's
 * contact list and attaches it to the list view. Code 179 first merges registered users into the
 * contacts, then rebuilds the adapter the same way and rewrites the three count labels; unknown
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evnelor.mpvideo.bean.MobileContact;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.fragment.ContactInviteFragment;

public final class ContactInviteHandler extends Handler {
	final ContactInviteFragment fragment;

	public ContactInviteHandler( ContactInviteFragment fragment ) {
		// The no-argument Handler constructor binds to the Looper of the constructing thread, so
		// messages are handled on that thread, and that thread must have a Looper when this object
		// is built.
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage( Message msg ) {
		super.handleMessage( msg );
		switch ( msg.what ) {
		case 111:
			ContactInviteFragment.getAdapter( this.fragment )
					.notifyDataSetChanged();
			break;
		case 179:
			// 遍历注册用户，在通讯录中标记好友并设置头像
			for ( int i = 0; i < ContactInviteFragment.getRegisteredUsers( this.fragment )
					.size(); i++ ) {
				String mobile = ( (UserInfo) ContactInviteFragment.getRegisteredUsers( this.fragment )
						.get( i ) ).mobile;
				for ( int j = 0; j < ContactInviteFragment.getContacts( this.fragment )
						.size(); j++ ) {
					if ( mobile
							.equals( ( (MobileContact) ContactInviteFragment.getContacts( this.fragment )
									.get( j ) ).getMobileContactNum() ) ) {
						( (MobileContact) ContactInviteFragment.getContacts( this.fragment )
								.get( j ) ).isfriends = true;
						String headPhotoUrl = ( (UserInfo) ContactInviteFragment.getRegisteredUsers(
								this.fragment ).get( i ) ).headphoto;// 手机联系人的头像url
						( (MobileContact) ContactInviteFragment.getContacts( this.fragment )
								.get( j ) ).setMobileContactPhoto(
										headPhotoUrl );
					}
				}
			}
			// Replaces the fragment's adapter with a new ContactAdapter over the same contacts
			// list and attaches it, so the list view shows the friend flags and photos set above.
			ContactInviteFragment.setAdapter( this.fragment, new ContactAdapter(
					this.fragment.getActivity(), ContactInviteFragment.getContacts( this.fragment ) ) );
			ContactInviteFragment.getListView( this.fragment )
					.setAdapter( ContactInviteFragment.getAdapter( this.fragment ) );
			ContactInviteFragment.getAdapter( this.fragment )
					.notifyDataSetChanged();

			// The three labels take the page index, the page size and the registered-user count,
			// in that order; with 5 registered users the third label ends in "(5)".
			ContactInviteFragment.getInviteCountText( this.fragment ).setText(
					"追随(" + ContactInviteFragment.getPageIndex( this.fragment ) + ")" );
			ContactInviteFragment.getFriendCountText( this.fragment ).setText(
					"粉丝(" + ContactInviteFragment.getPageSize( this.fragment ) + ")" );
			ContactInviteFragment.getContactCountText( this.fragment ).setText(
					"好友(" + ContactInviteFragment.getRegisteredUsers( this.fragment )
							.size() + ")" );
			break;
		case 114:
			ContactInviteFragment.getAdapter( this.fragment )
					.notifyDataSetChanged();
			break;
		case 115:
			ContactInviteFragment.setAdapter( this.fragment, new ContactAdapter(
					this.fragment.getActivity(), ContactInviteFragment.getContacts( this.fragment ) ) );
			ContactInviteFragment.getListView( this.fragment )
					.setAdapter( ContactInviteFragment.getAdapter( this.fragment ) );
			ContactInviteFragment.getAdapter( this.fragment )
					.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}
}
