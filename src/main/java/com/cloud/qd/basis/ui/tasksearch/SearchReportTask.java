/*
 * Fetches a report for Activity_search_report in the background and shows it in resultList.
 * doInBackground checks the user through WsClient, builds a ReportRequestEntity from the form
 * widgets and global info, and calls getReport, which hands the response back through the
 * MessageInfo singleton's tag. onPostExecute fills the list through a ReportAdapter when names and
 * values are present, and otherwise reopens the search panel.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.ReportRequestEntity;
import com.cloud.qd.basis.datainfo.entity.ReportResponseEntity;
import com.cloud.qd.basis.net.WsClient;

class SearchReportTask extends AsyncTask<Object, Object, Object> {
	ProgressDialog progressDialog = null;
	
	Activity_search_report activity;
	SearchReportTask(Activity_search_report activity){
		this.activity = activity;
	}
	/**
	 * Returns null when the user check fails or the message type is 1, so onPostExecute toasts the
	 * MessageInfo text. Returns a new empty response when no ReportResponseEntity was left in the
	 * tag.
	 */
	protected Object doInBackground(Object... params) {
    	ReportResponseEntity reportResponseEntity = null;
    	WsClient client = new WsClient(activity.app);
		if (client.checkUsers(activity.app, activity.app.getStaticUserInfo().getActionContextEntity().getUserId(), activity.app.getStaticUserInfo()
				.getActionContextEntity().getDbName(), activity.app.getStaticUserInfo()
				.getActionContextEntity().getClientIMEI())) {
			if (MessageInfo.getInstance().getMessageType() != 1) {
				//获取数据
				ReportRequestEntity requestEntity = new ReportRequestEntity();
				requestEntity.setUserId(activity.app.getStaticGlobalInfo().getCurrentUserId());
				requestEntity.setDbname(activity.app.getStaticGlobalInfo().getCurrentCompanyDbName());
				requestEntity.setReportName(activity.scopeSpinner.getTag() == null?"":activity.scopeSpinner.getTag().toString());
				requestEntity.setStartDate(activity.searchText.getText().toString());
				requestEntity.setEndDate(activity.searchBill.getText().toString());
				requestEntity.setBranchIds(activity.app.getStaticGlobalInfo().getCurrentBranchId());
				// Unlike the two spinner tags, these input tags are not null-checked, so each
				// input must carry a tag before the task runs.
				requestEntity.setPartnerIds(activity.customerInput.getTag().toString());
				requestEntity.setWarehouseIds(activity.stockInput.getTag().toString());
				requestEntity.setHandleEmployeeIds(activity.employeeInput.getTag().toString());
				requestEntity.setDepartmentIds(activity.departmentInput.getTag().toString());
				requestEntity.setGoodsIds(activity.goodsInput.getTag().toString());
				requestEntity.setBillTypeIds(activity.typeSpinner.getTag()==null?"":activity.typeSpinner.getTag().toString());
				client.getReport(activity, requestEntity);
				MessageInfo messageInfo = MessageInfo.getInstance();
				if(messageInfo.getTag() instanceof ReportResponseEntity){
					reportResponseEntity = (ReportResponseEntity)messageInfo.getTag();
					// The tag is cleared after reading, so a later task cannot pick up this
					// response again.
					messageInfo.setTag(null);
					activity.reportData = reportResponseEntity;
				}else{
					reportResponseEntity = new ReportResponseEntity();
				}
			}
		}
		return reportResponseEntity;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.dismissMyDialog(8620);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		activity.dismissMyDialog(8620);
		if(result == null){
			DialogUtils.showToasShort(activity, MessageInfo.getInstance().getContentString(activity.app));
		}else{
			ReportResponseEntity responseEntity = (ReportResponseEntity)result;
			if(responseEntity!=null && responseEntity.getNameById()!=null && responseEntity.getValueById()!=null){
				// expanded is set by SpinnerSelectListener on a scope change; only then are
				// selectedIds and configIndex reset, to 193 for the goods sale rank or 196 for the
				// employee sale rank, and the flag is cleared.
				if(activity.expanded){
    				if(activity.scopeSpinner.getTag().toString().equals("sale.rank.goodsSaleRankList")){
    					activity.selectedIds = ReportResponseEntity.getIds(193);
    					activity.configIndex = 193;
    				}else if(activity.scopeSpinner.getTag().toString().equals("sale.rank.employeeSaleRank")){
    					activity.selectedIds = ReportResponseEntity.getIds(196);
    					activity.configIndex = 196;
    				}
    				System.out.println("初始化ids:" + activity.selectedIds);
    				activity.expanded = false;
    			}
				// A new adapter is built on each successful search, using the ids just reset or
				// those kept from an earlier search.
				activity.resultAdapter = new ReportAdapter(activity, responseEntity.getNameById(), 
						responseEntity.getValueById(), activity.selectedIds);
				activity.resultList.setAdapter(activity.resultAdapter);
				System.out.println("mListView:" + activity.resultList.getCount());
			}else{
				// With no usable data, the search panel is shown again and the button text is
				// reset, so the criteria can be changed.
				activity.searchPanel.setVisibility(View.VISIBLE);
				activity.searchButton.setText("搜索");
				DialogUtils.showToasShort(activity, R.string.searchResultNull);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showMyDialog(8620);
	}
}
