/*
 * Searches stock-check bills and lists them. The filter form (date range, bill number, stock,
 * employee and an upload-state spinner) writes into one shared SearchCheckEntity, which is then
 * run by SearchCheckTask. Tapping a list row opens Activity_checkTable for that bill with request
 * code 1. When that screen returns, onActivityResult re-queries with the same searchEntity and
 * redraws listLayout. A long press opens a popup for that row, and printing goes through
 * gotoPrintBack, which may ask for an upload first. onCreate must call initView before setData,
 * because setData and both searches read the widget fields that initView fills.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchCheckEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.taskinput.Activity_checkTable;
import com.cloud.view.basis.util.ViewUtil;

import java.util.Vector;

public class Activity_selectCheck extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the latest delete-confirmation dialog; each deleteGoods call replaces it with a new
	 * one.
	 */
	android.app.Dialog dialog;

	/**
	 * The row index is handed unchanged to DeleteConfirmListener, so nothing is acted on unless
	 * the user presses confirm; cancel goes to DialogDismissListener.
	 */
	public void deleteGoods(final int row) {
		dialog = DialogUtils.creatDialog(this, R.string.prompt,
				R.string.deletebills);
		DialogUtils.addDialogButton(dialog, DialogInterface.BUTTON_POSITIVE,
				R.string.confirm, new DeleteConfirmListener(this, row));
		DialogUtils.addDialogButton(dialog, DialogInterface.BUTTON_NEGATIVE,
				R.string.cancel, new DialogDismissListener(this));
		dialog.show();
	}

	/***
	 * 退出
	 */
	@Override
	public void exit() {
		finish();
	}

	public void gotoPrint(StockCheckEntity inventoryEntity, int style) {

		// Style 0 prints through PrintStockCheckTask; any other value uploads through
		// UploadStockCheckTask, and both tasks receive the same entity.
		if (style == 0) {
			PrintStockCheckTask task = new PrintStockCheckTask(this);
			task.execute(inventoryEntity);
		} else {
			UploadStockCheckTask task = new UploadStockCheckTask(this);
			task.execute(inventoryEntity);
		}
	}

	/**
	 * A bill already marked uploaded (getIsUpload not 0) is passed straight to gotoPrint. An
	 * unuploaded bill is checked against the server config first, and if the flag in row 3, column
	 * 1 is "1", the upload prompt is shown in mode 2 instead of printing. For example, getIsUpload
	 * 0 with that flag "1" leads to showUploadStock, while the same bill with the flag "0" prints
	 * directly.
	 */
	public void gotoPrintBack(StockCheckEntity inventoryEntity, int style) {
		// 判断账套 是否启用打印功能 如果启用则多要求上传一下

		boolean isUpload = inventoryEntity.getIsUpload() == 0 ? false : true;
		if (!isUpload) {
			SettingsDao dao = new SettingsDao(app);
			String[][] configStr = dao.selectServerConfig();
			// A null or empty config table means no setting is stored, so the bill prints without
			// the upload step.
			if (configStr == null || configStr.length == 0) {
				gotoPrint(inventoryEntity, style);
			} else {
				String isUploadStr = configStr[3][1];
				String amountStr = configStr[2][1];
				if (isUploadStr != null && isUploadStr.equals("1")) {
					showUploadStock(contentLayout, 2, inventoryEntity, this);
				} else {
					gotoPrint(inventoryEntity, style);
				}
			}
		} else {
			gotoPrint(inventoryEntity, style);
		}
	}

	@Override
	public void initView() {
		// Binds every form widget into its field and wires the return, search and clear buttons to
		// onClick.
		this.findViewById(R.id.qd_select_tabel_title_return).setOnClickListener(this);
		this.findViewById(R.id.qd_select_tabel_title_imageview_serch)
				.setOnClickListener(this);

		clearEmployeeButton = (ImageView) this
				.findViewById(R.id.qd_order_table_unupload_title_clear_employee);
		clearStockButton = (ImageView) this
				.findViewById(R.id.qd_order_table_unupload_title_clear_stock);
		clearEmployeeButton.setOnClickListener(this);
		clearStockButton.setOnClickListener(this);

		startDateEdit = (MyEditText) this
				.findViewById(R.id.qd_inventory_table_start_time_edit);
		extraEdit = (EditText) this.findViewById(R.id.qd_input_b_button);
		endDateEdit = (MyEditText) this
				.findViewById(R.id.qd_inventory_table_end_time_edit);
		employeeEdit = (MyEditText) this
				.findViewById(R.id.qd_inventory_table_handler_edit);
		numberEdit = (EditText) this
				.findViewById(R.id.qd_select_check_number_edit);
		employeeEdit.setHint("不输入则显示全部");
		stockEdit = (MyEditText) this
				.findViewById(R.id.qd_inventory_table_stock_edit);
		stockEdit.setHint("不输入则显示全部");
		uploadSpinner = (Spinner) this
				.findViewById(R.id.qd_inventory_table_upload_teteview);
		listLayout = (LinearLayout) this
				.findViewById(R.id.qd_inventory_table_pre_list_view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 1000 both re-run the query synchronously with the current searchEntity,
		// whatever the resultCode. They then clear and redraw the rows, so edits made in the child
		// screen appear. An empty result shows a toast but still passes the empty vector to the
		// renderer.
		switch (requestCode) {
		case 1:// 从子界面返回，刷新列表
		case 1000:
			stockCheckList = new StockCheckDao(app)
					.getStockCheckEntities(searchEntity);
			listLayout.removeAllViews();
			if (stockCheckList.size() == 0) {
				DialogUtils.showToasShort(this, R.string.qdbasiserch_pre_no_bill);
			}
			ViewUtil.setUiValue_PtypeEntity2UI_SearchOrder(this, listLayout,
					stockCheckList, R.layout.qd_order_bill_search_job_item,
					false, null);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qd_select_tabel_title_return:// 返回按钮
			exit();
			break;
		case R.id.qd_select_tabel_title_imageview_serch:
			searchCheck();
			break;
		// Clears both the shown stock name and the filter id, so the next search no longer filters
		// by stock; the button stays hidden until onListener shows it again.
		case R.id.qd_order_table_unupload_title_clear_stock:
			clearStockButton.setVisibility(View.GONE);
			stockEdit.setText("");
			searchEntity.setKtypeid("");
			break;
		case R.id.qd_order_table_unupload_title_clear_employee:
			clearEmployeeButton.setVisibility(View.GONE);
			employeeEdit.setText("");
			searchEntity.setEtypeid("");
			break;
		case R.id.qd_bill_table_list_line:// 点击列表后 跳转到
			// Opening a bill requires permission index 7; without it the tap shows only a toast.
			if (!app.getStaticUserInfo().isHaveLimit(7)) {
				DialogUtils.showToasShort(this, R.string.myToast_message_no_permission);
				break;
			}
			int index;
			if (v.getTag() == null) {
				index = -1;
			} else {
				// Row tags are 1-based positions, so tag "3" selects stockCheckList element 2; a
				// row without a tag is ignored.
				index = Integer.parseInt(v.getTag().toString()) - 1;
			}
			if (index >= 0) {
				StockCheckEntity inventoryEntity2 = stockCheckList
						.elementAt(index);
				Intent inventoryInputIntent = new Intent(this,
						Activity_checkTable.class);
				inventoryInputIntent.putExtra("StockCheckEntity",
						inventoryEntity2);
				inventoryInputIntent.putExtra("stateForm",
						inventoryEntity2.getStateForForm());
				// Request code 1 makes onActivityResult refresh the list when the bill screen
				// closes.
				this.startActivityForResult(inventoryInputIntent, 1);
			}
			break;

		default:

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_selectmachbillcheck);
		contentLayout = (LinearLayout) this
				.findViewById(R.id.qd_select_check_list_root);
		initView();
		setData();

		// The optional "id" extra carries a bill number. When it is present, a search runs at once
		// with that number rather than the number field, and searchedById records this.
		String billNumber = (String) getIntent().getSerializableExtra("id");
		if (billNumber != null) {
			searchedById = true;
			searchCheck(billNumber);
		}
	}

	@Override
	public void onListener(Object... params) {
		super.onListener(params);
		// params[0] is the field that raised the pick and params[1] the chosen entity; a null
		// choice shows a toast and returns before any cast.
		if (params == null) {
			return;
		}
		// 监听父类对象
		if (params.length >= 2 && params[1] == null) {
			LongToast longToast = LongToast.getInstance(this);
			longToast.setText(R.string.qd_no_list_content);
			longToast.show();
			return;
		}
		switch (((View) params[0]).getId()) {
		case R.id.qd_inventory_table_stock_edit:
			StockEntity entity = (StockEntity) params[1];
			String Ktypeid = entity.getKtypeid();
			String Kfullname = entity.getKfullname();

			stockEdit.setText(Kfullname);
			searchEntity.setKtypeid(Ktypeid);
			clearStockButton.setVisibility(View.VISIBLE);
			break;
		case R.id.qd_inventory_table_handler_edit:
			EmployeeEntity employeeEntity = (EmployeeEntity) params[1];
			String name = employeeEntity.getEfullname();
			employeeEdit.setText(name);
			// Concatenating with "" turns the employee id into the string that the search entity
			// stores.
			String ID = employeeEntity.getEtypeid() + "";
			searchEntity.setEtypeid(ID);
			clearEmployeeButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Uses the same tag-to-index mapping as onClick. It returns true for list rows even
		// without a tag, so the long press is consumed instead of falling through to a click.
		if (v.getId() == R.id.qd_bill_table_list_line) {
			int index;
			if (v.getTag() == null) {
				index = -1;
			} else {
				index = Integer.parseInt(v.getTag().toString()) - 1;
			}
			if (index >= 0) {
				showOperate(v, index);
			}
			return true;
		}

		return false;
	}

	/***
	 * 查询盘点单
	 */
	public void searchCheck() {
		searchEntity.setListenUpdate(true);
		searchEntity.setStartDate(startDateEdit.getText().toString());
		searchEntity.setEndDate(endDateEdit.getText().toString());
		searchEntity.setNumber(numberEdit.getText().toString());
		// Spinner position minus one becomes the upload filter: position 0 gives -1, 1 gives 0 and
		// 2 gives 1.
		int selection = uploadSpinner.getSelectedItemPosition() - 1;
		searchEntity.setIsUpload(selection);
		new SearchCheckTask(Activity_selectCheck.this).execute(searchEntity);
	}

	/**
	 * Works like searchCheck() except that the bill number comes from the argument, so numberEdit
	 * is neither read nor changed.
	 */
	public void searchCheck(String number) {
		searchEntity.setListenUpdate(true);
		searchEntity.setStartDate(startDateEdit.getText().toString());
		searchEntity.setEndDate(endDateEdit.getText().toString());
		searchEntity.setNumber(number);

		int selection = uploadSpinner.getSelectedItemPosition() - 1;
		searchEntity.setIsUpload(selection);
		new SearchCheckTask(Activity_selectCheck.this).execute(searchEntity);
	}

	@Override
	public void setData() {
		// Touch listeners report picks back through onListener. The employee and stock fields get
		// their search types so that each pick arrives under its own view id.
		startDateEdit.addTouchListener(this, this);
		endDateEdit.addTouchListener(this, this);
		employeeEdit.addTouchListener(this, this);
		employeeEdit.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);

		ArrayAdapter<String> adapter1;
		adapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item_grey,
				this.getResources().getStringArray(R.array.CHOOSES_UPLOAD2));
		uploadSpinner.setAdapter(adapter1);
		setResultValue();
	}

	public void setResultValue() {
	}

	@Override
	protected void onDestroy() {
		// popupWindow stays null until the first long press; a popup still showing is dismissed
		// before the activity is destroyed.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}

	public void showOperate(View parent, final int row) {

		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = mLayoutInflater.inflate(
				R.layout.qd_select_bill_list_dialog_layout, null);
		// A new popup is built on every long press and replaces the field, so onDestroy only ever
		// sees the latest one. Focusable and outside-touchable together with a background let a
		// tap outside close it.
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_dialog_button_control_1));
		menuView.setOnClickListener(new DismissClickListener2(this));

		popupWindow.setAnimationStyle(R.style.popupWindowAnimationPopLeft);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.getContentView().findViewById(R.id.qd_dialog_img_edit)
				.setOnClickListener(
						new PrintDeleteClickListener(this, menuView, row));
		popupWindow.getContentView().findViewById(R.id.qd_dialog_img_back)
				.setOnClickListener(new DismissDialogClickListener(this));
	}

	/***
	 * 更新打印按钮改变整个实体的状态
	 * 
	 * @param entity
	 */
	public void updateBillState(StockCheckEntity entity) {
		StockCheckDao dao = new StockCheckDao(app);
		// The bill is marked printed in storage by its vchcode as text. The in-memory entity gets
		// isprint 1 only when that update succeeds, so the list never shows a state that storage
		// lacks.
		boolean result = dao.updateIsPrint((entity.getVchcode()) + "");
		if (result) {
			entity.setIsprint(1);
		}
	}

	/**
	 * Order must match the rendered rows, since row tags are positions into this vector.
	 */
	Vector<StockCheckEntity> stockCheckList = new Vector<StockCheckEntity>();
	/**
	 * Shared across all searches: stock and employee ids set by picks stay in the filter until a
	 * clear button empties them.
	 */
	private SearchCheckEntity searchEntity = new SearchCheckEntity();
	private MyEditText stockEdit;
	private MyEditText startDateEdit;
	private EditText extraEdit;
	private MyEditText endDateEdit;
	private Spinner uploadSpinner;
	private MyEditText employeeEdit;
	private EditText numberEdit;
	private ImageView clearStockButton;
	private ImageView clearEmployeeButton;
	LinearLayout listLayout;
	LinearLayout contentLayout;
	PopupWindow popupWindow;
	String defaultText = "";
	/**
	 * Set only when onCreate searched by the bill number passed in the intent.
	 */
	boolean searchedById = false;// 按单号查询
}
