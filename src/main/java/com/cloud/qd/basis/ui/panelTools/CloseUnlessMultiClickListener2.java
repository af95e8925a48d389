/*
 * Click handler with the same rule as its sibling: in multi-goods search the empty branch keeps
 * the panel open, and any other search type closes it.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;

import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;

  class CloseUnlessMultiClickListener2 implements View.OnClickListener { 
	  final PanelManager panel;
	  
	  CloseUnlessMultiClickListener2(PanelManager panel){
		  this.panel=panel;
	  }

			public void onClick(View content) {
					if(panel.searchType==SEARCH_TYPE.SEARCH_GOODS_MULTI){
						
					}else{
						panel.close();
					}							
			}
		}
;
