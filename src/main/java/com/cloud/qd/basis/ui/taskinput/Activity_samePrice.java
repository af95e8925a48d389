/*
 * Runs a two-page form for entering or viewing a voucher of type 11 that lists goods rows against
 * an out warehouse and an in warehouse; page 0 holds the header fields and page 1 the detail list.
 * onCreate calls initView and then setData, which builds dlyndxEntity, fills defaults or loads a
 * stored voucher according to the stateForm extra, and starts SamePriceLoadDetailsTask. Rows
 * arrive from the goods picker, blank rows, camera scans and the barcode list (request 4, then
 * toMerge, then addOneGoods), and changes go into dlyndxEntity's detail vector before goodsAdapter
 * is refreshed. formState decides whether leaving asks first and whether saveData inserts or
 * updates, while pendingScanView and the activity tag carry a scan's row and barcode between
 * launch, result and panel callback.
 */
package com.cloud.qd.basis.ui.taskinput;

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
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.common.ValidationUtils;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.EmployeeDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.BatchNumEnity;
import com.cloud.qd.basis.datainfo.entity.DepartmentEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.MobileCheckInEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.panelTools.PanelManager;
import com.cloud.view.basis.util.ConfirmDialogB;
import com.cloud.view.basis.util.StringUtil;
import com.cloud.view.basis.util.ViewUtil;
import com.cloud.qd.basis.util.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Activity_samePrice extends BaseActivity implements View.OnClickListener
{
	private TextView titleView;
	private ListView goodsListView;
	private MyEditText dateEdit;
	private EditText numberEdit;
	private MyEditText employeeEdit;
	private MyEditText departmentEdit;
	private MyEditText stockEdit;
	private MyEditText transferStockEdit;
	private EditText summaryEdit;
	private TextView totalView;
	private TextView goodsCountView;
	private Button bottomSaveButton;
	
	private Button pickGoodsButton;
	private Button scanListButton;
	private Button addRowButton;
	/**
	 * Row button that started a camera scan. While it is set, the next onListener call for that
	 * row carries the scan result and applies it instead of opening the camera again, and the
	 * scanBarcodeAddGoods methods open their panel only while it is non-null.
	 */
	private View pendingScanView;
	/**
	 * Voucher being edited; its details vector is the model behind goodsAdapter. setData replaces
	 * it for edit, browse and read-only states, and it is kept across recreation under the key
	 * "DlyndxEntity".
	 */
	DlyndxEntity dlyndxEntity;
	ViewPager pager;
	Button goodsTabButton,infoTabButton;
	/**
	 * Null until initUIValue creates it; loadData and discountChanged check for null, the other
	 * users assume it exists.
	 */
	GoodsDetailAdapter goodsAdapter;
	/**
	 * 0-add;1-edit;2-browse;3-read only
	 */
	public int formState=0;
	private int lastDetailCount=0;
	/**
	 * Taken from settings column 10 for a new voucher and column 11 for an edited one; when true,
	 * a successful insert shows ConfirmDialogB with continueSaveListener instead of finishing.
	 */
	private boolean confirmAfterSave;
	/**
	 * The three dialog listeners wrap this activity: exitWarnListener serves showExitWarn,
	 * saveWarnListener serves showSaveWarn, and continueSaveListener serves the dialog shown after
	 * a save.
	 */
	private DialogInterface.OnClickListener continueSaveListener=new SamePricePrintClickListener(this);
	private DialogInterface.OnClickListener saveWarnListener= new SamePriceExitClickListener(this);
	private DialogInterface.OnClickListener exitWarnListener = new SamePriceFinishClickListener(this);
	private TextView hiddenCountView;
	/**
	 * Request code 0 comes from the ptypeBarcodeBtn row button, 2 from the row view with id 1000,
	 * and 4 from the scan-list button; code 1 carries a quantity and description for the row named
	 * by the "position" extra. Any exception in a branch ends in the scanning-error toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
		case 0:
			try{
				if (requestCode >= 0) 
				{
					if (data != null)
					{
						// A missing goodIndex extra falls back to row 0.
						int goodIndex = data.getIntExtra("goodIndex", 0);
						String barcode = data.getStringExtra("barcode");
						// An empty barcode gives the error toast; a null one throws on equals and
						// reaches the same toast through the catch.
						if(barcode.equals("")){
							DialogUtils.showToastLong(this, R.string.scaningContentError);
							break;
						}else{
						// The row index and request code go to the task with the barcode, so it
						// can tell which row and which scan started it.
						SamePriceBarcodeSearchTask barceodeTask=new SamePriceBarcodeSearchTask(this);
						barceodeTask.execute(barcode,goodIndex,requestCode);
						return;
						}
					}
					
				}
			}catch (Exception e) {
				DialogUtils.showToastLong(this, R.string.scaningContentError);
			}
			return;
		case 1:
			try{
				if(data!=null)
				{
				int index=data.getIntExtra("position", 0);
				// Builds a view of the row through the adapter only to reach its GoodsRowHolder.
				// The values are also written to the detail vector, which setViewData then pushes
				// back to the list.
				View view = goodsListView.getAdapter().getView(index, null, null);
				Object  holderObject=view.getTag();
				if(holderObject!=null)
				{
					GoodsRowHolder holder=(GoodsRowHolder)holderObject;
					String value=data.getStringExtra("num");
					String describe=data.getStringExtra("des");
					holder.qtyEdit.setText(value);
					holder.actionLabel.setText(describe);
					Vector<BakDlyEntity> details=dlyndxEntity.getDetails();
					// Writes only for an in-range row and a non-empty value; for example "2.5"
					// sets qty 2.5, while a non-numeric text throws in Double.valueOf and ends in
					// the error toast.
					if (index<details.size() && value!=null && !value.equals("")) {
						details.elementAt(index).setQty(Double.valueOf(value));
						details.elementAt(index).setAssistNum(describe);
					}
					goodsAdapter.setViewData(details);
				}
				}
			}catch (Exception e) {
				DialogUtils.showToastLong(this, R.string.scaningContentError);
			}
			return;
		case 2:
			try{
				if(data!=null)
				{
					String barcode=data.getStringExtra("barcode");
					int goodIndex=data.getIntExtra("goodIndex", 0);
					if(barcode.equals("")){
						DialogUtils.showToastLong(this, R.string.scaningContentError);
						break;
					}
					SamePriceBarcodeSearchTask barceodeTask=new SamePriceBarcodeSearchTask(this);
					barceodeTask.execute(barcode,goodIndex,requestCode);
				}
			}catch (Exception e) {
				DialogUtils.showToastLong(this, R.string.scaningContentError);
			}
			return;
		case 4://合并
			try{
			if (data!=null) {
				// The barcode list returns the scanned goods and a scan type (0 standard, 1
				// serial) that toMerge uses to choose how duplicates are folded.
				ArrayList<PtypeEntity> mergeList=(ArrayList<PtypeEntity>)data.getSerializableExtra("ptypelist");
				int scanType=data.getIntExtra("scanType",0);
				toMerge(scanType,mergeList);
			}
			}catch (Exception e) {
				DialogUtils.showToastLong(this, R.string.scaningContentError);
			}
			return;
		}
	}
	/**
	 * Drops blank rows (no ptype id or user code) from the end of the details, stopping at the
	 * first filled row from the end, so new goods follow the last real row. For example [A, blank,
	 * B, blank, blank] becomes [A, blank, B]; the inner blank stays. The list and searchType then
	 * go to SamePriceAddGoodsTask, with the list size as its progress maximum.
	 */
	public void addOneGoods(ArrayList<PtypeEntity> ptypeList, int searchType)
	{
		Vector<BakDlyEntity> oldDetails=dlyndxEntity.getDetails();
		for (int i = oldDetails.size()-1; i >=0 ; i--) {
			BakDlyEntity oldDetail=oldDetails.elementAt(i);
			if (oldDetail.getPtypeId()==null || oldDetail.getPusercode()==null 
					|| oldDetail.getPtypeId().length()==0 || oldDetail.getPusercode().length()==0) {
					oldDetails.removeElementAt(i);
				}else
				{
					break;
				}
		}
		lastDetailCount=dlyndxEntity.getDetails().size();
		 SamePriceAddGoodsTask task=new SamePriceAddGoodsTask(this);
		 task.maxProgress=ptypeList.size();
		 task.mode=searchType;
		 task.execute(ptypeList);
	}
	/**
	 * Puts a chosen goods item into the existing row at index; an index past the end does nothing.
	 * With searchType 2, the barcode is a serial number and is refused if any row already holds
	 * it. A nonzero searchType also adds the barcode to the row's serials. The method finishes by
	 * rebinding the list, scrolling to the row and recalculating totals.
	 */
	public void chooseOneGoods(int index,PtypeEntity ptypeEntity,String barcode,int searchType)
	{
		Vector<BakDlyEntity> oldDetails=dlyndxEntity.getDetails();
		if (index<oldDetails.size()) 
		{
			if (searchType==2 ) {
				for (int i = 0; i < oldDetails.size(); i++) {
					if (oldDetails.elementAt(i).getSerials().contains(barcode)) 
					{
						// The message counts rows from 1, so a serial found in row index 2 is
						// reported as the 3rd goods item.
						DialogUtils.showToasShort(this, "第"+(i+1)+"个商品详细包含此序列号！");
						return;
					}
				}
			}
			
			BakDlyEntity oldDetail=oldDetails.elementAt(index);
		oldDetail.setPusercode(ptypeEntity.getPusercode());
		oldDetail.setPfullname(ptypeEntity.getPfullname());	
		
		// Switching the row to a different goods item resets batch, production date, serials,
		// quantity 1, discount 1 and the present flag; a row whose ptype id is still null keeps
		// its old values.
		if (oldDetail.getPtypeId()!=null && !oldDetail.getPtypeId().equals(ptypeEntity.getPtypeid())) 
		{
				oldDetail.setDatetime_produce("");
				oldDetail.setBatchNum("");
				oldDetail.setVector_Serials(new Vector<String>());
				oldDetail.setQty(1);
				oldDetail.setDiscount(1d);
				oldDetail.setIsAsPresent(false);
		}
		oldDetail.setPtypeId(ptypeEntity.getPtypeid());
		String style=ptypeEntity.getType();																									//规格型号；
		String brand=ptypeEntity.getPunitname();
		// Joins spec and unit name with a comma, for example "500ml" and "box" give "500ml,box";
		// an empty spec leaves just the unit name, which may be null.
		if(style!=null && !style.equals("")){
			if(brand!=null && !brand.equals(""))
				style=style+","+brand;
		}else
			style=brand;
		oldDetail.setStyle(style);
		oldDetail.setManageType(ptypeEntity.getManageType());
		//单位价格区域 Start
				PtypeDao ptypeDao=new PtypeDao(app);
				// Loads the units with their prices for this customer and goods, then attaches the
				// goods' barcodes to the same vector.
				Vector<PtypeUnitEntity> vector=ptypeDao.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
						ptypeEntity.getPtypeid(),11);
				
				ptypeDao.GetPtypeBarcodeList(ptypeEntity, vector);
				try
				{
					//按基本单位排序
					if (goodsAdapter!=null &&goodsAdapter.configValues!=null)
						if (goodsAdapter.configValues[11]!=0) {
							PtypeUnitEntity.orderByUnit(vector);
						}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				//单位按条码排序（条码匹配的单位放到第一位)
				String ordid=ptypeDao.GetUnitOrdid(oldDetail.getPtypeId(),barcode);
				PtypeUnitEntity.orderByOrderID(vector, ordid);
				
				oldDetail.setVector(vector);
				oldDetail.setDefaultViewUnit();
				oldDetail.setVector_barcode(vector);
			
				//单位价格区域 End
			if (searchType!=0) {
				oldDetail.addSerial(barcode);//序列号设置
			}
				
			goodsAdapter.setViewData(oldDetails);
			goodsListView.setAdapter(goodsAdapter);
			goodsListView.setSelection(index);
			entityToUI_readOnly();
		}
	}
	
	/**
	 * Applies the voucher's discount to the rows through setFinalDiscount, refreshes the totals
	 * and rebinds the list scrolled to its end; scanGoods calls this after filling rows.
	 */
	public void discountChanged()
	{
		
		dlyndxEntity.setFinalDiscount();
		entityToUI_readOnly();
		if (goodsAdapter!=null) {
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			goodsListView.setAdapter(goodsAdapter);
			goodsListView.setSelection(goodsAdapter.getCount());
		}
	}
	/**
	 * Recalculates the voucher and shows its total and goods count. saveData later reads these
	 * labels, so they must be current before a save; totalView is written even though initView
	 * hides it.
	 */
	public void entityToUI_readOnly() 
	{
		dlyndxEntity.calculate();	
		totalView.setText(dlyndxEntity.getTotal()+"");
		goodsCountView.setText(dlyndxEntity.getGoodsCount()+"");
		
	}
	/**
	 * Only the add (0) and edit (1) states ask through showExitWarn before leaving; browse and
	 * read-only states finish at once.
	 */
	@Override
	public void exit() 
	{
		if (formState==0 || formState==1)
		{
			showExitWarn();
		}else
			finish();
	}
	/**
	 * Copies the entity into the views of both pager pages, using the page order set by initView.
	 * goodsCount is first set to the number of rows, blank rows included, so the label matches the
	 * list. A new adapter is built each time with the entity's out warehouse.
	 */
	public void initUIValue(boolean isTemp)
	{
		List<View> topViews = ViewUtil.getAllChildViews(this,((ViewPagerAdapter)pager.getAdapter()).getView(0));
		ViewUtil.initUi_Data2UI(topViews, dlyndxEntity, isTemp);
		
		List<View> bottomViews= ViewUtil.getAllChildViews(this, ((ViewPagerAdapter)pager.getAdapter()).getView(1));
		dlyndxEntity.setGoodsCount(dlyndxEntity.getDetails().size());
		ViewUtil.initUi_Data2UI(bottomViews,dlyndxEntity , isTemp);
		
		goodsAdapter=new GoodsDetailAdapter(this, dlyndxEntity,goodsListView, isTemp,app);
		goodsAdapter.setKtypeid(dlyndxEntity.getKtypeid());
		goodsAdapter.setKfullname(dlyndxEntity.getKfullname());
		goodsListView.setAdapter(goodsAdapter);

		entityToUI_readOnly();
	}
	/**
	 * Inflates the header page and the goods page into the pager in that order. initUIValue and
	 * setData's read-only branch fetch pages 0 and 1 by position, so the order must stay. The save
	 * button's listener is attached later, in setData.
	 */
	@Override
	public void initView() 
	{
		pager=(ViewPager)findViewById(R.id.pager);
		infoTabButton=(Button)findViewById(R.id.btnInfoTab);
		infoTabButton.setOnClickListener(this);
		goodsTabButton=(Button)findViewById(R.id.btnGoodsTab);
		goodsTabButton.setOnClickListener(this);
		titleView=(TextView)findViewById(R.id.tvTitle);
		titleView.setText(R.string.priceAdjustment);
		View  goodsView=getLayoutInflater().inflate(R.layout.panel_bottom, null);
		View headerView= getLayoutInflater().inflate(R.layout.mobilecheckout_head, null);
		//创建主布局适配器
		ArrayList<View> viewList=new ArrayList<View>();
		viewList.add(headerView);
		viewList.add(goodsView);
		ViewPagerAdapter pageViewAdapter=new ViewPagerAdapter(viewList);
		pager.setAdapter(pageViewAdapter);
		
		bottomSaveButton=(Button)findViewById(R.id.btnBottomSave);
		
		findViewById(R.id.btnBack).setOnClickListener(this);
		
		pickGoodsButton=(Button)goodsView.findViewById(R.id.btnChooseGoods);
		pickGoodsButton.setOnClickListener(this);
		
		addRowButton=(Button)goodsView.findViewById(R.id.btnAddRow);
		addRowButton.setOnClickListener(this);
		
		totalView=(TextView)goodsView.findViewById(R.id.tvTotal);
		hiddenCountView=(TextView)goodsView.findViewById(R.id.tvHiddenCount);
		goodsCountView=(TextView)goodsView.findViewById(R.id.tvGoodsCount);
		
		dateEdit=(MyEditText)headerView.findViewById(R.id.Edt_Date);
		employeeEdit=(MyEditText)headerView.findViewById(R.id.edtemployee);
		numberEdit=(EditText)headerView.findViewById(R.id.Edt_Order_Code);
		departmentEdit=(MyEditText)headerView.findViewById(R.id.edtDept);
		stockEdit=(MyEditText)headerView.findViewById(R.id.edtwarehouse);
		summaryEdit=(EditText)headerView.findViewById(R.id.Edt_Summary);
		transferStockEdit=(MyEditText)headerView.findViewById(R.id.edtInWarehouse);
		goodsListView=(ListView)goodsView.findViewById(R.id.listView_bottom);
		 scanListButton = (Button)goodsView.findViewById(R.id.btnScanList);
		 scanListButton.setOnClickListener(this);
		 
		// Total and the hidden count stay invisible, yet their TextViews are still written and
		// read.
		totalView.setVisibility(View.GONE);
		hiddenCountView.setVisibility(View.GONE);
	}
	/**
	 * Appends a new row for a picked goods item. Its quantity comes from getQtyTemp, which toMerge
	 * raises when duplicates are folded, and its serials come from the goods entity. Units are
	 * ordered the same way as in chooseOneGoods, using the goods' own barcode.
	 */
	public void loadData(PtypeEntity ptypeEntity) 
	{
		BakDlyEntity oldDetail=new BakDlyEntity();
		oldDetail.setPusercode(ptypeEntity.getPusercode());
		//商品名称；
		oldDetail.setPfullname(ptypeEntity.getPfullname());	
		//折扣；
		oldDetail.setDiscount(dlyndxEntity.getDiscount());	
		//商品代码id;
		oldDetail.setPtypeId(ptypeEntity.getPtypeid());
		oldDetail.setManageType(ptypeEntity.getManageType());
		//序列号；
			oldDetail.setVector_Serials(ptypeEntity.getSerials());
		oldDetail.setQty(ptypeEntity.getQtyTemp());
				//单位价格区域 Start
		PtypeDao ptypeDao=new PtypeDao(app);
		Vector<PtypeUnitEntity> vector=ptypeDao.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
				ptypeEntity.getPtypeid(),11);
		ptypeDao.GetPtypeBarcodeList(ptypeEntity, vector);
		//按基本单位排序
		try {
			if (goodsAdapter!=null && goodsAdapter.configValues!=null) {
				if(goodsAdapter.configValues[11]!=0){
					PtypeUnitEntity.orderByUnit(vector);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//单位按条码排序（条码匹配的单位放到第一位)
		String ordid=ptypeDao.GetUnitOrdid(oldDetail.getPtypeId(),ptypeEntity.getBarcode());
		PtypeUnitEntity.orderByOrderID(vector, ordid);
		
		oldDetail.setVector(vector);
		oldDetail.setDefaultViewUnit();
		oldDetail.setVector_barcode(vector);
		
		//单位价格区域 End
		
		String style=ptypeEntity.getType();																									//规格型号；
		String brand=ptypeEntity.getPunitname();
		if(style!=null && !style.equals("")){
			if(brand!=null && !brand.equals(""))
				style=style+","+brand;
		}else
			style=brand;
		oldDetail.setStyle(style);
		dlyndxEntity.getDetails().addElement(oldDetail);
	}
	/**
	 * Tab buttons highlight themselves, grey the other tab and switch the pager page. The goods
	 * picker returns through onListener under the btnChooseGoods view id. The scan-list button
	 * returns through onActivityResult with code 4.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.btnBack:                                 //返回按钮
			exit();
			break;
		case R.id.btnInfoTab:
			v.setBackgroundResource(R.drawable.tabgroupbg_on);
			pager.setCurrentItem(0,true);
			goodsTabButton.setBackgroundResource(R.drawable.tabbar_gray);
			break;
		case R.id.btnGoodsTab:
			v.setBackgroundResource(R.drawable.tabgroupbg_on);
			pager.setCurrentItem(1,true);
			infoTabButton.setBackgroundResource(R.drawable.tabbar_gray);
			break;
		case R.id.btnBottomSave:                                 //保存按钮
			saveData(false);
			break;
		case R.id.btnChooseGoods:                           //选择商品
			PanelManager panelManager=PanelManager.getInstance(app);
			panelManager.showPanel(this,this,SEARCH_TYPE.SEARCH_GOODS_MULTI,pickGoodsButton,
					dlyndxEntity.getKtypeid(),dlyndxEntity.getKfullname());

			break;
		case R.id.btnAddRow:
				// A blank row has unit id -1, qty 1 and the voucher's discount. addOneGoods and
				// saveData later drop it if it still has no goods.
				lastDetailCount=dlyndxEntity.getDetails().size();
				 //加一个空白的
				BakDlyEntity blankEntity=new BakDlyEntity();
				blankEntity.setTotal(0);
				blankEntity.setQty(1);
				blankEntity.setUnit1("");
				blankEntity.setUnitId(-1);
				blankEntity.setPrice(0);
				blankEntity.setDiscount(dlyndxEntity.getDiscount());
				blankEntity.setDiscountPrice(0);
				blankEntity.setBeforeDiscountTotal(0);
				blankEntity.setCommment("");
				Vector<BakDlyEntity> blankDetails=dlyndxEntity.getDetails();
				blankDetails.addElement(blankEntity);
				 
				lastDetailCount++;
				goodsAdapter.setViewData(blankDetails);
				goodsListView.setAdapter(goodsAdapter);
				goodsListView.setSelection(blankDetails.size());
				entityToUI_readOnly();
			break;
		case R.id.btnScanList:                           //扫描枪调用
			Intent intent=new Intent(this,Activity_barcodeList.class);
			startActivityForResult(intent, 4);
			break;
		default:
			break;
		}
	}
	/**
	 * Restores the entity saved under "DlyndxEntity", then sets the layout; initView must run
	 * before setData because setData writes to the views it finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if(savedInstanceState!=null  && savedInstanceState.getSerializable("DlyndxEntity")!=null)
		{
			dlyndxEntity=(DlyndxEntity)savedInstanceState.getSerializable("DlyndxEntity");
		}
		setContentView(R.layout.priceadjust);
		initView();
		setData();
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) 
	{
		// In state 2, back goes straight to the default handling. In other states exit handles it.
		if (formState!=2)
		{
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				exit();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Callback shared by the search panels and the row widgets: params[0] is the view that raised
	 * it and params[1] the chosen value, and a null value with two or more params only shows the
	 * no-result toast. The case is chosen by that view's id, and row widgets carry their row index
	 * as their tag.
	 */
	@Override
	//完整的一个回调接口
	public void onListener(Object... params)  
	{
		if (params==null)
			return;
		if(params.length >=2 && params[1]==null){
			LongToast longShow= LongToast.getInstance(this);
			longShow.setText(R.string.noSearchResult);	
			longShow.show();
		}else{
			View itemView=((View)params[0]);
			switch (itemView.getId()) 
			{
			case 0:
			case 1:
				// The row index comes from the view's tag, and the goods' own barcode is used to
				// order its units.
				chooseOneGoods(Integer.parseInt(itemView.getTag().toString()), (PtypeEntity)params[1],
						((PtypeEntity)params[1]).getBarcode(), 0);
				break;
			case R.id.btnChooseGoods:
				// The picker's multi-select result is a list and is added in standard mode (0).
				addOneGoods((ArrayList<PtypeEntity>)params[1],0);
				break;
			case R.id.edtDept:
				DepartmentEntity departmentEntity=(DepartmentEntity)params[1];
				String dfullname =departmentEntity.getDfullname();
				departmentEdit.setText(dfullname);
				String  dtypeid=departmentEntity.getDtypeid();
				dlyndxEntity.setDeptID(dtypeid);
				dlyndxEntity.setDfullname(dfullname);
				break;
			case R.id.Edt_Order_Code:
				String ordercode2=params[1].toString();
				dlyndxEntity.setNumber(ordercode2);
				break;
			case R.id.Edt_Date:    //日期；
				String date=params[1].toString();
				dlyndxEntity.setDate(date);
				break;
			// Choosing an employee also sets the department to that employee's own, overwriting
			// any department picked before.
			case R.id.edtemployee:                    //操作员；
				EmployeeEntity employeeEntity=(EmployeeEntity)params[1];
				String efullname= employeeEntity.getEfullname();
				employeeEdit.setText(efullname);
				String etypeid=employeeEntity.getEtypeid()+"";
				
				dlyndxEntity.setEtypeid(etypeid);
				String departmentName = employeeEntity.getdfullname();
				departmentEdit.setText(departmentName);
				 String  departmentID = employeeEntity.getDepartment();
				dlyndxEntity.setDeptID(departmentID);
				dlyndxEntity.setDfullname(departmentName);
				dlyndxEntity.setEfullname(efullname);
				break;
			case R.id.edtwarehouse:                //调前仓库，调出仓库
				StockEntity stockEntity=(StockEntity)params[1];
				String priceadjust_out = stockEntity.getKtypeid();
				String title=stockEntity.getKfullname();
				stockEdit.setText(title);
				dlyndxEntity.setKtypeid(priceadjust_out);
				dlyndxEntity.setKfullname(title);
				// The adapter gets the out warehouse too, so rows refer to the newly chosen one.
				goodsAdapter.setKtypeid(priceadjust_out);//需要把选择的那一个字段赋值给明细
				goodsAdapter.setKfullname(title);
				break;
			case R.id.edtInWarehouse:        //调后仓库，调入仓库
				StockEntity stockEntity2=(StockEntity)params[1];
				String instockId = stockEntity2.getKtypeid();
				String instockname=stockEntity2.getKfullname();
				transferStockEdit.setText(instockname);
				dlyndxEntity.setKtypeid2(instockId);
				dlyndxEntity.setKfullname2(instockname);
				break;
			// Two-step scan for a row: the first call stores the view and opens the camera with
			// request code 2. A later call that arrives while pendingScanView is set carries one
			// goods item, which is wrapped in a list for scanGoods.
			case 1000:
				int goodIndex=Integer.parseInt(itemView.getTag().toString());
				if(pendingScanView != null && params.length >=2 ){	
					PtypeEntity ptypeEntity=(PtypeEntity)params[1];
					ArrayList<PtypeEntity> ptypeList=new ArrayList<PtypeEntity>();
					ptypeList.add(ptypeEntity);
					scanGoods(ptypeList,goodIndex);
					pendingScanView=null;
				}else{
				pendingScanView=itemView;
				Intent intent1=new Intent(this,CaptureActivity.class);
				intent1.putExtra("goodIndex", goodIndex);
				startActivityForResult(intent1, 2);
				}
				break;
			// Same two steps as id 1000, but the camera uses request code 0 and the returning
			// value is already a list of goods.
			case R.id.ptypeBarcodeBtn:
				int rowIndex=Integer.parseInt(itemView.getTag().toString());
				if(pendingScanView != null && params.length >=2 ){	
					scanGoods((ArrayList<PtypeEntity>)params[1],rowIndex);
					pendingScanView=null;
				}else{
				pendingScanView =(Button)itemView;
				Intent intent2=new Intent(this,CaptureActivity.class);
				intent2.putExtra("goodIndex", rowIndex);
				startActivityForResult(intent2, 0);
				}
				break;
			case 2:
				goodsAdapter.onListener(params);
				break;
			case 3:
				goodsAdapter.onListener(params);
				break;
				default:
					int index;
					BakDlyEntity oldDetail;
					switch (itemView.getId()) {
					// Cases 15 and 16 both copy batch number and production date into the row,
					// turning nulls into empty strings.
					case 15:
						index=Integer.parseInt(itemView.getTag().toString());
						BatchNumEnity batchNumEnity=(BatchNumEnity)params[1];
						Vector<BakDlyEntity> oldDetails= dlyndxEntity.getDetails();
						oldDetail=oldDetails.elementAt(index);
						oldDetail.setBatchNum(batchNumEnity.getBatchNum()==null ? "" : batchNumEnity.getBatchNum());
						oldDetail.setDatetime_produce(batchNumEnity.getDatetime_produce()==null ? "" :batchNumEnity.getDatetime_produce());					
						goodsAdapter.setViewData(oldDetails);
						break;
					case 16:
						index=Integer.parseInt(itemView.getTag().toString());
						BatchNumEnity batchNumEnity2=(BatchNumEnity)params[1];
						Vector<BakDlyEntity> oldDetails2=dlyndxEntity.getDetails();
						oldDetail=oldDetails2.elementAt(index);
						oldDetail.setDatetime_produce(batchNumEnity2.getDatetime_produce()==null ? "" :batchNumEnity2.getDatetime_produce());
						oldDetail.setBatchNum(batchNumEnity2.getBatchNum()==null ? "" : batchNumEnity2.getBatchNum());
						goodsAdapter.setViewData(oldDetails2);
						break;
					case 7:
					case 18:
						goodsAdapter.onListener(params);
						break;
					// A serial pick with a ptype id replaces the row's goods through
					// chooseOneGoods in serial mode 2. Without an id, only the serial is appended
					// to the row named by the tag.
					case 9:
						int rowIndex2 = Integer.parseInt(itemView.getTag().toString());
						PtypeEntity ptypeEntity  = (PtypeEntity)params[1];
						if(ptypeEntity.getPtypeid()!=null && ptypeEntity.getPtypeid().length()!=0){
							chooseOneGoods(rowIndex2, ptypeEntity,ptypeEntity.getSerialNum(),2);
						}else{
							int serIndex=Integer.parseInt(itemView.getTag().toString());
							Vector<BakDlyEntity> tempBDEntityList=dlyndxEntity.getDetails();
							tempBDEntityList.elementAt(serIndex).addSerial(ptypeEntity.getSerialNum());
							goodsAdapter.setViewData(tempBDEntityList);
							goodsListView.setAdapter(goodsAdapter);
							goodsListView.setSelection(serIndex);
						}
						break;
					case R.id.btnDel:
						int  delIndex=Integer.parseInt(itemView.getTag().toString());
						Vector<BakDlyEntity> delDetails=dlyndxEntity.getDetails();
						// Deletes only when the tagged index is inside the list, then rebinds and
						// recalculates totals.
						if (delIndex<=delDetails.size()-1 && delIndex>=0) {
							delDetails.removeElementAt(delIndex);
							goodsAdapter.setViewData(delDetails);
							goodsListView.setAdapter(goodsAdapter);
							entityToUI_readOnly();
						}
						break;
					case R.id.listView_bottom:
						entityToUI_readOnly();
						break;
					default:
						break;
					}
					break;
			}
		}
	}
	/**
	 * 恢复销毁前的数据
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Uses the same key that onCreate and onSaveInstanceState use for the entity.
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState!=null)
		{
			Object entity=savedInstanceState.getSerializable("DlyndxEntity");
			if (entity!=null)
				dlyndxEntity=(DlyndxEntity)entity;
		}
	}
	/**
	 *保存销毁前的数据 
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		// Stores the whole voucher, details included, so a recreated activity can read it back in
		// onCreate or onRestoreInstanceState.
		super.onSaveInstanceState(outState);
		if(outState!=null)
		{
			outState.putSerializable("DlyndxEntity", dlyndxEntity);
		}
	}
	/**
	 * Validates and stores the voucher. Header texts are read from the views, required fields are
	 * checked, rows without a name or user code are removed, and then the voucher is inserted in
	 * state 0 or updated in state 1. Other states do nothing. isTemp is passed to the update and
	 * to the error check.
	 */
	public void saveData(boolean isTemp)
	{
		String date = dateEdit.getText().toString();
    	String number=numberEdit.getText().toString();
    	String summary=summaryEdit.getText().toString();
    	String goodsCount=dlyndxEntity.getGoodsCount()+"";
    	// The goods count used for the save is the label text written by entityToUI_readOnly, not
    	// the entity's own value.
    	goodsCount=goodsCountView.getText().toString();
    	double total=0;
    	
    	if (!totalView.getText().toString().equals("")) {
    		total=Double.valueOf(totalView.getText().toString());
		}
    	
		// Checks that date, number, employee, department and both warehouses are filled. A blank
		// result lets the save go on; otherwise the returned text is shown as a long toast.
		String tempString=ValidationUtils.autoCheckIsnull(this, new int[]{R.id.Edt_Date,
				R.id.Edt_Order_Code ,R.id.edtemployee,
				R.id.edtDept,R.id.edtwarehouse,R.id.edtInWarehouse},
		new int[]{R.string.strDate,R.string.strOrderCode,R.string.strEmployee,R.string.strDepartment,R.string.head_stock_next,R.string.head_stock_next2}, R.string.requriedWarn);

		if (StringUtil.toTrim(tempString).equals("")) 
		{
			Vector<BakDlyEntity> checkDetails=dlyndxEntity.getDetails();
			for (int i = 0; i < checkDetails.size(); i++) 
			{
				BakDlyEntity detail=checkDetails.elementAt(i);
				String barcodeValue=detail.getPfullname();
				String goodValue=detail.getPusercode();
				if (barcodeValue==null || goodValue==null || barcodeValue.equals("") || goodValue.equals("")) 
				{
					checkDetails.removeElement(detail);//如果该行木有商品和商品名称则将该行从list集合中移除；
					lastDetailCount=checkDetails.size();
					// Stepping i back re-checks the row that moved into the removed slot. For
					// example [A, blank, blank, B] becomes [A, B]: both blanks are caught at index
					// 1.
					i--;
				}
			}
			goodsAdapter.setViewData(checkDetails);
			// Stops with a toast when no rows remain or when the adapter holds more than 500 rows.
			if (checkDetails.size()==0) 
			{
				DialogUtils.showToasShort(this,R.string.noGoodsDetails);
				return;
				
			}else if(goodsAdapter.getCount()>500)
				{
				DialogUtils.showToasShort(this, R.string.maxGoodsCount);
				return;
				}
			goodsAdapter.autoCheckGoods();
			
			dlyndxEntity.setVchType(11);//单据类型
			dlyndxEntity.setDate(date);//日期
			dlyndxEntity.setNumber(number);
			// Both totals are stored as 0, the upload flag is cleared, and the user id comes from
			// the logged-in user.
			dlyndxEntity.setTotal(0);
			dlyndxEntity.setTotal2(0);
			
			dlyndxEntity.setComment("");
			dlyndxEntity.setSummary(summary);
			dlyndxEntity.setIsUpload(0);
			dlyndxEntity.setGoodsCount(Double.parseDouble(goodsCount));//商品种数；
			dlyndxEntity.setUserid(app.getStaticUserInfo().getUserid());//用户ID；
			switch (formState)
			{
			case 0:
				DlyndxDao dao=new DlyndxDao(app);
				if(dao.insertDlyndx(dlyndxEntity, true))
				{
					// After a successful insert, saveRecordId(11) is called, and broadcasts on
					// taskInputAction and taskSearchAction tell their listeners the data changed.
					saveRecordId(11);
					DialogUtils.showToasShort(this,R.string.saveSuccess);
					sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
					sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
					if (confirmAfterSave) {
						new ConfirmDialogB(this, continueSaveListener);
					}else {
						finish();
					}
				}
				else
					DialogUtils.showToasShort(this, "错误信息："+dao.CheckDlyndx(this.dlyndxEntity, isTemp));
				break;
			case 1:
				DlyndxDao dict=new DlyndxDao(app);
				if(dict.updateDlyndx(app,dlyndxEntity, isTemp))
				{
					DialogUtils.showToasShort(this,R.string.saveSuccess2);
					sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
					sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
					confirmAfterSave=false;
					if (confirmAfterSave) {
						new ConfirmDialogB(this, continueSaveListener);
					}else {
						finish();
					}
				}
				else
					 DialogUtils.showToasShort(this, "错误信息："+dict.CheckDlyndx(this.dlyndxEntity, isTemp));
				break;
			default:
				break;
			}
		}
		else
			DialogUtils.showToastLong(this, tempString);
		
	}
	/**
	 * Applies a barcode lookup to row index. First, trailing blank rows other than that row are
	 * dropped. The barcode is read from the activity tag, where scanBarcodeAddGoods put it. One
	 * match refills the row in place; several matches replace the row with one new row per match
	 * at the end. An empty list leaves the details unchanged apart from the trimming.
	 */
	public void scanGoods(ArrayList<PtypeEntity> ptypeEntityList, int index)
	{
		
		Vector<BakDlyEntity> oldDetails=dlyndxEntity.getDetails();
		// Trimming stops at the first filled row from the end or at the target row, so the row
		// being filled is kept.
		for (int i = oldDetails.size()-1; i >=0 ; i--) {
			BakDlyEntity oldDetail=oldDetails.elementAt(i);
			if ((oldDetail.getPtypeId()==null || oldDetail.getPusercode()==null 
					|| oldDetail.getPtypeId().length()==0 || oldDetail.getPusercode().length()==0) && i!=index) {
					oldDetails.removeElementAt(i);
				}else
				{
					break;
				}
		}
		lastDetailCount=dlyndxEntity.getDetails().size();
		Object tag=getTag();
		String barcode=tag.toString();
		if (ptypeEntityList.size()==1) 
		{
			PtypeEntity ptypeEntity = ptypeEntityList.get(0);
			BakDlyEntity oldDetail=dlyndxEntity.getDetails().elementAt(index);
			
			oldDetail.setPusercode(ptypeEntity.getPusercode());
			oldDetail.setPfullname(ptypeEntity.getPfullname());
			
			oldDetail.setQty(1);
			oldDetail.setDiscount(dlyndxEntity.getDiscount());
			oldDetail.setPtypeId(ptypeEntity.getPtypeid());
			
			
			//单位价格区域 Start
			PtypeDao ptypeDao=new PtypeDao(app);
			Vector<PtypeUnitEntity> vector=ptypeDao.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
					ptypeEntity.getPtypeid(),11);
			ptypeDao.GetPtypeBarcodeList(ptypeEntity, vector);
			//单位按条码排序（条码匹配的单位放到第一位)
			if(!"".equals(barcode)){
				String ordid=ptypeDao.GetUnitOrdid(ptypeEntity.getPtypeid(),barcode);
				PtypeUnitEntity.orderByOrderID(vector, ordid);				
			}
			oldDetail.setVector(vector);
			oldDetail.setManageType(ptypeEntity.getManageType());
			//取基本单位
			for (int i = 0; i < vector.size(); i++) {
				PtypeUnitEntity	tempUnit=vector.elementAt(i);
				if (tempUnit.getIsBase()==1) {
					oldDetail.setUnitId(Integer.valueOf(tempUnit.getOrdid()));
					oldDetail.setUnit1(tempUnit.getUnit1());
					oldDetail.setUnitRate(tempUnit.getURate());
					if (tempUnit.getPrices().size()>0) {
						oldDetail.setPrice(tempUnit.getPrices().elementAt(0).getPrice());
					}
					break;
				}
			}
			oldDetail.setVector_barcode(vector);
			//单位价格区域 End
			
			//条码;
			oldDetail.setBarcode(barcode);
			String style=ptypeEntity.getType();//规格型号；
			String brand=ptypeEntity.getPunitname();
			if (style!=null && !style.equals("")) {
				if (brand!=null && !brand.equals("")) {
					brand=style+","+brand;
				}else
					brand=style;
			}
			oldDetail.setStyle(brand);
			
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			discountChanged();
			
		}else if (ptypeEntityList.size()>1)
		{
			// With several matches, the scanned row is removed first. For example, [A, B, C]
			// scanned at index 2 with matches X and Y ends as [A, B, X, Y].
			if (index<dlyndxEntity.getDetails().size()) {
				dlyndxEntity.getDetails().removeElementAt(index);
			}
			for (int i = 0; i < ptypeEntityList.size(); i++) 
			{
				PtypeEntity ptypeEntity = ptypeEntityList.get(i);
				BakDlyEntity oldDetail=new  BakDlyEntity();
				
				oldDetail.setPusercode(ptypeEntity.getPusercode());
				//商品名称；
				oldDetail.setPfullname(ptypeEntity.getPfullname());	
				
				//数量 ；
				oldDetail.setQty(1);
				
				//折扣；
				oldDetail.setDiscount(dlyndxEntity.getDiscount());	
				
				//商品代码id;
				oldDetail.setPtypeId(ptypeEntity.getPtypeid());
				
				//单位价格区域 Start
				oldDetail.setManageType(ptypeEntity.getManageType());
				
				PtypeDao ptypeDao=new PtypeDao(app);
				Vector<PtypeUnitEntity> vector=ptypeDao.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
						ptypeEntity.getPtypeid(),11);
				ptypeDao.GetPtypeBarcodeList(ptypeEntity, vector);
				//单位按条码排序（条码匹配的单位放到第一位)
				if(!"".equals(barcode)){
					String ordid=ptypeDao.GetUnitOrdid(ptypeEntity.getPtypeid(),barcode);
					PtypeUnitEntity.orderByOrderID(vector, ordid);				
				}
				oldDetail.setVector(vector);
				// New rows from several matches take the first unit after ordering, not the base
				// unit, with its first price when it has one.
				if (0<vector.size()) {
					PtypeUnitEntity firstUnitEntity= vector.elementAt(0);
					oldDetail.setUnitId(Integer.valueOf(firstUnitEntity.getOrdid()));
					oldDetail.setUnit1(firstUnitEntity.getUnit1());
					oldDetail.setUnitRate(firstUnitEntity.getURate());
					if (firstUnitEntity.getPrices().size()>0) {
						oldDetail.setPrice(firstUnitEntity.getPrices().elementAt(0).getPrice());
					}
					}
				oldDetail.setVector_barcode(vector);
				
				//单位价格区域 End
				
				//条码;
				oldDetail.setBarcode(barcode);
				String style=ptypeEntity.getType();//规格型号；
				String brand=ptypeEntity.getPunitname();
				if (style!=null && !style.equals("")) {
					if (brand!=null && !brand.equals("")) {
						brand=style+","+brand;
					}else
						brand=style;
				}
				oldDetail.setStyle(brand);
				dlyndxEntity.getDetails().addElement(oldDetail);
			}
	
			//刷新！
			dlyndxEntity.calculate();
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			discountChanged();
		}
	}
	/**
	 * 根据表单状态加载数据
	 */
	@Override
	public void setData() 
	{
		// Builds the entity and loads it according to formState. State 0 starts with one blank
		// row, applies the logged-in employee and the stored settings, and takes a new number and
		// GUID. States 1 and 2 reload the voucher by vchcode, and state 3 shows the passed voucher
		// with editing hidden. Each branch starts SamePriceLoadDetailsTask; the flag it passes is
		// the isTemp value of that branch.
		pager.setOnPageChangeListener(new SamePricePageChangeListener(this));
		dlyndxEntity=new DlyndxEntity();
		dlyndxEntity.setVchType(11);
		// Each header MyEditText gets this activity as touch handler and listener; its search type
		// tells the panel what to list, and the choice returns through onListener under the
		// field's id.
		dateEdit.addTouchListener(this,this);
		
		employeeEdit.addTouchListener(this,this);
		employeeEdit.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		
		departmentEdit.addTouchListener(this,this );
		departmentEdit.setSearchType(SEARCH_TYPE.SEARCH_DEPARTMENT);
		transferStockEdit.addTouchListener(this,this);
		transferStockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK_TRANSFERS);
		stockEdit.addTouchListener(this,this);
		stockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		
		bottomSaveButton.setOnClickListener(this);
		formState=getIntent().getIntExtra("stateForm", 0);
		switch (formState) 
		{
		case 0:
			//新增也是为0
			Vector<BakDlyEntity> details=dlyndxEntity.getDetails();
			BakDlyEntity emptyEntity=new BakDlyEntity();
			emptyEntity.setTotal(0);
			emptyEntity.setPtypeId("");
			emptyEntity.setPfullname("");
			emptyEntity.setQty(1);
			emptyEntity.setUnit1("");
			emptyEntity.setPrice(0);
			
			EmployeeDao daoEmpl=new EmployeeDao(app);
			EmployeeEntity employeeEntity=daoEmpl.GetEmployeeEntityById(app.getStaticUserInfo().getEtypeId());
			if (employeeEntity!=null) 
			{
				dlyndxEntity.setEtypeid(employeeEntity.getEtypeid());
				dlyndxEntity.setEfullname(employeeEntity.getEfullname());
				
				//显示部门
				dlyndxEntity.setDeptID(employeeEntity.getDepartment());
				dlyndxEntity.setDfullname(employeeEntity.getdfullname());
			}
			// A new voucher shows one blank row for the first entry.
			if (details.size()==0) 
			{
				details.addElement(emptyEntity);
			}
			SettingsDao settingsDao=new SettingsDao(app);
			Object objList=settingsDao.selectOperateSettingsEntity();
			if (objList!=null)
			{
				String[][] settings=(String[][])objList;
				if (settings.length>0) 
				{
					// Column 2 holds the default warehouse name and column 1 its id, and both the
					// out and in warehouses take them.
					if (settings[0][2]!=null && !settings[0][2].equals("")) 
					{//设置仓库
						stockEdit.setText(settings[0][2]);
						dlyndxEntity.setKtypeid(settings[0][1]);
						dlyndxEntity.setKfullname(settings[0][2]);
						dlyndxEntity.setKtypeid2(settings[0][1]);
						dlyndxEntity.setKfullname2(settings[0][2]);
					}
					
					if (settings[0][4]!=null && !settings[0][4].equals(""))
					{
						dlyndxEntity.setAtypeid(settings[0][3]);
						dlyndxEntity.setAfullname(settings[0][4]);
					}
					
					if (settings[0][10]!=null && !settings[0][10].equals("")) 
					{
						confirmAfterSave=Integer.valueOf(settings[0][10])==1?true:false;
					}
					
					if (settings[0][8]!=null) 
					{
						settings[0][8].equals("");
					}
					// A default employee in column 13 replaces the logged-in user's employee and
					// department and is shown in the header fields.
					if (settings[0][13]!=null && !settings[0][13].equals(""))
					{
						EmployeeDao employeeDao_default=new EmployeeDao(app);
						EmployeeEntity employeeEntity_default=employeeDao_default.GetEmployeeEntityById(settings[0][13]);
						if (employeeEntity_default!=null) 
						{
							dlyndxEntity.setEtypeid(employeeEntity_default.getEtypeid());
							dlyndxEntity.setEfullname(employeeEntity_default.getEfullname());
							
							//显示部门
							dlyndxEntity.setDeptID(employeeEntity_default.getDepartment());
							dlyndxEntity.setDfullname(employeeEntity_default.getdfullname());
							
							employeeEdit.setText(employeeEntity_default.getEfullname());
							departmentEdit.setText(employeeEntity_default.getdfullname());
						}
					}
				}
			}
			
			MobileCheckInEntity checkInEntity=(MobileCheckInEntity) getIntent().getSerializableExtra("MobileCheckInEntity");
			int isClient=0;
			if (checkInEntity!=null) {
				isClient=checkInEntity.getIsClient();
			}
			//设置当前的单据号
			String orderCode=getRecordId(11);
			dlyndxEntity.setNumber(orderCode);
			dlyndxEntity.setGUID(new GuidZG().toString());
			SamePriceLoadDetailsTask samePriceLoadDetailsTask=new SamePriceLoadDetailsTask(this);
			samePriceLoadDetailsTask.execute(true);
			break;
		case 1:
		case 2:
			dlyndxEntity=(DlyndxEntity)getIntent().getSerializableExtra("DlyndxEntity");
			DlyndxDao dlyndxDao=new DlyndxDao(app);
			// The stored copy, found by vchcode, replaces the one from the intent; when none is
			// found, the intent copy is kept.
			DlyndxEntity dlyndxEntity_read=dlyndxDao.getDlyndx(app,dlyndxEntity.getVchcode()+"");
			if (dlyndxEntity_read!=null) {
				dlyndxEntity=dlyndxEntity_read;
			}
			dlyndxEntity.setListenUpdate(true);
			SettingsDao settingsDao2=new SettingsDao(app);
			Object object=settingsDao2.selectOperateSettingsEntity();
			if (object!=null) 
			{
				String[][] settings=(String[][])object;
				if (settings[0][11]!=null && !settings[0][11].equals(""))
				{//保存后确认继续
					confirmAfterSave=Integer.valueOf(settings[0][11])==1?true:false;
				}
			}
			
			if (formState==2)
			{
				
				bottomSaveButton.setVisibility(View.GONE);
				addRowButton.setVisibility(View.GONE);
				pickGoodsButton.setVisibility(View.GONE);
				SamePriceLoadDetailsTask task=new SamePriceLoadDetailsTask(this);
				task.execute(false);
				
			}
			else if(formState==1)
			{
				boolean isTemp;
				SettingsDao serverConfigDao=new SettingsDao(app);
				String[][] serverConfig=serverConfigDao.selectServerConfig();
				// The server config needs at least 7 rows; row 2 column 1 equal to "1" makes
				// isTemp true. For example, "0" on a printed voucher (isprint 1) switches the form
				// to state 2, hides the buttons and loads with false. "1", an unprinted voucher,
				// or a missing config loads with true.
				if (serverConfig!=null && serverConfig.length>=7)
				{
					String promptServer=serverConfig[2][1];
					if (promptServer!=null) 
					{
						if (promptServer.equals("1")) {
							isTemp=true;
						}else {
							isTemp=false;
						}
					}else {
						isTemp=false;
					}
					if (dlyndxEntity.getIsprint()==1) {
						if (!isTemp) {
							formState=2;
							bottomSaveButton.setVisibility(View.INVISIBLE);
							addRowButton.setVisibility(View.INVISIBLE);
							pickGoodsButton.setVisibility(View.INVISIBLE);
							scanListButton.setVisibility(View.INVISIBLE);
						}
					}else {
						isTemp=true;
					}
				}else {
					isTemp=true;
				}
				SamePriceLoadDetailsTask task=new SamePriceLoadDetailsTask(this);
				task.execute(isTemp);
			}
			break;
		case 3:
			dlyndxEntity=(DlyndxEntity)getIntent().getSerializableExtra("DlyndxEntity");
			// Page 1 is the goods page inflated in initView; its bottom operation panel is hidden
			// for read-only viewing.
			View goodsEditLayout=((ViewPagerAdapter)pager.getAdapter()).getView(1);
			View operateLayout=goodsEditLayout.findViewById(R.id.panelBottomButtom);
			operateLayout.setVisibility(View.GONE);
			bottomSaveButton.setVisibility(View.GONE);
			addRowButton.setVisibility(View.GONE);
			pickGoodsButton.setVisibility(View.GONE);
			SamePriceLoadDetailsTask task=new SamePriceLoadDetailsTask(this);
			task.execute(false);
			entityToUI_readOnly();
			break;

		default:
			break;
		}
	}
	/**
	 * Builds a confirm/not-save dialog; both buttons go to exitWarnListener, which handles the
	 * choice.
	 */
	public void showExitWarn()
	{
		Dialog confirmDialog=DialogUtils.creatDialog(this, R.string.operateWarn, R.string.saveQuestion);
		DialogUtils.addDialogButtons(confirmDialog, new int[]{DialogInterface.BUTTON_POSITIVE,DialogInterface.BUTTON_NEUTRAL}
		,new int[]{R.string.confirm,R.string.notsave}, exitWarnListener);
		confirmDialog.show();
	}
	/**
	 * Same two-button dialog as showExitWarn, asking whether to save and routed to
	 * saveWarnListener.
	 */
	public void showSaveWarn()
	{
		Dialog confirmDialog=	DialogUtils.creatDialog(this, R.string.operateWarn, R.string.isSaveData);
		DialogUtils.addDialogButtons(confirmDialog, new int[]{DialogInterface.BUTTON_POSITIVE,DialogInterface.BUTTON_NEUTRAL}
		,new int[]{R.string.confirm,R.string.notsave}, saveWarnListener);
		confirmDialog.show();	
	}
	/**
	 * Folds duplicate scans before adding them. In standard mode (0) with goods config slot 14
	 * set, later entries with the same trimmed ptype id and barcode are removed and add 1 to the
	 * first entry's qtyTemp. For example [P1/b1, P2/b2, P1/b1] becomes [P1/b1 with qtyTemp+1,
	 * P2/b2]. Serial mode (1) matches on ptype id alone and moves the removed entry's serial into
	 * the first entry's serials.
	 */
	public void toMerge(int scanType, ArrayList<PtypeEntity> mList) {
		if (scanType==0) {                            //标准型
			SettingsDao configDao=new SettingsDao(app);	
			//合并相同商品
			if (configDao.selectGoodsDetailConfig().getConfig()[14]==1) {
				for (int i = 0; i < mList.size(); i++) {
					PtypeEntity mEntity=mList.get(i);
						String mString=mEntity.getPtypeid();
						String bString=mEntity.getBarcode();
							for (int j = i+1; j < mList.size(); j++) {
							PtypeEntity mSEntity=mList.get(j);
							if (mString.trim().equals(mSEntity.getPtypeid().trim()) && bString.trim().equals(mSEntity.getBarcode().trim())) {
								mList.remove(j);
								double temp = mEntity.getQtyTemp();
								temp  += 1;
								mEntity.setQtyTemp(temp);
								// Stepping j back re-checks the entry that shifted into the
								// removed slot.
								j--;
							}
						}
					}
				}
		}else if (scanType==1) //序列号型	
		{
			for (int i = 0; i < mList.size(); i++) {
				PtypeEntity mEntity=mList.get(i);	
					String mString=mEntity.getPtypeid();
						for (int j = i+1; j < mList.size(); j++) {
						PtypeEntity mSEntity=mList.get(j);
						if (mString.trim().equals(mSEntity.getPtypeid().trim())) {
							mList.remove(j);         //商品移除
							double temp = mEntity.getQtyTemp();
							temp  += 1;
							mEntity.setQtyTemp(temp); //数量修改
							mEntity.addSerial(mSEntity.getSerialNum());//移除的添加到原序列号那里
							j--;	
						}
					}
							
				}
			}	
		// scanType goes on as the add task's mode, so serial scans are added in serial mode.
		addOneGoods(mList,scanType);
	}
	
	/**
	 * Acts only while a row scan is pending. The barcode is stored as the activity tag for
	 * scanGoods, and the serial-barcode panel is opened for the goods already in row pos, with
	 * pendingScanView passed to showPanel.
	 */
	public void scanBarcodeAddGoods_serial(String bCode,int pos)  {//序列号扫描条码
		if (pendingScanView!=null) {
			this.setTag(null);
			this.setTag(bCode);
			PanelManager panelManager=PanelManager.getInstance((MyApplication) getApplication());
			panelManager.showPanel(this, this,SEARCH_TYPE.SEARCH_GOODS_SERIALNUM_BARCODE, pendingScanView,
					dlyndxEntity.getDetails().elementAt(pos).getPtypeId(),dlyndxEntity.getKfullname());
		}
	}
	
	/**
	 * Same as the serial version, but it opens the plain barcode search filtered by the voucher's
	 * out warehouse.
	 */
	public void scanBarcodeAddGoods(String barCode) {
		if (pendingScanView!=null) {
			this.setTag(null);
			this.setTag(barCode);
			PanelManager panelManager=PanelManager.getInstance(app);
			panelManager.showPanel(this, this,SEARCH_TYPE.SEARCH_GOODS_BARCODE, pendingScanView,
					dlyndxEntity.getKtypeid(),dlyndxEntity.getKfullname());
		}	
	}

}
