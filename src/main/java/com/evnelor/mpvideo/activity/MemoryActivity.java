/*
 * Paged list of the user's memories. Pages of size items are requested with a step counter, parsed
 * into memoryList by MemoryLoadCallback or MemoryMoreCallback, and shown through MemoryAdapter.
 * Pulling down calls getData, which restarts at step 0 and replaces the list. Pulling up calls
 * getMoreData, which bumps step and appends. Callbacks and listeners share the package-private
 * fields, and MemoryHandler refreshes the adapter and ends the pull indicators on the main thread
 * after each reply.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.Memory;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.PullToRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;

import unnamed.OnFooterRefreshListener;
import unnamed.OnHeaderRefreshListener;
import unnamed.HttpClient;
import unnamed.MemoryAdapter;
import unnamed.PreferenceHelper;
import unnamed.RequestParams;

/**
 * 加载记忆
 * 每次加载10条数据
 */
public class MemoryActivity extends Activity implements OnFooterRefreshListener,
		OnHeaderRefreshListener {

	AlertDialog alertDialog;

	private RelativeLayout rl_memory;
	private RelativeLayout rl_memory_find;
	PullToRefreshView pulltorefresh_memory;
	private ListView lv_memory;

	MemoryAdapter adapter;
	ArrayList<Memory> memoryList = new ArrayList<Memory>();

	/**
	 * Page counter sent to the server: 0 for a refresh, then 1, 2 and so on for each load-more
	 * request.
	 */
	private int step = 0;
	private int size = 10;

	Context context;
	/**
	 * Row index set by a long press and read both by removeMemory's caller and by MemoryHandler
	 * when it removes the row.
	 */
	int currentPosition;
	/**
	 * removeMemory sets this to the row being deleted. The load callbacks also reuse it while
	 * parsing each item.
	 */
	Memory currentMemory;
	String mobile;
	Gson gson = new Gson();
	Handler handler = new MemoryHandler(this);

	/**
	 * 根据dp获取实际需要的像素值
	 */
	private int dp2px(int dpValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, getResources().getDisplayMetrics());
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// Resetting step means a refresh always asks for the first page, even after several
		// load-more requests.
		step = 0;
		String url = "http://203.0.113.10/videomeeting/discuss/findMemory";
		HttpClient client = AppContext.getInstance().getRequestManager();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("step", step + "");
		params.put("size", size + "");
		client.post(url, params, new MemoryLoadCallback(this));
	}

	/**
	 * 获取更多的数据
	 */
	private void getMoreData() {
		// step is incremented before the request, so the first load-more asks for step 1.
		step++;
		String url = "http://203.0.113.10/videomeeting/discuss/findMemory";
		HttpClient client = AppContext.getInstance().getRequestManager();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("step", step + "");
		params.put("size", size + "");
		client.post(url, params, new MemoryMoreCallback(this));
	}

	private void initView() {
		rl_memory = (RelativeLayout) findViewById(R.id.rl_memory);
		rl_memory_find = (RelativeLayout) findViewById(R.id.rl_memory_find);
		pulltorefresh_memory = (PullToRefreshView) findViewById(R.id.pulltorefresh_memory);
		lv_memory = (ListView) findViewById(R.id.lv_memory);

		adapter = new MemoryAdapter(MemoryActivity.this, memoryList);
		lv_memory.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// The first page is requested here, before onCreate calls setListener.
		getData();
	}

	final void removeMemory(int position)
	{
	    // Only the delete request is sent here. The row leaves memoryList when
	    // DeleteMemoryCallback reports success and MemoryHandler handles code 22.
	    currentMemory = (Memory)memoryList.get(position);
	    HttpClient client = AppContext.getInstance().getRequestManager();
	    RequestParams params = new RequestParams();
	    params.put("mobile", mobile);
	    params.put("discussId", currentMemory.discussId);
	    client.post("http://203.0.113.10/videomeeting/discuss/deleteMemory", params, new DeleteMemoryCallback(this));
	}
	
	/**
	 * 设置事件
	 */
	private void setListener() {
		pulltorefresh_memory.setOnFooterRefreshListener((OnFooterRefreshListener) this);
		pulltorefresh_memory.setOnHeaderRefreshListener((OnHeaderRefreshListener) this);
		rl_memory.setOnClickListener(new BackClickListener(this));
		rl_memory_find.setOnClickListener(new EmptyClickListener(this));
		lv_memory.setOnItemClickListener(new ItemClickListener(this));
		lv_memory.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memory);
		context = this;
		// Falls back to a fixed default number when no mobile has been saved under "user".
		mobile = PreferenceHelper.getString(context, "user", "mobile",
				"10000000000");
		// 初始化
		initView();
		setListener();
	}

	/**
	 * 加载更多的回调方法
	 * 
	 * @param view
	 *            加载更多的view
	 * 
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getMoreData();
	}

	/**
	 * 刷新的回调方法
	 * 
	 * @param view
	 *            刷新的view
	 * 
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getData();
	}

}
