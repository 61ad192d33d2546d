/*
 * Handles the collect tap for one row. A discuss whose isCollection is "1" only gets a toast; any
 * other value goes to ShareListAdapter.collect for that position.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.bean.Discuss;

final class CollectClickListener
  implements View.OnClickListener
{
  final ShareListAdapter adapter;
  private final int position;

  CollectClickListener(ShareListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View paramView)
  {
    // The position is fixed when the listener is built, so it must still index the adapter's
    // discusses list at click time.
    if ("1".equals(((Discuss)this.adapter.discusses.get(this.position)).isCollection))
      Toast.makeText(this.adapter.context, "您已经收藏过了哟~", 1000).show();
    else
      ShareListAdapter.collect(this.adapter, this.position);
  }
}
