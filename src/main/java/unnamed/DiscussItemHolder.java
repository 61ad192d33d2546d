/*
 * Holds the views of one discussion row so they are found once and then reached through the row's
 * tag. PraiseClickListener2 reads it back from a view's tag, and PraiseHandler swaps praiseIcon's
 * background when a praise is added or removed.
 */
package unnamed;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnelor.mpvideo.widget.MyHorizontalScrollView;
import com.evnelor.mpvideo.widget.MyViewPager;

public final class DiscussItemHolder {
	public TextView  descriptionText;
	public MyViewPager   mediaPager;
	public ImageView   avatar;
	public TextView   nickname;
	public TextView   timeText;
	public MyHorizontalScrollView  tagScroller;
	public TextView   content;
	public ImageView   praiseIcon;
	public TextView   praiseCount;
	public TextView   commentCount;
	public GridView   praiseGrid;
	LinearLayout   praiseRow;
	public ListView   commentList;
	public LinearLayout   actionRowLeft;
	public LinearLayout   actionRowMiddle;
	public LinearLayout   actionRowRight;
	public LinearLayout   actionRowEnd;
}
