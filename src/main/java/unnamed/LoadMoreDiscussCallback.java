/*
 * Handles paging of discussions. A JSON array of further Discuss items is appended to the shared
 * discussList and reported to WonderfulHandler with code 172. The exact text "[]" sends 173
 * instead, and failures send 1.
 */
package unnamed;

import com.evnelor.mpvideo.bean.Discuss;
import com.evnelor.mpvideo.fragment.WonderfulFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadMoreDiscussCallback extends TextResponseHandler {

	final WonderfulFragment fragment;

	public LoadMoreDiscussCallback(WonderfulFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onFailure(Throwable arg0, int arg1, String arg2) {
		super.onFailure(arg0, arg1, arg2);
        WonderfulFragment.getHandler(fragment).sendEmptyMessage(1);
	}

	@Override
	public final void onSuccess(String arg0) {
		super.onSuccess(arg0);
		// Only the exact string "[]" counts as the end; an array with whitespace such as "[ ]" is
		// parsed, appends nothing and still sends 172.
		if (!"[]".equals(arg0)) {
			try {
				// Items are appended only after every element parses, so a bad element adds none
				// of the page.
				ArrayList<Discuss> discusses = new ArrayList<Discuss>();
				JSONArray jsonArr = new JSONArray(arg0);
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);

					String discuss = jsonObj.toString();
                    WonderfulFragment.setSelectedDiscuss(fragment, WonderfulFragment.getGson(fragment).fromJson(discuss, Discuss.class));
                    discusses.add(WonderfulFragment.getSelectedDiscuss(fragment));
				}
                WonderfulFragment.discussList.addAll(discusses);
			} catch (Exception e) {
				WonderfulFragment.getHandler(fragment).sendEmptyMessage(1);
				return;
			}
            WonderfulFragment.getHandler(fragment).sendEmptyMessage(172);
		} else {
            WonderfulFragment.getHandler(fragment).sendEmptyMessage(173);
		}
	}
}
