/*
 * Builds, edits and saves one sales document whose data lives in the single `order` entity, with
 * the form split over two ViewPager pages: header and payment fields on page 0, the goods list on
 * page 1. setData picks the mode from the "stateForm" intent extra: 0 creates, 1 edits and 2 only
 * shows, while 3 hides every add and scan control. It then starts a LoadDataTask. Pickers, search
 * panels, the scanner and the goods adapter report back through onListener and onActivityResult,
 * which turn products into BakDlyEntity rows with unit and price lists from PtypeDao and
 * recalculate totals. saveData validates the form and then either writes the order at once or
 * first runs a QR payment through QRImgActivity and a follow-up query, while results from other
 * payment apps arrive through onActivityResult and onRestart. Each successful write marks serials,
 * saves the record number and broadcasts data and list changes.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.MyConst;
import com.cloud.qd.basis.common.ValidationUtils;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.common.dialog.MessageDialog;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.EmployeeDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.entity.AtypeEntity;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.BatchNumEnity;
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
import com.cloud.qd.basis.xingyepay.QRImgActivity;
import com.cloud.qd.basis.xingyepay.XingYePayClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Activity_sellDetail extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private ListView goodsList;
	private TextView totalView;
	private TextView goodsCountView;
	private TextView totalAfterDiscountView;
	private EditText changeEdit;
	private EditText paidEdit;
	private TableRow hangRow;
	private TextView employeeView;
	private TextView departmentView;

	GoodsDetailAdapter goodsAdapter;
	private CheckBox hangCheck;
	private MyEditText discountEdit;
	private MyEditText accountEdit;
	private MyEditText dateEdit;
	private MyEditText gatheringDateEdit;
	MyEditText customerEdit;// 往来单位
	private MyEditText stockEdit;// 仓库
	private EditText summaryEdit;
	private EditText numberEdit;

	/**
	 * Set from the operate-settings flag in column 9 ("1" means true) in both create and edit
	 * modes.
	 */
	private boolean isCheckStock;
	/**
	 * When true, a successful save opens a ConfirmDialogB bound to checkoutListener instead of
	 * finishing, unless the order is hung or a ticket device is on.
	 */
	boolean isAutoCheckout;
	/**
	 * When true, a successful save opens an ActionDialog bound to hangListener and leaves the
	 * activity open rather than finishing it.
	 */
	private boolean isPrintTicket;// 是否打开小票设备
	private Button refreshButton;
	private Button searchGoodsButton;
	private Button addRowButton;
	private Button barcodeListButton;
	private Button addCompanyButton;
	private Button scanButton;
	private Button locationButton;

	// TAB
	ViewPager viewPager;
	Button tabDetailButton;
	Button tabPayButton;
	private TableRow detailRow;

	// 发起扫描的控件
	private View pendingScanView;

	/**
	 * Compared with originalCustomerId in saveData for a new order; if they differ and isNoConfirm
	 * is false, showUnitChangeWarn runs instead of saving.
	 */
	private String currentCustomerId = "";// 当前单据的往来单位ID
	/**
	 * Reset to currentCustomerId by chooseOneGoods, so the customer-change warning only fires when
	 * the customer changed after the last product was picked into a row.
	 */
	private String originalCustomerId = "";// 原来单据的往来单位ID
	/**
	 * Price of the row last filled by chooseOneGoods, kept as text.
	 */
	private String unitPriceText;// 旧的单位单价
	private String lastPtypeId; // 上一次操作商品ID

	private String accountName; // 收款账户名称
	/**
	 * Matched against "1002wxpay" and "1002alipay" in saveData and SaveDataDb to decide whether a
	 * QR payment runs before the write and whether an ActionDialog follows it.
	 */
	String accountCode;
	/**
	 * Raw paid text, stored only after the paid amount passed the range check in onListener.
	 */
	private String receivedAmount; // 收款金额
	/**
	 * The one document model every view edits; it is saved to and restored from the instance-state
	 * bundle under the key "DlyndxEntity".
	 */
	DlyndxEntity order;
	/**
	 * Passed to each payment client built in WxPay, AliPay and their query methods.
	 */
	private SettingsDao configDb;

	private String deviceModel;

	public String employeeCode;

	SaveTask sellDetailTask;
	double rate;
	/**
	 * Order number sent to the payment calls; after the QR screen returns with request code 12 or
	 * 13, the query uses this value, so it must not change between the payment and the query.
	 */
	String recordNumber;
	/**
	 * Amount last sent by WxPay or AliPay.
	 */
	double payAmount;
	/**
	 * Shown just before a payment request; dismissed when the request fails or when the follow-up
	 * query returns, but not while the QR screen is open.
	 */
	private MessageDialog progressDialog;

	/**
	 * Paid amount times 100, e.g. "12.5" gives 1250.0; kept as a float.
	 */
	private float totalCents;

	int pendingCount = 0;
	int selectedIndex = 0;
	int loadCount = 0;

	private String payKey = "payment";
	private String payPackageName = "com.newland.pospp";

	/**
	 * Random UUID with its four dashes removed, leaving 32 hex characters.
	 */
	final String requestUuid = UUID.randomUUID().toString().replace("-", "");
	private String pendingTag = "";

	/**
	 * Mode chosen in setData; onKeyDown, exit and saveData all branch on it, and edit mode can be
	 * lowered to 2 while loading.
	 */
	public int stateForm = 0;// 状态标记

	/**
	 * Passed as the form type to TaskInputHelper.ScanforComPary when a scanned customer code
	 * returns.
	 */
	private int scanFormType = 11;
	/**
	 * Row count taken just before rows are added by scanning, the add-row button or addOneGoods.
	 */
	private int oldDetailCount = 0; // 原来单据商品数量

	private String payCompanyId = "";
	/**
	 * When true, saveData skips the customer-change warning for a new order and goes straight to
	 * payment or saving.
	 */
	boolean isNoConfirm = false;// 无确认提示

	/**
	 * Each dialog shown below takes one of these fixed listeners: payment failure, save prompt,
	 * exit prompt, the post-save action dialog and the checkout confirmation.
	 */
	private DialogInterface.OnClickListener payWarnListener = new PayOptionsListener(this);
	private DialogInterface.OnClickListener saveWarnListener = new ExitListener(this);
	private DialogInterface.OnClickListener exitWarnListener = new FinishListener(this);
	private DialogInterface.OnClickListener hangListener = new SaveAndExitListener2(this);
	DialogInterface.OnClickListener checkoutListener = new PrintWayListener(this);

	final void onSelectionChanged(int row, int index) {
	}

	final void onBarcodeChanged(String barcode) {
	}

	// 判断是否是智腕设备
	private boolean isWizarhandDevice() {
		// Upper-casing first lets both the space and the underscore spelling match in any letter
		// case; the model is also kept in deviceModel.
		deviceModel = Build.MODEL;
		deviceModel = deviceModel.toUpperCase();
		return deviceModel.equals("WIZARHAND Q1")
				|| deviceModel.equals("WIZARHAND_Q1");
	}

	// 单位变化提示
	private void showUnitChangeWarn() {
		// Raised by saveData for a new order whose customer differs from originalCustomerId; the
		// yes and no buttons both go to SaveConfirmListener.
		Dialog dialog = DialogUtils.creatDialog(this, R.string.dlg_title_info,
				"购买单位切换,预设价格改变,是否保存");
		DialogUtils.addDialogButtons(dialog, new int[] {
				DialogInterface.BUTTON_POSITIVE,
				DialogInterface.BUTTON_NEUTRAL }, new int[] { R.string.dlg_yes,
				R.string.dlg_no }, new SaveConfirmListener(this));
		dialog.show();
	}

	// 查询服务端版本
	final void syncWsVersion() {
		// Asks the web service for its version, using the current company database name.
		WsClient client = new WsClient(app);
		client.GetWSVersion(
				app,
				app.getStaticGlobalInfo()
						.getCurrentCompanyDbName());
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// The order restored here is replaced once setData builds or loads the order for the
		// chosen mode.
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			if (savedInstanceState.getSerializable("DlyndxEntity") != null) {
				order = (DlyndxEntity) savedInstanceState
						.getSerializable("DlyndxEntity");
			}
		}
		setContentView(R.layout.activity_selldetail);

		// initView must run before setData, which uses the edits, buttons and pager adapter it
		// creates.
		initView();
		setData();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this after onCreate and onStart, so an order found here replaces whatever
		// setData built.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			Serializable saved = savedInstanceState.getSerializable("DlyndxEntity");
			if (saved != null) {
				order = (DlyndxEntity) saved;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// DlyndxEntity must stay Serializable, because restore casts the bundled value back to
			// it.
			outState.putSerializable("DlyndxEntity", order);
		}
	}

	// 往来单位是否未变
	public boolean chooseCompanyId() {
		// True when no customer has been chosen, since the id is empty, or when the customer is
		// the one the order started with.
		return currentCustomerId.equals("") || currentCustomerId == null
				|| currentCustomerId.equals(originalCustomerId);
	}

	@Override
	public void initView() {
		// Builds both pager pages from two inflated layouts and binds every header, payment and
		// goods view by id; views are looked up in the page that holds them, not in the activity.
		configDb = new SettingsDao(app);
		viewPager = (ViewPager) findViewById(R.id.helpViewPager);

		tabDetailButton = (Button) findViewById(R.id.tabDetailButton);
		tabDetailButton.setOnClickListener(this);
		tabPayButton = (Button) findViewById(R.id.tabPayButton);
		tabPayButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleTextView);
		titleView.setText(R.string.view_title_sell);

		// 初始化ViewPager
		LayoutInflater inflater = getLayoutInflater();
		View view2 = inflater.inflate(R.layout.activity_fincome_datail2, null);
		View view1 = inflater.inflate(R.layout.activity_fincome_datail1, null);
		// 将要分页显示的View装入数组中
		ArrayList<View> viewList = new ArrayList<View>();
		// Add order sets page indexes: view1 (header and payment fields) is page 0 and view2
		// (goods list) is page 1; initUIValue and the read-only mode look pages up by these
		// indexes.
		viewList.add(view1);
		viewList.add(view2);

		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(viewList);
		viewPager.setAdapter(pagerAdapter);

		detailRow = (TableRow) view1.findViewById(R.id.tableRow15);
		// Hidden by default; setData shows it only in edit and view modes.
		detailRow.setVisibility(View.GONE);

		refreshButton = (Button) findViewById(R.id.refreshButton);

		findViewById(R.id.backButton).setOnClickListener(this);

		addRowButton = (Button) view2.findViewById(R.id.addRowButton);
		addRowButton.setOnClickListener(this);
		locationButton = (Button) view1.findViewById(R.id.locationButton);
		locationButton.setOnClickListener(this);

		addCompanyButton = (Button) view1.findViewById(R.id.addCompanyButton);
		scanButton = (Button) view1.findViewById(R.id.scanbutton);
		addCompanyButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);

		searchGoodsButton = (Button) view2
				.findViewById(R.id.searchGoodsButton);
		searchGoodsButton.setOnClickListener(this);
		// 总金额
		totalView = (TextView) view2.findViewById(R.id.totalEdit);
		// 总数量
		goodsCountView = (TextView) view2.findViewById(R.id.goodsCountText);
		// 日期
		dateEdit = (MyEditText) view1.findViewById(R.id.dateEdit);
		// 业务员
		employeeView = (TextView) view1.findViewById(R.id.employeeEdit);
		// 单号
		numberEdit = (EditText) view1.findViewById(R.id.numberEdit);
		// 部门
		departmentView = (TextView) view1.findViewById(R.id.departmentEdit);
		// 往来单位
		customerEdit = (MyEditText) view1.findViewById(R.id.customerEdit);
		// 仓库
		stockEdit = (MyEditText) view1.findViewById(R.id.stockEdit);
		// 优惠率
		discountEdit = (MyEditText) view1.findViewById(R.id.discountEdit);
		// 摘要
		summaryEdit = (EditText) view1.findViewById(R.id.summaryEdit);

		barcodeListButton = (Button) view2
				.findViewById(R.id.barcodeListButton);
		barcodeListButton.setOnClickListener(this);
		// 零头抹零
		changeEdit = (EditText) view1.findViewById(R.id.changEdit);
		totalAfterDiscountView = (TextView) view1
				.findViewById(R.id.totalAfterDiscountEdit);
		// 收款账户
		accountEdit = (MyEditText) view1.findViewById(R.id.accountEdit);
		// 收款金额
		paidEdit = (EditText) view1.findViewById(R.id.paidEdit);
		// 帐期
		gatheringDateEdit = (MyEditText) view1
				.findViewById(R.id.gatheringDateEdit);
		goodsList = (ListView) view2.findViewById(R.id.listGoods);

		// 挂单
		hangCheck = (CheckBox) view1.findViewById(R.id.hangCheckBox);
		hangRow = (TableRow) view1.findViewById(R.id.hangRow);

		// Watches the rounding-off field as the user types.
		changeEdit.addTextChangedListener(new DiscountTextWatcher4(this));

	}

	/**
	 * Builds one goods row from a product and appends it to the order, using qtyTemp as quantity,
	 * so counts merged by toMerge carry over.
	 */
	public void loadData(PtypeEntity entity) {
		BakDlyEntity detail = new BakDlyEntity();

		detail.setPusercode(entity.getPusercode());
		detail.setPfullname(entity.getPfullname());
		detail.setPtypeId(entity.getPtypeid());

		detail.setManageType(entity.getManageType());

		detail.setVector_Serials(entity.getSerials());

		detail.setQty(entity.getQtyTemp());

		int attribute = entity.getAttribute();
		detail.setAttribute(attribute);
		// 默认单位
		PtypeDao db = new PtypeDao(app);
		// Units and their prices for this customer and product; the 6 is the same value setData
		// and saveData give the order as vchType.
		Vector<PtypeUnitEntity> unitList = db.GetPtypeUnitAndPricesList(
				order.getBtypeid(), entity.getPtypeid(), 6);
		// 商品条码维护
		db.GetPtypeBarcodeList(entity, unitList);

		// Config slot 11 non-zero sorts units by packaging rule; any exception, such as a short
		// config array, is printed and ignored so the row is still built.
		if (goodsAdapter != null && goodsAdapter.configValues != null) {
			try {
				if (goodsAdapter.configValues[11] != 0) {
					// 根据包装规则排序
					PtypeUnitEntity.orderByUnit(unitList);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Looks up the unit id tied to the product's barcode and reorders the unit list by it
		// before the row takes the list.
		String index = db.GetUnitOrdid(detail.getPtypeId(), entity.getBarcode()); // 条码对应的单位ID

		PtypeUnitEntity.orderByOrderID(unitList, index);

		detail.setVector(unitList);
		detail.setDefaultViewUnit();
		detail.setVector_barcode(unitList);
		// Joins type and unit name with a comma, e.g. "A" and "B" give "A,B"; an empty type leaves
		// only the unit name, and an empty unit name leaves only the type.
		String style = entity.getType();
		String style2 = entity.getPunitname();
		if (style != null && !style.equals("")) {
			if (style2 != null && !style2.equals("")) {
				style += "," + style2;
			}
		} else {
			style = style2;
		}
		detail.setStyle(style);
		// New rows take the order-level discount.
		detail.setDiscount(order.getDiscount());

		order.getDetails().addElement(detail);
	}

	// 将单据数据填充到界面
	public void initUIValue(boolean readOnly) {
		// Copies order fields into every child view of page 0, then page 1, and makes them
		// read-only when asked.
		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(
				this,
				((ViewPagerAdapter) viewPager.getAdapter()).getView(0)), order, readOnly);
		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(
				this,
				((ViewPagerAdapter) viewPager.getAdapter()).getView(1)), order, readOnly);

		// A new adapter is built over the same order, so rows it edits are the order's own rows;
		// it also gets the stock so stock lookups match the header.
		goodsAdapter = new GoodsDetailAdapter(this, order, goodsList, readOnly, app);
		goodsAdapter.setKtypeid(order.getKtypeid());
		goodsAdapter.setKfullname(order.getKfullname());
		goodsList.setAdapter(goodsAdapter);

	}

	@Override
	// 初始化单据数据
	public void setData() {
		// The listener receives this activity so it can check fields when pages change.
		viewPager.setOnPageChangeListener(new TabValidatingPageListener(this));
		// Every mode starts from a fresh order; edit and view modes replace it below with the
		// order from the intent or database.
		order = new DlyndxEntity();
		order.setVchType(6);

		dateEdit.addTouchListener(this, this);
		customerEdit.addTouchListener(this, this);
		customerEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);
		discountEdit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
		discountEdit.addTouchListener(this, this);
		SettingsDao setDb = new SettingsDao(app);
		// Row 7, column 1 of the server config equal to "0" disables the discount field; null or
		// any other value leaves it enabled.
		String config = setDb.selectServerConfig()[7][1];
		if (config != null && config.equals("0")) {
			discountEdit.setEnabled(false);
			discountEdit.setTouchAble(false);
		}

		accountEdit.addTouchListener(this, this);
		accountEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_ACCOUNT);
		gatheringDateEdit.addTouchListener(this, this);

		refreshButton.setOnClickListener(this);

		stateForm = getIntent().getIntExtra("stateForm", 0);

		switch (stateForm) {
			case 0:
				// A new order has no rows, so one blank row is added for the user to fill.
				Vector<BakDlyEntity> list = order.getDetails();

				BakDlyEntity detail = new BakDlyEntity();
				detail.setTotal(0);
				detail.setPtypeId("");
				detail.setPfullname("");
				detail.setQty(1);
				detail.setfloatunit(0);
				detail.setUnit1("");
				detail.setPrice(0);
				if (list.size() == 0) {
					list.addElement(detail);
				}

				// Employee and department default to the logged-in user; an employee in operate
				// settings overrides them below.
				order.setUserid(app.getStaticUserInfo().getUserid());
				EmployeeDao employeeDao = new EmployeeDao(app);
				EmployeeEntity entity = employeeDao.GetEmployeeEntityById(app.getStaticUserInfo().getEtypeId());
				if (entity != null) {
					order.setEtypeid(entity.getEtypeid());
					order.setEfullname(entity.getEfullname());
					order.setDeptID(entity.getDepartment());
					order.setDfullname(entity.getdfullname());
				}

				SettingsDao opeSetDao = new SettingsDao(app);

				// Row 0 of the operate settings holds id/name pairs (stock at 1/2, account at 3/4,
				// customer at 7/8, employee at 13/14) and flags at 9, 10 and 18, where "1" means
				// on and other numbers mean off.
				Object propObj = opeSetDao.selectOperateSettingsEntity();
				if (propObj != null) {
					String[][] value = (String[][]) propObj;
					if (value.length > 0) {
						// 仓库
						if (value[0][2] != null && !value[0][2].equals("")) {
							stockEdit.setText(value[0][2]);
							order.setKtypeid(value[0][1]);
							order.setKfullname(value[0][2]);
						}
						// 收款账户
						if (value[0][4] != null && !value[0][4].equals("")) {
							AtypeEntity aentity = new AtypeEntity();
							accountEdit.setText(value[0][4]);
							order.setAtypeid(value[0][3]);
							order.setAfullname(value[0][4]);
							// The account code is looked up by name so saveData's payment routing
							// works for the default account too.
							accountCode = opeSetDao
									.selectDetailConfig(value[0][4]);
							aentity.setAusercode(accountCode);
						}
						// 往来单位
						if (value[0][8] != null && !value[0][8].equals("")) {
							customerEdit.setText(value[0][8]);
							order.setBtypeid(value[0][7]);
							// Both ids start equal, so a customer taken from settings never
							// triggers the change warning.
							currentCustomerId = value[0][7];
							originalCustomerId = value[0][7];
							order.setBfullname(value[0][8]);
						}
						// 库存检查
						if (value[0][9] != null && !value[0][9].equals("")) {
							// Integer.valueOf throws NumberFormatException if the stored flag is
							// not a whole number.
							int statu = Integer.valueOf(value[0][9]);
							isCheckStock = statu == 1;
						}
						// 自动结账
						if (value[0][10] != null && !value[0][10].equals("")) {
							int statu = Integer.valueOf(value[0][10]);
							isAutoCheckout = statu == 1;
						}
						// 小票设备
						if (value[0][18] != null && !value[0][18].equals("")) {
							int statu = Integer.valueOf(value[0][18]);
							isPrintTicket = statu == 1;
						}
						// 业务员
						if (value[0][13] != null && !value[0][13].equals("")) {
							// Presence is tested on the id column but the name comes from column
							// 14.
							employeeView.setText(value[0][14]);
							order.setEtypeid(value[0][13]);
							order.setEfullname(value[0][14]);

							EmployeeEntity entity2 = employeeDao
									.GetEmployeeEntityById(value[0][13]);
							if (entity2 != null) {
								order.setDeptID(entity2.getDepartment());
								order.setDfullname(entity2.getdfullname());
							}
						}
					}
				}
				// A check-in passed in the intent sets the customer on the order and field only;
				// currentCustomerId keeps the settings value.
				MobileCheckInEntity loc = (MobileCheckInEntity) getIntent()
						.getSerializableExtra("MobileCheckInEntity");

				if (loc != null) {
					customerEdit.setText(loc.getBfullName());
					order.setBtypeid(loc.getBtypeID());
					order.setBfullname(loc.getBfullName());
				}
				// Record number comes from getRecordId(4), the same series that saveRecordId(4)
				// advances after a save; each new order also gets a fresh GUID.
				recordNumber = getRecordId(4);
				order.setNumber(recordNumber); // 单据号
				order.setGUID(new GuidZG().toString());

				// true tells the load task to do its full load for a new order.
				new LoadDataTask(this).execute(true);
				break;
			case 1:
			case 2:
				// 显示挂单行
				detailRow.setVisibility(View.VISIBLE);
				// The intent's order is used only for its vchcode; the database copy replaces it
				// when one is found.
				order = (DlyndxEntity) getIntent().getSerializableExtra(
						"DlyndxEntity");
				DlyndxDao dlyndxDao = new DlyndxDao(app);
				DlyndxEntity dlyndEntity = dlyndxDao.getDlyndx(app,
						order.getVchcode() + "");

				// 查找详细
				if (dlyndEntity != null) {
					order = dlyndEntity;
				}
				// Switched on for orders being edited or viewed.
				order.setListenUpdate(true);
				originalCustomerId = order.getBtypeid();
				currentCustomerId = order.getBtypeid();

				Object propObj2 = new SettingsDao(app)
						.selectOperateSettingsEntity();
				// Edit and view modes reread only the three flags and keep the stored order's
				// stock, account and customer.
				if (propObj2 != null) {
					String[][] value = (String[][]) propObj2;
					// 库存检查
					if (value[0][9] != null && !value[0][9].equals("")) {
						int statu = Integer.valueOf(value[0][9]);
						isCheckStock = statu == 1;
					}
					// 自动结账
					if (value[0][10] != null && !value[0][10].equals("")) {
						int statu = Integer.valueOf(value[0][10]);
						isAutoCheckout = statu == 1;
					}
					// 小票设备
					if (value[0][18] != null && !value[0][18].equals("")) {
						int statu = Integer.valueOf(value[0][18]);
						isPrintTicket = statu == 1;
					}

				}
				// Edit mode is lowered to view mode, with add and scan controls hidden, in three
				// cases: the build host equals a fixed name; the device model check passes and the
				// account code is one of three codes; or the order was printed and server config
				// [2][1] is not "1".
				if (stateForm == 1) {
					boolean isLoadBigData = true;
					// 功能开关0开关关闭,1开关打开
					final String[][] serverConfig = setDb.selectServerConfig();
					// The field is overwritten with the build host here and only compared below.
					payPackageName = Build.HOST;
					String ausercode = dlyndxDao.SelectAusercode(order.getAtypeid());
					if ("newland".equals(payPackageName)) {
						stateForm = 2;// 状态标记为显示状态
						refreshButton.setVisibility(View.GONE);
						addRowButton.setVisibility(View.GONE);
						searchGoodsButton.setVisibility(View.GONE);
						barcodeListButton.setVisibility(View.GONE);
						// 不可点击
						new ButtonStateHelper().Btnsetenableno(Activity_sellDetail.this, addCompanyButton, scanButton, locationButton);
					} else {
						if (isWizarhandDevice() && ausercode != null) {
							if (ausercode.equals("1002alipay")
									|| ausercode.equals("1002wxpay")
									|| ausercode.equals("1002acquire")) {
								stateForm = 2;// 状态标记为显示状态
								refreshButton.setVisibility(View.GONE);
								addRowButton.setVisibility(View.GONE);
								searchGoodsButton.setVisibility(View.GONE);
								barcodeListButton.setVisibility(View.GONE);
								// 不可点击
								new ButtonStateHelper().Btnsetenableno(Activity_sellDetail.this, addCompanyButton, scanButton, locationButton);
							}
						}
					}

					// Needs at least 7 config rows. For example, printed order plus config "0"
					// gives isPrint false, so stateForm becomes 2 and the task loads with false.
					if ((serverConfig != null) && (serverConfig.length >= 7)) {
						// 本地出库单据第一次打印后,不可修改
						boolean isPrint = false;
						// 判断此方式是否需要检查权利
						if (serverConfig[2][1] != null) {
							if (serverConfig[2][1].equals("1")) {
								isPrint = true;
							} else {
								isPrint = false;
							}
						}
						// 1判断这张单是否已经打印过
						if (order.getIsprint() == 1) {
							// A printed order loads fully only when editing printed orders is
							// allowed.
							isLoadBigData = isPrint;
							// 2权限判断
							if (isPrint == false) {
								stateForm = 2;// 状态标记为显示状态
								refreshButton.setVisibility(View.GONE);
								addRowButton.setVisibility(View.GONE);
								searchGoodsButton.setVisibility(View.GONE);
								barcodeListButton.setVisibility(View.GONE);
								// 不可点击
								new ButtonStateHelper().Btnsetenableno(Activity_sellDetail.this, addCompanyButton, scanButton, locationButton);
							}
						}
					}
					new LoadDataTask(this).execute(isLoadBigData);
				} else if (stateForm == 2) {
					new ButtonStateHelper().Btnsetenableno(Activity_sellDetail.this, addCompanyButton, scanButton, locationButton);
					refreshButton.setVisibility(View.GONE);
					addRowButton.setVisibility(View.GONE);
					searchGoodsButton.setVisibility(View.GONE);
					barcodeListButton.setVisibility(View.GONE);

					new LoadDataTask(this).execute(false);
				}

				break;
			case 3:
				// Read-only mode uses the intent's order as is, hides the payment row on page 1
				// and every add or scan control, and fills totals from it at once.
				order = (DlyndxEntity) getIntent().getSerializableExtra(
						"DlyndxEntity");
				((ViewPagerAdapter) viewPager.getAdapter()).getView(1)
						.findViewById(R.id.tableRow10)
						.setVisibility(View.GONE);
				addCompanyButton.setVisibility(View.GONE);
				locationButton.setVisibility(View.GONE);
				scanButton.setVisibility(View.GONE);

				refreshButton.setVisibility(View.GONE);
				addRowButton.setVisibility(View.GONE);
				searchGoodsButton.setVisibility(View.GONE);
				barcodeListButton.setVisibility(View.GONE);
				new LoadDataTask(this).execute(false);
				entityToUI_readOnly();
				break;
			default:
				break;
		}

	}

	/**
	 * Puts scanned products into the goods list at the given row: one match fills that row,
	 * several matches replace it with one new row each.
	 */
	public void scanGoods(ArrayList<PtypeEntity> list, int row) {
		Vector<BakDlyEntity> detailList = order.getDetails();
		// 移除空白行
		for (int i = detailList.size() - 1; i >= 0; i--) {
			BakDlyEntity beEntity = detailList.elementAt(i);
			// Blank rows are removed from the end backwards and the loop stops at the first filled
			// row or at the target row, so the row index stays valid.
			if (beEntity.getPtypeId() != null
					&& beEntity.getPusercode() != null
					&& beEntity.getPtypeId().length() != 0
					&& beEntity.getPusercode().length() != 0
					|| i == row) {
				break;
			}
			detailList.removeElementAt(i);
		}

		oldDetailCount = order.getDetails().size();

		// The barcode saved with setTag in scanBarcodeAddGoods; an empty value skips the unit
		// reorder below.
		String barcode = getTag().toString();

		// Example: rows [A, blank, blank] with row 1 and two matches: the trim removes index 2,
		// the second branch removes index 1, then appends two rows, giving [A, X, Y].
		if (list.size() == 1) {
			PtypeEntity entity = list.get(0);

			// Filling in place keeps the row's position; quantity is reset to 1 and the row stops
			// being a gift.
			BakDlyEntity detail = order.getDetails().elementAt(row);
			detail.setPusercode(entity.getPusercode());
			detail.setPfullname(entity.getPfullname());
			detail.setAttribute(entity.getAttribute());
			detail.setQty(1);
			detail.setfloatunit(0);
			detail.setDiscount(order.getDiscount());
			detail.setPtypeId(entity.getPtypeid());

			// 默认单位
			PtypeDao db = new PtypeDao(app);
			Vector<PtypeUnitEntity> unitList = db
					.GetPtypeUnitAndPricesList(order.getBtypeid(),
							entity.getPtypeid(), 6);
			// 商品条码维护
			db.GetPtypeBarcodeList(entity, unitList);

			if (!"".equals(barcode)) {
				String index = db.GetUnitOrdid(entity.getPtypeid(), barcode); // 条码对应的单位ID
				PtypeUnitEntity.orderByOrderID(unitList, index);
			}
			detail.setVector(unitList);
			detail.setManageType(entity.getManageType()); // 商品管理方式
			// 默认单价

			if (0 < unitList.size()) {
				// The first unit in the reordered list supplies unit id, name and rate, and its
				// first price, if any, becomes the row price; Integer.valueOf throws if the ordid
				// is not numeric.
				PtypeUnitEntity unitEntity = unitList.elementAt(0);

				detail.setUnitId(Integer.valueOf(unitEntity.getOrdid()));
				detail.setUnit1(unitEntity.getUnit1());
				detail.setUnitRate(unitEntity.getURate());
				if (unitEntity.getPrices().size() > 0) {
					PtypeUnitPriceEntity pricesEntity = (PtypeUnitPriceEntity) unitEntity
							.getPrices().elementAt(0);
					detail.setPrice(pricesEntity.getPrice());
				}
			}
			detail.setVector_barcode(unitList);
			detail.setBarcode(barcode);

			String style = entity.getType();
			String style2 = entity.getPunitname();
			if (style != null && !style.equals("")) {
				if (style2 != null && !style2.equals("")) {
					style += "," + style2;
				}
			} else {
				style = style2;
			}
			detail.setStyle(style);
			detail.setIsAsPresent(false);

			goodsAdapter.setViewData(order.getDetails());
			// Reapplies the discount and recalculates so totals include the new row.
			discountChanged();
		} else if (list.size() > 1) {
			// 删除操作的空行
			if (row < order.getDetails().size()) {
				// The row that started the scan is dropped only if it still exists after the trim.
				order.getDetails().removeElementAt(row);
			}
			for (int i = 0; i < list.size(); i++) {
				PtypeEntity entity = list.get(i);
				BakDlyEntity detail = new BakDlyEntity();
				detail.setPusercode(entity.getPusercode());
				detail.setPfullname(entity.getPfullname());
				detail.setQty(1);
				detail.setfloatunit(0);
				detail.setDiscount(order.getDiscount());
				detail.setPtypeId(entity.getPtypeid());
				detail.setManageType(entity.getManageType());
				detail.setAttribute(entity.getAttribute());
				// 默认单位
				PtypeDao db = new PtypeDao(app);
				Vector<PtypeUnitEntity> unitList = db
						.GetPtypeUnitAndPricesList(order.getBtypeid(),
								entity.getPtypeid(), 6);
				// 商品条码维护
				db.GetPtypeBarcodeList(entity, unitList);
				if (!"".equals(barcode)) {
					String index = db.GetUnitOrdid(entity.getPtypeid(), barcode); // 条码对应的单位ID
					PtypeUnitEntity.orderByOrderID(unitList, index);
				}
				detail.setVector(unitList);

				// 默认单价
				if (0 < unitList.size()) {
					PtypeUnitEntity unitEntity = unitList.elementAt(0);
					detail.setUnitId(Integer.valueOf(unitEntity.getOrdid()));
					detail.setUnit1(unitEntity.getUnit1());
					detail.setUnitRate(unitEntity.getURate());
					if (unitEntity.getPrices().size() > 0) {
						PtypeUnitPriceEntity pricesEntity = (PtypeUnitPriceEntity) unitEntity
								.getPrices().elementAt(0);
						detail.setPrice(pricesEntity.getPrice());
					}
				}
				detail.setVector_barcode(unitList);
				detail.setBarcode(barcode);

				String style = entity.getType();
				String style2 = entity.getPunitname();
				if (style != null && !style.equals("")) {
					if (style2 != null && !style2.equals("")) {
						style += "," + style2;
					}
				} else {
					style = style2;
				}
				detail.setStyle(style);
				detail.setIsAsPresent(false);

				order.getDetails().addElement(detail);
			}

			// Recalculates before refreshing so the list shows computed totals.
			order.calculate();

			goodsAdapter.setViewData(order.getDetails());

			discountChanged();
			return;

		}
	}

	public void scanBarcodeAddGoods(String barcode) {
		// Only runs when a view started the scan; the barcode is stored as the activity tag and
		// the barcode search panel answers through onListener.
		if (pendingScanView != null) {
			setTag(null);
			setTag(barcode);
			PanelManager
					.getInstance((MyApplication) getApplication())
					.showPanel(this,
							this,
							MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE,
							pendingScanView, order.getKtypeid(),
							order.getKfullname());
		}
	}

	/**
	 * Same as scanBarcodeAddGoods, but the panel searches by serial and gets the row's product id
	 * where the other call passes the stock id.
	 */
	public void scanBarcodeAddGoods_serial(String serialNum, int row) {
		if (pendingScanView != null) {
			setTag(null);
			setTag(serialNum);
			PanelManager
					.getInstance((MyApplication) getApplication())
					.showPanel(this,
							this,
							MyConst.SEARCH_TYPE.SEARCH_GOODS_SERIALNUM_BARCODE,
							pendingScanView,
							order.getDetails().elementAt(
									row).getPtypeId(),
							order.getKfullname());
		}
	}

	@Override
	// 监听事件
	public void onListener(Object... arg) {
		// arg[0]:当前触发控件实例 arg[1]:选择的数据或者命令
		if (arg == null) {
			return;
		}
		if (arg.length >= 2 && arg[1] == null) {
			LongToast tst = LongToast.getInstance(this);
			tst.setText(R.string.operate_cause_empty);
			tst.show();
			return;
		}
		final View view = (View) arg[0];
		// Small numeric ids (0 to 18 and 1000) are row-level events, most forwarded to
		// goodsAdapter, a few changing rows here; R.id cases update header fields on both the
		// order and the view.
		switch (view.getId()) {
			case 0:
			case 1:
				// The view tag holds the row index; type 0 means no serial is added to the row.
				chooseOneGoods(Integer.parseInt(view.getTag().toString()),
						(PtypeEntity) arg[1], arg[0].toString(), 0);
				break;
			case 2:
				goodsAdapter.onListener(arg);
				break;
			case 3:
				goodsAdapter.onListener(arg);
				break;
			case 7:
				goodsAdapter.onListener(arg);
				break;
			case 8:
				goodsAdapter.onListener(arg);
				break;
			// A result with a product id refills the row through chooseOneGoods, which rejects a
			// serial already on any row; otherwise the serial is only appended to the existing
			// row.
			case 9: { // 串号
				int row = Integer.parseInt(view.getTag().toString());
				PtypeEntity ptypeEntity = (PtypeEntity) arg[1];
				if (ptypeEntity.getPtypeid() != null && ptypeEntity.getPtypeid().length() != 0) {
					chooseOneGoods(row, ptypeEntity, ptypeEntity.getSerialNum(), 2);
					break;
				}
				Vector<BakDlyEntity> serialList = order.getDetails();
				serialList.elementAt(row).addSerial(ptypeEntity.getSerialNum());
				goodsAdapter.setViewData(serialList);
				goodsList.setAdapter(goodsAdapter);
				goodsList.setSelection(row);
				break;
			}
			case 10:
				goodsAdapter.onListener(arg);
				break;
			// Toggles the gift flag; an index outside the rows is ignored, but the list still
			// refreshes.
			case 13: { // 赠品
				int index = Integer.parseInt(view.getTag().toString());
				Vector<BakDlyEntity> detailListZZ = order.getDetails();
				if (index <= detailListZZ.size() - 1 && index >= 0) {
					BakDlyEntity entity = detailListZZ.elementAt(index);
					entity.setIsAsPresent(!entity.getIsAsPresent());
				}

				goodsAdapter.setViewData(detailListZZ);
				break;
			}
			// Null batch or production date become empty strings so the row never holds null text.
			case 15: { // 输入批次号
				int index = Integer.parseInt(view.getTag().toString());
				BatchNumEnity batchNumEnity = (BatchNumEnity) arg[1];
				Vector<BakDlyEntity> detail2 = order.getDetails();
				BakDlyEntity detailEntity2 = detail2.elementAt(index);

				String batch = batchNumEnity.getBatchNum();
				if (batch == null) {
					batch = "";
				}
				detailEntity2.setBatchNum(batch);
				String producedate = batchNumEnity.getDatetime_produce();
				if (producedate == null) {
					producedate = "";
				}
				detailEntity2.setDatetime_produce(producedate);
				goodsAdapter.setViewData(detail2);
				break;
			}
			case 16: { // 保质期
				int index = Integer.parseInt(view.getTag().toString());
				BatchNumEnity batchNumEnity2 = (BatchNumEnity) arg[1];
				Vector<BakDlyEntity> detail22 = order.getDetails();
				BakDlyEntity detailEntity22 = detail22.elementAt(index);

				String producedate2 = batchNumEnity2.getDatetime_produce();
				if (producedate2 == null) {
					producedate2 = "";
				}
				detailEntity22.setDatetime_produce(producedate2);
				String batch2 = batchNumEnity2.getBatchNum();
				if (batch2 == null) {
					batch2 = "";
				}
				detailEntity22.setBatchNum(batch2);
				goodsAdapter.setViewData(detail22);
				break;
			}
			case 18:
				goodsAdapter.onListener(arg);
				break;
			// Two-step flow: the first call stores the view and opens the scanner with request
			// code 2; once pendingScanView is set and a product arrives, the row is filled and the
			// pending view cleared.
			case 1000: { // 扫描商品
				int row = Integer.parseInt(view.getTag().toString());
				if (pendingScanView != null && arg.length >= 2) {
					PtypeEntity ptypeEntity = (PtypeEntity) arg[1];
					ArrayList<PtypeEntity> ptypelist = new ArrayList<PtypeEntity>();
					ptypelist.add(ptypeEntity);
					scanGoods(ptypelist, row);
					pendingScanView = null;
					break;
				}
				pendingScanView = view;
				Intent intent2 = new Intent(Activity_sellDetail.this,
						CaptureActivity.class);
				// 记录行
				intent2.putExtra("goodIndex", row);
				startActivityForResult(intent2, 2);
				break;
			}
			case R.id.dateEdit: // 日期
				String date = arg[1].toString();
				order.setDate(date);
				break;
			case R.id.numberEdit: // 单号
				String number = arg[1].toString();
				order.setNumber(number);
				break;
			case R.id.employeeEdit:
				// Picking an employee also sets the department from that employee.
				EmployeeEntity employeeEntity = (EmployeeEntity) arg[1];
				String employeer = employeeEntity.getEfullname();
				employeeCode = employeeEntity.getEusercode();
				employeeView.setText(employeer);
				order.setEtypeid(employeeEntity.getEtypeid() + "");

				String department2 = employeeEntity.getdfullname();
				departmentView.setText(department2);
				String departmental2 = employeeEntity.getDepartment();
				order.setDeptID(departmental2);

				order.setEfullname(employeer);

				break;
			case R.id.departmentEdit:
				DepartmentEntity departmentEntity = (DepartmentEntity) arg[1];
				String department = departmentEntity.getDfullname();
				departmentView.setText(department);
				String departmental = departmentEntity.getDtypeid();
				order.setDeptID(departmental);
				order.setDfullname(department);
				break;
			case R.id.stockEdit: // 仓库
				// The adapter gets the new stock too, so later row lookups use the same stock as
				// the header.
				StockEntity stockEntity = (StockEntity) arg[1];
				String stockId = stockEntity.getKtypeid();
				String stockName = stockEntity.getKfullname();
				stockEdit.setText(stockName);
				order.setKtypeid(stockId);
				order.setKfullname(stockName);

				goodsAdapter.setKtypeid(stockId);
				goodsAdapter.setKfullname(stockName);
				break;
			case R.id.gatheringDateEdit: // 账期
				String gatheringDate = arg[1].toString();
				order.setGatheringDate(gatheringDate);
				break;
			// Picking a customer updates currentCustomerId, which saveData compares with
			// originalCustomerId.
			case R.id.customerEdit: { // 往来单位
				BtypeEntity btypeEntity = (BtypeEntity) arg[1];
				currentCustomerId = btypeEntity.getBtypeid();
				String customer = btypeEntity.getBfullname();
				order.setBtypeid(currentCustomerId);
				order.setBfullname(customer);
				customerEdit.setText(customer);
				break;
			}
			// The scan-button path sets the customer on the order and field but leaves
			// currentCustomerId unchanged.
			case R.id.scanbutton: {
				BtypeEntity btypeEntity_ = (BtypeEntity) arg[1];
				String typeid_ = btypeEntity_.getBtypeid();
				String customer__ = btypeEntity_.getBfullname();
				order.setBtypeid(typeid_);
				order.setBfullname(customer__);
				customerEdit.setText(customer__);
				break;
			}
			case R.id.discountEdit: // 优惠率
				// Accepted range is above 0 and up to 1: 0.9 is kept and triggers a recalculation,
				// while 0 or 1.5 restore the previous discount and show an error.
				double discount = GraphicUtils.isValidDoubleNumber((String) arg[1]);
				if (discount <= 0 || discount > 1) {
					discountEdit.setText(order.getDiscount() + "");
					DialogUtils.showToastLong(
							Activity_sellDetail.this,
							R.string.error_valid_number);
				} else {
					order.setDiscount(discount);
					discountEdit.setText(discount + "");
					discountChanged();
				}
				break;
			case R.id.changEdit: // 零头抹零
				// Rounding-off must be between 0 and the order total: with a total of 100, 5 is
				// accepted and 120 restores the old value with a hint.
				double change = GraphicUtils.isValidDoubleNumber((String) arg[1]);
				if (change < 0) {
					changeEdit.setText(order.getChangeTotal() + "");
					DialogUtils.showToastLong(Activity_sellDetail.this,
							R.string.error_valid_number);
				} else if (change >= 0 && change <= order.getTotal()) {
					order.setChangeTotal(change);
					changeEdit.setText(change + "");
					entityToUI_readOnly();
				} else {
					changeEdit.setText(order.getChangeTotal() + "");
					DialogUtils.showToastShort(Activity_sellDetail.this,
							R.string.help_change_sale_string,
							R.string.goodsAccount, R.string.dlg_red_ok);
				}
				break;
			case R.id.accountEdit: // 收款账户
				AtypeEntity atypeEntity = (AtypeEntity) arg[1];
				accountName = atypeEntity.getAfullname();
				accountCode = atypeEntity.getAusercode();
				// Account id "231" is refused with a message; otherwise the account is set on the
				// field and the order.
				if (atypeEntity != null
						&& atypeEntity.getAtypeid().equals("231")) {
					DialogUtils.showToasShort(Activity_sellDetail.this,
							"收款账户不能选择优惠!");
				} else {
					accountEdit.setText(accountName);
					order.setAtypeid(atypeEntity.getAtypeid());
					order.setAfullname(accountName);
				}

				System.out.println("收款金额:" + receivedAmount);
				break;
			case R.id.paidEdit: // 实收金额
				String paidA = (String) arg[1];
				// Paid must be between 0 and the total after discount; an accepted value also
				// fills totalCents and receivedAmount and refreshes totals.
				double paid = GraphicUtils.isValidDoubleNumber(paidA);
				if (paid < 0) {
					paidEdit.setText(order.getaTotal() + "");
					DialogUtils.showToastLong(Activity_sellDetail.this,
							R.string.error_valid_number);
				} else if (paid >= 0 && paid <= order.getTotalAfterDiscount()) {
					float amount = Float.parseFloat(paidA);
					totalCents = amount * 100;
					order.setATotal(paid);
					paidEdit.setText(paid + "");
					entityToUI_readOnly();
					receivedAmount = (String) arg[1];
				} else {
					paidEdit.setText(order.getaTotal() + "");
					DialogUtils.showToastShort(Activity_sellDetail.this,
							R.string.help_paidMaximum_sale_string,
							R.string.afterdiscountAmount, R.string.dlg_red_ok);
				}
				break;
			case R.id.searchGoodsButton: // 搜索添加的商品
				// Searched products go through addOneGoods with type 0, so no merge or serial
				// handling is done.
				addOneGoods((ArrayList<PtypeEntity>) arg[1], 0);
				break;
			case R.id.listGoods:
				entityToUI_readOnly();
				break;
			// Same two-step flow as case 1000, but the scanner uses request code 0 and the second
			// call expects a list of products.
			case R.id.scanRowButton: { // 扫描一行
				int index = Integer.parseInt(view.getTag().toString());
				if (pendingScanView != null && arg.length >= 2) {
					ArrayList<PtypeEntity> ptypelist = (ArrayList<PtypeEntity>) arg[1];
					scanGoods(ptypelist, index);
					pendingScanView = null;
					break;
				}
				pendingScanView = view;// 把控件作为“发起者”
				Intent intent3 = new Intent(Activity_sellDetail.this,
						CaptureActivity.class);
				intent3.putExtra("goodIndex", index);
				startActivityForResult(intent3, 0);
				break;
			}
			case R.id.deleteRowButton: // 删除选中的一行
				// The tag is the row index; an out-of-range index is ignored and nothing is
				// refreshed.
				int del = Integer.parseInt(view.getTag().toString());
				Vector<BakDlyEntity> dels = order.getDetails();
				if (del <= dels.size() - 1 && del >= 0) {
					dels.removeElementAt(del);
					goodsAdapter.setViewData(dels);
					goodsList.setAdapter(goodsAdapter);

					entityToUI_readOnly();
				}
				break;
			// Opens the quantity editor with request code 1, passing the row index and its entity;
			// onActivityResult writes the result back.
			case R.id.goods_add_detail_row_EditText_Remark: { // 修改数量
				Intent intent4 = new Intent(this, Activity_checkNum.class);
				int index = (Integer) view.getTag();
				intent4.putExtra("index", index);
				Vector<BakDlyEntity> detail3 = order.getDetails();
				intent4.putExtra("entityType", 1);
				intent4.putExtra("BakDlyEntity", detail3.elementAt(index));
				startActivityForResult(intent4, 1);
				break;
			}
			default:
				break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In view mode the back key falls through to default handling and skips the exit prompt.
		if (stateForm != 2) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					exit();
					return true;
				default:
					break;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void exit() {
		// Create and edit modes ask before leaving; other modes close at once.
		if (stateForm == 1
				|| stateForm == 0) {
			showExitWarn();
		} else {
			this.finish();
		}
	}

	// 退出警告提示
	public void showExitWarn() {
		Dialog dialog = DialogUtils.creatDialog(this, R.string.dlg_title_info,
				R.string.activity_exist_warn);
		DialogUtils.addDialogButtons(dialog, new int[] {
				DialogInterface.BUTTON_POSITIVE,
				DialogInterface.BUTTON_NEUTRAL }, new int[] { R.string.dlg_yes,
				R.string.dlg_no }, exitWarnListener);
		dialog.show();
	}

	// 保存警告提示
	public void showSaveWarn() {
		Dialog dialog = DialogUtils.creatDialog(this, R.string.dlg_title_info,
				R.string.activity_save_tip);
		DialogUtils.addDialogButtons(dialog, new int[] {
				DialogInterface.BUTTON_POSITIVE,
				DialogInterface.BUTTON_NEUTRAL }, new int[] { R.string.dlg_yes,
				R.string.dlg_no }, saveWarnListener);
		dialog.show();
	}

	// 收款失败
	public void showSaveWarnPay(String warn) {
		// Shows the payment query's own response text, with a payment-select button and a no
		// button.
		Dialog dialog = DialogUtils
				.creatDialog(this, R.string.dlg_title_info, warn);
		DialogUtils.addDialogButtons(dialog, new int[] {
				DialogInterface.BUTTON_NEUTRAL,
				DialogInterface.BUTTON_NEGATIVE }, new int[] { R.string.bname_pay_select,
				R.string.dlg_no }, payWarnListener);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backButton:// 左上角返回
				exit();
				break;
			case R.id.refreshButton:
				new GoodsIgnoreTask(this).execute(1);
				break;
			case R.id.tabDetailButton: // 商品列表
				v.setBackgroundResource(R.drawable.tab_selected);
				viewPager.setCurrentItem(0, true);
				tabPayButton.setBackgroundResource(R.drawable.tab_normal);
				break;
			case R.id.tabPayButton: // 结账
				// The payment tab stays closed until a customer name is filled in; focus is moved
				// to the customer field instead.
				if (customerEdit.getText().toString().isEmpty()) {
					Toast.makeText(app, "请选择往来单位", Toast.LENGTH_SHORT).show();
					customerEdit.setFocusable(true);
					customerEdit.setFocusableInTouchMode(true);
					customerEdit.requestFocus();
					customerEdit.requestFocusFromTouch();
					break;
				}
				v.setBackgroundResource(R.drawable.tab_selected);
				viewPager.setCurrentItem(1, true);
				tabDetailButton.setBackgroundResource(R.drawable.tab_normal);
				break;
			case R.id.scanbutton: // 扫码选择往来单位
				new TaskInputHelper().SetFouc(customerEdit);
				Intent intent3 = new Intent(Activity_sellDetail.this,
						CaptureActivity.class);
				// Marks this scan as a customer scan; the result returns with request code 5.
				intent3.putExtra("goodIndex", true);
				startActivityForResult(intent3, 5);
				break;
			case R.id.locationButton: { // 搜索附近客户
				// Searches a box of ±0.002 degrees around the last GPS fix, e.g. longitude 120.000
				// covers 119.998 to 120.002.
				Gpsmanager.LocationEnity loc = app.gpsManager.location;
				double maxLng = loc.getLng() + 0.002;
				double minLng = loc.getLng() - 0.002;
				double maxLat = loc.getLat() + 0.002;
				double minLat = loc.getLat() - 0.002;
				loc.getAddresDes();
				order.setUserid(app.getStaticUserInfo().getUserid());
				BtypeDao ty = new BtypeDao(app);
				ArrayList<String> addresses = new ArrayList<String>();// 地址
				ty.getBtypeIDbyloc(app);

				Vector<BtypeEntity> find = ty.getLocation(app);// find 是搜索到的往来单位
				if (find == null) {
					Toast.makeText(getApplicationContext(), "没有找到客户", Toast.LENGTH_SHORT).show();
					break;
				}
				for (int i = 0; i < find.size(); i++) {
					double lng = find.get(i).getLng();
					double lat = find.get(i).getLat();
					// Partners with type id 10 are skipped, the same id that request code 3 treats
					// as a supplier.
					if (find.get(i).getPartnertypeid() != 10) {
						if ((maxLng >= lng && minLng <= lng)
								&& (maxLat >= lat && minLat <= lat)) {
							addresses.add(find.get(i).getBfullname()
									.toString());
						}
					}
				}
				String[] names = new String[addresses.size()];
				for (int i = 0; i < addresses.size(); i++) {
					names[i] = addresses.get(i);
				}
				// No match shows a toast, one match fills the customer directly by looking it up
				// by name, and several open a choice dialog.
				if (addresses.size() == 0) {
					Toast.makeText(getApplicationContext(), "没有找到客户",
							Toast.LENGTH_SHORT).show();
				} else if (addresses.size() == 1) {
					order.setBfullname(names[0]);
					BtypeEntity nearbyEntity = ty.getLocation1(app,
							order.getBfullname());
					order.setBtypeid(nearbyEntity.getBtypeid());
					customerEdit.setText(names[0]);
				} else {
					new AlertDialog.Builder(this)
							.setTitle("选择客户")
							.setIcon(R.drawable.poi_marker_pressed)
							.setItems(names, new BtypeSelectListener3(this, names))
							.setNegativeButton("取消", new NoOpListener(this)).create()
							.show();
				}
				break;
			}
			case R.id.addCompanyButton:
				Intent intent = new Intent(Activity_sellDetail.this,
						Activity_newCompany.class);
				// New-company screen; its result is handled under request code 3.
				startActivityForResult(intent, 3);
				break;
			case R.id.searchGoodsButton: // 搜索或添加商品
				PanelManager
						.getInstance((MyApplication) getApplication())
						.showPanel(this,
								this,
								MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI, searchGoodsButton,
								order.getKtypeid(), order.getKfullname());
				break;
			case R.id.barcodeListButton:
				Intent barcodeListIntent = new Intent(this, Activity_barcodeList.class);
				// Barcode list screen; its products come back under request code 4 and go through
				// toMerge.
				startActivityForResult(barcodeListIntent, 4);
				break;
			case R.id.addRowButton:
				// The blank row uses unit id -1 and the order's discount; the list scrolls to the
				// end so the new row is visible.
				oldDetailCount = order.getDetails().size();

				BakDlyEntity detail = new BakDlyEntity();
				detail.setTotal(0);
				detail.setQty(1);
				detail.setfloatunit(0);
				detail.setUnit1("");
				detail.setUnitId(-1);
				detail.setPrice(0);
				detail.setDiscount(order.getDiscount());
				detail.setDiscountPrice(0);
				detail.setBeforeDiscountTotal(0);
				detail.setCommment("");

				Vector<BakDlyEntity> list = order.getDetails();
				list.addElement(detail);
				goodsAdapter.setViewData(list);
				goodsList.setAdapter(goodsAdapter);
				goodsList.setSelection(list.size());

				entityToUI_readOnly();

				break;
			default:
				break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request codes are set by this activity; resultCode is never checked, only whether
			// data came back. Any exception in a branch ends in the scan-failure toast.
			switch (requestCode) {
				case 0: // 扫描条码
					if (data != null) {
						String code = data.getStringExtra("barcode");
						int goodIndex = data.getIntExtra("goodIndex", 0);

						if (code.equals("")) {
							DialogUtils.showToastLong(Activity_sellDetail.this,
									R.string.tip_scan_failure);
							return;
						}

						// The task gets the code, the target row and the request code, so it knows
						// which scan flow started it.
						BarcodeQueryTask task = new BarcodeQueryTask(
								Activity_sellDetail.this);
						task.execute(code, goodIndex, requestCode);
					}
					break;
				case 1: // 修改数量
					if (data != null) {
						int index = data.getIntExtra("position", 0);
						Object tag = goodsList.getAdapter()
								.getView(index, null, null).getTag();

						if (tag != null) {
							GoodsRowHolder holder = (GoodsRowHolder) tag;
							String num = data.getStringExtra("num");
							String desc = data.getStringExtra("des");
							holder.qtyEdit.setText(num);
							holder.actionLabel.setText(desc);
							Vector<BakDlyEntity> vec = order.getDetails();
							// The model is only updated when the index is in range and the
							// returned quantity text is not empty.
							if (index < vec.size() && num != null && num.equals("") == false) {
								vec.elementAt(index).setQty(Double.valueOf(num));
								vec.elementAt(index).setAssistNum(desc);
							}

							goodsAdapter.setViewData(vec);
						}
					}
					break;
				case 2: // 扫描商品
					if (data != null) {
						String code = data.getStringExtra("barcode");
						int goodIndex = data.getIntExtra("goodIndex", 0);

						if (code.equals("")) {
							DialogUtils.showToastLong(Activity_sellDetail.this,
									R.string.tip_scan_failure);
							return;
						}
						BarcodeQueryTask task = new BarcodeQueryTask(
								Activity_sellDetail.this);
						task.execute(code, goodIndex, requestCode);
					}
					break;
				case 3: // 选择往来单位
					if (data != null) {

						BtypeEntity entity = (BtypeEntity) data
								.getSerializableExtra("BtypeEntity");
						if (entity != null) {
							// Suppliers (type id 10) are ignored.
							if (entity.getPartnertypeid() == 10) { // 供应商
								return;
							}
							currentCustomerId = entity.getBtypeid();
							String customer = entity.getBfullname();

							order.setBtypeid(currentCustomerId);
							order.setBfullname(customer);
							customerEdit.setText(customer);
						}
					}
					break;
				case 4: // 条码列表返回的商品

					if (data != null) {

						ArrayList<PtypeEntity> list2 = (ArrayList<PtypeEntity>) data
								.getSerializableExtra("ptypelist");
						int type = data.getIntExtra("scanType", 0);
						toMerge(type, list2);

					}
					break;
				case 5: // 扫码选择往来单位

					if (data != null) {
						TaskInputHelper scanhelper = new TaskInputHelper();
						scanhelper.ScanforComPary(data, app, Activity_sellDetail.this,
								scanFormType);
					}

					break;
				case 6: // POS支付返回
					if (data != null) {
						String responseCode = data.getStringExtra("responseCode");
						String referenceNo = data.getStringExtra("referenceNo");
						data.getStringExtra("orderNo");
						long transAmount = data.getLongExtra("transAmount", 0L);
						String cardNo = data.getStringExtra("cardNo");
						String merchantId = data.getStringExtra("marchantId");
						String terminalId = data.getStringExtra("teminalId");
						Log.d("qida", "data:" + data.toString() + data.toURI());
						// "00" means the POS payment succeeded: the trace number and amount in fen
						// are appended to the summary, with card and merchant details when a card
						// number is present, then the order is inserted.
						if ("00".equals(responseCode)) {
							DlyndxDao dlyndxDao = new DlyndxDao(app);
							if (cardNo != null && !cardNo.equals("")) {
								order.setSummary(order.getSummary()
										+ "\n流水号:" + referenceNo
										+ "\n实际交易金额:" + transAmount + "分"
										+ ",\n卡号:" + cardNo
										+ ",\n商户号:" + merchantId
										+ ",\n终端号:" + terminalId);
							} else {
								order.setSummary(order.getSummary()
										+ "\n流水号:" + referenceNo
										+ "\n实际交易金额:" + transAmount + "分");
							}
							// An insert that fails returns without a message or dialog.
							if (dlyndxDao.insertDlyndx(order,
									hangCheck.isChecked())) {

								// 更新串号状态
								{
									PtypeDao ptypeDao = new PtypeDao(app);
									Vector<BakDlyEntity> details = order
											.getDetails();
									for (int i = 0; i < details.size(); i++) {
										BakDlyEntity detail = details
												.elementAt(i);
										// Each row's serials are set to state 97 after the insert.
										ptypeDao.UpdatePtypeEntityBySerial(
												detail.getPtypeId(), detail.getSerials_Str(), 97);
									}
								}
								saveRecordId(4);
								DialogUtils
										.showToasShort(Activity_sellDetail.this,
												R.string.tip_save_finish);
								sendBroadcast(new Intent(
										BroadcastRegistrar.ACTION_DATA_CHANGED));
								sendBroadcast(new Intent(
										BroadcastRegistrar.ACTION_LIST_CHANGED));

								// A non-hung order with auto checkout opens the checkout
								// confirmation and stays open; otherwise the activity closes.
								if (!hangCheck.isChecked() && isAutoCheckout) { // 自动结账
									new ConfirmDialogB(
											Activity_sellDetail.this,
											checkoutListener);
									return;
								}
								finish();
								return;
							}
							return;
						}
						// Any other response code offers a dialog whose buttons only dismiss it.
						Dialog dialog1 = DialogUtils
								.creatDialog(Activity_sellDetail.this,
										R.string.dlg_title_info,
										"支付失败,请重新操作");
						DialogUtils.addDialogButtons(dialog1,
								new int[] {
										DialogInterface.BUTTON_POSITIVE,
										DialogInterface.BUTTON_NEUTRAL },
								new int[] { R.string.dlg_yes,
										R.string.dlg_no },
								new DismissOnlyListener(this));
						dialog1.show();
					}
					break;
				case 7:
					if (data != null) {
						Log.d("qida", "查询data:" + data.toURI());
					}
					break;
				case 8:
					if (data != null) {
						Log.d("qida",
								"云宝支付返回结果" + data.toURI().toString());
						if (requestCode == 8) {
							Log.i("qida", data.toString());

							// This payment app reports the amount as a string in yuan, unlike the
							// POS branch, which reports fen.
							String retCode = data.getStringExtra("responseCode");
							String sid = data.getStringExtra("referenceNo");
							String outOrderNo = data.getStringExtra("outOrderNo");

							String transAmount = data.getStringExtra("transAmount");
							Log.i("qida", "返回信息:" + outOrderNo
									+ ",return_outOrderNo:" + outOrderNo);
							if (retCode.equals("00")) {

								DlyndxDao dlyndxDao = new DlyndxDao(app);
								if ((sid != null) && (!sid.equals(""))) {
									order.setSummary(order.getSummary()
											+ "\n流水号:" + sid + "\n实际交易金额:"
											+ transAmount + "元");
								}

								if (dlyndxDao.insertDlyndx(order,
										hangCheck.isChecked())) {

									// 更新串号状态
									{
										PtypeDao ptypeDao = new PtypeDao(app);
										Vector<BakDlyEntity> details = order
												.getDetails();
										for (int i = 0; i < details.size(); i++) {
											BakDlyEntity detail = details
													.elementAt(i);
											String ptypeId = detail.getPtypeId();
											String serialNum = detail
													.getSerials_Str();
											ptypeDao.UpdatePtypeEntityBySerial(
													ptypeId, serialNum, 97);
										}
									}
									saveRecordId(4);
									DialogUtils
											.showToasShort(Activity_sellDetail.this,
													R.string.tip_save_finish);
									sendBroadcast(new Intent(
											BroadcastRegistrar.ACTION_DATA_CHANGED));
									sendBroadcast(new Intent(
											BroadcastRegistrar.ACTION_LIST_CHANGED));

									if (!hangCheck.isChecked()) {
										if (isAutoCheckout) { // 自动结账
											// 保存并结账
											new ConfirmDialogB(
													Activity_sellDetail.this,
													checkoutListener);
											return;
										}
									}
									finish();
									return;
								}
								return;
							}
							Dialog dialog1 = DialogUtils
									.creatDialog(Activity_sellDetail.this,
											R.string.dlg_title_info,
											"支付失败,请重新操作");

							DialogUtils
									.addDialogButtons(
											dialog1,
											new int[] {
													DialogInterface.BUTTON_POSITIVE,
													DialogInterface.BUTTON_NEUTRAL },
											new int[] { R.string.dlg_yes,
													R.string.dlg_no },
											new DismissOnlyListener2(this));
							dialog1.show();
							return;
						}
					}
					break;
				// The QR screen returns with 12 or 13; whatever happened there, the matching query
				// runs for recordNumber and decides whether to save.
				case 12:
					// 调用微信支付订单查询
					WxPaySelect(recordNumber);
					break;
				case 13:
					// 调用支付宝支付订单查询
					AliPaySelect(recordNumber);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			DialogUtils.showToastLong(this,
					R.string.tip_scan_failure);
		}
	}

	@Override
	protected void onRestart() {
		// Reads a payment result that another app left in the "info" preferences, appends its
		// trace and batch numbers to the summary, then clears the preferences so each result is
		// handled once.
		super.onRestart();
		SharedPreferences settings = getSharedPreferences("info", MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		// 获取保存支付信息
		StringBuilder sb = new StringBuilder();
		String payResponse = settings.getString("key1", "");
		String retCode = null;
		if (payResponse != null && payResponse.equals("") == false) {
			Log.d("qida", "response:" + payResponse.toString());

			try {
				// key1 holds JSON whose "params" value is itself a JSON string carrying retCode,
				// sid and BatchNumber; a JSONException leaves retCode null, and then nothing more
				// happens.
				JSONObject jsonObject = (JSONObject) new JSONTokener(payResponse)
						.nextValue();
				String estr = jsonObject.getString("params");

				jsonObject = (JSONObject) new JSONTokener(estr).nextValue();
				retCode = jsonObject.getString("retCode");
				String sid = jsonObject.getString("sid");
				String BatchNumber = jsonObject.getString("BatchNumber");
				order.setSummary(order.getSummary() + "\n" + "交易流水号:" + sid
						+ "\n批次号:" + BatchNumber);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("qida", "sell.request=\n" + payResponse + "\nstr:" + retCode);
		boolean responseSaved = settings.getBoolean("key2", false);
		editor.clear();
		editor.commit();
		// 判断是否是智腕设备
		if (isWizarhandDevice()) {
			// Only on the checked device model does "00" save the order with the usual serial
			// update, record number and broadcasts; another non-null code shows a failure dialog.
			if ("00".equals(retCode)) {
				DlyndxDao dlyndxDao = new DlyndxDao(app);
				if (dlyndxDao.insertDlyndx(order, hangCheck.isChecked())) {
					// 更新串号状态
					{
						PtypeDao ptypeDao = new PtypeDao(app);
						Vector<BakDlyEntity> details = order
								.getDetails();
						for (int i = 0; i < details.size(); i++) {
							BakDlyEntity detail = details
									.elementAt(i);
							String ptypeId = detail.getPtypeId();
							String serialNum = detail
									.getSerials_Str();
							ptypeDao.UpdatePtypeEntityBySerial(
									ptypeId, serialNum, 97);
						}
					}
					saveRecordId(4);
					DialogUtils
							.showToasShort(Activity_sellDetail.this,
									R.string.tip_save_finish);
					sendBroadcast(new Intent(
							BroadcastRegistrar.ACTION_DATA_CHANGED));
					sendBroadcast(new Intent(
							BroadcastRegistrar.ACTION_LIST_CHANGED));

					if (!hangCheck.isChecked()) {
						if (isAutoCheckout) { // 自动结账
							// 保存并结账
							new ConfirmDialogB(
									Activity_sellDetail.this,
									checkoutListener);
							return;
						}
					}
					finish();
				}
			} else if (retCode != null) {
				Dialog dialog1 = DialogUtils.creatDialog(
						Activity_sellDetail.this,
						R.string.dlg_title_info, "POS支付失败,请重新操作");

				DialogUtils
						.addDialogButtons(
								dialog1,
								new int[] {
										DialogInterface.BUTTON_POSITIVE,
										DialogInterface.BUTTON_NEUTRAL },
								new int[] { R.string.dlg_yes,
										R.string.dlg_no },
								new DismissOnlyListener3(this));
				dialog1.show();
			}
		}
	}

	/**
	 * Reads the form, validates it, copies values into the order and saves according to stateForm;
	 * stateForm 2 and 3 only validate and fill the order.
	 */
	@SuppressLint("NewApi")
	public void saveData() {

		String date = dateEdit.getText().toString();

		recordNumber = numberEdit.getText().toString();

		String gatheringDate = gatheringDateEdit.getText().toString();

		String discount = discountEdit.getText().toString();

		String summary = summaryEdit.getText().toString();

		double total;
		String totalString = totalView.getText().toString();
		if (totalString.equals("")) {
			total = 0;
		} else {
			// Double.valueOf throws NumberFormatException if the total text is not a number.
			total = Double.valueOf(totalString);
		}

		double change;
		String changeString = changeEdit.getText().toString();
		if (changeString.equals("")) {
			change = 0;
		} else {
			change = Double.valueOf(changeString);
		}

		String total_After_Discount = totalAfterDiscountView.getText()
				.toString();

		String paid = paidEdit.getText().toString();

		// Required fields must be filled unless the order is hung; a hung order may be saved
		// incomplete.
		String autoCheckIsnull = ValidationUtils.autoCheckIsnull(this,
				new int[]{R.id.dateEdit, R.id.numberEdit,
						R.id.employeeEdit, R.id.customerEdit,
						R.id.gatheringDateEdit, R.id.stockEdit, R.id.discountEdit},
				new int[]{R.string.view_title_order_date,
						R.string.view_title_order_number,
						R.string.view_title_employee,
						R.string.view_title_customer,
						R.string.view_title_gathering_date,
						R.string.view_title_stock,
						R.string.view_title_discount}, R.string.validate_empty);

		if (!StringUtil.toTrim(autoCheckIsnull).equals("")) {
			if (!hangCheck.isChecked()) {
				DialogUtils.showToastLong(this, autoCheckIsnull);
				return;
			}
		}

		// 折扣限制
		String autoCheckValue = ValidationUtils.autoCheckValue(this,
				new int[]{R.id.discountEdit},
				new int[]{R.string.view_title_discount},
				new int[]{R.string.valueValidMin,
						R.string.view_title_discount_valid},
				new int[]{R.string.validate_empty,
						R.string.validate_error_discount,});
		// 折扣为空
		String autoCheckIsnull2 = ValidationUtils.autoCheckIsnull(this,
				new int[]{R.id.discountEdit},
				new int[]{R.string.view_title_discount},
				R.string.validate_empty);
		// Empty discount is checked before the discount range, so the empty message wins when both
		// apply.
		if (!StringUtil.toTrim(autoCheckIsnull2).equals("")) {
			if (!hangCheck.isChecked()) {
				DialogUtils.showToastLong(this, autoCheckIsnull2);
				return;
			}

		}
		if (!StringUtil.toTrim(autoCheckValue).equals("")) {
			if (!hangCheck.isChecked()) {
				DialogUtils.showToastLong(this, autoCheckValue);
				return;
			}

		}

		// 移除没有商品的行
		Vector<BakDlyEntity> details = order.getDetails();
		int size = details.size();
		// Rows without a name or user code are dropped backwards so removals don't shift unvisited
		// indexes.
		for (int i = size - 1; i >= 0; i--) {
			BakDlyEntity detail = details.elementAt(i);
			String name = detail.getPfullname();
			String usercode = detail.getPusercode();
			if (name == null || usercode == null || name.equals("")
					|| usercode.equals("")) {
				details.removeElement(detail);
			}
		}

		goodsAdapter.setViewData(details);
		// 判断单据是否输入过商品
		size = details.size();
		if (size == 0) {
			if (!hangCheck.isChecked()) {
				DialogUtils
						.showToasShort(this, R.string.validate_empty_list);
				return;
			}

		}
		// More than 500 rows blocks saving even for a hung order.
		if (goodsAdapter.getCount() > 500) {// 判断列表行数
			DialogUtils.showToasShort(this, R.string.backups_num);
			return;
		}

		int[] autoCheck = goodsAdapter.autoCheckGoods();

		// autoCheckGoods returns a pair: when both values are non-negative, a dialog names the
		// repeated row 1-based, so row 2 shows as "3", and lets SetGoodsIgnoreListener handle the
		// answer.
		if (autoCheck[0] >= 0 && autoCheck[1] >= 0) {

			final int offset = autoCheck[0];

			String name = details.elementAt(offset).getPfullname();
			Dialog dialog = DialogUtils.creatDialog(this,
					R.string.dlg_title_info, String.format(
							getResources().getString(
									R.string.validate_exist_repeat_goods_name),
							(autoCheck[0] + 1) + "", name));

			DialogUtils.addDialogButtons(dialog, new int[]{
					DialogInterface.BUTTON_POSITIVE,
					DialogInterface.BUTTON_NEUTRAL}, new int[]{
					R.string.dlg_yes, R.string.dlg_no},
					new SetGoodsIgnoreListener(this, offset));
			dialog.show();
			return;

		}

		// Only the first value non-negative scrolls to that row and stops saving without a
		// message.
		if (autoCheck[0] >= 0) {
			goodsList.setSelection(autoCheck[0]);
			return;
		}

		order.setVchType(6); // 销售

		order.setDate(date);
		order.setSummary(summary);

		order.setNumber(recordNumber);

		order.setGatheringDate(gatheringDate);

		// Empty discount is saved as 1.0 and empty paid as 0.0.
		if (discount == null || discount.equals("")) {
			discount = "1.0";
		}
		order.setDiscount(Double.parseDouble(discount));

		order.setTotal(total);
		order.setTotal2(total);

		order.setChangeTotal(change);
		order.setComment("");

		order.setSummary(summary);
		order.setChangeTotal(change);

		if (paid == null || paid.equals("")) {
			paid = "0.0";
		}
		order.setATotal(Double.parseDouble(paid));
		order.setIsUpload(0);

		// Hung orders are stored with isHang 1, others with 0.
		order.setIsHang(hangCheck.isChecked() == true ? 1 : 0);
		String phoneModel = Build.HOST;
		Log.d("qida", "stateForm:" + stateForm);
		// 根据状态判断如何去保存
		switch (stateForm) {
			// A new order first checks whether the customer changed, then routes by account code:
			// with payment status 1, the two QR accounts get a fresh random-suffixed number and
			// start a payment, and every other case saves directly.
			case 0: // 创建
				DlyndxDao dlyndxDao = new DlyndxDao(app);

				progressDialog = new MessageDialog(this, R.style.MyDialog,
						"提示", "支付中...");
				SettingsDao payDb = new SettingsDao(app);
				int payStatus = payDb.selectXingYePayStatus();

				// 判断往来单位是否变化
				if (!(currentCustomerId.equals(originalCustomerId))
						&& isNoConfirm == false) {
					showUnitChangeWarn();

				} else {
					payStatus = new SettingsDao(app).selectXingYePayStatus();
					if ("1002wxpay".equals(accountCode) && payStatus == 1) {
						recordNumber = CreatRecordId();
						order.setNumber(recordNumber);
						numberEdit.setText(recordNumber);
						progressDialog.show();
						WxPay(recordNumber, Double.parseDouble(paid));
						break;
					}
					else if ("1002alipay".equals(accountCode)
							&& payStatus == 1) {
						recordNumber = CreatRecordId();
						order.setNumber(recordNumber);
						numberEdit.setText(recordNumber);
						progressDialog.show();
						AliPay(recordNumber, Double.parseDouble(paid));
						break;
					}

					else {
						dlyndxDao = new DlyndxDao(app);
						SaveDataDb(dlyndxDao);
						break;
					}
				}
				break;
			// Editing skips the customer-change check but uses the same payment routing, then
			// updates the stored order instead of inserting.
			case 1: // 修改
				dlyndxDao = new DlyndxDao(app);

				payDb = new SettingsDao(app);
				payStatus = payDb.selectXingYePayStatus();
				if (progressDialog == null) {
					progressDialog = new MessageDialog(this, R.style.MyDialog,
							"提示", "支付中...");
				}
				if ("1002wxpay".equals(accountCode) && payStatus == 1) {
					recordNumber = CreatRecordId();
					order.setNumber(recordNumber);
					numberEdit.setText(recordNumber);
					progressDialog.show();
					WxPay(recordNumber, Double.parseDouble(paid));
				} else if ("1002alipay".equals(accountCode) && payStatus == 1) {
					recordNumber = CreatRecordId();
					order.setNumber(recordNumber);
					numberEdit.setText(recordNumber);
					progressDialog.show();
					AliPay(recordNumber, Double.parseDouble(paid));
				} else {
					SaveUpDataDb(dlyndxDao);
				}
				break;
			default:
				break;
		}

	}

	// 合并处理
	// type 0条码数量累积 1 同一商品合并,串号追加
	public void toMerge(int type, ArrayList<PtypeEntity> list2) {

		// Type 0 merges entries with the same product id and barcode only when config slot 14 is
		// 1, e.g. [P1/b1, P1/b1, P2/b2] becomes [P1 with qtyTemp+1, P2/b2].
		if (type == 0) {
			// 配置开启时合并同一商品同一条码
			if (new SettingsDao(app).selectGoodsDetailConfig().getConfig()[14] == 1) {

				String tempId;
				String tempBarcode;
				for (int i = 0; i < list2.size(); i++) {
					PtypeEntity entity2 = list2.get(i);
					tempId = entity2.getPtypeid();
					tempBarcode = entity2.getBarcode();
					for (int j = i + 1; j < list2.size(); j++) {
						PtypeEntity entity22 = list2.get(j);

						if (tempId.trim().equals(
								entity22.getPtypeid().trim())
								&& tempBarcode.trim().equals(
								entity22.getBarcode().trim())) { // 如果一致就合并

							list2.remove(j);
							entity2.setQtyTemp(entity2.getQtyTemp() + 1);
							// Stepping j back after a removal re-checks the entry that slid into
							// position j.
							j--;
						}
					}
				}
			}

		}
		// 判断 商品Id 是否一致
		else if (type == 1) {
			// Type 1 merges by product id alone and carries each removed entry's serial onto the
			// kept one.
			for (int i = 0; i < list2.size(); i++) {
				PtypeEntity entity2 = list2.get(i);
				String tempId = entity2.getPtypeid();
				for (int j = i + 1; j < list2.size(); j++) {
					PtypeEntity entity22 = list2.get(j);

					if (tempId.trim().equals(entity22.getPtypeid().trim())) { // 如果一致就合并

						list2.remove(j);
						entity2.setQtyTemp(entity2.getQtyTemp() + 1);

						String serialNum = entity22.getSerialNum();
						entity2.addSerial(serialNum);

						j--;
					}
				}
			}
		}
		// Both merged and unmerged lists go on to addOneGoods with the same type.
		addOneGoods(list2, type);
	}

	/**
	 * A null list becomes empty so the task still runs with max 0.
	 */
	public void addOneGoods(ArrayList<PtypeEntity> ptypelist, int type) {

		if (ptypelist == null) {
			ptypelist = new ArrayList<PtypeEntity>();
		}

		Vector<BakDlyEntity> detailList = order.getDetails();

		// 移除末尾的空行
		for (int i = detailList.size() - 1; i >= 0; i--) {
			BakDlyEntity beEntity = detailList.elementAt(i);
			if (beEntity.getPtypeId() == null
					|| beEntity.getPusercode() == null
					|| beEntity.getPtypeId().length() == 0
					|| beEntity.getPusercode().length() == 0) {
				detailList.removeElementAt(i);
			} else {
				break;
			}
		}

		// 原来单据商品数量
		oldDetailCount = order.getDetails().size();

		// Rows are added by the task, which gets the mode and the number of products to process.
		AddGoodsTask2 task = new AddGoodsTask2(this);
		task.mode = type;
		task.max = ptypelist.size();
		task.execute(ptypelist);
	}

	/**
	 * Puts a chosen product into an existing row; a row index past the end does nothing.
	 */
	public void chooseOneGoods(int row, PtypeEntity entity, String serialNum, int type) {
		Vector<BakDlyEntity> detailList = order.getDetails();
		if (detailList.size() > row) {
			// 串号去重判断
			if (type == 2) {
				for (int index = 0; index < detailList.size(); index++) {
					BakDlyEntity dlyentity = detailList.elementAt(index);
					Vector<String> serials = dlyentity.getSerials();

					if (serials.contains(serialNum)) {
						DialogUtils.showToasShort(Activity_sellDetail.this,
								"第" + (index + 1) + "个商品详细包含此序列号！");
						return;
					}
				}
			}

			BakDlyEntity detail = detailList.elementAt(row);
			detail.setPusercode(entity.getPusercode());
			detail.setPfullname(entity.getPfullname());
			detail.setAttribute(entity.getAttribute());

			// 换了商品则清除原有批次、串号和数量
			if (detail.getPtypeId() != null
					&& (detail.getPtypeId().equals(entity.getPtypeid()) == false)) {

				detail.setDatetime_produce("");
				detail.setBatchNum("");
				detail.setVector_Serials(new Vector<>());

				detail.setQty(1);
				detail.setfloatunit(0);
			}

			detail.setIsAsPresent(false);// 重置是否为赠品为非赠品

			detail.setPtypeId(entity.getPtypeid());

			String style = entity.getType();
			String style2 = entity.getPunitname();
			if (style != null && !style.equals("")) {
				if (style2 != null && !style2.equals("")) {
					style += "," + style2;
				}
			} else {
				style = style2;
			}
			detail.setStyle(style);
			detail.setManageType(entity.getManageType());
			// 默认单位
			PtypeDao db = new PtypeDao(app);
			Vector<PtypeUnitEntity> unitList = db
					.GetPtypeUnitAndPricesList(order.getBtypeid(),
							entity.getPtypeid(), 6);
			// 商品条码维护
			db.GetPtypeBarcodeList(entity, unitList);

			if (goodsAdapter != null && goodsAdapter.configValues != null) {
				try {
					if (goodsAdapter.configValues[11] != 0) {
						// 根据包装规则排序
						PtypeUnitEntity.orderByUnit(unitList);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// The serial text is passed where the other row builders pass a barcode to find the
			// unit.
			String index = db.GetUnitOrdid(detail.getPtypeId(), serialNum); // 条码对应的单位ID

			PtypeUnitEntity.orderByOrderID(unitList, index);

			detail.setVector(unitList);
			detail.setDefaultViewUnit();
			detail.setVector_barcode(unitList);
			detail.setDiscount(order.getDiscount());
			// 取出单价
			unitPriceText = detail.getPrice() + "";

			// Resets the customer baseline, so saveData's change warning only covers changes made
			// after this pick.
			originalCustomerId = currentCustomerId;

			// 记录上一次的商品ID
			lastPtypeId = detail.getPtypeId();

			// Any type other than 0 adds the serial and lets the adapter recount quantity from the
			// serials.
			if (type != 0) {
				detail.addSerial(serialNum);
				goodsAdapter.reCountQty(detail);
			}

			goodsAdapter.setViewData(detailList);
			goodsList.setAdapter(goodsAdapter);
			goodsList.setSelection(row);

			entityToUI_readOnly();
		}
	}

	// 保存单据
	public void SaveDataDb(DlyndxDao dlyndxDao) {
		// 插入操作
		if (dlyndxDao.insertDlyndx_IOMoney(order, false, false)) {

			// 更新串号状态
			{
				PtypeDao ptypeDao = new PtypeDao(app);
				Vector<BakDlyEntity> details = order.getDetails();
				int size = details.size();
				for (int i = 0; i < size; i++) {
					BakDlyEntity detail = details.elementAt(i);
					String ptypeId = detail.getPtypeId();
					String serialNum = detail.getSerials_Str();
					ptypeDao.UpdatePtypeEntityBySerial(ptypeId, serialNum, 97);
				}
			}

			saveRecordId(4);

			DialogUtils.showToasShort(this, R.string.tip_save_finish);
			sendBroadcast(new Intent(BroadcastRegistrar.ACTION_DATA_CHANGED));
			sendBroadcast(new Intent(BroadcastRegistrar.ACTION_LIST_CHANGED));

			// 微信和支付宝收款后弹出操作框
			if ("1002wxpay".equals(accountCode)
					|| "1002alipay".equals(accountCode)) {
				new ActionDialog(this, hangListener);
			}

			// 判断是否选择了打开小票设备
			if (isAutoCheckout) { // 自动结账
				if (!isPrintTicket) {// 操作员未选择小票（选了小票由下面弹出上传框）
					new ConfirmDialogB(Activity_sellDetail.this,
							checkoutListener);
				}
			}

			if (isPrintTicket) {// 小票设备(选择打开小票)
				new ActionDialog(this, hangListener);
				return;
			}

			// The activity closes only when neither auto checkout nor the ticket device is on;
			// otherwise a dialog decides.
			if (isAutoCheckout == false && isPrintTicket == false) {
				finish();
			}

		} else {
			// On failure the reason comes from CheckDlyndx with the hang flag false.
			DialogUtils.showToasShort(this, "错误信息："
					+ dlyndxDao.CheckDlyndx(order, false));
		}
	}

	// 更新单据
	public void SaveUpDataDb(DlyndxDao dlyndxDao) {
		// Updates the stored order; a hung order never gets the checkout dialog and closes unless
		// the ticket device is on.
		boolean isUpdate = dlyndxDao.updateDlyndx(app, order,
				hangCheck.isChecked());

		if (isUpdate) {

			saveRecordId(4);
			DialogUtils.showToasShort(this, R.string.tip_update_finish);
			sendBroadcast(new Intent(BroadcastRegistrar.ACTION_DATA_CHANGED));
			sendBroadcast(new Intent(BroadcastRegistrar.ACTION_LIST_CHANGED));

			if (!hangCheck.isChecked()) {
				if (isAutoCheckout) { // 自动结账
					// 保存并结账
					if (!isPrintTicket) {// 选了小票由下面弹出上传框
						new ConfirmDialogB(this, checkoutListener);
					}
				}
			}
			if (isPrintTicket) {
				new ActionDialog(this, hangListener);
			} else if (hangCheck.isChecked() || !isAutoCheckout) {
				finish();
			}
		} else {
			DialogUtils.showToasShort(
					this,
					"错误信息：" + dlyndxDao.CheckDlyndx(order,
							hangCheck.isChecked()));
		}
	}

	// 调用支付宝支付接口
	public void AliPay(String outOrderNo, double sum) {

		// Requests a payment key; an empty key or one containing the error word, "FAIL" or "NULL"
		// (the last two in any case) dismisses the progress dialog, and otherwise the QR screen
		// opens with request code 13.
		payAmount = sum;
		XingYePayClient paymethod = new XingYePayClient(this, configDb);
		String paykey = paymethod.HttpPostAliPay(sum, outOrderNo);
		if (paykey == null || paykey.equals("")) {
			progressDialog.dismiss();
			Toast.makeText(this, "微信支付--获取参数失败", Toast.LENGTH_SHORT).show();
			return;
		} else if (paykey.contains("错误") || paykey.toUpperCase().contains("FAIL")
				|| paykey.toUpperCase().contains("NULL")) {
			progressDialog.dismiss();
			Toast.makeText(this, "支付宝支付--获取参数失败\n" + paykey, Toast.LENGTH_SHORT)
					.show();
		} else {
			// The QR screen gets order number, amount, key and title, in that order.
			String[] strs = {outOrderNo, sum + "",
					paykey, "支付宝支付订单"};
			Intent intent = new Intent(this, QRImgActivity.class);
			intent.putExtra("paykey", strs);

			startActivityForResult(intent, 13);
		}
	}

	// 调用支付宝查询接口
	public void AliPaySelect(final String outOrderNo) {

		// Queries the payment by order number; only a response containing "PAYSUCCESS" saves, as
		// an update in edit mode and an insert otherwise.
		XingYePayClient paymethod = new XingYePayClient(this, configDb);
		String paykey = paymethod.HttpPostAliSelect(outOrderNo);
		if (paykey == null || paykey.equals("")) {
			progressDialog.dismiss();
			Toast.makeText(this, "查询--获取参数失败", Toast.LENGTH_SHORT).show();
			return;
		} else if (paykey.contains("错误") || paykey.contains("FAIL")) {
			progressDialog.dismiss();
			Toast.makeText(this, "查询--获取参数失败\n" + paykey, Toast.LENGTH_SHORT)
					.show();
			return;
		} else {

			progressDialog.dismiss();
			if (paykey.contains("PAYSUCCESS")) {
				// 支付成功后进行数据保存。
				DlyndxDao dlyndxDao = new DlyndxDao(app);
				// The paid order number becomes the document number before saving.
				order.setNumber(outOrderNo);
				if (stateForm == 1) {
					SaveUpDataDb(dlyndxDao);
				} else {
					SaveDataDb(dlyndxDao);
				}
				return;
			} else {
				String warn = paykey;
				// Any other reply is shown to the user through the payment-failure dialog.
				showSaveWarnPay(warn);
				return;
			}
		}
	}

	// 生成流水号+乱数的订单号
	public String CreatRecordId() {
		// Appends two random numbers below 100 without padding, e.g. 7 and 42 give "742", so the
		// suffix has 2 to 4 digits; the result is getRecordId(4) + "-742".
		String recordId = "";
		int num = 2;
		Random rd = new Random(System.currentTimeMillis());
		for (int i = 0; i < num; i++) {
			recordId += rd.nextInt(100);
		}
		return getRecordId(4) + "-" + recordId;
	}

	// 调用微信支付接口
	public void WxPay(String OutOrderNo, double sum) {

		// Same flow as AliPay, but it uses the WxPay client call and request code 12.
		payAmount = sum;
		XingYePayClient paymethod = new XingYePayClient(this, configDb);
		String payKey = paymethod.HttpPostWxPay(sum, OutOrderNo);
		if (payKey == null || payKey.equals("")) {
			progressDialog.dismiss();
			Toast.makeText(this, "微信支付--获取参数失败", Toast.LENGTH_SHORT).show();
			return;
		} else if (payKey.contains("错误") || payKey.toUpperCase().contains("FAIL")
				|| payKey.toUpperCase().contains("NULL")) {
			progressDialog.dismiss();
			Toast.makeText(this, "微信支付--获取参数失败\n" + payKey, Toast.LENGTH_SHORT)
					.show();
		} else {
			String[] strs = {OutOrderNo, sum + "", payKey, "微信支付订单"};
			Intent intent = new Intent(this, QRImgActivity.class);
			intent.putExtra("paykey", strs);

			startActivityForResult(intent, 12);
		}
	}

	// 调用微信查询接口
	public void WxPaySelect(final String OutOrderNo) {

		// Same rules as AliPaySelect: only "PAYSUCCESS" saves, other replies open the
		// payment-failure dialog.
		XingYePayClient paymethod = new XingYePayClient(this, configDb);
		String payKey = paymethod.HttpPostWxPaySelect(OutOrderNo);
		if (payKey == null || payKey.equals("")) {
			progressDialog.dismiss();
			Toast.makeText(this, "查询--获取参数失败", Toast.LENGTH_SHORT).show();
			return;
		} else if (payKey.contains("错误") || payKey.contains("FAIL")) {
			progressDialog.dismiss();
			Toast.makeText(this, "查询--获取参数失败\n" + payKey, Toast.LENGTH_SHORT)
					.show();
			return;
		} else {

			progressDialog.dismiss();
			if (payKey.contains("PAYSUCCESS")) {
				// 支付成功后进行数据保存。
				DlyndxDao dlyndxDao = new DlyndxDao(app);
				order.setNumber(OutOrderNo);
				if (stateForm == 1) {
					SaveUpDataDb(dlyndxDao);
				} else {
					SaveDataDb(dlyndxDao);
				}
				return;
			} else {
				String warn = payKey;
				showSaveWarnPay(warn);
				return;
			}
		}

	}

	// 计算金额
	public void discountChanged() {
		// 比率改变。重新调整订单
		order.setFinalDiscount();

		entityToUI_readOnly();

		if (goodsAdapter != null) {

			goodsAdapter.setViewData(order.getDetails());
			goodsList.setAdapter(goodsAdapter);
			goodsList.setSelection(goodsAdapter.getCount());
		}

	}

	public void entityToUI_readOnly() {
		// Recalculates the order first so total, goods count and after-discount total are shown
		// from fresh values.
		order.calculate();

		app.getStaticUserInfo().isHaveLimit(0);

		totalView.setText(order.getTotal() + "");
		goodsCountView.setText(order.getGoodsCount() + "");

		totalAfterDiscountView.setText(order.getTotalAfterDiscount() + "");
	}

}
