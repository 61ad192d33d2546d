/*
 * Applies praise changes for WonderfulPraiseClickListener on its looper thread. Message 1 shows a
 * failure toast. Messages 177 and 178 add or remove the current user in the discussion's praise
 * list and copy that list and the flag into WonderfulFragment.discussList at the same position. If
 * that row is on screen, its icon, count, avatar grid and praise layout are refreshed in place,
 * without rebinding the whole list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.Praise;
import com.evnelor.mpvideo.fragment.WonderfulFragment;

import java.util.ArrayList;

final class WonderfulPraiseHandler extends Handler {
	final WonderfulPraiseClickListener owner;

	WonderfulPraiseHandler(WonderfulPraiseClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1 :
				Toast.makeText(owner.context, "网络连接不畅，请稍后再试", 1000).show();
				break;
			case 177 :
				{
					// The entry is built from the signed-in user's stored avatar, mobile and
					// nickname.
					Praise praise = new Praise();
					praise.headphoto = PreferenceHelper.getString(owner.context, "user", "headPic");
					praise.mobile = PreferenceHelper.getString(owner.context, "user", "mobile");
					praise.nickName = PreferenceHelper.getString(owner.context, "user", "NICKNAME");
					praise.createTime = "";
					praise.discussId= owner.discuss.discussId;
					owner.discuss.praiseList.add(praise);
					WonderfulFragment.discussList.get(owner.position).praiseList = owner.discuss.praiseList;
					WonderfulFragment.discussList.get(owner.position).isPraised = "1";
					// The avatar URLs, in praise-list order, feed both the count text and the
					// grid's AvatarAdapter.
					ArrayList<String> praise2 = new ArrayList<String>();
					for (int i = 0; i < owner.discuss.praiseList.size(); i++) {
						praise2.add(owner.discuss.praiseList.get(i).headphoto);
					}
					int firstPosition = WonderfulFragment.listView.getFirstVisiblePosition();
					// Converts the adapter position to a child index among the visible rows. For
					// example, position 7 with first visible 5 gives child 2, which is valid only
					// when below getChildCount. An off-screen row is skipped, and only the list
					// data changes.
					int updatePosition = owner.position - firstPosition;
					if (updatePosition >= 0 && updatePosition < WonderfulFragment.listView.getChildCount()) {
						View v = WonderfulFragment.listView.getChildAt(owner.position - firstPosition);
						owner.holder = (ViewHolder) v.getTag();
						// The views are looked up again and stored on the row's holder. This
						// replaces the holder taken in onClick with the holder of the row actually
						// shown.
						owner.holder.praiseGrid = (GridView) v.findViewById(R.id.wonderful_praisegrid_item);
						owner.holder.praiseIcon = (ImageView) v.findViewById(R.id.wonderful_praise_item);
						owner.holder.praiseCountText = (TextView) v.findViewById(R.id.wonderful_praiseCount_item);
						owner.holder.praiseLayout = (RelativeLayout) v.findViewById(R.id.wonderful_praise_layout_item);
						owner.holder.praiseIcon.setBackgroundResource(R.drawable.icon_praised);
						// The count is the number of avatars; for example, three praisers show
						// "3".
						owner.holder.praiseCountText.setText(new StringBuilder(String.valueOf(praise2.size())).toString());
						AvatarAdapter PraiseAdapter = new AvatarAdapter(owner.context, praise2);
						owner.holder.praiseGrid.setAdapter(PraiseAdapter);
						// This branch only shows the praise layout when the list is non-empty; it
						// never hides it.
						if (praise2.size() != 0) {
							owner.holder.praiseLayout.setVisibility(View.VISIBLE);
						}
					}
					break;
				}
			case 178 :
				{
					// Entries whose mobile equals the user's stored mobile are removed, with the
					// stored value read again for each comparison. An entry with a null mobile
					// throws NullPointerException.
					for (int i = 0; i < owner.discuss.praiseList.size(); i++) {
						if (owner.discuss.praiseList.get(i).mobile.equals(PreferenceHelper.getString(owner.context, "user", "mobile"))) {
							owner.discuss.praiseList.remove(i);
						}
					}
					WonderfulFragment.discussList.get(owner.position).praiseList = owner.discuss.praiseList;
					WonderfulFragment.discussList.get(owner.position).isPraised ="0";
					ArrayList<String> praise = new ArrayList<String>();
					for (int i = 0; i < owner.discuss.praiseList.size(); i++) {
						praise.add(owner.discuss.praiseList.get(i).headphoto);
					}
					int firstVisiblePosition = WonderfulFragment.listView.getFirstVisiblePosition();
					int updatePosition = owner.position - firstVisiblePosition;
					if (updatePosition >= 0 && updatePosition < WonderfulFragment.listView.getChildCount()) {
						View v = WonderfulFragment.listView.getChildAt(owner.position - firstVisiblePosition);
						owner.holder = (ViewHolder) v.getTag();
						owner.holder.praiseGrid = (GridView) v.findViewById(R.id.wonderful_praisegrid_item);
						owner.holder.praiseIcon = (ImageView) v.findViewById(R.id.wonderful_praise_item);
						owner.holder.praiseCountText = (TextView) v.findViewById(R.id.wonderful_praiseCount_item);
						owner.holder.praiseLayout = (RelativeLayout) v.findViewById(R.id.wonderful_praise_layout_item);
						owner.holder.praiseIcon.setBackgroundResource(R.drawable.icon_to_praised);
						owner.holder.praiseCountText.setText(new StringBuilder(String.valueOf(praise.size())).toString());
						AvatarAdapter PraiseAdapter = new AvatarAdapter(owner.context, praise);
						owner.holder.praiseGrid.setAdapter(PraiseAdapter);
						// Hides the praise layout once the last praise is gone; otherwise its
						// visibility is left as it was.
						if (praise.size() == 0) {
							owner.holder.praiseLayout.setVisibility(View.GONE);
						}
					}
					break;
				}
		}
	}
}
