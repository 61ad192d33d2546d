package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelor.mpvideo.fragment.ContactInviteFragment;

/**
 * Filters the contact list by name or pinyin on every change of the search text.
 */
public final class SearchTextWatcher implements TextWatcher {
	final ContactInviteFragment fragment;

	public SearchTextWatcher( ContactInviteFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged( CharSequence s, int start, int count, int after ) {
	}

	@Override
	public final void onTextChanged( CharSequence s, int start, int before, int count ) {
		fragment.filterContacts( s.toString() );
	}

	@Override
	public final void afterTextChanged( Editable s ) {
	}
}
