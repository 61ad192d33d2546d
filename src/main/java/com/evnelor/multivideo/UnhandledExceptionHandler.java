/*
 * Logs the failure with the name of the thread it happened on, then builds the dialog on the
 * activity's UI thread, because Android views may only be touched there. The handler can be
 * installed for any thread, so it never builds the dialog on the failing thread itself.
 */
package com.evnelor.multivideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Shows an uncaught exception with its stack trace in a dialog over the activity; its Exit button
 * ends the process.
 */
public class UnhandledExceptionHandler implements Thread.UncaughtExceptionHandler {
  private static final String TAG = "UnhandledException";
  private final Activity activity;

  public UnhandledExceptionHandler(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void uncaughtException(Thread thread, final Throwable e) {
    Log.e(TAG, "Uncaught exception in " + thread.getName(), e);
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        StringWriter trace = new StringWriter();
        // The writer collects the full printed trace, including any cause chain, as one string for
        // the dialog body.
        e.printStackTrace(new PrintWriter(trace));
        // Not cancelable, so back or a tap outside can't close it; only the Exit button does.
        new AlertDialog.Builder(activity)
            .setTitle("Fatal error: " + e)
            .setMessage(trace.toString())
            .setCancelable(false)
            .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Status 1 marks the process end as a failure.
                System.exit(1);
              }
            }).show();
      }
    });
  }
}
