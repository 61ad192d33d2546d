/*
 * Plays one video, given by the "videoUri" intent extra, inside a VideoPlayerContainer. onCreate
 * shows a toast and finishes at once when the extra is missing or empty. Otherwise it takes the
 * MediaPlayer from the container's player view, passes the URI through ServerAddress.url as the
 * data source and prepares it asynchronously. A player error or a failure while setting the source
 * shows a toast and closes the screen. onPause pauses playback through the container while the
 * video is playing.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelor.camera.lib.video.view.VideoPlayerContainer;
import com.evnelor.camera.lib.video.view.VideoPlayerView;
import com.evnelor.mpvideo.R;

import java.io.IOException;

import unnamed.ServerAddress;

/**
 * 视频播放：播放 extra "videoUri" 给出的本地文件或网络地址
 */
public class VideoPlayer extends Activity {
    private RelativeLayout rl_back_player;
    private VideoPlayerContainer vpc_player;
    private MediaPlayer mediaPlayer;
    String videoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        videoUri = getIntent().getStringExtra("videoUri");
        rl_back_player = (RelativeLayout) findViewById(R.id.rl_back_player);
        vpc_player = (VideoPlayerContainer) findViewById(R.id.vpc_player);
        rl_back_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (videoUri == null || videoUri.length() == 0) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            finish();
            // finish() only schedules closing, so without this return the player below would be
            // set up with no video to play.
            return;
        }
        // 播放器准备好后由容器显示控制栏并开始播放
        mediaPlayer = VideoPlayerView.getMediaPlayer(VideoPlayerContainer.getPlayerView(vpc_player));
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VideoPlayer.this, "视频播放失败", Toast.LENGTH_SHORT).show();
                finish();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // its completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(ServerAddress.url(videoUri));
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            Toast.makeText(this, "视频播放失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mediaPlayer stays null when onCreate returned early, so this check keeps onPause from
        // failing on those screens.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            vpc_player.pausePlayback();
        }
    }
}
