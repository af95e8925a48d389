/*
 * Stand-in for the ERP server the app talks to (it cannot be had). A plain JDK HttpServer on
 * 127.0.0.1: SOAP 1.1 POSTs at /<serviceDir>/services/Phone, /VisitPartner and /LRZZPhone are
 * answered by the body element's name (see Erp), plain GETs serve the base-data files under
 * /<serviceDir>/phoneInfo/ and the goods images. Data: stubs/server/data.json, kept in memory.
 * Start: java -cp ... server.Main PORT [datafile]; from a test: Main.start(port).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Main {
	static final String NS = "http://webservice.example/";
	public final Erp erp;
	final HttpServer http;

	Main(HttpServer http, Erp erp) {
		this.http = http;
		this.erp = erp;
	}

	/** Starts on 127.0.0.1:port with stubs/server/data.json (relative to the working folder). */
	public static Main start(int port) throws Exception {
		return start(port, "stubs/server/data.json");
	}

	public static Main start(int port, String dataFile) throws Exception {
		Erp erp = new Erp(new File(dataFile));
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		Main m = new Main(http, erp);
		http.createContext("/", m::handle);
		http.start();
		return m;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Main m = start(port, args.length > 1 ? args[1] : "stubs/server/data.json");
		System.out.println("ERP stand-in listening on 127.0.0.1:" + m.port());
	}

	void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if ("POST".equals(ex.getRequestMethod()) && path.matches(".*/services/(Phone|VisitPartner|LRZZPhone)")) {
				String root = "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, path.indexOf("/services/"));
				send(ex, 200, "text/xml; charset=utf-8", soap(body, root));
			} else if ("GET".equals(ex.getRequestMethod())) {
				byte[] file = erp.file(path);
				if (file == null)
					send(ex, 404, "text/plain", "not found".getBytes());
				else
					send(ex, 200, path.endsWith(".txt") ? "text/plain; charset=utf-8" : "image/jpeg", file);
			} else {
				send(ex, 404, "text/plain", "not found".getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/xml; charset=utf-8", fault(String.valueOf(e)));
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] data) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	/** Reads the envelope, calls the method named by the body element, wraps the answer .NET style. */
	byte[] soap(byte[] body, String root) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		Element call = first(first(env, "Body"), null);
		if (call == null)
			return fault("no method in body");
		String fun = call.getLocalName();
		Map<String, Object> params = new LinkedHashMap<>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				params.put(n.getLocalName(), value((Element) n));
		Object result;
		synchronized (erp) {
			result = erp.call(fun, params, root);
		}
		if (result == null)
			return fault("unknown method " + fun);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
				.append("<").append(fun).append("Response xmlns=\"").append(NS).append("\"><").append(fun).append("Result>");
		if (result instanceof String[])
			for (String s : (String[]) result)
				sb.append("<string>").append(esc(s)).append("</string>");
		else
			sb.append(esc(result.toString()));
		sb.append("</").append(fun).append("Result></").append(fun).append("Response></soap:Body></soap:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	static byte[] fault(String msg) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(msg)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	/** A parameter: its text, null when xsi:nil, or a map of its children (ActionContextEntity). */
	static Object value(Element e) {
		if ("true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil")))
			return null;
		if (first(e, null) == null)
			return e.getTextContent();
		Map<String, Object> m = new LinkedHashMap<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				m.put(n.getLocalName(), value((Element) n));
		return m;
	}

	static Element first(Element parent, String localName) {
		if (parent == null)
			return null;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		return null;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
