/*
 * Opens the shared PanelManager, obtained through the activity's application, in
 * single-goods-by-name search mode, and passes the activity's context and its second edit field to
 * showPanel.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;

  class NamePanelClickListener implements View.OnClickListener { 
	  final testActivity activity;
	  
	  NamePanelClickListener(testActivity activity){
		  this.activity=activity;
	  }

		public void onClick(View view) {
			PanelManager.getInstance((MyApplication) activity.getApplication())
			.showPanel(activity.activity,
					activity.context, SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME,
					activity.secondEdit);				
		}
	}
;
