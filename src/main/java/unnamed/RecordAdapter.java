/*
 * Shows a list of records, each row with a photo, nickname, date and time. getView reuses a row's
 * tagged RecordViewHolder when it can. It copies the four fields of the record at that position
 * into a new MyRecordInfo, then loads the photo through the shared ImageLoader and sets the three
 * texts.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.MyRecordInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class RecordAdapter extends BaseAdapter {
	private ArrayList<MyRecordInfo> records = new ArrayList<MyRecordInfo>();
	private MyRecordInfo record;
	private Context context;
	private RecordViewHolder holder;
	private LayoutInflater inflater;

	public RecordAdapter(Context context, ArrayList<MyRecordInfo> record) {
		// The passed list replaces the empty default and is used as given. A null list makes
		// getCount throw NullPointerException.
		this.records = record;
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.records.size();
	}

	@Override
	public Object getItem(int position) {
		return this.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new RecordViewHolder();
			convertView = this.inflater.inflate(R.layout.listitem_conserve_user, null);
			holder.nickname = (TextView) convertView.findViewById(R.id.common_name_item);
			holder.photo = (ImageView) convertView.findViewById(R.id.common_avatar_item);
			holder.date = (TextView) convertView.findViewById(R.id.common_date);
			holder.time = (TextView) convertView.findViewById(R.id.common_time);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		// A new object is made on each bind, so the record field only holds the last row bound.
		record = new MyRecordInfo();
		record.videophoto = this.records.get(position).videophoto;
		record.nickname = this.records.get(position).nickname;
		record.date = this.records.get(position).date;
		record.time = this.records.get(position).time;
		// No display options are passed, so the loader's default configuration decides caching and
		// decoding.
		ImageLoader.getInstance().displayImage(record.videophoto, holder.photo);
		holder.nickname.setText(record.nickname);
		holder.date.setText(record.date);
		holder.time.setText(record.time);
		return convertView;
	}

}
