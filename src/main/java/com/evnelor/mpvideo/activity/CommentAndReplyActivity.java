/*
 * Loads one post by discussId and shows it in a list header above its replies, with a praise line;
 * the user can praise the post, comment on it or answer a reply. Each network call reports back
 * only through handler messages, and a successful praise or reply makes handler call getDiscuss
 * again, so the screen is rebuilt from the server's copy. replyObject and beMobile hold the
 * current reply target: a list tap points them at a reply, while resetReplyTarget and showDiscuss
 * point them back at the post. replies and shownReplies are filled in step, index for index.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.Discuss;
import com.evnelor.mpvideo.bean.Reply;
import com.evnelor.mpvideo.common.AppContext;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.HttpClient;
import unnamed.PreferenceHelper;
import unnamed.ReplyAdapter2;
import unnamed.RequestParams;
import unnamed.StringUtils;
import unnamed.TextResponseHandler;

/**
 * 动态详情：显示一条动态（extra "discussId"）、赞过的人和全部评论；可以点赞、评论动态、回复评论
 */
public class CommentAndReplyActivity extends Activity implements View.OnClickListener {
    private RelativeLayout rl_return_commentandreply;
    ListView lv_reply_commentandreply;
    EditText et_reply_commentandreply;
    Button btn_sendreply_commentandreply;
    ImageView iv_headphoto_commentandreply, iv_picture_commentandreply;
    TextView tv_name_commentandreply, tv_time_commentandreply, tv_content_commentandreply;
    TextView tv_praise_commentandreply, tv_praisename_commentandreply, tv_count_commentandreply;
    Context mContext;
    String discussId;
    String mobile;
    Discuss discuss;
    // 评论对象：replyObject 为 "0" 时评论动态本身，否则为被回复评论的 id
    String replyObject = "0";
    /**
     * Mobile of whoever the next comment answers, sent as beMobile; null until showDiscuss or a
     * list tap sets it.
     */
    String beMobile;
    /**
     * Server replies, used on taps for id, mobile and nickName.
     */
    ArrayList<Reply> replies = new ArrayList<Reply>();
    /**
     * Display copies at the same indices as replies; this is the list the adapter shows.
     */
    ArrayList<Reply> shownReplies = new ArrayList<Reply>();
    ReplyAdapter2 adapter;
    Gson gson = new Gson();
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions headOptions, pictureOptions;

    /**
     * Network callbacks post here, so every view change happens on this handler's thread. 141
     * carries the parsed Discuss in msg.obj, 142 closes the screen, 143 and 145 reload after a
     * successful reply or praise, and 144 and 146 only show a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 141:
                    showDiscuss((Discuss) msg.obj);
                    break;
                case 142:
                    Toast.makeText(mContext, "内容不存在咯  >.<``", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 143:
                    et_reply_commentandreply.setText("");
                    // Runs before the reload, so beMobile comes from the old discuss; showDiscuss
                    // then sets it again because replyObject is back to "0".
                    resetReplyTarget();
                    getDiscuss();
                    break;
                case 144:
                    Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
                    break;
                case 145:
                    getDiscuss();
                    break;
                case 146:
                    Toast.makeText(mContext, "网络连接不畅，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentandreply);
        mContext = this;
        discussId = getIntent().getStringExtra("discussId");
        // Falls back to a fixed default when no mobile is stored under "user".
        mobile = PreferenceHelper.getStringOrDefault(mContext, "user", "mobile", "10000000000");
        // Returns before initView, so views and adapter are never built; the 142 message only
        // toasts and finishes.
        if (discussId == null) {
            handler.sendEmptyMessage(142);
            return;
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.color.screens1_accent);
        builder.showImageForEmptyUri(R.color.screens1_accent);
        builder.showImageOnFail(R.color.screens1_accent);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // Head photos get rounded corners of radius 10, RGB_565 bitmaps, and the accent colour
        // while loading, for an empty URI and on failure.
        headOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
        // The post picture is cached but has no placeholder.
        pictureOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        initView();
        setListener();
        // The order matters: listeners need the views from initView, and showDiscuss needs the
        // adapter before getDiscuss can answer.
        getDiscuss();
    }

    private void initView() {
        rl_return_commentandreply = (RelativeLayout) findViewById(R.id.rl_return_commentandreply);
        lv_reply_commentandreply = (ListView) findViewById(R.id.lv_reply_commentandreply);
        et_reply_commentandreply = (EditText) findViewById(R.id.et_reply_commentandreply);
        btn_sendreply_commentandreply = (Button) findViewById(R.id.btn_sendreply_commentandreply);
        // Inflated with the list as parent only for layout params; the false keeps it unattached
        // until addHeaderView.
        View head = LayoutInflater.from(mContext).inflate(R.layout.item_commentreply_head, lv_reply_commentandreply, false);
        iv_headphoto_commentandreply = (ImageView) head.findViewById(R.id.iv_headphoto_commentandreply);
        iv_picture_commentandreply = (ImageView) head.findViewById(R.id.iv_picture_commentandreply);
        tv_name_commentandreply = (TextView) head.findViewById(R.id.tv_name_commentandreply);
        tv_time_commentandreply = (TextView) head.findViewById(R.id.tv_time_commentandreply);
        tv_content_commentandreply = (TextView) head.findViewById(R.id.tv_content_commentandreply);
        tv_praise_commentandreply = (TextView) head.findViewById(R.id.tv_praise_commentandreply);
        tv_praisename_commentandreply = (TextView) head.findViewById(R.id.tv_praisename_commentandreply);
        tv_count_commentandreply = (TextView) head.findViewById(R.id.tv_count_commentandreply);
        // Passing false makes the header unselectable, so tapping it does not reach onItemClick.
        lv_reply_commentandreply.addHeaderView(head, null, false);
        // The adapter keeps this same list, so showDiscuss refreshes by refilling it and
        // notifying.
        adapter = new ReplyAdapter2(mContext, shownReplies);
        lv_reply_commentandreply.setAdapter(adapter);
    }

    private void setListener() {
        rl_return_commentandreply.setOnClickListener(this);
        btn_sendreply_commentandreply.setOnClickListener(this);
        tv_praise_commentandreply.setOnClickListener(this);
        // 点击一条评论即回复它
        lv_reply_commentandreply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows, so the header count is subtracted. For example,
                // with one header, tapping the first reply gives position 1 and index 0.
                Reply reply = replies.get(position - lv_reply_commentandreply.getHeaderViewsCount());
                replyObject = reply.id;
                beMobile = reply.mobile;
                et_reply_commentandreply.setHint("回复" + reply.nickName + "：");
                et_reply_commentandreply.requestFocus();
            }
        });
    }

    /**
     * Points the next comment at the post itself. Before the post has loaded, beMobile becomes
     * null.
     */
    final void resetReplyTarget() {
        replyObject = "0";
        beMobile = discuss == null ? null : discuss.mobile;
        et_reply_commentandreply.setHint(R.string.commentandreply_hint);
    }

    // 取这条动态，含赞和评论列表
    final void getDiscuss() {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("discussId", discussId);
        params.put("step", "0");
        params.put("size", "1");
        HttpClient httpClient = AppContext.getInstance().getRequestManager();
        // The response must be a JSON array whose first element is the post.
        httpClient.post("http://203.0.113.10/videomeeting/discuss/findDiscuss", params, new TextResponseHandler() {
            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                super.onFailure(error, statusCode, content);
                handler.sendEmptyMessage(146);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONArray array = new JSONArray(content);
                    // An empty array and unparsable JSON both send 142, which closes the screen,
                    // even on a reload after a praise or reply.
                    if (array.length() == 0) {
                        handler.sendEmptyMessage(142);
                    } else {
                        Message msg = handler.obtainMessage(141, gson.fromJson(array.getJSONObject(0).toString(), Discuss.class));
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(142);
                }
            }
        });
    }

    final void showDiscuss(Discuss d) {
        discuss = d;
        // While the user is answering a reply, its target is kept; only a post-level target
        // follows the post author's mobile.
        if ("0".equals(replyObject)) {
            beMobile = d.mobile;
        }
        // A non-empty remark name takes the place of the nickname.
        tv_name_commentandreply.setText(StringUtils.isNotEmpty(d.remarkName) ? d.remarkName : d.nickName);
        tv_time_commentandreply.setText(d.createTime);
        tv_content_commentandreply.setText(d.content);
        imageLoader.displayImage(d.headphoto, iv_headphoto_commentandreply, headOptions);
        // Only the first comma-separated entry is shown. For example, "a.jpg,b.jpg" gives "a.jpg",
        // while null or ",b.jpg" gives "" and hides the image.
        String picture = d.picBigStr == null ? "" : d.picBigStr.split(",")[0];
        iv_picture_commentandreply.setVisibility(picture.length() == 0 ? View.GONE : View.VISIBLE);
        if (picture.length() > 0) {
            imageLoader.displayImage(picture, iv_picture_commentandreply, pictureOptions);
        }
        // A null praise list counts as zero praises.
        int praiseCount = d.praiseList == null ? 0 : d.praiseList.size();
        tv_praise_commentandreply.setText(("1".equals(d.isPraised) ? "已赞 " : "赞 ") + praiseCount);
        String praiseName = "";
        // Names are joined with "、". For example, praisers A and B give "A、B", and the next line
        // adds the suffix.
        for (int i = 0; i < praiseCount; i++) {
            praiseName = praiseName + (i == 0 ? "" : "、") + d.praiseList.get(i).nickName;
        }
        tv_praisename_commentandreply.setText(praiseCount == 0 ? "" : praiseName + "觉得很赞");
        // 列表显示 "昵称回复昵称：内容"，点击时用原评论
        replies.clear();
        shownReplies.clear();
        if (d.replyList != null) {
            for (Reply reply : d.replyList) {
                // The copy carries only replyPic and the composed text; its other fields stay at
                // their defaults.
                Reply shown = new Reply();
                shown.replyPic = reply.replyPic;
                // A reply to the post shows "nick：text". A reply to a comment adds the answered
                // name. For example, A answering B with "hi" becomes "A回复B：hi".
                shown.replyContent = reply.nickName + ("0".equals(reply.replyObject) || reply.replyObject == null
                        ? "" : "回复" + reply.beReplyNickName) + "：" + reply.replyContent;
                replies.add(reply);
                shownReplies.add(shown);
            }
        }
        tv_count_commentandreply.setText("评论 " + replies.size());
        // Called once both lists are rebuilt, so taps map to the right originals.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_return_commentandreply:
                finish();
                break;
            case R.id.tv_praise_commentandreply:
                // Ignored until the post has loaded, because sendPraise reads discuss.mobile and
                // isPraised.
                if (discuss != null) {
                    sendPraise();
                }
                break;
            case R.id.btn_sendreply_commentandreply:
                // Trimming makes whitespace-only input count as empty.
                String content = et_reply_commentandreply.getText().toString().trim();
                if (content.equals("")) {
                    Toast.makeText(mContext, "写点儿评论吧~", Toast.LENGTH_SHORT).show();
                } else if (discuss != null) {
                    sendReply(content);
                }
                break;
        }
    }

    // 点赞或取消赞
    private void sendPraise() {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("discussId", discussId);
        params.put("beMobile", discuss.mobile);
        // Sends the opposite of the current state. The label changes only after the 145 reload
        // brings back the server's new isPraised.
        params.put("isPraised", "1".equals(discuss.isPraised) ? "0" : "1");
        AppContext.getInstance().getRequestManager().post("http://203.0.113.10/videomeeting/discuss/addPraise", params, new TextResponseHandler() {
            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                super.onFailure(error, statusCode, content);
                handler.sendEmptyMessage(146);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Any successful HTTP response counts; the body is not read.
                handler.sendEmptyMessage(145);
            }
        });
    }

    // 评论动态或回复评论
    private void sendReply(String content) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("discussId", discussId);
        // Uses the target set by a list tap, or the post when replyObject is "0".
        params.put("beMobile", beMobile);
        params.put("replyObject", replyObject);
        params.put("replyContent", content);
        AppContext.getInstance().getRequestManager().post("http://203.0.113.10/videomeeting/discuss/addReply", params, new TextResponseHandler() {
            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                super.onFailure(error, statusCode, content);
                handler.sendEmptyMessage(146);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    // Only a JSON object whose state is "success" clears the input and reloads.
                    // Any other state, a missing key or bad JSON sends 144 and leaves the text for
                    // another try.
                    handler.sendEmptyMessage("success".equals(new JSONObject(response).getString("state")) ? 143 : 144);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(144);
                }
            }
        });
    }
}
