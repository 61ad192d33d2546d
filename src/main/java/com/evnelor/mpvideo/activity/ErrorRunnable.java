/*
 * Reports an error by ending the session through disconnectWithErrorMessage, and does so at most
 * once.
 */
package com.evnelor.mpvideo.activity;

class ErrorRunnable implements Runnable {
    ErrorRunnable(GroupChatActivity activity, String description) {
        this.activity = activity;
        this.description = description;
    }

    final GroupChatActivity activity;
    private final String description;

    @Override
    public void run() {
        // isError is set before the call and never cleared here, so only the first description
        // reaches disconnectWithErrorMessage.
        if (!activity.isError) {
            activity.isError = true;
            activity.disconnectWithErrorMessage(description);
        }
    }
}
