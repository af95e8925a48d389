/*
 * Stand-in for the bank's QR payment gateway (WeChat / Alipay through the XingYePay merchant
 * settings) that the app's com.cloud.qd.basis.xingyepay.XingYePayClient posts to; the real gateway
 * cannot be had. A plain JDK HttpServer on 127.0.0.1. Every POST is a form
 * (service, mch_id, appid, device_info, op_user, out_trade_no[, total_fee in fen]):
 *   pay.weixin.native / pay.alipay.native -> the QR content for the order (text);
 *   trade.weixin.query / trade.alipay.query -> "NOTPAY": no payment is ever made here;
 *   a form without mch_id or out_trade_no, or another service -> "FAIL: <reason>".
 * Start: java -cp target/test-classes paygate.PayGate PORT; from a test: PayGate.start(port).
 */
package paygate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayGate {
	final HttpServer http;

	PayGate(HttpServer http) {
		this.http = http;
	}

	public static PayGate start(int port) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		PayGate g = new PayGate(http);
		http.createContext("/", g::handle);
		http.start();
		return g;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		PayGate g = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Payment gateway stand-in listening on 127.0.0.1:" + g.port());
	}

	void handle(HttpExchange ex) {
		try {
			String reply;
			if ("POST".equals(ex.getRequestMethod())) {
				reply = answer(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			} else {
				reply = "FAIL: POST a form";
			}
			byte[] b = reply.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			ex.sendResponseHeaders(200, b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	static String answer(Map<String, String> f) {
		String service = f.getOrDefault("service", "");
		String order = f.getOrDefault("out_trade_no", "");
		if (f.getOrDefault("mch_id", "").isEmpty())
			return "FAIL: no mch_id";
		if (order.isEmpty())
			return "FAIL: no out_trade_no";
		switch (service) {
		case "pay.weixin.native":
			return "weixin://stand-in/pay?order=" + order + "&fee=" + f.getOrDefault("total_fee", "0");
		case "pay.alipay.native":
			return "alipay://stand-in/pay?order=" + order + "&fee=" + f.getOrDefault("total_fee", "0");
		case "trade.weixin.query":
		case "trade.alipay.query":
			return "NOTPAY";
		default:
			return "FAIL: unknown service " + service;
		}
	}

	static Map<String, String> form(String body) throws Exception {
		Map<String, String> m = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		return m;
	}
}
