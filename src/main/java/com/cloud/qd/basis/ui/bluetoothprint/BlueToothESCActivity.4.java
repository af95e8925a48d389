package com.cloud.qd.basis.ui.bluetoothprint;
import android.widget.Toast;
import com.cloud.qd.basis.ui.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class BlueToothESCActivity extends BaseActivity {
	// Opens the printer at the given address, sends a series of text and barcode
	// test commands, and closes the printer again.
	public void Print3(String mac) {
		if (PrinterHelper.OpenPrinter(mac) == false) {
			Toast.makeText(this, PrinterHelper.errorMessage, Toast.LENGTH_LONG)
					.show();
		} else {
			try {
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				// 打印“华丽的分割线”
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("*****华丽的分割线*****\n").getBytes(""));

				PrinterHelper.SPPWrite(new byte[] { 0x1b, 0x61, 0x0 });
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(("(1、标题，居中，3倍大小，下划线，粗体)\n")
						.getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				// 左对齐
				PrinterHelper.SPPWrite(new byte[] { 0x1b, 0x61, 0x0 });
				PrinterHelper.SPPWrite(new byte[] { 0x1b, 0x21, 0x0 });
				PrinterHelper.SPPWrite(("(2、条码：左对齐）\n").getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes(""));

				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite(new byte[] { 0x1b, 0x61, 0x0 });
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("以下是校长高震东在国内的讲演：\n").getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("（6、默认行间距）\n").getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] { 0x1d, 0x6B, 0x02, 0x30,
						0x31, 0x37, 0x31, 0x32, 0x33, 0x34, 0x35, 0x00 });
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite(("（8、0行间距）\n").getBytes(""));
				PrinterHelper.SPPWrite(new byte[] { 0x1B, 0x33, 0x00 });
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] { 0x1d, 0x6B, 0x03, 0x30,
						0x31, 0x37, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36,
						0x37, 0x38, 0x39, 0x35, 0x00 });
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite(("").getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes(""));
				// 还原默认字符大小，二维码PDF417
				PrinterHelper.SPPWrite(new byte[] { 0x1b, 0x4D, 0x00 });
				PrinterHelper.SPPWrite(("（12、还原默认字符大小，二维条码PDF417）\n")
						.getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] { 0x1D, 0x5A, 0x00 });
				byte[] qrbyte = new byte[] { (byte) 0x1b, 0x5a, 0x02, 0x02,
						0x03, 0x39, 0x00, (byte) 0xc9, (byte) 0xcf,
						(byte) 0xba, (byte) 0xa3, (byte) 0xd6, (byte) 0xa5,
						(byte) 0xbf, (byte) 0xc2, (byte) 0xb4, (byte) 0xf2,
						(byte) 0xd3, (byte) 0xa1, (byte) 0xbc, (byte) 0xbc,
						(byte) 0xca, (byte) 0xf5, (byte) 0xd3, (byte) 0xd0,
						(byte) 0xcf, (byte) 0xde, (byte) 0xb9, (byte) 0xab,
						(byte) 0xcb, (byte) 0xbe, 0x20, 0x20, (byte) 0xb5,
						(byte) 0xd8, (byte) 0xd6, (byte) 0xb7, (byte) 0xa3,
						(byte) 0xba, (byte) 0xc9, (byte) 0xcf, (byte) 0xba,
						(byte) 0xa3, (byte) 0xc6, (byte) 0xd6, (byte) 0xb6,
						(byte) 0xab, (byte) 0xd0, (byte) 0xe3, (byte) 0xc6,
						(byte) 0xcc, (byte) 0xc2, (byte) 0xb7, 0x33, 0x39,
						0x39, 0x39, (byte) 0xba, (byte) 0xc5, 0x36,
						(byte) 0xba, (byte) 0xc5, (byte) 0xc2, (byte) 0xa5 };
				PrinterHelper.SPPWrite(qrbyte);
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] { 0x1d, 0x42, 0x00 });
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				// 打印条形码
				byte[] barbyte = new byte[] { 0x1D, 0x6B, 0x4, 0x2A, 0x31,
						0x32, 0x33, 0x34, 0x35, 0x36, 0x2A, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				barbyte = new byte[] { 0x1D, 0x6B, 0x4, 0x2A, 0x31, 0x32,
						0x33, 0x34, 0x35, 0x36, 0x2A, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("第九个应该没有"))
						.getBytes(""));
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				// 条形码
				barbyte = new byte[] { 0x1D, 0x6B, 0x1, 0x30, 0x31, 0x39,
						0x37, 0x37, 0x31, 0x31, 0x30, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes(""));
				PrinterHelper
						.SPPWrite(new byte[] { 0x1B, 0x20, 0x00 });
				PrinterHelper.SPPWrite(("（20、粗体，下划线，2倍大小）\n")
						.getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				// 条形码
				barbyte = new byte[] { 0x1D, 0x6B, 0x1, 0x30, 0x31, 0x39,
						0x37, 0x37, 0x31, 0x31, 0x30, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] { 0x1D, 0x4C, 0x2F, 0x00 });
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。4、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				// 条形码
				barbyte = new byte[] { 0x1D, 0x6B, 0x1, 0x30, 0x31, 0x39,
						0x37, 0x37, 0x31, 0x31, 0x30, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。 \n")
						.getBytes(""));
				PrinterHelper
						.SPPWrite(new byte[] { 0x1b, 0x56, 0x00 });
				PrinterHelper.SPPWrite(("").getBytes(""));
				// 条形码
				barbyte = new byte[] { 0x1D, 0x6B, 0x1, 0x30, 0x31, 0x39,
						0x37, 0x37, 0x31, 0x31, 0x30, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite(("").getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。 \n")
						.getBytes(""));
				PrinterHelper
						.SPPWrite(new byte[] { 0x1b, 0x56, 0x00 });
				PrinterHelper.SPPWrite(("").getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				qrbyte = new byte[] { (byte) 0x1b, 0x5a, 0x00, 0x00,
						0x00, 0x39, 0x00, (byte) 0xc9, (byte) 0xcf,
						(byte) 0xba, (byte) 0xa3, (byte) 0xd6, (byte) 0xa5,
						(byte) 0xbf, (byte) 0xc2, (byte) 0xb4, (byte) 0xf2,
						(byte) 0xd3, (byte) 0xa1, (byte) 0xbc, (byte) 0xbc,
						(byte) 0xca, (byte) 0xf5, (byte) 0xd3, (byte) 0xd0,
						(byte) 0xcf, (byte) 0xde, (byte) 0xb9, (byte) 0xab,
						(byte) 0xcb, (byte) 0xbe, 0x20, 0x20, (byte) 0xb5,
						(byte) 0xd8, (byte) 0xd6, (byte) 0xb7, (byte) 0xa3,
						(byte) 0xba, (byte) 0xc9, (byte) 0xcf, (byte) 0xba,
						(byte) 0xa3, (byte) 0xc6, (byte) 0xd6, (byte) 0xb6,
						(byte) 0xab, (byte) 0xd0, (byte) 0xe3, (byte) 0xc6,
						(byte) 0xcc, (byte) 0xc2, (byte) 0xb7, 0x33, 0x39,
						0x39, 0x39, (byte) 0xba, (byte) 0xc5, 0x36,
						(byte) 0xba, (byte) 0xc5, (byte) 0xc2, (byte) 0xa5 };
				PrinterHelper.SPPWrite(qrbyte);
				PrinterHelper.SPPWrite(("\n").getBytes(""));
				PrinterHelper.SPPWrite(("").getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。 \n")
						.getBytes(""));
				PrinterHelper
						.SPPWrite(new byte[] { 0x1b, 0x56, 0x00 });
				PrinterHelper.SPPWrite(("").getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				qrbyte = new byte[] { (byte) 0x1b, 0x5a, 0x00, 0x01,
						0x00, 0x39, 0x00, (byte) 0xc9, (byte) 0xcf,
						(byte) 0xba, (byte) 0xa3, (byte) 0xd6, (byte) 0xa5,
						(byte) 0xbf, (byte) 0xc2, (byte) 0xb4, (byte) 0xf2,
						(byte) 0xd3, (byte) 0xa1, (byte) 0xbc, (byte) 0xbc,
						(byte) 0xca, (byte) 0xf5, (byte) 0xd3, (byte) 0xd0,
						(byte) 0xcf, (byte) 0xde, (byte) 0xb9, (byte) 0xab,
						(byte) 0xcb, (byte) 0xbe, 0x20, 0x20, (byte) 0xb5,
						(byte) 0xd8, (byte) 0xd6, (byte) 0xb7, (byte) 0xa3,
						(byte) 0xba, (byte) 0xc9, (byte) 0xcf, (byte) 0xba,
						(byte) 0xa3, (byte) 0xc6, (byte) 0xd6, (byte) 0xb6,
						(byte) 0xab, (byte) 0xd0, (byte) 0xe3, (byte) 0xc6,
						(byte) 0xcc, (byte) 0xc2, (byte) 0xb7, 0x33, 0x39,
						0x39, 0x39, (byte) 0xba, (byte) 0xc5, 0x36,
						(byte) 0xba, (byte) 0xc5, (byte) 0xc2, (byte) 0xa5 };
				PrinterHelper.SPPWrite(qrbyte);
				PrinterHelper.SPPWrite(("\n").getBytes(""));

				barbyte = new byte[] { 0x1D, 0x27, 0x1, 0x1A, 0x00, 0x3F,
						0x02 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x22, 0x00, 0x00, 0x00,
						(byte) 0xce, (byte) 0xd2, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x22, 0x01, 0x27, 0x02,
						(byte) 0xb5, (byte) 0xc4, 0x00 };
				PrinterHelper.SPPWrite(barbyte);

				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x1B, 0x00, 0x1C, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x1E, 0x00, 0x1F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x20, 0x00, 0x21, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x22, 0x00, 0x23, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x24, 0x00, 0x25, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x26, 0x00, 0x27, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x28, 0x00, 0x29, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x2A, 0x00, 0x2B, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x2C, 0x00, 0x2D, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x2E, 0x00, 0x2F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x30, 0x00, 0x31, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x32, 0x00, 0x33, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x34, 0x00, 0x35, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x36, 0x00, 0x37, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x38, 0x00, 0x39, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x3A, 0x00, 0x3B, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x3C, 0x00, 0x3D, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x3E, 0x00, 0x3F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x40, 0x00, 0x41, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x42, 0x00, 0x43, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x44, 0x00, 0x45, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x46, 0x00, 0x47, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x48, 0x00, 0x49, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x4A, 0x00, 0x4B, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x4C, 0x00, 0x4D, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x22, 0x00, 0x00, 0x00, 0x41,
						0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x22, 0x01, 0x4C, 0x00, 0x42,
						0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x4E, 0x00, 0x4F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x50, 0x00, 0x51, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x52, 0x00, 0x53, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x54, 0x00, 0x55, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x56, 0x00, 0x57, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x58, 0x00, 0x59, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x5A, 0x00, 0x5B, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x5C, 0x00, 0x5D, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x5E, 0x00, 0x5F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x60, 0x00, 0x61, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x62, 0x00, 0x63, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x64, 0x00, 0x65, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x66, 0x00, 0x67, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x68, 0x00, 0x69, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x6A, 0x00, 0x6B, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x6C, 0x00, 0x6D, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x6E, 0x00, 0x6F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x70, 0x00, 0x71, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x72, 0x00, 0x73, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x74, 0x00, 0x75, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x76, 0x00, 0x77, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x78, 0x00, 0x79, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x7A, 0x00, 0x7B, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x7C, 0x00, 0x7D, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x7E, 0x00, 0x7F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x01, 0x1A, 0x00, 0x3F,
						0x02 };
				PrinterHelper.SPPWrite(barbyte);

				PrinterHelper.SPPWrite(("\n \n").getBytes(""));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(("\n \n").getBytes(""));
				PrinterHelper.SPPWrite((new String("")).getBytes(""));
				PrinterHelper.SPPWrite(("\n \n").getBytes(""));
			} catch (UnsupportedEncodingException e) {
			}
			PrinterHelper.SPPClose();
		}
	}
}
