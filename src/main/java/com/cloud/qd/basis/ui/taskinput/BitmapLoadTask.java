/*
 * Loads goods images off the UI thread: doInBackground casts its Object arguments to String[] and
 * calls loadInBackground. That method splits the first argument into a path and a position, hands
 * both to the activity's imageLoader, and returns null.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class BitmapLoadTask extends AsyncTask{
	final Activity_GoodsImage activity;
	
	BitmapLoadTask(Activity_GoodsImage activity){
		super();
		this.activity = activity;
	}

	// the argument holds the file path and the position, separated by 'ú'
	protected Bitmap loadInBackground(String... idsFilepath){         
           try{
        	   String name = idsFilepath[0];
        	   String filepath = name.split("ú")[0];
        	   // For "img/a.pngú3" the split gives path "img/a.png" and position 3; a string
        	   // without 'ú' has no index 1 and throws before anything is loaded.
        	   Integer position = Integer.parseInt(name.split("ú")[1]);
        	   activity.imageLoader.loadBitmaps(filepath, position);
           } catch(OutOfMemoryError err)
           {
        	   err.printStackTrace();
           }
           
		return null;
	}
	protected void deliverBitmap(Bitmap bitmap)
    {
        super.onPostExecute(bitmap);
    }
	@Override
	protected Object doInBackground(Object... params) {
		return loadInBackground((String[])params);
	}
	
	@Override
    protected void onCancelled()
    {
            super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result)
    {
            deliverBitmap((Bitmap)result);
    }
 
}
