/*
 * Shows and edits the signed-in user's profile. It fills the screen from the "setting" and
 * "location" preferences and the cached head image, then fetches intro and sex from the server and
 * hands them to UIHandler for display. Each row either opens a choice dialog or starts a child
 * screen for a result, and onActivityResult writes what comes back into the matching TextView. The
 * save button reads those TextViews back into fields and posts them in one request, while mHandler
 * turns save and upload outcomes into toasts or an image refresh. Unbinding calls the server,
 * clears the stored session, the head image file and the local chat and friend tables, then
 * finishes with RESULT_OK.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.db.ChatGroupDao;
import com.evnelor.mpvideo.db.ChatGroupDetailDao;
import com.evnelor.mpvideo.db.FriendsListDao;
import com.evnelor.mpvideo.widget.CircularImageView;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.BitmapCache;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;
import unnamed.PopupWindowHolder;
import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Most String fields hold values only on their way to a request: the save button refills them from
 * the TextViews just before posting, so the views, not the fields, hold the edited state between
 * actions.
 */
public class PersonalDataActivity extends Activity {

    private TextView tv_name_personaldata;
    private TextView tv_returnpassword_personaldata;
    private TextView tv_juezhao_personaldata;
    private LinearLayout ll_return_personldata;

    //头像
    private RelativeLayout rl_head_personaldata;
    //名字
    private RelativeLayout rl_name_personaldata;
    //密码
    private RelativeLayout rl_password_personaldata;
    //技能
    private RelativeLayout rl_skill_personaldata;
    //简介
    private RelativeLayout rl_introduction_personaldata;
    //性别
    private RelativeLayout rl_sex_personaldata;
    //性取向
    private RelativeLayout rl_orientation_personaldata;
    //行业
    private RelativeLayout rl_vocation_personaldata;
    //喜好
    private RelativeLayout rl_hobby_personaldata;
    //不喜欢
    private RelativeLayout rl_dislike_personaldata;
    private RelativeLayout rl_RegistOut_activity_personaldata;


    TextView tv_vocation_personaldata;

    private TextView tv_city_personaldata;
    //昵称
    private String nickName;
    //头像
    private String headPhoto;
    //电话号码
    String mobile;
    //密码
    private String password;
    //密钥
    private String token;
    Context mContext;
    CircularImageView iv_logo_personaldata;

    //修改后的性别
    String sex;
    public String sexx;
    //修改后的性取向
    String sexOrientation;
    public String sexOrientationn;
    //修改后的城市
    public String city;
    //简介
    public String selfDeprecation;
    //职业
    String profession;
    //喜好
    public String enjoyy;
    //不喜欢
    public String unenjoy;

    //个人简介
    private String introduce;

    String urlselfDeprecation;

    /**
     * 个人头像
     */
    Bitmap logoBitmap;

    /**
     * 修改信息提交
     */
    private Button btn_save_personal;

    TextView tv_introduction_personaldata;
    TextView tv_hobby_personaldata;
    TextView tv_dislike_personaldata;
    TextView tv_sex_personaldata;
    TextView tv_orientation_personaldata;

    // 显示的dialog
    private AlertDialog dialog;

    //退出
    AlertDialog alertDialog;

    /**
     * Maps the server's "data" object into UserInfo in sendData.
     */
    Gson gson = new Gson();

    /**
     * Created in onCreate on the main thread, so handleMessage runs there and may touch views. It
     * expects a message built by sendData, with a UserInfo stored under the key "userinfo", and
     * copies only its intro and sex into their TextViews.
     */
    public class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            UserInfo userInfo = (UserInfo) msg.getData().getSerializable("userinfo");
            tv_introduction_personaldata.setText(userInfo.intro);
            tv_sex_personaldata.setText(userInfo.sex);
        }
    }

    //从网络上得到这个人的信息的个人信息实体类
    UserInfo userInfo;
    /**
     * Assigned in onCreate after initView has already queued sendData's request. The Volley reply
     * is delivered later on the main thread, after onCreate has returned, so the handler is in
     * place by then.
     */
    UIHandler handler;

    /**
     * Fetches this user's details with a GET request, keyed by the mobile from
     * AppContext.loadSettings. The reply is parsed only when its "state" equals "success". A reply
     * missing any key read below throws JSONException, which is printed and leaves the screen
     * unchanged, and network errors are ignored.
     */
    private void sendData(){
        String jsonString = "http://203.0.113.10/videomeeting/DiscoverfocusController/getUserDetailInfoByMobile?mobile=" + AppContext.loadSettings().getString("mobile", "13000000000");
        StringRequest jsonObjectRequest = new StringRequest(jsonString,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if("success".equals(jsonObject.getString("state"))){
                        JSONObject result = jsonObject.getJSONObject("data");
                        String json = result.toString();
                        // Gson fills the general fields first. The next two lines then set intro
                        // from the server's "selfDeprecation" key and sex from "sex", overwriting
                        // whatever Gson placed in those fields.
                        userInfo = gson.fromJson(json, UserInfo.class);

                        userInfo.intro = result.getString("selfDeprecation");
                        userInfo.sex = result.getString("sex");
                        if (userInfo != null && !userInfo.equals("null")) {
                            // The UserInfo crosses to UIHandler inside a Bundle, which is why
                            // putSerializable is used and UserInfo must be Serializable.
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("userinfo", userInfo);
                            msg.setData(bundle);

                            handler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppContext.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 消息控制
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 135:
                    Toast.makeText(getApplicationContext(), "保存成功", 1000).show();
                    break;

                case 136:
                    Toast.makeText(getApplicationContext(), "保存失败", 1000).show();
                    break;

                case 146:
                    // Shows logoBitmap, which onActivityResult case 3 loaded before starting the
                    // upload.
                    iv_logo_personaldata.setImageBitmap(logoBitmap);
                    break;
                case 147:
                    Toast.makeText(getApplicationContext(), "上传头像失败", 1000).show();
                    break;
            }
        }
    };

    /**
     * Reads the head image from AppConstants.headImagePath. When loadBitmap gives null, initView
     * falls back to the default drawable.
     */
    public void getLogoImage() {
        logoBitmap = BitmapCache.loadBitmap(AppConstants.headImagePath);
    }

    /**
     * Loads the session values from the "setting" file. Each is null if it was never stored, or
     * after setSharedPreference has cleared it at unbinding.
     */
    public void getSharedPreference() {
        SharedPreferences setting = getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        mobile = setting.getString("mobile", null);
        nickName = setting.getString("nickname", null);
        token = setting.getString("token", null);
        password = setting.getString("password", null);
    }

    /**
     * Must run after setContentView, because every findViewById here looks in that layout. It also
     * reads the session first, so mobile and nickName are set before they are used below.
     */
    public void initView() {
        getSharedPreference();
        ll_return_personldata = findViewById(R.id.ll_return_personldata);
        rl_head_personaldata = findViewById(R.id.rl_head_personaldata);
        rl_name_personaldata = findViewById(R.id.rl_name_personaldata);
        rl_password_personaldata = findViewById(R.id.rl_password_personaldata);
        rl_skill_personaldata = findViewById(R.id.rl_skill_personaldata);
        rl_introduction_personaldata = findViewById(R.id.rl_introduction_personaldata);
        rl_sex_personaldata = findViewById(R.id.rl_sex_personaldata);
        rl_orientation_personaldata = findViewById(R.id.rl_orientation_personaldata);
        rl_vocation_personaldata = findViewById(R.id.rl_vocation_personaldata);
        rl_hobby_personaldata = findViewById(R.id.rl_hobby_personaldata);
        rl_dislike_personaldata = findViewById(R.id.rl_dislike_personaldata);

        tv_vocation_personaldata = findViewById(R.id.tv_vocation_personaldata);
        tv_name_personaldata = findViewById(R.id.tv_name_personaldata);
        tv_sex_personaldata = findViewById(R.id.tv_sex_personaldata);
        btn_save_personal = findViewById(R.id.btn_save_personal);
        tv_orientation_personaldata = findViewById(R.id.tv_orientation_personaldata);
        tv_introduction_personaldata = findViewById(R.id.tv_introduction_personaldata);
        tv_hobby_personaldata = findViewById(R.id.tv_hobby_personaldata);
        tv_dislike_personaldata = findViewById(R.id.tv_dislike_personaldata);
        tv_city_personaldata = findViewById(R.id.tv_city_personaldata); //城市

        iv_logo_personaldata = findViewById(R.id.iv_logo_personaldata);

        rl_RegistOut_activity_personaldata = findViewById(R.id.rl_RegistOut_activity_personaldata);

        tv_returnpassword_personaldata = findViewById(R.id.tv_returnpassword_personaldata);
        tv_juezhao_personaldata = findViewById(R.id.tv_juezhao_personaldata);


        //设置"绝招"的内容
        String juezhaoText = AppContext.loadSettings().getString("juezhao", null);
        // The skill text prefers the stored "juezhao" setting and rejects null, the empty string
        // and the literal text "null". Otherwise it falls back to the "tag" extra of the launching
        // intent.
        if (juezhaoText != null && !"".equals(juezhaoText) && !"null".equals(juezhaoText)) {
            tv_juezhao_personaldata.setText(juezhaoText);
        } else {
            String juezhao = getIntent().getStringExtra("tag");
            tv_juezhao_personaldata.setText(juezhao);
        }

        getLogoImage();
        // The cached image is shown only when a mobile is also stored. A missing session or a
        // missing image both give the default head drawable.
        if (logoBitmap != null && mobile != null) {
            iv_logo_personaldata.setImageBitmap(logoBitmap);
        } else {
            iv_logo_personaldata.setImageResource(R.drawable.head);
        }
        tv_name_personaldata.setText(nickName);

        SharedPreferences locationSettings = getSharedPreferences(
                "location", MODE_PRIVATE);
        // The city shown comes from the "location" preferences. If "desLocation" was never
        // written, the fixed default string is used instead.
        city = locationSettings.getString("desLocation", "北京市");
        tv_city_personaldata.setText(city);

        //发送数据
        sendData();

    }

    /**
     * Request codes: 1 is a camera shot, 2 a gallery pick, 3 a loaded head image, 100 name, 101
     * intro, 104 profession, 105 likes, 106 dislikes, 107 skill. Text results replace the shown
     * value only when they are non-empty, so an empty reply keeps the old text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://拍照
                if (resultCode == RESULT_OK) {
                    if (AppConstants.cameraImagePath != null) {
                        // The camera writes to AppConstants.cameraImagePath, so the image is read
                        // from that file rather than from the returned intent.
                        BitmapCache.cropImage(this, Uri.fromFile(new File(AppConstants.cameraImagePath)));
                    }
                }
                break;
            case 2:// 选取
                // Only the intent data is checked here, not resultCode. A cancelled pick normally
                // returns no data and is skipped.
                if (data != null) {
                    BitmapCache.cropImage(this, data.getData());
                }
                break;
            case 3:// 直接加载
                if (resultCode == RESULT_OK) {
                    // Replaces logoBitmap before the upload, because sendHeadImg's getParams
                    // encodes this same field.
                    logoBitmap = BitmapCache.loadBitmap(AppConstants.headImagePath);
                    // 上传到服务器
                    sendHeadImg();
                }
                break;

            case 100:
                // For example, a returned name "Lee" updates both the field and the label, while
                // "" leaves both unchanged. The nickName field is what the save button later
                // sends.
                if (data != null && !"".equals(data.getStringExtra("name"))) {
                    nickName = data.getStringExtra("name");
                    tv_name_personaldata.setText(nickName);
                }
                break;
            case 101:
                // An absent intent gives null extras, which skips the update. The same guard is
                // used for codes 104 to 106.
                Bundle extras = data != null ? data.getExtras() : null;
                if (extras != null) {
                    if (!extras.getString("intro").equals("")) {
                        introduce = extras.getString("intro");
                        tv_introduction_personaldata.setText(introduce);
                    }
                }
                break;
            case 104:
                Bundle extras2 = data != null ? data.getExtras() : null;
                if (extras2 != null) {
                    if (!extras2.getString("profession").equals("")) {
                        profession = extras2.getString("profession");
                        tv_vocation_personaldata.setText(profession);
                    }
                }
                break;
            case 105:
                Bundle extras3 = data != null ? data.getExtras() : null;
                if (extras3 != null) {
                    if (!extras3.getString("enjoy").equals("")) {
                        enjoyy = extras3.getString("enjoy");
                        tv_hobby_personaldata.setText(enjoyy);
                    }
                }
                break;
            case 106:
                Bundle extras4 = data != null ? data.getExtras() : null;
                if (extras4 != null) {
                    if (!extras4.getString("unenjoy").equals("")) {
                        unenjoy = extras4.getString("unenjoy");
                        tv_dislike_personaldata.setText(unenjoy);
                    }
                }
                break;
            case 107:
                // The skill screen's result is ignored. Instead the "juezhao" setting is read
                // again and applied under the same null, empty and "null" checks that initView
                // uses.
                String juezhaoText = AppContext.loadSettings().getString("juezhao", null);
                if (juezhaoText != null && !"".equals(juezhaoText) && !"null".equals(juezhaoText)) {
                    tv_juezhao_personaldata.setText(juezhaoText);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: the layout must exist before initView binds views, and setListener needs
     * those bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personaldata);
        mContext = PersonalDataActivity.this;
        initView();
        handler = new UIHandler();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the head bitmap's memory unless it is already recycled.
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap.recycle();
        }
    }

    /**
     * 退出
     */
    public void registOut() {
        // Unbinds this device's account with a GET request (method 0 in Volley), keyed by the
        // session mobile. The reply body is not checked: any successful HTTP response triggers the
        // local cleanup.
        String jsonString = "http://203.0.113.10/videomeeting/userManager/userRegistOut?mobile=" + mobile;
        StringRequest jsonRequest = new StringRequest(0, jsonString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(getApplicationContext(), "解除绑定成功", Toast.LENGTH_SHORT).show();

                //重置sp里的数据
                setSharedPreference();

                //清空群组和好友列表的本地数据
                new ChatGroupDao(PersonalDataActivity.this, "multivideo.db").clear();
                // The group tables and the friend list are stored under two different database
                // names, so each DAO is opened on its own file.
                new ChatGroupDetailDao(PersonalDataActivity.this, "multivideo.db").clear();
                new FriendsListDao(PersonalDataActivity.this, "MPVideo.db").clear();
                // Tells the launching screen that the account was unbound, then closes this one.
                setResult(RESULT_OK);
                finish();
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "解除绑定失败", Toast.LENGTH_SHORT).show();
            }
        });
        AppContext.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Uploads the head image as a form POST (method 1 in Volley) with two fields: mobile and the
     * string form of logoBitmap from BitmapCache.bitmapToString. On success the image view is
     * refreshed through message 146 when a bitmap exists, and any error posts 147 for a failure
     * toast.
     */
    public void sendHeadImg() {
        String strUrl = "http://203.0.113.10/videomeeting/userManager/updateUserPhotoByMobileAndroid";
        StringRequest stringRequest2 = new StringRequest(
                1,
                strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (logoBitmap != null) {
                            mHandler.sendEmptyMessage(146);
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mHandler.sendEmptyMessage(147); // 网络请求错误
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so the bitmap is read at
                // send time, not when the request is created.
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", mobile);
                map.put("file", BitmapCache.bitmapToString(logoBitmap));
                return map;
            }
        };
        AppContext.getInstance().getRequestQueue().add(stringRequest2);

    }

    public void setListener() {
        // Leaving by the back row also returns RESULT_OK, the same result as a successful unbind.
        ll_return_personldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        btn_save_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city is read again at save time. Here an empty stored value is also replaced
                // by the default, while initView only uses the default when the key is missing.
                SharedPreferences locationSettings = getSharedPreferences(
                        "location", MODE_PRIVATE);
                city = locationSettings.getString("desLocation", "北京市");
                if (city.equals("")) {
                    city = "北京市";
                }
                // Each edited value is taken from its TextView, so the dialogs and child screens
                // only need to update the view. For example, choosing the second sex entry sets
                // the label, and that text is what is sent.
                selfDeprecation = tv_introduction_personaldata.getText().toString();
                profession = tv_vocation_personaldata.getText().toString();
                enjoyy = tv_hobby_personaldata.getText().toString();
                unenjoy = tv_dislike_personaldata.getText().toString();
                sex = tv_sex_personaldata.getText().toString();
                sexOrientation = tv_orientation_personaldata.getText().toString();
                tv_sex_personaldata.getText().toString();
                tv_orientation_personaldata.getText().toString();
                System.out.println("");
                String url = "http://203.0.113.10/videomeeting/DiscoverfocusController/updateUserDisInfo";
                StringRequest stringRequest = new StringRequest(
                        1,
                        url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // On success the nickname is saved in both the "setting" and
                                // "user" preference files, under different keys, so readers of
                                // either file see the new name. commit writes synchronously before
                                // the toast message is posted.
                                getSharedPreferences("setting", MODE_PRIVATE).edit().putString("nickname", nickName).commit();
                                getSharedPreferences("user", MODE_PRIVATE).edit().putString("NICKNAME", nickName).commit();
                                mHandler.sendEmptyMessage(135);
                            }
                        }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(136);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Sent as form fields. nickName comes from the field set by
                        // getSharedPreference or by request code 100, not from a TextView.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("mobile", mobile);
                        map.put("nickName", nickName);
                        map.put("sex", sex);
                        map.put("city", city);
                        map.put("sexOrientation", sexOrientation);
                        map.put("selfDeprecation", selfDeprecation);
                        map.put("profession", profession);
                        map.put("enjoy", enjoyy);
                        map.put("notEnjoy", unenjoy);
                        return map;
                    }
                };
                AppContext.getInstance().getRequestQueue().add(stringRequest);
            }
        });
        //头像
        rl_head_personaldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the activity itself, set in onCreate, so the cast holds. The popup
                // receives the clicked row as its anchor.
                PopupWindowHolder.show((PersonalDataActivity) mContext, v);
            }
        });
        //名字
        rl_name_personaldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChangeNameActivity.class);
                // The result comes back in onActivityResult as code 100.
                startActivityForResult(intent, 100);
            }
        });
        //修改密码
        rl_password_personaldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                // Uses plain startActivity, because a password change brings nothing back to this
                // screen.
                startActivity(intent);
            }
        });
        //简介
        rl_introduction_personaldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), IntroductionActivity.class);
                String introduction = tv_introduction_personaldata.getText().toString();
                intent.putExtra("introduction", introduction);
                startActivityForResult(intent, 101);
            }
        });
        //绝招
        rl_skill_personaldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SkillActivity.class);
                startActivityForResult(intent, 107);
            }
        });
        //性别
        rl_sex_personaldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PersonalDataActivity.this);
                builder.setTitle("性别");
                // which is the tapped index, so 0 and 1 map straight into this array. The choice
                // is only shown on screen until the save button sends it.
                final String[] sex = {"女", "男"};
                builder.setItems(sex, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_sex_personaldata.setText(sex[which]);
                    }
                });
                builder.create().show();
            }
        });
        //性取向
        rl_orientation_personaldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PersonalDataActivity.this);
                builder.setTitle("性取向");
                // Four fixed choices, picked by index the same way as the sex dialog.
                final String[] strings = {"同性", "异性", "双性", "保密"};
                builder.setItems(strings, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String where = strings[which];
                        tv_orientation_personaldata.setText(where);

                    }
                });
                builder.create().show();
            }
        });
        //行业
        rl_vocation_personaldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ProfessionActivity.class);
                String vocation = tv_vocation_personaldata.getText().toString();
                // The current value is trimmed and passed along as the starting text for the
                // profession screen. Its reply comes back as code 104.
                intent.putExtra("profession", vocation.trim());
                startActivityForResult(intent, 104);
            }
        });
        //喜好
        rl_hobby_personaldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Enjoy.class);
                String hobby_personaldata = tv_hobby_personaldata.getText().toString();
                intent.putExtra("enjoy", hobby_personaldata.trim());
                startActivityForResult(intent, 105);
            }
        });
        //不喜欢
        rl_dislike_personaldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), UnEnjoy.class);
                String dislike_personaldata = tv_dislike_personaldata.getText().toString();
                intent.putExtra("unenjoy", dislike_personaldata.trim());
                startActivityForResult(intent, 106);
            }
        });

        rl_RegistOut_activity_personaldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出dialog
                alertDialog = new AlertDialog.Builder(mContext).create();

                alertDialog.show();

                // 设置窗口的内容页面为自定义布局
                alertDialog.getWindow().setContentView(
                        R.layout.common_registout);
                alertDialog.getWindow().findViewById(R.id.tv_cancle)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });

                alertDialog.getWindow().findViewById(R.id.tv_ok)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // registOut only queues the request, so the dialog closes at once.
                                // The activity finishes later, from the success callback.
                                registOut();
                                alertDialog.dismiss();
                            }
                        });

            }
        });

        tv_returnpassword_personaldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ReturnPasswordActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Putting null for a SharedPreferences key removes it, so the later getString calls return
     * their defaults. It also deletes the cached head image and resets "isGo" in the "golist" file
     * to false.
     */
    public void setSharedPreference() {
        SharedPreferences setting = PersonalDataActivity.this.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("nickname", null);
        editor.putString("mobile", null);
        editor.putString("password", null);
        editor.putString("token", null);
        editor.putString("headPhoto", null);
        editor.commit();

        //文件删除逻辑
        File file1 = new File(AppConstants.headImagePath);
        // The result of delete is ignored, so a missing file causes no error.
        file1.delete();

        SharedPreferences go_for_list = getSharedPreferences("golist", Context.MODE_PRIVATE);
        SharedPreferences.Editor go_for_list_Editor = go_for_list.edit();
        go_for_list_Editor.putBoolean("isGo", false);
        go_for_list_Editor.commit();
    }

}
