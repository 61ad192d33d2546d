/*
 * Opens PersonalInfoVideo for the author of the tapped row, passing the discuss's mobile as the
 * "mobile" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.PersonalInfoVideo;
import com.evnelor.mpvideo.bean.Discuss;

final class ProfileClickListener
  implements View.OnClickListener
{
  final ShareListAdapter adapter;
  private final int position;

  ProfileClickListener(ShareListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.context, PersonalInfoVideo.class);
    // The value is read at click time, so the captured position must still fall inside the
    // adapter's discusses list.
    localIntent.putExtra("mobile", ((Discuss)this.adapter.discusses.get(this.position)).mobile);
    this.adapter.context.startActivity(localIntent);
  }
}
