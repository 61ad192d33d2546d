/*
 * Toggles the current user's praise on a discussion shown by WonderfulFragment. onClick first
 * makes the isPraised flag agree with the praise list. It then has WonderfulPraiseHandler update
 * the screen at once and posts the opposite state to the server. WonderfulPraiseResponseHandler
 * reports failures to the same handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.evnelor.mpvideo.bean.Discuss;
import com.evnelor.mpvideo.bean.Praise;
import com.evnelor.mpvideo.common.AppContext;

public final class WonderfulPraiseClickListener implements View.OnClickListener {
	Context context;
	Discuss discuss;
	int position;
	private View view;
	private String url = "", mobile = "", praiseState = "";
	Handler handler = new WonderfulPraiseHandler(this);
	ViewHolder holder;

	public WonderfulPraiseClickListener(Context context, View view, int position, Discuss discuss) {
		this.view = view;
		this.context = context;
		this.discuss = discuss;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		holder = (ViewHolder) this.view.getTag();
		mobile = PreferenceHelper.getString(context, "user", "mobile");
		// If the user's mobile appears in the praise list, the flag is forced to "1" so the click
		// removes the praise. The loop never sets the flag back to "0".
		for (Praise praise : this.discuss.praiseList) {
			if (mobile.equals(praise.mobile)) {
				this.discuss.isPraised = "1";
			}
		}
		url = "http://203.0.113.10/videomeeting/discuss/addPraise";
		HttpClient client = AppContext.getInstance().getRequestManager();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("discussId", discuss.discussId);
		params.put("beMobile", discuss.mobile);
		// A flag of "1" sends message 178 and "0" to the server; any other value sends 177 and
		// "1".
		if ("1".equals(discuss.isPraised)) {
			handler.sendEmptyMessage(178);
			params.put("isPraised", "0");
		}else {
			handler.sendEmptyMessage(177);
			params.put("isPraised", "1");
		}
		client.post(url, params, new WonderfulPraiseResponseHandler(this));
	}
}
