/*
 * Lists phone contacts in two kinds of row: friends use the friend layout with a visible badge,
 * and other contacts use the add layout with the badge hidden. getView binds the name, number,
 * checked state and avatar from each MobileContact. It also attaches a fresh check listener that
 * carries the row's position and writes clicks back into the contacts list. When a contact has no
 * usable photo, its avatar falls back to one of ten bundled images chosen by position, and real
 * photo URLs go through the shared ImageLoader. setData swaps the list and redraws, and
 * getPositionForSection maps a section letter to its first row.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.MobileContact;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public final class ContactAdapter extends BaseAdapter {
	private LayoutInflater							inflater;
	/**
	 * Ten fallback avatars, indexed by position % 10 so they repeat every ten rows; for example,
	 * row 13 gets index 3, which is header_5.
	 */
	public static int[]								defaultAvatars	= { R.drawable.header_1, R.drawable.header_3, R.drawable.header_4,
			R.drawable.header_5, R.drawable.header_6, R.drawable.header_7, R.drawable.header_8, R.drawable.header_9, R.drawable.header_10,
			R.drawable.header_2				};
	private DisplayImageOptions										options;
	/**
	 * Reassigned on every bind, so it only holds the current row's views during one getView call.
	 */
	private ContactViewHolder						holder			= null;
	public ImageLoader										imageLoader		= ImageLoader.getInstance();
	/**
	 * Package-visible so the check listeners can read the current list at click time.
	 */
	ArrayList<MobileContact>						contacts;
	private Context									context;

	public ContactAdapter(Context context, ArrayList<MobileContact> contacts) {
		this.contacts = contacts;
		this.context = context;
		try {

			inflater = LayoutInflater.from(context);
		} catch (Exception e) {
		}
	}

	/**
	 * Scans linearly for the first contact whose sort letters start, ignoring case, with the given
	 * character code; for example, section 66 ('B') matches a contact sorted under "b". Returns -1
	 * when no row matches. Every contact's sort letters must be non-null and non-empty.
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
	/**
	 * Replaces the list reference without copying it, then redraws; listeners that are already
	 * attached read the new list on their next click.
	 */
	public void setData(ArrayList<MobileContact> contactlist) {
		contacts = contactlist;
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
	public int getViewTypeCount() {
		// Two view types make the list recycle a row only into a row of the same kind, so the
		// convertView handed to each branch of getView already has the layout that branch expects.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Friends are type 1 and others type 0; this must agree with the isfriends branch in
		// getView.
		return contacts.get(position).isfriends ? 1 : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MobileContact contact = contacts.get(position);

		String mobileContactName = contact.getMobileContactName();
		String mobileContactNum = contact.getMobileContactNum();
		String mobileContactPhoto = contact.getMobileContactPhoto();
		if (!contact.isfriends) {

			if (convertView == null) {
				holder = new ContactViewHolder();
				convertView = inflater.inflate(R.layout.item_friends_addhead, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.contact_name_text);
				holder.numberText = (TextView) convertView
						.findViewById(R.id.contact_number_text);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.contact_check);

				holder.avatar = (ImageView) convertView.findViewById(R.id.contact_avatar);
				holder.badge = (ImageView) convertView.findViewById(R.id.contact_badge);
				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			// The listener is replaced on every bind so that a recycled checkbox updates the
			// contact now shown rather than the one it showed before. setChecked does not fire
			// click listeners, so restoring the state here writes nothing back.
			holder.checkBox.setOnClickListener(new NonFriendCheckListener(this, position));
			holder.checkBox.setChecked(contact.checked);
			// Set explicitly on every bind so a row never keeps the badge state of an earlier
			// contact.
			holder.badge.setVisibility(View.GONE);
			holder.nameText.setText(mobileContactName);
			holder.numberText.setText(mobileContactNum);

			// A null, blank or literal "null" photo string skips the loader and shows the fallback
			// avatar directly.
			if (mobileContactPhoto != null && !"".equals(mobileContactPhoto.trim())
					&& !"null".equals(mobileContactPhoto)) {

				final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
				// The same fallback covers loading, an empty URI and a failed load, so the row is
				// never blank while the photo arrives.
				builder.showImageOnLoading(defaultAvatars[position % 10]);
				builder.showImageForEmptyUri(defaultAvatars[position % 10]);
				builder.showImageOnFail(defaultAvatars[position % 10]);
				builder.cacheInMemory(true);
				builder.cacheOnDisk(true);
				// Corners are rounded with a 10-pixel radius, and RGB_565 decoding halves bitmap
				// memory.
				options = builder.displayer(new RoundedBitmapDisplayer(10)).bitmapConfig(Bitmap.Config.RGB_565)
						.build();
				imageLoader.displayImage(mobileContactPhoto, holder.avatar, options);

			} else {
				holder.avatar.setImageResource(defaultAvatars[position % 10]);

			}
		} else {
			if (convertView == null) {
				holder = new ContactViewHolder();
				convertView = inflater.inflate(R.layout.item_im_friends, null);

				holder.avatar = (ImageView) convertView.findViewById(R.id.contact_avatar);
				holder.badge = (ImageView) convertView.findViewById(R.id.contact_badge);
				holder.nameText = (TextView) convertView.findViewById(R.id.friend_name_text);
				holder.numberText = (TextView) convertView
						.findViewById(R.id.friend_number_text);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.friend_check);
				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			// Friend rows get their own listener type but follow the same rule of refreshing the
			// position on each bind.
			holder.checkBox.setOnClickListener(new FriendCheckListener(this, position));
			holder.checkBox.setChecked(contact.checked);
			holder.badge.setVisibility(View.VISIBLE);
			holder.nameText.setText(mobileContactName);
			holder.numberText.setText(mobileContactNum);
			// Uses the same empty-photo test as the other branch, with the fallback and loader
			// branches swapped.
			if (mobileContactPhoto == null || "".equals(mobileContactPhoto.trim())
					|| "null".equals(mobileContactPhoto)) {

				Resources res = context.getResources();

				int imageId = defaultAvatars[position % 10];
				Drawable drawable = res.getDrawable(imageId);
				holder.avatar.setImageDrawable(drawable);
			} else {

				final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
				builder.showImageOnLoading(defaultAvatars[position % 10]);
				builder.showImageForEmptyUri(defaultAvatars[position % 10]);
				builder.showImageOnFail(defaultAvatars[position % 10]);
				builder.cacheInMemory(true);
				builder.cacheOnDisk(true);
				options = builder.displayer(new RoundedBitmapDisplayer(10)).bitmapConfig(Bitmap.Config.RGB_565)
						.build();
				imageLoader.displayImage(mobileContactPhoto, holder.avatar, options);
			}
		}
		return convertView;
	}
}
