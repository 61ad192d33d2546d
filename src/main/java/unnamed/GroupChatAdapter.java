/*
 * Shows group chat contacts, each with an avatar, a name, a contact id and a check mark when
 * selected. The avatar comes from one of three sources. If the contact id equals the mobile number
 * saved in the app settings, the locally cached avatar bitmap is used. Otherwise the image loader
 * fetches the photo URL when there is one, or the default head picture is shown. Each row gets a
 * fixed height of 74 density-independent pixels converted to pixels.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.GroupChatContact;
import com.evnelor.mpvideo.common.AppContext;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public final class GroupChatAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<GroupChatContact> contacts;
	private GroupChatHolder holder = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private SharedPreferences preferences;
   
	public GroupChatAdapter(Context context,List<GroupChatContact> contacts){
		this.contacts=contacts;
		this.context=context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GroupChatContact contact = this.contacts.get(position);
		// name holds the contact id, not the contact name; it is only compared with the saved
		// mobile number.
		String name         = contact.getContactId();
		String contactname  = contact.getContactName();
		String photoUrl     = contact.getContactPhoto();
		String contactId    = contact.getContactId();
		boolean isSelected  = contact.isSelected();
		
		if (view == null) {
		    holder = new GroupChatHolder();
			view = inflater.inflate(R.layout.item_groupcharinfo, null);
			holder.photo = (ImageView) view.findViewById(R.id.item_groupcharinfo_photo);
			holder.name          = (TextView) view.findViewById(R.id.item_groupcharinfo_name);
			holder.checkMark     = (ImageView) view.findViewById(R.id.item_groupcharinfo_checkmark);
			holder.contactId     = (TextView) view.findViewById(R.id.item_groupcharinfo_contactid);
			view.setTag(holder);
		} else {
			holder = (GroupChatHolder) view.getTag();
		}
		
		// Settings are loaded again for every row that is bound.
		preferences=AppContext.loadSettings();
		// When the settings have no mobile entry, the fallback literal is compared instead.
		if(preferences.getString("mobile","19900000000").equals(name)){
			// The own avatar comes from the bitmap cache; if it is not cached, the default head
			// picture is shown instead.
			Bitmap bitmap = BitmapCache.get(AppConstants.avatarKey);
			if(bitmap != null){
				holder.photo.setImageBitmap(bitmap);
			}else{
				holder.photo.setImageResource(R.drawable.pic_head);
			}
		}else if (photoUrl != null) {

			// Options are rebuilt per row. The default head picture serves for loading, empty URL
			// and failure, the image is cached in memory and on disk, and it is drawn with
			// 10-pixel rounded corners.
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.showImageOnLoading(R.drawable.pic_head);
			builder.showImageForEmptyUri(R.drawable.pic_head);
			builder.showImageOnFail(R.drawable.pic_head);
			builder.cacheInMemory(true);
			builder.cacheOnDisk(true);
			displayOptions = builder
					.displayer(new RoundedBitmapDisplayer(10)).build();
			imageLoader.displayImage(photoUrl, holder.photo,
					displayOptions);
		} else {
			// Cancelling first keeps a load still running for this recycled view's previous row
			// from overwriting the default picture.
			imageLoader.cancelDisplayTask(holder.photo);
			holder.photo.setImageResource(R.drawable.pic_head);
		}

		holder.name.setText(contactname);
		holder.contactId.setText(contactId);

		// INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
		// shift between selected and unselected rows.
		if (isSelected) {
			holder.checkMark.setImageResource(R.drawable.groupcharinfo_selected);
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			holder.checkMark.setVisibility(View.INVISIBLE);
		}
		
		// 74 dp converted to pixels and rounded to nearest: at density 2.0, 74 * 2 + 0.5 = 148.5,
		// which the int cast truncates to 148.
		AbsListView.LayoutParams ps = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (74 * context.getResources().getDisplayMetrics().density + 0.5f));
		view.setLayoutParams(ps);
		
		return view;
	}

}
