/*
 * Toggles the current user's praise on a discussion shown by PersonalInfoVideo. onClick first
 * updates the screen through PraiseHandler, then posts the opposite state to the server.
 * PraiseResponseHandler reports a failure back to the same handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.evnelor.mpvideo.bean.Discuss;
import com.evnelor.mpvideo.common.AppContext;

public final class PraiseClickListener2 implements View.OnClickListener {
	Context context;
	Discuss discuss;
	int position;
	private View view;
	@SuppressWarnings("unused")
	private String url = "", mobile = "", praiseState = "";
	Handler handler = new PraiseHandler(this);
	DiscussItemHolder holder;

	public PraiseClickListener2(Context context, View view, int position, Discuss discuss) {
		this.view = view;
		this.context = context;
		this.discuss = discuss;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The holder must be set before the message is handled, because PraiseHandler reads
		// owner.holder. That message runs later on the handler's looper, after this method
		// returns.
		holder = (DiscussItemHolder) this.view.getTag();		
		mobile = PreferenceHelper.getString(context, "user", "mobile");
		url = "http://203.0.113.10/videomeeting/discuss/addPraise";
		HttpClient client = AppContext.getInstance().getRequestManager();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("discussId", discuss.discussId);
		params.put("beMobile", discuss.mobile);
		// isPraised "1" means the discussion is already praised: message 178 removes the praise
		// and the server is sent "0". Any other value, null included, adds the praise with 177 and
		// sends "1".
		if ("1".equals(discuss.isPraised)) {
			handler.sendEmptyMessage(178);
			params.put("isPraised", "0");
		}else {
			handler.sendEmptyMessage(177);
			params.put("isPraised", "1");
		}
		client.post(url, params, new PraiseResponseHandler(this));
	}
}
