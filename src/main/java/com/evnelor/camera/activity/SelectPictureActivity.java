/*
 * Lets the user pick up to maxCount pictures from the media store, grouped by the directory each
 * file sits in. onCreate reads the limit and any saved images from the intent and configures the
 * ImageLoader singleton. It then creates an all-images folder as the first and current entry,
 * wires the grid and folder list, and finally calls loadImages to fill the folders. Helper classes
 * reach the private state through static accessors that take the activity. The ok button either
 * signals SelectHandler or copies the selection on a thread behind a loading dialog.
 */
package com.evnelor.camera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import com.evnelor.mpvideo.R;

import unnamed.DialogFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import unnamed.FolderItemClickListener;
import unnamed.FolderSelectListener;
import unnamed.HideAnimationListener;
import unnamed.ImageCopyTask;
import unnamed.ImageGridAdapter;
import unnamed.ImageLoadTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import unnamed.PhotoFolder;
import unnamed.PhotoItem;
import unnamed.PictureGridAdapter;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import unnamed.SaveImage;
import unnamed.SelectHandler;

/**
 * 图片选择Activity
 */
public class SelectPictureActivity extends Activity{
	/**
	 * Because this field is static, the intent_max_num read in onCreate replaces it for every
	 * instance, and getMaxCount returns that last value.
	 */
	private static int maxCount = 8;
	public ArrayList<SaveImage> savedImages = null;
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    private ArrayList<PhotoFolder> folders = new ArrayList<PhotoFolder>();
    /**
     * Maps a directory's absolute path to that folder's index in folders, so loadImages finds an
     * existing folder without searching. loadImages sets it to null once the scan ends.
     */
    private HashMap<String,Integer> folderIndexMap = new HashMap<String, Integer>();
    
    private Context context;
    
    private ContentResolver contentResolver;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    
    /**
     * allImagesFolder holds every scanned image whatever its directory. currentFolder starts out
     * as that folder and changes only through setCurrentFolder.
     */
    private PhotoFolder allImagesFolder;
    private PhotoFolder currentFolder;
    
    private GridView gridView;
    private PictureGridAdapter gridAdapter;
    
    private ImageGridAdapter folderAdapter;
    private ListView folderListView;
    
    private Button doneButton;
    private Button okButton;
    
    private Dialog progressDialog;
    
    private String cameraPath = null;
    
    /**
     * Clearing the field after dismiss lets ok() create a fresh dialog on the next tap. When no
     * dialog exists, this does nothing.
     */
    public static void dismissProgressDialog(SelectPictureActivity a){
    	if(a.progressDialog != null){
    		a.progressDialog.dismiss();
    		a.progressDialog = null;
    	}
    }
    
    public static void setCurrentFolder(SelectPictureActivity a, PhotoFolder folder){
    	a.currentFolder = folder;
    }
    
    public static PhotoFolder getCurrentFolder(SelectPictureActivity a){
    	return a.currentFolder;
    }
    
    public static int getMaxCount(){
    	return maxCount;
    }
    
    public static Context getContext(SelectPictureActivity a){
    	return a.context;
    }
    
    public static ImageLoader getImageLoader(SelectPictureActivity a){
    	return a.imageLoader;
    }
    
    public static DisplayImageOptions getDisplayOptions(SelectPictureActivity a){
    	return a.displayOptions;
    }
    
    public static ArrayList<String> getSelectedPaths(SelectPictureActivity a){
    	return a.selectedPaths;
    }
    
    public static Button getDoneButton(SelectPictureActivity a){
    	return a.doneButton;
    }
    
    public static ArrayList getFolders(SelectPictureActivity a){
    	return a.folders;
    }
    
    public static PictureGridAdapter getGridAdapter(SelectPictureActivity a){
    	return a.gridAdapter;
    }
    
    public static Button getOkButton(SelectPictureActivity a){
    	return a.okButton;
    }
    
    public static ListView getFolderListView(SelectPictureActivity a){
    	return a.folderListView;
    }
    
    public static Handler getHandler(SelectPictureActivity a){
    	return a.handler;
    }
    
    /**
     * 事件监听写在这里
     */
	private Handler handler = new SelectHandler(this);
    
    /**
     * 收缩文件夹列表
     */
    public final void hideFolderList() { 	    
        // The animation moves the list from its own position down by one full own height over 200
        // ms; HideAnimationListener receives this activity.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);  
        animation.setDuration(200);  
        folderListView.startAnimation(animation);  
        animation.setAnimationListener(new HideAnimationListener(this));
    }  
    
    /**
     * 拍照
     */
	 public final void takePhoto() {
        // Refuses when one more picture would pass the limit. With maxCount 8 and 8 selected, 9 >
        // 8 shows the toast; with 7 selected, 8 is allowed and ImageLoadTask starts on a new
        // thread.
        if(selectedPaths.size()+1 > maxCount){
            Toast.makeText(context, "最多选择"+ maxCount +"张",Toast.LENGTH_SHORT).show();
        }else{
        	new Thread(new ImageLoadTask(this)).start();
        }
    }
    
    /**
     * 后退点击
     * @param view
     */
	public void back(View view) {
        onBackPressed();
    }
    
    /**
     * 完成点击
     * @param view
     */
	public void ok(View view) {
        //未选择图片时通知Handler
        if(selectedPaths.size() <= 0){
        	// With nothing selected, no copy starts; SelectHandler gets message 113 instead.
        	handler.sendEmptyMessage(113);
        }else{
        	// The dialog is created only once while it is showing, but every tap still starts
        	// another ImageCopyTask thread.
        	if (progressDialog == null) {
                progressDialog = DialogFactory.createLoadingDialog(this,"正在加载中...");
                progressDialog.show();
            }
            new Thread(new ImageCopyTask(this)).start();
        }
    }
    
    /**
     * 拍照成功后回调
     */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is ignored unless it is RESULT_OK and cameraPath is set. In that case
		// cameraPath joins the selection, and the whole list returns under
		// intent_selected_picture.
		if(resultCode == RESULT_OK){
			if(cameraPath != null){		
				selectedPaths.add(cameraPath);
	            Intent intent = new Intent();
	            intent.putExtra("intent_selected_picture", selectedPaths);
	            setResult(RESULT_OK, intent);
	            finish();
			}
        }
    }
    
    /**
     * 加载图片资源
     */
	private void loadImages() {
    	// Only the file path column is queried, with an empty selection (no filter), ordered
    	// newest first by DATE_ADDED.
    	final String[] columns = new String[]{
    			MediaStore.Images.Media.DATA,
		};
        final String orderBy = MediaStore.Images.Media.DATE_ADDED+" DESC";
        Cursor imagecursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "", null, orderBy);
        // An empty result skips the loop and leaves folders holding only the all-images entry; the
        // cursor is closed either way.
        if(imagecursor.moveToFirst()){
            int dataColumn = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            do{
                String path = imagecursor.getString(dataColumn);
                PhotoItem item = new PhotoItem(this,path);
                // The image enters the all-images folder before the parent check, so a path with
                // no parent still appears there but in no directory folder.
                allImagesFolder.images.add(item);
                //根据父路径分类存放图片
                File parentFile  = new File(path).getParentFile();
                if (parentFile == null) {
                   continue;
                }
                String fatherPath = parentFile.getAbsolutePath();
                PhotoFolder folder = null;
                // Because rows come newest first, the first image seen in a directory becomes its
                // cover. indexOf returns the just-added position. For example, with folders =
                // [all], the first image under /sdcard/DCIM creates that folder at index 1.
                if(!folderIndexMap.containsKey(fatherPath)){
                	folder = new PhotoFolder(this);  
                    folder.setPath(fatherPath);
                    folder.coverPath = path;                    
                    folders.add(folder);
                    folderIndexMap.put(fatherPath, folders.indexOf(folder));
                }else{
                	folder = folders.get(folderIndexMap.get(fatherPath));
                }
                // The directory folder gets its own PhotoItem for the path, separate from the one
                // added to the all-images folder.
                folder.images.add(new PhotoItem(this,path));
            }while(imagecursor.moveToNext());
        }
        imagecursor.close();
        //清除缓存
        folderIndexMap = null;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        setContentView(R.layout.picture_select_view);
        
        // This overrides the static default of 8 with the caller's limit.
        maxCount = getIntent().getIntExtra("intent_max_num", 8);
        
        context = this;
        contentResolver = getContentResolver();
        
        //初始化ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
	        .threadPoolSize(3)
	        .memoryCache(new WeakMemoryCache())
	        .memoryCacheSize(100 * 1024 * 1024)
	        .diskCacheFileCount(300)
	        .tasksProcessingOrder(QueueProcessingType.LIFO)
	        .build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        //设置Display选项
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // The same placeholder is used while loading, for an empty URI and on failure. RGB_565
        // stores 2 bytes per pixel instead of 4, and EXACTLY scales each image to the target view
        // size.
        builder.showImageOnLoading(R.drawable.bga_pp_ic_holder_dark);
        builder.showImageForEmptyUri(R.drawable.bga_pp_ic_holder_dark);
        builder.showImageOnFail(R.drawable.bga_pp_ic_holder_dark);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565)
				        .build();
        
        // When the caller passes no "saveImages" extra, savedImages becomes an empty list instead
        // of null.
        @SuppressWarnings("unchecked")
		ArrayList<SaveImage> result = (ArrayList<SaveImage>)this.getIntent().getSerializableExtra("saveImages");
        
        
        if(result == null){
        	this.savedImages = new ArrayList<SaveImage>();
        }else{
        	savedImages = result;
        }
        
        // Added first, the all-images folder sits at index 0, so directory folders registered by
        // loadImages start at index 1.
        allImagesFolder = new PhotoFolder(this);
        allImagesFolder.setPath("/所有图片");
        currentFolder = allImagesFolder;
        folders.add(allImagesFolder);
        
        //初始化控件
        doneButton = (Button)findViewById(R.id.done);
        okButton = (Button)findViewById(R.id.ok);
        // Starts at zero selected, e.g. "完成0/8" with the default limit.
        doneButton.setText("完成" + 0 + "/" + maxCount);
        
        //图片列表
        gridView = (GridView)findViewById(R.id.grid);
        gridAdapter = new PictureGridAdapter(this);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new FolderItemClickListener(this));
        
        //文件夹列表
        folderListView = (ListView)findViewById(R.id.floder);
        folderAdapter = new ImageGridAdapter(this);
        folderListView.setAdapter(folderAdapter); 
        folderListView.setOnItemClickListener(new FolderSelectListener(this));
        
        // The media scan runs on the UI thread, after both adapters are attached.
        loadImages();
    }
    
    /**
     * Toggles the folder list. When it is visible, hideFolderList animates it out. Otherwise it is
     * made visible and slides up from one own height below, and the adapter is refreshed so it
     * reflects the current folders.
     */
    public void select(View view) {
        if (folderListView.getVisibility() == View.VISIBLE) {
            hideFolderList();
        } else {
            folderListView.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(200);
            folderListView.startAnimation(animation);

            folderAdapter.notifyDataSetChanged();
        }
    }
}
