/*
 * Runs off the click thread to capture the activity's screen for sharing, then sends message 301
 * to the activity's handler to start the share. If captureView returns a view, a saver
 * HandlerThread and ScreenShotSaver are created when either is missing. A ScreenShotTask tagged
 * "mvshare" is then run on the UI thread. Message 301 is sent whether or not a view was captured.
 */
package com.evnelor.mpvideo.activity;

import android.app.Instrumentation;
import android.os.HandlerThread;
import android.view.View;

import unnamed.ScreenShotCallback;
import unnamed.ScreenShotConfig;
import unnamed.ScreenShotContext;
import unnamed.ScreenShotManager;
import unnamed.ScreenShotSaver;
import unnamed.ScreenShotTask;

class ShareRunnable implements Runnable {
    ShareRunnable(ShareClickListener listener) {
        this.listener = listener;
    }

    final ShareClickListener listener;

    @Override
    public void run() {
        Instrumentation mInstrumentation = new Instrumentation();
        ScreenShotConfig config = new ScreenShotConfig();
        ScreenShotContext screenShotContext = new ScreenShotContext(mInstrumentation, listener.activity, config);
        ScreenShotCallback callback = new ScreenShotCallback(screenShotContext);
        ScreenShotManager mScreenShotMgr = new ScreenShotManager(screenShotContext, callback, config);

        View mCaptureView = mScreenShotMgr.captureView();
        if (mCaptureView != null) {
            if (mScreenShotMgr.saverThread == null || mScreenShotMgr.saverHandler == null) {
                mScreenShotMgr.saverThread = new HandlerThread("ScreenShotSaver");
                mScreenShotMgr.saverThread.start();
                mScreenShotMgr.saverHandler = new ScreenShotSaver(mScreenShotMgr, mScreenShotMgr.saverThread);
            }
            ScreenShotTask mScreenShotTask = new ScreenShotTask(mScreenShotMgr, mCaptureView, "mvshare", 40);
            // The task goes through runOnUiThread because this code runs on a worker thread.
            mScreenShotMgr.context.getActivity().runOnUiThread(mScreenShotTask);
        }
        listener.activity.mHandler.sendEmptyMessage(301);
    }
}
