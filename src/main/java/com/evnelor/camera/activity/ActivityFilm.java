/*
 * Edits a list of pictures one at a time before they are posted. The list comes from the
 * "saveImages" extra, and each picture is loaded scaled into a square as wide as the screen.
 * Effect, brightness/contrast/saturation and print tools work on that copy through PhotoSession
 * and the listener classes, which report back through messages on the handler from getHandler.
 * Message 105 reloads after the picture that was left has been written to its file. Message 106
 * shows a filtered result, 107 hands savedPaths to PostArticleActivity after a save, and 109
 * returns the list to CameraAty for another shot.
 */
package com.evnelor.camera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.activity.PostArticleActivity;
import com.evnelor.mpvideo.widget.HorizontalListview;

import java.util.ArrayList;

import unnamed.BitmapCache;
import unnamed.DialogFactory;
import unnamed.FilmEffectAdapter;
import unnamed.FilmEffectItemClickListener;
import unnamed.FilmEffectPreviewListener;
import unnamed.FilmFirstTabClickListener;
import unnamed.FilmLargeModeClickListener;
import unnamed.FilmNormalModeClickListener;
import unnamed.FilmPopupTouchListener;
import unnamed.FilmPreviewAdapter;
import unnamed.FilmSaveTask;
import unnamed.FilmSecondTabClickListener;
import unnamed.FilmThirdTabClickListener;
import unnamed.FilmViewHolder;
import unnamed.PhotoSession;
import unnamed.ResourceImageAdapter;
import unnamed.SaveImage;
import unnamed.ScreenUtils;
import unnamed.ZoomableImageView;

/**
 * 滤镜编辑：滤镜、亮度/对比度/饱和度、印记、字幕和裁剪，完成后交给发表页。
 * 图片按屏宽缩放后编辑，印记的触点坐标因此就是图片上的坐标。
 */
public class ActivityFilm extends Activity implements View.OnClickListener {
	/**
	 * The pictures being edited, in grid order; currentIndex indexes it, and currentImage is the
	 * element loadImage last took from it.
	 */
	public ArrayList<SaveImage> images;
	public int currentIndex;
	public SaveImage currentImage;
	/** the current picture as edited: shown, and written under the prints by the final save */
	public Bitmap originalBitmap;
	/** the current picture as edited: written into its file when the picture is left */
	public Bitmap fullBitmap;
	/** the current picture before editing, which every effect starts from */
	public Bitmap previewBitmap;
	/**
	 * Read only by message 106, which makes it both the shown and the written bitmap.
	 */
	public Bitmap filteredBitmap;
	public PhotoSession photo;
	public ZoomableImageView previewImage;
	public RelativeLayout imageContainer;
	/**
	 * Print drawables for the gallery, added to its list in this order.
	 */
	public int[] effectResIds = { R.drawable.tag_chihuo, R.drawable.tag_daren, R.drawable.tag_dashou,
			R.drawable.tag_doumeizi, R.drawable.tag_gouwu, R.drawable.tag_lvyou, R.drawable.tag_nuannan,
			R.drawable.tag_nvshen, R.drawable.tag_shipin, R.drawable.tag_shuijiao, R.drawable.tag_xingzuo,
			R.drawable.tag_yinyue };
	public PopupWindow popupWindow;
	public String mode;
	/**
	 * Cleared when a save starts and passed as "imagePaths" once message 107 arrives.
	 */
	public ArrayList<String> savedPaths = new ArrayList<String>();
	public TextView subtitleView;
	public FilmViewHolder viewHolder;

	private ImageView mImageView;
	private FilmEffectAdapter mEffectAdapter;
	private FilmPreviewAdapter mPreviewAdapter;
	/**
	 * One thumbnail per picture at the same index as in images, then a final camera tile; an entry
	 * is null when its file cannot be decoded.
	 */
	private ArrayList<Bitmap> mThumbnails = new ArrayList<Bitmap>();
	/**
	 * Indexed by showTool: 0 effect list, 1 adjust panel, 2 print gallery.
	 */
	private View[] mTools;
	private Dialog mDialog;
	/**
	 * Screen width in pixels, the side of the square that loadImage fits pictures into.
	 */
	private int mBoxSize;

	/**
	 * Created with the activity, so messages from the save thread are handled on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 105:// 离开的图片已写入文件
				// The thumbnail is found by currentImage's position, not by currentIndex;
				// loadImage then takes up whatever picture currentIndex names and resets
				// currentImage.
				mThumbnails.set(images.indexOf(currentImage), thumbnail(currentImage.saveImagePath));
				loadImage();
				break;
			case 106:
				// previewBitmap is left alone, so the next effect still starts from the unedited
				// picture.
				originalBitmap = filteredBitmap;
				fullBitmap = filteredBitmap;
				resetPreview(originalBitmap);
				break;
			case 107:
				// Closes the loading dialog that the save button opened.
				mDialog.dismiss();
				Intent intent = new Intent(ActivityFilm.this, PostArticleActivity.class);
				intent.putStringArrayListExtra("imagePaths", savedPaths);
				startActivity(intent);
				finish();
				break;
			case 109:// 再拍一张
				// The subtitle on screen is stored in the current picture first, so it travels
				// with the list to CameraAty, which appends the new shot to it.
				updateImages(ActivityFilm.this);
				Intent camera = new Intent(ActivityFilm.this, CameraAty.class);
				camera.putExtra("saveImages", images);
				startActivity(camera);
				finish();
				break;
			}
		}
	};

	public static Handler getHandler(ActivityFilm a) {
		return a.handler;
	}

	/** Before another picture is taken up: its subtitle is kept and the print leaves the screen. */
	public static void prepareEffect(ActivityFilm a) {
		updateImages(a);
		// The null check makes a second call a no-op.
		if (a.previewImage != null) {
			a.imageContainer.removeView(a.previewImage);
			a.previewImage = null;
		}
	}

	/** The subtitle on screen goes into the current picture. */
	public static void updateImages(ActivityFilm a) {
		a.currentImage.subtitle = a.subtitleView.getText().toString();
	}

	public void resetPreview(Bitmap bitmap) {
		mImageView.setImageBitmap(bitmap);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_film);
		// Without at least one picture, loadImage's images.get(0) would fail, so the screen closes
		// instead.
		images = (ArrayList<SaveImage>) getIntent().getSerializableExtra("saveImages");
		if (images == null || images.isEmpty()) {
			finish();
			return;
		}
		mBoxSize = ScreenUtils.getScreenWidth(this);
		imageContainer = (RelativeLayout) findViewById(R.id.film_image_container);
		mImageView = (ImageView) findViewById(R.id.film_image);
		subtitleView = (TextView) findViewById(R.id.film_subtitle);

		SeekBar first = (SeekBar) findViewById(R.id.film_seek_brightness);
		SeekBar second = (SeekBar) findViewById(R.id.film_seek_contrast);
		SeekBar third = (SeekBar) findViewById(R.id.film_seek_saturation);
		// One PhotoSession serves the three slider tabs and also handles clicks in the effect
		// list.
		photo = new PhotoSession(this, first, second, third);
		findViewById(R.id.film_tab_brightness).setOnClickListener(new FilmFirstTabClickListener(this, first, second, third));
		findViewById(R.id.film_tab_contrast).setOnClickListener(new FilmSecondTabClickListener(this, first, second, third));
		findViewById(R.id.film_tab_saturation).setOnClickListener(new FilmThirdTabClickListener(this, first, second, third));

		HorizontalListview effectList = (HorizontalListview) findViewById(R.id.film_effect_list);
		mEffectAdapter = new FilmEffectAdapter(this, this);
		effectList.setAdapter(mEffectAdapter);
		effectList.setOnItemClickListener(photo);

		ArrayList<Integer> prints = new ArrayList<Integer>();
		for (int id : effectResIds) {
			prints.add(id);
		}
		Gallery printGallery = (Gallery) findViewById(R.id.film_print_gallery);
		printGallery.setAdapter(new ResourceImageAdapter(this, this, prints));
		printGallery.setOnItemClickListener(new FilmEffectPreviewListener(this));

		for (SaveImage image : images) {
			mThumbnails.add(thumbnail(image.saveImagePath));
		}
		// The grid holds images.size() + 1 items; the last position is this camera tile, not a
		// picture.
		mThumbnails.add(BitmapFactory.decodeResource(getResources(), R.drawable.pickphotos_to_camera_normal));
		GridView previewGrid = (GridView) findViewById(R.id.film_preview_grid);
		mPreviewAdapter = new FilmPreviewAdapter(this, this, mThumbnails);
		previewGrid.setAdapter(mPreviewAdapter);
		previewGrid.setOnItemClickListener(new FilmEffectItemClickListener(this));

		View view = getLayoutInflater().inflate(R.layout.popupwindow_mode, null);
		view.findViewById(R.id.popup_mode_normal).setOnClickListener(new FilmNormalModeClickListener(this));
		view.findViewById(R.id.popup_mode_large).setOnClickListener(new FilmLargeModeClickListener(this));
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(new FilmPopupTouchListener(this));

		// The order must match the indexes that onClick passes to showTool.
		mTools = new View[] { effectList, findViewById(R.id.film_adjust_panel), printGallery };
		int[] buttons = { R.id.film_back, R.id.film_save, R.id.film_tool_effect, R.id.film_tool_adjust,
				R.id.film_tool_print, R.id.film_tool_subtitle, R.id.film_tool_cut };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		// Runs last because it uses photo, mEffectAdapter, subtitleView and mPreviewAdapter set
		// above.
		loadImage();
	}

	/** Takes up images[currentIndex], scaled to fit a square as wide as the screen. */
	private void loadImage() {
		currentImage = images.get(currentIndex);
		Bitmap bitmap = BitmapCache.loadBitmap(currentImage.saveImagePath);
		// An unreadable file becomes a white square, so editing can still go on.
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(mBoxSize, mBoxSize, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
		}
		// Fits the whole picture: on a 1080 px screen a 3000x4000 bitmap gets min(0.36, 0.27) =
		// 0.27 and becomes 810x1080. Math.max keeps each side at least 1 px.
		float scale = Math.min((float) mBoxSize / bitmap.getWidth(), (float) mBoxSize / bitmap.getHeight());
		previewBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		// All three start as the same bitmap, so edits begin from the unedited scaled picture.
		originalBitmap = previewBitmap;
		fullBitmap = previewBitmap;
		photo.open(currentImage.saveImagePath);
		// The effect list is reset to its first entry for each picture.
		mEffectAdapter.setSelected(0);
		subtitleView.setText(currentImage.subtitle);
		resetPreview(originalBitmap);
		mPreviewAdapter.notifyDataSetChanged();
	}

	private static Bitmap thumbnail(String path) {
		Bitmap bitmap = BitmapCache.loadBitmap(path);
		// extractThumbnail scales and crops to exactly 80x100; a failed load gives null.
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, 80, 100);
	}

	private void showTool(int index) {
		for (int i = 0; i < mTools.length; i++) {
			// An index outside 0..2 hides every panel.
			mTools[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.film_back:
			finish();
			break;
		case R.id.film_save:
			mDialog = DialogFactory.createLoadingDialog(this, "正在保存...");
			mDialog.show();
			// Cleared so paths from an earlier save are not posted twice; FilmSaveTask runs off
			// the UI thread.
			savedPaths.clear();
			new Thread(new FilmSaveTask(this, images)).start();
			break;
		case R.id.film_tool_effect:
			showTool(0);
			break;
		case R.id.film_tool_adjust:
			showTool(1);
			break;
		case R.id.film_tool_print:
			showTool(2);
			break;
		case R.id.film_tool_subtitle:
			Intent intent = new Intent(this, SubtitleActivity.class);
			// The result arrives in onActivityResult under 102.
			startActivityForResult(intent, 102);
			break;
		case R.id.film_tool_cut:
			popupWindow.showAsDropDown(v);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results leave the picture and its subtitle unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 101) {// 裁剪后的图片写回了原文件
			// The cut picture was written back to the same path, so its thumbnail and the loaded
			// picture are rebuilt, and edits made so far are dropped.
			mThumbnails.set(currentIndex, thumbnail(currentImage.saveImagePath));
			loadImage();
		} else if (requestCode == 102 && data != null) {
			// The new subtitle is shown and copied into currentImage; a missing result intent is
			// ignored.
			subtitleView.setText(data.getStringExtra("subtitle"));
			updateImages(this);
		}
	}
}
