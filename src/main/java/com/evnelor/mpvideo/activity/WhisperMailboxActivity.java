/*
 * Fetches the letters for the user's mobile number from a server and lists them. Tapping a row
 * opens the read screen, with that row's fields passed as extras. The whispers list is shared
 * state: the adapter displays it, the network callback clears and refills it, and the item click
 * indexes into it. For this to work, the adapter must be bound to that same list object before
 * getData runs. The callback never touches views directly; it sends numbered messages to the
 * Handler, which shows toasts or refreshes the adapter.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelor.mpvideo.bean.Whisper;
import com.evnelor.mpvideo.common.AppContext;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.HttpClient;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.TextResponseHandler;
import unnamed.WhisperAdapter;
import com.evnelor.mpvideo.R;

public class WhisperMailboxActivity extends Activity implements View.OnClickListener{
    RelativeLayout rl_mailbox_back;
    /**
     * This list object is handed to the adapter once, so it must be changed in place (clear/add)
     * and never reassigned, or the adapter would keep showing the old list.
     */
    ArrayList<Whisper> whispers = new ArrayList<>();
    private ListView lv_mailbox;
    WhisperAdapter whisperMailBoxAdapter = null;
    String mobile;
    Context context;
    Gson gson = new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whispermailbox_detail);
        context = this;
        // The number read here is the only request parameter sent by getData.
        mobile = PreferenceHelper.getString(this,"user","mobile");
        initView();
    }
    private void initView(){
        rl_mailbox_back = (RelativeLayout) this.findViewById(R.id.rl_mailbox_back);
        lv_mailbox = (ListView) WhisperMailboxActivity.this.findViewById(R.id.lv_mailbox);
        rl_mailbox_back.setOnClickListener(this);

        // The adapter is attached while the list is still empty, so the ListView exists and is
        // bound before any response can arrive and trigger a refresh.
        whisperMailBoxAdapter=new WhisperAdapter(context,whispers);
        lv_mailbox.setAdapter(whisperMailBoxAdapter);
        whisperMailBoxAdapter.notifyDataSetChanged();
        // getData runs only after whisperMailBoxAdapter is assigned, because message 27 calls
        // notifyDataSetChanged on it.
        getData();
        /**
         * 设置ListView的item点击监听
         */
        lv_mailbox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WhisperMailboxActivity.this,WhisperReadBox.class);
                // position is used directly as an index into whispers, which matches the row only
                // because the adapter shows this same list. Of the eight extras, the read screen
                // uses mobile, shareText, shareVoice and headPhoto.
                intent.putExtra("id",whispers.get(position).id);
                intent.putExtra("mobile",whispers.get(position).mobile);
                intent.putExtra("shareImage",whispers.get(position).shareImage);
                intent.putExtra("shareText",whispers.get(position).shareText);
                intent.putExtra("shareVoice",whispers.get(position).shareVoice);
                intent.putExtra("createTime",whispers.get(position).createTime);
                intent.putExtra("random",whispers.get(position).random);
                intent.putExtra("headPhoto",whispers.get(position).headPhoto);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_mailbox_back:
                finish();
                break;
        }
    }

    /**
     * The Handler is created while the activity is being constructed, so handleMessage runs on
     * that thread's looper. The message codes are: 1 for a network or parse failure, 11 for an
     * empty result, and 27 for new data to redraw.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    Toast.makeText(getApplicationContext(), "网络连接错误", 1000).show();
                    break;
                case 11:
                    Toast.makeText(getApplicationContext(), "没有更多数据了", 1000).show();
                    break;
                case 27:
                    whisperMailBoxAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    private void getData(){
        HttpClient httpClient= AppContext.getInstance().getRequestManager();
        RequestParams requestParams=new RequestParams();
        requestParams.put("mobile",mobile);
        // The mobile number is posted as a request parameter, and the body of a successful
        // response is parsed below as a JSON array.
        httpClient.post( "http://203.0.113.10/videomeeting/secretWord/myLetters", requestParams, new TextResponseHandler() {
            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                super.onFailure(error, statusCode, content);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONArray jArray = new JSONArray(content);
                    // The list is cleared before parsing so that a repeated fetch replaces the
                    // entries instead of appending to them.
                    whispers.clear();
                    if (jArray.length()!=0){
                    for(int i=0;i<jArray.length();i++){
                        JSONObject object = jArray.getJSONObject(i);
                        String result = object.toString();
                        // Each array element is turned back into a JSON string and mapped by Gson
                        // onto Whisper, with keys matched to Whisper's field names.
                        Whisper whisper=gson.fromJson(result, Whisper.class);
                        whispers.add(whisper);
                    }
                        handler.sendEmptyMessage(27);
                    }else{
                        // An empty array (length 0) shows the "no more data" toast and leaves the
                        // list empty.
                        handler.sendEmptyMessage(11);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON array is reported with the same toast as a
                    // connection failure.
                    handler.sendEmptyMessage(1);
                }
            }
        });

    }
}
