/*
 * Fills the profile screen of PersonalInfoDetail from one UserInfo carried in a Message. sendData
 * parses the server reply, stores it on the activity and posts it here, so every widget write
 * happens when this handler processes the message. It loads the background and avatar images
 * through Universal Image Loader, appends the comma-separated dynamic images to urList and
 * refreshes their adapter, fills the tag labels and the tagID fields that the tag click listeners
 * read, and sets the follow button from ifFocus. It reads and writes the activity's
 * package-private fields directly, so initView must have bound every view before the first message
 * arrives.
 */
package com.evnelor.mpvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.UserInfo;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Keeps a strong reference to the activity and writes its views, so messages should only arrive
 * while those views are bound.
 */
class UpdateUIHandler extends Handler {
    final PersonalInfoDetail activity;

    UpdateUIHandler(PersonalInfoDetail arg3) {
        super();
        this.activity = arg3;
    }

    public void handleMessage(Message msg) {
        // setHeader is called here, again after a background load is started, and once more at the
        // end, so it runs on every path through the method.
        this.activity.psv_personalinfo.setHeader(this.activity.iv_forsv_personalinfo);
        Bundle data = msg.getData();
        // Precondition: the Bundle must hold a UserInfo under "userinfo", the key sendData uses.
        UserInfo userInfo = ((UserInfo) data.getSerializable("userinfo"));
        String backImg = userInfo.backImg;
        // Only a non-blank URL that is not the literal text "null" is loaded. For "  " or "null",
        // the background view keeps whatever it already shows.
        if((backImg != null) && (!"".equals(backImg.trim())) && (!"null".equals(backImg.trim()))) {
            DisplayImageOptions.Builder backImgOptions = new DisplayImageOptions.Builder();
            backImgOptions.showImageOnLoading(R.drawable.gg_ic_video_play);
            backImgOptions.showImageForEmptyUri(R.drawable.gg_ic_video_play);
            backImgOptions.showImageOnFail(R.drawable.gg_ic_video_play);
            backImgOptions.cacheInMemory(true);
            backImgOptions.cacheOnDisk(true);
            // The same placeholder drawable is shown while loading, for an empty URI and on
            // failure. RoundedBitmapDisplayer(10) rounds the corners with a radius of 10.
            this.activity.options_backimg = backImgOptions.displayer(new RoundedBitmapDisplayer(10)).build();
            // Both loader fields come from ImageLoader.getInstance(), the library's single
            // instance, so this init and the avatar's init configure the same loader.
            this.activity.imageLoader_backimg.init(ImageLoaderConfiguration.createDefault(this.activity));
            this.activity.imageLoader.displayImage(userInfo.backImg, this.activity.iv_forsv_personalinfo, this.activity.options_backimg);
            this.activity.psv_personalinfo.setHeader(this.activity.iv_forsv_personalinfo);
        }

        this.activity.tv_name_personalinfodetail.setText(userInfo.nickname);
        // A nickname passed in the starting Intent wins. The server value is used only when none
        // was given, and the circles button forwards this field.
        if(this.activity.nickname == null) {
            this.activity.nickname = userInfo.nickname;
        }
        // Each comma-separated entry becomes one grid item: "a.jpg,b.jpg" adds two URLs. Entries
        // are appended to urList without clearing it first.
        if(userInfo.dynamic != null) {
            this.activity.dynamics = userInfo.dynamic.split(",");
            int i;
            for(i = 0; i < this.activity.dynamics.length; ++i) {
                this.activity.urList.add(this.activity.dynamics[i]);
            }

            this.activity.dynamicAdapter.notifyDataSetChanged();
        }

        // Counts go through Integer.toString because TextView.setText(int) would treat the number
        // as a string resource id.
        this.activity.tv_facenumber_personalinfodetail.setText(Integer.toString(userInfo.colorValue));
        this.activity.tv_screamnumber_personalinfodetail.setText(Integer.toString(userInfo.screaming));
        this.activity.tv_videotimenumber_personalinfodetail.setText(Integer.toString(userInfo.videoTimeLength));
        if(userInfo.photo != null) {
            // logoUrl is read later by the avatar and circles click listeners, and stays null
            // until a photo arrives.
            this.activity.logoUrl = userInfo.photo;
            DisplayImageOptions.Builder logoOptions = new DisplayImageOptions.Builder();
            logoOptions.showImageOnLoading(R.drawable.gg_ic_video_play);
            logoOptions.showImageForEmptyUri(R.drawable.gg_ic_video_play);
            logoOptions.showImageOnFail(R.drawable.gg_ic_video_play);
            logoOptions.cacheInMemory(true);
            logoOptions.cacheOnDisk(true);
            this.activity.options = logoOptions.displayer(new RoundedBitmapDisplayer(10)).build();
            this.activity.imageLoader.init(ImageLoaderConfiguration.createDefault(this.activity));
            this.activity.imageLoader.displayImage(userInfo.photo, this.activity.iv_logo_personalinfodetail, this.activity.options);
        }

        // An empty string shows the placeholder signature text. Any other value, null included, is
        // passed to setText unchanged.
        if(!"".equals(userInfo.selfDeprecation)) {
            this.activity.tv_zihei_personalinfodetail.setText(userInfo.selfDeprecation);
        }
        else {
            this.activity.tv_zihei_personalinfodetail.setText("TA还木有签名啦~");
        }

        // Up to three comma-separated tag names fill the three labels, and unused slots get
        // placeholder text. For example, "music,film" gives tag1 "music", tag2 "film" and a
        // placeholder for tag3. With four or more names no case matches, and the labels keep their
        // current text.
        if(!userInfo.tagName.equals("")) {
            String[] tagNameList = userInfo.tagName.split(",");
            switch(tagNameList.length) {
                case 1: {
                    this.activity.tv_tag1_personalinfodetail.setText(tagNameList[0]);
                    this.activity.tv_tag2_personalinfodetail.setText("木有啦");
                    this.activity.tv_tag3_personalinfodetail.setText("木有啦");
                    break;
                }
                case 2: {
                    this.activity.tv_tag1_personalinfodetail.setText(tagNameList[0]);
                    this.activity.tv_tag2_personalinfodetail.setText(tagNameList[1]);
                    this.activity.tv_tag3_personalinfodetail.setText("木有啦");
                    break;
                }
                case 3: {
                    this.activity.tv_tag1_personalinfodetail.setText(tagNameList[0]);
                    this.activity.tv_tag2_personalinfodetail.setText(tagNameList[1]);
                    this.activity.tv_tag3_personalinfodetail.setText(tagNameList[2]);
                    break;
                }
            }
        }
        else {
            this.activity.tv_tag1_personalinfodetail.setText("木有啦");
            this.activity.tv_tag2_personalinfodetail.setText("木有啦");
            this.activity.tv_tag3_personalinfodetail.setText("木有啦");
        }

        // Reads tagIds from the activity's userInfo field, which sendData sets to this same object
        // before posting. Empty slots get "0", which the listeners below treat as no tag. More
        // than three IDs leave all three fields unchanged.
        if(!"".equals(this.activity.userInfo.tagIds)) {
            this.activity.tagIDArray = this.activity.userInfo.tagIds.split(",");
            switch(this.activity.tagIDArray.length) {
                case 1: {
                    this.activity.tagID1 = this.activity.tagIDArray[0];
                    this.activity.tagID2 = "0";
                    this.activity.tagID3 = "0";
                    break;
                }
                case 2: {
                    this.activity.tagID1 = this.activity.tagIDArray[0];
                    this.activity.tagID2 = this.activity.tagIDArray[1];
                    this.activity.tagID3 = "0";
                    break;
                }
                case 3: {
                    this.activity.tagID1 = this.activity.tagIDArray[0];
                    this.activity.tagID2 = this.activity.tagIDArray[1];
                    this.activity.tagID3 = this.activity.tagIDArray[2];
                    break;
                }
            }
        }

        // Each listener reads its tagID field at click time, so it sees later changes. A "0" ID
        // makes the click do nothing.
        this.activity.rl_tag1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!"0".equals(UpdateUIHandler.this.activity.tagID1)) {
                    Intent intent = new Intent(UpdateUIHandler.this.activity, SearchActivity.class);
                    intent.putExtra("tag", UpdateUIHandler.this.activity.tagID1);
                    UpdateUIHandler.this.activity.startActivity(intent);
                }
            }
        });
        this.activity.rl_tag2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!"0".equals(UpdateUIHandler.this.activity.tagID2)) {
                    Intent intent = new Intent(UpdateUIHandler.this.activity, SearchActivity.class);
                    intent.putExtra("tag", UpdateUIHandler.this.activity.tagID2);
                    UpdateUIHandler.this.activity.startActivity(intent);
                }
            }
        });
        this.activity.rl_tag3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!"0".equals(UpdateUIHandler.this.activity.tagID3)) {
                    Intent intent = new Intent(UpdateUIHandler.this.activity, SearchActivity.class);
                    intent.putExtra("tag", UpdateUIHandler.this.activity.tagID3);
                    UpdateUIHandler.this.activity.startActivity(intent);
                }
            }
        });
        this.activity.tv_city_personalinfodetail.setText(userInfo.city);
        this.activity.tv_sex_personalinfodetail.setText(userInfo.sex);
        this.activity.tv_sexOrientation_personalinfodetail.setText(userInfo.sexOrientation);
        this.activity.tv_profession_personalinfodetail.setText(userInfo.profession);
        this.activity.tv_like_personalinfodetail.setText(userInfo.enjoy);
        this.activity.tv_nolike_personalinfodetail.setText(userInfo.notEnjoy);
        // ifFocus "1" hides the whole follow control (8 is View.GONE). Any other value shows the
        // not-followed icon.
        if("1".equals(userInfo.ifFocus)) {
            this.activity.rl_guanzhu_personalinfodetail.setVisibility(8);
        }
        else {
            this.activity.iv_guanzhu_personalinfodetail.setImageResource(R.drawable.btn_unpraise);
        }

        this.activity.psv_personalinfo.setHeader(this.activity.iv_forsv_personalinfo);
    }
}
