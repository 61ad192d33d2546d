package com.evnelor.mpvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evnelor.mpvideo.R;

/**
 * 视频群聊的另一个名字(联系人页面、好友资料、群聊邀请打开的就是它)：房间类型为 "0"，发起者连上服务器后
 * 邀请 EXTRA_CALLCONTACTS 里的联系人，并可逐个挂断画面上的人。
 */
public class CreateChatActivity extends GroupChatActivity {

    static int isChannelOpen;
    ImageView iv_video_createchat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isChannelOpen = 0;
        super.onCreate(savedInstanceState);
        iv_video_createchat = iv_video_groupchat;
        iv_video_createchat.setImageResource(R.drawable.video_blue);
        iv_video_createchat.setOnClickListener(new CreateChatActivity$10(this));
        if (isInitiator) {
            hangups = new View[] {findViewById(R.id.iv_hangup0_groupchat), findViewById(R.id.iv_hangup1_groupchat),
                    findViewById(R.id.iv_hangup2_groupchat), findViewById(R.id.iv_hangup3_groupchat)};
            hangups[0].setOnClickListener(new CreateChatActivity$11(this));
            hangups[1].setOnClickListener(new CreateChatActivity$13(this));
            hangups[2].setOnClickListener(new CreateChatActivity$14(this));
            hangups[3].setOnClickListener(new CreateChatActivity$15(this));
        }
    }

    @Override
    public void onChannelOpen(boolean isServer, boolean isNew) {
        if (isServer)
            onUi(new CreateChatActivity$17(this, isNew, true));
    }
}
