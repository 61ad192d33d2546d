/*
 * Wraps a VideoPlayerView with a control bar holding current time, duration, a play/pause button
 * and a seek bar, and acts as the player's listener for prepare, seek and completion events. When
 * the player is prepared, the container becomes visible, shows the duration, sizes the seek bar in
 * whole seconds, starts playback and posts the progress runnable to its handler. Clicks toggle
 * between pausePlayback and startPlayback, and a finished seek resumes playback. The seek listener
 * and progress runnable receive this container and reach its views, formatter and handler through
 * the static accessors.
 */
package com.evnelor.camera.lib.video.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.evnelor.mpvideo.R;

import unnamed.MediaPlayerListener;
import unnamed.VideoProgressUpdater;
import unnamed.VideoSeekListener;

public class VideoPlayerContainer
        extends LinearLayout
        implements android.view.View.OnClickListener, MediaPlayerListener
{
    private LinearLayout controlBar;
    private TextView currentTimeView;
    private TextView durationView;
    private Handler handler;
    SeekBar.OnSeekBarChangeListener seekListener;
    private SeekBar seekBar;
    private SimpleDateFormat timeFormat;
    private ImageView playButton;
    Runnable progressUpdater;
    private VideoPlayerView videoView;

    public VideoPlayerContainer(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // Both helpers are created before inflation and only wired to views once those views are
        // found below.
        seekListener = new VideoSeekListener(this);
        progressUpdater = new VideoProgressUpdater(this);
        inflate(context, R.layout.video_player_view, this);
        videoView = (VideoPlayerView)findViewById(R.id.video_player_surface);
        // Registering here makes this container receive the player's prepared, seek-complete and
        // completion callbacks.
        videoView.setPlaybackListener(this);
        controlBar = (LinearLayout)findViewById(R.id.video_player_control_bar);
        currentTimeView = (TextView)controlBar.findViewById(R.id.video_player_ctime);
        durationView = (TextView)controlBar.findViewById(R.id.video_player_dtime);
        playButton = (ImageView)controlBar.findViewById(R.id.video_player_start);
        seekBar = (SeekBar)controlBar.findViewById(R.id.video_player_progress);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(seekListener);
        handler = new Handler();
        timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // Formatting in UTC makes a millisecond count read as elapsed time; for example 65432 ms
        // formats as 01:05 whatever the device time zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    // Accessors used by the seek listener and progress updater
    public static TextView getTimeText(VideoPlayerContainer container)
    {
        return container.currentTimeView;
    }

    public static SimpleDateFormat getTimeFormat(VideoPlayerContainer container)
    {
        return container.timeFormat;
    }

    public static VideoPlayerView getPlayerView(VideoPlayerContainer container)
    {
        return container.videoView;
    }

    private void startPlayback()
    {
        videoView.start();
        handler.removeCallbacks(null, null);
        // The progress runnable first runs half a second after playback resumes, whereas
        // onPrepared posts it immediately.
        handler.postDelayed(progressUpdater, 500L);
        playButton.setImageResource(R.drawable.pause);
    }

    public static SeekBar getSeekBar(VideoPlayerContainer container)
    {
        return container.seekBar;
    }

    public static Handler getHandler(VideoPlayerContainer container)
    {
        return container.handler;
    }

    public final void pausePlayback()
    {
        videoView.pause();
        playButton.setImageResource(R.drawable.play);
    }

    public final void seekTo(int i)
    {
        videoView.seekTo(i);
    }

    public final int getCurrentPosition()
    {
        return videoView.getCurrentPosition();
    }

    @Override
    public void onClick(View view)
    {
        // The button image follows the branch taken: the pause icon after starting, the play icon
        // after pausing.
        if (videoView.isPlaying())
        {
            pausePlayback();
            return;
        } else
        {
            startPlayback();
            return;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        // Hides the whole player and clears the shown progress; reset returns the MediaPlayer to
        // its idle state, so it must be prepared again before it can play.
        setVisibility(8);
        seekBar.setProgress(0);
        currentTimeView.setText("00:00");
        mediaplayer.reset();
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer)
    {
        setVisibility(0);
        int i = mediaplayer.getDuration();
        durationView.setText(timeFormat.format(new Date(i)));
        // The maximum is in whole seconds: a 65432 ms clip gives 65432 / 1000 = 65 through integer
        // division before floor is applied.
        seekBar.setMax((int)Math.floor(i / 1000));
        mediaplayer.start();
        handler.removeCallbacks(null, null);
        handler.post(progressUpdater);
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaplayer)
    {
        // Every completed seek restarts playback, swaps in the pause icon and rearms the progress
        // runnable.
        startPlayback();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // Consuming every touch keeps taps on the container from reaching views behind it.
        return true;
    }

}
