/*
 * Turns the result of a gallery pick, camera shot or video recording into a new media entry for
 * the current check-in, doing the file work off the main thread. doInBackground takes the request
 * code and result Intent, writes or copies the media into a file under onesunsoft/temp on external
 * storage, and appends a MediaDataEntity to the activity's mediaList, also copying the notes field
 * into checkIn. onPreExecute shows the activity's progress dialog with id 8620, and onPostExecute
 * refreshes the paging and the adapter from mediaList before dismissing that same dialog. The task
 * shares tempDir, mediaList and checkIn with the activity and with the click listeners that start
 * each request.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;
import com.cloud.view.basis.util.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ActivityResultTask extends AsyncTask<Object, Object, Object> {
    final Activity_datainput activity;

    ActivityResultTask(Activity_datainput activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params must hold the request code as an Integer at index 0 and the result Intent at
        // index 1. Code 1 is the gallery pick started by PickImageClickListener, 2 the camera shot
        // from CameraCaptureClickListener, and 3 the recording from VideoCaptureClickListener.
        int requestCode = ((Integer) params[0]).intValue();
        Intent data = (Intent) params[1];

        Bitmap b = null;
        switch (requestCode) {
            case 2:// 拍照
                Uri videoUri = null;
                // The rotation is read from the file the camera was told to write to, before that
                // file is decoded; with no tempDir the angle passed on is 0.
                int degree = activity.tempDir == null ? 0 : Activity_datainput.readPictureDegree(activity.tempDir.getAbsolutePath());
                // If the camera's target file was never set or is gone, the Uri carried by the
                // result Intent is used instead; otherwise a file Uri of tempDir is built, so
                // getPath() yields its absolute path.
                if ((this.activity.tempDir == null)
                        || (!this.activity.tempDir.exists()))
                    if (data != null)
                        videoUri = data.getData();
                    else
                        videoUri = null;
                else {
                    videoUri = Uri.fromFile(this.activity.tempDir);
                }

                // With neither source there is nothing to decode, and no entry is added.
                if (videoUri == null)
                    break;

                BitmapFactory.Options option = new BitmapFactory.Options();

                // The first decode only fills outWidth and outHeight without allocating pixels, so
                // the sample size can be chosen before the real decode.
                option.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(videoUri.getPath(), option);
                option.inJustDecodeBounds = false;
                int w = option.outWidth;
                int h = option.outHeight;

                // The sample size is the shorter side divided by 1000 in whole numbers: a
                // 3000x4000 photo gives 3000/1000 = 3, while a shorter side under 1000 gives 0,
                // which is raised to 1 for a full-size decode.
                w = h > w ? w : h;
                int n = w / 1000;
                option.inSampleSize = (n <= 0 ? 1 : n);
                option.inJustDecodeBounds = false;

                b = BitmapFactory.decodeFile(videoUri.getPath(), option);
                // A file that cannot be decoded ends this case without an entry.
                if (b == null)
                    break;
                // rotaingImageView gets the angle read before decoding, and the bitmap it returns
                // is the one written to disk.
                Bitmap rotated = Activity_datainput.rotaingImageView(degree, b);

                // The camera's own temp file is replaced with the downscaled, rotated JPEG at
                // quality 90; a file reached through the fallback Uri stays as it is and the JPEG
                // goes to a new temp file.
                File photoFile = this.activity.tempDir != null
                        && this.activity.tempDir.getAbsolutePath().equals(videoUri.getPath())
                        ? this.activity.tempDir
                        : new File(Environment.getExternalStorageDirectory().toString() + "/onesunsoft/temp/",
                                "tmp_bmp_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream tempOS = null;
                // Any failure while writing the file or building the entry is only printed, and
                // the entry reaches mediaList only if every step before that add succeeded.
                try {
                    tempOS = new FileOutputStream(photoFile);
                    rotated.compress(Bitmap.CompressFormat.JPEG, 90, tempOS);
                    MediaDataEntity mediaDataEntity = new MediaDataEntity();
                    mediaDataEntity.setCheckInID(this.activity.checkInId);
                    mediaDataEntity.setFileUid(new GuidZG());
                    mediaDataEntity.setBtypeID(this.activity.checkIn.getBtypeID());
                    mediaDataEntity.setIsClient(this.activity.checkIn.getIsClient());
                    mediaDataEntity.setOperaterID(this.activity.app.getStaticGlobalInfo().getCurrentUserId());
                    mediaDataEntity.setFileName(photoFile.getName());
                    // Type 1 marks a photo; MediaListAdapter shows type 1 with a cached thumbnail
                    // and MediaItemClickListener2 opens it in ImagePreviewDialog.
                    mediaDataEntity.setFileType(1);
                    mediaDataEntity.setFilePath(photoFile.getAbsolutePath());
                    mediaDataEntity.setFileSize(photoFile.length());
                    mediaDataEntity.setCreatedOn(DateUtil.getDate("yyyy-MM-dd HH:mm:ss"));
                    // The text in notesEdit is copied into checkIn in each branch that adds a
                    // media entry.
                    this.activity.checkIn.setNotes(this.activity.notesEdit.getText().toString());
                    this.activity.mediaList.add(mediaDataEntity);
                    tempOS.flush();
                    tempOS.close();

                    // Both bitmaps are released only after the JPEG has been written; the finally
                    // block closes the stream a second time, which has no effect on a closed
                    // FileOutputStream.
                    b.recycle();
                    rotated.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (tempOS != null) {
                        try {
                            tempOS.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 3:// 录像
                try {
                    // The recorded video is read through the content resolver and copied into a
                    // new .3gp file under onesunsoft/temp. The entry then points at that copy.
                    AssetFileDescriptor vdioFile = this.activity.getContentResolver().openAssetFileDescriptor(data.getData(), "r");

                    // The name carries the current millisecond time, so each recording gets its
                    // own file, and tempDir now points at this copy rather than at a camera file.
                    this.activity.tempDir = new File(
                            new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append("/onesunsoft/temp/").toString(),
                            "tmp_video_" + System.currentTimeMillis() + ".3gp");
                    // An existing writable file of that name is deleted and an empty one created;
                    // a failed create is only printed, and the FileOutputStream opened below
                    // creates or truncates the file itself.
                    if ((this.activity.tempDir.exists()) && (this.activity.tempDir.canWrite())) {
                        this.activity.tempDir.delete();
                    }
                    try {
                        this.activity.tempDir.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    FileInputStream fi = vdioFile.createInputStream();
                    FileOutputStream fo = null;
                    try {
                        fo = new FileOutputStream(this.activity.tempDir);
                        byte[] buf = new byte[1024];
                        int i = 0;
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        while ((i = fi.read(buf)) > 0) {
                            fo.write(buf, 0, i);
                        }
                    } finally {
                        // The nested finally closes the output stream even when closing the input
                        // stream throws.
                        try {
                            fi.close();
                        } finally {
                            if (fo != null) {
                                fo.close();
                            }
                        }
                    }

                    // The entry is built only after the copy has finished, so fileSize is the
                    // length of the complete copy; type 2 marks a video, which
                    // MediaItemClickListener2 plays through PlayMP4.
                    MediaDataEntity mediaDataEntity = new MediaDataEntity();
                    mediaDataEntity.setCheckInID(this.activity.checkInId);
                    mediaDataEntity.setFileUid(new GuidZG());
                    mediaDataEntity.setBtypeID(this.activity.checkIn.getBtypeID());
                    mediaDataEntity.setIsClient(this.activity.checkIn.getIsClient());
                    mediaDataEntity.setOperaterID(this.activity.app.getStaticGlobalInfo().getCurrentUserId());
                    mediaDataEntity.setFileName(this.activity.tempDir.getName());
                    mediaDataEntity.setFileType(2);
                    mediaDataEntity.setFilePath(this.activity.tempDir.getAbsolutePath());
                    mediaDataEntity.setCreatedOn(DateUtil.getDate("yyyy-MM-dd HH:mm:ss"));
                    mediaDataEntity.setFileSize(this.activity.tempDir.length());
                    this.activity.checkIn.setNotes(this.activity.notesEdit.getText().toString());
                    this.activity.mediaList.add(mediaDataEntity);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1:// 相册
                Uri videoUri2 = null;
                try {
                    videoUri2 = data.getData();
                } catch (Exception e2) {

                }
                // Without a Uri the only source is a bitmap in the "data" extra, which is saved as
                // a JPEG at quality 40 into a new temp file; this path returns straight from
                // doInBackground, and onPostExecute still runs with the null result.
                if (videoUri2 == null || data == null) {

                    String sdStatus = Environment.getExternalStorageState();
                    if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) // 检测sd是否可用
                    {
                        // An unmounted card ends the task without the toast that the Uri path
                        // shows.
                        return null;
                    }
                    FileOutputStream jpgOut = null;// jpg文件
                    try {
                        Bitmap mBitmap = (Bitmap) data
                                .getExtras().get("data");
                        this.activity.tempDir = new File(
                                new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append("/onesunsoft/temp/").toString(),
                                "tmp_bmp_" + System.currentTimeMillis() + ".jpg");
                        if ((this.activity.tempDir.exists()) && (this.activity.tempDir.canWrite())) {
                            this.activity.tempDir.delete();
                        }
                        try {
                            this.activity.tempDir.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        jpgOut = new FileOutputStream(this.activity.tempDir);
                        mBitmap.compress(Bitmap.CompressFormat.JPEG, 40,
                                jpgOut);

                        MediaDataEntity mediaDataEntity = new MediaDataEntity();
                        mediaDataEntity.setCheckInID(this.activity.checkInId);
                        mediaDataEntity.setFileUid(new GuidZG());
                        mediaDataEntity.setBtypeID(this.activity.checkIn.getBtypeID());
                        mediaDataEntity.setIsClient(this.activity.checkIn.getIsClient());
                        mediaDataEntity.setOperaterID(this.activity.app
                                .getStaticGlobalInfo().getCurrentUserId());
                        mediaDataEntity.setFileName(this.activity.tempDir.getName());
                        mediaDataEntity.setFileType(1);
                        mediaDataEntity.setFilePath(this.activity.tempDir.getAbsolutePath());
                        mediaDataEntity.setFileSize(new File(this.activity.tempDir.getAbsolutePath())
                                .length());
                        mediaDataEntity.setCreatedOn(DateUtil.getDate("yyyy-MM-dd HH:mm:ss"));
                        this.activity.checkIn.setNotes(this.activity.notesEdit.getText()
                                .toString());
                        this.activity.mediaList.add(mediaDataEntity);
                    } catch (Exception e) {
                        LongToast toast = LongToast.getInstance(this.activity);
                        toast.setText("照片获取失败！");
                        toast.show();
                    } finally {
                        if (jpgOut != null) {
                            try {
                                jpgOut.flush();
                                jpgOut.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return null;
                }

                String sdStatus = Environment.getExternalStorageState();
                if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) // 检测sd是否可用
                {
                    LongToast toast = LongToast.getInstance(this.activity);
                    toast.setText("未知存储卡的设备");
                    toast.show();
                    break;
                }

                // Three sources are tried in order, and the first bitmap found is written as a
                // JPEG at quality 40: the "data" extra, then the file at the Uri's path, then the
                // path from the activity's getImgAbsPath. Each later try runs only while bitmap is
                // still null, so at most one image reaches jpgOut.
                Bitmap bitmap = null;
                FileOutputStream jpgOut = null;// jpg文件
                try {
                    // The output file is created before any source is tried, so it exists even if
                    // no bitmap is found.
                    this.activity.tempDir = new File(
                            new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append("/onesunsoft/temp/").toString(),
                            "tmp_bmp_" + System.currentTimeMillis() + ".jpg");
                    if ((this.activity.tempDir.exists()) && (this.activity.tempDir.canWrite())) {
                        this.activity.tempDir.delete();
                    }
                    try {
                        this.activity.tempDir.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    jpgOut = new FileOutputStream(this.activity.tempDir);

                    Bundle extras = data.getExtras();
                    if (extras != null && extras.getParcelable("data") != null) {
                        bitmap = (Bitmap) extras.getParcelable("data");
                        if (bitmap != null) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 40,
                                    jpgOut);
                        }
                    }

                    // decodeFile returns null when the path names no decodable file, which passes
                    // the work on to the next source.
                    if (bitmap == null && videoUri2.getPath() != null) {
                        bitmap = BitmapFactory.decodeFile(videoUri2.getPath());
                        if (bitmap != null) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 40,
                                    jpgOut);
                        }
                    }

                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(this.activity
                                .getImgAbsPath(data));
                        if (bitmap != null) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 40,
                                    jpgOut);
                        }
                    }

                    // When no source gives a bitmap no entry is added, and the empty file stays on
                    // disk.
                    if (bitmap != null) {
                        MediaDataEntity mediaDataEntity = new MediaDataEntity();
                        mediaDataEntity.setCheckInID(this.activity.checkInId);
                        mediaDataEntity.setFileUid(new GuidZG());
                        mediaDataEntity.setBtypeID(this.activity.checkIn.getBtypeID());
                        mediaDataEntity.setIsClient(this.activity.checkIn.getIsClient());
                        mediaDataEntity.setOperaterID(this.activity.app
                                .getStaticGlobalInfo().getCurrentUserId());
                        mediaDataEntity.setFileName(this.activity.tempDir.getName());
                        mediaDataEntity.setFileType(1);
                        mediaDataEntity.setFilePath(this.activity.tempDir.getAbsolutePath());
                        mediaDataEntity.setFileSize(new File(this.activity.tempDir.getAbsolutePath())
                                .length());
                        mediaDataEntity.setCreatedOn(DateUtil.getDate("yyyy-MM-dd HH:mm:ss"));
                        this.activity.checkIn.setNotes(this.activity.notesEdit.getText()
                                .toString());
                        this.activity.mediaList.add(mediaDataEntity);
                    }

                    // This break sits inside the try, so the finally block still flushes and
                    // closes jpgOut before the switch ends.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    LongToast toast = LongToast.getInstance(this.activity);
                    toast.setText("照片获取失败！");
                    toast.show();
                } finally {
                    if (jpgOut != null) {
                        try {
                            jpgOut.flush();
                            jpgOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (this.activity.mediaAdapter != null) {
            // loadNextPageData is given the range from 0 to the new list size, and then the
            // adapter copies mediaList, so a newly added entry shows up; with no adapter yet, only
            // the dialog is dismissed.
            this.activity.loadNextPageData(0, this.activity.mediaList.size());
            this.activity.mediaAdapter.setData(this.activity.mediaList);
        }
        this.activity.dismissMyDialog(8620);
    }

    @Override
    protected void onPreExecute() {
        // Shows the progress dialog on the main thread before doInBackground starts; onPostExecute
        // dismisses the same id.
        this.activity.showMyDialog(8620, this);
    }
}
