/*
 * Sends a SoapRequest as a SOAP 1.1 call and reports the outcome through the shared MessageInfo
 * singleton. getClient resets that singleton, has buildEnvelope and writeValue turn the request
 * into XML, POSTs it with HttpURLConnection and buffers the whole reply. It then lets readElement
 * build a SoapObject tree from the reply and picks the message type from the first child of Body.
 * Every call writes the same MessageInfo instance, so a caller must read the result before the
 * next call.
 */
package com.cloud.qd.basis.android.client;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.cloud.qd.basis.android.soap.SoapClient;
import com.cloud.qd.basis.android.soap.SoapRequest;
import com.cloud.qd.basis.datainfo.MessageInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * SOAP 1.1 客户端：把 SoapRequest 作为 SOAP 信封 POST 到其地址，结果放进 MessageInfo 单例。
 * 类型 0：tag 为返回值（文本为 SoapPrimitive，数组为每项一个属性的 SoapObject）；
 * 类型 1：服务器返回 Fault；类型 2：返回内容无法解析；类型 3：网络连接失败。
 */
public class SoapClientImpl implements SoapClient {
	private static final String TAG = "SoapClientImpl";
	/**
	 * The envelope namespace is used both to write Envelope and Body and, through the parsed tree,
	 * to find Body by local name; XSI supplies the nil attribute in both directions.
	 */
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** 连接与读取超时（毫秒），0 为不限 */
	private int timeout = 30000;
	/**
	 * Set only when a non-fault reply's first Body child has child elements; failed calls leave
	 * the previous value in place, so getBodyIn can return an earlier call's response.
	 */
	private SoapObject bodyIn;

	public SoapClientImpl() {
	}

	/**
	 * Used for both the connect and the read timeout; HttpURLConnection treats 0 as no limit.
	 */
	public SoapClientImpl(int timeout) {
		this.timeout = timeout;
	}

	@Override
	public Object getBodyIn() {
		return bodyIn;
	}

	@Override
	public Object getClient(Context context, SoapRequest request) {
		// All four fields are reset before any work, so every return path starts from type 0 with
		// no tag left over from an earlier call.
		MessageInfo messageInfo = MessageInfo.getInstance();
		messageInfo.setMessageType(0);
		messageInfo.setTag(null);
		messageInfo.setContent("");
		messageInfo.setContentId(-1);
		byte[] reply;
		int code;
		HttpURLConnection conn = null;
		try {
			// The envelope is encoded before the connection is opened so its exact byte length is
			// known for fixed-length streaming.
			byte[] envelope = buildEnvelope(request).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			// SOAP 1.1 expects the SOAPAction value in double quotes.
			conn.setRequestProperty("SOAPAction", "\"" + request.getSoapAction() + "\"");
			// Fixed-length mode sends Content-Length and streams the body instead of buffering it
			// inside the connection.
			conn.setFixedLengthStreamingMode(envelope.length);
			OutputStream out = conn.getOutputStream();
			out.write(envelope);
			out.close();
			code = conn.getResponseCode();
			// getInputStream throws for status 400 and above, so the error stream is read instead;
			// a SOAP Fault usually arrives with status 500 and is still parsed below. A null error
			// stream leaves the reply empty, which later fails parsing and yields type 2.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1) {
					buffer.write(b, 0, n);
				}
				in.close();
			}
			conn.disconnect();
			reply = buffer.toByteArray();
		} catch (IOException e) {
			// Any I/O failure here, including connect and read timeouts, becomes type 3 and skips
			// parsing.
			Log.e(TAG, request.getFunName() + ": " + e);
			messageInfo.setMessageType(3);
			messageInfo.setContent("网络连接错误！请检查网络设置");
			return messageInfo;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(new ByteArrayInputStream(reply), null);
			// Moves past the XML declaration and whitespace to the root start tag, which
			// readElement requires.
			parser.nextTag();
			SoapObject body = (SoapObject) ((SoapObject) readElement(parser)).getProperty("Body");
			PropertyInfo info = new PropertyInfo();
			// Only the first child of Body is looked at; its local name decides between the fault
			// branch and the result branches.
			body.getPropertyInfo(0, info);
			Object response = body.getProperty(0);
			if ("Fault".equals(info.getName())) {
				messageInfo.setMessageType(1);
				// The fault text is the faultstring child; if that child is missing, the exception
				// below replaces type 1 with type 2.
				messageInfo.setContent(((SoapObject) response).getProperty("faultstring").toString());
			} else if (code >= 300) {
				// A non-fault reply with a redirect or error status is pushed into the catch so it
				// is reported as type 2.
				throw new IllegalStateException("HTTP " + code);
			} else if (response instanceof SoapObject) {
				bodyIn = (SoapObject) response;
				int count = bodyIn.getPropertyCount();
				// readElement only builds a SoapObject once a child exists, so count is at least 1
				// here. Example: AddResponse holding one AddResult of 5 sets the tag to that
				// SoapPrimitive "5"; two children set the whole SoapObject. A text-only or nil
				// response leaves type 0 with a null tag.
				messageInfo.setTag(count == 0 ? null : count == 1 ? bodyIn.getProperty(0) : bodyIn);
			}
		} catch (Exception e) {
			// XmlPullParserException, IOException, a missing Body or Fault child, a wrong element
			Log.e(TAG, request.getFunName() + ": " + e);
			messageInfo.setMessageType(2);
			// Clears the tag so a failed parse never returns a half-read result.
			messageInfo.setTag(null);
			messageInfo.setContent("服务器返回的数据无法识别");
		}
		return messageInfo;
	}

	/** 方法名为 Body 下的元素，每个参数一个子元素（.NET 方式：参数与方法同一命名空间） */
	private String buildEnvelope(SoapRequest request) throws IOException {
		StringWriter writer = new StringWriter();
		XmlSerializer xml = Xml.newSerializer();
		xml.setOutput(writer);
		xml.startDocument("UTF-8", null);
		// Prefixes must be set before the start tag they should be declared on, so both are
		// declared on Envelope.
		xml.setPrefix("soap", ENV);
		xml.setPrefix("xsi", XSI);
		xml.startTag(ENV, "Envelope");
		xml.startTag(ENV, "Body");
		String ns = request.getNameSpace();
		// In .NET mode the service namespace becomes the default namespace, giving an unprefixed
		// method element; otherwise the method element carries the n0 prefix.
		xml.setPrefix(request.isDoNet() ? "" : "n0", ns);
		xml.startTag(ns, request.getFunName());
		String[] names = request.getParametersName();
		Object[] values = request.getParametersValue();
		// A null names array sends a call with no parameters; values must have an entry for every
		// name.
		for (int i = 0; names != null && i < names.length; i++) {
			// .NET mode qualifies parameters with the method's namespace; otherwise they are
			// written without a namespace.
			writeValue(xml, request.isDoNet() ? ns : "", names[i], values[i]);
		}
		xml.endTag(ns, request.getFunName());
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
		xml.endDocument();
		return writer.toString();
	}

	/** null 写为 xsi:nil，KvmSerializable 按属性顺序写成子元素，其余写 toString() */
	private void writeValue(XmlSerializer xml, String ns, String name, Object value) throws IOException {
		// Nested properties reuse the caller's namespace, so a whole object tree shares the
		// parameter's namespace.
		xml.startTag(ns, name);
		if (value == null) {
			xml.attribute(XSI, "nil", "true");
		} else if (value instanceof KvmSerializable) {
			KvmSerializable kvm = (KvmSerializable) value;
			for (int i = 0; i < kvm.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				// Only the property name is read from the PropertyInfo, so no property table is
				// passed.
				kvm.getPropertyInfo(i, null, info);
				// Recurses per property in index order. Example: value with Id=3 and Name="a"
				// under name item gives item containing Id with text 3 and Name with text a.
				writeValue(xml, ns, info.name, kvm.getProperty(i));
			}
		} else {
			xml.text(value.toString());
		}
		xml.endTag(ns, name);
	}

	/**
	 * Reads the element the parser stands on: one with child elements becomes a SoapObject (one
	 * property per child, by local name), one marked xsi:nil null, any other a SoapPrimitive of its
	 * text.
	 */
	private Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException {
		// The parser must stand on a START_TAG; name and namespace are read before next() moves it
		// away.
		String namespace = parser.getNamespace();
		String name = parser.getName();
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		SoapObject object = null;
		StringBuilder text = new StringBuilder();
		// Each recursive call returns with the parser on its own END_TAG, so this loop's next()
		// steps past a child and the loop ends exactly on this element's end tag.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(namespace, name);
				}
				String childName = parser.getName();
				// Children are stored under their local names in document order, and repeated
				// names become separate properties.
				object.addProperty(childName, readElement(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				// Text is gathered even around child elements but is dropped once any child
				// exists, so whitespace between children is ignored.
				text.append(parser.getText());
			} else if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				// next() keeps returning END_DOCUMENT on truncated input, so without this check
				// the loop would never end.
				throw new XmlPullParserException("unexpected end of document");
			}
		}
		if (object != null) {
			return object;
		}
		// An element with xsi:nil="true" and no children becomes null; an empty element without it
		// becomes a primitive with empty text.
		return nil ? null : new SoapPrimitive(namespace, name, text.toString());
	}
}
