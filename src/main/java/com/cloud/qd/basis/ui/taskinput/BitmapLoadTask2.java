/*
 * Decodes an image file off the UI thread for ImagePreviewDialog and shows it in the given
 * ImageView. It is executed with the file path, the view and a context. The decoded bitmap is also
 * stored in the dialog's bitmap field, so the dialog can recycle it when it stops.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

class BitmapLoadTask2
        extends AsyncTask<Object, Void, Object[]>
{
    final ImagePreviewDialog dialog;

    BitmapLoadTask2(ImagePreviewDialog dialog) {
        this.dialog = dialog;
    }

    protected Object[] decodeBitmap(Object[] params) {
        String url = (String) params[0];
        ImageView imageView = (ImageView) params[1];
        Context context = (Context) params[2];

        dialog.bitmap = BitmapFactory.decodeFile(url);

        Object[] reset = new Object[3];
        reset[0] = imageView;
        reset[1] = dialog.bitmap;
        return reset;
    }

    protected void showBitmap(Object[] params) {
        // A file that cannot be decoded gives a null bitmap, which is skipped here, so the view
        // keeps its current content.
        if ((params != null) && (params[1] != null)) {
            ((ImageView) params[0]).setImageBitmap((Bitmap) params[1]);
        }
    }

    protected Object[] doInBackground(Object[] params) {
        return decodeBitmap(params);
    }
    protected void onPostExecute(Object[] params) {
        showBitmap(params);
    }
}
