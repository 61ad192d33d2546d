/*
 * Opens the reply box for one discuss on whichever screen AppConstants.currentPage names.
 * WonderfulFragment is used when the page equals "WonderfulFragment", and PersonalInfoVideo
 * otherwise. Both branches show the reply layout, focus the input and toggle the soft keyboard.
 * Both then record the discussId, replyObject "0" and the author's mobile in that screen's static
 * fields, leaving the reply target there for that screen to use.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evnelor.mpvideo.activity.PersonalInfoVideo;
import com.evnelor.mpvideo.bean.Discuss;
import com.evnelor.mpvideo.fragment.WonderfulFragment;

final class ReplyInputListener
  implements View.OnClickListener
{
  final ShareListAdapter adapter;
  private final int position;

  ReplyInputListener(ShareListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View paramView)
  {
    // Any other page value, including null, takes the PersonalInfoVideo branch.
    if ("WonderfulFragment".equals(AppConstants.currentPage))
    {
      WonderfulFragment.searchLayout.setVisibility(View.VISIBLE);
      WonderfulFragment.replyInput.requestFocus();
      WonderfulFragment.replyInput.setFocusable(true);
      WonderfulFragment.replyInput.setFocusableInTouchMode(true);
      ((InputMethodManager)WonderfulFragment.replyInput.getContext().getSystemService("input_method")).toggleSoftInput(0, 2);
      // These are static fields, so a later tap on any row replaces the previous target.
      WonderfulFragment.discussId = ((Discuss)this.adapter.discusses.get(this.position)).discussId;
      WonderfulFragment.replyObject = "0";
      WonderfulFragment.beMobile = ((Discuss)this.adapter.discusses.get(this.position)).mobile;
    }
    else
    {
      PersonalInfoVideo.rl_full_pesvideo.setVisibility(View.VISIBLE);
      PersonalInfoVideo.et_pesvideo_reply.requestFocus();
      PersonalInfoVideo.et_pesvideo_reply.setFocusable(true);
      PersonalInfoVideo.et_pesvideo_reply.setFocusableInTouchMode(true);
      ((InputMethodManager)PersonalInfoVideo.et_pesvideo_reply.getContext().getSystemService("input_method")).toggleSoftInput(0, 2);
      PersonalInfoVideo.discussId = ((Discuss)this.adapter.discusses.get(this.position)).discussId;
      PersonalInfoVideo.replyObject = "0";
      // These statics keep only one target at a time; a tap on another row overwrites them.
      PersonalInfoVideo.beMobile = ((Discuss)this.adapter.discusses.get(this.position)).mobile;
    }
  }
}
