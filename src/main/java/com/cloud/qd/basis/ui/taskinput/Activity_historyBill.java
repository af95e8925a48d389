/*
 * Lists history media records and loads their thumbnails. setData reads the search criteria from
 * the launching Intent, using an empty SearchMediaEntity when none is given. It then wires the
 * list and its listeners and starts HistoryBillLoadTask. addBitmap fills bitmapCache, keyed by
 * file path, with thumbnails. For images it reads or writes a "_min.jpg" file under
 * onesunsoft/temp; videos get a video frame. Dialog id -3 confirms deletion of an item.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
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

/**
 * 历史记录
 *
 */
public class Activity_historyBill extends BaseActivity {

	private ListView listView;
	MediaListAdapter2 historyAdapter;

	ArrayList<MediaDataEntity> mediaList = new ArrayList<MediaDataEntity>();

	MediaInputDao dbHelper;
	private String keyword = "";
	/**
	 * Thumbnails keyed by the media file path, filled by addBitmap.
	 */
	HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	SearchMediaEntity searchEntity = new SearchMediaEntity();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_bill);
		initView();
		setData();
	}
	@Override
	public void exit() {
		finish();
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits here; every other key goes to the base class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exit();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void addBitmap(MediaDataEntity mediaEntity) {

		String path = mediaEntity.getFilePath();
		if (mediaEntity.getFileType() == 1) {
			Bitmap bitmap = bitmapCache.get(path);
			// A cached thumbnail is reused unless it is missing or recycled.
			if (bitmap == null || bitmap.isRecycled()) {
				String name = mediaEntity.getFileName();
				// The thumbnail name is everything before the first ".jpg" plus "_min.jpg", e.g.
				// "IMG_01.jpg" gives "IMG_01_min.jpg" under onesunsoft/temp; a name without ".jpg"
				// keeps the whole name before "_min.jpg".
				int i = name.indexOf(".jpg");
				String fileName = name.substring(0, i < 0 ? name.length() : i);

				File targetFile = new File(Environment
						.getExternalStorageDirectory().toString()
						+ "/onesunsoft/temp/", fileName + "_min" + ".jpg");
				// An existing thumbnail file is used only when it is readable and not empty. An
				// empty file, as createNewFile below leaves when writing fails, is rebuilt.
				if (targetFile.exists() && targetFile.canRead() && targetFile.length() > 0) {// 读取
					bitmapCache.remove(path);
					bitmap = BitmapFactory.decodeFile(targetFile
							.getAbsolutePath());
					bitmapCache.put(path, bitmap);
				} else {// 创建
					try {
						targetFile.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					final Bitmap bt = BitmapFactory.decodeFile(path);
					// The decoded full image is scaled and center-cropped to 50x50, cached, then
					// saved as JPEG at quality 40. The stream closes in finally, and the full-size
					// bitmap is recycled afterwards.
					bitmap = ThumbnailUtils.extractThumbnail(bt, 50, 50);
					bitmapCache.put(path, bitmap);// 缓存
					try {
						FileOutputStream fos = new FileOutputStream(targetFile);
						try {
							if (bitmap != null) {
								bitmap.compress(Bitmap.CompressFormat.JPEG, 40,
										fos);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							fos.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (bt != null)
						bt.recycle();

				}
			}

		} else if (mediaEntity.getFileType() == 2) {
			Bitmap bitmap = bitmapCache.get(path);
			if (bitmap == null || bitmap.isRecycled()) {
				bitmapCache.remove(path);
				// Kind 1 is MediaStore's MINI_KIND; the result is cached even when it is null.
				bitmap = ThumbnailUtils.createVideoThumbnail(
						mediaEntity.getFilePath(), 1);
				bitmapCache.put(path, bitmap);// 缓存
			}
		} else {
			// File types other than 1 and 2 get no thumbnail.
			mediaEntity.getFileType();
		}
	}

	/**
	 * 为列表数据加载缩略图
	 */
	public void loadNextPageData(int start, int length) {
		// Thumbnails are built for indices 0 to length-1 of mediaList; a length above the list
		// size throws IndexOutOfBoundsException.
		for (int i = 0; i < length; i++) {
			addBitmap(mediaList.get(i));
		}
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.listView);
	}

	/**
	 * 加载数据
	 */
	@Override
	public void setData() {

		// The title-bar back button leaves through its own listener.
		findViewById(R.id.btn_left).setOnClickListener(
				new HistoryBillExitListener(this));
		searchEntity = (SearchMediaEntity) getIntent().getExtras()
				.getSerializable("SearchMediaEntity");
		if(searchEntity == null){
			searchEntity = new SearchMediaEntity();
		}
		dbHelper = new MediaInputDao(app);
		historyAdapter = new MediaListAdapter2(this);
		listView.setAdapter(historyAdapter);

		listView.setOnItemClickListener(new HistoryBillItemClickListener(this));
		listView.setOnItemLongClickListener(new HistoryBillItemLongClickListener(this));

		// The records load in a background task after the adapter and listeners are in place.
		new HistoryBillLoadTask(this).execute();
	}

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog;
        switch (id) {
        // Managed dialogs are cached per id, so onPrepareDialog gives the delete listener the
        // args of each call.
        case -3: {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.caption)
                    .setMessage("删除该项记录吗？")
                    .setPositiveButton("是",
                            new HistoryBillDeleteDialogListener(this, args))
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
        if (id == -3) {
            ((AlertDialog) dialog).setButton(AlertDialog.BUTTON_POSITIVE, "是",
                    new HistoryBillDeleteDialogListener(this, args));
        }
    }
}
