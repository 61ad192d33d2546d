/*
 * Binds UserInfo records to rows of the user_list layout. Each row shows nickname, intro, city,
 * distance, a relative last-login label, up to three tag chips, a sex icon, an avatar loaded
 * through ImageLoader and an optional video button. On every call, getView recomputes the tags and
 * time text into instance fields and then writes them into a recycled or newly inflated row, so
 * those fields only ever hold the row being bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelor.mpvideo.bean.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import com.evnelor.mpvideo.R;

public final class UserListAdapter extends BaseAdapter {
    /**
     * VideoClickListener uses this to start the player.
     */
    Context context;
    private String[] tags = {""};
    private String[] videoTags = {""};

    private ArrayList<UserInfo> userList;

    /**
     * Inflater from this adapter's own context.
     */
    private LayoutInflater inflater;
    /**
     * Reused on every call; it points at the holder of the row currently being bound.
     */
    private UserViewHolder holder = null;
    private DisplayImageOptions options;
    private String tag1 = "";
    private String tag2 = "";
    private String tag3 = "";
    private int[] colors = {};
    /**
     * Whole minutes since the last login for the row being bound, or −1 when unknown.
     */
    private int minutesAgo;
    private long loginMinutes;
    /**
     * The context must provide the layout inflater service. userList is kept by reference.
     */
    public UserListAdapter(Context context, ArrayList<UserInfo> userList) {
        this.userList = userList;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return userList.size();
    }

    @Override
    public final Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserInfo info = userList.get(position);

        // The empty check comes first but is null-safe, because "".equals(null) is false.
        if ("".equals(info.tagName) || info.tagName == null) {

            tag1 = "";
            tag2 = "";
            tag3 = "";
        } else {
            // String.split drops trailing empty parts. "a,," yields one tag, while ",b" yields an
            // empty, hidden first chip and b in the second slot. Tags past the third are ignored.
            tags = info.tagName.split(",");
            if (tags.length >= 3) {
                tag1 = tags[0];
                tag2 = tags[1];
                tag3 = tags[2];
            } else {
                switch (tags.length) {
                    case 1:
                        tag1 = tags[0];
                        tag2 = "";
                        tag3 = "";
                        break;

                    case 2:
                        tag1 = tags[0];
                        tag2 = tags[1];
                        tag3 = "";
                    default:
                        break;
                }
            }
        }

        colors = new int[] {R.drawable.tag_bg_01, R.drawable.tag_bg_02, R.drawable.tag_bg_03, R.drawable.tag_bg_04,
                R.drawable.tag_bg_05, R.drawable.tag_bg_06, R.drawable.tag_bg_07, R.drawable.tag_bg_08,
                R.drawable.tag_bg_09, R.drawable.tag_bg_10};
        Random mRnadom = new Random();

        String userNickName = info.nickName;

        String userIntro = info.intro;
        String photo = info.headphoto;
        String sex = info.sex;
        String city = info.city;
        String loginTime = info.loginTime;

        String distance = info.distance;
        String result = "";
        SimpleDateFormat smsDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        loginMinutes = -1;
        minutesAgo = -1;
        // Any exception from parsing is swallowed and leaves loginMinutes at −1.
        try {
            Date mPhone = new Date(System.currentTimeMillis());
            Date data = smsDateFormat.parse(loginTime);
            long diff = mPhone.getTime() - data.getTime();
            // Integer division truncates toward zero. A login 90 s ago gives 1, and one up to 59 s
            // in the future gives 0.
            loginMinutes = diff / (60 * 1000);
        } catch (Exception e) {
        }

        // On a parse failure or an empty loginTime, the minute fields stay negative, so result
        // stays empty.
        if (!"".equals(loginTime)) {
            minutesAgo = (int) loginMinutes;
        }

        // String concatenation turns a null distance into the text "null".
        String distanceStr = distance + "";
        // Buckets are: 0 is just now, 1–59 count minutes, 60–1439 count whole hours, and 1440 and
        // up count whole days. 90 gives 1 hour and 1500 gives 1 day. Negative values leave result
        // empty.
        if (minutesAgo == 0) {
            result = "刚刚";
        } else if (minutesAgo > 0 && minutesAgo < 60) {
            result = minutesAgo + "分钟前";
        } else if (minutesAgo == 60) {
            result = "1小时前";
        } else if (minutesAgo > 60 && minutesAgo < 1440) {
            result = (int) minutesAgo / 60 + "小时前";
        } else if (minutesAgo == 1440) {
            result = "一天前";
        } else if (minutesAgo > 1440) {
            result = (int) minutesAgo / 1440 + "天前";
        }

        // New rows are inflated and their child views cached in a UserViewHolder stored in the
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_list, null);
            holder = new UserViewHolder();

            holder.personImg = (ImageView) convertView.findViewById(R.id.personImg);
            holder.videoImg = (ImageView) convertView.findViewById(R.id.videoImg);
            holder.nickName = (TextView) convertView.findViewById(R.id.nickName);

            holder.intro = (TextView) convertView.findViewById(R.id.intro);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.sex_image = (ImageView) convertView.findViewById(R.id.sex_image);
            holder.city = (TextView) convertView.findViewById(R.id.location);

            holder.tagLayout1 = (RelativeLayout) convertView
                    .findViewById(R.id.tag1);
            holder.tagLayout2 = (RelativeLayout) convertView
                    .findViewById(R.id.tag2);
            holder.tagLayout3 = (RelativeLayout) convertView
                    .findViewById(R.id.tag3);

            holder.tag1 = (TextView) convertView.findViewById(R.id.tag1_text);
            holder.tag2 = (TextView) convertView.findViewById(R.id.tag2_text);
            holder.tag3 = (TextView) convertView.findViewById(R.id.tag3_text);

            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }


        // A null city shows a fixed default city name.
        if (city == null) {
            holder.city.setText("北京市");
        } else {
            holder.city.setText(city);
        }

        holder.distance.setText(distanceStr);

        // The literal text "null", empty, null and one fixed marker string all get the placeholder
        // signature.
        if ("null".equals(userIntro) || "".equals(userIntro) || userIntro == null || "未设置".equals(userIntro)) {
            holder.intro.setText("TA还木有签名啦~");
        } else {
            holder.intro.setText(userIntro);
        }


        holder.nickName.setText(userNickName);
        holder.time.setText("10小时前");
        // A chip is shown only when its text is non-empty. Setting GONE as well as VISIBLE matters
        // because rows are recycled.
        if ("".equals(tag1)) {
            holder.tagLayout1.setVisibility(View.GONE);
        } else {
            holder.tag1.setText(tag1);
            holder.tagLayout1.setVisibility(View.VISIBLE);
        }

        if ("".equals(tag2)) {
            holder.tagLayout2.setVisibility(View.GONE);
        } else {
            holder.tag2.setText(tag2);
            holder.tagLayout2.setVisibility(View.VISIBLE);
        }

        if ("".equals(tag3)) {
            holder.tagLayout3.setVisibility(View.GONE);
        } else {
            holder.tag3.setText(tag3);
            holder.tagLayout3.setVisibility(View.VISIBLE);
        }
        // nextInt(9) gives an index in 0..8 into colors, drawn afresh on every bind, so a chip's
        // background can change when its row is rebound.
        holder.tagLayout1.setBackgroundResource(colors[mRnadom.nextInt(9)]);
        holder.tagLayout2.setBackgroundResource(colors[mRnadom.nextInt(9)]);
        holder.tagLayout3.setBackgroundResource(colors[mRnadom.nextInt(9)]);

        // This overwrites the fixed text set above with the computed label, which is empty when
        // the login time is unknown.
        holder.time.setText(result);

        // Only the string "1" selects the first icon; anything else, null included, gets the
        // other.
        if ("1".equals(sex)) {
            holder.sex_image.setImageResource(R.drawable.xingbie_xing);
        } else {
            holder.sex_image.setImageResource(R.drawable.xingbie_nv);
        }
        // With a null photo, the avatar shows the default for this position.
        if (photo != null) {
            // Options are rebuilt per row so the loading, empty-URI and failure images are the
            // default avatar for position % 10; position 13 uses defaultAvatars[3]. Images are
            // cached in memory and on disk, decoded as RGB_565 and drawn with corner radius 10.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(defaultAvatars[position % 10]);
            builder.showImageForEmptyUri(defaultAvatars[position % 10]);
            builder.showImageOnFail(defaultAvatars[position % 10]);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            options = builder.bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(10)).build();
            imageLoader.displayImage(photo, holder.personImg, options);
        } else {
            // Cancels any load still pending on this recycled ImageView so it cannot replace the
            // default avatar afterwards.
            imageLoader.cancelDisplayTask(holder.personImg);
            holder.personImg.setImageResource(defaultAvatars[position % 10]);
        }

        // The video button appears only for a non-empty videoPath. A new listener on each bind
        // captures this row's UserInfo.
        if (StringUtils.isNotEmpty(info.videoPath)) {
            holder.videoImg.setVisibility(View.VISIBLE);
            holder.videoImg
                    .setOnClickListener(new VideoClickListener(this, info));
        } else {
            holder.videoImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Leaves userList, context and inflater null; only the field initializers run.
     */
    public UserListAdapter() {
    }

    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Ten defaults, matching the position % 10 indexing in getView.
     */
    public int[] defaultAvatars = new int[]{R.drawable.icon1,
            R.drawable.icon2, R.drawable.icon3, R.drawable.icon4,
            R.drawable.icon5, R.drawable.icon6, R.drawable.icon7,
            R.drawable.icon8, R.drawable.icon9, R.drawable.icon10};
}
