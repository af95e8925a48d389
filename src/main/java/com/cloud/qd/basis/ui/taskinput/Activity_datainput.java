/*
 * Collects field media (photos, videos and audio) plus notes for one check-in record. setData
 * reads the MobileCheckInEntity extra, loads its saved notes, makes the notes read-only once the
 * record is uploaded, and starts MediaLoadTask for records in state 1. mediaList is shared with
 * MediaListAdapter, and capture or picker results go to ActivityResultTask. addBitmap fills
 * thumbCache, keyed by file path, and writes image thumbnails to the temp directory. Dialog id -1
 * is the recorder, -2 asks for a file description and -3 confirms a delete. The confirm button
 * saves mediaList and the notes through the DAOs.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.dao.MediaInputDao;
import com.cloud.qd.basis.dao.MobileCheckInDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;
import com.cloud.qd.basis.datainfo.entity.MobileCheckInEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能 现场媒体采集,摄像,拍摄,录音
 * */
public class Activity_datainput extends BaseActivity {
	AlertDialog recordDialog;// 录音dialog
	File recordFile;
	File tempDir; // 媒体文件临时目录

	private TextView nameView;
	EditText notesEdit, descEdit;
	String checkInId = "";
	int recordSeconds;
	boolean recording;
	private TextView timerView;
	MediaRecorder recorder;
	/**
	 * Keys are media file paths; values are thumbnails built by addBitmap, and a null value counts
	 * as missing.
	 */
	HashMap<String, Bitmap> thumbCache;
	Handler timerHandler;
	SecondTicker timerTask;
	private ListView mediaListView;
	ArrayList<MediaDataEntity> mediaList = new ArrayList<MediaDataEntity>();
	/**
	 * On confirm with an empty mediaList, this entry is deleted from the media table.
	 */
	MediaDataEntity currentMedia;
	private MobileCheckInDao checkInDao;
	MobileCheckInEntity checkIn = new MobileCheckInEntity();
	MediaListAdapter mediaAdapter;
	MediaInputDao mediaDao; // 现场媒体数据库访问对象
	private SettingsDao configDao;
	/**
	 * Stays 1 unless the server config has a ninth row.
	 */
	int uploadMode = 1;

	public Activity_datainput() {
		thumbCache = new HashMap<String, Bitmap>();
	}

	/**
	 * 更新录音计时显示
	 * 
	 * @param remain
	 *            时间(秒)
	 */

	final void updateTimer(int remain) {
		// Zero seconds shows in white and any other value in red.
		if (remain == 0) {
			timerView.setTextColor(Color.WHITE);
		} else {
			timerView.setTextColor(Color.RED);
		}
		// Formats as mm:ss, e.g. 125 gives "02:05"; 100 minutes or more shows three minute digits.
		int minutes = remain / 60;
		StringBuilder str = new StringBuilder();
		if (minutes < 10) {
			str.append("0");
		}
		str.append(minutes).append(":");
		int seconds = remain % 60;
		if (seconds < 10) {
			str.append("0");
		}
		str.append(seconds);
		System.out.println(str.toString());
		timerView.setText(str.toString());

	}

	/**
	 * 获得指定角度 读取图片旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return 图片旋转的角度
	 */

	public static int readPictureDegree(String path) {

		// The result stays 0 when the EXIF orientation is not a 90, 180 or 270 rotation, or when
		// reading the file throws IOException.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return degree;

	}

	/**
	 * 按照情况设置角度
	 * 
	 * @param angle
	 *            //图片旋转的角度
	 * @param bitmap
	 *            需要旋转的图片
	 * @return 旋转后的图片
	 */

	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片动作
		Matrix matrix = new Matrix();;
		matrix.postRotate(angle);

		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		return resizedBitmap;
	}

	public void addBitmap(MediaDataEntity med) {
		String uri = med.getFilePath();
		if (med.getFileType() == 1) {
			Bitmap bm = thumbCache.get(uri);
			// A thumbnail is rebuilt only when none is cached or the cached one has been recycled.
			if (bm == null || bm.isRecycled()) {
				String fileName = med.getFileName();
				int position = fileName.indexOf(".jpg");
				// A name without ".jpg" keeps its whole name before "_min.jpg".
				if (position < 0) {
					position = fileName.length();
				}
				// The thumbnail goes next to other temp files, e.g. "a.jpg" becomes "a_min.jpg".
				File thumbFile = new File(Environment
						.getExternalStorageDirectory().toString()
						+ "/onesunsoft/temp/",
						fileName.substring(0, position) + "_min" + ".jpg");

				// A saved thumbnail is reused only if it is readable and non-empty; otherwise an
				// empty file is created and filled below.
				if (thumbFile.exists() && thumbFile.canRead() && thumbFile.length() > 0) {
					thumbCache.remove(uri);
					Bitmap thumbnail = BitmapFactory.decodeFile(thumbFile
							.getAbsolutePath());
					thumbCache.put(uri, thumbnail);
				} else {
					try {
						thumbFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// The image is center-cropped to 50x50 and saved as JPEG at quality 40. If
					// decoding gives no bitmap, nothing is written, the file stays empty and the
					// next call tries again.
					final int THUMBNAIL_SIZE = 50;
					Bitmap imageBitmap = BitmapFactory.decodeFile(uri);

					Bitmap thumbnail = ThumbnailUtils.extractThumbnail(
							imageBitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
					thumbCache.put(uri, thumbnail);

					FileOutputStream out = null;
					try {
						out = new FileOutputStream(thumbFile);
						if (thumbnail != null)
						thumbnail
								.compress(
										android.graphics.Bitmap.CompressFormat.JPEG,
										40, out);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

				}
			}
		} else if (med.getFileType() == 2) {
			// Video thumbnails use the MINI_KIND size and are kept only in memory.
			Bitmap bm = thumbCache.get(uri);
			if (bm == null || bm.isRecycled()) {
				thumbCache.remove(uri);
				Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
						med.getFilePath(), Thumbnails.MINI_KIND);
				thumbCache.put(uri, thumbnail);
			}
		}
	}

	@Override
	public void exit() {
		this.finish();

	}

	/**
	 * Resolves the returned content URI to a file path through the DATA column; gives "" when the
	 * query returns no cursor or no rows.
	 */
	public String getImgAbsPath(Intent data) {
		Uri mImageUri = data.getData();
		String Params[] = new String[] { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(mImageUri, Params, null, null, null);
		int ct = 0;
		if (cursor != null) {
			int index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			ct = cursor.getCount();
			if (ct > 0 && (cursor.moveToFirst())) {
				return cursor.getString(index);
			}
		}
		return "";
	}

	@Override
	public void initView() {
		nameView = (TextView) findViewById(R.id.task_input_name);
		notesEdit = (EditText) findViewById(R.id.task_input_notes);
		mediaListView = (ListView) findViewById(R.id.task_input_media_list);
		configDao = new SettingsDao(app);
		String config[][] = configDao.selectServerConfig();
		// 服务器配置第9项为上传模式
		if (config.length >= 9) {
			uploadMode = Integer.parseInt(config[8][1]);
		}

		findViewById(R.id.task_input_start_audio).setOnClickListener(
				new DialogOpenClickListener(this));
		// Upload mode 0 only changes the picker button's background; its click listener is set the
		// same way.
		if (uploadMode == 0) {
			findViewById(R.id.task_input_select_pic).setBackgroundResource(
					R.drawable.ic_launcher);
		}
		findViewById(R.id.task_input_select_pic).setOnClickListener(
				new PickImageClickListener(this));
		findViewById(R.id.task_input_take_pic).setOnClickListener(
				new CameraCaptureClickListener(this));
		findViewById(R.id.task_input_take_video).setOnClickListener(
				new VideoCaptureClickListener(this));
	}

	/**
	 * pageNo is not used: thumbnails are made for the first pageSize entries, so pageSize must not
	 * exceed mediaList's size.
	 */
	public void loadNextPageData(int pageNo, int pageSize) {
		for (int i = 0; i < pageSize; i++)
			addBitmap(mediaList.get(i));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed captures are dropped; only successful results reach
		// ActivityResultTask along with the request code.
		if (resultCode == RESULT_OK) {
			new ActivityResultTask(this).execute(requestCode, data);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.purchase_enter_command_item:
			Activity_datainput.this.showExitWarn();
			break;
		case R.id.purchase_enter_sure_item: {
			MediaInputDao dao = new MediaInputDao(app);
			MobileCheckInDao dao2 = new MobileCheckInDao(app);

			// An empty list deletes currentMedia if one exists; otherwise the whole list is
			// inserted.
			if (mediaList.size() == 0) {
				if (currentMedia != null) {
					dao.deleteMediaData(currentMedia);
				}
			} else {
				dao.insertMediaData(mediaList);
			}
			checkIn.setNotes(notesEdit.getText().toString());
			// Notes are stored under the check-in ID; the screen closes only when the save reports
			// success and stays open with no message otherwise.
			boolean retval = dao2.insertMobileCheckInNotes(
					notesEdit.getText().toString() + "", checkIn.getCheckInID()
							+ "");
			if (retval) {
				DialogUtil.showToasShort(this, R.string.log_save_msg);
				this.finish();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_input_layout);
		initView();
		setData();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		if (id == -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("现场录音");
			LayoutInflater inflater = this.getLayoutInflater();
			View view = inflater.inflate(R.layout.audio_record_dialog, null);
			builder.setView(view);
			// The ticker is created once and reused, while timerView is rebound to the newly
			// inflated dialog view.
			if (timerTask == null)
				timerTask = new SecondTicker(this);
			timerView = (TextView) view.findViewById(R.id.audio_record_timer);
			Button startButton = (Button) view
					.findViewById(R.id.audio_record_start);
			startButton.setOnClickListener(new RecordClickListener(this,
					startButton));
			dialog = recordDialog = builder.create();

		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog;
		if (id == -3) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.warn).setMessage("删除该项记录吗？")
					.setPositiveButton("是", new RemoveEntryDialogListener(this, args))
					.setNegativeButton("否", null);
			dialog = builder.create();
		} else if (id == -2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请录入文件描述");
			// Each creation replaces descEdit, which the description listeners read.
			descEdit = new EditText(this);
			builder.setView(descEdit);
			builder.setPositiveButton("确定", new SetFileDescDialogListener(this,
					args));
			builder.setNegativeButton("取消", null);
			dialog = builder.create();
		} else {
			dialog = super.onCreateDialog(id, args);
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true for every key also consumes keys other than back; back shows the exit
		// warning instead of closing the screen.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showExitWarn();
			break;
		}
		return true;
	}

	/**
	 * One listener serves both buttons: positive is "stay here" and neutral is "exit".
	 */
	private DialogInterface.OnClickListener exitListener = new DialogClickListener(this);
	public void showExitWarn() {
		Dialog dialog = DialogUtil.creatDialog(Activity_datainput.this,
				R.string.warn, R.string.warn_exit_msg);
		DialogUtil.addDialogButtons(
				dialog,
				new int[] { DialogInterface.BUTTON_POSITIVE,
						DialogInterface.BUTTON_NEUTRAL },
				new int[] { R.string.stayhere_msg, R.string.exit_msg },
				exitListener);
		dialog.show();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		// Managed dialogs are created once per id, so the positive button is rebound here to
		// listeners holding the current args; for id -2 this also relabels it "是".
		if (id == -3) {
			((AlertDialog) dialog).setButton(DialogInterface.BUTTON_POSITIVE,
					"是", new RemovePositionDialogListener(this, args));
		} else if (id == -2) {
			((AlertDialog) dialog).setButton(DialogInterface.BUTTON_POSITIVE,
					"是", new SetFileDescListener(this, args));
		}
	}

	@Override
	public void setData() {
		// 绑定事件
		findViewById(R.id.purchase_enter_command_item).setOnClickListener(this);
		findViewById(R.id.purchase_enter_sure_item).setOnClickListener(this);
		// The same temp directory that addBitmap uses for "_min.jpg" thumbnails.
		tempDir = new File(Environment.getExternalStorageDirectory().toString()
				+ "/onesunsoft/temp/");
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}
		timerHandler = new UpdateHandler(this);
		mediaDao = new MediaInputDao(app);
		checkInDao = new MobileCheckInDao(app);

		mediaAdapter = new MediaListAdapter(this, mediaList);
		mediaListView.setAdapter(mediaAdapter);
		mediaListView.setOnItemClickListener(new MediaItemClickListener(this));
		mediaListView
				.setOnItemLongClickListener(new MediaItemLongClickListener(
						this));

		// A missing extra yields null, which is replaced with an empty entity below so that the
		// later save has an object to read.
		checkIn = (MobileCheckInEntity) this.getIntent().getSerializableExtra(
				"MobileCheckInEntity");

		if (checkIn != null) {
			checkInId = checkIn.getCheckInID();
			checkInDao = new MobileCheckInDao(app);
			String notesStr = checkInDao.SelectMobileCheckInNotes(checkInId);
			nameView.setText(checkIn.getBfullName());
			notesEdit.setText(notesStr);

			// Notes of an uploaded check-in become non-focusable so they cannot be edited.
			if (checkInDao.SelectMobileCheckInIsUploaded(checkIn.getCheckInID())) {
				notesEdit.setFocusable(false);
				notesEdit.onTextContextMenuItem(R.id.task_input_notes);
			}

			// Only state 1 loads existing media, asynchronously, into mediaList.
			if (checkIn.getState() == 1) {
				MediaLoadTask loadTask = new MediaLoadTask(this);
				loadTask.execute();
			}
		} else {
			checkIn = new MobileCheckInEntity();
		}
	}

}
