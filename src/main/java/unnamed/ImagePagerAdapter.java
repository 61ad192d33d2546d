/*
 * Pages through images listed in one comma-separated URL string. The constructor splits the
 * string, getCount returns the number of pieces, and instantiateItem inflates a page, loads its
 * URL and attaches a click listener that opens the full-screen viewer. Each page view serves as
 * its own key, so isViewFromObject compares identity and destroyItem removes that same view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnelor.mpvideo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
	Context							context;
	private DisplayImageOptions						options;
	public ImageLoader						imageLoader	= ImageLoader.getInstance();
	private String[]				urls		= new String[] { "" };

	private static ArrayList<String>	cachedUrls	= new ArrayList<String>();
	String	picString;


	public ImagePagerAdapter(String picBigUrlString, Context context) {
		this.picString=picBigUrlString;
		this.context = context;
		// Java's split keeps inner empty pieces but drops trailing ones, so "a,b," gives two pages
		// and "" gives one page with an empty URL.
		urls=picBigUrlString.split(",");
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_pager_image, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		imageView.setOnClickListener(new ImageClickListener(this, position));
		final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);

		options = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

		imageLoader.displayImage(urls[position], imageView, options);

		// The adapter, not the pager, adds the page to the container; the view it returns is the
		// key later passed to destroyItem.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
