/*
 * Clears the static GroupChatActivity.isExit flag whenever any message arrives.
 */
package com.evnelor.mpvideo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 再按一次退出程序恢复默认
 */
class ExitResetHandler extends Handler {
    ExitResetHandler(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message content is ignored; only its delivery matters.
        GroupChatActivity.isExit = false;
    }
}
