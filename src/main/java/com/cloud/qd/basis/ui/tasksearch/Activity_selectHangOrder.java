/*
 * Lists saved sales documents and orders held locally, filtered by date range, number, employee,
 * customer, stock and upload state, and lets the user open, print or delete them. Picker results
 * arrive in onListener and are written into the shared searchCondition, and the clear buttons
 * reset those ids to "". searchDraft and onActivityResult both rebuild resultList from two DAO
 * queries: DlyndxEntity rows first, then DlyNdxOrderEntity rows. The list is then redrawn through
 * ViewUtil. Item clicks and long clicks map a view's tag back to a position in resultList, so the
 * list and the drawn rows must stay in the same order.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.app.Dialog;
import android.content.Intent;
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

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchHangEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.taskinput.Activity_rejectgoods_sell;
import com.cloud.qd.basis.ui.taskinput.Activity_sellDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_sellOrderDetail;
import com.cloud.view.basis.util.ViewUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_selectHangOrder extends BaseActivity implements View.OnClickListener {

	/**
	 * Filter shared by every query here; picker ids persist across searches until cleared, while
	 * dates, number and upload state are only refreshed by searchDraft.
	 */
	private SearchHangEntity searchCondition = new SearchHangEntity();

	// 基本控件
	private LinearLayout resultContainer; // 总容器
	/**
	 * Anchor view passed to showUpload when a print first needs an automatic upload.
	 */
	private LinearLayout uploadAnchor;
	private MyEditText startDateEdit;
	private MyEditText endDateEdit;
	private EditText numberEdit;
	private MyEditText employeeEdit; // 业务员
	private ImageView employeeIcon;
	private ImageView employeeClear;
	private MyEditText companyEdit; // 客户
	private ImageView companyClear;
	private MyEditText stockEdit; // 仓库
	private ImageView stockClear;
	private Spinner uploadSpinner;

	/**
	 * Current results in display order: DlyndxEntity rows followed by DlyNdxOrderEntity rows; item
	 * tags index into this list.
	 */
	Vector<AbsValueBean> resultList = new Vector<AbsValueBean>();
	String pendingValue = "";
	/**
	 * Delete confirmation dialog, replaced on every toDeleteGoods call.
	 */
	Dialog builder;

	// 将往来单位的联系信息逐项写入数组，从 index 位置开始
	final void putBtypeContactInfo(int index, BtypeEntity entity, JSONArray array) throws JSONException {
		// Writes nine field descriptors at positions index through index+8, overwriting any
		// entries already there; for example, index 0 fills 0..8. Nothing is returned, so a caller
		// adding more fields must advance its own position by nine. Null entity values become "",
		// and putting null for "after" leaves that key out of each object.
		JSONObject person1 = new JSONObject();
		person1.put("name", "联系人1");
		person1.put("dataField", "person1");
		person1.put("value", entity.getPerson1() == null ? "" : entity.getPerson1());
		person1.put("isFooter", false);
		person1.put("after", null);
		person1.put("hidden", false);
		person1.put("size", 0);
		array.put(index, person1);
		index++;

		JSONObject person1Phone = new JSONObject();
		person1Phone.put("name", "联系人1电话");
		person1Phone.put("dataField", "person1phone");
		person1Phone.put("value", entity.getPerson1Phone() == null ? "" : entity.getPerson1Phone());
		person1Phone.put("isFooter", false);
		person1Phone.put("after", null);
		person1Phone.put("hidden", false);
		person1Phone.put("size", 0);
		array.put(index, person1Phone);
		index++;

		JSONObject person2 = new JSONObject();
		person2.put("name", "联系人2");
		person2.put("dataField", "person2");
		person2.put("value", entity.getPerson2() == null ? "" : entity.getPerson2());
		person2.put("isFooter", false);
		person2.put("after", null);
		person2.put("hidden", false);
		person2.put("size", 0);
		array.put(index, person2);
		index++;

		JSONObject person2Phone = new JSONObject();
		person2Phone.put("name", "联系人2电话");
		person2Phone.put("dataField", "person2phone");
		person2Phone.put("value", entity.getPerson2Phone() == null ? "" : entity.getPerson2Phone());
		person2Phone.put("isFooter", false);
		person2Phone.put("after", null);
		person2Phone.put("hidden", false);
		person2Phone.put("size", 0);
		array.put(index, person2Phone);
		index++;

		JSONObject companyPhone = new JSONObject();
		companyPhone.put("name", "单位电话");
		companyPhone.put("dataField", "taxnumber");
		companyPhone.put("value", entity.getTaxNumber() == null ? "" : entity.getTaxNumber());
		companyPhone.put("isFooter", false);
		companyPhone.put("after", null);
		companyPhone.put("hidden", false);
		companyPhone.put("size", 0);
		array.put(index, companyPhone);
		index++;

		JSONObject address = new JSONObject();
		address.put("name", "地址");
		address.put("dataField", "address");
		address.put("value", entity.getAddress() == null ? "" : entity.getAddress());
		address.put("isFooter", false);
		address.put("after", null);
		address.put("hidden", false);
		address.put("size", 0);
		array.put(index, address);
		index++;

		JSONObject fax = new JSONObject();
		fax.put("name", "传真");
		fax.put("dataField", "TaxNumber");
		fax.put("value", entity.getTaxNumber() == null ? "" : entity.getTaxNumber());
		fax.put("isFooter", false);
		fax.put("after", null);
		fax.put("hidden", false);
		fax.put("size", 0);
		array.put(index, fax);
		index++;

		JSONObject postcode = new JSONObject();
		postcode.put("name", "邮编");
		postcode.put("dataField", "postcode");
		postcode.put("value", entity.getPostcode() == null ? "" : entity.getPostcode());
		postcode.put("isFooter", false);
		postcode.put("after", null);
		postcode.put("hidden", false);
		postcode.put("size", 0);
		array.put(index, postcode);
		index++;

		JSONObject remark = new JSONObject();
		remark.put("name", "备注");
		remark.put("dataField", "remark");
		remark.put("value", entity.getRemark() == null ? "" : entity.getRemark());
		remark.put("isFooter", false);
		remark.put("after", null);
		remark.put("hidden", false);
		remark.put("size", 0);
		array.put(index, remark);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call, and initView must run before
		// setData because setData uses the fields initView fills.
		setContentView(R.layout.common_search_order_layout);
		uploadAnchor = (LinearLayout) findViewById(R.id.layout_top);
		initView();
		setData();
	}

	@Override
	public void initView() {
		// btnOK finishes the screen through exit.
		findViewById(R.id.btnOK).setOnClickListener(this); // 取消
		findViewById(R.id.btnSearch).setOnClickListener(this); // 搜索

		employeeIcon = (ImageView) findViewById(R.id.clear_icon_employee);
		employeeClear = (ImageView) findViewById(R.id.clear_employee);
		companyClear = (ImageView) findViewById(R.id.clear_customer);
		stockClear = (ImageView) findViewById(R.id.clear_storage);
		// Only the three clear icons get click handlers here; the edit fields are wired in
		// setData.
		employeeClear.setOnClickListener(this);
		companyClear.setOnClickListener(this);
		stockClear.setOnClickListener(this);

		startDateEdit = (MyEditText) findViewById(R.id.startdate);
		endDateEdit = (MyEditText) findViewById(R.id.enddate);
		numberEdit = (EditText) findViewById(R.id.draft_number);
		numberEdit.setHint("不输入则显示全部");
		employeeEdit = (MyEditText) findViewById(R.id.employee);
		employeeEdit.setHint("不输入则显示全部");

		companyEdit = (MyEditText) findViewById(R.id.customer);
		companyEdit.setHint("不输入则显示全部");

		stockEdit = (MyEditText) findViewById(R.id.storage);
		stockEdit.setHint("不输入则显示全部");

		uploadSpinner = (Spinner) findViewById(R.id.Spinner_uploadstate);

		resultContainer = (LinearLayout) findViewById(R.id.container);
	}

	@Override
	public void setData() {
		startDateEdit.addTouchListener(this, this);
		endDateEdit.addTouchListener(this, this);
		// The search type set on each field decides what a picker returns, and it pairs with the
		// cast done in onListener for that view id.
		employeeEdit.addTouchListener(this, this);
		employeeEdit.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);

		companyEdit.addTouchListener(this, this);
		companyEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);

		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);

		// Spinner positions start with the all-states entry at 0, which searchDraft shifts down by
		// one.
		ArrayAdapter<String> upload_adaapter = new ArrayAdapter<String>(this, R.layout.spinner_item_base,
				getResources().getStringArray(R.array.uploadstate));
		uploadSpinner.setAdapter(upload_adaapter);
		setResultValue();
	}

	@Override
	public void onListener(Object... obj) {
		super.onListener(obj);
		if (obj != null) {
			// A second argument of null is treated as a failed server lookup and only shows a
			// toast, so no field or filter changes.
			if (obj.length >= 2 && null == obj[1]) {
				LongToast toastone = LongToast.getInstance(this);
				toastone.setText(R.string.server_exception);
				toastone.show();
			} else {
				View view = (View) obj[0];
				switch (view.getId()) {
				case R.id.draft_number: {
					numberEdit.setText("");
					break;
				}
				case R.id.employee: {
					EmployeeEntity entity = (EmployeeEntity) obj[1];
					String name = entity.getEfullname();
					employeeEdit.setText(name);

					// The numeric id is turned into a string because the filter stores all ids as
					// text.
					String etypeid = entity.getEtypeid() + "";
					searchCondition.setEtypeid(etypeid);
					employeeClear.setVisibility(View.VISIBLE);
					break;
				}
				case R.id.customer: {
					BtypeEntity entity = (BtypeEntity) obj[1];
					String bcode = entity.getBtypeid();
					String bfullname = entity.getBfullname();
					companyEdit.setText(bfullname);

					// The customer filter stores the btypeid, while the field shows the full name.
					searchCondition.setBtypeid(bcode);
					companyClear.setVisibility(View.VISIBLE);
					break;
				}
				case R.id.storage: {
					StockEntity entity = (StockEntity) obj[1];
					String kcode = entity.getKtypeid();
					String name = entity.getKfullname();
					stockEdit.setText(name);
					searchCondition.setKtypeid(kcode);
					stockClear.setVisibility(View.VISIBLE);
					break;
				}
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_item: {
			// The tag holds a 1-based position as text: tag "3" gives index 2, and a missing tag
			// gives -1 and does nothing. The request codes 1, 2 and 4 passed on below all trigger
			// the same refresh in onActivityResult.
			int index = v.getTag() == null ? -1 : Integer.parseInt(v.getTag().toString()) - 1;
			if (index >= 0) {
				AbsValueBean editEntity = resultList.elementAt(index);
				if (editEntity instanceof DlyndxEntity) {
					DlyndxEntity entity = (DlyndxEntity) editEntity;
					int vchtype = entity.getVchType();
					if (vchtype == 6) {// 销售单
						Intent intent = new Intent(this, Activity_sellDetail.class);
						intent.putExtra("DlyndxEntity", entity);
						intent.putExtra("stateForm", entity.getStateForForm());
						startActivityForResult(intent, 1);
					} else if (vchtype == 7) {// 销售退货单
						Intent intent = new Intent(this, Activity_rejectgoods_sell.class);
						intent.putExtra("DlyndxEntity", entity);
						intent.putExtra("stateForm", entity.getStateForForm());
						startActivityForResult(intent, 4);
					}
				} else if (editEntity instanceof DlyNdxOrderEntity) {
					Intent intent = new Intent(this, Activity_sellOrderDetail.class);
					intent.putExtra("DlyNdxOrderEntity", (DlyNdxOrderEntity) editEntity);
					intent.putExtra("stateForm", ((DlyNdxOrderEntity) editEntity).getStateForForm());
					startActivityForResult(intent, 2);
				}
			}
			break;
		}
		case R.id.clear_employee: {
			// Resetting the id to "" drops this filter from the next query; only the matching
			// clear icon is hidden again.
			searchCondition.setEtypeid("");
			employeeEdit.setText("");
			employeeClear.setVisibility(View.GONE);
			break;
		}
		case R.id.clear_customer: {
			searchCondition.setBtypeid("");
			companyEdit.setText("");
			companyClear.setVisibility(View.GONE);
			break;
		}
		case R.id.clear_storage: {
			searchCondition.setKtypeid("");
			stockEdit.setText("");
			stockClear.setVisibility(View.GONE);
			break;
		}
		case R.id.btnOK: {
			exit();
			break;
		}
		case R.id.btnSearch: {
			// The search button runs the query only when pressed; opening the screen leaves the
			// list empty, since setResultValue does nothing.
			searchDraft();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.layout_item: {
			// Uses the same 1-based tag mapping as onClick. The event is consumed for any item,
			// even one without a tag.
			int index = v.getTag() == null ? -1 : Integer.parseInt(v.getTag().toString()) - 1;
			if (index >= 0) {
				AbsValueBean editEntity = resultList.elementAt(index);
				if (editEntity instanceof DlyndxEntity) {
					DlyndxEntity entity = (DlyndxEntity) editEntity;
					int vchtype = entity.getVchType();
					// These two document types get the print/delete popup, while every other
					// document and every order goes straight to delete confirmation.
					if (vchtype == 6 || vchtype == 7) {
						showOperate(v, index);
					} else {
						toDeleteGoods(index);
					}
				} else if (editEntity instanceof DlyNdxOrderEntity) {
					toDeleteGoods(index);
				}
			}
			return true;
		}
		default:
			break;
		}
		return false;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode and data are ignored, so returning from any child screen, saved or cancelled,
		// re-runs the query with the current searchCondition. The form fields are not re-read, so
		// the dates and number stay those of the last search.
		switch (requestCode) {
		case 1:
		case 2:
		case 3:
		case 4: {
			resultList.removeAllElements();
			DlyndxDao dlyndxdao = new DlyndxDao(app);

			Vector<DlyndxEntity> codeentity3 = dlyndxdao.selectDlyNdxEntity_hang(app, searchCondition);
			for (int i = 0; i < codeentity3.size(); i++) {
				DlyndxEntity entity = codeentity3.elementAt(i);
				resultList.addElement(entity);
			}
			DlyNdxOrderDao dlyorderdao = new DlyNdxOrderDao(app);
			Vector<DlyNdxOrderEntity> orderlist = dlyorderdao.selectDlyNdxOrderEntity_hang(app, searchCondition);
			for (int i = 0; i < orderlist.size(); i++) {
				DlyNdxOrderEntity entity = orderlist.elementAt(i);
				resultList.addElement(entity);
			}
			if (resultList.size() == 0) {
				DialogUtil.showToasShort(this, R.string.common_no_other_print_task);
			}
			resultContainer.removeAllViews();
			ViewUtil.setUiValue_PtypeEntity2UI_SearchOrder(this, resultContainer, resultList,
					R.layout.order_search_item_layout, false, null);
			break;
		}
		default:
			break;
		}
	}

	public void searchDraft() {
		searchCondition.setListenUpdate(true);
		searchCondition.setStartDate(startDateEdit.getText().toString());
		searchCondition.setEndDate(endDateEdit.getText().toString());
		String number = numberEdit.getText().toString();
		if (null == number || number.equals("")) {
			searchCondition.setNumber("");
		} else {
			searchCondition.setNumber(number);
		}
		// Shifts the spinner position down by one; for example, position 2 becomes upload state 1.
		int title = uploadSpinner.getSelectedItemPosition() - 1;
		searchCondition.setIsUpload(title);// -1为全部，0为未上传，1为已上传
		// The old results are cleared before both queries, so documents come first and orders
		// after, matching the tag positions used by the click handlers.
		resultList.removeAllElements();
		DlyndxDao dao = new DlyndxDao(app);

		Vector<DlyndxEntity> codeEntity = dao.selectDlyNdxEntity_hang(app, searchCondition);
		for (int i = 0; i < codeEntity.size(); i++) {
			DlyndxEntity entity2 = codeEntity.elementAt(i);
			resultList.addElement(entity2);
		}
		DlyNdxOrderDao orderDao = new DlyNdxOrderDao(app);
		Vector<DlyNdxOrderEntity> orderlist = orderDao.selectDlyNdxOrderEntity_hang(app, searchCondition);
		for (int i = 0; i < orderlist.size(); i++) {
			DlyNdxOrderEntity entity = orderlist.elementAt(i);
			resultList.addElement(entity);
		}
		// An empty result still clears the container below, so stale rows never remain.
		if (resultList.size() == 0) {
			DialogUtil.showToasShort(this, R.string.common_no_other_print_task);
		}
		resultContainer.removeAllViews();
		ViewUtil.setUiValue_PtypeEntity2UI_SearchOrder(this, resultContainer, resultList,
				R.layout.order_search_item_layout, false, null);
	}

	public void setResultValue() {
	}

	@Override
	public void exit() {
		finish();
	}

	/**
	 * 更新打印状态为已打印。
	 * 
	 * @param entity2
	 */
	public void updateBillState(DlyndxEntity entity2) {
		DlyndxDao dlyndxDao = new DlyndxDao(app);
		// The in-memory flag is set only after the database update succeeds, keeping the entity in
		// step with the stored state.
		boolean printStateSaved = dlyndxDao.updateIsPrint(entity2.getVchcode() + "");
		if (printStateSaved) {
			entity2.setIsprint(1);
		}
	}

	public void gotoPrint(DlyndxEntity entity, int transtype) {
		// A transtype of 0 runs PrintTask; any other value runs PrintOrderTask.
		if (transtype == 0) {
			new PrintTask(Activity_selectHangOrder.this).execute(entity);
		} else {
			new PrintOrderTask(Activity_selectHangOrder.this).execute(entity);
		}
	}

	public void gotoPrintBack(final DlyndxEntity entity, final int transtype) {

		int uploadstate = entity.getIsUpload();
		// Any non-zero upload state counts as uploaded and prints at once.
		boolean isUploaded = uploadstate == 0 ? false : true;
		if (isUploaded) {
			gotoPrint(entity, transtype);
		} else {
			SettingsDao sdao = new SettingsDao(app);
			// 加载服务器配置情况
			String[][] server = sdao.selectServerConfig();
			// Without a stored server configuration, the document is printed without trying to
			// upload.
			if (server == null || server.length == 0) {
				gotoPrint(entity, transtype);
			} else {
				String isautoupload_ptype = server[3][1];
				String isautoupload_stock = server[2][1];
				boolean isautoupload = false;
				// Only the exact string "1" in this setting turns on the upload step; null or any
				// other value prints directly.
				if (isautoupload_ptype != null && isautoupload_ptype.equals("1")) {
					isautoupload = true;
				}
				if (isautoupload) {
					// The upload popup is anchored to the top layout rather than to the tapped
					// row.
					showUpload(uploadAnchor, 0, entity, this);
				} else {
					gotoPrint(entity, transtype);
				}
			}
		}
	}

	/**
	 * Holds the most recent operation popup; each showOperate call replaces it.
	 */
	PopupWindow operatePopup;

	public void showOperate(final View v, int index) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		View infoView2 = layoutInflater.inflate(R.layout.operate_popupwindow, null);
		// The final true makes the popup focusable, so it takes key and touch input ahead of the
		// list while shown.
		operatePopup = new PopupWindow(infoView2, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		operatePopup.setFocusable(true);
		operatePopup.setTouchable(true);
		operatePopup.setOutsideTouchable(true);
		operatePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_white_gray));
		// Taps on the popup's own background go to CancelDialogListener2.
		infoView2.setOnClickListener(new CancelDialogListener2(this));
		operatePopup.setAnimationStyle(R.style.AnimationPopup);
		operatePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
		View print = infoView2.findViewById(R.id.btn0);
		// btn0 receives the row index through PrintOrDeleteListener, and btn1 is handled by
		// DismissOnClickListener.
		print.setOnClickListener(new PrintOrDeleteListener(this, infoView2, index));
		View delete = infoView2.findViewById(R.id.btn1);

		delete.setOnClickListener(new DismissOnClickListener(this));
	}
	
	// 删除单据
	public void toDeleteGoods(final int index) {
		// The delete runs only when the positive button is pressed.
		builder = DialogUtil.creatDialog(this, R.string.message, R.string.common_delete_dialog_tip);
		// The positive button carries the index to DeleteGoodsListener; the negative button goes
		// to DismissDialogListener.
		DialogUtil.addDialogButton(builder, Dialog.BUTTON_POSITIVE, R.string.btnOK, new DeleteGoodsListener(this,index));
		DialogUtil.addDialogButton(builder, Dialog.BUTTON_NEGATIVE, R.string.btnBack, new DismissDialogListener(this));
		builder.show();
	}
	
	public void deleteGoods(int index){
		// The index must still match resultList, since a refresh between the confirm dialog
		// opening and this call would shift positions.
		AbsValueBean entity = resultList.elementAt(index);
		if (entity instanceof DlyndxEntity) {
			DlyndxDao dao = new DlyndxDao(app);
			DlyndxEntity en = (DlyndxEntity) entity;
			// The list is re-queried only when the DAO reports success; a failed delete leaves the
			// displayed rows unchanged.
			if (dao.deleteDlyndx(app, en)) {
				searchDraft();
			}
		} else if (entity instanceof DlyNdxOrderEntity) {
			DlyNdxOrderDao dao = new DlyNdxOrderDao(app);
			if (dao.deleteDlyndxOrder((DlyNdxOrderEntity) entity)) {
				searchDraft();
			}
		}
		// Both broadcasts go out whether or not the delete succeeded, so other task screens
		// refresh either way.
		sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
		sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
	}
}
