/*
 * Builds a text receipt for the activity's current bill, sends it to the connected printer, and
 * then marks the bill as printed. run writes a title and chooses four field labels from the
 * voucher type. printBill then appends, in order: header settings, bill fields, a detail table,
 * footer settings and the print date, and prints with a 30-second timeout. The processing lock
 * taken in run is released on three paths: when the status check fails, after printing, and in the
 * exception handler. Types 8 and 3 get a code/name/amount table; the other listed types get a
 * goods table with quantity, price, amount, discount and account lines.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.LongToast;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.StringUtil;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

class BillPrintTask implements Runnable {

	/**
	 * Owning print screen, used for its bill, printer, print settings and config, helpers and
	 * processing lock.
	 */
	private final BlueToothESCActivity activity;

	BillPrintTask(BlueToothESCActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		// Released inside printBill. For a type not listed below nothing is printed and the lock
		// is released here.
		activity.activity.processingLock();
		// Holds the title line first; printBill appends every later line to this same builder.
		StringBuilder builder = new StringBuilder();
		// Types 8 and 3 pass empty warehouse, account and amount labels because printBill's branch
		// for them never reads those three arguments.
		switch (activity.dlyndxEntity.getVchType()) {
		// 销售单
		case 6:
			builder.append("            销售单\n");
			printBill(false, builder, "购买单位", "供货仓库", "收款账户", "收款金额");
			break;
		// 销售退货单
		case 7:
			builder.append("           销售退货单\n");
			printBill(false, builder, "购买单位", "收货仓库", "付款账户", "付款金额");
			break;
		// 进货退货单
		case 5:
			builder.append("           进货退货单\n");
			printBill(false, builder, "供货单位", "发货仓库", "收款账户", "收款金额");
			break;
		// 收款单
		case 8:
			builder.append("           收款单\n");
			printBill(false, builder, "付款单位", "", "", "");
			break;
		// 付款单
		case 3:
			builder.append("           付款单\n");
			printBill(false, builder, "收款单位", "", "", "");
			break;
		// 进货单
		case 2:
			builder.append("            进货单\n");
			printBill(false, builder, "供货单位", "收货仓库", "付款账户", "付款金额");
			break;
		default:
			activity.activity.processingUnLock();
			break;
		}
	}

	private void printBill(boolean hasPrinted, StringBuilder builder,
			String danWei, String ckName, String zhaungHuName, String je) {
		// Checked before any text is built, so a printer that is not NORMAL produces only a log
		// entry and a toast.
		if (activity.printer.getStatus() != PrinterStatus.NORMAL) {
			String info = "打印失败！" + "\n打印机状态:" + activity.printer.getStatus()
					+ "\n请检查纸张状态(空仓-卡纸-纸未出仓)";
			BlueToothESCActivity.logMessage(activity, info);
			// The Toast is shown on the main thread's Looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity.context, info, Toast.LENGTH_LONG).show();
				}
			});
			// Unlocks here because the return skips the unlock at the end of the try block.
			activity.activity.processingUnLock();
			return;
		}
		try {
			BlueToothESCActivity.logMessage(activity, "打印开始......");
			// Header settings are those with type 0. The format right-aligns each value in 10
			// columns, so a value "abc" prints as seven spaces then abc.
			for (int i = 0; i < activity.printSettings.size(); ++i) {
				PrintSettingEntity setting = (PrintSettingEntity) activity.printSettings.elementAt(
						i);
				if (setting.getSettingType() == 0) {
					// The setting name is passed as an argument, so a '%' in a name is printed
					// as it is.
					builder.append(String.format("%s：%10s\n", setting.getSettingName(),
							setting.getSettingValue()));
				}
			}
			builder.append("日期:" + activity.dlyndxEntity.getDate() + "\n");
			builder.append("编号:" + activity.dlyndxEntity.getNumber() + "\n");
			builder.append("部门:" + activity.dlyndxEntity.getDfullname() + "\n");
			builder.append("经手人员:" + activity.dlyndxEntity.getEfullname() + "\n");
			// Receipt and payment vouchers (8 and 3) list accounts with code, name and amount, not
			// goods.
			if (activity.dlyndxEntity.getVchType() == 8 || activity.dlyndxEntity.getVchType() == 3) {
				builder.append("--------------------------------\n");
				builder.append("序号  编号    全 名     金 额  \n");
				builder.append("--------------------------------\n");
				Vector<BakDlyEntity> detials = activity.dlyndxEntity.getDetails();
				int size = detials.size();
				for (int i = 0; i < size; i++) {
					BakDlyEntity d = detials.elementAt(i);
					// Each row starts with the bracketed index from formatIndex; getSpacefor58
					// then lays out code, full name and total on the same line.
					builder.append(
							String.format("[" + activity.formatIndex(i + 1) + "]"));
					builder.append(activity.getSpacefor58(
							d.getAusercode() + "", d.getAfullName() + "",
							d.getTotal() + "")
							+ "\n");
				}
				builder.append("--------------------------------\n");
				// The grand total is prefixed with four spaces and goes in getSpacefor58's third
				// slot, with an empty middle slot.
				builder.append(String.format(activity.getSpacefor58("金额合计：", "",
								"    " + activity.dlyndxEntity.getTotal())
						+ "\n"));
				// Footer settings are those with type 1, printed after the totals and before the
				// print date.
				for (int i = 0; i < activity.printSettings.size(); ++i) {
					PrintSettingEntity setting = (PrintSettingEntity) activity.printSettings.elementAt(
							i);
					if (setting.getSettingType() == 1) { // type为1为尾注
						builder.append(String.format("%s：%10s\n", setting.getSettingName(),
								setting.getSettingValue()));
					}
				}
				// The print date comes from getsystime, followed by the text getblanklinefornew
				// returns.
				builder.append("打印日期:" + activity.getsystime() + "\n" + activity.getblanklinefornew());
			} else {
				builder.append(danWei + ":" + activity.dlyndxEntity.getBfullname() + "\n");
				builder.append(ckName + ":" + activity.dlyndxEntity.getKfullname() + "\n");
				builder.append("--------------------------------\n");
				builder.append("名称  数 量   单 价    金 额  \n");
				builder.append("--------------------------------\n");
				Vector<BakDlyEntity> detials = activity.dlyndxEntity.getDetails();
				int size = detials.size();
				for (int i = 0; i < size; i++) {
					BakDlyEntity d = detials.elementAt(i);
					// First line of a goods row: index and product name, then getSpacefor58 given
					// that same prefix, the float unit text (empty when getfloatunit is 0) and the
					// literal "float".
					builder.append("[" + activity.formatIndex(i + 1) + "]"
							+ d.getPfullname() + activity.getSpacefor58(
									"[" + activity.formatIndex(i + 1) + "]"
											+ d.getPfullname(),
									d.getfloatunit() == 0 ? ""
											: d.getfloatunit() + d.getFloatunitname(),
									"float")
							+ "\n");
					// Second line: quantity with unit, discount price, and amount = discount price
					// × quantity, formatted with 2 as the second argument to getDecimalFormat. For
					// example, 3 × 2.5 gives 7.5 before formatting. Gift items get 赠 appended.
					builder.append(activity.getSpacefor58(
							d.getQty() + StringUtil.dealNull(d.getUnit1()),
							d.getDiscountPrice() + "",
							NumberUtil.getDecimalFormat(
									d.getDiscountPrice() * d.getQty(), 2) + ""
									+ (d.getIsAsPresent() ? ("" + "赠") : "") + "\n"));
					// A barcode line follows each row only when the config's isprintbarcode equals
					// 1; a null barcode prints as dealNull's result.
					if ((activity.printConfig.getIsprintbarcode() == 1) ? true : false)
						builder.append(
								StringUtil.dealNull(
										d.getBarcode()) + "  "
										+ "\n");
				}
				builder.append("--------------------------------\n");
				// Totals line: the bill's goods count in the first slot and its total in the
				// third.
				builder.append("合计:" + activity.getSpacefor58(
						activity.dlyndxEntity.getGoodsCount() + "", "",
						activity.dlyndxEntity.getTotal() + "")
						+ "\n");
				builder.append("--------------------------------\n");
				builder.append("优惠金额:" + activity.dlyndxEntity.getChangeTotal() + "\n");
				// Net amount is total minus changeTotal; for example, 100 with a 5 discount prints
				// 95.
				builder.append("优惠后金额:" + (activity.dlyndxEntity.getTotal()
						- activity.dlyndxEntity.getChangeTotal()) + "\n");
				// A null account name prints as an empty value after the label.
				builder.append(zhaungHuName + ":"
						+ (activity.dlyndxEntity.getAfullname() == null
						? ""
						: activity.dlyndxEntity.getAfullname())
						+ "\n");
				builder.append(je + ":" + activity.dlyndxEntity.getaTotal() + "\n");
				for (int i = 0; i < activity.printSettings.size(); ++i) {
					PrintSettingEntity setting = (PrintSettingEntity) activity.printSettings.elementAt(
							i);
					if (setting.getSettingType() == 1) { // type为1为尾注
						builder.append(String.format("%s：%10s\n", setting.getSettingName(),
								setting.getSettingValue()));
					}
				}
				builder.append(
						"打印日期:" + activity.getsystime() + "\n" + activity.getblanklinefornew());
			}
			if (hasPrinted) {
				builder = null;
				Looper.prepare();
				Toast.makeText(activity.context, "不支持此类型单据打印",
						Toast.LENGTH_SHORT).show();
				Looper.loop();
				String printInfo = activity.getResources().getText(
						R.string.notsupportprint).toString();
				LongToast longToast = LongToast.getInstance(activity);
				longToast.setText(printInfo);
				longToast.show();
			}

			// Blocks for up to 30 seconds. updateBillState runs once print returns, whatever
			// printResult holds.
			PrinterResult printResult = activity.printer
					.print(builder.toString(), 30L, TimeUnit.SECONDS);
			activity.updateBillState();
			BlueToothESCActivity.logMessage(activity, "打印结果：" + printResult.toString());
			activity.activity.processingUnLock();
		} catch (Exception e) {
			e.printStackTrace();
			BlueToothESCActivity.logMessage(activity, "打印字符串异常：" + e);
			activity.activity.processingUnLock();
		}
	}
}
