/*
 * Lets the user create, edit or view one order document (DlyNdxOrderEntity), with header fields on
 * the first pager page and a list of goods rows on the second. Popup panels and child activities
 * send their picks back through onListener and onActivityResult, which write into the shared order
 * and then refresh the goods adapter and the totals. setData reads the "stateForm" intent extra
 * and either builds a new order, reloads an order through DlyNdxOrderDao, or shows a passed-in
 * order read-only. saveData drops blank rows, validates, then inserts or updates the order. The
 * order survives activity recreation through the saved-instance bundle.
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
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.dao.EmployeeDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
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
import java.util.ArrayList;
import java.util.Vector;

public class Activity_TaskInputOrderDetail extends BaseActivity implements View.OnClickListener

{
	/**
	 * Holds the two pages built in initView: index 0 is the header form, index 1 is the goods
	 * list. The tab buttons and TabPageChangeListener5 keep the buttons and the current page in
	 * step.
	 */
	ViewPager pager;
	Button tabTwoButton;
	Button tabOneButton;
	// 标题
	private TextView titleTextView;
	// 功能用表格
	private TableRow tableRow;

	// 员工
	private MyEditText employeeEdit;
	// 部门
	private MyEditText departmentEdit;
	// 日期
	private MyEditText dateEdit;
	// 编号
	private EditText numberEdit;
	// 业务伙伴
	MyEditText companyEdit;
	// 到期日期
	private MyEditText toDateEdit;
	// 仓库
	private MyEditText stockEdit;
	// 折扣率
	private MyEditText discountEdit;
	// 摘要
	private EditText summaryEdit;

	// 输入商品数据
	// 商品列表
	private ListView goodsListView;
	// 商品适配器
	DeliveryOrderAdapter goodsAdapter;
	// 所有商品总额文本框
	private TextView totalTextView;
	// 共x种商品
	private TextView goodsCountTextView;
	private TextView amountTextView;

	// 添加按钮
	private Button addRowButton;
	// 条码列表按钮
	private Button barcodeListButton;
	/**
	 * Opens the scanner with request code 5, so a partner, not a goods row, is picked by scanning.
	 */
	private Button captureButton;
	private Button clearButton;
	// 查找商品按钮
	private Button searchGoodsButton;
	// 新建往来单位按钮
	private Button newCompanyButton;
	// GPS定位按钮
	private Button locationButton;
	// 扫描按钮
	private Button scanButton;

	/**
	 * The one order being worked on. Every handler reads and writes this instance, and the goods
	 * adapter is fed its details vector after each change.
	 */
	DlyNdxOrderEntity order;

	/**
	 * Hidden whenever the form is read-only (states 2 and 3, or an edit that was downgraded to 2).
	 */
	private Button saveButton;

	// 当前列表的条目数量
	private int detailCountBefore = 0;

	// 为true时保存成功后弹出对话框，而不是直接关闭
	private boolean autoSaveEnabled;
	/**
	 * Passed to TaskInputHelper when a partner is scanned (request 5).
	 */
	private int scanLimit = 10;
	// 表单状态：0 新增，1 编辑，2 只读查看，3 只读（传入的单据）
	public int formState = 0;
	MyApplication globalInfo;// helper 类按此名取用 app

	/**
	 * Given to ConfirmDialogB after a successful save, but only when autoSaveEnabled is true.
	 */
	private DialogInterface.OnClickListener exitConfirmListener = new PrintChoiceListener5(this);

	/**
	 * Handles both buttons of the exit-warning dialog built in showExitWarn.
	 */
	private DialogInterface.OnClickListener warnClickListener = new FinishDialogListener3(this);

	/**
	 * The order may be restored here, before setData runs. Because of this, the new-order branch
	 * of setData keeps any restored rows, while states 1, 2 and 3 replace the order from the
	 * intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		globalInfo = app;
		if (savedInstanceState != null && savedInstanceState.getSerializable("DlyNdxOrderEntity") != null)
		{
			order = (DlyNdxOrderEntity) savedInstanceState.getSerializable("DlyNdxOrderEntity");
		}
		// The layout must be inflated before initView looks up its views, and initView must finish
		// before setData uses the view fields.
		this.setContentView(R.layout.taskinput_orderdetail);
		this.initView();
		this.setData();
	}

	/**
	 * Uses the same "DlyNdxOrderEntity" key that onCreate and onRestoreInstanceState read back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (outState != null)
			outState.putSerializable("DlyNdxOrderEntity", order);
	}

	/**
	 * Runs after onCreate and sets the field again from the bundle. A missing or null entry leaves
	 * the current order untouched.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null)
		{
			Serializable ob = savedInstanceState.getSerializable("DlyNdxOrderEntity");
			if (ob != null)
				order = (DlyNdxOrderEntity) ob;
		}
	}

	/**
	 * Sends each child-activity result to a handler by request code. Any exception thrown while
	 * handling a result is caught below and shown as a barcode-error toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			switch (requestCode)
			{
			// 0 扫描条码返回，1 修改数量返回，2/4 条码列表返回，3 新建往来单位返回，5 扫码获取往来单位
			case 0:
				if (requestCode >= 0 && data != null)
				{
					// A result without a "barcode" extra gives null, and equals then throws, which
					// ends in the catch toast. A non-empty barcode starts BarcodeSearchTask6 with
					// the barcode and the row index the scanner was started for.
					String barcode = data.getStringExtra("barcode");
					int goodIndex = data.getIntExtra("goodIndex", 0);
					if (barcode.equals(""))
						DialogUtils.showToastLong(this, R.string.warning_barcode_error);
					else
					{
						new BarcodeSearchTask6(Activity_TaskInputOrderDetail.this).execute(barcode, goodIndex);
					}
				}
				break;
			case 1:
				if (data != null)
				{
					// Activity_checkNum returns the row position, the quantity text and a unit
					// description.
					int indexRow = data.getIntExtra("position", 0);
					// Builds a fresh row view through the adapter with no convert view, only to
					// reach its DetailViewHolder.
					View view = goodsListView.getAdapter().getView(indexRow, null, null);
					Object obj = view.getTag();
					if (obj != null)
					{
						DetailViewHolder holder = (DetailViewHolder) obj;
						String num = data.getStringExtra("num");
						String des = data.getStringExtra("des");
						holder.qtyField.setText(num);
						holder.detailButton.setText(des);
						Vector<BakDlyOrderEntity> vec = order.getDetails();
						// The entity is changed only for an in-range row and a non-empty quantity.
						// Non-numeric text makes Double.valueOf throw into the catch.
						if (indexRow < vec.size() && num != null && !num.equals(""))
						{
							vec.elementAt(indexRow).setQty(Double.valueOf(num));
							vec.elementAt(indexRow).setAssistNum(des);
						}
						goodsAdapter.setViewData(vec);
					}

				}
				break;
			case 2:
			case 4:
				if (data != null)
				{
					// Codes 2 and 4 both come from Activity_barcodeList and are handled the same
					// way. toMerge folds duplicates together before the goods are added.
					ArrayList<PtypeEntity> ptypeArrayList = (ArrayList<PtypeEntity>) data.getSerializableExtra("ptypelist");
					int scanType = data.getIntExtra("scanType", 0);
					toMerge(scanType, ptypeArrayList);
				}
				break;
			case 3:
				if (data != null)
				{
					BtypeEntity btypeEntity = (BtypeEntity) data.getSerializableExtra("BtypeEntity");
					if (btypeEntity != null)
					{// 合法才继续判断
						// A new partner is taken only when its partnertypeid is 10, the same test
						// the location search uses.
						if (btypeEntity.getPartnertypeid() == 10)
						{
							String btypeCode = btypeEntity.getBtypeid();
							String btypeName = btypeEntity.getBfullname();
							order.setBtypeid(btypeCode);
							order.setBfullname(btypeName);
							companyEdit.setText(btypeName);

						}
					}
				}
				break;
			case 5:
				if (data != null)
				{
					// Passes scanLimit with the scanned data. The helper takes this activity and
					// app and does the partner lookup itself.
					TaskInputHelper scan = new TaskInputHelper();

					scan.ScanforComPary(data, app, this, scanLimit);
				}
				break;

			default:
				break;
			}
		}
		catch (Exception e)
		{
			DialogUtils.showToastLong(this, R.string.warning_barcode_error);
		}
	}

	/**
	 * Callback from the search panels and the adapter's row controls. obj[0] is the view that
	 * fired and obj[1] is the chosen value.
	 */
	@Override
	public void onListener(Object... obj)
	{
		super.onListener(obj);
		if (obj == null)
			return;
		// When two or more arguments arrive with a null value, the only effect is a warning toast.
		// A single-argument call falls through to the switch.
		if (!(obj.length < 2) && obj[1] == null)
		{
			LongToast toast = LongToast.getInstance(this);
			toast.setText(R.string.warning_new_barcode);
			toast.show();
		}
		else
		{
			View clickView = (View) obj[0];
			// Ids 0 to 18 come from row controls whose ids hold those small values. Ids 0 and 1
			// put the picked goods into the row index held in the tag, and the other small ids are
			// passed to the adapter as they are.
			switch (clickView.getId())
			{
			case 0:
				chooseOneGoods(Integer.parseInt(clickView.getTag().toString()), (PtypeEntity) obj[1], ((PtypeEntity) obj[1]).getBarcode());
				break;
			case 1:
				chooseOneGoods(Integer.parseInt(clickView.getTag().toString()), (PtypeEntity) obj[1], ((PtypeEntity) obj[1]).getBarcode());
				break;
			case 2:
				goodsAdapter.onListener(obj);
				break;
			case 3:
				goodsAdapter.onListener(obj);
				break;
			case 7:
				goodsAdapter.onListener(obj);
				break;
			case 8:
				goodsAdapter.onListener(obj);
				break;
			case 10:
				goodsAdapter.onListener(obj);
				break;
			case 15:
				goodsAdapter.onListener(obj);
				break;
			case 16:
				goodsAdapter.onListener(obj);
				break;
			case 18:
				goodsAdapter.onListener(obj);
				break;
			// A scanned partner is applied exactly like a pick from companyEdit.
			case R.id.btn_Company_scan:
			{
				BtypeEntity be = (BtypeEntity) obj[1];
				String companyCode = be.getBtypeid();
				String companyName = be.getBfullname();
				order.setBtypeid(companyCode);
				order.setBfullname(companyName);
				companyEdit.setText(companyName);
				break;
			}
			// Choosing an employee also sets the department from that employee, both on screen and
			// in the order.
			case R.id.employeeEdit:
				EmployeeEntity ee = (EmployeeEntity) obj[1];
				String employeeName = ee.getEfullname();
				employeeEdit.setText(employeeName);
				departmentEdit.setText(ee.getdfullname());
				order.setEtypeid(ee.getEtypeid() + "");
				order.setEfullname(ee.getEfullname());
				order.setDeptID(ee.getDepartment());
				order.setDfullname(ee.getdfullname());
				break;
			case R.id.departmentEdit:
				DepartmentEntity de = (DepartmentEntity) obj[1];
				String departmentName = de.getDfullname();
				departmentEdit.setText(departmentName);
				order.setDeptID(de.getDtypeid());
				order.setDfullname(departmentName);
				break;
			case R.id.companyEdit:
			{
				BtypeEntity be = (BtypeEntity) obj[1];
				String companyCode = be.getBtypeid();
				String companyName = be.getBfullname();
				order.setBtypeid(companyCode);
				order.setBfullname(companyName);
				companyEdit.setText(companyName);
				break;
			}
			case R.id.stockEdit:
				StockEntity se = (StockEntity) obj[1];
				String para = se.getKtypeid();
				stockEdit.setText(se.getKfullname());
				order.setKtypeid(para);
				goodsAdapter.setKtypeid(para);
				goodsAdapter.setKfullname(se.getKfullname());
				break;
			// Only values in (0, 1] are accepted. For example, "0.9" is stored and discountChanged
			// reprices the rows. "0" or "1.5" puts the previous default back into the field and
			// shows a range warning.
			case R.id.discountEdit:
				double par = GraphicUtils.isValidDoubleNumber((String) obj[1]);
				if (par <= 0d || par > 1d)
				{
					discountEdit.setText(order.getDefdiscount() + "");
					DialogUtils.showToastLong(this, R.string.warning_num_limit);
				}
				else
				{
					order.setDefdiscount(par);
					discountEdit.setText(par + "");
					discountChanged();
				}
				break;
			case R.id.searchGoodsButton:
				// Records the row count before the multi-select result is added through
				// addOneGoods.
				detailCountBefore = order.getDetails().size();
				addOneGoods((ArrayList<PtypeEntity>) obj[1], 0);
				break;
			case R.id.barcodeListButton:
			{
				Intent intent1 = new Intent(this, Activity_barcodeList.class);
				intent1.putExtra("scanType", 2);
				// Uses request code 4 here, while onClick uses 2. onActivityResult treats both the
				// same.
				this.startActivityForResult(intent1, 4);
				break;
			}
			case R.id.goodsListView:
				entityToUI_readOnly();
				break;
			case R.id.scanButton:
				// Works in two phases. The first event, with no pending button or no result list,
				// remembers the button and starts the scanner for the row in its tag. After
				// scanBarcodeAddGoods opens the barcode panel on that button, the second event
				// brings the matches, calls scanGoods and clears the pending button.
				int positionS = Integer.parseInt(clickView.getTag().toString());
				if (scanButton != null && obj.length >= 2)
				{
					scanGoods((ArrayList<PtypeEntity>) obj[1], positionS);
					scanButton = null;
				}
				else
				{
					scanButton = (Button) clickView;
					int goodIndex = Integer.parseInt(clickView.getTag().toString());

					Intent intent = new Intent(Activity_TaskInputOrderDetail.this, CaptureActivity.class);
					intent.putExtra("goodIndex", goodIndex);
					startActivityForResult(intent, 0);
				}
				break;
			case R.id.delGoodsButton:
				// The tag is the row index as a string. It is checked to be in range before
				// removal, then the list is rebound and the totals are recalculated.
				int goodId = Integer.parseInt(clickView.getTag().toString());
				Vector<BakDlyOrderEntity> vec = order.getDetails();
				if (vec.size() - 1 >= goodId && goodId >= 0)
				{
					vec.removeElementAt(goodId);
					goodsAdapter.setViewData(vec);
					goodsListView.setAdapter(goodsAdapter);
					entityToUI_readOnly();
				}
				break;
			case R.id.selDpButton:
				Intent intent = new Intent(Activity_TaskInputOrderDetail.this, Activity_checkNum.class);
				// This tag is read as an Integer, unlike the string tags on the other row buttons.
				// The chosen row entity goes to Activity_checkNum, and its result comes back as
				// request 1.
				int goodIndex = (Integer) clickView.getTag();
				intent.putExtra("index", goodIndex);
				Vector<BakDlyOrderEntity> vecc = order.getDetails();
				intent.putExtra("entityType", 2);
				intent.putExtra("BakDlyOrderEntity", vecc.elementAt(goodIndex));
				startActivityForResult(intent, 1);
				break;
			default:
				break;
			}
		}
	}

	// 折扣率改变时
	public void discountChanged()
	{
		// Called after defdiscount changes so the order can reapply it. The totals and list are
		// then refreshed from the order.
		order.setFinalDiscount();
		entityToUI_readOnly();
		if (goodsAdapter != null)
		{
			goodsAdapter.setViewData(order.getDetails());
			goodsListView.setAdapter(goodsAdapter);
		}
	}

	// 选中一个商品后的处理
	public void chooseOneGoods(int position, PtypeEntity ptypeEntity, String barcode)
	{
		Vector<BakDlyOrderEntity> allDetails = order.getDetails();
		BakDlyOrderEntity headDetail = null;

		if (allDetails.size() > position)
		{
			headDetail = allDetails.elementAt(position);
			headDetail.setPusercode(ptypeEntity.getPusercode());
			headDetail.setPfullname(ptypeEntity.getPfullname());
			headDetail.setPtypeId(ptypeEntity.getPtypeid());
			headDetail.setPusercode(ptypeEntity.getPusercode());
			headDetail.setManageType(ptypeEntity.getManageType());
			// Joins type and unit name. For example, type "500ml" with unit "box" gives
			// "500ml,box". An empty type gives the unit name alone, which may be null.
			String style = ptypeEntity.getType();
			String puintName = ptypeEntity.getPunitname();
			if (style != null && !style.equals(""))
			{
				if (puintName != null && !puintName.equals(""))
					style = style + "," + puintName;
			}
			else
				style = puintName;

			headDetail.setStyle(style);

			// 获取供应商某商品的售价单位
			PtypeDao gdao = new PtypeDao(app);
			// Units and prices are looked up with the order's current partner id, so the prices
			// follow the partner chosen on the header page.
			Vector<PtypeUnitEntity> units = gdao.GetPtypeUnitAndPricesList(order.getBtypeid(), ptypeEntity.getPtypeid(), 1);

			gdao.GetPtypeBarcodeList(ptypeEntity, units);
			// Finds the unit id that matches the given barcode, used below to order the unit list.
			String ordid = gdao.GetUnitOrdid(headDetail.getPtypeId(), barcode);

			if (goodsAdapter != null && goodsAdapter.detailConfigValues != null)
			{
				try
				{
					// Slot 11 of the adapter's detail config turns on sorting by unit first. Any
					// exception here, such as a short config array, is printed and skipped.
					if (goodsAdapter.detailConfigValues[11] != 0)
					{
						PtypeUnitEntity.orderByUnit(units);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// Ordering by the barcode's unit id runs after the optional unit sort. scanGoods reads
			// element 0 after this same ordering as the unit to use.
			PtypeUnitEntity.orderByOrderID(units, ordid);

			headDetail.setVector(units);
			// Runs only after setVector has attached the units, and setVector_barcode then reuses
			// the same vector.
			headDetail.setDefaultViewUnit();
			headDetail.setVector_barcode(units);
			headDetail.setDiscount(order.getDefdiscount());

			goodsAdapter.setViewData(allDetails);
			goodsListView.setAdapter(goodsAdapter);
			goodsListView.setSelection(position);
			entityToUI_readOnly();
		}
	}

	// 根据商品生成一条明细并加入单据
	public void loadData(PtypeEntity ptypeEntity)
	{
		// Builds a new row and appends it to the end of the details. Its quantity comes from
		// qtyTemp, which toMerge raises by one for each merged duplicate.
		BakDlyOrderEntity orderDeail = new BakDlyOrderEntity();
		orderDeail.setPusercode(ptypeEntity.getPusercode());
		orderDeail.setPfullname(ptypeEntity.getPfullname());
		orderDeail.setQty(ptypeEntity.getQtyTemp());
		orderDeail.setPtypeId(ptypeEntity.getPtypeid());
		orderDeail.setManageType(ptypeEntity.getManageType());

		// 获取供应商某商品的售价单位
		PtypeDao gdao = new PtypeDao(app);
		Vector<PtypeUnitEntity> units = gdao.GetPtypeUnitAndPricesList(order.getBtypeid(), ptypeEntity.getPtypeid(), 1);

		gdao.GetPtypeBarcodeList(ptypeEntity, units);

		if (goodsAdapter != null && goodsAdapter.detailConfigValues != null)
		{
			try
			{
				if (goodsAdapter.detailConfigValues[11] != 0)
				{
					PtypeUnitEntity.orderByUnit(units);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Unlike chooseOneGoods, the barcode used to order the units is the product's own barcode.
		PtypeUnitEntity.orderByOrderID(units, gdao.GetUnitOrdid(orderDeail.getPtypeId(), ptypeEntity.getBarcode()));

		orderDeail.setVector(units);
		orderDeail.setDefaultViewUnit();
		orderDeail.setVector_barcode(units);
		String style = ptypeEntity.getType();
		String puintName = ptypeEntity.getPunitname();
		orderDeail.setDiscount(order.getDefdiscount());

		if (style != null && !style.equals(""))
		{
			if (puintName != null && !puintName.equals(""))
				style = style + "," + puintName;
		}
		else
			style = puintName;
		orderDeail.setStyle(style);
		order.getDetails().addElement(orderDeail);
	}

	// 扫描后添加一个商品
	public void scanBarcodeAddGoods(String barcode)
	{
		if (scanButton != null)
		{
			this.setTag(null);
			this.setTag(barcode);
			PanelManager.getInstance((MyApplication) getApplication()).showPanel(this, this, MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE, scanButton, order.getKtypeid(), order.getKfullname());
		}
	}

	// 添加选中的商品
	public void addOneGoods(ArrayList<PtypeEntity> ptypeArrayList, int position)
	{
		Vector<BakDlyOrderEntity> allDetails = order.getDetails();
		BakDlyOrderEntity orderDeail = null;

		// 去除末尾的空白行
		for (int i = allDetails.size() - 1; i >= 0; i--)
		{
			orderDeail = allDetails.elementAt(i);
			if ((orderDeail.getPtypeId() == null || orderDeail.getPusercode() == null || orderDeail.getPtypeId().length() == 0
					|| orderDeail.getPusercode().length() == 0))
				allDetails.removeElementAt(i);
			else
				break;
		}
		detailCountBefore = order.getDetails().size();
		GoodsAddTask task = new GoodsAddTask(Activity_TaskInputOrderDetail.this);
		task.progressTotal = ptypeArrayList.size();
		task.execute(ptypeArrayList);
	}

	/**
	 * Writes scan matches into the details. One match fills the scanned row in place. Several
	 * matches remove that row and append one new row per match. An empty list leaves everything as
	 * is, apart from the trimming.
	 */
	public void scanGoods(ArrayList<PtypeEntity> ptypeArrayList, int position)
	{
		Vector<BakDlyOrderEntity> allDetails = order.getDetails();
		BakDlyOrderEntity orderDeail = null;
		// 去除末尾的空白行，当前扫描的行除外
		for (int i = allDetails.size() - 1; i >= 0; i--)
		{
			orderDeail = allDetails.elementAt(i);
			if ((orderDeail.getPtypeId() == null || orderDeail.getPusercode() == null || orderDeail.getPtypeId().length() == 0
					|| orderDeail.getPusercode().length() == 0) && i != position)
				allDetails.removeElementAt(i);
			else
				break;
		}
		detailCountBefore = order.getDetails().size();
		// Reads the barcode that scanBarcodeAddGoods stored in the activity tag. A null tag would
		// throw here.
		String barcode = getTag().toString();
		if (ptypeArrayList.size() == 1)
		{
			PtypeEntity ptypeEntity = ptypeArrayList.get(0);
			// The scanned position must still exist after trimming. Each match starts with
			// quantity 1 and the order's default discount.
			orderDeail = order.getDetails().elementAt(position);
			orderDeail.setPusercode(ptypeEntity.getPusercode());
			orderDeail.setPfullname(ptypeEntity.getPfullname());
			orderDeail.setQty(1.0);
			orderDeail.setDiscount(order.getDefdiscount());
			orderDeail.setPtypeId(ptypeEntity.getPtypeid());
			orderDeail.setManageType(ptypeEntity.getManageType());

			// 获取供应商某商品的售价单位
			PtypeDao gdao = new PtypeDao(app);
			Vector<PtypeUnitEntity> units = gdao.GetPtypeUnitAndPricesList(order.getBtypeid(), ptypeEntity.getPtypeid(), 1);

			gdao.GetPtypeBarcodeList(ptypeEntity, units);
			// The unit id is looked up only for a non-empty barcode. Otherwise the units stay in
			// DAO order.
			if (!"".equals(barcode))
			{
				String ordid = gdao.GetUnitOrdid(ptypeEntity.getPtypeid(), barcode);
				PtypeUnitEntity.orderByOrderID(units, ordid);
			}

			orderDeail.setVector(units);
			// The first unit after ordering supplies the unit id, name, rate and first price. A
			// unit with no prices leaves the row's price as it was.
			if (0 < units.size())
			{
				PtypeUnitEntity unit = units.elementAt(0);
				orderDeail.setUnitId(Integer.valueOf(unit.getOrdid()));
				orderDeail.setUnit1(unit.getUnit1());
				orderDeail.setUnitRate(unit.getURate());
				if (unit.getPrices().size() > 0)
				{
					PtypeUnitPriceEntity price = (PtypeUnitPriceEntity) unit.getPrices().elementAt(0);
					orderDeail.setPrice(price.getPrice());
				}
			}
			orderDeail.setVector_barcode(units);

			orderDeail.setBarcode(barcode);
			String style = ptypeEntity.getType();
			String puintName = ptypeEntity.getPunitname();

			if (style != null && !style.equals(""))
			{
				if (puintName != null && !puintName.equals(""))
					style = style + "," + puintName;
			}
			else
				style = puintName;
			orderDeail.setStyle(style);
			goodsAdapter.setViewData(order.getDetails());
			discountChanged();
		}
		else if (ptypeArrayList.size() > 1)
		{
			// The scanned row is removed only while still in range. The new rows are appended at
			// the end, not at its old place.
			if (position < order.getDetails().size())
				order.getDetails().removeElementAt(position);
			for (int goodsIndex = 0; goodsIndex < ptypeArrayList.size(); goodsIndex++)
			{
				PtypeEntity ptypeEntity = ptypeArrayList.get(goodsIndex);
				orderDeail = new BakDlyOrderEntity();
				orderDeail.setPusercode(ptypeEntity.getPusercode());
				orderDeail.setPfullname(ptypeEntity.getPfullname());
				orderDeail.setQty(1.0);
				orderDeail.setDiscount(order.getDefdiscount());
				orderDeail.setPtypeId(ptypeEntity.getPtypeid());
				orderDeail.setManageType(ptypeEntity.getManageType());

				// 获取供应商某商品的售价单位
				PtypeDao gdao = new PtypeDao(app);
				Vector<PtypeUnitEntity> units = gdao.GetPtypeUnitAndPricesList(order.getBtypeid(), ptypeEntity.getPtypeid(), 1);

				gdao.GetPtypeBarcodeList(ptypeEntity, units);
				if (!"".equals(barcode))
				{
					String ordid = gdao.GetUnitOrdid(ptypeEntity.getPtypeid(), barcode);
					PtypeUnitEntity.orderByOrderID(units, ordid);
				}

				orderDeail.setVector(units);
				if (0 < units.size())
				{
					PtypeUnitEntity unit = units.elementAt(0);
					orderDeail.setUnitId(Integer.valueOf(unit.getOrdid()));
					orderDeail.setUnit1(unit.getUnit1());
					orderDeail.setUnitRate(unit.getURate());
					if (unit.getPrices().size() > 0)
					{
						PtypeUnitPriceEntity price = (PtypeUnitPriceEntity) unit.getPrices().elementAt(0);
						orderDeail.setPrice(price.getPrice());
					}
				}
				orderDeail.setVector_barcode(units);

				orderDeail.setBarcode(barcode);
				String style = ptypeEntity.getType();
				String puintName = ptypeEntity.getPunitname();

				if (style != null && !style.equals(""))
				{
					if (puintName != null && !puintName.equals(""))
						style = style + "," + puintName;
				}
				else
					style = puintName;
				orderDeail.setStyle(style);
				order.getDetails().addElement(orderDeail);
			}

			// discountChanged recalculates again through entityToUI_readOnly and rebinds the list
			// after this.
			order.calculate();
			goodsAdapter.setViewData(order.getDetails());
			discountChanged();
		}
	}

	// 扫描后返回的商品
	public void toMerge(int scanType, ArrayList<PtypeEntity> ptypeArrayList)
	{

		// Type 0 merges only when slot 14 of the goods detail config is 1. Entries with the same
		// trimmed product id and barcode fold into the first one, whose qtyTemp grows by one per
		// removed copy. For example, [X/b1, X/b1, X/b2] becomes [X/b1 (qtyTemp+1), X/b2].
		if (scanType == 0)
		{
			SettingsDao dao = new SettingsDao(app);

			if (dao.selectGoodsDetailConfig().getConfig()[14] == 1)
			{
				// 商品条码合并
				for (int index = 0; index < ptypeArrayList.size(); index++)
				{
					PtypeEntity entityI = ptypeArrayList.get(index);
					String id = entityI.getPtypeid();
					String barcode = entityI.getBarcode();

					for (int j = index + 1; j < ptypeArrayList.size(); j++)
					{
						PtypeEntity entityJ = ptypeArrayList.get(j);
						if (id.trim().equals(entityJ.getPtypeid().trim()))
						{
							if (barcode.trim().equals(entityJ.getBarcode().trim()))
							{
								ptypeArrayList.remove(j);
								entityI.setQtyTemp(entityI.getQtyTemp() + 1);
								// Steps back so the entry that slid into index j after removal is
								// also checked.
								j--;
							}
						}
					}
				}
			}
		}
		else if (scanType == 1)
		{

			// 序列号合并
			for (int index = 0; index < ptypeArrayList.size(); index++)
			{
				PtypeEntity entityI = ptypeArrayList.get(index);
				String id = entityI.getPtypeid();
				for (int j = index + 1; j < ptypeArrayList.size(); j++)
				{
					PtypeEntity entityJ = ptypeArrayList.get(j);
					if (id.trim().equals(entityJ.getPtypeid().trim()))
					{
						ptypeArrayList.remove(j);
						entityI.setQtyTemp(entityI.getQtyTemp() + 1);
						entityI.addSerial(entityJ.getSerialNum());
						j--;
					}
				}
			}
		}
		// scanType is passed as addOneGoods' position argument.
		addOneGoods(ptypeArrayList, scanType);
	}

	// 填充UI值
	public void initUIValue(boolean editble)
	{
		// Copies order fields onto every child view of both pages, with the given editability. A
		// new adapter is then built over the order and bound to the list, using the order's stock.
		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(this, ((ViewPagerAdapter) pager.getAdapter()).getView(0)), order, editble);

		ViewUtil.initUi_Data2UI(ViewUtil.getAllChildViews(this, ((ViewPagerAdapter) pager.getAdapter()).getView(1)), order, editble);

		goodsAdapter = new DeliveryOrderAdapter(this, order, goodsListView, editble);
		goodsAdapter.setKtypeid(order.getKtypeid());
		goodsAdapter.setKfullname(order.getKfullname());
		goodsListView.setAdapter(goodsAdapter);
	}

	public void entityToUI_readOnly()
	{
		// Recalculates the order first, so the count and total shown below reflect any detail
		// changes made before the call.
		order.calculate();
		app.getStaticUserInfo().isHaveLimit(0);
		goodsCountTextView.setText(order.getGoodsCount() + "");
		totalTextView.setText(order.getTOTAL() + "");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// In view-only state 2, back keeps its default behaviour. In other states it goes through
		// exit(), which may ask for confirmation.
		if (formState == 2)
			return super.onKeyDown(keyCode, event);
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void exit()
	{
		// States 0 and 1 can hold unsaved input, so they ask for confirmation first. State 3, and
		// an edit downgraded to 2, finish at once.
		if (formState == 0 || formState == 1)
			showExitWarn();
		else
			this.finish();
	}

	public void showExitWarn()
	{
		Dialog dialog = DialogUtils.creatDialog(this, R.string.info_notice, R.string.warning_exit);
		int[] buttonTexts = { R.string.btn_common_ok, R.string.btn_common_cancel };
		// OK is tied to BUTTON_POSITIVE and cancel to BUTTON_NEUTRAL. Both are handled by
		// warnClickListener.
		DialogUtils.addDialogButtons(dialog, new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL }, buttonTexts, warnClickListener);
		dialog.show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.home_btn:
			exit();
			break;
		case R.id.tabOneButton:
			// Highlights the pressed tab, moves the pager and clears the other tab's background.
			v.setBackgroundResource(R.drawable.buttonblue);
			pager.setCurrentItem(0, true);
			tabTwoButton.setBackgroundResource(R.drawable.buttonclear);
			break;
		case R.id.tabTwoButton:
			v.setBackgroundResource(R.drawable.buttonblue);
			pager.setCurrentItem(1, true);
			tabOneButton.setBackgroundResource(R.drawable.buttonclear);
			break;
		case R.id.captureButton:
			TaskInputHelper set = new TaskInputHelper();
			set.SetFouc(companyEdit);
			// 直接打开新建的扫描界面。
			Intent intent = new Intent(Activity_TaskInputOrderDetail.this, CaptureActivity.class);
			// Passes a boolean "goodIndex", unlike the row scan, which passes an int row index.
			intent.putExtra("goodIndex", true);
			startActivityForResult(intent, 5);
			break;
		case R.id.saveButton:
			saveData();
			break;
		case R.id.searchGoodsButton:
			PanelManager.getInstance((MyApplication) getApplication()).showPanel(this, this, MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI, searchGoodsButton, order.getKtypeid(), order.getKfullname());
			break;
		case R.id.addGoodsButton:
			detailCountBefore = order.getDetails().size();
			// Appends a blank row with quantity 1, zero amounts, the order's default discount and
			// unit id -1, then scrolls the list to the end.
			BakDlyOrderEntity orderDeail = new BakDlyOrderEntity();
			orderDeail.setTotal(0.0);
			orderDeail.setQty(1.0);
			orderDeail.setDiscount(order.getDefdiscount());
			orderDeail.setUnit1("");
			orderDeail.setUnitId(-1);
			orderDeail.setPrice(0.0);
			orderDeail.setDiscountPrice(0.0);
			orderDeail.setBeforeDiscountTotal(0.0);
			orderDeail.setCommment("");

			Vector<BakDlyOrderEntity> vec = order.getDetails();
			vec.addElement(orderDeail);

			goodsAdapter.setViewData(vec);
			goodsListView.setAdapter(goodsAdapter);
			goodsListView.setSelection(vec.size());

			entityToUI_readOnly();
			break;
		case R.id.barcodeListButton:
			Intent intent1 = new Intent(this, Activity_barcodeList.class);
			intent1.putExtra("scanType", 2);
			this.startActivityForResult(intent1, 2);
			break;
		case R.id.newCompanyButton:
			Intent intent2 = new Intent(this, Activity_newCompany.class);
			startActivityForResult(intent2, 3);
			break;
		case R.id.locationButton:
			// 查找当前位置附近（经纬度±0.002范围内）的往来单位
			Gpsmanager.LocationEnity myaddress = app.gpsManager.location;
			// Builds a box 0.002 degrees each way around the current fix. For example, a longitude
			// of 120.000 gives bounds 119.998 to 120.002. Each bound is compared with the partner
			// coordinate on the same axis.
			double lat1 = myaddress.getLng() + 0.002;
			double lat2 = myaddress.getLng() - 0.002;
			double lng1 = myaddress.getLat() + 0.002;
			double lng2 = myaddress.getLat() - 0.002;
			myaddress.getAddresDes();
			order.setUserid(app.getStaticUserInfo().getUserid());
			BtypeDao btypeDao = new BtypeDao(app);
			ArrayList<String> listBtype = new ArrayList<String>();
			btypeDao.getBtypeIDbyloc(app);
			Vector<BtypeEntity> bt = btypeDao.getLocation(app);
			// A null list from the DAO shows the not-found toast and leaves the handler.
			if (bt == null)
			{
				Toast.makeText(getApplicationContext(), "没有找到供应商", Toast.LENGTH_SHORT).show();
				break;
			}
			for (int i = 0; i < bt.size(); i++)
			{
				double lngI = bt.get(i).getLng();
				double latI = bt.get(i).getLat();
				// Only partners with partnertypeid 10 that fall inside both ranges are collected,
				// by full name.
				if (bt.get(i).getPartnertypeid() == 10)
				{
					if (lat1 >= lngI && lat2 <= lngI)
					{
						if (lng1 >= latI && lng2 <= latI)
						{
							listBtype.add(bt.get(i).getBfullname().toString());
						}
					}
				}
			}
			String[] str = new String[listBtype.size()];
			for (int i = 0; i < listBtype.size(); i++)
			{
				str[i] = listBtype.get(i);
			}
			AlertDialog.Builder builder;
			if (listBtype.size() == 0)
			{
				Toast.makeText(getApplicationContext(), "没有找到供应商", Toast.LENGTH_SHORT).show();
			}
			else if (listBtype.size() == 1)
			{

				order.setBfullname(str[0]);
				// With exactly one match, the partner id is found again by looking up its full
				// name.
				BtypeEntity brt = btypeDao.getLocation1(app, order.getBfullname());
				order.setBtypeid(brt.getBtypeid());
				companyEdit.setText(str[0]);
			}
			else
			{

				// With several matches, the user picks from a list. BtypeChoiceListener3 gets the
				// names array so it can resolve the chosen index.
				builder = new AlertDialog.Builder(this).setTitle("选择供应商").setIcon(R.drawable.ic_choose_partner).setItems(str, new BtypeChoiceListener3(this, str));
				builder.setNegativeButton("取消", new NoopDialogListener(this));

				final Dialog dialog = builder.create();

				dialog.show();
			}
			break;

		default:
			break;
		}
	}

	// 初始化UI
	@Override
	public void initView()
	{
		this.findViewById(R.id.home_btn).setOnClickListener(this);

		pager = (ViewPager) this.findViewById(R.id.pager);

		tabOneButton = (Button) this.findViewById(R.id.tabOneButton);
		tabOneButton.setOnClickListener(this);
		tabTwoButton = (Button) this.findViewById(R.id.tabTwoButton);
		tabTwoButton.setOnClickListener(this);

		titleTextView = (TextView) this.findViewById(R.id.textview_taskinput_title);
		titleTextView.setText(R.string.taskinputorder);
		tableRow = (TableRow) this.findViewById(R.id.Tablerow_taskinputorder_supplyUnits);

		saveButton = (Button) this.findViewById(R.id.saveButton);
		saveButton.setOnClickListener(this);

		View orderView = this.getLayoutInflater().inflate(R.layout.orderview, null);
		View goodsView = this.getLayoutInflater().inflate(R.layout.goods_save, null);
		final ArrayList<View> list = new ArrayList<View>();
		// The order of this list sets the tab indexes: the header form is page 0 and the goods
		// list is page 1, which matches tabOneButton and tabTwoButton.
		list.add(goodsView);
		list.add(orderView);
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(list);
		pager.setAdapter(pagerAdapter);

		this.findViewById(R.id.home_btn).setOnClickListener(this);
		locationButton = (Button) goodsView.findViewById(R.id.locationButton);
		locationButton.setOnClickListener(this);
		newCompanyButton = (Button) goodsView.findViewById(R.id.newCompanyButton);
		newCompanyButton.setOnClickListener(this);
		captureButton = (Button) goodsView.findViewById(R.id.captureButton);
		searchGoodsButton = (Button) orderView.findViewById(R.id.searchGoodsButton);
		searchGoodsButton.setOnClickListener(this);
		addRowButton = (Button) orderView.findViewById(R.id.addGoodsButton);
		addRowButton.setOnClickListener(this);
		clearButton = (Button) goodsView.findViewById(R.id.clearButton);
		clearButton.setOnClickListener(this);
		barcodeListButton = (Button) orderView.findViewById(R.id.barcodeListButton);
		barcodeListButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);

		employeeEdit = (MyEditText) goodsView.findViewById(R.id.employeeEdit);
		departmentEdit = (MyEditText) goodsView.findViewById(R.id.departmentEdit);
		dateEdit = (MyEditText) goodsView.findViewById(R.id.dateEdit);
		numberEdit = (EditText) goodsView.findViewById(R.id.numberEdit);
		companyEdit = (MyEditText) goodsView.findViewById(R.id.companyEdit);
		toDateEdit = (MyEditText) goodsView.findViewById(R.id.toDateEdit);

		stockEdit = (MyEditText) goodsView.findViewById(R.id.stockEdit);
		discountEdit = (MyEditText) goodsView.findViewById(R.id.discountEdit);
		summaryEdit = (EditText) goodsView.findViewById(R.id.summaryEdit);

		totalTextView = (TextView) orderView.findViewById(R.id.totalTextView);
		goodsCountTextView = (TextView) orderView.findViewById(R.id.goodsCountTextView);
		amountTextView = (TextView) orderView.findViewById(R.id.amountTextView);
		goodsListView = (ListView) orderView.findViewById(R.id.goodsListView);
	}

	@Override
	public void setData()
	{
		pager.setOnPageChangeListener(new TabPageChangeListener5(this));
		// Keeps an order restored in onCreate. A fresh entity is made only when none was restored.
		if (order == null)
			order = new DlyNdxOrderEntity();
		order.setVchType(1);
		dateEdit.addTouchListener(this, this);

		toDateEdit.addTouchListener(this, this);

		employeeEdit.addTouchListener(this, this);
		employeeEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_EMPLOYEE);

		departmentEdit.addTouchListener(this, this);
		departmentEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_DEPARTMENT);

		companyEdit.addTouchListener(this, this);
		companyEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);
		discountEdit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
		discountEdit.addTouchListener(this, this);
		SettingsDao sdao = new SettingsDao(app);
		String[][] setValues = sdao.selectServerConfig();
		// Row 7, column 1 of the server config set to "0" turns off editing of the discount field.
		if (setValues[7][1] != null)
		{
			if (setValues[7][1].equals("0"))
			{
				discountEdit.setEnabled(false);
				discountEdit.setTouchAble(false);
			}
		}

		// The form state comes from the "stateForm" extra and defaults to 0, a new order.
		formState = getIntent().getIntExtra("stateForm", 0);
		saveButton.setOnClickListener(this);
		switch (formState)
		{
		// 单据状态 0新增 ,1编辑,2查看,3回调
		case 3:
			// State 3 shows the order passed in the intent with every editing control hidden.
			// Prices load with editing off.
			order = (DlyNdxOrderEntity) getIntent().getSerializableExtra("DlyNdxOrderEntity");
			((ViewPagerAdapter) pager.getAdapter()).getView(1).findViewById(R.id.oscrTextView).setVisibility(View.GONE);
			new ButtonStateHelper().Btnsetenableno(app, newCompanyButton, captureButton, locationButton);
			saveButton.setVisibility(View.GONE);
			addRowButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
			searchGoodsButton.setVisibility(View.GONE);
			newCompanyButton.setVisibility(View.GONE);
			new OrderPriceLoadTask(this).execute(Boolean.valueOf(false));
			entityToUI_readOnly();
			if (goodsAdapter != null)
			{
				goodsAdapter.setViewData(order.getDetails());
				goodsListView.setAdapter(goodsAdapter);
			}
			break;
		case 0:
			Vector<BakDlyOrderEntity> vec = order.getDetails();
			BakDlyOrderEntity orderDeail = new BakDlyOrderEntity();
			orderDeail.setTotal(0.0);
			orderDeail.setPtypeId("");
			orderDeail.setPfullname("");
			orderDeail.setQty(1.0);
			orderDeail.setUnit1("");
			orderDeail.setPrice(0.0);
			// The blank starter row is added only to an empty detail list, so a restored order
			// gets no extra row.
			if (vec.size() == 0)
				vec.addElement(orderDeail);

			order.setUserid(app.getStaticUserInfo().getUserid());
			EmployeeDao dao = new EmployeeDao(app);
			// Defaults the employee and department to the logged-in user's employee. The operate
			// settings below may override this.
			EmployeeEntity employee = dao.GetEmployeeEntityById(app.getStaticUserInfo().getEtypeId());
			if (employee != null)
			{
				order.setEtypeid(employee.getEtypeid());
				order.setEfullname(employee.getEfullname());
				order.setDeptID(employee.getDepartment());
				order.setDfullname(employee.getdfullname());
			}

			SettingsDao sdao1 = new SettingsDao(app);
			Object objSetting = sdao1.selectOperateSettingsEntity();
			if (objSetting != null)
			{
				String[][] settings = (String[][]) objSetting;
				if (settings.length > 0)
				{
					// Operate settings row 0: columns 1 and 2 give the default stock, 5 and 6 the
					// default partner, 10 the auto-save flag, and 13 and 14 the default employee.
					// Each is applied only when its name column is non-empty.
					if (settings[0][2] != null && !settings[0][2].equals(""))
					{
						stockEdit.setText(settings[0][2]);
						order.setKtypeid(settings[0][1]);
						order.setKfullname(settings[0][2]);
					}
					if (settings[0][6] != null && !settings[0][6].equals(""))
					{
						companyEdit.setText(settings[0][6]);
						order.setBtypeid(settings[0][5]);
						order.setBfullname(settings[0][6]);
					}
					if (settings[0][10] != null && !settings[0][10].equals(""))
						autoSaveEnabled = Integer.valueOf(settings[0][10]) == 1;

					if (settings[0][13] != null && !settings[0][13].equals(""))
					{
						employeeEdit.setText(settings[0][14]);
						order.setEtypeid(settings[0][13]);
						order.setEfullname(settings[0][14]);
						EmployeeEntity etyp = dao.GetEmployeeEntityById(settings[0][13]);
						if (etyp != null)
						{
							order.setDeptID(etyp.getDepartment());
							order.setDfullname(etyp.getdfullname());
						}
					}
				}
			}

			MobileCheckInEntity checkIn = (MobileCheckInEntity) this.getIntent().getSerializableExtra("MobileCheckInEntity");
			// A check-in passed in the intent sets the partner after the settings, so it takes
			// precedence.
			if (checkIn != null)
			{
				companyEdit.setText(checkIn.getBfullName());
				order.setBtypeid(checkIn.getBtypeID());
				order.setBfullname(checkIn.getBfullName());
			}

			// The number taken here is only committed by saveRecordId(1) after a successful insert
			// in saveData.
			String number_new = getRecordId(1);
			order.setNumber(number_new);
			GuidZG guid = new GuidZG();
			order.setGUID(guid.toString());
			initUIValue(true);
			break;
		case 1:
		case 2:
			// The intent entity only supplies vchcode. The full order, with its details, is
			// reloaded through the DAO.
			order = (DlyNdxOrderEntity) getIntent().getSerializableExtra("DlyNdxOrderEntity");
			order = new DlyNdxOrderDao(app).getDlyNdxOrder(app, order.getVchcode() + "");
			order.setListenUpdate(true);
			SettingsDao sdao2 = new SettingsDao(app);
			Object setting = sdao2.selectOperateSettingsEntity();
			if (setting != null)
			{
				String[][] settings = (String[][]) setting;
				if (settings[0][10] != null && !settings[0][10].equals(""))
					autoSaveEnabled = Integer.valueOf(settings[0][10]) == 1;
			}
			if (formState == 2)// 状态查看
			{
				saveButton.setVisibility(View.GONE);
				addRowButton.setVisibility(View.GONE);
				clearButton.setVisibility(View.GONE);
				searchGoodsButton.setVisibility(View.GONE);
				barcodeListButton.setVisibility(View.GONE);
				new ButtonStateHelper().Btnsetenableno(app, newCompanyButton, captureButton, locationButton);
				new OrderPriceLoadTask(this).execute(Boolean.valueOf(false));
			}
			else if (formState == 1)// 状态编辑
			{
				// Reuses sdao from above. With fewer than 7 config rows, or a null config, the
				// order loads as editable.
				String[][] serverSetings = sdao.selectServerConfig();
				if (serverSetings != null && serverSetings.length >= 7)
				{
					boolean Editble = false;
					// Row 2, column 1 set to "1" allows printed orders to be edited. A printed
					// order without that permission is downgraded to view state 2, and its editing
					// buttons are hidden. An unprinted order is always editable.
					if (serverSetings[2][1] != null)
						Editble = (serverSetings[2][1].equals("1")) ? true : false;
					// 是否已打印
					if (order.getIsprint() == 1)
					{
						if (Editble == false)
						{
							formState = 2;

							saveButton.setVisibility(View.GONE);
							addRowButton.setVisibility(View.GONE);
							searchGoodsButton.setVisibility(View.GONE);
							barcodeListButton.setVisibility(View.GONE);
							new ButtonStateHelper().Btnsetenableno(app, newCompanyButton, captureButton, locationButton);
						}
					}
					else
						Editble = true;

					// The editability flag worked out above decides how OrderPriceLoadTask loads
					// the order.
					new OrderPriceLoadTask(this).execute(Boolean.valueOf(Editble));
				}
				else
					new OrderPriceLoadTask(this).execute(Boolean.valueOf(true));
			}
			else
			{
				new OrderPriceLoadTask(this).execute(Boolean.valueOf(true));
			}
			break;
		default:
			break;
		}
	}

	// ---------------数据校验区---------------

	// 保存数据
	public void saveData()
	{
		String v_DateEdit = dateEdit.getText().toString();
		String v_numberEdit = numberEdit.getText().toString();
		String v_toDateEdit = toDateEdit.getText().toString();
		String v_discountEdit = discountEdit.getText().toString();
		String v_summaryEdit = summaryEdit.getText().toString();
		String v_TOTAL = totalTextView.getText().toString();

		// Each listed field must be non-empty. The returned text names the fields that failed.
		String str = ValidationUtils.autoCheckIsnull(this, new int[] { R.id.dateEdit, R.id.numberEdit, R.id.employeeEdit, R.id.companyEdit, R.id.toDateEdit, R.id.stockEdit,
				R.id.discountEdit }, new int[] { R.string.txt_DATE, R.string.txt_NUM, R.string.txt_EMPLOYEE, R.string.txt_COMPANY, R.string.txt_EXPIREDATE, R.string.txt_STOCK,
				R.string.txt_DISCOUNT }, R.string.warning_cannot_be_null);

		if (!StringUtil.toTrim(str).equals(""))
		{
			DialogUtils.showToastLong(this, str);
			return;
		}
		// The discount must be numeric and within its valid range.
		str = ValidationUtils.autoCheckValue(this, new int[] { R.id.discountEdit }, new int[] { R.string.txt_DISCOUNT }, new int[] { R.string.warning_input_number, R.string.valueValidMax },
				new int[] { R.string.warning_cannot_be_null, R.string.warning_range });
		if (!StringUtil.toTrim(str).equals(""))
		{
			DialogUtils.showToastLong(this, str);
			return;
		}

		// 去除明细中的空白行
		Vector<BakDlyOrderEntity> details = order.getDetails();
		// Unlike the tail trim in addOneGoods, this removes blank rows anywhere. A row needs a
		// non-empty name and code. i-- re-checks the row that shifted into the removed slot. For
		// example, [A, blank, blank, B] becomes [A, B].
		for (int i = 0; i < details.size(); i++)
		{
			BakDlyOrderEntity detail = details.elementAt(i);
			String ptypeFullName = detail.getPfullname();
			String ptypeCode = detail.getPusercode();
			boolean isValidDetail = ptypeFullName != null && ptypeCode != null && !ptypeFullName.equals("") && !ptypeCode.equals("");

			if (!isValidDetail)
			{
				details.removeElement(detail);
				i--;
			}
		}

		goodsAdapter.setViewData(details);
		if (details.size() == 0)
		{
			DialogUtils.showToasShort(this, R.string.warning_add_goods);
			return;
		}
		// Saves with more than 500 rows are refused.
		if (goodsAdapter.getCount() > 500)
		{
			DialogUtils.showToasShort(this, R.string.warning_added_too_many_rows);
			return;
		}

		// The save goes ahead only when autoCheckGoods returns false.
		if (!goodsAdapter.autoCheckGoods())
		{
			order.setVchType(1);

			order.setDate(v_DateEdit);
			order.setNumber(v_numberEdit);
			order.setToDate(v_toDateEdit);
			String defdiscount = v_discountEdit;
			// An empty discount is saved as 1.0, and an empty displayed total as 0.0.
			if (v_discountEdit == null || v_discountEdit.equals(""))
				defdiscount = "1.0";
			order.setDefdiscount(Double.valueOf(defdiscount));
			if (v_TOTAL == null || v_TOTAL.equals(""))
				v_TOTAL = "0.0";
			order.setTOTAL(Double.valueOf(v_TOTAL));
			order.setSummary(v_summaryEdit);

			// Every save resets the completion and upload flags to 0.
			order.setOrderOver(0);
			order.setIsUpload(0);
			// 单据状态 0新增 ,1编辑
			switch (formState)
			{
			case 0:
				DlyNdxOrderDao dao = new DlyNdxOrderDao(app);
				// A new order that inserts successfully commits its record number and sends the
				// order-changed and draft-changed broadcasts. It then either shows the confirm
				// dialog or closes. On failure, CheckDlyndxOrder supplies the error text for the
				// toast.
				if (dao.insertDlyndxOrder(order, false))
				{
					DialogUtils.showToasShort(this, R.string.txt_DRAFT_SAVESUCCES);
					saveRecordId(1);
					sendBroadcast(new Intent(BroadcastRegistrar.ACTION_ORDER_CHANGED));
					sendBroadcast(new Intent(BroadcastRegistrar.ACTION_DRAFT_CHANGED));
					if (autoSaveEnabled)
					{
						new ConfirmDialogB(this, exitConfirmListener);
					}
					else
					{
						this.finish();
					}
				}
				else
				{
					String errorText = dao.CheckDlyndxOrder(order, false);
					DialogUtils.showToasShort(this, "错误信息：" + errorText);
				}
				break;
			case 1:
				order.setDate(dateEdit.getText().toString());
				order.setToDate(toDateEdit.getText().toString());
				order.setSummary(summaryEdit.getText().toString());
				order.setNumber(numberEdit.getText().toString());

				DlyNdxOrderDao dao1 = new DlyNdxOrderDao(app);
				// An update does not commit a record number or send broadcasts. Success and
				// failure are otherwise handled as for a new order. States other than 0 and 1 save
				// nothing.
				if (dao1.updateDlyNdxOrder(order, false))
				{
					DialogUtils.showToasShort(this, R.string.txt_DRAFT_EDITSUCCES);
					if (autoSaveEnabled)
					{
						new ConfirmDialogB(this, exitConfirmListener);
					}
					else
					{
						this.finish();
					}
				}
				else
				{
					String errorText = dao1.CheckDlyndxOrder(order, false);
					DialogUtils.showToasShort(this, "错误信息：" + errorText);
				}
				break;
			default:
				break;
			}
		}
	}

}
