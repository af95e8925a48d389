/*
 * Screen for entering, editing or viewing a receipt of vchType 8 whose rows each need an account.
 * setData reads the "stateForm" extra into formState, then fills the shared receipt entity from a
 * new entity, saved state, the intent or the local database. setData uses the views that initView
 * finds, so initView must run first. Taps, picker results and returning activities come in through
 * onClick, onListener and onActivityResult; each edits receipt and then refreshes the totals
 * through entityToUI_readOnly. saveData validates the receipt and either saves it at once or
 * starts a QR payment, and the payment's status query then performs the database insert or update.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.LongToast;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.common.dialog.MessageDialog;
import com.cloud.qd.basis.common.ValidationUtils;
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
import com.cloud.qd.basis.net.WsClient;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.gps.Gpsmanager.LocationEnity;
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
import java.util.Vector;

/**
 * Every button in both pager pages registers this activity as its click listener. The overridden
 * onListener hook receives args made of a source view and a chosen value.
 */
public class Activity_receiptDoc extends BaseActivity implements View.OnClickListener {
	private Button saveButton;
	private MyEditText dateEdit;
	private EditText numberEdit;
	MyEditText customerEdit;

	private TextView employeeView;
	private TextView departmentView;

	private EditText summaryInput;
	private MyEditText changeTotalInput;

	private TextView totalView;
	private TextView changeView;
	private TextView goodsCountView;
	private TextView afterDiscountView;
	private ListView goodsList;
	private GoodsListAdapter goodsAdapter;

	ViewPager pager;

	Button tabGoodsButton;
	Button tabInfoButton;
	CheckBox depositCheck;

	private Button addGoodsButton;
	private Button listActionButton;
	private Button newCompanyButton;
	private Button scanButton;
	private MessageDialog payDialog;
	/**
	 * Settings access handed to each XingYePayClient; it is created in initView, so no pay method
	 * can run before initView.
	 */
	private SettingsDao payHelper;
	private Button locateButton;

	private LinearLayout detailLayout;
	private TextView titleView;

	int counter = 0;
	int tmpState = 0;
	int flagValue = 0;
	/**
	 * 标记当前Activity状态
	 * 值为0，表示输入新单据。值为1，表示本地单据编辑进入。值为2，表示Web单据编辑进入（不可编辑）。值为3，表示查看单据。
	 */
	public int formState = 0;
	/**
	 * 记录选择的是哪种支付方式
	 */
	String payType = null;
	/**
	 * The receipt being built or edited. Its details vector is the same list the goods adapter
	 * shows, so row changes go into this vector and are then pushed with setViewData.
	 */
	DlyndxEntity receipt;
	UploadTask helper;

	private int detailCount = 0;
	/**
	 * printPrompt and printOnSave are read in setData from columns 10 and 18 of the first
	 * operate-settings row, where "1" turns them on. Together with payType they choose which
	 * dialog follows a save.
	 */
	private boolean printOnSave;
	boolean printPrompt;
	/**
	 * Passed to TaskInputHelper.ScanforComPary when a customer QR scan returns with request code
	 * 5.
	 */
	private int scanLimit = 15;
	/**
	 * Parsed in saveData from the goods total label; it becomes the receipt total and the amount
	 * sent to the payment gateway.
	 */
	double totalAmount;
	String recordNumber;// 单据编号（支付时为支付订单号）

	final void noopInts(int what, int arg) {
	}

	final void noopText(String message) {
	}

	/**
	 * Asks the web service for its version, passing the current company's database name.
	 */
	final void checkWsVersion() {
		WsClient client = new WsClient(app);
		client.GetWSVersion(app, app.getStaticGlobalInfo().getCurrentCompanyDbName());
	}

	/**
	 * Requests a QR payment from the gateway for the given order id and amount. A null or empty
	 * reply, or one containing 错误, FAIL or NULL in any case, dismisses the "paying" dialog and
	 * shows a toast. Any other reply is treated as the code to display.
	 */
	public void AliPay(String CheckCode, double Amount) {
		XingYePayClient xytong = new XingYePayClient(this, payHelper);
		String Rtn = xytong.HttpPostAliPay(Amount, CheckCode);
		if (Rtn == null || Rtn.equals("")) {
			payDialog.dismiss();
			Toast.makeText(this, "微信支付--获取参数失败", Toast.LENGTH_SHORT).show();
		} else {
			if (Rtn.contains("错误") || Rtn.toUpperCase().contains("FAIL") || Rtn.toUpperCase().contains("NULL")) {
				payDialog.dismiss();
				Toast.makeText(this, "支付宝支付--获取参数失败\n" + Rtn, Toast.LENGTH_SHORT).show();
			} else {
				String rtn = Rtn;
				String AmountStr = String.valueOf(Amount);
				String OrderName = "支付宝支付订单";
				String ID = CheckCode;
				// QRImgActivity receives the order id, amount text, gateway reply and order title,
				// in that order, under "paykey". Request code 13 brings control back through
				// onActivityResult to AliPaySelect.
				String[] paykey = { ID, AmountStr, rtn, OrderName };
				Intent intent = new Intent(Activity_receiptDoc.this, QRImgActivity.class);
				intent.putExtra("paykey", paykey);
				startActivityForResult(intent, 13);
			}
		}
	}

	/**
	 * Queries the gateway for the status of the order id. The paying dialog is dismissed on every
	 * reply, since the query ends the payment wait.
	 */
	public void AliPaySelect(String CheckCodeStr) {
		XingYePayClient xytong = new XingYePayClient(this, payHelper);
		String Rtn = xytong.HttpPostAliSelect(CheckCodeStr);
		if (Rtn == null || Rtn.equals("")) {
			payDialog.dismiss();
			Toast.makeText(this, "查询--获取参数失败", Toast.LENGTH_SHORT).show();
		} else {
			payDialog.dismiss();
			if (Rtn.contains("错误") || Rtn.contains("FAIL")) {
				Toast.makeText(this, "查询--获取参数失败\n" + Rtn, Toast.LENGTH_SHORT).show();
			} else {
				// Only a reply containing PAYSUCCESS saves the receipt, under the order id as its
				// number. Any other reply goes to showSaveWarnPay, whose dialog offers another
				// query.
				if (Rtn.contains("PAYSUCCESS")) {
					DlyndxDao dao = new DlyndxDao(app);
					receipt.setNumber(CheckCodeStr);
					// An edited receipt is updated, a new one inserted.
					if (formState == 1) SaveUpDataDb(dao); else SaveDataDb(dao);
				} else {
					showSaveWarnPay(Rtn);
				}
			}
		}
	}

	/**
	 * 生成支付订单号：单据编号后接“-”和两个100以内的随机数
	 */
	public String CreatRecordId() {
		// Builds the order id from two random values in 0–99 drawn from a generator seeded with
		// the current time. For example, draws of 7 and 42 give "742", so the result is
		// getRecordId(8) followed by "-742". The suffix is two to four digits long.
		String checkCode = "";
		Random random = new Random(System.currentTimeMillis());
		for (int iLoop = 0; iLoop < 2; iLoop++) {
			checkCode += random.nextInt(100);
		}
		checkCode = getRecordId(8) + "-" + checkCode;
		return checkCode;
	}

	/**
	 * Inserts the receipt with its details. On success it advances the stored number index, tells
	 * the input and search screens to refresh, and then either opens a follow-up dialog or closes.
	 */
	public void SaveDataDb(DlyndxDao dao) {
		if (dao.insertDlyndx_IOMoney(receipt, false, false)) {
			// Called only after a successful insert, so a failed save leaves the number sequence
			// unchanged.
			saveRecordId(8);// 保存单号索引
			DialogUtils.showToasShort(Activity_receiptDoc.this, R.string.doc_saved);
			sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
			sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
			// A receipt paid online always gets the upload dialog, whatever the print settings.
			if ("1002wxpay".equals(payType) || "1002alipay".equals(payType)) {
				new ActionDialog(Activity_receiptDoc.this, printDoneListener);
			} else if (printPrompt) {
				if (printOnSave) {
					if (!"1002wxpay".equals(payType) && !"1002alipay".equals(payType)) {
						new ActionDialog(Activity_receiptDoc.this, printDoneListener);
					}
				} else {
					new ConfirmDialogB(Activity_receiptDoc.this, printWarnListener);
				}
			}
			// The activity closes only when neither printPrompt nor printOnSave is set and the
			// receipt was not paid online. Otherwise the dialogs' listeners decide what happens next.
			if (printOnSave && !printPrompt && !"1002wxpay".equals(payType) && !"1002alipay".equals(payType)) {
				new ActionDialog(Activity_receiptDoc.this, printDoneListener);
			} else if (!printPrompt && !printOnSave && !"1002wxpay".equals(payType) && !"1002alipay".equals(payType)) {
				finish();
			}
		} else {
			// The insert reported failure, so CheckDlyndx is asked for a readable reason, and the
			// toast shows it.
			String errorMsg = dao.CheckDlyndx(receipt, false);
			DialogUtils.showToasShort(Activity_receiptDoc.this, "错误信息：" + errorMsg);
		}
	}

	/**
	 * Update counterpart of SaveDataDb, used for formState 1. It refreshes the same screens and
	 * then picks a follow-up dialog from the print flags alone, without looking at payType.
	 */
	public void SaveUpDataDb(DlyndxDao dao) {
		if (dao.updateDlyndx_IOMoney(app, receipt, false, false)) {
			saveRecordId(8);
			DialogUtils.showToasShort(this, R.string.doc_updated);
			sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
			sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
			// After an update one dialog is shown: the upload dialog (which asks about printing
			// next), else the print question; the activity closes only when neither is set.
			if (printOnSave) {
				new ActionDialog(Activity_receiptDoc.this, printDoneListener);
			} else if (printPrompt) {
				new ConfirmDialogB(Activity_receiptDoc.this, printWarnListener);
			} else {
				finish();
			}
		} else {
			String errorMsg = dao.CheckDlyndx(receipt, false);
			DialogUtils.showToasShort(Activity_receiptDoc.this, "错误信息：" + errorMsg);
		}
	}

	/**
	 * Same flow as AliPay with the other payment type. Request code 12 returns through
	 * onActivityResult to WxPaySelect, and the gateway reply is the QR content shown.
	 */
	public void WxPay(String CheckCode, double Amount) {
		XingYePayClient xytong = new XingYePayClient(this, payHelper);
		String rtn = xytong.HttpPostWxPay(Amount, CheckCode);
		if (rtn == null || rtn.equals("")) {
			payDialog.dismiss();
			Toast.makeText(this, "微信支付--获取参数失败", Toast.LENGTH_SHORT).show();
		} else {
			if (rtn.contains("错误") || rtn.toUpperCase().contains("FAIL") || rtn.toUpperCase().contains("NULL")) {
				payDialog.dismiss();
				Toast.makeText(this, "微信支付--获取参数失败\n" + rtn, Toast.LENGTH_SHORT).show();
			} else {
				String qRcode = rtn;
				String AmountStr = String.valueOf(Amount);
				String OrderName = "微信支付订单";
				String ID = CheckCode;
				String[] paykey = { ID, AmountStr, qRcode, OrderName };
				Intent intent = new Intent(Activity_receiptDoc.this, QRImgActivity.class);
				intent.putExtra("paykey", paykey);
				startActivityForResult(intent, 12);
			}
		}
	}

	/**
	 * Mirror of AliPaySelect. PAYSUCCESS saves the receipt under the order id, a reply with 错误 or
	 * FAIL only shows a toast, and any other reply opens the retry-query dialog.
	 */
	public void WxPaySelect(String CheckCodeStr) {
		XingYePayClient xytong = new XingYePayClient(this, payHelper);
		String Rtn = xytong.HttpPostWxPaySelect(CheckCodeStr);
		if (Rtn == null || Rtn.equals("")) {
			payDialog.dismiss();
			Toast.makeText(this, "查询--获取参数失败", Toast.LENGTH_SHORT).show();
		} else {
			payDialog.dismiss();
			if (Rtn.contains("错误") || Rtn.contains("FAIL")) {
				Toast.makeText(this, "查询--获取参数失败\n" + Rtn, Toast.LENGTH_SHORT).show();
			} else {
				if (Rtn.contains("PAYSUCCESS")) {
					DlyndxDao dao = new DlyndxDao(app);
					receipt.setNumber(CheckCodeStr);
					// An edited receipt is updated, a new one inserted.
					if (formState == 1) SaveUpDataDb(dao); else SaveDataDb(dao);
				} else {
					showSaveWarnPay(Rtn);
				}
			}
		}
	}

	/**
	 * 添加一个商品
	 * 
	 * @param list
	 */
	public void addOneGoods(ArrayList<PtypeEntity> list) {
		// Appends one new row per picked product and recalculates the totals.
		Vector<BakDlyEntity> goodsList = receipt.getDetails();
		// Walks back from the last row, removing rows that lack a product id or code and stopping
		// at the first filled row it checks. After a removal the index is reset to the new last
		// position, and then the loop's decrement is applied.
		for (int i = goodsList.size() - 1; i >= 0; i--) {
			BakDlyEntity is = (BakDlyEntity) goodsList.elementAt(i);
			if (is.getPtypeId() == null || is.getPusercode() == null || is.getPtypeId().length() == 0 || is.getPusercode().length() == 0) {
				goodsList.removeElementAt(i);
				i = goodsList.size() - 1;
			} else {
				break;
			}
		}
		detailCount = receipt.getDetails().size();
		for (int i = 0; i < list.size(); i++) {
			PtypeEntity entity = list.get(i);
			BakDlyEntity newRow = new BakDlyEntity();
			newRow.setPusercode(entity.getPusercode());
			newRow.setPfullname(entity.getPfullname());
			newRow.setQty(1d);
			newRow.setDiscount(receipt.getDiscount());
			newRow.setPtypeId(entity.getPtypeid());

			PtypeDao dao = new PtypeDao(app);
			// Units and prices are looked up for this customer and product with vchType 8, so the
			// price can depend on the selected customer.
			Vector<PtypeUnitEntity> vector = dao.GetPtypeUnitAndPricesList(receipt.getBtypeid(), entity.getPtypeid(), 8);
			newRow.setVector(vector);
			// Takes the first unit whose isBase is 1. Its ordid is parsed as the unit id, and the
			// first price in its list, when there is one, becomes the row price. A product with no
			// base unit keeps the row's default unit and price.
			for (int iLoop = 0; iLoop < vector.size(); iLoop++) {
				PtypeUnitEntity uEntity = (PtypeUnitEntity) vector.elementAt(iLoop);
				if (uEntity.getIsBase() != 1) {
					continue;
				}
				newRow.setUnitId(Integer.parseInt(uEntity.getOrdid()));
				newRow.setUnit1(uEntity.getUnit1());
				newRow.setUnitRate(uEntity.getURate());
				if (uEntity.getPrices().size() > 0) {
					PtypeUnitPriceEntity priceEntity = (PtypeUnitPriceEntity) uEntity.getPrices().elementAt(0);
					newRow.setPrice(priceEntity.getPrice());
				}
				break;
			}

			// Style joins type and unit name with a comma. For example, "red" and "box" give
			// "red,box", and an empty type gives just "box".
			String style = entity.getType();
			String more = entity.getPunitname();
			if (style != null && !style.equals("")) {
				if (more != null && !more.equals("")) {
					style = style + "," + more;
				}
			} else {
				style = more;
			}
			newRow.setStyle(style);
			receipt.getDetails().addElement(newRow);
		}
		// Totals are recalculated before the adapter refresh so that discountChanged works from
		// the new row set.
		receipt.calculate();
		goodsAdapter.setViewData(receipt.getDetails());

		discountChanged();
	}

	/**
	 * 选择科目后改动对应的当前行
	 * 
	 * @param position
	 * @param entity
	 */
	public void chooseOneAccount(int position, AtypeEntity entity) {
		// position must be a valid index into the details; elementAt throws otherwise.
		Vector<BakDlyEntity> list = receipt.getDetails();
		BakDlyEntity detail = list.elementAt(position);
		detail.setAusercode(entity.getAusercode());
		detail.setAtypeId(entity.getAtypeid());
		detail.setAfullName(entity.getAfullname());
		goodsAdapter.setViewData(list);
		goodsList.setAdapter(goodsAdapter);
		goodsList.setSelection(position);

		entityToUI_readOnly();
	}

	/**
	 * 折扣变化后更新界面的金额
	 */
	public void discountChanged() {
		// The final discount is applied before the amounts are redrawn. The adapter is reset only
		// when it exists, because it is created later than some callers may run, and the list then
		// scrolls to its end.
		receipt.setFinalDiscount();
		entityToUI_readOnly();
		if (goodsAdapter != null) {
			goodsAdapter.setViewData(receipt.getDetails());
			goodsList.setAdapter(goodsAdapter);
			goodsList.setSelection(goodsAdapter.getCount());
		}
	}

	/**
	 * 将实体中的金额和数量显示到界面的相关控件上
	 */
	public void entityToUI_readOnly() {
		// calculate runs first so the three labels show totals that match the current rows, not
		// stale values.
		receipt.calculate();
		this.totalView.setText(receipt.getTotal()+"");
		goodsCountView.setText(String.valueOf(receipt.getGoodsCount()));
		afterDiscountView.setText(String.valueOf(receipt.getTotalAfterDiscount()));
	}

	/**
	 * 退出，新单据或编辑状态下先提示
	 */
	@Override
	public void exit() {
		// New and edited receipts ask before closing. Read-only and view states close at once.
		if (formState == 0 || formState == 1) {
			showExitWarn();
		} else {
			finish();
		}
	}

	/**
	 * 初始化界面（初始化新单据）
	 */
	public void initUIValue(boolean readOnly) {
		// Page 0 is the info view and page 1 the goods view, in the order initView adds them. The
		// flag goes to both binders and to the new adapter: new receipts pass true, while view
		// mode and read-only edits pass false.
		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(Activity_receiptDoc.this, ((ViewPagerAdapter) pager.getAdapter()).getView(0)), receipt, readOnly);
		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(Activity_receiptDoc.this, ((ViewPagerAdapter) pager.getAdapter()).getView(1)), receipt, readOnly);

		goodsAdapter = new GoodsListAdapter(this, receipt, goodsList, readOnly);
		goodsList.setAdapter(goodsAdapter);
	}

	@Override
	public void initView() {
		// Only finds views and wires listeners; no receipt data is touched here. setData relies on
		// every field assigned below.
		payHelper = new SettingsDao(app);
		pager = (ViewPager) findViewById(R.id.viewpager);
		tabGoodsButton = (Button) findViewById(R.id.tabGoodsButton);
		tabGoodsButton.setOnClickListener(this);
		tabInfoButton = (Button) findViewById(R.id.tabInfoButton);
		tabInfoButton.setText(R.string.navigator_info);
		tabInfoButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.activity_new_receipt);

		View goodsView = getLayoutInflater().inflate(R.layout.layout_inputlist_goods, null);
		View infoView = getLayoutInflater().inflate(R.layout.layout_inputlist_info, null);

		// The info page is added first, so tabInfoButton selects page 0 and tabGoodsButton selects
		// page 1.
		ArrayList<View> viewPagers = new ArrayList<View>();
		viewPagers.add(infoView);
		viewPagers.add(goodsView);

		ViewPagerAdapter pageAdapter = new ViewPagerAdapter(viewPagers);
		pager.setAdapter(pageAdapter);

		detailLayout = (LinearLayout) infoView.findViewById(R.id.layout_detail);
		detailLayout.setVisibility(View.GONE);

		saveButton = (Button) findViewById(R.id.save_data);

		findViewById(R.id.returnButton).setOnClickListener(this);
		addGoodsButton = (Button) goodsView.findViewById(R.id.addGoodsButton);
		addGoodsButton.setOnClickListener(this);
		addGoodsButton.setText(R.string.detail_operation_add);
		listActionButton = (Button) goodsView.findViewById(R.id.listAction);
		listActionButton.setOnClickListener(this);
		locateButton = (Button) infoView.findViewById(R.id.locateButton);
		locateButton.setOnClickListener(this);
		newCompanyButton = (Button) infoView.findViewById(R.id.newCompanyButton);
		newCompanyButton.setOnClickListener(this);
		scanButton = (Button) infoView.findViewById(R.id.scanButton);
		scanButton.setOnClickListener(this);
		depositCheck = (CheckBox) infoView.findViewById(R.id.checkBox_doc_isDeposit);

		totalView = (TextView) goodsView.findViewById(R.id.totalValue);
		afterDiscountView = (TextView) infoView.findViewById(R.id.infoTotalValue);
		dateEdit = (MyEditText) infoView.findViewById(R.id.dateEdit);

		employeeView = (TextView) infoView.findViewById(R.id.employeeEdit);
		departmentView = (TextView) infoView.findViewById(R.id.departmentEdit);
		customerEdit = (MyEditText) infoView.findViewById(R.id.companyEdit);
		summaryInput = (EditText) infoView.findViewById(R.id.summaryInput);
		numberEdit = (EditText) infoView.findViewById(R.id.billNoEdit);
		changeTotalInput = (MyEditText) infoView.findViewById(R.id.changeTotalInput);
		changeView = (TextView) infoView.findViewById(R.id.changeValue);
		goodsList = (ListView) goodsView.findViewById(R.id.goodsList);
		goodsCountView = (TextView) goodsView.findViewById(R.id.numberValue);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 3 is the new-customer screen, 1 a quantity entry, 5 the QR scanner, and
		// 12 and 13 the two payment QR screens. Any exception in a branch only shows a toast.
		switch (requestCode) {
		case 3:// 选择客户
			if (null != data) {
				try {
					BtypeEntity btype = (BtypeEntity) data.getSerializableExtra("BtypeEntity");
					if (btype != null) {
						String id = btype.getBtypeid();
						String name = btype.getBfullname();
						receipt.setBtypeid(id);
						receipt.setBfullname(name);
						customerEdit.setText(name);
					}
				} catch (Exception e) {
					DialogUtils.showToastLong(this, R.string.activity_afterscan);
				}
			}
			break;
		case 1:// 选择数量
			if (null != data) {
				try {
					// The row index comes back in "position". The quantity text is written to a
					// row view's holder and, when it is not empty, parsed with Double.valueOf into
					// the detail row, together with the description text.
					int position = data.getIntExtra("position", 0);
					// 获得对应的Adapter对象
					ListAdapter lAdapter = goodsList.getAdapter();
					// 获得相应位置的行对象
					View view = lAdapter.getView(position, null, null);
					GoodsRowHolder hodler = (GoodsRowHolder) view.getTag();
					if (null != hodler) {
						String num = data.getStringExtra("num");
						String des = data.getStringExtra("des");
						hodler.qtyEdit.setText(num);
						hodler.actionLabel.setText(des);
						Vector<BakDlyEntity> list = receipt.getDetails();
						// The detail is changed only when the index is in range and a quantity was
						// returned; a bad number throws and ends in the catch toast.
						if ((position < list.size()) && num != null && !num.equals("")) {
							((BakDlyEntity) list.elementAt(position)).setQty(Double.valueOf(num));
							((BakDlyEntity) list.elementAt(position)).setAssistNum(des);
						}
						goodsAdapter.setViewData(list);
					}
				} catch (Exception e) {
					DialogUtils.showToastLong(this, R.string.activity_afterscan);
				}
			}
			break;
		case 5:// 二维码
			try {
				// A returned scan is passed to TaskInputHelper, which uses scanLimit and this
				// activity to set the customer.
				if (null != data) {
					TaskInputHelper helper = new TaskInputHelper();
					helper.ScanforComPary(data, app, this,scanLimit);// 扫客户二维码
				}
			} catch (Exception e) {
				DialogUtils.showToastLong(this, R.string.activity_afterscan);
			}
			break;
		case 12:
			try {
				// The status query runs with the order id kept in recordNumber, whatever the
				// result code of the QR screen.
				WxPaySelect(recordNumber);
			} catch (Exception e) {
				DialogUtils.showToastLong(this, R.string.activity_afterscan);
			}
			break;
		case 13:
			try {
				AliPaySelect(recordNumber);
			} catch (Exception e) {
				DialogUtils.showToastLong(this, R.string.activity_afterscan);
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// The tab buttons swap their pressed background and move the pager. The add button appends
		// a blank row with quantity 1, price 0, unitId -1 and the receipt discount.
		switch (view.getId()) {
		case R.id.tabGoodsButton:
			view.setBackgroundResource(R.drawable.navigator_button_pressed);
			pager.setCurrentItem(1, true);
			tabInfoButton.setBackgroundResource(R.drawable.navi_input_purple);
			break;
		case R.id.tabInfoButton:
			view.setBackgroundResource(R.drawable.navigator_button_pressed);
			pager.setCurrentItem(0, true);
			tabGoodsButton.setBackgroundResource(R.drawable.navi_input_purple);
			break;
		case R.id.save_data:
			saveData();// 保存单据数据
			break;
		case R.id.returnButton:
			exit();// 退出
			break;
		case R.id.addGoodsButton:
			detailCount = receipt.getDetails().size();
			BakDlyEntity newRow = new BakDlyEntity();
			newRow.setTotal(0d);
			newRow.setQty(1d);
			newRow.setUnit1("");
			newRow.setUnitId(-1);
			newRow.setPrice(0d);
			newRow.setDiscount(receipt.getDiscount());
			newRow.setDiscountPrice(0d);
			newRow.setBeforeDiscountTotal(0d);
			newRow.setCommment("");
			Vector<BakDlyEntity> goodsVector = receipt.getDetails();
			goodsVector.addElement(newRow);
			goodsAdapter.setViewData(goodsVector);
			goodsList.setAdapter(goodsAdapter);
			goodsList.setSelection(goodsVector.size());

			entityToUI_readOnly();
			break;
		case R.id.newCompanyButton:
			Intent intent = new Intent(Activity_receiptDoc.this, Activity_newCompany.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.scanButton:
			TaskInputHelper helper = new TaskInputHelper();
			helper.SetFouc(customerEdit);
			intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("goodIndex", true);
			startActivityForResult(intent, 5);
			break;
		case R.id.locateButton: {

			// Finds customers whose stored position lies within 0.002 degrees of the current
			// location in both longitude and latitude. For example, at longitude 120.000 only
			// customers between 119.998 and 120.002 match. The signed-in user id is also set on
			// the receipt.
			LocationEnity locationEnity = app.gpsManager.location;
			double lng = locationEnity.getLng();
			double lat = locationEnity.getLat();
			double lngtest1 = lng + 0.002;
			double lngtest2 = lng - 0.002;
			double lttest1 = lat + 0.002;
			double lttest2 = lat - 0.002;
			String addresDes = locationEnity.getAddresDes();
			
			String userID = app.getStaticUserInfo().getUserid();
			receipt.setUserid(userID);
			BtypeDao btypeDao = new BtypeDao(app);
			ArrayList<String> names = new ArrayList<>();
			Vector<BtypeEntity> strs;
			strs = btypeDao.getBtypeIDbyloc(app);
			Vector<BtypeEntity> bTypeEntity1 =btypeDao.getLocation(app);
			if (bTypeEntity1 != null) {
				for (int i = 0; i < bTypeEntity1.size(); i++) {
					BtypeEntity Btypes = (BtypeEntity) bTypeEntity1.get(i);
					double a = 0;
					double b = 0;
					a = Btypes.getLng();
					b = Btypes.getLat();
					if (lngtest1 >= a && lngtest2 <= a && lttest1 >= b && lttest2 <= b) {
						names.add(Btypes.getBfullname().toString());
					}
				}
				// This break leaves the whole switch, so no dialog is built when nothing matches.
				if (names.size() == 0) {
					Toast.makeText(getApplicationContext(), "没有找到客户", Toast.LENGTH_SHORT).show();
					break;
				} else {
					Dialog dialog = null;
					final String[] nameone = new String[names.size()];
					for(int i=0;i<names.size();i++){
						String ones = names.get(i);
						nameone[i] = ones;
					}
					// A single match is applied directly, with its id looked up by name. Several
					// matches open a chooser whose selection is handled by BtypeSelectListener2.
					if(names.size()==1){
						receipt.setBfullname(nameone[0]);
						BtypeEntity Btype =btypeDao.getLocation1(app,receipt.getBfullname());
						String btypeid = Btype.getBtypeid();
						receipt.setBtypeid(btypeid);
						customerEdit.setText(nameone[0]);
					}else{
					AlertDialog.Builder bd = new AlertDialog.Builder(Activity_receiptDoc.this)

					.setTitle("选择客户").setIcon(R.drawable.cut).setItems(nameone, new BtypeSelectListener2(this, nameone))
					.setNegativeButton("取消", new ReceiptDocNoopClickListener(this));
					dialog = bd.create();
					dialog.show();
				}}
			} else {
				Toast.makeText(getApplicationContext(), "没有找到客户", Toast.LENGTH_SHORT).show();
			}
		}
		break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receipt is restored before setData so that, in the new-receipt state, setData keeps
		// it instead of creating a fresh one. The other states replace it from the intent.
		if (savedInstanceState != null && savedInstanceState.getSerializable("DlyndxEntity") != null) {
			receipt = (DlyndxEntity) savedInstanceState.getSerializable("DlyndxEntity");
		}
		setContentView(R.layout.activity_input_layout);
		initView();
		setData();
	}

	/**
	 * 处理返回-键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In read-only state 2, back keeps its default handling. In every other state it goes
		// through exit(), which asks first for states 0 and 1.
		if (formState != 2) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				exit();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onListener(Object... args) {
		// args[0] is the source view and args[1] the chosen value. A null value with at least two
		// args means the search found nothing.
		if (args == null) {
			return;
		}

		if (args.length >= 2 && args[1] == null) {
			LongToast myToast = LongToast.getInstance(this);
			myToast.setText(R.string.nosearchResult);
			myToast.show();
			return;
		}

		View view = (View) args[0];
		switch (view.getId()) {
		case R.id.employeeEdit:
			EmployeeEntity entity = (EmployeeEntity) args[1];
			String fullName = entity.getEfullname();
			employeeView.setText(fullName);
			receipt.setEtypeid(entity.getEtypeid() + "");
			String departMent = entity.getdfullname();
			departmentView.setText(departMent);
			String id = entity.getDepartment();
			receipt.setDeptID(id);
			receipt.setEfullname(fullName);
			break;
		case R.id.departmentEdit:
			DepartmentEntity department = (DepartmentEntity) args[1];
			fullName = department.getDfullname();
			departmentView.setText(fullName);
			id = department.getDtypeid();
			receipt.setDeptID(id);
			receipt.setDfullname(fullName);
			break;
		case R.id.companyEdit:
			BtypeEntity def = (BtypeEntity) args[1];
			id = def.getBtypeid();
			String name = def.getBfullname();
			receipt.setBtypeid(id);
			receipt.setBfullname(name);
			customerEdit.setText(name);

			break;
		case R.id.changeTotalInput:
			// A negative parse result counts as invalid input. A valid value must lie between 0
			// and the receipt total: with a total of 100, 80 is accepted, while 120 is rejected
			// and the old value is put back.
			double value = GraphicUtils.isValidDoubleNumber((String) args[1]);
			if (value < 0) {
				changeTotalInput.setText(receipt.getChangeTotal() + "");
				DialogUtils.showToastLong(Activity_receiptDoc.this, R.string.receipt_invalid_change);
				return;
			} else if (value >= 0 && value <= receipt.getTotal()) {
				receipt.setChangeTotal(value);
				changeTotalInput.setText(value + "");
				entityToUI_readOnly();
			} else {
				changeTotalInput.setText(receipt.getChangeTotal() + "");
				DialogUtils.showToastShort(Activity_receiptDoc.this, R.string.doc_warning, R.string.receipt_change_error, R.string.valueInvalidNumber);
				return;
			}
			break;
		case R.id.dateEdit:
			String date = args[1].toString();
			receipt.setDate(date);
			break;
		case R.id.scanButton:
			BtypeEntity company = (BtypeEntity) args[1];
			id = company.getBtypeid();
			name = company.getBfullname();
			receipt.setBtypeid(id);
			receipt.setBfullname(name);
			customerEdit.setText(name);
			break;
		case R.id.editText_tableCellpay_pusercode:
		case R.id.editText_tableCellpay_pfullname:
			AtypeEntity aEntity = (AtypeEntity) args[1];
			payType = aEntity.getAusercode();
			// The row index travels in the view tag. A row whose account id is "231" is refused
			// while the deposit box is checked, and the same rule is checked again in saveData.
			int index = Integer.parseInt(view.getTag().toString());
			if(aEntity!=null){
				if (aEntity.getAtypeid().equals("231")) {
					if(depositCheck.isChecked()){
						DialogUtils.showToasShort(Activity_receiptDoc.this, "定金单不能包含优惠科目!");
						break;
					}
				}
			}	
			chooseOneAccount(index, aEntity);
			break;
		case R.id.btn_layouttablecellpay_delete:
			// Deletes only when the tagged index is in range, then recalculates the totals.
			index = Integer.parseInt(view.getTag().toString());
			Vector<BakDlyEntity> goodsVector = receipt.getDetails();
			if (index <= goodsVector.size() - 1 && index >= 0) {
				goodsVector.removeElementAt(index);
				goodsAdapter.setViewData(goodsVector);
				goodsList.setAdapter(goodsAdapter);
				entityToUI_readOnly();
			}
			break;
		case R.id.goodsList:
			entityToUI_readOnly();
			break;
		case R.id.editText_tableCellpay_amount:
			goodsAdapter.onListener(args);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Puts back the receipt saved under "DlyndxEntity", if there is one; an absent entry
			// leaves the current receipt in place.
			Serializable entity = savedInstanceState.getSerializable("DlyndxEntity");
			if (entity != null) {
				receipt = (DlyndxEntity) entity;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// The whole receipt is serialized, so an unsaved receipt survives recreation of the
			// activity.
			outState.putSerializable("DlyndxEntity", receipt);
		}

	}

	/**
	 * 保存操作数据
	 */
	public void saveData() {
		// Reads the header fields, checks that date, number, employee and customer are filled in,
		// prunes unusable rows, runs the row checks, copies the header into receipt and then saves
		// or starts a payment.
		String date = dateEdit.getText().toString();
		recordNumber = numberEdit.getText().toString();
		String summary = summaryInput.getText().toString();
		String totalStr = totalView.getText().toString();
		// An empty label counts as 0; any other text must parse as a double, or Double.valueOf
		// throws.
		totalAmount = (totalStr.equals("")) ? 0d : Double.valueOf(totalStr);
		String moneyStr = changeTotalInput.getText().toString();
		double begMoney = (moneyStr.equals("")) ? 0d : Double.valueOf(moneyStr);
		String endStr = changeView.getText().toString();
		// The returned message is empty when all four required fields are filled. Otherwise it
		// names the missing ones and is shown in the final else branch.
		String msg = ValidationUtils.autoCheckIsnull(this, new int[] { R.id.dateEdit, R.id.billNoEdit, R.id.employeeEdit, R.id.companyEdit }, new int[] {
				R.string.receipt_data, R.string.receipt_number, R.string.receipt_employee, R.string.receipt_company }, R.string.auto_null);

		if (StringUtil.toTrim(msg).equals("")) {
			Vector<BakDlyEntity> list = receipt.getDetails();
			// begin -自动清除没有选择商品的记录
			for (int i = list.size() - 1; i >= 0; i--) {
				BakDlyEntity entity = list.elementAt(i);
				String name = entity.getAfullName();
				String usercode = entity.getAusercode();
				String typeid = entity.getAtypeId();
				if (usercode == null || usercode.equals("") || name == null || typeid == null || name.equals("") || typeid.equals("")) {
					list.removeElement(entity);
				}
			}
			goodsAdapter.setViewData(list);
			// end -自动清除没有选择商品的记录
			if (list.size() == 0) {
				DialogUtils.showToasShort(this, R.string.no_goods_error);
				return;
			}
			// More than 500 rows stops the save.
			if (goodsAdapter.getCount() > 500) {
				DialogUtils.showToasShort(this, R.string.input_too_large);
				return;
			}
			// A non-negative index marks the first row that failed the adapter's checks; the list
			// scrolls to it and the save stops.
			int index = goodsAdapter.autoCheckGoods();
			if (index >= 0) {
				goodsList.setSelection(index);
				return;
			}
			for (BakDlyEntity drd : list) {
				if (drd.getAtypeId().equals("231")) {
					if (depositCheck.isChecked()) {
						DialogUtils.showToasShort(Activity_receiptDoc.this, "定金单不能包含优惠科目!");
						return;
					}

				}
			}
			receipt.setNumber(recordNumber);
			receipt.setVchType(8);
			receipt.setDate(date);
			receipt.setSummary(summary);
			receipt.setTotal(totalAmount);
			receipt.setComment("");
			receipt.setSummary(summary);
			receipt.setChangeTotal(begMoney);
			receipt.setIsUpload(0);
			receipt.setIsHang(0);
			String userID = app.getStaticUserInfo().getUserid();
			receipt.setUserid(userID);
			receipt.setIsDeposit(depositCheck.isChecked() ? 1 : 0);
			// Only states 0 and 1 save; any other state does nothing here.
			switch (formState) {
			case 0:// 保存新单据项
				DlyndxDao dao = new DlyndxDao(app);
				payDialog = new MessageDialog(this, R.style.dialog_loading, "提示", "支付中...");
				SettingsDao mSettingsDao = new SettingsDao(app);
				int wxpaystatus = mSettingsDao.selectXingYePayStatus();
				// The online path is taken only when payType matches and the payment status
				// setting is 1. The receipt number is replaced by a fresh order id, and the
				// database write waits for a PAYSUCCESS query.
				if ("1002wxpay".equals(payType) && wxpaystatus == 1) {// 微信
					recordNumber = CreatRecordId();// 创建支付订单号
					receipt.setNumber(recordNumber);
					numberEdit.setText(recordNumber);
					payDialog.show();
					WxPay(recordNumber, totalAmount);
				} else if ("1002alipay".equals(payType) && wxpaystatus == 1) {// 支付宝
					recordNumber = CreatRecordId();// 创建支付订单号
					receipt.setNumber(recordNumber);
					numberEdit.setText(recordNumber);
					payDialog.show();
					AliPay(recordNumber, totalAmount);
				} else {
					SaveDataDb(dao);
				}
				break;
			case 1:// 保存修改后的单据
				SettingsDao mSettingsDaoMode = new SettingsDao(app);
				wxpaystatus = mSettingsDaoMode.selectXingYePayStatus();
				DlyndxDao dao_save = new DlyndxDao(app);
				payDialog = new MessageDialog(this, R.style.dialog_loading, "提示", "支付中...");
				// In edit mode, as for a new receipt, a new order id replaces the receipt number only
				// for an online payment, and the update waits for the payment to succeed.
				if ("1002wxpay".equals(payType) && wxpaystatus == 1) {
					recordNumber = CreatRecordId();// 创建支付订单号
					receipt.setNumber(recordNumber);
					payDialog.show();
					WxPay(recordNumber, totalAmount);
				} else if ("1002alipay".equals(payType) && wxpaystatus == 1) {
					recordNumber = CreatRecordId();// 创建支付订单号
					receipt.setNumber(recordNumber);
					AliPay(recordNumber, totalAmount);
				} else {
					SaveUpDataDb(dao_save);
				}
				break;
			default:
				break;
			}
		} else {
			DialogUtils.showToastLong(this, msg);
		}
	}

	/**
	 * 扫描商品
	 * 
	 * @param list
	 * @param position
	 */
	public void scanGoods(ArrayList<PtypeEntity> list, int position) {
		// Puts the scanned products into the row at position. One hit fills that row in place;
		// several hits remove it and append one row per product.
		Vector<BakDlyEntity> goodsList = receipt.getDetails();
		for (int i = goodsList.size() - 1; i >= 0; i--) {
			BakDlyEntity is = (BakDlyEntity) goodsList.elementAt(i);
			if (is.getPtypeId() == null || is.getPusercode() == null || is.getPtypeId().length() == 0 || is.getPusercode().length() == 0) {
				// The row being scanned into is never pruned, even when it is blank.
				if (i == position) {
					break;
				}
				goodsList.removeElementAt(i);
				i = goodsList.size() - 1;
			} else {
				break;
			}
		}
		detailCount = receipt.getDetails().size();
		// position must index an existing row here, because elementAt is called without a range
		// check.
		if (list.size() == 1) {
			PtypeEntity entity = list.get(0);
			BakDlyEntity newRow = (BakDlyEntity) receipt.getDetails().elementAt(position);
			newRow.setPusercode(entity.getPusercode());
			newRow.setPfullname(entity.getPfullname());
			newRow.setQty(1d);
			newRow.setDiscount(receipt.getDiscount());
			newRow.setPtypeId(entity.getPtypeid());

			PtypeDao dao = new PtypeDao(app);
			Vector<PtypeUnitEntity> vector = dao.GetPtypeUnitAndPricesList(receipt.getBtypeid(), entity.getPtypeid(), 8);
			newRow.setVector(vector);
			for (int iLoop = 0; iLoop < vector.size(); iLoop++) {
				PtypeUnitEntity uEntity = (PtypeUnitEntity) vector.elementAt(iLoop);
				if (uEntity.getIsBase() != 1) {
					continue;
				}
				newRow.setUnitId(Integer.parseInt(uEntity.getOrdid()));
				newRow.setUnit1(uEntity.getUnit1());
				newRow.setUnitRate(uEntity.getURate());
				if (uEntity.getPrices().size() > 0) {
					PtypeUnitPriceEntity priceEntity = (PtypeUnitPriceEntity) uEntity.getPrices().elementAt(0);
					newRow.setPrice(priceEntity.getPrice());
				}
				break;
			}

			String style = entity.getType();
			String more = entity.getPunitname();
			if (style != null && !style.equals("")) {
				if (more != null && !more.equals("")) {
					style = style + "," + more;
				}
			} else {
				style = more;
			}
			newRow.setStyle(style);
			goodsAdapter.setViewData(receipt.getDetails());
			discountChanged();
			return;
		}
		// Removing the scanned row first means the several new rows replace it, and the list does
		// not keep the blank row as well.
		if (list.size() > 1) {
			if (position < receipt.getDetails().size()) {
				receipt.getDetails().removeElementAt(position);
			}
			for (int i = 0; i < list.size(); i++) {
				PtypeEntity entity = list.get(i);
				BakDlyEntity newRow = new BakDlyEntity();
				newRow.setPusercode(entity.getPusercode());
				newRow.setPfullname(entity.getPfullname());
				newRow.setQty(1d);
				newRow.setDiscount(receipt.getDiscount());
				newRow.setPtypeId(entity.getPtypeid());

				PtypeDao dao = new PtypeDao(app);
				Vector<PtypeUnitEntity> vector = dao.GetPtypeUnitAndPricesList(receipt.getBtypeid(), entity.getPtypeid(), 8);
				newRow.setVector(vector);
				for (int iLoop = 0; iLoop < vector.size(); iLoop++) {
					PtypeUnitEntity uEntity = (PtypeUnitEntity) vector.elementAt(iLoop);
					if (uEntity.getIsBase() != 1) {
						continue;
					}
					newRow.setUnitId(Integer.parseInt(uEntity.getOrdid()));
					newRow.setUnit1(uEntity.getUnit1());
					newRow.setUnitRate(uEntity.getURate());
					if (uEntity.getPrices().size() > 0) {
						PtypeUnitPriceEntity priceEntity = (PtypeUnitPriceEntity) uEntity.getPrices().elementAt(0);
						newRow.setPrice(priceEntity.getPrice());
					}
					break;
				}

				String more = entity.getType();
				String style = entity.getPunitname();
				if (more != null && !more.equals("")) {
					if (style != null && !style.equals("")) {
						more = more + "," + style;
					}
				} else {
					more = style;
				}
				newRow.setStyle(more);
				receipt.getDetails().addElement(newRow);
			}
			receipt.calculate();
			goodsAdapter.setViewData(receipt.getDetails());

			discountChanged();
		}
	}

	@Override
	public void setData() {
		// Wires the page and deposit listeners, makes sure a receipt exists, then sets up the form
		// for the state taken from the "stateForm" extra, which defaults to 0.
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		depositCheck.setOnCheckedChangeListener(new DiscountToggleListener(this));

		// A fresh receipt is created here unless onCreate restored one from saved state.
		if (receipt == null) receipt = new DlyndxEntity();
		receipt.setVchType(8);

		dateEdit.addTouchListener(this, Activity_receiptDoc.this);
		customerEdit.addTouchListener(this, Activity_receiptDoc.this);
		customerEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		changeTotalInput.setSearchType(SEARCH_TYPE.NUMBER);
		changeTotalInput.addTouchListener(this, Activity_receiptDoc.this);

		saveButton.setOnClickListener(this);

		Intent intent = getIntent();
		formState = intent.getIntExtra("stateForm", 0);
		switch (formState) {
		case 0:
			Vector<BakDlyEntity> list = receipt.getDetails();
			BakDlyEntity newRow = new BakDlyEntity();
			newRow.setTotal(0d);
			newRow.setPtypeId("");
			newRow.setPfullname("");
			newRow.setQty(1d);
			newRow.setUnit1("");
			newRow.setPrice(0d);
			// Adds a starting blank row only when the receipt has no rows yet, so a restored
			// receipt keeps its own rows.
			if (list.size() == 0) {
				list.addElement(newRow);
			}

			EmployeeDao dao = new EmployeeDao(app);
			// The signed-in user's employee supplies the default employee and department. Settings
			// columns 13 and 14, when set, override them below.
			EmployeeEntity employee = dao.GetEmployeeEntityById(app.getStaticUserInfo().getEtypeId());
			if (employee != null) {
				receipt.setEtypeid(employee.getEtypeid());
				receipt.setEfullname(employee.getEfullname());
				receipt.setDeptID(employee.getDepartment());
				receipt.setDfullname(employee.getdfullname());
			}
			SettingsDao mSettingsDao = new SettingsDao(app);
			Object mObject = mSettingsDao.selectOperateSettingsEntity();
			if (null != mObject) {
				String[][] resultStr = (String[][]) mObject;
				if (resultStr.length > 0) {
					String wareHorseCode = resultStr[0][2];
					String wareHorseID = resultStr[0][3];
					String warehouseName = resultStr[0][4];

					if (wareHorseCode != null && !wareHorseCode.equals("")) {
					}
					// Columns 3 and 4 set the receipt's account id and name, and
					// selectDetailConfig on that name gives the default payType. Column 2 is read
					// but not used.
					if (warehouseName != null && !warehouseName.equals("")) {
						receipt.setAtypeid(wareHorseID);
						receipt.setAfullname(warehouseName);
						payType = mSettingsDao.selectDetailConfig(warehouseName);
					}
					if (resultStr[0][10] != null && !resultStr[0][10].equals("")) {
						printPrompt = Integer.valueOf(resultStr[0][10]) == 1 ? true : false;
					}
					if (resultStr[0][18] != null && !resultStr[0][18].equals("")) {
						printOnSave = Integer.valueOf(resultStr[0][18]) == 1 ? true : false;
					}
					// Column 7 holds a default customer id and column 8 its name.
					if (resultStr[0][7] != null && !resultStr[0][7].equals("")) {
						customerEdit.setText(resultStr[0][8]);
						receipt.setBtypeid(resultStr[0][7]);
						receipt.setBfullname(resultStr[0][8]);
					}
					if (resultStr[0][13] != null && !resultStr[0][13].equals("")) {
						employeeView.setText(resultStr[0][14]);
						receipt.setEtypeid(resultStr[0][13]);
						receipt.setEfullname(resultStr[0][14]);
						EmployeeEntity mEmployeeEntity2 = dao.GetEmployeeEntityById(resultStr[0][13]);
						if (mEmployeeEntity2 != null) {
							receipt.setDeptID(mEmployeeEntity2.getDepartment());
							receipt.setDfullname(mEmployeeEntity2.getdfullname());
						}
					}

				}
			}
			Intent obj = getIntent();
			// A check-in entity passed in the intent sets the customer, overriding the settings
			// default.
			MobileCheckInEntity mEntity = (MobileCheckInEntity) obj.getSerializableExtra("MobileCheckInEntity");
			if (mEntity != null) {
				customerEdit.setText(mEntity.getBfullName());
				receipt.setBtypeid(mEntity.getBtypeID());
				receipt.setBfullname(mEntity.getBfullName());
			}
			// A new number comes from the local number index for vchType 8, and a new GUID
			// identifies the receipt.
			recordNumber = getRecordId(8);
			receipt.setNumber(recordNumber);
			GuidZG _uuid = new GuidZG();
			String strGUID = _uuid.toString();
			receipt.setGUID(strGUID);
			initUIValue(true);
			entityToUI_readOnly();// 显示恢复的金额
			break;
		case 1:
		case 2:
			detailLayout.setVisibility(View.VISIBLE); // 编辑状态显示单据详情
			// The local database copy, found by vchcode, replaces the passed entity when it
			// exists.
			receipt = (DlyndxEntity) intent.getSerializableExtra("DlyndxEntity");
			DlyndxEntity tempTtem = new DlyndxDao(app).getDlyndx(app, receipt.getVchcode() + "");
			if (tempTtem != null) {
				receipt = tempTtem;
			}
			receipt.setListenUpdate(true);
			SettingsDao mSettingsDa = new SettingsDao(app);
			Object mObj = mSettingsDa.selectOperateSettingsEntity();
			if (null != mObj) {
				String[][] resultStr = (String[][]) mObj;
				if (resultStr[0][10] != null && !resultStr[0][10].equals("")) {
					printPrompt = Integer.valueOf(resultStr[0][10]) == 1 ? true : false;
				}
				if (resultStr[0][18] != null && !resultStr[0][18].equals("")) {
					printOnSave = Integer.valueOf(resultStr[0][18]) == 1 ? true : false;
				}
			}
			ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(Activity_receiptDoc.this), receipt, true);
			// 赋值商品列表
			Vector<BakDlyEntity> goodsVector = receipt.getDetails();
			PtypeDao dao1 = new PtypeDao(app);
			// Each row gets the unit and price list for the receipt's customer, so unit choices
			// work while editing.
			for (int i = 0; i < goodsVector.size(); i++) {
				BakDlyEntity bEntity = goodsVector.elementAt(i);
				String btypeID = receipt.getBtypeid();
				Vector<PtypeUnitEntity> vector = dao1.GetPtypeUnitAndPricesList(btypeID, bEntity.getPtypeId(), 8);
				bEntity.setVector(vector);
			}
			goodsAdapter = new GoodsListAdapter(this, receipt, goodsList, true);
			goodsAdapter.setViewData(goodsVector);
			goodsList.setAdapter(goodsAdapter);
			if (formState == 1) {
				boolean editable = true;
				boolean printedEditable = false;
				SettingsDao settingsDao = new SettingsDao(app);
				String[][] config = settingsDao.selectServerConfig();
				// A "1" in server config cell [2][1] lets printed receipts stay editable.
				// Otherwise a printed receipt switches to state 2 with its edit controls hidden or
				// disabled.
				if (config != null && config.length >= 7) {
					if (config[2][1] != null && config[2][1].equals("1")) {
						printedEditable = true;
					}
					// 如果单据已打印且服务器参数设置为已打印的为只读状态，则转为只读模式
					if (receipt.getIsprint() == 1) {
						if (!printedEditable) {
							formState = 2;
							saveButton.setVisibility(View.INVISIBLE);
							addGoodsButton.setVisibility(View.INVISIBLE);
							listActionButton.setVisibility(View.INVISIBLE);
							ButtonStateHelper buttonhelper = new ButtonStateHelper();
							buttonhelper.Btnsetenableno(Activity_receiptDoc.this, newCompanyButton, scanButton, locateButton);
						}
						editable = printedEditable;
					}
				}
				initUIValue(editable);
			} else if (formState == 2) {
				saveButton.setVisibility(View.GONE);
				addGoodsButton.setVisibility(View.GONE);
				listActionButton.setVisibility(View.GONE);
				ButtonStateHelper buttonhelper = new ButtonStateHelper();
				buttonhelper.Btnsetenableno(Activity_receiptDoc.this, newCompanyButton, scanButton, locateButton);
				initUIValue(false);
			}
			break;
		case 3:
			// View mode takes the receipt straight from the intent, hides the goods footer and
			// every edit control, and then redraws the discounted amounts.
			receipt = (DlyndxEntity) intent.getSerializableExtra("DlyndxEntity");

			((ViewPagerAdapter) pager.getAdapter()).getView(1).findViewById(R.id.rl_receiptlist_footer).setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);
			addGoodsButton.setVisibility(View.GONE);
			listActionButton.setVisibility(View.GONE);

			ButtonStateHelper buttonhelper = new ButtonStateHelper();
			buttonhelper.Btnsetenableno(Activity_receiptDoc.this, newCompanyButton, scanButton, locateButton);

			initUIValue(false);
			discountChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Yes and no buttons confirm leaving; exitWarnListener handles the choice.
	 */
	public void showExitWarn() {
		Dialog dialog = DialogUtils.creatDialog(this, R.string.auto_warning, R.string.activity_exit);
		DialogUtils.addDialogButtons(dialog, new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL }, new int[] { R.string.auto_yes,
				R.string.auto_no }, exitWarnListener);
		dialog.show();
	}

	public void showPrintWarn() {
		Dialog dialog = DialogUtils.creatDialog(this, R.string.auto_warning, R.string.doc_print);
		DialogUtils.addDialogButtons(dialog, new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL }, new int[] { R.string.auto_yes,
				R.string.auto_no }, printWarnListener);
		dialog.show();
	}

	public void showSaveWarn() {
		Dialog dialog = DialogUtils.creatDialog(this, R.string.auto_warning, R.string.doc_continue_input);
		DialogUtils.addDialogButtons(dialog, new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL }, new int[] { R.string.auto_yes,
				R.string.auto_no }, saveWarnListener);
		dialog.show();
	}

	/**
	 * 支付结果提示对话框
	 * 
	 * @param message
	 */
	public void showSaveWarnPay(String message) {
		// Shows the gateway's reply with a query button and a no button; payWarnListener handles
		// the choice.
		Dialog dialog = DialogUtils.creatDialog(this, R.string.auto_warning, message);
		DialogUtils.addDialogButtons(dialog, new int[] { DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }, new int[] {
				R.string.bname_pay_select, R.string.auto_no }, payWarnListener);
		dialog.show();
	}

	/**
	 * 支付结果提示的监听
	 */
	private DialogInterface.OnClickListener payWarnListener = new ReceiptDocPayClickListener(this);
	private DialogInterface.OnClickListener extraListener = new ExitDialogListener2(this);
	/**
	 * 是否打印的监听
	 */
	DialogInterface.OnClickListener printWarnListener = new ReceiptPrintDialogListener(this);
	/**
	 * 关闭窗口前保存提示
	 */
	private DialogInterface.OnClickListener saveWarnListener = new ReceiptDocSaveClickListener(this);

	/**
	 * 退出提示监听器
	 */
	private DialogInterface.OnClickListener exitWarnListener = new FinishDialogListener(this);

	/**
	 * Passed to every ActionDialog shown after a save.
	 */
	private DialogInterface.OnClickListener printDoneListener = new UploadDialogListener(this);

}
