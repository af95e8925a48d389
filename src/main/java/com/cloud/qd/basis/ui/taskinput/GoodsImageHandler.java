/*
 * Runs on the thread that owns this Handler and updates Activity_GoodsImage by message code. Codes
 * 0 and 110 refresh the gallery. Code 1 starts one BitmapLoadTask for each queued image path and
 * then empties the queue.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Handler;
import android.os.Message;

class GoodsImageHandler extends  Handler {
	final Activity_GoodsImage activity;
	
	GoodsImageHandler(Activity_GoodsImage activity)
	{
		this.activity = activity;
	}

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {

	            case 0:
	            {
	            	activity.galleryAdapter.notifyDataSetChanged(); 
	            	break;
	            }
                case 1:
                    for (int i = 0; i < activity.imagePaths.size(); i++) {
                        // Each task gets the path and its gallery position joined into one string
                        // with a separator character, so imagePaths and imagePositions must hold
                        // the same number of entries.
                        new BitmapLoadTask(activity).execute(activity.imagePaths.get(i) + "ú" + activity.imagePositions.get(i));
                    }
                    // Both lists are cleared together so that the same paths are not loaded again
                    // on the next code-1 message.
                    activity.imagePaths.clear();
                    activity.imagePositions.clear();
                    break;

                case 110:
                	activity.galleryAdapter.notifyDataSetChanged();
                	break;

            }
            super.handleMessage(msg);

        } catch (Exception e) {
            // Any failure while handling a message is logged and does not stop the handler.
            e.printStackTrace();
        }
    }
};
