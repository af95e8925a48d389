/*
 * Draws the QR content from the "paykey" extra as a bitmap and polls payment status every three
 * seconds through XingYePayClient, querying Alipay when the title contains 支付宝 and WeChat
 * otherwise. Each poll runs one QueryTask, and its onPostExecute either closes with RESULT_OK on
 * "PAYSUCCESS" or shows the reply and schedules the next poll, so at most one query is in flight.
 * The closed flag, set by close and onDestroy, stops further polling and makes close act only
 * once.
 */
package com.cloud.qd.basis.xingyepay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.SettingsDao;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 扫码支付页：把网关返回的二维码内容画成二维码给顾客扫，每隔几秒查询一次支付状态。
 * extra "paykey" = {订单号, 金额, 二维码内容, 标题}。已支付（查询结果含 "PAYSUCCESS"）时以 RESULT_OK 返回，
 * 关闭或返回键以 RESULT_CANCELED 返回；调用方（请求 12 微信 / 13 支付宝）返回后再查询一次并保存单据。
 */
public class QRImgActivity extends Activity implements View.OnClickListener {

	private static final int QR_SIZE = 400;
	private static final long POLL_MS = 3000;

	private String orderNo;
	private boolean aliPay;
	private XingYePayClient client;
	private final Handler handler = new Handler();
	private boolean closed;

	private final Runnable poll = new Runnable() {
		public void run() {
			// Prevents a new query from starting once the screen is closing.
			if (!closed) {
				new QueryTask().execute();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrimg);
		String[] paykey = getIntent().getStringArrayExtra("paykey");
		orderNo = paykey[0];
		// 标题为“支付宝支付订单”时按支付宝查询，否则按微信查询
		aliPay = paykey[3] != null && paykey[3].contains("支付宝");
		((TextView) findViewById(R.id.qr_title)).setText(paykey[3]);
		((TextView) findViewById(R.id.qr_order)).setText(getString(R.string.qr_order_no, orderNo));
		((TextView) findViewById(R.id.qr_amount)).setText(getString(R.string.qr_amount, paykey[1]));
		((ImageView) findViewById(R.id.qr_image)).setImageBitmap(createQr(paykey[2]));
		findViewById(R.id.qr_close).setOnClickListener(this);
		client = new XingYePayClient(this, new SettingsDao((MyApplication) getApplication()));
		handler.postDelayed(poll, POLL_MS);
	}

	/** 用 zxing 生成二维码位图 */
	static Bitmap createQr(String content) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Fills the pixels row by row: module (x, y) goes to index y*w+x, black where
					// the matrix bit is set and white elsewhere. The bitmap is sized from the
					// matrix rather than QR_SIZE.
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
		} catch (Exception e) {
			// An encoding failure yields null, which leaves the ImageView without a bitmap.
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		close(RESULT_CANCELED);
	}

	@Override
	public void onBackPressed() {
		close(RESULT_CANCELED);
	}

	@Override
	protected void onDestroy() {
		closed = true;
		handler.removeCallbacks(poll);
		super.onDestroy();
	}

	private void close(int resultCode) {
		// The back key, the close button and a successful poll can all arrive; only the first one
		// sets the result and finishes.
		if (closed) {
			return;
		}
		closed = true;
		handler.removeCallbacks(poll);
		setResult(resultCode, getIntent());
		finish();
	}

	/** 查询一次支付状态；未支付则稍后再查 */
	class QueryTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return aliPay ? client.HttpPostAliSelect(orderNo) : client.HttpPostWxPaySelect(orderNo);
		}

		@Override
		protected void onPostExecute(String result) {
			// A query that finishes after closing must not overwrite the result or post another
			// poll.
			if (closed) {
				return;
			}
			if (result != null && result.contains("PAYSUCCESS")) {
				close(RESULT_OK);
			} else {
				((TextView) findViewById(R.id.qr_state)).setText(result);
				handler.postDelayed(poll, POLL_MS);
			}
		}
	}
}
