/*
 * Shows the bound account read from the "setting" preferences, along with a head image saved on
 * local storage, and opens BindingActivity for a result to bind an account. When binding returns
 * RESULT_OK, the account is redisplayed at once. Then a usable "photoUrl" extra is downloaded
 * through ImageLoader and written as a JPEG to headPath, after which showAccount runs again to
 * pick up the new file. headPath is the one location shared by the writer, saveHead, and the
 * reader, showAccount. On a successful binding the activity also sets RESULT_OK for its own
 * caller.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.BitmapUtils;
import unnamed.StorageUtils;

/**
 * 群聊设置：显示绑定的账号和头像，进入绑定页面，绑定后保存头像供群聊页面显示
 */
public class SettingActivity extends Activity implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; results arriving with any other code are ignored.
     */
    private static final int BINDING_REQUEST = 1;
    private RelativeLayout rl_back_setting;
    private RelativeLayout rl_binding_setting;
    ImageView iv_head_setting;
    TextView tv_nickname_setting, tv_mobile_setting, tv_binding_setting;
    /**
     * Computed once per instance from StorageUtils' root path; the userHead folder is created only
     * when a head image is first saved.
     */
    private String headPath = StorageUtils.getRootPath() + "userHead/headlogo.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        setListener();
        showAccount();
    }

    private void initView() {
        rl_back_setting = (RelativeLayout) findViewById(R.id.rl_back_setting);
        rl_binding_setting = (RelativeLayout) findViewById(R.id.rl_binding_setting);
        iv_head_setting = (ImageView) findViewById(R.id.iv_head_setting);
        tv_nickname_setting = (TextView) findViewById(R.id.tv_nickname_setting);
        tv_mobile_setting = (TextView) findViewById(R.id.tv_mobile_setting);
        tv_binding_setting = (TextView) findViewById(R.id.tv_binding_setting);
    }

    private void setListener() {
        rl_back_setting.setOnClickListener(this);
        rl_binding_setting.setOnClickListener(this);
    }

    // 显示本地保存的绑定账号
    final void showAccount() {
        SharedPreferences setting = getSharedPreferences("setting", Context.MODE_PRIVATE);
        String mobile = setting.getString("mobile", null);
        tv_nickname_setting.setText(setting.getString("nickname", ""));
        tv_mobile_setting.setText(mobile == null ? "" : mobile);
        tv_binding_setting.setText(mobile == null ? "未绑定" : "已绑定");
        // The file is decoded again on every call. The image is shown only when a mobile is stored
        // and the file decodes. Otherwise the accent colour replaces it, even if an old file still
        // exists at headPath.
        Bitmap head = BitmapUtils.decodeFile(headPath);
        if (mobile != null && head != null) {
            iv_head_setting.setImageBitmap(head);
        } else {
            iv_head_setting.setImageResource(R.color.screens1_accent);
        }
    }

    // 下载绑定账号的头像，存到群聊页面读取的位置
    final void saveHead(String photoUrl) {
        ImageLoader.getInstance().loadImage(photoUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                File file = new File(headPath);
                // Creates the userHead folder on first save; mkdirs returning false because the
                // folder already exists is harmless here.
                file.getParentFile().mkdirs();
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // JPEG at quality 90 of 100; FileOutputStream truncates the file, so any
                    // previous head image is replaced.
                    loadedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Both the success and the failure path end by refreshing, so the screen matches
                // whatever file is now at headPath.
                showAccount();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                showAccount();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BINDING_REQUEST && resultCode == RESULT_OK) {
            showAccount();
            // data may be null when the binding page sets a result without an intent. The literal
            // text "null" is skipped, along with null and empty strings.
            String photoUrl = data == null ? null : data.getStringExtra("photoUrl");
            if (photoUrl != null && photoUrl.length() > 0 && !"null".equals(photoUrl)) {
                saveHead(photoUrl);
            }
            // Set only after a successful binding; if this screen closes without one, its caller
            // gets the default RESULT_CANCELED.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_setting:
                finish();
                break;
            case R.id.rl_binding_setting:
                startActivityForResult(new Intent(this, BindingActivity.class), BINDING_REQUEST);
                break;
        }
    }
}
