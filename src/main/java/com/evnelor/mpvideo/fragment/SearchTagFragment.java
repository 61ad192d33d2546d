/*
 * Browses users by skill tag. A tag list fetched from the server fills one list, and the users of
 * the selected tag fill a second list that pages with pull-to-refresh. onCreateView queues a
 * Volley GET for the tag list using the stored phone number. If the hosting activity's intent
 * carried a "tag" extra, it also loads that tag's users at once. User loads are HttpClient posts
 * carrying tagId, step and size: loadTagUsers restarts at step 0 on one endpoint, while a footer
 * pull advances step and posts to another. Listener and handler objects are built with this
 * fragment, and the static accessors expose its fields.
 */
package com.evnelor.mpvideo.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.SkillTag;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.PullToRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import com.android.volley.toolbox.StringRequest;
import unnamed.UserInfoAdapter;
import unnamed.SkillTagAdapter;
import unnamed.TagUsersMoreListener;
import unnamed.SearchTagHandler;
import unnamed.TagItemClickListener;
import unnamed.UserScrollListener;
import unnamed.TagUserItemClickListener;
import unnamed.TagsResponseListener;
import unnamed.TagsErrorListener;
import unnamed.TagUsersResponseListener;
import unnamed.OnFooterRefreshListener;
import unnamed.OnHeaderRefreshListener;
import unnamed.HttpClient;
import unnamed.HttpClientConfig;
import unnamed.RequestParams;

public class SearchTagFragment extends Fragment implements OnFooterRefreshListener, OnHeaderRefreshListener {
	
	/**
	 * Raw "tag" extra from the activity intent, read in onAttach so it is ready before
	 * onCreateView parses it.
	 */
	private String tag;
	private View rootView;
	private PullToRefreshView refreshView;
	private ListView tagListView;
	private UserInfoAdapter userAdapter;
	private SkillTagAdapter tagAdapter;
	public ProgressBar progressBar;
	private ArrayList<SkillTag> tags = new ArrayList();
	private ArrayList<UserInfo> users = new ArrayList();
	/**
	 * Current tag whose users are shown. Header and footer pulls both use it, and setTagId lets
	 * outside code change it.
	 */
	private int tagId;
	/**
	 * Set together with tagId from the intent extra and used for that first load. The local of the
	 * same name in onFooterRefresh shadows it.
	 */
	private int tagIdValue;
	private RotateAnimation rotateAnimation;
	SharedPreferences preferences = AppContext.loadSettings();
	private ListView userListView;
	private Gson gson = new Gson();
	/**
	 * Page counter sent as step. loadTagUsers resets it to 0, and each footer pull adds one before
	 * posting, so successive pulls send 1, 2, 3.
	 */
	private int step = 0;
	/**
	 * Page size sent with every user request.
	 */
	private int size = 20;
	/**
	 * Handler bound to this fragment, created with the fragment instance and exposed through
	 * getHandler.
	 */
	private Handler handler = new SearchTagHandler(this);

	public static PullToRefreshView getRefreshView(SearchTagFragment paramSearchTagFragment) {
		return paramSearchTagFragment.refreshView;
	}

	public static ArrayList getUsers(SearchTagFragment paramSearchTagFragment) {
		return paramSearchTagFragment.users;
	}

	public static Handler getHandler(SearchTagFragment paramSearchTagFragment) {
		return paramSearchTagFragment.handler;
	}

	public static ArrayList getTags(SearchTagFragment paramSearchTagFragment) {
		return paramSearchTagFragment.tags;
	}

	public static Gson getGson(SearchTagFragment paramSearchTagFragment) {
		return paramSearchTagFragment.gson;
	}

	public static int getTagId(SearchTagFragment paramSearchTagFragment) {
		return paramSearchTagFragment.tagId;
	}

	public static RotateAnimation getRotateAnimation(SearchTagFragment paramSearchTagFragment) {
		return paramSearchTagFragment.rotateAnimation;
	}

	public static UserInfoAdapter getUserAdapter(SearchTagFragment paramSearchTagFragment) {
		return paramSearchTagFragment.userAdapter;
	}

	public static SkillTagAdapter getTagAdapter(SearchTagFragment paramSearchTagFragment) {
		return paramSearchTagFragment.tagAdapter;
	}

	/**
	 * Static route to the private loadTagUsers, restarting the list for the given tag at step 0.
	 */
	public static void reloadTagUsers(SearchTagFragment paramSearchTagFragment, int paramInt) {
		paramSearchTagFragment.loadTagUsers(paramInt);
	}

	public static ListView getTagListView(SearchTagFragment paramSearchTagFragment) {
		return paramSearchTagFragment.tagListView;
	}

	public static void setTagId(SearchTagFragment paramSearchTagFragment, int paramInt) {
		paramSearchTagFragment.tagId = paramInt;
	}

	@Override
	public void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
		tag = paramActivity.getIntent().getStringExtra("tag");
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		rootView = paramLayoutInflater.inflate(R.layout.fragment_discover_tag, null);
		progressBar = ((ProgressBar) rootView.findViewById(R.id.tag_loading_dialog));
		rotateAnimation = ((RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_imageview));
		tagListView = ((ListView) rootView.findViewById(R.id.tag_lv));
		refreshView = ((PullToRefreshView) rootView.findViewById(R.id.pulltorefreshtagview));
		userListView = ((ListView) rootView.findViewById(R.id.taguser_lv));
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		tagAdapter = new SkillTagAdapter(getActivity(), tags);
		tagListView.setAdapter(tagAdapter);
		if (tag != null) {
			// The extra must be a decimal integer string, or Integer.parseInt throws
			// NumberFormatException. Both tag fields take the parsed id before the first load.
			tagIdValue = tagId = Integer.parseInt(tag);
			loadTagUsers(tagIdValue);
		}
		tagListView.setOnItemClickListener(new TagItemClickListener(this));
		userAdapter = new UserInfoAdapter(getActivity(), users);
		userListView.setAdapter(userAdapter);
		userListView.setOnScrollListener(new UserScrollListener(this));
		userListView.setOnItemClickListener(new TagUserItemClickListener(this));
		// getString returns the literal default when no phone number is stored, so the tag list
		// request is then made with that default in the query.
		if (preferences.getString("mobile", "13888888888") != null) {
			// Any running animation is cleared before the spinner starts rotating for the tag list
			// request.
			progressBar.clearAnimation();
			progressBar.startAnimation(rotateAnimation);
			String url = "http://203.0.113.10:80/videomeeting"
					+ "/DiscoverfocusController"
					+ "/getTagsList?mobile=" + preferences.getString("mobile", "13888888888");
			// The URL-only StringRequest constructor issues a GET. Responses and errors go to
			// listener objects built with this fragment.
			AppContext.getInstance().getRequestQueue().add(new StringRequest(url, new TagsResponseListener(this), new TagsErrorListener(this)));
		}
		
		return rootView;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull reloads the current tag from the first step rather than fetching more.
		loadTagUsers(tagId);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Copies the current tagId into a local that shadows the field of the same name.
		int tagIdValue = tagId;
		// Incremented before the parameters are built, so after a reload at step 0 the first
		// footer pull sends step 1.
		step += 1;
		HttpClientConfig requestConfig = new HttpClientConfig();
		requestConfig.cacheExpiry = 0;
		RequestParams requestParams = new RequestParams();
		requestParams.put("tagId", Integer.toString(tagIdValue));
		requestParams.put("step", Integer.toString(this.step));
		requestParams.put("size", Integer.toString(this.size));
		HttpClient mRequest = new HttpClient();
		mRequest.config = requestConfig;
		// More results come from the getFocusInfoByTagId endpoint and go to TagUsersMoreListener,
		// unlike the reload path.
		mRequest.post("http://203.0.113.10:80/videomeeting"
				+ "/DiscoverfocusController"
				+ "/getFocusInfoByTagId", requestParams, 
				new TagUsersMoreListener(this));
	}

	private void loadTagUsers(int id) {
		// Reset before the parameters are built, so a reload always sends step 0 and later footer
		// pulls count up from there.
		step = 0;
		HttpClientConfig requestConfig = new HttpClientConfig();
		requestConfig.cacheExpiry = 0;
		RequestParams requestParams = new RequestParams();
		requestParams.put("tagId", Integer.toString(id));
		requestParams.put("step", Integer.toString(this.step));
		requestParams.put("size", Integer.toString(this.size));
		HttpClient httpRequest = new HttpClient();
		httpRequest.config = requestConfig;
		// Reloads post to the Flash variant of the endpoint, and TagUsersResponseListener handles
		// the results.
		httpRequest.post("http://203.0.113.10:80/videomeeting"
				+ "/DiscoverfocusController"
				+ "/getFocusInfoByTagIdFlash", requestParams, 
				new TagUsersResponseListener(this));
	}
}
