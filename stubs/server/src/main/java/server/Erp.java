/*
 * Stand-in for the ERP server: the data (seeded from stubs/server/data.json, kept in memory) and
 * the SOAP methods the app calls through SoapRequest.setFunName. Every answer is computed from the
 * data and the request; uploaded documents are stored and show up in audit lists, history and
 * reports. Text replies as the app's WsClient/JsonInfoParser read them; a missing company gives
 * "error:<reason>".
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

public class Erp {
	static final String SEP = "ú", NL = "\r\n";
	static final Map<Integer, String> TYPES = new HashMap<>();
	static {
		String[] t = { "1", "进货订单", "2", "进货单", "3", "付款单", "4", "销售订单", "5", "进货退货单", "6", "销售单", "7", "销售退货单", "8",
				"收款单", "11", "同价调拨单", "64", "销售换货单" };
		for (int i = 0; i < t.length; i += 2)
			TYPES.put(Integer.valueOf(t[i]), t[i + 1]);
	}
	static final List<String> JSON_METHODS = Arrays.asList("GetAuditList", "GetWaitAuditBill", "CheckAuditPass", "getManageHistory",
			"getReport", "savePartner", "saveCheckInFiles", "saveGoodsInFiles", "getGoodsImageURL");
	public final JSONObject data;
	final List<JSONObject> companies = new ArrayList<>();
	/** Served by GET: "phoneInfo/<base-data file>" and "goodsimg/<db>/<name>.jpg". */
	final Map<String, byte[]> files = new HashMap<>();
	final String seed;
	int nextId = 1000;

	public Erp(File dataFile) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		seed = data.getString("seedTime");
		for (Object o : data.getJSONArray("companies")) {
			JSONObject c = (JSONObject) o;
			companies.add(c);
			c.put("docs", new JSONArray());
			c.put("records", new JSONArray());
			c.put("pending", new JSONObject());
			c.put("checkInFiles", new JSONArray());
			JSONObject stk = new JSONObject();
			for (Object r : c.getJSONArray("stock"))
				stk.put(((JSONArray) r).getString(0) + "|" + ((JSONArray) r).getString(1), ((JSONArray) r).getDoubleValue(2));
			c.put("stk", stk);
			for (JSONObject g : list(c, "goods")) {
				g.put("imgs", new JSONArray());
				for (int i = 1; i <= g.getIntValue("images"); i++)
					addImage(c, g, g.getString("id") + "_" + i, jpeg(g.getString("id").hashCode() * 31 + i));
			}
			for (JSONObject d : list(c, "documents")) {
				JSONObject doc = newDoc(c, d, s(d.get("userid")));
				doc.put("created", d.getString("date") + " 09:00:00");
			}
		}
	}

	/** A company's live state: users, devices, … (tests change it); null for an unknown one. */
	public synchronized JSONObject company(String dbname) {
		return co(dbname);
	}

	/** The documents a company holds, seeded and uploaded (for tests reading the stand-in's state). */
	public synchronized List<JSONObject> docs(String dbname) {
		return list(co(dbname), "docs");
	}

	// ---------------------------------------------------------------- dispatch

	/** Answers one SOAP call: a String, a String[] (GetUpDateFile) or null for an unknown method. */
	public Object call(String fun, Map<String, Object> p, String base) {
		switch (fun) {
		case "GetZtDbList": {
			JSONArray a = new JSONArray();
			for (JSONObject c : companies)
				a.add(obj("dbname", c.get("dbname"), "fullname", c.get("fullname"), "order", c.get("order")));
			return a.toJSONString();
		}
		case "GetBranchList": {
			JSONObject c = co(p.get("dbname"));
			if (c == null)
				return noDb(p.get("dbname"));
			JSONArray a = new JSONArray();
			for (JSONObject b : list(c, "branches"))
				a.add(obj("branchId", b.get("branchId"), "branchname", b.get("branchname")));
			return a.toJSONString();
		}
		case "GetUserList": {
			JSONObject c = co(p.get("dbName"));
			if (c == null)
				return noDb(p.get("dbName"));
			JSONArray a = new JSONArray();
			for (JSONObject u : list(c, "users"))
				if (s(p.get("branchId")).isEmpty() || s(u.get("branchId")).equals(s(p.get("branchId"))))
					a.add(obj("userid", u.get("userid"), "etypeid", u.get("etypeid"), "efullname", name(c, "employees", u.getString("etypeid")),
							"password", u.get("password"), "mobilelimit", u.get("mobilelimit"), "deleted", u.getIntValue("deleted")));
			return a.toJSONString();
		}
		case "GetWSVersion":
			return co(p.get("dbname")) == null ? noDb(p.get("dbname")) : data.getString("serverVersion");
		case "CheckUser": {
			JSONObject c = co(p.get("dbname"));
			return c == null ? noDb(p.get("dbname")) : deviceCheck(c, s(p.get("userId")), s(p.get("mobileNo")));
		}
		case "GetUpDateFile":
			return updateFile(p);
		case "Upload4AndroidEntity2":
			return upload(p);
		case "GetSerial":
			return serial(p);
		default:
		}
		if (!JSON_METHODS.contains(fun) || p.isEmpty())
			return null;
		JSONObject q;
		try {
			q = JSON.parseObject(s(p.values().iterator().next()));
		} catch (RuntimeException e) {
			return "error:参数不是JSON: " + e.getMessage();
		}
		if (q == null)
			return "error:参数为空";
		JSONObject c = co(q.get("dbname"));
		if (c == null)
			return noDb(q.get("dbname"));
		switch (fun) {
		case "GetAuditList":
			return auditList(c, q);
		case "GetWaitAuditBill":
			return billDetail(c, q);
		case "CheckAuditPass":
			return auditPass(c, q);
		case "getManageHistory":
			return history(c, q);
		case "getReport":
			return report(c, q);
		case "savePartner":
			return savePartner(c, q);
		case "saveCheckInFiles":
			return saveCheckInFile(c, q);
		case "saveGoodsInFiles":
			return saveGoodsImage(c, q);
		default:
			return goodsImages(c, q, base);
		}
	}

	String noDb(Object db) {
		return "error:帐套[" + s(db) + "]不存在";
	}

	/** "true" only for a user the company has and a device registered for that user. */
	String deviceCheck(JSONObject c, String userId, String device) {
		JSONObject u = find(c, "users", "userid", userId);
		if (u == null)
			return "error:用户[" + userId + "]不存在，请重新选择用户";
		if (!u.getJSONArray("devices").contains(device))
			return "error:该手机[" + device + "]未注册给用户[" + userId + "]使用";
		return "true";
	}

	// ---------------------------------------------------------------- base-data file

	String[] updateFile(Map<String, Object> p) {
		if (!(p.get("pActionContext") instanceof Map))
			return new String[] { "false", "error:缺少pActionContext" };
		Map<?, ?> ctx = (Map<?, ?>) p.get("pActionContext");
		JSONObject c = co(ctx.get("DBName"));
		if (c == null)
			return new String[] { "false", noDb(ctx.get("DBName")) };
		String check = deviceCheck(c, s(ctx.get("UserId")), s(ctx.get("ClientIMEI")));
		if (!check.equals("true"))
			return new String[] { "false", "error:" + check };
		JSONObject u = find(c, "users", "userid", s(ctx.get("UserId")));
		String since = s(p.get("ReceiveTime")).trim();
		String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String name = "fmcg_" + c.getString("dbname") + "_" + u.getString("userid") + "_" + stamp + ".txt";
		files.put("phoneInfo/" + name, baseFile(c, u, since, stamp).getBytes(StandardCharsets.UTF_8));
		return new String[] { "true", name };
	}

	/** The text DbFileLoader reads: version line, then per table "CODEúCOUNT", field names, rows. */
	String baseFile(JSONObject c, JSONObject u, String since, String version) {
		StringBuilder sb = new StringBuilder(version).append(NL);
		List<String> pars = new ArrayList<>();
		for (JSONObject k : list(c, "goodsClasses"))
			pars.add(k.getString("parid"));
		for (JSONObject g : list(c, "goods"))
			pars.add(g.getString("parid"));
		List<String[]> r = new ArrayList<>();
		for (JSONObject k : list(c, "goodsClasses"))
			if (fresh(k, since)) {
				String id = k.getString("id"), n = String.valueOf(Collections.frequency(pars, id));
				r.add(row(id, k.get("parid"), level(c, k), n, n, k.get("code"), k.get("name"), k.get("name"), "", "false", py(k), "0", "0", "0", "",
						mod(k), "", "85", "0", "0", "", "", "83"));
			}
		List<JSONObject> goods = new ArrayList<>();
		for (JSONObject g : list(c, "goods"))
			if (fresh(g, since))
				goods.add(g);
		for (JSONObject g : goods) {
			String id = g.getString("id");
			r.add(row(id, g.get("parid"), level(c, g), "0", "0", g.get("code"), g.get("name"), g.get("name"), g.get("standard"), "false", py(g), "0",
					num(g.getDoubleValue("cost")), "0", unit(g, 1).get("name"), mod(g), g.get("type"), "85", "0", "0", g.get("origin"),
					g.get("note"), "83"));
		}
		block(sb, "1-0", "ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,deleted,pnamepy,isStop,LastBuyPrice,"
				+ "updatetag,punitname,ModifiedOn,Type,manageType,f18,f19,origin,note,attribute", r);
		List<String[]> units = new ArrayList<>(), prices = new ArrayList<>(), codes = new ArrayList<>();
		List<JSONObject> pts = list(c, "priceTypes");
		for (JSONObject g : goods) {
			List<JSONObject> us = list(g, "units");
			for (int i = 0; i < us.size(); i++) {
				JSONObject un = us.get(i);
				String id = g.getString("id"), ord = String.valueOf(i + 1);
				units.add(row(id, un.get("name"), num(un.getDoubleValue("rate")), i == 0 ? "1" : "0", un.get("name"), ord, id + "-" + ord, mod(g)));
				JSONArray pr = un.getJSONArray("prices");
				for (int j = 0; pr != null && j < pr.size() && j < pts.size(); j++)
					prices.add(row(id, ord, pts.get(j).get("id"), num(pr.getDoubleValue(j)), "1", mod(g), mod(g)));
				if (!s(un.get("barcode")).isEmpty())
					codes.add(row(id, ord, un.get("barcode"), ord, mod(g)));
			}
		}
		block(sb, "2-0", "PTypeId,Unit1,URate,IsBase,Comment,Ordid,keyid,ModifiedOn", units);
		r = new ArrayList<>();
		for (int j = 0; j < pts.size(); j++)
			r.add(row(pts.get(j).get("id"), pts.get(j).get("name"), String.valueOf(j + 1), seed));
		block(sb, "3-0", "PRTypeId,PRName,Ordid,ModifiedOn", r);
		block(sb, "4-0", "PTypeId,UnitID,PRTypeId,Price,Discount,UpDateDt,ModifiedOn", prices);
		block(sb, "5-0", "PTypeId,UnitID,BarCode,Ordid,ModifiedOn", codes);
		List<String> ids = ids(c, "employees");
		r = new ArrayList<>();
		for (JSONObject e : list(c, "employees")) {
			String id = e.getString("id"), n = sons(ids, id);
			r.add(row(id, par(id), lvl(id), n, n, e.get("name"), e.get("code"), e.get("dept"), e.get("tel"), "false", py(e), "false", "0", seed));
		}
		block(sb, "6-0", "etypeid,Parid,leveal,soncount,esonnum,efullname,eusercode,Department,Tel,deleted,enamepy,isStop,updatetag,ModifiedOn", r);
		ids = ids(c, "departments");
		r = new ArrayList<>();
		for (JSONObject d : list(c, "departments")) {
			String id = d.getString("id"), n = sons(ids, id);
			r.add(row(id, par(id), lvl(id), n, n, d.get("code"), d.get("name"), "false", py(d), "false", "0", seed));
		}
		block(sb, "7-0", "dtypeid,parid,leveal,soncount,dsonnum,dusercode,dfullname,deleted,dnamepy,isStop,updatetag,ModifiedOn", r);
		ids = ids(c, "partners");
		r = new ArrayList<>();
		for (JSONObject b : list(c, "partners")) {
			String id = b.getString("id"), n = sons(ids, id);
			r.add(row(id, par(id), lvl(id), n, n, b.get("code"), b.get("name"), b.get("name"), py(b), num(b.getDoubleValue("ar")),
					num(b.getDoubleValue("ap")), "false", "false", "0", mod(b), b.getIntValue("type"), b.get("person1"), b.get("phone1"),
					b.get("person2"), b.get("phone2"), b.get("tax"), b.get("address"), b.get("postcode"), b.get("phone") == null ? b.get("phone1") : b.get("phone"), b.get("remark"),
					b.getIntValue("category"), num(b.getDoubleValue("lng")), num(b.getDoubleValue("lat"))));
		}
		block(sb, "8-0", "btypeid,parid,leveal,soncount,bsonnum,busercode,bfullname,bname,bnamepy,ARTotal,APTotal,deleted,isStop,updatetag,"
				+ "ModifiedOn,partnertypeid,Person1,Person1Phone,Person2,Person2Phone,TaxNumber,address,postcode,phone,remark,btypecategoryid,Lng,Lat", r);
		ids = ids(c, "warehouses");
		r = new ArrayList<>();
		for (JSONObject k : list(c, "warehouses")) {
			String id = k.getString("id"), n = sons(ids, id);
			r.add(row(id, par(id), lvl(id), n, n, k.get("name"), k.get("code"), "false", py(k), "false", "0", seed, "1"));
		}
		block(sb, "9-0", "ktypeid,parid,leveal,ksonnum,soncount,kfullname,kusercode,deleted,knamepy,isStop,updatetag,ModifiedOn,hasright", r);
		ids = ids(c, "accounts");
		r = new ArrayList<>();
		for (JSONObject a : list(c, "accounts")) {
			String id = a.getString("id"), p = a.containsKey("parid") ? a.getString("parid") : par(id);
			r.add(row(id, p, a.containsKey("parid") ? lvl(p + "00000") : lvl(id), sons(ids, id), a.get("name"), a.get("code"), num(a.getDoubleValue("total")), "false", py(a),
					"false", "0", seed));
		}
		block(sb, "10-0", "atypeid,parid,leveal,asonnum,afullname,ausercode,Total,deleted,anamepy,isStop,updatetag,ModifiedOn", r);
		r = new ArrayList<>();
		for (Map.Entry<String, Object> e : c.getJSONObject("stk").entrySet()) {
			String[] pk = e.getKey().split("\\|");
			JSONObject g = find(c, "goods", "id", pk[0]);
			double qty = ((Number) e.getValue()).doubleValue();
			if (g != null && goods.contains(g))
				r.add(row(pk[0], pk[1], num(qty), num(g.getDoubleValue("cost")), num(qty * g.getDoubleValue("cost")), mod(g), "0"));
		}
		block(sb, "11-0", "PTypeId,KtypeId,Qty,Price,Total,ModifiedOn,floatunit", r);
		r = new ArrayList<>();
		for (JSONObject b : list(c, "partners"))
			if (!s(b.get("priceType")).isEmpty())
				r.add(row(b.get("id"), b.get("priceType")));
		block(sb, "12-0", "BTypeId,PRTypeId", r);
		r = new ArrayList<>();
		for (JSONObject n : list(c, "serials"))
			r.add(row(n.get("serial"), n.getIntValue("state"), u.get("branchId"), orZero(n.get("inPartner")), orZero(n.get("outPartner")),
					orZero(n.get("warehouse")), n.get("goods"), n.getString("mod") == null ? seed : n.get("mod")));
		block(sb, "13-0", "serial,state,branchId,inPartnerId,outPartnerId,warehouseId,goodsId,dtUpdate", r);
		r = new ArrayList<>();
		for (JSONObject x : list(c, "users"))
			if (s(x.get("branchId")).equals(s(u.get("branchId"))))
				r.add(row(x.get("userid"), x.get("etypeid"), x.get("password"), name(c, "employees", x.getString("etypeid")), x.get("mobilelimit")));
		block(sb, "20-0", "userid,etypeid,password,efullname,mobilelimit", r);
		r = new ArrayList<>();
		for (Object o : c.getJSONArray("config"))
			r.add(row(((JSONArray) o).toArray()));
		block(sb, "23-0", "configname,configvalue,configcomment", r);
		r = new ArrayList<>();
		for (JSONObject k : list(c, "partnerCategories"))
			r.add(row(k.get("id"), k.get("name"), k.get("code"), k.get("id"), "1", "0"));
		block(sb, "31-0", "id,name,code,fullpath,isleaf,parid", r);
		r = new ArrayList<>();
		JSONObject x = c.getJSONObject("xingYePay");
		if (x != null)
			r.add(row(x.get("appid"), x.get("mch_id"), x.get("device_info"), x.get("store_name"), x.get("store_appid"), x.get("op_user"),
					x.getIntValue("pay_status")));
		block(sb, "400-0", "appid,mch_id,device_info,store_name,store_appid,op_user,pay_status", r);
		return sb.toString();
	}

	static void block(StringBuilder sb, String code, String fields, List<String[]> rows) {
		if (rows.isEmpty())
			return;
		sb.append(code).append(SEP).append(rows.size()).append(NL).append(fields.replace(",", SEP)).append(NL);
		for (String[] r : rows)
			sb.append(String.join(SEP, r)).append(NL);
	}

	/** One row: values as text, with no quote, field separator or line break in them. */
	static String[] row(Object... v) {
		String[] r = new String[v.length];
		for (int i = 0; i < v.length; i++)
			r[i] = s(v[i]).replace("'", "’").replace(SEP, "u").replace("\r", " ").replace("\n", " ");
		return r;
	}

	boolean fresh(JSONObject o, String since) {
		return since.isEmpty() || mod(o).compareTo(since) >= 0;
	}

	String mod(JSONObject o) {
		return o.getString("mod") == null ? seed : o.getString("mod");
	}

	// ---------------------------------------------------------------- upload

	Object upload(Map<String, Object> p) {
		JSONObject c = co(p.get("dbname"));
		if (c == null)
			return noDb(p.get("dbname"));
		String uid = s(p.get("userId"));
		if (find(c, "users", "userid", uid) == null)
			return "error:用户[" + uid + "]不存在";
		boolean auto = "true".equalsIgnoreCase(s(p.get("isAutoPassAccount")).trim());
		String text;
		try {
			text = new String(Base64.getMimeDecoder().decode(s(p.get("dataStream"))), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "error:上传数据不是Base64";
		}
		String[] lines = text.split("\r?\n");
		JSONArray out = new JSONArray();
		for (int i = 0; i < lines.length; i++) {
			String h0 = lines[i].split(SEP, -1)[0].trim();
			if (!h0.matches("\\d+-0") || i + 1 >= lines.length)
				continue;
			int code = Integer.parseInt(h0.substring(0, h0.indexOf('-')));
			String[] head = lines[++i].split(SEP, -1);
			List<String[]> body = new ArrayList<>();
			if (i + 1 < lines.length && lines[i + 1].startsWith(code + "-1" + SEP)) {
				int m = Integer.parseInt(lines[++i].split(SEP)[1].trim());
				for (int k = 0; k < m && i + 1 < lines.length; k++)
					body.add(lines[++i].split(SEP, -1));
			}
			Object r = record(c, code, head, body, uid, auto, s(p.get("branchId")));
			if (r instanceof String)
				return r;
			out.add(r);
		}
		return out.toJSONString();
	}

	static JSONObject res(String result, String local, Object server, String errorCode, String errorData) {
		return obj("result", result, "vchcodeInLocal", local, "vchcodeInServer", s(server), "errorCode", errorCode, "errorData", errorData);
	}

	Object record(JSONObject c, int code, String[] h, List<String[]> b, String uid, boolean auto, String branch) {
		String x = String.valueOf(code - 90);
		switch (code) {
		case 91:
		case 92:
		case 94:
		case 99:
			return bill(c, code, h, b, uid, auto, branch);
		case 93:
			if (find(c, "warehouses", "id", at(h, 6)) == null)
				return res("3-2", at(h, 0), "", "-135", at(h, 6));
			return res("3-0", at(h, 0), keep(c, code, h, b).get("id"), "", "");
		case 96:
		case 98: {
			JSONObject pt = find(c, "partners", "id", at(h, code == 96 ? 1 : 0));
			if (pt == null)
				return res(x + (code == 96 ? "-1" : "-2"), at(h, 0), "", "-133", at(h, code == 96 ? 1 : 0));
			if (code == 98) {
				pt.put("lng", dbl(at(h, 1)));
				pt.put("lat", dbl(at(h, 2)));
				pt.put("mod", now());
			}
			return res(x + "-0", at(h, 0), keep(c, code, h, b).get("id"), "", "");
		}
		case 97:
			return res("7-0", at(h, 0), keep(c, code, h, b).get("id"), "", "");
		case 100:
			return goodsRecord(c, h);
		default:
			return res(x + "-2", at(h, 0), "", "-1", "unknown record " + code);
		}
	}

	JSONObject keep(JSONObject c, int code, String[] h, List<String[]> b) {
		JSONObject r = obj("id", nextId++, "code", code, "head", Arrays.asList(h), "body", b, "created", now());
		c.getJSONArray("records").add(r);
		return r;
	}

	static final String[] HEAD = { "vchType", "date", "number", "summary", "comment", "btypeid", "etypeid", "ktypeid", "ktypeid2", "deptId",
			"total", "atypeid", "guid" };
	static final String[] LINE = { "ptypeid", "qty", "ktypeid", "discount", "dprice", "price", "total", "rate", "unit", "comment", "serials",
			"inout" };

	static int[] headIdx(int code) {
		switch (code) {
		case 91:
			return new int[] { 3, 1, 2, 4, 5, 6, 7, 8, -1, 17, 14, -1, 18 };
		case 92:
			return new int[] { 1, 2, 3, 9, 10, 6, 4, 8, 26, 5, 12, 14, 21 };
		case 94:
			return new int[] { 8, 1, 2, 9, -1, 4, 5, -1, -1, 7, -1, -1, 10 };
		default:
			return new int[] { 1, 2, 3, 10, 11, 6, 4, 8, 9, 5, 15, -1, 13 };
		}
	}

	static int[] lineIdx(int code) {
		return code == 99 ? new int[] { 0, 1, 10, 5, 12, 2, 3, 13, 4, 14, 6, -1 } : new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, code == 92 ? 18 : -1 };
	}

	/** Orders (91), bills (92), receipts/payments (94), transfers (99): checked, stored, posted when asked. */
	Object bill(JSONObject c, int code, String[] h, List<String[]> b, String uid, boolean auto, String branch) {
		String x = String.valueOf(code - 90), local = at(h, 0);
		JSONObject d = new JSONObject(true);
		int[] hi = headIdx(code);
		for (int i = 0; i < HEAD.length; i++)
			d.put(HEAD[i], hi[i] < 0 ? "" : at(h, hi[i]));
		for (JSONObject o : list(c, "docs"))
			if (!d.getString("guid").isEmpty() && d.getString("guid").equals(o.getString("guid")))
				return o.getJSONObject("result");
		int vt = (int) dbl(d.getString("vchType"));
		JSONArray lines = new JSONArray();
		for (String[] l : b) {
			JSONObject line = new JSONObject(true);
			if (code == 94) {
				line.put("atypeid", at(l, 1));
				line.put("total", dbl(at(l, 2)));
				line.put("comment", at(l, 3));
			} else {
				int[] li = lineIdx(code);
				for (int i = 0; i < LINE.length; i++)
					line.put(LINE[i], li[i] < 0 ? "" : at(l, li[i]));
			}
			lines.add(line);
		}
		d.put("details", lines);
		d.put("branchId", branch);
		String[] bad = check(c, code, vt, d);
		if (bad != null)
			return res(x + "-2", local, "", bad[0], bad[1]);
		d.put("local", local);
		JSONObject doc = newDoc(c, d, uid);
		String[] fail = auto ? post(c, doc) : null;
		JSONObject r = res(x + "-" + doc.getIntValue("status"), local, doc.get("id"), fail == null ? "" : fail[0], fail == null ? "" : fail[1]);
		doc.put("result", r);
		return r;
	}

	/** {errorCode, errorData} for the first thing the company does not know, or null. */
	String[] check(JSONObject c, int code, int vt, JSONObject d) {
		if (!TYPES.containsKey(vt))
			return new String[] { "-1", "单据类型" + vt };
		if (vt != 11 && find(c, "partners", "id", d.getString("btypeid")) == null)
			return new String[] { "-133", d.getString("btypeid") };
		if (!d.getString("etypeid").isEmpty() && find(c, "employees", "id", d.getString("etypeid")) == null)
			return new String[] { "-134", d.getString("etypeid") };
		for (Object o : d.getJSONArray("details")) {
			JSONObject l = (JSONObject) o;
			if (code == 94) {
				if (find(c, "accounts", "id", l.getString("atypeid")) == null)
					return new String[] { "-137", l.getString("atypeid") };
				continue;
			}
			JSONObject g = find(c, "goods", "id", l.getString("ptypeid"));
			if (g == null)
				return new String[] { "-132", l.getString("ptypeid") };
			if (l.getString("ktypeid").isEmpty())
				l.put("ktypeid", d.getString("ktypeid"));
			if (find(c, "warehouses", "id", l.getString("ktypeid")) == null)
				return new String[] { "-135", l.getString("ktypeid") };
		}
		if (vt == 11 && find(c, "warehouses", "id", d.getString("ktypeid2")) == null)
			return new String[] { "-135", d.getString("ktypeid2") };
		return null;
	}

	/** Stores a document (seeded or uploaded): numbers parsed, totals and unit rates filled in. */
	JSONObject newDoc(JSONObject c, JSONObject d, String uid) {
		JSONObject doc = new JSONObject(true);
		for (String k : HEAD)
			doc.put(k, s(d.get(k)));
		doc.put("vchType", d.containsKey("billTypeId") ? d.getIntValue("billTypeId") : (int) dbl(d.getString("vchType")));
		doc.put("id", nextId++);
		doc.put("local", s(d.get("local")));
		doc.put("userid", uid);
		doc.put("branchId", s(d.get("branchId")));
		doc.put("status", d.containsKey("status") ? d.getIntValue("status") : 0);
		doc.put("created", now());
		doc.put("auditDes", "");
		double sum = 0;
		JSONArray lines = new JSONArray();
		for (JSONObject l : list(d, "details")) {
			JSONObject n = new JSONObject(true);
			if (l.containsKey("atypeid")) {
				n.put("atypeid", l.getString("atypeid"));
				n.put("total", l.getDoubleValue("total"));
				n.put("comment", s(l.get("comment")));
			} else {
				JSONObject g = find(c, "goods", "id", l.getString("ptypeid"));
				int unit = Math.max(1, (int) dbl(s(l.get("unit"))));
				double rate = dbl(s(l.get("rate"))), qty = dbl(s(l.get("qty"))), price = dbl(s(l.get("price")));
				double disc = s(l.get("discount")).isEmpty() ? 1 : dbl(s(l.get("discount")));
				double tot = s(l.get("total")).isEmpty() ? qty * price * disc : dbl(s(l.get("total")));
				n.put("ptypeid", l.getString("ptypeid"));
				n.put("unit", unit);
				n.put("rate", rate > 0 ? rate : unit(g, unit).getDoubleValue("rate"));
				n.put("qty", qty);
				n.put("price", price);
				n.put("discount", disc);
				n.put("dprice", s(l.get("dprice")).isEmpty() ? price * disc : dbl(s(l.get("dprice"))));
				n.put("total", tot);
				n.put("ktypeid", s(l.get("ktypeid")).isEmpty() ? doc.getString("ktypeid") : s(l.get("ktypeid")));
				n.put("comment", s(l.get("comment")));
				n.put("serials", s(l.get("serials")));
				n.put("inout", s(l.get("inout")));
			}
			sum += n.getDoubleValue("total");
			lines.add(n);
		}
		doc.put("details", lines);
		if (dbl(doc.getString("total")) == 0)
			doc.put("total", num(sum));
		c.getJSONArray("docs").add(doc);
		return doc;
	}

	/** Posts a stored document: stock, partner balances, accounts, serials. {code, data} when stock is short. */
	String[] post(JSONObject c, JSONObject doc) {
		int vt = doc.getIntValue("vchType");
		JSONObject stk = c.getJSONObject("stk");
		Map<String, Double> delta = new LinkedHashMap<>();
		for (JSONObject l : list(doc, "details")) {
			if (!l.containsKey("ptypeid"))
				continue;
			double q = l.getDoubleValue("qty") * l.getDoubleValue("rate");
			String p = l.getString("ptypeid"), k = l.getString("ktypeid");
			int sign = vt == 2 || vt == 7 ? 1 : vt == 5 || vt == 6 || vt == 11 ? -1 : vt == 64 ? ("1".equals(l.getString("inout")) ? 1 : -1) : 0;
			if (sign != 0)
				delta.merge(p + "|" + k, sign * q, Double::sum);
			if (vt == 11)
				delta.merge(p + "|" + doc.getString("ktypeid2"), q, Double::sum);
		}
		boolean negativeOk = "1".equals(config(c, 4));
		for (Map.Entry<String, Double> e : delta.entrySet())
			if (!negativeOk && stk.getDoubleValue(e.getKey()) + e.getValue() < -1e-9) {
				doc.put("status", 1);
				return new String[] { "-1", name(c, "goods", e.getKey().split("\\|")[0]) };
			}
		for (Map.Entry<String, Double> e : delta.entrySet()) {
			stk.put(e.getKey(), stk.getDoubleValue(e.getKey()) + e.getValue());
			find(c, "goods", "id", e.getKey().split("\\|")[0]).put("mod", now());
		}
		double total = dbl(doc.getString("total"));
		JSONObject pt = find(c, "partners", "id", doc.getString("btypeid"));
		if (pt != null) {
			String k = vt == 6 || vt == 7 || vt == 8 || vt == 64 ? "ar" : "ap";
			int sign = vt == 6 || vt == 2 || vt == 64 ? 1 : vt == 7 || vt == 5 || vt == 8 || vt == 3 ? -1 : 0;
			pt.put(k, pt.getDoubleValue(k) + sign * total);
			pt.put("mod", now());
		}
		for (JSONObject l : list(doc, "details")) {
			JSONObject a = find(c, "accounts", "id", s(l.get("atypeid")));
			if (a != null)
				a.put("total", a.getDoubleValue("total") + (vt == 8 ? 1 : -1) * l.getDoubleValue("total"));
			for (String sn : s(l.get("serials")).split(",")) {
				if (sn.trim().isEmpty() || !(vt == 2 || vt == 6 || vt == 7))
					continue;
				JSONObject n = find(c, "serials", "serial", sn.trim());
				if (n == null)
					c.getJSONArray("serials").add(n = obj("serial", sn.trim(), "goods", l.getString("ptypeid")));
				n.put("state", vt == 2 ? 95 : vt == 6 ? 97 : 96);
				n.put(vt == 2 ? "inPartner" : "outPartner", doc.getString("btypeid"));
				n.put("warehouse", l.getString("ktypeid"));
				n.put("mod", now());
			}
		}
		doc.put("status", 3);
		return null;
	}

	/** Goods record (100): a new goods (ptypeid 0) or a change; its images come from saveGoodsInFiles. */
	Object goodsRecord(JSONObject c, String[] h) {
		String id = at(h, 1), code = at(h, 2), nm = at(h, 3);
		if (nm.isEmpty())
			return "error:商品名称不能为空";
		JSONObject g, k = find(c, "goodsClasses", "id", at(h, 12));
		if (k == null)
			return "error:商品分类[" + at(h, 12) + "]不存在";
		if (id.isEmpty() || id.equals("0")) {
			for (JSONObject o : list(c, "goods"))
				if (!code.isEmpty() && code.equals(o.getString("code")))
					return "error:商品编号[" + code + "]已存在";
			long last = ids(c, "goods").stream().mapToLong(Long::parseLong).max().orElse(0);
			g = obj("id", String.format("%010d", last + 1), "cost", 0, "imgs", new JSONArray(), "units",
					JSON.parseArray("[{\"rate\":1,\"prices\":[]}]"));
			c.getJSONArray("goods").add(g);
		} else if ((g = find(c, "goods", "id", id)) == null) {
			return "error:商品[" + id + "]不存在";
		}
		g.put("code", code);
		g.put("name", nm);
		g.putIfAbsent("py", code);
		g.put("parid", at(h, 12));
		g.put("standard", at(h, 4));
		g.put("type", at(h, 5));
		g.put("note", at(h, 7));
		unit(g, 1).put("barcode", at(h, 6));
		unit(g, 1).put("name", at(h, 9).isEmpty() ? "个" : at(h, 9));
		g.put("mod", now());
		k.put("mod", now());
		JSONArray pend = (JSONArray) c.getJSONObject("pending").remove(at(h, 11));
		if (pend != null)
			g.getJSONArray("imgs").addAll(pend);
		return res("10-0", id, g.get("id"), "", "");
	}

	// ---------------------------------------------------------------- audit, history, report

	Object auditList(JSONObject c, JSONObject q) {
		JSONArray a = new JSONArray();
		for (JSONObject d : list(c, "docs"))
			if ((d.getIntValue("status") == 0 || d.getIntValue("status") == 1) && (q.getIntValue("billTypeId") <= 0 || q.getIntValue("billTypeId") == d.getIntValue("vchType"))
					&& inDates(d, q) && (s(q.get("branchId")).isEmpty() || d.getString("branchId").isEmpty() || s(q.get("branchId")).equals(d.getString("branchId")))
					&& d.getString("summary").contains(s(q.get("summary"))) && d.getString("number").contains(s(q.get("billCode"))))
				a.add(obj("dtCreate", d.get("created"), "doc_title", TYPES.get(d.getIntValue("vchType")), "billCode", d.get("number"),
						"handleEmployeeName", name(c, "employees", d.getString("etypeid")), "partnerName", name(c, "partners", d.getString("btypeid")),
						"summary", d.get("summary"), "billMainId", s(d.get("id")), "billTypeId", d.get("vchType"), "auditType", 1, "auditBillId",
						d.get("id"), "auditResult", 0, "auditDes", d.get("auditDes"), "audit", false));
		return a.toJSONString();
	}

	Object auditPass(JSONObject c, JSONObject q) {
		JSONObject d = find(c, "docs", "id", s(q.get("billMainId")));
		if (d == null)
			return "error:单据[" + s(q.get("billMainId")) + "]不存在";
		if (d.getIntValue("status") != 0 && d.getIntValue("status") != 1)
			return "error:单据[" + d.getString("number") + "]不在待审核状态";
		d.put("auditDes", s(q.get("auditExplain")));
		d.put("auditUser", s(q.get("userId")));
		if (q.getIntValue("auditResult") != 1) {
			d.put("status", 5);
			return "true";
		}
		String[] fail = post(c, d);
		return fail == null ? "true" : "error:库存不足，不能过账：" + fail[1];
	}

	Object billDetail(JSONObject c, JSONObject q) {
		JSONObject d = find(c, "docs", "id", s(q.get("billMainId")));
		if (d == null)
			return "error:单据[" + s(q.get("billMainId")) + "]不存在";
		JSONArray lines = new JSONArray();
		for (JSONObject l : list(d, "details")) {
			if (l.containsKey("atypeid")) {
				JSONObject a = find(c, "accounts", "id", l.getString("atypeid"));
				lines.add(obj("vchcode", d.get("id"), "atypeId", l.get("atypeid"), "afullName", a == null ? "" : a.get("name"), "ausercode",
						a == null ? "" : a.get("code"), "total", l.get("total"), "commment", l.get("comment")));
				continue;
			}
			JSONObject g = find(c, "goods", "id", l.getString("ptypeid"));
			JSONObject un = unit(g, l.getIntValue("unit"));
			lines.add(obj("vchcode", d.get("id"), "ptypeId", l.get("ptypeid"), "pfullname", g.get("name"), "pusercode", g.get("code"), "style",
					g.get("standard"), "punitname", unit(g, 1).get("name"), "unit1", un.get("name"), "unitId", l.get("unit"), "unitRate", l.get("rate"),
					"uRate", num(l.getDoubleValue("rate")), "qty", l.get("qty"), "price", l.get("price"), "discount", l.get("discount"), "discountPrice",
					l.get("dprice"), "total", l.get("total"), "ktypeid", l.get("ktypeid"), "commment", l.get("comment"), "inOutFlag",
					(int) dbl(l.getString("inout"))));
		}
		return obj("vchcode", d.get("id"), "vchType", d.get("vchType"), "date", d.get("date"), "toDate", d.get("date"), "number", d.get("number"),
				"summary", d.get("summary"), "comment", d.get("comment"), "btypeid", d.get("btypeid"), "etypeid", d.get("etypeid"), "ktypeid",
				d.get("ktypeid"), "ktypeid2", d.get("ktypeid2"), "deptId", d.get("deptId"), "deptID", d.get("deptId"), "atypeid", d.get("atypeid"),
				"total", dbl(d.getString("total")), "defdiscount", 1, "discount", 1, "bfullname", name(c, "partners", d.getString("btypeid")),
				"efullname", name(c, "employees", d.getString("etypeid")), "kfullname", name(c, "warehouses", d.getString("ktypeid")), "kfullname2",
				name(c, "warehouses", d.getString("ktypeid2")), "dfullname", name(c, "departments", d.getString("deptId")), "details", lines)
				.toJSONString();
	}

	Object history(JSONObject c, JSONObject q) {
		List<JSONObject> docs = new ArrayList<>();
		for (JSONObject d : list(c, "docs"))
			if (d.getIntValue("status") == 3 && inDates(d, q) && ids(q, "billTypeIds", d.getString("vchType")) && ids(q, "branchIds", d.getString("branchId"))
					&& ids(q, "partnerIds", d.getString("btypeid")) && ids(q, "handleEmployeeIds", d.getString("etypeid"))
					&& ids(q, "departmentIds", d.getString("deptId")) && (ids(q, "warehouseIds", d.getString("ktypeid")) || ids(q, "warehouseIds", d.getString("ktypeid2")))
					&& hasGoods(d, q) && d.getString("number").contains(s(q.get("billCode"))) && d.getString("summary").contains(s(q.get("summary"))))
				docs.add(d);
		if (docs.isEmpty())
			return "[]";
		docs.sort((a, b) -> b.getString("date").compareTo(a.getString("date")) != 0 ? b.getString("date").compareTo(a.getString("date"))
				: b.getIntValue("id") - a.getIntValue("id"));
		JSONArray a = new JSONArray();
		for (JSONObject d : docs) {
			double qty = 0;
			for (JSONObject l : list(d, "details"))
				qty += l.getDoubleValue("qty") * (l.containsKey("rate") ? l.getDoubleValue("rate") : 0);
			int vt = d.getIntValue("vchType");
			boolean in = vt == 2 || vt == 7;
			JSONObject u = find(c, "users", "userid", d.getString("userid"));
			a.add(obj("dtcreate", d.get("created"), "billTypeId", s(vt), "billMainId", s(d.get("id")), "billCode", d.get("number"), "billTypeName",
					TYPES.get(vt), "summary", d.get("summary"), "branchName", branchName(c, d.getString("branchId")), "partnerName",
					name(c, "partners", d.getString("btypeid")), "departmentName", name(c, "departments", d.getString("deptId")),
					"handleEmployeeName", name(c, "employees", d.getString("etypeid")), "operateEmployeeName",
					u == null ? "" : name(c, "employees", u.getString("etypeid")), "inWarehouseName",
					name(c, "warehouses", vt == 11 ? d.getString("ktypeid2") : in ? d.getString("ktypeid") : ""), "outWarehouseName",
					in ? "" : name(c, "warehouses", d.getString("ktypeid")), "quantity", num(qty), "amount", d.getString("total"), "incTaxAmount",
					d.getString("total"), "dtAccounting", d.get("date")));
		}
		return obj("data", a).toJSONString();
	}

	static final String[] REPORT_COLS = { "purchaseQuantity", "presentQuantity", "discountAfterPrice", "incTaxPrice", "bargainAmount",
			"discountAmount", "discountAfterAmount", "taxAmount", "incTaxAmount", "costAmount", "grossAmount", "grossRate", "grossProportion",
			"saleProportion" };
	static final String REPORT_TITLES = "销售数量,赠送数量,折后单价,含税单价,折前金额,优惠金额,折后金额,税额,含税金额,成本金额,毛利,毛利率%,毛利占比%,销售占比%";

	/** Sales ranking (posted sales less returns) per goods or per handling employee for a date range. */
	Object report(JSONObject c, JSONObject q) {
		String rn = s(q.get("reportName"));
		boolean byGoods = rn.equals("sale.rank.goodsSaleRankList");
		if (!byGoods && !rn.equals("sale.rank.employeeSaleRank"))
			return "error:不支持的报表[" + rn + "]";
		Map<String, double[]> rows = new LinkedHashMap<>();
		double sumAmount = 0, sumGross = 0;
		for (JSONObject d : list(c, "docs")) {
			int vt = d.getIntValue("vchType");
			if (d.getIntValue("status") != 3 || (vt != 6 && vt != 7) || !inDates(d, q) || !ids(q, "billTypeIds", s(vt))
					|| !ids(q, "branchIds", d.getString("branchId")) || !ids(q, "partnerIds", d.getString("btypeid"))
					|| !ids(q, "handleEmployeeIds", d.getString("etypeid")) || !ids(q, "departmentIds", d.getString("deptId")))
				continue;
			int sign = vt == 6 ? 1 : -1;
			for (JSONObject l : list(d, "details")) {
				if (!ids(q, "goodsIds", l.getString("ptypeid")) || !ids(q, "warehouseIds", l.getString("ktypeid")))
					continue;
				JSONObject g = find(c, "goods", "id", l.getString("ptypeid"));
				String key = byGoods ? g.getString("name") : name(c, "employees", d.getString("etypeid"));
				double[] r = rows.computeIfAbsent(key, k -> new double[5]);
				double qty = sign * l.getDoubleValue("qty") * l.getDoubleValue("rate"), amount = sign * l.getDoubleValue("total");
				double before = sign * l.getDoubleValue("qty") * l.getDoubleValue("price"), cost = qty * g.getDoubleValue("cost");
				r[l.getDoubleValue("price") == 0 ? 1 : 0] += qty;
				r[2] += before;
				r[3] += amount;
				r[4] += cost;
				sumAmount += amount;
				sumGross += amount - cost;
			}
		}
		if (rows.isEmpty())
			return "[]";
		JSONArray data = new JSONArray();
		for (Map.Entry<String, double[]> e : rows.entrySet()) {
			double[] r = e.getValue();
			double cost = r[4], gross = r[3] - cost, price = r[0] == 0 ? 0 : r[3] / r[0];
			double[] v = { r[0], r[1], price, price, r[2], r[2] - r[3], r[3], 0, r[3], cost, gross, r[3] == 0 ? 0 : gross * 100 / r[3],
					sumGross == 0 ? 0 : gross * 100 / sumGross, sumAmount == 0 ? 0 : r[3] * 100 / sumAmount };
			JSONObject o = obj(byGoods ? "goodsName" : "handleEmployeeName", e.getKey());
			for (int i = 0; i < v.length; i++)
				o.put(REPORT_COLS[i], String.format("%.2f", v[i]));
			data.add(o);
		}
		data.sort((a, b) -> Double.compare(Double.parseDouble(((JSONObject) b).getString("discountAfterAmount")),
				Double.parseDouble(((JSONObject) a).getString("discountAfterAmount"))));
		return obj("headCols", (byGoods ? "goodsName," : "handleEmployeeName,") + String.join(",", REPORT_COLS), "headTitleList",
				(byGoods ? "商品名称," : "经手人,") + REPORT_TITLES, "data", data).toJSONString();
	}

	boolean inDates(JSONObject d, JSONObject q) {
		String day = d.getString("date").length() >= 10 ? d.getString("date").substring(0, 10) : d.getString("date");
		String from = s(q.get("startDate")).trim(), to = s(q.get("endDate")).trim();
		return (from.isEmpty() || day.compareTo(from.length() > 10 ? from.substring(0, 10) : from) >= 0)
				&& (to.isEmpty() || day.compareTo(to.length() > 10 ? to.substring(0, 10) : to) <= 0);
	}

	/** True when the comma list q[key] is empty (or "0") or holds id. */
	static boolean ids(JSONObject q, String key, String id) {
		String v = s(q.get(key)).trim();
		return v.isEmpty() || v.equals("0") || Arrays.asList(v.split("\\s*,\\s*")).contains(id);
	}

	static boolean hasGoods(JSONObject d, JSONObject q) {
		for (JSONObject l : list(d, "details"))
			if (ids(q, "goodsIds", s(l.get("ptypeid"))))
				return true;
		return s(q.get("goodsIds")).trim().isEmpty();
	}

	// ---------------------------------------------------------------- serials, partners, files

	Object serial(Map<String, Object> p) {
		JSONObject c = co(p.get("dbname"));
		if (c == null)
			return noDb(p.get("dbname"));
		JSONObject n = find(c, "serials", "serial", s(p.get("serial")).trim());
		if (n == null)
			return "error:序列号[" + s(p.get("serial")) + "]不存在";
		JSONObject g = find(c, "goods", "id", n.getString("goods")), in = find(c, "partners", "id", s(n.get("inPartner")));
		JSONObject out = find(c, "partners", "id", s(n.get("outPartner"))), k = find(c, "warehouses", "id", s(n.get("warehouse")));
		int st = n.getIntValue("state");
		return obj("state", st, "stateDes", st == 95 ? "在库" : st == 96 ? "已退货" : st == 97 ? "已售出" : "未知", "serial", n.get("serial"),
				"inPartnerId", intId(in), "inPartnerCode", in == null ? "" : in.get("code"), "inPartnerName", in == null ? "" : in.get("name"),
				"outPartnerId", intId(out), "outPartnerCode", out == null ? "" : out.get("code"), "outPartnerName", out == null ? "" : out.get("name"),
				"goodsId", intId(g), "goodsCode", g == null ? "" : g.get("code"), "goodsName", g == null ? "" : g.get("name"), "warehouseId", intId(k),
				"warehouseCode", k == null ? "" : k.get("code"), "warehouseName", k == null ? "" : k.get("name")).toJSONString();
	}

	Object savePartner(JSONObject c, JSONObject q) {
		String nm = s(q.get("CompanyName")).trim(), id = s(q.get("btypeId")).trim();
		if (nm.isEmpty())
			return "error:单位名称不能为空";
		JSONObject b = id.isEmpty() || id.equals("0") ? null : find(c, "partners", "id", id);
		if (b == null && !id.isEmpty() && !id.equals("0"))
			return "error:往来单位[" + id + "]不存在";
		for (JSONObject o : list(c, "partners"))
			if (o != b && (nm.equals(o.getString("name")) || !s(q.get("CompanyNumber")).isEmpty() && s(q.get("CompanyNumber")).equals(o.getString("code"))))
				return "error:往来单位[" + nm + "]或编号已存在";
		if (b == null) {
			b = obj("id", childId(ids(c, "partners"), ""), "ar", 0, "ap", 0, "lng", 0, "lat", 0, "priceType", "");
			c.getJSONArray("partners").add(b);
		}
		String[][] m = { { "code", "CompanyNumber" }, { "name", "CompanyName" }, { "phone", "CompanyPhone" }, { "phone1", "Person1Phone" }, { "person1", "Person1" },
				{ "person2", "CompanyPeople2" }, { "phone2", "Person2Phone" }, { "tax", "TaxNumber" }, { "postcode", "postcode" },
				{ "address", "address" }, { "remark", "CompanyRemark" } };
		for (String[] kv : m)
			b.put(kv[0], s(q.get(kv[1])));
		if (b.getString("code").isEmpty())
			b.put("code", "B" + b.getString("id"));
		b.putIfAbsent("py", b.getString("code"));
		b.put("type", q.getIntValue("isClient") == 0 ? 10 : q.getIntValue("isClient"));
		b.put("category", q.getIntValue("categoryid"));
		b.put("mod", now());
		String bid = b.getString("id");
		return obj("btypeid", bid, "parid", par(bid), "leveal", lvl(bid), "soncount", 0, "bsonnum", 0, "busercode", b.get("code"), "bfullname",
				b.get("name"), "bname", b.get("name"), "bnamepy", b.get("py"), "ARTotal", b.get("ar"), "APTotal", b.get("ap"), "deleted", false,
				"isStop", 0, "modifiedOn", b.get("mod"), "partnertypeid", b.get("type"), "isClient", b.get("type"), "person1", b.get("person1"),
				"person1Phone", b.get("phone1"), "person2", b.get("person2"), "person2Phone", b.get("phone2"), "taxNumber", b.get("tax"),
				"address", b.get("address"), "postcode", b.get("postcode"), "phone", b.get("phone"), "remark", b.get("remark"), "lng",
				b.get("lng"), "lat", b.get("lat"), "btypecategoryid", b.get("category"), "bcategoryname",
				name(c, "partnerCategories", b.getString("category"))).toJSONString();
	}

	Object saveCheckInFile(JSONObject c, JSONObject q) {
		if (s(q.get("CheckInID")).isEmpty())
			return "error:缺少CheckInID";
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(s(q.get("Imagetream")));
		} catch (IllegalArgumentException e) {
			return "error:文件数据不是Base64";
		}
		String uid = guid(q.get("FileUid"));
		files.put("checkin/" + c.getString("dbname") + "/" + uid + "_" + s(q.get("FileName")), bytes);
		c.getJSONArray("checkInFiles").add(obj("checkInId", q.get("CheckInID"), "fileUid", uid, "btypeid", q.get("BtypeID"), "operater",
				q.get("OperaterID"), "name", q.get("FileName"), "desc", q.get("FileDesc"), "size", bytes.length, "created", now()));
		return "true";
	}

	Object saveGoodsImage(JSONObject c, JSONObject q) {
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(s(q.get("imageString")));
		} catch (IllegalArgumentException e) {
			return "error:图片数据不是Base64";
		}
		if (bytes.length == 0)
			return "error:图片为空";
		String uid = guid(q.get("Uuid"));
		String gid = s(q.get("goodsId"));
		JSONObject g = gid.isEmpty() || gid.equals("0") ? null : find(c, "goods", "id", gid);
		if (g == null && !gid.isEmpty() && !gid.equals("0"))
			return "error:商品[" + gid + "]不存在";
		if (g != null) {
			addImage(c, g, uid, bytes);
		} else {
			String path = "goodsimg/" + c.getString("dbname") + "/" + uid + ".jpg";
			files.put(path, bytes);
			JSONObject pend = c.getJSONObject("pending");
			if (!pend.containsKey(s(q.get("flag"))))
				pend.put(s(q.get("flag")), new JSONArray());
			pend.getJSONArray(s(q.get("flag"))).add(path);
		}
		return "true";
	}

	Object goodsImages(JSONObject c, JSONObject q, String base) {
		JSONObject g = find(c, "goods", "id", s(q.get("goodsId")));
		if (g == null)
			return "error:商品[" + s(q.get("goodsId")) + "]不存在";
		JSONArray a = new JSONArray();
		for (Object path : g.getJSONArray("imgs"))
			a.add(obj("URl", base + "/" + path));
		return a.toJSONString();
	}

	void addImage(JSONObject c, JSONObject g, String name, byte[] bytes) {
		String path = "goodsimg/" + c.getString("dbname") + "/" + name + ".jpg";
		files.put(path, bytes);
		g.getJSONArray("imgs").add(path);
	}

	/** A GET: a base-data file under phoneInfo/, or a stored file whose path ends the request path. */
	public synchronized byte[] file(String path) {
		int i = path.indexOf("/phoneInfo/");
		if (i >= 0 && files.containsKey(path.substring(i + 1)))
			return files.get(path.substring(i + 1));
		for (Map.Entry<String, byte[]> e : files.entrySet())
			if (path.endsWith("/" + e.getKey()))
				return e.getValue();
		return null;
	}

	static byte[] jpeg(int seed) {
		try {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(seed & 0xffffff));
			g.fillRect(0, 0, 64, 64);
			g.setColor(Color.WHITE);
			g.drawRect(8, 8, 47, 47);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- helpers

	public JSONObject co(Object db) {
		for (JSONObject c : companies)
			if (c.getString("dbname").equals(s(db).trim()))
				return c;
		return null;
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static List<JSONObject> list(JSONObject c, String key) {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = c == null ? null : c.getJSONArray(key);
		if (a != null)
			for (Object o : a)
				l.add((JSONObject) o);
		return l;
	}

	static JSONObject find(JSONObject c, String key, String idKey, String id) {
		for (JSONObject o : list(c, key))
			if (s(o.get(idKey)).equals(id))
				return o;
		return null;
	}

	static List<String> ids(JSONObject c, String key) {
		List<String> l = new ArrayList<>();
		for (JSONObject o : list(c, key))
			l.add(o.getString("id"));
		return l;
	}

	static String name(JSONObject c, String key, String id) {
		JSONObject o = find(c, key, "id", s(id));
		return o == null ? "" : o.getString("name");
	}

	static String branchName(JSONObject c, String id) {
		JSONObject o = find(c, "branches", "branchId", id);
		return o == null ? "" : o.getString("branchname");
	}

	/** Unit by Ordid (1 = base unit). */
	static JSONObject unit(JSONObject g, int ord) {
		List<JSONObject> us = list(g, "units");
		return us.get(Math.min(Math.max(ord, 1), us.size()) - 1);
	}

	String config(JSONObject c, int i) {
		JSONArray a = c.getJSONArray("config");
		return i < a.size() ? a.getJSONArray(i).getString(1) : "";
	}

	/** Goods and goods classes: one level below the class their parid names, 1 at the top. */
	static int level(JSONObject c, JSONObject o) {
		JSONObject p = find(c, "goodsClasses", "id", o.getString("parid"));
		return p == null ? 1 : level(c, p) + 1;
	}

	/** Tree ids: 5 digits per level ("00001", "0000100002"). */
	static String lvl(String id) {
		return String.valueOf(Math.max(1, id.length() / 5));
	}

	static String par(String id) {
		return id.length() > 5 ? id.substring(0, id.length() - 5) : "00000";
	}

	static String sons(List<String> ids, String id) {
		int n = 0;
		for (String o : ids)
			if (o.length() == id.length() + 5 && o.startsWith(id))
				n++;
		return String.valueOf(n);
	}

	static String childId(List<String> ids, String parent) {
		TreeSet<Integer> used = new TreeSet<>(Arrays.asList(0));
		for (String o : ids)
			if (o.length() == parent.length() + 5 && o.startsWith(parent))
				used.add(Integer.valueOf(o.substring(parent.length())));
		return parent + String.format("%05d", used.last() + 1);
	}

	static String py(JSONObject o) {
		return o.getString("py") == null ? s(o.get("code")) : o.getString("py");
	}

	static String guid(Object o) {
		return o instanceof JSONObject ? s(((JSONObject) o).get("guidStr")) : s(o);
	}

	static int intId(JSONObject o) {
		return o == null ? 0 : Integer.parseInt(o.getString("id"));
	}

	static String orZero(Object o) {
		return s(o).isEmpty() ? "0" : s(o);
	}

	static String at(String[] a, int i) {
		return i < a.length ? a[i].trim() : "";
	}

	static double dbl(String v) {
		try {
			return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String num(double d) {
		return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
	}

	static String s(Object o) {
		return o == null ? "" : o.toString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
