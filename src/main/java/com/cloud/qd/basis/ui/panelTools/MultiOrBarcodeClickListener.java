/*
 * Click handler that closes the panel only in multi-goods or barcode search; for any other search
 * type the click does nothing.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;

import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;

  class MultiOrBarcodeClickListener implements View.OnClickListener { 
	  final PanelManager panel;
	  MultiOrBarcodeClickListener(PanelManager panel){
		  this.panel=panel;
	  }
		public void onClick(View content) {
			if(panel.searchType==SEARCH_TYPE.SEARCH_GOODS_MULTI||panel.searchType==SEARCH_TYPE.SEARCH_GOODS_BARCODE){
				panel.close();								
			}						
		}
	}
;
