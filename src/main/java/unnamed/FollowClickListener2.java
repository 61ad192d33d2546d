/*
 * Sends a follow request when a row's follow button is tapped. The signed-in user's mobile is sent
 * as the follower, and the mobile of the praiser at the captured position is sent as the user
 * being followed.
 */
package unnamed;

import android.view.View;

import com.evnelor.mpvideo.common.AppContext;

final class FollowClickListener2 implements View.OnClickListener {
	final PraiseAdapter owner;
	private final int position;

	FollowClickListener2(PraiseAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// The tag of the button's parent is that row's PraiseViewHolder. Storing it on the adapter
		// lets FollowHandler2 relabel the button once the request succeeds.
		owner.holder = (PraiseViewHolder) ((View) view.getParent()).getTag();
		String attention = PreferenceHelper.getString(owner.context, "user", "mobile");
		String beAttention = owner.praises.get(position).mobile;
		HttpClient manager = AppContext.getInstance().getRequestManager();
		RequestParams params = new RequestParams();
		params.put("attention", attention);
		params.put("beAttention", beAttention);
		manager.post("http://203.0.113.10/videomeeting/discover/addAttention", params, new FollowResponseHandler(owner));
	}
}
