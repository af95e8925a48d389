/*
 * Previews an image file in a dialog. The constructor inflates the layout and at once starts
 * BitmapLoadTask2, which fills the ImageView and the shared bitmap field. onCreate installs the
 * layout, hides the progress bar and makes a tap on the image dismiss the dialog. onStop recycles
 * whatever bitmap the task stored.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cloud.qd.basis.R;

public class ImagePreviewDialog extends AlertDialog {
    private LinearLayout layout;
    private ImageView imageView;
    private ProgressBar progressBar;
    /**
     * Written by BitmapLoadTask2 after decoding; it stays null if decoding failed or has not
     * finished yet.
     */
    Bitmap bitmap;

    public ImagePreviewDialog(Context context,String url) {
        super(context);
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_dialog_preview,null);
        progressBar = (ProgressBar) layout.findViewById(R.id.pb_loading_text);
        imageView = (ImageView) layout.findViewById(R.id.iv_image_chart);

        Object[] tasks = new Object[]{url,imageView,context};

        new BitmapLoadTask2(this).execute(tasks);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(layout);
        progressBar.setVisibility(View.GONE);
        imageView.setOnClickListener(new DismissClickListener(this));
    }

    @Override
    protected void onStop() {


        super.onStop();
        if (bitmap != null) {
            bitmap.recycle();
        }

    }
}
