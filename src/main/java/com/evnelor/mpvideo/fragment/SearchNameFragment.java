/*
 * Searches users by nickname on the server and pages through the results in a pull-to-refresh
 * list. search resets the page to "0", takes the trimmed text of the search field as the keyword
 * and queues a FocusRequest on the shared Volley queue. A footer pull bumps the page and queues a
 * FocusMoreRequest to the same endpoint, with its own listeners. Page, page size and keyword are
 * held as fields and exposed through static getters, and the request objects are built with this
 * fragment. A header pull only ends both refresh indicators.
 */
package com.evnelor.mpvideo.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.ClearEditText;
import com.evnelor.mpvideo.widget.PullToRefreshView;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import unnamed.UserInfoAdapter;
import unnamed.SearchClickListener;
import unnamed.UserItemClickListener;
import unnamed.FocusResponseListener;
import unnamed.FocusErrorListener;
import unnamed.FocusRequest;
import unnamed.FocusMoreResponseListener;
import unnamed.FocusMoreErrorListener;
import unnamed.FocusMoreRequest;
import unnamed.UserDataCallback;
import unnamed.OnFooterRefreshListener;
import unnamed.OnHeaderRefreshListener;

public class SearchNameFragment extends Fragment implements OnFooterRefreshListener, OnHeaderRefreshListener {
	
	private View rootView;
	private PullToRefreshView refreshView2;
	private ListView listView;
	private ClearEditText searchEditText;
	private Button searchButton;
	private UserInfoAdapter adapter;
	/**
	 * Backing list of the adapter created in onCreateView, exposed by the static getUsers.
	 */
	private ArrayList<UserInfo> users = new ArrayList<UserInfo>();
	private String keyword;

	private UserDataCallback dataCallback = new UserDataCallback(this);
	/**
	 * Both initializers run when the fragment object is constructed. The phone number, which
	 * defaults to "123" when none is stored, is therefore fixed for this instance.
	 */
	SharedPreferences preferences = AppContext.loadSettings();
	String mobile = preferences.getString("mobile", "123");
	/**
	 * Page index kept as a decimal string. search resets it to "0" and each footer pull adds one,
	 * for example "0" to "1" to "2".
	 */
	private String page = "0";
	/**
	 * Page size, also a string; nothing in this class changes it.
	 */
	private String pageSize = "40";

	public static UserDataCallback getDataCallback(SearchNameFragment paramSearchNameFragment) {
		return paramSearchNameFragment.dataCallback;
	}

	public static UserInfoAdapter getAdapter(SearchNameFragment paramSearchNameFragment) {
		return paramSearchNameFragment.adapter;
	}

	public static ArrayList getUsers(SearchNameFragment paramSearchNameFragment) {
		return paramSearchNameFragment.users;
	}

	public static ListView getListView(SearchNameFragment paramSearchNameFragment) {
		return paramSearchNameFragment.listView;
	}

	public static void setAdapter(SearchNameFragment paramSearchNameFragment, UserInfoAdapter paramUserAdapter) {
		paramSearchNameFragment.adapter = paramUserAdapter;
	}

	public static PullToRefreshView getRefreshView(SearchNameFragment paramSearchNameFragment) {
		return paramSearchNameFragment.refreshView2;
	}

	public static ClearEditText getSearchEditText(SearchNameFragment paramSearchNameFragment) {
		return paramSearchNameFragment.searchEditText;
	}

	public static String getKeyword(SearchNameFragment paramSearchNameFragment) {
		return paramSearchNameFragment.keyword;
	}

	public static String getPage(SearchNameFragment paramSearchNameFragment) {
		return paramSearchNameFragment.page;
	}

	public static String getPageSize(SearchNameFragment paramSearchNameFragment) {
		return paramSearchNameFragment.pageSize;
	}
	
	/**
	 * 按昵称搜索,从第一页开始
	 */
	public final void search() {
		// Resetting before the request means a new search always asks for the first page, whatever
		// was scrolled before.
		page = "0";
		keyword = searchEditText.getText().toString().trim();
		// The argument 1 is passed to FocusRequest along with this fragment, whose keyword, page
		// and pageSize the static getters return.
		AppContext.getInstance().getRequestQueue().add(new FocusRequest(this, 
				1,
				"http://203.0.113.10:80/videomeeting"
				+ "/DiscoverfocusController/getFocusInfoByNickname", 
				new FocusResponseListener(this), 
				new FocusErrorListener(this)));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_discover_username, null);
		listView = (ListView) rootView.findViewById(R.id.username_lv);
		searchEditText = (ClearEditText) rootView.findViewById(R.id.username_search_edt);
		searchButton = (Button) rootView.findViewById(R.id.username_search_but);
		refreshView2 = (PullToRefreshView) rootView.findViewById(R.id.username_pulltorefresh);
		
		adapter = new UserInfoAdapter(getActivity(), users);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		refreshView2.setOnHeaderRefreshListener(this);
		refreshView2.setOnFooterRefreshListener(this);
		searchButton.setOnClickListener(new SearchClickListener(this));
		listView.setOnItemClickListener(new UserItemClickListener(this));
		
		return rootView;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull does not reload anything; it only ends the refresh animations at both
		// ends.
		refreshView2.onHeaderRefreshComplete();
		refreshView2.onFooterRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page is incremented before the request, so the first footer pull after a search asks
		// for page "1".
		page = Integer.toString(1 + Integer.parseInt(page));
		// If no search has run, keyword is still null and the current field text is used. Once
		// set, later footer pulls keep the keyword of the last search even if the field has
		// changed.
		if (keyword == null) {
			keyword = searchEditText.getText().toString().trim();
		}
		AppContext.getInstance().getRequestQueue().add(new FocusMoreRequest(this, 
				1,
				"http://203.0.113.10:80/videomeeting"
				+ "/DiscoverfocusController/getFocusInfoByNickname", 
				new FocusMoreResponseListener(this), 
				new FocusMoreErrorListener(this)));
	}
}
