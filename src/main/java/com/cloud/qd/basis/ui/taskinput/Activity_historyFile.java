/*
 * Shows a list of saved media records and builds small thumbnails for them. setData reads the
 * search criteria from the launching intent, sets up the list adapter and click handlers, and
 * starts LoadHistoryTask. loadNextPageData fills thumbnailCache through addBitmap, keyed by file
 * path. Image thumbnails are kept on disk as well as in memory, while video thumbnails are kept
 * only in memory. Deleting a record is confirmed through dialog -3, whose Yes button gets a
 * HistoryFileDeleteDialogListener carrying that call's args.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ListView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.dao.MediaInputDao;
import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchMediaEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class Activity_historyFile extends BaseActivity {
	private ListView listView;
	HistoryFileAdapter adapter;
	MediaInputDao mediaDao;
	ArrayList<MediaDataEntity> mediaList = new ArrayList<MediaDataEntity>();
	private String path ="";
	/**
	 * Maps a media file path to its thumbnail; a null or recycled entry counts as missing and is
	 * rebuilt on the next addBitmap call.
	 */
	HashMap<String, Bitmap> thumbnailCache = new HashMap<String, Bitmap>();
	SearchMediaEntity searchEntity = new SearchMediaEntity();
	
	
	/***
	 * 加载前 currentPage 项的缩略图
	 * */
	public void loadNextPageData(int mesPage,int currentPage)
	{
		// Visits items 0 to currentPage-1 of mediaList, so currentPage must not exceed
		// mediaList.size() or get throws IndexOutOfBoundsException.
		for(int i =0;i<currentPage;i++)
		{
			addBitmap(mediaList.get(i));
		}
		
	}
	
	/**
	 * Fills thumbnailCache for one record: file type 1 is decoded as an image file, type 2 as a
	 * video, and any other type is left without a thumbnail.
	 */
	public void addBitmap(MediaDataEntity mediaData)
	{
		String key = mediaData.getFilePath();
		if(mediaData.getFileType()==1){
			Bitmap bitmap = thumbnailCache.get(key);
			// A cache hit with a live bitmap returns at once, so calling this again for the same
			// record costs nothing.
			if(bitmap==null||bitmap.isRecycled())
			{
				String name = mediaData.getFileName();
				// The thumbnail file name is the name up to ".jpg" plus "_min.jpg". For example,
				// "photo.jpg" gives "photo_min.jpg", and a name without ".jpg" keeps the whole
				// name before "_min.jpg".
				int po = name.indexOf(".jpg");
				if(po<0)
				{
					po = name.length();
				}
				// Thumbnails on disk go into a temp folder under external storage, so an existing
				// file from an earlier run is reused instead of decoding the full image again.
				String newPath = Environment.getExternalStorageDirectory().toString()+"/onesunsoft/temp/";
				File newFile = new File(newPath,name.substring(0, po)+"_min"+".jpg");
				
				// The existing thumbnail file is decoded as it is; if decoding fails, null is
				// cached and the next call tries again.
				if(newFile.exists()&&newFile.canRead())
				{
					thumbnailCache.remove(key);
					bitmap = BitmapFactory.decodeFile(newFile.getAbsolutePath());
					thumbnailCache.put(key, bitmap);
				}else
				{
					
					try {
						// A failure here is only logged; the FileOutputStream below opens the file
						// anyway.
						newFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					Bitmap initialBitmap = BitmapFactory.decodeFile(key);
					// The full image is scaled to 50x50 for the list; if decoding the original
					// failed, initialBitmap is null and the cached thumbnail is null too.
					bitmap = ThumbnailUtils.extractThumbnail(initialBitmap, 50, 50);
					thumbnailCache.put(key, bitmap);
					FileOutputStream out;
					boolean saved = false;
					try {
						out = new FileOutputStream(newFile);
						if(bitmap!=null)
						{
							// JPEG at quality 40 keeps the disk copy small; saved stays false when
							// there is no bitmap to write.
							saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
						}
						out.close();
				
					} catch (Exception e) {
						saved = false;
						e.printStackTrace();
					}
					// An empty or partly written file is removed so that a later call does not
					// load it as a valid thumbnail.
					if(!saved)
					{
						newFile.delete();
					}
					if(initialBitmap!=null)
					{
						// Only the scaled thumbnail is kept in the cache, so the full-size decoded
						// image is released here.
						initialBitmap.recycle();
					}
					
				}
			}

		}else if(mediaData.getFileType()==2){
			Bitmap bitmap = thumbnailCache.get(key);
			if(bitmap==null||bitmap.isRecycled())
			{
				thumbnailCache.remove(key);
				// Video thumbnails are never written to disk and are rebuilt from the video file
				// each time the cache entry is missing.
				bitmap = ThumbnailUtils.createVideoThumbnail(
						mediaData.getFilePath(), MediaStore.Video.Thumbnails.MINI_KIND);
				thumbnailCache.put(key, bitmap);
			}
		}else{
			// other file types get no thumbnail
			mediaData.getFileType();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historyfile);
		initView();
		setData();
	}
	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.historyMedia_List);
		
	}
	@Override
	public void setData() {
		findViewById(R.id.historyMedia_exit).setOnClickListener(new HistoryFileExitListener(this));
		// The search criteria come from the "SearchMediaEntity" extra; a missing value falls back
		// to empty criteria.
		searchEntity = (SearchMediaEntity) this.getIntent().getExtras().getSerializable("SearchMediaEntity");
		if(searchEntity==null)
		{
			searchEntity = new SearchMediaEntity();
		}
		mediaDao = new MediaInputDao(app);
		adapter = new HistoryFileAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HistoryFileItemClickListener(this));
		listView.setOnItemLongClickListener(new HistoryFileItemLongClickListener(this));
		// Started last, after the adapter and listeners are attached.
		new LoadHistoryTask(this).execute();
	}
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		switch (id) {
			// Dialog -3 asks whether to delete the record and builds its Yes listener from the
			// args passed to showDialog.
			case -3:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.string_attention)
						.setMessage("删除该项记录吗？")
						.setPositiveButton("是", 
								new HistoryFileDeleteDialogListener(this, args))
						.setNegativeButton("否", null);
				dialog = builder.create();
				break;
			}
			default:
				dialog = super.onCreateDialog(id, args);
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
		// The cached dialog -3 gets a delete listener with the args of each call.
		if (id == -3) {
			((AlertDialog) dialog).setButton(AlertDialog.BUTTON_POSITIVE, "是",
					new HistoryFileDeleteDialogListener(this, args));
		}
	}

	@Override
	public void exit() {
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed here and always finishes the activity through exit.
		case KeyEvent.KEYCODE_BACK:
			this.exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

}
