/*
 * Drives an Android screen for entering, editing or viewing one return-goods voucher (voucher type
 * 5), held in the shared field dlyndxEntity and its Vector of detail rows. onCreate inflates the
 * layout, initView binds the header page and the detail page into a two-page ViewPager, and
 * setData builds or loads the voucher according to the "stateForm" intent extra, then starts
 * LoadPriceListTask. User input comes back through three routes: onClick for buttons, onListener
 * for results from search panels and row widgets, and onActivityResult for the scanner and child
 * screens. Each route changes dlyndxEntity in place, then refreshes goodsAdapter and recalculates
 * totals with entityToUI_readOnly. saveData checks the header fields and rows, then inserts or
 * updates the voucher through DlyndxDao and may open print dialogs.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 退货单录入
 */
public class Activity_rejectgoods_input extends BaseActivity implements View.OnClickListener {
	/**
	 * Set from the "stateForm" intent extra in setData, defaulting to 0. State 1 is lowered to 2
	 * when the loaded voucher was already printed and server config entry [2][1] is not "1". exit
	 * and onKeyDown both branch on this value.
	 */
	public int stateForm = 0;// 单据状态：0新增，1修改，2只读，3查看
	/**
	 * Page 0 is the header view and page 1 is the detail view. initUIValue and the view-only
	 * branch of setData fetch pages by these positions, so the order set in initView must stay.
	 */
	ViewPager pager;
	/** 表头、明细tab切换 */
	Button headerTabButton;
	/** button 明细 */
	Button detailTabButton;
	private TextView titleView;
	/** 添加一行按钮 */
	private Button addRowButton;
	/** 保存按钮 */
	private Button saveButton;
	/** 扫描客户按钮 */
	private Button scanButton;
	/** 日期 */
	private MyEditText dateEdit;
	/** 单号 */
	private EditText numberEdit;
	/** 经手人 */
	private TextView employeeNameView;
	/** 部门 */
	private TextView departmentView;
	/** 客户 */
	MyEditText customerEdit;
	/** 来往日期 */
	private MyEditText gatheringDateEdit;
	/** 备注 */
	private EditText summaryEdit;
	/** 定位按钮 */
	private Button locationButton;
	/** 新增客户按钮 */
	private Button newCompanyButton;
	private LinearLayout extraLayout;
	private TextView totalAfterDiscountView;
	/**
	 * 折让金额
	 */
	private EditText changeTotalEdit;
	/** 合计 */
	private TextView totalView;
	/**
	 * 实收金额
	 */
	private EditText aTotalEdit;
	/** 收款账户 */
	private MyEditText accountEdit;
	/** 搜索商品按钮 */
	private Button searchGoodsButton;
	/** 表身listview */
	private ListView goodsListView;
	/**
	 * Created only in initUIValue. Every refresh calls setViewData on it with the voucher's own
	 * detail Vector, so it must exist before rows can be added, deleted or scanned.
	 */
	GoodsDetailAdapter goodsAdapter;
	UploadDataTask2 uploadTask;
	/**
	 * The voucher being edited. getDetails returns the Vector that the loops below change in place
	 * (remove, add, reorder) before passing it back to goodsAdapter.
	 */
	DlyndxEntity dlyndxEntity;
	/**
	 * 商品种类数量
	 */
	private TextView goodsCountView;
	/**
	 * 仓库input
	 */
	private MyEditText stockEdit;
	/**
	 * 整单折扣%
	 */
	private MyEditText discountEdit;
	int scanCount = 0;
	int retryCount = 0;
	int selectedIndex = 0;
	private TextView subtotalView;

	private Button barcodeListButton;
	/**
	 * Holds the row widget whose scan is in progress. It is set on the first callback for a row
	 * scan button, which opens the scanner. While it is non-null, scanBarcodeAddGoods opens the
	 * search panel and the next callback from that row is treated as the search result. It is
	 * cleared after scanGoods runs.
	 */
	private  View pendingScanView;

	/**
	 * 保存之后打印单据
	 */
	boolean printAfterSave;
	/**
	 * 打印标签后
	 */
	private boolean printLabelAfterSave;
	/**
	 * Used by ConfirmDialogB after a successful save when plain printing is enabled.
	 * printDialogListener below is used by ActionDialog when label printing is enabled.
	 */
	DialogInterface.OnClickListener printClickListener = new PrintChoiceListener2(this);
	/**
	 * Records how many detail rows existed just before a batch of rows is appended. Every add path
	 * (addOneGoods, scanGoods, the append button and the panel result) sets it first.
	 */
	private int countBeforeAdd = 0;
	private DialogInterface.OnClickListener printDialogListener = new PrintLabelListener2(this);
	final void handleStringResult( String result) {
	}
	/**
	 * Passed to TaskInputHelper.ScanforComPary when the supplier scan returns with request code 5.
	 */
	private int scanCode=11;
	/**
	 * 获取服务端版本
	 */
	final void prepareUpload() {
		// Asks the web service for its version, using the current company's database name from the
		// application's global info.
		new WsClient(app).GetWSVersion(app, app.getStaticGlobalInfo().getCurrentCompanyDbName());
	}
	public void saveData(){ 
		String date=dateEdit.getText().toString();
		String number=numberEdit.getText().toString();
		String gatheringDate=gatheringDateEdit.getText().toString();
		// An empty discount field counts as 1, meaning no discount. Any other text goes through
		// Double.valueOf, so non-numeric text throws before any check runs.
		double discount=discountEdit.getText().toString().equals("")?1:Double.valueOf(discountEdit.getText().toString());
		String summary=summaryEdit.getText().toString();
		// The total is read back from the text that entityToUI_readOnly wrote, so it reflects the
		// last recalculation. An empty view counts as 0.
		double total = totalView.getText().toString().equals("")?0:Double.valueOf(totalView.getText().toString());
		double changeTotal = changeTotalEdit.getText().toString().equals("")?0:Double.valueOf(changeTotalEdit.getText().toString());
		totalAfterDiscountView.getText().toString();
		
		String aTotal = aTotalEdit.getText().toString();
		// The eight view ids are checked in pairs against the eight string ids. A non-blank return
		// is taken as the message listing the empty required fields; it is shown and the save
		// stops.
		String error = ValidationUtils.autoCheckIsnull(this,	new int[]{R.id.edit_date, R.id.edit_number, R.id.edit_employee,
						R.id.edit_customer, R.id.edit_gatheringDate,
						R.id.edit_stock, R.id.edit_discount,R.id.edit_account
				}, new int[]{R.string.inputdate,R.string.inputnumber,	R.string.inputemployyees,
						R.string.hitnputcustomer,R.string.inputgatheringdate,	R.string.inputstock,R.string.inputdiscount,R.string.shouldrecivableaccount}, R.string.requestmessage);
		if(!StringUtil.toTrim(error).equals(""))
		{
			DialogUtils.showToastLong(this,error);
			return;
		}
		
		// Range check on the discount field only. onListener applies the same 0 < discount <= 1
		// rule when the value is first entered.
		String error2 = ValidationUtils.autoCheckValue(this,new int[]{R.id.edit_discount},new int[]{R.string.inputdiscount}, new int[]{R.string.lessthan1,R.string.greaterthan0}, new int[]{R.string.requestmessage,R.string.valueToValid});
		if(!StringUtil.toTrim(error2).equals(""))
		{
			DialogUtils.showToastLong(this,error2);
			return;
		}
		
		Vector<BakDlyEntity> vector = dlyndxEntity.getDetails();
		// Drops rows that lack a name or a user code. i is decremented after each removal so the
		// row that shifted into slot i is checked next. Example: with rows [A, blank, blank, B],
		// i=1 removes the first blank, stays at 1, removes the second blank, then reaches B.
		for (int i = 0; i < vector.size(); i++) {
			BakDlyEntity entity=vector.elementAt(i);
			String goodName=entity.getPfullname();
			String ptypeId=entity.getPusercode();
			if(goodName==null||ptypeId==null||goodName.equals("")||ptypeId.equals(""))
			{
				vector.removeElement(entity);
				i--;
			}
		}
		// Refreshes the list with the trimmed rows before the remaining checks, so blank rows
		// disappear even when the save stops below.
		goodsAdapter.setViewData(vector);
		if(vector.size()==0)
		{
			DialogUtils.showToasShort(this,R.string.msg_nogood);
			return;
		}
		// More than 500 rows is refused before any per-row check.
		if(goodsAdapter.getCount() > 500){
			DialogUtils.showToasShort(this,R.string.msg_too_many);
			return;
		}
		// autoCheckGoods returns a pair. If both values are >= 0, a warning names the 1-based row
		// and its product, and GoodsIgnoreListener gets the 0-based index to handle OK or Ignore.
		// Example: {2, 0} gives a message about row 3. If only the first value is >= 0, the list
		// scrolls to that row. Either way the save stops.
		int[] autoCheckData = goodsAdapter.autoCheckGoods();
		if (autoCheckData[0] >= 0 && autoCheckData[1] >= 0){
			final int index = autoCheckData[0];
			BakDlyEntity dEntity = vector.elementAt(autoCheckData[0]);
			String ptypeName = dEntity.getPfullname();
			dEntity.getAttribute();
			Dialog d = DialogUtils.creatDialog(
					this,
					R.string.waringMsg,
					String.format(getResources().getString(R.string.hasNoGoodsMsg), String.valueOf(autoCheckData[0] + 1), ptypeName)
			);
			DialogInterface.OnClickListener itemClick = new GoodsIgnoreListener(this, index);
			int[] iDlgBtnId = new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL};
			int[] tDlgBtnName = new int[]{R.string.ok, R.string.ignore};
			DialogUtils.addDialogButtons(d, iDlgBtnId, tDlgBtnName, itemClick);
			d.show();
			return;
		}else if (autoCheckData[0] >= 0 ) {
			goodsListView.setSelection(autoCheckData[0]);
			return;
		}
		
		// The header fields are written into the entity only after every check passes, so a
		// refused save leaves the entity's date, number and totals as they were.
		dlyndxEntity.setVchType(5);
		dlyndxEntity.setDate(date);
		dlyndxEntity.setNumber(number);
		dlyndxEntity.setGatheringDate(gatheringDate);
		dlyndxEntity.setDiscount(discount);
		dlyndxEntity.setTotal(total);
		dlyndxEntity.setTotal2(total);
		dlyndxEntity.setChangeTotal(changeTotal);//折让金额
		dlyndxEntity.setComment("");//备注
		dlyndxEntity.setSummary(summary);
  		dlyndxEntity.setTotal(total);
  		dlyndxEntity.setTotal2(total);
  		
  		// An empty paid amount is stored as 0.0. A non-empty value must parse as a double or
  		// parseDouble throws.
  		if(aTotal != null && !aTotal.equals("")){
  			
  		}else{
  			aTotal = "0.0";
  		}
  		
  		dlyndxEntity.setATotal(Double.parseDouble(aTotal));//实收金额
		// Only states 0 (new) and 1 (edit) write to storage. States 2 and 3 hide the save button
		// in setData and do nothing here.
		switch (stateForm) {
		case 0:// 新建
			DlyndxDao dao = new DlyndxDao(app);
			if (dao.insertDlyndx(dlyndxEntity, false)) {
				// Saves record key 7 after a successful insert. setData reads the same key through
				// getRecordId(7) to number the next new voucher.
				saveRecordId(7);
				DialogUtils.showToasShort(this,R.string.recordHasSaved);
				// Broadcasts so that screens listening for task-input and task-search actions can
				// reload.
				this.sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
				this.sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
				
				// With both print flags set, only the label ActionDialog opens. With
				// printAfterSave alone, ConfirmDialogB opens. With printLabelAfterSave alone, the
				// second block opens ActionDialog. With neither flag set, the activity finishes at
				// once; in every other case it stays open behind the dialog.
				if(printAfterSave){
					if(printLabelAfterSave){//如果选择打印标签
						new ActionDialog(this,printDialogListener);
					}else{
						new ConfirmDialogB(this,printClickListener);
					}
				}
				if(printLabelAfterSave && !printAfterSave){
					new ActionDialog(this,printDialogListener);
				}else{
					if(printAfterSave){
					}else{
						if(printLabelAfterSave){
						}else{
							
							finish();
						}
					}
				}
			} else {
				// On failure, CheckDlyndx is run on the same entity and its text is shown after
				// the error prefix.
				DialogUtils.showToasShort(this,"错误信息：" + dao.CheckDlyndx(dlyndxEntity, false));
			}
			break;

		case 1:// 修改
			DlyndxDao dao2 = new DlyndxDao(app);
			// The update path shows the same print choices as the insert path. It does not save a
			// record number or send broadcasts.
			if (dao2.updateDlyndx(this.app, dlyndxEntity, false)) {
				DialogUtils.showToasShort(this,R.string.savedSuccess);
				if(printAfterSave){
					if(printLabelAfterSave){
						new ActionDialog(this,printDialogListener);
					}else{
						new ConfirmDialogB(this,printClickListener);
					}
				}
				if(printLabelAfterSave && !printAfterSave){
					new ActionDialog(this,printDialogListener);
				}else{
					if(printAfterSave){
						
					}else{
						if(printLabelAfterSave){
						}else{
							
							finish();
						}
					}
				}
			} else {
				DialogUtils.showToasShort(this,"错误信息：" + dao2.CheckDlyndx(dlyndxEntity, false));
			}
			break;
		}
	}	
	/**
	 * 扫描条码添加商品   
	*/
	public void scanBarcodeAddGoods(String barcode) {
		// Runs only while a row scan is pending. The tag is cleared and then set to the barcode
		// because scanGoods later reads it back through getTag. The panel searches goods by
		// barcode within the voucher's current warehouse.
		if (pendingScanView != null) {
			setTag(null);
			setTag(barcode);
			PanelManager.getInstance(app).showPanel(this,this,SEARCH_TYPE.SEARCH_GOODS_BARCODE, pendingScanView, dlyndxEntity.getKtypeid(),
					dlyndxEntity.getKfullname());
		}
	}
	/*
	 * 扫描序列号 
	 */
	public void scanBarcodeAddGoods_serial(String barcode, int index) {
		// Like the barcode search, but searches serial-number barcodes for the product already on
		// row index. index must be a valid row, or elementAt throws.
		if (pendingScanView != null) {
			setTag(null);
			setTag(barcode);
			PanelManager.getInstance((MyApplication) getApplication()).
			showPanel(this,this,SEARCH_TYPE.SEARCH_GOODS_SERIALNUM_BARCODE, pendingScanView, dlyndxEntity.getDetails().elementAt(index).getPtypeId(),
					dlyndxEntity.getKfullname());
		}
	}
	/**
	 * 选择商品，index为选中的行，mode为0时修改商品，非0时添加序列号，为2时先检查序列号是否已存在
	*/
	public void chooseOneGoods(int index, PtypeEntity ptypeEntity,
			String serialNum, int mode) {
		Vector<BakDlyEntity> dlyList = dlyndxEntity.getDetails();
		// An index past the end of the rows is ignored without any message.
		if (dlyList.size() > index) {
			// Mode 2 scans every row's serials. On the first row that already has serialNum, its
			// 1-based position is shown and nothing is changed.
			if (mode == 2) {
				for (int i = 0; i < dlyList.size(); i++) {
					BakDlyEntity checkEntity = dlyList.elementAt(i);
					if (checkEntity.getSerials().contains(serialNum)) {
						DialogUtils.showToasShort(this,"第" + (i + 1) + "个商品详细包含此序列号！");
						return;
					}
				}
			}
			BakDlyEntity dlyEntity = dlyList.elementAt(index);
			dlyEntity.setPusercode(ptypeEntity.getPusercode());
			dlyEntity.setPfullname(ptypeEntity.getPfullname());
			// If the row held a different product, its batch, production date and serials are
			// reset and its quantity and discount are set to 1. Re-choosing the same product, or
			// filling a row whose product id is null, keeps them.
			if (dlyEntity.getPtypeId() != null && !dlyEntity.getPtypeId().equals(ptypeEntity.getPtypeid())) {
				dlyEntity.setDatetime_produce("");
				dlyEntity.setBatchNum("");
				dlyEntity.setVector_Serials(new Vector<String>());
				dlyEntity.setQty(1);
				dlyEntity.setDiscount(1);
			}
			dlyEntity.setIsAsPresent(false);
			dlyEntity.setPtypeId(ptypeEntity.getPtypeid());
			dlyEntity.setManageType(ptypeEntity.getManageType());
			dlyEntity.setAttribute(ptypeEntity.getAttribute());
			
			// The style label joins type and unit name with a comma, e.g. "L" and "red" give
			// "L,red". An empty type gives the unit name alone, which may be null.
			String tStyle = ptypeEntity.getType();
			String tColor = ptypeEntity.getPunitname();
			if (tStyle != null && !tStyle.equals("")) {
				if (tColor != null && !tColor.equals("")) {
					tStyle += "," + tColor;
				}
			} else {
				tStyle = tColor;
			}
			dlyEntity.setStyle(tStyle);
			PtypeDao ptypes = new PtypeDao(this.app);
			// 产品计量单位
			Vector<PtypeUnitEntity> ptypeUnits = ptypes.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
					ptypeEntity.getPtypeid(), 5);
			ptypes.GetPtypeBarcodeList(ptypeEntity, ptypeUnits);
			
			// Goods-detail config entry 11, when non-zero, reorders units by unit first. Any
			// exception from reading the config, such as a short array, is printed and skipped so
			// the row is still filled.
			if (goodsAdapter != null && goodsAdapter.configValues != null) {
				try {
					if (goodsAdapter.configValues[11] != 0) {
						PtypeUnitEntity.orderByUnit(ptypeUnits);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The third argument is used as the code that selects the unit's order id. Callers in
			// mode 0 pass the product's barcode here, and callers in mode 2 pass the serial
			// number.
			PtypeUnitEntity.orderByOrderID(ptypeUnits, ptypes.GetUnitOrdid(dlyEntity.getPtypeId(), serialNum));
			
			dlyEntity.setVector(ptypeUnits);
			dlyEntity.setDefaultViewUnit();
			// The header discount is applied after setDefaultViewUnit, so it overrides the 1 set
			// above when the product changed.
			dlyEntity.setDiscount(dlyndxEntity.getDiscount());
			
			
			// 条码；添加到商品详细界面
			dlyEntity.setVector_barcode(ptypeUnits);
			// Any non-zero mode adds the serial to the row and then recounts the row quantity from
			// the scanned serials.
			if(0!=mode)
			{
				//添加序列号
				dlyEntity.addSerial(serialNum);
				//重新计算扫描的数量
				goodsAdapter.reCountQty(dlyEntity);
			}
			goodsAdapter.setViewData(dlyList);
			// The adapter is set again, the list scrolls to the edited row, and totals are
			// recalculated.
			goodsListView.setAdapter(goodsAdapter);
			goodsListView.setSelection(index);
			
			entityToUI_readOnly();
		}
	}
	/**
	 * 初始化视图
	 */
	@Override
	public void initView() {
		//整个界面，不包括顶部
		pager = (ViewPager) findViewById(R.id.tabPager);
		//实现上方两个标签界面，加载“表头”和“表身”界面，并完成相应的事件处理
		headerTabButton = (Button) findViewById(R.id.btn_head);
		headerTabButton.setOnClickListener(this);
		detailTabButton = (Button) findViewById(R.id.btn_detail);
		detailTabButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.title_retrails_input);
		//加载页面
		View detailView=this.getLayoutInflater().inflate(R.layout.activity_rejectgoods_detail, null);
		View headerView=this.getLayoutInflater().inflate(R.layout.activity_rejectgoods_header, null);
		ArrayList<View> viewlist=new ArrayList<View>();
		viewlist.add(headerView);
		viewlist.add(detailView);
		ViewPagerAdapter adapter=new ViewPagerAdapter(viewlist);
		pager.setAdapter(adapter);
		
		findViewById(R.id.title_left_ll).setOnClickListener(this);
		
		extraLayout=(LinearLayout)headerView.findViewById(R.id.layout_extra);
		// The extra header section starts hidden. setData shows it only for states 1 and 2.
		extraLayout.setVisibility(View.GONE);
		searchGoodsButton = (Button) detailView.findViewById(R.id.btn_add);
		searchGoodsButton.setOnClickListener(this);
		 locationButton=(Button)headerView.findViewById(R.id.loc_btn);
		 locationButton.setOnClickListener(this);
		 newCompanyButton=(Button)headerView.findViewById(R.id.newcustomer_btn);
		 newCompanyButton.setOnClickListener(this);
		 //添加一行
		addRowButton=(Button)detailView.findViewById(R.id.btn_append);
		addRowButton.setOnClickListener(this);
		// The save button belongs to the activity layout, not a page. Its click listener is
		// attached in setData.
		saveButton=(Button)findViewById(R.id.save_btn); 
		 //扫描
		scanButton = (Button) headerView.findViewById(R.id.img_scan);
		//表头
		dateEdit = (MyEditText) headerView.findViewById(R.id.edit_date);
		employeeNameView=(TextView)headerView.findViewById(R.id.edit_employee);
		numberEdit = (EditText) headerView.findViewById(R.id.edit_number);
		departmentView=(TextView)headerView.findViewById(R.id.edit_department);
		customerEdit = (MyEditText) headerView.findViewById(R.id.edit_customer);
		gatheringDateEdit =(MyEditText) headerView.findViewById(R.id.edit_gatheringDate);	
		stockEdit = (MyEditText) headerView.findViewById(R.id.edit_stock);
		discountEdit = (MyEditText) headerView.findViewById(R.id.edit_discount);
		summaryEdit = (EditText) headerView.findViewById(R.id.edit_summary);
		//实现显示
		totalView=(TextView)detailView.findViewById(R.id.tv_total);
		subtotalView=(TextView)detailView.findViewById(R.id.tv_subtotal);
		goodsCountView = (TextView)detailView.findViewById(R.id.textView_goods_count);
		barcodeListButton = (Button)detailView.findViewById(R.id.btn_barcodelist);
		barcodeListButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		changeTotalEdit = (EditText) headerView.findViewById(R.id.edit_changeTotal);
		totalAfterDiscountView = (TextView) headerView.findViewById(R.id.tv_totalAfterDiscount);
		accountEdit = (MyEditText) headerView.findViewById(R.id.edit_account);
		aTotalEdit = (EditText) headerView.findViewById(R.id.edit_aTotal);
		//listview
		goodsListView=(ListView)detailView.findViewById(R.id.lv_goods);
		// Only the allowance-amount field gets a text watcher. The discount and paid-amount fields
		// report through onListener instead.
		changeTotalEdit.addTextChangedListener(new DiscountTextWatcher(this));
	}
	/**
	 * 添加信息
	 */ 
	public void addOneGoods(ArrayList<PtypeEntity> ptypes, int mode) {
		Vector<BakDlyEntity> dlyList = dlyndxEntity.getDetails();
		// Removes blank rows from the end only and stops at the first filled row. Example: [A,
		// blank, B, blank, blank] becomes [A, blank, B].
		for (int i = dlyList.size() - 1; i >= 0; i--) {
			BakDlyEntity dlyEntity = dlyList.elementAt(i);
			if ((dlyEntity.getPtypeId() == null || dlyEntity.getPusercode() == null || dlyEntity
					.getPtypeId().length() == 0 || dlyEntity.getPusercode()
					.length() == 0)) {
				// 删除空白行
				dlyList.removeElementAt(i);
			} else {
				break;
			}
		}

		countBeforeAdd = dlyndxEntity.getDetails().size();

		// The products are handed to RefreshGoodsTask with their count as maximum progress and the
		// merge mode as update mode.
		RefreshGoodsTask task = new RefreshGoodsTask(this);
		task.maxProgress = ptypes.size();
		task.updateMode = mode;
		task.execute(ptypes);
	}
	
	/**
	 * 将商品信息添加为一行明细
	 */
	public void loadData(PtypeEntity ptypeEntity) {
		BakDlyEntity dlyEntity = new BakDlyEntity();
		dlyEntity.setPusercode(ptypeEntity.getPusercode());
		dlyEntity.setPfullname(ptypeEntity.getPfullname());
		// Serials and quantity come from the PtypeEntity itself. toMerge adds merged duplicates'
		// counts into qtyTemp and their serials into the entity.
		dlyEntity.setVector_Serials(ptypeEntity.getSerials());
		dlyEntity.setQty(ptypeEntity.getQtyTemp());
		dlyEntity.setPtypeId(ptypeEntity.getPtypeid());
		dlyEntity.setManageType(ptypeEntity.getManageType());
		dlyEntity.setAttribute(ptypeEntity.getAttribute());
		PtypeDao ptypes = new PtypeDao(this.app);
		// 产品计量单位
		Vector<PtypeUnitEntity> ptypeUnits = ptypes.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
				ptypeEntity.getPtypeid(), 5);
		ptypes.GetPtypeBarcodeList(ptypeEntity, ptypeUnits);
		if (goodsAdapter != null && goodsAdapter.configValues != null) {
			try {
				if (goodsAdapter.configValues[11] != 0) {
					PtypeUnitEntity.orderByUnit(ptypeUnits);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Unit order here is chosen by the product's barcode, unlike chooseOneGoods where the
		// caller supplies the code.
		PtypeUnitEntity.orderByOrderID(ptypeUnits, ptypes.GetUnitOrdid(dlyEntity.getPtypeId(), ptypeEntity.getBarcode()));
		dlyEntity.setVector(ptypeUnits);
		dlyEntity.setDefaultViewUnit();
		// 条码；添加到商品详细界面
		dlyEntity.setVector_barcode(ptypeUnits);
		String tStyle = ptypeEntity.getType();
		String tColor = ptypeEntity.getPunitname();
		dlyEntity.setDiscount(dlyndxEntity.getDiscount());
		if (tStyle != null && !tStyle.equals("")) {
			if (tColor != null && !tColor.equals("")) {
				tStyle += "," + tColor;
			}
		} else {
			tStyle = tColor;
		}
		dlyEntity.setStyle(tStyle);
		// The row is appended to the end of the voucher. This method does not refresh the adapter
		// or the totals.
		dlyndxEntity.getDetails().addElement(dlyEntity);
	}
	
	/**
	 * 显示结果 
	 */
	public void entityToUI_readOnly() {
		// calculate recomputes the voucher from its rows before three views show goods count,
		// total and total after discount. The allowance and paid-amount fields are not rewritten
		// here.
		dlyndxEntity.calculate();

		this.app.getStaticUserInfo().isHaveLimit(0);
		goodsCountView.setText(dlyndxEntity.getGoodsCount() + "");
		totalView.setText(dlyndxEntity.getTotal() + "");
		totalAfterDiscountView.setText(dlyndxEntity.getTotalAfterDiscount() + "");
		
	}
	
	/**
	 * 退出
	 */
	@Override
	public void exit() {
		// New and edited vouchers ask for confirmation before closing. Read-only and view-only
		// states close at once.
		if (stateForm == 1 || stateForm == 0) {
			showExitWarn();
		} else{
			this.finish();
		}
	}
	private DialogInterface.OnClickListener exitDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button closes the activity. The negative button just dismisses the
			// dialog.
			if(which == DialogInterface.BUTTON_POSITIVE){
				finish();
			}else if(which == DialogInterface.BUTTON_NEGATIVE){
				dialog.dismiss();
			}
		}
	};
	/**
	 * 退出之前调用
	 */
	public void showExitWarn() {
		Dialog d = DialogUtils.creatDialog(
				this,
				R.string.waringMsg,
				R.string.willExit
		);
		int[] iDlgBtnId = new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL};
		int[] tDlgBtnName = new int[]{R.string.ok, R.string.ignore};
		DialogInterface.OnClickListener itemClick = exitDialogListener;
		DialogUtils.addDialogButtons(d, iDlgBtnId, tDlgBtnName, itemClick);
		d.show();
	}
	
	public void initUIValue(boolean readOnly) {
		// Copies the entity's values into every child view of the header page and then the detail
		// page, applying readOnly to both.
		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(
						this,
						((ViewPagerAdapter) pager.getAdapter()).getView(0)),
						dlyndxEntity, readOnly
				);
		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(
						this,
						((ViewPagerAdapter) pager.getAdapter()).getView(1)),
						dlyndxEntity, readOnly
				);
		// A new adapter is built on each call with the readOnly flag and the voucher's warehouse,
		// and replaces any earlier one on the list.
		goodsAdapter = new GoodsDetailAdapter(this, dlyndxEntity, goodsListView,
				readOnly, app);
		goodsAdapter.setKtypeid(dlyndxEntity.getKtypeid());
		goodsAdapter.setKfullname(dlyndxEntity.getKfullname());
		goodsListView.setAdapter(goodsAdapter);
	}
	/**
	 * 计算合计数据 
	 */
	public void discountChanged() {
		// setFinalDiscount runs first so that the recalculated totals and the refreshed rows both
		// use the new header discount.
		dlyndxEntity.setFinalDiscount();// 计算合计数据
		entityToUI_readOnly();// 界面显示合计数据
		if (goodsAdapter != null) {
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			goodsListView.setAdapter(goodsAdapter);
		}
	}
	
	@Override
	public void setData() {
		// The tab buttons change pages through onClick, and TabPageChangeListener2 follows swipes.
		pager.setOnPageChangeListener(new TabPageChangeListener2(this));
		// Starts from an empty voucher of type 5. States 1 to 3 replace it below.
		dlyndxEntity = new DlyndxEntity();
		dlyndxEntity.setVchType(5);
		dateEdit.addTouchListener(this, this);
		customerEdit.addTouchListener(this, this);
		customerEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		
		gatheringDateEdit.addTouchListener(this, this);
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		accountEdit.addTouchListener(this, this);
		accountEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);
		discountEdit.setSearchType(SEARCH_TYPE.NUMBER);
		discountEdit.addTouchListener(this, this);
		SettingsDao settingsDao = new SettingsDao(this.app);
		// When server config entry [7][1] is "0", the discount field can't be edited or touched.
		String[][] config=settingsDao.selectServerConfig();
		//权限判断
		String blag = config[7][1];
		if(blag!= null && blag.equals("0") ){
		discountEdit.setEnabled(false);
		discountEdit.setTouchAble(false);
		}

		saveButton.setOnClickListener(this);
		Intent intent = getIntent();
		// A missing extra gives 0, a new voucher.
		stateForm = intent.getIntExtra("stateForm",0);// 默认为新增
		
		switch (stateForm) {
		case 0:// 新增
			// A new voucher starts with one blank row: quantity 1, price 0, empty product id and
			// name. The row is added only when the detail list is empty.
			Vector<BakDlyEntity> vector = dlyndxEntity.getDetails();
			BakDlyEntity entity = new BakDlyEntity();
			entity.setTotal(0.0);
			entity.setPtypeId("");
			entity.setPfullname("");
			entity.setQty(1);
			entity.setUnit1("");
			entity.setPrice(0.0);
			// 添加默认行
			if (vector.size() == 0) {
				vector.addElement(entity);
			}
			
			// The handler and department start from the logged-in user's employee record. The
			// operate settings below can replace them.
			dlyndxEntity.setUserid(this.app.getStaticUserInfo().getUserid());
			EmployeeDao empdao = new EmployeeDao(this.app);
			EmployeeEntity empEntity = empdao.GetEmployeeEntityById(this.app.getStaticUserInfo().getEtypeId());
			if (empEntity != null) {
				 dlyndxEntity.setEtypeid(empEntity.getEtypeid());
				 dlyndxEntity.setEfullname(empEntity.getEfullname());
				 dlyndxEntity.setDeptID(empEntity.getDepartment());
				 dlyndxEntity.setDfullname(empEntity.getdfullname());
			}
			
			 SettingsDao dao = new SettingsDao(app);
			// Row 0 of the operate settings supplies defaults in column pairs: 1/2 warehouse id
			// and name, 3/4 account, 5/6 customer, 13/14 handler. Each pair is applied only when
			// its name column (or column 13 for the handler) is non-empty. Columns 10 and 18 are
			// "1" to turn on printing and label printing. A non-numeric value there makes
			// Integer.valueOf throw.
			Object objSetting = dao.selectOperateSettingsEntity();
			if (objSetting != null) {
				 String[][] settingEntityCC = (String[][]) objSetting;
				if (settingEntityCC.length > 0) {
					if (settingEntityCC[0][2] != null
							&& !settingEntityCC[0][2].equals("")) {
						stockEdit.setText(settingEntityCC[0][2]);
						 dlyndxEntity.setKtypeid(settingEntityCC[0][1]);
						 dlyndxEntity.setKfullname(settingEntityCC[0][2]);
					}
					if (settingEntityCC[0][4] != null
							&& !settingEntityCC[0][4].equals("")) {
						accountEdit.setText(settingEntityCC[0][4]);//默认收款账户
						 dlyndxEntity.setAtypeid(settingEntityCC[0][3]);
						 dlyndxEntity.setAfullname(settingEntityCC[0][4]);
					}
					if (settingEntityCC[0][6] != null
							&& !settingEntityCC[0][6].equals("")) {
						customerEdit.setText(settingEntityCC[0][6]);//默认往来单位
						 dlyndxEntity.setBtypeid(settingEntityCC[0][5]);
						 dlyndxEntity.setBfullname(settingEntityCC[0][6]);
					}
					if (settingEntityCC[0][10] != null
							&& !settingEntityCC[0][10].equals("")) {
						printAfterSave = Integer.valueOf(settingEntityCC[0][10])==1;//索引为0 开始
					}
					if (settingEntityCC[0][18] != null
							&& !settingEntityCC[0][18].equals("")) {
						printLabelAfterSave = Integer.valueOf(settingEntityCC[0][18])==1;//索引为0 开始
					}
					if (settingEntityCC[0][13] != null
							&& !settingEntityCC[0][13].equals("")) {//经手人
						employeeNameView.setText(settingEntityCC[0][14]);
						 dlyndxEntity.setEtypeid(settingEntityCC[0][13]);
						 dlyndxEntity.setEfullname(settingEntityCC[0][14]);
						 EmployeeEntity empEntity2 = empdao.GetEmployeeEntityById(settingEntityCC[0][13]);
						if(empEntity2!=null){
							 dlyndxEntity.setDeptID(empEntity2.getDepartment());
							 dlyndxEntity.setDfullname(empEntity2.getdfullname());
						}
					}
				}
			}
			// A check-in record passed by the caller overrides the default customer.
			MobileCheckInEntity entity2 =(MobileCheckInEntity) getIntent().getSerializableExtra("MobileCheckInEntity");
			if (entity2 != null) {
				customerEdit.setText(entity2.getBfullName());
				dlyndxEntity.setBtypeid(entity2.getBtypeID());
				dlyndxEntity.setBfullname(entity2.getBfullName());
			}
			// The number comes from record key 7, the same key saveData saves after an insert.
			// Each new voucher also gets a new GUID.
			String initNum = this.getRecordId(7); // 单号
			dlyndxEntity.setNumber(initNum);
			GuidZG guidZG = new GuidZG();
			dlyndxEntity.setGUID(guidZG.toString());
			// true lets the load task set up an editable screen.
			LoadPriceListTask loadTask = new LoadPriceListTask(this);
			loadTask.execute(true);
			break;
		case 1: // 修改
		case 2:
			extraLayout.setVisibility(View.VISIBLE);
			// For states 1 and 2, the passed entity supplies only its vchcode. The full voucher is
			// reloaded from DlyndxDao and replaces it.
			dlyndxEntity=(DlyndxEntity) intent.getSerializableExtra("DlyndxEntity");
			DlyndxDao dao2 = new DlyndxDao(this.app);
			dlyndxEntity = dao2.getDlyndx(app,dlyndxEntity.getVchcode()+""); // 赋值到全局变量
			dlyndxEntity.setListenUpdate(true); // 监听
			//保存之后打印单据   
			SettingsDao setdao2 = new SettingsDao(app);
			Object objSetting2 = setdao2.selectOperateSettingsEntity();
			if(objSetting2 != null){
				 String[][] settingEntityCC1 = (String[][]) objSetting2;
				 if( settingEntityCC1[0][10] != null && !settingEntityCC1[0][10].equals("")){
					 printAfterSave = Integer.valueOf(settingEntityCC1[0][10])==1;//索引为0 开始
				 }
				 if( settingEntityCC1[0][18] != null && !settingEntityCC1[0][18].equals("")){
						printLabelAfterSave = Integer.valueOf(settingEntityCC1[0][18])==1;//索引为0 开始
				 } 
			}
			// blag3 decides whether the load task sets up an editable screen. It is false only
			// when config has at least 7 rows, the voucher's isprint is 1 and entry [2][1] is not
			// "1". In that case the state becomes 2 and the editing buttons are hidden.
			if (stateForm == 1) { //修改
				String[][] configList = setdao2.selectServerConfig();
				boolean blag3;
				if(null!=configList&&configList.length>=7){
					if(null!=configList[2][1]&&configList[2][1].equals("1")){
						blag3=true;
					}else{
						blag3=false;
					}
					if(dlyndxEntity.getIsprint()==1){//判断是否打印过
						if (!blag3) {
							stateForm = 2;//变为只读
							saveButton.setVisibility(View.GONE);
							addRowButton.setVisibility(View.GONE);//隐藏修改表身按钮
							searchGoodsButton.setVisibility(View.GONE);
							barcodeListButton.setVisibility(View.GONE);
							ButtonStateHelper btn=new ButtonStateHelper();
							btn.Btnsetenableno(this, newCompanyButton, scanButton, locationButton);
						}
					}else{
						blag3=true;
					}
				}else{
					blag3=true;
				}
				LoadPriceListTask loadTask2 = new LoadPriceListTask(this);
				loadTask2.execute(blag3);
			} else if (stateForm == 2) { //只读状态
				saveButton.setVisibility(View.GONE);
				addRowButton.setVisibility(View.GONE);//隐藏修改表身按钮
				searchGoodsButton.setVisibility(View.GONE);
				barcodeListButton.setVisibility(View.GONE);
				ButtonStateHelper btn=new ButtonStateHelper();
				btn.Btnsetenableno(this, newCompanyButton, scanButton, locationButton);
				LoadPriceListTask loadTask3 = new LoadPriceListTask(this);
				loadTask3.execute(false);
			}
			break;
		case 3:// 查看
			// View-only mode uses the passed entity as it is, without reloading from the database.
			// It hides the detail page's top section and all editing buttons, then shows totals at
			// once.
			dlyndxEntity = (DlyndxEntity) intent.getSerializableExtra("DlyndxEntity");
			ViewPagerAdapter aa2=(ViewPagerAdapter) pager.getAdapter();
			View view2= aa2.getView(1);
			view2.findViewById(R.id.activity_rejectgoods_detail_layout01).setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);
			addRowButton.setVisibility(View.GONE);
			searchGoodsButton.setVisibility(View.GONE);
			newCompanyButton.setVisibility(View.GONE);
			scanButton.setVisibility(View.GONE);
			locationButton.setVisibility(View.GONE);
			barcodeListButton.setVisibility(View.GONE);
			LoadPriceListTask loadTask4 = new LoadPriceListTask(this);
			loadTask4.execute(false);
			entityToUI_readOnly();
			break;
		}
	}
	/**
	 * 扫描商品 
	 */
	public void scanGoods(ArrayList<PtypeEntity> ptypes, int index) {
		Vector<BakDlyEntity> dlyList = dlyndxEntity.getDetails();
		// Removes trailing blank rows but never the target row. Example: with rows [A, B, blank]
		// and index 2, the loop meets the target at i=2 and stops, so nothing is removed.
		for (int i = dlyList.size() - 1; i >= 0; i--) {
			BakDlyEntity dlyEntity = dlyList.elementAt(i);
			if ((dlyEntity.getPtypeId() == null
					|| dlyEntity.getPusercode() == null
					|| dlyEntity.getPtypeId().length() == 0 || dlyEntity
					.getPusercode().length() == 0)
					&& i != index) {
				// 删除空白行
				dlyList.removeElementAt(i);
			} else {
				break;
			}
		}

		countBeforeAdd = dlyndxEntity.getDetails().size();

		// The barcode is the activity tag set in scanBarcodeAddGoods. The call throws if the tag
		// is null.
		String barcode = getTag().toString();

		// A single match fills the target row in place with quantity 1, the header discount, the
		// first unit and that unit's first price.
		if (ptypes.size() == 1) {
			// ptypes仅仅包含一个商品
			PtypeEntity ptypeEntity = ptypes.get(0);
			BakDlyEntity dlyEntity = dlyndxEntity.getDetails().elementAt(index);
			dlyEntity.setPusercode(ptypeEntity.getPusercode());
			dlyEntity.setPfullname(ptypeEntity.getPfullname());
			
			dlyEntity.setQty(1);
			dlyEntity.setDiscount(dlyndxEntity.getDiscount());

			dlyEntity.setPtypeId(ptypeEntity.getPtypeid());
			dlyEntity.setManageType(ptypeEntity.getManageType());
			dlyEntity.setAttribute(ptypeEntity.getAttribute());
			
			PtypeDao ptypes_dao = new PtypeDao(this.app);
			// 产品计量单位
			Vector<PtypeUnitEntity> ptypeUnits = ptypes_dao.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
					ptypeEntity.getPtypeid(), 5);
			ptypes_dao.GetPtypeBarcodeList(ptypeEntity, ptypeUnits);
			// With an empty barcode the units keep the order returned by the dao.
			if (!"".equals(barcode)) {
				PtypeUnitEntity.orderByOrderID(ptypeUnits, ptypes_dao.GetUnitOrdid(ptypeEntity.getPtypeid(),
					barcode));
			}
			dlyEntity.setVector(ptypeUnits);
			// After ordering, the first unit becomes the row's unit. The price is set only if that
			// unit has at least one price.
			if (0 < ptypeUnits.size()) {
				PtypeUnitEntity ptypeUnit = ptypeUnits.elementAt(0);
				dlyEntity.setUnitId(Integer.valueOf(ptypeUnit.getOrdid()));
				dlyEntity.setUnit1(ptypeUnit.getUnit1());
				dlyEntity.setUnitRate(ptypeUnit.getURate());

				// 默认价
				if (ptypeUnit.getPrices().size() > 0) {
					PtypeUnitPriceEntity priceEntity = (PtypeUnitPriceEntity) ptypeUnit.getPrices()
							.elementAt(0);
					dlyEntity.setPrice(priceEntity.getPrice());
				}

			}
			//条码；添加到商品详细界面
			dlyEntity.setVector_barcode(ptypeUnits);
			dlyEntity.setBarcode(barcode);

			String tStyle = ptypeEntity.getType();
			String tColor = ptypeEntity.getPunitname();
			if (tStyle != null && !tStyle.equals("")) {
				if (tColor != null && !tColor.equals("")) {
					tStyle += "," + tColor;
				}
			} else {
				tStyle = tColor;
			}
			dlyEntity.setStyle(tStyle);
			dlyEntity.setIsAsPresent(false);
			
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			discountChanged();
		} else if (ptypes.size() > 1) {
			// ptypes 包含多个商品，先移除当前行，再逐条添加
			if (index < dlyndxEntity.getDetails().size()) {
				dlyndxEntity.getDetails().removeElementAt(index);
			}
			for (int i = 0; i < ptypes.size(); i++) {
				// 将商品一条一条添加到明细中
				PtypeEntity ptypeEntity = ptypes.get(i);
				BakDlyEntity dlyEntity2 = new BakDlyEntity();
				dlyEntity2.setPusercode(ptypeEntity.getPusercode());
				dlyEntity2.setPfullname(ptypeEntity.getPfullname());
				dlyEntity2.setQty(1);
				dlyEntity2.setDiscount(dlyndxEntity.getDiscount());
				dlyEntity2.setPtypeId(ptypeEntity.getPtypeid());
				dlyEntity2.setManageType(ptypeEntity.getManageType());
				dlyEntity2.setAttribute(ptypeEntity.getAttribute());
				
				PtypeDao ptypes_dao2 = new PtypeDao(this.app);
				// 产品计量单位
				Vector<PtypeUnitEntity> ptypeUnits2 = ptypes_dao2.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
						ptypeEntity.getPtypeid(), 5);
				ptypes_dao2.GetPtypeBarcodeList(ptypeEntity, ptypeUnits2);
				if (!"".equals(barcode)) {
					PtypeUnitEntity.orderByOrderID(ptypeUnits2, ptypes_dao2.GetUnitOrdid(ptypeEntity.getPtypeid(),
							barcode));
				}
				
				dlyEntity2.setVector(ptypeUnits2);
				if (0 < ptypeUnits2.size()) {
					PtypeUnitEntity ptypeUnit = ptypeUnits2.elementAt(0);
					dlyEntity2.setUnitId(Integer.valueOf(ptypeUnit.getOrdid()));
					dlyEntity2.setUnit1(ptypeUnit.getUnit1());
					dlyEntity2.setUnitRate(ptypeUnit.getURate());

					// 默认价
					if (ptypeUnit.getPrices().size() > 0) {
						PtypeUnitPriceEntity priceEntity = (PtypeUnitPriceEntity) ptypeUnit.getPrices()
								.elementAt(0);
						dlyEntity2.setPrice(priceEntity.getPrice());
					}

				}
				//条码；添加到商品详细界面
				dlyEntity2.setVector_barcode(ptypeUnits2);
				dlyEntity2.setBarcode(barcode);

				String tStyle = ptypeEntity.getType();
				String tColor = ptypeEntity.getPunitname();
				if (tStyle != null && !tStyle.equals("")) {
					if (tColor != null && !tColor.equals("")) {
						tStyle += "," + tColor;
					}
				} else {
					tStyle = tColor;
				}
				dlyEntity2.setStyle(tStyle);
				dlyEntity2.setIsAsPresent(false);
				
				dlyndxEntity.getDetails().addElement(dlyEntity2);
			}

			dlyndxEntity.calculate();
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			discountChanged();
		}
	}
	/**
	 * 处理返回结果
	 */
	final void handleIntResult(int tag, int result) {
	}
	public  void  toMerge(int SCANTYPE ,ArrayList<PtypeEntity> ptypes){
		// Scan type 0 merges only when goods-detail config entry 14 is 1. Items match on trimmed
		// product id and barcode. Each duplicate removed adds 1 to the first item's qtyTemp, and
		// j-- re-checks the item that shifted into slot j. Example: [P/x, P/x, Q/y, P/x] becomes
		// [P/x with qtyTemp +2, Q/y].
		if(SCANTYPE==0){
			SettingsDao settingsDao=new SettingsDao(app); //需要判断是否合并相同商品
			boolean mergeSameGoods=settingsDao.selectGoodsDetailConfig().getConfig()[14]==1?true:false;
			if(mergeSameGoods){//合并相同商品
				for(int i=0;i<ptypes.size();i++){
					PtypeEntity p1=ptypes.get(i);
					String str=p1.getPtypeid();
					String barcode=p1.getBarcode();
					for (int j = i+1; j < ptypes.size(); j++) {
						PtypeEntity p2=ptypes.get(j);
						if(str.trim().equals(p2.getPtypeid().trim())&&barcode.trim().equals(p2.getBarcode().trim())){//去掉空格再比较
							ptypes.remove(j);
							j=j-1;
							p1.setQtyTemp(p1.getQtyTemp()+1);
						}
					}
				}
			}
		}else if(SCANTYPE==1){
			// Scan type 1 always merges, on trimmed product id alone, and moves each duplicate's
			// serial number onto the item that is kept.
			for(int i=0;i<ptypes.size();i++){
				PtypeEntity p1=ptypes.get(i);
				String str=p1.getPtypeid();
				for (int j = i+1; j < ptypes.size(); j++) {
					PtypeEntity p2=ptypes.get(j);
					if(str.trim().equals(p2.getPtypeid().trim())){//去掉空格再比较
						ptypes.remove(j);
						j=j-1;
						p1.setQtyTemp(p1.getQtyTemp()+1);
						p1.addSerial(p2.getSerialNum());
					}
				}
			}
		}
		// The scan type becomes addOneGoods's update mode, so merged lists and unmerged lists are
		// passed on the same way.
		addOneGoods(ptypes,SCANTYPE);
	}
	/**
	 * 处理返回上一个界面传过来的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request codes: 0 is a row scan from the row scan button, 1 is the assist quantity from
		// Activity_checkNum, 2 is a row scan from callback id 1000, 3 is a new customer, 4 is the
		// barcode list, and 5 is the customer scan from the header.
		switch (requestCode) {
		case 0:// 扫描条码添加商品
			try {
				if (null != intent && requestCode >= 0) {
					String barcode = intent.getStringExtra("barcode");
					int index = intent.getIntExtra("goodIndex", 0);
					// A missing barcode extra throws here and ends in the same toast as an empty
					// one.
					if (barcode.equals("")) {
						DialogUtils.showToastLong(this,R.string.recivebarcodefiled);
						return;
					}
					// The search result later returns through onListener, where the pending row
					// completes the scan.
					BarcodeSearchTask2 task = new BarcodeSearchTask2(this);
					task.execute(barcode, index, requestCode);
				}
			} catch (Exception ex) {
				DialogUtils.showToastLong(this,R.string.recivebarcodefiled);
			}
			break;
		case 1://辅助数量返回
			try {
				if (null != intent) {
					// The row index comes from the "position" extra. The quantity text must parse
					// as a double; a failure is caught and shown as a toast.
					int index = intent.getIntExtra("position", 0);
					View v = goodsListView.getAdapter().getView(index, null,
							null);
					Object holderO = v.getTag();
					if (holderO == null) {
						return;
					}
					GoodsRowHolder holder = (GoodsRowHolder) holderO;
					
					String num = intent.getStringExtra("num");
					String des = intent.getStringExtra("des");
					holder.qtyEdit.setText(num);
					holder.actionLabel.setText(des);
					Vector<BakDlyEntity> vector = dlyndxEntity.getDetails();
					// The row changes only when the index is inside the detail list and a quantity
					// was returned.
					if (index < vector.size() && num != null
							&& !num.equals("")) {
						vector.elementAt(index).setQty(Double.valueOf(num));
						vector.elementAt(index).setAssistNum(des);
					}
					goodsAdapter.setViewData(vector);
				}
			} catch (Exception ex) {
				DialogUtils.showToastLong(this,R.string.recivebarcodefiled);
			}
			break;
		case 2:// 扫描商品窗口
			try {
				if (null != intent) {
					String barcode = intent.getStringExtra("barcode");
					int index = intent.getIntExtra("goodIndex", 0);
					if (barcode.equals("")) {
						DialogUtils.showToastLong(this,R.string.recivebarcodefiled);
						return;
					}
					BarcodeSearchTask2 task = new BarcodeSearchTask2(this);
					task.execute(barcode, index, requestCode);
				}
			} catch (Exception ex) {
				DialogUtils.showToastLong(this,R.string.recivebarcodefiled);
			}
			break;
		case 3:// 新增往来单位
			try {
				if (null != intent) {
					BtypeEntity btypeEntity = (BtypeEntity) intent.getSerializableExtra("BtypeEntity");
					if (btypeEntity != null) {
						// Only a partner whose partnertypeid is 10 is put on the voucher; any
						// other new partner is ignored. The location search applies the same
						// filter.
						if (btypeEntity.getPartnertypeid() == 10) {
							String entityId = btypeEntity.getBtypeid();
							String entityName = btypeEntity.getBfullname();
							dlyndxEntity.setBtypeid(entityId);
							dlyndxEntity.setBfullname(entityName);
							customerEdit.setText(entityName);
						}
					}
				}
			} catch (Exception ex) {
				DialogUtils.showToastLong(this,R.string.recivebarcodefiled);
			}
			break;
		case 4://批量扫描商品返回窗口
			try {
				if (null != intent) {
					// The list from the barcode-list screen is merged by scan type and then
					// appended.
					ArrayList<PtypeEntity> ptypes = (ArrayList<PtypeEntity>) intent.getSerializableExtra("ptypelist");
					int SCANTYPE=intent.getIntExtra("scanType", 0);
					toMerge(SCANTYPE,ptypes);
				}
			} catch (Exception ex) {
				DialogUtils.showToastLong(this,R.string.recivebarcodefiled);
			}
			break;
		case 5://扫描供应商
			try {
				if (null != intent) {
					// TaskInputHelper handles the scanned code for the header customer, using
					// scanCode.
					TaskInputHelper aa=new TaskInputHelper();
					aa.ScanforComPary(intent,app, this,scanCode);
				}
			} catch (Exception ex) {
				DialogUtils.showToastLong(this,R.string.recivebarcodefiled);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 点击事件处理
	 */	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_ll: // 返回
			this.exit();
			break;
		case R.id.btn_head: // 表头
			// The pressed tab gets the down background and the other tab is reset.
			view.setBackgroundResource(R.drawable.intab_down);
			pager.setCurrentItem(0, true);
			detailTabButton.setBackgroundResource(R.drawable.intab_up);
			break;
		case R.id.btn_detail: // 表身
			view.setBackgroundResource(R.drawable.intab_down);
			pager.setCurrentItem(1, true);
			headerTabButton.setBackgroundResource(R.drawable.intab_up);
			break;
		case R.id.btn_add: // 添加单品
			// The multi-select goods panel is limited to the voucher's warehouse. Its result comes
			// back to onListener under R.id.btn_add.
			PanelManager.getInstance(app).showPanel(this, this, SEARCH_TYPE.SEARCH_GOODS_MULTI,
					searchGoodsButton, dlyndxEntity.getKtypeid(),
					dlyndxEntity.getKfullname());
			break;
		
		case R.id.btn_barcodelist: 
			Intent intent4=new Intent(this,Activity_barcodeList.class);
			startActivityForResult(intent4,4);
			break;
		case R.id.btn_append: // 增加一行
			countBeforeAdd = dlyndxEntity.getDetails().size();
			// The appended row is blank, with unit id -1 and the header discount. The list scrolls
			// to it so the user can fill it in.
			BakDlyEntity dlyEntity = new BakDlyEntity();
			dlyEntity.setTotal(0.0);
			dlyEntity.setQty(1);
			dlyEntity.setUnit1("");
			dlyEntity.setUnitId(-1);
			dlyEntity.setPrice(0.0);
			dlyEntity.setDiscount(dlyndxEntity.getDiscount());
			dlyEntity.setDiscountPrice(0.0);
			dlyEntity.setBeforeDiscountTotal(0.0);
			Vector<BakDlyEntity> vector = dlyndxEntity.getDetails();
			dlyEntity.setCommment("");
			vector.addElement(dlyEntity);
			goodsAdapter.setViewData(vector);
			goodsListView.setAdapter(goodsAdapter);
			goodsListView.setSelection(vector.size() - 1);
			entityToUI_readOnly();
			break;
		case R.id.save_btn:
			saveData();
			break;
		case R.id.loc_btn: 
		
			// Builds a box of ±0.002 degrees around the current position. Example: longitude
			// 120.000 gives the range 119.998 to 120.002.
			Gpsmanager.LocationEnity local = app.gpsManager.location;

			double lng = local.getLng();
			double lng2 = lng + 0.002;
			double lng3 = lng - 0.002;
			double lat = local.getLat();
			double lat2 = lat + 0.002;
			double lat3 = lat - 0.002;
			local.getAddresDes();

			dlyndxEntity.setUserid(this.app.getStaticUserInfo().getUserid());

			BtypeDao b = new BtypeDao(app);
			ArrayList<String> Bfullnamelist = new ArrayList<String>();
			
			Vector<BtypeEntity> BtypeEntitylist;
			b.getBtypeIDbyloc(app);
			BtypeEntitylist = b.getLocation(app);
			double btypelng = 0.0, btypelat = 0.0;

			// With no partner locations at all, a toast is shown and nothing changes.
			if(BtypeEntitylist == null)
			{
				Toast.makeText(getApplicationContext(), "没有找到供应商", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 查找当前位置附近的供应商
			for (int i = 0; i < BtypeEntitylist.size(); i++) {
				BtypeEntity se = BtypeEntitylist.get(i);
				btypelng = se.getLng();
				btypelat = se.getLat();
				int type=se.getPartnertypeid();
				// Keeps partners of type 10 whose stored position lies inside the box, edges
				// included.
				if (type==10&&lng2 >= btypelng && lng3 <= btypelng && lat2 >= btypelat
						&& lat3 <= btypelat) {
					String btypeid2 = se.getBfullname().toString();
					Bfullnamelist.add(btypeid2);

				}

			}
			String[] Bfullname3 = new String[Bfullnamelist.size()];

			for (int i = 0; i < Bfullnamelist.size(); i++) {
				Bfullname3[i] = Bfullnamelist.get(i);

			}
			if(Bfullnamelist.size()==0)
			{
				Toast.makeText(getApplicationContext(), "没有找到供应商", Toast.LENGTH_SHORT).show();
				break;
			}
			// Exactly one nearby partner is filled in directly, and its id is looked up again by
			// name. Two or more open a chooser handled by BtypeChoiceListener.
			if(Bfullnamelist.size()==1)
			{
				dlyndxEntity.setBfullname(Bfullname3[0]);
				BtypeEntity sd=b.getLocation1(app,dlyndxEntity.getBfullname());
				dlyndxEntity.setBtypeid(sd.getBtypeid());
				customerEdit.setText(Bfullname3[0]);
				break;
			}
				new AlertDialog.Builder(this)
						.setTitle("选择供应商")
						.setIcon(R.drawable.ic_choose_partner)
						.setItems(Bfullname3, new BtypeChoiceListener(this, Bfullname3))
						.setNegativeButton("取消", new NoOpClickListener(this)).create().show();
			break;
		case R.id.newcustomer_btn: // 新增
			Intent intent2 = new Intent(this, Activity_newCompany.class);
			startActivityForResult(intent2, 3);
			break;
		case R.id.img_scan: 
			// The customer field gets focus first. The scanner's result comes back as request 5.
			TaskInputHelper aa=new TaskInputHelper();
			aa.SetFouc(customerEdit);
			Intent sacnintent = new Intent(this, CaptureActivity.class);
			sacnintent.putExtra("goodIndex", true);
			startActivityForResult(sacnintent, 5);
			break;
		default:
			break;
		}
	}
	/**
	 * 控件回调处理
	 */
	@Override
	public void onListener(Object... aArgs) {
		// The callback carries the source view at [0] and the result at [1]. A null result is
		// reported as a system error and ignored.
		if (aArgs != null) {
			if (aArgs.length >= 2 && aArgs[1] == null) {
				LongToast longToast = LongToast.getInstance(this);
				longToast.setText(R.string.systemerror);
				longToast.show();
				return;
			}
			View sourceView = (View) aArgs[0];
			// Cases are matched against the source view's id. Small integer cases sit beside
			// resource ids, and most read the row index from the view's tag.
			switch (sourceView.getId()) {
			case 0:
			case 1:
				// Ids 0 and 1 replace the product on the tagged row without a serial check (mode
				// 0), using the product's barcode to order units.
				chooseOneGoods(Integer.parseInt(sourceView.getTag().toString()), (PtypeEntity) aArgs[1],
						((PtypeEntity) aArgs[1]).getBarcode(), 0);
				break;
			case 2:
				// Ids 2, 3, 7, 8, 10 and 18 are passed on unchanged to the adapter's own listener.
				goodsAdapter.onListener(aArgs);
				break;
			case 3:
				goodsAdapter.onListener(aArgs);
				break;
			case 7:
				goodsAdapter.onListener(aArgs);
				break;
			case 8:
				goodsAdapter.onListener(aArgs);
				break;
			case 9:
				int serialIndex = Integer.parseInt(sourceView.getTag().toString());
				PtypeEntity serialPtype = (PtypeEntity) aArgs[1];
				// With a product id, the serial goes through chooseOneGoods mode 2, which first
				// refuses serials already on any row.
				if (serialPtype.getPtypeid() != null && serialPtype.getPtypeid().length() != 0) {
					chooseOneGoods(serialIndex, serialPtype, serialPtype.getSerialNum(), 2);
					break;
				}
				// 未选择商品时只添加序列号
				int serialIndex2 = Integer.parseInt(sourceView.getTag().toString());
				PtypeEntity serialPtype2 = (PtypeEntity) aArgs[1];
				Vector<BakDlyEntity> serialDetails = dlyndxEntity.getDetails();
				serialDetails.elementAt(serialIndex2).addSerial(serialPtype2.getSerialNum());
				goodsAdapter.setViewData(serialDetails);
				goodsListView.setAdapter(goodsAdapter);
				goodsListView.setSelection(serialIndex2);
				break;
			case 10:
				goodsAdapter.onListener(aArgs);
				break;
			case 13: // 是否作为赠品
				int checkIndex = Integer.parseInt(sourceView.getTag().toString());
				Vector<BakDlyEntity> checkVector=dlyndxEntity.getDetails();
				// Toggles the free-gift flag only for a valid row index. The list is refreshed
				// either way.
				if(checkIndex <= checkVector.size() - 1 && checkIndex >= 0){
					boolean isCheck=checkVector.elementAt(checkIndex).getIsAsPresent();
					checkVector.elementAt(checkIndex).setIsAsPresent(!isCheck);
				}				
				goodsAdapter.setViewData(checkVector);
				break;
			case 15:
				int parseInt3 = Integer.parseInt(sourceView.getTag().toString());
				BatchNumEnity benumbernumate=(BatchNumEnity) aArgs[1];
				Vector<BakDlyEntity> vector7 = dlyndxEntity.getDetails();
				BakDlyEntity entity4 = vector7.elementAt(parseInt3);
				// Ids 15 and 16 both copy the batch number and production date onto the tagged
				// row, storing null as "".
				entity4.setBatchNum(benumbernumate.getBatchNum()==null?"":benumbernumate.getBatchNum());
				entity4.setDatetime_produce(benumbernumate.getDatetime_produce()==null?"":benumbernumate.getDatetime_produce());
				goodsAdapter.setViewData(vector7);
				break;
			case 16:
				int checkIndex2 = Integer.parseInt(sourceView.getTag().toString());
				Vector<BakDlyEntity> checkVector2 = dlyndxEntity.getDetails();
				
				String batchNum2 = ((BatchNumEnity)aArgs[1]).getBatchNum();
				String datepro2 = ((BatchNumEnity)aArgs[1]).getDatetime_produce();
				BakDlyEntity itemEntity22 = checkVector2.elementAt(checkIndex2);
				itemEntity22.setDatetime_produce(datepro2 == null ? "" : datepro2);
				itemEntity22.setBatchNum(batchNum2 == null ? "" : batchNum2);
				goodsAdapter.setViewData(checkVector2);
				break;
			case 18:
				goodsAdapter.onListener(aArgs);
				break;
			case 1000:
				int id1 = Integer.parseInt(sourceView.getTag().toString());
				// Two-step scan for id 1000. The first call saves the view and opens the scanner
				// with request 2. The later call, with a scan pending, receives a single product
				// and fills the row through scanGoods.
				if(pendingScanView!=null&&aArgs.length>=2)//说明是选择过了
				{
					//开始扫描添加货物
					PtypeEntity enti=(PtypeEntity) aArgs[1];
					ArrayList<PtypeEntity> list=new ArrayList<PtypeEntity>();
					list.add(enti);
					scanGoods(list,id1);
					pendingScanView=null;
				}else//第一次选择
				{
					pendingScanView = sourceView;
					Intent intent = new Intent(this, CaptureActivity.class);
					intent.putExtra("goodIndex", id1);// 记录所要操作的商品条目
					startActivityForResult(intent, 2);
				}
				break;
			// The date, number and gathering-date callbacks write straight into the entity without
			// other checks.
			case R.id.edit_date:
				String date = aArgs[1].toString();
				dlyndxEntity.setDate(date);
				break;
			case R.id.edit_number:
				String number = aArgs[1].toString();
				dlyndxEntity.setNumber(number);
				break;
			case R.id.edit_employee:
				// Choosing a handler also sets the department id and shows the department name
				// taken from the employee record.
				EmployeeEntity empEntity = (EmployeeEntity) aArgs[1];
				String empName = empEntity.getEfullname();
				employeeNameView.setText(empName);
				dlyndxEntity.setEtypeid(empEntity.getEtypeid()+"");
				String dname=empEntity.getdfullname();
				departmentView.setText(dname);
				String did=empEntity.getDepartment();
				dlyndxEntity.setDeptID(did);
				break;
			case R.id.edit_department:
				DepartmentEntity depEntity = (DepartmentEntity) aArgs[1];
				String depName = depEntity.getDfullname();
				departmentView.setText(depName);
				String depId = depEntity.getDtypeid();
				dlyndxEntity.setDeptID(depId);
				break;
			case R.id.edit_gatheringDate:
				String gatheringDate = aArgs[1].toString();
				dlyndxEntity.setGatheringDate(gatheringDate);
				break;
			case R.id.img_scan:
				BtypeEntity scanBtypeEntity = (BtypeEntity) aArgs[1];
				String scanBtypeId = scanBtypeEntity.getBtypeid();
				String scanBfullname = scanBtypeEntity.getBfullname();
				dlyndxEntity.setBtypeid(scanBtypeId);
				dlyndxEntity.setBfullname(scanBfullname);
				customerEdit.setText(scanBfullname);
				break;
			case R.id.edit_customer:
				BtypeEntity btypeEntity = (BtypeEntity) aArgs[1];
				String entityId = btypeEntity.getBtypeid();
				String entityName = btypeEntity.getBfullname();
				dlyndxEntity.setBtypeid(entityId);
				dlyndxEntity.setBfullname(entityName);
				customerEdit.setText(entityName);
				break;
			case R.id.edit_discount:
				double discountInt;
				// The discount must be greater than 0 and at most 1. Example: 0.9 is accepted and
				// totals recalculate, while 0 or 1.2 restore the previous value with a warning.
				discountInt = GraphicUtils.isValidDoubleNumber((String) aArgs[1]);
				if (discountInt <= 0 || discountInt > 1) {
					discountEdit.setText(dlyndxEntity.getDiscount() + "");
					DialogUtils.showToastLong(this,R.string.msg_input_invalid);
					return;
				}
				dlyndxEntity.setDiscount(discountInt);
				discountEdit.setText(discountInt + "");
				discountChanged();
				break;
			case R.id.edit_stock:
				StockEntity stockEntity = (StockEntity) aArgs[1];
				String stockId = stockEntity.getKtypeid();
				String stockName = stockEntity.getKfullname();
				stockEdit.setText(stockName);
				dlyndxEntity.setKtypeid(stockId);
				dlyndxEntity.setKfullname(stockName);
				goodsAdapter.setKtypeid(stockId);
				goodsAdapter.setKfullname(stockName);
				break;
			case R.id.edit_changeTotal:
				// The allowance must lie between 0 and the current total. Example: with a total of
				// 100, 120 is refused and the field goes back to the stored allowance.
				double changeTotal = GraphicUtils.isValidDoubleNumber((String) aArgs[1]);
				if (changeTotal < 0) {
					changeTotalEdit.setText(dlyndxEntity.getChangeTotal() + "");
					DialogUtils.showToastLong(this,R.string.msg_input_invalid);
					return;
				}else if(changeTotal >= 0 && changeTotal <= dlyndxEntity.getTotal()){
					dlyndxEntity.setChangeTotal(changeTotal);
					changeTotalEdit.setText(changeTotal + "");
					entityToUI_readOnly();
				}else{
					changeTotalEdit.setText(dlyndxEntity.getChangeTotal() + "");
					DialogUtils.showToastShort(this,R.string.discountAmount,R.string.goodsAccount,R.string.valueInvalidNumber);
				}
				break;
			case R.id.edit_account:
				AtypeEntity atypeEntity = (AtypeEntity) aArgs[1];
				String atypename = atypeEntity.getAfullname();
				// Choosing the account with id "231" is refused with a message, and the field and
				// entity keep the previous account.
				if(atypeEntity!=null&&	atypeEntity.getAtypeid().equals("231")){
					DialogUtils.showToasShort(this,"收款账户不能选择优惠!");
					break;
				}
				accountEdit.setText(atypename);
				dlyndxEntity.setAtypeid(atypeEntity.getAtypeid());
				dlyndxEntity.setAfullname(atypename);
				break;
			case R.id.edit_aTotal:
				// The paid amount must lie between 0 and the total after discount. Values outside
				// that range restore the stored amount.
				double aTotal = GraphicUtils.isValidDoubleNumber((String) aArgs[1]);
				if (aTotal < 0) {
					aTotalEdit.setText(dlyndxEntity.getaTotal() + "");
					DialogUtils.showToastLong(this,R.string.msg_input_invalid);
					return;
				}else if(aTotal >= 0 && aTotal <= dlyndxEntity.getTotalAfterDiscount()){
					dlyndxEntity.setATotal(aTotal);
					aTotalEdit.setText(aTotal + "");
					entityToUI_readOnly();
				}else{
					aTotalEdit.setText(dlyndxEntity.getaTotal() + "");
					DialogUtils.showToastShort(this,R.string.paymentAmount,R.string.afterdiscountAmount,R.string.valueInvalidNumber);
				}
				break;
				
			case R.id.btn_add:
				countBeforeAdd = dlyndxEntity.getDetails().size();
				// The panel's product list is added without merging (mode 0).
				ArrayList<PtypeEntity> ptypes = (ArrayList<PtypeEntity>) aArgs[1];
				addOneGoods(ptypes,0);
				break;
			case R.id.lv_goods:
				entityToUI_readOnly();
				break;
			case R.id.btn_layouttablecell_scan:
				int position = Integer.parseInt(sourceView.getTag().toString());
				// Same two-step scan as id 1000, but the scanner uses request code 0 and the
				// completed search delivers a list of products.
				if(pendingScanView!=null&&aArgs.length>=2)//说明是选择过了
				{
					//开始扫描添加货物
					ArrayList<PtypeEntity> list=(ArrayList<PtypeEntity>) aArgs[1];
					scanGoods(list,position);
					pendingScanView=null;
				}else//第一次选择
				{
					pendingScanView = (Button) sourceView;
					Intent intent = new Intent(this, CaptureActivity.class);
					intent.putExtra("goodIndex", position);
					this.startActivityForResult(intent, 0);
				}
				break;
			case R.id.btn_layouttablecell_delete: // 删除一行
				int indextable = Integer.parseInt(sourceView.getTag()
						.toString());
				Vector<BakDlyEntity> vector = dlyndxEntity.getDetails();
				// Deletes the tagged row only if the index is valid, then rebinds the list and
				// recalculates totals.
				if (indextable <= vector.size() - 1 && indextable >= 0) {
					vector.removeElementAt(indextable);
					goodsAdapter.setViewData(vector);
					goodsListView.setAdapter(goodsAdapter);
					entityToUI_readOnly();
				}
				break;
			case R.id.goods_assNum_rl_id:
				Intent intent3 = new Intent(this,Activity_checkNum.class);
				// The tag here is cast straight to Integer, unlike the other cases that parse its
				// text. The row is sent to Activity_checkNum, and the answer returns as request 1.
				int index = (Integer) sourceView.getTag();
				intent3.putExtra("index", index);
				Vector<BakDlyEntity> vector4 = dlyndxEntity.getDetails();
				intent3.putExtra("entityType", 1);
				intent3.putExtra("BakDlyEntity", vector4.elementAt(index));
				startActivityForResult(intent3, 1);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 不在的时候保存值 
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Saves the whole voucher, rows included, as a serializable extra.
			outState.putSerializable("DlyndxEntity", dlyndxEntity);
		}
	}
	/**
	 * 重新取出来 
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			Serializable entityData = savedInstanceState
					.getSerializable("DlyndxEntity");
			if (entityData != null) {
				// Android calls this after onCreate and onStart, so a saved voucher replaces the
				// one that setData built.
				dlyndxEntity = (DlyndxEntity) entityData;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the saved voucher before the views exist. initView must run before setData,
		// because setData uses the views that initView binds.
		if (savedInstanceState != null) {
			if (savedInstanceState.getSerializable("DlyndxEntity") != null) {
				dlyndxEntity = (DlyndxEntity) savedInstanceState
						.getSerializable("DlyndxEntity");
			}
		}
		setContentView(R.layout.activity_rejectgoods);
		initView();
		setData();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In read-only state 2 the back key does the default action, so the screen closes without
		// a warning. Otherwise exit decides, warning only for states 0 and 1.
		if(stateForm!=2)
		{
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				this.exit();
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
