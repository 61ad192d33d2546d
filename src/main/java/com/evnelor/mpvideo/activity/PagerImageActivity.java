/*
 * Shows a swipeable gallery of images whose addresses arrive as one comma-separated string extra,
 * with a position label such as "3/5". onCreate reads the start position and splits the string
 * into picBigArray before initView builds the ViewPager, because both the adapter's page count and
 * the label read that array. Each page is inflated on demand by the inner adapter and loaded
 * through the shared ImageLoader. onPageSelected keeps currentPosition and the label in step with
 * swipes.
 */
package com.evnelor.mpvideo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelor.mpvideo.R;

import java.util.ArrayList;

import android.support.v4.view.PagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.support.v4.view.ViewPager.OnPageChangeListener;

public class PagerImageActivity extends Activity implements OnPageChangeListener{

	private TextView tv_imageviewpager;
	private ViewPager vp_imageviewpager;
	private boolean isClicked = false;
	private int currentPosition;
	private String picBigString;
	private ArrayList<String> urlList=new ArrayList<String>();
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	DisplayImageOptions options;
	/**
	 * Replaced in onCreate by the split result before the adapter reads it. For example, "a,b,c"
	 * becomes three pages.
	 */
	String[] picBigArray={""};
	
	/**
	 * Builds one view per page from picBigArray. The ViewPager calls instantiateItem to add a page
	 * and destroyItem to remove that same view. The returned view is also the key that
	 * isViewFromObject compares by identity.
	 */
	class ImageViewPagerAdapter extends PagerAdapter {
		
		PagerImageActivity pagerActivity;
		
		ImageViewPagerAdapter(PagerImageActivity pagerActivity) {
			this.pagerActivity = pagerActivity;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return pagerActivity.picBigArray.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View imageLayout = LayoutInflater.from(pagerActivity).inflate(
					R.layout.item_image_content, null);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.SingleImageView);
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.cacheInMemory(true);
			builder.cacheOnDisk(true);
			// Options are rebuilt for every page and stored on the activity. Each build asks for
			// memory and disk caching and RGB_565 bitmaps, which use two bytes per pixel instead
			// of four.
			pagerActivity.options = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
			pagerActivity.imageLoader.displayImage(pagerActivity.picBigArray[position], imageView, pagerActivity.options);
			container.addView(imageLayout);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	

	private void initView() {
		
		tv_imageviewpager = (TextView) findViewById(R.id.tv_imageviewpager);
		vp_imageviewpager=(ViewPager)findViewById(R.id.vp_imageviewpager);

		ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(this);
		vp_imageviewpager.setAdapter(adapter);
		// Called after setAdapter so the start index falls within the adapter's count. A
		// "currentposition" extra of 2 opens on the third image.
		vp_imageviewpager.setCurrentItem(currentPosition);
		vp_imageviewpager.setOnPageChangeListener(this);
		vp_imageviewpager.setEnabled(false);
		
		// The label is one-based: currentPosition 0 with four images shows "1/4".
		tv_imageviewpager.setText((currentPosition+1)+"/"+picBigArray.length);

		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageviewpager);
		
		currentPosition=getIntent().getIntExtra("currentposition", 0);
		urlList=getIntent().getStringArrayListExtra("list");
		
		picBigString=getIntent().getStringExtra("picBigString");
		// The "picBigString" extra is required, since split is called on it directly. The length
		// of the resulting array becomes the page count.
		picBigArray=picBigString.split(",");
		
		initView();
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition=position;
		// Setting the item to the page just selected leaves the pager where it is. The label then
		// updates; for example, selecting index 2 of 5 shows "3/5".
		vp_imageviewpager.setCurrentItem(currentPosition);
		tv_imageviewpager.setText((currentPosition+1)+"/"+picBigArray.length);
	}

}
