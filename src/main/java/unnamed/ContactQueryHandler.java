/*
 * Takes the result of an asynchronous contacts query and rebuilds ContactInviteFragment's contact
 * data from it. Each cursor row becomes an unchecked MobileContact holding the display name and
 * the phone number without spaces, added to the full list. The fragment then builds the displayed
 * list from it, which is sorted with the fragment's pinyin comparator. A new adapter is attached,
 * and fetchAttention is called. The cursor is closed after the superclass callback.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.evnelor.mpvideo.bean.MobileContact;
import com.evnelor.mpvideo.fragment.ContactInviteFragment;

import java.util.Collections;

public final class ContactQueryHandler extends AsyncQueryHandler {
	final ContactInviteFragment fragment;

	public ContactQueryHandler( ContactInviteFragment fragment,
			ContentResolver cr) {
		super(cr);
		this.fragment = fragment;
	}

	// 查询结束的时候回调的函数。。cursor便是查询的结果
	@Override
	protected final void onQueryComplete( int token, Object cookie,
			Cursor cursor ) {
		// Both lists are cleared before the null check, so a null or empty result leaves them
		// empty while the old adapter stays attached.
		ContactInviteFragment.getContacts(fragment).clear();// 清空集合
		ContactInviteFragment.getAllContacts(fragment).clear();
		if ( ( cursor != null ) && ( cursor.getCount() > 0 ) ) {
			cursor.moveToFirst(); // 移动到第一行
			for ( int counter = 0; counter < cursor.getCount(); counter++ ) {
				// moveToPosition selects each row, so the moveToFirst above has no effect on which
				// rows are read.
				cursor.moveToPosition( counter );

				MobileContact info = new MobileContact();

				info.checked = false;

				// Name and number pass through fragment fields before reaching the contact, so
				// after the loop those fields hold the last row's values.
				ContactInviteFragment.setPreviousQuery( fragment, cursor.getString( cursor
						.getColumnIndex( ContactsContract.Contacts.DISPLAY_NAME ) ) );
				ContactInviteFragment.setPendingNumber( fragment, cursor.getString( cursor
						.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER ) ) );

				info.setMobileContactName(ContactInviteFragment.getPreviousQuery(fragment));
				// Only plain spaces are removed: "138 0000 0000" is stored as "13800000000".
				info.setMobileContactNum(ContactInviteFragment.getPendingNumber(fragment)
						.replaceAll( " ", "" ));

				ContactInviteFragment.getAllContacts(fragment).add(info);
				if ( TextUtils.isEmpty( ContactInviteFragment.getPendingNumber(fragment) ) ) {
				}
			}
			ContactInviteFragment.setContacts(fragment, fragment.buildSortedContacts(ContactInviteFragment
					.getAllContacts(fragment)));
			Collections.sort( ContactInviteFragment.getContacts(fragment),
					ContactInviteFragment.getPinyinComparator(fragment) ); // 排序
			// 创建数据适配器
			ContactInviteFragment.setAdapter(fragment, new ContactAdapter( fragment
					.getActivity(), ContactInviteFragment.getContacts(fragment)) );
			ContactInviteFragment.getListView(fragment).setAdapter(ContactInviteFragment.getAdapter(fragment));
			ContactInviteFragment.getAdapter(fragment).notifyDataSetChanged();
			// Reached only when the cursor returned at least one row.
			fragment.fetchAttention();
		}

		super.onQueryComplete( token, cookie, cursor );
		if ( cursor != null ) {
			cursor.close();
		}
	}
}
