/*
 * Forwards a tap to ShareListAdapter.toggleReplies, using the row position captured at
 * construction.
 */
package unnamed;

import android.view.View;

final class ReplyClickListener
  implements View.OnClickListener
{
  final ShareListAdapter adapter;
  private final int position;

  ReplyClickListener(ShareListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View view)
  {
    ShareListAdapter.toggleReplies(this.adapter, this.position);
  }
}
