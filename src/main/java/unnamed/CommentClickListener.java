/*
 * Opens CommentAndReplyActivity for the tapped row, passing that discuss's discussId as the
 * "discussId" extra and starting it from the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.CommentAndReplyActivity;
import com.evnelor.mpvideo.bean.Discuss;

final class CommentClickListener
  implements View.OnClickListener
{
  final ShareListAdapter adapter;
  private final int position;

  CommentClickListener(ShareListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.context, CommentAndReplyActivity.class);
    // The list is read at click time, so the extra comes from whichever discuss sits at the
    // captured position now.
    localIntent.putExtra("discussId", ((Discuss)this.adapter.discusses.get(this.position)).discussId);
    this.adapter.context.startActivity(localIntent);
  }
}
