/*
 * An Android screen for entering, editing or viewing one money document (voucher type 3), held in
 * a DlyndxEntity whose detail rows (BakDlyEntity) each carry an account. Widgets are bound by
 * initView, then setData picks the mode from the "stateForm" intent extra (0 new, 1 edit, 2 view,
 * 3 another read-only view). setData also fills defaults from the settings tables, or loads the
 * stored document, and builds the row adapter. User choices arrive through onListener, onClick and
 * onActivityResult. Each one changes the shared document and then calls entityToUI_readOnly or
 * discountChanged to recompute and show the totals. saveData checks the header and the rows,
 * inserts or updates through DlyndxDao, sends two refresh broadcasts, and then prints, confirms or
 * finishes according to two settings flags.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.LongToast;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.common.MyConst;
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
import com.cloud.qd.basis.net.WsClient;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.gps.Gpsmanager;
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

public class Activity_payDoc extends BaseActivity implements View.OnClickListener{
	/**
	 * Read from settings column 18 ("1" means true). After a successful save it makes the screen
	 * show an ActionDialog with confirmListener instead of finishing.
	 */
	private boolean confirmOnSave;
	
	int rowCounter = 0;
	int stateCounter =0;
	int flagCounter = 0;

	/**
	 * setData also handles state 3, and it switches state 1 to 2 when a printed document may not
	 * be edited.
	 */
	public int formState = 0;		//窗体状态变量,0表示新增,1表示编辑,2表示查看
	/**
	 * Set to the row count after trimming in addOneGoods and scanGoods, and before a blank row is
	 * added.
	 */
	private int detailCount = 0;	
	/**
	 * Passed on to TaskInputHelper.ScanforComPary when a scan result comes back under request 5.
	 */
	private int scanRequestCode = 15;
	private DialogInterface.OnClickListener nullListener = new PayDocSaveDialogListener(this);
	
	/**
	 * Package-visible. Used by showPrintWarn, and by the ConfirmDialogB shown after a save when
	 * printing is on and confirmOnSave is off.
	 */
	DialogInterface.OnClickListener printWarnListener = new PrintChoiceDialogListener(this);
	/**
	 * Handles the positive and neutral buttons of the dialog built in showSaveWarn.
	 */
	private DialogInterface.OnClickListener saveWarnListener = new PayDocExitDialogListener(this);
	/**
	 * Handles the dialog built in showExitWarn, which exit() opens in states 0 and 1.
	 */
	private DialogInterface.OnClickListener exitWarnListener = new PayDocFinishDialogListener(this);
	/**
	 * Given to the ActionDialog shown after a successful save whenever confirmOnSave is set.
	 */
	private DialogInterface.OnClickListener confirmListener = new PayDocExitClickListener(this);

	private LinearLayout detailLayout;

	private TextView titleText;	
	private EditText numberEdit;	
	private Button locationButton;
	private Button newCompanyButton;
	
	private Button scanButton;
	private Button addRowButton;
	private TextView departmentText;
	private TextView employeeText;
	MyEditText customerEdit; 
	private MyEditText dateEdit;
	private EditText summaryEdit;

	private TextView balanceText;
	private MyEditText changeTotalEdit;
	private TextView totalAfterDiscountText;
	private TextView totalText;
	private TextView goodsCountText;
	private Button saveButton;	
	private Button secondaryButton;
	CheckBox depositCheckBox;
	
	private ListView goodsList;
	private GoodsListAdapter goodsAdapter;

	DlyndxEntity document;					//收付款主表数据
	/**
	 * Read from settings column 10: "1" turns it on, any other number leaves it false.
	 */
	boolean printEnabled;
	ViewPager pager;								//页面切换容器
	Button tabOneButton;					  		//第一个选项卡
	Button tabTwoButton;	
	
	PayDocVersionCheckTask helper;
	/**
	 * 检查当前版本
	 */
	final void beforeUpload() {
		// The version request goes to the database of the currently selected company; the call's
		// return value is not kept here.
		WsClient ws = new WsClient(app);
		ws.GetWSVersion(app, app.getStaticGlobalInfo().getCurrentCompanyDbName()) ;
	}
	
	final void onStringEvent(String result) {
		
	}
	
	final void onIntEvent(int type, int result) {
	}	
	/**
	 * 添加扫描或搜索到的商品
	 * @param    arrayList 商品数据
	 */
	public void addOneGoods(ArrayList<PtypeEntity> arrayList){
		Vector<BakDlyEntity> detail = document.getDetails();
		// 从末尾起移除没有商品的行，每次移除后按新的长度再退一行
		for (int i = detail.size() - 1; i >= 0; i = detail.size() - 1) {
			BakDlyEntity dlyEntity = detail.elementAt(i);
			if (dlyEntity.getPtypeId() != null && dlyEntity.getPusercode() != null
					&& dlyEntity.getPtypeId().length() != 0 && dlyEntity.getPusercode().length() != 0) {
				break;
			}
			detail.removeElementAt(i);
		}
		// Taken after the trailing rows without a product are trimmed, and before the new rows are
		// appended.
		detailCount = document.getDetails().size();
		for (int i=0; i<arrayList.size(); i++) {
			PtypeEntity ptypeEntity = arrayList.get(i);
			BakDlyEntity dlyentity = new BakDlyEntity();
			dlyentity.setPusercode(ptypeEntity.getPusercode());					//商品编号
			dlyentity.setPfullname(ptypeEntity.getPfullname());					//商品名称
			dlyentity.setQty(1.0);
			dlyentity.setDiscount(document.getDiscount());
			dlyentity.setPtypeId(ptypeEntity.getPtypeid());
			PtypeDao ptypeDao = new PtypeDao(app);
			// Loads the product's units with their price lists for the document's customer; the
			// last argument is 3 here, as in scanGoods.
			Vector<PtypeUnitEntity> vector = ptypeDao.GetPtypeUnitAndPricesList(document.getBtypeid(), ptypeEntity.getPtypeid(), 3);
			dlyentity.setVector(vector);
			// Only the first unit with isBase == 1 is copied (id, name, rate). If no unit is
			// marked as base, the row keeps BakDlyEntity's default unit and price.
			for (int j = 0; j < vector.size(); j++) {
				PtypeUnitEntity ptypeUnitEntity = vector.elementAt(j);
				if (ptypeUnitEntity.getIsBase() == 1) {
					dlyentity.setUnitId(Integer.valueOf(ptypeUnitEntity.getOrdid()));		//单位ID
					dlyentity.setUnit1(ptypeUnitEntity.getUnit1()); 					//基本单位
					dlyentity.setUnitRate(ptypeUnitEntity.getURate());					//单位换算率
					// The price comes from the first entry of that unit's price list; an empty
					// list leaves the price unset.
					if (ptypeUnitEntity.getPrices().size() > 0) {
						dlyentity.setPrice(((PtypeUnitPriceEntity) ptypeUnitEntity.getPrices().elementAt(0)).getPrice());
					}
					break;
				}
			}
			// Builds the style text: type "A" with unit name "box" gives "A,box"; type "A" with no
			// unit name gives "A". An empty type keeps the unit name as it is, which may be null.
			String type = ptypeEntity.getType();
			String punitname = ptypeEntity.getPunitname();
			if (type != null && !type.equals("")) {
				if (punitname != null && !punitname.equals("")) {
					punitname = type + "," + punitname;
				} else {
					punitname = type;
				}
			}
			dlyentity.setStyle(punitname);
			//放入到明细中
			document.getDetails().addElement(dlyentity);
		}
		// Totals are recomputed before the adapter is refreshed. discountChanged then recomputes
		// the final discount and scrolls to the last row.
		document.calculate();
		goodsAdapter.setViewData(document.getDetails());
		discountChanged();
	}
	
	/**
	 * Sets the account on an existing row. goodsListIndex must be within
	 * the details, and data must not be null.
	 */
	public void chooseOneAccount(int goodsListIndex, AtypeEntity data) {
		// goodsListIndex comes from the row view's tag in onListener; an index outside the details
		// throws from elementAt.
		Vector<BakDlyEntity> details = document.getDetails();
		BakDlyEntity detail = details.elementAt(goodsListIndex);
		detail.setAusercode(data.getAusercode());
		detail.setAtypeId(data.getAtypeid());
		detail.setAfullName(data.getAfullname());
		// The adapter is set again so the list redraws, and the selection keeps the edited row in
		// view before the totals are refreshed.
		goodsAdapter.setViewData(details);
		goodsList.setAdapter(goodsAdapter);
		goodsList.setSelection(goodsListIndex);
		
		this.entityToUI_readOnly();
	}
	
	/**
	 * 优惠金额发生变化时,重新计算相关数值,并反映到UI上
	 */
	public void discountChanged(){
		// The final discount must be set before entityToUI_readOnly, which calls calculate and
		// reads the totals.
		this.document.setFinalDiscount();
		this.entityToUI_readOnly();
		// Before an adapter exists only the totals are refreshed. The selection at getCount()
		// scrolls the list to its end.
		if(null != goodsAdapter){
			goodsAdapter.setViewData(document.getDetails());
			goodsList.setAdapter(goodsAdapter);
			goodsList.setSelection(goodsAdapter.getCount());
		}

	}
	
	/**
	 * 将DlyndxEntity的值赋给UI
	 */
	public void entityToUI_readOnly() {
		// calculate runs first so the three texts match the current rows. The values are shown by
		// plain string concatenation, so 12.5 displays as "12.5".
		document.calculate();
		totalText.setText(document.getTotal() + "");
		goodsCountText.setText(document.getGoodsCount() + "");
		totalAfterDiscountText.setText(document.getTotalAfterDiscount() + "");
	}
	
	@Override
	public void exit(){
		// New and edited documents ask before leaving; states 2 and 3 close at once.
		if(this.formState == 0 || this.formState == 1 )
			this.showExitWarn(); 
		else 
			this.finish(); 

	}
	
	/**
	 * 方法对主表，ListView中数据赋值处理
	 */ 
	public void initUIValue(boolean isReadyOnly){
		// Pushes the document's fields into every child view of pager pages 0 and 1, so initView
		// must have set the pager adapter first. State 0 passes true, while states 2 and 3 pass
		// false. Each call also builds a new row adapter, replacing the old one.
		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(this, ((ViewPagerAdapter) pager.getAdapter()).getView(0)), document, isReadyOnly);
		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(this, ((ViewPagerAdapter) pager.getAdapter()).getView(1)), document,isReadyOnly);
		goodsAdapter = new GoodsListAdapter(this, document,goodsList,isReadyOnly);
		goodsList.setAdapter(goodsAdapter);
	}
	
	/**
	 * 初始化控件
	 */
	@Override
	public void initView() {
		pager = (ViewPager) findViewById(R.id.taskinput_basedata_ViewPager); 
		tabOneButton = (Button) findViewById(R.id.taskinput_basedata_tabButton1);
		tabOneButton.setOnClickListener(this);
		tabTwoButton = (Button) findViewById(R.id.taskinput_basedata_tabButton2);
		tabTwoButton.setText(R.string.tab_two_button);
		tabTwoButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.taskinput_basedata_PageTitle);
		titleText.setText(R.string.activity_payDoc_title);
		// pageOne holds the detail list and totals, and pageTwo the header fields. pageTwo goes in
		// first, so pager index 0 shows the header and index 1 shows the rows.
		View pageOne = this.getLayoutInflater().inflate(R.layout.activity_payreceive_page1, null);
		View pageTwo = this.getLayoutInflater().inflate(R.layout.activity_payreceive_page0, null);
		ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(pageTwo);
		listViews.add(pageOne);
		ViewPagerAdapter pageViewAdapter = new ViewPagerAdapter(listViews);	
		pager.setAdapter(pageViewAdapter);	

		// Hidden for new documents; setData shows it again in states 1 and 2.
		detailLayout = (LinearLayout) pageTwo.findViewById(R.id.loc_btn);
		detailLayout.setVisibility(View.GONE);
		
		// The save button's listener is attached later, in setData.
		saveButton = (Button) findViewById(R.id.taskinput_basedata_saveButton);
		findViewById(R.id.taskinput_basedata_exitButton).setOnClickListener(this);
		addRowButton = (Button) pageOne.findViewById(R.id.taskinput_payreceive_page2_addRowButton);
		addRowButton.setOnClickListener(this);
		addRowButton.setText(R.string.task_input_add_detail_row_button);
		// 单据编号
		numberEdit= (EditText) pageTwo.findViewById(R.id.taxInputNoEdit);
		secondaryButton = (Button) pageOne.findViewById(R.id.taskinput_payreceive_page2_secondaryButton);
		secondaryButton.setOnClickListener(this);
		//定位按钮
		locationButton = (Button) pageTwo.findViewById(R.id.mcompany_locBtn);
		locationButton.setOnClickListener(this);
		//发展客户按钮
		newCompanyButton = (Button) pageTwo.findViewById(R.id.button_newCompany);
		newCompanyButton.setOnClickListener(this);
		//扫描按钮
		scanButton = (Button) pageTwo.findViewById(R.id.button_scan);
		scanButton.setOnClickListener(this);
		//定金单选框
		depositCheckBox = (CheckBox)pageTwo.findViewById(R.id.cb_loc);
		totalText = (TextView) pageOne.findViewById(R.id.taskinput_payreceive_page2_allGoodCountText);
		totalAfterDiscountText = (TextView) pageTwo.findViewById(R.id.taskinput_payreceive_page2_allCashText);
		dateEdit =(MyEditText) pageTwo.findViewById(R.id.taskinput_payreceive_page1_dateEdit);
		employeeText = (TextView) pageTwo.findViewById(R.id.taskinput_payreceive_page1_employeeText);
		departmentText = (TextView) pageTwo.findViewById(R.id.taskinput_payreceive_page1_departmentText);
		customerEdit =(MyEditText) pageTwo.findViewById(R.id.taskinput_payreceive_page1_customerEdit);
		summaryEdit = (EditText) pageTwo.findViewById(R.id.taskinput_payreceive_page1_summaryEdit);
		changeTotalEdit = (MyEditText) pageTwo.findViewById(R.id.taskinput_payreceive_page1_changeTotalEdit);
	
		balanceText = (TextView) pageTwo.findViewById(R.id.taskinput_payreceive_page1_balanceText);
		//明细列表
		goodsList = (ListView) pageOne.findViewById(R.id.taskinput_goodsList_ListView);	
		goodsCountText = (TextView) pageOne.findViewById(R.id.taskinput_payreceive_page2_goodTypeCount);
	}

	/**
	 * Request 1 returns a row position with a quantity ("num") and a description ("des"), request
	 * 3 a new customer, and request 5 a scan result. Any exception in these branches, such as a
	 * failed cast or number parse, ends in the same zxingcodeReadError toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			switch (requestCode) {
				case 1: {
					if (data != null) {
						int position = data.getIntExtra("position", 0);
						// The row holder is taken from a view the adapter builds for that
						// position; a missing tag skips the update.
						Object tag = goodsList.getAdapter().getView(position, null, null).getTag();
						if (tag != null) {
							GoodsRowHolder holder = (GoodsRowHolder) tag;
							String num = data.getStringExtra("num");
							String des = data.getStringExtra("des");
							holder.qtyEdit.setText(num);
							holder.actionLabel.setText(des);
							Vector<BakDlyEntity> detail = document.getDetails();
							// The quantity goes into the document only for a position inside the
							// details and a non-empty num. For example, num "2.5" sets the
							// quantity to 2.5 and stores des as the assist number.
							if (position < detail.size() && num != null && !num.equals("")) {
								detail.elementAt(position).setQty(Double.valueOf(num));
								detail.elementAt(position).setAssistNum(des);
							}
							goodsAdapter.setViewData(detail);
						}
					}
					break;
				}
				case 3: { //新建客户返回
					if (data != null) {
						// The new-customer screen started under request 3 returns its BtypeEntity
						// under the key "BtypeEntity".
						BtypeEntity btypeEntity = (BtypeEntity) data.getSerializableExtra("BtypeEntity");
						if (btypeEntity != null) {
							String btypeid = btypeEntity.getBtypeid();
							String bfullname = btypeEntity.getBfullname();
							// The customer id and name are stored on the document, and the name
							// also goes to the text field.
							document.setBtypeid(btypeid);
							document.setBfullname(bfullname);
							customerEdit.setText(bfullname);
						}
					}
					break;
				}
				case 5: { //扫描返回
					if (data != null) {
						new TaskInputHelper();
						// The scan result is handed on with scanRequestCode (15), together with
						// this activity and the app.
						TaskInputHelper.ScanforComPary(data, app, this, scanRequestCode);
					}
					break;
				}
				default:
					break;
			}
		} catch (Exception e) {
			DialogUtils.showToastLong(this, R.string.zxingcodeReadError);
		}
	}

	/**
	 * 按钮点击事件
	 */	
	@Override
	public void onClick(View v) {
		// Dispatches by view id. The save button's listener is attached in setData; the other
		// buttons are attached in initView.
		switch (v.getId()) {	
			//保存
			case R.id.taskinput_basedata_saveButton: {
				saveData();
	        	break;
	        }
            //退出
            case R.id.taskinput_basedata_exitButton: {
				exit();
                break;
            }
            // The chosen tab gets the button_round background and the other tab gets the dark-blue
            // one; the pager scrolls smoothly to the chosen page.
            case R.id.taskinput_basedata_tabButton1: {
				v.setBackgroundResource(R.drawable.button_round);
				pager.setCurrentItem(0, true);
				tabTwoButton.setBackgroundResource(R.drawable.button_darkblue_round);
				break;
            }
            case R.id.taskinput_basedata_tabButton2: {
				v.setBackgroundResource(R.drawable.button_round);
				pager.setCurrentItem(1, true);
				tabOneButton.setBackgroundResource(R.drawable.button_darkblue_round);
				break;
            }
            //增加一个空白行
        	case R.id.taskinput_payreceive_page2_addRowButton: {
 
        		// The blank row starts with quantity 1, unit id -1, zero price and totals, and the
        		// document's discount. It is appended, the list scrolls to its end, and the totals
        		// are refreshed.
        		detailCount = document.getDetails().size();
				BakDlyEntity dlyentity = new BakDlyEntity();
				dlyentity.setTotal(0.0);
				dlyentity.setQty(1.0);
				dlyentity.setUnit1("");
				dlyentity.setUnitId(-1);
				dlyentity.setPrice(0.0);
				dlyentity.setDiscount(document.getDiscount());
				dlyentity.setDiscountPrice(0.0);
				dlyentity.setBeforeDiscountTotal(0.0);
				dlyentity.setCommment("");
				Vector<BakDlyEntity> vector = document.getDetails();
                vector.addElement(dlyentity);
				goodsAdapter.setViewData(vector);
				goodsList.setAdapter(goodsAdapter);
				goodsList.setSelection(vector.size());
				entityToUI_readOnly();	
				break;
            }
            case R.id.button_newCompany:{ //新建客户按钮
            	// The chosen customer comes back in onActivityResult under request code 3.
            	Intent intent = new Intent(this,Activity_newCompany.class);
            	startActivityForResult(intent, 3);
            	
	        	break;
            }
            case R.id.button_scan:{ //扫描按钮
            	//扫描条码
            	TaskInputHelper scanhelper = new TaskInputHelper(); 
				// Focus goes to the customer field before the scanner starts; the result comes
				// back under request code 5.
				scanhelper.SetFouc(customerEdit);
				Intent intentScan = new Intent(this, CaptureActivity.class); 
				intentScan.putExtra("goodIndex", true);
				this.startActivityForResult(intentScan, 5); 
            	
	        	break;
            }
            case R.id.mcompany_locBtn:{ //客户定位按钮
            	double max;
            	double min;
            	String address;
  
            	Gpsmanager.LocationEnity location = app.gpsManager.location;
            	// Builds a box of ±0.002 degrees around the current GPS fix. For example,
            	// longitude 120.000 gives 119.998 to 120.002, and latitude is handled the same
            	// way.
            	min = location.getLng() - 0.002; //经度
            	max = location.getLng() + 0.002;
            	double min1 = location.getLat() - 0.002; //纬度
            	double max1 = location.getLat() + 0.002;
            	address = location.getAddresDes();
            	
            	//获得当前用户的编号
    	   		String userId = app.getStaticUserInfo().getUserid();
    	   		// The current user's id is written to the document before the customer lookup.
    	   		document.setUserid(userId);
    	   		BtypeDao btypedo = new BtypeDao(app);
    			ArrayList<String> list = new ArrayList<String>();
    			btypedo.getBtypeIDbyloc(app);
    			// Candidate customers with stored coordinates; a null result shows the "no
    			// customer found" toast.
    			Vector<BtypeEntity> result = btypedo.getLocation(app);


			      if (result == null) {
	      				Toast.makeText(getApplicationContext(), "没有找到客户", Toast.LENGTH_SHORT).show();
	      			} else {
	      				for (int i = 0; i < result.size(); i++) {
	      					double x = result.get(i).getLng();
	      					double y = result.get(i).getLat();
	      					// Both bounds are inclusive, so a customer exactly on the box edge
	      					// counts as nearby.
	      					if (max >= x && min <= x&& max1 >= y && min1 <= y) {
	      						list.add(result.get(i).getBfullname().toString());
	      					}
	      				}

	      				String[] strings1 = {};
	      				// Passing an empty array lets toArray allocate one sized to the list, so
	      				// conmys has one name per match.
	      				String[] conmys = list.toArray(strings1);
	      				if (list.size() == 0) {
	      					Toast.makeText(getApplicationContext(), "没有找到客户", Toast.LENGTH_SHORT).show();
	      				
	      				} else {
	      					// One match is taken at once, and its id is looked up by full name
	      					// through getLocation1. Several matches open a chooser whose listener
	      					// receives the same name array.
	      					if (list.size() == 1) {
	      						document.setBfullname(conmys[0]);
	      						BtypeEntity pp = btypedo.getLocation1(app, document.getBfullname());
	      						document.setBtypeid(pp.getBtypeid());
	      						customerEdit.setText(conmys[0]);
	      					} else {
	      						new AlertDialog.Builder(this).setTitle("选择客户")
	      								.setIcon(R.drawable.checkin_ico).setItems(conmys,new PayDocBtypeSelectListener(this, conmys))
	      								.setNegativeButton("取消", new PayDocNoopClickListener(this)).create().show();
	      					
	      					}
	      				}
	      			}

	        	break;
        	}
            default:
            	break;
		}
	}    
	
	//数据恢复
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// The saved document is restored before initView and setData. In state 0, setData keeps
		// it; states 1 to 3 replace it from the intent.
		if (savedInstanceState != null&& savedInstanceState.getSerializable("DlyndxEntity") != null) { 
			document = (DlyndxEntity) savedInstanceState.getSerializable("DlyndxEntity");
		}
		setContentView(R.layout.activity_payreceive);
		this.initView();
		// setData keeps the DlyndxEntity restored above.
		this.setData();
	}

	@Override
	public void onListener(Object... args) {
		// args[0] is the view that raised the event and args[1] the chosen value. With two or more
		// args and a null value, only a "no result" toast is shown and the document is left
		// unchanged.
		if (args != null) {
			if (args.length >= 2 && args[1] == null) {
				LongToast toast = LongToast.getInstance(this);
				toast.setText(R.string.nosearchResult);
				toast.show();
			} else {
				View view = (View) args[0];
				switch (view.getId()) {
					case R.id.taskinput_payreceive_page1_dateEdit: {
						// The date is stored as the string form of whatever value came back.
						String date = args[1].toString();
						document.setDate(date);
						break;
					}
					case R.id.taskinput_payreceive_page1_employeeText: {
						// Choosing an employee also sets that employee's department, both on
						// screen and in the document. The employee id is stored as a string.
						EmployeeEntity employeeEntity = (EmployeeEntity) args[1];
						String efullname = employeeEntity.getEfullname();
						employeeText.setText(efullname);
						document.setEtypeid(employeeEntity.getEtypeid() + "");
						String dfullname = employeeEntity.getdfullname();
						departmentText.setText(dfullname);
						String department = employeeEntity.getDepartment();
						document.setDeptID(department);
						document.setEfullname(efullname);
						break;
					}
					case R.id.taskinput_payreceive_page1_departmentText: {
						DepartmentEntity departmentEntity = (DepartmentEntity) args[1];
						String dfullname = departmentEntity.getDfullname();
						departmentText.setText(dfullname);
						String dtypeid = departmentEntity.getDtypeid();
						document.setDeptID(dtypeid);
						document.setDfullname(dfullname);
						break;
					}
					case R.id.taskinput_payreceive_page1_customerEdit: {
						// Choosing a customer from search sets its id and name on the document and
						// shows the name.
						BtypeEntity btypeEntity = (BtypeEntity) args[1];
						String btypeid = btypeEntity.getBtypeid();
						String bfullname = btypeEntity.getBfullname();
						document.setBtypeid(btypeid);
						document.setBfullname(bfullname);
						customerEdit.setText(bfullname);
						break;
					}
					case R.id.button_scan: {
						// A customer found by scanning is handled exactly like one picked from the
						// customer search.
						BtypeEntity btypeEntity = (BtypeEntity) args[1];
						String btypeid = btypeEntity.getBtypeid();
						String bfullname = btypeEntity.getBfullname();
						document.setBtypeid(btypeid);
						document.setBfullname(bfullname);
						customerEdit.setText(bfullname);
						break;
					}
					case R.id.taskinput_payreceive_page1_changeTotalEdit: {
						// A negative result restores the previous amount with a valueNotValid
						// toast.
						double changeTotal = GraphicUtils.isValidDoubleNumber((String) args[1]);
						if (changeTotal < 0.0) {
							changeTotalEdit.setText(document.getChangeTotal() + "");
							DialogUtils.showToastLong(this, R.string.valueNotValid);
							break;
						}
						// Only amounts from 0 to the document total are kept. For example, with a
						// total of 100, 30 is stored and totals are refreshed, while 120 restores
						// the old value and shows a short toast.
						if (changeTotal >= 0.0 && changeTotal <= document.getTotal()) {
							document.setChangeTotal(changeTotal);
							changeTotalEdit.setText(changeTotal + "");
							entityToUI_readOnly();
							break;
						}
						changeTotalEdit.setText(document.getChangeTotal() + "");
						DialogUtils.showToastShort(this, R.string.discountAmount, R.string.goodsAccount, R.string.valueInvalidNumber);
						break;
					}
					// An edit inside the list only needs the totals recomputed.
					case R.id.taskinput_goodsList_ListView:
						entityToUI_readOnly();
						break;
					case R.id.editText_tableCellpay_pusercode:
					case R.id.editText_tableCellpay_pfullname: {
						AtypeEntity atypeEntity = (AtypeEntity) args[1];
						// The row index is read from the view's tag, so every row cell must carry
						// its position as its tag.
						int index = Integer.parseInt(view.getTag().toString());
						// While the deposit box is checked, an account with id "231" is refused
						// and the row is left unchanged.
						if (atypeEntity != null && atypeEntity.getAtypeid().equals("231") && depositCheckBox.isChecked()) {
							DialogUtils.showToasShort(this, "定金单不能包含优惠科目!");
							break;
						}
						chooseOneAccount(index, atypeEntity);
						break;
					}
					case R.id.btn_layouttablecellpay_delete: { //删除明细行
						int index = Integer.parseInt(view.getTag().toString());
						Vector<BakDlyEntity> detail = document.getDetails();
						// An index outside the details is ignored. Otherwise the row is removed,
						// the adapter is reset and the totals are refreshed.
						if (index <= detail.size() - 1 && index >= 0) {
							detail.removeElementAt(index);
							goodsAdapter.setViewData(detail);
							goodsList.setAdapter(goodsAdapter);
							entityToUI_readOnly();
						}
						break;
					}
					case R.id.editText_tableCellpay_amount:
						// Amount edits are handled by the adapter itself.
						goodsAdapter.onListener(args);
						break;
					default:
						break;
				}
			}
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) { 
		// A missing "DlyndxEntity" entry leaves the current document in place.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) { 
			Serializable obj = savedInstanceState.getSerializable("DlyndxEntity");
			if (obj != null) document = (DlyndxEntity) obj;
		} 
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The whole document is stored as a Serializable under "DlyndxEntity", the key read back
		// in onCreate and onRestoreInstanceState.
		super.onSaveInstanceState(outState);
		if (outState != null) { 
			outState.putSerializable("DlyndxEntity",document);
		}
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In view mode (state 2), Back keeps the default behaviour. Otherwise exit() decides:
		// states 0 and 1 ask first, and state 3 finishes.
		if (formState != 2) {
			switch (keyCode) {
				// 返回键事件
				case KeyEvent.KEYCODE_BACK:
					this.exit();
					return true;
			}
		}
		return super.onKeyDown(keyCode, event); 
		}

	
		/**
		 * Steps run in a fixed order: required header fields, then rows without an account, the
		 * deposit rule, an empty or oversized list, and the adapter's row check. Only after all of
		 * these are the header fields written and the document inserted (state 0) or updated
		 * (state 1). Any failed step returns without saving. States 2 and 3 stop after the row
		 * checks and store nothing.
		 */
		public void saveData() {
				//对主表中数据赋值处理
				String date = dateEdit.getText().toString();
				String number = numberEdit.getText().toString();
				String totalDiscount = summaryEdit.getText().toString();
				// An empty total or change-total text counts as 0; "150.0" becomes 150.0.
				double total = totalText.getText().toString().equals("") ? 0 : Double.valueOf(totalText.getText().toString());
				double changeTotal = changeTotalEdit.getText().toString().equals("") ? 0 : Double.valueOf(changeTotalEdit.getText().toString());
				balanceText.getText().toString();
				// ids and strings are paired by position: each field whose value is missing
				// reports the message at the same index.
				int[] ids = { R.id.taskinput_payreceive_page1_dateEdit, R.id.taxInputNoEdit,
						R.id.taskinput_payreceive_page1_employeeText, R.id.taskinput_payreceive_page1_customerEdit };
				int[] strings = { R.string.task_selectDate_valid, R.string.task_selectClient_valid,
						R.string.task_selectEmployee_valid, R.string.task_selectCustomer_valid };
			
				// An empty or blank result means every required field is filled; any other text is
				// shown as a long toast.
				String currentSaveIsNull = ValidationUtils.autoCheckIsnull(this, ids, strings, R.string.task_valid_title);
				if (StringUtil.toTrim(currentSaveIsNull).equals("")) {
					Vector<BakDlyEntity> detail = document.getDetails();
					// 保存明细前，检查是否有科目为空的，有的话移除
					for (int i = detail.size() - 1; i >= 0; i--) {
						BakDlyEntity entity = detail.elementAt(i);
						String ausercode = entity.getAusercode();
						String afullName = entity.getAfullName();
						String atypeId = entity.getAtypeId();
						// A row missing any of account code, name or id is dropped without a
						// message. Rows already dropped stay dropped even if the deposit check
						// below ends the save.
						if (ausercode == null || ausercode.equals("") || afullName == null || atypeId == null || afullName.equals("") || atypeId.equals("")) {
							detail.removeElement(entity);
						}
						// 定金单不能包含优惠科目
						else if (atypeId.equals("231") && depositCheckBox.isChecked()) {
							// The deposit rule refuses to save a document that contains a row with
							// account id "231".
							DialogUtils.showToasShort(this, "定金单不能包含优惠科目!");
							return;
						}				
					}
					goodsAdapter.setViewData(detail);
	                
					// After trimming, a document with no rows, or more than 500 rows in the
					// adapter, is not saved.
					if (detail.size() == 0) {
						DialogUtils.showToasShort(this, R.string.msg_goodsList_empty);
						return;
					}else if(goodsAdapter.getCount()>500){
						DialogUtils.showToasShort(this, R.string.payreceive_goodslist_overfull);
						return;
					}
					
					// A non-negative index names a row the adapter rejects; the list scrolls there
					// and the save stops.
					int index = goodsAdapter.autoCheckGoods();
					if (index >= 0 ){
						goodsList.setSelection(index);
		 				  return;
					}
					// Header fields are written only now, after every check has passed. The upload
					// and hang flags are reset to 0, and the deposit box becomes 1 or 0.
					document.setVchType(3);
					document.setNumber(number);
					document.setSummary(totalDiscount);
					document.setDate(date);
					document.setTotal(total);
					document.setChangeTotal(changeTotal);
					document.setComment("");
					document.setChangeTotal(changeTotal);
					document.setIsUpload(0);
					document.setIsHang(0);
					document.setUserid(app.getStaticUserInfo().getUserid());
					document.setIsDeposit(depositCheckBox.isChecked()?1:0);
					// New documents are inserted. Only a successful insert advances the stored
					// number (saveRecordId(9), the counterpart of getRecordId(9) in setData).
					if (formState == 0) {
					DlyndxDao dlyndxDao = new DlyndxDao(app);
					boolean isSuccess = dlyndxDao.insertDlyndx_IOMoney(document,false,false);
					if (isSuccess) {
						saveRecordId(9);
						DialogUtils.showToasShort(this, R.string.msg_save_success);
												
						// 发送一条广播，通知单据范围列表更新数据
						Intent i1 = new Intent(BroadcastRegistrar.taskInputAction);
						this.sendBroadcast(i1);
						
						// 发送一条广播，通知搜索界面更新数据
						Intent i2 = new Intent(BroadcastRegistrar.taskSearchAction);
						this.sendBroadcast(i2);
						
						// After saving: printing and confirmation on opens ActionDialog; printing
						// only opens ConfirmDialogB for printing; confirmation only opens
						// ActionDialog; neither closes the screen.
						if(printEnabled){
							if(confirmOnSave){
								new ActionDialog(this,confirmListener);
							}
							else{
								new ConfirmDialogB(this, printWarnListener);
							}
						}
						else if(confirmOnSave){
							new ActionDialog(this,confirmListener);
						}else if(!printEnabled&&!confirmOnSave) this.finish();
					} else {
						// On failure, the reason from CheckDlyndx is shown and the screen stays
						// open.
						DialogUtils.showToasShort(this, "错误信息：" + dlyndxDao.CheckDlyndx(document, false));
					}
				}else if (formState == 1) {
					// Edits are updated in place and do not advance the number counter; after that
					// they follow the same broadcast and dialog steps as an insert.
					DlyndxDao dlyndxDao = new DlyndxDao(app);
					boolean isSuccess = dlyndxDao.updateDlyndx_IOMoney(app, document,false,false);
					if (isSuccess) {
						DialogUtils.showToasShort(this, R.string.msg_edit_success);
												
						// 发送一条广播，通知单据范围列表更新数据
						Intent i1 = new Intent(BroadcastRegistrar.taskInputAction);
						this.sendBroadcast(i1);
						
						// 发送一条广播，通知搜索界面更新数据
						Intent i2 = new Intent(BroadcastRegistrar.taskSearchAction);
						this.sendBroadcast(i2);
						
						if(printEnabled){
							if(confirmOnSave){
								new ActionDialog(this,confirmListener);
							}
							else{
								new ConfirmDialogB(this, printWarnListener);
							}
						}
						else if(confirmOnSave){
							new ActionDialog(this,confirmListener);
						}else if(!printEnabled&&!confirmOnSave) this.finish();
					}
	   			else {
						DialogUtils.showToasShort(this, "错误信息：" + dlyndxDao.CheckDlyndx(document, false));
					}


	   			}
	   
					
				} else {
					DialogUtils.showToastLong(this, currentSaveIsNull);
				}

			}

		/**
		 * 方法对跳转中选择商品后透传给UI数据中
		 * @param arrayList 跳转后的商品信息集合
		 * @param listItemIndex listView中选中项的索引值
		 */
		public void scanGoods(ArrayList<PtypeEntity> arrayList, int listItemIndex) {
			// Called with the products chosen for the row at listItemIndex. One product fills that
			// row in place, and several replace it with one appended row per product. An empty
			// list only trims trailing rows.
			Vector<BakDlyEntity> detail = document.getDetails();
			// 从末尾起移除没有商品的行(选中行除外)，每次移除后按新的长度再退一行
			for (int i = detail.size() - 1; i >= 0; i = detail.size() - 1) {
				BakDlyEntity dlyEntity = detail.elementAt(i);
				if (dlyEntity.getPtypeId() != null && dlyEntity.getPusercode() != null
						&& dlyEntity.getPtypeId().length() != 0 && dlyEntity.getPusercode().length() != 0) {
					break;
				} else if (i == listItemIndex) {
					break;
				}
				detail.removeElementAt(i);
			}
			detailCount = document.getDetails().size();
			if (arrayList.size() == 1) {
				PtypeEntity ptypeEntity = arrayList.get(0);
				// Because trimming stops at listItemIndex, an index that was in range is still
				// valid here.
				BakDlyEntity dlyEntity = document.getDetails().elementAt(listItemIndex);
				dlyEntity.setPusercode(ptypeEntity.getPusercode());
				dlyEntity.setPfullname(ptypeEntity.getPfullname());
				dlyEntity.setQty(1.0);
				dlyEntity.setDiscount(document.getDiscount());
				dlyEntity.setPtypeId(ptypeEntity.getPtypeid());
				PtypeDao ptypeDao = new PtypeDao(app);
				Vector<PtypeUnitEntity> vector = ptypeDao.GetPtypeUnitAndPricesList(document.getBtypeid(),ptypeEntity.getPtypeid(),3);
				dlyEntity.setVector(vector);
				for (int j = 0; j < vector.size(); j++) {
					PtypeUnitEntity ptypeUnitEntity = vector.elementAt(j);
					if (ptypeUnitEntity.getIsBase() == 1) {
						dlyEntity.setUnitId(Integer.valueOf(ptypeUnitEntity.getOrdid()));		//单位ID
						dlyEntity.setUnit1(ptypeUnitEntity.getUnit1());						//基本单位
						dlyEntity.setUnitRate(ptypeUnitEntity.getURate());					//单位换算率
						if (ptypeUnitEntity.getPrices().size() > 0) {
							dlyEntity.setPrice(((PtypeUnitPriceEntity) ptypeUnitEntity.getPrices().elementAt(0)).getPrice());
						}
						break;
					}
				}
				String type = ptypeEntity.getType();
				String punitname = ptypeEntity.getPunitname();
				if (type != null && !type.equals("")) {
					if (punitname != null && !punitname.equals("")) {
						punitname = type + "," + punitname;
					} else {
						punitname = type;
					}
				}
				dlyEntity.setStyle(punitname);
				goodsAdapter.setViewData(document.getDetails());
				this.discountChanged();
			} else if (arrayList.size() > 1) {
				// The guard skips removal when the index is already past the end.
				if (listItemIndex < document.getDetails().size()) {
					document.getDetails().removeElementAt(listItemIndex);
				}
				// The new rows are filled exactly as in addOneGoods and appended after the
				// existing ones.
				for (int i = 0; i < arrayList.size(); i++) {
					PtypeEntity ptypeEntity = arrayList.get(i);
					BakDlyEntity dlyentity = new BakDlyEntity();
					dlyentity.setPusercode(ptypeEntity.getPusercode());
					dlyentity.setPfullname(ptypeEntity.getPfullname());
					dlyentity.setQty(1.0);
					dlyentity.setDiscount(document.getDiscount());
					dlyentity.setPtypeId(ptypeEntity.getPtypeid());
					PtypeDao ptypeDao = new PtypeDao(app);
					Vector<PtypeUnitEntity> vector = ptypeDao.GetPtypeUnitAndPricesList(document.getBtypeid(), ptypeEntity.getPtypeid(),3);
					dlyentity.setVector(vector);
					for (int j = 0; j < vector.size(); j++) {
						PtypeUnitEntity ptypeUnitEntity = vector.elementAt(j);
						if (ptypeUnitEntity.getIsBase() == 1) {
							dlyentity.setUnitId(Integer.valueOf(ptypeUnitEntity.getOrdid()));		//单位ID
							dlyentity.setUnit1(ptypeUnitEntity.getUnit1());						//基本单位
							dlyentity.setUnitRate(ptypeUnitEntity.getURate());					//单位换算率
							if (ptypeUnitEntity.getPrices().size() > 0) {
								dlyentity.setPrice(((PtypeUnitPriceEntity) ptypeUnitEntity.getPrices().elementAt(0)).getPrice());
							}
							break;
						}
					}
					String type = ptypeEntity.getType();
					String punitname = ptypeEntity.getPunitname();
					if (type != null && !type.equals("")) {
						if (punitname != null && !punitname.equals("")) {
							punitname = type + "," + punitname;
						} else {
							punitname = type;
						}
					}
					dlyentity.setStyle(punitname);
					document.getDetails().addElement(dlyentity);
				}
				// The totals are recomputed before the adapter is refreshed; discountChanged then
				// recomputes again with the final discount.
				document.calculate();
				goodsAdapter.setViewData(document.getDetails());
				this.discountChanged();
			}
		}
		/**
		 * 初始化数据工作，包括监听和赋值
		 */
		@Override
		public void setData() {
			
			/*将Listener激活*/
			pager.setOnPageChangeListener(new PayDocPageChangeListener(this));
			// Listeners are attached before the mode is chosen, so they are active in every state.
			depositCheckBox.setOnCheckedChangeListener(new PayDocDiscountCheckListener(this));
			// A fresh document is created here unless onCreate restored one from saved state.
			if (document == null) document = new DlyndxEntity();
			// State 0 keeps a document restored in onCreate but still marks it as type 3. States 1
			// to 3 load their own document below.
			document.setVchType(3);
			// The activity is both the context and the listener for these fields, so their results
			// arrive through onListener.
			dateEdit.addTouchListener(this, this);
			customerEdit.addTouchListener(this, this);
			customerEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
			changeTotalEdit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
			changeTotalEdit.addTouchListener(this, this);		
			saveButton.setOnClickListener(this);
			// A missing "stateForm" extra means a new document.
			formState = getIntent().getIntExtra("stateForm", 0);
			switch (formState) {
				case 0:{
				// 获取并显示一个新单据号及GUID
					Vector<BakDlyEntity> detail = document.getDetails();
					// A blank starter row is added only when the details are empty, so a restored
					// document keeps its rows.
					BakDlyEntity entity = new BakDlyEntity();
					entity.setTotal(0.0);
					entity.setPtypeId("");
					entity.setPfullname("");
					entity.setQty(1.0);
		    		entity.setUnit1("");
		    		entity.setPrice(0.0);
		    		if (detail.size() == 0) {
						detail.addElement(entity);
					}
					EmployeeDao thisDao=new EmployeeDao(app);//根据当前用户的EtypeID获取职员
				 	// The user's own employee and department come first; a default handler in
				 	// settings overrides them below.
				 	EmployeeEntity employeeEntity=thisDao.GetEmployeeEntityById(app.getStaticUserInfo().getEtypeId()); 
					if(employeeEntity!=null){
						document.setEtypeid(employeeEntity.getEtypeid());
						document.setEfullname(employeeEntity.getEfullname());
						document.setDeptID(employeeEntity.getDepartment());
						document.setDfullname(employeeEntity.getdfullname());
					}
					SettingsDao settings = new SettingsDao(app);
					// Only the first settings row is used. Each default is applied only when its
					// guarding column is non-empty: name column 4 for the account, name column 6
					// for the customer, and id column 13 for the handler.
					Object pageSettings = settings.selectOperateSettingsEntity();
					if (pageSettings != null) {
						String[][] pageSettingsArray = (String[][]) pageSettings;
						if (pageSettingsArray.length > 0) {
							if(pageSettingsArray[0][2]!= null){
							pageSettingsArray[0][2].equals("");
							}
							// Default account: id from column 3, name from column 4.
							if(pageSettingsArray[0][4]!= null && !pageSettingsArray[0][4].equals("")){//获取用户设置中默认科目
							document.setAtypeid(pageSettingsArray[0][3]);
							document.setAfullname(pageSettingsArray[0][4]);      
							}
							if(pageSettingsArray[0][10]!= null && !pageSettingsArray[0][10].equals("")){//获取用户设置中是否启用打印				
							printEnabled = Integer.valueOf(pageSettingsArray[0][10]) == 1 ? true : false;    
							}
							// Column 18 set to "1" turns on the post-save confirmation dialog.
							if (pageSettingsArray[0][18] != null && !pageSettingsArray[0][18].equals(""))
								confirmOnSave = Integer.valueOf(pageSettingsArray[0][18]) == 1;
                            // Default customer: id from column 5, name from column 6.
                            if(pageSettingsArray[0][6]!= null && !pageSettingsArray[0][6].equals("")){//获取用户设置中默认客户名称
                            	customerEdit.setText(pageSettingsArray[0][6]);
    							document.setBtypeid(pageSettingsArray[0][5]);
    							document.setBfullname(pageSettingsArray[0][6]);      
    							}
							// The handler's department is looked up from the handler's id; if that
							// lookup returns null, the department set earlier stays.
							if(pageSettingsArray[0][13]!= null && !pageSettingsArray[0][13].equals("")){//获取用户设置中默认经手人名称
                            	employeeText.setText(pageSettingsArray[0][14]);
    							document.setEtypeid(pageSettingsArray[0][13]);
    							document.setEfullname(pageSettingsArray[0][14]);      
    							EmployeeEntity employeeEntity1=thisDao.GetEmployeeEntityById(pageSettingsArray[0][13]) ;
    							if(employeeEntity1!=null){
    								document.setDeptID(employeeEntity1.getDepartment());
    								document.setDfullname(employeeEntity1.getdfullname());
    							}
    							}
						}
					}
					//接收上一页传过来的MobileCheckInEntity值	
					Intent intent = getIntent();  
					// A check-in passed by the previous screen sets the customer after the
					// settings defaults, so it wins over the default customer.
					MobileCheckInEntity checkInEntity = (MobileCheckInEntity)intent.getSerializableExtra("MobileCheckInEntity");
					if (checkInEntity != null) {
						customerEdit.setText(checkInEntity.getBfullName());
						document.setBtypeid(checkInEntity.getBtypeID());
						document.setBfullname(checkInEntity.getBfullName());
					}
					// Each new document gets the next stored number and a fresh GUID.
					String djbh = getRecordId(9);
					document.setNumber(djbh);
					GuidZG guid = new GuidZG();
					document.setGUID(guid.toString());
					// Totals are shown right away, including those of a restored document.
					this.initUIValue(true);
					this.entityToUI_readOnly();// 显示恢复的金额
				}break;
				case 1:
				case 2: {
                    // 编辑单据或者查看单据
					detailLayout.setVisibility(View.VISIBLE);
					// The document from the intent only supplies vchcode. A stored copy replaces
					// it when getDlyndx finds one; otherwise the intent copy is kept.
					document = (DlyndxEntity) getIntent().getSerializableExtra("DlyndxEntity");
					DlyndxDao dlyndxDao= new DlyndxDao(app);//加载单据
					DlyndxEntity dlyndxEntity = dlyndxDao.getDlyndx(app, document.getVchcode()+"");
					if(dlyndxEntity!=null)document=dlyndxEntity;
					document.setListenUpdate(true);
					SettingsDao settings = new SettingsDao(app);
					// In these states only the print and confirmation flags are read from
					// settings.
					Object pageSettings = settings.selectOperateSettingsEntity();
					if(pageSettings!=null){
						String[][] pageSettingsArray = (String[][]) pageSettings;
							if(pageSettingsArray[0][10]!= null && !pageSettingsArray[0][10].equals("")){//获取用户设置中是否启用打印
							printEnabled = Integer.valueOf(pageSettingsArray[0][10]) == 1 ? true : false;
						}
						if(pageSettingsArray[0][18] != null && !pageSettingsArray[0][18].equals("")){
							confirmOnSave = Integer.valueOf(pageSettingsArray[0][18]) == 1;
						}
					}
					// Fills every child view of the activity from the loaded document before the
					// row adapter is built.
					ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(this), document, true);
					Vector<BakDlyEntity> detail = document.getDetails();
					// The adapter is built with its last flag set to true, and initUIValue builds
					// another one below that replaces it.
					goodsAdapter = new GoodsListAdapter(this, document,goodsList,true);		
					goodsAdapter.setViewData(detail);
					goodsList.setAdapter(goodsAdapter);
					// View mode removes the save and row buttons, disables the customer buttons
					// and rebinds the views with false.
					if (formState == 2) {
						saveButton.setVisibility(Button.GONE);
						addRowButton.setVisibility(Button.GONE);
						secondaryButton.setVisibility(Button.GONE);
						ButtonStateHelper buttonStateHelper=new ButtonStateHelper();
						buttonStateHelper.Btnsetenableno(this,newCompanyButton,scanButton,locationButton);
						this.initUIValue(false); 	
					}else{
						// bl stays true unless the document is printed and editing printed
						// documents is not allowed.
						boolean bl =true;
						boolean editPrinted = false;
						SettingsDao settingsDao = new SettingsDao(app);
						String[][] serverConfig= settingsDao.selectServerConfig();
						// The server config is read only when it has at least 7 rows; row 2,
						// column 1 equal to "1" allows editing printed documents.
						if (serverConfig!=null&&serverConfig.length>=7) {
							if(serverConfig[2][1]!=null&&serverConfig[2][1].equals("1"))
							{
								editPrinted = true;
							}
							// 已打印的单据在不允许修改时改为只读
							if(document.getIsprint()==1){
								// For example, isprint 1 with that value "0" switches to state 2.
								// The buttons are made invisible rather than removed, and bl
								// becomes false.
								if (editPrinted==false) {
									formState = 2;
									saveButton.setVisibility(Button.INVISIBLE);
									addRowButton.setVisibility(Button.INVISIBLE);
									secondaryButton.setVisibility(Button.INVISIBLE);
									ButtonStateHelper buttonStateHelper=new ButtonStateHelper();
									buttonStateHelper.Btnsetenableno(this,newCompanyButton,scanButton,locationButton);

								}	
								bl = editPrinted;
							}
						}
						// Edit mode binds with true, and a locked printed document binds with
						// false.
						this.initUIValue(bl);
					}
				}break;
			case 3: {
				// State 3 takes the document straight from the intent, with no database reload.
				document = (DlyndxEntity) getIntent().getSerializableExtra("DlyndxEntity");
				((ViewPagerAdapter) pager.getAdapter()).getView(1).findViewById(R.id.linearlayout_operate_bodylistview).setVisibility(View.GONE);
				// Hides the operation list on page 1 and every editing button, disables the
				// customer buttons, and recomputes the totals for display.
				this.saveButton.setVisibility(Button.GONE);
				this.addRowButton.setVisibility(Button.GONE);
				this.secondaryButton.setVisibility(Button.GONE);
				ButtonStateHelper buttonStateHelper=new ButtonStateHelper();
				buttonStateHelper.Btnsetenableno(this,newCompanyButton,scanButton,locationButton);
				this.initUIValue(false);
				this.discountChanged();
			}
				break;
			default:
				break;
		}
	}
		
		/**
		 * 保存提示框
		 */
		public void showSaveWarn() {
			// Both buttons go to saveWarnListener, which tells them apart by the button id it
			// receives.
			Dialog showWarnDialog = DialogUtils.creatDialog(this, R.string.prompt, R.string.task_input_back_dialog);
			DialogUtils.addDialogButtons(showWarnDialog, new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}, new int[]{R.string.dialog_button_ok, R.string.dialog_button_cancel}, saveWarnListener);
			showWarnDialog.show(); 
		}
		
		
		/**
		 * 打印提示框，是否打印该单
		 */
		public void showPrintWarn() { 
			// Both buttons go to printWarnListener, the same listener used by the ConfirmDialogB
			// after a save.
			Dialog showWarnDialog = DialogUtils.creatDialog(this, R.string.prompt, R.string.task_input_back_print_dialog);
			DialogUtils.addDialogButtons(showWarnDialog, new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}, new int[]{R.string.dialog_button_ok, R.string.dialog_button_cancel}, printWarnListener	);
			showWarnDialog.show();
		}
		
		/**
		 * 点击返回按钮后弹出的选择框
		 */
		public void showExitWarn() {
			// Opened by exit() in states 0 and 1; both buttons are handled by exitWarnListener.
			Dialog showWarnDialog = DialogUtils.creatDialog(this, R.string.prompt,R.string.task_input_back_exit_dialog);
			DialogUtils.addDialogButtons(showWarnDialog, new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}, new int[]{R.string.dialog_button_ok, R.string.dialog_button_cancel}, exitWarnListener);
			showWarnDialog.show();
		}
	}
