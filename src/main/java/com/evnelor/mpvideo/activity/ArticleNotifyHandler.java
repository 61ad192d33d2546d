/*
 * Turns each message's what code into view updates on ArticleDetialActivity and ignores any other
 * code. It reads the activity's fields when the message is handled, not when it was sent, so each
 * update shows whatever those fields hold at that moment.
 */
package com.evnelor.mpvideo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows on ArticleDetialActivity what its loads bring: 141 the replies, 143 the text, 144 the
 * praises, 146 the author (with the delete button on one's own post).
 */
class ArticleNotifyHandler extends Handler {
    final ArticleDetialActivity activity;

    ArticleNotifyHandler(ArticleDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ArticleDetialActivity a = activity;
        switch (msg.what) {
            case 141:
                a.adapter.notifyDataSetChanged();
                // Runs after notifyDataSetChanged so the list height is measured from the new
                // rows.
                ArticleDetialActivity.setListViewHeightBasedOnChildren(a.lv_replyList_articledetail);
                a.tv_count_articledetail.setText(Integer.toString(a.replyList.size()));
                break;
            case 143:
                a.tv_content_articledetail.setText(a.contentString);
                break;
            case 144:
                a.tv_praisecount_baselist.setText(Integer.toString(a.praiseCount));
                // A count of zero or less clears the name line instead of showing stale names.
                a.tv_detail_praisename.setText(a.praiseCount > 0 ? a.praiseName : "");
                break;
            case 146:
                a.tv_brotherhood_name.setText(a.nickname);
                a.imageLoader2.displayImage(a.headphoto, a.iv_headphoto_detail, a.options2);
                // A null jidString hides the delete button.
                a.tv_brotherhoodadapter_delete.setVisibility(a.jidString != null && a.jidString.equals(a.usermobile) ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
