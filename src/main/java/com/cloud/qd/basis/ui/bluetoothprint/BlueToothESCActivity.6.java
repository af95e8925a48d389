package com.cloud.qd.basis.ui.bluetoothprint;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.PrintConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Screen for printing a bill over Bluetooth. Parameter way 0 selects the ...58 layout helpers and
 * any other value selects the ...80 helpers.
 */
public class BlueToothESCActivity extends BaseActivity {

	// 蓝牙adapter
	public static BluetoothAdapter bluetoothAdapter;
	
	/**
	 * Only the value 1 counts. It widens the 58 separators only when printConfig's font size is
	 * also 1.
	 */
	int doubleWidth;

	DlyndxEntity dlyndxEntity;
	DlyNdxOrderEntity dlyNdxOrderEntity;
	StockCheckEntity stockCheckEntity;

	private int backline;

	PrintTask printTask;
	
	private String hostName = null;

	PrintConfigEntity printConfig = new PrintConfigEntity();
	Vector<PrintSettingEntity> printSettings = new Vector<PrintSettingEntity>();

	/**
	 * 0, 1 or 2, for whichever of dlyndxEntity, dlyNdxOrderEntity or stockCheckEntity is set.
	 * These match the type codes passed to the upload prompts.
	 */
	private int listenerStep = 0;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false for other items leaves them to normal menu handling.
		boolean result = false;
		switch (item.getItemId()) {
		/** 打印单据 */
		case R.id.menu_print_bill:
			// A new task is created on every selection.
			printTask = new PrintTask(this);
			printTask.execute();
			result = true;
			break;
		default:
			return result;
		}
		return result;
	}
	
	/**
	 * 打印逻辑：未上传的单据按服务器配置先提示上传，否则直接打印
	 * 
	 * @param view
	 */
	public void printLogic(View view) {
		// Stays false when no bill entity is set, so that case goes through the server-config
		// check.
		boolean isUploadBill = false;
		if (dlyndxEntity != null) {
			// For this entity only the value 1 counts as uploaded. The two other kinds treat any
			// nonzero value as uploaded.
			if (dlyndxEntity.getIsUpload() == 1) {
				isUploadBill = true;
			}
			listenerStep = 0;
		}else if(dlyNdxOrderEntity!=null){
			if (dlyNdxOrderEntity.getIsUpload() == 0) {
				isUploadBill = false;
			}else{
				isUploadBill = true;
			}
			listenerStep = 1;
		}else if(stockCheckEntity!=null){
			if (stockCheckEntity.getIsUpload() == 0) {
				isUploadBill = false;
			}else{
				isUploadBill = true;
			}
			listenerStep = 2;
		}
		if (!isUploadBill) {
			// 从数据库查询数据
			SettingsDao sd = new SettingsDao(context);
			String[][] isUploadBillstr = sd.selectServerConfig();
			// Rows 2 and 3 are read, so a non-empty config needs at least four rows.
			if (isUploadBillstr != null && isUploadBillstr.length != 0) {
				String iscanupload = isUploadBillstr[3][1];
				String isprint = isUploadBillstr[2][1];
				// The upload prompt takes priority. The print warning shows only when upload is
				// not enabled, and printing happens only when neither applies.
				if (iscanupload != null && iscanupload.equals("1")) {
					if (dlyndxEntity != null) {
						showUpload(view, 0, dlyndxEntity, this);
					} else if(dlyNdxOrderEntity!=null){
						showUploadOrder(view, 1, dlyNdxOrderEntity, this);
					}else if(stockCheckEntity!=null){
						showUploadStock(view, 2, stockCheckEntity, this);
					}
				} else if (isprint != null && isprint.equals("0")) {
					showPrintWarn();
				} else {
					// "newland".equals also covers a null hostName. The activity finishes right
					// after starting the connection. This branch is repeated three times below and
					// the copies must stay the same.
					if ("newland".equals(hostName)&&isBluetoothPrintWay()) { //新大陆系列
						initHelpers();
						connectDevice();
						Log.d("qida", "新大陆打印");
						finish();
					} else {
						gotoPrint();
					}
				}
			} else {
				if ("newland".equals(hostName)&&isBluetoothPrintWay()) { //新大陆系列
					initHelpers();
					connectDevice();
					Log.d("qida", "新大陆打印");
					finish();
				} else {
					gotoPrint();
				}
			}
		} else {
			if ("newland".equals(hostName)&&isBluetoothPrintWay()) { //新大陆系列
				initHelpers();
				connectDevice();
				Log.d("qida", "新大陆打印");
				finish();
			} else {
				gotoPrint();
			}
		}
	}

	/**
	 * Way 0 buffers the detail lines, while the other way writes them directly.
	 */
	public void print_input(int way) throws UnsupportedEncodingException {
		if (way == 0) {
			printCustomText("进货单");
			printBillInfo("供货单位", "收货仓库");
			printBakReceiptBuffered();
			printSummaryLines("付款账户", "付款金额");
		} else {
			printHeader("进货单");
			printCustomerInfo("供货单位", "收货仓库");
			printBakReceipt80();
			printTotals("付款账户", "付款金额");
		}

	}

	/**
	 * 打印进货订单
	 * 
	 * @param way
	 * @throws UnsupportedEncodingException
	 */
	public void print_inputorder(int way) throws UnsupportedEncodingException {
		if (way == 0) {
			printCustomText("进货订单");
			// 打印基本信息
			int settingSize = printSettings.size();
			// Every text goes out GBK-encoded, which is why these methods declare
			// UnsupportedEncodingException.
			printer.SPPWrite(String.format("日期：").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyNdxOrderEntity.getDate() + "\n")
					.getBytes("GBK"));
			printer.SPPWrite(String.format("编号：").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyNdxOrderEntity.getNumber() + "\n")
					.getBytes("GBK"));

			printer.SPPWrite(String.format("经手人:").getBytes("GBK"));
			// A null name writes nothing, not even the newline, so the next label continues on the
			// same line. A null date above prints as "null".
			printer.SPPWrite(String.format(dlyNdxOrderEntity.getEfullname()==null?"":(dlyNdxOrderEntity.getEfullname() + "\n")).getBytes("GBK"));
			printer.SPPWrite(String.format("供货单位：").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyNdxOrderEntity.getBfullname()==null?"":(dlyNdxOrderEntity.getBfullname() + "\n")).getBytes("GBK"));
			printer.SPPWrite(String.format("收货仓库：").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyNdxOrderEntity.getKfullname()==null?"":(dlyNdxOrderEntity.getKfullname() + "\n"))
					.getBytes("GBK"));

			printer.SPPWrite(String.format("交货日期：").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyNdxOrderEntity.getToDate() + "\n")
					.getBytes("GBK"));

			printOrderReceipt58();

			// 合计
			printer.SPPWrite(String.format(
					getSpaceordertfor58("合计:"
							+ dlyNdxOrderEntity.getGoodsCount(), "",
							dlyNdxOrderEntity.getTOTAL() + "") + "\n")
					.getBytes("GBK"));

			// Only settings of type 1 are printed, with the value right-aligned in 10 columns.
			for (int i = 0; i < printSettings.size(); i++) {
				PrintSettingEntity pse = printSettings.elementAt(i);
				if (pse.getSettingType() == 1) {
					printer.SPPWrite(String.format(pse.getSettingName() + "：%10s\n",
							pse.getSettingValue()).getBytes("GBK"));
				}
			}
			// 时间
			printer.SPPWrite(String.format("打印时间:" + getsystime()).getBytes("GBK"));
			// The newline is sent separately because the time line has none of its own.
			printer.SPPWrite(String.format("\n").getBytes("GBK"));

			getblankline();

		} else {
			printHeader("进货订单");
			// 打印基本信息
			int settingSize = printSettings.size();
			printer.SPPWrite(String.format("日期：").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyNdxOrderEntity.getDate() + "\n")
					.getBytes("GBK"));
			printer.SPPWrite(String.format("编号：").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyNdxOrderEntity.getNumber() + "\n")
					.getBytes("GBK"));

			printer.SPPWrite(String.format("经手人:").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyNdxOrderEntity.getEfullname()==null?"":(dlyNdxOrderEntity.getEfullname() + "\n")).getBytes("GBK"));
			printer.SPPWrite(String.format("供货单位：").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyNdxOrderEntity.getBfullname()==null?"":(dlyNdxOrderEntity.getBfullname() + "\n")).getBytes("GBK"));
			printer.SPPWrite(String.format("收货仓库：").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyNdxOrderEntity.getKfullname()==null?"":(dlyNdxOrderEntity.getKfullname() + "\n"))
					.getBytes("GBK"));

			printer.SPPWrite(String.format("交货日期：").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyNdxOrderEntity.getToDate() + "\n")
					.getBytes("GBK"));

			printOrderReceipt80();

			// 合计
			printer.SPPWrite(String.format(
					getSpaceordertfor80("合计:  "
							+ dlyNdxOrderEntity.getGoodsCount(), "",
							dlyNdxOrderEntity.getTOTAL() + "") + "\n")
					.getBytes("GBK"));

			// Only the 80 layout draws a rule between the total and the settings.
			printer.SPPWrite(String.format(
					"━━━━━━━━━━━━━━━━━━━━━━━\n")
					.getBytes("GBK"));
			for (int i = 0; i < printSettings.size(); i++) {
				PrintSettingEntity pse = printSettings.elementAt(i);
				if (pse.getSettingType() == 1) {
					printer.SPPWrite(String.format(pse.getSettingName() + "：%10s\n",
							pse.getSettingValue()).getBytes("GBK"));
				}
			}
			// 时间
			printer.SPPWrite(String.format("打印时间:" + getsystime()).getBytes("GBK"));
			printer.SPPWrite(String.format("\n").getBytes("GBK"));

			getblankline();
		}

	}

	/**
	 * 打印付款单
	 */
	public void print_payDoc(int way) throws UnsupportedEncodingException {
		if (way == 0) {
			printCustomText("付款单");
			printBillInfo("收款单位", "");
			// Payment and receipt bills print no totals block in the 58 layout. The 80 layout ends
			// with printFooter.
			printBakReceipt58();
		} else {
			printHeader("付款单");
			printCustomerInfo("收款单位", "");
			printFooter();
		}
	}

	/**
	 * 打印 收款单
	 * @param way
	 */
	public void print_receipte(int way) throws UnsupportedEncodingException {
		if (way == 0) {
			printCustomText("收款单");
			printBillInfo("付款单位", "");
			printBakReceipt58();
		} else {
			printHeader("收款单");
			printCustomerInfo("付款单位", "");
			printFooter();
		}
	}

	/**
	 * 打印进货退货单
	 * 
	 * @param way
	 * @throws UnsupportedEncodingException
	 */
	public void print_rejectgoods_input(int way)
			throws UnsupportedEncodingException {
		if (way == 0) {
			printCustomText("进货退货单");
			printBillInfo("供货单位", "发货仓库");
			printBakReceiptBuffered();
			printSummaryLines("收款账户", "收款金额");
		} else {
			printHeader("进货退货单");
			printCustomerInfo("供货单位", "发货仓库");
			printBakReceipt80();
			printTotals("收款账户", "收款金额");
		}
	}

	/**
	 * 打印销售退货单
	 * 
	 * @param way
	 * @throws UnsupportedEncodingException
	 */
	public void print_rejectgoods_sell(int way)
			throws UnsupportedEncodingException {
		if (way == 0) {
			printCustomText("销售退货单");
			printBillInfo("购买单位", "收货仓库");
			printBakReceiptBuffered();
			printSummaryLines("付款账户", "付款金额");
		} else {
			printHeader("销售退货单");
			printCustomerInfo("购买单位", "收货仓库");
			printBakReceipt80();
			printTotals("付款账户", "付款金额");
		}
	}

	/**
	 * 同价调拨单打印
	 * 
	 * @param way
	 * @throws UnsupportedEncodingException
	 */
	public void print_sameprice(int way) throws UnsupportedEncodingException {

		if (way == 0) {
			printCustomText("同价调拨单");
			// The labels are empty because the two warehouses are printed below from getKfullname
			// and getKfullname2.
			printBillInfo("", "");
			// 打印基本信息
			StringBuilder sb=new StringBuilder();
			sb.append("发货仓库：");
			sb.append(String.format(dlyndxEntity.getKfullname()==null?"":(dlyndxEntity.getKfullname() + "\n")));
			
			sb.append(String.format("收货仓库："));
			sb.append(String.format(dlyndxEntity.getKfullname2()==null?"":(dlyndxEntity.getKfullname2() + "\n")));
			// 表头
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				sb.append(String.format(
						"━━━━━━━━━━━━━━━━━━\n"));
				sb.append(String.format("名 称 数 量       编 号    \n"));
				sb.append(String.format(
						"━━━━━━━━━━━━━━━━━━\n"));
			} else {
				sb.append(String.format(
						"━━━━━━━━━━━━━━━━\n"));
				sb.append(String.format("名 称 数 量      编 号    \n"));
				sb.append(String.format(
						"━━━━━━━━━━━━━━━━\n"));
			}

			// The 58 layout collects all text and sends it in one write. An empty detail list
			// still prints the header, the rules and a total.
			Vector<BakDlyEntity> bakDlys = dlyndxEntity.getDetails();
			int bakDlysSize = bakDlys.size();
			for (int i = 0; i < bakDlysSize; i++) {
				BakDlyEntity bakdly = bakDlys.elementAt(i);
				// 商品名称
				sb.append("["+formatIndex(i+1)+"]"+bakdly.getPfullname()+getSpacefor58("["+formatIndex(i+1)+"]"+bakdly.getPfullname(), bakdly.getfloatunit()==0?"":(bakdly.getfloatunit()+bakdly.getFloatunitname()), "float")+"\n");
				
				sb.append(String.format(
						getSpacefor58(
										"      "+bakdly.getQty()+StringUtil.dealNull(bakdly.getUnit1()),
										"",
										bakdly.getPusercode()+"\n")));
				
				// A barcode line is added only when isprintbarcode is 1.
				if (printConfig.getIsprintbarcode() == 1) {
					sb.append(String.format(bakdly.getBarcode()+"\n"));
				}

			}
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				sb.append(String.format(
						"━━━━━━━━━━━━━━━━━━\n"));

			} else {
				sb.append(String.format(
						"━━━━━━━━━━━━━━━━\n"));
			}
			sb.append(String.format("合计: "+getSpacefor58(dlyndxEntity.getGoodsCount() + "", "", "")+"\n"));

			for (int i = 0; i < printSettings.size(); i++) {
				PrintSettingEntity pse = printSettings.elementAt(i);
				if (pse.getSettingType() == 1) {
					sb.append(String.format(pse.getSettingName() + "：%10s\n",
							pse.getSettingValue()));
				}
			}
			printer.SPPWrite(sb.append(String.format("打印日期:" + getsystime()+"\n")).toString().getBytes("GBK"));
			getblankline();
		} else {

			printHeader("同价调拨单");
			printCustomerInfo("", "");
			// 打印基本信息
			printer.SPPWrite(String.format("发货仓库：").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyndxEntity.getKfullname()==null?"":(dlyndxEntity.getKfullname() + "\n")).getBytes("GBK"));
			printer.SPPWrite(String.format("收货仓库：").getBytes("GBK"));
			printer.SPPWrite(String.format(dlyndxEntity.getKfullname2()==null?"":(dlyndxEntity.getKfullname2() + "\n")).getBytes("GBK"));

			printer.SPPWrite(String.format(
					"━━━━━━━━━━━━━━━━━━━━━━━\n")
					.getBytes("GBK"));
			printer.SPPWrite(String.format("名 称  数 量               编   号    \n").getBytes("GBK"));
			printer.SPPWrite(String.format(
					"━━━━━━━━━━━━━━━━━━━━━━━\n")
					.getBytes("GBK"));
			Vector<BakDlyEntity> bakDlys = dlyndxEntity.getDetails();
			int bakDlysSize = bakDlys.size();
			for (int i = 0; i < bakDlysSize; i++) {
				// Only the 80 layout writes each line separately, so it is the path that calls
				// reopenPrinterEvery15 with each item index.
				reopenPrinterEvery15(i);
				BakDlyEntity bakdly = bakDlys.elementAt(i);
				// 商品名称
				printer.SPPWrite(("["+formatIndex(i+1)+"]"+bakdly.getPfullname()+getSpacefor80("["+formatIndex(i+1)+"]"+bakdly.getPfullname(), bakdly.getfloatunit()==0?"":(bakdly.getfloatunit()+bakdly.getFloatunitname()), "float")+"\n").getBytes(
								"GBK"));
				printer.SPPWrite(String.format(getSpacefor80(
								"       "+bakdly.getQty()+StringUtil.dealNull(bakdly.getUnit1()),
								"",
								bakdly.getPusercode())+"\n").getBytes("GBK"));

				if (printConfig.getIsprintbarcode() == 1) {
					printer.SPPWrite(String.format(
							bakdly.getBarcode()+"\n").getBytes("GBK"));
				}

			}
			printer.SPPWrite(String.format(
					"━━━━━━━━━━━━━━━━━━━━━━━\n")
					.getBytes("GBK"));
			printer.SPPWrite(String.format("合计： "+dlyndxEntity.getGoodsCount()+"\n") .getBytes("GBK"));
			for (int i = 0; i < printSettings.size(); i++) {
				PrintSettingEntity pse = printSettings.elementAt(i);
				if (pse.getSettingType() == 1) {
					printer.SPPWrite(String.format(pse.getSettingName() + "：%10s\n",
							pse.getSettingValue()).getBytes("GBK"));
				}
			}
			printer.SPPWrite(String.format("打印日期:" + getsystime()+"\n").getBytes("GBK"));
			getblankline();
		}
	}
}
