/*
 * Swaps which of two bottom panels on the group chat screen is shown and rotates the menu icon to
 * match. activity.isBelowVisible holds the current state and is flipped on each click.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;

class BelowToggleClickListener implements View.OnClickListener {
    BelowToggleClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onClick(View v) {
        // When isBelowVisible is true, ll_below_gone_groupchat is shown and
        // ll_below_visible_groupchat is hidden.
        if (!activity.isBelowVisible) {
            activity.iv_menu_groupchat.startAnimation(activity.rotateAnimation_toright);
            activity.ll_below_visible_groupchat.setVisibility(View.GONE);
            activity.ll_below_gone_groupchat.setVisibility(View.VISIBLE);
            activity.isBelowVisible = true;
        } else {
            activity.iv_menu_groupchat.startAnimation(activity.rotateAnimation_toleft);
            activity.ll_below_visible_groupchat.setVisibility(View.VISIBLE);
            activity.ll_below_gone_groupchat.setVisibility(View.GONE);
            activity.isBelowVisible = false;
        }
    }
}
