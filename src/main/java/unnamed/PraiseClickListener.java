/*
 * Opens PraiseListActivity for the tapped row, passing that discuss's praiseList as the
 * "praiseList" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.PraiseListActivity;
import com.evnelor.mpvideo.bean.Discuss;

final class PraiseClickListener
  implements View.OnClickListener
{
  final ShareListAdapter adapter;
  private final int position;

  PraiseClickListener(ShareListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.context, PraiseListActivity.class);
    // The value is read from the list at click time, so the captured position must still be in
    // range of the adapter's discusses.
    localIntent.putExtra("praiseList", ((Discuss)this.adapter.discusses.get(this.position)).praiseList);
    this.adapter.context.startActivity(localIntent);
  }
}
