/*
 * Renders video on a SurfaceView through one MediaPlayer created together with the view. A surface
 * callback built in the constructor reaches that player through the static accessor. Playback
 * calls pass straight to the player, with seekTo and getCurrentPosition adding their own range and
 * state handling.
 */
package com.evnelor.camera.lib.video.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.MediaPlayerListener;
import unnamed.VideoSurfaceCallback;

public class VideoPlayerView
        extends SurfaceView
{
    private MediaPlayer mediaPlayer;
    private SurfaceHolder.Callback surfaceCallback;

    public VideoPlayerView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        surfaceCallback = new VideoSurfaceCallback(this);
        mediaPlayer = new MediaPlayer();
        getHolder().addCallback(surfaceCallback);
    }

    // Accessor used by the surface callback
    public static MediaPlayer getMediaPlayer(VideoPlayerView view)
    {
        return view.mediaPlayer;
    }

    public final void seekTo(int i)
    {
        // Pausing first means playback resumes only when a caller starts it again, such as the
        // container on seek completion.
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
        }
        // Targets outside 0 to the duration stop the player instead of seeking; for a 10000 ms
        // clip, seekTo(12000) stops it.
        if (i < 0 || i > mediaPlayer.getDuration())
        {
            mediaPlayer.stop();
            return;
        } else
        {
            mediaPlayer.seekTo(i);
            return;
        }
    }

    protected final void setPlaybackListener(MediaPlayerListener mediaplayerlistener)
    {
        mediaPlayer.setOnCompletionListener(mediaplayerlistener);
        mediaPlayer.setOnSeekCompleteListener(mediaplayerlistener);
        mediaPlayer.setOnPreparedListener(mediaplayerlistener);
    }

    public final boolean isPlaying()
    {
        return mediaPlayer.isPlaying();
    }

    public final int getCurrentPosition()
    {
        // Reports 0 whenever the player is not playing, so a paused clip also reads as position 0.
        if (!mediaPlayer.isPlaying())
        {
            return 0;
        } else
        {
            return mediaPlayer.getCurrentPosition();
        }
    }

    public final void pause()
    {
        mediaPlayer.pause();
    }

    public final void start()
    {
        mediaPlayer.start();
    }

}
