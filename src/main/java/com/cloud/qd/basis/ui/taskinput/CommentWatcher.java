/*
 * Copies the text of a row's remark field into that row's BakPtypeStockEntity after every edit, so
 * the entity keeps the remark even when the row view is reused for another row.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;

import com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity;

class CommentWatcher implements TextWatcher {
    final TaskInputHolder	holder;

    CommentWatcher(TaskInputHolder taskInputHolder) {
        this.holder = taskInputHolder;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The field's tag holds the row index as text. It must be set before any edit, or parseInt
        // fails, and it must be inside the bounds of entities.
        int tag = Integer.parseInt(this.holder.commentInput.getTag().toString());

        String comment = this.holder.commentInput.getText().toString();

        BakPtypeStockEntity entity = (BakPtypeStockEntity) this.holder.owner.entities.elementAt(tag);

        entity.setCommment(comment);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
