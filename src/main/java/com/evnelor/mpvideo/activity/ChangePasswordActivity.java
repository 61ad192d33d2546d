/*
 * Resets the signed-in user's password using a verification code sent to the mobile number stored
 * in the "user" preferences. The code button posts that number to the server. The submit area
 * checks that the code and new-password fields are not blank, shows loading dialogs and posts both
 * values. Network callbacks never touch views; each sends a message code to the shared handler.
 * The handler closes the dialogs, shows a toast and, on a successful reset, stores the new
 * password under "password" in the "setting" preferences.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;

import unnamed.HttpClient;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;

/**
 * 设置——重置密码
 *
 */

public class ChangePasswordActivity extends Activity implements View.OnClickListener{
    private Context mContext;
    private RelativeLayout rl_back_newpassword;
    private RelativeLayout rl_binding_newpassword;
    EditText et_yanzhengma_password,et_newpassword_password;
    Button btn_huoquyanzhengma_password;
    ProgressDialog progressDialog;
    private String mobile;

    /**
     * Built when the activity is instantiated, so result messages from the HTTP callbacks are
     * handled on that thread, where toasts and preference writes can run.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so every result code, success or failure, ends both the
            // global loading dialog and the local progress dialog.
            AppContext.getInstance().dismissLoadingDialog();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what){
                case 164:
                    Toast.makeText(getApplicationContext(), "发送验证码成功", 1000).show();
                    break;
                case 165:
                    Toast.makeText(getApplicationContext(), "发送验证码失败", 1000).show();
                    break;
                case 166:
                    Toast.makeText(getApplicationContext(), "重置密码成功", 1000).show();
                    // Reads the field when the message is handled, not when the request was sent,
                    // so text edited while the request was in flight is what gets saved.
                    SharedPreferences.Editor editor = getSharedPreferences("setting", Activity.MODE_PRIVATE).edit();
                    editor.putString("password", et_newpassword_password.getText().toString());
                    editor.commit();
                    break;
                case 167:
                    Toast.makeText(getApplicationContext(), "重置密码失败", 1000).show();
                    break;
                case 125:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "旧密码输入错误", 0).show();
                    break;
                case 126:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "修改成功", 0).show();
                    finish();
                    break;
                case 127:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "修改失败", 0).show();
                    break;
            }
        }
    };

    //得到验证码数据服务器
    private void getYanzhengma() {
        // Shows no dialog of its own, so the handler's dismiss calls find nothing open unless a
        // reset is also pending.
        HttpClient manager = AppContext.getInstance().getRequestManager();
        RequestParams params = new RequestParams();
        // The number comes from onCreate and is an empty string when none was stored, which is
        // posted as is.
        params.put("mobile", mobile);
        manager.post("http://203.0.113.10/videomeeting/userManager/getCode", params, new TextResponseHandler(){
            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                super.onFailure(error, statusCode, content);
                handler.sendEmptyMessage(165);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                handler.sendEmptyMessage(164);
            }
        });
    }

    private void sendData(){
        // Kept in a field so the handler can close it; setCanceledOnTouchOutside only hides the
        // dialog, and the request still completes and posts its result.
        progressDialog= ProgressDialog.show(ChangePasswordActivity.this, "", "正在提交，请稍候~");
        progressDialog.setCanceledOnTouchOutside(true);
        HttpClient manager = AppContext.getInstance().getRequestManager();
        RequestParams params = new RequestParams();
        // Values are sent untrimmed even though onClick validated trimmed text, so " 1234 " goes
        // out with its spaces.
        params.put("code", et_yanzhengma_password.getText().toString());
        params.put("password", et_newpassword_password.getText().toString());
        manager.post("http://203.0.113.10/videomeeting/userManager/resetPassword", params, new TextResponseHandler(){
            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                super.onFailure(error, statusCode, content);
                handler.sendEmptyMessage(167);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                handler.sendEmptyMessage(166);
            }
        });
    }

    /**
     * Must follow setContentView, since every lookup targets views in that layout and a missing id
     * would make the listener calls fail.
     */
    public void initView(){
        // 重置密码头布局
        rl_back_newpassword = (RelativeLayout) findViewById(R.id.rl_back_newpassword);
        rl_binding_newpassword = (RelativeLayout) findViewById(R.id.rl_binding_newpassword);
        // 重置密码
        et_yanzhengma_password = (EditText) findViewById(R.id.et_yanzhengma_password);
        btn_huoquyanzhengma_password = (Button) findViewById(R.id.btn_huoquyanzhengma_password);
        et_newpassword_password = (EditText) findViewById(R.id.et_newpassword_password);

        rl_back_newpassword.setOnClickListener(this);
        rl_binding_newpassword.setOnClickListener(this);
        btn_huoquyanzhengma_password.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        mContext = this;
        // Read once per creation; later changes to the stored number are not seen until the
        // activity is recreated.
        mobile = PreferenceHelper.getString(mContext, "user", "mobile", "");

        // 重置密码
        initView();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rl_back_newpassword:
                finish();
                break;
            case R.id.rl_binding_newpassword:
                // Trimming makes input of only spaces count as empty, so "   " shows the
                // blank-code toast and sends nothing.
                if (et_yanzhengma_password.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                } else if (et_newpassword_password.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext, "新密码不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // Starts the global loading dialog before sendData adds its own progress
                    // dialog; the handler closes both when a result arrives.
                    AppContext.getInstance().showLoadingDialog(mContext);
                    sendData();
                }
                break;
            // 获取验证码
            case R.id.btn_huoquyanzhengma_password:
                getYanzhengma();
                break;
        }
    }
}
