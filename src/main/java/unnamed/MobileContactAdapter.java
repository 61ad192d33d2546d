/*
 * Lists phone contacts with a name, a number, a checkbox and a photo, so that several contacts can
 * be picked. Each bind gives the row's checkbox a ContactCheckListener, which writes the box's
 * state back into the contact's checked flag. The next bind reads that flag again, so the
 * selection lives in the contact objects and survives row recycling. getPositionForSection finds
 * the first contact whose sort letters start with a given letter. When a photo is missing or fails
 * to load, one of ten icons chosen by position is shown.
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

public final class MobileContactAdapter extends BaseAdapter{
	
	    private LayoutInflater inflater = null;
	    private Context context;
	    /**
	     * Package-visible so ContactCheckListener can update entries by position.
	     */
	    ArrayList<MobileContact> contacts;
	    private MobileContactHolder holder = null;
	    /**
	     * Placeholder icon resources, rebuilt on each getView; the entry used is position modulo
	     * 10.
	     */
	    public int[] colors;
		private ContactInviteFragment contactFragment = new ContactInviteFragment();
		public ImageLoader imageLoader = ImageLoader.getInstance();
		private DisplayImageOptions displayOptions;
		/**
		 * Scans in list order and returns the first index whose upper-cased sort letters start
		 * with the section character, or -1 if none do. Each sort string must be non-empty.
		 * Example: section 'B' matches sort letters "b" because of the upper-casing.
		 */
		public int getPositionForSection(int section){
			for (int i = 0; i < getCount(); i++) {
				String sortStr = contacts.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		return -1;
		}
	
		/**
		 * Replaces the list and triggers a redraw; the checked flags travel with the new contact
		 * objects.
		 */
		public void setContacts(ArrayList<MobileContact> contacts){
			this.contacts = contacts;
			notifyDataSetChanged();
		}
		
	    public MobileContactAdapter(Context context, ArrayList<MobileContact> contacts) {
	        this.contacts = contacts;
	        this.context = context;
	        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    @Override
	    public int getCount() {
	        return this.contacts.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return this.contacts.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(int position, View view, ViewGroup parent) {
	        MobileContact contact = this.contacts.get(position);
	        String contactname = contact.getMobileContactName();
	        String number = contact.getMobileContactNum();
	        String photoUrl = contact.getMobileContactPhoto();
	        colors = new int[]{R.drawable.icon1,R.drawable.icon2,R.drawable.icon3,
					R.drawable.icon4,R.drawable.icon5,R.drawable.icon6,
					R.drawable.icon7,R.drawable.icon8,R.drawable.icon9,
					R.drawable.icon10};
	        if (view == null) {
	        	holder = new MobileContactHolder();
	            view = inflater.inflate(R.layout.item_invitefriends_list, null);
	            holder.name = (TextView) view.findViewById(R.id.item_invitefriends_list_name);
	            holder.number = (TextView) view.findViewById(R.id.item_invitefriends_list_number);
	            holder.checkBox = (CheckBox) view.findViewById(R.id.item_invitefriends_list_checkbox);
	            holder.photo = (ImageView) view.findViewById(R.id.item_invitefriends_list_photo);
	            view.setTag(holder);
	        } else {
	            holder = (MobileContactHolder) view.getTag();
	        }

	        // The listener is replaced on each bind, so a recycled checkbox writes to the row it
	        // now shows, not the one it was first made for.
	        holder.checkBox.setOnClickListener(new ContactCheckListener(this, position));
	        holder.checkBox.setVisibility(View.VISIBLE);
	        // setChecked does not fire the click listener, so restoring the state here writes
	        // nothing back to the list.
	        holder.checkBox.setChecked(contact.checked);

	        holder.name.setText(contactname);
	        holder.number.setText(number);
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			// Position 13 uses index 3, the fourth icon, for loading, empty URL and failure alike;
			// the icons repeat every ten rows.
			builder.showImageOnLoading(colors[position % 10]);
			builder.showImageForEmptyUri(colors[position % 10]);
			builder.showImageOnFail(colors[position % 10]);
			builder.cacheInMemory(true);
			builder.cacheOnDisk(true);
			// Options are rebuilt per row because the placeholder depends on position; images get
			// 10-pixel rounded corners and are stored as RGB_565.
			displayOptions = builder
					.displayer(new RoundedBitmapDisplayer(10))
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
	        imageLoader.displayImage(photoUrl, holder.photo, displayOptions);

			return view;
		}
	    
	}
