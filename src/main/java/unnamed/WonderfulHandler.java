/*
 * Applies network results to WonderfulFragment on the handler's thread. Codes 1, 171, 172 and 173
 * come from the discussion load callbacks, and 180 and 181 come from PostCommentCallback. Each
 * case ends refresh or load-more states, updates the shared adapter, resets the reply input or
 * shows a toast.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evnelor.mpvideo.fragment.WonderfulFragment;

public final class WonderfulHandler extends Handler {

	final WonderfulFragment fragment;

	public WonderfulHandler(WonderfulFragment f) {
		this.fragment = f;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {

			case 1:
				// The toast is skipped when the fragment is detached, but both refresh states are
				// still finished.
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), "网络连接失败，请稍后再试", 1000).show();
				}
                WonderfulFragment.getRefreshView(fragment).finishRefresh();
                WonderfulFragment.getRefreshView(fragment).finishLoadMore();
				break;

			case 171:
                // After a full reload, the adapter is attached again before notifying, and both
                // refresh and load-more end.
                WonderfulFragment.listView.setAdapter(WonderfulFragment.adapter);
                WonderfulFragment.adapter.notifyDataSetChanged();
                WonderfulFragment.getRefreshView(fragment).finishRefresh();
                WonderfulFragment.getRefreshView(fragment).finishLoadMore();
				break;

			case 172:
                // After an appended page only load-more ends, since no pull refresh is running for
                // it.
                WonderfulFragment.getRefreshView(fragment).finishLoadMore();
                WonderfulFragment.adapter.notifyDataSetChanged();
				break;

			case 173:
                // No more data: load-more ends without touching the adapter.
                WonderfulFragment.getRefreshView(fragment).finishLoadMore();
				break;

			case 180:
                WonderfulFragment.replyInput.setText("");
                WonderfulFragment.searchLayout.setVisibility(View.GONE);
				// The keyboard is hidden only while the fragment still has an activity; the input
				// is cleared and the layout hidden regardless.
				InputMethodManager inputMethodManager = fragment.getActivity() == null ? null : (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(WonderfulFragment.getRootView(fragment).getWindowToken(), 0);
				}
				break;

			case 181:
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(), "发送评论失败，请检查网络环境", 1000).show();
				}
				break;
		}
	}
}
