package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnelor.mpvideo.fragment.SearchNameFragment;

/**
 * Shows the outcome of a nickname search on the main thread: 111 the list changed, 112 no (more)
 * users found, 113 the request failed. Each ends the pull-to-refresh.
 */
public final class UserDataCallback extends Handler {
	final SearchNameFragment fragment;

	public UserDataCallback(SearchNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			SearchNameFragment.getAdapter(fragment).notifyDataSetChanged();
			break;
		case 112:
			SearchNameFragment.getAdapter(fragment).notifyDataSetChanged();
			Toast.makeText(fragment.getActivity(), "没有找到更多用户", Toast.LENGTH_SHORT).show();
			break;
		case 113:
			Toast.makeText(fragment.getActivity(), "网络连接不畅，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		}
		SearchNameFragment.getRefreshView(fragment).onHeaderRefreshComplete();
		SearchNameFragment.getRefreshView(fragment).onFooterRefreshComplete();
	}
}
