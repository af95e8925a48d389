/*
 * Builds a URL-encoded form from the merchant row SettingsDao returns, plus the service name and
 * order number. It POSTs the form to gatewayUrl on a worker thread and blocks the caller until the
 * reply text is back. The four public methods differ only in the service name and in whether an
 * amount is sent: orders pass yuan, queries pass -1 so total_fee is left out. Every failure
 * returns a string starting with 错误 rather than throwing.
 */
package com.cloud.qd.basis.xingyepay;

import android.content.Context;

import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.XingYePayEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 兴业银行扫码支付（微信、支付宝）网关客户端。
 * 商户参数取自 XingYePay 表（SettingsDao.selectXingYePay）；以表单 POST 发往 gatewayUrl，返回网关的应答文本：
 * 下单返回二维码内容，查询返回支付状态（含 "PAYSUCCESS" 为已支付）；出错时返回以“错误”开头的说明。
 * 调用方在界面线程里同步调用，网络请求放在工作线程中执行并等待其结束。
 */
public class XingYePayClient {

	/** 支付网关地址；XingYePay 表中没有地址列，由部署（或测试）设定 */
	public static String gatewayUrl = "";

	private final Context context;
	private final SettingsDao settingsDao;

	public XingYePayClient(Context context, SettingsDao settingsDao) {
		this.context = context;
		this.settingsDao = settingsDao;
	}

	/** 微信下单：金额（元）、商户订单号，返回二维码内容 */
	public String HttpPostWxPay(double amount, String outTradeNo) {
		return post("pay.weixin.native", outTradeNo, amount);
	}

	/** 支付宝下单：金额（元）、商户订单号，返回二维码内容 */
	public String HttpPostAliPay(double amount, String outTradeNo) {
		return post("pay.alipay.native", outTradeNo, amount);
	}

	/** 微信订单查询 */
	public String HttpPostWxPaySelect(String outTradeNo) {
		return post("trade.weixin.query", outTradeNo, -1);
	}

	/** 支付宝订单查询 */
	public String HttpPostAliSelect(String outTradeNo) {
		return post("trade.alipay.query", outTradeNo, -1);
	}

	private String post(String service, String outTradeNo, double amount) {
		XingYePayEntity config = settingsDao.selectXingYePay();
		if (config == null) {
			return "错误：没有兴业支付的商户设置";
		}
		if (gatewayUrl == null || gatewayUrl.length() == 0) {
			return "错误：没有设置支付网关地址";
		}
		StringBuilder form = new StringBuilder();
		add(form, "service", service);
		add(form, "mch_id", config.getMch_id());
		add(form, "appid", config.getAppid());
		add(form, "device_info", config.getDevice_info());
		add(form, "op_user", config.getOp_user());
		add(form, "out_trade_no", outTradeNo);
		// Sends the amount in fen; 19.99 * 100 evaluates to 1998.9999999999998, which Math.round
		// turns into 1999.
		if (amount >= 0) {
			add(form, "total_fee", String.valueOf(Math.round(amount * 100)));// 金额以分计
		}
		final String body = form.toString();
		// The one-element array lets the anonymous thread hand its reply back, and join makes that
		// write visible here.
		final String[] result = { "" };
		Thread worker = new Thread() {
			public void run() {
				result[0] = send(body);
			}
		};
		worker.start();
		try {
			// Blocking on join keeps the call synchronous. An interrupt returns an error text
			// while the worker keeps running.
			worker.join();
		} catch (InterruptedException e) {
			return "错误：" + e;
		}
		return result[0];
	}

	private static void add(StringBuilder form, String name, String value) {
		try {
			if (form.length() > 0) {
				form.append('&');
			}
			// A null value is sent as an empty field, so every parameter name still appears in the
			// form.
			form.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static String send(String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(gatewayUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Status 400 and above reads the error stream, which may be null, hence the check
			// below.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) > 0) {
					buf.write(b, 0, n);
				}
				in.close();
			}
			String text = new String(buf.toByteArray(), "UTF-8").trim();
			// A successful body is returned trimmed; an error becomes, for example, "错误：HTTP 500 "
			// followed by the body.
			return code < 400 ? text : "错误：HTTP " + code + " " + text;
		} catch (Exception e) {
			return "错误：" + e.getMessage();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
