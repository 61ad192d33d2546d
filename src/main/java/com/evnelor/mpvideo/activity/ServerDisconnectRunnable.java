/*
 * When the server connection drops, shows a toast saying the group chat will be left, then
 * disconnects.
 */
package com.evnelor.mpvideo.activity;

class ServerDisconnectRunnable implements Runnable {
    ServerDisconnectRunnable(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void run() {
        activity.logAndToast("您与服务器的连接已断开，将退出群聊！");
        activity.disconnect();
    }
}
