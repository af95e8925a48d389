/*
 * Drives one sales-order screen (voucher type 4) that creates a new order, edits a stored one, or
 * shows one read-only, depending on the "stateForm" extra. onCreate runs initView, which builds a
 * two-page ViewPager (header page and goods-detail page), and then setData, which prepares
 * orderEntity for the chosen mode. All UI handlers share orderEntity. Picker results come through
 * onListener and launched screens report back through onActivityResult; both change the header
 * fields or detail rows, then refresh the adapter and totals through entityToUI_readOnly or
 * discountChanged. saveData validates the form, writes through DlyNdxOrderDao, sends two
 * broadcasts, and then either offers printing or finishes.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.MyConst;
import com.cloud.qd.basis.common.ValidationUtils;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.dao.EmployeeDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.entity.AtypeEntity;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
import com.cloud.qd.basis.datainfo.entity.BatchNumEnity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DepartmentEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.MobileCheckInEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitPriceEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.gps.Gpsmanager;
import com.cloud.qd.basis.ui.panelTools.PanelManager;
import com.cloud.qd.basis.ui.settings.ButtonStateHelper;
import com.cloud.view.basis.util.ConfirmDialogB;
import com.cloud.view.basis.util.GraphicUtils;
import com.cloud.view.basis.util.StringUtil;
import com.cloud.view.basis.util.ViewUtil;
import com.cloud.qd.basis.util.zxing.CaptureActivity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 销售单
 */
public class Activity_sellOrderDetail extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;// 标题
	private MyEditText dateEdit;// 日期
	private MyEditText employeeEdit;// 经办人
	private MyEditText departmentEdit;// 部门
	private EditText numberEdit;// 编号
	MyEditText companyEdit;// 客户
	private MyEditText endDateEdit;// 到期日期
	private MyEditText stockEdit;// 出货仓库
	private MyEditText discountEdit;// 优惠率
	private MyEditText depositEdit;// 定金
	private MyEditText bankEdit;// 收款
	private MyEditText accountEdit;// 收款账户
	private EditText summaryEdit;// 摘要
	/**
	 * The one shared order model. Most handlers read or change it, and setData, case 3, and
	 * onRestoreInstanceState each replace the whole object. It has no access modifier, like
	 * companyEdit, viewPager and detailAdapter, so other classes in this package can reach it.
	 */
	DlyNdxOrderEntity orderEntity;// 单据实体
	private TextView totalText;// 总价
	private TextView goodsCountText;// 总数量
	private TextView totalLabelText;
	private Button saveButton;// 保存按钮
	private Button addGoodsButton;// 添加货品
	private Button barcodeAddButton;// 按条码添加
	private Button emptyLineButton;// 空白行
	private Button scanButton;// 扫描添加
	Button secondTabButton, firstTabButton;
	private Button checkNumButton;// 核对数量
	private Button addCompanyButton;// 新增客户
	private Button scanCompanyButton;// 扫描客户
	private Button gpsButton;// GPS
	private ListView detailListView;
	/**
	 * Read from column 9 of the first operate-settings row, where "1" means true. It is set both
	 * for new orders and for stored orders.
	 */
	private boolean exitPrompt;
	/**
	 * Read from column 10 of the first operate-settings row, where "1" means true. After a
	 * successful save it decides between showing ConfirmDialogB with printListener and calling
	 * finish().
	 */
	private boolean printPrompt;
	ViewPager viewPager;
	DeliveryOrderAdapter detailAdapter;

	/** 单据填写状态 */
	public int stateForm = 0;// 0：新增 1：修改 2、3：只读

	/**
	 * Passed to TaskInputHelper.ScanforComPary when the customer-scan screen (request code 5)
	 * returns.
	 */
	private int compareScanType = 11;
	/**
	 * Set to the detail-row count just before rows are added by the empty-line button, scanGoods,
	 * or addOneGoods.
	 */
	private int previousDetailCount = 0;// 添加前的明细行数

	/** 按钮点击事件 */
	private DialogInterface.OnClickListener printListener = new SaveFinishListener(this);
	private DialogInterface.OnClickListener exitListener = new ExitWarnListener2(
			this);

	/**
	 * 将扫描商品并进行合并处理
	 * 
	 * @param ptypelist
	 *            货品集合
	 */
	public void toMerge(int scanType, ArrayList<PtypeEntity> ptypelist) {
		// scanType 0 merges only when goods-detail config flag 14 is 1, and matches on trimmed
		// ptypeid plus barcode. scanType 1 always merges on ptypeid alone and gathers serial
		// numbers. Any other type passes the list through unchanged. Example for type 0: [A/x,
		// B/y, A/x], each with QtyTemp 1, becomes [A/x with QtyTemp 2, B/y].
		if (scanType == 0) {
			SettingsDao m_settings = new SettingsDao(app);
			if (m_settings.selectGoodsDetailConfig().getConfig()[14] == 1) {// 判断是否合并相同商品
				for (int i = 0; i < ptypelist.size(); i++) {
					PtypeEntity pty = ptypelist.get(i);
					String m_ptypeid = pty.getPtypeid();
					String m_barcode = pty.getBarcode();
					// Only later entries are compared with entry i, so the first occurrence
					// survives and absorbs the duplicates. Each removed duplicate adds exactly 1
					// to QtyTemp, whatever QtyTemp it carried itself.
					for (int j = i + 1; j < ptypelist.size(); j++) {
						PtypeEntity pty2 = ptypelist.get(j);
						if (m_ptypeid.trim().equals(
								pty2.getPtypeid().trim())
								&& m_barcode.trim().equals(
										pty2.getBarcode().trim())) {
							ptypelist.remove(j);
							pty.setQtyTemp(pty.getQtyTemp() + 1);
							// After remove(j) the next element slides into slot j. Stepping j back
							// makes the loop test that element instead of skipping it.
							j--;
						}
					}
				}
			}
		} else if (scanType == 1) {
			for (int i = 0; i < ptypelist.size(); i++) {
				PtypeEntity pty = ptypelist.get(i);
				String m_ptypeid = pty.getPtypeid();
				for (int j = i + 1; j < ptypelist.size(); j++) {
					PtypeEntity pty2 = ptypelist.get(j);
					if (m_ptypeid.trim().equals(pty2.getPtypeid().trim())) {
						ptypelist.remove(j);
						pty.setQtyTemp(pty.getQtyTemp() + 1);
						// For serial-managed scans the surviving entry keeps the serial number of
						// every duplicate it absorbed, so the merged row still carries all the
						// scanned serials.
						pty.addSerial(pty2.getSerialNum());
						j--;
					}
				}
			}
		}

		// The merged list is passed on as a batch. scanType is passed in the selectedIndex
		// position.
		this.addOneGoods(ptypelist, scanType);
	}

	/**
	 * 初始化所有对象；
	 */
	@Override
	public void initView() {
		// Requires setContentView to have run first, because every lookup here goes through the
		// activity or the two inflated pages.
		viewPager = (ViewPager) this.findViewById(R.id.vpager);
		firstTabButton = (Button) this.findViewById(R.id.tab_button10_order);
		firstTabButton.setOnClickListener(this);
		secondTabButton = (Button) this.findViewById(R.id.tab_button20_order);
		secondTabButton.setOnClickListener(this);
		this.titleView = (TextView) findViewById(R.id.m_title);// 初始化上面标题
		titleView.setText(R.string.m_sell);// 设置标题信息
		saveButton = (Button) findViewById(R.id.m_submit);// 保存按钮
		saveButton.setOnClickListener(this);
		findViewById(R.id.m_close).setOnClickListener(this);// 返回按钮
		saveButton = (Button) findViewById(R.id.m_submit);// 保存按钮
		View v1, v2;
		LayoutInflater mLi = this.getLayoutInflater();
		// The detail page is inflated first, but the order of the views list fixes the pages. v1
		// (header) is page 0 and v2 (details) is page 1, and initUIValue, case 3 of setData and
		// the tab buttons all depend on those indices.
		v2 = mLi.inflate(R.layout.layout_view2, null);// 货品明细页面
		v1 = mLi.inflate(R.layout.layout_view1, null);// 单据头填写页面
		ArrayList<View> views = new ArrayList<View>();
		views.add(v1);
		views.add(v2);
		ViewPagerAdapter adapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
		/** 单据头填写页面 ************************************/
		gpsButton = (Button) v1.findViewById(R.id.BtnGPS);// GPS定位按钮
		gpsButton.setOnClickListener(this);

		addCompanyButton = (Button) v1.findViewById(R.id.BtnAdd);// 新增客户按钮
		addCompanyButton.setOnClickListener(this);
		scanCompanyButton = (Button) v1.findViewById(R.id.BtnPhoneLocation);// 扫描客户
		scanCompanyButton.setOnClickListener(this);
		/** 货品单详情页面 ************************************/
		addGoodsButton = (Button) v2.findViewById(R.id.BtAddGoods2);// 添加商品
		addGoodsButton.setOnClickListener(this);
		emptyLineButton = (Button) v2.findViewById(R.id.EmptyLine);// 空白行
		emptyLineButton.setOnClickListener(this);
		barcodeAddButton = (Button) v2.findViewById(R.id.addGoodsOfBarcode);// 按条码添加
		barcodeAddButton.setOnClickListener(this);
		// The check-quantity button is looked up on the header page v1, not on the detail page.
		checkNumButton = (Button) v1.findViewById(R.id.m_btncheckNum);// 核对数量
		checkNumButton.setOnClickListener(this);

		dateEdit = (MyEditText) v1.findViewById(R.id.etDate);// 日期
		departmentEdit = (MyEditText) v1.findViewById(R.id.etDepartment);// 部门
		employeeEdit = (MyEditText) v1.findViewById(R.id.etSendMan);// 经办人
		numberEdit = (EditText) v1.findViewById(R.id.etNumber);// 编号
		companyEdit = (MyEditText) v1.findViewById(R.id.etCompany);// 客户
		endDateEdit = (MyEditText) v1.findViewById(R.id.etEndDate);// 到期日期
		stockEdit = (MyEditText) v1.findViewById(R.id.etStock);// 出货仓库
		discountEdit = (MyEditText) v1.findViewById(R.id.etDiscount);// 优惠率
		bankEdit = (MyEditText) v1.findViewById(R.id.etBank);// 收款
		accountEdit = (MyEditText) v1.findViewById(R.id.etAccount);// 收款账户
		depositEdit = (MyEditText) v1.findViewById(R.id.etDepositMeney);// 定金
		summaryEdit = (EditText) v1.findViewById(R.id.etComment);// 摘要
		/** 账单 ************************************/
		totalText = (TextView) v2.findViewById(R.id.total);
		goodsCountText = (TextView) v2.findViewById(R.id.total_sel);
		totalLabelText = (TextView) v2.findViewById(R.id.total_amount);
		detailListView = (ListView) v2.findViewById(R.id.orderDetailList);
	}

	/**
	 * 初始化UI
	 */
	public void initUIValue(boolean isExaminable) {
		// Binds the current orderEntity to every child view of page 0 and then of page 1, with
		// isExaminable passed to ViewUtil. orderEntity must already be final for this mode when
		// this runs. Before it runs detailAdapter is null, and of the handlers only
		// discountChanged and the unit-sorting branches check for that.
		List<View> inputView = ViewUtil.getAllChildViews(this,
				((ViewPagerAdapter) this.viewPager.getAdapter()).getView(0));
		ViewUtil
				.initUi_Data2UI(inputView, orderEntity, isExaminable);
		List<View> configView = ViewUtil.getAllChildViews(this,
				((ViewPagerAdapter) this.viewPager.getAdapter()).getView(1));
		ViewUtil.initUi_Data2UI(configView, orderEntity,
				isExaminable);
		// 填写数据到listView中
		detailAdapter = new DeliveryOrderAdapter(this, orderEntity, detailListView, isExaminable);
		// Each call builds a new adapter over orderEntity, so any earlier adapter stops being the
		// one the handlers update.
		detailListView.setAdapter(detailAdapter);
		// 设定仓库
		detailAdapter.setKtypeid(orderEntity.getKtypeid());
		// The adapter gets the order's warehouse id and name. Selecting a new stock in onListener
		// (etStock) updates both the entity and the adapter, keeping them in step.
		detailAdapter.setKfullname(orderEntity.getKfullname());
		entityToUI_readOnly();
	}

	/**
	 * 将实体数据显示到UI
	 */
	public void entityToUI_readOnly() {
		// 重新计算总数量、总价
		orderEntity.calculate();
		app.getStaticUserInfo().isHaveLimit(0);
		/** 显示数量 */
		goodsCountText.setText(orderEntity.getGoodsCount() + "");
		// Count and TOTAL come from the calculate() call at the top, so this method must run after
		// any change to rows, quantities or discount. saveData stores whatever totalText shows
		// here as the order total.
		totalText.setText(orderEntity.getTOTAL() + "");
	}

	/**
	 * 退出
	 */
	@Override
	public void exit() {
		// 根据状态判定退出方式
		if (stateForm == 0
				|| stateForm == 1) {
			// Only new (0) and edit (1) orders ask for confirmation. Every other state closes at
			// once.
			showExitWarn();
		} else {
			finish();
		}
	}

	/**
	 * 显示退出警告
	 */
	public void showExitWarn() {
		Dialog dialog = DialogUtils.creatDialog(this,
				R.string.exit_warn_title, R.string.exit_warn_info);
		DialogUtils
				.addDialogButtons(dialog, new int[] {
						DialogInterface.BUTTON_POSITIVE,
						DialogInterface.BUTTON_NEUTRAL }, new int[] {
						R.string.m_confirm, R.string.m_cancel }, exitListener);

		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 只读状态下不处理返回键
		if (stateForm != 2) {
			// Back is consumed (returns true) in every state except 2, so states 0 and 1 show the
			// warning and state 3 finishes through exit(). In state 2 the key goes to the default
			// handling instead.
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Uses the same "DlyNdxOrderEntity" key that onCreate and onRestoreInstanceState read.
			// It is also the intent-extra key used for stored orders in setData.
			outState.putSerializable("DlyNdxOrderEntity", orderEntity);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Android calls this after onCreate, so a saved entity found here replaces the one setData
		// built.
		if (savedInstanceState != null) {
			Serializable mserializable = savedInstanceState
					.getSerializable("DlyNdxOrderEntity");
			if (mserializable != null)
				orderEntity = (DlyNdxOrderEntity) mserializable;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载保存的单实体
		if (savedInstanceState != null) {
			// Restores the entity saved by onSaveInstanceState. setData below assigns orderEntity
			// again in every mode.
			Serializable sell_serializable = savedInstanceState
					.getSerializable("DlyNdxOrderEntity");
			if (sell_serializable != null)
				orderEntity = (DlyNdxOrderEntity) sell_serializable;
		}
		/*
		 * 加载布局文件，初始化控件
		 */
		this.setContentView(R.layout.activity_sellorder_detail);
		// Order matters. The layout must exist before initView looks up views, and setData uses
		// the fields that initView fills.
		initView();
		setData();
	}

	/**
	 * 设置数据
	 */
	@Override
	public void setData() {
		// viewpager页面切换事件
		viewPager.setOnPageChangeListener(new PageChangeListener5(this));
		// A new blank entity of voucher type 4 is the starting point for every mode. Stored-order
		// modes replace it below.
		orderEntity = new DlyNdxOrderEntity();
		// 单据类型
		orderEntity.setVchType(4);
		// Each field registers this activity for touches and picks. The search type chooses the
		// picker. Choices come back in onListener, keyed by the field's view id.
		dateEdit.addTouchListener(this, this);
		endDateEdit.addTouchListener(this, this);
		employeeEdit.addTouchListener(this, this);
		employeeEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_EMPLOYEE);
		departmentEdit.addTouchListener(this, this);
		departmentEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_DEPARTMENT);
		companyEdit.addTouchListener(this, this);
		companyEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);
		bankEdit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
		bankEdit.addTouchListener(this, this);

		accountEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_ACCOUNT);
		accountEdit.addTouchListener(this, this);
		depositEdit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
		depositEdit.addTouchListener(this, this);
		/** 根据设置判断优惠是否可输入 */
		discountEdit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
		discountEdit.addTouchListener(this, this);
		SettingsDao setDao = new SettingsDao(app);
		String[][] ServerConfig = setDao.selectServerConfig();
		// Row 7, column 1 of the server config set to "0" locks the discount field. A null or any
		// other value leaves it editable.
		if (ServerConfig[7][1] != null
				&& ServerConfig[7][1]
						.equals("0")) {
			discountEdit.setEnabled(false);
			discountEdit.setTouchAble(false);
		}
		saveButton.setOnClickListener(this);
		/** 由不同入口进入业务 */
		Intent intent = getIntent();
		// With no extra the screen opens as a new order (state 0).
		stateForm = intent.getIntExtra("stateForm", 0);
		/** 分情况处理，这里需要根据不同的入口初始化不同的东西； */
		switch (stateForm) {
		// New order: if the entity has no rows, one placeholder row is added (quantity 1, price 0,
		// empty product) so the detail page opens with an input line.
		case 0:
			Vector<BakDlyOrderEntity> list2 = orderEntity.getDetails();
			BakDlyOrderEntity entity2 = new BakDlyOrderEntity();
			entity2.setTotal(0.0);
			entity2.setPtypeId("");
			entity2.setPfullname("");
			entity2.setQty(1.0);
			entity2.setUnit1("");
			entity2.setPrice(0.0);
			/* 第一页单据头 */
			if (list2.size() == 0)
				list2.addElement(entity2);
			orderEntity.setUserid(app.getStaticUserInfo()
					.getUserid());
			// 经办人
			EmployeeDao employeeDao = new EmployeeDao(app);
			// The logged-in user's employee record supplies the default handler and department.
			// Operate settings may override these below, and a missing record leaves them empty.
			EmployeeEntity mEE = employeeDao.GetEmployeeEntityById(
					app.getStaticUserInfo().getEtypeId());
			if (mEE != null) {
				orderEntity.setEtypeid(mEE.getEtypeid());
				orderEntity.setEfullname(mEE.getEfullname());
				orderEntity.setDeptID(mEE.getDepartment());
				orderEntity.setDfullname(mEE.getdfullname());
			}

			SettingsDao msetDao = new SettingsDao(app);
			// The first operate-settings row supplies defaults. Columns 1/2 hold the stock
			// id/name, 7/8 the customer id/name, 9 and 10 the prompt flags, and 13/14 the employee
			// id/name. A default applies only when its key column is non-empty. Integer.valueOf
			// throws on non-numeric flag text.
			Object settings = msetDao.selectOperateSettingsEntity();
			String accoun_text = null;
			if (settings != null) {
				String[][] list = (String[][]) settings;
				if (list.length > 0) {
					String text = null;
					if (list[0][2] != null && !list[0][2].equals("")) {
						// 默认出货仓库
						text = list[0][2];
						stockEdit.setText(text);
						orderEntity.setKtypeid(list[0][1]);
						orderEntity.setKfullname(list[0][2]);
					}
					if (list[0][8] != null && !list[0][8].equals("")) {
						// 默认客户
						text = list[0][8];
						companyEdit.setText(text);
						orderEntity.setBtypeid(list[0][7]);
						orderEntity.setBfullname(list[0][8]);
					}
					if (list[0][9] != null && !list[0][9].equals("")) {
						exitPrompt = Integer.valueOf(list[0][9])
								.intValue() == 1;
					}
					if (list[0][10] != null && !list[0][10].equals("")) {
						printPrompt = Integer.valueOf(list[0][10])
								.intValue() == 1;
					}
					// The employee default is tested on the id column 13 but displays the name
					// column 14. The department is then looked up again from that employee id.
					if (list[0][13] != null && !list[0][13].equals("")) {
						// 默认经办人
						text = list[0][14];
						employeeEdit.setText(text);
						orderEntity.setEtypeid(list[0][13]);
						orderEntity.setEfullname(list[0][14]);
						EmployeeEntity e = employeeDao
								.GetEmployeeEntityById(list[0][13]);
						if (e != null) {
							orderEntity.setDeptID(e.getDepartment());
							orderEntity.setDfullname(e.getdfullname());
						}
					}
				}
			}
			/* 第一页单据头 END */
			Serializable serializable = intent
					.getSerializableExtra("MobileCheckInEntity");
			// A check-in record passed by the caller sets the customer. It runs after the settings
			// defaults, so it overrides any default customer.
			if (serializable != null) {
				MobileCheckInEntity cEntity = (MobileCheckInEntity) serializable;
				companyEdit.setText(cEntity.getBfullName());
				orderEntity.setBtypeid(cEntity.getBtypeID());
				orderEntity.setBfullname(cEntity.getBfullName());
			}

			/* 获取编号以及其他信息 */
			accoun_text = getRecordId(3);
			// The number comes from getRecordId(3). A successful save calls saveRecordId(3), so
			// slot 3 tracks the number of the latest saved sales order.
			orderEntity.setNumber(accoun_text);

			// A new GUID is generated only for new orders. Stored orders keep the GUID loaded from
			// the database.
			GuidZG gZG = new GuidZG();
			orderEntity.setGUID(gZG.toString());
			// Data loads in the background. The flag passed is true here. It is also true for an
			// edit that stays editable, and false for the read-only entries.
			LoadDataTask2 asyncTask = new LoadDataTask2(this);
			asyncTask.execute(true);
			break;
		case 1:
		case 2:
			// For states 1 and 2 the passed entity is used only for its vchcode. The full order,
			// with its rows, is reloaded from the database and replaces it.
			Serializable serializable1 = intent
					.getSerializableExtra("DlyNdxOrderEntity");
			orderEntity = (DlyNdxOrderEntity) serializable1;
			DlyNdxOrderDao dlyNdxOrderDao = new DlyNdxOrderDao(app);
			orderEntity = dlyNdxOrderDao.getDlyNdxOrder(
					app,
					orderEntity.getVchcode() + "");
			// Payment fields are copied by hand because they are set as text here, outside the
			// ViewUtil binding.
			orderEntity.setListenUpdate(true);
			depositEdit.setText(orderEntity.getDeposits());
			accountEdit.setText(orderEntity.getPayfor());
			bankEdit.setText(orderEntity.getBank());
			SettingsDao settingsDao = new SettingsDao(app);
			Object setparams = settingsDao
					.selectOperateSettingsEntity();
			if (setparams != null) {
				String[][] str_setparams = (String[][]) setparams;
				// The same prompt flags as for new orders, read again because this path skips the
				// state-0 defaults. This block does not check that the settings array has rows.
				if (str_setparams[0][9] != null
						&& !str_setparams[0][9].equals("")) {
					exitPrompt = Integer.valueOf(
							str_setparams[0][9]).intValue() == 1;
				}
				if (str_setparams[0][10] != null
						&& !str_setparams[0][10].equals("")) {
					printPrompt = Integer.valueOf(
							str_setparams[0][10]).intValue() == 1;
				}
			}
			if (stateForm == 1) {
				String[][] qd_config = setDao.selectServerConfig();
				boolean m_checkState = true;
				// Row 2, column 1 of the server config set to "1" allows editing of printed
				// orders. If the config is null or has fewer than 7 rows, editing stays allowed
				// (m_checkState true).
				if (qd_config != null && qd_config.length >= 7) {
					if (qd_config[2][1] != null) {
						if (qd_config[2][1]
								.equals("1")) {
							m_checkState = true;
						} else {
							m_checkState = false;
						}
					} else {
						m_checkState = false;
					}
					// Example: isprint is 1 and config[2][1] is "0". m_checkState becomes false,
					// the screen drops to state 2, the edit buttons hide, and the loader gets
					// false. An unprinted order always stays editable.
					if (orderEntity.getIsprint() == 1) {
						if (m_checkState == false) {
							stateForm = 2;
							// 按钮显示设置
							saveButton.setVisibility(View.GONE);
							emptyLineButton.setVisibility(View.GONE);
							addGoodsButton.setVisibility(View.GONE);
							barcodeAddButton.setVisibility(View.GONE);
							ButtonStateHelper btnseHelper = new ButtonStateHelper();
							btnseHelper.Btnsetenableno(
									Activity_sellOrderDetail.this, addCompanyButton, scanCompanyButton,
									gpsButton);
							depositEdit.setEnabled(false);// 不能预付款录入
							bankEdit.setEnabled(false);// 不能收款录入
							accountEdit.setEnabled(false);// 不能选择收款账户
						}
					} else {
						m_checkState = true;
					}
				}
				// The loader receives m_checkState, so a downgraded edit loads like a read-only
				// order.
				LoadDataTask2 asyncTask2 = new LoadDataTask2(this);
				asyncTask2.execute(m_checkState);
			} else {
				// 按钮显示设置
				saveButton.setVisibility(View.GONE);
				// Direct state-2 entry hides the save, empty-line, check-number and add-goods
				// buttons and disables the three customer buttons. The barcode-add button is not
				// hidden here.
				emptyLineButton.setVisibility(View.GONE);
				checkNumButton.setVisibility(View.GONE);
				addGoodsButton.setVisibility(View.GONE);
				ButtonStateHelper btnseHelper = new ButtonStateHelper();
				btnseHelper.Btnsetenableno(
						Activity_sellOrderDetail.this, addCompanyButton, scanCompanyButton, gpsButton);
				LoadDataTask2 asyncTask1 = new LoadDataTask2(this);
				asyncTask1.execute(false);
			}
			break;
		case 3:
			// State 3 uses the passed entity as it is, without a database reload. It is the most
			// locked view: the detail page's operation bar and most buttons are hidden and payment
			// fields are disabled.
			Serializable serializable2 = intent
					.getSerializableExtra("DlyNdxOrderEntity");
			orderEntity = (DlyNdxOrderEntity) serializable2;
			depositEdit.setText(orderEntity.getDeposits());
			accountEdit.setText(orderEntity.getPayfor());
			bankEdit.setText(orderEntity.getBank());
			((ViewPagerAdapter) this.viewPager.getAdapter()).getView(1)
					.findViewById(R.id.linearlayout_operate_bodylistview).setVisibility(View.GONE);
			// 按钮显示设置
			saveButton.setVisibility(View.GONE);
			addCompanyButton.setVisibility(View.GONE);
			scanCompanyButton.setVisibility(View.GONE);
			emptyLineButton.setVisibility(View.GONE);
			checkNumButton.setVisibility(View.GONE);
			addGoodsButton.setVisibility(View.GONE);
			addGoodsButton.setVisibility(View.GONE);
			gpsButton.setVisibility(View.GONE);
			depositEdit.setEnabled(false);// 不能预付款录入
			bankEdit.setEnabled(false);// 不能收款录入
			accountEdit.setEnabled(false);// 不能选择收款账户
			LoadDataTask2 asyncTask1 = new LoadDataTask2(this);
			asyncTask1.execute(false);
			// Totals are shown at once from the passed entity.
			entityToUI_readOnly();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存数据
	 */
	public void saveData() {
		String m_date = dateEdit.getText().toString();
		String m_number = numberEdit.getText()
				.toString();
		String m_endDate = endDateEdit.getText().toString();
		String m_defdiscount = discountEdit.getText()
				.toString();
		String m_summary = summaryEdit.getText().toString();
		String m_total = totalText.getText().toString();

		// 判断数据是否为空
		int[] ResidArray = new int[] { R.id.etDate, R.id.etNumber,
				R.id.etSendMan, R.id.etCompany, R.id.etEndDate,
				R.id.etStock, R.id.etDiscount };
		// TipidArray matches ResidArray index by index: the i-th label names the i-th field.
		// autoCheckIsnull returns a message for empty fields and a blank string when all are
		// filled.
		int[] TipidArray = new int[] { R.string.m_deliveryorder_date,
				R.string.m_deliveryorder_num,
				R.string.m_deliveryorder_send, R.string.m_deliveryorder_company,
				R.string.m_deliveryorder_endDate,
				R.string.m_deliveryorder_stock,
				R.string.m_deliveryorder_deductionrate };

		String m_ship = ValidationUtils.autoCheckIsnull(
				Activity_sellOrderDetail.this, ResidArray, TipidArray,
				R.string.m_warm_tip);

		if (!StringUtil.toTrim(m_ship).equals("")) {
			DialogUtils.showToasShort(Activity_sellOrderDetail.this, m_ship);
			return;
		}

		/* 判断数据是否为空 END */
		// 判断输入的优惠率是否正确
		int[] idList_defdiscount = new int[] { R.id.etDiscount };
		int[] tipId_defdiscount = new int[] { R.string.m_deliveryorder_deductionrate };
		int[] viewId_defdiscount = new int[] { R.string.errorResult,
				R.string.erroNumber };
		// The discount is checked twice: for a valid value and for emptiness. When both fail, the
		// emptiness message takes precedence because it is tested first.
		String m_valueTip = ValidationUtils.autoCheckValue(this, idList_defdiscount,
				tipId_defdiscount, viewId_defdiscount, new int[] {
						R.string.m_warm_tip, R.string.erroValue });

		m_ship = ValidationUtils.autoCheckIsnull(this, idList_defdiscount,
				tipId_defdiscount, R.string.m_warm_tip);
		if (!StringUtil.toTrim(m_ship).equals("")) {
			DialogUtils.showToastLong(Activity_sellOrderDetail.this, m_ship);
		} else {
			if (!StringUtil.toTrim(m_valueTip).equals("")) {
				DialogUtils.showToasShort(Activity_sellOrderDetail.this,
						m_valueTip);
			} else {
				// 判断详情是否有商品
				Vector<BakDlyOrderEntity> list = orderEntity.getDetails();

				// Rows with an empty or null name or user code are removed from the entity's own
				// detail list, not from a copy. Example: [A, blank, B] becomes [A, B]. Stepping i
				// back after a removal keeps the next row from being skipped.
				for (int i = 0; i < list.size(); i++) {
					BakDlyOrderEntity entity = list.elementAt(i);
					String m_ptypeid = entity.getPfullname();
					String m_barcode = entity.getPusercode();
					if (m_ptypeid == null || m_barcode == null
							|| m_ptypeid.equals("") || m_barcode.equals("")) {
						list.removeElement(entity);
						i--;
					}
				}
				// The adapter is refreshed before the checks, so dropped blank rows vanish from
				// the list even if saving then stops.
				detailAdapter.setViewData(list);
				if (list.size() == 0) {
					DialogUtils.showToasShort(Activity_sellOrderDetail.this,
							R.string.pleaseInputgoods);
					return;
				}
				// Orders with more than 500 rows are refused.
				if (detailAdapter.getCount() > 500) {
					DialogUtils.showToasShort(Activity_sellOrderDetail.this,
							R.string.saveBillCountError);
					return;
				}
				// 判断商品数量是否有误
				boolean isError = detailAdapter.autoCheckGoods();
				// autoCheckGoods returns true when some row has a bad quantity. Saving stops with
				// no further message here.
				if (isError)
					return;
				/* 将填写的单据头赋值给单数实体 */
				orderEntity.setVchType(4);// 类型：销货
				// The header fields are copied into the entity only after every check has passed.
				// A failed check leaves the entity's header as it was.
				orderEntity.setDate(m_date);// 日期
				orderEntity.setNumber(m_number);// 编号
				orderEntity.setToDate(m_endDate);// 到期日期
				// An empty discount defaults to 1 and an empty total to 0. Double.valueOf parses
				// the text as typed.
				if (m_defdiscount == null || m_defdiscount.equals(""))
					m_defdiscount = 1 + "";
				orderEntity.setDefdiscount(Double.valueOf(m_defdiscount));// 优惠率
				orderEntity.setSummary(m_summary);// 摘要
				if (m_total == null || m_total.equals(""))
					m_total = 0 + "";
				orderEntity.setTOTAL(Double.valueOf(m_total));// 总金额
				// Each save resets the over and upload flags to 0, so an edited order counts as
				// open and not yet uploaded.
				orderEntity.setOrderOver(0);
				orderEntity.setIsUpload(0);
				/* 将填写的单据头赋值给单数实体 END */
				DlyNdxOrderDao dlyNdxOrderDao;
				boolean isSave;
				switch (stateForm) {
				case 0:
					dlyNdxOrderDao = new DlyNdxOrderDao(app);
					// New orders are inserted. On failure CheckDlyndxOrder produces the message
					// shown to the user.
					isSave = dlyNdxOrderDao.insertDlyndxOrder(orderEntity, false);
					if (isSave) {
						// 将最新的单号作为默认单号
						saveRecordId(3);
						DialogUtils.showToasShort(
								Activity_sellOrderDetail.this,
								R.string.m_add_sucess);
						// Both broadcasts fire only after a successful write, so screens that
						// listen for these actions reload with the new order.
						sendBroadcast(new Intent(
								BroadcastRegistrar.taskInputAction));
						sendBroadcast(new Intent(
								BroadcastRegistrar.taskSearchAction));
						if (printPrompt) {
							new ConfirmDialogB(
									Activity_sellOrderDetail.this,
									printListener);
						} else {
							finish();
						}
					} else {
						String error = dlyNdxOrderDao.CheckDlyndxOrder(
								orderEntity, false);
						DialogUtils.showToasShort(
								Activity_sellOrderDetail.this,
								"错误信息：" + error);
					}
					break;
				case 1:
					dlyNdxOrderDao = new DlyNdxOrderDao(app);
					// Edits run four update steps in a fixed order, each only if the one before
					// succeeded. A failure in the first three steps returns silently. Only a
					// failure in the last step shows the CheckDlyndxOrder message.
					isSave = dlyNdxOrderDao.updateDlyNdxOrder1(orderEntity);
					if (isSave) {
						isSave = dlyNdxOrderDao.updateDlyNdxOrder2(orderEntity);
					} else {
						return;
					}
					if (isSave) {
						isSave = dlyNdxOrderDao.updateDlyNdxOrder4(orderEntity);
					} else {
						return;
					}
					if (isSave) {
						isSave = dlyNdxOrderDao.updateDlyNdxOrder(orderEntity,
								false);
						if (isSave) {
							// 将最新的单号作为默认单号
							saveRecordId(3);
							DialogUtils.showToasShort(
									Activity_sellOrderDetail.this,
									R.string.update_Android_Version_Success);
							sendBroadcast(new Intent(
									BroadcastRegistrar.taskInputAction));
							sendBroadcast(new Intent(
									BroadcastRegistrar.taskSearchAction));
							if (printPrompt) {
								new ConfirmDialogB(
										Activity_sellOrderDetail.this,
										printListener);
							} else {
								finish();
							}
						} else {
							String error = dlyNdxOrderDao
									.CheckDlyndxOrder(orderEntity, false);
							DialogUtils.showToasShort(
									Activity_sellOrderDetail.this,
									"错误信息：" + error);
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The two tab buttons swap backgrounds and pages, keeping the selected-tab look in step
		// with the pager page.
		switch (v.getId()) {
		case R.id.tab_button10_order:
			// 设置为选中背景
			v.setBackgroundResource(R.drawable.bg_tab_pressed);
			// 切换到第一页
			viewPager.setCurrentItem(0, true);
			// 恢复另一个按钮的背景
			secondTabButton
					.setBackgroundResource(R.drawable.bar_btn_tab_selector);
			break;
		case R.id.tab_button20_order:
			// 设置为选中背景
			v.setBackgroundResource(R.drawable.bg_tab_pressed);
			// 切换到第二页
			viewPager.setCurrentItem(1, true);
			// 恢复另一个按钮的背景
			firstTabButton
					.setBackgroundResource(R.drawable.bar_btn_tab_selector);
			break;
		case R.id.m_submit:
			saveData();
			break;
		case R.id.m_close:
			exit();
			break;
		case R.id.BtAddGoods2:// 选择商品
			// Opens the multi-select goods panel bound to the order's current warehouse. The
			// chosen list comes back in onListener under BtAddGoods2.
			PanelManager.getInstance(
					(MyApplication) getApplication()).showPanel(
					this,
					this,
					MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI,
					addGoodsButton,
					orderEntity.getKtypeid(),
					orderEntity.getKfullname());
			break;
		case R.id.EmptyLine:
			// 空白行
			previousDetailCount = orderEntity.getDetails().size();
			// A manual empty line starts with quantity 1, unit id -1 and the order's default
			// discount, so it matches the discount applied to other rows.
			BakDlyOrderEntity dEntity = new BakDlyOrderEntity();
			dEntity.setTotal(0.0);
			dEntity.setQty(1.0);
			dEntity.setUnit1("");
			dEntity.setUnitId(-1);
			dEntity.setPrice(0.0);
			dEntity.setDiscount(orderEntity.getDefdiscount());
			dEntity.setDiscountPrice(0.0);
			dEntity.setBeforeDiscountTotal(0.0);
			dEntity.setCommment("");
			Vector<BakDlyOrderEntity> detaillist = orderEntity
					.getDetails();
			detaillist.addElement(dEntity);
			detailAdapter.setViewData(detaillist);
			// The adapter is set again and the list scrolls to the new last row.
			// entityToUI_readOnly then refreshes the totals.
			detailListView.setAdapter(detailAdapter);
			detailListView.setSelection(detaillist.size() - 1);
			entityToUI_readOnly();
			break;
		case R.id.addGoodsOfBarcode:// 条码添加
			// The barcode list screen is opened with scanType 2. Its result comes back as request
			// code 4 and goes through toMerge.
			Intent intent_barcode = new Intent(Activity_sellOrderDetail.this,
					Activity_barcodeList.class);
			intent_barcode.putExtra("scanType", 2);
			startActivityForResult(intent_barcode, 4);
			break;
		case R.id.BtnPhoneLocation:// 扫描客户
			// The customer field gets focus before the scanner opens. The scan result returns as
			// request code 5.
			new TaskInputHelper().SetFouc(companyEdit);
			companyEdit.setFocusable(true);
			companyEdit.setFocusableInTouchMode(true);
			companyEdit.requestFocus();
			// 进入扫描界面
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("goodIndex", true);
			startActivityForResult(intent, 5);
			break;
		case R.id.BtnAdd:// 添加客户
			Intent intent16 = new Intent(this, Activity_newCompany.class);
			startActivityForResult(intent16, 3);
			break;
		case R.id.BtnGPS: {// 根据GPS位置查找附近客户
			// Finds customers within ±0.0005 degrees of the current position on both axes, bounds
			// included. Example: longitude 120.0000 accepts 119.9995 to 120.0005.
			Gpsmanager.LocationEnity mLocationEntity = app.gpsManager.locationEntity;
			double GPS_LNG = 0.0005;
			double GPS_LAT = 0.0005;
			double Max_Lng = mLocationEntity.getLng() + GPS_LNG;
			double Min_Lng = mLocationEntity.getLng() - GPS_LNG;
			double Max_Lat = mLocationEntity.getLat() + GPS_LAT;
			double Min_Lat = mLocationEntity.getLat() - GPS_LAT;
			orderEntity
					.setUserid(app.getStaticUserInfo().getUserid());
			BtypeDao btypeDao = new BtypeDao(app);
			ArrayList<String> list = new ArrayList<String>();
			Vector<BtypeEntity> locationList = btypeDao
					.getLocation(app);
			// A null list from the DAO shows "no customer found", the same message as an empty
			// match.
			if (locationList == null) {
				Toast.makeText(getApplicationContext(), "没有找到客户",
						Toast.LENGTH_SHORT).show();
			} else {
				for (int i = 0; i < locationList.size(); i++) {
					double dlng = locationList.get(i).getLng();
					double dlat = locationList.get(i).getLat();
					// Entries with partner type id 10 are never offered. The new-customer result
					// (request code 3) skips that type too.
					if (locationList.get(i).getPartnertypeid() == 10) {
						continue;
					}
					if (Max_Lng >= dlng && Min_Lng <= dlng) {
						if (Max_Lat >= dlat && Min_Lat <= dlat) {
							list.add((locationList.get(i).getBfullname())
									.toString());
						}
					}
				}
				String[] cusNames = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					cusNames[i] = list.get(i);
				}
				// No match gives a toast. One match is applied at once, with its id looked up
				// again by name. Several matches open a pick list handled by CustomerPickListener.
				if (list.size() == 0) {
					Toast.makeText(getApplicationContext(), "没有找到客户",
							Toast.LENGTH_SHORT).show();
				} else if (list.size() == 1) {
					orderEntity.setBfullname(cusNames[0]);
					BtypeEntity btypeEntity = btypeDao.getLocation1(
							app, orderEntity
									.getBfullname());
					orderEntity.setBtypeid(btypeEntity.getBtypeid());
					companyEdit.setText(cusNames[0]);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					DialogInterface.OnClickListener listener = new CustomerPickListener(
							this, cusNames);
					// 添加标题
					builder.setTitle("选择客户");
					builder.setIcon(R.drawable.ic_launcher);
					DialogInterface.OnClickListener saveListener = new CancelListener(
							this);
					builder.setItems(cusNames, listener).setNegativeButton("取消",
							saveListener).create().show();
				}
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch depends only on the request code. Each branch acts whenever data is present.
		switch (requestCode) {
		case 0:// 扫描条码
			// Request code 0 is the per-row camera scan started from onListener. The row index
			// returns as "goodIndex".
			if (requestCode >= 0 && data != null) {
				try {
					String barcode = data.getStringExtra("barcode");
					int goodIndex = data.getIntExtra("goodIndex", 0);
					// A missing "barcode" extra makes getStringExtra return null. The equals call
					// then throws, and the catch shows the same invalid-code toast.
					if (barcode.equals("")) {
						DialogUtils.showToastLong(this,
								R.string.qrcodeInvalidity);
						return;
					}
					// The barcode query runs in the background with the code and the row index.
					new OrderBarcodeQueryTask(this).execute(barcode,
							Integer.valueOf(goodIndex));
				} catch (Exception e) {
					DialogUtils.showToastLong(this,
							R.string.qrcodeInvalidity);
				}
			}
			break;
		case 1:// 核对数量
			try {
				if (data != null) {
					// Request code 1 returns from the check-quantity screen with the row
					// "position", the quantity "num" and the assist text "des".
					int index = data.getIntExtra("position", 0);
					ListView listView = detailListView;
					View convertView = listView.getAdapter().getView(index,
							null, null);
					// 根据tag判断读取的内容,为ItemUI赋值;
					Object tag = convertView.getTag();
					if (tag != null) {
						DetailViewHolder itemUI = (DetailViewHolder) tag;
						String m_qty = data.getStringExtra("num");// 数量
						String m_batchTime = data
								.getStringExtra("des");
						itemUI.qtyField.setText(m_qty);
						itemUI.detailButton.setText(m_batchTime);
						// 修改/设置数据-1：获取列表数据
						Vector<BakDlyOrderEntity> list_sells = orderEntity.getDetails();
						// 修改/设置数据-2：如果长度满足则赋值到明细中
						if (index < list_sells.size()) {
							// The model row changes only when the index is in range and the
							// quantity is non-empty. Non-numeric text makes Double.valueOf throw,
							// and the catch shows a toast.
							if (m_qty != null && !m_qty.equals("")) {
								list_sells.elementAt(index).setQty(
										Double.valueOf(m_qty));
								list_sells.elementAt(index)
										.setAssistNum(m_batchTime);
							}
						}
						// 修改/设置数据-3：设置数据
						detailAdapter.setViewData(list_sells);
					}
				}
			} catch (Exception e) {
				DialogUtils.showToastLong(this,
						R.string.qrcodeInvalidity);
			}
			break;
		case 3:// 新增客户
			try {
				if (data != null) {
					BtypeEntity btypeentity = (BtypeEntity) data
							.getSerializableExtra("BtypeEntity");
					if (btypeentity != null) {
						// Partner type 10 is ignored, matching the GPS search filter.
						if (btypeentity.getPartnertypeid() == 10) {
							break;
						}
						String btypeid = btypeentity.getBtypeid();// 客户ID
						String bfullname = btypeentity.getBfullname();// 客户名称
						orderEntity.setBtypeid(btypeid);
						orderEntity.setBfullname(bfullname);
						companyEdit.setText(bfullname);
					} else {
						break;
					}
				} else {
					break;
				}
			} catch (Exception e) {
				DialogUtils.showToastLong(this,
						R.string.qrcodeInvalidity);
			}
			break;
		// 按条码添加
		case 4:
			try {
				if (data != null) {
					// 获取集合
					ArrayList<PtypeEntity> ptypelist = (ArrayList<PtypeEntity>) data
							.getSerializableExtra("ptypelist");
					// 获取扫描的类型
					int type = data.getIntExtra("scanType", 0);
					// The returned scanType picks the merge rule in toMerge. A list with no
					// scanType extra is treated as type 0.
					toMerge(type, ptypelist);
				} else {
					break;
				}
			} catch (Exception e) {
				DialogUtils.showToastLong(this,
						R.string.qrcodeInvalidity);
			}
			break;
		case 5:// 扫描客户
			try {
				if (data != null) {
					// Customer-scan results go to TaskInputHelper together with this activity and
					// compareScanType.
					TaskInputHelper.ScanforComPary(data,
							app, this, compareScanType);
				} else {
					break;
				}
			} catch (Exception e) {
				DialogUtils.showToastLong(this,
						R.string.qrcodeInvalidity);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 选择结果回调，value[0] 为触发的控件，value[1] 为选择结果
	 */
	@Override
	public void onListener(Object... value) {
		super.onListener(value);
		if (value != null) {
			// With at least two values and a null result, a "not exist" toast is shown and nothing
			// else happens. In every other case value[0] must be the View that started the pick.
			if (value.length >= 2 && value[1] == null) {
				LongToast mLongToast = LongToast
						.getInstance(Activity_sellOrderDetail.this);
				mLongToast.setText(R.string.m_notExist);
				mLongToast.show();
			} else {
				View view = (View) value[0];
				// The small numeric ids 0 to 18 are matched as literal ids. For those cases the
				// detail row index comes from the view's tag, read as text.
				switch (view.getId()) {
				case 0:
				case 1:// 选择货品
					// Ids 0 and 1 fill the tagged row with the chosen goods. The goods' own
					// barcode is passed on to pick the unit.
					int selectindex = Integer.parseInt(view.getTag()
							.toString());
					PtypeEntity ent_ptype = (PtypeEntity) value[1];
					chooseOneGoods(selectindex, ent_ptype, ent_ptype.getBarcode());
					break;
				case 2:
					// These ids are handled entirely by the adapter.
					detailAdapter.onListener(value);
					break;
				case 3:
					detailAdapter.onListener(value);
					break;
				case 7:
					detailAdapter.onListener(value);
					break;
				case 8:
					detailAdapter.onListener(value);
					break;
				case 10:
					detailAdapter.onListener(value);
					break;
				case 15:
					// Ids 15 and 16 both copy batch number and production date from the choice
					// into the tagged row, storing "" for nulls. They differ only in the order of
					// the two copies.
					int batchIndex = Integer.parseInt(view.getTag()
							.toString());
					BatchNumEnity entity_batch = (BatchNumEnity) value[1];
					Vector<BakDlyOrderEntity> values2 = orderEntity
							.getDetails();
					BakDlyOrderEntity values_fillEntity2 = values2
							.elementAt(batchIndex);
					values_fillEntity2.setBatchNum(entity_batch
							.getBatchNum() == null ? "" : entity_batch
							.getBatchNum());
					values_fillEntity2
							.setDatetime_produce(entity_batch
									.getDatetime_produce() == null ? ""
									: entity_batch.getDatetime_produce());
					detailAdapter.setViewData(values2);
					break;
				case 16:
					int batchIndex1 = Integer.parseInt(view.getTag()
							.toString());
					Vector<BakDlyOrderEntity> values3 = orderEntity
							.getDetails();
					BatchNumEnity entity_date = (BatchNumEnity) value[1];
					BakDlyOrderEntity values_fillEntity3 = values3
							.elementAt(batchIndex1);
					// 批次
					values_fillEntity3
							.setDatetime_produce(entity_date
									.getDatetime_produce() == null ? ""
									: entity_date.getDatetime_produce());
					values_fillEntity3.setBatchNum(entity_date
							.getBatchNum() == null ? "" : entity_date
							.getBatchNum());
					detailAdapter.setViewData(values3);
					break;
				case 18:
					detailAdapter.onListener(value);
					break;
				case R.id.etNumber:
					// Updates the entity number only. The text field already shows the value.
					String number = value[1].toString();
					orderEntity.setNumber(number);
					break;
				case R.id.etSendMan:// 选择经办人
					EmployeeEntity employeeEntity3 = (EmployeeEntity) value[1];
					String employeeName2 = employeeEntity3
							.getEfullname();// 经办人
					// Choosing a handler also sets the department from that employee, replacing
					// any separately chosen department.
					employeeEdit.setText(employeeName2);// 经办人
					departmentEdit.setText(employeeEntity3.getdfullname());// 部门名称
					orderEntity
							.setEtypeid(employeeEntity3.getEtypeid() + "");// 经办人ID
					orderEntity
							.setEfullname(employeeEntity3.getEfullname());// 经办人名称
					orderEntity.setDeptID(employeeEntity3.getDepartment());// 部门ID
					orderEntity
							.setDfullname(employeeEntity3.getdfullname());// 部门名称
					break;
				case R.id.etDepartment:// 选择部门
					DepartmentEntity departmentEntity2 = (DepartmentEntity) value[1];
					String dfullname2 = departmentEntity2.getDfullname();// 部门名称
					// A department chosen here stays until another handler is picked.
					departmentEdit.setText(dfullname2);
					orderEntity.setDeptID(departmentEntity2.getDtypeid());// 部门ID
					orderEntity.setDfullname(dfullname2);// 部门名称
					break;
				case R.id.btn_sellCompany_scan:// 扫描选择客户
					// Scanned and typed customer choices are handled the same way, storing id and
					// name in the entity and the field.
					BtypeEntity btypeEntity = (BtypeEntity) value[1];
					String btypeid_c = btypeEntity.getBtypeid();// 客户ID
					String bfullname = btypeEntity.getBfullname();// 客户名称
					orderEntity.setBtypeid(btypeid_c);
					orderEntity.setBfullname(bfullname);
					companyEdit.setText(bfullname);
					break;
				case R.id.etCompany:// 选择客户
					btypeEntity = (BtypeEntity) value[1];
					btypeid_c = btypeEntity.getBtypeid();// 客户ID
					bfullname = btypeEntity.getBfullname();// 客户名称
					orderEntity.setBtypeid(btypeid_c);
					orderEntity.setBfullname(bfullname);
					companyEdit.setText(bfullname);
					break;
				case R.id.etStock:// 选中的出货仓库！
					StockEntity stockEntity = (StockEntity) value[1];
					String ktypeid = stockEntity.getKtypeid();// 匹配选中的仓库ID
					String kfullname = stockEntity.getKfullname();// 匹配选中的仓库名称
					// The new warehouse goes to both the entity and the adapter, so later goods
					// pickers and rows use it.
					stockEdit.setText(kfullname);
					orderEntity.setKtypeid(ktypeid);
					orderEntity.setKfullname(kfullname);
					detailAdapter.setKtypeid(ktypeid);
					detailAdapter.setKfullname(kfullname);
					break;
				case R.id.etDiscount:// 优惠率取值：
					double defdiscount = GraphicUtils
							.isValidDoubleNumber((String) value[1]);
					// Only values in (0, 1] are accepted. Example: "0.9" is stored and applied to
					// every row through discountChanged, while "1.2" or "0" restores the previous
					// discount text and shows a toast.
					if (defdiscount <= 0 || defdiscount > 1) {
						discountEdit.setText(orderEntity.getDefdiscount()
								+ "");
						DialogUtils.showToastLong(
								Activity_sellOrderDetail.this,
								R.string.valueNotValid);
					} else {
						orderEntity.setDefdiscount(defdiscount);
						discountEdit.setText(defdiscount + "");
						discountChanged();
					}
					break;
				case R.id.etDepositMeney:// 定金
					double deposits = GraphicUtils
							.isValidDoubleNumber((String) value[1]);
					// The pattern keeps at least one integer digit and exactly two decimals.
					// Example: 12.5 becomes "12.50" and 0.5 becomes "0.50".
					DecimalFormat numberFormat = new DecimalFormat(
							"######0.00");
					String m_deposits = "";
					// A negative result clears the field but leaves the entity's stored deposit as
					// it was.
					if (deposits < 0) {
						depositEdit.setText("");
					} else {
						m_deposits = numberFormat.format(deposits);
						orderEntity.setDeposits(m_deposits);
						depositEdit.setText(m_deposits);
					}
					break;
				case R.id.etAccount:// 选择收款账户（数值区域）
					// Account ids "231" and "2" are rejected with a toast before anything is
					// stored.
					AtypeEntity atypeEntity = (AtypeEntity) value[1];
					String afullname = atypeEntity.getAfullname();// 收款账户名称
					String atypeid = atypeEntity.getAtypeid();
					if ((atypeEntity != null && atypeid.equals("231"))
							|| atypeid.equals("2")) {
						DialogUtils.showToasShort(
								Activity_sellOrderDetail.this,
								"收款账户不能选择优惠和现金!");
						break;
					}
					// The account id goes to setBtype, which is separate from the customer id set
					// through setBtypeid.
					orderEntity.setPayfor(afullname);// 收款账户
					orderEntity.setBtype(atypeid);
					accountEdit.setText(afullname);
					break;
				case R.id.etBank:// 收款
					// A receipt amount is accepted only after a receiving account has been chosen
					// (payfor not null). Amounts are formatted like the deposit.
					if (orderEntity.getPayfor() == null) {
						DialogUtils.showToasShort(
								Activity_sellOrderDetail.this,
								"请先选择收款账户!");
						break;
					}
					double bank = GraphicUtils.isValidDoubleNumber((String) value[1]);
					DecimalFormat decimal = new DecimalFormat("######0.00");
					String m_bank = "";
					if (bank < 0) {
						bankEdit.setText("");
					} else {
						m_bank = decimal.format(bank);
						orderEntity.setBank(m_bank);
						bankEdit.setText(m_bank);
					}
					break;
				case R.id.BtAddGoods2:// 添加货品
					// The multi-select goods result goes through addOneGoods without merging.
					addOneGoods((ArrayList<PtypeEntity>) value[1], 0);
					break;
				case R.id.orderDetailList:
					entityToUI_readOnly();
					break;
				case R.id.btn_layouttablecell_scan:// 条码添加
					// Scanning a row works in two calls. The first, with no pending button,
					// remembers the button and opens the camera with the row index (request code
					// 0). A later call that brings a goods list fills that row through scanGoods
					// and clears the pending button.
					int scanIndex = Integer.parseInt(view.getTag()
							.toString());
					if (scanButton != null && value.length >= 2) {
						scanGoods((ArrayList<PtypeEntity>) value[1],
								scanIndex);
						scanButton = null;
					} else {
						// 首先将选择的对象保留住
						scanButton = (Button) view;
						int goodIndex = Integer.parseInt(view.getTag()
								.toString());
						// 点击扫描的索引
						Intent intent2 = new Intent(this,
								CaptureActivity.class);
						intent2.putExtra("goodIndex", goodIndex);
						startActivityForResult(intent2, 0);
					}
					break;
				case R.id.btn_layouttablecell_delete:// 删除明细
					int position = Integer.parseInt(view.getTag()
							.toString());
					Vector<BakDlyOrderEntity> values = orderEntity
							.getDetails();
					// Only positions inside the list are deleted. The adapter is set again and
					// totals are recomputed.
					if (values.size() - 1 >= position && position >= 0) {
						values.removeElementAt(position);
						detailAdapter.setViewData(values);
						detailListView.setAdapter(detailAdapter);
						entityToUI_readOnly();
					}
					break;
				case R.id.textview_tableCell_assistNum:// 核对数量
					Intent intent = new Intent(Activity_sellOrderDetail.this,
							Activity_checkNum.class);
					// The tag here must hold an Integer, unlike the String tags parsed elsewhere.
					// The row entity and entityType 2 go to the check screen, whose result comes
					// back as request code 1.
					int checkIndex = (Integer) view.getTag();
					intent.putExtra("index", checkIndex);
					Vector<BakDlyOrderEntity> orderDetailVector_qty = orderEntity
							.getDetails();
					intent.putExtra("entityType", 2);
					intent
							.putExtra("BakDlyOrderEntity",
									orderDetailVector_qty
											.elementAt(checkIndex));
					startActivityForResult(intent, 1);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 条码添加货品,转到选择列表
	 */
	public void scanBarcodeAddGoods(String selectedIndex) {
		// Acts only while a row scan is pending. The string is stored as the activity tag, which
		// scanGoods reads back as the barcode when the panel's choice arrives under
		// btn_layouttablecell_scan.
		if (scanButton != null) {
			setTag(null);
			setTag(selectedIndex);
			PanelManager.getInstance(
					(MyApplication) getApplication()).showPanel(
					this,
					this,
					MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE,
					scanButton,
					orderEntity.getKtypeid(),
					orderEntity.getKfullname());
		}
	}

	/**
	 * 选择添加货品,更新指定行
	 */
	public void chooseOneGoods(int selectindex, PtypeEntity ent_ptype,
			String inputText) {
		// Fills an existing row with the chosen goods. An index past the end is ignored.
		Vector<BakDlyOrderEntity> list = orderEntity
				.getDetails();
		if (list.size() > selectindex) {
			BakDlyOrderEntity entity_detail = list
					.elementAt(selectindex);
			entity_detail.setPusercode(ent_ptype.getPusercode());
			entity_detail.setPfullname(ent_ptype.getPfullname());
			// 如果货品编号不同则重新加载
			if (entity_detail.getPtypeId() != null
					&& !entity_detail.getPtypeId().equals(
							ent_ptype.getPtypeid())) {
				// When a row switches to a different product, its batch, production date and
				// quantity are reset. A null product id skips this reset, while an empty one ("")
				// triggers it.
				entity_detail.setDatetime_produce("");
				entity_detail.setBatchNum("");
				entity_detail.setQty(1.0);
				entity_detail.setDiscount(1.0);
			}
			entity_detail.setPtypeId(ent_ptype.getPtypeid());
			entity_detail.setPusercode(ent_ptype.getPusercode());
			entity_detail.setManageType(ent_ptype.getManageType());
			// 组合Style属性
			String type = ent_ptype.getType();
			// Style joins type and unit with a comma, for example "M1" and "box" give "M1,box". An
			// empty type leaves the unit alone, even when the unit is null.
			String punitname = ent_ptype.getPunitname();
			// 最后将型号类型
			if (type != null && !type.equals("")) {
				if (punitname != null && !punitname.equals("")) {
					type = type + "," + punitname;
				}
			} else {
				type = punitname;
			}
			entity_detail.setStyle(type);// 型号
			entity_detail.setManageType(ent_ptype.getManageType());
			PtypeDao ptypeDao = new PtypeDao(app);
			// Unit prices are loaded for the order's current customer and voucher type 4, and
			// barcodes are attached to the same unit list. A customer change after this does not
			// reload them.
			Vector<PtypeUnitEntity> vector_unit = ptypeDao
					.GetPtypeUnitAndPricesList(orderEntity.getBtypeid(),
							ent_ptype.getPtypeid(),
							4);
			ptypeDao.GetPtypeBarcodeList(ent_ptype,vector_unit);
			// When detail config flag 11 is non-zero, units are sorted first. The list is then
			// reordered by the ordid that GetUnitOrdid returns for this product and input text,
			// before setDefaultViewUnit picks from it.
			if(detailAdapter != null && detailAdapter.detailConfigValues != null){
				try {
					if(detailAdapter.detailConfigValues[11] != 0){
						PtypeUnitEntity.orderByUnit(vector_unit);
					}
				} catch (Exception e1) 
				{
					e1.printStackTrace();
				}
			}
			String ordid = ptypeDao.GetUnitOrdid(entity_detail.getPtypeId(),inputText);
			PtypeUnitEntity.orderByOrderID(vector_unit, ordid);
			entity_detail.setVector(vector_unit);
			entity_detail.setDefaultViewUnit();
			entity_detail.setVector_barcode(vector_unit);
			// The order's default discount is applied last and overrides the 1.0 set by the reset
			// above.
			entity_detail.setDiscount(orderEntity.getDefdiscount());
			detailAdapter.setViewData(list);
			// The adapter is set again, the list scrolls to the changed row, and totals are
			// recomputed.
			detailListView.setAdapter(detailAdapter);
			detailListView.setSelection(selectindex);
			entityToUI_readOnly();
		}
	}

	/**
	 * 根据货品生成一条明细并加入单据
	 */
	public void loadData(PtypeEntity ent_ptype) {
		// Builds a row from one goods entry and appends it to the order. It does not refresh the
		// adapter or totals, so the caller must do that.
		BakDlyOrderEntity entity_new = new BakDlyOrderEntity();
		entity_new.setPusercode(ent_ptype.getPusercode());
		entity_new.setPfullname(ent_ptype.getPfullname());
		// Quantity comes from QtyTemp, which carries the merged count from toMerge.
		entity_new.setQty(ent_ptype.getQtyTemp());
		entity_new.setPtypeId(ent_ptype.getPtypeid());
		entity_new.setManageType(ent_ptype.getManageType());
		PtypeDao ptypeDao = new PtypeDao(app);
		Vector<PtypeUnitEntity> vector_unit = ptypeDao
				.GetPtypeUnitAndPricesList(orderEntity.getBtypeid(),
						ent_ptype.getPtypeid(),
						4);
		ptypeDao.GetPtypeBarcodeList(ent_ptype, vector_unit);
		if (detailAdapter != null && detailAdapter.detailConfigValues != null) {
			try {
				if (detailAdapter.detailConfigValues[11] != 0) {
					PtypeUnitEntity.orderByUnit(vector_unit);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// The barcode stored on the goods entry selects which unit ordid is moved into place.
		PtypeUnitEntity.orderByOrderID(vector_unit,
				ptypeDao.GetUnitOrdid(entity_new.getPtypeId(), ent_ptype.getBarcode()));
		entity_new.setVector(vector_unit);
		entity_new.setDefaultViewUnit();
		entity_new.setVector_barcode(vector_unit);
		// 组合Style属性
		String type = ent_ptype.getType();
		String punitname = ent_ptype.getPunitname();
		entity_new.setDiscount(orderEntity.getDefdiscount());
		if (type != null && !type.equals("")) {
			if (punitname != null && !punitname.equals("")) {
				type = type + "," + punitname;
			}
		} else {
			type = punitname;
		}
		entity_new.setStyle(type);
		orderEntity.getDetails().addElement(entity_new);
	}

	/**
	 * Applies a barcode lookup result to the row at selectedIndex. One result fills that row in
	 * place. Several results replace the row with one new row per result at the end of the list.
	 */
	public void scanGoods(ArrayList<PtypeEntity> ptypelist, int selectedIndex) {
		/** 首先要将额外添加的空行移除 */
		Vector<BakDlyOrderEntity> valuesold = orderEntity
				.getDetails();
		// Blank rows are trimmed from the end back to the first filled row, but the target row is
		// kept. Example: [A, blank, blank] with selectedIndex 1 becomes [A, blank].
		for (int i = valuesold.size() - 1; i >= 0; i--) {
			BakDlyOrderEntity orderDetailVector_entityAdd = valuesold
					.elementAt(i);
			if (orderDetailVector_entityAdd.getPtypeId() == null
					|| orderDetailVector_entityAdd.getPusercode() == null
					|| orderDetailVector_entityAdd.getPtypeId().length() == 0
					|| orderDetailVector_entityAdd.getPusercode().length() == 0) {
				if (i != selectedIndex) {
					valuesold.removeElementAt(i);
				} else {
					break;
				}
			} else {
				break;
			}
		}

		previousDetailCount = orderEntity.getDetails().size();
		// The barcode is the activity tag stored by scanBarcodeAddGoods. An empty barcode skips
		// the unit reordering.
		String barcode = this.getTag().toString();
		if (ptypelist.size() == 1) {
			// 取得单个一个商品集合(更新形式！)
			PtypeEntity ptypeEntity = (PtypeEntity) ptypelist.get(0);
			// The row at selectedIndex is changed in place with quantity 1 and the order's default
			// discount.
			BakDlyOrderEntity entity_new = (BakDlyOrderEntity) orderEntity
					.getDetails().elementAt(selectedIndex);
			entity_new.setPusercode(ptypeEntity.getPusercode());
			entity_new.setPfullname(ptypeEntity.getPfullname());
			entity_new.setQty(1.0);
			entity_new.setDiscount(orderEntity.getDefdiscount());
			entity_new.setPtypeId(ptypeEntity.getPtypeid());
			entity_new.setManageType(ptypeEntity.getManageType());
			PtypeDao ptypeDao = new PtypeDao(app);
			Vector<PtypeUnitEntity> vector_unit = ptypeDao
					.GetPtypeUnitAndPricesList(orderEntity.getBtypeid(),
							ptypeEntity.getPtypeid(),
							4);
			ptypeDao.GetPtypeBarcodeList(ptypeEntity,
					vector_unit);
			if (!"".equals(barcode)) {
				String ordid = ptypeDao.GetUnitOrdid(ptypeEntity.getPtypeid(),
						barcode);
				PtypeUnitEntity.orderByOrderID(vector_unit, ordid);
			}
			entity_new.setVector(vector_unit);
			// The first unit after reordering gives the row its unit id (parsed from ordid text),
			// unit name, rate, and its first price if it has one.
			if (0 < vector_unit.size()) {
				PtypeUnitEntity unitEntity = vector_unit.elementAt(0);
				entity_new.setUnitId(Integer.valueOf(unitEntity.getOrdid()));
				entity_new.setUnit1(unitEntity.getUnit1());
				entity_new.setUnitRate(unitEntity.getURate());
				if (unitEntity.getPrices().size() > 0) {
					PtypeUnitPriceEntity ptypeUnitPriceEntity = (PtypeUnitPriceEntity) unitEntity
							.getPrices().elementAt(0);
					entity_new.setPrice(ptypeUnitPriceEntity.getPrice());
				}
			}
			entity_new.setVector_barcode(vector_unit);
			entity_new.setBarcode(barcode);
			// 组合型号和单位
			String type = ptypeEntity.getType();
			String punitname = ptypeEntity.getPunitname();
			if (type != null && !type.equals("")) {
				if (punitname != null && !punitname.equals("")) {
					type = type + "," + punitname;
				}
			} else {
				type = punitname;
			}
			entity_new.setStyle(type);
			// discountChanged recomputes totals and resets the adapter, and the list height is
			// then recalculated for the new contents.
			detailAdapter.setViewData(orderEntity.getDetails());
			discountChanged();// 所有金额情况改变都要重新计算其数值
			GraphicUtils.setListViewHeightBasedOnChildren(detailListView);
		} else if (ptypelist.size() > 1) {
			// 将原来的商品删除，然后重新添加一个集合
			if (selectedIndex < orderEntity.getDetails()
					.size()) {
				// The scanned row is removed, and every result is appended at the end rather than
				// at the row's old position.
				orderEntity.getDetails().removeElementAt(selectedIndex);
			}
			// 这种情况下就统一新增了！
			for (int i = 0; i < ptypelist.size(); i++) {
				// Each new row is built the same way as the single-result case, with the same
				// barcode.
				PtypeEntity ptypeEntity = (PtypeEntity) ptypelist.get(i);
				BakDlyOrderEntity entity_new = new BakDlyOrderEntity();
				entity_new.setPusercode(ptypeEntity.getPusercode());
				entity_new.setPfullname(ptypeEntity.getPfullname());
				entity_new.setQty(1.0);
				entity_new.setDiscount(orderEntity.getDefdiscount());
				entity_new.setPtypeId(ptypeEntity.getPtypeid());
				entity_new.setManageType(ptypeEntity.getManageType());
				PtypeDao ptypeDao = new PtypeDao(app);
				Vector<PtypeUnitEntity> vector_unit = ptypeDao
						.GetPtypeUnitAndPricesList(orderEntity.getBtypeid(),
								ptypeEntity.getPtypeid(),
								4);
				ptypeDao.GetPtypeBarcodeList(ptypeEntity,
						vector_unit);
				if (!"".equals(barcode)) {
					String ordid = ptypeDao.GetUnitOrdid(ptypeEntity.getPtypeid(),
							barcode);
					PtypeUnitEntity.orderByOrderID(vector_unit, ordid);
				}
				entity_new.setVector(vector_unit);
				if (0 < vector_unit.size()) {
					PtypeUnitEntity unitEntity = vector_unit.elementAt(0);
					entity_new.setUnitId(Integer.valueOf(unitEntity.getOrdid()));
					entity_new.setUnit1(unitEntity.getUnit1());
					entity_new.setUnitRate(unitEntity.getURate());
					if (unitEntity.getPrices().size() > 0) {
						PtypeUnitPriceEntity ptypeUnitPriceEntity = (PtypeUnitPriceEntity) unitEntity
								.getPrices().elementAt(0);
						entity_new.setPrice(ptypeUnitPriceEntity.getPrice());
					}
				}
				entity_new.setVector_barcode(vector_unit);
				entity_new.setBarcode(barcode);
				// 组合型号和单位
				String type = ptypeEntity.getType();
				String punitname = ptypeEntity.getPunitname();
				if (type != null && !type.equals("")) {
					if (punitname != null && !punitname.equals("")) {
						type = type + "," + punitname;
					}
				} else {
					type = punitname;
				}
				entity_new.setStyle(type);
				orderEntity.getDetails().addElement(entity_new);
			}
			// 全部新增完毕之后再重新赋值更新
			orderEntity.calculate();
			// calculate runs before discountChanged, which runs it again through
			// entityToUI_readOnly once the discount is applied.
			detailAdapter.setViewData(orderEntity.getDetails());
			// 重新设置了就需要重新调用优惠率设置，否则UI数据不能更新
			discountChanged();
		}
	}

	/**
	 * Starts the background addition of the chosen goods to the order.
	 */
	public void addOneGoods(ArrayList<PtypeEntity> ptypelist, int selectedIndex) {
		/** 首先要将额外添加的空行移除 */
		Vector<BakDlyOrderEntity> valuesold = orderEntity
				.getDetails();
		// Every trailing blank row is removed with no exception for any index, so new goods follow
		// the last filled row.
		for (int i = valuesold.size() - 1; i >= 0; i--) {
			BakDlyOrderEntity orderDetailVector_entityAdd = valuesold
					.elementAt(i);
			if (orderDetailVector_entityAdd.getPtypeId() == null
					|| orderDetailVector_entityAdd.getPusercode() == null
					|| orderDetailVector_entityAdd.getPtypeId().length() == 0
					|| orderDetailVector_entityAdd.getPusercode().length() == 0) {
				valuesold.removeElementAt(i);
			} else {
				break;
			}
		}

		previousDetailCount = orderEntity.getDetails().size();
		// The task is told the list size through total before it runs and receives the whole list.
		AddGoodsTask3 updateTask = new AddGoodsTask3(this);
		updateTask.total = ptypelist.size();
		updateTask.execute(ptypelist);
	}

	public void discountChanged() {
		// 单笔设置
		orderEntity.setFinalDiscount();
		// setFinalDiscount runs on the entity before entityToUI_readOnly recalculates, so the
		// totals shown include the discount.
		entityToUI_readOnly();
		// 刷新数据
		if (detailAdapter != null) {
			// The adapter is set again only when it exists, so this method is safe before
			// initUIValue has run.
			Vector<BakDlyOrderEntity> list_sell = orderEntity.getDetails();
			detailAdapter.setViewData(list_sell);
			detailListView.setAdapter(detailAdapter);
		}
	}
}
