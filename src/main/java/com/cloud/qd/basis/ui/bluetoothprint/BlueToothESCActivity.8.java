package com.cloud.qd.basis.ui.bluetoothprint;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.widget.ListView;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.PrintConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.Vector;

/**
 * Prints sale orders and stock checks over Bluetooth as GBK text in either a 58 mm or an 80 mm
 * layout, and marks the printed bill in the database.
 */
public class BlueToothESCActivity extends BaseActivity {

	private ListView deviceList;
	BluetoothPrinterHelper printManager;
	/**
	 * Static, so the adapter is shared by every instance of this activity.
	 */
	public static BluetoothAdapter bluetoothAdapter;
	Timer refreshTimer = new Timer(true);
	PrintConfigEntity printConfig = new PrintConfigEntity();// 打印配置
	Vector<PrintSettingEntity> printSettings = new Vector<PrintSettingEntity>();
	DlyndxEntity dlyndxEntity;
	DlyNdxOrderEntity dlyNdxOrderEntity;
	StockCheckEntity stockCheckEntity;
	/**
	 * Compared with 1 together with the configured font size to choose the wider 58 mm rules.
	 */
	int doubleWidth;

	private DialogInterface.OnClickListener clickListener = new PrintConfirmListener(
			this);
	
	

	/**
	 * 销售订货单的打印
	 * 
	 * @param format
	 * @throws UnsupportedEncodingException
	 */
	public void print_sellorder(int format) throws UnsupportedEncodingException {

		// Format 0 uses the 58 mm helpers. Any other value falls through to the 80 mm layout.
		if(format==0){
			printCustomText("销售订单");
			
			PrinterHelper.SPPWrite(String.format("日期：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getDate() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("编号：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getNumber() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("经手人:").getBytes("GBK"));
			// The line break is inside the non-null branch, so when the name is null nothing is
			// written, not even the newline, and the next label continues on the same line. The
			// same applies to the other null-checked names here.
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getEfullname() == null ? "": dlyNdxOrderEntity.getEfullname() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("购买单位：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getBfullname() == null ? "": dlyNdxOrderEntity.getBfullname() + "\n")
					.getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("发货仓库：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getKfullname() == null ? "": dlyNdxOrderEntity.getKfullname() + "\n").getBytes("GBK"));
			
			printOrderReceipt58();
			
			PrinterHelper.SPPWrite(String.format(getSpaceordertfor58(
					"合计:"+dlyNdxOrderEntity.getGoodsCount(), "",dlyNdxOrderEntity.getTOTAL() + "")+"\n")
					.getBytes("GBK"));
			// The longer rule is used only when font size is 1 and doubleWidth is 1. Each ━
			// encodes to two bytes in GBK, so the line width is twice the character count.
			if(printConfig.getFontsize()==1 && doubleWidth==1)
				PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
			else
				PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
			// These defaults are written back onto the entity, so after a 58 mm print the order
			// keeps "0"/" " in place of null. The 80 mm branch sets no defaults and prints an
			// empty value instead.
			if (dlyNdxOrderEntity.getDeposits() == null) {
				dlyNdxOrderEntity.setDeposits("0");
			}
			if (dlyNdxOrderEntity.getBank() == null) {
				dlyNdxOrderEntity.setBank("0");
			}
			if (dlyNdxOrderEntity.getPayfor() == null) {
				dlyNdxOrderEntity.setPayfor(" ");
			}
				PrinterHelper.SPPWrite(String.format("现金预收:"+(dlyNdxOrderEntity.getDeposits()==null?"":dlyNdxOrderEntity.getDeposits())+"\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(String.format("收款账户:"+(dlyNdxOrderEntity.getPayfor()==null?"":dlyNdxOrderEntity.getPayfor())+"\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(String.format("银行预收:"+(dlyNdxOrderEntity.getBank()==null?"":dlyNdxOrderEntity.getBank())+"\n").getBytes("GBK"));
			
		
			for (int i = 0; i < printSettings.size(); i++) {
				PrintSettingEntity printSetting = printSettings.elementAt(i);
				if (printSetting.getSettingType() == 1) {
					// The setting name becomes part of the format pattern, so it must not contain
					// '%'. %10s left-pads the value to at least 10 columns and never truncates, so
					// "ab" prints as eight spaces followed by "ab".
					PrinterHelper.SPPWrite(String.format(printSetting.getSettingName()+"：%10s\n", printSetting.getSettingValue()).getBytes("GBK"));
				}
			}
			
			// No trailing newline is written here. In this branch getblankline supplies the
			// spacing, while the 80 mm branch writes an extra "\n" first.
			PrinterHelper.SPPWrite(String.format("打印时间:" + getsystime())
					.getBytes("GBK"));

			this.getblankline();
		}else{
		
			printHeader("销售订单");
			printSettings.size();
			PrinterHelper.SPPWrite(String.format("日期：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getDate() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("编号：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getNumber() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("经手人:").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getEfullname() == null ? "": dlyNdxOrderEntity.getEfullname() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("购买单位：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getBfullname() == null ? "": dlyNdxOrderEntity.getBfullname() + "\n")
					.getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("发货仓库：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getKfullname() == null ? "": dlyNdxOrderEntity.getKfullname() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("收货日期：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getToDate() + "\n").getBytes("GBK"));
			
			printOrderReceipt80();
			PrinterHelper.SPPWrite(String.format(getSpaceordertfor80(
					"合计:  "+dlyNdxOrderEntity.getGoodsCount(), "",dlyNdxOrderEntity.getTOTAL() + "")+"\n")
					.getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
			
			
			PrinterHelper.SPPWrite(String.format("现金预收:"+(dlyNdxOrderEntity.getDeposits()==null?"":dlyNdxOrderEntity.getDeposits())+"\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("收款账户:"+(dlyNdxOrderEntity.getPayfor()==null?"":dlyNdxOrderEntity.getPayfor())+"\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("银行预收:"+(dlyNdxOrderEntity.getBank()==null?"":dlyNdxOrderEntity.getBank())+"\n").getBytes("GBK"));
			for(int i=0; i<printSettings.size(); i++){
				PrintSettingEntity printSetting = printSettings.elementAt(i);
				if(printSetting.getSettingType()==1){
					PrinterHelper.SPPWrite(String.format(printSetting.getSettingName()+"：%10s\n", printSetting.getSettingValue()).getBytes("GBK"));
				}
			}
			PrinterHelper.SPPWrite(String.format("打印时间:" + getsystime())
					.getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("\n")
					.getBytes("GBK"));
			this.getblankline();
		}
		
	}

	/**
	 * 盘点打印
	 */
	public void print_stockcheck(int format) throws UnsupportedEncodingException {
		// In the 58 mm layout the whole slip is collected here and sent in a single write. The 80
		// mm layout writes piece by piece.
		StringBuilder printString = new StringBuilder();
		if(format==0){
			printCustomText("盘点单");
			printString.append(String.format("编号："));
			printString.append(String.format(stockCheckEntity.getNumber()+"\n"));
			printString.append(String.format("经手人："));
			printString.append(String.format(stockCheckEntity.getEfullname()==null?"": stockCheckEntity.getEfullname()+"\n"));
			printString.append(String.format("部门："));
			printString.append(String.format(stockCheckEntity.getDfullname()==null?"": stockCheckEntity.getDfullname()+"\n"));
			printString.append(String.format("仓库："));
			printString.append(String.format(stockCheckEntity.getKfullname()==null?"": stockCheckEntity.getKfullname()+"\n"));
			if(printConfig.getFontsize()==1 && doubleWidth==1){
				printString.append(String.format("━━━━━━━━━━━━━━━━━━\n"));
				printString.append(String.format("名称 数 量      编   号    \n"));
				printString.append(String.format("━━━━━━━━━━━━━━━━━━\n"));
			}else{
				printString.append(String.format("━━━━━━━━━━━━━━━━\n"));
				printString.append(String.format("名称 数 量     编 号    \n"));
				printString.append(String.format("━━━━━━━━━━━━━━━━\n"));
			}
			
			Vector<BakPtypeStockEntity> details = stockCheckEntity.getDetails();
			int size = details.size();
			for (int i = 0; i < size; i++) {
				BakPtypeStockEntity item = details.elementAt(i);
				// The prefix passed to the padding helper must match exactly what was just
				// appended, so the padding fills the rest of the line.
				printString.append("["+formatIndex(i+1)+"]");
				printString.append(item.getpfullname());
				//当前名称进行空格补差
				printString.append(getSpaceordertfor58("["+formatIndex(i+1)+"]"+item.getpfullname(), item.getFloatunit()==0.0?"":item.getFloatunit()+item.getFloatunitname(), "float"));
				printString.append("\n");
				
				printString.append(String.format(getSpaceordertfor58("", item.getQty()+StringUtil.dealNull(item.getUnit1()), item.getPusercode()+"")+"\n"));
				
				if(printConfig.getIsprintbarcode()==1){
					printString.append(String.format(item.getBarcode()+"\n"));
				}
			}
			if(printConfig.getFontsize()==1 && doubleWidth==1){
				printString.append(String.format("━━━━━━━━━━━━━━━━━━\n"));
			}else{
				printString.append(String.format("━━━━━━━━━━━━━━━━\n"));
			}
			printString.append(String.format(getSpaceordertfor58("合计:", stockCheckEntity.getTotalNum()+"", "")+"\n"));
			
			for(int i=0; i<printSettings.size(); i++){
				PrintSettingEntity printSetting = printSettings.elementAt(i);
				if(printSetting.getSettingType()==1){
					printString.append(String.format(printSetting.getSettingName()+"：%10s\n", printSetting.getSettingValue()));
				}
			}
			printString.append(String.format("打印日期:" + getsystime()));
			PrinterHelper.SPPWrite(printString.toString().getBytes(
					"GBK"));
			this.getblankline();
		}else{
			printHeader("盘点单");
			PrinterHelper.SPPWrite(String.format("编号：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(stockCheckEntity.getNumber()+"\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("经手人：").getBytes("GBK"));
			// In the 80 mm layout, handler and department share one line, and the newline comes
			// after the department.
			PrinterHelper.SPPWrite(String.format(stockCheckEntity.getEfullname()==null?"": stockCheckEntity.getEfullname()).getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("    部门：").getBytes("GBK"));
			PrinterHelper.SPPWrite((String.format(stockCheckEntity.getDfullname()==null?"": stockCheckEntity.getDfullname()) + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("仓库：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(stockCheckEntity.getKfullname()==null?"": stockCheckEntity.getKfullname()+"\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("名称  数 量              编   号    \n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
			
			Vector<BakPtypeStockEntity> details = stockCheckEntity.getDetails();
			int size = details.size();
			for (int i = 0; i < size; i++) {
				BakPtypeStockEntity item = details.elementAt(i);
				PrinterHelper.SPPWrite(new StringBuilder().append("[").append(formatIndex(i+1)).append("]").append(item.getpfullname()).append(getSpaceordertfor80("["+formatIndex(i+1)+"]"+item.getpfullname(), item.getFloatunit()==0.0?"":item.getFloatunit()+item.getFloatunitname(), "float")).append("\n").toString().getBytes("GBK"));
				PrinterHelper.SPPWrite(String.format(getSpaceordertfor80("", item.getQty()+StringUtil.dealNull(item.getUnit1()), item.getPusercode()+"")+"\n").getBytes("GBK"));
				
				if(printConfig.getIsprintbarcode()==1){
					PrinterHelper.SPPWrite(String.format(item.getBarcode()+"\n").getBytes("GBK"));
				}
			}
			PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(getSpaceordertfor58("合计: ", stockCheckEntity.getTotalNum()+"", "")+"\n").getBytes("GBK"));
			for(int i=0; i<printSettings.size(); i++){
				PrintSettingEntity printSetting = printSettings.elementAt(i);
				if(printSetting.getSettingType()==1){
					PrinterHelper.SPPWrite(String.format(printSetting.getSettingName()+"：%10s\n", printSetting.getSettingValue()).getBytes("GBK"));
				}
			}
			PrinterHelper.SPPWrite(String.format("打印日期:" + getsystime()+"\n").getBytes("GBK"));
			this.getblankline();
		}

	}

	/**
	 * 开单打印，设备可用时在后台线程中执行
	 */
	public void print_string_pos() {
		// Printing runs on its own thread only when the device reports alive. Otherwise the
		// message is logged and nothing is printed.
		if (printManager.isDeviceAlive()) {
			Thread thread = new Thread(new BillPrintTask(this));
			thread.start();
		} else {
			logMessage("设备未初始化，请先初始化！");
		}

	}

	@Override
	public void setData() {

	}

	/**
	 * The task is posted to the UI thread, so this can be called from the print thread.
	 */
	public void processingLock() {
		this.runOnUiThread(new LockPbocTask(this));
	}

	public void processingUnLock() {
		this.runOnUiThread(new UnlockPbocTask(this));
	}

	public void refreshBluetoothDevice() {
		deviceList
				.setOnItemClickListener(new BondedDeviceClickListener(this));
	}

	/**
	 * 打印时弹出提示
	 */
	public void showPrintWarn() {
		Dialog dialog;

		dialog = DialogUtil.creatDialog(this, 2131165475, 2131165704);
		DialogUtil.addDialogButtons(
				dialog,
				new int[] { DialogInterface.BUTTON_POSITIVE,
						DialogInterface.BUTTON_NEUTRAL },
				new int[] { 2131165687, 2131165690 },
				clickListener);
		dialog.show();
	}

	public void startTimer() {
		// A new non-daemon timer replaces the daemon timer created with the field. The task first
		// runs after 1 s and then every 1 s.
		refreshTimer = new Timer();
		
		ScanTimeoutTask task = new ScanTimeoutTask(this);
		refreshTimer.schedule(task, 1000, 1000);
	}
	
	/**
	 * 更新打印状态
	 */
	public void updateBillState(){
		// Only the first non-null entity is updated, checked in this order: sale bill, order,
		// stock check. The in-memory flag is set only when the DAO reports success.
		if(dlyndxEntity != null){
			DlyndxDao dao = new DlyndxDao(this.context);
			if (dao.updateIsPrint("" + dlyndxEntity.getVchcode()))
				dlyndxEntity.setIsprint(1);
		}else if(dlyNdxOrderEntity != null){
			DlyNdxOrderDao dao = new DlyNdxOrderDao(this.context);
			if (dao.updateIsPrint("" + dlyNdxOrderEntity.getVchcode()))
				dlyNdxOrderEntity.setIsprint(1);
		}else if(stockCheckEntity != null){
			StockCheckDao dao = new StockCheckDao(this.context);
			if (dao.updateIsPrint("" + stockCheckEntity.getVchcode()))
				stockCheckEntity.setIsprint(1);
		}
	}

}
