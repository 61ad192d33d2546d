/*
 * Lists phone contacts for inviting, each row showing a name, number, checkbox and avatar from a
 * MobileContact. getView inflates one add-contact layout per recycled view, keeps its views in an
 * InviteViewHolder tag and rebinds every field. It also attaches a fresh InviteCheckListener that
 * carries the row's position, so clicks land on the contact now shown. Avatars always go through
 * the shared ImageLoader, which falls back to one of ten bundled images picked by position.
 * setData swaps the list and redraws, and getPositionForSection finds the first row for a section
 * letter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.MobileContact;
import com.evnelor.mpvideo.fragment.ContactInviteFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public final class InviteContactAdapter extends BaseAdapter {
	/**
	 * Each adapter keeps its own inflater, tied to the context it was created with.
	 */
	private LayoutInflater	inflater;
	private InviteViewHolder		holder				= null;
	/**
	 * Package-visible so InviteCheckListener can reach the current list at click time.
	 */
	ArrayList<MobileContact>		contacts;
	private Context					context;
	public int[]					avatarIds;
	private DisplayImageOptions						options;
	private ContactInviteFragment	inviteFragment		= new ContactInviteFragment();
	public ImageLoader						imageLoader			= ImageLoader.getInstance();

	public InviteContactAdapter(Context context, ArrayList<MobileContact> contacts) {
		this.contacts = contacts;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the first index whose sort letters begin, ignoring case, with the character code
	 * given as section; for example, 67 ('C') matches "cat". Returns -1 when nothing matches, and
	 * sort letters must be non-empty.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < this.getCount(); i++) {
			String sortStr = contacts.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	public void setData(ArrayList<MobileContact> mobilecontacts) {
		this.contacts = mobilecontacts;
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MobileContact contact = contacts.get(position);

		String mobileContactName = contact.getMobileContactName();
		String mobileContactNum = contact.getMobileContactNum();
		String mobileContactPhoto = contact.getMobileContactPhoto();
		// The ten fallback ids are rebuilt on every bind, and position % 10 repeats them, so row
		// 21 uses index 1, which is header_3.
		avatarIds = new int[] { R.drawable.header_1, R.drawable.header_3, R.drawable.header_4,
				R.drawable.header_5, R.drawable.header_6, R.drawable.header_7, R.drawable.header_8,
				R.drawable.header_9, R.drawable.header_10, R.drawable.header_2 };

		if (convertView == null) {

			holder = new InviteViewHolder();
			convertView = inflater.inflate(R.layout.item_friends_addhead, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.contact_name_text);
			holder.numberText = (TextView) convertView.findViewById(R.id.contact_number_text);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_check);
			holder.avatar = (ImageView) convertView.findViewById(R.id.contact_avatar);
			convertView.setTag(holder);
		} else {
			holder = (InviteViewHolder) convertView.getTag();
		}

		// Replaced on every bind so a recycled checkbox updates the right contact; the setChecked
		// call that follows does not fire this click listener.
		holder.checkBox.setOnClickListener(new InviteCheckListener(this, position));
		holder.checkBox.setVisibility(View.VISIBLE);
		holder.checkBox.setChecked(contact.checked);
		holder.nameText.setText(mobileContactName);
		holder.numberText.setText(mobileContactNum);

		final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// No empty-photo test is made here, so a null or empty photo URI is left to the loader,
		// which then shows this fallback.
		builder.showImageOnLoading(avatarIds[position % 10]);
		builder.showImageForEmptyUri(avatarIds[position % 10]);
		builder.showImageOnFail(avatarIds[position % 10]);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		options = builder.displayer(new RoundedBitmapDisplayer(10)).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(mobileContactPhoto, holder.avatar, options);

		return convertView;
	}

}
