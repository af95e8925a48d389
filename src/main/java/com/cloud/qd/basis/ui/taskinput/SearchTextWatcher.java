/*
 * Live search on the activity's search field. Every text change runs serchSQL with the trimmed
 * text and 0. After each change, the clear button is shown only while the field is non-empty.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final Activity_newCompany activity;

    SearchTextWatcher(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String search = activity.searchEdit.getText().toString();
        if (search != null && search.length() > 0) {
            activity.clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearSearchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means text of only spaces searches as empty, while the clear button still
        // appears because afterTextChanged checks the untrimmed text.
        String str = s.toString().trim();
        activity.serchSQL(str, 0);

    }
}
