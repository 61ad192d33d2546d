package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.evnelor.mpvideo.bean.MobileContact;

/**
 * Copies the checkbox state to the friend at the position the row was last bound to.
 */
final class FriendCheckListener implements View.OnClickListener {
	final ContactAdapter	adapter;
	private final int		position;

	FriendCheckListener(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		MobileContact contacts = adapter.contacts.get(position);
		contacts.checked = cb.isChecked();
	}
}
