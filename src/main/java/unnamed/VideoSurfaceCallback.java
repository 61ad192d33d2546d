/*
 * Attaches the player's MediaPlayer to the surface when it is created. When the surface is
 * destroyed, it stops playback if it is running and then resets the player. Size changes are
 * ignored.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.evnelor.camera.lib.video.view.VideoPlayerView;

public final class VideoSurfaceCallback
  implements SurfaceHolder.Callback
{
  final VideoPlayerView playerView;

  public VideoSurfaceCallback(VideoPlayerView playerView)
  {
    this.playerView = playerView;
  }

  public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    VideoPlayerView.getMediaPlayer(this.playerView).setDisplay(this.playerView.getHolder());
  }

  public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    // Stop is called only while playing, because the stop is guarded by isPlaying.
    if (VideoPlayerView.getMediaPlayer(this.playerView).isPlaying())
      VideoPlayerView.getMediaPlayer(this.playerView).stop();
    // reset returns the MediaPlayer to its idle state, so it must be given a data source and
    // prepared again before the next playback.
    VideoPlayerView.getMediaPlayer(this.playerView).reset();
  }
}
