/*
 * Links the seek bar, whose progress is in seconds, to the player. Touching the bar pauses
 * playback, each progress change reformats the time label, and releasing the bar seeks to progress
 * times 1000 milliseconds.
 */
package unnamed;

import android.widget.SeekBar;

import com.evnelor.camera.lib.video.view.VideoPlayerContainer;

import java.util.Date;

public final class VideoSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final VideoPlayerContainer videoContainer;

  public VideoSeekListener(VideoPlayerContainer videoContainer)
  {
    this.videoContainer = videoContainer;
  }

  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Progress 75 becomes a Date 75,000 ms after the epoch, formatted with the container's time
    // format.
    VideoPlayerContainer.getTimeText(this.videoContainer).setText(VideoPlayerContainer.getTimeFormat(this.videoContainer).format(new Date(paramInt * 1000)));
  }

  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
    this.videoContainer.pausePlayback();
  }

  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    // Progress is in seconds, so it is multiplied by 1000 to give the milliseconds seekTo
    // receives.
    this.videoContainer.seekTo(paramSeekBar.getProgress() * 1000);
  }
}
