/*
 * Lists the entries of a chat group's call records, showing for each a direction icon, its create
 * time and its extras text. setDetails swaps in a whole new list and asks the attached view to
 * redraw. The count and item getters read whichever list is current, and each row's views are
 * reached through a holder kept as the row's tag.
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
import com.evnelor.mpvideo.bean.ChatGroupDetail;

import java.util.List;

public final class ChatGroupDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<ChatGroupDetail> details;
	private ChatGroupDetailHolder holder = null;
	
	public ChatGroupDetailAdapter(Context context, List<ChatGroupDetail> details){
		this.details=details;
		this.context=context;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the list rather than copying into it; notifyDataSetChanged makes the attached view
	 * call getView again for the new entries.
	 */
	public void setDetails(List<ChatGroupDetail> details){
		this.details=details;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.details.size();
	}

	@Override
	public Object getItem(int position) {
		return this.details.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable when the list is replaced.
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ChatGroupDetail detail = this.details.get(position);
		String status     = detail.getStatus();
		String createtime = detail.getCreatetime();
		detail.getEndtime();
		String extras     = detail.getExtras();
		
		// A null view means a fresh row: inflate it and store its views in a holder; otherwise
		// reuse the holder tagged on the recycled row.
		if(view == null){
			holder=new ChatGroupDetailHolder();
			view = inflater.inflate(R.layout.item_call_record, null);
			holder.statusIcon = (ImageView) view.findViewById(R.id.call_record_status);
			holder.createTime = (TextView) view.findViewById(R.id.call_record_time);
			holder.extras     = (TextView) view.findViewById(R.id.call_record_extras);
			view.setTag(holder);
		}else{
			holder = (ChatGroupDetailHolder) view.getTag();
		}
		
		// Status must be non-null; "1" picks the outgoing icon, and any other value picks the
		// incoming icon.
		if(status.equals("1")){
			holder.statusIcon.setImageResource(R.drawable.call_out);
		}else{
			holder.statusIcon.setImageResource(R.drawable.call_in);
		}
		// Both texts are set on every bind, so a recycled row never keeps the previous entry's
		// values.
		holder.createTime.setText(createtime);
		holder.extras.setText(extras);
		
		return view;
	}

}
