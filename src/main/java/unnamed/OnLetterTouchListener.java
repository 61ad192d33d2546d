/*
 * Scrolls the contact list to the first entry for the touched index letter, using only the first
 * character of the string it receives; nothing happens if the adapter is not yet set or has no
 * such section.
 */
package unnamed;

import com.evnelor.mpvideo.fragment.ContactInviteFragment;

public final class OnLetterTouchListener implements LetterTouchListener {
	final ContactInviteFragment fragment;

	public OnLetterTouchListener( ContactInviteFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onTouchingLetterChanged( final String s ) {
		// 该字母首次出现的位置
		if ( ContactInviteFragment.getAdapter( this.fragment ) != null ) {
			int position = ContactInviteFragment.getAdapter( this.fragment )
			        .getPositionForSection( s.charAt( 0 ) );
			if ( position != -1 ) {
				// The selection lands one row after the section start: a section starting at
				// position 4 selects row 5.
				ContactInviteFragment.getListView( this.fragment ).setSelection(
				        position + 1 );
			}
		}

	}
}
