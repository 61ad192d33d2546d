package unnamed;

import com.evnelor.mpvideo.widget.PullToRefreshView;

/**
 * Told when the user has pulled the footer of a PullToRefreshView up at the end of the list and let
 * go; the screen loads more items and then calls onFooterRefreshComplete().
 */
public interface OnFooterRefreshListener {
    void onFooterRefresh(PullToRefreshView view);
}
