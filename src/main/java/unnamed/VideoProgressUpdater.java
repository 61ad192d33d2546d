/*
 * While the player is playing, moves the seek bar to the current position in whole seconds and
 * reposts itself 500 ms later. Once playback stops, it stops rescheduling itself.
 */
package unnamed;

import android.os.SystemClock;

import com.evnelor.camera.lib.video.view.VideoPlayerContainer;

public final class VideoProgressUpdater
  implements Runnable
{
  final VideoPlayerContainer videoContainer;

  public VideoProgressUpdater(VideoPlayerContainer videoContainer)
  {
    this.videoContainer = videoContainer;
  }

  public final void run()
  {
    if (VideoPlayerContainer.getPlayerView(this.videoContainer).isPlaying())
    {
      // Converts milliseconds to seconds: 12,345 ms sets progress 12. This matches
      // VideoSeekListener, which multiplies progress by 1000.
      int i = (int)Math.floor(this.videoContainer.getCurrentPosition() / 1000);
      VideoPlayerContainer.getSeekBar(this.videoContainer).setProgress(i);
      // The time text view serves as the token, so callers can cancel pending updates through it.
      VideoPlayerContainer.getHandler(this.videoContainer).postAtTime(this, VideoPlayerContainer.getTimeText(this.videoContainer), 500L + SystemClock.uptimeMillis());
    }
  }
}
