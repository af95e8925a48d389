package com.cloud.qd.basis.ui.bluetoothprint;
import android.bluetooth.BluetoothAdapter;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.PrintConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Builds sales and exchange receipts as GBK-encoded text for a Bluetooth printer. Each print
 * method picks the 58mm or 80mm layout from its paperType argument.
 */
public class BlueToothESCActivity extends BaseActivity {
	/**
	 * Static, so every instance of this activity shares one adapter.
	 */
	public static BluetoothAdapter bluetoothAdapter;
	/**
	 * Only the value 1, together with a print-config font size of 1, switches the 58mm layout to
	 * 18-character rule lines and wider column headers. Otherwise it uses 16-character rules.
	 */
	int doubleWidth;
	DlyndxEntity dlyndxEntity;
	PrintConfigEntity printConfig = new PrintConfigEntity();
	Vector<PrintSettingEntity> printSettings = new Vector<>();

	// paperType 0 prints the 58mm layout, anything else the 80mm layout
	public void print_sell(int paperType) throws UnsupportedEncodingException {
		// Both layouts print the same four sections in the same order: title, header, detail
		// lines, then payment.
		if (paperType == 0) {
			printTitle58("\u9500\u552e\u5355");
			printBillHeader58("\u8d2d\u4e70\u5355\u4f4d", "\u53d1\u8d27\u4ed3\u5e93");
			printDetails58();
			printPayment58("\u6536\u6b3e\u8d26\u6237", "\u6536\u6b3e\u91d1\u989d");
		} else {
			printTitle80("\u9500\u552e\u5355");
			printBillHeader80("\u8d2d\u4e70\u5355\u4f4d", "\u53d1\u8d27\u4ed3\u5e93");
			printDetails80();
			printPayment80("\u6536\u6b3e\u8d26\u6237", "\u6536\u6b3e\u91d1\u989d");
		}
	}

	// paperType 0 prints the 58mm layout, anything else the 80mm layout
	public void print_sellchange(int paperType) throws UnsupportedEncodingException {
		// The 58mm branch collects the whole receipt in one builder and writes it once. The 80mm
		// branch below writes each line as it is built.
		if (paperType == 0) {
			StringBuilder builder = new StringBuilder();
			printTitle58("\u9500\u552e\u6362\u8d27\u5355");
			printBillHeader58("\u5ba2\u6237\u540d\u79f0", "");
			builder.append(String.format("\u6458\u8981\uff1a"));
			builder.append(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getSummary())))
					.append("\n").toString()));
			builder.append(String.format("\u6362\u8d27\u7c7b\u578b\uff1a"));
			builder.append(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getChangestylename())))
					.append("\n").toString()));
			builder.append(String.format("\u6362\u51fa\u4ed3\u5e93\uff1a"));
			builder.append(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getKfullname2())))
					.append("\n").toString()));
			builder.append(String.format("\u6362\u5165\u4ed3\u5e93\uff1a"));
			builder.append(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getKfullname())))
					.append("\n").toString()));
			// This rule width must match the closing rules after each detail block, or the columns
			// will not line up.
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				builder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
				builder.append(String.format("\u6362\u5165\u5546\u54c1\uff1a%10s\n", ""));
				builder.append(String.format("\u540d\u79f0 \u6570 \u91cf    \u5355 \u4ef7    \u91d1 \u989d\n"));
				builder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			} else {
				builder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
				builder.append(String.format("\u6362\u5165\u5546\u54c1\uff1a%10s\n", ""));
				builder.append(String.format("\u540d\u79f0 \u6570 \u91cf   \u5355 \u4ef7   \u91d1 \u989d\n"));
				builder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			}
			// Later lines are appended to the builder this call returns, so the chain must keep
			// using that builder.
			StringBuilder inBuilder = appendDetailLines(dlyndxEntity.getInDetails(), builder);
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				inBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			} else {
				inBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			}
			// The in-total line is padded by getSpacefor58 with an empty middle column. Its
			// newline is added after the padding.
			inBuilder.append(String.format(new StringBuilder(String.valueOf(getSpacefor58("\u6362\u5165\u5408\u8ba1:"
					+ dlyndxEntity.getChangeinqunity(), "", new StringBuilder(String.valueOf(dlyndxEntity.getTotal())).toString())))
					.append("\n").toString()));
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				inBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
				inBuilder.append(String.format("\u6362\u51fa\u5546\u54c1\uff1a%10s\n", ""));
				inBuilder.append(String.format("\u540d\u79f0 \u6570 \u91cf    \u5355 \u4ef7    \u91d1 \u989d\n"));
				inBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			} else {
				inBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
				inBuilder.append(String.format("\u6362\u51fa\u5546\u54c1\uff1a%10s\n", ""));
				inBuilder.append(String.format("\u540d\u79f0 \u6570 \u91cf   \u5355 \u4ef7   \u91d1 \u989d\n"));
				inBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			}
			StringBuilder outBuilder = appendDetailLines(dlyndxEntity.getOutDetails(), inBuilder);
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				outBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			} else {
				outBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			}
			outBuilder.append(String.format(getSpacefor58("\u6362\u51fa\u5408\u8ba1:" + dlyndxEntity.getChangeoutqunity(), "",
					new StringBuilder(String.valueOf(dlyndxEntity.getTotal2())).append("\n").toString())));
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				outBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			} else {
				outBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			}
			// The exchange difference is the out total minus the in total, for example 120 - 80 =
			// 40. It is formatted with 2 as the precision argument.
			outBuilder.append(String.format("\u6362\u8d27\u5dee\u989d\uff1a"
					+ NumberUtil.getDecimalFormat(dlyndxEntity.getTotal2() - dlyndxEntity.getTotal(), 2) + "\n"));
			outBuilder.append(String.format("\u6574\u5355\u6298\u6263\uff1a" + dlyndxEntity.getDiscount() + "\n"));
			outBuilder.append(String.format("\u4f18\u60e0\u91d1\u989d\uff1a" + dlyndxEntity.getChangeTotal() + "\n"));
			// The amount after the reduction also subtracts the change total, for example 120 - 80
			// - 5 = 35.
			outBuilder.append(String.format("\u4f18\u60e0\u540e\u91d1\u989d\uff1a"
					+ NumberUtil.getDecimalFormat(dlyndxEntity.getTotal2() - dlyndxEntity.getTotal() - dlyndxEntity.getChangeTotal(),
					2) + "\n"));
			// A null account name prints as an empty value, not as "null".
			outBuilder.append(String.format(new StringBuilder("\u6536\u6b3e\u8d26\u6237\uff1a")
					.append(dlyndxEntity.getAfullname() == null ? "" : dlyndxEntity.getAfullname()).append("\n").toString()));
			outBuilder.append(String.format("\u6536\u6b3e\u91d1\u989d\uff1a" + dlyndxEntity.getaTotal() + "\n"));
			// Only settings whose type is 1 are printed. The value is right-aligned in 10 columns
			// by %10s.
			for (int index = 0; index < this.printSettings.size(); index++) {
				PrintSettingEntity entity = this.printSettings.elementAt(index);
				if (entity.getSettingType() == 1) {
					outBuilder.append(String.format(new StringBuilder(String.valueOf(entity.getSettingName()))
							.append("\uff1a%10s\n").toString(), entity.getSettingValue()));
				}
			}
			// This single write sends the complete 58mm receipt, with the print time on its last
			// line.
			sppService.SPPWrite(outBuilder.append(String.format("\u6253\u5370\u65e5\u671f:" + getsystime() + "\n")).toString()
					.getBytes("GBK"));
			getblankline();
			// The return stops the 80mm branch from also running after the 58mm receipt.
			return;
		}
		// The 80mm layout prints the header fields in a different order from the 58mm layout. Its
		// rules are 23 characters wide and do not depend on font size or doubleWidth.
		printTitle80("\u9500\u552e\u6362\u8d27\u5355");
		printBillHeader80("\u5ba2\u6237\u540d\u79f0", "");
		sppService.SPPWrite(String.format("\u6362\u8d27\u7c7b\u578b\uff1a").getBytes("GBK"));
		sppService.SPPWrite(new StringBuilder(String.valueOf(String.format(StringUtil.dealNull(dlyndxEntity.getChangestylename()))))
				.append("\n").toString().getBytes("GBK"));
		sppService.SPPWrite(String.format("\u6362\u51fa\u4ed3\u5e93\uff1a").getBytes("GBK"));
		sppService.SPPWrite(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getKfullname2())))
				.append("\n").toString()).getBytes("GBK"));
		sppService.SPPWrite(String.format("\u6362\u5165\u4ed3\u5e93\uff1a").getBytes("GBK"));
		sppService.SPPWrite(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getKfullname())))
				.append("\n").toString()).getBytes("GBK"));
		sppService.SPPWrite(String.format("\u6458\u8981\uff1a").getBytes("GBK"));
		sppService.SPPWrite(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getSummary())))
				.append("\n").toString()).getBytes("GBK"));
		sppService.SPPWrite(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
				.getBytes("GBK"));
		sppService.SPPWrite(String.format("\u6362\u5165\u5546\u54c1\uff1a%10s\n", "").getBytes("GBK"));
		sppService.SPPWrite(String.format("\u540d \u79f0  \u6570 \u91cf\u3000\u3000\u3000 \u5355 \u4ef7\u3000\u3000 \u3000  \u91d1 \u989d\n")
				.getBytes("GBK"));
		sppService.SPPWrite(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
				.getBytes("GBK"));
		printDetailLines(dlyndxEntity.getInDetails());
		sppService.SPPWrite(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
				.getBytes("GBK"));
		// The third argument carries the newline here, so padding is measured on text that already
		// ends in a newline.
		sppService.SPPWrite(String.format(getSpacefor80("\u6362\u5165\u5408\u8ba1:" + dlyndxEntity.getChangeinqunity(), "",
				new StringBuilder(String.valueOf(dlyndxEntity.getTotal())).append("\n").toString())).getBytes("GBK"));
		sppService.SPPWrite(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
				.getBytes("GBK"));
		sppService.SPPWrite(String.format("\u6362\u51fa\u5546\u54c1\uff1a%10s\n", "").getBytes("GBK"));
		sppService.SPPWrite(String.format("\u540d \u79f0  \u6570 \u91cf\u3000\u3000\u3000 \u5355 \u4ef7\u3000\u3000 \u3000  \u91d1 \u989d\n")
				.getBytes("GBK"));
		printDetailLines(dlyndxEntity.getOutDetails());
		sppService.SPPWrite(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
				.getBytes("GBK"));
		sppService.SPPWrite(String.format(getSpacefor80("\u6362\u51fa\u5408\u8ba1:" + dlyndxEntity.getChangeoutqunity(), "",
				new StringBuilder(String.valueOf(dlyndxEntity.getTotal2())).append("\n").toString())).getBytes("GBK"));
		sppService.SPPWrite(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
				.getBytes("GBK"));
		sppService.SPPWrite(String.format("\u6362\u8d27\u5dee\u989d\uff1a"
				+ NumberUtil.getDecimalFormat(dlyndxEntity.getTotal2() - dlyndxEntity.getTotal(), 2) + "\n")
				.getBytes("GBK"));
		sppService.SPPWrite(String.format("\u6574\u5355\u6298\u6263\uff1a" + dlyndxEntity.getDiscount() + "\n").getBytes("GBK"));
		sppService.SPPWrite(String.format("\u4f18\u60e0\u91d1\u989d\uff1a" + dlyndxEntity.getChangeTotal() + "\n").getBytes("GBK"));
		sppService.SPPWrite(String.format("\u4f18\u60e0\u540e\u91d1\u989d\uff1a"
				+ NumberUtil.getDecimalFormat(dlyndxEntity.getTotal2() - dlyndxEntity.getTotal() - dlyndxEntity.getChangeTotal(), 2)
				+ "\n").getBytes("GBK"));
		// In the 80mm layout, the received amount and the account share one padded line. The 58mm
		// layout prints them on two lines.
		sppService.SPPWrite(String.format(new StringBuilder(String.valueOf(getSpacefor80("\u6536\u6b3e\u91d1\u989d:"
				+ dlyndxEntity.getaTotal(),
				new StringBuilder("\u6536\u6b3e\u8d26\u6237:")
				.append(dlyndxEntity.getAfullname() == null ? "" : dlyndxEntity.getAfullname()).toString(), ""))).append("\n").toString())
				.getBytes("GBK"));
		for (int index = 0; index < this.printSettings.size(); index++) {
			PrintSettingEntity entity = this.printSettings.elementAt(index);
			if (entity.getSettingType() == 1) {
				sppService.SPPWrite(String.format(new StringBuilder(String.valueOf(entity.getSettingName()))
						.append("\uff1a%10s\n").toString(), entity.getSettingValue()).getBytes("GBK"));
			}
		}
		sppService.SPPWrite(String.format("\u6253\u5370\u65e5\u671f:" + getsystime() + "\n").getBytes("GBK"));
		// Three newlines end the 80mm receipt.
		sppService.SPPWrite("\n\n\n".getBytes("GBK"));
	}

}
