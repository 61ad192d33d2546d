/*
 * Lets the user report another user. The reporter's and the reported user's mobile numbers arrive
 * as intent extras, and the back button closes the screen. The confirm button posts both numbers
 * and the typed reason as form parameters. The request callbacks signal the activity's handler,
 * which shows a failure toast, or a success toast and then closes the screen.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;

import unnamed.HttpClient;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;

/**
 * 举报类
 */
public class AccusationActivity extends Activity {
    Context context;
    private RelativeLayout rl_jubao_back;
    private RelativeLayout rl_jubao_ok;
    EditText et_jubao_raeson;
    private String reasonString;
    /**
     * Number of the user being reported, read from the "toMobile" extra and sent as "beReport";
     * myMobile likewise comes from "myMobile" and is sent as "report".
     */
    String toMobile;
    String myMobile;
    private String url;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accusation);
        context = this;
        myMobile = getIntent().getStringExtra("myMobile");
        toMobile = getIntent().getStringExtra("toMobile");
        initView();
        setListener();
    }

    private void initView() {
        rl_jubao_back = (RelativeLayout) findViewById(R.id.rl_jubao_back);
        rl_jubao_ok = (RelativeLayout) findViewById(R.id.rl_jubao_ok);
        et_jubao_raeson = (EditText) findViewById(R.id.et_jubao_raeson);
    }

    /**
     * The reason is read when confirm is tapped, so whatever the field holds at that moment is
     * sent; an empty reason is not rejected here and goes out as an empty "content".
     */
    final void sendData() {
        reasonString = et_jubao_raeson.getText().toString();
        HttpClient client = AppContext.getInstance().getRequestManager();
        RequestParams params = new RequestParams();
        params.put("report", myMobile);
        params.put("beReport", toMobile);
        params.put("content", et_jubao_raeson.getText().toString());
        client.post("http://203.0.113.10/videomeeting/feedBack/addReport", params, new TextResponseHandler() {
            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                super.onFailure(arg0, arg1, arg2);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                handler.sendEmptyMessage(143);
            }
        });

    }

    /**
     * Created while the activity is constructed on the main thread, so messages from the request
     * callbacks are handled there, where toasts and finish() can run. Code 1 follows a failure and
     * 143 a success; any other code is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message arg0) {
            super.handleMessage(arg0);
            switch (arg0.what) {
                case 1:
                    Toast.makeText(getApplicationContext(), "网络连接失败", 1000).show();
                    break;
                case 143:
                    Toast.makeText(getApplicationContext(), "举报成功", 1000).show();
                    finish();
            }
        };
    };

    private void setListener() {
        rl_jubao_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_jubao_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
        // Tapping the reason field makes it focusable, also in touch mode, so it can take keyboard
        // input after the tap.
        et_jubao_raeson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                et_jubao_raeson.setFocusable(true);
                et_jubao_raeson.setFocusableInTouchMode(true);
            }
        });

    }
}
