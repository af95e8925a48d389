/*
 * Edits one sales exchange voucher across three ViewPager pages: a header form, an inbound goods
 * list and an outbound goods list, with pageIndex naming the page on screen (0, 1 or 2). All edits
 * go into the shared dlyndxEntity, whose in and out detail vectors the two GoodsDetailAdapter
 * instances display. onCreate runs initView and then setData, which reads the "stateForm" extra to
 * choose new, edit or read-only mode and starts LoadDetailsTask. After that, input arrives through
 * onClick, through onListener callbacks dispatched by view id and through onActivityResult request
 * codes; most edits end in dlyndxEntity.calculate plus entityToUI_readOnly, and saveBill
 * validates, prunes and then inserts or updates the voucher through DlyndxDao.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.MySpinner;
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
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.gps.Gpsmanager;
import com.cloud.qd.basis.ui.panelTools.PanelManager;
import com.cloud.qd.basis.ui.settings.ButtonStateHelper;
import com.cloud.view.basis.util.ConfirmDialogA;
import com.cloud.view.basis.util.GraphicUtils;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.ConfirmDialogB;
import com.cloud.view.basis.util.StringUtil;
import com.cloud.view.basis.util.ViewUtil;
import com.cloud.qd.basis.util.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Activity that owns the voucher entity and both list adapters; it also receives panel, adapter
 * and dialog-listener callbacks through onListener, since it passes itself to PanelManager and the
 * MyEditText touch listeners.
 */
public class Activity_sellChangeDetail extends   BaseActivity
		implements View.OnClickListener
{
	private Button btnScanCode,btnLocateCustomer;
	private Button btnNewCompany;
	private TextView outTotalText, outGoodsCountText, inLabelText, outLabelText, inTotalText, inGoodsCountText;
	private Button btnInAddRow, btnOutAddRow;
	Button tabBtnInfo, tabBtnIn, tabBtnOut;
	private Button btnSearchGoods;
	private Button btnInAddGoods, btnOutAddGoods;
	private Button btnInBarcodeList, btnOutBarcodeList;
	private MyEditText dateEdit;
	private View formView;
	private EditText numberEdit;
	private MyEditText employeeEdit;
	private MyEditText departmentEdit;
	MyEditText customerEdit;
	private MyEditText discountEdit;
	private MyEditText outStockEdit;
	private MyEditText inStockEdit;
	private MySpinner changeStyleSpinner;
	private EditText summaryEdit;
	private TextView changeAmountText, changeDiffText, changeInQtyText, changeOutQtyText, total2Text, totalText, noteText;
	private MyEditText changeTotalEdit;
	private MyEditText accountEdit, atotalEdit;
	private ListView inListView, outListView;
	/**
	 * Header strip on the outbound list page; it is hidden whenever the screen is read-only.
	 */
	private LinearLayout checkInLayout;// 检验入库
	/**
	 * Row view that is waiting for a scan or a panel result. A non-null value marks the second
	 * phase of the two-step row fill in onListener, and it is cleared once the row has been
	 * filled.
	 */
	private View pendingRowView;
	/**
	 * Read in setData from column 10 of the operate-settings row (true when that value is "1");
	 * after a successful save it chooses between the ConfirmDialogB prompt and finishing the
	 * screen.
	 */
	private boolean autoNextAfterSave;
	private TextView titleText;
	ViewPager pager;
	/**
	 * Mode taken from the "stateForm" intent extra: 0 inserts a new voucher, 1 updates a stored
	 * one, 2 is read-only, and 3 also loads read-only. setData may change 1 to 2 for a printed
	 * voucher, and saveBill saves only in modes 0 and 1.
	 */
	public int stateForm = 0;
	/**
	 * Page on screen: 0 is the form, 1 the inbound list, 2 the outbound list. Many handlers pick
	 * the detail vector and adapter from this value, so on page 0 they select neither.
	 */
	int pageIndex = 0;
	/**
	 * The voucher being edited. It holds the header fields, inDetails, outDetails, and the two
	 * warehouses (ktypeid for inbound, ktypeid2 for outbound).
	 */
	DlyndxEntity dlyndxEntity;
	/**
	 * initUIValue builds inAdapter with flag 1 and outAdapter with -1; callers hold these fields,
	 * so replacing the adapters there changes what every handler updates.
	 */
	GoodsDetailAdapter inAdapter, outAdapter;
	/**
	 * Passed on to TaskInputHelper when a scanned customer code comes back under request code 5.
	 */
	private int scanRequestCode = 11;
	/**
	 * Used by exit() as the confirm action when leaving an editable voucher.
	 */
	private DialogInterface.OnClickListener exitListener = new SellChangeFinishClickListener(this);

	/**
	 * Used by the ConfirmDialogB shown after a successful save when autoNextAfterSave is set.
	 */
	private DialogInterface.OnClickListener saveNextListener = new SellChangePrintClickListener(this);

	/**
	 * Fills the row at index on the current page from goods found for a scanned barcode. One match
	 * fills that row in place; several matches replace it with one appended row per match. Before
	 * that, trailing blank rows are trimmed, but the trim stops at the target row so that row
	 * survives.
	 */
	private void fillRowsFromGoods(ArrayList<PtypeEntity> result, int index)
	{
		Vector<BakDlyEntity> details = null;
		if (pageIndex == 1)
		{
			details = dlyndxEntity.getInDetails();
		}
		else if (pageIndex == 2)
		{
			details = dlyndxEntity.getOutDetails();
		}
		// Walks back from the last row and re-reads the size after each removal. Example with rows
		// [G, blank, blank] and index 1: row 2 is blank and is removed, then row 1 is blank but
		// equals index, so the loop stops and leaves [G, blank].
		for (int ii = details.size() - 1; ii >= 0; ii = details.size() - 1)
		{
			BakDlyEntity details_temp = details.elementAt(ii);
			if (details_temp.getPtypeId() == null || details_temp.getPusercode() == null || details_temp.getPtypeId().length() == 0 || details_temp.getPusercode().length() == 0)
			{
				if (ii == index)
				{
					break;
				}
				details.removeElementAt(ii);
			}
			else
			{
				break;
			}
		}
		// The barcode comes from the activity tag that scanBarcodeAddGoods stores before it opens
		// the search panel, so that call must come first.
		String barcode = getTag().toString();
		if (result.size() == 1)
		{
			PtypeEntity entity = result.get(0);
			details = dlyndxEntity.getDetails();
			if (pageIndex == 1)
			{
				details = dlyndxEntity.getInDetails();
			}
			else if (pageIndex == 2)
			{
				details = dlyndxEntity.getOutDetails();
			}
			BakDlyEntity vchitem = details.elementAt(index);
			vchitem.setPusercode(entity.getPusercode());
			vchitem.setPfullname(entity.getPfullname());
			// A freshly matched row starts at quantity 1 and takes the voucher-wide discount.
			vchitem.setQty(1.0);
			vchitem.setDiscount(this.dlyndxEntity.getDiscount());
			vchitem.setPtypeId(entity.getPtypeid());

			PtypeDao ptypeDao = new PtypeDao(app);
			Vector<PtypeUnitEntity> vector = ptypeDao
					.GetPtypeUnitAndPricesList(this.dlyndxEntity.getBtypeid(), entity.getPtypeid(), 6);// 获取计量单位
			// 添加序列号和条码
			ptypeDao.GetPtypeBarcodeList(entity, vector);
			// With a non-empty barcode, the unit list is reordered by the ordid the DAO maps to
			// that barcode, so the unit linked to the scanned code ends up first and is applied
			// just below.
			if (!"".equals(barcode))
			{
				PtypeUnitEntity.orderByOrderID(vector, ptypeDao.GetUnitOrdid(entity.getPtypeid(), barcode));
			}
			vchitem.setVector(vector);
			vchitem.setManageType(entity.getManageType());
			// The first unit in the list supplies the row's unit id, name and rate, and its first
			// price if it has one; with no units these row fields are left unset.
			if (0 < vector.size())
			{
				PtypeUnitEntity unitEntity = vector.elementAt(0);
				vchitem.setUnitId(Integer.valueOf(unitEntity.getOrdid()));
				vchitem.setUnit1(unitEntity.getUnit1());
				vchitem.setUnitRate(unitEntity.getURate());
				if (unitEntity.getPrices().size() > 0)
					vchitem.setPrice(((PtypeUnitPriceEntity) unitEntity.getPrices().elementAt(0)).getPrice());
			}
			// barcode--
			vchitem.setVector_barcode(vector);
			vchitem.setBarcode(barcode);
			// barcode--
			String style = entity.getType();
			String stylename = entity.getPunitname();
			if (style != null && !style.equals(""))
			{
				if (stylename != null && !stylename.equals(""))
					style = style + "," + stylename;
			}
			else
			{
				style = stylename;
			}
			vchitem.setStyle(style);
			// Sign of the movement: 1 for inbound rows and -1 for outbound rows, matching the flag
			// each adapter was built with.
			vchitem.setInOutFlag(pageIndex == 1 ? 1 : -1);
			vchitem.setIsAsPresent(false);
		}
		else if (result.size() > 1)
		{
			if (pageIndex == 1)
			{
				details = dlyndxEntity.getInDetails();
			}
			else if (pageIndex == 2)
			{
				details = dlyndxEntity.getOutDetails();
			}
			// With several matches the placeholder row is removed, but only when index still
			// points inside the list; the new rows are then appended at the end, not inserted at
			// index.
			if(index<details.size())
			{
				details.removeElementAt(index);
			}
			for (int i = 0; i < result.size(); i++)
			{
				PtypeEntity entity = result.get(i);
				BakDlyEntity vchitem = new BakDlyEntity();
				vchitem.setPusercode(entity.getPusercode());
				vchitem.setPfullname(entity.getPfullname());
				vchitem.setQty(1.0);
				vchitem.setDiscount(this.dlyndxEntity.getDiscount());
				vchitem.setPtypeId(entity.getPtypeid());
				vchitem.setManageType(entity.getManageType());
				// 获取计量单位
				PtypeDao ptypeDao = new PtypeDao(app);
				Vector<PtypeUnitEntity> vector = ptypeDao
						.GetPtypeUnitAndPricesList(this.dlyndxEntity.getBtypeid(),
								entity.getPtypeid(), 6);// 获取计量单位
				// 添加序列号和条码
				ptypeDao.GetPtypeBarcodeList(entity, vector);
				if (!"".equals(barcode))
				{
					PtypeUnitEntity.orderByOrderID(vector,
							ptypeDao.GetUnitOrdid(entity.getPtypeid(), barcode));
				}
				vchitem.setVector(vector);
				if (0 < vector.size())
				{
					PtypeUnitEntity unitEntity = vector.elementAt(0);
					vchitem.setUnitId(Integer.valueOf(unitEntity.getOrdid()));
					vchitem.setUnit1(unitEntity.getUnit1());
					vchitem.setUnitRate(unitEntity.getURate());
					if (unitEntity.getPrices().size() > 0)
						vchitem.setPrice(((PtypeUnitPriceEntity) unitEntity.getPrices().elementAt(0)).getPrice());
				}
				// barcode--
				vchitem.setVector_barcode(vector);
				vchitem.setBarcode(barcode);
				// barcode--
				String style = entity.getType();
				String stylename = entity.getPunitname();
				if (style != null && !style.equals(""))
				{
					if (stylename != null && !stylename.equals(""))
						style = style + "," + stylename;
				}
				else
					style = stylename;
				vchitem.setStyle(style);
				vchitem.setInOutFlag(pageIndex == 1 ? 1 : -1);
				vchitem.setIsAsPresent(false);
				if (pageIndex == 1)
				{
					dlyndxEntity.getInDetails().addElement(vchitem);
				}
				else if (pageIndex == 2)
				{
					dlyndxEntity.getOutDetails().addElement(vchitem);
				}
			}
		}
		// Rebinds the page's list and calls discountChanged, which applies the bill discount,
		// recalculates the totals and scrolls to the last row.
		if (pageIndex == 1)
		{
			inAdapter.setViewData(dlyndxEntity.getInDetails());
			discountChanged(inAdapter, 1);
		}
		else if (pageIndex == 2)
		{
			outAdapter.setViewData(dlyndxEntity.getOutDetails());
			discountChanged(outAdapter, 2);
		}
	}

	/**
	 * Reads the pair returned by an adapter's autoCheckGoods and reports whether saving must stop.
	 * If either value is negative, it scrolls to row reqs[0] and returns true when that value is
	 * non-negative, and otherwise returns false. When both values are non-negative it shows an
	 * ignore-or-check dialog and returns true.
	 */
	private boolean checkGoodsRows(int[] reqs, Vector<BakDlyEntity> details, final int indexForm)
	{
		if (reqs[0] < 0 || reqs[1] < 0)
		{
			if (reqs[0] >= 0)
			{
				if (indexForm == 1)
				{
					inListView.setSelection(reqs[0]);
				}
				else if (indexForm == 2)
				{
					outListView.setSelection(reqs[0]);
				}
				return true;
			}
			return false;
		}
		final int reqs0 = reqs[0];
		String goodsname = details.elementAt(reqs[0]).getPfullname();
		// The dialog numbers rows from 1, so reqs {2, 0} names row 3 together with its goods name.
		Dialog dialogIgnore = DialogUtils.creatDialog(this, R.string.reminder,
				String.format(this.getResources().getString(R.string.warmming_ignore_goods),
						reqs[0] + 1 + "",
						goodsname));
		// The two buttons go to SellChangeIgnoreClickListener together with the page and the row,
		// so any later handling of the choice happens there and not in saveBill.
		DialogUtils.addDialogButtons(dialogIgnore, new int[] {
				DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL }, new int[] {
				R.string.cad_continue_ignore,
				R.string.cad_continue_check },
				new SellChangeIgnoreClickListener(this, indexForm,
						reqs0));
		dialogIgnore.show();
		return true;
	}

	/**
	 * 禁用按钮，检验入库，只读模式
	 */
	private void setReadOnlyButtons()
	{
		// Btnsetenableno is applied to the new-customer, scan and locate buttons; the rest of the
		// editing controls are hidden outright.
		new ButtonStateHelper().Btnsetenableno(this, btnNewCompany,
				btnScanCode, btnLocateCustomer);
		btnSearchGoods.setVisibility(View.GONE);
		btnInAddRow.setVisibility(View.GONE);
		btnInAddGoods.setVisibility(View.GONE);
		btnInBarcodeList.setVisibility(View.GONE);
		btnOutAddRow.setVisibility(View.GONE);
		btnOutAddGoods.setVisibility(View.GONE);
		btnOutBarcodeList.setVisibility(View.GONE);
		checkInLayout.setVisibility(View.GONE); // 检验入库不可用
	}

	/**
	 * Saves the voucher in a fixed order: required-field and discount checks, pruning of blank
	 * rows, non-empty and row-limit checks, per-row goods checks, copying form values into the
	 * entity, then insert or update. Each check shows its message and returns before the entity is
	 * changed.
	 */
	final void saveBill()
	{
		String date = dateEdit.getText().toString();
		String number = numberEdit.getText().toString();

		String discount = discountEdit.getText().toString();
		String summary = summaryEdit.getText().toString();
		String inchaneQty = changeInQtyText.getText().toString();
		String outchaneQtyText = changeOutQtyText.getText().toString();

		// An empty total text counts as 0; any other text is parsed as a double.
		double total = inTotalText.getText().toString().equals("") ? 0 : Double.valueOf(inTotalText.getText()
				.toString()).doubleValue();
		double total2 = outTotalText.getText().toString().equals("") ? 0 : Double.valueOf(outTotalText.getText()
				.toString()).doubleValue();
		double changeToal = changeTotalEdit.getText().toString().equals("") ? 0 : Double
				.valueOf(changeTotalEdit.getText().toString()).doubleValue();
		String atotal = atotalEdit.getText().toString();
		String msg = "";
		// Checks the seven required fields in formView; a non-blank message means at least one of
		// them is empty.
		msg = ValidationUtils.autoCheckIsnull2(
				this,
				new int[] { R.id.id_edit_sell_changedetail_addevent_number, R.id.id_edit_sell_changedetail_addevent_date,
						R.id.id_edit_sell_changedetail_addevent_employee, R.id.id_edit_sell_changedetail_addevent_customer,
						R.id.id_edit_sell_changedetail_addevent_outstockhouse, R.id.id_edit_sell_changedetail_addevent_instockhouse,
						R.id.id_edit_sell_changedetail_addevent_discount },
				new int[] { R.string.cpbm, R.string.kpsj, R.string.xsdd_etypeid, R.string.cgd_btypeid,
						R.string.cgd_outkfullname, R.string.cgd_intkfullname, R.string.taskinfo_discount },
				R.string.taskinfo_inadapter_onlistener, formView);
		if (!StringUtil.toTrim(msg).equals(""))
		{
			DialogUtils.showToastLong(this, msg);
			return;
		}
		// 验证折扣的取值
		msg = ValidationUtils.autoCheckValue(
				this,
				new int[] { R.id.id_edit_sell_changedetail_addevent_discount },
				new int[] { R.string.taskinfo_discount }, new int[] { R.string.taskinfo_positive,
						R.string.taskinfo_positive_or_equal_to_0 }, new int[] {
						R.string.taskinfo_inadapter_onlistener, R.string.taskinfo_inadapter_onlistener2 }, formView);
		if (!StringUtil.toTrim(msg).equals(""))
		{
			DialogUtils.showToastLong(this, msg);
			return;
		}

		Vector<BakDlyEntity> inDetails = dlyndxEntity.getInDetails();
		Vector<BakDlyEntity> outDetails = dlyndxEntity.getOutDetails();
		// Removes rows whose goods name or user code is null or empty. i-- re-checks the same
		// index after a removal: with [A, blank, blank, B], index 1 is removed twice before B is
		// reached, so no row is skipped.
		for (int i = 0; i < inDetails.size(); i++)
		{
			BakDlyEntity det = (BakDlyEntity) inDetails.elementAt(i);
			String pf = det.getPfullname();
			String pu = det.getPusercode();
			if (pf == null || pu == null || pf.equals("") || pu.equals(""))
			{
				inDetails.removeElement(det);
				i--;
			}
		}
		// Rebinding after pruning keeps the list on screen in step with the pruned vector that is
		// about to be saved.
		inAdapter.setViewData(inDetails);
		for (int i = 0; i < outDetails.size(); i++)
		{
			BakDlyEntity det = (BakDlyEntity) outDetails.elementAt(i);
			String pf = det.getPfullname();
			String pu = det.getPusercode();
			if (pf == null || pu == null || pf.equals("") || pu.equals(""))
			{
				outDetails.removeElement(det);
				i--;
			}
		}
		outAdapter.setViewData(outDetails);

		// Both sides must keep at least one real row after pruning; each side has its own message.
		if (inDetails.size() == 0)
		{
			DialogUtils.showToasShort(this, R.string.taskinfo_baktotalfull);
			return;
		}
		if (outDetails.size() == 0)
		{
			DialogUtils.showToasShort(this, R.string.taskinfo_baktotalfull1);
			return;
		}
		// More than 500 rows on either side blocks the save.
		if (inAdapter.getCount() > 500)
		{
			DialogUtils.showToasShort(this, R.string.taskinfo_inadapter_onlistener4);
			return;
		}
		if (outAdapter.getCount() > 500)
		{
			DialogUtils.showToasShort(this, R.string.taskinfo_inadapter_onlistener5);
			return;
		}

		// The inbound rows are checked first; when that check stops the save, the outbound rows
		// are not checked.
		if (checkGoodsRows(inAdapter.autoCheckGoods(), inDetails, 1))
		{
			return;
		}
		if (checkGoodsRows(outAdapter.autoCheckGoods(), outDetails, 2))
		{
			return;
		}

		dlyndxEntity.setVchType(64); // 业务类型
		dlyndxEntity.setDate(date);
		dlyndxEntity.setSummary(summary);
		dlyndxEntity.setNumber(number);
		// A blank discount is stored as 1.0, and a blank paid amount (atotal) as 0.0.
		discount = (discount == null || discount.equals("")) ? "1.0" : discount;
		dlyndxEntity.setDiscount(Double.parseDouble(discount));
		dlyndxEntity.setTotal(total); // 入库账目
		dlyndxEntity.setTotal2(total2); // 出库账目
		dlyndxEntity.setChangeTotal(changeToal);
		dlyndxEntity.setComment("");
		dlyndxEntity.setSummary(summary);
		atotal = (atotal == null || atotal.equals("")) ? "0.0" : atotal;
		dlyndxEntity.setATotal(Double.parseDouble(atotal));
		dlyndxEntity.setIsUpload(0);
		// The quantity texts hold the goods counts written by entityToUI_readOnly, so they are
		// parsed here as doubles.
		dlyndxEntity.setChangeinqunity(Double.parseDouble(inchaneQty));
		dlyndxEntity.setChangeoutqunity(Double.parseDouble(outchaneQtyText));
		// Copies each side's warehouse onto its rows, so every saved row carries the id from the
		// header.
		syncKtypeToDetails();
		// Mode 0 inserts and mode 1 updates. Modes 2 and 3 match no case, so nothing is written
		// for them.
		switch (stateForm)
		{
		case 0:
				DlyndxDao dlyndxdao = new DlyndxDao(app);
				// On a successful insert, the stored goods records for the rows' serials are
				// updated, with 95 passed for inbound rows and 97 for outbound rows;
				// saveRecordId(12) then pairs with the getRecordId(12) call in setData.
				boolean ret = dlyndxdao.insertDlyndx(dlyndxEntity, true);
				if (ret)
				{
					// 修改入库商品表示状态
					PtypeDao pd = new PtypeDao(app);
					Vector<BakDlyEntity> vector = dlyndxEntity.getInDetails();
					for (int i = 0; i < vector.size(); i++)
					{
						BakDlyEntity vchitem = vector.elementAt(i);
						pd.UpdatePtypeEntityBySerial(vchitem.getPtypeId(), vchitem.getSerials_Str(), 95);
					}
					// 修改出库商品标示状态
					vector = dlyndxEntity.getOutDetails();
					for (int i = 0; i < vector.size(); i++)
					{
						BakDlyEntity vchitem = vector.elementAt(i);
						pd.UpdatePtypeEntityBySerial(vchitem.getPtypeId(), vchitem.getSerials_Str(), 97);
					}
					saveRecordId(12);
					DialogUtils.showToasShort(this, R.string.save_ok);
					// Both broadcasts go out after any successful save, insert or update.
					sendBroadcast(new Intent(
							BroadcastRegistrar.taskInputAction));
					sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
					if (autoNextAfterSave)
					{
						new ConfirmDialogB(this, saveNextListener);
					}
					else
					{
						Activity_sellChangeDetail.this.finish();
					}
				}
				else
				{
					// On failure, CheckDlyndx builds the error text that is shown.
					String recode = dlyndxdao.CheckDlyndx(dlyndxEntity, true);
					DialogUtils.showToasShort(this, "错误信息：" + recode);
				}
				break;
		case 1:
				DlyndxDao dlyndxdao2 = new DlyndxDao(app);
				// The update path shows its own success text and skips the serial updates and
				// saveRecordId used by the insert path.
				if (dlyndxdao2.updateDlyndx(app, dlyndxEntity, true))
				{
					DialogUtils.showToasShort(this, R.string.ud_ok);
					sendBroadcast(new Intent(
							BroadcastRegistrar.taskInputAction));
					sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
					if (autoNextAfterSave)
					{
						new ConfirmDialogB(this, saveNextListener);
					}
					else
					{
						Activity_sellChangeDetail.this.finish();
					}
				}
				else
				{
					String recode2 = dlyndxdao2.CheckDlyndx(dlyndxEntity, true);
					DialogUtils.showToasShort(this, "错误信息：" + recode2);
				}
				break;
		}
	}

	/**
	 * Inbound rows receive ktypeid and outbound rows receive ktypeid2, overwriting any warehouse
	 * set on a row earlier.
	 */
	private void syncKtypeToDetails()
	{
		Vector<BakDlyEntity> inDetails = dlyndxEntity.getInDetails();
		for (int i = 0; i < inDetails.size(); i++)
		{
			BakDlyEntity vchitem = inDetails.elementAt(i);
			vchitem.setKtypeid(dlyndxEntity.getKtypeid());
		}
		Vector<BakDlyEntity> outDetails = dlyndxEntity.getOutDetails();
		for (int i = 0; i < outDetails.size(); i++)
		{
			BakDlyEntity vchitem = outDetails.elementAt(i);
			vchitem.setKtypeid(dlyndxEntity.getKtypeid2());
		}
	}

	/**
	 * Adds a batch of chosen goods to one side. Trailing blank rows are trimmed first, then
	 * UpdateDetailsTask runs with the list and the side; index is passed to the task as its mode.
	 * A null list becomes an empty one, so the task runs with a total of 0.
	 */
	public void addOneGoods(ArrayList<PtypeEntity> result, int index, int indexForm)
	{
		if (result == null)
		{
			result = new ArrayList<PtypeEntity>();
		}
		// If indexForm is neither 1 nor 2, the trim runs on this unused empty vector and changes
		// nothing.
		Vector<BakDlyEntity> details = new Vector<BakDlyEntity>();
		if (indexForm == 1)
		{
			details = dlyndxEntity.getInDetails();
		}
		else if (indexForm == 2)
		{
			details = dlyndxEntity.getOutDetails();
		}
		// Unlike fillRowsFromGoods, this trim has no stop row, so every trailing blank row is
		// removed: [G, blank, blank] becomes [G].
		for (int ii = details.size() - 1; ii >= 0; ii = details.size() - 1)
		{
			BakDlyEntity details_temp = details.elementAt(ii);
			if (details_temp.getPtypeId() == null || details_temp.getPusercode() == null || details_temp.getPtypeId().length() == 0 || details_temp.getPusercode().length() == 0)
			{
				details.removeElementAt(ii);
			}
			else
			{
				break;
			}
		}
		UpdateDetailsTask uu = new UpdateDetailsTask(Activity_sellChangeDetail.this);
		uu.mode = index;
		uu.total = result.size();
		uu.execute(result, indexForm);
	}

	/**
	 * Puts the chosen goods into row index of the current page, reloads its units and, when a
	 * serial flag is given, adds the serial. Nothing happens when index is not below the list
	 * size. serialFlag 0 adds no serial, and 2 also rejects a serial already present on any row of
	 * this side.
	 */
	public void chooseOneGoods(int index, PtypeEntity entity, String serial, int serialFlag)
	{
		GoodsDetailAdapter adapter = null;
		Vector<BakDlyEntity> details = null;
		if (pageIndex == 1)
		{
			adapter = this.inAdapter;
			details = dlyndxEntity.getInDetails();
		}
		else if (pageIndex == 2)
		{
			adapter = this.outAdapter;
			details = dlyndxEntity.getOutDetails();
		}
		if (details.size() > index)
		{
			if (serialFlag == 2)
			{
				for (int i = 0; i < details.size(); i++)
				{
					BakDlyEntity alreadyAdded = details.elementAt(i);
					// The duplicate check covers every row on the page, including the target row,
					// and reports the first match numbered from 1.
					if (alreadyAdded.getSerials().contains(serial)) // 序列号重复提示
					{
						DialogUtils.showToasShort(this, "第" + (i + 1) + "个商品详细包含此序列号！");
						return;
					}
				}
			}
			BakDlyEntity vchitem = details.elementAt(index);
			vchitem.setPusercode(entity.getPusercode());
			vchitem.setPfullname(entity.getPfullname());
			// When the row held a different goods id, the batch, production date and serials are
			// cleared and the quantity is reset to 1 before the new goods are applied.
			if (vchitem.getPtypeId() != null && !vchitem.getPtypeId().equals(entity.getPtypeid()))
			{
				vchitem.setDatetime_produce("");
				vchitem.setBatchNum("");
				vchitem.setVector_Serials(new Vector<String>());
				vchitem.setQty(1.0);
				vchitem.setDiscount(1.0);
			}
			vchitem.setIsAsPresent(false);
			vchitem.setPtypeId(entity.getPtypeid());
			String style = entity.getType();
			String stylename = entity.getPunitname();
			if (style != null && !style.equals(""))
			{
				if (stylename != null && !stylename.equals(""))
					style = style + "," + stylename;
			}
			else
				style = stylename;
			vchitem.setStyle(style);
			vchitem.setManageType(entity.getManageType());
			PtypeDao ptypedao = new PtypeDao(app);
			// 获取计量单位
			Vector<PtypeUnitEntity> vector = ptypedao.GetPtypeUnitAndPricesList(this.dlyndxEntity.getBtypeid(),
					entity.getPtypeid(), 6);
			// 添加序列号和条码
			ptypedao.GetPtypeBarcodeList(entity, vector);
			// 对计量单位排序
			if (adapter != null && adapter.configValues != null)
			{
				try
				{
					if (adapter.configValues[11] != 0)
					{
						PtypeUnitEntity.orderByUnit(vector);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			PtypeUnitEntity.orderByOrderID(vector, ptypedao.GetUnitOrdid(vchitem.getPtypeId(), serial));
			// 设置计量单位
			vchitem.setVector(vector);
			vchitem.setDefaultViewUnit();
			vchitem.setVector_barcode(vector);
			// The bill discount is applied after the reset above, so a changed row ends up with
			// the voucher discount and not 1.0.
			vchitem.setDiscount(this.dlyndxEntity.getDiscount());

			vchitem.setInOutFlag(pageIndex == 1 ? 1 : -1);
			if (serialFlag != 0)
			{ // 有序列号
				vchitem.addSerial(serial);
				// On the outbound side, the adapter recounts the row quantity after a serial is
				// added.
				if (pageIndex == 2)// 如果是出库则重新计算数量
				{
					adapter.reCountQty(vchitem);
				}
			}
			// Each side's warehouse is set on the row here, ahead of the copy that saveBill later
			// makes.
			if (pageIndex == 1)
			{
				vchitem.setKtypeid(dlyndxEntity.getKtypeid());
				this.inAdapter.setViewData(details);
				this.inListView.setAdapter(inAdapter);
				inListView.setSelection(index);
			}
			else if (pageIndex == 2)
			{
				vchitem.setKtypeid(dlyndxEntity.getKtypeid2());
				this.outAdapter.setViewData(details);
				this.outListView.setAdapter(outAdapter);
				outListView.setSelection(index);
			}
			// Recalculates only the current side and then refreshes every total on screen.
			dlyndxEntity.calculate(pageIndex);
			entityToUI_readOnly();
		}
	}

	/**
	 * 折扣改变以后重新计算金额
	 */
	public void discountChanged(GoodsDetailAdapter adapter, int indexForm)
	{
		dlyndxEntity.setFinalDiscount(indexForm);
		dlyndxEntity.calculate(indexForm);
		entityToUI_readOnly();
		if (adapter != null)
		{
			if (indexForm == 1)
			{
				inAdapter.setViewData(dlyndxEntity.getInDetails());
				inListView.setAdapter(inAdapter);
				// Selecting position getCount() scrolls the list to its end.
				inListView.setSelection(inAdapter.getCount());
			}
			else if (indexForm == 2)
			{
				outAdapter.setViewData(dlyndxEntity.getOutDetails());
				outListView.setAdapter(outAdapter);
				outListView.setSelection(outAdapter.getCount());
			}
		}
	}

	/**
	 * 把单据的合计、数量和换货差额显示到界面上
	 */
	public void entityToUI_readOnly(Object... ps)
	{
		dlyndxEntity.setChangeAmount(NumberUtil.getDecimalFormat(dlyndxEntity.getTotal2() - dlyndxEntity.getTotal(), 2));
		inTotalText.setText("" + NumberUtil.getDecimalFormat(dlyndxEntity.getTotal(), 2));
		inGoodsCountText.setText(dlyndxEntity.getGoodsCount() + "");
		outTotalText.setText("" + NumberUtil.getDecimalFormat(dlyndxEntity.getTotal2(), 2));
		outGoodsCountText.setText(dlyndxEntity.getGoodsCount2() + "");
		changeDiffText.setText(NumberUtil.getDecimalFormat((dlyndxEntity.getChangeAmount() - dlyndxEntity
				.getChangeTotal()), 2) + "");
		// These quantity texts are what saveBill parses as the change in and change out
		// quantities.
		changeInQtyText.setText(dlyndxEntity.getGoodsCount() + "");
		changeOutQtyText.setText(dlyndxEntity.getGoodsCount2() + "");
		totalText.setText("" + NumberUtil.getDecimalFormat(dlyndxEntity.getTotal(), 2));
		total2Text.setText("" + NumberUtil.getDecimalFormat(dlyndxEntity.getTotal2(), 2));
		changeAmountText.setText(NumberUtil.getDecimalFormat(dlyndxEntity.getChangeAmount(), 2) + "");
	}

	@Override
	public void exit()
	{
		if (stateForm == 1 || stateForm == 0)
		{
			new ConfirmDialogA(this, exitListener);
		}
		else
		{
			finish();
		}
	}

	/**
	 * Binds the entity to the child views of all three pages, then builds fresh adapters for both
	 * lists with their warehouses and refreshes the totals. It needs the entity loaded and
	 * initView finished, because it reads the pager's views and both ListViews.
	 */
	public void initUIValue(boolean orderFlag)
	{
		List<View> views = ViewUtil.getAllChildViews(this, ((ViewPagerAdapter) this.pager.getAdapter()).getView(0));
		ViewUtil.initUi_Data2UI(views, dlyndxEntity, orderFlag);
		views = ViewUtil.getAllChildViews(this, ((ViewPagerAdapter) this.pager.getAdapter()).getView(1));
		// The in/out flag is set before binding each list page, so the binder sees 1 for the
		// inbound page and 2 for the outbound page.
		dlyndxEntity.setIn_out_flag(1);
		ViewUtil.initUi_Data2UI(views, dlyndxEntity, orderFlag);
		views = ViewUtil.getAllChildViews(this, ((ViewPagerAdapter) this.pager.getAdapter()).getView(2));
		dlyndxEntity.setIn_out_flag(2);
		ViewUtil.initUi_Data2UI(views, dlyndxEntity, orderFlag);
		inAdapter = new GoodsDetailAdapter(Activity_sellChangeDetail.this, dlyndxEntity, inListView, orderFlag, app, 1);
		inAdapter.setKtypeid(dlyndxEntity.getKtypeid());
		inAdapter.setKfullname(dlyndxEntity.getKfullname());
		inListView.setAdapter(inAdapter);
		outAdapter = new GoodsDetailAdapter(Activity_sellChangeDetail.this, dlyndxEntity, outListView, orderFlag, app, -1);
		outAdapter.setKtypeid(dlyndxEntity.getKtypeid2());
		outAdapter.setKfullname(dlyndxEntity.getKfullname2());
		outListView.setAdapter(outAdapter);
		entityToUI_readOnly();

	}

	@Override
	public void initView()
	{
		pager = (ViewPager) findViewById(R.id.id_viewpager_sell_changedetail_addevent);
		tabBtnInfo = (Button) findViewById(R.id.id_btn_left);
		tabBtnInfo.setBackgroundResource(R.drawable.btnbg_line_enable);
		tabBtnInfo.setOnClickListener(this);
		tabBtnIn = (Button) findViewById(R.id.id_btn_center);
		tabBtnIn.setOnClickListener(this);
		tabBtnOut = (Button) findViewById(R.id.id_btn_right);
		tabBtnOut.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.id_txt_sell_changedetail_addevent_title);
		titleText.setText(R.string.xsdjth);
		LayoutInflater mInflater = this.getLayoutInflater();
		// Two separate inflations give each side its own widget instances even though the ids
		// match.
		View addEvent_qd_listitem = mInflater.inflate(R.layout.addevent_qd_listitem, null);
		View addEvent_qd_listitem2 = mInflater.inflate(R.layout.addevent_qd_listitem, null);
		LayoutInflater mInflater2 = this.getLayoutInflater();
		formView = mInflater2.inflate(R.layout.activity_addevent_myform_sell_changedetail, null);
		ArrayList<View> views = new ArrayList<View>();
		views.add(formView);
		views.add(addEvent_qd_listitem);
		views.add(addEvent_qd_listitem2);
		ViewPagerAdapter adapter = new ViewPagerAdapter(views);
		// Page order here sets the meaning of pageIndex: 0 is the form, 1 is inbound, 2 is
		// outbound.
		pager.setAdapter(adapter);

		btnSearchGoods = (Button) findViewById(R.id.id_btn_left2);
		btnSearchGoods.setOnClickListener(this);

		findViewById(R.id.return_previous_page).setOnClickListener(this);

		btnInAddRow = (Button) addEvent_qd_listitem.findViewById(R.id.id_btn_sell_changedetail_addevent_addrow);
		btnInAddRow.setOnClickListener(this);

		btnOutAddRow = (Button) addEvent_qd_listitem2.findViewById(R.id.id_btn_sell_changedetail_addevent_addrow);
		btnOutAddRow.setOnClickListener(this);

		btnLocateCustomer = (Button) formView.findViewById(R.id.id_btn_sell_changedetail_addevent_locate);
		btnLocateCustomer.setOnClickListener(this);

		btnNewCompany = (Button) formView.findViewById(R.id.id_txt_sell_changedetail_addevent_newcustomer);
		this.btnNewCompany.setOnClickListener(this);

		btnScanCode = (Button) formView.findViewById(R.id.id_btn_sell_changedetail_addevent_scan);
		this.btnScanCode.setOnClickListener(this);

		btnInAddGoods = (Button) addEvent_qd_listitem
				.findViewById(R.id.id_btn_sell_changedetail_addevent_addgoods);
		btnInAddGoods.setOnClickListener(this);

		btnOutAddGoods = (Button) addEvent_qd_listitem2
				.findViewById(R.id.id_btn_sell_changedetail_addevent_addgoods);
		btnOutAddGoods.setOnClickListener(this);

		btnInBarcodeList = (Button) addEvent_qd_listitem
				.findViewById(R.id.id_btn_sell_changedetail_addevent_barcodelist);
		btnInBarcodeList.setOnClickListener(this);

		btnOutBarcodeList = (Button) addEvent_qd_listitem2
				.findViewById(R.id.id_btn_sell_changedetail_addevent_barcodelist);
		btnOutBarcodeList.setOnClickListener(this);

		inLabelText = (TextView) addEvent_qd_listitem.findViewById(R.id.id_txt_sell_changedetail_addevent_label);
		inLabelText.setText("入库");
		outLabelText = (TextView) addEvent_qd_listitem2.findViewById(R.id.id_txt_sell_changedetail_addevent_label);
		outLabelText.setText("出库");

		inTotalText = (TextView) addEvent_qd_listitem.findViewById(R.id.id_txt_sell_changedetail_addevent_listtotal);
		inGoodsCountText = (TextView) addEvent_qd_listitem
				.findViewById(R.id.id_txt_sell_changedetail_addevent_goodscount);
		outTotalText = (TextView) addEvent_qd_listitem2.findViewById(R.id.id_txt_sell_changedetail_addevent_listtotal);
		outGoodsCountText = (TextView) addEvent_qd_listitem2
				.findViewById(R.id.id_txt_sell_changedetail_addevent_goodscount);
		// 检验入库
		checkInLayout = (LinearLayout) addEvent_qd_listitem2.findViewById(R.id.linear_changedetail_header);
		dateEdit = (MyEditText) formView.findViewById(R.id.id_edit_sell_changedetail_addevent_date);
		numberEdit = (EditText) formView.findViewById(R.id.id_edit_sell_changedetail_addevent_number);
		employeeEdit = (MyEditText) formView.findViewById(R.id.id_edit_sell_changedetail_addevent_employee);
		departmentEdit = (MyEditText) formView.findViewById(R.id.id_edit_sell_changedetail_addevent_department);
		customerEdit = (MyEditText) formView.findViewById(R.id.id_edit_sell_changedetail_addevent_customer);
		discountEdit = (MyEditText) formView.findViewById(R.id.id_edit_sell_changedetail_addevent_discount);
		outStockEdit = (MyEditText) formView.findViewById(R.id.id_edit_sell_changedetail_addevent_outstockhouse);
		inStockEdit = (MyEditText) formView.findViewById(R.id.id_edit_sell_changedetail_addevent_instockhouse);
		changeStyleSpinner = (MySpinner) formView.findViewById(R.id.id_spinner_sell_changedetail_addevent_changestyle);
		summaryEdit = (EditText) formView.findViewById(R.id.id_edit_sell_changedetail_addevent_summary);
		changeAmountText = (TextView) formView.findViewById(R.id.id_txt_sell_changedetail_addevent_changeamount);
		changeTotalEdit = (MyEditText) formView.findViewById(R.id.id_edit_sell_changedetail_addevent_changetotal);
		changeDiffText = (TextView) formView.findViewById(R.id.id_txt_sell_changedetail_addevent_changediff);
		accountEdit = (MyEditText) formView.findViewById(R.id.id_edit_sell_changedetail_addevent_account);
		atotalEdit = (MyEditText) formView.findViewById(R.id.id_edit_sell_changedetail_addevent_atotal);

		changeInQtyText = (TextView) formView.findViewById(R.id.id_txt_sell_changedetail_addevent_changeinqty);
		totalText = (TextView) formView.findViewById(R.id.id_txt_sell_changedetail_addevent_total);

		changeOutQtyText = (TextView) formView.findViewById(R.id.id_txt_sell_changedetail_addevent_changeoutqty);
		// These two texts carry string resource ids as tags.
		changeOutQtyText.setTag(R.string.taskinfo_total_input_num);
		this.total2Text = (TextView) formView.findViewById(R.id.id_txt_sell_changedetail_addevent_total2);
		this.total2Text.setTag(R.string.taskinfo_change_input_num);
		noteText = (TextView) formView.findViewById(R.id.id_txt_sell_changedetail_addevent_note);

		inListView = (ListView) addEvent_qd_listitem.findViewById(R.id.id_listview_sell_changedetail_addevent_listview);
		outListView = (ListView) addEvent_qd_listitem2.findViewById(R.id.id_listview_sell_changedetail_addevent_listview);
	}

	/**
	 * Builds one new row from goods and appends it to the side that indexForm names. Quantity and
	 * serials come from the goods, so counts merged by toMerge carry over. It neither recalculates
	 * totals nor refreshes the list; a caller must do that.
	 */
	public void loadData(PtypeEntity entity, int indexForm)
	{
		BakDlyEntity vchitem = new BakDlyEntity();
		vchitem.setPusercode(entity.getPusercode());
		vchitem.setPfullname(entity.getPfullname());
		vchitem.setPtypeId(entity.getPtypeid());
		// 商品商品明细--begin
		vchitem.setManageType(entity.getManageType());
		vchitem.setVector_Serials(entity.getSerials());
		// 商品商品明细--end
		vchitem.setQty(entity.getQtyTemp());
		PtypeDao ptypedao = new PtypeDao(app);
		// 获取计量单位
		Vector<PtypeUnitEntity> vector = ptypedao.GetPtypeUnitAndPricesList(this.dlyndxEntity.getBtypeid(),
				entity.getPtypeid(), 6);
		// 添加序列号和条码
		ptypedao.GetPtypeBarcodeList(entity, vector);
		// 对计量单位排序
		GoodsDetailAdapter adapter = null;
		if (indexForm == 1)
		{
			adapter = inAdapter;
		}
		else if (indexForm == 2)
		{
			adapter = outAdapter;
		}
		// Same unit ordering as chooseOneGoods: sort by unit when config value 11 is non-zero,
		// then move the unit matched to the goods' barcode to the front.
		if (adapter != null && adapter.configValues != null)
		{
			try
			{
				if (adapter.configValues[11] != 0)
				{
					PtypeUnitEntity.orderByUnit(vector);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		PtypeUnitEntity.orderByOrderID(vector,
				ptypedao.GetUnitOrdid(vchitem.getPtypeId(), entity.getBarcode()));
		// 设置计量单位
		vchitem.setVector(vector);
		vchitem.setDefaultViewUnit();
		// barcode--
		vchitem.setVector_barcode(vector);
		// barcode--
		String style = entity.getType();
		String stylename = entity.getPunitname();
		if (style != null && !style.equals(""))
		{
			if (stylename != null && !stylename.equals(""))
				style = style + "," + stylename;
		}
		else
			style = stylename;
		vchitem.setStyle(style);
		vchitem.setDiscount(this.dlyndxEntity.getDiscount());
		// Any indexForm other than 1 gets flag -1, but a row is appended only for 1 or 2.
		vchitem.setInOutFlag(indexForm == 1 ? 1 : -1);
		if (indexForm == 1)
		{
			dlyndxEntity.getInDetails().addElement(vchitem);
		}
		else if (indexForm == 2)
		{
			dlyndxEntity.getOutDetails().addElement(vchitem);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			switch (requestCode)
			{
			// Request 0 comes from the goods-code row flow in onListener; the search task receives
			// the barcode, the row index and the request code.
			case 0: // 扫描编号
					if (data != null)
					{
						String barcode = data.getStringExtra("barcode");
						// An empty barcode shows the scan-failed message and stops.
						if (barcode.equals(""))
						{
							DialogUtils.showToastLong(this, R.string.scan_failed);
							return;
						}
						int goodIndex = data.getIntExtra("goodIndex", 0);
						new SellChangeBarcodeSearchTask(Activity_sellChangeDetail.this).execute(barcode,
								goodIndex, requestCode);
					}
					break;
			// Request 2 comes from the case 1000 row flow. On the inbound page the barcode is
			// passed to the adapter for the pending row, which is then cleared; on any other page
			// a barcode search runs.
			case 2: // 扫描商品序列号 或 条码;
					if (data != null)
					{
						String barcode = data.getStringExtra("barcode");
						int goodIndex = data.getIntExtra("goodIndex", 0);
						if (barcode.equals(""))
						{
							DialogUtils.showToastLong(this, R.string.scan_failed);
							return;
						}
						if (pageIndex == 1)
						{
							if (pendingRowView != null)
							{
								inAdapter.onListener(pendingRowView, barcode);
								pendingRowView = null;
							}
						}
						else
						{
							new SellChangeBarcodeSearchTask(Activity_sellChangeDetail.this).execute(barcode,
									goodIndex, requestCode);
						}
					}
					break;
			case 3: // 新建单位
					if (data != null)
					{
						BtypeEntity be = (BtypeEntity) data.getSerializableExtra("BtypeEntity");
						// 如果是客户，则更新客户
						if (be != null && be.getPartnertypeid() != 10)
						{
							String btypeid = be.getBtypeid();
							String bfullname = be.getBfullname();
							dlyndxEntity.setBtypeid(btypeid);
							dlyndxEntity.setBfullname(bfullname);
							this.customerEdit.setText(bfullname);
						}
					}
					break;
			// Request 4 returns a goods list from the barcode-list screen along with a scan type,
			// and toMerge uses that type to choose how duplicates are merged.
			case 4: // 手机终端扫描条码返回
					ArrayList<PtypeEntity> result = null;
					if (data != null)
					{
						result = (ArrayList<PtypeEntity>) data.getSerializableExtra("ptypelist");
						int indexForm = data.getIntExtra("scanType", 0);
						toMerge(indexForm, result);
					}
					break;
			// Request 5 follows the customer scan button; the result goes to TaskInputHelper with
			// scanRequestCode.
			case 5: // 扫描条码
					if (data != null)
					{
						new TaskInputHelper();
						TaskInputHelper.ScanforComPary(data, app, Activity_sellChangeDetail.this,
								scanRequestCode);
					}
					break;
			}
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.id_btn_left:
				pager.setCurrentItem(0, true);
				pageIndex = 0;
				break;
		// Switching to a list tab recalculates that side so its totals are current when it comes
		// into view.
		case R.id.id_btn_center:
				pager.setCurrentItem(1, true);
				pageIndex = 1;
				dlyndxEntity.calculate(pageIndex);
				entityToUI_readOnly();
				break;
		case R.id.id_btn_right:
				pager.setCurrentItem(2, true);
				pageIndex = 2;
				dlyndxEntity.calculate(pageIndex);
				entityToUI_readOnly();
				break;
		case R.id.return_previous_page:
				exit();
				break;
		case R.id.id_txt_sell_changedetail_addevent_newcustomer:
				Intent intent = new Intent(Activity_sellChangeDetail.this, Activity_newCompany.class);
				startActivityForResult(intent, 3);
				break;
		case R.id.id_btn_sell_changedetail_addevent_scan:
				// Focus goes to the customer field before the scanner opens; the result returns
				// under request code 5.
				new TaskInputHelper().SetFouc(customerEdit);
				Intent intent2 = new Intent(Activity_sellChangeDetail.this, CaptureActivity.class);
				intent2.putExtra("goodIndex", true);
				startActivityForResult(intent2, 5);
				break;
		case R.id.id_btn_sell_changedetail_addevent_locate:

					{
						// Finds customers near the current GPS fix using a box of 0.002 degrees on
						// each side in both longitude and latitude. For longitude 120.100 the
						// accepted range is 120.098 to 120.102. Despite their names, MaxLng and
						// MinxLng hold the latitude bounds.
						Gpsmanager.LocationEnity locaEnity = app.gpsManager.currentLocation;

						// 防止误差
						double MaxLon = locaEnity.getLng() + 0.002;
						double MinxLon = locaEnity.getLng() - 0.002;
						double MaxLng = locaEnity.getLat() + 0.002;
						double MinxLng = locaEnity.getLat() - 0.002;

						locaEnity.getAddresDes();

						dlyndxEntity.setUserid(app.getStaticUserInfo().getUserid());
						BtypeDao btypedao = new BtypeDao(app);
						ArrayList<String> clientName = new ArrayList<String>();

						btypedao.getBtypeIDbyloc(app);

						Vector<BtypeEntity> typeid = btypedao.getLocation(app);
						// A null list from the DAO shows the not-found message and leaves the
						// handler.
						if (typeid == null)
						{
							Toast.makeText(getApplicationContext(), "没有找到客户", Toast.LENGTH_SHORT).show();
							break;
						}
						for (int i = 0; i < typeid.size(); i++)
						{
							double on = typeid.get(i).getLng();
							double two = typeid.get(i).getLat();
							// 排除供应商
							if (typeid.get(i).getPartnertypeid() == 10)
							{
								continue;
							}
							// 判断在不在一个圈子之内
							if (MaxLon >= on && MinxLon <= on && MaxLng >= two && MinxLng <= two)
							{
								clientName.add(typeid.get(i).getBfullname().toString());
							}
						}
						String[] clientNames = new String[clientName.size()];
						for (int i = 0; i < clientName.size(); i++)
						{
							clientNames[i] = (String) clientName.get(i);
						}
						// clientNames里面拿到的是客户名称
						if (clientName.size() == 0)
						{
							Toast.makeText(getApplicationContext(), "没有找到客户", Toast.LENGTH_SHORT).show();
						}
						else if (clientName.size() == 1)
						{
							// 客户名称
							dlyndxEntity.setBfullname(clientNames[0]);
							// For a single match, the customer id is looked up again by full name.
							BtypeEntity location1 = btypedao.getLocation1(app,
									dlyndxEntity.getBfullname());
							// 客户id
							BtypeEntity btypeEntity = location1;
							dlyndxEntity.setBtypeid(btypeEntity.getBtypeid());
							customerEdit.setText(clientNames[0]);

						}
						else
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle("选择客户") // 设置对话框的标题
									.setIcon(R.drawable.aot2)
									// 设置对话框的图标
									.setItems(clientNames, new SellChangeLocationClickListener(
											Activity_sellChangeDetail.this, clientNames))
									.setNegativeButton("取消", new SellChangeNoOpClickListener(
											Activity_sellChangeDetail.this))
									.create().show();
						}
					}

				break;
		case R.id.id_btn_sell_changedetail_addevent_barcodelist:
				startActivityForResult(new Intent(Activity_sellChangeDetail.this, Activity_barcodeList.class), 4);
				break;
		// Opens the multi-goods panel with the warehouse of the current side; on page 0 nothing
		// opens.
		case R.id.id_btn_sell_changedetail_addevent_addgoods:
				if (pageIndex == 1)
				{
					PanelManager.getInstance((MyApplication) getApplication()).showPanel(this, this,
							SEARCH_TYPE.SEARCH_GOODS_MULTI, btnInAddGoods, dlyndxEntity.getKtypeid(),
							dlyndxEntity.getKfullname());
				}
				if (pageIndex == 2)
				{
					PanelManager.getInstance((MyApplication) getApplication()).showPanel(this, this,
							SEARCH_TYPE.SEARCH_GOODS_MULTI, btnOutAddGoods, dlyndxEntity.getKtypeid2(),
							dlyndxEntity.getKfullname2());
				}
				break;
		// Appends a blank row with unit id -1 and the bill discount to the current side, scrolls
		// to it and recalculates. On page 0 the row is built but never added.
		case R.id.id_btn_sell_changedetail_addevent_addrow:
				BakDlyEntity vchitem = new BakDlyEntity();
				vchitem.setTotal(0.0);
				vchitem.setQty(1.0);
				vchitem.setUnit1("");
				vchitem.setUnitId(-1);
				vchitem.setPrice(0.0);
				vchitem.setDiscount(dlyndxEntity.getDiscount());
				vchitem.setDiscountPrice(0.0);
				vchitem.setBeforeDiscountTotal(0.0);
				vchitem.setCommment("");
				new Vector<PtypeUnitEntity>();
				if (pageIndex == 1)
				{
					Vector<BakDlyEntity> details = dlyndxEntity.getInDetails();
					vchitem.setInOutFlag(1);
					details.addElement(vchitem);
					inAdapter.setViewData(details);
					inListView.setAdapter(inAdapter);
					inListView.setSelection(details.size());
				}
				if (pageIndex == 2)
				{
					Vector<BakDlyEntity> details = dlyndxEntity.getOutDetails();
					vchitem.setInOutFlag(-1);
					details.addElement(vchitem);
					outAdapter.setViewData(details);
					outListView.setAdapter(outAdapter);
					outListView.setSelection(details.size());
				}
				dlyndxEntity.calculate(pageIndex);
				entityToUI_readOnly();
				break;
		case R.id.id_btn_left2:

				// The left-top button starts a RefreshTask with argument 1.
				new RefreshTask(this).execute(1);
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Any entity stored in the bundle is read first; setData then assigns dlyndxEntity again
		// for every mode.
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
		{
			if (savedInstanceState.getSerializable("DlyndxEntity") != null)
			{
				dlyndxEntity = (DlyndxEntity) savedInstanceState.getSerializable("DlyndxEntity");
			}
		}
		// The layout must be set before initView looks up views, and initView must finish before
		// setData uses the fields it assigns.
		this.setContentView(R.layout.activity_addevent_sell_changedetail);
		initView();
		setData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// In any mode except 2, Back goes through exit(), which asks for confirmation in modes 0
		// and 1. In mode 2 the default Back handling applies.
		if (stateForm != 2)
		{
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_BACK:
					exit();
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onListener(Object... ps)
	{
		if (ps != null)
		{
			// With a payload slot present but null, a no-data message is shown and nothing
			// changes.
			if (ps.length >= 2)
			{
				if (ps[1] == null)
				{
					LongToast toast = LongToast.getInstance(this);
					toast.setText(R.string.warmming_no_data);
					toast.show();
					return;
				}
			}
			View view = (View) ps[0];
			switch (view.getId())
			{
			case 0:
			case 1:
				// The row index is read from the view tag; these cases add no serial (flag 0).
				chooseOneGoods(Integer.parseInt(view.getTag().toString()), (PtypeEntity) ps[1],
						ps[0].toString(), 0);
				break;
			case 2:
			case 3:
			case 7:
			case 8:
			case 10:
			case 18:
				// These row events are passed unchanged to the adapter of the current side.
				if (pageIndex == 1)
				{
					inAdapter.onListener(ps);
				}
				else if (pageIndex == 2)
				{
					outAdapter.onListener(ps);
				}
				break;
			case 9:
				{
					// On the inbound side, a new serial is rejected when it already exists in the
					// database or on any inbound row; otherwise the adapter handles it.
					if (pageIndex == 1)
					{
						String serialNumber = ps[1].toString();
						PtypeDao ptypeDao = new PtypeDao(app);
						boolean isExist = false;
						for (BakDlyEntity item : dlyndxEntity.getInDetails())
						{
							if (item.getSerials().contains(serialNumber))
							{
								isExist = true;
								break;
							}
						}
						if (ptypeDao.isExistSerialNum(serialNumber) || isExist)
						{
							DialogUtils.showToasShort(this, "序列号已经存在！");
						}
						else
						{
							inAdapter.onListener(ps);
						}
					}
					else if (pageIndex == 2)
					{
						int currentIndex = Integer.parseInt(view.getTag().toString());
						PtypeEntity ptypeEntity = (PtypeEntity) ps[1];
						// On the outbound side, a serial whose goods id is empty is just added to
						// the tagged row; otherwise chooseOneGoods applies the goods with flag 2,
						// which also checks for duplicates.
						if (ptypeEntity.getPtypeid() == null || ptypeEntity.getPtypeid().length() == 0)
						{
							Vector<BakDlyEntity> details = dlyndxEntity.getOutDetails();
							BakDlyEntity bd = details.elementAt(currentIndex);
							bd.addSerial(ptypeEntity.getSerialNum());
							if (pageIndex == 1)
							{
								inAdapter.setViewData(details);
								inListView.setAdapter(inAdapter);
								inListView.setSelection(currentIndex);
							}
							else if (pageIndex == 2)
							{
								outAdapter.setViewData(details);
								outListView.setAdapter(outAdapter);
								outListView.setSelection(currentIndex);
							}
						}
						else
						{
							chooseOneGoods(currentIndex, ptypeEntity, ptypeEntity.getSerialNum(), 2);
						}
					}
					break;
				}
			case 13:
				{
					// 切换是否赠品
					int currentIndex = Integer.parseInt(view.getTag().toString());
					Vector<BakDlyEntity> details = null;
					if (pageIndex == 1)
					{
						details = dlyndxEntity.getInDetails();
					}
					else if (pageIndex == 2)
					{
						details = dlyndxEntity.getOutDetails();
					}
					if (currentIndex <= details.size() - 1 && currentIndex >= 0)
					{
						BakDlyEntity entity = details.elementAt(currentIndex);
						entity.setIsAsPresent(!entity.getIsAsPresent());
					}
					if (pageIndex == 1)
					{
						inAdapter.setViewData(details);
					}
					else if (pageIndex == 2)
					{
						outAdapter.setViewData(details);
					}
					break;
				}
			case 15:
				// Inbound batch events go to the adapter. On the outbound side, the batch number
				// and production date are copied onto the tagged row, with null values stored as
				// empty strings.
				if (pageIndex == 1)
				{
					inAdapter.onListener(ps);
				}
				else if (pageIndex == 2)
				{
					Vector<BakDlyEntity> details = dlyndxEntity.getOutDetails();
					int currentIndex = Integer.parseInt(view.getTag().toString());
					BatchNumEnity batch = (BatchNumEnity) ps[1];
					BakDlyEntity bakDlyEntity = details.elementAt(currentIndex);
					bakDlyEntity.setBatchNum(batch.getBatchNum() == null ? "" : batch.getBatchNum());
					bakDlyEntity.setDatetime_produce(batch.getDatetime_produce() == null ? ""
							: batch.getDatetime_produce());
					outAdapter.setViewData(details);
				}
				break;
			case 16:
				if (pageIndex == 1)
				{
					inAdapter.onListener(ps);
				}
				else if (pageIndex == 2)
				{
					Vector<BakDlyEntity> details = dlyndxEntity.getOutDetails();
					int currentIndex = Integer.parseInt(view.getTag().toString());
					BatchNumEnity batch = (BatchNumEnity) ps[1];
					BakDlyEntity bakDlyEntity = details.elementAt(currentIndex);
					bakDlyEntity.setDatetime_produce(batch.getDatetime_produce() == null ? ""
							: batch.getDatetime_produce());
					bakDlyEntity.setBatchNum(batch.getBatchNum() == null ? "" : batch.getBatchNum());
					outAdapter.setViewData(details);
				}
				break;
			// Two-step row fill. Without a pending row, the view is remembered and the scanner
			// opens under request 2. When the result comes back with a pending row set, the single
			// goods entity fills the row and the pending view is cleared.
			case 1000:
					{
						int goodIndex10 = Integer.parseInt(view.getTag().toString());
						if (pendingRowView != null && ps.length >= 2)
						{
							PtypeEntity ptypeEntity = (PtypeEntity) ps[1];
							ArrayList<PtypeEntity> ptypeList = new ArrayList<PtypeEntity>();
							ptypeList.add(ptypeEntity);
							fillRowsFromGoods(ptypeList, goodIndex10);
							pendingRowView = null;
						}
						else
						{
							pendingRowView = view;
							// 打开扫描界面
							Intent intent = new Intent(Activity_sellChangeDetail.this, CaptureActivity.class);
							intent.putExtra("goodIndex", goodIndex10);
							startActivityForResult(intent, 2);
						}
					}
					break;
			case R.id.id_edit_sell_changedetail_addevent_employee:
				{
					// Choosing an employee also sets the department, using the employee's own
					// department id and name.
					EmployeeEntity employee = (EmployeeEntity) ps[1];
					String employeeName = employee.getEfullname();
					this.employeeEdit.setText(employeeName);
					dlyndxEntity.setEtypeid(employee.getEtypeid() + "");

					String departName = employee.getdfullname();
					this.departmentEdit.setText(departName);
					String departId = employee.getDepartment();
					dlyndxEntity.setDeptID(departId);
					dlyndxEntity.setEfullname(employeeName);
					break;
				}
			case R.id.id_edit_sell_changedetail_addevent_department:
				{
					DepartmentEntity department = (DepartmentEntity) ps[1];
					String deptName = department.getDfullname();
					this.departmentEdit.setText(deptName);
					String deptID = department.getDtypeid();
					dlyndxEntity.setDeptID(deptID);
					dlyndxEntity.setDfullname(deptName);
					break;
				}
			// The scan button and the customer field both set the voucher's customer from the
			// chosen entity.
			case R.id.id_btn_sell_changedetail_addevent_scan:
				{
					BtypeEntity btype2 = (BtypeEntity) ps[1];
					String cusid2 = btype2.getBtypeid();
					String cusname2 = btype2.getBfullname();
					dlyndxEntity.setBtypeid(cusid2);
					dlyndxEntity.setBfullname(cusname2);
					customerEdit.setText(cusname2);
					break;
				}
			case R.id.id_edit_sell_changedetail_addevent_customer:
				{
					BtypeEntity btype = (BtypeEntity) ps[1];
					String cusid = btype.getBtypeid();
					String cusname = btype.getBfullname();
					dlyndxEntity.setBtypeid(cusid);
					dlyndxEntity.setBfullname(cusname);
					customerEdit.setText(cusname);
					break;
				}
			case R.id.id_edit_sell_changedetail_addevent_discount:
				{
					// The discount must be greater than 0 and at most 1: 0.85 is accepted, while 0
					// or 1.2 restores the field to the current bill discount and shows a warning.
					// An accepted value is recalculated on both sides.
					double discout_num = GraphicUtils.isValidDoubleNumber((String) ps[1]);
					if (discout_num <= 0 || discout_num > 1)
					{
						discountEdit.setText(dlyndxEntity.getDiscount() + "");
						DialogUtils.showToastLong(this, R.string.discount_warmming);
						return;
					}
					dlyndxEntity.setDiscount(discout_num);
					discountEdit.setText(discout_num + "");
					discountChanged(inAdapter, 1);
					discountChanged(inAdapter, 2);
					break;
				}
			case R.id.id_edit_sell_changedetail_addevent_outstockhouse:
				{
					// The out-warehouse goes to ktypeid2 and to the outbound adapter, and the
					// in-warehouse below goes to ktypeid and the inbound adapter;
					// syncKtypeToDetails copies these to the rows when saving.
					StockEntity outstock = (StockEntity) ps[1];
					String outKid = outstock.getKtypeid();
					String outKfullname = outstock.getKfullname();
					this.outStockEdit.setText(outKfullname);
					dlyndxEntity.setKtypeid2(outKid);
					dlyndxEntity.setKfullname2(outKfullname);
					this.outAdapter.setKtypeid(outKid);
					this.outAdapter.setKfullname(outKfullname);
					break;
				}
			case R.id.id_edit_sell_changedetail_addevent_instockhouse:
				{
					StockEntity stock = (StockEntity) ps[1];
					String kid = stock.getKtypeid();
					String kfullname = stock.getKfullname();
					this.inStockEdit.setText(kfullname);
					dlyndxEntity.setKtypeid(kid);
					dlyndxEntity.setKfullname(kfullname);
					this.inAdapter.setKtypeid(kid);
					this.inAdapter.setKfullname(kfullname);
					break;
				}
			case R.id.id_spinner_sell_changedetail_addevent_changestyle:
				{
					// The payload is the chosen position, which indexes
					// DlyndxEntity.changeStyleNames.
					int position = (Integer) ps[1];
					String ch_style = DlyndxEntity.changeStyleNames[position];
					changeStyleSpinner.setText(ch_style);
					dlyndxEntity.setChangestyle(position);
					dlyndxEntity.setChangestylename(ch_style);
					break;
				}
			case R.id.id_edit_sell_changedetail_addevent_changetotal:
				{
					// Stores the entered change total and shows the difference as change amount
					// minus that total, to 2 places: with a change amount of 79.50 and an entry of
					// 30, the text shows 49.50.
					double changetotal = GraphicUtils.isValidDoubleNumber((String) ps[1]);
					dlyndxEntity.setChangeTotal(changetotal);
					changeTotalEdit.setText(changetotal + "");
					double entityTotal = ((Double) NumberUtil.nullFormat(dlyndxEntity.getChangeAmount()))
							.doubleValue();
					double changediff = entityTotal - changetotal;
					changeDiffText.setText(NumberUtil.getDecimalFormat(changediff, 2) + "");
					break;
				}
			case R.id.id_edit_sell_changedetail_addevent_account:
				{
					AtypeEntity atype = (AtypeEntity) ps[1];
					String aktfullname = atype.getAfullname();
					// An account whose id is "231" shows a message and is not stored.
					if (atype != null && atype.getAtypeid().equals("231"))
					{
						DialogUtils.showToasShort(this, "收款账户不能选择优惠!");
						return;

					}
					this.accountEdit.setText(aktfullname);
					dlyndxEntity.setAtypeid(atype.getAtypeid());
					dlyndxEntity.setAfullname(aktfullname);
					break;
				}
			case R.id.id_edit_sell_changedetail_addevent_atotal:
				{
					// The paid amount is parsed and stored as-is; its field accepts negative
					// numbers.
					double atotal2 = GraphicUtils.isValidDoubleNumber((String) ps[1]);
					dlyndxEntity.setATotal(atotal2);
					this.atotalEdit.setText(atotal2 + "");
					break;
				}
			case R.id.id_btn_sell_changedetail_addevent_addgoods:
					// Goods chosen in the multi panel are added to the current side with index 0
					// as the task mode.
					addOneGoods((ArrayList<PtypeEntity>) ps[1], 0, pageIndex);
					break;
			case R.id.id_listview_sell_changedetail_addevent_listview:
					// A change reported by the list recalculates the current side and refreshes
					// the totals.
					dlyndxEntity.calculate(this.pageIndex);
					this.entityToUI_readOnly();
					break;
			case R.id.id_edit_sell_changedetail_addevent_taskitem_goodscode:
				{
					// Same two-step flow as case 1000, except that the scanner returns under
					// request 0 and the payload on the second call is a list of goods.
					int goodIndex = Integer.parseInt(view.getTag().toString());
					if (pendingRowView != null && ps.length >= 2)
					{
						ArrayList<PtypeEntity> ptypeList = (ArrayList<PtypeEntity>) ps[1];
						fillRowsFromGoods(ptypeList, goodIndex);
						pendingRowView = null;
					}
					else
					{
						pendingRowView = view;
						Intent intent = new Intent(Activity_sellChangeDetail.this, CaptureActivity.class);
						intent.putExtra("goodIndex", goodIndex);
						startActivityForResult(intent, 0);
					}
					break;
				}
			case R.id.id_btn_sell_changedetail_addevent_taskitem_delevent:
				{
					// 删除一行商品
					int currentIndex = Integer.parseInt(view.getTag().toString());
					Vector<BakDlyEntity> details = null;
					if (pageIndex == 1)
					{
						details = dlyndxEntity.getInDetails();
					}
					else if (pageIndex == 2)
					{
						details = dlyndxEntity.getOutDetails();
					}
					if (currentIndex <= details.size() - 1 && currentIndex >= 0)
					{
						details.removeElementAt(currentIndex);
						if (pageIndex == 1)
						{
							inAdapter.setViewData(details);
							inListView.setAdapter(inAdapter);
						}
						else if (pageIndex == 2)
						{
							outAdapter.setViewData(details);
							outListView.setAdapter(outAdapter);
						}
						dlyndxEntity.calculate(pageIndex);
						entityToUI_readOnly();
					}
					break;
				}
			case R.id.id_btn_sell_changedetail_addevent_taskitem_checknum:
				{
					Intent intentCheckNum = new Intent(Activity_sellChangeDetail.this,
							Activity_checkNum.class);
					// The tag is cast straight to Integer here, while the other cases parse its
					// string form.
					int index1 = (Integer) view.getTag();
					intentCheckNum.putExtra("index", index1);
					Vector<BakDlyEntity> details = null;
					if (pageIndex == 1)
					{
						details = dlyndxEntity.getInDetails();
					}
					else if (pageIndex == 2)
					{
						details = dlyndxEntity.getOutDetails();
					}
					// 入参
					intentCheckNum.putExtra("entityType", 1);
					// The row itself is sent as an extra under the simple class name, with
					// entityType 1, and the screen returns under request code 1.
					intentCheckNum.putExtra(BakDlyEntity.class.getSimpleName(), details.elementAt(index1));
					startActivityForResult(intentCheckNum, 1);
					break;
				}
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Restores the entity saved under the same "DlyndxEntity" key that onSaveInstanceState and
		// onCreate use.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null)
		{
			if (savedInstanceState.getSerializable("DlyndxEntity") != null)
			{
				dlyndxEntity = (DlyndxEntity) savedInstanceState.getSerializable("DlyndxEntity");
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (outState != null)
		{
			// The whole voucher, details included, is saved as one Serializable.
			outState.putSerializable("DlyndxEntity", dlyndxEntity);
		}
	}

	/**
	 * Only acts while a row is pending. The barcode is kept as the activity tag for
	 * fillRowsFromGoods to read, and the barcode search panel opens for the pending row with the
	 * ktypeid warehouse.
	 */
	public void scanBarcodeAddGoods(String barcode)
	{
		if (pendingRowView != null)
		{
			this.setTag(null);
			this.setTag(barcode);
			PanelManager
					.getInstance((MyApplication) this.getApplication())
					.showPanel(this, this, SEARCH_TYPE.SEARCH_GOODS_BARCODE,
							pendingRowView, dlyndxEntity.getKtypeid(),
							dlyndxEntity.getKfullname());
		}
	}

	public void scanBarcodeAddGoods_serial(String barcode, int index)
	{
		if (pendingRowView != null)
		{
			this.setTag(null);
			this.setTag(barcode);
			// Takes the row from getDetails(), not from the in or out vector, and searches by that
			// row's goods id.
			BakDlyEntity vchitem = dlyndxEntity.getDetails().elementAt(index);
			PanelManager
					.getInstance((MyApplication) this.getApplication())
					.showPanel(this, this, SEARCH_TYPE.SEARCH_GOODS_SERIALNUM_BARCODE,
							pendingRowView, vchitem.getPtypeId(),
							dlyndxEntity.getKfullname());
		}
	}

	@Override
	public void setData()
	{
		pager.setOnPageChangeListener(new SellChangePageChangeListener(this));
		dlyndxEntity = new DlyndxEntity();
		dlyndxEntity.setVchType(64); // 业务类型
		this.dateEdit.addTouchListener(this, this);
		employeeEdit.addTouchListener(this, this);
		employeeEdit.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		departmentEdit.addTouchListener(this, this);
		departmentEdit.setSearchType(SEARCH_TYPE.SEARCH_DEPARTMENT);
		customerEdit.addTouchListener(this, this);
		customerEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		outStockEdit.addTouchListener(this, this);
		outStockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		inStockEdit.addTouchListener(this, this);
		inStockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		discountEdit.setSearchType(SEARCH_TYPE.NUMBER);
		discountEdit.addTouchListener(this, this);

		SettingsDao settingsDao = new SettingsDao(app);//获取基本设置
		String[][] strConfig = settingsDao.selectServerConfig();
		// Server config value [7][1] equal to "0" locks the discount field.
		String goodsDetail = strConfig[7][1];
		if (goodsDetail != null && goodsDetail.equals("0"))
		{
			discountEdit.setEnabled(false);
			discountEdit.setTouchAble(false);
		}
		changeTotalEdit.setSearchType(SEARCH_TYPE.NEGATIVE_NUMBER);
		changeTotalEdit.addTouchListener(this, this);
		accountEdit.addTouchListener(this, this);
		accountEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);
		atotalEdit.addTouchListener(this, this);
		atotalEdit.setSearchType(SEARCH_TYPE.NEGATIVE_NUMBER);
		changeStyleSpinner.setMyOption(DlyndxEntity.changeStyleNames, this);
		dlyndxEntity.setChangestyle(0);
		dlyndxEntity.setChangestylename(changeStyleSpinner.getText().toString());
		// A missing extra means mode 0, a new voucher.
		stateForm = this.getIntent().getIntExtra("stateForm", 0);
		switch (stateForm)
		{
		case 0:
				Vector<BakDlyEntity> details = dlyndxEntity.getInDetails();
				Vector<BakDlyEntity> details2 = dlyndxEntity.getOutDetails();
				BakDlyEntity entity = new BakDlyEntity();
				entity.setTotal(0.0);
				entity.setPtypeId("");
				entity.setPfullname("");
				entity.setQty(1.0);
				entity.setUnit1("");
				entity.setPrice(0.0);
				entity.setInOutFlag(1);
				// Each side starts with one blank row, added only if that side is still empty.
				if (details.size() == 0)
				{
					details.addElement(entity);
				}
				if (details2.size() == 0)
				{
					entity = new BakDlyEntity();
					entity.setTotal(0.0);
					entity.setPtypeId("");
					entity.setPfullname("");
					entity.setQty(1.0);
					entity.setUnit1("");
					entity.setPrice(0.0);
					entity.setInOutFlag(-1);
					details2.addElement(entity);
				}

				// 业务员 部门
				EmployeeDao employeeDao = new EmployeeDao(app);
				EmployeeEntity employee = employeeDao.GetEmployeeEntityById(app.getStaticUserInfo().getEtypeId());
				if (employee != null)
				{
					// 业务员
					dlyndxEntity.setEtypeid(employee.getEtypeid());
					dlyndxEntity.setEfullname(employee.getEfullname());
					dlyndxEntity.setDeptID(employee.getDepartment());
					dlyndxEntity.setDfullname(employee.getdfullname());
				}
				// userId
				dlyndxEntity.setUserid(app.getStaticUserInfo().getUserid());

				// 读取默认配置 source: btypeid,stockid,employee,atypeid
				SettingsDao dao = new SettingsDao(app);
				// Row 0 of the operate settings holds the defaults: [1]/[2] warehouse id and name,
				// used for both sides; [3]/[4] account; [7]/[8] customer; [10] the auto-next flag;
				// [13]/[14] employee, whose department is looked up. Each default applies only
				// when its name or flag column is non-empty.
				Object param = dao.selectOperateSettingsEntity();
				if (param != null)
				{
					String[][] values = (String[][]) param;
					if (values.length > 0)
					{
						if (values[0][2] != null && !values[0][2].equals(""))
						{
							this.outStockEdit.setText(values[0][2]);
							dlyndxEntity.setKtypeid(values[0][1]);
							dlyndxEntity.setKfullname(values[0][2]);

							this.inStockEdit.setText(values[0][2]);
							dlyndxEntity.setKtypeid2(values[0][1]);
							dlyndxEntity.setKfullname2(values[0][2]);

						}
						if (values[0][4] != null && !values[0][4].equals(""))
						{
							this.accountEdit.setText(values[0][4]);
							dlyndxEntity.setAtypeid(values[0][3]);
							dlyndxEntity.setAfullname(values[0][4]);
						}
						if (values[0][8] != null && !values[0][8].equals(""))
						{
							customerEdit.setText(values[0][8]);
							dlyndxEntity.setBtypeid(values[0][7]);
							dlyndxEntity.setBfullname(values[0][8]);
						}
						if (values[0][10] != null && !values[0][10].equals(""))
						{
							int flag = Integer.valueOf(values[0][10]).intValue();
							autoNextAfterSave = (flag == 1) ? true : false;
						}
						if (values[0][13] != null && !values[0][13].equals(""))
						{
							this.employeeEdit.setText(values[0][14]);
							dlyndxEntity.setEtypeid(values[0][13]);
							dlyndxEntity.setEfullname(values[0][14]);
							EmployeeEntity emp = employeeDao.GetEmployeeEntityById(values[0][13]);
							if (emp != null)
							{
								dlyndxEntity.setDeptID(emp.getDepartment());
								dlyndxEntity.setDfullname(emp.getdfullname());
							}
						}

					}
				}
				Intent it = getIntent();
				MobileCheckInEntity checkEntity = (MobileCheckInEntity) it.getSerializableExtra(MobileCheckInEntity.class
						.getSimpleName());
				// A check-in entity passed in the intent overrides the default customer.
				if (checkEntity != null)
				{
					customerEdit.setText(checkEntity.getBfullName());
					dlyndxEntity.setBtypeid(checkEntity.getBtypeID());
					dlyndxEntity.setBfullname(checkEntity.getBfullName());
				}
				// The voucher number comes from getRecordId(12), and a new GUID is generated for
				// it.
				String recordId = this.getRecordId(12);
				dlyndxEntity.setNumber(recordId);
				dlyndxEntity.setGUID((new GuidZG()).toString()); // 生成GUID
				new LoadDetailsTask(Activity_sellChangeDetail.this).execute(true);
				break;
		case 1:
		case 2:
				dlyndxEntity = (DlyndxEntity) getIntent().getSerializableExtra("DlyndxEntity");

				DlyndxDao dao1 = new DlyndxDao(app);
				// The stored copy, found by vchcode, replaces the one from the intent when it
				// exists, so edits start from the database version.
				DlyndxEntity entity2 = dao1.getDlyndx(app, dlyndxEntity.getVchcode() + "");
				if (entity2 != null)
				{
					dlyndxEntity = entity2;
				}
				dlyndxEntity.setListenUpdate(true);

				// 读取默认配置 source: autonext
				SettingsDao dao2 = new SettingsDao(app);
				Object param2 = dao2.selectOperateSettingsEntity();
				if (param2 != null)
				{
					String[][] values = (String[][]) param2;
					if (values[0][10] != null && !values[0][10].equals(""))
					{
						int flag = Integer.valueOf(values[0][10]).intValue();
						autoNextAfterSave = (flag == 1) ? true : false;
					}
				}
				
				if(stateForm==1)
				{
					String[][] values = settingsDao.selectServerConfig(); //其余设置
					boolean editable = true;
					// When the server config has at least 7 rows, [2][1] equal to "1" allows
					// editing. A printed voucher (isprint 1) without that permission switches to
					// mode 2 and becomes read-only, while an unprinted voucher is always editable.
					if (values != null && values.length >= 7 )
					{
						editable = values[2][1] != null ? (values[2][1].equals("1") ? true : false)
								: false;
						// 已打印的单据不允许修改时转为只读
						if(dlyndxEntity.getIsprint()==1)
						{
							if(!editable)
							{
								stateForm=2;
								setReadOnlyButtons();
							}
						}
						else
						{
							editable=true;
						}
					}
					new LoadDetailsTask(Activity_sellChangeDetail.this).execute(editable);
				}
				else
				{
					setReadOnlyButtons();
					new LoadDetailsTask(Activity_sellChangeDetail.this).execute(false);
					
				}
				break;

		case 3:
				// Mode 3 hides the outbound header and disables or hides the same controls as
				// setReadOnlyButtons, then loads without editing; saveBill has no case for mode 3,
				// so nothing is saved.
				dlyndxEntity = (DlyndxEntity) getIntent().getSerializableExtra("DlyndxEntity");
				((ViewPagerAdapter) pager.getAdapter()).getView(1).findViewById(R.id.linear_changedetail_header)
						.setVisibility(View.GONE); // 不显示检验入库标题栏
				new ButtonStateHelper().Btnsetenableno(this, btnNewCompany,
						btnScanCode, btnLocateCustomer);
				btnSearchGoods.setVisibility(View.GONE);
				btnInAddRow.setVisibility(View.GONE);
				btnInAddGoods.setVisibility(View.GONE);
				btnInBarcodeList.setVisibility(View.GONE);
				btnOutAddRow.setVisibility(View.GONE);
				btnOutAddGoods.setVisibility(View.GONE);
				btnOutBarcodeList.setVisibility(View.GONE);
				checkInLayout.setVisibility(View.GONE); // 检验入库不可用
				new LoadDetailsTask(Activity_sellChangeDetail.this).execute(false);
				break;
		}

	}

	/**
	 * Merges duplicate goods in a scanned list before it is added. Scan type 0 merges only when
	 * goods-detail config value 14 is 1, matching trimmed goods id and barcode. Type 1 always
	 * merges by goods id and collects each duplicate's serial.
	 */
	public void toMerge(int indexForm, ArrayList<PtypeEntity> result)
	{
		// 是否合并
		if (indexForm == 0)
		{
			boolean merge = new SettingsDao(app).selectGoodsDetailConfig().getConfig()[14] == 1 ? true : false;
			if (merge)
			{
				for (int i = 0; i < result.size(); i++)
				{
					PtypeEntity entity = result.get(i);
					String id = entity.getPtypeid();
					String barcode = entity.getBarcode();
					for (int j = i + 1; j < result.size(); j++)
					{
						PtypeEntity entity1 = result.get(j);
						if (id.trim().equals(entity1.getPtypeid().trim())
								&& barcode.trim().equals(entity1.getBarcode().trim()))
						{
							// Each duplicate found is removed and adds 1 to the first entry's
							// qtyTemp, and j-- re-checks the slot that moved down. Three scans of
							// the same goods and barcode become one entry with qtyTemp raised by
							// 2.
							result.remove(j);
							entity.setQtyTemp(entity.getQtyTemp() + 1);
							j--;
						}
					}
				}
			}
		}
		/*** 商品商品明细-begin */
		else if (indexForm == 1)
		{
			// Type 1 ignores barcodes, so all entries with the same goods id collapse into one
			// that carries every serial.
			for (int i = 0; i < result.size(); i++)
			{
				PtypeEntity entity = result.get(i);
				String id = entity.getPtypeid();
				for (int j = i + 1; j < result.size(); j++)
				{
					PtypeEntity entity1 = result.get(j);
					if (id.trim().equals(entity1.getPtypeid().trim()))
					{
						result.remove(j);
						entity.setQtyTemp(entity.getQtyTemp() + 1);
						entity.addSerial(entity1.getSerialNum());
						j--;
					}
				}
			}
		}
		/*** 商品商品明细-end */
		addOneGoods(result, indexForm, pageIndex);// 添加商品
	}
}
