/*
 * Asks the server for one letter addressed to the current user and displays it. The voice clip can
 * be played and the letter answered. initView wires the views and the player's listeners, then
 * calls getWhisper. The response callback stores the letter's fields on the activity and sends
 * message 16. The Handler then fills the avatar, sex icon, city, text and voice row on its own
 * thread. The play and reply buttons read the same fields, so what they use depends on whether the
 * response has arrived yet. onDestroy releases the player.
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

import com.evnelor.mpvideo.common.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import unnamed.HttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import unnamed.StringUtils;
import unnamed.TextResponseHandler;
import com.evnelor.mpvideo.R;

public class WhisperRemoveActivity extends Activity implements View.OnClickListener {
    RelativeLayout rl_back_remove, rl_playsound_remove;
    ImageView iv_headlogo_remove, iv_sex_remove, iv_playsound_anim_remove;
    TextView tv_position_remove, tv_message_remove;
    Button btn_respond_remove;
    /**
     * These fields are filled only by a successful getWhisper response. Until then toMobile is
     * null, so a reply tapped earlier passes null as "toMobile".
     */
    String myMobile, toMobile, createTime,sex,area;
    AnimationDrawable animationDrawable;
    Context context;
    /**
     * These initial literals are overwritten by the response. Before it arrives, a play tap passes
     * the shareVoice literal to setDataSource.
     */
    String headImage = "12312415", shareText = "12312415", shareVoice= "12312415";
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    MediaPlayer mediaPlayer;

    /**
     * The constructor builds the same rounded, cached, RGB_565 image options as the read screen,
     * plus a single MediaPlayer that is reused by every play tap.
     */
    public WhisperRemoveActivity() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        options = builder.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whisperremove_detail);
        context = this;
        // This number is both the request parameter for getWhisper and the "myMobile" extra passed
        // on a reply.
        myMobile = PreferenceHelper.getStringOrDefault(context, "user", "mobile", "10000000000");
        initView();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base teardown runs, and it must not be used after this
        // point.
        mediaPlayer.release();
        super.onDestroy();
    }

    private void initView() {
        rl_back_remove = (RelativeLayout) this.findViewById(R.id.rl_back_remove);
        iv_headlogo_remove = (ImageView) this.findViewById(R.id.iv_headlogo_remove);
        iv_sex_remove = (ImageView) this.findViewById(R.id.iv_sex_remove);
        tv_position_remove = (TextView) this.findViewById(R.id.tv_position_remove);
        tv_message_remove = (TextView) this.findViewById(R.id.tv_message_remove);
        rl_playsound_remove = (RelativeLayout) this.findViewById(R.id.rl_playsound_remove);
        iv_playsound_anim_remove = (ImageView) this.findViewById(R.id.iv_playsound_anim_remove);
        btn_respond_remove = (Button) this.findViewById(R.id.btn_respond_remove);

        //获取实例对象的背景图
        animationDrawable = (AnimationDrawable) iv_playsound_anim_remove.getBackground();
        rl_back_remove.setOnClickListener(this);
        rl_playsound_remove.setOnClickListener(this);
        btn_respond_remove.setOnClickListener(this);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                // Calling stop and then reset puts the player back into Idle, ready for the next
                // tap's reset and setDataSource.
                arg0.stop();
                arg0.reset();
                animationDrawable.stop();
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // Here an error only stops the animation and shows no toast; returning true keeps the
            // completion listener from also firing.
            public boolean onError(MediaPlayer mp, int what, int extra) {
                animationDrawable.stop();
                return true;
            }
        });
        // getWhisper runs last, so every view field and listener is set before a response can
        // reach the case-16 display code.
        getWhisper();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_remove:
                finish();
                break;
            case R.id.rl_playsound_remove:
                //具体动画逻辑
                rl_playsound_remove.setVisibility(View.VISIBLE);
                animationDrawable.start();
                try {
                    // reset puts the player into Idle, which setDataSource requires; the clip is
                    // then prepared asynchronously and started in onPrepared.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(shareVoice);
                    mediaPlayer.prepareAsync();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    animationDrawable.stop();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    animationDrawable.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    animationDrawable.stop();
                } catch (IOException e) {
                    e.printStackTrace();
                    animationDrawable.stop();
                }
                break;
            case R.id.btn_respond_remove:
                //点击回复事件
                Intent intent = new Intent(this, WhisperWriteActivity.class);
                intent.putExtra("myMobile", myMobile);
                intent.putExtra("toMobile", toMobile);
                startActivity(intent);
                break;
        }

    }

    private void getWhisper() {
        HttpClient httpClient= AppContext.getInstance().getRequestManager();
        RequestParams requestParams=new RequestParams();
        requestParams.put("mobile",myMobile);
        // A successful response must be a JSON object containing all seven keys below. getString
        // throws a JSONException on the first missing key, and that leads to message 1.
        httpClient.post("http://203.0.113.10/videomeeting/secretWord/getLetter", requestParams,new TextResponseHandler() {
            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                super.onFailure(error, statusCode, content);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject object = new JSONObject(content);
                    // The fields are assigned one by one, so if a later key is missing, the fields
                    // already assigned keep their new values even though message 1 is sent.
                    toMobile = object.getString("mobile");
                    sex  = object.getString("sex");
                    area = object.getString("city");
                    createTime = object.getString("createTime");
                    headImage = object.getString("headPhoto");
                    shareText = object.getString("shareText");
                    shareVoice = object.getString("shareVoice");
                    // The views are not touched here; message 16 hands the display work to the
                    // Handler created with the activity.
                    handler.sendEmptyMessage(16);
                } catch (JSONException e) {
                    e.printStackTrace();
                     handler.sendEmptyMessage(1);
                }
            }
        });

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 shows the "no whisper" toast for a network failure, a parse failure or a
            // missing key; code 16 shows the letter that has just been stored.
            switch (msg.what) {
                case 1:
                    Toast.makeText(getApplicationContext(), "没有密语了", 1000).show();
                    break;
                case 16:
                    imageLoader.displayImage(headImage, iv_headlogo_remove, options);
                    //判断性别
                    if (sex.equals("1")) {
                        iv_sex_remove.setImageResource(R.drawable.sex_male);
                    } else if (sex.equals("0")) {
                        iv_sex_remove.setImageResource(R.drawable.sex_female);
                    }
                    // The "city" value from the response is the one shown as the position.
                    tv_position_remove.setText(area);
                    //判断信息和语音是否为空
                    if (StringUtils.isNotEmpty(shareText)) {
                        tv_message_remove.setText(shareText);
                    }
                    // The play row is shown only when the response gives a non-empty voice URL.
                    if (StringUtils.isNotEmpty(shareVoice)) {
                        rl_playsound_remove.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
}
