/*
 * Copies a checkbox's state into the checked flag of the contact at a fixed position in the
 * adapter's contact list.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

//checkbox选中事件
final class ContactCheckListener implements View.OnClickListener {
	
	private final int position;
	final MobileContactAdapter adapter;  
	ContactCheckListener(MobileContactAdapter adapter, int position) { 
		this.adapter = adapter;
		this.position = position;     
	} 
	  
	@Override    
	public void onClick(View v) { 
		CheckBox checkBox = (CheckBox)v;
		// isChecked already reflects this click's toggle; the list is read at click time, so it
		// must still hold an entry at this position.
		adapter.contacts.get(position).checked = checkBox.isChecked();
	}
}
