/*
 * Full-screen gallery for a product's images. The caller passes an ArrayList of PtypeImageEntity
 * under "imagepath" and a start index under "position". onCreate runs initView, which records the
 * screen size in static fields and builds the loader, gallery and adapter, then setData, which
 * reads the extras and binds the gallery. setData needs initView to run first because it uses
 * gallery and galleryAdapter.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.ViewGroup.LayoutParams;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.PicGallery;
import com.cloud.qd.basis.datainfo.entity.PtypeImageEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.ThumbnailCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Activity_GoodsImage extends BaseActivity {
	/**
	 * Static, so the last measured display size is visible to other classes; it is set in
	 * initView.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int STATE_IDLE = 0;
	public static int STATE_LOADING = 1;
	public static int STATE_DONE = 2;
	/**
	 * Static, so one map is shared by every instance of this screen.
	 */
	public static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	PicGallery gallery;
	GoodsImageAdapter galleryAdapter;
	ArrayList<PtypeImageEntity> images;
	private int position;
	ThumbnailCache imageLoader;

	/**
	 * maxMemory() is in bytes, so this is the heap limit in kilobytes; a 64 MB limit gives 65536.
	 */
	int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
	private int currentIndex = 0;
	List<String> imagePaths = new ArrayList<String>();
	List<Integer> imagePositions = new ArrayList<Integer>();

	private Handler handler = new GoodsImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_goods_iamges);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		initView();
		setData();
	}

	@Override
	public void initView() {
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		imageLoader = new ThumbnailCache(this.getApplicationContext(), handler,
				4);
		gallery = (PicGallery) findViewById(R.id.gallery_photo);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		GestureDetector mGestureDetector = new GestureDetector(this,
				new GalleryGestureListener(this));
		gallery.setDetector(mGestureDetector);
		galleryAdapter = new GoodsImageAdapter(this, this);
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void setData() {
		images = (ArrayList<PtypeImageEntity>) this.getIntent().getExtras()
				.get("imagepath");
		position = this.getIntent().getExtras().getInt("position");
		gallery.setAdapter(galleryAdapter);
		// Opens on the image the caller picked rather than on the first one.
		gallery.setSelection(position);
	}

	@Override
	public void exit() {
		

	}

}
