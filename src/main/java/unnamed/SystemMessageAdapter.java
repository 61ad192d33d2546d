/*
 * Lists system messages. Each row shows the title and the time, separated by two spaces, with the
 * message content below. Row views are reached through a holder kept as each row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.SystemMessage;

import java.util.ArrayList;

public final class SystemMessageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty list made here is replaced by the constructor argument.
	 */
	private ArrayList<SystemMessage> messages = new ArrayList<SystemMessage>();
	private LayoutInflater inflater;
    private SystemMessageHolder holder;
	public SystemMessageAdapter(Context context, ArrayList<SystemMessage> messages){
		this.context = context;
		this.messages = messages;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means a fresh row: inflate it and fill a holder; otherwise reuse the
		// holder from the recycled row's tag.
		if(convertView == null){
			holder = new SystemMessageHolder();
			convertView = this.inflater.inflate(R.layout.item_systemmssage, null);
			holder.title = (TextView)convertView.findViewById(R.id.systemmessage_title);
			holder.content = (TextView)convertView.findViewById(R.id.systemmessage_content);
			convertView.setTag(holder);
		}else{
			holder = (SystemMessageHolder) convertView.getTag();
		}
		// Example: title "Notice" and time "10:00" show as "Notice  10:00"; string concatenation
		// turns a null field into the text "null".
		holder.title.setText(messages.get(position).messageTitle + "  " + messages.get(position).messageTime);
		// Set on every bind, so a recycled row never shows a previous message's content.
		holder.content.setText(messages.get(position).mesageContent);
		return convertView;
	}
	
}
