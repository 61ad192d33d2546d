/*
 * Applies praise changes for PraiseClickListener2 on its looper thread. Message 1 shows a failure
 * toast. Messages 177 and 178 set the row's praise icon and add or remove the current user in the
 * discussion's praise list. They then copy that list and the flag into PersonalInfoVideo.discusses
 * at the same position and refresh its wonderfulAdapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.activity.PersonalInfoVideo;
import com.evnelor.mpvideo.bean.Praise;

final class PraiseHandler extends Handler {
	final PraiseClickListener2 owner;

	PraiseHandler(PraiseClickListener2 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				Toast.makeText(owner.context, "网络连接不畅，请稍后再试", 1000).show();
				break;
			case 177:
				owner.holder.praiseIcon.setBackgroundResource(R.drawable.icon_praised);
				// The new entry is built from the signed-in user's stored avatar, mobile and
				// nickname, so the list shows this user at once without waiting for the server.
				Praise praise = new Praise();
				praise.headphoto = PreferenceHelper.getString(owner.context, "user", "headPic");
				praise.mobile = PreferenceHelper.getString(owner.context, "user", "mobile");
				praise.nickName = PreferenceHelper.getString(owner.context, "user", "NICKNAME");
				praise.createTime = "";
				praise.discussId= owner.discuss.discussId;
				owner.discuss.praiseList.add(praise);
				PersonalInfoVideo.discusses.get(owner.position).praiseList=owner.discuss.praiseList;
				PersonalInfoVideo.discusses.get(owner.position).isPraised="1";
				PersonalInfoVideo.wonderfulAdapter.notifyDataSetChanged();
				break;
			case 178:
				owner.holder.praiseIcon.setBackgroundResource(R.drawable.icon_to_praised);
				// Entries whose mobile equals the user's stored mobile are removed, with the
				// stored value read again for each comparison. An entry with a null mobile throws
				// NullPointerException.
				for (int i = 0; i < owner.discuss.praiseList.size(); i++) {
					if (owner.discuss.praiseList.get(i).mobile.equals(PreferenceHelper.getString(owner.context, "user", "mobile"))) {
						owner.discuss.praiseList.remove(i);
					}
				}
				PersonalInfoVideo.discusses.get(owner.position).praiseList=owner.discuss.praiseList;
				PersonalInfoVideo.discusses.get(owner.position).isPraised="0";
				PersonalInfoVideo.wonderfulAdapter.notifyDataSetChanged();
				break;
		}
	}
}
