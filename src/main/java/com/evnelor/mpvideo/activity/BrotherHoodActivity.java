/*
 * Shows a list of circle posts for the mobile number passed in the intent, loading them with
 * Volley and passing each outcome to the NotifyHandler as a message code so the views change on
 * the handler's thread. Without a "from" extra it pages through one user's posts: sendFreshData
 * fills the list on create, a pull-down runs sendNewData and a pull-up runs sendMoreData with the
 * page counter netBase. With "from" set it makes one discovery request and the pull gestures send
 * nothing. Every load writes the static serverList, which one adapter shared by both list views
 * reads, and tapping a row opens ArticleDetialActivity with that post's fields.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.ESCPCircle;
import com.evnelor.mpvideo.bean.ESCPCircleReply;
import com.evnelor.mpvideo.bean.ESCPPraise;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.PullToRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import unnamed.BrotherHoodAdapter;
import unnamed.OnFooterRefreshListener;
import unnamed.OnHeaderRefreshListener;

public class BrotherHoodActivity extends Activity implements OnFooterRefreshListener, OnHeaderRefreshListener {
    /**
     * One adapter instance is bound to both list views over serverList, so any change to
     * serverList shows only after notifyDataSetChanged.
     */
    BrotherHoodAdapter hoodAdapter;
    private ListView lv_brotherhood;
    /**
     * Second list, shown only by message 201; package-visible so the handler can toggle it.
     */
    ListView lv_brotherhood_from;
    /**
     * Holds the circle list and its header and footer spinners; the handler hides or shows it per
     * message.
     */
    PullToRefreshView All_pull_refresh_view;
    private RelativeLayout rl_return_brotherhood;
    private TextView tv_title_activity_brotherhood;
    /**
     * Handed to the adapter when initView builds it; reassigning this field afterwards does not
     * change the Boolean the adapter already received.
     */
    private Boolean isMyCircle = false;
    private Context context;
    /**
     * Static, so it outlives this activity and is shared with any other instance; row positions
     * index it directly in the click listeners and in onActivityResult.
     */
    public static ArrayList<ESCPCircle> serverList = new ArrayList<ESCPCircle>();
    /**
     * Page of older posts last asked for, starting at 1: sendMoreData raises it before asking,
     * lowers it again on failure, and sendNewData resets it to 1.
     */
    private int netBase = 1;
    /**
     * Posts per page, sent as step in every circle request.
     */
    private static int netStep = 20;
    /**
     * Number stored under "mobile" in the setting preferences; compared with mobile to set
     * isMyCircle.
     */
    private String mymobile;
    Gson gson = new Gson();
    String resultInfoJson;
    /**
     * Number whose posts are loaded, taken from the intent; it goes into every request URL, as jid
     * or as mobile.
     */
    private String mobile;
    String nickname;
    String headphoto;
    /**
     * Built during construction, so its messages are handled on the thread that creates the
     * activity.
     */
    BrotherHoodActivity$NotifyHandler mHandler = new BrotherHoodActivity$NotifyHandler(this);
    /**
     * Fixed coordinates sent as myLng and myLad in every circle request; the distance each post
     * returns is then trimmed by formateRate.
     */
    protected String lng = "116.308468";
    protected String lat = "40.036486";
    /**
     * Non-null selects discovery mode: no paging, a different title and the second list view.
     */
    private String from;

    // Cuts the value down to one digit after the decimal point
    public static String formateRate(String rate) {
        // Example: "3.456" gives index 1, removing the prefix "3." leaves "456", and the result is
        // "3" + "." + "4" = "3.4"; digits are cut, not rounded, so "3.99" becomes "3.9". The value
        // must be non-null.
        if(rate.indexOf(".") != -1) {
            int index = rate.indexOf(".");
            String n = rate.replace(rate.substring(0, index + 1), "");
            // With nothing after the point, as in "3.", n is empty and the padding gives "3.0"; a
            // single digit as in "2.5" pads to "50" and still yields "2.5".
            if(n.length() < 2) {
                n = n + "0";
            }

            rate = rate.substring(0, index) + "." + n.substring(0, 1);
        } else if("1".equals(rate)) {
            rate = "100";
        }

        return rate;
    }

    private void initView() {
        this.tv_title_activity_brotherhood = (TextView)this.findViewById(R.id.tv_title_activity_brotherhood);
        this.All_pull_refresh_view = (PullToRefreshView)this.findViewById(R.id.pull_refresh_brotherhood);
        this.lv_brotherhood = (ListView)this.findViewById(R.id.lv_brotherhood);
        this.lv_brotherhood_from = (ListView)this.findViewById(R.id.lv_brotherhood_from);
        this.rl_return_brotherhood = (RelativeLayout)this.findViewById(R.id.rl_return_brotherhood);
        // onCreate has already set isMyCircle, and the same adapter goes to both lists, so the
        // handler only ever notifies this one instance.
        this.hoodAdapter = new BrotherHoodAdapter(this.context, serverList, this.isMyCircle);
        this.lv_brotherhood.setAdapter(this.hoodAdapter);
        this.lv_brotherhood_from.setAdapter(this.hoodAdapter);
    }

    private void setListener() {
        this.All_pull_refresh_view.setOnHeaderRefreshListener((OnHeaderRefreshListener)this);
        this.All_pull_refresh_view.setOnFooterRefreshListener((OnFooterRefreshListener)this);
        this.lv_brotherhood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is taken as a direct index into serverList.
                ESCPCircle item = BrotherHoodActivity.serverList.get(position);
                Intent intent = new Intent(BrotherHoodActivity.this, ArticleDetialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jid", item.getJid());
                bundle.putString("uuidString", item.getUuid());
                bundle.putString("pictures", item.getPicture());
                bundle.putString("time", item.getTime());
                bundle.putString("content", item.getContent());
                bundle.putString("distance", item.getDistance());
                // The nickname is the one from this activity's intent, not a per-post value.
                bundle.putString("nickname", BrotherHoodActivity.this.nickname);
                bundle.putString("headphoto", item.getHeadPhoto());
                intent.putExtras(bundle);
                // The request code is the row position, which onActivityResult uses to drop that
                // post.
                BrotherHoodActivity.this.startActivityForResult(intent, position);
            }
        });
        this.lv_brotherhood_from.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ESCPCircle item = BrotherHoodActivity.serverList.get(position);
                Intent intent = new Intent(BrotherHoodActivity.this, ArticleDetialActivity.class);
                Bundle bundle = new Bundle();
                // This list opens the detail screen without a result and passes the position as a
                // string extra instead.
                bundle.putString("position", Integer.toString(position));
                bundle.putString("jid", item.getJid());
                bundle.putString("uuidString", item.getUuid());
                bundle.putString("pictures", item.getPicture());
                bundle.putString("time", item.getTime());
                bundle.putString("content", item.getContent());
                bundle.putString("distance", item.getDistance());
                bundle.putString("nickname", BrotherHoodActivity.this.nickname);
                bundle.putString("headphoto", item.getHeadPhoto());
                intent.putExtras(bundle);
                BrotherHoodActivity.this.startActivity(intent);
            }
        });
        this.rl_return_brotherhood.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BrotherHoodActivity.this.finish();
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; any other code, including RESULT_CANCELED from a plain back press,
        // removes the post at the index used as request code. The index only matches if serverList
        // has not been reloaded since the click, and an index past the end throws
        // IndexOutOfBoundsException.
        if(resultCode != -1) {
            serverList.remove(requestCode);
            this.hoodAdapter.notifyDataSetChanged();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_attention);
        this.context = this;
        this.mobile = this.getIntent().getStringExtra("mobile");
        this.nickname = this.getIntent().getStringExtra("nickname");
        this.headphoto = this.getIntent().getStringExtra("headphoto");
        this.from = this.getIntent().getStringExtra("from");
        // Mode 0 is MODE_PRIVATE; the empty default keeps mymobile non-null for the equals call
        // below.
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences("setting", 0);
        this.mymobile = sp.getString("mobile", "");
        // The circle counts as the user's own only in circle mode and when the stored number
        // matches the one passed in; this has to run before initView, which hands the flag to the
        // adapter.
        if(this.from == null && this.mymobile.equals(this.mobile)) {
            this.isMyCircle = true;
        }

        this.initView();
        this.setListener();
        // Circle mode loads the first page; discovery mode makes a single request and retitles the
        // screen.
        if(this.from == null) {
            this.sendFreshData();
        } else {
            this.sendFreshFromDiscovery();
            this.tv_title_activity_brotherhood.setText("新的动态");
        }

    }

    public void onFooterRefresh(PullToRefreshView view) {
        // In discovery mode neither pull gesture starts a request.
        if(this.from == null) {
            this.sendMoreData();
        }

    }

    public void onHeaderRefresh(PullToRefreshView view) {
        if(this.from == null) {
            this.sendNewData();
        }

    }

    public void sendFreshData() {
        // Unlike sendMoreData this URL carries no base parameter, and netBase is not touched here.
        String url = "http://203.0.113.10:80/videomeeting/ImCircleController/getMyNew?jid=" + this.mobile + "&step=" + netStep + "&myLng=" + this.lng + "&myLad=" + this.lat;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            public void onResponse(String response) {
                // A null body does nothing: the list is not cleared and no message is sent.
                if(response != null) {
                    // Clearing happens before parsing, so a JSON failure part way leaves only the
                    // posts parsed so far.
                    BrotherHoodActivity.serverList.clear();

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        int arraycount = jsonArray.length();
                        if(arraycount > 0) {
                            for(int i = 0; i < arraycount; ++i) {
                                ESCPCircle item = new ESCPCircle();
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                // getString and getJSONArray throw JSONException when a key is
                                // absent, so one post missing any of these keys ends the parse of
                                // the whole reply at that point.
                                String uuid = jsonobject.getString("uuid");
                                String jid = jsonobject.getString("jid");
                                String time = jsonobject.getString("time");
                                String content = jsonobject.getString("content");
                                String pictures = jsonobject.getString("pictures");
                                String rate = jsonobject.getString("distance");
                                String headPhoto = jsonobject.getString("headPhoto");
                                rate = BrotherHoodActivity.formateRate(rate);
                                // replyList and praiseList must both be present as arrays, even if
                                // empty; each reply needs headPhoto, uuid, jid, content and time,
                                // and each praise needs uuid and jid.
                                JSONArray _jsonReplyArray = jsonobject.getJSONArray("replyList");
                                int _arraycount = _jsonReplyArray.length();
                                ArrayList<ESCPCircleReply> replyList = new ArrayList<ESCPCircleReply>();
                                if(_arraycount > 0) {
                                    for(int i1 = 0; i1 < _arraycount; ++i1) {
                                        ESCPCircleReply _item = new ESCPCircleReply();
                                        JSONObject _jsonobject = _jsonReplyArray.getJSONObject(i1);
                                        String _headPhoto = _jsonobject.getString("headPhoto");
                                        String _uuid = _jsonobject.getString("uuid");
                                        String _jid = _jsonobject.getString("jid");
                                        String _content = _jsonobject.getString("content");
                                        String _time = _jsonobject.getString("time");
                                        _item.setHeadPhoto(_headPhoto);
                                        _item.setUuid(_uuid);
                                        _item.setJid(_jid);
                                        _item.setContent(_content);
                                        _item.setTime(_time);
                                        replyList.add(_item);
                                    }
                                }

                                JSONArray _jsonPraiseArray = jsonobject.getJSONArray("praiseList");
                                _arraycount = _jsonPraiseArray.length();
                                ArrayList<ESCPPraise> praiseList = new ArrayList<ESCPPraise>();
                                if(_arraycount > 0) {
                                    for(int i1 = 0; i1 < _arraycount; ++i1) {
                                        ESCPPraise _item = new ESCPPraise();
                                        JSONObject _jsonobject = _jsonPraiseArray.getJSONObject(i1);
                                        String _uuid = _jsonobject.getString("uuid");
                                        String _jid = _jsonobject.getString("jid");
                                        _item.setUuid(_uuid);
                                        _item.setJid(_jid);
                                        praiseList.add(_item);
                                    }
                                }

                                item.setUuid(uuid);
                                item.setJid(jid);
                                item.setTime(time);
                                item.setContent(content);
                                item.setPicture(pictures);
                                item.setDistance(rate);
                                item.setPraiseList(praiseList);
                                item.setReplyList(replyList);
                                item.setHeadPhoto(headPhoto);
                                // Every post gets the nickname from this activity's intent.
                                item.nickname = BrotherHoodActivity.this.nickname;
                                BrotherHoodActivity.serverList.add(item);
                            }

                            // 155 is sent once, after the whole page is added, so the handler
                            // redraws a single time; an empty array sends 156 instead and leaves
                            // the list cleared.
                            Message msg = new Message();
                            msg.what = 155;
                            BrotherHoodActivity.this.mHandler.sendMessage(msg);
                        } else {
                            BrotherHoodActivity.this.mHandler.sendEmptyMessage(156);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The adapter is told about the partly filled list before the error toast
                        // is queued.
                        BrotherHoodActivity.this.hoodAdapter.notifyDataSetChanged();
                        BrotherHoodActivity.this.mHandler.sendEmptyMessage(157);
                    }
                }

            }
        }, new ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves serverList as it was and only shows the error toast.
                BrotherHoodActivity.this.mHandler.sendEmptyMessage(157);
            }
        });
        // The request is queued and the method returns at once; the listeners run later when
        // Volley delivers the reply.
        AppContext.getInstance().getRequestQueue().add(stringRequest);
    }

    public void sendFreshFromDiscovery() {
        // The reply is expected to be an object with a state and a resultInfoJson string that
        // itself holds a JSON array.
        String url = "http://203.0.113.10:80/videomeeting/DiscoverfocusController/getFocusUpdateInfo?mobile=" + this.mobile;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("state");
                    // The list is replaced only when state is "success"; any other state leaves
                    // serverList and the views as they were.
                    if("success".equals(result)) {
                        BrotherHoodActivity.serverList.clear();
                        BrotherHoodActivity.this.resultInfoJson = jsonObject.getString("resultInfoJson");
                        JSONArray jsonArray = new JSONArray(BrotherHoodActivity.this.resultInfoJson);

                        for(int i = 0; i < jsonArray.length(); ++i) {
                            // Each element is taken as text and given to Gson, which fills
                            // ESCPCircle by field name; here distance does not go through
                            // formateRate and no nickname is set.
                            String jUserInfo = jsonArray.getString(i);
                            ESCPCircle userinfo = BrotherHoodActivity.this.gson.fromJson(jUserInfo, ESCPCircle.class);
                            BrotherHoodActivity.serverList.add(userinfo);
                        }

                        Message msg = new Message();
                        msg.what = 201;
                        // 201 switches the screen to the discovery list.
                        BrotherHoodActivity.this.mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure after the clear leaves a partial or empty list, which the
                    // adapter is told about; no toast is shown.
                    BrotherHoodActivity.this.hoodAdapter.notifyDataSetChanged();
                }

            }
        }, new ErrorListener() {
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppContext.getInstance().getRequestQueue().add(stringRequest);
    }

    public void sendMoreData() {
        // Raised before the request so the URL names the next page: from 1, the first pull-up asks
        // for base=2 and the second for base=3.
        ++netBase;
        String url = "http://203.0.113.10:80/videomeeting/ImCircleController/getMyOld?jid=" + this.mobile + "&base=" + netBase + "&step=" + netStep + "&myLng=" + this.lng + "&myLad=" + this.lat;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            public void onResponse(String response) {
                if(response != null) {
                    // the server answers with this when there are no older posts
                    if(response.equals("{\"state\":\"over\"}")) {
                        // 162 stops the footer spinner without adding rows; netBase keeps its
                        // raised value.
                        Message msg = new Message();
                        msg.what = 162;
                        BrotherHoodActivity.this.mHandler.sendMessage(msg);
                    } else {
                        try {
                            // Older posts are appended to serverList and never cleared, so the
                            // page extends below the rows already shown.
                            JSONArray jsonArray = new JSONArray(response);
                            int arraycount = jsonArray.length();
                            if(arraycount > 0) {
                                for(int i = 0; i < arraycount; ++i) {
                                    ESCPCircle item = new ESCPCircle();
                                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                                    String uuid = jsonobject.getString("uuid");
                                    String jid = jsonobject.getString("jid");
                                    String time = jsonobject.getString("time");
                                    String content = jsonobject.getString("content");
                                    String pictures = jsonobject.getString("pictures");
                                    String rate = jsonobject.getString("distance");
                                    // The headPhoto value is read and dropped, so a missing key
                                    // still throws, but each post stored here gets the activity's
                                    // headphoto from the intent instead, and no nickname is set.
                                    jsonobject.getString("headPhoto");
                                    rate = BrotherHoodActivity.formateRate(rate);
                                    JSONArray _jsonReplyArray = jsonobject.getJSONArray("replyList");
                                    int _arraycount = _jsonReplyArray.length();
                                    ArrayList<ESCPCircleReply> replyList = new ArrayList<ESCPCircleReply>();
                                    if(_arraycount > 0) {
                                        for(int i1 = 0; i1 < _arraycount; ++i1) {
                                            ESCPCircleReply _item = new ESCPCircleReply();
                                            JSONObject _jsonobject = _jsonReplyArray.getJSONObject(i1);
                                            String _headPhoto = _jsonobject.getString("headPhoto");
                                            String _uuid = _jsonobject.getString("uuid");
                                            String _jid = _jsonobject.getString("jid");
                                            String _content = _jsonobject.getString("content");
                                            String _time = _jsonobject.getString("time");
                                            _item.setHeadPhoto(_headPhoto);
                                            _item.setUuid(_uuid);
                                            _item.setJid(_jid);
                                            _item.setContent(_content);
                                            _item.setTime(_time);
                                            replyList.add(_item);
                                        }
                                    }

                                    JSONArray _jsonPraiseArray = jsonobject.getJSONArray("praiseList");
                                    _arraycount = _jsonPraiseArray.length();
                                    ArrayList<ESCPPraise> praiseList = new ArrayList<ESCPPraise>();
                                    if(_arraycount > 0) {
                                        for(int i1 = 0; i1 < _arraycount; ++i1) {
                                            ESCPPraise _item = new ESCPPraise();
                                            JSONObject _jsonobject = _jsonPraiseArray.getJSONObject(i1);
                                            String _uuid = _jsonobject.getString("uuid");
                                            String _jid = _jsonobject.getString("jid");
                                            _item.setUuid(_uuid);
                                            _item.setJid(_jid);
                                            praiseList.add(_item);
                                        }
                                    }

                                    item.setUuid(uuid);
                                    item.setJid(jid);
                                    item.setTime(time);
                                    item.setContent(content);
                                    item.setPicture(pictures);
                                    item.setDistance(rate);
                                    item.setPraiseList(praiseList);
                                    item.setReplyList(replyList);
                                    item.setHeadPhoto(BrotherHoodActivity.this.headphoto);
                                    BrotherHoodActivity.serverList.add(item);
                                }

                                // Posted once after the whole page is appended, to redraw and end
                                // the footer spinner.
                                Message msg1 = new Message();
                                msg1.what = 161;
                                BrotherHoodActivity.this.mHandler.sendMessage(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Lowering netBase makes the next pull-up ask for the same page again;
                            // posts appended before the failure stay in the list.
                            --BrotherHoodActivity.this.netBase;
                            BrotherHoodActivity.this.hoodAdapter.notifyDataSetChanged();
                            BrotherHoodActivity.this.mHandler.sendEmptyMessage(163);
                        }
                    }
                }

            }
        }, new ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // Same rollback for a network failure, so a retry asks for the page that failed.
                --BrotherHoodActivity.this.netBase;
                BrotherHoodActivity.this.mHandler.sendEmptyMessage(163);
            }
        });
        AppContext.getInstance().getRequestQueue().add(stringRequest);
    }

    public void sendNewData() {
        // A pull-down uses its own endpoint with the same parameters as sendFreshData.
        String url = "http://203.0.113.10:80/videomeeting/ImCircleController/getMyNewFlash?jid=" + this.mobile + "&step=" + netStep + "&myLng=" + this.lng + "&myLad=" + this.lat;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            public void onResponse(String response) {
                if(response != null) {
                    // The list is cleared and paging restarts at page 1 as soon as any non-null
                    // reply arrives, before it is parsed, so a bad reply leaves a partial list
                    // with paging already reset.
                    BrotherHoodActivity.serverList.clear();
                    BrotherHoodActivity.this.netBase = 1;

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        int arraycount = jsonArray.length();
                        if(arraycount > 0) {
                            for(int i = 0; i < arraycount; ++i) {
                                ESCPCircle item = new ESCPCircle();
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                String uuid = jsonobject.getString("uuid");
                                String jid = jsonobject.getString("jid");
                                String time = jsonobject.getString("time");
                                String content = jsonobject.getString("content");
                                String pictures = jsonobject.getString("pictures");
                                String rate = jsonobject.getString("distance");
                                String headPhoto = jsonobject.getString("headPhoto");
                                rate = BrotherHoodActivity.formateRate(rate);
                                JSONArray _jsonReplyArray = jsonobject.getJSONArray("replyList");
                                int _arraycount = _jsonReplyArray.length();
                                ArrayList<ESCPCircleReply> replyList = new ArrayList<ESCPCircleReply>();
                                if(_arraycount > 0) {
                                    for(int i1 = 0; i1 < _arraycount; ++i1) {
                                        ESCPCircleReply _item = new ESCPCircleReply();
                                        JSONObject _jsonobject = _jsonReplyArray.getJSONObject(i1);
                                        String _headPhoto = _jsonobject.getString("headPhoto");
                                        String _uuid = _jsonobject.getString("uuid");
                                        String _jid = _jsonobject.getString("jid");
                                        String _content = _jsonobject.getString("content");
                                        String _time = _jsonobject.getString("time");
                                        _item.setHeadPhoto(_headPhoto);
                                        _item.setUuid(_uuid);
                                        _item.setJid(_jid);
                                        _item.setContent(_content);
                                        _item.setTime(_time);
                                        replyList.add(_item);
                                    }
                                }

                                JSONArray _jsonPraiseArray = jsonobject.getJSONArray("praiseList");
                                _arraycount = _jsonPraiseArray.length();
                                ArrayList<ESCPPraise> praiseList = new ArrayList<ESCPPraise>();
                                if(_arraycount > 0) {
                                    for(int i1 = 0; i1 < _arraycount; ++i1) {
                                        ESCPPraise _item = new ESCPPraise();
                                        JSONObject _jsonobject = _jsonPraiseArray.getJSONObject(i1);
                                        String _uuid = _jsonobject.getString("uuid");
                                        String _jid = _jsonobject.getString("jid");
                                        _item.setUuid(_uuid);
                                        _item.setJid(_jid);
                                        praiseList.add(_item);
                                    }
                                }

                                item.setUuid(uuid);
                                item.setJid(jid);
                                item.setTime(time);
                                item.setContent(content);
                                item.setPicture(pictures);
                                item.setDistance(rate);
                                item.setPraiseList(praiseList);
                                item.setReplyList(replyList);
                                item.setHeadPhoto(headPhoto);
                                item.nickname = BrotherHoodActivity.this.nickname;
                                BrotherHoodActivity.serverList.add(item);
                            }

                            Message msg = new Message();
                            msg.what = 158;
                            // 158 also ends the header spinner; an empty array sends 159, and
                            // parse or network errors send 160, which shows the toast and ends the
                            // spinner.
                            BrotherHoodActivity.this.mHandler.sendMessage(msg);
                        } else {
                            BrotherHoodActivity.this.mHandler.sendEmptyMessage(159);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        BrotherHoodActivity.this.hoodAdapter.notifyDataSetChanged();
                        BrotherHoodActivity.this.mHandler.sendEmptyMessage(160);
                    }
                }

            }
        }, new ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                BrotherHoodActivity.this.mHandler.sendEmptyMessage(160);
            }
        });
        AppContext.getInstance().getRequestQueue().add(stringRequest);
    }
}
