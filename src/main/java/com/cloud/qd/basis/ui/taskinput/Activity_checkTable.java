/*
 * Drives one Android screen for creating, editing or viewing a stock-check document, kept in a
 * single StockCheckEntity whose detail rows are BakPtypeStockEntity objects. onCreate restores the
 * entity from saved state, initView inflates two ViewPager pages (header form first, goods list
 * second), and setData reads the "stateForm" extra (0 add, 1 edit, 2 view) before starting a
 * LoadUnitsTask. Goods arrive from search panels through onListener and from the camera and
 * barcode list through onActivityResult, and all land in stockCheck.getDetails(), which the
 * GoodsAdapter shows directly. saveData validates the header and rows, rejects a repeat of the
 * first row, then inserts or updates through StockCheckDao according to stateForm.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.MyConst;
import com.cloud.qd.basis.common.ValidationUtils;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.EmployeeDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity;
import com.cloud.qd.basis.datainfo.entity.BatchNumEnity;
import com.cloud.qd.basis.datainfo.entity.DepartmentEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.GoodsDetailConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitPriceEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.panelTools.PanelManager;
import com.cloud.view.basis.util.ConfirmDialogB;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.StringUtil;
import com.cloud.view.basis.util.ViewUtil;
import com.cloud.qd.basis.util.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * 新建、修改、查看盘点商品基本表单界面
 */

@SuppressLint("InflateParams")
public class Activity_checkTable extends BaseActivity implements
		android.view.View.OnClickListener {

	private TextView titleView;
	Button firstTabButton, secondTabButton;
	private Button saveButton, goodsSearchButton,
	addRowButton,barcodeListButton;
	ViewPager viewPager;
	/**
	 * Set in setData, in add mode only, from operate setting s[0][10] being 1; when true a
	 * ConfirmDialogB is shown after a successful save instead of closing the screen.
	 */
	private boolean printAfterSave;
	private TextView totalText,amountText;
	private EditText summaryEdit, numberEdit;
	private MyEditText  departmentEdit, employeeEdit,dateEdit,stockEdit;

	GoodsAdapter adapter;
	ListView listView;
	/**
	 * Row views that onListener writes into for the "code" and "numcode" events; it starts null
	 * and no method here assigns it.
	 */
	TaskInputHolder rowHolder = null;

	String lastBarcode = "";
	int defaultMode = 1;

	/**
	 * Scan button of the row whose camera scan is under way; set when the scanner starts, used by
	 * scanBarcodeAddGoods as the panel anchor, and cleared after scanGoods fills the row.
	 */
	private View pendingScanView;

	/**
	 * The document being edited; it is written to and read from the instance-state Bundle under
	 * "StockCheckEntity", and setData replaces it with a fresh database load in edit and view
	 * modes.
	 */
	StockCheckEntity stockCheck = new StockCheckEntity();
	GoodsDetailConfigEntity goodsDetailConfig;

	/**
	 * Detail count taken just before new rows are appended, after trailing blank rows have been
	 * trimmed.
	 */
	private int rowCountBefore = 0;

	/**
	 * Form mode from the "stateForm" intent extra: 0 add, 1 edit, 2 view; setData can also force 2
	 * for a printed document. Back asks for confirmation unless this is 2, and saveData only
	 * persists in modes 0 and 1.
	 */
	public int stateForm = 0;

	HashMap<Integer, Boolean> rowCheckedMap = new HashMap<Integer, Boolean>();

	// 条码多选列表name
	ArrayList<Integer> ptypeEntityNums;

	/**
	 * Appends chosen goods after the last real row: trailing blank rows (no product id or code)
	 * are removed first, then the list goes to an AddGoodsTask whose progress maximum is the list
	 * size. Example: rows [A, blank, blank] become [A] and rowCountBefore is 1.
	 */
	public void addOneGoods(ArrayList<PtypeEntity> ptypes) {
		// A null list is treated as empty, so the task still runs, with maxProgress 0.
		if (ptypes == null) {
			ptypes = new ArrayList<PtypeEntity>();
		}
		Vector<BakPtypeStockEntity> details = stockCheck.getDetails();
		// 如果最后一条商品为空，则移除
		for (int i = details.size() - 1; i >= 0; i = details.size() - 1) {
			BakPtypeStockEntity detail = details.elementAt(i);
			if (detail.getPtypeId() == null || detail.getPusercode() == null
					|| detail.getPtypeId().length() == 0
					|| detail.getPusercode().length() == 0) {
				details.removeElementAt(i);
			} else {
				break;
			}
		}
		rowCountBefore = stockCheck.getDetails().size();

		AddGoodsTask addGoodsTask = new AddGoodsTask(this);
		addGoodsTask.maxProgress = ptypes.size();
		addGoodsTask.execute(ptypes);
	}

	/**
	 * Fills the existing row at position with the chosen product: quantity reset to 1, style built
	 * from spec and unit name, units loaded with prices and barcodes, then the list is rebound and
	 * scrolled to that row.
	 */
	public void chooseOneGoods(int position, PtypeEntity selectPtype,
			String barcode, int defaultPrice) {
		Vector<BakPtypeStockEntity> details = stockCheck.getDetails();
		BakPtypeStockEntity detail = details.elementAt(position);
		detail.setPtypeId(selectPtype.getPtypeid());
		detail.setPusercode(selectPtype.getPusercode());
		detail.setQty(1);
		String type = selectPtype.getType();// 规格
		String typeSpec = selectPtype.getPunitname();// 单位
		// Spec and unit are joined by a comma when both are present; otherwise whichever is
		// present is used. Example: "500ml" and "box" give "500ml,box"; an empty spec with "box"
		// gives "box".
		if (type == null || type.equals(""))
			type = typeSpec;
		else if (typeSpec != null && !typeSpec.equals(""))
			type = type + "," + typeSpec;
		detail.setStyle(type);
		detail.setpfullname(selectPtype.getPfullname());
		PtypeDao ptypeDao = new PtypeDao(app);
		// Third argument is 0 here, while loadData and scanGoods pass 6.
		Vector<PtypeUnitEntity> vector_unit = ptypeDao.GetPtypeUnitAndPricesList(
				null, selectPtype.getPtypeid(), 0);
		ptypeDao.GetPtypeBarcodeList(selectPtype, vector_unit);
		// Unit reordering by goods config flag 11 happens only when the adapter and its config
		// exist; any exception from that sort is printed and the list is used in its current
		// order.
		if(adapter!=null && adapter.goodsConfig!=null){
			try {
				if(adapter.goodsConfig[11]!=0)
					PtypeUnitEntity.orderByUnit(vector_unit);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		// 扫描条码时，扫哪个条码则将它放到第一个
		String ordid = ptypeDao.GetUnitOrdid(detail.getPtypeId(), barcode);
		// Runs after the optional unit sort, so the unit that owns the scanned barcode ends up
		// first.
		PtypeUnitEntity.orderByOrderID(vector_unit, ordid);
		detail.setVector(vector_unit);
		detail.setDefaultViewUnit();// 如果有多个基本单位时，设定用户默认基本单位
		// The same Vector serves both as unit list and barcode list for the row.
		detail.setVector_barcode(vector_unit);
		adapter.setViewData(details);
		listView.setAdapter(adapter);
		listView.setSelection(position);
		// 刷新数量
		upDateData();
	}

	/**
	 * Rebinds the adapter to the current details and scrolls toward the end of the list, where
	 * newly added rows sit.
	 */
	public void discountChanged() {
		if (adapter != null) {
			adapter.setViewData(stockCheck.getDetails());
			listView.setAdapter(adapter);
			
			listView.setSelection(adapter.getCount());
		}
	}

	@Override
	public void exit() {
		finish();
	}

	/**
	 * Copies stockCheck fields into every child view of the header page (page 0), then builds a
	 * new GoodsAdapter over the same details Vector, so edits made in the list change stockCheck
	 * directly. editAble is applied to both the header and the rows.
	 */
	public void initUIValue(boolean editAble) {

		View formView = ((ViewPagerAdapter) viewPager.getAdapter())
				.getView(0);
		List<View> viewList_submit = ViewUtil.getAllChildViews(this,
				formView);

		ViewUtil.initUi_Data2UI(viewList_submit, stockCheck, editAble);
		// 添加明细数据
		Vector<BakPtypeStockEntity> details = stockCheck.getDetails();
		adapter = new GoodsAdapter(Activity_checkTable.this,
				Activity_checkTable.this, details, editAble);
		listView.setAdapter(adapter);
		// 刷新数量
		upDateData();
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.main_page);
		firstTabButton = (Button) findViewById(R.id.tab_tpage1);
		firstTabButton.setOnClickListener(this);
		secondTabButton = (Button) findViewById(R.id.tab_tpage2);
		secondTabButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.shop_text);
		titleView.setText(R.string.tg_detail);

		View tab2 = this.getLayoutInflater().inflate(R.layout.inc_panel_s, null);
		View tab1 = this.getLayoutInflater().inflate(R.layout.inc_form_tg, null);

		// Order matters: index 0 is the header form and index 1 the goods panel; initUIValue and
		// the tab buttons rely on these indices.
		ArrayList<View> views = new ArrayList<View>();
		views.add(tab1);
		views.add(tab2);
		ViewPagerAdapter tabAdapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(tabAdapter);

		// Its click listener is attached later, in setData.
		saveButton = (Button) findViewById(R.id.submit_btn);
		findViewById(R.id.goBack).setOnClickListener(this);

		// Widgets on the pages are looked up on the inflated page views rather than on the
		// activity, because each page is inflated separately from the content layout.
		goodsSearchButton = (Button) tab2.findViewById(R.id.form_goods_search);
		goodsSearchButton.setOnClickListener(this);
		barcodeListButton=(Button) tab2.findViewById(R.id.form_barcode_list);
		barcodeListButton.setOnClickListener(this);
		addRowButton = (Button) tab2.findViewById(R.id.form_goods_add_line);
		addRowButton.setOnClickListener(this);
		totalText = (TextView) tab2.findViewById(R.id.form_goods_count);
		amountText = (TextView) tab1.findViewById(R.id.amount);
		dateEdit = (MyEditText) tab1.findViewById(R.id.date);
		stockEdit = (MyEditText) tab1.findViewById(R.id.stock);
		summaryEdit = (EditText) tab1.findViewById(R.id.summary);
		listView = (ListView) tab2.findViewById(R.id.items);
		numberEdit = (EditText) tab1.findViewById(R.id.number);
		departmentEdit = (MyEditText) tab1.findViewById(R.id.department);
		employeeEdit = (MyEditText) tab1.findViewById(R.id.employee);

		goodsDetailConfig = (new SettingsDao(app)).selectGoodsDetailConfig();

	}

	/**
	 * Builds a new row from a product and appends it without refreshing the list; quantity comes
	 * from getQtyTemp, which toMerge raises for merged duplicate scans.
	 */
	public void loadData(PtypeEntity selectPtype) {
		BakPtypeStockEntity detail = new BakPtypeStockEntity();
		detail.setPusercode(selectPtype.getPusercode());
		detail.setpfullname(selectPtype.getPfullname());
		detail.setPtypeId(selectPtype.getPtypeid());
		detail.setQty(selectPtype.getQtyTemp());
		String type = selectPtype.getType();// 规格
		String typeSpec = selectPtype.getPunitname();// 单位
		if (type == null || type.equals(""))
			type = typeSpec;
		else if (typeSpec != null && !typeSpec.equals(""))
			type = type + "," + typeSpec;
		detail.setStyle(type);
		{
			PtypeDao ptypeDao = new PtypeDao(app);
			ptypeDao.GetPtypeUnitList(detail.getPtypeId());
			Vector<PtypeUnitEntity> vector_unit = ptypeDao.GetPtypeUnitAndPricesList(
					null, selectPtype.getPtypeid(), 6);
			ptypeDao.GetPtypeBarcodeList(selectPtype, vector_unit);
			if(adapter!=null&&adapter.goodsConfig!=null){
				try {
					if(adapter.goodsConfig[11]!=0)
						PtypeUnitEntity.orderByUnit(vector_unit);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 扫描条码时，扫哪个条码则将它放到第一个
			String ordid = ptypeDao.GetUnitOrdid(detail.getPtypeId(),
					selectPtype.getBarcode());
			// Puts the unit matching the product's own barcode first, after the optional sort by
			// unit.
			PtypeUnitEntity.orderByOrderID(vector_unit, ordid);
			detail.setVector(vector_unit);
			// 默认显示当前默认基本单位
			detail.setDefaultViewUnit();
			detail.setVector_barcode(vector_unit);
		}
		stockCheck.getDetails().addElement(detail);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			switch (requestCode) {
			// 扫码
			case 0:
				if (data != null) {
					String barcode = data.getStringExtra("barcode");
					// Row index defaults to 0 if the scanner returned none; the barcode, row index
					// and request code are passed on to BarcodeSearchTask.
					int index = data.getIntExtra("goodIndex", 0);
					if (barcode.equals("")) {
						DialogUtils.showToastLong(this, R.string.scan_error);
					} else {
						BarcodeSearchTask barcodeSearchTask = new BarcodeSearchTask(
								this);
						barcodeSearchTask.execute(barcode, index, requestCode);
					}
				}
				break;
			// 选择数量
			case 1:
				if (data != null) {
					int rosition = data.getIntExtra("position", 0);
					// Reaches the row's TaskInputHolder by asking the adapter to build that row's
					// view.
					View goodView = listView.getAdapter().getView(rosition,
							null, null);
					Object holderTag = goodView.getTag();
					if (holderTag != null) {
						TaskInputHolder holder = (TaskInputHolder) holderTag;

						String count = data.getStringExtra("num");
						String countName = data.getStringExtra("des");
						holder.codeInput.setText(count);
						Vector<BakPtypeStockEntity> details = stockCheck
								.getDetails();
						// The row is updated only when the position is inside the list and a count
						// was returned. Example: "12.5" sets qty 12.5; non-numeric text makes
						// Double.valueOf throw, which the outer catch reports.
						if (rosition < details.size() && count != null
								&& !count.equals("")) {
							details.elementAt(rosition).setQty(
									Double.valueOf(count));
							details.elementAt(rosition)
									.setAssistNum(countName);
						}
						adapter.setViewData(details);
						upDateData();
					}
				}
				break;
			// 条码多选
			case 2:
				if (data != null) {

					// 条码list
					ArrayList<PtypeEntity> ptypeEntityList = (ArrayList<PtypeEntity>) data
							.getSerializableExtra("ptypelist");
					// 条码name
					ptypeEntityNums = (ArrayList<Integer>) data
							.getSerializableExtra("ptypeEntityNums");
					// scanType decides in toMerge whether duplicate scans are merged by product
					// and barcode (0) or by product with serial numbers (1); the default is 0.
					int scanType = data.getIntExtra("scanType", 0);

					toMerge(scanType, ptypeEntityList);
				}
				break;
			default:
				break;
			}
		} catch (Exception e1) {
			DialogUtils.showToastLong(this, R.string.scan_error);
		}
	}

	@Override
	public void onClick(View v) {
		// The two tab buttons highlight themselves, reset the other tab's background and switch
		// the page with animation.
		switch (v.getId()) {
		case R.id.tab_tpage1:
			v.setBackgroundResource(R.drawable.bg_tabbarselectmin);
			viewPager.setCurrentItem(0, true);
			secondTabButton.setBackgroundResource(R.drawable.bg_tabbarmin);
			break;
		case R.id.tab_tpage2:
			v.setBackgroundResource(R.drawable.bg_tabbarselectmin);
			viewPager.setCurrentItem(1, true);
			firstTabButton.setBackgroundResource(R.drawable.bg_tabbarmin);
			break;
		// 统一选择商品
		case R.id.form_goods_search:
			// The multi-goods panel is scoped to the currently selected stock; its result comes
			// back to onListener under R.id.form_goods_search.
			PanelManager cpm = PanelManager.getInstance(app);
			cpm.showPanel(Activity_checkTable.this,
					Activity_checkTable.this,
					MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI,
					goodsSearchButton, stockCheck.getKtypeid(),
					stockCheck.getKfullname());
			break;
		
		case R.id.form_barcode_list:
			Intent intent = new Intent();
			intent.setClass(Activity_checkTable.this, Activity_barcodeList.class);
			// The result of this list arrives in onActivityResult as request code 2.
			intent.putExtra("scanType", 2);
			startActivityForResult(intent, 2);
			break;
		// 增加行
		case R.id.form_goods_add_line:
			// A blank row has an empty product id, qty 0 and an empty name; saveData drops such
			// rows, and addOneGoods and scanGoods trim them from the end.
			rowCountBefore = stockCheck.getDetails().size();
			BakPtypeStockEntity detail = new BakPtypeStockEntity();
			detail.setPtypeId("");
			detail.setQty(0);
			detail.setpfullname("");
			stockCheck.getDetails().addElement(detail);
			Vector<BakPtypeStockEntity> details = stockCheck.getDetails();
			adapter.setViewData(details);
			listView.setAdapter(adapter);
			listView.setSelection(details.size() - 1);
			// 刷新数量
			upDateData();
			break;

		case R.id.form_goods_scan_barcode:
			// Row index comes from the button's tag; pendingScanView marks that a scan is under
			// way for onListener and scanBarcodeAddGoods.
			int goodIndex = Integer.parseInt(v.getTag().toString());
			pendingScanView = v;
			Intent scanIntent = new Intent();
			scanIntent.setClass(Activity_checkTable.this, CaptureActivity.class);
			scanIntent.putExtra("goodIndex", goodIndex);
			startActivityForResult(scanIntent, 0);
			break;

		// 保存存货明细
		case R.id.submit_btn:
			saveData(false);
			break;
		case R.id.goBack:
			// In view mode there is nothing unsaved, so the screen closes without asking.
			if (stateForm != 2) {
				showExitWarn();
			} else {
				exit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restores the entity before the views are built; in add mode setData keeps restored rows
		// and only adds a blank row when there are none.
		if (savedInstanceState != null) {
			Object obj = savedInstanceState.getSerializable("StockCheckEntity");
			if (obj != null) {
				stockCheck = (StockCheckEntity) obj;
			}
		}

		setContentView(R.layout.form_taskinput_stockcheck_cargo);

		initView();
		setData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted in add and edit modes to show the exit confirmation; other keys and
		// view mode go to the default handling.
		if (stateForm != 2) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				showExitWarn();
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onListener(Object... values) {
		if (values == null) {
			return;
		}
		// A null result with two or more values means the search found nothing, so a scan_null
		// toast is shown and nothing else happens.
		if (values.length >= 2 && values[1] == null) {
			LongToast toast = LongToast.getInstance(this);
			toast.setText(R.string.scan_null);
			toast.show();
			return;
		}
		// "code" sets the production date on the first detail row and in rowHolder; "numcode" does
		// the same for the batch number.
		if (values[0]=="code") {
			// 获取生产日期
			String number=values[1].toString();
			Vector<BakPtypeStockEntity> details = stockCheck
					.getDetails();
			BakPtypeStockEntity bakPtypeStockEntity=details.elementAt(0);
			bakPtypeStockEntity.setDatetime_produce(number);		
			rowHolder.dateInput.setText(number);
		}else 
			if(values[0]=="numcode") {
			// 获取批次号
			String number=values[1].toString();
			Vector<BakPtypeStockEntity> details = stockCheck
					.getDetails();
					BakPtypeStockEntity bakPtypeStockEntity=details.elementAt(0);
					bakPtypeStockEntity.setBatchNum(number);		
					rowHolder.lotInput.setText(number);
		}else
		{
		// 获取View
		View view = (View) values[0];
		// Besides resource ids, this switch matches literal ids 0, 1, 3, 4, 15, 16 and 18.
		switch (view.getId()) {

		// 选择单个商品
		case 0:
		case 1:
			Integer.parseInt(view.getTag().toString());
			// A single product chosen for one row; the row index comes from the view's tag, and
			// the product's barcode decides which unit is shown first.
			int productIndex = Integer.parseInt(view.getTag().toString());
			BakPtypeStockEntity chosenDetail = stockCheck.getDetails().elementAt(productIndex);
			chooseOneGoods(productIndex, (PtypeEntity) values[1],
					((PtypeEntity) values[1]).getBarcode(), 0);
			break;

		case R.id.form_goods_search:
			ArrayList<PtypeEntity> ptypes = (ArrayList<PtypeEntity>) values[1];
			addOneGoods(ptypes);
			break;

		// 选择仓库
		case R.id.stock:
			// Changing the stock updates both the header text and the entity, then redraws the
			// rows.
			StockEntity stock = (StockEntity) values[1];
			String stockTypeId = stock.getKtypeid();
			String stockFullName = stock.getKfullname();
			stockEdit.setText(stockFullName);
			stockCheck.setKtypeid(stockTypeId);
			stockCheck.setKfullname(stockFullName);
			adapter.notifyDataSetChanged();
			break;

		// 选择部门
		case R.id.department:
			DepartmentEntity department = (DepartmentEntity) values[1];
			String departmentFullName = department.getDfullname();
			departmentEdit.setText(departmentFullName);
			String departmentTypeId = department.getDtypeid();
			stockCheck.setDtypeid(departmentTypeId);
			stockCheck.setDfullname(departmentFullName);
			break;

		// 输入手工单号
		case R.id.number:
			String number = values[1].toString();
			stockCheck.setNumber(number);
			break;

		// 选择职员
		case R.id.employee:
			// Choosing an employee also moves the department text and department id to that
			// employee's department.
			EmployeeEntity employee = (EmployeeEntity) values[1];
			String employeeFullName = employee.getEfullname();
			employeeEdit.setText(employeeFullName);
			stockCheck.setEtypeid(employee.getEtypeid()+"");
			String employeeDepartment = employee.getdfullname();
			departmentEdit.setText(employeeDepartment);
			String departmentName = employee.getDepartment();
			stockCheck.setDtypeid(departmentName);
			stockCheck.setEfullname(employeeFullName);
			break;

		case R.id.form_goods_scan_barcode:
			// With no scan pending this starts the camera for the row (request 0); once a scan is
			// pending and results arrive, the row is filled by scanGoods and the pending state is
			// cleared.
			int listIndex = Integer.parseInt(view.getTag().toString());
			ArrayList<PtypeEntity> ptypeList = (ArrayList<PtypeEntity>) values[1];

			if (pendingScanView == null || values.length < 2) {
				pendingScanView = view;
				Intent intent = new Intent();
				intent.setClass(Activity_checkTable.this,
						CaptureActivity.class);
				intent.putExtra("goodIndex", listIndex);
				startActivityForResult(intent, 0);
			} else {
				scanGoods((ArrayList<PtypeEntity>) values[1], listIndex);
				pendingScanView = null;
			}
			break;

		case R.id.form_goods_del:
			// Deleting a row shifts the index of every later row down by one; the adapter and the
			// total are refreshed.
			int position = Integer.parseInt(view.getTag().toString());
			Vector<BakPtypeStockEntity> details = stockCheck.getDetails();
			details.removeElementAt(position);
			adapter.setViewData(details);
			upDateData();
			break;

		case 4:
			// 数据位置
			int delPosition = Integer.parseInt(view.getTag().toString());
			break;

		// 选择批次号和生产日期
		case 15:
			// 数据位置
			int listPositionBatchNum = Integer.parseInt(view.getTag().toString());
			// Both 15 and 16 set the batch number and production date together, mapping null to
			// "", then rebind and scroll to that row.
			BatchNumEnity batchNumEnity = (BatchNumEnity) values[1];
			Vector<BakPtypeStockEntity> bakPtypeStockList =  stockCheck.getDetails();
			BakPtypeStockEntity BakPtypeStockEntity = bakPtypeStockList
					.elementAt(listPositionBatchNum);

			BakPtypeStockEntity.setBatchNum(batchNumEnity.getBatchNum() == null ? ""
					: batchNumEnity.getBatchNum());
			BakPtypeStockEntity
					.setDatetime_produce(batchNumEnity.getDatetime_produce() == null ? ""
							: batchNumEnity.getDatetime_produce());
			adapter.setViewData(bakPtypeStockList);
			listView.setAdapter(adapter);
			listView.setSelection(listPositionBatchNum);
			break;
		// 选择生产日期
		case 16:
			// 数据位置
			int listPositionProduce = Integer.parseInt(view.getTag().toString());
			BatchNumEnity batchNum = (BatchNumEnity) values[1];
			Vector<BakPtypeStockEntity> bakPtypeStockList2 = stockCheck
					.getDetails();
			BakPtypeStockEntity bakPtypeStock = bakPtypeStockList2
					.elementAt(listPositionProduce);
			bakPtypeStock
					.setDatetime_produce(batchNum.getDatetime_produce() == null ? ""
							: batchNum.getDatetime_produce());
			bakPtypeStock.setBatchNum(batchNum.getBatchNum() == null ? ""
					: batchNum.getBatchNum());
			adapter.setViewData(bakPtypeStockList2);
			listView.setAdapter(adapter);
			listView.setSelection(listPositionProduce);
			break;
		// 输入数量
		case 3:
			// Quantity input events (3 and 18) are handled by the adapter itself.
			adapter.onListener(values);
			break;

		case 18:
			adapter.onListener(values);
			break;

		default:
			break;
		}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The framework calls this after onStart, so it runs after onCreate and setData; it reads
		// the same key that onCreate reads.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			Object obj = savedInstanceState
					.getSerializable("StockCheckEntity");
			if (obj != null) {
				stockCheck = (StockCheckEntity) obj;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// The whole entity, rows included, is saved as one Serializable.
			outState.putSerializable("StockCheckEntity", stockCheck);
		}
	}

	/**
	 * Validates and persists the document. isSave is passed to the adapter check and to the DAO;
	 * the warning dialog's confirm button calls this again with true.
	 */
	public void saveData(boolean isSave) {
		String msg = ValidationUtils.autoCheckIsnull(this, 
				new int[] { R.id.date, R.id.number, R.id.stock }, new int[] {
						R.string.date_not_null, R.string.number_not_null,
						R.string.stock_name_not_null }, R.string.save_error);

		// autoCheckIsnull returns an empty message when date, number and stock are all filled;
		// otherwise that message is shown as a toast at the end.
		if (StringUtil.toTrim(msg).equals("")) {
			Vector<BakPtypeStockEntity> details = stockCheck.getDetails();

			// 移除未选择商品的空行
			for (int i = 0; i < details.size(); i++) {
				BakPtypeStockEntity element = details.elementAt(i);
				String nameText = element.getpfullname();
				String codeText = element.getPusercode();

				if (nameText == null || codeText == null
						|| nameText.equals("") || codeText.equals("")) {
					details.removeElement(element);
					i--;
				}
			}
			adapter.setViewData(details);

			if (details.size() == 0) {
				DialogUtils.showToasShort(this, R.string.no_goods);
				return;
			}
			// autoCheckGoods returns a pair: both values at least 0 shows a warning for row
			// valid_result[0]+1 (e.g. {2, 0} names row 3), only the first at least 0 scrolls to
			// that row, and otherwise saving goes on.
			int[] valid_result = adapter.autoCheckGoods(isSave);
			if (valid_result[0] >= 0 && valid_result[1] >= 0) {
				BakPtypeStockEntity detail = details.elementAt(valid_result[0]);
				String pfullname = detail.getpfullname();
				String warn = String.format(getResources().getString(
						R.string.check_data_error), String.valueOf(valid_result[0] + 1),
						pfullname);

				showWarn(warn);
			} else if (valid_result[0] >= 0) {
				listView.setSelection(valid_result[0]);
			} else {
				//判断第一个商品与其他商品是否有重复
				if(details.size()>1){
					BakPtypeStockEntity firstDetail = details.elementAt(0);
					String firstPsernum = firstDetail.getPtypeId();
					String firstBatchNum = new StringBuilder().append(firstDetail.getBatchNum()).toString();
					String firstProdate = new StringBuilder().append(firstDetail.getDatetime_produce()).toString();
					String firstUnitRate = new StringBuilder().append(firstDetail.getUnitRate()).toString();
					for (int i = 1; i < details.size(); i++) {
						BakPtypeStockEntity elementDetail = details.elementAt(i);
						String elementPsernum = elementDetail.getPtypeId();
						String elementBatchNum = new StringBuilder().append(elementDetail.getBatchNum()).toString();
						String elementProdate = new StringBuilder().append(elementDetail.getDatetime_produce()).toString();
						String elementUnitRate = new StringBuilder().append(elementDetail.getUnitRate()).toString();
						if(firstPsernum.equals(elementPsernum)&&
								firstBatchNum.equals(elementBatchNum)&&
								firstProdate.equals(elementProdate)&&
								firstUnitRate.equals(elementUnitRate)){
							DialogUtils.showToasShort(this, "商品编号***"+elementDetail.getPusercode()+"***出现重复录入，请删除重复商品后进行保存！");
							return;
						}
					}
				}
				
				// Add mode: header texts, user id and a new GUID are set before insert. On
				// success, record id 5 (read in setData for the next number) is saved, two
				// broadcasts notify the task input and search screens, then the print dialog opens
				// or the screen closes.
				switch (stateForm) {
				// 表单添加
				case 0:
					// 保存
					String date1 = dateEdit.getText().toString();
					String numText = numberEdit.getText().toString();
					String summary1 = summaryEdit.getText().toString();
					stockCheck.setUserid(app.getStaticUserInfo().getUserid());
					stockCheck.setDate(date1);// 单据日期
					stockCheck.setSummary(summary1);
					stockCheck.setGUID((new GuidZG()).toString());
					// 设置单据号码
					stockCheck.setNumber(numText);

					StockCheckDao saleDao = new StockCheckDao(app);
					boolean result = saleDao.insertStockCheckEntity(stockCheck,
							isSave);
					if (result) {
						saveRecordId(5);
						DialogUtils.showToasShort(this, R.string.submit_success);
						Intent intent = new Intent(
								BroadcastRegistrar.taskInputAction);
						this.sendBroadcast(intent);

						Intent intentSearch = new Intent(
								BroadcastRegistrar.taskSearchAction);
						this.sendBroadcast(intentSearch);

						if (printAfterSave) {
							new ConfirmDialogB(Activity_checkTable.this,
									saveConfirmListener);
						} else {
							exit();
						}
					} else {
						// On failure the DAO is asked for an error text describing why the entity
						// was rejected.
						String errorMsg = saleDao.CheckStockEnity(stockCheck, isSave);
						DialogUtils.showToasShort(this, "错误信息："
								+ errorMsg);
					}
					break;

				// 表单更新
				case 1:
					// Edit mode keeps the existing GUID and user id, and sends no broadcasts after
					// the update.
					String date = dateEdit.getText().toString();
					String summary = summaryEdit.getText().toString();
					String number = numberEdit.getText().toString();

					stockCheck.setDate(date);// 单据日期
					stockCheck.setSummary(summary);

					// 设置单据号码
					stockCheck.setNumber(number);

					saleDao = new StockCheckDao(app);
					result = saleDao.updateStockCheckEntity(stockCheck,
							isSave);
					if (result) {
						saveRecordId(5);
						DialogUtils.showToasShort(this, R.string.update_success);
						if (printAfterSave) {
							new ConfirmDialogB(Activity_checkTable.this,
									saveConfirmListener);
						} else {
							exit();
						}
					} else {
						String errorMsg = saleDao.CheckStockEnity(stockCheck, isSave);
						DialogUtils.showToasShort(this, "错误信息："
								+ errorMsg);
					}
					break;
				default:
					break;
				}
			}
		} else {
			DialogUtils.showToastLong(this, msg);
		}
	}

	/**
	 * Stores the scanned barcode as the activity tag, which scanGoods reads back, then opens the
	 * barcode search panel anchored at the pending scan button; it does nothing if no scan is
	 * pending.
	 */
	public void scanBarcodeAddGoods(String barcode) {
		if (pendingScanView != null) {
			setTag(null);
			setTag(barcode);
			PanelManager cpm = PanelManager.getInstance(app);
			cpm.showPanel(Activity_checkTable.this,
					Activity_checkTable.this,
					MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE,
					pendingScanView, stockCheck.getKtypeid(),
					stockCheck.getKfullname());
		}
	}

	/**
	 * Puts scanned products into the list around the row that started the scan. Trailing blank
	 * rows are trimmed, but the loop stops at the scanned row even if it is blank. Example: [A,
	 * blank, blank] with position 1 removes only index 2.
	 */
	public void scanGoods(ArrayList<PtypeEntity> ptypes, int position) {
		Vector<BakPtypeStockEntity> details = stockCheck.getDetails();

		// 移除末尾的空行，保留扫码所在行
		for (int i = details.size() - 1; i >= 0; i = details.size() - 1) {
			BakPtypeStockEntity detail = details.elementAt(i);
			if ((detail.getPtypeId() != null
					&& detail.getPusercode() != null
					&& detail.getPtypeId().length() != 0
					&& detail.getPusercode().length() != 0)
					|| i == position) {
				break;
			}
			details.removeElementAt(i);
		}
		rowCountBefore = stockCheck.getDetails().size();

		// Set by scanBarcodeAddGoods; an empty barcode skips the unit reordering below.
		String barcode = getTag().toString();

		// One match fills the scanned row in place, using the base unit (isBase 1) and that unit's
		// first price.
		if (ptypes.size() == 1) {
			PtypeEntity selectPtype = ptypes.get(0);

			// 获取position处的数据
			BakPtypeStockEntity bakPtypeStock = stockCheck.getDetails()
					.elementAt(position);
			bakPtypeStock.setPusercode(selectPtype.getPusercode());
			bakPtypeStock.setpfullname(selectPtype.getPfullname());

			bakPtypeStock.setQty(1);
			bakPtypeStock.setPtypeId(selectPtype
					.getPtypeid());

			int defaultPrice = 0;
			PtypeDao ptypeDao = new PtypeDao(app);
			Vector<PtypeUnitEntity> vector_unit = ptypeDao
					.GetPtypeUnitAndPricesList(null, selectPtype.getPtypeid(), 6);
			ptypeDao.GetPtypeBarcodeList(selectPtype, vector_unit);

			if (!"".equals(barcode)) {
				String ordid = ptypeDao.GetUnitOrdid(selectPtype.getPtypeid(),
						barcode);
				PtypeUnitEntity.orderByOrderID(vector_unit, ordid);
			}
			bakPtypeStock.setVector(vector_unit);
			for (int unitIndex = 0; unitIndex < vector_unit.size(); unitIndex++) {
				PtypeUnitEntity ptypeUnit = vector_unit
						.elementAt(unitIndex);
				if (ptypeUnit.getIsBase() == 1) {
					// The unit id is parsed from the unit's ordid string.
					bakPtypeStock.setUnitId(Integer.valueOf(ptypeUnit.getOrdid()));
					bakPtypeStock.setUnit1(ptypeUnit.getUnit1());
					bakPtypeStock.setUnitRate(ptypeUnit.getURate());
					if (ptypeUnit.getPrices().size() > 0) {
						PtypeUnitPriceEntity price = (PtypeUnitPriceEntity) ptypeUnit
								.getPrices().elementAt(defaultPrice);
						bakPtypeStock.setPrice(price.getPrice());
					}
					break;
				}
			}
			bakPtypeStock.setVector_barcode(vector_unit);
			bakPtypeStock.setBarcode(barcode);
			String type = selectPtype.getType();// 规格
			String typeSpec = selectPtype.getPunitname();// 单位
			if (type == null || type.equals(""))
				type = typeSpec;
			else if (typeSpec != null && !typeSpec.equals(""))
				type = type + "," + typeSpec;
			bakPtypeStock.setStyle(type);

			adapter.setViewData(stockCheck.getDetails());
			discountChanged();
		} else if (ptypes.size() > 1) {

			if (position < stockCheck.getDetails().size()) {
				stockCheck.getDetails().removeElementAt(position);
			}
			for (int cycle_i = 0; cycle_i < ptypes.size(); cycle_i++) {
				PtypeEntity entity = ptypes.get(cycle_i);
				BakPtypeStockEntity bakPtypeStock = new BakPtypeStockEntity();
				bakPtypeStock.setPusercode(entity.getPusercode());
				bakPtypeStock.setpfullname(entity.getPfullname());
				bakPtypeStock.setQty(1);
				bakPtypeStock.setFloatunit(0);
				bakPtypeStock
						.setPtypeId(entity.getPtypeid());

				PtypeDao ptypeDao = new PtypeDao(app);
				Vector<PtypeUnitEntity> vector_unit = ptypeDao
						.GetPtypeUnitAndPricesList(null, entity.getPtypeid(), 6);
				ptypeDao.GetPtypeBarcodeList(entity, vector_unit);
				if (!"".equals(barcode)) {
					String ordid = ptypeDao.GetUnitOrdid(entity.getPtypeid(),
							barcode);
					PtypeUnitEntity.orderByOrderID(vector_unit, ordid);
				}
				bakPtypeStock.setVector(vector_unit);
				if (0 < vector_unit.size()) {
					PtypeUnitEntity ptypeUnit = vector_unit
							.elementAt(0);

					bakPtypeStock.setUnitId(Integer.valueOf(ptypeUnit.getOrdid()));
					bakPtypeStock.setUnit1(ptypeUnit.getUnit1());
					bakPtypeStock.setUnitRate(ptypeUnit.getURate());
					if (ptypeUnit.getPrices().size() > 0) {
						PtypeUnitPriceEntity price = (PtypeUnitPriceEntity) ptypeUnit
								.getPrices().elementAt(0);
						bakPtypeStock.setPrice(price.getPrice());
					}
				}
				bakPtypeStock.setVector_barcode(vector_unit);
				bakPtypeStock.setBarcode(barcode);
				String type = entity.getType();// 规格
				String typeSpec = entity.getPunitname();// 单位
				if (type == null || type.equals(""))
					type = typeSpec;
				else if (typeSpec != null && !typeSpec.equals(""))
					type = type + "," + typeSpec;
				bakPtypeStock.setStyle(type);
				stockCheck.getDetails().addElement(bakPtypeStock);
			}
			adapter.setViewData(stockCheck.getDetails());
			discountChanged();
		}
	}

	/**
	 * 设置数据
	 */
	@Override
	public void setData() {
		// Listeners are attached here rather than in initView, then the mode-specific data is
		// loaded.
		viewPager.setOnPageChangeListener(new TabPageListener(this));

		dateEdit.addTouchListener(this, this);
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);
		departmentEdit.addTouchListener(this, this);
		departmentEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_DEPARTMENT);
		employeeEdit.addTouchListener(this, this);
		employeeEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_EMPLOYEE);

		saveButton.setOnClickListener(this);

		// 获取此页面状态（新增状态，编辑状态、浏览状态）
		Intent intent = getIntent();
		// Missing extra means add mode.
		stateForm = intent.getIntExtra("stateForm", 0);

		switch (stateForm) {
		// 表单添加
		case 0:
			// 设置默认仓库、默认职员、打印
			Vector<BakPtypeStockEntity> details = stockCheck.getDetails();

			BakPtypeStockEntity detail = new BakPtypeStockEntity();
			detail.setPtypeId("");
			detail.setpfullname("");
			detail.setQty(0);
			detail.setFloatunit(0);

			EmployeeDao employeeDao = new EmployeeDao(app);
			EmployeeEntity employee = employeeDao
					.GetEmployeeEntityById(app.getStaticUserInfo()
							.getEtypeId());
			if (employee != null) {
				stockCheck.setEtypeid(employee.getEtypeid());
				stockCheck.setEfullname(employee.getEfullname());
				stockCheck.setDtypeid(employee.getDepartment());
				stockCheck.setDfullname(employee.getdfullname());
			}
			if (details.size() == 0) {
				details.addElement(detail);
			}
			// From the first settings row: columns 1 and 2 give the default stock id and name, 13
			// and 14 the default employee id and name, and 10 the print-after-save flag.
			String[][] s = (String[][]) (new SettingsDao(app)).selectOperateSettingsEntity();

			if (s != null && s.length > 0) {
				// 默认仓库
				if (s[0][2] != null && !s[0][2].equals("")) {
					stockEdit.setText(s[0][2]);
					stockCheck.setKtypeid(s[0][1]);
					stockCheck.setKfullname(s[0][2]);
				}

				// 默认职员
				if (s[0][13] != null && !s[0][13].equals("")) {
					employeeEdit.setText(s[0][14]);
					stockCheck.setEtypeid(s[0][13]);
					stockCheck.setEfullname(s[0][14]);
					employee = employeeDao
							.GetEmployeeEntityById(s[0][13]);
					if (employee != null) {

						stockCheck
								.setDtypeid(employee.getDepartment());
						stockCheck.setDfullname(employee.getdfullname());
					}
				}
				// 保存后自动打印
				if (s[0][10] != null && !s[0][10].equals("")) {
					// A value of 1 turns print-after-save on; any other number turns it off.
					printAfterSave = Integer.valueOf(s[0][10]) == 1 ? true
							: false;
				}
			}

			// 加载商品辅助单位
			String number = getRecordId(5);
			stockCheck.setNumber(number);
			new LoadUnitsTask(this).execute(true);
			break;

		// 表单更新
		case 1:

			// 获取实例对象
			stockCheck = (StockCheckEntity) intent
					.getSerializableExtra("StockCheckEntity");
			StockCheckDao stockCheckDao = new StockCheckDao(app);
			stockCheck = stockCheckDao.getStockCheck(stockCheck
					.getVchcode()
					+ "");

			// 加载商品辅助单位
			boolean europeSys = true;
			stockCheck.setListenUpdate(true);

			// europeSys stays true unless the server config has at least 7 rows. A printed
			// document with server flag [2][1] other than "1" switches to view mode and hides the
			// editing buttons; INVISIBLE keeps their layout space.
			String[][] servers = (new SettingsDao(app)).selectServerConfig();
			if (servers != null && servers.length >= 7) {
				if (servers[2][1] != null) {
					if ("1".equals(servers[2][1])) {
						europeSys = true;
					} else {
						europeSys = false;
					}
				} else {
					europeSys = false;
				}
				// 已经打印单据，根据服务器设置判断是否允许修改保存
				if (stockCheck.getIsprint() == 1) {
					if (!europeSys) {
						stateForm = 2;
						saveButton.setVisibility(View.INVISIBLE);
						addRowButton.setVisibility(View.INVISIBLE);
						goodsSearchButton.setVisibility(View.INVISIBLE);
						barcodeListButton.setVisibility(View.INVISIBLE);
					}
				} else {
					// An unprinted document is always loaded with true.
					europeSys = true;
				}
			}

			new LoadUnitsTask(this).execute(europeSys);
			break;

		// 表单查看
		case 2:
			// View mode reloads from the database like edit mode and removes the editing buttons
			// from the layout with GONE.
			stockCheck = (StockCheckEntity) intent
					.getSerializableExtra("StockCheckEntity");
			StockCheckDao saleDao = new StockCheckDao(app);
			stockCheck = saleDao.getStockCheck(stockCheck
					.getVchcode()
					+ "");
			// 隐藏保存及商品操作按钮
			saveButton.setVisibility(View.GONE);
			addRowButton.setVisibility(View.GONE);
			goodsSearchButton.setVisibility(View.GONE);
			barcodeListButton.setVisibility(View.GONE);
			// 加载商品辅助单位
			new LoadUnitsTask(this).execute(false);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Confirms leaving the form: the positive button closes the screen, and the neutral button
	 * just dismisses the dialog.
	 */
	public void showExitWarn() {
		Dialog dialog = DialogUtils.creatDialog(this, R.string.dialog_title,
				R.string.exit_message);
		DialogUtils.addDialogButtons(dialog,
				new int[] { DialogInterface.BUTTON_POSITIVE,
						DialogInterface.BUTTON_NEUTRAL }, new int[] {
						R.string.dialog_btn_left, R.string.dialog_btn_right },
				exitListener);
		dialog.show();
	}

	private DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			switch (whichButton) {
			case DialogInterface.BUTTON_POSITIVE:
				exit();
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows the row warning from saveData; confirming re-runs saveData with isSave true, and the
	 * neutral button cancels.
	 */
	public void showWarn(String warn) {
		Dialog dialog = DialogUtils.creatDialog(this, R.string.dialog_title,
				warn);
		DialogUtils.addDialogButtons(dialog,
				new int[] { DialogInterface.BUTTON_POSITIVE,
						DialogInterface.BUTTON_NEUTRAL }, new int[] {
						R.string.dialog_btn_left, R.string.dialog_btn_right },
				warnListener);
		dialog.show();
	}

	private DialogInterface.OnClickListener warnListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			switch (whichButton) {
			case DialogInterface.BUTTON_POSITIVE:
				saveData(true);
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * After a save with print enabled, the positive button leaves the screen open and the negative
	 * button closes it.
	 */
	private DialogInterface.OnClickListener saveConfirmListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			switch (whichButton) {
			case DialogInterface.BUTTON_POSITIVE:
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				exit();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Collapses duplicate scans before adding them. With scanType 0, and only when goods config
	 * flag 14 is 1, entries with the same trimmed product id and barcode merge, each merge adding
	 * 1 to qtyTemp of the kept entry. Example: [A/123, B/9, A/123] becomes [A/123, B/9] with A's
	 * qtyTemp raised by 1. Other scanType values pass the list unchanged.
	 */
	public void toMerge(int scanType,
			ArrayList<PtypeEntity> ptypeEntityList) {
		if (scanType == 0) {
			boolean isMerge = (new SettingsDao(app)).selectGoodsDetailConfig()
					.getConfig()[14] == 1 ? true : false;
			if (isMerge) {
				for (int i = 0; i < ptypeEntityList.size(); i++) {
					PtypeEntity entity = ptypeEntityList.get(i);
					String pTypeId = entity.getPtypeid();
					String barCode = entity.getBarcode();
					for (int j = i + 1; j < ptypeEntityList.size(); j++) {
						PtypeEntity objectNext = ptypeEntityList.get(j);
						String pTypeIdNext = objectNext.getPtypeid();
						String barCodeNext = objectNext.getBarcode();
						if (pTypeId.trim().equals(pTypeIdNext.trim())
								&& barCode.trim().equals(barCodeNext.trim())) {
							ptypeEntityList.remove(j);
							entity.setQtyTemp(entity.getQtyTemp() + 1);
							j--;
						}
					}
				}
			}
		} else if (scanType == 1) {
			// scanType 1 merges by product id alone and also collects each removed entry's serial
			// number into the kept entry.
			for (int i = 0; i < ptypeEntityList.size(); i++) {
				PtypeEntity entity = ptypeEntityList.get(i);
				String pTypeId = entity.getPtypeid();
				for (int j = i + 1; j < ptypeEntityList.size(); j++) {
					PtypeEntity objectNext = ptypeEntityList.get(j);
					String pTypeIdNext = objectNext.getPtypeid();
					if (pTypeId.trim().equals(pTypeIdNext.trim())) {
						// 删除后集合大小变小，所以应该把j减1，这样j++后依然指向本次删除后的下一条数据
						ptypeEntityList.remove(j);
						entity.setQtyTemp(entity.getQtyTemp() + 1);
						entity.addSerial(objectNext.getSerialNum());
						j--;
					}
				}
			}
		}
		// The merged list goes through the same path as a multi-goods search result.
		addOneGoods(ptypeEntityList);
	}

	public void upDateData() {
		// Shows the document's total quantity, formatted to two decimals, in the goods page
		// counter.
		totalText.setText(NumberUtil.getDecimalFormat(
				stockCheck.getTotalNum(), 2)
				+ "");
	}
}
