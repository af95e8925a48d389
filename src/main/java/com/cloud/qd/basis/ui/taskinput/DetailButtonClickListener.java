/*
 * Forwards a click on the row's detail button to the adapter's activity, passing that button to
 * onListener.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class DetailButtonClickListener implements View.OnClickListener {
    final DetailViewHolder holder;

    DetailButtonClickListener(DetailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.holder.activity.onListener(holder.detailButton);
    }
}
