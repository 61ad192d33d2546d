/*
 * Dialog button handler that dismisses the dialog and then ends the session.
 */
package com.evnelor.mpvideo.activity;

import android.content.DialogInterface;

class DisconnectDialogClickListener implements DialogInterface.OnClickListener {
    DisconnectDialogClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The dialog is cancelled before disconnect starts the teardown.
        dialog.cancel();
        activity.disconnect();
    }
}
