/*
 * Watches the panel's search field. Each text change starts a search with the trimmed text, and
 * after each change the clear button is shown only while the field holds text.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 对输入框内容改变的监听器
 */
  class SearchTextWatcher implements TextWatcher {
	  final PanelManager panel;
	  
	  SearchTextWatcher(PanelManager panel){
		  this.panel=panel;
	  }

		@Override
		public void afterTextChanged(Editable content) {
			String value = panel.searchEdit.getText().toString();
			if(value!=null&&value.length()>0){
				panel.clearButton.setVisibility(View.VISIBLE);
			}else {
				panel.clearButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			String searchKey = s.toString().trim();
			// Runs on every keystroke; input that is only whitespace is trimmed to an empty key
			// before the search.
			panel.serchSQL(searchKey, 0);
		}
	};
;
