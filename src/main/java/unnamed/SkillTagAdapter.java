/*
 * Shows skill tags in a grid and saves the chosen ones. Tag ids 1 to 12 select an icon. The used
 * flag decides placement: "0" shows the tag in a plain white left layout, and "1" shows it in a
 * right layout on a random colored background. Clicks go to a SkillTagClickListener built for each
 * row. saveSelectedTag, the SaveTag callback, gathers the tags marked "1" and sends their ids to
 * the server with a Volley request.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.activity.SkillActivity.SaveTag;
import com.evnelor.mpvideo.bean.SkillTag;
import com.evnelor.mpvideo.common.AppContext;

import java.util.ArrayList;
import java.util.Random;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

public final class SkillTagAdapter extends BaseAdapter implements SaveTag {
	private ArrayList<SkillTag> tags;
	Context context;
	private DualItemViewHolder holder = null;
	private LayoutInflater inflater;
	/**
	 * One of these three backgrounds is drawn at random for each used tag on each bind.
	 */
	private static int[] tagBackgrounds = new int[]{R.drawable.bg_juezhao_tag_cyan, R.drawable.bg_juezhao_tag_yellow, R.drawable.bg_juezhao_tag_pink};
	/**
	 * Counts the tags whose used flag is "1"; it is recounted at the start of every getView.
	 */
	int usedCount = 0;
	SharedPreferences preferences;
	/**
	 * Both are rebuilt by each saveSelectedTag call and collect the selected ids and names, each
	 * followed by a comma.
	 */
	StringBuilder tagIDBuilder, tagNameBuilder;

	public SkillTagAdapter(Context context, ArrayList<SkillTag> tags) {
		this.tags = tags;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.tags.size();
	}

	@Override
	public Object getItem(int position) {
		return this.tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Counting over the whole list on each bind keeps the count current after flags change, at
		// a cost linear in the number of tags for every row drawn.
		usedCount = 0;
		for (int i = 0; i < this.tags.size(); i++) {
			if ("1".equals(this.tags.get(i).used)) {
				usedCount++;
			}
		}
		SkillTag tag = this.tags.get(position);
		String tagID = tag.id;
		String tagName = tag.tagName;
		String used = tag.used;
		if(convertView == null){
			holder = new DualItemViewHolder();
			convertView = inflater.inflate(R.layout.item_gridview_skilltags, null);
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.skilltag_left);
			holder.leftIcon = (ImageView) convertView.findViewById(R.id.icon_lefttag);
			holder.leftText = (TextView) convertView.findViewById(R.id.text_lefttag);
			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.skilltag_eright);
			holder.rightIcon = (ImageView) convertView.findViewById(R.id.icon_righttag);
			holder.rightText = (TextView) convertView.findViewById(R.id.text_righttag);
			convertView.setTag(holder);
		}else {
			holder = (DualItemViewHolder) convertView.getTag();
		}
		// Flags other than "0" or "1" match neither branch, so a recycled row keeps the
		// visibility, text and icon it last had.
		if ("0".equals(used)) {
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftLayout.setBackgroundColor(android.graphics.Color.WHITE);
			holder.leftText.setText(tagName);
			// parseInt throws NumberFormatException for an id that is not a number. An id outside
			// 1 to 12 sets no icon, so a reused icon view keeps its old background.
			switch(Integer.parseInt(tagID)){
				case 1:
					holder.leftIcon.setBackgroundResource(R.drawable.icon_film);
					break;
				case 2:
					holder.leftIcon.setBackgroundResource(R.drawable.icon_music);
					break;
				case 3:
					holder.leftIcon.setBackgroundResource(R.drawable.icon_pencil);
					break;
				case 4:
					holder.leftIcon.setBackgroundResource(R.drawable.icon_photo);
					break;
				case 5:
					holder.leftIcon.setBackgroundResource(R.drawable.icon_shirt);
					break;
				case 6:
					holder.leftIcon.setBackgroundResource(R.drawable.icon_travel);
					break;
				case 7:
					holder.leftIcon.setBackgroundResource(R.drawable.icon_magic);
					break;
				case 8:
					holder.leftIcon.setBackgroundResource(R.drawable.icon_juezhao_sport);
					break;
				case 9:
					holder.leftIcon.setBackgroundResource(R.drawable.icon_tv_player);
					break;
				case 10:
					holder.leftIcon.setBackgroundResource(R.drawable.icon_book);
					break;
				case 11:
					holder.leftIcon.setBackgroundResource(R.drawable.icon_car);
					break;
				case 12:
					holder.leftIcon.setBackgroundResource(R.drawable.icon_game);
					break;
			}
		}else if ("1".equals(used)) {
			holder.leftLayout.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			// nextInt(3) returns 0, 1 or 2, one index for each entry of tagBackgrounds. Because it
			// is drawn on each bind, a row's color can change when it scrolls back into view.
			int index=new Random().nextInt(3);
			holder.rightLayout.setBackgroundResource(tagBackgrounds[index]);
			holder.rightText.setText(tagName);
			switch(Integer.parseInt(tagID)){
				case 1:
					holder.rightIcon.setBackgroundResource(R.drawable.icon_film);
					break;
				case 2:
					holder.rightIcon.setBackgroundResource(R.drawable.icon_music);
					break;
				case 3:
					holder.rightIcon.setBackgroundResource(R.drawable.icon_pencil);
					break;
				case 4:
					holder.rightIcon.setBackgroundResource(R.drawable.icon_photo);
					break;
				case 5:
					holder.rightIcon.setBackgroundResource(R.drawable.icon_shirt);
					break;
				case 6:
					holder.rightIcon.setBackgroundResource(R.drawable.icon_travel);
					break;
				case 7:
					holder.rightIcon.setBackgroundResource(R.drawable.icon_magic);
					break;
				case 8:
					holder.rightIcon.setBackgroundResource(R.drawable.icon_juezhao_sport);
					break;
				case 9:
					holder.rightIcon.setBackgroundResource(R.drawable.icon_tv_player);
					break;
				case 10:
					holder.rightIcon.setBackgroundResource(R.drawable.icon_book);
					break;
				case 11:
					holder.rightIcon.setBackgroundResource(R.drawable.icon_car);
					break;
				case 12:
					holder.rightIcon.setBackgroundResource(R.drawable.icon_game);
					break;
			}
		}
		// The listener receives the flag read at bind time along with the tag itself.
		convertView.setOnClickListener(new SkillTagClickListener(this, used, tag));
		return convertView;
	}

	@Override
	public void saveSelectedTag() {
		// The settings supply the user's mobile for the request URL; a fixed default is used when
		// none is stored.
		preferences= AppContext.loadSettings();
		tagIDBuilder = new StringBuilder();
		tagNameBuilder= new StringBuilder();
		for (int i = 0; i < this.tags.size(); i++) {
			SkillTag skilltag = this.tags.get(i);
			String id;
			String name;
			// Example: with tags 2 and 5 marked used, tagIDBuilder ends as "2,5,", and
			// tagNameBuilder holds both names, each followed by a comma.
			if ("1".equals(skilltag.used)) {
				id = skilltag.id;
				tagIDBuilder.append(id);
				tagIDBuilder.append(",");
				name = skilltag.tagName;
				tagNameBuilder.append(name);
				tagNameBuilder.append(",");
			}
		}
		
		// When the collected names are empty or only whitespace, a toast is shown and no request
		// is sent.
		if(tagNameBuilder ==null || "".equals(tagNameBuilder.toString().trim())){
			Toast.makeText(context, "请选择一个技能", 1000).show();
		}else{
			// Drops the trailing comma from the names; only the id list goes into the URL.
			tagNameBuilder.deleteCharAt(tagNameBuilder.length()-1);
			String url ="http://203.0.113.10/videomeeting/DiscoverfocusController/setTagsList?mobile=" + 
					this.preferences.getString("mobile", "00000000000") + "&tagString=" + tagIDBuilder.toString();
			RequestQueue requestQueue = AppContext.getInstance().getRequestQueue();
			// A StringRequest built with this constructor sends a GET. Volley delivers the
			// response or error to the two listeners on the main thread.
			StringRequest  journeyReq = new StringRequest(url, new SaveJuezhaoResponseListener(this), new ErrorIgnoringListener(this));
			requestQueue.add(journeyReq);
		}
	}
}
