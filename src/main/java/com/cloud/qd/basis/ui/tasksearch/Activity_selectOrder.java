/*
 * Searches locally stored orders and lets the user open, print or delete them. The form fields,
 * the spinners and the picker results from onListener all go into one shared searchCondition,
 * which SearchOrderTask runs. Matching rows live in orderEntities and are drawn into
 * orderListLayout; each row is found by a 1-based number in its view tag. A tap on a row opens a
 * detail screen for result, and onActivityResult reloads the list with the same condition. A long
 * press opens a popup whose print and cancel buttons act on that row; printing goes through
 * gotoPrintBack, which may prompt for an upload first.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.LongToast;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchOrderEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.taskinput.Activity_TaskInputOrderDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_sellOrderDetail;
import com.cloud.view.basis.util.ViewUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_selectOrder extends BaseActivity implements View.OnClickListener {
	private Spinner orderStateSpinner;
	private Spinner uploadStateSpinner;
	private MyEditText startDateEdit;
	private MyEditText endDateEdit;
	private EditText numberEdit;
	private MyEditText employeeEdit;
	private MyEditText companyEdit;
	private MyEditText stockEdit;
	private ImageView employeeClearIcon;
	private ImageView companyClearIcon;
	private ImageView stockClearIcon;
	LinearLayout anchorLayout;
	PopupWindow operatePopup;
	LinearLayout orderListLayout;
	String keyword = "";
	MyApplication appContext, daoContext;
	android.app.Dialog dialog;
	private Handler uiHandler = new Handler();
	/**
	 * Shared filter for every query. The searchOrder overloads fill it from the form, onListener
	 * and the clear icons edit its employee, company and stock ids, and onActivityResult reuses it
	 * unchanged to reload.
	 */
	private SearchOrderEntity searchCondition = new SearchOrderEntity();
	/**
	 * Rows of the last query, indexed by row tag minus one in onClick, onLongClick and
	 * deleteGoodsForPopupwindow; onActivityResult replaces it wholesale.
	 */
	Vector<DlyNdxOrderEntity> orderEntities = new Vector<DlyNdxOrderEntity>();
	/**
	 * Set when the screen is started with an "id" extra, that is, opened to look up one order.
	 */
	boolean openedFromId = false;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields point to the same application object; daoContext is the one the DAOs here
		// are built with.
		appContext = daoContext = app;
		setContentView(R.layout.activity_search_order);
		anchorLayout = (LinearLayout)findViewById(R.id.anchor_layout);
		initView();
		setData();

		//联查流水，调用此页面，传入一个ID
		String idString = (String) getIntent().getSerializableExtra("id");
		// The passed id is searched as an order number, so the list opens already filtered to it.
		if(idString != null){
			openedFromId = true;
			searchOrder(idString);
		}
	}

	@Override
	public void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		findViewById(R.id.searchButton).setOnClickListener(this);
		
		employeeClearIcon = (ImageView)findViewById(R.id.employeeClearIcon);
		companyClearIcon = (ImageView)findViewById(R.id.companyClearIcon);
		stockClearIcon = (ImageView)findViewById(R.id.stockClearIcon);
		employeeClearIcon.setOnClickListener(this);
		companyClearIcon.setOnClickListener(this);
		stockClearIcon.setOnClickListener(this);
		
		orderStateSpinner = (Spinner)findViewById(R.id.orderstateBox);
		uploadStateSpinner = (Spinner)findViewById(R.id.uploadstateBox);
		startDateEdit =(MyEditText) findViewById(R.id.startDateEdit);
		endDateEdit = (MyEditText)findViewById(R.id.endDateEdit);
		numberEdit = (EditText)findViewById(R.id.numberEdit);
		// A blank number, employee, company or stock field puts no limit on that part of the
		// search.
		numberEdit.setHint("不输入则显示全部");
		employeeEdit = (MyEditText)findViewById(R.id.employeeEdit);
		employeeEdit.setHint("不输入则显示全部");
		companyEdit = (MyEditText)findViewById(R.id.companyEdit);
		companyEdit.setHint("不输入则显示全部");
		stockEdit = (MyEditText)findViewById(R.id.stockEdit);
		stockEdit.setHint("不输入则显示全部");
		orderListLayout = (LinearLayout)findViewById(R.id.result_finanical_layout);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 2 come from the detail screens opened in onClick, and 1000 is handled the
		// same way. All three reload the list whatever resultCode came back.
		switch (requestCode) {
		case 1:
			case 2:
				case 1000:
			// The reload runs synchronously on the UI thread with the unchanged searchCondition,
			// unlike the button search, which goes through SearchOrderTask.
			orderEntities = new DlyNdxOrderDao(daoContext).selectDlyNdxOrderEntity((MyApplication) getApplication(), searchCondition);
			if(orderEntities.size() == 0){
				DialogUtils.showToasShort(this, R.string.myToast_message_nodata);
			
			}
			// Old row views are dropped first so the drawn rows match the new orderEntities one
			// for one.
			orderListLayout.removeAllViews();
			ViewUtil.setUiValue_PtypeEntity2UI_SearchOrder(this, 
					orderListLayout, orderEntities, R.layout.finanical_search_order_listitem, false, null);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			exit();
			break;
		case R.id.searchButton:
			searchOrder();
			break;
		case R.id.employeeClearIcon:
			searchCondition.setEtypeid("");
			employeeEdit.setText("");
			employeeClearIcon.setVisibility(View.GONE);
			break;
		case R.id.companyClearIcon:
			searchCondition.setBtypeid("");
			companyEdit.setText("");
			companyClearIcon.setVisibility(View.GONE);
			break;
		case R.id.stockClearIcon:
			searchCondition.setKtypeid("");
			stockEdit.setText("");
			stockClearIcon.setVisibility(View.GONE);
			break;
		case R.id.item_order_search_with_employee:
			int billIndex = -1;
			// The row tag holds its 1-based position, so tag "3" gives index 2. A missing tag
			// leaves -1 and the tap does nothing; a tag that is not a number makes parseInt throw.
			if (v.getTag() != null)
				billIndex = Integer.parseInt(v.getTag().toString()) - 1;
			MyApplication ma = (MyApplication) this.getApplication();
				if (billIndex >= 0){
					DlyNdxOrderEntity entity = orderEntities.elementAt(billIndex);
					// Voucher type 4 opens the sales detail with request code 1 and needs
					// permission 4. Any other type opens the general order detail with request
					// code 2 and needs permission 1. Without the permission only a toast is shown,
					// and break leaves the switch.
					if(entity.getVchType() == 4){
						if(!ma.getStaticUserInfo().isHaveLimit(4)){
							DialogUtils.showToasShort(this, R.string.myToast_message_no_permission);
							break;
						}
						Intent sellIntent = new Intent(this,Activity_sellOrderDetail.class);
						sellIntent.putExtra("DlyNdxOrderEntity", entity);
						sellIntent.putExtra("stateForm", entity.getStateForForm());
						startActivityForResult(sellIntent, 1);
					}else{
						if(!ma.getStaticUserInfo().isHaveLimit(1)){
							DialogUtils.showToasShort(this, R.string.myToast_message_no_permission);
							break;
						}
						Intent payInput = new Intent(Activity_selectOrder.this,Activity_TaskInputOrderDetail.class);
						payInput.putExtra("DlyNdxOrderEntity", entity);
						payInput.putExtra("stateForm", entity.getStateForForm());
						startActivityForResult(payInput, 2);
					}
				}
			break;
		default:
			break;
		}
	}

	@Override
	public void onListener(Object... params) {
		super.onListener(params);
		// params[0] is the edit view that ran the lookup and params[1] is the chosen entity. A
		// null entity means the lookup found nothing, so only a toast is shown and the condition
		// stays as it was.
		if(params == null){
			return ;
		}
		if(params.length >= 2 && params[1] == null){
			LongToast toast = LongToast.getInstance(this);
			toast.setText(R.string.myToast_message_no_data);
			toast.show();
			return ;
		}
		switch(((View)params[0]).getId()){
		case R.id.employeeEdit:
			EmployeeEntity entity = (EmployeeEntity)params[1];
			String name = entity.getEfullname();
			employeeEdit.setText(name);
			// The id is stored as text, so an id of 12 becomes "12".
			String id = entity.getEtypeid() + "";
			searchCondition.setEtypeid(id);
			employeeClearIcon.setVisibility(View.VISIBLE);
			break;
		case R.id.companyEdit:
			BtypeEntity company = (BtypeEntity)params[1];
			String companyId = company.getBtypeid();
			String companyName = company.getBfullname();
			companyEdit.setText(companyName );
			searchCondition.setBtypeid(companyId);
			companyClearIcon.setVisibility(View.VISIBLE);
			break;
		case R.id.stockEdit:
			StockEntity stock = (StockEntity)params[1];
			String stockId = stock.getKtypeid();
			String stockName = stock.getKfullname();
			stockEdit.setText(stockName );
			searchCondition.setKtypeid(stockId);
			stockClearIcon.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void deleteGoods(int i) {
		// Only asks for confirmation. The delete itself is left to DeleteOrderClickListener, which
		// gets the row index i.
		dialog= DialogUtils.creatDialog(this, R.string.prompt, R.string.delete);
		DialogUtils.addDialogButton(dialog, DialogInterface.BUTTON_POSITIVE,
				R.string.dialog_btn_confirm, new DeleteOrderClickListener(this,i));
		DialogUtils.addDialogButton(dialog, DialogInterface.BUTTON_NEGATIVE,
				R.string.dialog_btn_cancel, new CancelDialogClickListener(this));
		dialog.show();
	}
	
	public void deleteGoodsForPopupwindow(int i) {
		// i must be a valid position in orderEntities. The list is searched again from the form
		// only when the delete succeeds, but both broadcasts go out either way, on the task-input
		// and task-search actions.
		if(new DlyNdxOrderDao(daoContext).deleteDlyndxOrder(orderEntities.elementAt(i))){
			searchOrder();
		}
		Intent intent=new Intent(BroadcastRegistrar.taskInputAction);
		this.sendBroadcast(intent);
		Intent intent2=new Intent(BroadcastRegistrar.taskSearchAction);
		this.sendBroadcast(intent2);
	}
	
	public void searchOrder(){
		// Every form field is read into searchCondition before it goes to SearchOrderTask, so a
		// search reflects the whole current screen and not only the fields changed last.
		searchCondition.setListenUpdate(true);
		searchCondition.setStartDate(startDateEdit.getText().toString());
		searchCondition.setEndDate(endDateEdit.getText().toString());
		searchCondition.setNumber(numberEdit.getText().toString());
		String number = numberEdit.getText().toString();
		// This later setNumber overrides the one above: an empty field is stored as "" and
		// anything else as typed.
		if(number == null || number.equals("")){
			searchCondition.setNumber("");
		}else{
			searchCondition.setNumber(number);
		}
		// Spinner positions are shifted down by one, so the first entry becomes -1, the second 0,
		// and so on. The order of entries in arrays_orderstate and arrays_uploadstate must match
		// the values the query expects.
		searchCondition.setOrderState(orderStateSpinner.getSelectedItemPosition() - 1);
		searchCondition.setIsUpload(uploadStateSpinner.getSelectedItemPosition() - 1);
		new SearchOrderTask(this).execute(searchCondition);
	}

	/**
	 * Same as searchOrder() but takes the number from the caller instead of numberEdit, leaving
	 * the number field on screen untouched; onCreate uses it for the passed id.
	 */
	public void searchOrder(String number){
		searchCondition.setListenUpdate(true);
		searchCondition.setStartDate(startDateEdit.getText().toString());
		searchCondition.setEndDate(endDateEdit.getText().toString());
		searchCondition.setNumber(number);
		searchCondition.setOrderState(orderStateSpinner.getSelectedItemPosition() - 1);
		searchCondition.setIsUpload(uploadStateSpinner.getSelectedItemPosition() - 1);
		new SearchOrderTask(this).execute(searchCondition);
	}
	
	@Override
	public boolean onLongClick(View v) {
		
		// Uses the same 1-based tag as onClick, so tag "1" opens the popup for element 0 of
		// orderEntities.
		switch(v.getId()){
		case R.id.item_order_search_with_employee:
			int billIndex = -1;
			if (v.getTag() != null)
				billIndex = Integer.parseInt(v.getTag().toString()) - 1;
			if (billIndex >= 0){
				showOperate(v, billIndex);
				return true;
			}
			break;
			
		}
		// A long press that opened the popup is consumed above. Any other long press is left
		// unconsumed.
		return false;
	}

	public void showOperate(View view, int index) {
		// 利用layoutInflater获得View
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
		// The popup layout is inflated fresh on each long press, and operatePopup is replaced with
		// a new window each time.
		View popView = inflater.inflate(R.layout.popup_for_order, null);
		
		// 创建PopupWindow实例
		operatePopup = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		 //要为popWindow设置一个背景才有效
		operatePopup.setFocusable(true);
		operatePopup.setTouchable(true);
		operatePopup.setOutsideTouchable(true);
		operatePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindow_bg));
		// A tap on the popup body goes to DismissDialogListener2, separately from the two buttons
		// wired below.
		popView.setOnClickListener(new DismissDialogListener2(this));
		operatePopup.setAnimationStyle(R.style.PopupAnimation);
		//设置popWindow的显示和消失动画
		//显示PopupWindow
		operatePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
		View printPreviewButton = popView.findViewById(R.id.printPreviewButton);
		View cancelButton = popView.findViewById(R.id.cancelButton);
		
		// The print listener gets the row index chosen in onLongClick. The buttons are wired after
		// showAtLocation, which works because they belong to the same inflated view.
		printPreviewButton.setOnClickListener(new OrderPrintClickListener(this, popView, index));
		cancelButton.setOnClickListener(new DismissClickListener(this));
		
	}

	@Override
	public void exit() {
		finish();
	}

	@Override
	public void setData() {
		startDateEdit.addTouchListener(this, this);
		endDateEdit.addTouchListener(this, this);
		employeeEdit.addTouchListener(this, this);
		employeeEdit.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		companyEdit.addTouchListener(this, this);
		companyEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		
		ArrayAdapter<CharSequence> stateAdapter = new ArrayAdapter<CharSequence>(
				this, R.layout.item_number, getResources().getStringArray(R.array.arrays_orderstate));
		orderStateSpinner.setAdapter(stateAdapter);
		
		ArrayAdapter<CharSequence> uploadStateAdapter = new ArrayAdapter<CharSequence>(
				this, R.layout.item_number, getResources().getStringArray(R.array.arrays_uploadstate));
		uploadStateSpinner.setAdapter(uploadStateAdapter);
		setResultValue();
	}

	public void setResultValue() {
		
	}

	/**
	 * Writes eight field descriptors for a company into contactArray at positions index to
	 * index+7, replacing any entries already there. Each has a display name, a dataField key, a
	 * value and fixed layout flags. A null entity value becomes "", so every value is a string. If
	 * index is past the array's end, org.json fills the gap with nulls. index is a copy, so the
	 * caller's counter does not move and must be advanced by eight there.
	 */
	final void fillContactItems(int index, BtypeEntity btypeEntity,JSONArray contactArray) throws JSONException{
		JSONObject contact1 = new JSONObject();
		contact1.put("name","联系人1" );
		contact1.put("dataField","person1");
		contact1.put("value",btypeEntity.getPerson1() == null ? "" : btypeEntity.getPerson1());
		contact1.put("isFooter",false);
		contact1.put("after",null);
		contact1.put("hidden",false);
		contact1.put("size",0);
		contactArray.put(index,contact1);
		index ++;

		JSONObject contact1_phone = new JSONObject();
		contact1_phone.put("name","联系人1电话" );
		contact1_phone.put("dataField","person1phone");
		contact1_phone.put("value",btypeEntity.getPerson1Phone() == null ? "" : btypeEntity.getPerson1Phone());
		contact1_phone.put("isFooter",false);
		contact1_phone.put("after",null);
		contact1_phone.put("hidden",false);
		contact1_phone.put("size",0);
		contactArray.put(index,contact1_phone);
		index ++;

		JSONObject contact2 = new JSONObject();
		contact2.put("name","联系人2" );
		contact2.put("dataField","person2");
		contact2.put("value",btypeEntity.getPerson2() == null ? "" : btypeEntity.getPerson2());
		contact2.put("isFooter",false);
		contact2.put("after",null);
		contact2.put("hidden",false);
		contact2.put("size",0);
		contactArray.put(index,contact2);
		index ++;

		JSONObject contact2_phone = new JSONObject();
		contact2_phone.put("name","联系人2电话" );
		contact2_phone.put("dataField","person2phone");
		contact2_phone.put("value",btypeEntity.getPerson2Phone() == null ? "" : btypeEntity.getPerson2Phone());
		contact2_phone.put("isFooter",false);
		contact2_phone.put("after",null);
		contact2_phone.put("hidden",false);
		contact2_phone.put("size",0);
		contactArray.put(index,contact2_phone);
		index ++;

		JSONObject contact3 = new JSONObject();
		contact3.put("name","单位电话" );
		contact3.put("dataField","taxnumber");
		contact3.put("value",btypeEntity.getTaxNumber() == null ? "" : btypeEntity.getTaxNumber());
		contact3.put("isFooter",false);
		contact3.put("after",null);
		contact3.put("hidden",false);
		contact3.put("size",0);
		contactArray.put(index,contact3);
		index ++;

		JSONObject contact4 = new JSONObject();
		contact4.put("name","地址" );
		contact4.put("dataField","address");
		contact4.put("value",btypeEntity.getAddress() == null ? "" : btypeEntity.getAddress());
		contact4.put("isFooter",false);
		contact4.put("after",null);
		contact4.put("hidden",false);
		contact4.put("size",0);
		contactArray.put(index,contact4);
		index ++;

		JSONObject contact5 = new JSONObject();
		contact5.put("name","传真" );
		contact5.put("dataField","TaxNumber");
		contact5.put("value",btypeEntity.getTaxNumber() == null ? "" : btypeEntity.getTaxNumber());
		contact5.put("isFooter",false);
		contact5.put("after",null);
		contact5.put("hidden",false);
		contact5.put("size",0);
		contactArray.put(index,contact5);
		index ++;

		JSONObject contact6 = new JSONObject();
		contact6.put("name","邮编" );
		contact6.put("dataField","postcode");
		contact6.put("value",btypeEntity.getPostcode() == null ? "" : btypeEntity.getPostcode());
		contact6.put("isFooter",false);
		contact6.put("after",null);
		contact6.put("hidden",false);
		contact6.put("size",0);
		contactArray.put(index,contact6);
		index ++;

		JSONObject contact7 = new JSONObject();
		contact7.put("name","备注" );
		contact7.put("dataField","remark");
		contact7.put("value",btypeEntity.getRemark() == null ? "" : btypeEntity.getRemark());
		contact7.put("isFooter",false);
		contact7.put("after",null);
		contact7.put("hidden",false);
		contact7.put("size",0);
		contactArray.put(index,contact7);
		index ++;
	}


	public void gotoPrint(DlyNdxOrderEntity dlyNdxOrderEntity,int printerNumber){

		// Printer 0 prints with PrintOrderTask2; any other number, including a negative one,
		// prints with PrintOrderTask3.
		if(printerNumber==0){
			new PrintOrderTask2(this).execute(dlyNdxOrderEntity);
		}else
			new PrintOrderTask3(this).execute(dlyNdxOrderEntity);
	}
	public void gotoPrintBack(DlyNdxOrderEntity dlyNdxOrderEntity,int printerNumber){
		// Only isUpload 0 counts as not uploaded; any other value goes straight to printing.
		boolean isUploaded = dlyNdxOrderEntity.getIsUpload() == 0 ? false : true;
		if(isUploaded == false){
			SettingsDao dao = new SettingsDao(daoContext);
			String [][] temp = dao.selectServerConfig();

			// With no server settings stored there is nothing to check, so the order prints.
			if(temp == null || temp.length == 0){
				gotoPrint(dlyNdxOrderEntity,printerNumber);
				return;
			}else{
				// Expects at least four settings rows of at least two columns each. Only the exact
				// text "1" in row 3, column 1 shows the upload popup over anchorLayout, and in
				// that case this method prints nothing itself.
				String url = temp[3][1];
				String httpPort = temp[2][1];

				if(url != null && url.equals("1")){
					showUploadOrder(anchorLayout,1,dlyNdxOrderEntity,this);
				}else{
					gotoPrint(dlyNdxOrderEntity,printerNumber);
					return;
				}
			}
		}else{
			gotoPrint(dlyNdxOrderEntity,printerNumber);
			return;
		}
	}

	public void updateBillState(DlyNdxOrderEntity dlyNdxOrderEntity){
		String vchCode = dlyNdxOrderEntity.getVchcode() + "";
		DlyNdxOrderDao dao = new DlyNdxOrderDao(daoContext);
		// The in-memory entity is marked printed only when the database update succeeds, so the
		// two stay in step.
		if(dao.updateIsPrint(vchCode)){
			dlyNdxOrderEntity.setIsprint(1);
		}
	}
}
