/*
 * Turns integer codes sent by the discovery callbacks and delayed runnables into view updates on
 * one DiscoveryFragment, on the thread whose Looper the handler was created on. Codes 111 to 119
 * end a list load, a refresh or a load-more by hiding the spinner, redrawing the adapter and
 * finishing the refresh view, some with a toast. Code 175 copies cached users' head photos into
 * the indicator images. Codes 201 to 210 step a fade animation across the five static indicator
 * views, forward and then back. The indicator views and their container are static fields of
 * DiscoveryFragment, so every fragment instance shares them.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class DiscoveryMessageHandler extends Handler {
	final DiscoveryFragment fragment;

	public DiscoveryMessageHandler(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// A code with no case falls through the switch and changes nothing.
		switch (message.what) {
		// Sent by DiscoveryUserListCallback after a full or partial parse; it is the only case
		// that also makes the refresh view visible.
		case 111:// 获取列表成功
			fragment.progressBar.clearAnimation();
			fragment.progressBar.setVisibility(View.GONE);
			fragment.refreshView.setVisibility(View.VISIBLE);
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshView.finishRefresh();
			break;
		// Like 111, but the refresh view's visibility is left as it was and a short toast is
		// shown.
		case 112:// 获取列表为空
			fragment.progressBar.clearAnimation();
			fragment.progressBar.setVisibility(View.GONE);
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshView.finishRefresh();
			Toast.makeText(fragment.getActivity(), "没有更多了哦~",
					Toast.LENGTH_SHORT).show();
			break;
		// Sent when the first list request fails; nothing is redrawn beyond the adapter.
		case 113:// 服务周挂了
			fragment.progressBar.clearAnimation();
			fragment.progressBar.setVisibility(View.GONE);
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshView.finishRefresh();
			// The action button appears only when no users are loaded, so a failure after earlier
			// data keeps the list as it was.
			if (DiscoveryFragment.getUserList(fragment).size() == 0) {
				DiscoveryFragment.getActionButton(fragment).setVisibility(
						View.VISIBLE);
			}
			break;
		// Same as 111 but calls loadPreferences before redrawing, so preference-backed state is
		// read before the adapter refreshes.
		case 114:
			fragment.progressBar.clearAnimation();
			fragment.progressBar.setVisibility(View.GONE);
			fragment.loadPreferences();
			fragment.refreshView.setVisibility(View.VISIBLE);
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshView.finishRefresh();
			break;
		// Cases 115 and 116 only end a pull refresh; 116 shows a network toast without redrawing
		// the adapter.
		case 115:
			fragment.refreshView.finishRefresh();
			fragment.adapter.notifyDataSetChanged();
			Toast.makeText(fragment.getActivity(), "没有更多了哦~",
					Toast.LENGTH_SHORT).show();
			break;
		case 116:
			fragment.refreshView.finishRefresh();
			Toast.makeText(fragment.getActivity(), "网络不给力哦~",
					Toast.LENGTH_SHORT).show();
			break;
		// Cases 117 to 119 end a load-more with finishLoadMore rather than finishRefresh; only
		// 117, sent after users were appended, redraws the adapter.
		case 117:
			fragment.refreshView.finishLoadMore();
			fragment.adapter.notifyDataSetChanged();
			break;
		case 118:
			fragment.refreshView.finishLoadMore();
			Toast.makeText(fragment.getActivity(), "没有更多了哦~",
					Toast.LENGTH_SHORT).show();
			break;
		case 119:
			fragment.refreshView.finishLoadMore();
			Toast.makeText(fragment.getActivity(), "网络不给力哦~",
					Toast.LENGTH_SHORT).show();
			break;
		// With 3 cached users and 5 child views, only children 0 to 2 receive an image, and
		// children 3 and 4 keep whatever they showed.
		case 175:
			// Fills one indicator per cached user, at most as many as the container has children.
			for (int i = 0; i < DiscoveryFragment.indicatorContainer.getChildCount() && i < DiscoveryFragment.getCachedUsers(fragment).size(); i++) {
				DiscoveryFragment
				.getImageLoader(fragment)
				.displayImage(
						DiscoveryFragment.getCachedUsers(fragment)
						.get(i).headphoto,
						(ImageView) DiscoveryFragment.indicatorContainer
						.getChildAt(i),
						DiscoveryFragment.getDisplayOptions(fragment));
			}
			break;
		// Each of 201 to 204 clears the previous indicator and fades indicator N in and N+1 out;
		// 203 to 205 arrive from the 300, 400 and 500 ms runnables.
		case 201:
			// 动画打印集合操作
			DiscoveryFragment.indicator1.clearAnimation();
			DiscoveryFragment.indicator1.startAnimation(DiscoveryFragment.getFadeIn(fragment));
			DiscoveryFragment.indicator2.startAnimation(DiscoveryFragment.getFadeOut(fragment));
			break;
		case 202:
			DiscoveryFragment.indicator1.clearAnimation();
			DiscoveryFragment.indicator2.clearAnimation();
			DiscoveryFragment.indicator2.startAnimation(DiscoveryFragment.getFadeIn(fragment));
			DiscoveryFragment.indicator3.startAnimation(DiscoveryFragment.getFadeOut(fragment));
			break;
		case 203:
			DiscoveryFragment.indicator2.clearAnimation();
			DiscoveryFragment.indicator3.clearAnimation();
			DiscoveryFragment.indicator3.startAnimation(DiscoveryFragment.getFadeIn(fragment));
			DiscoveryFragment.indicator4.startAnimation(DiscoveryFragment.getFadeOut(fragment));
			break;
		case 204:
			DiscoveryFragment.indicator3.clearAnimation();
			DiscoveryFragment.indicator4.clearAnimation();
			DiscoveryFragment.indicator4.startAnimation(DiscoveryFragment.getFadeIn(fragment));
			DiscoveryFragment.indicator5.startAnimation(DiscoveryFragment.getFadeOut(fragment));
			break;
		case 205:
			DiscoveryFragment.indicator4.clearAnimation();
			DiscoveryFragment.indicator5.startAnimation(DiscoveryFragment.getFadeIn(fragment));
			break;
		// Cases 206 to 210 run the same steps in reverse, from indicator5 down to indicator1; 210
		// ends with indicator1 fading in.
		case 206:
			DiscoveryFragment.indicator5.clearAnimation();
			DiscoveryFragment.indicator5.startAnimation(DiscoveryFragment.getFadeIn(fragment));
			DiscoveryFragment.indicator4.startAnimation(DiscoveryFragment.getFadeOut(fragment));
			break;
		case 207:
			DiscoveryFragment.indicator5.clearAnimation();
			DiscoveryFragment.indicator4.clearAnimation();
			DiscoveryFragment.indicator4.startAnimation(DiscoveryFragment.getFadeIn(fragment));
			DiscoveryFragment.indicator3.startAnimation(DiscoveryFragment.getFadeOut(fragment));
			break;
		case 208:
			DiscoveryFragment.indicator4.clearAnimation();
			DiscoveryFragment.indicator3.clearAnimation();
			DiscoveryFragment.indicator3.startAnimation(DiscoveryFragment.getFadeIn(fragment));
			DiscoveryFragment.indicator2.startAnimation(DiscoveryFragment.getFadeOut(fragment));
			break;
		case 209:
			DiscoveryFragment.indicator3.clearAnimation();
			DiscoveryFragment.indicator2.clearAnimation();
			DiscoveryFragment.indicator2.startAnimation(DiscoveryFragment.getFadeIn(fragment));
			DiscoveryFragment.indicator1.startAnimation(DiscoveryFragment.getFadeOut(fragment));
			break;
		case 210:
			DiscoveryFragment.indicator2.clearAnimation();
			DiscoveryFragment.indicator1.startAnimation(DiscoveryFragment.getFadeIn(fragment));
			break;
		}
	}
}
