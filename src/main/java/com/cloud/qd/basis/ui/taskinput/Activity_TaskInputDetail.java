/*
 * Runs the entry form for one type-2 document: a two-page pager holds header fields and a
 * goods-detail list, all backed by the shared DlyndxEntity `entity` and its details vector. The
 * order of setup matters: onCreate may restore `entity`, then initView finds every widget, then
 * setData reads `formState` from the intent, fills or reloads `entity` and starts
 * DetailPriceLoadTask. Search fields and list rows report picks back through onListener, keyed by
 * the reporting view's id, while scanners and sub-screens answer through onActivityResult by
 * request code. Edits update `entity` first and then entityToUI_readOnly recalculates and shows
 * the totals. saveData validates the form, drops blank rows, checks stock through the adapter,
 * then inserts or updates through DlyndxDao.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.annotation.SuppressLint;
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
import com.cloud.qd.basis.common.MyConst;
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
import java.util.Vector;

/**
 * 分单录入新增表单
 * 
 */
public class Activity_TaskInputDetail extends BaseActivity implements View.OnClickListener {

	/**
	 * Form states come from the "stateForm" intent extra; new and edit can be saved, and both
	 * read-only states hide or disable the editing buttons in setData.
	 */
	private static final int FORM_NEW = 0;
	private static final int FORM_EDIT = 1;
	private static final int FORM_READ_ONLY = 2;
	private static final int FORM_READ_ONLY_OLDDATA = 3;
	/**
	 * Request codes for startActivityForResult; the add-goods scan uses 0, and the supplier scan
	 * from scanBtn uses the literal 5, which onActivityResult also handles.
	 */
	private static final int REQUEST_CODE_CHECKNUM = 1;
	private static final int REQUEST_CODE_SCAN_GOODS = 2;
	private static final int REQUEST_CODE_SCAN_COMPANY = 3;
	private static final int REQUEST_CODE_SCAN_BARCODE_LIST = 4;
	private static final int REQUEST_CODE_SCAN_BARCODE_ADD_GOODS = 0;

	private TextView titleText, employeeLabel, goodsCountText, deptLabel, totalText, feeLabel, totalAfterDiscountText;
	private Button addRowButton, saveButton, barcodeListButton;
	Button headerTabButton, detailTabButton;
	private View pendingView;// 用于在取扫描结果之前，暂时存放扫描按钮所在addGoodsView
	private MyEditText dateEdit, gatheringDateEdit, stockEdit, accountEdit, feeCompanyEdit, feeAccountEdit, discountEdit;
	MyEditText companyEdit;
	private EditText numberEdit, aTotalEdit, feeTotalEdit, feePayTotalEdit, changeTotalEdit, summaryEdit;
	private Button goodsSearchButton, newCompanyButton ,scanButton, companyPickButton;
	ViewPager pager;
	private ListView goodsList;
	/**
	 * setData can lower FORM_EDIT to FORM_READ_ONLY for a printed document, so exit, onKeyDown and
	 * saveData see the adjusted state.
	 */
	public int formState = FORM_NEW;
	private int tabIndex = 0;
	private int pageIndex = 0;
	private boolean autoCheckFlag;// 自动检查开关（来自操作设置）
	int counter = 0;
	private LinearLayout hiddenPanel;
	DlyndxEntity entity;
	GoodsDetailAdapter goodsAdapter;
	/**
	 * Read from operate settings column 10 ("1" means true) and combined with printAfterSave in
	 * saveData to choose what follows a successful save.
	 */
	boolean openNextAfterSave;
	private boolean printAfterSave;
	private int detailCountBefore = 0;// 添加商品前的明细行数
	/**
	 * Passed to TaskInputHelper when a company scan result arrives.
	 */
	private int scanRequestType = 10;
	
	UploadDataTask3 stateHolder;
	MyApplication globalInfo;// helper 类按此名取用 app
	int stateCode = 0;
	int lastIndex = 0;
	
	/**
	 * Routes each returned result by request code; every branch ignores a null Intent and turns
	 * any exception into the scan-fault toast, so a bad result never leaves the form.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Single-row barcode result: a non-empty barcode goes with its row index to
		// BarcodeLookupTask2, an empty one only shows a toast; a missing "barcode" extra throws on
		// equals and lands in the catch.
		case REQUEST_CODE_SCAN_BARCODE_ADD_GOODS:
			try {
				if (requestCode >= 0 && data != null) {
					String barcode = data.getStringExtra("barcode");
					int index = data.getIntExtra("goodIndex", 0);
					if (barcode.equals("")) {
						DialogUtils.showToastLong(this, R.string.warn_scanfault);
					} else {
						BarcodeLookupTask2 task = new BarcodeLookupTask2(this);
						task.execute(barcode, index);
					}
				}
			} catch (Exception e) {
				DialogUtils.showToastLong(this, R.string.warn_scanfault);
			}
			break;
		// Serial-number screen result: "position" is the row, "num" the count and "des" the serial
		// text.
		case REQUEST_CODE_CHECKNUM:// 检查序列号回调
			try {
				if (data != null) {
					int listIndex = data.getIntExtra("position", 0);// 位置
					Object tag = goodsList.getAdapter().getView(listIndex, null, null).getTag();
					if (tag != null) {
						GoodsRowHolder h = (GoodsRowHolder) tag;
						String totalSerialNumber = data.getStringExtra("num");// 所有序列号数目
						String serials = data.getStringExtra("des");// 序列号描述
						h.qtyEdit.setText(totalSerialNumber);
						h.actionLabel.setText(serials);
						Vector<BakDlyEntity> dlyEntities = entity.getDetails();
						// The entity row changes only when the row index is inside the details
						// vector and the count text is non-empty; Double.valueOf on non-numeric
						// text throws and ends in the toast.
						if (listIndex < dlyEntities.size() && totalSerialNumber != null
								&& !totalSerialNumber.equals("")) {
							dlyEntities.elementAt(listIndex).setQty(Double.valueOf(totalSerialNumber));
							dlyEntities.elementAt(listIndex).setAssistNum(serials);
						}
						goodsAdapter.setViewData(dlyEntities);
					}
				}
			} catch (Exception ex) {
				DialogUtils.showToastLong(this, R.string.warn_scanfault);
			}
			break;
		case REQUEST_CODE_SCAN_GOODS: {// 商品行扫描回调
			try {
				if (data != null) {
					String barcode = data.getStringExtra("barcode");
					data.getIntExtra("goodIndex", 0);
					if (barcode.equals("")) {
						DialogUtils.showToastLong(this, R.string.warn_scanfault);
					} else {
						// pendingView was stored by the 1000 branch of onListener before the
						// scanner opened; clearing it after use keeps a later result from landing
						// on the same stale row.
						if (pendingView != null) {
							goodsAdapter.onListener(pendingView, barcode);
							pendingView = null;
						}
					}
				}
			} catch (Exception e) {
				DialogUtils.showToastLong(this, R.string.warn_scanfault);
			}
		}
			break;
		case REQUEST_CODE_SCAN_COMPANY:// 新增往来单位回调
			try {
				if (data != null) {
					BtypeEntity btypeEntity = (BtypeEntity) data.getSerializableExtra("BtypeEntity");
					// Only a partner whose type id equals 10 is written into the header; any other
					// type is ignored without a message.
					if (btypeEntity != null
							&& btypeEntity.getPartnertypeid() == 10) {
						String btypeid = btypeEntity.getBtypeid();
						String bfullname = btypeEntity.getBfullname();
						entity.setBtypeid(btypeid);
						entity.setBfullname(bfullname);
						companyEdit.setText(bfullname);
					}
				}
			} catch (Exception ex) {
				DialogUtils.showToastLong(this, R.string.warn_scanfault);
			}
			break;
		// The batch screen returns a list of goods and a scanType, which toMerge uses as its merge
		// mode.
		case REQUEST_CODE_SCAN_BARCODE_LIST:// 批量录入扫描的条码
			try {
				if (data != null) {
					ArrayList<PtypeEntity> ptypeList = (ArrayList<PtypeEntity>) data.getSerializableExtra("ptypelist");
					int scanType = data.getIntExtra("scanType", 0);
					toMerge(scanType,ptypeList);
				}
			} catch (Exception ex) {
				DialogUtils.showToastLong(this, R.string.warn_scanfault);
			}
			break;
		// Answer to the supplier scan that scanBtn starts with request code 5; the helper applies
		// it using scanRequestType.
		case 5:
			try {
				if (data != null) {
					new TaskInputHelper();
					TaskInputHelper.ScanforComPary(data, app, this, scanRequestType);
				}
			} catch (Exception ex) {
				DialogUtils.showToastLong(this, R.string.warn_scanfault);
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Handles plain button taps; tab buttons swap their highlighted drawables by hand, so each
	 * branch resets the other tab's background.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			exit();
			break;
		case R.id.save_btn:
			saveData();
			break;
		case R.id.headerTabBtn://头部标签按钮
			v.setBackgroundResource(R.drawable.btn_cmd_gray_left_click);
			pager.setCurrentItem(0, true);
			detailTabButton.setBackgroundResource(R.drawable.btn_cmd_gray_right);
			break;
		case R.id.detailTabBtn:// 详细内容按钮
			v.setBackgroundResource(R.drawable.btn_cmd_gray_right_click);
			pager.setCurrentItem(1, true);
			headerTabButton.setBackgroundResource(R.drawable.btn_cmd_gray_left);
			break;
		case R.id.addBtn: {// 添加行按钮
			// Remembers the row count before the new row, which the other add paths also record
			// before they change the list.
			detailCountBefore = entity.getDetails().size();
			BakDlyEntity bakDlyEntity = new BakDlyEntity();
			bakDlyEntity.setTotal(0.0);
			bakDlyEntity.setQty(1.0);
			bakDlyEntity.setUnit1("");
			bakDlyEntity.setfloatunit(0);
			// Unit id -1 marks a row with no unit chosen yet; quantity 1 and price 0 are
			// placeholders until goods are picked.
			bakDlyEntity.setUnitId(-1);
			bakDlyEntity.setDiscount(entity.getDiscount());
			bakDlyEntity.setPrice(0.0);
			bakDlyEntity.setDiscount(entity.getDiscount());
			bakDlyEntity.setDiscountPrice(0.0);
			bakDlyEntity.setBeforeDiscountTotal(0.0);
			bakDlyEntity.setCommment("");
			Vector<BakDlyEntity> dataList = entity.getDetails();
			dataList.addElement(bakDlyEntity);
			goodsAdapter.setViewData(dataList);
			// The adapter is re-attached before scrolling to the last row so the appended row
			// shows, then totals are recalculated.
			goodsList.setAdapter(goodsAdapter);
			goodsList.setSelection(dataList.size());
			entityToUI_readOnly();
		}
			break;
		case R.id.barcodeListBtn: {// 批量录入按钮
			Intent ls = new Intent(this,Activity_barcodeList.class); 
			startActivityForResult(ls, REQUEST_CODE_SCAN_BARCODE_LIST);
		}break;
		// Offers nearby partners: a box of plus or minus 0.002 degrees around the last GPS fix is
		// built, so a longitude of 120.000 accepts 119.998 through 120.002 and latitude works the
		// same way. The "left" values are the upper bounds and the "right" values the lower
		// bounds.
		case R.id.companyPickBtn:{  //增加GPS定位选择供应商
				Gpsmanager.LocationEnity enity =app.gpsManager.location; 
				double leftlongitude=enity.getLng()+0.002;//经度+0.002
				double rightlongitude=enity.getLng()-0.002;//经度-0.002
				double leftLatitude=enity.getLat()+0.002;//纬度+0.002
				double rightLatitude=enity.getLat()-0.002;//纬度-0.002
				enity.getAddresDes();
				double lat,lng;   //定义经纬度
				entity.setUserid(app.getStaticUserInfo().getUserid());
				BtypeDao btypeDao = new BtypeDao(app);
				ArrayList al = new ArrayList(); 
				btypeDao.getBtypeIDbyloc(app);
				Vector <BtypeEntity> Vtmp=btypeDao.getLocation(app);  //获取供应商列表
				// A null partner list and an empty match list both end in the same "not found"
				// toast.
				if(Vtmp==null){
					Toast.makeText(getApplicationContext(), "没有找到供应商", Toast.LENGTH_SHORT).show();
				}else{
					for(int j=0;j<Vtmp.size();j++){//遍历供应商列表,依次获取经纬度
						lng=Vtmp.get(j).getLng();
						lat=Vtmp.get(j).getLat();
						// Only partners of type id 10 are tested against the box; their full names
						// become the choices.
						if(Vtmp.get(j).getPartnertypeid() == 10){//客户供应商标志
							if(leftlongitude>=lng && rightlongitude<=lng &&leftLatitude >=lat &&rightLatitude<=lat){//判断供应商经纬度是否在附近范围
								al.add(Vtmp.get(j).getBfullname().toString());//满足条件，供应商名称添加数组
							}
						}
					}
					final String[] items = new String[al.size()];
					for(int i=0;i<al.size();i++){
						items[i] = (String) al.get(i);
					}
					if(al.size()==0){ //如果可选供应商个数为0 ,提示"没有找到供应商"
						Toast.makeText(getApplicationContext(), "没有找到供应商", Toast.LENGTH_SHORT).show();
					}else if(al.size()==1){//如果可选供应商个数为1，直接选中供应商，并为相关变量赋值
						entity.setBfullname(items[0].toString());
						BtypeEntity bt=btypeDao.getLocation1(app,entity.getBfullname());					
						entity.setBtypeid(bt.getBtypeid());
						companyEdit.setText(items[0].toString());			
					}else{//有多个供应商可供选择的情况
						AlertDialog ab = new AlertDialog.Builder(this).setTitle("选择供应商").setIcon(R.drawable.ic_choose_partner)
								.setItems(items, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										entity.setBfullname(items[which].toString());
										BtypeEntity bt=new BtypeDao(app).getLocation1(app,entity.getBfullname());
										entity.setBtypeid(bt.getBtypeid());
										companyEdit.setText(items[which].toString());
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									
									}
								}).create();
						ab.show();
						
					}
				}
		}break;
		case R.id.newCompanyBtn: {
			Intent intent = new Intent(this, Activity_newCompany.class);// 新增公司按钮
			startActivityForResult(intent, REQUEST_CODE_SCAN_COMPANY);
		}
			break;
		case R.id.scanBtn: {// 扫描供应商按钮
            // The company field gets focus before the scanner opens; the result comes back in
            // onActivityResult under request code 5.
            new TaskInputHelper().SetFouc(companyEdit);
			Intent intent = new Intent(this, CaptureActivity.class);// 扫一扫
			intent.putExtra("goodIndex", true);
			startActivityForResult(intent, 5);
		}
			break;
		// Opens the multi-select goods panel limited to the current stock; the chosen goods return
		// to onListener under goodsSearchBtn.
		case R.id.goodsSearchBtn:// 商品查找按钮
			PanelManager.getInstance((MyApplication) getApplication()).showPanel(
					this,this, MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI, goodsSearchButton, entity.getKtypeid(),entity.getKfullname());//多选窗体
			break;
			default:;
		}
	}

	/**
	 * Receives results from search panels, pickers and list rows: object[0] is the view whose id
	 * picks the branch and object[1] carries the payload.
	 */
	@Override
	public void onListener(Object... object) {
		if (object == null) {
			return;
		}
		// A null payload means the search found nothing; a toast is shown and no field changes.
		if (object.length >= 2 && object[1] == null) {
			LongToast lt = LongToast.getInstance(this);
			lt.setText(R.string.warn_search_empty);
			lt.show();
			return;
		}
		View view = (View) object[0];
		switch (view.getId()) {
		case R.id.dateEdit://日期
			String date = object[1].toString();
			entity.setDate(date);
			break;
		case R.id.numberEdit://编号
			String number = object[1].toString();
			entity.setNumber(number);
			break;
		// Picking an employee also sets the department to that employee's department, in both the
		// labels and the entity.
		case R.id.employeeLabel:{//职员
			EmployeeEntity empEntity=(EmployeeEntity)object[1];
			String salesperson=empEntity.getEfullname();
			employeeLabel.setText(salesperson);
			entity.setEfullname(salesperson);
			entity.setEtypeid(empEntity.getEtypeid()+"");
			String dfullname=empEntity.getdfullname();
			deptLabel.setText(dfullname);
			entity.setDfullname(dfullname);
			String dtypeid=empEntity.getDepartment();
			entity.setDeptID(dtypeid);
		}
			break;
		case R.id.deptLabel:{//部门
			DepartmentEntity depEntity=(DepartmentEntity)object[1];
			String dfullname=depEntity.getDfullname();
			deptLabel.setText(dfullname);
			String dtypeid=depEntity.getDtypeid();
			entity.setDeptID(dtypeid);
			entity.setDfullname(dfullname);
		}
			break;
		case R.id.gatheringDateEdit://收款日期
			String imDate = object[1].toString();
			entity.setGatheringDate(imDate);			
			break;
		case R.id.scanBtn:{//扫描得到的往来单位
			BtypeEntity btypeEntity = (BtypeEntity) object[1];
			String btypeid = btypeEntity.getBtypeid();
			String bfullname = btypeEntity.getBfullname();
			entity.setBtypeid(btypeid);
			entity.setBfullname(bfullname);
			companyEdit.setText(bfullname);
			break;
		}
		case R.id.companyEdit:{//往来单位
			BtypeEntity btypeEntity = (BtypeEntity) object[1];
			String btypeid = btypeEntity.getBtypeid();
			String bfullname = btypeEntity.getBfullname();
			entity.setBtypeid(btypeid);
			entity.setBfullname(bfullname);
			companyEdit.setText(bfullname);
			break;
		}
		// The adapter gets the new stock too, so later goods searches from rows use the chosen
		// stock.
		case R.id.stockEdit:{//仓库
			StockEntity stockEntity = (StockEntity) object[1];
		    String ktypeid = stockEntity.getKtypeid();
			String kfullname = stockEntity.getKfullname();		  
			stockEdit.setText(kfullname);
			entity.setKtypeid(ktypeid);
			goodsAdapter.setKtypeid(ktypeid);
			goodsAdapter.setKfullname(kfullname);
			break;
		}
		case R.id.accountEdit:{//付款账户
			AtypeEntity atypeEntity = (AtypeEntity) object[1];		
			String afullname = atypeEntity.getAfullname();							
			// An account whose id is "231" is refused with a short toast and the previous account
			// stays.
			if (atypeEntity != null && atypeEntity.getAtypeid().equals("231")) {
				DialogUtils.showToasShort(this, "付款账户不能选择优惠!");
			} else {
				accountEdit.setText(afullname);
				entity.setAtypeid(atypeEntity.getAtypeid());
				entity.setAfullname(afullname);
			}
		}
			break;
		// The payment amount must lie between 0 and the total after discount; with 100 after
		// discount, 80 is stored and totals refresh, while 120 puts the old amount back and shows
		// a toast.
		case R.id.aTotalEdit:{//付款金额
			String aTotalString = (String)object[1];
			double result = GraphicUtils.isValidDoubleNumber(aTotalString);
			if (result < 0.0) {
				aTotalEdit.setText(String.valueOf(entity.getaTotal()));
				DialogUtils.showToastLong(this, R.string.warn_invalidDiscount);
			}else if(result>=0.0 && result<=entity.getTotalAfterDiscount()){
				entity.setATotal(result);
				aTotalEdit.setText(String.valueOf(result));
				entityToUI_readOnly();
			}else{
				aTotalEdit.setText(String.valueOf(entity.getaTotal()));
				DialogUtils.showToastShort(this, R.string.paymentAmount, R.string.afterdiscountAmount, R.string.valueInvalidNumber);
			}
		}
			break;
		case R.id.feeCompanyEdit:{//付款费用中的供应商
			BtypeEntity btypeEntity = (BtypeEntity) object[1];
			String btypeid = btypeEntity.getBtypeid();
			String bfullname = btypeEntity.getBfullname();
			entity.setFeeBtypeID(btypeid);
			feeCompanyEdit.setText(bfullname);
		}
			break;
		case R.id.feeAccountEdit:{//付款费用中的付款账户
			AtypeEntity atypeEntity = (AtypeEntity) object[1];
			String afullname = atypeEntity.getAfullname();
			feeAccountEdit.setText(afullname);
			entity.setFeeatypeid(atypeEntity.getAtypeid());
		}
			break;
		// The whole-document reduction is bounded by the total: with a total of 200, 30 is
		// accepted, and 250 or a negative result restores the old value.
		case R.id.changeTotalEdit:{//整单优惠
			String changeTotalString = (String)object[1];
			double result = GraphicUtils.isValidDoubleNumber(changeTotalString);
			if (result < 0.0) {
				changeTotalEdit.setText(String.valueOf(entity.getChangeTotal()));
				DialogUtils.showToastLong(this, R.string.warn_invalidDiscount);
			}else if(result>=0.0 && result<=entity.getTotal()){
				entity.setChangeTotal(result);
				changeTotalEdit.setText(String.valueOf(result));
				entityToUI_readOnly();
			}else{
				changeTotalEdit.setText(String.valueOf(entity.getChangeTotal()));
				DialogUtils.showToastShort(this, R.string.excess_max_total, R.string.excess_desc, R.string.valueInvalidNumber);
			}
		}
			break;
		// The discount must be above 0 and at most 1, so 0.9 is accepted while 0 or 1.2 restores
		// the old value; discountChanged then applies it to the rows and totals.
		case R.id.discountEdit: {// 折扣
			String dis = (String) object[1];
			double injectNum = GraphicUtils.isValidDoubleNumber(dis);
			if (injectNum <= 0 || injectNum > 1) {
				discountEdit.setText(String.valueOf(entity.getDiscount()));
				DialogUtils.showToastLong(this, R.string.warn_invalidDiscount);
			} else {
				entity.setDiscount(injectNum);
				discountEdit.setText(String.valueOf(injectNum));
				discountChanged();
			}
		}
			break;
		case R.id.checkNum:// 跳转到序列号检查页面
		{
			Intent li = new Intent(this, Activity_checkNum.class);
			// The tapped view's tag holds the row index; that row is sent to the serial screen,
			// which answers with REQUEST_CODE_CHECKNUM and a "position" extra.
			int position = (Integer) view.getTag();// 获取哪一行
			li.putExtra("index", position);
			Vector<BakDlyEntity> dataList = entity.getDetails();
			li.putExtra("entityType", 1);
			li.putExtra("BakDlyEntity",((Serializable) dataList.elementAt(position)));
			startActivityForResult(li, REQUEST_CODE_CHECKNUM);
		}
			break;
		// Chosen goods are added in merge mode 0 through addOneGoods, which trims trailing blank
		// rows first.
		case R.id.goodsSearchBtn: {// 商品查找回调
			detailCountBefore = entity.getDetails().size();
			@SuppressWarnings("unchecked")
			ArrayList<PtypeEntity> goodsList1 = (ArrayList<PtypeEntity>) object[1];
			addOneGoods(goodsList1,0);
		}
			break;
		// Views reporting ids 0 or 1 carry their row index as a tag; the chosen goods fill that
		// row in place through chooseOneGoods.
		case 0:
		case 1: {// 商品选择回调
			int pos = Integer.parseInt(view.getTag().toString());// 获取在哪一行点击了列表
			PtypeEntity e = (PtypeEntity) object[1];
			chooseOneGoods(pos, e, e.getBarcode());
		}
			break;
		///////////////////扫描商品回调//////////////////////////////////////
		case R.id.barcodeBtn: {
			int index = Integer.parseInt(view.getTag().toString());// 获取在哪一行点击了单品扫描
			// Two-step flow: with no pendingView the tapped row is remembered and the scanner
			// opens; when pendingView is set and a payload came with it, the payload is the goods
			// found for the scanned barcode and scanGoods fills the row.
			if (pendingView != null && object.length >= 2) {
				ArrayList<PtypeEntity> goodsList2 = (ArrayList<PtypeEntity>) object[1];
				scanGoods(goodsList2, index);
				pendingView = null;
			} else {
				pendingView = view;
				Intent intent = new Intent(this, CaptureActivity.class);// 扫一扫
				intent.putExtra("goodIndex", index);
				startActivityForResult(intent, REQUEST_CODE_SCAN_BARCODE_ADD_GOODS);
			}
		}
			break;
		// Tapping a row's scan control remembers the row view and opens the scanner; the result
		// returns as REQUEST_CODE_SCAN_GOODS.
		case 1000: {
			int index = Integer.parseInt(view.getTag().toString());// 获取在哪一行点击了扫描商品按钮
			pendingView = view;
			Intent intent = new Intent(this, CaptureActivity.class);// 扫一扫
			intent.putExtra("goodIndex", index);
			startActivityForResult(intent, REQUEST_CODE_SCAN_GOODS);
		}
			break;
		case R.id.goodsList:
			entityToUI_readOnly();
			break;
		// These ids are not handled here and are passed on unchanged to the adapter's own
		// onListener.
		case 2:
		case 3:
		case 7:
		case 8:
		case 10:
		case 15:
		case 16:
		case 18:{
			goodsAdapter.onListener(object);
		}break;
		case 13: {
			int row = Integer.parseInt(view.getTag().toString());
			Vector<BakDlyEntity> dataList2 = entity.getDetails();
			// Flips the row's gift flag only when the tag index points at an existing row; the
			// list refreshes in any case.
			if (row <= dataList2.size() - 1 && row >= 0) {
				boolean isPresent = !dataList2.elementAt(row).getIsAsPresent();// 取反，赠送或非赠送切换
				dataList2.elementAt(row).setIsAsPresent(isPresent);
			}
			goodsAdapter.setViewData(dataList2);
		}
			break;
		// Out-of-range row indexes are ignored, so a stale tag cannot remove the wrong row or
		// throw.
		case R.id.deleteBtn: {// 移除行
			int rowID = Integer.parseInt(view.getTag().toString());
			Vector<BakDlyEntity> dataList2 = entity.getDetails();
			if (rowID <= dataList2.size() - 1 && rowID >= 0) {
				dataList2.removeElementAt(rowID);
				goodsAdapter.setViewData(dataList2);
				goodsList.setAdapter(goodsAdapter);// 必须重新关联adapter,否则不会自动更新效果
				entityToUI_readOnly();
			}
		}
			break;
		case 9:{
			String serialNum=object[1].toString();
			PtypeDao dao = new PtypeDao(app);
			int counter = 0;
			// A serial number is refused if any entered row's serials already contain it or the
			// database knows it; only a new number reaches the adapter.
			for(BakDlyEntity bdentity : entity.getDetails()){
				if(bdentity.getSerials().contains(serialNum)){
					counter++;
				}
			}
			boolean isExist =dao.isExistSerialNum(serialNum);
			if(isExist || counter!=0){//数据库或已录明细中已存在该序列号则提示
				DialogUtils.showToasShort(this, "序列号已经存在！");
			}else{
			     goodsAdapter.onListener(object);
			}
		}break;
		default:
			break;
		}
	}

	

	/**
	 * globalInfo is set first for the helper classes; a saved entity is restored before initView
	 * and setData, so setData keeps it instead of creating a new one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalInfo = app;
		if (savedInstanceState != null
				&& savedInstanceState.getSerializable("DlyndxEntity") != null) {
			entity = (DlyndxEntity) savedInstanceState.getSerializable("DlyndxEntity");
		}
		setContentView(R.layout.activity_detailpage);
		
		initView();
		setData();
	}

	/**
	 * Saves the whole entity under the same "DlyndxEntity" key that onCreate and
	 * onRestoreInstanceState read.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putSerializable("DlyndxEntity", entity);
		}
	}

	/**
	 * A non-null entity saved earlier replaces the current one here as well.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// entity传值
			Serializable childSerializable = savedInstanceState
					.getSerializable("DlyndxEntity");
			if (childSerializable != null) {
				entity = (DlyndxEntity) childSerializable;
			}
		}
	}

	/**
	 * In every state except FORM_READ_ONLY, Back goes through exit(); in read-only it falls
	 * through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (formState!=FORM_READ_ONLY) {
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

	/**
	 * Only the new and edit states ask for confirmation before leaving; both read-only states
	 * finish at once.
	 */
	@Override
	public void exit() {
		if(formState==FORM_EDIT || formState==FORM_NEW){
			showExitWarn();
		}else {
			finish();
		}
	}

	/**
	 * Must run after initView, because it wires listeners on the widgets found there and then
	 * fills `entity` according to formState.
	 */
	@Override
	public void setData() {
		pager.setOnPageChangeListener(new TabPageChangeListener3(this));
		// A fresh entity is created here unless onCreate restored one from saved state.
		if (entity == null) entity = new DlyndxEntity();
		// The document type is forced to 2 here and again in saveData.
		entity.setVchType(2);// 单据类型
		//以下代码是添加各个textEdit的监听事件
		dateEdit.addTouchListener(this, this);
		companyEdit.addTouchListener(this, this);
		companyEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		gatheringDateEdit.addTouchListener(this, this);
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		accountEdit.addTouchListener(this, this);
		accountEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);
		feeCompanyEdit.addTouchListener(this, this);
		feeCompanyEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		feeAccountEdit.addTouchListener(this, this);
		feeAccountEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);
		discountEdit.setSearchType(SEARCH_TYPE.NUMBER);
		discountEdit.addTouchListener(this, this);	 
		SettingsDao setDao = new SettingsDao(app);
		// When row 7, column 1 of the server config is "0", the discount field can be neither
		// edited nor tapped.
		String[][] autoColumn = setDao.selectServerConfig();
		String auto = autoColumn[7][1];
		if(auto!=null && auto.equals("0")){
			discountEdit.setEnabled(false);
			discountEdit.setTouchAble(false);
		}
		// The save button is wired here, not in initView.
		saveButton.setOnClickListener(this);// 保存按钮
		// Falls back to FORM_NEW when the intent carries no "stateForm" extra.
		formState = getIntent().getIntExtra("stateForm", FORM_NEW);
		switch (formState) {
		// A new form starts with one blank row only when the entity has no rows yet, so a restored
		// entity keeps its rows.
		case FORM_NEW:
			Vector<BakDlyEntity> dataList = entity.getDetails();
			BakDlyEntity bakDlyEntity = new BakDlyEntity();
			bakDlyEntity.setTotal(0.0);
			bakDlyEntity.setPtypeId("");
			bakDlyEntity.setPfullname("");
			bakDlyEntity.setQty(1.0);
			bakDlyEntity.setUnit1("");
			bakDlyEntity.setfloatunit(0);
			bakDlyEntity.setPrice(0.0);
			if (dataList.size() == 0) {
				dataList.addElement(bakDlyEntity);
			}
			// Defaults come from the logged-in user's employee record, and operate settings may
			// override them below.
			entity.setUserid(app.getStaticUserInfo().getUserid());//设置经办人编号
			EmployeeDao employeeDao =new EmployeeDao(app);
			EmployeeEntity empEntity=employeeDao.GetEmployeeEntityById(app.getStaticUserInfo().getEtypeId());
			if(empEntity!=null){
				entity.setEtypeid(empEntity.getEtypeid());
				entity.setEfullname(empEntity.getEfullname());	
			    entity.setDeptID(empEntity.getDepartment());
			    entity.setDfullname(empEntity.getdfullname());
			}
			// Operate settings row 0 holds id/name pairs: columns 1/2 stock, 3/4 account, 5/6
			// company and 13/14 default employee; columns 10, 17 and 18 are flags where "1" means
			// on, and a non-numeric flag makes Integer.valueOf throw.
			SettingsDao settingsDao = new SettingsDao(app);
			String[][] result = (String[][]) settingsDao.selectOperateSettingsEntity();
			if (result != null && result.length > 0) {
				if (result[0][2] != null &&  !result[0][2].equals("")) {
					stockEdit.setText(result[0][2]);
					entity.setKtypeid(result[0][1]);
					entity.setKfullname(result[0][2]);
				}
				if (result[0][4] != null &&  !result[0][4].equals("")) {
					accountEdit.setText(result[0][4]);
					entity.setAtypeid(result[0][3]);
					entity.setAfullname(result[0][4]);
				}
				if (result[0][6] != null &&  !result[0][6].equals("")) {
					companyEdit.setText(result[0][6]);
					entity.setBtypeid(result[0][5]);
					entity.setBfullname(result[0][6]);
				}
				if (result[0][10] != null &&  !result[0][10].equals("")) {
					openNextAfterSave = Integer.valueOf(result[0][10]) == 1 ? true : false;
				}
				if (result[0][17] != null &&  !result[0][17].equals("")) {
					autoCheckFlag = Integer.valueOf(result[0][17]) == 1 ? true : false;
				}
				if (result[0][18] != null &&  !result[0][18].equals("")) {
					printAfterSave = Integer.valueOf(result[0][18]) == 1 ? true : false;
				}	
				//设置中指定的默认职员
		        if(result[0][13] != null &&  !result[0][13].equals("")){
                    // The default employee from settings replaces the login employee, and the
                    // department is looked up from that employee's record.
                    employeeLabel.setText(result[0][14]);
                    entity.setEtypeid(result[0][13]);
                    entity.setEfullname(result[0][14]);
        			EmployeeEntity emEntity=employeeDao.GetEmployeeEntityById(result[0][13]);
        			if(emEntity!=null){
        			    entity.setDeptID(emEntity.getDepartment());
        			    entity.setDfullname(emEntity.getdfullname());
        			}   
                }
			}
			// A check-in record passed in the intent overrides the company taken from settings.
			Intent intent = getIntent();
			MobileCheckInEntity checkInEntity = (MobileCheckInEntity) intent
					.getSerializableExtra("MobileCheckInEntity");
			if (checkInEntity != null) {
				companyEdit.setText(checkInEntity.getBfullName());
				entity.setBtypeid(checkInEntity.getBtypeID());
				entity.setBfullname(checkInEntity.getBfullName());
			}
			// A running number from getRecordId(2) serves as the temporary document number;
			// saveRecordId(2) is called in saveData only after a successful insert.
			String number= getRecordId(2);//设置流水编号作为临时编号
	     	entity.setNumber(number);
			// A new GUID is created for every new form, also when the entity came from saved
			// state.
			String guid = new GuidZG().toString();
			entity.setGUID(guid);
			// true tells the price task to load prices for the new form.
			new DetailPriceLoadTask(this).execute(true);
			break;
		// Edit and read-only both show the extra header panel and reload the full document from
		// the database by the vchcode of the entity passed in the intent.
		case FORM_EDIT:
		case FORM_READ_ONLY:
			hiddenPanel.setVisibility(View.VISIBLE);
			 Intent intent1 = getIntent();
	         entity = (DlyndxEntity) intent1.getSerializableExtra("DlyndxEntity");
	         DlyndxDao dlyndxDao = new DlyndxDao(app);
	         entity = dlyndxDao.getDlyndx(app, entity.getVchcode()+"");
	         // The reloaded entity is marked with setListenUpdate(true) before editing begins.
	         entity.setListenUpdate(true);
	         SettingsDao set1Dao = new SettingsDao(app);
	         String[][] set = (String[][]) set1Dao.selectOperateSettingsEntity();
	         if (set != null) {
              if (set[0][10] != null &&  !set[0][10].equals("")) {
                   openNextAfterSave = Integer.valueOf(set[0][10]) == 1 ? true : false;
              }
              if (set[0][18] != null &&  !set[0][18].equals("")) {
                   printAfterSave = Integer.valueOf(set[0][18]) == 1 ? true : false;
              }
	         }
	         // Prices load by default; only an edit of an already printed document can turn this
	         // off.
	         boolean isLoadPrice = true;
	         if(formState == FORM_EDIT){
	        	 String[][] array = setDao.selectServerConfig();
	        	 if(array!=null && array.length>=7){
		       		 // Price loading for a printed document depends on server config row 2, column
		       		 // 1 being "1"; if the config is null or too short, isLoadPrice stays true.
		       		 isLoadPrice =  array[2][1]!=null?(array[2][1].equals("1")?true:false):false;
	        		 // A printed document with price loading off is shown read-only: formState
	        		 // drops to FORM_READ_ONLY and the editing buttons become INVISIBLE, so the
	        		 // layout keeps their space.
	        		 if(entity.getIsprint()==1){
		        		 if(!isLoadPrice){
		        			 formState = FORM_READ_ONLY;
		        			 saveButton.setVisibility(View.INVISIBLE);
		        			 addRowButton.setVisibility(View.INVISIBLE);
		        			 goodsSearchButton.setVisibility(View.INVISIBLE);
		        			 newCompanyButton.setVisibility(View.INVISIBLE);
		        			 barcodeListButton.setVisibility(View.INVISIBLE);
		        			 companyPickButton.setVisibility(View.INVISIBLE);
		        		 }
		        	 }else{
		        		 isLoadPrice = true;// 未打印的单据可以修改
		        	 }
	        	 }
	             // Edit mode passes the computed flag; read-only below passes false and hides
	             // buttons with GONE.
	             new DetailPriceLoadTask(this).execute(isLoadPrice);
	         }else{
	        	 saveButton.setVisibility(View.GONE);
	 			 addRowButton.setVisibility(View.GONE);
	 			 goodsSearchButton.setVisibility(View.GONE);
	 			 barcodeListButton.setVisibility(View.GONE);
	 			 ButtonStateHelper bsh=new ButtonStateHelper();
	 			 bsh.Btnsetenableno(this, newCompanyButton, scanButton,companyPickButton);
	             new DetailPriceLoadTask(this).execute(false);
	         }
			break;
		// Old data is shown exactly as passed in the intent, with no database reload, and the
		// detail page footer is hidden.
		case FORM_READ_ONLY_OLDDATA:
			Intent intent2 = getIntent();
	        entity = (DlyndxEntity) intent2.getSerializableExtra("DlyndxEntity");
	        ((ViewPagerAdapter) pager.getAdapter()).getView(1).findViewById(R.id.footerLayout).setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);
			addRowButton.setVisibility(View.GONE);
			goodsSearchButton.setVisibility(View.GONE);
			barcodeListButton.setVisibility(View.GONE);
			ButtonStateHelper bsh=new ButtonStateHelper();
			bsh.Btnsetenableno(this, newCompanyButton, scanButton,companyPickButton);
            // Totals are refreshed here directly, since this state has no other edit path to
            // trigger it.
            new DetailPriceLoadTask(this).execute(false);
	        entityToUI_readOnly();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the two pager pages and finds every widget, most of them inside the inflated page
	 * views rather than the activity layout.
	 */
	@Override
	public void initView() {
		View backBtn = findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);// 返回按钮
		
		pager = (ViewPager) findViewById(R.id.viewPager);//页面容器
		headerTabButton = (Button) findViewById(R.id.headerTabBtn);
		headerTabButton.setOnClickListener(this);
		detailTabButton = (Button) findViewById(R.id.detailTabBtn);
		detailTabButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleLabel);
		titleText.setText(R.string.title_taskinputDetail);

		// 填充pager要显示的页面
		View secondPageView = this.getLayoutInflater().inflate(
				R.layout.task_input_detail_bill_goods_layout, null);
		View headerPageView = this.getLayoutInflater().inflate(
				R.layout.task_input_detail_bill_header_layout, null);
		// Page order is fixed: index 0 is the header page and index 1 the goods page, and setData
		// and initUIValue look pages up by these indexes.
		ArrayList<View> pageList = new ArrayList<View>();
		pageList.add(headerPageView);
		pageList.add(secondPageView);
		ViewPagerAdapter pageAdapter = new ViewPagerAdapter(pageList);
		pager.setAdapter(pageAdapter);

		// 底部部分
		goodsSearchButton = (Button) secondPageView.findViewById(R.id.goodsSearchBtn);// 商品录入按钮
		goodsSearchButton.setOnClickListener(this);
		// Hidden by default; setData shows it only for edit and read-only forms.
		hiddenPanel = (LinearLayout) headerPageView.findViewById(R.id.hiddenPanel);
		hiddenPanel.setVisibility(View.GONE);						
		
		companyPickButton =  (Button) headerPageView.findViewById(R.id.companyPickBtn); //GPS定位选供应商点击事件
		companyPickButton.setOnClickListener(this);
		
		newCompanyButton =  (Button) headerPageView.findViewById(R.id.newCompanyBtn);  //新增按钮
		newCompanyButton.setOnClickListener(this);
		
		scanButton = (Button) headerPageView.findViewById(R.id.scanBtn);  //扫一扫
		scanButton.setOnClickListener(this);  //扫一扫实现扫描供应商条码

		addRowButton = (Button) secondPageView.findViewById(R.id.addBtn);//添加一行商品
		addRowButton.setOnClickListener(this);

		saveButton = (Button) findViewById(R.id.save_btn);
		dateEdit = (MyEditText)headerPageView.findViewById(R.id.dateEdit);//日期
		employeeLabel=(TextView) headerPageView.findViewById(R.id.employeeLabel);
		numberEdit = (EditText)headerPageView.findViewById(R.id.numberEdit);//编号
		deptLabel=(TextView) headerPageView.findViewById(R.id.deptLabel);
		companyEdit = (MyEditText)headerPageView.findViewById(R.id.companyEdit);//往来单位
		gatheringDateEdit = (MyEditText)headerPageView.findViewById(R.id.gatheringDateEdit);//收款日期		
		stockEdit = (MyEditText)headerPageView.findViewById(R.id.stockEdit);//仓库
		discountEdit = (MyEditText)headerPageView.findViewById(R.id.discountEdit);//折扣	
		summaryEdit = (EditText)headerPageView.findViewById(R.id.summaryEdit);//摘要
		totalText = (TextView) secondPageView.findViewById(R.id.totalLabel);// 供第二个底部栏使用
		feeLabel = (TextView) secondPageView.findViewById(R.id.feeLabel);
		goodsCountText = (TextView) secondPageView.findViewById(R.id.numLabel);
		barcodeListButton = (Button) secondPageView.findViewById(R.id.barcodeListBtn);//批量录入按钮
		barcodeListButton.setOnClickListener(this);		
		//整单优惠部分
		changeTotalEdit =(EditText) headerPageView.findViewById(R.id.changeTotalEdit);
		totalAfterDiscountText = (TextView) headerPageView.findViewById(R.id.totalAfterDiscountLabel);
	    //付款金额		 
		accountEdit = (MyEditText)headerPageView.findViewById(R.id.accountEdit);
		aTotalEdit = (EditText)headerPageView.findViewById(R.id.aTotalEdit);
		feeCompanyEdit = (MyEditText)headerPageView.findViewById(R.id.feeCompanyEdit);
		feeTotalEdit = (EditText)headerPageView.findViewById(R.id.feeTotalEdit);
		feeAccountEdit = (MyEditText)headerPageView.findViewById(R.id.feeAccountEdit);
		feePayTotalEdit =(EditText) headerPageView.findViewById(R.id.feePayTotalEdit);
		
		goodsList = (ListView) secondPageView.findViewById(R.id.goodsList);// 第二页listview
		// Reduction edits are also watched while typing, besides the onListener path.
		changeTotalEdit.addTextChangedListener(new DiscountTextWatcher3(this));
	}

	/**
	 * Builds a new detail row from one goods entry and appends it to the entity without refreshing
	 * the list, so the caller must refresh afterwards.
	 */
	public void loadData(PtypeEntity ptypeEntity) {
		BakDlyEntity bakDlyEntity = new BakDlyEntity();
		bakDlyEntity.setPusercode(ptypeEntity.getPusercode());
		bakDlyEntity.setPfullname(ptypeEntity.getPfullname());
		bakDlyEntity.setVector_Serials(ptypeEntity.getSerials());//赋值序列号
		// The quantity comes from qtyTemp, which toMerge raises by 1 for each duplicate it folds
		// into this entry.
		bakDlyEntity.setQty(ptypeEntity.getQtyTemp());
		bakDlyEntity.setPtypeId(ptypeEntity.getPtypeid());
		bakDlyEntity.setManageType(ptypeEntity.getManageType());
		bakDlyEntity.setAttribute(ptypeEntity.getAttribute());
		
		// 取得商品所有单位
		PtypeDao ptypeDao = new PtypeDao(app);
		// Units and their prices are loaded for the current company with the flag 2, and barcodes
		// are then loaded into the same unit vector.
		Vector<PtypeUnitEntity> unitVector = ptypeDao
				.GetPtypeUnitAndPricesList(
						this.entity.getBtypeid(), ptypeEntity.getPtypeid(), 2);
		ptypeDao.GetPtypeBarcodeList(ptypeEntity, unitVector);// 加载所有条码
		// Config value 11 of the goods adapter, when non-zero, sorts units first; any failure
		// there is only logged.
		if (goodsAdapter != null && goodsAdapter.configValues != null) {
			try {
				if (goodsAdapter.configValues[11] != 0) {
					PtypeUnitEntity.orderByUnit(unitVector);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The unit matching the goods barcode is moved by order id before the default unit is
		// picked from the reordered list.
		String idx = ptypeDao.GetUnitOrdid(bakDlyEntity.getPtypeId(), ptypeEntity.getBarcode());
		PtypeUnitEntity.orderByOrderID(unitVector, idx);
		bakDlyEntity.setVector(unitVector);
		bakDlyEntity.setDefaultViewUnit();
		
		bakDlyEntity.setVector_barcode(unitVector);
		// The style is type and unit name joined by a comma: type "A" with unit name "B" gives
		// "A,B", an empty type gives "B" alone, and an empty unit name leaves "A".
		String style = ptypeEntity.getType();
		String comment = ptypeEntity.getPunitname();
		bakDlyEntity.setDiscount(this.entity.getDiscount());
		if (style != null && !style.equals("")) {
			if (comment != null && !comment.equals("")) {
				style += ("," + comment);
			}
		} else {
			style = comment;
		}
		bakDlyEntity.setStyle(style);// 设置样式
		entity.getDetails().addElement(bakDlyEntity);
	}

	/**
	 * Runs only while a row is waiting for a scan; the barcode is stored as the activity's tag,
	 * which scanGoods later reads with getTag().
	 */
	public void scanBarcodeAddGoods(String barcodeStr) {// 单品扫描调用方法
		if (pendingView != null) {
			// Clearing the tag before setting it leaves no old barcode behind even if the new
			// value matches.
			setTag(null);
			setTag(barcodeStr);
			PanelManager.getInstance((MyApplication) getApplication())
					.showPanel(this, this,
							MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE, pendingView, entity.getKtypeid(),entity.getKfullname());
		}
	}

	/**
	 * Fills rows from the goods found for the barcode stored in the activity tag; `index` is the
	 * row that started the scan.
	 */
	public void scanGoods(ArrayList<PtypeEntity> goodsList,int index) {
		
		  // 移除末尾的空行（当前扫描行除外）
		  int length = entity.getDetails().size()-1;
		  Vector<BakDlyEntity> dataList1 = entity.getDetails();
		  // Walks back from the last row and removes trailing rows that lack a goods id or user
		  // code, stopping at the first filled row or at `index`; rows [A, blank, blank] with
		  // index 1 lose only row 2.
		  for(int i=length;i>=0;i=dataList1.size()-1){
			  BakDlyEntity dlyEntity = dataList1.elementAt(i);
			  if((dlyEntity.getPtypeId()==null || dlyEntity.getPusercode()==null || dlyEntity.getPtypeId().length()==0 || dlyEntity.getPusercode().length()==0) && i!=index){
				  dataList1.removeElementAt(i);
			  }else{
				 break;
			  }
		  }		  
		  // The row count is measured after the trim, as in addOneGoods.
		  detailCountBefore = entity.getDetails().size();
		
		// A null tag would throw here, so scanBarcodeAddGoods must have stored a barcode first.
		String barcodeStr = getTag().toString();
   	 	// One match fills row `index` in place with quantity 1; `index` must still exist after the
   	 	// trim or elementAt throws.
   	 	if (goodsList.size() == 1) {
			PtypeEntity ptypeEntity = goodsList.get(0);
			// 设置值给行项目
			BakDlyEntity bakDlyEntity = entity.getDetails().elementAt(index);
			bakDlyEntity.setPusercode(ptypeEntity.getPusercode());
			bakDlyEntity.setPfullname(ptypeEntity.getPfullname());
			bakDlyEntity.setQty(1.0);
			bakDlyEntity.setDiscount(entity.getDiscount());
			bakDlyEntity.setPtypeId(ptypeEntity.getPtypeid());
			bakDlyEntity.setManageType(ptypeEntity.getManageType());
			bakDlyEntity.setAttribute(ptypeEntity.getAttribute());
			// 取得商品所有单位
			PtypeDao ptypeDao = new PtypeDao(app);
			Vector<PtypeUnitEntity> unitVector = ptypeDao
					.GetPtypeUnitAndPricesList(
							this.entity.getBtypeid(), ptypeEntity.getPtypeid(), 2);
			ptypeDao.GetPtypeBarcodeList(ptypeEntity, unitVector);// 加载所有条码
			// 重排序单位
			if (!"".equals(barcodeStr)) {
				String idx = ptypeDao.GetUnitOrdid(ptypeEntity.getPtypeid(), barcodeStr);
				PtypeUnitEntity.orderByOrderID(unitVector, idx);
			}
			bakDlyEntity.setVector(unitVector);

			// 设置某个单位为默认
			if (0 < unitVector.size()) {
				// After the barcode reordering, the first unit becomes the row's unit, and its
				// first price is used when it has one.
				PtypeUnitEntity ptypeUEntity = unitVector.elementAt(0);
				bakDlyEntity.setUnitId(Integer.valueOf(ptypeUEntity.getOrdid()));
				bakDlyEntity.setUnit1(ptypeUEntity.getUnit1());
				bakDlyEntity.setUnitRate(ptypeUEntity.getURate());
				if (ptypeUEntity.getPrices().size() > 0) {
					PtypeUnitPriceEntity unitPriceEntity = (PtypeUnitPriceEntity) ptypeUEntity
							.getPrices().elementAt(0);
					bakDlyEntity.setPrice(unitPriceEntity.getPrice());
				}
			}

			bakDlyEntity.setVector_barcode(unitVector);
			// The scanned barcode is kept on the row along with the unit list.
			bakDlyEntity.setBarcode(barcodeStr);
			String style = ptypeEntity.getType();
			String comment = ptypeEntity.getPunitname();
			if (style != null && !style.equals("")) {
				if (comment != null && !comment.equals("")) {
					style += (comment == null ? "" : ("," + comment));
				}
			} else {
				style = comment;
			}
			bakDlyEntity.setStyle(style);// 设置样式
			bakDlyEntity.setIsAsPresent(false);
			goodsAdapter.setViewData(entity.getDetails());
			discountChanged();
		} else if (goodsList.size() > 1) {// 多品扫描可以重复
			// Several matches replace the scanned row: it is removed and one new row per match is
			// appended at the end, so those goods no longer sit at the scanned position.
			if (index < entity.getDetails().size()) {//1、删除当前条
				entity.getDetails().removeElementAt(index);
			}
			for (int i = 0; i < goodsList.size(); i++) {//2添加n条
				PtypeEntity ptypeEntity = goodsList.get(i);
				BakDlyEntity bakDlyEntity = new BakDlyEntity();
				bakDlyEntity.setPusercode(ptypeEntity.getPusercode());
				bakDlyEntity.setPfullname(ptypeEntity.getPfullname());
				bakDlyEntity.setQty(1.0);
				bakDlyEntity.setDiscount(entity.getDiscount());
				bakDlyEntity.setPtypeId(ptypeEntity.getPtypeid());
				bakDlyEntity.setManageType(ptypeEntity.getManageType());
				bakDlyEntity.setAttribute(ptypeEntity.getAttribute());
				// 取得商品所有单位
				PtypeDao ptypeDao = new PtypeDao(app);
				Vector<PtypeUnitEntity> unitVector = ptypeDao
						.GetPtypeUnitAndPricesList(
								this.entity.getBtypeid(), ptypeEntity
										.getPtypeid(), 2);
				ptypeDao.GetPtypeBarcodeList(ptypeEntity, unitVector);//加载所有条码
				if (!"".equals(barcodeStr)) {
					// 重排序单位
					String orderId = ptypeDao.GetUnitOrdid(ptypeEntity
							.getPtypeid(), barcodeStr);
					PtypeUnitEntity.orderByOrderID(unitVector, orderId);
				}
				bakDlyEntity.setVector(unitVector);

				// 设置某个单位为默认
				if (0 < unitVector.size()) {
					PtypeUnitEntity ptypeUEntity = unitVector.elementAt(0);
					bakDlyEntity.setUnitId(Integer.valueOf(ptypeUEntity
							.getOrdid()));
					bakDlyEntity.setUnit1(ptypeUEntity.getUnit1());
					bakDlyEntity.setUnitRate(ptypeUEntity.getURate());
					if (ptypeUEntity.getPrices().size() > 0) {
						PtypeUnitPriceEntity unitPriceEntity = (PtypeUnitPriceEntity) ptypeUEntity
								.getPrices().elementAt(0);
						bakDlyEntity.setPrice(unitPriceEntity.getPrice());
					}
				}
				bakDlyEntity.setVector_barcode(unitVector);
				bakDlyEntity.setBarcode(barcodeStr);
				String style = ptypeEntity.getType();
				String comment = ptypeEntity.getPunitname();
				if (style != null && !style.equals("")) {
					if (comment != null && !comment.equals("")) {
						style += (comment == null ? "" : ("," + comment));
					}
				} else {
					style = comment;
				}
				bakDlyEntity.setStyle(style);// 设置样式
				bakDlyEntity.setIsAsPresent(false);
				this.entity.getDetails().addElement(bakDlyEntity);
			}
			// Totals are recalculated here, and discountChanged below recalculates them again
			// after applying the discount.
			entity.calculate();
			goodsAdapter.setViewData(entity.getDetails());
			discountChanged();
		}
	}

	// 批量添加商品
	public void addOneGoods(ArrayList<PtypeEntity> goodsList,int Flag) {		
	
		  // 移除末尾的空行
		  int length = entity.getDetails().size()-1;
		  // Same trailing blank row trim as scanGoods, but with no protected row, so every
		  // trailing blank row goes.
		  Vector<BakDlyEntity> dataList1 = entity.getDetails();
		  for(int i=length;i>=0;i=dataList1.size()-1){
			  BakDlyEntity dlyEntity = dataList1.elementAt(i);
			  if(dlyEntity.getPtypeId()==null || dlyEntity.getPusercode()==null || dlyEntity.getPtypeId().length()==0 || dlyEntity.getPusercode().length()==0){
				  dataList1.removeElementAt(i);
			  }else{
				 break;
			  }
		  }
		  
		  // Recorded after the trim, before the merge task adds rows.
		  detailCountBefore = entity.getDetails().size();
		  // The merge runs as a background task; progressTotal sizes its progress by the number of
		  // goods, and mergeMode is passed through unchanged.
		  DetailMergeTask mergeTask = new DetailMergeTask(this);
		  mergeTask.progressTotal = goodsList.size();
		  mergeTask.mergeMode = Flag;//合并类型
		  // The rows are added once the task runs, not by the time this method returns.
		  mergeTask.execute(goodsList);
	}
		
	/**
	 * Folds duplicate goods in the list in place and passes the same list to addOneGoods; any mode
	 * other than 0 or 1 leaves the list unchanged.
	 */
	public void toMerge(int mergeMode,ArrayList<PtypeEntity> ptypelist) {		
	    ArrayList<PtypeEntity> ptypeEntities = ptypelist;
        // mergeMode=0 时按设置决定是否合并相同条码的商品
		if(mergeMode==0){
	      // Mode 0 merges only when goods detail config 14 equals 1.
	      SettingsDao settingsDao = new SettingsDao(app);
		  if(settingsDao.selectGoodsDetailConfig().getConfig()[14]==1){//如果条码扫描开启合并单品
		     for(int i=0;i<ptypelist.size();i++){
			    PtypeEntity entity = ptypelist.get(i);
	            String id = entity.getPtypeid();
	            String code = entity.getBarcode();
	            for(int j=i+1;j<ptypelist.size();j++){
		           PtypeEntity _entity = ptypelist.get(j);
		           // Entries with the same trimmed goods id and barcode merge into the first one,
		           // each removal adding 1 to its qtyTemp; j-- re-checks the entry that slid into
		           // the gap. [P/x, P/x, Q/y, P/x] with qtyTemp 1 each becomes [P/x with 3, Q/y].
		           if(id.trim().equals(_entity.getPtypeid().trim()) && code.trim().equals(_entity.getBarcode().trim())){
				      ptypelist.remove(j);
				      entity.setQtyTemp(entity.getQtyTemp()+1.0);
				      j--;
			       }
		        }
		     }
		  }
		}else if(mergeMode==1){//序列号扫描
			// Mode 1 merges on goods id alone and moves each removed entry's serial number onto
			// the kept entry.
			for(int i=0;i<ptypelist.size();i++){
			   PtypeEntity entity = ptypelist.get(i);
			   String id = entity.getPtypeid();
			   for(int j=i+1;j<ptypelist.size();j++){
				  PtypeEntity _entity = ptypelist.get(j);
				  if(id.trim().equals(_entity.getPtypeid().trim())){
					 ptypelist.remove(j);
					 entity.setQtyTemp(entity.getQtyTemp()+1.0);
				     entity.addSerial(_entity.getSerialNum());
					 j--;
				  }
			     }
			  }
		     }
		//直接进行数据的添加合并
		
		addOneGoods(ptypeEntities,mergeMode);	
}
	/**
	 * Fills an existing row in place with the chosen goods; a position past the end is ignored,
	 * and quantity and price are left for the unit and price logic that follows.
	 */
	public void chooseOneGoods(int pos, PtypeEntity ptypeEntity, String barcode) {	
		Vector<BakDlyEntity> dataList = entity.getDetails();		
		if (dataList.size() > pos) {
			BakDlyEntity bakDlyEntity = dataList.elementAt(pos);
			bakDlyEntity.setPusercode(ptypeEntity.getPusercode());
			bakDlyEntity.setPfullname(ptypeEntity.getPfullname());
			bakDlyEntity.setPtypeId(ptypeEntity.getPtypeid());
			bakDlyEntity.setManageType(ptypeEntity.getManageType());
			bakDlyEntity.setAttribute(ptypeEntity.getAttribute());
			String style = ptypeEntity.getType();
			String comment = ptypeEntity.getPunitname();
			if (style != null && !style.equals("")) {
				if (comment != null && !comment.equals("")) {
					style = style + "," + comment;
				}
			} else {
				style = comment;
			}
			bakDlyEntity.setStyle(style);// 设置样式
			// 取得商品所有单位
			PtypeDao ptypeDao = new PtypeDao(app);
			Vector<PtypeUnitEntity> unitVector = ptypeDao
					.GetPtypeUnitAndPricesList(
							this.entity.getBtypeid(), ptypeEntity.getPtypeid(), 2);
			ptypeDao.GetPtypeBarcodeList(ptypeEntity, unitVector);
			// Same unit order as loadData: an optional sort by config value 11, then the unit
			// matching the barcode moved by order id, before the default unit is picked.
			if (goodsAdapter != null && goodsAdapter.configValues != null) {
				try {
					if (goodsAdapter.configValues[11] != 0) {
						PtypeUnitEntity.orderByUnit(unitVector);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String idx = ptypeDao.GetUnitOrdid(bakDlyEntity.getPtypeId(), barcode);
			PtypeUnitEntity.orderByOrderID(unitVector, idx);
			bakDlyEntity.setVector(unitVector);
			bakDlyEntity.setDefaultViewUnit();
			// A newly chosen goods line is never a gift, even if the row was marked as one before.
			bakDlyEntity.setIsAsPresent(false);
			bakDlyEntity.setVector_barcode(unitVector);
			bakDlyEntity.setDiscount(this.entity.getDiscount());
			// The adapter is re-attached and the list scrolled to the changed row before totals
			// are recalculated.
			goodsAdapter.setViewData(dataList);
			goodsList.setAdapter(goodsAdapter);
			goodsList.setSelection(pos);
			entityToUI_readOnly();
		}
	}

	/*** 折扣改变后的一系列改变 **/
	public void discountChanged() {
		// The discount is applied with setFinalDiscount before the totals are recalculated, so the
		// totals include it.
		entity.setFinalDiscount();
		entityToUI_readOnly();
		// goodsAdapter exists only after initUIValue has run, so the list is rebound only when it
		// is set.
		if (goodsAdapter != null) {
			goodsAdapter.setViewData(entity.getDetails());
			goodsList.setAdapter(goodsAdapter);
		}
	}

	/**
	 * Recalculates the entity and shows goods count, total and total after discount; saveData
	 * later reads the total back from this label.
	 */
	public void entityToUI_readOnly() {
		entity.calculate();
		app.getStaticUserInfo().isHaveLimit(0);
		goodsCountText.setText(entity.getGoodsCount()+"");
		totalText.setText(entity.getTotal()+"");
		totalAfterDiscountText.setText(entity.getTotalAfterDiscount()+"");
	}

	/**
	 * Copies entity values into every child view of both pages, then replaces goodsAdapter with a
	 * new one bound to the same entity and stock.
	 */
	public void initUIValue(boolean isUpdate) {
		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(this,
				((ViewPagerAdapter) pager.getAdapter()).getView(0)), entity, isUpdate);
		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(this,
				((ViewPagerAdapter) pager.getAdapter()).getView(1)), entity, isUpdate);
		// Each call builds a new adapter, so any state held only by the old adapter is lost.
		goodsAdapter = new GoodsDetailAdapter(this, entity,goodsList, isUpdate, app);
		goodsAdapter.setKtypeid(entity.getKtypeid());
		goodsAdapter.setKfullname(entity.getKfullname());
		goodsList.setAdapter(goodsAdapter);
	}
	
	/**
	 * Validates and saves the form; each failed check shows a message and returns without saving.
	 */
	public void saveData() {
		String date = dateEdit.getText().toString(); // 日期
		String number = numberEdit.getText().toString();// 编号
		String imDate = gatheringDateEdit.getText().toString();
		String discountString = discountEdit.getText().toString();
		// An empty discount counts as 1, meaning no discount.
		double discount = discountString.equals("") ? 1.0 : Double.valueOf(discountEdit
				.getText().toString());// 整单折扣默认值是1
		String summaryString = summaryEdit.getText().toString();

        double totalTemp = 0.0;
	    double changeTotalTemp = 0.0;
        // The total is read from the label that entityToUI_readOnly fills, not computed again
        // here.
        String tempTotal=totalText.getText().toString();
	    if(tempTotal.equals("")){
	    	totalTemp=0.0;
	    }else {
		    totalTemp=Double.valueOf(totalText.getText().toString());
	    }
	    tempTotal=changeTotalEdit.getText().toString();
	    if(tempTotal.equals("")){
	    	changeTotalTemp=0.0;
	    }else{
	    	// A negative reduction stops the save.
	    	changeTotalTemp=GraphicUtils.isValidDoubleNumber(tempTotal);
	    	if(changeTotalTemp<0.0){
	    		DialogUtils.showToastLong(this, R.string.warn_invalidDiscount);
	    		return;
	    	}
	    }		
	    totalAfterDiscountText.getText().toString();		
		String aTotal = aTotalEdit.getText().toString();
		String feeTotal = feeTotalEdit.getText().toString();
		String feePayTotal = feePayTotalEdit.getText().toString();
			
		// 检测日期，编号，客户不能为空 公共检查函数，传入控件ID数组，对应的异常，该异常对应的相应错误
		int[] resContents = new int[] { R.id.dateEdit, R.id.numberEdit,
				R.id.employeeLabel, R.id.companyEdit,
				R.id.gatheringDateEdit, R.id.stockEdit, R.id.discountEdit };
		// Messages pair with the field ids by position, so both arrays must keep the same order
		// and length.
		int[] errorContents = new int[] { R.string.blank_register_date,
				R.string.blank_indent, R.string.blank_register_salesPerson,
				R.string.blank_synthesis_company, R.string.blank_gatherting_date,
				R.string.blank_indent_stock, R.string.blank_indent_discount };

		// A non-empty result is the message for the first empty required field.
		String res = ValidationUtils.autoCheckIsnull(this,	resContents, errorContents, R.string.errorMsg);
		if (!StringUtil.toTrim(res).equals("")) {
			DialogUtils.showToastLong(this, res);
			return;
		}
		//检查折扣有效性
		int[] containerIds = new int[] { R.id.discountEdit };
		// The discount value is checked as well as its presence.
		int[] resourceIds = new int[] { R.string.blank_indent_discount };
		int[] labelIds = new int[] { R.string.defind_simpleValue_blank_1,R.string.defind_simpleValue_blank_2 };
		int[] resourceIds1 = new int[] { R.string.errorMsg, R.string.discount_errorMsg };
		String valiDesc = ValidationUtils.autoCheckValue(this, containerIds,resourceIds, labelIds, resourceIds1);
		if (!StringUtil.toTrim(valiDesc).equals("")) {
			DialogUtils.showToastLong(this, valiDesc);
			return;
		}
		
		// 付款金额大于0时账户不能为空
		int[] resContent = new int[] { R.id.accountEdit };
		int[] errorContent = new int[] { R.string.blank_goods_account };
		// A missing account blocks saving only when the payment is above 0: payment 50 with no
		// account stops, payment 0 passes.
		String res1 = ValidationUtils.autoCheckIsnull(this,resContent, errorContent, R.string.errorMsg);
		double aTotalTemp = GraphicUtils.isValidDoubleNumber(aTotal);
		if(!StringUtil.toTrim(res1).equals("") && aTotalTemp>0.0){
			DialogUtils.showToastLong(this, res1);
			return;
		}
		
		// 检查商品条目
		Vector<BakDlyEntity> dataList = entity.getDetails();
		// Rows without a name or user code are dropped; index-- makes the loop look again at the
		// row that moved into the removed slot.
		for(int index=0;index<dataList.size();index++){
			BakDlyEntity _entity = dataList.elementAt(index);
			String pfullname=_entity.getPfullname();
			String pusercode=_entity.getPusercode();
		    if(pfullname==null || pusercode==null || pfullname.equals("") || pusercode.equals("")){
			    dataList.removeElement(_entity);
			    index--;
		    }
		}
		goodsAdapter.setViewData(dataList);
		// A document with no goods rows left is refused.
		if (dataList.size() == 0) {
			DialogUtils.showToasShort(this, R.string.blank_goods_detail);
			return;
		}		
		
		// More than 500 goods rows are refused.
		if (goodsAdapter.getCount() > 500) {
			DialogUtils.showToasShort(this, R.string.max_goods_count_warn);
			return;
		}
		
		// The stock check returns a pair of indexes; both set means a line over stock that the
		// user may confirm, and only the first set means a line to show.
		int[] indexArray = goodsAdapter.autoCheckGoods();// 自动检查商品库存
		if (indexArray[0] >= 0 && indexArray[1] >= 0) {
			final int lineIndex = indexArray[0];
			BakDlyEntity be = dataList.elementAt(lineIndex);
			String ptypeName = be.getPfullname();
			be.getAttribute();
            Dialog dialog = DialogUtils.creatDialog(this, R.string.title_hintMessage, 
     		String.format(getResources().getString(R.string.messge_goodsOverstock), indexArray[0]+1+"",ptypeName));
            DialogUtils.addDialogButtons(dialog, new int[]{Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEUTRAL}, new int[]{R.string.default_confirm_btn, R.string.default_cancle_btn}, 
     		 new DialogInterface.OnClickListener(){
               public void onClick(DialogInterface dialog,int witch){
               switch(witch){
               case Dialog.BUTTON_POSITIVE:
         		// Confirming marks that line as checked and calls saveData again from the start,
         		// so every check repeats and the next problem line, if any, gets its own prompt.
         		goodsAdapter.checkOneGoodsLine(lineIndex);
         		saveData();
               	break;
               default:
               	break;
               }
               
               }});
              dialog.show(); 
			return;
		} else if (indexArray[0] >= 0) {
			// The list scrolls to the problem line and the save stops with no dialog.
			goodsList.setSelection(indexArray[0]);
			return;
		}
		// From here every check has passed, and the form values are copied into the entity.
		entity.setVchType(2);
		entity.setDate(date);
		entity.setNumber(number);
		entity.setGatheringDate(imDate);
		entity.setDiscount(discount);
		entity.setTotal(totalTemp);
		entity.setTotal2(totalTemp);
		entity.setChangeTotal(changeTotalTemp);
		entity.setComment("");
		entity.setSummary(summaryString);//设置摘要
		entity.setTotal(totalTemp);
		entity.setTotal2(totalTemp);
		//账户与付款
		if(aTotal==null || aTotal.equals("")){
			// Empty payment and fee fields are saved as 0.
			aTotal="0.0";
		}
		entity.setATotal(Double.parseDouble(aTotal));
		if(feeTotal==null || feeTotal.equals("")){
			feeTotal="0.0";
		}
		entity.setFeeTotal(Double.parseDouble(feeTotal));
		if(feePayTotal==null || feePayTotal.equals("")){
			feePayTotal="0.0";
		}
		entity.setFeePayTotal(Double.parseDouble(feePayTotal));		
		// Only the new and edit states save; any other state leaves this method without writing
		// anything.
		switch (formState) {
		case FORM_NEW:
			DlyndxDao  dlyndxDao = new DlyndxDao(app);
			// On success the temporary number is committed with saveRecordId(2), and two
			// broadcasts tell the task-input and task-search receivers that a new document exists.
			if (dlyndxDao.insertDlyndx(entity, false)) {
				saveRecordId(2);
				DialogUtils.showToasShort(this, R.string.save_success);
				Intent intent = new Intent(BroadcastRegistrar.taskInputAction);
				sendBroadcast(intent);
				Intent intent2 = new Intent(BroadcastRegistrar.taskSearchAction);
				sendBroadcast(intent2);
				// What follows a save: open-next with print shows the print dialog, open-next
				// without print shows the confirm dialog, print alone shows the print dialog, and
				// with neither the screen closes.
				if (openNextAfterSave) {
					if (printAfterSave) {
						new ActionDialog(this, onPrintListener);
					}else {
						new   ConfirmDialogB(this,onFinishListener);
					}
				}
				if (printAfterSave && !openNextAfterSave) {
					new ActionDialog(this,onPrintListener);
				} else if (!openNextAfterSave) {
					finish();
				}
			} else {
				// On failure the DAO's own check explains the reason, and the form stays open for
				// changes.
				DialogUtils.showToasShort(this, "错误信息："+ dlyndxDao.CheckDlyndx(entity,false));
			}
			break;
		case FORM_EDIT:
			DlyndxDao dao = new DlyndxDao(app);
			// Update follows the same follow-up rules as insert but sends no broadcasts and does
			// not touch the record id.
			if(dao.updateDlyndx(app, entity,false)){
				DialogUtils.showToasShort(this, R.string.update_success);
				if (openNextAfterSave) {
					if (printAfterSave) {
						new ActionDialog(this,onPrintListener);
					}else {
						new   ConfirmDialogB(this,onFinishListener);
					}
				}
				if (printAfterSave && !openNextAfterSave) {
					new ActionDialog(this,onPrintListener);
				} else if (!openNextAfterSave) {
					finish();
				}
			}else{
				DialogUtils.showToasShort(this, "错误信息："+ dao.CheckDlyndx(entity,false));
			}
			break;
		default:
			break;
		}

	}

	 /**
	  * Handler for ConfirmDialogB after a save when the next form should open.
	  */
	 DialogInterface.OnClickListener onFinishListener = new TaskInputPrintDialogListener(this);
	 
	 /**
	  * Handler for ActionDialog after a save when printing is on.
	  */
	 private DialogInterface.OnClickListener onPrintListener = new  DetailDialogListener(this);
	
	/**
	 * Decides what the exit confirmation's buttons do.
	 */
	private DialogInterface.OnClickListener onExitConfirmListener = new DetailExitListener(this);
	
	/**
	 * Shows a confirm/cancel dialog before leaving a new or edited form.
	 */
	public void showExitWarn(){
		Dialog dialog = DialogUtils.creatDialog(this, R.string.title_hintMessage, R.string.messge_exitConfirm);
        DialogUtils.addDialogButtons(dialog, new int[]{Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEUTRAL}, new int[]{R.string.default_confirm_btn, R.string.default_cancle_btn}, 
		 onExitConfirmListener);
       dialog.show();
	}
	
	final void onScanResult(String webVer){
	}
	
	final void onPageScrolled(int position, int offset) {
	}
	
	/**
	 * Asks WsClient for the web-service version of the current company database.
	 */
	final void checkWebServiceVersion() {
		WsClient ws = new WsClient(app);
		ws.GetWSVersion(app,
				app.getStaticGlobalInfo().getCurrentCompanyDbName());
	}
	
}
