/*
 * Message handler for the panel. Message 200 redraws the grid with the list that matches the
 * current search type, and message 300 passes arg1 to the panel's state handler. It only reads
 * lists the panel already holds, so those lists must be filled before the message is sent.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 处理不同请求返回的结果
 */
  class RefreshHandler extends Handler {
	  final PanelManager panel;
	  
	  RefreshHandler(PanelManager panel){
		  super();
		  this.panel=panel;
	  }
	  
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200: // 刷新列表数据
				List list=null;
				// All goods search types share ptypeList, batch-number and produce-time searches
				// both show batchList, and stock transfers reuse stockList.
				switch (panel.searchType) {
				case SEARCH_EMPLOYEE:
					list =panel. employeeList;
					break;
				case SEARCH_DEPARTMENT:
					list=panel.departmentList;
					break;
				case SEARCH_COMPANY:
					list = panel.btypeList;
					break;
				case SEARCH_STOCK:
					list = panel.stockList;
					break;
				case SEARCH_GOODS_SINGLE_NUMBER:
				case SEARCH_GOODS_MULTI:
				case SEARCH_GOODS_SINGLE_NAME:
				case SEARCH_GOODS_BARCODE:
				case SEARCH_GOODS_SERIALNUM:
				case SEARCH_GOODS_SERIALNUM_BARCODE:
					list = panel.ptypeList;
									  break;
				case			SEARCH_ACCOUNT:
					list=panel.atypeList;
					break;
				case SEARCH_LOGINUSER:
					list=panel.userList;
					break;
				case SEARCH_GOODS_BATCHNUM:
					list = panel.batchList;
					break;
				case SEARCH_GOODS_PRODUCETIME:
					list=panel.batchList;
					break;
				case SEARCH_STOCK_TRANSFERS:
					list= panel.stockList;
					break;
				// A search type not listed here leaves list null, and upShow then receives null.
				default:
					break;
				}
				panel.upShow(list);
				break;
			case 300: // 更新状态
				// arg1 carries the new state value; the handler reads no other field of the
				// message for this case.
				panel.stateHandler.changeState(msg.arg1);
				break;					
			default:
				break;
			}
		}
	}
;
