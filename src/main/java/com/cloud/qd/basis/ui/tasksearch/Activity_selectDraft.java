/*
 * Lets the user filter stored draft documents by date range, number, employee, company, stock and
 * upload state, shows the matches, and opens, deletes or prints one of them. Picker results arrive
 * through onListener and write ids into the shared searchCondition. The OK button, or an "id"
 * extra in the launching intent, copies the text fields into that same object and runs
 * SearchDraftTask. List rows carry a 1-based tag that indexes draftEntities. A click opens an
 * editor chosen by vchType, and onActivityResult reruns the query when the editor returns; a long
 * click opens the operate popup or a delete confirmation.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchDraftEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.taskinput.Activity_TaskInputDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_payDoc;
import com.cloud.qd.basis.ui.taskinput.Activity_receiptDoc;
import com.cloud.qd.basis.ui.taskinput.Activity_rejectgoods_input;
import com.cloud.qd.basis.ui.taskinput.Activity_rejectgoods_sell;
import com.cloud.qd.basis.ui.taskinput.Activity_samePrice;
import com.cloud.qd.basis.ui.taskinput.Activity_sellChangeDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_sellDetail;
import com.cloud.view.basis.util.ViewUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_selectDraft extends BaseActivity implements
		View.OnClickListener {
	LinearLayout listContainer;
	TextView summaryView;
	android.app.Dialog dialog;
	private MyEditText employeeEdit;
	private MyEditText companyEdit;
	private MyEditText stockEdit;
	private EditText numberEdit;
	private MyEditText startDateEdit;
	private MyEditText endDateEdit;
	/**
	 * One condition object lives for the whole activity: pickers, clear buttons and both
	 * searchDraft overloads change it in place, and onActivityResult reuses whatever it last held.
	 */
	private SearchDraftEntity searchCondition = new SearchDraftEntity();
	private Spinner uploadSpinner;
	/**
	 * Rows currently listed; a row's tag value minus one is its index here, so this must match
	 * what the list container shows.
	 */
	Vector<DlyndxEntity> draftEntities = new Vector<DlyndxEntity>();
	private ImageView employeeClearButton;
	private ImageView companyClearButton;
	private ImageView stockClearButton;
	LinearLayout anchorLayout;
	String draftId;
	boolean hasIdFilter = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prompt_search);
		// Kept as the anchor that gotoPrintBack passes to showUpload.
		anchorLayout = (LinearLayout) findViewById(R.id.ll_parentContainer);
		// initView must run before setData, which uses the fields it fills, and both must run
		// before a search; without the spinner adapter, getSelectedItemPosition returns -1 and the
		// upload filter would become -2.
		this.initView();
		this.setData();
		// 带编号启动时直接按编号查询
		String id = (String) this.getIntent().getSerializableExtra("id");
		// With an id the search starts at once and filters by that id instead of the number field.
		if (id != null) {
			hasIdFilter = true;
			this.searchDraft(id);
		}
	}

	// 初始化视图组件
	@Override
	public void initView() {
		// 标题对单击事件
		this.findViewById(R.id.title_back).setOnClickListener(this); // 返回按钮
		this.findViewById(R.id.title_ok).setOnClickListener(this); // 确认按钮

		// 查询条件清除按钮
		employeeClearButton = (ImageView) findViewById(R.id.iv_clearEmployee);
		companyClearButton = (ImageView) findViewById(R.id.iv_clearbtypeid);
		stockClearButton = (ImageView) findViewById(R.id.iv_clearStock);
		employeeClearButton.setOnClickListener(this);
		companyClearButton.setOnClickListener(this);
		stockClearButton.setOnClickListener(this);
		// 查询条件列表
		startDateEdit = (MyEditText) this.findViewById(R.id.et_startdate);
		endDateEdit = (MyEditText) this.findViewById(R.id.et_enddate);
		numberEdit = (EditText) this.findViewById(R.id.et_number);
		numberEdit.setHint("显示全部");
		employeeEdit = (MyEditText) this.findViewById(R.id.et_employee);
		employeeEdit.setHint("显示全部");
		companyEdit = (MyEditText) this.findViewById(R.id.et_company);
		companyEdit.setHint("显示全部");
		stockEdit = (MyEditText) this.findViewById(R.id.et_stock);
		stockEdit.setHint("显示全部");
		uploadSpinner = (Spinner) this.findViewById(R.id.spinner_upload);
		// 结果列表
		listContainer = (LinearLayout) this
				.findViewById(R.id.list_task_container);
		summaryView = (TextView) this.findViewById(R.id.list_summary_task);
	}

	@Override
	public void setData() {
		// 设置控件的弹出监听事件的
		startDateEdit.addTouchListener(this, this);
		endDateEdit.addTouchListener(this, this);
		employeeEdit.addTouchListener(this, this);
		employeeEdit.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		companyEdit.addTouchListener(this, this);
		companyEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		// 单据状态

		ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_text,
				getResources().getStringArray(R.array.billStated));
		uploadSpinner.setAdapter(stringArrayAdapter);
		// 填写查询默认值
		this.setResultValue();
	}

	@Override
	public void exit() {
		this.finish();
	}

	@Override
	public void onListener(Object... message) {
		super.onListener(message);
		// 经手人或客户返回数据默认回来的是2位
		if (message != null) {
			// The null check covers only messages with at least two items; the et_number case
			// never reads message[1].
			if (message.length >= 2) {
				if (message[1] == null) {
					LongToast toast = LongToast.getInstance(this);
					toast.setText(R.string.Param_Error);
					toast.show();
					return;
				}
			}
			// message[0] is the edit that started the picker, and its id selects which condition
			// field the picked entity fills.
			switch (((View) message[0]).getId()) {
			case R.id.et_employee:
				EmployeeEntity employeeEntity = (EmployeeEntity) message[1];
				String efullname = employeeEntity.getEfullname();
				employeeEdit.setText(efullname);
				// Concatenation turns the employee id into a string, because the condition stores
				// ids as text like ktypeid and btypeid.
				String etypeid = employeeEntity.getEtypeid() + "";
				// Only the id is stored in the condition; the edit shows the full name, and
				// searchDraft never reads these three edits back.
				searchCondition.setEtypeid(etypeid);
				employeeClearButton.setVisibility(View.VISIBLE);

				break;

			case R.id.et_number:
				numberEdit.setText("");
				break;
			case R.id.et_stock:
				StockEntity stockEntity = (StockEntity) message[1];
				String ktypeid = stockEntity.getKtypeid();
				String kfullName = stockEntity.getKfullname();
				stockEdit.setText(kfullName);
				searchCondition.setKtypeid(ktypeid);
				stockClearButton.setVisibility(View.VISIBLE);
				break;
			case R.id.et_company:
				BtypeEntity btypeEntity = (BtypeEntity) message[1];
				String btypeid = btypeEntity.getBtypeid();
				String bfullname = btypeEntity.getBfullname();
				companyEdit.setText(bfullname);
				searchCondition.setBtypeid(btypeid);
				companyClearButton.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	public void setResultValue() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each editor started from onClick uses a request code from 1 to 6, so every one of them
		// refreshes the list in the same way.
		switch (requestCode) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			// Queries synchronously on the UI thread with the saved condition, unlike searchDraft,
			// which runs SearchDraftTask; the fields are not read again, so unsaved edits in the
			// filter boxes are ignored.
			this.draftEntities = new DlyndxDao(application).selectDlyNdxEntity(application,
					this.searchCondition);
			if (draftEntities.size() == 0) {
				DialogUtils.showToasShort(Activity_selectDraft.this,
						R.string.result_null);
			}
			// The old rows are removed before the new set is drawn, so tags restart at 1 and keep
			// matching draftEntities.
			listContainer.removeAllViews();
			ViewUtil.setUiValue_PtypeEntity2UI_SearchOrder(
					Activity_selectDraft.this, listContainer, draftEntities,
					R.layout.item_taskinputs, false, null);
			break;
		// Same refresh as codes 1 to 6.
		case 1000:
			this.draftEntities = new DlyndxDao(application).selectDlyNdxEntity(application,
					this.searchCondition);
			if (draftEntities.size() == 0) {
				DialogUtils.showToasShort(Activity_selectDraft.this,
						R.string.result_null);
			}
			listContainer.removeAllViews();
			ViewUtil.setUiValue_PtypeEntity2UI_SearchOrder(
					Activity_selectDraft.this, listContainer, draftEntities,
					R.layout.item_taskinputs, false, null);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			// 返回按钮
			exit();
			break;
		case R.id.title_ok:
			// 查询按钮
			searchDraft();
			break;
		case R.id.iv_clearEmployee:
			// Clearing sets the id to an empty string rather than null and hides the button; the
			// next pick shows it again.
			searchCondition.setEtypeid("");
			employeeEdit.setText("");
			employeeClearButton.setVisibility(View.GONE);
			break;
		case R.id.iv_clearbtypeid:
			searchCondition.setBtypeid("");
			companyEdit.setText("");
			companyClearButton.setVisibility(View.GONE);
			break;
		case R.id.iv_clearStock:
			searchCondition.setKtypeid("");
			stockEdit.setText("");
			stockClearButton.setVisibility(View.GONE);
			break;
		case R.id.iv_taskinput_dialog_right:
			// Tags are 1-based: tag "3" gives pos 2, the third entry of draftEntities; a row
			// without a tag gives -1 and nothing happens.
			int pos;
			if (view.getTag() == null) {
				pos = -1;
			} else {
				pos = Integer.parseInt(view.getTag().toString()) - 1;
			}
			if (pos >= 0) {
				DlyndxEntity dlyndxEntity = draftEntities.elementAt(pos);
				int vchType = dlyndxEntity.getVchType();
				// Each vchType needs its own permission check through isHaveLimit before its
				// editor opens; without it only a short toast appears. The entity and its form
				// state travel as extras.
				if (vchType == 6) {
					if (!application.getStaticUserInfo().isHaveLimit(5)) {
						DialogUtils.showToasShort(Activity_selectDraft.this,
								R.string.limit_not_power);
					} else {
						Intent intent = new Intent(Activity_selectDraft.this,
								Activity_sellDetail.class);
						intent.putExtra("DlyndxEntity", dlyndxEntity);
						intent.putExtra("stateForm",
								dlyndxEntity.getStateForForm());
						// Codes 1 to 6 are handled alike in onActivityResult, so sharing code 6
						// among several editors changes nothing there.
						startActivityForResult(intent, 1);
					}
				} else if (vchType == 5) {
					if (!application.getStaticUserInfo().isHaveLimit(3)) {
						DialogUtils.showToasShort(Activity_selectDraft.this,
								R.string.limit_not_power);
					} else {
						Intent intent = new Intent(Activity_selectDraft.this,
								Activity_rejectgoods_input.class);
						intent.putExtra("DlyndxEntity", dlyndxEntity);
						intent.putExtra("stateForm",
								dlyndxEntity.getStateForForm());
						startActivityForResult(intent, 3);
					}
				} else if (vchType == 7) {
					if (!application.getStaticUserInfo().isHaveLimit(6)) {
						DialogUtils.showToasShort(Activity_selectDraft.this,
								R.string.limit_not_power);
					} else {
						Intent intent = new Intent(Activity_selectDraft.this,
								Activity_rejectgoods_sell.class);
						intent.putExtra("DlyndxEntity", dlyndxEntity);
						intent.putExtra("stateForm",
								dlyndxEntity.getStateForForm());
						startActivityForResult(intent, 4);
					}
				} else if (vchType == 8) {
					if (!application.getStaticUserInfo().isHaveLimit(9)) {
						DialogUtils.showToasShort(Activity_selectDraft.this,
								R.string.limit_not_power);
					} else {
						Intent intent = new Intent(Activity_selectDraft.this,
								Activity_receiptDoc.class);
						intent.putExtra("DlyndxEntity", dlyndxEntity);
						intent.putExtra("stateForm",
								dlyndxEntity.getStateForForm());
						startActivityForResult(intent, 5);
					}
				} else if (vchType == 3) {
					if (!application.getStaticUserInfo().isHaveLimit(10)) {
						DialogUtils.showToasShort(Activity_selectDraft.this,
								R.string.limit_not_power);
					} else {
						Intent intent = new Intent(Activity_selectDraft.this,
								Activity_payDoc.class);
						intent.putExtra("DlyndxEntity", dlyndxEntity);
						intent.putExtra("stateForm",
								dlyndxEntity.getStateForForm());
						startActivityForResult(intent, 6);
					}
				} else if (vchType == 11) { // 同价单草稿单据处理
					if (!application.getStaticUserInfo().isHaveLimit(11)) {
						DialogUtils.showToasShort(Activity_selectDraft.this,
								R.string.limit_not_power);
					} else {
						Intent intent = new Intent(Activity_selectDraft.this,
								Activity_samePrice.class);
						intent.putExtra("DlyndxEntity", dlyndxEntity);
						intent.putExtra("stateForm",
								dlyndxEntity.getStateForForm());
						// Uses the same request code 6 as the other branches above.
						startActivityForResult(intent, 6);
					}
				} else if (vchType == 64) { // 换货单草稿单据处理
					if (!application.getStaticUserInfo().isHaveLimit(18)) {
						DialogUtils.showToasShort(Activity_selectDraft.this,
								R.string.limit_not_power);
					} else {
						Intent intent = new Intent(Activity_selectDraft.this,
								Activity_sellChangeDetail.class);
						intent.putExtra("DlyndxEntity", dlyndxEntity);
						intent.putExtra("stateForm",
								dlyndxEntity.getStateForForm());
						startActivityForResult(intent, 6);
					}
				} else {
					// Any vchType not listed above, 2 among them, falls through to the generic
					// detail editor with request code 2.
					if (!application.getStaticUserInfo().isHaveLimit(2)) {
						DialogUtils.showToasShort(Activity_selectDraft.this,
								R.string.limit_not_power);
					} else {
						Intent intent = new Intent(Activity_selectDraft.this,
								Activity_TaskInputDetail.class);
						intent.putExtra("DlyndxEntity", dlyndxEntity);
						intent.putExtra("stateForm",
								dlyndxEntity.getStateForForm());
						startActivityForResult(intent, 2);
					}
				}
			}
			break;

		default:
			break;
		}
	}

	// 生成打印用的Json数据
	final JSONObject fillPrintJson(JSONObject jsonArray, String[] heads,
			String[] columnFields, JSONObject json,
			final DlyndxEntity dlyndxEntity,
			Vector<BakDlyEntity> dlyndxEntityDetail, final int uploadType)
			throws JSONException {
		// Builds a print layout in json: "fields" describes each column, "name" a title, "headers"
		// the column titles, and "details" holds one row per detail line. The jsonArray argument
		// is not read.
		JSONArray fieldsJson = new JSONArray();
		// heads drives this loop and columnFields drives the next ones, while each loop indexes
		// the other array, so both arrays must have the same length.
		for (int i = 0; i < heads.length; i++) {
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("name", heads[i]);
			jsonTemp.put("calcSum", false);
			jsonTemp.put("columnType", "String");
			jsonTemp.put("columnWidth", 0);
			jsonTemp.put("dataField", columnFields[i]);
			jsonTemp.put("decimalDigits", 0);
			jsonTemp.put("decimalScale", 0);
			jsonTemp.put("displayThousandSeperator", false);
			jsonTemp.put("fieldType", 5);
			jsonTemp.put("hidden", false);
			jsonTemp.put("footer", null);
			jsonTemp.put("groupName", null);
			jsonTemp.put("headerAlign", null);
			jsonTemp.put("isDynamic", false);
			jsonTemp.put("itemData", null);
			jsonTemp.put("newName", null);
			jsonTemp.put("replaceText", "");
			jsonTemp.put("size", 0);
			jsonTemp.put("textAlign", null);
			jsonTemp.put("upperCaseKind", 0);
			jsonTemp.put("after", null);
			fieldsJson.put(i, jsonTemp); // 赋值
		}
		json.put("fields", fieldsJson); // 赋值
		// uploadType 1 picks one title and 0 the other; any other value leaves the name empty.
		json.put("name", uploadType == 1 ? "出库" : (uploadType == 0 ? "入库" : ""));

		JSONArray headerArray = new JSONArray();
		for (int i = 0; i < columnFields.length; i++) {
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("name", heads[i]);
			jsonTemp.put("hasValue", true);
			jsonTemp.put("isFooter", false);
			jsonTemp.put("groupName", null);
			jsonTemp.put("after", null);
			jsonTemp.put("hidden", false);
			jsonTemp.put("dataField", null);
			jsonTemp.put("value", heads[i]);
			headerArray.put(i, jsonTemp);
		}
		json.put("headers", headerArray); // 赋值

		JSONObject detailsJson = new JSONObject();
		JSONObject itemListJson = new JSONObject();
		JSONArray namesArray = new JSONArray();
		itemListJson.put("dataType", 1);

		// Every column gets the name from columnFields, width 100 and type 1; the three arrays
		// stay index-aligned.
		for (int i = 0; i < columnFields.length; i++) {
			namesArray.put(i, columnFields[i]);
		}
		itemListJson.put("fields", namesArray);
		JSONArray fieldSizesArray = new JSONArray();
		for (int i = 0; i < columnFields.length; i++) {
			fieldSizesArray.put(i, 100);
		}
		itemListJson.put("fieldSizes", fieldSizesArray);
		JSONArray fieldTypesArray = new JSONArray();
		for (int i = 0; i < columnFields.length; i++) {
			fieldTypesArray.put(i, 1);
		}
		itemListJson.put("fieldTypes", fieldTypesArray);
		// 构造明细行数据
		PtypeDao ptypeDAo = new PtypeDao(application);
		Vector<BakDlyEntity> ptypeEntities = dlyndxEntityDetail;
		// Side effect: each passed detail entity gets its unit and price list attached through
		// setVector, looked up with an empty first argument and the document's vchType.
		for (int i = 0; i < ptypeEntities.size(); i++) { // 为每个商品加载单位和价格
			BakDlyEntity ptypeEntity = ptypeEntities.elementAt(i);
			Vector<PtypeUnitEntity> data = ptypeDAo.GetPtypeUnitAndPricesList("",
					ptypeEntity.getPtypeId(), dlyndxEntity.getVchType());
			ptypeEntity.setVector(data);
		}
		JSONArray rowsArray = new JSONArray();
		PtypeDao ptypeDaoPrint = new PtypeDao(application);
		// Each row always holds 17 values in this fixed order, so column i lines up with
		// columnFields[i] only when callers list the fields in the same order.
		for (int i = 0; i < ptypeEntities.size(); i++) {
			BakDlyEntity ptypeEntity = ptypeEntities.elementAt(i);
			// Product code, name, standard and type come from the product table by ptypeId; the
			// rest come from the detail line.
			final PtypeEntity ptypeEntityInfo = ptypeDaoPrint
					.getPtypeEntityByPtypeid(ptypeEntity.getPtypeId());
			JSONArray valueArray = new JSONArray();
			valueArray.put(0, ptypeEntityInfo.getPusercode());
			valueArray.put(1, ptypeEntityInfo.getPfullname());
			valueArray.put(2, ptypeEntityInfo.getStandard());
			valueArray.put(3, ptypeEntityInfo.getType());
			valueArray.put(4, ptypeEntity.getUnit1());
			valueArray.put(5, ptypeEntity.getQty());
			valueArray.put(6, ptypeEntity.getPrice());
			valueArray.put(7, ptypeEntity.getDiscountPrice());
			valueArray.put(8, ptypeEntity.getBeforeDiscountTotal());
			valueArray.put(9, ptypeEntity.getTotal());
			valueArray.put(10, ptypeEntity.getCommment());
			// A gift line shows a fixed label and any other line an empty string.
			valueArray.put(11, ptypeEntity.getIsAsPresent() ? "赠品" : "");
			valueArray.put(12, ptypeEntity.getDiscount());
			valueArray.put(13, ptypeEntity.getDatetime_produce());
			valueArray.put(14, ptypeEntity.getBatchNum());
			valueArray.put(15, ptypeEntity.getSerials_Str());
			valueArray.put(16, ptypeEntity.getBarcode());

			rowsArray.put(i, valueArray);
		}
		itemListJson.put("rows", rowsArray);
		detailsJson.put("itemList", itemListJson);
		json.put("details", detailsJson);
		return json;

	}

	/**
	 * Writes nine header entries at index, index+1, ... into headerArray. index is a local copy,
	 * so the caller's counter does not move and the caller must add nine itself. Null contact
	 * values become empty strings. JSONArray.put with an index past the end pads the gap with
	 * nulls.
	 */
	final void addContactFields(int index, BtypeEntity btypeEntity,
			JSONArray headerArray) throws JSONException {
		{
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("name", "联系人1");
			jsonTemp.put("dataField", "person1");
			jsonTemp.put("value",
					btypeEntity.getPerson1() != null ? btypeEntity.getPerson1()
							: "");
			jsonTemp.put("isFooter", false);
			jsonTemp.put("after", null);
			jsonTemp.put("hidden", false);
			jsonTemp.put("size", 0);
			headerArray.put(index++, jsonTemp);
		}
		{
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("name", "联系人1电话");
			jsonTemp.put("dataField", "person1phone");
			jsonTemp.put("value",
					btypeEntity.getPerson1Phone() != null ? btypeEntity
							.getPerson1Phone() : "");
			jsonTemp.put("isFooter", false);
			jsonTemp.put("after", null);
			jsonTemp.put("hidden", false);
			jsonTemp.put("size", 0);
			headerArray.put(index++, jsonTemp);
		}
		{
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("name", "联系人2");
			jsonTemp.put("dataField", "person2");
			jsonTemp.put("value",
					btypeEntity.getPerson2() != null ? btypeEntity.getPerson2()
							: "");
			jsonTemp.put("isFooter", false);
			jsonTemp.put("after", null);
			jsonTemp.put("hidden", false);
			jsonTemp.put("size", 0);
			headerArray.put(index++, jsonTemp);
		}
		{
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("name", "联系人2电话");
			jsonTemp.put("dataField", "person2phone");
			jsonTemp.put("value",
					btypeEntity.getPerson2Phone() != null ? btypeEntity
							.getPerson2Phone() : "");
			jsonTemp.put("isFooter", false);
			jsonTemp.put("after", null);
			jsonTemp.put("hidden", false);
			jsonTemp.put("size", 0);
			headerArray.put(index++, jsonTemp);
		}
		{
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("name", "单位电话");
			jsonTemp.put("dataField", "taxnumber");
			jsonTemp.put("value", btypeEntity.getTaxNumber() != null ? btypeEntity
					.getTaxNumber() : "");
			jsonTemp.put("isFooter", false);
			jsonTemp.put("after", null);
			jsonTemp.put("hidden", false);
			jsonTemp.put("size", 0);
			headerArray.put(index++, jsonTemp);
		}
		{
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("name", "地址");
			jsonTemp.put("dataField", "address");
			jsonTemp.put("value",
					btypeEntity.getAddress() != null ? btypeEntity.getAddress()
							: "");
			jsonTemp.put("isFooter", false);
			jsonTemp.put("after", null);
			jsonTemp.put("hidden", false);
			jsonTemp.put("size", 0);
			headerArray.put(index++, jsonTemp);
		}
		{
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("name", "传真");
			jsonTemp.put("dataField", "TaxNumber");
			jsonTemp.put("value",
					btypeEntity.getTaxNumber() != null ? btypeEntity
							.getTaxNumber() : "");
			jsonTemp.put("isFooter", false);
			jsonTemp.put("after", null);
			jsonTemp.put("hidden", false);
			jsonTemp.put("size", 0);
			headerArray.put(index++, jsonTemp);
		}
		{
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("name", "邮编");
			jsonTemp.put("dataField", "postcode");
			jsonTemp.put("value",
					btypeEntity.getPostcode() != null ? btypeEntity
							.getPostcode() : "");
			jsonTemp.put("isFooter", false);
			jsonTemp.put("after", null);
			jsonTemp.put("hidden", false);
			jsonTemp.put("size", 0);
			headerArray.put(index++, jsonTemp);
		}
		{
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("name", "备注");
			jsonTemp.put("dataField", "remark");
			jsonTemp.put("value",
					btypeEntity.getRemark() != null ? btypeEntity.getRemark()
							: "");
			jsonTemp.put("isFooter", false);
			jsonTemp.put("after", null);
			jsonTemp.put("hidden", false);
			jsonTemp.put("size", 0);
			headerArray.put(index++, jsonTemp);
		}
	}

	/**
	 * Upper-casing Build.MODEL makes the match case-insensitive; two spellings of the same model
	 * name are accepted.
	 */
	final boolean isWizarhandDevice() {// 是否是 WIZARHAND Q1 设备
		String deviceModel = Build.MODEL;
		deviceModel = deviceModel.toUpperCase();
		if (deviceModel.equals("WIZARHAND Q1")
				|| deviceModel.equals("WIZARHAND_Q1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Kept in the dialog field. The positive button hands the row position to DeleteDraftListener,
	 * and the negative one closes through CancelDialogListener.
	 */
	public void toDeleteGoods(final int position) {
		dialog = DialogUtils.creatDialog(Activity_selectDraft.this,
				R.string.message, R.string.delete_confirm);
		DialogUtils.addDialogButton(dialog, DialogInterface.BUTTON_POSITIVE,
				R.string.bname_sure, new DeleteDraftListener(this, position));
		DialogUtils.addDialogButton(dialog, DialogInterface.BUTTON_NEGATIVE,
				R.string.cancel, new CancelDialogListener(this));
		dialog.show();
	}

	/**
	 * Only an upper bound is checked, so pos must already be non-negative; the tag decoding in
	 * onLongClick ensures that.
	 */
	public void deleteGoods(int pos) {
		if (pos < draftEntities.size()) {
			DlyndxDao dlyndxDao = new DlyndxDao(application);
			DlyndxEntity dlyndxEntity = draftEntities.elementAt(pos);
			// The full record with its detail lines is loaded before deletion, so the serials can
			// still be processed after the draft is gone.
			DlyndxEntity dlyndxEntityTemp = dlyndxDao.getDlyndx(application,
					dlyndxEntity.getVchcode() + "");
			boolean result = dlyndxDao.deleteDlyndx(application, dlyndxEntity);
			if (result) {
				Vector<BakDlyEntity> dlyndxDetail = dlyndxEntityTemp
						.getDetails();
				PtypeDao pDao = new PtypeDao(application);
				// For each detail line, the product's serial numbers are updated with status 95,
				// and only when the delete succeeded.
				for (int i = 0; i < dlyndxDetail.size(); i++) {
					BakDlyEntity temp = dlyndxDetail.elementAt(i);
					pDao.UpdatePtypeEntityBySerial(temp.getPtypeId(),
							temp.getSerials_Str(), 95);
				}
				// Reruns the search with the current fields so the list and draftEntities drop the
				// deleted row.
				this.searchDraft();
			}

			// Both broadcasts go out whenever pos is in range, even if the delete failed, so
			// listening screens can refresh.
			Intent intent = new Intent(BroadcastRegistrar.taskInputAction);
			sendBroadcast(intent);
			intent = new Intent(BroadcastRegistrar.taskSearchAction);
			sendBroadcast(intent);
		}
	}

	/**
	 * Builds a centered popup with the actions for one row. Its remove button gets the position
	 * through DraftItemClickListener, and both cancel paths get a reference to this activity.
	 */
	public void showOperate(View anchorView, final int position) {
		LayoutInflater vi = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vi_pop = vi.inflate(R.layout.pop_ll_task, null);

		// Full width, content height, focusable at creation; the reference is kept in
		// operatePopup.
		operatePopup = new PopupWindow(vi_pop, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 需要设置一下此参数，点击外边可消失
		operatePopup.setFocusable(true);
		operatePopup.setTouchable(true);
		operatePopup.setOutsideTouchable(true);
		// 设置点击窗口外边窗口消失
		operatePopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popbackgroud));
		// A tap on the popup's own background goes to DraftCancelClickListener.
		vi_pop.setOnClickListener(new DraftCancelClickListener(this));
		operatePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
		operatePopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		vi_pop.findViewById(R.id.ll_pop_btn_remove).setOnClickListener(
				new DraftItemClickListener(this, vi_pop, position));
		// 取消按钮
		vi_pop.findViewById(R.id.ll_pop_btn_cancel).setOnClickListener(
				new DraftDismissClickListener(this));
	}

	/**
	 * The popup currently shown by showOperate; it is replaced on each call.
	 */
	PopupWindow operatePopup;

	/**
	 * The in-memory entity is marked printed only when the DAO reports success, so the list never
	 * claims a print the database lacks.
	 */
	public void updateBillState(DlyndxEntity dlyndxEntity) {
		DlyndxDao dlyndxDao = new DlyndxDao(application);
		boolean result = dlyndxDao.updateIsPrint(dlyndxEntity.getVchcode() + "");
		if (result) {
			dlyndxEntity.setIsprint(1);
		}
	}

	/**
	 * operateType 0 runs PrintDraftTask and any other value runs PrintUploadTask; both work on the
	 * given entity.
	 */
	public void gotoPrint(DlyndxEntity currentDraftEntity, int operateType) {
		if (operateType == 0) {
			new PrintDraftTask(Activity_selectDraft.this)
					.execute(currentDraftEntity);
		} else {
			new PrintUploadTask(Activity_selectDraft.this)
					.execute(currentDraftEntity);
		}
	}

	/**
	 * An uploaded draft (isUpload not 0) prints directly. Otherwise the server config decides: a
	 * value of "1" at strs[3][1] calls showUpload with type 0 instead of printing, and any other
	 * value, a null config or an empty config prints directly.
	 */
	public void gotoPrintBack(DlyndxEntity currentDraftEntity, int operateType) {
		// 已生成单据的问题处理
		if ((currentDraftEntity.getIsUpload() == 0 ? false : true) == true) { // (判断是否上传，没有上传可以继续执行)
			gotoPrint(currentDraftEntity, operateType);
		} else {
			// Reading strs[3] assumes a non-empty config has at least four rows.
			String[][] strs = new SettingsDao(application).selectServerConfig();
			if (strs != null && strs.length != 0) {
				String str_isAutoUpload = strs[3][1];
				String checkNoUpload = strs[2][1];
				if (str_isAutoUpload != null && str_isAutoUpload.equals("1")) {
					showUpload(anchorLayout, 0, currentDraftEntity, this);
				} else {
					gotoPrint(currentDraftEntity, operateType);
				}
			} else {
				gotoPrint(currentDraftEntity, operateType);
			}
		}
	}

	@Override
	public boolean onLongClick(View view) {
		int pos;
		switch (view.getId()) {
		case R.id.iv_taskinput_dialog_right:
			if (view.getTag() == null) {
				pos = -1;
			} else {
				// Same 1-based tag decoding as in onClick.
				pos = Integer.parseInt(view.getTag().toString()) - 1;
			}
			if (pos >= 0) {
				DlyndxEntity dlyndxEntity = draftEntities.elementAt(pos);
				int vchType = dlyndxEntity.getVchType();
				// Listed types, including 2, get the operate popup; any other type goes straight
				// to the delete confirmation.
				switch (vchType) {
				case 6:// 零售出库
				case 5:// 退货入库
				case 7:// 退货出库
				case 8:// 收款
				case 3:// 付款
				case 11: // 同价
				case 64: // 换货
				case 2:
					showOperate(view, pos);
					break;
				default:
					this.toDeleteGoods(pos);
					break;
				}
			}
			break;
		}
		// Returns true even for other views, so the long press is consumed and no click follows
		// it.
		return true;
	}

	/**
	 * Refreshes only the dates, number and upload state from the UI; employee, company and stock
	 * ids were already set by onListener or the clear buttons.
	 */
	public void searchDraft() {
		// 1、获取查询条件
		searchCondition.setStartDate(startDateEdit.getText().toString());
		searchCondition.setEndDate(endDateEdit.getText().toString());
		String number = numberEdit.getText().toString();
		if (number == null || number.equals("")) {
			searchCondition.setNumber("");
		} else {
			searchCondition.setNumber(number);
		}
		// Spinner position minus one: the first entry gives -1, the second 0, the third 1.
		int checkType = uploadSpinner.getSelectedItemPosition() - 1;
		searchCondition.setIsUpload(checkType);
		// The task receives the shared condition object itself, not a copy.
		new SearchDraftTask(this).execute(searchCondition);
	}

	/**
	 * Same as searchDraft() but the number comes from id. It stays in searchCondition, so later
	 * refreshes in onActivityResult keep filtering by this id until searchDraft() reads the number
	 * field again.
	 */
	public void searchDraft(String id) {
		// 1、获取查询条件
		searchCondition.setStartDate(startDateEdit.getText().toString());
		searchCondition.setEndDate(endDateEdit.getText().toString());
		this.numberEdit.getText().toString();
		searchCondition.setNumber(id);
		int checkType = uploadSpinner.getSelectedItemPosition() - 1;
		searchCondition.setIsUpload(checkType);
		new SearchDraftTask(this).execute(searchCondition);
	}
}
