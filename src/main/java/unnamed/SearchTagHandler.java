package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.fragment.SearchTagFragment;

/**
 * Shows the answers of the tag screen on the main thread: 1 the tags came, 2 the users of a tag
 * changed, 3 no (more) users, 4 a request failed. Every message ends the loading spinner and the
 * pull-to-refresh.
 */
public final class SearchTagHandler extends Handler {
	final SearchTagFragment fragment;

	public SearchTagHandler(SearchTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			SearchTagFragment.getTagAdapter(fragment).notifyDataSetChanged();
			break;
		case 2:
			SearchTagFragment.getUserAdapter(fragment).notifyDataSetChanged();
			break;
		case 3:
			SearchTagFragment.getUserAdapter(fragment).notifyDataSetChanged();
			Toast.makeText(fragment.getActivity(), "没有更多用户了", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(fragment.getActivity(), "网络连接不畅，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		}
		fragment.progressBar.clearAnimation();
		fragment.progressBar.setVisibility(View.GONE);
		SearchTagFragment.getRefreshView(fragment).onHeaderRefreshComplete();
		SearchTagFragment.getRefreshView(fragment).onFooterRefreshComplete();
	}
}
