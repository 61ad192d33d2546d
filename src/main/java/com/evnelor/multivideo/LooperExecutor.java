package com.evnelor.multivideo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;

/**
 * Runs tasks in order on its own looper thread, from requestStart until requestStop. A task
 * given on that thread runs at once; tasks given before start or after stop are dropped.
 */
public class LooperExecutor extends Thread implements Executor {
  private static final String TAG = "LooperExecutor";
  private Handler handler;
  private boolean running;

  public LooperExecutor() {
    super(TAG);
    setDaemon(true);
  }

  @Override
  public void run() {
    Looper.prepare();
    synchronized (this) {
      handler = new Handler();
      notifyAll();
    }
    Looper.loop();
  }

  /**
   * Returns once the looper thread is ready.
   */
  public synchronized void requestStart() {
    if (running) {
      return;
    }
    running = true;
    start();
    while (handler == null) {
      try {
        wait();
      } catch (InterruptedException e) {
        Log.e(TAG, "Interrupted while waiting for the looper thread");
      }
    }
  }

  /**
   * The looper quits after the tasks already queued.
   */
  public synchronized void requestStop() {
    if (running) {
      running = false;
      handler.post(new Runnable() {
        @Override
        public void run() {
          Looper.myLooper().quit();
        }
      });
    }
  }

  @Override
  public void execute(Runnable command) {
    Handler target;
    synchronized (this) {
      if (!running) {
        Log.w(TAG, "Task dropped: the executor is not running");
        return;
      }
      target = handler;
    }
    if (Thread.currentThread() == this) {
      command.run();
    } else {
      target.post(command);
    }
  }
}
