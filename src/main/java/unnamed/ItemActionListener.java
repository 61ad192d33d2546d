/*
 * Opens the adapter's share dialog for the row position captured when the listener was built.
 */
package unnamed;

import android.view.View;

final class ItemActionListener
  implements View.OnClickListener
{
  final ShareListAdapter adapter;
  private final int position;

  ItemActionListener(ShareListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View view)
  {
    this.adapter.showShareDialog(this.position);
  }
}
