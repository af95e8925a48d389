/*
 * Caches thumbnails in a byte-sized in-memory LruCache and in a DiskLruCache under the "thumb"
 * cache directory. loadBitmaps checks memory first. On a miss it starts an ImageLoadTask,
 * registered in tasks so that cancelAllTasks can reach it. Memory and disk keys both get
 * keyVersion*86 appended, so a different version makes earlier entries unreachable. The fields are
 * package-visible, and each task receives this instance.
 */
package com.cloud.view.basis.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ThumbnailCache {

	DiskLruCache diskCache;
	Set<ImageLoadTask> tasks;
	Handler handler;
	Context context;
	private LruCache<String, Bitmap> memoryCache;
	int requestSize;
	int keyVersion = 1;

	public ThumbnailCache(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
		tasks = new HashSet<ImageLoadTask>();
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// One eighth of the heap limit in bytes; for example, a 256 MB limit gives a 32 MB memory
		// cache.
		int cacheSize = maxMemory / 8;
		memoryCache = new BitmapSizeCache(this, cacheSize);
		
		try {
			File cacheDir = getDiskCacheDir(context, "thumb");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// One value per entry and a 10485760-byte (10 MB) limit; DiskLruCache discards its
			// contents when the app version code differs. If opening fails, diskCache stays null.
			diskCache = DiskLruCache.open(cacheDir, getAppVersion(context), 1, 10*1024*1024);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public ThumbnailCache(Context context, Handler handler, int version) {
		this.keyVersion = version;
		this.handler = handler;
		this.context = context;
		tasks = new HashSet<ImageLoadTask>();
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		int cacheSize = maxMemory / 8;
		memoryCache = new SizedBitmapCache(this, cacheSize);
		
		try {
			File cacheDir = getDiskCacheDir(context, "thumb");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			diskCache = DiskLruCache.open(cacheDir, getAppVersion(context), 1, 10*1024*1024);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	private String bytesToHex(byte[] bytes) {
	    StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < bytes.length; i++) {
	        // Masking with 0xFF keeps negative bytes positive, and single digits are zero-padded:
	        // byte -1 gives "ff" and byte 10 gives "0a".
	        String hex = Integer.toHexString(0xFF & bytes[i]);
	        if (hex.length() == 1) {
	            sb.append('0');
	        }
	        sb.append(hex);
	    }
	    return sb.toString();
	}
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (getBitmapFromMemoryCache(key) == null) {
			// Both get and put append keyVersion*86, so callers pass raw keys. With version 1, key
			// "a" is stored as "a86", and an existing entry is never replaced.
			memoryCache.put(key+keyVersion*86, bitmap);
		}
	}
	
	public void cancelAllTasks() {
		if (tasks != null) {
			for (ImageLoadTask task : tasks) {
				// Passing false lets tasks that are already running continue, and this method
				// leaves them in the set.
				task.cancel(false);
			}
		}
	}

	public void fluchCache() {
		if (diskCache != null) {
			try {
				diskCache.flush();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public int getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
			return 1;
		}
	}
	public Bitmap getBitmapFromMemoryCache(String key) {
		return memoryCache.get(key+keyVersion*86);
	}
	
	public File getDiskCacheDir(Context context, String uniqueName) {
	    final String cachePath;
	    // Uses the external cache when storage is mounted or not removable, and the internal cache
	    // directory otherwise.
	    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || 
	          !Environment.isExternalStorageRemovable()) {
	        cachePath = context.getExternalCacheDir().getPath();
	    } else {
	        cachePath = context.getCacheDir().getPath();
	    }
	    return new File(cachePath + File.separator + uniqueName);
	}
	
	public String hashKeyForDisk(String key) {
		key = key + keyVersion*86;
	    String cacheKey;
	    try {
	        // "sha" selects SHA-1, a 20-byte digest that gives 40 hex characters; the fallback is
	        // the decimal String.hashCode, which may carry a minus sign.
	        final MessageDigest mDigest = MessageDigest.getInstance("sha");
	        mDigest.update(key.getBytes());
	        cacheKey = bytesToHex(mDigest.digest());
	    } catch (NoSuchAlgorithmException e) {
	        cacheKey = String.valueOf(key.hashCode());
	    }
	    return cacheKey;
	}

	public void loadBitmaps(String url, int width) {
		// The last call's width wins, since one field holds it for every request.
		requestSize = width;
		try {
			Bitmap bitmap = getBitmapFromMemoryCache(url);
			// On a memory hit no task starts and nothing is returned from this method.
			if (bitmap == null) {
				ImageLoadTask task = new ImageLoadTask(this);
				tasks.add(task);
				task.execute(url);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	

	private int itemHeight = 0;

	public void setItemHeight(int height) {
		if (height == itemHeight) {
			return;
		}
		itemHeight = height;
	}


}
