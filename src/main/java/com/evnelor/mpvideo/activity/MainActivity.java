/*
 * Runs the app's main screen: a four-tab bottom bar that swaps fragments inside the mainfragment
 * container, a camera shortcut, and a four-page guide pager for first launch. onCreate reads a
 * room name from a mpvideo link and initializes WebRTC's Android globals, finishing and throwing
 * if that fails. It then wires the listeners, opens tab 1, checks for updates once per process,
 * schedules a repeating 10-second alarm broadcast and starts the service that AppContext supplies.
 * Tab clicks recolor the bar and call setTabSelection, which creates each fragment on first use
 * and afterwards only hides and shows it. The guide's start button stores isNavi in the "setting"
 * preferences, and the splash handler reads that flag to choose between the guide and the main UI.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.camera.activity.CameraAty;
import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.fragment.ContactInviteFragment;
import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;
import com.evnelor.mpvideo.fragment.SettingFragment;
import com.evnelor.mpvideo.fragment.WonderfulFragment;
import com.evnelor.mpvideo.receiver.Alarmreceiver;

import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoRendererGui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import unnamed.ClientConfig;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import unnamed.PreferenceHelper;
import unnamed.StringUtils;
import unnamed.UpdateChecker;

public class MainActivity extends FragmentActivity {

    /**
     * the current index of ViewPager pages
     */
    int currIndex = 0;

    /* the views of function bar */
    private RelativeLayout main_discovery_rl, main_contact_rl, main_groupchat_rl, main_me_rl;
    /**
     * Icons and labels of the four tabs; every click handler and PageChangeListener branch sets
     * one pair to the pressed drawable and selected color, and the other three to normal and
     * unselected.
     */
    ImageView iv_main_discovery, iv_main_contact, iv_main_groupchat, iv_main_me;
    TextView tv_main_discovery, tv_main_contact, tv_main_groupchat, tv_main_me;
    /**
     * Assigned in onCreate before the first setTabSelection call; setTabSelection and the guide's
     * start button both open transactions on it, so neither may run before that.
     */
    FragmentManager fm;
    /**
     * Holds only the transaction opened by the guide's start button.
     */
    FragmentTransaction ft;
    /**
     * Stays null until tab 0 is first selected; setTabSelection then creates it and adds it to the
     * container.
     */
    Fragment discoveryFragment ;
    /* end of the views of function bar */

    private String myMobile;
    private ImageView iv_redpoint_main;

    /* the views of guide UI */
    ImageView iv_splash, iv_navi0, iv_navi1, iv_navi2, iv_navi3;
    /**
     * Reassigned by every instantiateItem call, so it refers to the button of the most recently
     * inflated guide page, which the pager may have built ahead of the visible one.
     */
    TextView tv_start_main;
    /**
     * ll_main and main_frame stay hidden while the guide is up and are shown once the guide is
     * skipped or finished.
     */
    LinearLayout ll_navi_main, ll_main;
    FrameLayout main_frame;

    /* end of the views of guide UI */
    ViewPager vp_navi_main;

    /**
     * Static, so it survives activity recreation within the same process; the version check runs
     * only from the first onCreate in a process.
     */
    private static Boolean isUpdate = false;
    private static Boolean isSplash = true;
    private ViewPagerAdapter vpAdapter;
    /**
     * Static reference to the last MainActivity that ran onCreate, kept so the static setFinish
     * can close it.
     */
    private static Context context;

    /**
     * Set to the "setting" preferences file just before isNavi is read in the splash handler or
     * written by the start button.
     */
    SharedPreferences sharedPreferences;

    /**
     * variables of second click detection for exit
     */
    static Boolean isExit = false;
    /**
     * Any message clears isExit; exit() posts one 2000 ms after the first Back press, which closes
     * the window for a second press to quit.
     */
    Handler exitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;

        }

    };

    //启动页：短暂显示后，根据是否看过引导页切换界面
    private Handler splashHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what == 123 triggers the splash sequence; any other message falls through to
            // the default branch and is ignored.
            switch (msg.what) {
                case 123:
                    iv_splash.setVisibility(View.VISIBLE);
                    // Sleeps the handler's thread for 1000 ms between showing and hiding the
                    // splash image.
                    SystemClock.sleep(1000);
                    iv_splash.setVisibility(View.GONE);
                    sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
                    // isNavi defaults to false, so a device with no stored value gets the guide;
                    // the break leaves the bar and container hidden until the guide's start button
                    // reveals them.
                    if (!sharedPreferences.getBoolean("isNavi", false)) {
                        vp_navi_main.setVisibility(View.VISIBLE);
                        ll_navi_main.setVisibility(View.VISIBLE);
                        initVPData();
                        break;
                    }
                    // Guide already seen: hide the pager and its dots and show the fragment
                    // container and bottom bar.
                    vp_navi_main.setVisibility(View.GONE);
                    ll_navi_main.setVisibility(View.GONE);
                    main_frame.setVisibility(View.VISIBLE);
                    ll_main.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Holds a SettingFragment, which setTabSelection creates for index 3 or any index outside 0 to
     * 2.
     */
    private Fragment meFragment;
    private Fragment wonderfulFragment;
    private Fragment contactInviteFragment;
    private Fragment groupChatFragment;

    /**
     * 底部底栏
     */
    private RelativeLayout main_photo_rl;

    /**
     * Loaded from AppContext.loadSettings during onCreate.
     */
    private SharedPreferences settingPreferences;

    /**
     * Stays null unless the launching intent has the mpvideo scheme and its data string contains
     * "=".
     */
    public String roomName;
    private String paramFromBrowser;

    //重连service
    ClientConfig serviceManager;

    /**
     * Finishes the activity and then throws, so the caller's remaining code never runs when the
     * condition is false.
     */
    private void abortUnless(boolean condition, String msg) {
        if (!condition) {
            finish();
            throw new RuntimeException(msg);
        }
    }

    /**
     * First press sets isExit, shows the "press again" toast and schedules the reset; a press
     * while isExit is still true finishes and ends the process with System.exit(0). Example: Back
     * at 0 s shows the toast, Back at 1.5 s quits, but Back at 2.5 s only shows the toast again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", 1000).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            this.finish();
            System.exit(0);
        }
    }

    /**
     * Skips fragments still null because they were never added; setTabSelection calls this first
     * so that only the chosen fragment stays visible.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (discoveryFragment != null) {//消息
            fragmentTransaction.hide(discoveryFragment);
        }
        if (wonderfulFragment != null) {//精彩
            fragmentTransaction.hide(wonderfulFragment);
        }
        if (contactInviteFragment!=null) {//通讯录
            fragmentTransaction.hide(contactInviteFragment);
        }
        if (meFragment != null) {//我
            fragmentTransaction.hide(meFragment);
        }
    }

    /**
     * get viewpager data and attach listener
     */
    final void initVPData() {
        // A new adapter on each call; it supplies the four guide pages.
        vpAdapter = new ViewPagerAdapter();
        vp_navi_main.setAdapter(vpAdapter);

        // The listener moves the highlighted dot and records the page in currIndex.
        vp_navi_main.setOnPageChangeListener(new MyOnPageChangeListener(this));
    }

    /**
     * Must run after setContentView(R.layout.mainpage), because every lookup resolves against that
     * layout, and before setListener, which dereferences these fields.
     */
    private void initView() {


        ll_navi_main = (LinearLayout) findViewById(R.id.ll_navi_main);
        //导航页，原点
        iv_navi0 = (ImageView) findViewById(R.id.iv_navi0);
        iv_navi1 = (ImageView) findViewById(R.id.iv_navi1);
        iv_navi2 = (ImageView) findViewById(R.id.iv_navi2);
        iv_navi3 = (ImageView) findViewById(R.id.iv_navi3);

        vp_navi_main = (ViewPager) findViewById(R.id.vp_navi_main);
        iv_splash = (ImageView) findViewById(R.id.iv_splash);

        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        main_frame = (FrameLayout) findViewById(R.id.mainfragment);

        main_discovery_rl = (RelativeLayout) findViewById(R.id.main_discovery_rl);//消息
        main_groupchat_rl = (RelativeLayout) findViewById(R.id.main_groupchat_rl);//功能



        main_contact_rl = (RelativeLayout) findViewById(R.id.main_contact_rl);//通讯录
        main_me_rl = (RelativeLayout) findViewById(R.id.main_me_rl);//我

        main_photo_rl = (RelativeLayout) findViewById(R.id.main_photo_rl);//底部拍照


        iv_main_discovery = (ImageView) findViewById(R.id.Iv_main_discovery);
        iv_main_groupchat = (ImageView) findViewById(R.id.iv_main_groupchat);//功能栏下
        iv_main_contact = (ImageView) findViewById(R.id.Iv_main_contact);
        iv_main_me = (ImageView) findViewById(R.id.Iv_main_me);
        iv_redpoint_main = (ImageView) findViewById(R.id.iv_redpoint_main);

        tv_main_discovery = (TextView) findViewById(R.id.tv_main_discovery);
        tv_main_contact = (TextView) findViewById(R.id.tv_main_contact);
        tv_main_groupchat = (TextView) findViewById(R.id.tv_main_groupchat);//功能栏下
        tv_main_me = (TextView) findViewById(R.id.tv_main_me);//功能栏下

    }

    /**
     * Works only after some onCreate has stored the activity in context; it finishes that most
     * recently created instance.
     */
    public static void setFinish() {
        ((Activity) context).finish();
    }

    /**
     * Tab handlers map to indexes as follows: discovery 0, groupchat 1, contact 2 and me 3. Each
     * sets the bar visuals before switching fragments.
     */
    private void setListener() {

        //消息
        main_discovery_rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                iv_main_discovery.setImageResource(R.drawable.tabbtn_discovery_pressed);
                tv_main_discovery.setTextColor(getResources().getColorStateList(R.color.selected_color));
                iv_main_groupchat.setImageResource(R.drawable.tabbtn_groupchat_normal);
                tv_main_groupchat.setTextColor(getResources().getColorStateList(R.color.unselected_color));
                iv_main_contact.setImageResource(R.drawable.tabbtn_contact_normal);
                tv_main_contact.setTextColor(getResources().getColorStateList(R.color.unselected_color));
                iv_main_me.setImageResource(R.drawable.tabbtn_me_normal);
                tv_main_me.setTextColor(getResources().getColorStateList(R.color.unselected_color));
                setTabSelection(0);
            }
        });


        //底部拍照
        main_photo_rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both values come from the "tempArticle" preferences, where an unposted article's
                // images and text are cached.
                String imagePaths = PreferenceHelper.getString(getApplicationContext(), "tempArticle", "imagePaths");
                String content = PreferenceHelper.getString(getApplicationContext(), "tempArticle", "content");
                // The dialog appears only when both cached values are non-empty; otherwise control
                // skips to the direct camera launch below.
                if (StringUtils.isNotEmpty(imagePaths) && StringUtils.isNotEmpty(content)) {//用以检查缓存
                    final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
                    dialog.show();
                    // The custom layout replaces the dialog's content after show(), and both
                    // buttons are looked up in that layout.
                    dialog.getWindow().setContentView(R.layout.remind_dialog);//显示对话框
                    dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // OK discards the cached article before opening the camera, so the
                            // next tap of this button goes straight to the camera.
                            PreferenceHelper.clear(getApplicationContext(), "tempArticle");
                            Intent intent = new Intent(MainActivity.this, CameraAty.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });

                    dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Cancel keeps the cache and reopens the article editor instead of the
                            // camera.
                            Intent intent = new Intent(MainActivity.this, PostArticleActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    // Stops the click from also falling through to the camera launch below.
                    return;
                }
                Intent intent = new Intent(MainActivity.this, CameraAty.class);
                startActivity(intent);
            }
        });

        //功能栏
        main_groupchat_rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Groupchat tab: highlights its own pair and opens index 1, the WonderfulFragment.
                iv_main_discovery.setImageResource(R.drawable.tabbtn_discovery_normal);
                tv_main_discovery.setTextColor(getResources().getColorStateList(R.color.unselected_color));
                iv_main_groupchat.setImageResource(R.drawable.tabbtn_groupchat_pressed);
                tv_main_groupchat.setTextColor(getResources().getColorStateList(R.color.selected_color));
                iv_main_contact.setImageResource(R.drawable.tabbtn_contact_normal);
                tv_main_contact.setTextColor(getResources().getColorStateList(R.color.unselected_color));
                iv_main_me.setImageResource(R.drawable.tabbtn_me_normal);
                tv_main_me.setTextColor(getResources().getColorStateList(R.color.unselected_color));
                setTabSelection(1);

            }
        });




        //关于我的
        main_me_rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Me tab: highlights its own pair and opens index 3, the SettingFragment.
                iv_main_contact.setImageResource(R.drawable.tabbtn_contact_normal);
                tv_main_contact.setTextColor(getResources().getColorStateList(R.color.unselected_color));
                iv_main_groupchat.setImageResource(R.drawable.tabbtn_groupchat_normal);
                tv_main_groupchat.setTextColor(getResources().getColorStateList(R.color.unselected_color));
                iv_main_discovery.setImageResource(R.drawable.tabbtn_discovery_normal);
                tv_main_discovery.setTextColor(getResources().getColorStateList(R.color.unselected_color));
                iv_main_me.setImageResource(R.drawable.tabbtn_me_pressed);
                tv_main_me.setTextColor(getResources().getColorStateList(R.color.selected_color));
                setTabSelection(3);

            }
        });
        //关于联系人
        main_contact_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contact tab: highlights its own pair and opens index 2, the
                // ContactInviteFragment.
                iv_main_contact.setImageResource(R.drawable.tabbtn_contact_pressed);
                tv_main_contact.setTextColor(getResources().getColorStateList(R.color.selected_color));
                iv_main_groupchat.setImageResource(R.drawable.tabbtn_groupchat_normal);
                tv_main_groupchat.setTextColor(getResources().getColorStateList(R.color.unselected_color));
                iv_main_discovery.setImageResource(R.drawable.tabbtn_discovery_normal);
                tv_main_discovery.setTextColor(getResources().getColorStateList(R.color.unselected_color));
                iv_main_me.setImageResource(R.drawable.tabbtn_me_normal);
                tv_main_me.setTextColor(getResources().getColorStateList(R.color.unselected_color));
                setTabSelection(2);
            }
        });

    }

    /**
     * 根据传入的index参数来设置选中的tab页
     */
    final void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Indexes 0 to 2 map to Discovery, Wonderful and ContactInvite; index 3 and every other
        // value map to Setting. The first selection adds the fragment to mainfragment, and later
        // selections show the instance that hideFragments just hid. Example: selecting 1, then 3,
        // then 1 adds Wonderful, then hides it and adds Setting, then hides both and shows
        // Wonderful again.
        switch (index) {
            case 0:
                if (discoveryFragment == null) {
                    discoveryFragment = new DiscoveryFragment();



                    transaction.add(R.id.mainfragment, discoveryFragment);
                } else {
                    transaction.show(discoveryFragment);
                }

                break;

            case 1:
                if (wonderfulFragment == null) {
                    // 如果WonderfulFragment为空，则创建一个并添加到界面上
                    wonderfulFragment = new WonderfulFragment();
                    transaction.add(R.id.mainfragment, wonderfulFragment);
                } else {
                    // 如果WonderfulFragment不为空，则直接将它显示出来
                    transaction.show(wonderfulFragment);
                }
                break;

            case 2:
                if (contactInviteFragment==null){
                    contactInviteFragment = new ContactInviteFragment();
                    transaction.add(R.id.mainfragment, contactInviteFragment);
                }else {
                    transaction.show(contactInviteFragment);
                }
                break;
            case 3:
                if (meFragment == null) {
                    // 如果SettingFragment为空，则创建一个并添加到界面上
                    meFragment = new SettingFragment();
                    transaction.add(R.id.mainfragment, meFragment);
                } else {
                    // 如果SettingFragment不为空，则直接将它显示出来
                    transaction.show(meFragment);
                }
                break;

            // Same as case 3, so an index outside 0 to 3 lands on the settings fragment rather
            // than leaving the screen empty.
            default:
                if (meFragment == null) {
                    // 如果SettingFragment为空，则创建一个并添加到界面上
                    meFragment = new SettingFragment();
                    transaction.add(R.id.mainfragment, meFragment);
                } else {
                    // 如果SettingFragment不为空，则直接将它显示出来
                    transaction.show(meFragment);
                }
                break;

        }

        // All the hides, adds and shows queued above are applied together when the committed
        // transaction runs.
        transaction.commit();
    }

    /**
     * Ignores the request and result codes; after any returning activity it sets the icon, stops
     * the AppContext-supplied service and starts it again asynchronously.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ClientConfig imageManager = AppContext.getInstance()
                .getImageCache();
        imageManager.setNotificationIcon(R.drawable.icon);
        imageManager.stopService();
        imageManager.startServiceAsync();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if they are
        // requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.mainpage);
        context = MainActivity.this;


        //通过mpvideo://链接启动时，取出"="后的房间名
        if ("mpvideo".equals(getIntent().getScheme())) {
            // Splits on "=" and keeps only the second piece. Example: a data string ending in
            // "room=abc" yields two parts, so roomName becomes "abc"; "a=b=c" yields "b"; with no
            // "=" there is one part and roomName stays null.
            paramFromBrowser = getIntent().getDataString();
            String[] params = paramFromBrowser.split("=");
            if (params.length > 1) {
                roomName = params[1];
            }
        }


        settingPreferences = AppContext.loadSettings();

        // Runs before setListener and setTabSelection, which both rely on the views found here.
        initView();
        // Field trials are initialized first; initializeAndroidGlobals then gets this context,
        // three true flags and the EGL context from VideoRendererGui.
        PeerConnectionFactory.initializeFieldTrials(null);
        boolean success = PeerConnectionFactory.initializeAndroidGlobals(this, true, true, true, VideoRendererGui.getEGLContext());
        // Stored in AppContext before abortUnless, so the flag is recorded even when
        // initialization fails and the activity aborts.
        AppContext.setSessionFlag(success);
        abortUnless(success, "Failed to initializeAndroidGlobals");
        setListener();
        // 初始化完成之后即显示精彩页面
        fm = getSupportFragmentManager();
        // fm is assigned first because setTabSelection opens a transaction on it; the screen
        // therefore opens on the WonderfulFragment tab.
        setTabSelection(1);

        Display display = getWindowManager().getDefaultDisplay();
        if (!isUpdate) {//检查版本更新
            // The display width is passed to the update checker, and the static isUpdate limits
            // this to one check per process.
            UpdateChecker.getInstance().checkVersion(this, false, display.getWidth(), 0);
            isUpdate = true;
        }

        //设置alarm管理器
        Intent alarm = new Intent(this, Alarmreceiver.class);
        // Same intent, action and request code 0 as in onDestroy, so both places build matching
        // PendingIntents.
        alarm.setAction("com.arui.framework.android.daemonservice");
        PendingIntent pend = PendingIntent.getBroadcast(this, 0, alarm, 0);

        long firsttime = SystemClock.elapsedRealtime();

        //AlarmManager管理一类定时器，因此获得一个AlarmManager实例
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first broadcast fires at once, because the trigger time is the current elapsed time;
        // it repeats every 10 * 1000 = 10,000 ms and wakes the device. Scheduling again with a
        // matching PendingIntent replaces the earlier alarm instead of adding another.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firsttime, 10 * 1000, pend);

        //每隔10秒就会把Alarmreceiver给广播出来。

        //启动service
        serviceManager = AppContext.getInstance().getImageCache();
        serviceManager.setNotificationIcon(R.drawable.icon);

        // onResume runs right after onCreate and calls startServiceAsync again, so a fresh launch
        // starts the service twice.
        serviceManager.startServiceAsync();

    }

    /**
     * Writes isGo=false to the "golist" preferences with a synchronous commit, then schedules the
     * 10-second alarm again instead of cancelling it, so the broadcasts continue after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences sharedPreferences=getSharedPreferences("golist", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isGo", false);
        editor.commit();
        Intent alarm = new Intent(this, Alarmreceiver.class);
        alarm.setAction("com.arui.framework.android.daemonservice");
        PendingIntent pend = PendingIntent.getBroadcast(this, 0, alarm, 0);

        long firsttime = SystemClock.elapsedRealtime();

        //AlarmManager管理一类定时器，因此获得一个AlarmManager实例
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firsttime, 10 * 1000, pend);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super.onKeyDown, so the default finish does not run; exit() alone
        // decides between showing the toast and quitting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Each return to the foreground sets the notification icon and asks the service to start.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ClientConfig imageManager = AppContext.getInstance()
                .getImageCache();
        imageManager.setNotificationIcon(R.drawable.icon);
        imageManager.startServiceAsync();

    }



    /**
     * viewpagerAdapter类
     */
    public class ViewPagerAdapter extends PagerAdapter {

        public ViewPagerAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // Fixed at four, matching the four dot views and the four page backgrounds.
            return 4;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page once the pager drops it from its kept range; instantiateItem inflates
            // it again if needed.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent and attached manually with addView at the end of this
            // method.
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.start_item, null);
            RelativeLayout main_start_rl = (RelativeLayout) view.findViewById(R.id.main_start_rl);
            tv_start_main = (TextView) view.findViewById(R.id.tv_start_main);
            // Hides the guide and shows the main UI, and adds discoveryFragment (created by
            // setTabSelection(0)) if it is not in the container yet. It then stores isNavi=true so
            // that later launches skip the guide.
            tv_start_main.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    vp_navi_main.setVisibility(View.GONE);
                    ll_navi_main.setVisibility(View.GONE);
                    ll_main.setVisibility(View.VISIBLE);
                    main_frame.setVisibility(View.VISIBLE);
                    if (!discoveryFragment.isAdded()) {
                        ft = fm.beginTransaction();
                        ft.add(R.id.mainfragment, discoveryFragment);
                        ft.commit();
                    }
                    sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isNavi", true);
                    editor.commit();
                }
            });
            // Each position gets its own background; only position 3 makes the start button
            // visible, and the other pages leave it as the layout defines.
            switch (position) {
                case 0:
                    main_start_rl.setBackgroundResource(R.drawable.yindao01);
                    break;
                case 1:
                    main_start_rl.setBackgroundResource(R.drawable.yindao02);
                    break;
                case 2:
                    main_start_rl.setBackgroundResource(R.drawable.yindao03);
                    break;
                case 3:
                    main_start_rl.setBackgroundResource(R.drawable.yindao04);
                    tv_start_main.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            container.addView(view);
            return view;
        }
    }

    /**
     * change listener class of ViewPager
     */
    public static class MyOnPageChangeListener implements OnPageChangeListener {

        /**
         * Kept so the listener can reach the activity's dot views and currIndex from this static
         * class.
         */
        private final MainActivity activity;

        public MyOnPageChangeListener(MainActivity mainActivity) {
            super();
            this.activity = mainActivity;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * The selected page's dot gets the hui drawable and the rest get bai; index 4 sets all
         * four to bai.
         */
        @Override
        public void onPageSelected(int index) {


            switch (index) {
                case 0:
                    activity.iv_navi0.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_hui));
                    activity.iv_navi1.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    activity.iv_navi2.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    activity.iv_navi3.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));


                                        break;
                    case 1:
                    activity.iv_navi0.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    activity.iv_navi1.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_hui));
                    activity.iv_navi2.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    activity.iv_navi3.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    break;
                case 2:
                    activity.iv_navi0.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    activity.iv_navi1.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    activity.iv_navi2.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_hui));
                    activity.iv_navi3.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    break;
                case 3:
                    activity.iv_navi0.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    activity.iv_navi1.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    activity.iv_navi2.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    activity.iv_navi3.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_hui));

                    break;
                case 4:
                    activity.iv_navi0.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    activity.iv_navi1.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    activity.iv_navi2.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    activity.iv_navi3.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_tipsban_normal_bai));
                    break;

                default:
                    break;
            }
            // Recorded for every index, including values that fall to the default branch.
            activity.currIndex = index;
        }
    }

    /**
     * 底栏tab的页面切换监听
     */
    public static class PageChangeListener implements OnPageChangeListener {

        /**
         * Mirrors the tab click visuals for indexes 0 to 3 and records currIndex, but never calls
         * setTabSelection, so it changes no fragment.
         */
        private final MainActivity activity;

        public PageChangeListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {

            // Index mapping matches the click handlers: 0 discovery, 1 groupchat, 2 contact, 3 me;
            // other values change nothing except currIndex.
            switch (index) {
                case 0:
                    activity.iv_main_discovery.setImageResource(R.drawable.tabbtn_discovery_pressed);
                    activity.tv_main_discovery.setTextColor(activity.getResources().getColorStateList(R.color.selected_color));
                    activity.iv_main_groupchat.setImageResource(R.drawable.tabbtn_groupchat_normal);
                    activity.tv_main_groupchat.setTextColor(activity.getResources().getColorStateList(R.color.unselected_color));
                    activity.iv_main_contact.setImageResource(R.drawable.tabbtn_contact_normal);
                    activity.tv_main_contact.setTextColor(activity.getResources().getColorStateList(R.color.unselected_color));
                    activity.iv_main_me.setImageResource(R.drawable.tabbtn_me_normal);
                    activity.tv_main_me.setTextColor(activity.getResources().getColorStateList(R.color.unselected_color));


                    break;
                case 1:
                    activity.iv_main_discovery.setImageResource(R.drawable.tabbtn_discovery_normal);
                    activity.tv_main_discovery.setTextColor(activity.getResources().getColorStateList(R.color.unselected_color));
                    activity.iv_main_groupchat.setImageResource(R.drawable.tabbtn_groupchat_pressed);
                    activity.tv_main_groupchat.setTextColor(activity.getResources().getColorStateList(R.color.selected_color));
                    activity.iv_main_contact.setImageResource(R.drawable.tabbtn_contact_normal);
                    activity.tv_main_contact.setTextColor(activity.getResources().getColorStateList(R.color.unselected_color));
                    activity.iv_main_me.setImageResource(R.drawable.tabbtn_me_normal);
                    activity.tv_main_me.setTextColor(activity.getResources().getColorStateList(R.color.unselected_color));


                    break;


                case 2:
                    activity.iv_main_contact.setImageResource(R.drawable.tabbtn_contact_pressed);
                    activity.tv_main_contact.setTextColor(activity.getResources().getColorStateList(R.color.selected_color));
                    activity.iv_main_groupchat.setImageResource(R.drawable.tabbtn_groupchat_normal);
                    activity.tv_main_groupchat.setTextColor(activity.getResources().getColorStateList(R.color.unselected_color));
                    activity.iv_main_discovery.setImageResource(R.drawable.tabbtn_discovery_normal);
                    activity.tv_main_discovery.setTextColor(activity.getResources().getColorStateList(R.color.unselected_color));
                    activity.iv_main_me.setImageResource(R.drawable.tabbtn_me_normal);
                    activity.tv_main_me.setTextColor(activity.getResources().getColorStateList(R.color.unselected_color));


                    break;
                case 3:

                    activity.iv_main_contact.setImageResource(R.drawable.tabbtn_contact_normal);
                    activity.tv_main_contact.setTextColor(activity.getResources().getColorStateList(R.color.unselected_color));
                    activity.iv_main_groupchat.setImageResource(R.drawable.tabbtn_groupchat_normal);
                    activity.tv_main_groupchat.setTextColor(activity.getResources().getColorStateList(R.color.unselected_color));
                    activity.iv_main_discovery.setImageResource(R.drawable.tabbtn_discovery_normal);
                    activity.tv_main_discovery.setTextColor(activity.getResources().getColorStateList(R.color.unselected_color));
                    activity.iv_main_me.setImageResource(R.drawable.tabbtn_me_pressed);
                    activity.tv_main_me.setTextColor(activity.getResources().getColorStateList(R.color.selected_color));


                    break;

                default:
                    break;
            }
            activity.currIndex = index;
        }
    }


}
