/*
 * Shows a paged list of users fetched from a server, filtered by settings and location read from
 * preferences, with a header strip of five indicator images and a separate recommend request.
 * loadPreferences fills the filter and location fields, and every request copies those fields into
 * its parameters, so it runs before each post. refreshList restarts paging at page 0,
 * onFooterRefresh asks for the next page, and requestRecommend posts the same parameters to a
 * second endpoint; each response goes to a callback object built with this fragment. Horizontal
 * flings on the header reach a GestureDetector through onTouch, which fades an end indicator and
 * starts five background runnables. Static accessors that take a fragment expose its private
 * fields and requestRecommend to code outside the class.
 */
package com.evnelor.mpvideo.fragment.Discovery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.widget.PullToRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import unnamed.UserListAdapter;
import unnamed.DiscoveryDismissClickListener;
import unnamed.FilterPopupClickListener;
import unnamed.DiscoveryItemClickListener;
import unnamed.CommentClickListener2;
import unnamed.DiscoveryDelay100Runnable;
import unnamed.DiscoveryDelay200Runnable;
import unnamed.DiscoveryDelay300Runnable;
import unnamed.PreferenceHelper;
import unnamed.DiscoveryDelayTask400;
import unnamed.DiscoveryDelayTask500;
import unnamed.DiscoveryDelayTask100;
import unnamed.DiscoveryDelayTask200;
import unnamed.OpenWhisperListener;
import unnamed.DelayedAnim300Runnable;
import unnamed.DelayedAnim400Runnable;
import unnamed.DelayedAnim500Runnable;
import unnamed.DiscoveryUserListCallback;
import unnamed.DiscoveryMoreUsersCallback;
import unnamed.DiscoveryRefreshCallback;
import unnamed.OpenProfileAt0Listener;
import unnamed.OpenProfileAt1Listener;
import unnamed.OpenProfileAt2Listener;
import unnamed.OpenProfileAt3Listener;
import unnamed.OpenProfileAt4Listener;
import unnamed.DiscoveryScrollListener;
import unnamed.OpenHubListener;
import unnamed.DiscoveryMessageHandler;
import unnamed.OnFooterRefreshListener;
import unnamed.OnHeaderRefreshListener;
import unnamed.ClientConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.HttpClient;
import unnamed.RequestParams;

public class DiscoveryFragment extends Fragment implements GestureDetector.OnGestureListener, View.OnTouchListener, OnFooterRefreshListener, OnHeaderRefreshListener{
    /**
     * Set to this in onCreateView, so getFragment returns null for a fragment whose view has not
     * been created yet.
     */
    private DiscoveryFragment fragmentSelf;

    /**
     * The same list instance is handed to UserListAdapter, so changing it and then calling
     * notifyDataSetChanged updates the visible rows.
     */
    private ArrayList<UserInfo> userList = new ArrayList<UserInfo>();

    private UserInfo currentUser;
    private UserInfo selectedUser;

    private DiscoveryMessageHandler userHandler = new DiscoveryMessageHandler(this);
    /**
     * Holds the telephony device id once onCreateView has run, and stays empty before that.
     */
    private String device = "";
    /**
     * Filled by loadPreferences; mobile can be null, and onActivityResult treats null as having no
     * user, so it clears the list instead of requesting.
     */
    private String sex, city, liveness, lng, lat,mobile;
    /**
     * Written into size as "32" by refreshList and onFooterRefresh, so every list request asks for
     * pages of 32 users.
     */
    private int defaultSize = 32;

    public static Boolean busy = false;

    /**
     * Zero-based page index sent to the server as its string form in step; refreshList resets it
     * to 0, and onFooterRefresh adds one before posting, so the first footer load after a refresh
     * sends step "1".
     */
    private int page = 0;
    private String step = "0";

    public String size = "32";

    private Gson gson = new Gson();

    private String url = "";
    private ArrayList<UserInfo> cachedUsers = new ArrayList<UserInfo>();

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    // 显示选项
    private DisplayImageOptions mOptions;

    /**
     * These are static, so they are shared by every instance and point at the header views of
     * whichever fragment last ran onCreateView.
     */
    public static ImageView indicator1, indicator2, indicator3, indicator4,indicator5;
    public static LinearLayout indicatorContainer;

    // 手势判定相关变量
    private GestureDetector detector = new GestureDetector(this);
    /**
     * Minimum horizontal distance in pixels between the down and up events of a fling before
     * onFling reacts.
     */
    private int fling_min_distance = 50;

    /**
     * Both fades get a 100 ms duration in onFling before they are started.
     */
    private Animation fadeOut = new AlphaAnimation(1, 0);                  // Fade out
    private Animation fadeIn = new AlphaAnimation(0, 1);

    int counter1 = 0, counter2 = 0, counter3 = 0;
    private int delayValue = 1000;

    Animation animation = null;

    private ImageView centerIcon;
    private ImageView actionButton, searchButton;
    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    private LayoutInflater inflater;
    private LinearLayout footer;

    private View headerView;
    private View rootView;
    public ProgressBar progressBar;
    public ListView listView;
    public PullToRefreshView refreshView;
    public UserListAdapter adapter;
    /**
     * Loaded in onCreateView and run on the progress bar while the first requests are in flight.
     */
    public RotateAnimation loadingAnimation;

    /**
     * Images are cached both in memory and on disk and decoded as RGB_565, which takes two bytes
     * per pixel and has no alpha channel.
     */
    public DiscoveryFragment() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        mOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public static ImageView getCenterIcon(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.centerIcon;
    }

    public static UserInfo getCurrentUser(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.currentUser;
    }

    public static UserInfo getSelectedUser(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.selectedUser;
    }

    public static ArrayList getUserList(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.userList;
    }

    public static void setCurrentUser(DiscoveryFragment discoveryFragment, UserInfo currentUser) {
        discoveryFragment.currentUser = currentUser;
    }

    public static void setSelectedUser(DiscoveryFragment discoveryFragment, UserInfo selectedUser) {
        discoveryFragment.selectedUser = selectedUser;
    }

    public static Animation getFadeOut(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.fadeOut;
    }

    public static Animation getFadeIn(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.fadeIn;
    }

    public static ImageLoader getImageLoader(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.mImageLoader;
    }


    public static ArrayList<UserInfo> getCachedUsers(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.cachedUsers;
    }

    public static DisplayImageOptions getDisplayOptions(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.mOptions;
    }

    public static void triggerRecommend(DiscoveryFragment discoveryFragment) {
        discoveryFragment.requestRecommend();
    }

    public static ImageView getActionButton(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.actionButton;
    }

    /**
     * Returns {screenX, screenY, width, height}; the size comes from measuring with UNSPECIFIED
     * specs, so it is the view's wanted size rather than its laid-out size, and this call replaces
     * the view's measured dimensions.
     */
    public static int[] getViewBounds(View view) {
        int coordinates[] = new int[4];
        int xy[] = new int[2];

        view.getLocationOnScreen(xy);

        coordinates[0] = xy[0];
        coordinates[1] = xy[1];

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        coordinates[2] = view.getMeasuredWidth();
        coordinates[3] = view.getMeasuredHeight();

        return coordinates;
    }

    public static DiscoveryFragment getFragment(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.fragmentSelf;
    }

    public static DiscoveryMessageHandler getUserHandler(DiscoveryFragment discoveryFragment) {

        return discoveryFragment.userHandler;

    }

    public static Gson getGson(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.gson;
    }

    /**
     * Dispatches on resultCode rather than requestCode, so any started activity that returns 111
     * reloads the filters and repopulates or clears the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 111:
                // The filters are reloaded first because the request that follows reads them from
                // the fields.
                loadPreferences();
                step = "0";
                size = "32";

                if (mobile != null) {
                    // The spinner is stopped here because refreshList does not stop it itself.
                    progressBar.clearAnimation();
                    progressBar.setVisibility(View.GONE);
                    refreshList();
                } else {
                    if (mobile == null) {
                        // With no stored mobile the rows are dropped and the adapter told, so no
                        // users from before stay on screen.
                        userList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Code outside the class reads this value through getFragment.
        fragmentSelf = this;

        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        // getDeviceId needs the phone-state permission; without it the call throws
        // SecurityException and the view is never created.
        device = tm.getDeviceId();

        rootView = inflater.inflate(R.layout.fragment_discovery, null);
        // Preferences are loaded before any listener or request can read sex, city, liveness, lng,
        // lat or mobile.
        loadPreferences();
        listView = (ListView) rootView.findViewById(R.id.list_item);
        LayoutInflater footerInflater = LayoutInflater.from(getActivity());
        View view = footerInflater.inflate(R.layout.footer_new, null);
        footer = (LinearLayout) view
                .findViewById(R.id.loadLayout);
        this.inflater = (LayoutInflater)
                getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        headerView = this.inflater.inflate(R.layout.header_user_list, listView, false);
        listView.setAdapter(null);
        // The header is added before the adapter is set because older Android versions reject
        // addHeaderView once an adapter is attached.
        listView.addHeaderView(headerView);
        indicator1 = (ImageView) headerView.findViewById(R.id.indicator1);

        indicator2 = (ImageView) headerView.findViewById(R.id.indicator2);

        indicator3 = (ImageView) headerView.findViewById(R.id.indicator3);

        indicator4 = (ImageView) headerView.findViewById(R.id.indicator4);

        indicator5 = (ImageView) headerView.findViewById(R.id.indicator5);

        indicatorContainer = (LinearLayout) headerView.findViewById(R.id.indicator_container);

        // Touches on the header go to onTouch, which feeds them to the gesture detector so that
        // swipes across the indicators reach onFling.
        headerView.setOnTouchListener(this);

        topBar = (RelativeLayout) rootView.findViewById(R.id.mRLBackTitleTop);
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.filters_cc_button);
        centerIcon = (ImageView) rootView.findViewById(R.id.cc_center_icon);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgress);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.refresh_view);

        searchButton = (ImageView) rootView.findViewById(R.id.search_cc_for_whisper);
        loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.show_center_progress);

        adapter = new UserListAdapter(getActivity(), userList);

        listView.setAdapter(adapter);

        actionButton = (ImageView) rootView.findViewById(R.id.cc_dismiss);
        refreshView.setOnHeaderRefreshListener((OnHeaderRefreshListener) this);
        refreshView.setOnFooterRefreshListener((OnFooterRefreshListener) this);

        actionButton.setOnClickListener(new DiscoveryDismissClickListener(this));
        searchButton.setOnClickListener(new OpenWhisperListener(this));
        indicator1.setOnClickListener(new OpenProfileAt0Listener(this));
        indicator2.setOnClickListener(new OpenProfileAt1Listener(this));
        indicator3.setOnClickListener(new OpenProfileAt2Listener(this));
        indicator4.setOnClickListener(new OpenProfileAt3Listener(this));
        indicator5.setOnClickListener(new OpenProfileAt4Listener(this));


        listView.setOnScrollListener(new DiscoveryScrollListener(this));

        topBar.setOnClickListener(new OpenHubListener(this));
        bottomBar.setOnClickListener(new FilterPopupClickListener(this));
        listView.setOnItemClickListener(new DiscoveryItemClickListener(this));
        footer.setOnClickListener(new CommentClickListener2(this));
        progressBar.clearAnimation();
        // The spinner starts before both requests; onActivityResult stops it again when the
        // filters come back changed.
        progressBar.startAnimation(loadingAnimation);
        // The list and recommend requests are posted back to back, and nothing here orders their
        // responses, so either callback may run first.
        refreshList();
        requestRecommend();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent moveEvent,
                           float velocityX, float velocityY) {
        // Start X minus end X over 50 means a leftward swipe; for example a start at 300 and an
        // end at 200 gives 100, which fades indicator5. A distance of exactly 50 or any
        // vertical-only motion matches neither branch.
        if (startEvent.getX() - moveEvent.getX() > fling_min_distance) {
            // 如果水平移动距离大于50像素
            fadeOut.setDuration(100);                                   // Set animation values
            fadeIn.setDuration(100);
            indicator5.startAnimation(fadeOut);
            // Each runnable gets its own new thread; starting them in this order does not make
            // them run or finish in this order.
            new Thread(new DiscoveryDelay100Runnable(this)).start();
            new Thread(new DiscoveryDelay200Runnable(this)).start();
            new Thread(new DiscoveryDelay300Runnable(this)).start();
            new Thread(new DiscoveryDelayTask400(this)).start();
            new Thread(new DiscoveryDelayTask500(this)).start();


        } else if (moveEvent.getX() - startEvent.getX() > fling_min_distance) {
            fadeOut.setDuration(100);                                   // Set animation values
            fadeIn.setDuration(100);
            indicator1.startAnimation(fadeOut);
            new Thread(new DiscoveryDelayTask100(this)).start();
            new Thread(new DiscoveryDelayTask200(this)).start();
            new Thread(new DelayedAnim300Runnable(this)).start();
            new Thread(new DelayedAnim400Runnable(this)).start();
            new Thread(new DelayedAnim500Runnable(this)).start();
        }
        // Returning false in both cases tells the detector that the fling was not consumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * On every resume, sets the notification icon on the ClientConfig from AppContext, starts its
     * service asynchronously and reloads the filters; no request is sent here, so new filters
     * apply from the next refresh onward.
     */
    @Override
    public void onResume() {
        super.onResume();
        ClientConfig cc = AppContext.getInstance().getImageCache();
        cc.setNotificationIcon(R.drawable.social);
        cc.startServiceAsync();
        loadPreferences();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        Log.d("Main", "触发抬起回调");
        return false;
    }

    /**
     * Returning true claims the gesture from its down event, which is what lets the detector
     * receive the later move and up events it needs to report a fling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("Main", "touch事件");
        detector.onTouchEvent(event);
        return true;
    }

    /**
     * Reads the user number from the user preferences and the filters from the select preferences,
     * each with a fallback default. If either lng or lat ends up as an empty string, both are
     * reset to the default pair so the request never carries only one coordinate.
     */
    public final void loadPreferences() {
        mobile = PreferenceHelper.getPrefsValue(getActivity(), "user", "mobile");
        sex = PreferenceHelper.getPrefsValueOrDefault(getActivity(), "select", "sexselectString", "2");
        city = PreferenceHelper.getPrefsValueOrDefault(getActivity(), "select", "locatonString", "0");
        liveness = PreferenceHelper.getPrefsValueOrDefault(getActivity(), "select", "livenessString", "3");
        lng = PreferenceHelper.getPrefsValueOrDefault(getActivity(), "user", "lng", "116.3723540000");
        lat = PreferenceHelper.getPrefsValueOrDefault(getActivity(), "user", "lat", "39.8024490000");
        if (lng.equals("") || lat.equals("")) {
            lng = "116.3723540000";
            lat = "39.8024490000";
        }
    }

    /**
     * Starts the list again from page 0 with step "0" and size "32", and leaves
     * DiscoveryUserListCallback to handle the response.
     */
    public final void refreshList() {
        page = 0;
        loadPreferences();
        this.step = Integer.toString(this.page);
        this.size = Integer.toString(this.defaultSize);
        HttpClient client = AppContext.getInstance().getRequestManager();
        RequestParams params = new RequestParams();
        params.put("mobile", this.mobile);
        params.put("Lng", this.lng);
        params.put("Lat", this.lat);
        params.put("city", this.city);
        params.put("sex", this.sex);
        params.put("liveness", this.liveness);
        params.put("device", this.device);
        params.put("step", this.step);
        params.put("size", this.size);

        client.post("http://203.0.113.10/videomeeting/userManager/userList", params, new DiscoveryUserListCallback(this));
    }

    /**
     * Requests the next page with the same filters; page is raised before posting, so after two
     * footer loads step is "2", and the reply goes to DiscoveryMoreUsersCallback.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        this.page += 1;
        loadPreferences();
        this.step = Integer.toString(this.page);
        this.size = Integer.toString(this.defaultSize);
        HttpClient client = AppContext.getInstance().getRequestManager();
        RequestParams params = new RequestParams();
        params.put("mobile", this.mobile);
        params.put("Lng", this.lng);
        params.put("Lat", this.lat);
        params.put("city", this.city);
        params.put("sex", this.sex);
        params.put("liveness", this.liveness);
        params.put("device", this.device);
        params.put("step", this.step);
        params.put("size", this.size);

        client.post("http://203.0.113.10/videomeeting/userManager/userList", params, new DiscoveryMoreUsersCallback(this));
    }

    /**
     * A pull on the header reloads the first page and then the recommendations, which at that
     * point use step "0" as set by refreshList.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        refreshList();
        requestRecommend();
    }

    /**
     * Sends whatever step and size the last list request left behind; called through
     * triggerRecommend after two footer loads, it sends step "2" rather than "0". It reads the
     * filter fields as they stand and does not reload preferences first.
     */
    private void requestRecommend() {
        // The address is kept in the url field, and the post below reads it from there.
        url = "http://203.0.113.10/videomeeting/userManager/recommend";
        HttpClient client = AppContext.getInstance().getRequestManager();
        RequestParams params = new RequestParams();
        params.put("mobile", this.mobile);
        params.put("Lng", this.lng);
        params.put("Lat", this.lat);
        params.put("city", this.city);
        params.put("sex", this.sex);
        params.put("liveness", this.liveness);
        params.put("device", this.device);
        params.put("step", this.step);
        params.put("size", this.size);

        client.post(url, params, new DiscoveryRefreshCallback(this));
    }
}
