/*
 * Drives the entry screen for a sales-return bill. A two-page ViewPager holds a header page
 * (customer, stock, discount, payment, dates) and a goods page (detail rows), and both edit the
 * one DlyndxEntity held in dlyndx, whose details vector is also what GoodsDetailAdapter displays.
 * onCreate calls initView and then setData, which creates a new bill or loads a stored one
 * depending on the "stateForm" intent extra. Rows are added by button, search panel, barcode scan
 * and barcode-list result, and those results arrive through onListener and onActivityResult. After
 * each change entityToUI_readOnly recalculates the totals, and saveData validates the bill and
 * inserts or updates it through DlyndxDao.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.common.ValidationUtils;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.EmployeeDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.entity.AtypeEntity;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DepartmentEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.MobileCheckInEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitPriceEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.net.WsClient;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.gps.Gpsmanager;
import com.cloud.qd.basis.ui.panelTools.PanelManager;
import com.cloud.qd.basis.ui.settings.ButtonStateHelper;
import com.cloud.view.basis.util.ActionDialog;
import com.cloud.view.basis.util.ConfirmDialogB;
import com.cloud.view.basis.util.GraphicUtils;
import com.cloud.view.basis.util.StringUtil;
import com.cloud.view.basis.util.ViewUtil;
import com.cloud.qd.basis.util.zxing.CaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 退货销售开单
 */

public class Activity_rejectgoods_sell extends BaseActivity implements View.OnClickListener {

	/**
	 * Remembers the row view or scan button that started a scan or search whose result comes back
	 * later, either in onActivityResult (request 2) or in a second onListener call for the scan
	 * button. It is set back to null once that result has been applied, so a later result is not
	 * routed to a stale row.
	 */
	private View pendingView;
	/**
	 * Built anew in initUIValue, so it can still be null before that runs; chooseOneGoods and
	 * discountChanged check for null. Most edits refresh the list by calling setViewData with the
	 * details vector and then setAdapter again.
	 */
	GoodsDetailAdapter goodsAdapter;

	/**
	 * The bill being edited. Every handler writes into it, entityToUI_readOnly recalculates from
	 * it, and onSaveInstanceState serializes it under the key "DlyndxEntity".
	 */
	DlyndxEntity dlyndx;

	/**
	 * Taken from column 9 of the first operate-settings row, where a value of 1 means true;
	 * setData then shows or hides checkRow from it.
	 */
	private boolean showCheckRow = false;
	/**
	 * Read from settings column 10. Together with actionDialogOnSave it picks what saveData does
	 * after a successful save: show a dialog, or finish.
	 */
	boolean confirmDialogOnSave = false;// 保存成功后是否弹出提示框
	
	// ---------view---------
	ViewPager viewPager;
	Button tabButtonOne;
	Button tabButtonTwo;
	private TableRow checkRow;
	private ListView goodsListView;
	private TextView totalText;// 总计金额
	private TextView qtyCountText;// 总数量
	private TextView totalAfterDiscountText;// 折后总额

	// 往来单位详情
	private MyEditText dateEdit;// 日期
	private EditText numberEdit;// 编号
	private TextView departmentText;// 部门
	private TextView employeeText;// 业务员

	// 顶部
	MyEditText btypeEdit;// 客户
	private MyEditText stockEdit;// 仓库
	private MyEditText discountEdit;// 优惠比例
	private EditText summaryEdit;// 摘要
	private EditText changeTotalEdit;// 本次退货金额

	private MyEditText accountEdit;// 付款账户
	private MyEditText gatheringDateEdit;// 收款日期
	private EditText aTotalEdit;// 本次退款金额
	
	// 底部按钮
	private Button locateButton;// 就近定位
	private Button scanButton;// 户外新建
	private Button newCompanyButton;// 新建往来单位
	private Button saveButton;// 确认退货
	private Button searchGoodsButton;// 查找单货
	private Button barcodeListButton;// 条码列表
	private Button addGoodsButton;// 添加单货
	private CheckBox hangCheck;// 挂单
	
	/**
	 * Handed to ConfirmDialogB after a successful save when the confirm-dialog setting is on and
	 * the action-dialog setting is off.
	 */
	DialogInterface.OnClickListener printChoiceListener = new PrintChoiceListener3(this);
	/**
	 * Attached to both buttons of the exit warning dialog built in showExitWarn.
	 */
	private DialogInterface.OnClickListener finishOnClickListener = new FinishOnClickListener(
			this);
	/**
	 * Handed to ActionDialog after a successful save whenever the action-dialog setting is on.
	 */
	private DialogInterface.OnClickListener saveExitListener = new SaveExitListener(
			this);

	/**
	 * Empty progress hooks: calling them has no effect.
	 */
	final void onProgress(int progress, int total) {
	}

	final void onProgressMessage(String message) {
	}

	/**
	 * Creates a WsClient for the application and asks it for the service version of the company
	 * database currently selected in the global info.
	 */
	final void getWsVersion() {
		WsClient ws = new WsClient(app);
		ws.GetWSVersion(app,
				app.getStaticGlobalInfo().getCurrentCompanyDbName());
	}

	/**
	 * 上传线程
	 */
	RejectGoodsUploadTask uploadTask;
	/**
	 * Read from settings column 18, where a value of 1 means true. When it is on, saveData opens
	 * an ActionDialog after saving instead of finishing.
	 */
	private boolean actionDialogOnSave = false;// 保存后点击提示框中的操作选项
	private TextView titleText;

	int uploadCount = 0;
	int needUpCount = 0;
	int allSaveCount = 0;

	// 查看编辑模式
	public int stateForm = 0;

	/**
	 * Adds the chosen products as detail rows through an asynchronous GoodsUpdateTask. It first
	 * trims blank rows from the end of the list and records the row count, so both steps see the
	 * list as it stands before the task starts. updateMode is passed through unchanged: 0 for
	 * search results, or the scanType from toMerge.
	 */
	public void addOneGoods(final ArrayList<PtypeEntity> ptypes, final int updateMode) {

		// 检查上次添加的数据是否为空，如果有空剔出
		Vector<BakDlyEntity> details = dlyndx.getDetails();
		// The loop resets i to the current last index after every removal, so it always looks at
		// the tail. It stops at the first row that has both a product id and a user code. For
		// example, rows [A, blank, blank] become [A]; a blank row between filled rows stays.
		for (int i = details.size() - 1; i >= 0; i = details.size() - 1) {
			
			BakDlyEntity bde = details.elementAt(i);
			
			if (bde.getPtypeId() == null || bde.getPusercode() == null
					|| bde.getPtypeId().length() == 0
					|| bde.getPusercode().length() == 0) {
				
				details.removeElementAt(i);
			} else {
				
				break;
			}
		}

		// 记录添加前的明细数
		detailCountBefore = dlyndx.getDetails().size();
		
		// 为单货添加商品
		GoodsUpdateTask task = new GoodsUpdateTask(this);
		// total and updateMode must be set before execute, because the task reads them while it
		// runs.
		task.total = ptypes.size();
		task.updateMode = updateMode;

		task.execute(ptypes);
	}

	/**
	 * 选择一个单货
	 * 
	 * @param index
	 * @param ptype
	 * @param barCode
	 * @param updateMode <br>
	 *            0 ：选择单货 <br>
	 *            1 ：扫描条码<br>
	 *            2 ：序列号扫描,识别序列号，防止序列号相同<br>
	 */
	public void chooseOneGoods(int index, PtypeEntity ptype, String barCode,
			int updateMode) {

		// An index outside the details vector makes the whole method do nothing, with no message
		// to the user.
		Vector<BakDlyEntity> details = dlyndx.getDetails();

		if (details.size() > index) {

			// In serial mode the scanned code is refused if any row already holds it, the target
			// row included. The toast names the row 1-based, so a match on details[0] reports row
			// 1.
			if (updateMode == 2) {

				for (int i = 0; i < details.size(); i++) {

					if (details.elementAt(i).getSerials().contains(barCode)) {

						DialogUtils.showToasShort(
								Activity_rejectgoods_sell.this, "第" + (i + 1)
										+ "个商品详细包含此序列号！");

						return;
					}
				}
			}

			BakDlyEntity bakDlyEntity = details.elementAt(index);

			bakDlyEntity.setPusercode(ptype.getPusercode());
			bakDlyEntity.setPfullname(ptype.getPfullname());

			// When the row already held a different product, its production date, batch number,
			// serials, quantity (reset to 1) and discount are cleared. A row whose id is still
			// null is not cleared, and re-choosing the same product keeps its values.
			if (bakDlyEntity.getPtypeId() != null
					&& !bakDlyEntity.getPtypeId().equals(ptype.getPtypeid())) {

				bakDlyEntity.setDatetime_produce("");// 生产日期
				bakDlyEntity.setBatchNum("");// 批号！
				bakDlyEntity.setVector_Serials(new Vector<String>());
				bakDlyEntity.setQty(1d);
				bakDlyEntity.setDiscount(1d);
			}

			bakDlyEntity.setIsAsPresent(false);
			bakDlyEntity.setPtypeId(ptype.getPtypeid());
			bakDlyEntity.setManageType(ptype.getManageType());
			
			// 款式
			String style = ptype.getType();
			String unitName = ptype.getPunitname();
			
			// Joins type and unit name with a comma, e.g. "A1" and "box" give "A1,box". When the
			// type is empty or null, the unit name alone is used, and it may itself be null.
			if (style != null && !style.equals("")) {
				if (unitName != null && !unitName.equals("")) {
					style += "," + unitName;
				}
			} else {
				style = unitName;
			}
			
			bakDlyEntity.setStyle(style);

			// Units and prices are looked up for this customer and product with the constant 7,
			// the same value setData and saveData store as the bill's voucher type.
			PtypeDao ptypeDao = new PtypeDao(app);

			// 1.商品单位信息和商品价格信息都加载
			Vector<PtypeUnitEntity> vector = ptypeDao
					.GetPtypeUnitAndPricesList(dlyndx.getBtypeid(),
							ptype.getPtypeid(), 7);

			// 2.商品条码信息加载
			ptypeDao.GetPtypeBarcodeList(ptype, vector);

			// 3.加载单位排序设置
			if (goodsAdapter != null && goodsAdapter.configValues != null) {

				// When adapter config slot 11 is non-zero the units are sorted by unit. Any
				// exception here, such as a config array too short for slot 11, is printed and
				// ignored, so the row still gets its units.
				try {

					if (goodsAdapter.configValues[11] != 0) {

						PtypeUnitEntity.orderByUnit(vector);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}

			}

			// 4.选中的单位信息
			String ordid = ptypeDao.GetUnitOrdid(bakDlyEntity.getPtypeId(),
					barCode);
			PtypeUnitEntity.orderByOrderID(vector, ordid);
			bakDlyEntity.setVector(vector);
			bakDlyEntity.setDefaultViewUnit();

			// 5.商品条码信息加载
			bakDlyEntity.setVector_barcode(vector);

			// 6.一些临时属性赋值
			bakDlyEntity.setDiscount(dlyndx.getDiscount());

			// Modes 1 and 2 come from a scan, so the scanned code is also recorded as a serial on
			// the row; mode 0 (search) records none.
			if (updateMode != 0) {

				bakDlyEntity.addSerial(barCode);
			}
			
			// Rebinding the adapter and selecting the edited row keeps it visible;
			// entityToUI_readOnly then recalculates the totals.
			goodsAdapter.setViewData(details);
			goodsListView.setAdapter(goodsAdapter);
			goodsListView.setSelection(index);

			entityToUI_readOnly();
		}
	}

	/**
	 * 折扣
	 */
	public void discountChanged() {

		// Applies the bill discount through setFinalDiscount, recalculates the totals, then
		// rebinds the list so the rows show the new discount.
		dlyndx.setFinalDiscount();
		entityToUI_readOnly();

		// 调用 Adapter的折扣方法
		if (goodsAdapter != null) {
			goodsAdapter.setViewData(dlyndx.getDetails());
			goodsListView.setAdapter(goodsAdapter);
		}
	}


	/**
	 * 计算并将数据显示到View
	 */
	public void entityToUI_readOnly() {

		// 计算
		dlyndx.calculate();

		app.getStaticUserInfo().isHaveLimit(0);

		totalText.setText(dlyndx.getTotal() + "");
		qtyCountText.setText(dlyndx.getGoodsCount() + "");
		totalAfterDiscountText.setText(dlyndx.getTotalAfterDiscount() + "");
	}

	/**
	 * 点击返回按钮时的回调
	 */
	@Override
	public void exit() {

		// New (0) and edit (1) modes ask before leaving so entered data is not lost by accident;
		// the view modes (2 and 3) close at once.
		if (stateForm == 0 || stateForm == 1) {

			showExitWarn();
		} else {

			finish();
		}
	}

	/**
	 * entity中的数据输出到界面
	 */
	public void initUIValue(boolean clickAble) {

		// 初始化
		// ------------------------------
		View viewGroup = ((ViewPagerAdapter) viewPager.getAdapter())
				.getView(0);
		List<View> viewlist = ViewUtil.getAllChildViews(this, viewGroup);
		ViewUtil.initUi_Data2UI(viewlist, dlyndx, clickAble);

		viewGroup = ((ViewPagerAdapter) viewPager.getAdapter()).getView(1);
		viewlist = ViewUtil.getAllChildViews(this, viewGroup);
		ViewUtil.initUi_Data2UI(viewlist, dlyndx, clickAble);

		// 初始化单货
		goodsAdapter = new GoodsDetailAdapter(this, dlyndx, goodsListView,
				clickAble, app);
		goodsAdapter.setKtypeid(dlyndx.getKtypeid());
		goodsAdapter.setKfullname(dlyndx.getKfullname());
		goodsListView.setAdapter(goodsAdapter);
	}

	
	@Override
	public void initView() {

		// Looks up all controls and builds the two pages; it has to run after setContentView and
		// before setData, which attaches listeners to these fields. Both pages are inflated
		// without a parent, so controls inside a page are looked up on customerDetail or
		// goodDetail. The title bar, tab buttons, save and back buttons are found on the activity
		// layout itself.
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		tabButtonOne = (Button) findViewById(R.id.tabButtonOne);
		tabButtonOne.setOnClickListener(this);
		tabButtonTwo = (Button) findViewById(R.id.tabButtonTwo);
		tabButtonTwo.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titlebar);
		titleText.setText(R.string.RejectGoods_Sell);

		/* 实例化Layout */
		LayoutInflater inflater = getLayoutInflater();
		View customerDetail = inflater.inflate(R.layout.activity_custmain, null);
		View goodDetail = inflater.inflate(R.layout.view_alogoodsdetail, null);

		ArrayList<View> aList = new ArrayList<View>();
		aList.add(customerDetail);
		aList.add(goodDetail);
		/* 每个页面的view数据 */
		ViewPagerAdapter myPagerAdapter = new ViewPagerAdapter(aList);
		/* 将PagerAdapter和ViewPager产生关系 */
		viewPager.setAdapter(myPagerAdapter);

		// 查找控件------------------------------------------
		locateButton = (Button) customerDetail.findViewById(R.id.btn_position);// 就近定位
		locateButton.setOnClickListener(this);
		extraLayout = (LinearLayout) customerDetail.findViewById(R.id.linearLayout5);// 户外新建和新建往来单位的layout
		// Hidden for a new bill; setData makes it visible in edit and view modes.
		extraLayout.setVisibility(View.GONE);
		newCompanyButton = (Button) customerDetail.findViewById(R.id.btn_newcustomer);// 新建往来单位
		newCompanyButton.setOnClickListener(this);
		scanButton = (Button) customerDetail.findViewById(R.id.btn_home_scan);// 户外新建
		scanButton.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.saveButton);// 确认退货

		findViewById(R.id.back).setOnClickListener(this);

		addGoodsButton = (Button) goodDetail.findViewById(R.id.addGoodsButton);
		addGoodsButton.setOnClickListener(this);
		searchGoodsButton = (Button) goodDetail.findViewById(R.id.searchGoodsButton);
		searchGoodsButton.setOnClickListener(this);
		totalText = (TextView) goodDetail.findViewById(R.id.totalText);
		qtyCountText = (TextView) goodDetail.findViewById(R.id.qtyCountText);

		dateEdit = (MyEditText) customerDetail.findViewById(R.id.dateEdit);// 日期
		employeeText = (TextView) customerDetail.findViewById(R.id.employeeText);// 业务员
		numberEdit = (EditText) customerDetail.findViewById(R.id.numberEdit);// 编号
		departmentText = (TextView) customerDetail.findViewById(R.id.departmentText);// 部门

		btypeEdit = (MyEditText) customerDetail.findViewById(R.id.btypeEdit);// 客户
		stockEdit = (MyEditText) customerDetail.findViewById(R.id.stockText);// 仓库
		discountEdit = (MyEditText) customerDetail.findViewById(R.id.discountEdit);// 优惠比例
		summaryEdit = (EditText) customerDetail.findViewById(R.id.summaryEdit);// 摘要

		barcodeListButton = (Button) goodDetail.findViewById(R.id.barcodeListButton);// 条码列表
		barcodeListButton.setOnClickListener(this);

		changeTotalEdit = (EditText) customerDetail.findViewById(R.id.changeTotalEdit);// 本次退货金额
		totalAfterDiscountText = (TextView) customerDetail.findViewById(R.id.totalAfterDiscountText);// 折后总额
		accountEdit = (MyEditText) customerDetail.findViewById(R.id.accountEdit);// 付款账户
		aTotalEdit = (EditText) customerDetail.findViewById(R.id.aTotalEdit);// 本次退款金额
		gatheringDateEdit = (MyEditText) customerDetail.findViewById(R.id.gatheringDateEdit);// 收款日期

		goodsListView = (ListView) goodDetail.findViewById(R.id.goodsListView);

		hangCheck = (CheckBox) customerDetail.findViewById(R.id.hangCheck);// 挂单
		checkRow = (TableRow) customerDetail.findViewById(R.id.tableRow10);// 整行

		// Only the return-amount field gets a text watcher; the other amount fields are updated
		// through the panel callbacks in onListener.
		changeTotalEdit.addTextChangedListener(new DiscountTextWatcher2(this));

	}

	/**
	 * 加载一行单货列表
	 * 
	 * @param ptype
	 */
	public void loadData(PtypeEntity ptype) {
		// Builds a detail row from a product and appends it at the end of the list. The product's
		// serials and temporary quantity are copied, and the units are loaded as in
		// chooseOneGoods, but the unit is matched by the product's own barcode. No existing row is
		// reset and the totals are not recalculated here.
		BakDlyEntity bakDlyEntity = new BakDlyEntity();

		bakDlyEntity.setPusercode(ptype.getPusercode());
		bakDlyEntity.setPfullname(ptype.getPfullname());
		bakDlyEntity.setPtypeId(ptype.getPtypeid());
		bakDlyEntity.setManageType(ptype.getManageType());
		bakDlyEntity.setVector_Serials(ptype.getSerials());
		bakDlyEntity.setQty(ptype.getQtyTemp());

		PtypeDao ptypeDao = new PtypeDao(app);

		// 1.商品单位信息和商品价格信息都加载
		Vector<PtypeUnitEntity> vector = ptypeDao.GetPtypeUnitAndPricesList(
				dlyndx.getBtypeid(), ptype.getPtypeid(), 7);

		// 2.商品条码信息加载
		ptypeDao.GetPtypeBarcodeList(ptype, vector);

		// 3.加载单位排序设置
		if (goodsAdapter != null && goodsAdapter.configValues != null) {

			try {

				if (goodsAdapter.configValues[11] != 0) {

					PtypeUnitEntity.orderByUnit(vector);
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		// 4.选中的单位信息
		String ordid = ptypeDao.GetUnitOrdid(bakDlyEntity.getPtypeId(),
				ptype.getBarcode());
		PtypeUnitEntity.orderByOrderID(vector, ordid);

		bakDlyEntity.setVector(vector);
		bakDlyEntity.setDefaultViewUnit();

		// 5.商品条码信息加载
		bakDlyEntity.setVector_barcode(vector);

		// 6.一些临时属性赋值
		bakDlyEntity.setDiscount(dlyndx.getDiscount());

		// 款式
		String style = ptype.getType();
		String unitName = ptype.getPunitname();
		
		if (style != null && !style.equals("")) {
			
			if (unitName != null && !unitName.equals("")) {
				style += "," + unitName;
			}
		} else {
			style = unitName;
		}
		
		bakDlyEntity.setStyle(style);

		// Appending changes the shared details vector directly; the caller is responsible for
		// refreshing the adapter and totals.
		dlyndx.getDetails().addElement(bakDlyEntity);
	}

	private LinearLayout extraLayout;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 3:// 新建往来单位
			try {
				if (data != null) {

					BtypeEntity btypeEntity = (BtypeEntity) data
							.getSerializableExtra("BtypeEntity");

					// A customer whose partner type id is 10 is ignored, as in the nearby-location
					// search in onClick.
					if (btypeEntity != null
							&& btypeEntity.getPartnertypeid() != 10) {

						String btypeid = btypeEntity.getBtypeid();
						String fullName = btypeEntity.getBfullname();

						dlyndx.setBtypeid(btypeid);
						dlyndx.setBfullname(fullName);
						btypeEdit.setText(fullName);
					}
				}
			} catch (Exception e) {
				DialogUtils.showToastLong(this, R.string.errorInfo);
			}

			break;

		case 0:// 条码扫描+序列号
			try {
				if (requestCode >= 0) {
					if (data != null) {

						// A missing barcode makes barCode.equals throw, so that case ends in the
						// catch and shows the same error toast as an empty barcode.
						String barCode = data.getStringExtra("barcode");
						int goodIndex = data.getIntExtra("goodIndex", 0);

						if (barCode.equals("")) {
							DialogUtils.showToastLong(this, R.string.errorInfo);
						} else {
							// The search task receives the barcode, the row index (0 when the
							// extra is absent) and the request code.
							new BarcodeSearchTask3(Activity_rejectgoods_sell.this)
									.execute(barCode, goodIndex, requestCode);
						}
					}
				}
			} catch (Exception e) {
				DialogUtils.showToastLong(this, R.string.errorInfo);
			}
			break;

		case 1: // 批次等详细信息
			try {
				if (data != null) {
					// Gets a row view from the adapter and writes the returned quantity and assist
					// text into its holder. The numeric quantity is stored in the detail only when
					// the index is in range and num is non-empty; a non-numeric num throws inside
					// Double.valueOf and ends in the error toast. For example, num "3" sets qty
					// 3.0.
					int index = data.getIntExtra("position", 0);
					ListAdapter adapter = goodsListView.getAdapter();
					View singGoodView = adapter.getView(index, null, null);
					Object singleGoods = singGoodView.getTag();
					if (singleGoods != null) {
						GoodsRowHolder view1 = (GoodsRowHolder) singleGoods;

						// 数量
						String num = data.getStringExtra("num");
						String aNum = data.getStringExtra("des");

						view1.qtyEdit.setText(num);

						// 辅助数量
						view1.actionLabel.setText(aNum);

						Vector<BakDlyEntity> details = dlyndx.getDetails();
						if (index < details.size() && num != null
								&& !num.equals("")) {

							details.elementAt(index)
									.setQty(Double.valueOf(num));
							details.elementAt(index).setAssistNum(aNum);
						}

						goodsAdapter.setViewData(details);
					}
				}
			} catch (Exception e) {
				DialogUtils.showToastLong(this, R.string.errorInfo);
			}
			break;

		case 2:
			if (data != null) {
				try {
					String barCode = data.getStringExtra("barcode");
					data.getIntExtra("goodIndex", 0);

					if (barCode.equals("")) {
						DialogUtils.showToastLong(this, R.string.errorInfo);
					} else if (pendingView != null) {
						goodsAdapter.onListener(pendingView, barCode);
						pendingView = null;
					}
				} catch (Exception e) {
					DialogUtils.showToastLong(this, R.string.errorInfo);
				}
			}
			break;

		case 4: // 条码列表选择回填单据时
			if (data != null) {

				try {

					// The barcode-list screen returns the scanned products and a scan type;
					// toMerge folds duplicates together before they are added as rows.
					ArrayList<PtypeEntity> ptypes = (ArrayList<PtypeEntity>) data
							.getSerializableExtra("ptypelist");

					int scanType = data.getIntExtra("scanType", 0);// 0:条码扫描，1：序列号扫描
					toMerge(scanType, ptypes);

				} catch (Exception e) {
					DialogUtils.showToastLong(this, R.string.errorInfo);
				}
			}
			break;
			// 扫描条码，添加客户
		case 5:
			if (data != null) {

				try {

					// The customer scan result is handed to TaskInputHelper with scanMode, which
					// is 11.
					TaskInputHelper scanHelper = new TaskInputHelper();
					scanHelper.ScanforComPary(data, app, this, scanMode);

				} catch (Exception e) {
					DialogUtils.showToastLong(this, R.string.errorInfo);
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {

		Intent intent = null;

		switch (v.getId()) {

			case R.id.addGoodsButton:// 创建商品

				// Records the row count, then appends an empty row with quantity 1, unit id -1,
				// zero price and total, and the bill discount. The new last row is selected and
				// the totals are recalculated.
				detailCountBefore = dlyndx.getDetails().size();
	
				BakDlyEntity bakDlyEntity = new BakDlyEntity();
				bakDlyEntity.setTotal(0.0);
				bakDlyEntity.setQty(1.0);
				bakDlyEntity.setUnit1("");
				bakDlyEntity.setUnitId(-1);
				bakDlyEntity.setPrice(0.0);
				bakDlyEntity.setDiscountPrice(0.0);
				bakDlyEntity.setDiscount(dlyndx.getDiscount());
				bakDlyEntity.setBeforeDiscountTotal(0.0);
				bakDlyEntity.setCommment("");
				
				Vector<BakDlyEntity> details = dlyndx.getDetails();
				details.addElement(bakDlyEntity);
				
				goodsAdapter.setViewData(details);
				goodsListView.setAdapter(goodsAdapter);
				goodsListView.setSelection(details.size() - 1);
				
				entityToUI_readOnly();
	
				break;
	
			case R.id.btn_home_scan:// 考勤--客户--扫描
	
				// Focuses the customer field; the scan result returns under request 5 and goes to
				// TaskInputHelper with scanMode.
				new TaskInputHelper().SetFouc(btypeEdit);	
				Intent intent2 = new Intent(
						this,
						CaptureActivity.class);
				intent2.putExtra("goodIndex", true);
	
				this.startActivityForResult(intent2, 5);
	
				break;
	
			case R.id.btn_position:
				// 就近定位
				Gpsmanager.LocationEnity locationEnity = app.gpsManager.location;

				// Builds a box of plus or minus 0.002 degrees around the current GPS fix. For
				// example, longitude 120.000 gives the range 119.998 to 120.002, and a customer
				// matches when both its longitude and latitude fall inside, bounds included.
				double lngMax = locationEnity.getLng() + 0.002;
				double lngMin = locationEnity.getLng() - 0.002;
				double latMax = locationEnity.getLat() + 0.002;
				double latMin = locationEnity.getLat() - 0.002;
				locationEnity.getAddresDes();

				dlyndx.setUserid(app.getStaticUserInfo().getUserid());

				BtypeDao btypedao = new BtypeDao(app);
				ArrayList<String> arrayNames = new ArrayList<String>();
				btypedao.getBtypeIDbyloc(app);
				Vector<BtypeEntity> btypeEntities = btypedao
						.getLocation(app);
				// A null result from the DAO means no customers at all, which gives the same toast
				// as finding none in range.
				if (btypeEntities == null) {

					Toast.makeText(getApplicationContext(), "没有找到客户",
							Toast.LENGTH_SHORT).show();

				} else {

					for (int i = 0; i < btypeEntities.size(); i++) {
						Double addlng = btypeEntities.get(i).getLng();
						Double addlat = btypeEntities.get(i).getLat();

						// Customers with partner type id 10 are skipped, and only the full names
						// of matches are kept.
						if (btypeEntities.get(i).getPartnertypeid() != 10) {
							if ((lngMax >= addlng) && (lngMin <= addlng)) {
								if ((latMax >= addlat) && (latMin <= addlat)) {
									arrayNames.add(btypeEntities.get(i)
											.getBfullname().toString());
								}
							}
						}
					}

					String[] itemtys = new String[arrayNames.size()];
					for (int i = 0; i < arrayNames.size(); i++) {

						itemtys[i] = arrayNames.get(i);
					}

					// No match gives a toast. One match is applied at once, with its id looked up
					// again by full name. Several matches open a picker whose listener receives
					// the name array.
					if (arrayNames.size() == 0) {

						Toast.makeText(getApplicationContext(), "没有找到客户",
								Toast.LENGTH_SHORT).show();

					} else if (arrayNames.size() == 1) {

						dlyndx.setBfullname(itemtys[0]);
						BtypeEntity btypeEntity = btypedao.getLocation1(
								app, dlyndx.getBfullname());
						dlyndx.setBtypeid(btypeEntity.getBtypeid());
						btypeEdit.setText(itemtys[0]);
					} else {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setTitle("选择客户")
								.setIcon(R.drawable.ic_launcher)
								.setItems(itemtys,
										new BtypeChoiceListener2(this, itemtys))
								.setNegativeButton("取消",
										new NoOpClickListener2(this))
								.create().show();

					}
				}
				break;
	
			case R.id.btn_newcustomer:
				// 新建往来单位
				intent = new Intent(this, Activity_newCompany.class);
				startActivityForResult(intent, 3);
				break;
	
			case R.id.searchGoodsButton:// 查找单货
				// Opens the multi-select goods search restricted to the bill's stock; the chosen
				// list comes back through onListener under the searchGoodsButton id.
				PanelManager.getInstance(app).showPanel(this, this,
						SEARCH_TYPE.SEARCH_GOODS_MULTI ,v, dlyndx.getKtypeid(), dlyndx.getKfullname());
	
				break;
			case R.id.barcodeListButton://条码列表
				intent = new Intent(this, com.cloud.qd.basis.ui.taskinput.Activity_barcodeList.class);
				startActivityForResult(intent, 4);
				break;
	
			case R.id.tabButtonOne:
				// The selected tab gets the white background and the other tab gets its normal
				// background back, so exactly one tab looks selected.
				v.setBackgroundResource(R.drawable.title_ffffff);
				viewPager.setCurrentItem(0, true);
	
				tabButtonTwo
						.setBackgroundResource(R.drawable.recppayment_top_tab);
				break;
	
			case R.id.tabButtonTwo:
				v.setBackgroundResource(R.drawable.title_ffffff);
				viewPager.setCurrentItem(1, true);
				tabButtonOne
						.setBackgroundResource(R.drawable.recppayment_top_tab);
				break;
	
			case R.id.saveButton:
				saveData();
				break;
	
			case R.id.back:
				exit();
				break;
	
			default:
				break;
			}
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A saved bill is read back from the bundle before the layout is set. initView must
		// precede setData because setData uses the views it finds.
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			Serializable st = savedInstanceState.getSerializable("DlyndxEntity");

			if (st != null) {
				dlyndx = (DlyndxEntity) st;
			}
		}

		setContentView(R.layout.activity_rejectgoods_sell);
		initView();
		setData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Outside view mode 2, the back key goes through exit() and is consumed, so modes 0 and 1
		// show the exit warning and mode 3 finishes.
		if (stateForm != 2) {

			switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:// 返回键

				exit();
				return true;

			default:
				break;
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onListener(Object... objects) {

		if (objects == null) {
			return;
		}

		if (objects.length >= 2 && objects[1] == null) {

			LongToast l = LongToast.getInstance(this);
			l.setText(R.string.searchFailed);
			l.show();

			return;
		}

		// --------------搜索对话框完成回调------------------

		View childView = (View) objects[0];

		switch (childView.getId()) {
			case 0:
			case 1:
				//搜索单货回调
				int index = Integer.parseInt(childView.getTag().toString());
				PtypeEntity ptype = (PtypeEntity) objects[1];
	
				chooseOneGoods(index, ptype, ptype.getBarcode(), 0);
	
				break;
	
			case 2:
				goodsAdapter.onListener(objects);
				break;
	
			case 3:
				goodsAdapter.onListener(objects);
				break;
	
			case 7:

				goodsAdapter.onListener(objects);
				break;
			case 8:
				goodsAdapter.onListener(objects);
				break;

			// 按条码添加商品
			case 9:

				// The barcode text goes to the adapter together with the source view.
				String barcode = objects[1].toString();
				goodsAdapter.onListener(childView, barcode);

				break;

			case 10:
				goodsAdapter.onListener(objects);
				break;

			case 15:
				goodsAdapter.onListener(objects);
				break;

			case 16:
				goodsAdapter.onListener(objects);
				break;

			case 18:
				goodsAdapter.onListener(objects);
				break;

			// 扫描条码后回填
			case 1000:
				// Remembers the row and opens the scanner under request 2 with the row index;
				// onActivityResult then gives the barcode to the adapter for this same view.
				int index6 = Integer.parseInt(childView.getTag().toString());

				pendingView = childView;

				Intent scanIntent = new Intent(this, CaptureActivity.class);

				scanIntent.putExtra("goodIndex", index6);

				startActivityForResult(scanIntent, 2);
				break;

			// 选择条码/序列号扫描搜索对话框内商品
			case R.id.btn_layouttablecell_scan:
				// Handled in two steps. On the first call no row is pending, so the button is
				// remembered and the scanner opens under request 0. A later call that arrives
				// while a row is pending carries the found product list, which scanGoods applies
				// to that row before the pending view is cleared.
				int index5 = Integer.parseInt(childView.getTag().toString());

				if (pendingView != null && objects.length >= 2) {
					ArrayList<PtypeEntity> ptypes = (ArrayList<PtypeEntity>) objects[1];

					scanGoods(ptypes,index5);

					pendingView = null;
				} else {

					pendingView = (Button) childView;

					Intent intent = new Intent(
							this,
							CaptureActivity.class);

					intent.putExtra("goodIndex", index5);

					this.startActivityForResult(intent, 0);
				}
				break;

			// 批次等详细信息
			case R.id.textview_tableCell_assistNum:

				// Opens the quantity/batch screen with the row index, entity type 1 and the row's
				// detail entity; its answer comes back under request 1.
				Intent intent2 = new Intent(this,
						com.cloud.qd.basis.ui.taskinput.Activity_checkNum.class);
				int index3 = (Integer) childView.getTag();
				intent2.putExtra("index", index3);

				Vector<BakDlyEntity> details = dlyndx.getDetails();
				intent2.putExtra("entityType", 1);

				intent2.putExtra("BakDlyEntity", details.elementAt(index3));

				startActivityForResult(intent2, 1);
				break;

			// 删除一项单货
			case R.id.btn_layouttablecell_delete:

				// Deletes only a valid row index; the list is rebound and the totals recalculated
				// only when a row was removed.
				int index2 = Integer.parseInt(childView.getTag().toString());

				Vector<BakDlyEntity> details2 = dlyndx.getDetails();
				if (index2 <= (details2.size() - 1) && index2 >= 0) {
					details2.removeElementAt(index2);
					goodsAdapter.setViewData(details2);
					goodsListView.setAdapter(goodsAdapter);
					entityToUI_readOnly();
				}

				break;

			// 切换赠品标记
			case 13:

				// Flips the row's gift flag when the index is valid; the adapter is refreshed in
				// either case.
				int index4 = Integer.parseInt(childView.getTag().toString());

				Vector<BakDlyEntity> details4 = dlyndx.getDetails();

				if (index4 <= (details4.size() - 1) && index4 >= 0) {
					details4.elementAt(index4).setIsAsPresent(
							!details4.elementAt(index4).getIsAsPresent());
				}

				goodsAdapter.setViewData(details4);

				break;

			// 业务员
			case R.id.employeeText:

				// Choosing an employee also fills the department name and id from that employee,
				// so both fields stay consistent.
				EmployeeEntity employeeEntity = (EmployeeEntity) objects[1];

				String employeeName = employeeEntity.getEfullname();
				employeeText.setText(employeeName);
				String etypeid = employeeEntity.getEtypeid() + "";
				dlyndx.setEtypeid(etypeid);
				String deptName = employeeEntity.getdfullname();
				departmentText.setText(deptName);
				String deptID = employeeEntity.getDepartment();
				dlyndx.setDeptID(deptID);

				break;

			// 部门
			case R.id.departmentText:
				DepartmentEntity departmentEntity = (DepartmentEntity) objects[1];

				String deptName2 = departmentEntity.getDfullname();
				departmentText.setText(deptName2);
				String deptID2 = departmentEntity.getDtypeid();
				dlyndx.setDeptID(deptID2);

				break;

			// 日期
			case R.id.dateEdit:
				// The date, number and gathering-date panels only store the returned string in the
				// bill; saveData later copies these fields from their edit texts again.
				String date = objects[1].toString();
				dlyndx.setDate(date);

				break;

			// 编号
			case R.id.numberEdit:
				String number = objects[1].toString();
				dlyndx.setNumber(number);

				break;

			// 收款日期
			case R.id.gatheringDateEdit:
				String gatheringDate = objects[1].toString();
				dlyndx.setGatheringDate(gatheringDate);

				break;

			// 客户
			case R.id.btypeEdit:
				// Stores the customer id and full name and shows the name; the customer-scan case
				// below does the same.
				BtypeEntity btypeEntity = (BtypeEntity) objects[1];
				String btypeid = btypeEntity.getBtypeid();
				String fullName = btypeEntity.getBfullname();

				dlyndx.setBtypeid(btypeid);
				dlyndx.setBfullname(fullName);
				btypeEdit.setText(fullName);

				break;

			// 扫描客户
			case R.id.btn_rtgCompany_scan:
				BtypeEntity btypeEntity2 = (BtypeEntity) objects[1];

				String btypeid2 = btypeEntity2.getBtypeid();

				String fullName2 = btypeEntity2.getBfullname();

				dlyndx.setBtypeid(btypeid2);
				dlyndx.setBfullname(fullName2);
				btypeEdit.setText(fullName2);
				break;

			// 仓库
			case R.id.stockText:

				// The adapter keeps its own stock id and name, so it is updated along with the
				// bill.
				StockEntity stockEntity = (StockEntity) objects[1];

				String ktypeid = stockEntity.getKtypeid();
				String kfullname = stockEntity.getKfullname();

				stockEdit.setText(kfullname);

				dlyndx.setKtypeid(ktypeid);
				goodsAdapter.setKtypeid(ktypeid);
				goodsAdapter.setKfullname(kfullname);

				break;

			// 优惠比例
			case R.id.discountEdit:
				// The entered rate must be greater than 0 and at most 1. For example, 0.95 is
				// stored and applied through discountChanged, while 0 or 1.2 restores the previous
				// rate and shows a warning.
				String dis = (String) objects[1];

				double disNum = GraphicUtils.isValidDoubleNumber(dis);
				if (disNum <= 0 || disNum > 1) {
					// 当输入的值不合法时，要重新显示
					discountEdit.setText(dlyndx.getDiscount() + "");

					DialogUtils.showToastLong(this, R.string.discountInfoWarn);

				} else {

					dlyndx.setDiscount(disNum);
					discountEdit.setText(disNum + "");
					discountChanged();
				}

				break;

			// 本次退货金额
			case R.id.changeTotalEdit:

				// A negative amount, or one above the bill total, restores the stored value with a
				// warning. With a total of 100, entering 80 is stored and the totals recalculated,
				// while 120 is refused.
				String changeTotal = (String) objects[1];
				double changeTotalNum = GraphicUtils
						.isValidDoubleNumber(changeTotal);
				if (changeTotalNum < 0) {
					// 当输入的值不合法时，要重新显示
					changeTotalEdit.setText(dlyndx.getChangeTotal() + "");

					DialogUtils.showToastLong(this, R.string.discountInfoWarn);
				} else if (changeTotalNum >= 0
						&& changeTotalNum <= dlyndx.getTotal()) {
					dlyndx.setChangeTotal(changeTotalNum);
					changeTotalEdit.setText(changeTotalNum + "");

					entityToUI_readOnly();
				} else {
					changeTotalEdit.setText(dlyndx.getChangeTotal() + "");

					DialogUtils.showToastShort(this,
							R.string.afterTotalMaxError, R.string.Confirm,
							R.string.warnBefore);
				}
				break;

			// 付款账户
			case R.id.accountEdit:
				// An account whose id is the string "231" is refused with a toast; any other
				// account is stored by id and full name.
				AtypeEntity atypeEntity = (AtypeEntity) objects[1];

				String afullname = atypeEntity.getAfullname();

				if (atypeEntity != null
						&& atypeEntity.getAtypeid().equals("231")) {
					DialogUtils.showToasShort(this,
							"付款账户不能选择优惠!");
				} else {
					accountEdit.setText(afullname);
					dlyndx.setAtypeid(atypeEntity.getAtypeid());
					dlyndx.setAfullname(afullname);
				}
				break;

			// 实收金额
			case R.id.aTotalEdit:
				// Same rule as the return amount, but bounded by the total after discount: with 90
				// after discount, 90 is accepted and 90.5 is refused.
				String ATotal = (String) objects[1];

				double ATotalNum = GraphicUtils.isValidDoubleNumber(ATotal);

				if (ATotalNum < 0) {
					// 当输入的值不合法时，要重新显示
					aTotalEdit.setText(dlyndx.getaTotal() + "");

					DialogUtils.showToastLong(this, R.string.discountInfoWarn);
				} else if (ATotalNum >= 0
						&& ATotalNum <= dlyndx.getTotalAfterDiscount()) {
					dlyndx.setATotal(ATotalNum);
					aTotalEdit.setText(ATotalNum + "");
					entityToUI_readOnly();
				} else {
					aTotalEdit.setText(dlyndx.getaTotal() + "");

					DialogUtils.showToastShort(this,
							R.string.aTotalMaxReject, R.string.afterTotalMax,
							R.string.warnBefore);
				}

				break;

			// 查找单货
			case R.id.searchGoodsButton:
				// The multi-search result list is added through addOneGoods in mode 0.
				detailCountBefore = dlyndx.getDetails().size();

					ArrayList<PtypeEntity> ptypes = (ArrayList<PtypeEntity>) objects[1];
	
					addOneGoods(ptypes,0);
				break;

			// 单货列表
			case R.id.goodsListView:
				// A change inside the list only needs the totals recalculated.
				entityToUI_readOnly();
				break;

		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// Restores the bill from the bundle under the same key that onSaveInstanceState writes.
		super.onRestoreInstanceState(savedInstanceState);

		// 恢复单据数据
		if (savedInstanceState != null) {
			Serializable st = savedInstanceState
					.getSerializable("DlyndxEntity");

			if (st != null) {
				dlyndx = (DlyndxEntity) st;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 保存当前数据
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// The whole bill, details included, is stored as one serializable under
			// "DlyndxEntity".
			outState.putSerializable("DlyndxEntity", dlyndx);
		}
	}

	/**
	 * 将当前Entity数据保存到数据库
	 */
	public void saveData() {

		// 日期
		String date = dateEdit.getText().toString();
		// 单号
		String number = numberEdit.getText().toString();
		// 本次退款金额
		String aTotal = aTotalEdit.getText().toString();
		// 优惠率
		String discount = discountEdit.getText().toString();
		// 摘要
		String summary = summaryEdit.getText().toString();
		// 收款日期
		String gatherDate = gatheringDateEdit.getText().toString();
		// 底部总金额
		String totalBottom = totalText.getText().toString();
		double total;
		// 本次退货金额
		String changeTotal = changeTotalEdit.getText().toString();
		// 金额折后
		String totalAfterDiscount = totalAfterDiscountText.getText().toString();

		if (totalBottom.equals("")) {
			
			total = 0;
		} else {
			
			total = Double.valueOf(totalBottom.toString());
		}
		
		double CHChTotal;
		
		if (changeTotal.equals("")) {
			CHChTotal = 0;
		} else {
			
			CHChTotal = Double.valueOf(changeTotal.toString());
		}
		
		// Checks seven required fields and returns one message, which is empty when all are
		// filled. A non-empty message stops the save unless the bill is hung.
		String errorInfo = ValidationUtils.autoCheckIsnull(this, new int[] {
				R.id.dateEdit, R.id.numberEdit, R.id.employeeText,
				R.id.btypeEdit, R.id.gatheringDateEdit, R.id.stockText,
				R.id.discountEdit, }, new int[] { R.string.dateCheck,
				R.string.numberCheck, R.string.employeeCheck,
				R.string.btypeCheck, R.string.gatheringDateCheck,
				R.string.stockCheck, R.string.discountCheck, },
				R.string.tipCheck);

		if (!StringUtil.toTrim(errorInfo).equals("") && !hangCheck.isChecked()) {
			
			DialogUtils.showToastLong(this, errorInfo);
		} else {

			// 对数值范围 进行
			errorInfo = ValidationUtils.autoCheckValue(this, new int[] {
					R.id.discountEdit }, new int[] { R.string.discountCheck },
					new int[] { R.string.boundary0, R.string.boundary1 },
					new int[] { R.string.tipCheck, R.string.tipNum });

			String errorInfo2 = ValidationUtils.autoCheckIsnull(this,
					new int[] { R.id.discountEdit },
					new int[] { R.string.discountCheck }, R.string.tipCheck);

			if (!StringUtil.toTrim(errorInfo2).equals("")
					&& !hangCheck.isChecked()) {
				DialogUtils.showToastLong(this, errorInfo2);
			} else if (StringUtil.toTrim(errorInfo).equals("")
					|| hangCheck.isChecked()) {

				// 确认没有空的值，才执行下去

				Vector<BakDlyEntity> dViewdetails = dlyndx.getDetails();
				for (int i = 0; i < dViewdetails.size(); i++) {
					BakDlyEntity bde = dViewdetails.elementAt(i);
					
					String fullName = bde.getPfullname();
					String ptypeID = bde.getPusercode();
					if (fullName == null || ptypeID == null || fullName.equals("")
							|| ptypeID.equals("")) {
						dViewdetails.removeElement(bde);
						i--;
					}
				}

				goodsAdapter.setViewData(dViewdetails);

				// An empty list may be saved only as a hung bill; more than 500 rows are rejected.
				if (dViewdetails.size() == 0 && !hangCheck.isChecked()) {

					DialogUtils.showToasShort(this, R.string.detailsTip);
				} else if (goodsAdapter.getCount() > 500) {

					DialogUtils.showToasShort(this, R.string.rowCount500);
				} else {
					// 对明细中的商品是否存在进行检查
					int[] index = goodsAdapter.autoCheckGoods();

					if (index[0] >= 0 && index[1] >= 0) {

						int index_ = index[0];
						String fullName = dViewdetails.elementAt(index_)
								.getPfullname();

						Dialog dialog = DialogUtils.creatDialog(this,
								R.string.tip,
								String.format(
										getResources().getString(
												R.string.duplicateLine),
										(index[0] + 1) + "", fullName));

						DialogUtils.addDialogButtons(dialog, new int[] {
								DialogInterface.BUTTON_POSITIVE,
								DialogInterface.BUTTON_NEUTRAL }, new int[] {
								R.string.sureString, R.string.cancelString },
								new IgnoreGoodsListener(this, index_));

						dialog.show();

					} else if (index[0] >= 0) {
						goodsListView.setSelection(index[0]);
					} else {

						// Copies the header fields into the bill. An empty discount is saved as 1,
						// the bottom total is stored as both total and total2, and an empty refund
						// amount is saved as 0. The upload flag is reset to 0 and the hang flag
						// taken from the checkbox.
						dlyndx.setVchType(7);
						dlyndx.setDate(date);
						dlyndx.setSummary(summary);
						dlyndx.setNumber((number));
						dlyndx.setGatheringDate((gatherDate));

						if (discount == null || discount.equals("")) {
							discount = "1";
						}
						dlyndx.setDiscount(Double.parseDouble(discount));
						dlyndx.setTotal(total);
						dlyndx.setTotal2(total);
						dlyndx.setChangeTotal(CHChTotal);
						dlyndx.setComment("");
						dlyndx.setSummary(summary);
						dlyndx.setChangeTotal(CHChTotal);
						dlyndx.setATotal(aTotal.equals("") ? 0 : Double.parseDouble(aTotal));

						dlyndx.setIsUpload(0);

						dlyndx.setIsHang((hangCheck.isChecked() ? 1 : 0));

						switch (stateForm) {
							case 0 : // 新增
								DlyndxDao dlyndxDao = new DlyndxDao(app);

								// On a successful insert, each row's serials are marked through
								// UpdatePtypeEntityBySerial with the value 97, and the number
								// series is advanced with saveRecordId(6), matching the
								// getRecordId(6) used for a new number in setData. On failure the
								// DAO's check message is shown and the method returns before any
								// broadcast.
								if (dlyndxDao.insertDlyndx(dlyndx,
										hangCheck.isChecked())) {

									PtypeDao ptypeDao = new PtypeDao(app);
									Vector<BakDlyEntity> details2 = dlyndx
											.getDetails();
									for (int d = 0; d < details2.size(); d++) {
										BakDlyEntity bakDlyEntity = details2
												.elementAt(d);

										ptypeDao.UpdatePtypeEntityBySerial(
												bakDlyEntity.getPtypeId(),
												bakDlyEntity.getSerials_Str(),
												97);
									}

									saveRecordId(6);
								} else {

									String b = "错误信息：" + dlyndxDao.CheckDlyndx(dlyndx,
											hangCheck.isChecked());
									DialogUtils.showToasShort(this, b);

									return;
								}

								DialogUtils.showToasShort(this, R.string.saveSuccess);
								sendBroadcast(new Intent(
										BroadcastRegistrar.ACTION_BILL_SAVED));
								sendBroadcast(new Intent(
										BroadcastRegistrar.ACTION_DATA_CHANGED));

								// After-save outcomes: confirm on and action on opens
								// ActionDialog; confirm on and action off opens ConfirmDialogB;
								// confirm off and action on opens ActionDialog through the second
								// block; both off finishes the screen.
								if (confirmDialogOnSave) {
									// 保存成功后是否弹出提示框

									if (actionDialogOnSave) {
										// 保存后点击提示框中的操作选项
										new ActionDialog(this, saveExitListener);
									} else {
										new ConfirmDialogB(this,
												printChoiceListener);
									}
								}

								if (actionDialogOnSave && !confirmDialogOnSave) {
									// 保存后点击提示框中的操作选项
									new ActionDialog(this, saveExitListener);
								} else if (!confirmDialogOnSave
										&& !actionDialogOnSave) {
									finish();
								}

								break;

							case 1 : // 修改
								// Editing uses updateDlyndx and shows a different success message.
								// Unlike insert, it neither marks serials nor advances the number
								// series; the dialog and finish choice is the same.
								DlyndxDao updatedlyndxDao = new DlyndxDao(app);
								if (!updatedlyndxDao.updateDlyndx(app, dlyndx,
										hangCheck.isChecked())) {

									String a = "错误信息："
											+ updatedlyndxDao.CheckDlyndx(
													dlyndx,
													hangCheck.isChecked());
									DialogUtils.showToasShort(this, a);

									return;
								}

								DialogUtils.showToasShort(this,
										R.string.updateSuccess);
								sendBroadcast(new Intent(
										BroadcastRegistrar.ACTION_BILL_SAVED));
								sendBroadcast(new Intent(
										BroadcastRegistrar.ACTION_DATA_CHANGED));

								if (confirmDialogOnSave) {
									// 保存成功后是否弹出提示框

									if (actionDialogOnSave) {
										// 保存后点击提示框中的操作选项
										new ActionDialog(this,
												saveExitListener);
									} else {
										new ConfirmDialogB(this,
												printChoiceListener);
									}
								}

								if (actionDialogOnSave && !confirmDialogOnSave) {
									// 保存后点击提示框中的操作选项
									new ActionDialog(this, saveExitListener);
								} else if (!confirmDialogOnSave
										&& !actionDialogOnSave) {
									finish();
								}

								break;

							case 2 : // 浏览模式

								break;

							default :
								break;
						}
					}
				}
			} else {

				DialogUtils.showToastLong(this, errorInfo);
			}
		}
	}

	/**
	 * 查找windows框 扫描条码后的回调方法
	 */
	public void scanBarcodeAddGoods(String barcode) {
		// Stores the scanned barcode as the activity tag, clearing it first, then opens the
		// barcode goods search for the pending row and the bill's stock. scanGoods later reads the
		// barcode back from that tag, so it does nothing unless a row is pending.
		if (pendingView != null) {
			setTag(null);
			
			setTag(barcode);
			
			PanelManager.getInstance(app).showPanel(this, this,
					SEARCH_TYPE.SEARCH_GOODS_BARCODE, pendingView, dlyndx.getKtypeid(), dlyndx.getKfullname());
		}
	}

	/** 扫描序列号后的回调方法 序列号条形码扫描 **/
	public void scanBarcodeAddGoods_serial(String barcode, int index) {
		// Like scanBarcodeAddGoods, but for serial-number search: the row's product id is passed
		// where the plain variant passes the stock id, so index must be a valid row.
		if (pendingView != null) {
			setTag(null);
			
			setTag(barcode);
			
			PanelManager.getInstance((MyApplication) getApplication()).showPanel(this, this,
					SEARCH_TYPE.SEARCH_GOODS_SERIALNUM_BARCODE, pendingView,
					dlyndx.getDetails().elementAt(index).getPtypeId(), dlyndx.getKfullname());
		}
	}


	// 扫条形码后，搜索商品，选择商品界面框回调
	public void scanGoods(ArrayList<PtypeEntity> ptype, int index) {

		// 检查上次添加的数据是否为空，如果有空剔出
		Vector<BakDlyEntity> details = dlyndx.getDetails();

		// Trims blank rows from the end as addOneGoods does, except that the target row at index
		// is kept even when blank. With rows [A, blank, blank] and index 1, only the last row is
		// removed.
		for (int i = details.size() - 1; i >= 0; i = details.size() - 1) {
			BakDlyEntity bd = details.elementAt(i);
			if ((bd.getPtypeId() == null || bd.getPusercode() == null
					|| bd.getPtypeId().length() == 0
					|| bd.getPusercode().length() == 0)
					&& i != index) {
				details.removeElementAt(i);
			} else {
				break;
			}
		}

		// 记录添加前的明细数
		detailCountBefore = dlyndx.getDetails().size();

		// The barcode was stored by scanBarcodeAddGoods; without a stored tag, toString on null
		// throws.
		String barcode = getTag().toString();// 抄上条件中的barcode

		// A single match fills the target row in place with quantity 1 and the bill discount. The
		// first unit in the vector supplies the unit id (the ordid parsed as an integer), unit
		// name, rate and, when the unit has prices, the first price.
		if (ptype.size() == 1) {// 如果只搜到一项！
			PtypeEntity ptypes = (PtypeEntity) ptype.get(0);
			BakDlyEntity bde = dlyndx.getDetails().elementAt(index);
			bde.setPusercode(ptypes.getPusercode());
			bde.setPfullname(ptypes.getPfullname());
			bde.setQty(1.0);
			bde.setDiscount(dlyndx.getDiscount());
			bde.setPtypeId(ptypes.getPtypeid());
			bde.setManageType(ptypes.getManageType());

			PtypeDao ptypeDao = new PtypeDao(app);
			// 单位信息
			Vector<PtypeUnitEntity> vector = ptypeDao
					.GetPtypeUnitAndPricesList(dlyndx.getBtypeid(),
							ptypes.getPtypeid(), 7);

			// 条码信息

			ptypeDao.GetPtypeBarcodeList(ptypes, vector);

			// The units are reordered by barcode only when a barcode is present; otherwise they
			// keep the DAO's order.
			if (!"".equals(barcode)) {
				String ordid = ptypeDao.GetUnitOrdid(ptypes.getPtypeid(), barcode);

				PtypeUnitEntity.orderByOrderID(vector, ordid);
			}

			bde.setVector(vector);
			if (0 < vector.size()) {
				PtypeUnitEntity ptypeUnitEntity = (PtypeUnitEntity) vector
						.elementAt(0);

				bde.setUnitId(Integer.valueOf(ptypeUnitEntity.getOrdid()));
				bde.setUnit1(ptypeUnitEntity.getUnit1());
				bde.setUnitRate(ptypeUnitEntity.getURate());

				if (ptypeUnitEntity.getPrices().size() > 0) {

					bde.setPrice(((PtypeUnitPriceEntity) ptypeUnitEntity
							.getPrices().elementAt(0)).getPrice());
				}
			}
			bde.setVector_barcode(vector);
			bde.setBarcode(barcode);

			// 货号与款式
			String productNum = ptypes.getType();// 货号

			String style = ptypes.getPunitname();

			if (productNum != null && !productNum.equals("")) {

				if (style != null && !style.equals("")) {

					productNum = productNum + "," + style;
				}
			} else {

				productNum = style;
			}
			bde.setStyle(productNum);
			bde.setIsAsPresent(false);

			goodsAdapter.setViewData(dlyndx.getDetails());

			// 优惠刷新+子项刷新！
			discountChanged();

		} else if (ptype.size() > 1) {// 如果总项大于1 选择界面！后台不保存已删除子项！

			if (index < dlyndx.getDetails().size()) {
				dlyndx.getDetails().removeElementAt(index);
			}

			for (int i = 0; i < ptype.size(); i++) {// 先遍历全部子项！
				PtypeEntity ptypes = (PtypeEntity) ptype.get(i);
				BakDlyEntity bakDlyEntity = new BakDlyEntity();
				bakDlyEntity.setPusercode(ptypes.getPusercode());
				bakDlyEntity.setPfullname(ptypes.getPfullname());
				bakDlyEntity.setQty(1.0);
				bakDlyEntity.setDiscount(dlyndx.getDiscount());
				bakDlyEntity.setPtypeId(ptypes.getPtypeid());
				bakDlyEntity.setManageType(ptypes.getManageType());

				PtypeDao ptypeDao = new PtypeDao(app);
				// 单位信息
				Vector<PtypeUnitEntity> vector = ptypeDao
						.GetPtypeUnitAndPricesList(dlyndx.getBtypeid(),
								ptypes.getPtypeid(), 7);

				// 条码信息
				ptypeDao.GetPtypeBarcodeList(ptypes, vector);

				if (!"".equals(barcode)) {
					String ordid = ptypeDao.GetUnitOrdid(ptypes.getPtypeid(),
							barcode);

					PtypeUnitEntity.orderByOrderID(vector, ordid);
				}

				bakDlyEntity.setVector(vector);

				if (0 < vector.size()) {

					PtypeUnitEntity ptypeUnitEntity = (PtypeUnitEntity) vector
							.elementAt(0);

					bakDlyEntity.setUnitId(Integer.valueOf(ptypeUnitEntity.getOrdid()));
					bakDlyEntity.setUnit1(ptypeUnitEntity.getUnit1());
					bakDlyEntity.setUnitRate(ptypeUnitEntity.getURate());

					if (ptypeUnitEntity.getPrices().size() > 0) {

						bakDlyEntity.setPrice(((PtypeUnitPriceEntity) ptypeUnitEntity
								.getPrices().elementAt(0)).getPrice());
					}
				}

				bakDlyEntity.setVector_barcode(vector);
				bakDlyEntity.setBarcode(barcode);

				// 货号与款式
				String productNum = ptypes.getType();// 货号

				String style2 = ptypes.getPunitname();

				if (productNum != null && !productNum.equals("")) {
					if (style2 != null && !style2.equals("")) {
						productNum = productNum + "," + style2;
					}
				} else {
					productNum = style2;
				}

				bakDlyEntity.setStyle(productNum);

				bakDlyEntity.setIsAsPresent(false);
				dlyndx.getDetails().addElement(bakDlyEntity);

			}
			// calculate() runs here, and discountChanged then recalculates again after applying
			// the discount and rebinding the list.
			dlyndx.calculate();
			goodsAdapter.setViewData(dlyndx.getDetails());

			/**
			 * 优惠刷新+子项刷新！
			 */
			discountChanged();
		}
	}
	
	/**
	 * Builds the bill for the mode given in the "stateForm" extra (default 0) and wires the panel
	 * fields. Server config slot [7][1] equal to "0" disables discount entry. New bills get
	 * defaults; edit and view modes reload from the database; mode 3 shows the passed bill as it
	 * is. Every mode except the default ends by starting DetailLoadTask.
	 */
	@Override
	public void setData() {

		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// 实例化
		dlyndx = new DlyndxEntity();
		dlyndx.setVchType(7);

		// 设置日期输入框属性
		dateEdit.addTouchListener(this, this);
		// 设置客户输入框属性
		btypeEdit.addTouchListener(this, this);
		btypeEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);

		// 设置仓库属性
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);

		discountEdit.setSearchType(SEARCH_TYPE.NUMBER);
		discountEdit.addTouchListener(this, this);
		SettingsDao sDao = new SettingsDao(app);
		String[][] value = sDao.selectServerConfig();
		String discountIsAvailable = value[7][1];
		if (discountIsAvailable != null && discountIsAvailable.equals("0")) {
			discountEdit.setEnabled(false);
			discountEdit.setTouchAble(false);
		}

		// 设置付款账户属性
		accountEdit.addTouchListener(this, this);
		accountEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);

		// 设置收款日期属性
		gatheringDateEdit.addTouchListener(this, this);

		saveButton.setOnClickListener(this);

		// 查看编辑模式
		stateForm = getIntent().getIntExtra("stateForm", 0);

		switch (stateForm) {
			// A new bill gets one blank row and the current user's employee and department. Then
			// the first operate-settings row is applied: columns 1/2 stock, 3/4 account, 7/8
			// customer, 9 check row, 10 confirm dialog, 18 action dialog, and 13/14 an employee
			// that replaces the user's. Each value is used only when its name column is non-empty.
			case 0 : // 新增

				// 新建时
				Vector<BakDlyEntity> details = dlyndx.getDetails();
				BakDlyEntity bakDlyEntity = new BakDlyEntity();
				bakDlyEntity.setTotal(0.0);
				bakDlyEntity.setPtypeId("");
				bakDlyEntity.setPfullname("");
				bakDlyEntity.setQty(1.0);
				bakDlyEntity.setUnit1("");
				bakDlyEntity.setPrice(0.0);
				if (details.size() == 0) {
					details.addElement(bakDlyEntity);
				}

				// 默认给业务员等
				dlyndx.setUserid(app.getStaticUserInfo().getUserid());

				EmployeeDao employeeDao = new EmployeeDao(app);
				EmployeeEntity employeeEntity = employeeDao
						.GetEmployeeEntityById(app.getStaticUserInfo()
								.getEtypeId());
				if (employeeEntity != null) {

					dlyndx.setEtypeid(employeeEntity.getEtypeid());
					dlyndx.setEfullname(employeeEntity.getEfullname());

					dlyndx.setDeptID(employeeEntity.getDepartment());
					dlyndx.setDfullname(employeeEntity.getdfullname());
				}

				SettingsDao settingsDao = new SettingsDao(app);

				Object oSettings = settingsDao.selectOperateSettingsEntity();

				if (oSettings != null) {

					String[][] arrayValue = (String[][]) oSettings;

					if (arrayValue.length > 0) {
						// 仓库
						if (arrayValue[0][2] != null
								&& !arrayValue[0][2].equals("")) {
							stockEdit.setText(arrayValue[0][2]);
							dlyndx.setKtypeid(arrayValue[0][1]);
							dlyndx.setKfullname(arrayValue[0][2]);
						}
						// 付款
						if (arrayValue[0][4] != null
								&& !arrayValue[0][4].equals("")) {
							accountEdit.setText(arrayValue[0][4]);
							dlyndx.setAtypeid(arrayValue[0][3]);
							dlyndx.setAfullname(arrayValue[0][4]);
						}
						// 客户
						if (arrayValue[0][8] != null
								&& !arrayValue[0][8].equals("")) {
							btypeEdit.setText(arrayValue[0][8]);
							dlyndx.setBtypeid(arrayValue[0][7]);
							dlyndx.setBfullname(arrayValue[0][8]);
						}
						if (arrayValue[0][9] != null
								&& !arrayValue[0][9].equals("")) {

							showCheckRow = Integer.valueOf(arrayValue[0][9]) == 1;
						}
						if (arrayValue[0][10] != null
								&& !arrayValue[0][10].equals("")) {

							confirmDialogOnSave = Integer
									.valueOf(arrayValue[0][10]) == 1;
						}
						// 保存后点击提示框中的操作选项
						if (arrayValue[0][18] != null
								&& !arrayValue[0][18].equals("")) {

							actionDialogOnSave = Integer
									.valueOf(arrayValue[0][18]) == 1;
						}
						// 业务员
						if (arrayValue[0][13] != null
								&& !arrayValue[0][13].equals("")) {

							// 业务员
							String etypeID = arrayValue[0][13];
							String efullName = arrayValue[0][14];
							employeeText.setText(efullName);
							dlyndx.setEtypeid(etypeID);
							dlyndx.setEfullname(efullName);

							EmployeeEntity employeeEntity2 = employeeDao
									.GetEmployeeEntityById(arrayValue[0][13]);

							if (employeeEntity2 != null) {

								dlyndx.setDeptID(employeeEntity2
										.getDepartment());
								dlyndx.setDfullname(employeeEntity2
										.getdfullname());
							}
						}
					}
				}

				// 是否显示检查行
				checkRow.setVisibility(showCheckRow ? View.VISIBLE : View.GONE);

				// 客户
				MobileCheckInEntity btypeEntity = (MobileCheckInEntity) getIntent()
						.getSerializableExtra("MobileCheckInEntity");

				// A check-in entity passed in the intent overrides the customer from settings.
				if (btypeEntity != null) {

					btypeEdit.setText(btypeEntity.getBfullName());
					dlyndx.setBtypeid(btypeEntity.getBtypeID());
					dlyndx.setBfullname(btypeEntity.getBfullName());
				}

				// The bill number comes from getRecordId(6) and a fresh GUID is assigned before
				// the details load with true.
				String recordId = this.getRecordId(6);
				// 设置单号
				dlyndx.setNumber(recordId);
				// 设置GUID
				dlyndx.setGUID(new GuidZG().toString());
				// 加载详细信息
				DetailLoadTask loadDetailTask = new DetailLoadTask(this);
				loadDetailTask.execute(true);

				break;

			case 1 : // 编辑
			case 2 : // 浏览模式

				// Edit and view modes reload the full bill from the database by the vchcode of the
				// entity passed in the intent, and listen for updates so later changes are
				// tracked.
				extraLayout.setVisibility(View.VISIBLE);

				dlyndx = (DlyndxEntity) getIntent().getSerializableExtra(
						"DlyndxEntity");
				DlyndxDao dlyndxDao = new DlyndxDao(app);

				dlyndx = dlyndxDao.getDlyndx(app, dlyndx.getVchcode() + "");
				// 监听改变！
				dlyndx.setListenUpdate(true);

				SettingsDao mysettingsDao = new SettingsDao(app);
				Object oSettings2 = mysettingsDao
						.selectOperateSettingsEntity();
				if (oSettings2 != null) {
					String[][] arrayValue = (String[][]) oSettings2;

					// 是否显示检查行
					if (arrayValue[0][9] != null
							&& !arrayValue[0][9].equals("")) {

						showCheckRow = Integer.valueOf(arrayValue[0][9]) == 1;
					}
					// 保存成功后提示
					if (arrayValue[0][10] != null
							&& !arrayValue[0][10].equals("")) {

						confirmDialogOnSave = Integer
								.valueOf(arrayValue[0][10]) == 1;
					}
					// 保存后点击提示框中的操作选项
					if (arrayValue[0][18] != null
							&& !arrayValue[0][18].equals("")) {

						actionDialogOnSave = Integer
								.valueOf(arrayValue[0][18]) == 1;
					}
				}
				// 是否显示检查行
				checkRow.setVisibility(showCheckRow ? View.VISIBLE : View.GONE);

				boolean isPrint = true;

				// In edit mode, server config [2][1] equal to "1" lets printed bills stay
				// editable. When it is anything else and the bill's isprint is 1, the screen
				// switches to view mode 2, hides the editing buttons and loads details with false.
				// A config with fewer than 7 rows skips this check and loads with true.
				if (stateForm == 1) {

					String[][] serverConfig = sDao.selectServerConfig();

					if (serverConfig != null && serverConfig.length >= 7) {

						if (serverConfig[2][1] != null) {
							if (serverConfig[2][1].equals("1")) {

								isPrint = true;
							} else {

								isPrint = false;
							}
						} else {

							isPrint = false;
						}

						if (dlyndx.getIsprint() == 1) {
							if (!isPrint) {
								stateForm = 2;

								saveButton.setVisibility(View.GONE);

								addGoodsButton.setVisibility(View.GONE);
								searchGoodsButton.setVisibility(View.GONE);

								barcodeListButton.setVisibility(View.GONE);

								ButtonStateHelper btnHelper = new ButtonStateHelper();
								btnHelper.Btnsetenableno(this, newCompanyButton,
										scanButton,locateButton);

							}
						} else {

							isPrint = true;
						}
					}

					// 加载详细信息
					DetailLoadTask loadDetailTask2 = new DetailLoadTask(
							this);

					loadDetailTask2.execute(isPrint);

				}
				// 浏览
				else if (stateForm == 2) {

					// Plain view mode hides every editing button, disables the customer buttons
					// and loads details read-only.
					saveButton.setVisibility(View.GONE);

					addGoodsButton.setVisibility(View.GONE);
					searchGoodsButton.setVisibility(View.GONE);
						
					barcodeListButton.setVisibility(View.GONE);

					ButtonStateHelper btnHelper = new ButtonStateHelper();
					btnHelper.Btnsetenableno(this, newCompanyButton, scanButton,
							locateButton);

					// 加载详细信息
					DetailLoadTask loadDetailTask2 = new DetailLoadTask(
							this);

					loadDetailTask2.execute(false);
				}

				break;

			case 3 : // 弹出 浏览
				// Pop-up view uses the passed bill without a database reload, hides the goods
				// page's linearLayout1 and all action buttons, and recalculates the totals right
				// away.
				dlyndx = (DlyndxEntity) getIntent().getSerializableExtra(
						"DlyndxEntity");
				View viewGroup2 = ((ViewPagerAdapter) viewPager
						.getAdapter()).getView(1);
				View layout = viewGroup2.findViewById(R.id.linearLayout1);
				layout.setVisibility(View.GONE);

				saveButton.setVisibility(View.GONE);
				addGoodsButton.setVisibility(View.GONE);
				searchGoodsButton.setVisibility(View.GONE);
				newCompanyButton.setVisibility(View.GONE);
				barcodeListButton.setVisibility(View.GONE);
				scanButton.setVisibility(View.GONE);
				locateButton.setVisibility(View.GONE);

				DetailLoadTask loadDetailTask2 = new DetailLoadTask(
						this);
				loadDetailTask2.execute(false);

				entityToUI_readOnly();
				break;

			default :
				break;
		}
	}

	/**
	 * Asks for confirmation with a sure/cancel dialog; finishOnClickListener handles both buttons.
	 */
	public void showExitWarn() {

		Dialog dialog = DialogUtils.creatDialog(this, R.string.tip,
				R.string.tip190);

		DialogUtils.addDialogButtons(dialog, new int[] {
				DialogInterface.BUTTON_POSITIVE,
				DialogInterface.BUTTON_NEUTRAL }, new int[] {
				R.string.sureString, R.string.cancelString },
				finishOnClickListener);

		dialog.show();
	}

	/**
	 * Row count recorded just before rows are added by the add button, addOneGoods, scanGoods or a
	 * search result.
	 */
	private int detailCountBefore = 0;
	/**
	 * Mode handed to TaskInputHelper when a scanned customer comes back.
	 */
	private int scanMode = 11;
	
	/**
	 * Folds duplicate scanned products before they are added. For plain barcodes (scanType 0),
	 * merging happens only when goods-detail config slot 14 is 1, and it matches product id and
	 * barcode. For serial scans (scanType 1) it always matches product id alone and gathers the
	 * serials. Each merged duplicate adds 1 to the kept entry's qtyTemp: three scans of one code
	 * leave one entry with qtyTemp raised by 2.
	 */
	public void toMerge(int scanType, ArrayList<PtypeEntity> ptypes) {

		if (scanType == 0) {// 普通条码--要考虑合并的情形

			// 允许重复--此时开关是允许合并
			SettingsDao settingsDao = new SettingsDao(app);

			if (settingsDao.selectGoodsDetailConfig().getConfig()[14] == 1) {

				// 二次合并-------------------
				for (int i = 0; i < ptypes.size(); i++) {

					PtypeEntity ptypeEntity = ptypes.get(i);

					String ptypeid = ptypeEntity.getPtypeid();
					String barcode = ptypeEntity.getBarcode();

					for (int j = i + 1; j < ptypes.size(); j++) {

						PtypeEntity ptypeEntity2 = ptypes.get(j);

						String ptypeid2 = ptypeEntity2.getPtypeid();
						String barcode2 = ptypeEntity2.getBarcode();

						if (ptypeid.trim().equals(ptypeid2.trim())
								&& barcode.trim().equals(barcode2.trim())) {

							// j is stepped back after each removal so the element that shifted
							// into slot j is still compared.
							ptypes.remove(j);
							j--;
							ptypeEntity
									.setQtyTemp(ptypeEntity.getQtyTemp() + 1);
						}
					}
				}
			}
		} else if (scanType == 1) {// 序列号扫描
			for (int i = 0; i < ptypes.size(); i++) {

				PtypeEntity ptypeEntity = ptypes.get(i);

				String ptypeid = ptypeEntity.getPtypeid();

				for (int j = i + 1; j < ptypes.size(); j++) {

					PtypeEntity ptypeEntity2 = ptypes.get(j);

					String ptypeid2 = ptypeEntity2.getPtypeid();

					if (ptypeid.trim().equals(ptypeid2.trim())) {

						ptypes.remove(j);
						j--;
						ptypeEntity.setQtyTemp(ptypeEntity.getQtyTemp() + 1);
						// The removed entry's serial number is added to the kept entry, so no
						// scanned serial is lost in the merge.
						ptypeEntity.addSerial(ptypeEntity2.getSerialNum());// 合并序列号
					}
				}
			}
		}

		// The merged list is added with scanType as the update mode, so serial scans reach
		// addOneGoods as mode 1.
		addOneGoods(ptypes,scanType);
	}
}
