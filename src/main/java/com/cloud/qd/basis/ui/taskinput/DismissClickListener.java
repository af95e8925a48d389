/*
 * Click listener that closes the ImagePreviewDialog it was built with; the dialog attaches it to
 * its image.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
    final ImagePreviewDialog dialog;

    DismissClickListener(ImagePreviewDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
