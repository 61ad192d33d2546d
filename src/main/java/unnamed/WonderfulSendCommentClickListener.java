/*
 * Sends the typed reply on click if it isn't blank; otherwise it shows a toast prompting the user
 * to write a comment.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.fragment.WonderfulFragment;

public final class WonderfulSendCommentClickListener
implements android.view.View.OnClickListener
{

	final WonderfulFragment fragment;

	public WonderfulSendCommentClickListener(WonderfulFragment f)
	{
		this.fragment = f;
	}
	
	@Override
	public final void onClick(View view)
	{
        // Trimming means input made only of spaces counts as empty. The result is stored in the
        // static replyContent before sendReply is called.
        WonderfulFragment.replyContent = WonderfulFragment.replyInput.getText().toString().trim();
		if (!"".equals(WonderfulFragment.replyContent) && WonderfulFragment.replyContent != null)
		{
            WonderfulFragment.sendReply(fragment);
		} else
		{
			Toast.makeText(this.fragment.getActivity(), "写点儿评论吧~", 1000)
			.show();
		}
	}
}
