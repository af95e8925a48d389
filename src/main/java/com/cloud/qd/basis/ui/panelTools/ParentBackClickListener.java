/*
 * Back button of the goods panel. In multi or barcode search it closes the panel first. Then,
 * below the top level and with a goods parent, it climbs one level by loading the child list of
 * the grandparent.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;

import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

/**
 * 点击商品界面的单据返回键，返回上层
 */
  class ParentBackClickListener implements View.OnClickListener {
	  final PanelManager panel;
	  
	  ParentBackClickListener(PanelManager panel){
		  this.panel=panel;
	  } 

		public void onClick(View content) {
			// Computed before anything changes, so the list loaded is for one level above the
			// current panel.level.
			String levelString =String.valueOf(panel.level - 1);
			if(panel.searchType==SEARCH_TYPE.SEARCH_GOODS_MULTI||panel.searchType==SEARCH_TYPE.SEARCH_GOODS_BARCODE){
				panel.close();
			}
			
			// At the top level, or when parentType is the literal string "null", the panel closes
			// instead of climbing.
			if (panel.level != 1 && !panel.parentType.equals("null")) {
				if (panel.parentType.equals("PtypeEntity")) {
					PtypeEntity data = new PtypeEntity();
					// Looks up the current parent and moves parentId to that parent's own parent
					// before loading the level.
					PtypeEntity parent = panel.ptypeDao.getParId(panel.parentId);
					panel.parentId = parent.getParId();
					panel.ptypeList = panel.ptypeDao.GetPtypeEntityList(levelString,panel.parentId);
					panel.upShow(panel.ptypeList);
				}
			} else{
				panel.close();
			}
		}
	}
;
