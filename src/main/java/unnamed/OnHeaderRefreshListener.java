package unnamed;

import com.evnelor.mpvideo.widget.PullToRefreshView;

/**
 * Told when the user has pulled the header of a PullToRefreshView down and let go; the screen loads
 * the newest items and then calls onHeaderRefreshComplete().
 */
public interface OnHeaderRefreshListener {
    void onHeaderRefresh(PullToRefreshView view);
}
