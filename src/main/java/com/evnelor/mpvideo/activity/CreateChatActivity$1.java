package com.evnelor.mpvideo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Any message, whatever its what value, resets the static isExit flag to false.
 */
class CreateChatActivity$1 extends Handler {
    final CreateChatActivity activity;

    CreateChatActivity$1(CreateChatActivity paramCreateChatActivity) {
        super();
        this.activity = paramCreateChatActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        CreateChatActivity.isExit = false;
    }
}
