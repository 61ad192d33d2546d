/*
 * Shows a menu screen whose tappable areas each open another screen. The tappable areas are write,
 * remove, mailbox and user info. There is also a back area that closes this screen. onCreate
 * inflates the layout and then runs initView before initListener, because the listeners are
 * attached to the fields that initView fills. No data is passed between screens here: each target
 * activity is started with a bare Intent.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.evnelor.mpvideo.R;

public class WhisperActivity extends Activity{
    private LinearLayout ly_write,ly_remove,ly_mailbox;
    private RelativeLayout rl_whisper_navigation;
    private RelativeLayout rl_main_back,rl_whisperinfo;//返回和头像
    private int i = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whisper);
        // This order is required: initListener calls setOnClickListener on the fields, which stay
        // null until initView has run, so reversing the calls would throw a NullPointerException.
        initView();
        initListener();

    }

    /**
     * 初始化相应监听
     */
    private void initListener(){
        //完成导航栏的相应事件
        ly_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              //跳转页面
                Intent intent = new Intent(WhisperActivity.this, WhisperWriteActivity.class);
                // A new write screen is pushed on top of this one and this activity stays alive,
                // so pressing back on the write screen returns here.
                startActivity(intent);
            }
        });


        ly_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen that asks the server for one letter addressed to the current
                // user.
                Intent intent = new Intent(WhisperActivity.this, WhisperRemoveActivity.class);
                startActivity(intent);
            }
        });


        ly_mailbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转邮箱页面
                Intent intent = new Intent(WhisperActivity.this,WhisperMailboxActivity.class);
                // Opens the mailbox list of letters fetched for the stored mobile number.
                startActivity(intent);
            }
        });


        //返回事件
        rl_main_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this screen and returns to whichever activity started it.
                finish();
            }
        });

        //个人信息事件
        rl_whisperinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user info screen with no extras, so that screen has to find its own
                // data.
                Intent intent = new Intent(WhisperActivity.this,WhiperUserInfoActivity.class);
                startActivity(intent);
            }
        });

    }



    /**
     * 初始化布局
     */
    private void initView(){
        ly_write = (LinearLayout) findViewById(R.id.ly_write);
        ly_remove = (LinearLayout) findViewById(R.id.ly_remove);
        ly_mailbox = (LinearLayout) findViewById(R.id.ly_mailbox);
        rl_main_back = (RelativeLayout) findViewById(R.id.rl_main_back);
        rl_whisperinfo = (RelativeLayout) findViewById(R.id.rl_whisperinfo);
        rl_whisper_navigation = (RelativeLayout) findViewById(R.id.rl_whisjier_navigation);

    }



}
