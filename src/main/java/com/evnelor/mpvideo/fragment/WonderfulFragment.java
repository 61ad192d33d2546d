/*
 * Shows a paged feed of posts in a pull-to-refresh list, fetched from findDiscuss with a step
 * counter and a fixed page size of 10. onCreateView first fills the list from the JSON copy kept
 * in the "wonderful" preferences. Every onResume or header pull reloads from step 0 with
 * LoadDiscussCallback, while a footer pull advances the step and uses LoadMoreDiscussCallback. The
 * post list, adapter, list view and reply fields are static, so the callbacks, handler and click
 * listeners share them with the live fragment. sendReply builds its request from those static
 * reply fields.
 */
package com.evnelor.mpvideo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.Discuss;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.LoadDiscussCallback;
import unnamed.LoadMoreDiscussCallback;
import unnamed.OnFooterRefreshListener;
import unnamed.OnHeaderRefreshListener;
import unnamed.PostCommentCallback;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;
import unnamed.ShareListAdapter;
import unnamed.WonderfulHandler;
import unnamed.WonderfulHideInputClickListener;
import unnamed.WonderfulHubClickListener;
import unnamed.WonderfulSendCommentClickListener;

/**
 * 精彩：动态列表，下拉刷新、上拉加载更多，点赞、追随、评论
 */
public class WonderfulFragment extends Fragment implements OnHeaderRefreshListener, OnFooterRefreshListener {

    private static final String PAGE_SIZE = "10";

    /**
     * Static, and replaced in onCreateView from the cached copy; syncDiscussCache saves whatever
     * it holds at that moment.
     */
    public static ArrayList<Discuss> discussList = new ArrayList<Discuss>();
    public static ShareListAdapter adapter;
    public static ListView listView;
    // 评论输入栏，及回复的动态、对象和内容（ReplyInputListener 填写）
    public static View searchLayout;
    public static EditText replyInput;
    public static String discussId, replyObject, beMobile, replyContent;

    private View rootView;
    private PullToRefreshView refreshView;
    private Handler handler = new WonderfulHandler(this);
    private Gson gson = new Gson();
    private Discuss selectedDiscuss;
    private String mobile;
    /**
     * Sent as "step": 0 for the first page, then one more for each footer pull.
     */
    private int page = 0;

    public static Handler getHandler(WonderfulFragment fragment) {
        return fragment.handler;
    }

    public static Gson getGson(WonderfulFragment fragment) {
        return fragment.gson;
    }

    public static PullToRefreshView getRefreshView(WonderfulFragment fragment) {
        return fragment.refreshView;
    }

    public static View getRootView(WonderfulFragment fragment) {
        return fragment.rootView;
    }

    public static Discuss getSelectedDiscuss(WonderfulFragment fragment) {
        return fragment.selectedDiscuss;
    }

    public static void setSelectedDiscuss(WonderfulFragment fragment, Discuss discuss) {
        fragment.selectedDiscuss = discuss;
    }

    /**
     * Reads the static reply fields, so they must be filled before this is called. The mobile sent
     * is the one pageParams read last, which onResume always sets first through loadDiscuss.
     */
    public static void sendReply(WonderfulFragment fragment) {
        RequestParams params = new RequestParams();
        params.put("mobile", fragment.mobile);
        params.put("discussId", discussId);
        params.put("beMobile", beMobile);
        params.put("replyObject", replyObject);
        params.put("replyContent", replyContent);
        AppContext.getInstance().getRequestManager().post("http://203.0.113.10/videomeeting/discuss/addReply", params,
                new PostCommentCallback(fragment));
    }

    // 第一页存到本地，下次打开时先显示
    public static void syncDiscussCache(WonderfulFragment fragment) {
        // getActivity is null once the fragment is detached, so a late callback skips saving
        // instead of failing.
        if (fragment.getActivity() != null) {
            PreferenceHelper.putString(fragment.getActivity(), "wonderful", "discussList", fragment.gson.toJson(discussList));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wonderful, container, false);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.wonderful_refresh_view);
        listView = (ListView) rootView.findViewById(R.id.wonderful_list);
        searchLayout = rootView.findViewById(R.id.wonderful_reply_layout);
        replyInput = (EditText) rootView.findViewById(R.id.wonderful_reply_input);
        String cache = PreferenceHelper.getString(getActivity(), "wonderful", "discussList");
        // No cache gives an empty list. The TypeToken keeps the Discuss element type, so Gson
        // builds Discuss objects rather than generic maps.
        discussList = cache == null ? new ArrayList<Discuss>()
                : gson.<ArrayList<Discuss>>fromJson(cache, new TypeToken<ArrayList<Discuss>>() {}.getType());
        adapter = new ShareListAdapter(getActivity(), discussList);
        listView.setAdapter(adapter);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        rootView.findViewById(R.id.wonderful_hub).setOnClickListener(new WonderfulHubClickListener(this));
        rootView.findViewById(R.id.wonderful_reply_send).setOnClickListener(new WonderfulSendCommentClickListener(this));
        searchLayout.setOnClickListener(new WonderfulHideInputClickListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // ReplyInputListener 据此使用本页的评论输入栏
        AppConstants.currentPage = "WonderfulFragment";
        loadDiscuss();
    }

    final RequestParams pageParams() {
        // The mobile is read again for each request, and the step comes from page at call time, so
        // callers must set page before calling this.
        mobile = PreferenceHelper.getString(getActivity(), "user", "mobile");
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("step", Integer.toString(page));
        params.put("size", PAGE_SIZE);
        return params;
    }

    final void loadDiscuss() {
        // Resetting the counter here makes both resume and pull-down restart at the first page.
        page = 0;
        AppContext.getInstance().getRequestManager().post("http://203.0.113.10/videomeeting/discuss/findDiscuss", pageParams(),
                new LoadDiscussCallback(this));
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadDiscuss();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Incremented before pageParams reads it: starting from the first page (0), one pull
        // requests step 1 and the next requests step 2.
        page++;
        AppContext.getInstance().getRequestManager().post("http://203.0.113.10/videomeeting/discuss/findDiscuss", pageParams(),
                new LoadMoreDiscussCallback(this));
    }
}
