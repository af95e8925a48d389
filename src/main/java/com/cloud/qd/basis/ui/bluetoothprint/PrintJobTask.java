/*
 * Runs a whole print job off the main thread. onPreExecute shows a progress dialog that cannot be
 * cancelled and copies the printer type into doubleWidth. doInBackground opens the printer at the
 * given address, prints the bill, order or stock check print_num times, updates the bill state and
 * closes the connection. onPostExecute shows a toast when the job did not succeed and dismisses
 * the dialog.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;

import java.io.UnsupportedEncodingException;

class PrintJobTask extends AsyncTask<Object, Object, Object> {

	private final BlueToothESCActivity activity;

	PrintJobTask(BlueToothESCActivity act) {
		activity = act;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The first parameter must be the printer's address as a String.
		String BAddress = (String) params[0];
		boolean b = PrinterHelper.OpenPrinter(BAddress);
		if (!b) {
			Log.d("btprint", "打印机开启失败");
			// false is returned only when opening fails, the exception when printing throws, null
			// otherwise.
			return false;
		} else {
			Object result = null;
			try {
				// With font size 1, printer type 1 is changed to 0 in the config itself before the
				// loop. doubleWidth, already copied in onPreExecute, keeps the old value.
				if (activity.printConfig.getFontsize() == 1 && activity.printConfig.getPrinterType() == 1) {
					activity.printConfig.setPrinterType(0);
				}
				// print_num passes, each followed by a one-second pause; for example, 2 gives two
				// copies and two pauses.
				for (int i = 0; i < activity.printConfig.getPrint_num(); i++) {
					// Checked in order: a bill first, then an order, then a stock check. An
					// unlisted voucher type prints nothing but still pauses.
					if (activity.dlyndxEntity != null) {
						switch (activity.dlyndxEntity.getVchType()) {
						case 2:
							activity.print_input(activity.printConfig.getPrinterType());
							break;
						case 6:
							activity.print_sell(activity.printConfig.getPrinterType());
							break;
						case 8:
							activity.print_receipte(activity.printConfig.getPrinterType());
							break;
						case 3:
							activity.print_payDoc(activity.printConfig.getPrinterType());
							break;
						case 5:
							activity.print_rejectgoods_input(activity.printConfig.getPrinterType());
							break;
						case 7:
							activity.print_rejectgoods_sell(activity.printConfig.getPrinterType());
							break;
						case 11:
							activity.print_sameprice(activity.printConfig.getPrinterType());
							break;
						case 64:
							activity.print_sellchange(activity.printConfig.getPrinterType());
							break;
						default:
							break;
						}
					} else if (activity.dlyNdxOrderEntity != null) {
						switch (activity.dlyNdxOrderEntity.getVchType()) {
						case 1:
							activity.print_inputorder(activity.printConfig.getPrinterType());
							break;
						case 4:
							activity.print_sellorder(activity.printConfig.getPrinterType());
							break;
						default:
							break;
						}
					} else if (activity.stockCheckEntity != null) {
						activity.print_stockcheck(activity.printConfig.getPrinterType());
					}
					Thread.sleep(1000);
				}
				// Runs once after all copies; skipped when a copy throws.
				activity.updateBillState();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				result = e;
			} catch (Exception e) {
				e.printStackTrace();
				result = e;
			}
			// Closes the connection after success and after a caught exception alike.
			PrinterHelper.SPPClose();
			return result;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// An exception gets the print-failed toast, Boolean false from a failed open gets the
		// printer-not-on toast, and null shows nothing.
		if (result instanceof Exception) {
			Toast.makeText(activity, "打印失败！", Toast.LENGTH_LONG).show();
		} else if (result != null) {
			Toast.makeText(activity,
					R.string.printer_not_turn_on,
					Toast.LENGTH_LONG).show();
		}
		// Dismissed whatever the result.
		activity.dialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		activity.dialog = DialogUtil.creatProgressDialog(
				activity,
				"提示", " ...正在打印中...");
		activity.dialog.show();
		activity.dialog.setCancelable(false);
		super.onPreExecute();
		// Set from the config before doInBackground can change the printer type.
		activity.doubleWidth = activity.printConfig.getPrinterType();
	}
}
