/*
 * Shows a single letter that was passed in as Intent extras: the sender's avatar, a sex icon, a
 * city label, the text, and an optional voice clip. A tap on the voice row starts a frame
 * animation and loads the clip into one reused MediaPlayer. Playback starts asynchronously once
 * the clip is prepared. Completion or failure stops the animation, and failure also shows a toast.
 * The reply button opens the write screen with the user's own number and the sender's number. The
 * constructor builds the image options and the player, initView wires the listeners and fills the
 * views, and onDestroy releases the player.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.bean.Whisper;

import java.io.IOException;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.PreferenceHelper;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import unnamed.StringUtils;
import com.evnelor.mpvideo.R;

public class WhisperReadBox extends Activity implements View.OnClickListener{
    RelativeLayout rl_back_remove,rl_playsound_remove;
    ImageView iv_headlogo_remove,iv_sex_remove,iv_playsound_anim_remove;
    TextView tv_position_remove,tv_message_remove;
    Button btn_respond_remove;
    /**
     * sex is never reassigned in this class, so the sex check in initView always takes the "1"
     * branch.
     */
    String myMobile,toMobile,sex = "1";
    AnimationDrawable animationDrawable;
    Context context;
    /**
     * city keeps this default because no extra is read into it; it is what the position label
     * shows.
     */
    String  shareText , city ="中国",shareVoice,headPhoto;
    Whisper whisper;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    MediaPlayer mediaPlayer;

    /**
     * This runs before onCreate. The images are cached in memory and on disk and decoded as
     * RGB_565 (2 bytes per pixel, against 4 for ARGB_8888). They are drawn with corners rounded at
     * a radius of 10. One MediaPlayer is created for the activity's lifetime and reused by every
     * play tap.
     */
    public WhisperReadBox() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        options = builder.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whisperreadbox_detail);
        context = this;
        // If no number is stored, the given literal is used instead; the value is only forwarded
        // as "myMobile" by the reply button.
        myMobile = PreferenceHelper.getStringOrDefault(context,"user","mobile","10000000000");
        Intent intent=getIntent();
        // getStringExtra returns null for any extra that the caller did not put in.
        toMobile=intent.getStringExtra("mobile");
        shareText=intent.getStringExtra("shareText");
        shareVoice=intent.getStringExtra("shareVoice");
        headPhoto=intent.getStringExtra("headPhoto");
        initView();
    }

    private void initView(){
        rl_back_remove = (RelativeLayout) this.findViewById(R.id.rl_back_remove);
        iv_headlogo_remove = (ImageView) this.findViewById(R.id.iv_headlogo_remove);
        iv_sex_remove = (ImageView) this.findViewById(R.id.iv_sex_remove);
        tv_position_remove = (TextView) this.findViewById(R.id.tv_position_remove);
        tv_message_remove = (TextView) this.findViewById(R.id.tv_message_remove);
        rl_playsound_remove = (RelativeLayout) this.findViewById(R.id.rl_playsound_remove);
        iv_playsound_anim_remove = (ImageView) this.findViewById(R.id.iv_playsound_anim_remove);
        btn_respond_remove = (Button)  this.findViewById(R.id.btn_respond_remove);

        //获取实例对象的背景图
        animationDrawable = (AnimationDrawable) iv_playsound_anim_remove.getBackground();
        rl_back_remove.setOnClickListener(this);
        rl_playsound_remove.setOnClickListener(this);
        btn_respond_remove.setOnClickListener(this);

        // Calling stop and then reset puts the player back into the Idle state, so the next tap's
        // reset and setDataSource sequence starts from a known state; the animation is stopped to
        // match.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                arg0.stop();
                arg0.reset();
                animationDrawable.stop();
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Playback starts here, only once prepareAsync has finished, so loading the clip
                // does not block the UI thread.
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener afterwards.
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayFailed();
                return true;
            }
        });

        imageLoader.displayImage(headPhoto, iv_headlogo_remove, options);
        //判断性别
        if(sex.equals("1")){
            iv_sex_remove.setImageResource(R.drawable.sex_male);
        }else if(sex.equals("0")){
            iv_sex_remove.setImageResource(R.drawable.sex_female);
        }
        tv_position_remove.setText(city);
        //判断信息和语音是否为空
        if(StringUtils.isNotEmpty(shareText)){
            tv_message_remove.setText(shareText);
        }
        if(StringUtils.isNotEmpty(shareVoice)){
            rl_playsound_remove.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back_remove:
                finish();
                break;
            case  R.id.rl_playsound_remove:
                //具体动画逻辑
                rl_playsound_remove.setVisibility(View.VISIBLE);
                // The animation starts before loading begins, and every failure path below stops
                // it again through onPlayFailed.
                animationDrawable.start();
                try {
                    // setDataSource is only allowed in the Idle state, so reset comes first; a tap
                    // during playback therefore restarts the clip from the beginning.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(shareVoice);
                    mediaPlayer.prepareAsync();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    onPlayFailed();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    onPlayFailed();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    onPlayFailed();
                } catch (IOException e) {
                    e.printStackTrace();
                    onPlayFailed();
                }
                break;
            case R.id.btn_respond_remove:
                //点击回复事件
                Intent intent = new Intent(this, WhisperWriteActivity.class);
                // The reply screen gets the user's own number and the sender's number as extras,
                // under these two keys.
                intent.putExtra("myMobile",myMobile);
                intent.putExtra("toMobile",toMobile);
                startActivity(intent);
                break;
        }

    }
    /**
     * This cleanup is shared by all four catch blocks and by the error listener.
     */
    private void onPlayFailed() {
        animationDrawable.stop();
        Toast.makeText(getApplicationContext(), "语音播放失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again, so nothing may touch mediaPlayer once
        // this activity is destroyed.
        mediaPlayer.release();
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    Toast.makeText(getApplicationContext(), "没有密语了", 1000).show();
                    break;
            }
        }
    };
}
