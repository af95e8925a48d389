/*
 * Confirms a selection. In multi-goods or barcode search it reports the panel's stored resultKey
 * and resultValue to the result listener and then closes the panel.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;

import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;

  class ConfirmSelectClickListener implements View.OnClickListener{	 
	  final PanelManager panel;
	  
	  ConfirmSelectClickListener(PanelManager panel){
		  this.panel=panel;
	  }
	  
			public void onClick(View content) {
				if(panel.searchType==SEARCH_TYPE.SEARCH_GOODS_MULTI||panel.searchType==SEARCH_TYPE.SEARCH_GOODS_BARCODE){
					panel.resultListener.onListener(panel.resultKey, panel.resultValue);
					panel.close();								
				}
			
				// This second check closes the panel for every type except multi, including types
				// that reported nothing above.
				if(panel.searchType==SEARCH_TYPE.SEARCH_GOODS_MULTI){
					
				}else{
					panel.close();
				}
									
			}
		}
;
