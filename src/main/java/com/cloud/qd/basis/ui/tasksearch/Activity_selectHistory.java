/*
 * Provides a document-history search screen: the user picks filter values, runs a query and opens
 * a result in its matching detail screen. Each picker field reports its choice through onListener,
 * which shows the display name in the field and stores the id in searchCondition; each clear
 * button empties both again. The search button starts a HistoryQueryTask bound to this activity,
 * and the grid shows historyList through HistoryListAdapter, re-fed on every resume. gotoView
 * chooses the detail activity from the bill type of selectedDocument, so that field must be set
 * before it runs. onCreate calls initView before setData, because setData uses the views that
 * initView looks up.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.MyConst;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DepartmentEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.DocumentEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.LoginUserEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.ReportHistoryEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchDocListEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.taskinput.Activity_TaskInputDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_TaskInputOrderDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_payDoc;
import com.cloud.qd.basis.ui.taskinput.Activity_receiptDoc;
import com.cloud.qd.basis.ui.taskinput.Activity_rejectgoods_input;
import com.cloud.qd.basis.ui.taskinput.Activity_rejectgoods_sell;
import com.cloud.qd.basis.ui.taskinput.Activity_samePrice;
import com.cloud.qd.basis.ui.taskinput.Activity_sellChangeDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_sellDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_sellOrderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the back row, the search button and the six clear buttons;
 * onClick tells them apart by view id.
 */
public class Activity_selectHistory extends BaseActivity implements
		View.OnClickListener {
	// ======== search
	MyEditText beginDateEdit;
	MyEditText endDateEdit;
	EditText billNoEdit;
	private Spinner statusSpinner;
	private Spinner orderSpinner;
	private MyEditText companyEdit;
	private MyEditText stockEdit;
	private MyEditText authorEdit;
	private MyEditText recordAuthorEdit;
	private MyEditText departmentEdit;
	private MyEditText goodsEdit;
	private ImageView companyClearView;
	private ImageView stockClearView;
	private ImageView authorClearView;
	private ImageView recordAuthorClearView;
	private ImageView departmentClearView;
	private ImageView goodsClearView;

	EditText remarkEdit;

	HistoryListAdapter resultAdapter;
	private GridView resultGrid;
	/**
	 * Given to the result adapter in setData and passed to it again in onResume, so the grid shows
	 * whatever this list holds when the screen comes back.
	 */
	List<ReportHistoryEntity> historyList = new ArrayList<ReportHistoryEntity>();

	/**
	 * Collects the chosen filter ids; a cleared filter is stored as an empty string rather than
	 * null.
	 */
	SearchDocListEntity searchCondition = new SearchDocListEntity();
	HistoryHandler historyHandler;
	/**
	 * Read by gotoView to choose the target screen; that method fails if this field is still null.
	 */
	DocumentEntity selectedDocument;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historysearch);

		initView();
		setData();
	}

	/**
	 * Looks up every view and sets a search type on each picker field; the ids checked in
	 * onListener are the ids of these same fields.
	 */
	@Override
	public void initView() {
		findViewById(R.id.backrl).setOnClickListener(this);
		findViewById(R.id.searchBtn).setOnClickListener(this);
		resultGrid = (GridView) findViewById(R.id.resultListGrid);

		beginDateEdit = (MyEditText) findViewById(R.id.beginDateEdit);
		endDateEdit = (MyEditText) findViewById(R.id.endDateEdit);
		statusSpinner = (Spinner) findViewById(R.id.statusSpinner);
		orderSpinner = (Spinner) findViewById(R.id.orderSpinner);
		billNoEdit = (EditText) findViewById(R.id.billNoEdit);
		remarkEdit = (EditText) findViewById(R.id.remarkEdit);
		authorEdit = (MyEditText) findViewById(R.id.authorEdit);
		authorEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_EMPLOYEE);
		// The author field uses the employee search type, so onListener casts its result to
		// EmployeeEntity.
		authorEdit.addTouchListener(this, this);
		recordAuthorEdit = (MyEditText) findViewById(R.id.recordAuthorEdit);
		recordAuthorEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_LOGINUSER);
		recordAuthorEdit.addTouchListener(this, this);
		departmentEdit = (MyEditText) findViewById(R.id.departmentEdit);
		departmentEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_DEPARTMENT);
		departmentEdit.addTouchListener(this, this);
		companyEdit = (MyEditText) findViewById(R.id.companyEdit);
		companyEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
		companyEdit.addTouchListener(this, this);
		stockEdit = (MyEditText) findViewById(R.id.stockEdit);
		stockEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);
		stockEdit.addTouchListener(this, this);
		goodsEdit = (MyEditText) findViewById(R.id.goodsEdit);
		// Goods use single-name search, and the pick comes back to onListener as a PtypeEntity.
		goodsEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);
		goodsEdit.addTouchListener(this, this);

		authorClearView = (ImageView) findViewById(R.id.authorClearView);
		companyClearView = (ImageView) findViewById(R.id.companyClearView);
		stockClearView = (ImageView) findViewById(R.id.stockClearView);
		recordAuthorClearView = (ImageView) findViewById(R.id.recordAuthorClearView);
		departmentClearView = (ImageView) findViewById(R.id.departmentClearView);
		goodsClearView = (ImageView) findViewById(R.id.goodsClearView);

		// Each clear button is hidden again in onClick and shown again in onListener when a value
		// is picked.
		authorClearView.setOnClickListener(this);
		companyClearView.setOnClickListener(this);
		stockClearView.setOnClickListener(this);
		recordAuthorClearView.setOnClickListener(this);
		departmentClearView.setOnClickListener(this);
		goodsClearView.setOnClickListener(this);
	}

	/**
	 * Must run after initView, since it uses the spinners, grid and date fields found there; it
	 * also creates the handler and the grid item listener, both bound to this activity.
	 */
	@Override
	public void setData() {
		beginDateEdit.addTouchListener(this, this);
		endDateEdit.addTouchListener(this, this);
		// 初始化 单据状态 Spinner
		ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this,
				R.layout.normal_spinner_item_small, getResources()
						.getStringArray(R.array.states));
		statusSpinner.setAdapter(statusAdapter);
		// Both spinners start on their first entry, and their listeners receive this activity.
		statusSpinner.setSelection(0);
		statusSpinner
				.setOnItemSelectedListener(new DocTypeSelectListener(this));

		// 初始化 排序 Spinner
		ArrayAdapter<String> orderAdapter = new ArrayAdapter<String>(this,
				R.layout.normal_spinner_item_small, getResources()
						.getStringArray(R.array.order));
		orderSpinner.setAdapter(orderAdapter);
		orderSpinner.setSelection(0);
		orderSpinner
				.setOnItemSelectedListener(new DiscountTypeSelectListener(this));

		// 设置初始化值
		resultAdapter = new HistoryListAdapter(this, historyList);
		// The adapter takes the same historyList instance that onResume hands it later.
		resultGrid.setAdapter(resultAdapter);

		// 初始化handler
		historyHandler = new HistoryHandler(this);

		// 设置单据列表点击事件
		resultGrid
				.setOnItemClickListener(new HistoryItemClickListener(this));
		
	}

	/**
	 * 返回键响应
	 */
	@Override
	public void exit() {
		this.finish();
	}

	/**
	 * 按当前单据类型打开单据详细界面
	 */
	public void gotoView(Object o) {
		// A null argument only shows a short toast and opens no screen.
		if (o == null) {
			DialogUtils.showToasShort(this, "\u5355\u636e\u8be6\u7ec6\u4e3a\u7a7a!!");
			return;
		}
		switch (selectedDocument.getBillTypeId()) {
		case 1: {
			DlyNdxOrderEntity entity = (DlyNdxOrderEntity) o;
			Intent intent = new Intent(this, Activity_TaskInputOrderDetail.class);
			intent.putExtra("DlyNdxOrderEntity", entity);
			intent.putExtra("stateForm", 3);
			startActivity(intent);
		}
			break;
		case 2: {
			DlyndxEntity entity = (DlyndxEntity) o;
			Intent intent = new Intent(this, Activity_TaskInputDetail.class);
			intent.putExtra("DlyndxEntity", entity);
			intent.putExtra("stateForm", 3);
			startActivity(intent);
		}
			break;
		case 3: {
			DlyndxEntity entity = (DlyndxEntity) o;
			Intent intent = new Intent(this, Activity_payDoc.class);
			intent.putExtra("DlyndxEntity", entity);
			intent.putExtra("stateForm", 3);
			startActivity(intent);
		}
			break;
		case 4: {
			DlyNdxOrderEntity entity = (DlyNdxOrderEntity) o;
			Intent intent = new Intent(this, Activity_sellOrderDetail.class);
			intent.putExtra("DlyNdxOrderEntity", entity);
			intent.putExtra("stateForm", 3);
			startActivity(intent);
		}
			break;
		case 5: {
			DlyndxEntity entity = (DlyndxEntity) o;
			Intent intent = new Intent(this, Activity_rejectgoods_input.class);
			intent.putExtra("DlyndxEntity", entity);
			intent.putExtra("stateForm", 3);
			startActivity(intent);
		}
			break;
		case 6: {
			DlyndxEntity entity = (DlyndxEntity) o;
			Intent intent = new Intent(this, Activity_sellDetail.class);
			intent.putExtra("DlyndxEntity", entity);
			intent.putExtra("stateForm", 3);
			startActivity(intent);
		}
			break;
		case 7: {
			DlyndxEntity entity = (DlyndxEntity) o;
			Intent intent = new Intent(this, Activity_rejectgoods_sell.class);
			intent.putExtra("DlyndxEntity", entity);
			intent.putExtra("stateForm", 3);
			startActivity(intent);
		}
			break;
		case 8: {
			DlyndxEntity entity = (DlyndxEntity) o;
			Intent intent = new Intent(this, Activity_receiptDoc.class);
			intent.putExtra("DlyndxEntity", entity);
			intent.putExtra("stateForm", 3);
			startActivity(intent);
		}
			break;
		case 11: {
			DlyndxEntity entity = (DlyndxEntity) o;
			Intent intent = new Intent(this, Activity_samePrice.class);
			intent.putExtra("DlyndxEntity", entity);
			intent.putExtra("stateForm", 3);
			startActivity(intent);
		}
			break;
		case 64: {
			DlyndxEntity entity = (DlyndxEntity) o;
			Intent intent = new Intent(this, Activity_sellChangeDetail.class);
			intent.putExtra("DlyndxEntity", entity);
			intent.putExtra("stateForm", 3);
			startActivity(intent);
		}
			break;
		// Any bill type without a case here is ignored without a message.
		default:
			break;
		}
	}

	@Override
	public void onListener(Object... items) {
		if (items == null) {
			return;
		}
		// A null entity in second place counts as a cancelled pick: a toast is shown and no filter
		// changes.
		if (items.length >= 2 && items[1] == null) {
			LongToast toast = LongToast.getInstance(this);
			toast.setText(R.string.camera_error_cancel);
			toast.show();
			return;
		}
		// The view id alone decides how items[1] is cast below.
		int id = ((View) items[0]).getId();

		switch (id) {
		case R.id.departmentEdit:// 部门
			DepartmentEntity item = (DepartmentEntity) items[1];
			String dfullname = item.getDfullname();
			departmentEdit.setText(dfullname);
			String dtypeid = item.getDtypeid();
			searchCondition.setDepartmentId(dtypeid);
			departmentClearView.setVisibility(View.VISIBLE);
			break;
		case R.id.companyEdit:// 往来单位
			BtypeEntity btypeitem = (BtypeEntity) items[1];
			String btypeid = btypeitem.getBtypeid();
			String bfullname = btypeitem.getBfullname();
			companyEdit.setText(bfullname);
			searchCondition.setCompanyId(btypeid);
			companyClearView.setVisibility(View.VISIBLE);
			break;
		case R.id.stockEdit:// 仓库
			StockEntity sItem = (StockEntity) items[1];
			String ktypeid = sItem.getKtypeid();
			String kfullname = sItem.getKfullname();
			stockEdit.setText(kfullname);
			searchCondition.setStockId(ktypeid);
			stockClearView.setVisibility(View.VISIBLE);
			break;
		// Picking an employee also fills the department filter with the employee's own department
		// when one is recorded, and it replaces any department chosen before.
		case R.id.authorEdit: {// 经手人
			EmployeeEntity user = (EmployeeEntity) items[1];
			String efullname = user.getEfullname();
			authorEdit.setText(efullname);
			// Concatenating with an empty string turns the employee id into the string form that
			// searchCondition stores.
			String userid = user.getEtypeid() + "";
			searchCondition.setAuthor(userid);
			authorClearView.setVisibility(View.VISIBLE);
			String department = user.getDepartment();
			// If the employee has no department, the existing department filter stays as it was.
			if (department != null) {// 如果职员有部门记录
				String dptFullName = user.getdfullname();
				departmentEdit.setText(dptFullName);
				searchCondition.setDepartmentId(department);
				departmentClearView.setVisibility(View.VISIBLE);
			}
		}
			break;
		case R.id.recordAuthorEdit:// 录单人
			LoginUserEntity loginname = (LoginUserEntity) items[1];
			String loginnames = loginname.getEfullname();
			recordAuthorEdit.setText(loginnames);
			// Like the author id, the login user id is stored as a string.
			String loginnameid = loginname.getUserid() + "";
			searchCondition.setRecordAuthor(loginnameid);
			recordAuthorClearView.setVisibility(View.VISIBLE);
			break;

		case R.id.goodsEdit:// 商品
			PtypeEntity goodItem = (PtypeEntity) items[1];
			String goodsId = goodItem.getPtypeid();
			String goodsName = goodItem.getPfullname();
			goodsEdit.setText(goodsName);
			searchCondition.setGoodsId(goodsId);
			goodsClearView.setVisibility(View.VISIBLE);
			break;

		}

	}

	// ====================
	// 界面点击事件处理
	// ====================
	static final int[] billTypeIds = { 0, 2, 3, 5, 6, 7, 8, 11 };// 单据类型ID

	/**
	 * Every clear branch resets the stored id, empties the text and hides its own button with
	 * GONE, so it takes up no layout space until a new pick shows it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backrl:
			exit();
			break;
		case R.id.searchBtn: {// 搜索
			// A new task is built on each tap, and it gets this activity so it can reach the
			// filters and results.
			HistoryQueryTask queryDocTask = new HistoryQueryTask(
					Activity_selectHistory.this);
			queryDocTask.execute();
		}
			break;

		case R.id.companyClearView: {// 往来单位
			searchCondition.setCompanyId("");
			companyEdit.setText("");
			companyClearView.setVisibility(View.GONE);
			break;
		}
		case R.id.stockClearView:// 仓库
			searchCondition.setStockId("");
			stockEdit.setText("");
			stockClearView.setVisibility(View.GONE);
			break;
		// Clearing the author also clears the department, which undoes the department that an
		// employee pick may have filled in onListener.
		case R.id.authorClearView: {// 经手人
			searchCondition.setAuthor("");
			authorEdit.setText("");
			authorClearView.setVisibility(View.GONE);
			searchCondition.setDepartmentId("");
			departmentEdit.setText("");
			departmentClearView.setVisibility(View.GONE);
		}
			break;
		case R.id.recordAuthorClearView:// 录单人
			searchCondition.setRecordAuthor("");
			recordAuthorEdit.setText("");
			recordAuthorClearView.setVisibility(View.GONE);
			break;
		// Clearing the department leaves the author filter as it is.
		case R.id.departmentClearView: {// 部门
			searchCondition.setDepartmentId("");
			departmentEdit.setText("");
			departmentClearView.setVisibility(View.GONE);
		}
			break;
		case R.id.goodsClearView:// 商品
			searchCondition.setGoodsId("");
			goodsEdit.setText("");
			goodsClearView.setVisibility(View.GONE);
			break;

		}
	}

	@Override
	public void onResume() {
		// 刷新结果列表
		super.onResume();
		// Guarded so that a resume before setData has created the adapter does not fail; otherwise
		// it hands the adapter historyList so the grid shows the list's current contents.
		if (resultAdapter != null)
			resultAdapter.setData(historyList);
	}
}
