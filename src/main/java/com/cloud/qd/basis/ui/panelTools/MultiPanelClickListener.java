/*
 * Opens the shared PanelManager, obtained through the activity's application, in multi-goods
 * search mode, and passes the activity's context and its first edit field to showPanel.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;

  class MultiPanelClickListener implements View.OnClickListener { 
	  final testActivity activity;
	  
	  MultiPanelClickListener(testActivity activity){
		  this.activity=activity;
	  }

		public void onClick(View view) {
			PanelManager.getInstance((MyApplication) activity.getApplication())
			.showPanel(activity.activity,
					activity.context, SEARCH_TYPE.SEARCH_GOODS_MULTI,
					activity.firstEdit);				
		}
	}
;
