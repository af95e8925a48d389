package com.cloud.qd.basis.ui.tasksearch;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.robolectric.RuntimeEnvironment;

import com.cloud.app.basis.config.DbFileLoader;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.DbUpdater;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.ui.taskprogress.DownloadBaseDataTask;

import server.Main;

/**
 * Steps until the shared Fixture gives the logged-in home screen: the user 张三 of demo01 (userid
 * 2, branch 2) or another user signed in, the base data the stand-in builds for him loaded
 * by the app's own loader, and saved drafts written through DlyndxDao as the document screens do.
 */
class Local {
	static Main server;

	/** 张三 of demo01 set up, logged in and downloaded from the program's start: the home screen. */
	static com.cloud.qd.basis.ui.home.MainActivityGroup home() throws Exception {
		return home(false);
	}

	/** The same; with posted, the stand-in first posts the documents waiting for audit. */
	static com.cloud.qd.basis.ui.home.MainActivityGroup home(boolean posted) throws Exception {
		com.cloud.qd.basis.ui.home.MainActivityGroup home = com.cloud.qd.basis.Fixture.loggedIn();
		server = com.cloud.qd.basis.Fixture.server;
		if (posted)
			postWaiting();
		com.cloud.qd.basis.Fixture.download(home).findViewById(R.id.header_left_button).performClick();
		com.cloud.qd.basis.AppHost.idle(100);
		new File(android.os.Environment.getExternalStorageDirectory(), "fmcg").mkdirs();
		return home;
	}

	/** Taps the search grid's function of the doc type; the screen it opens. */
	static android.app.Activity open(com.cloud.qd.basis.ui.home.MainActivityGroup home, int docType) throws Exception {
		android.app.Activity grid = home.getLocalActivityManager().getActivity("tasksearch");
		android.widget.GridView view = (android.widget.GridView) grid.findViewById(R.id.gridview);
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			if (((com.cloud.qd.basis.ui.home.FunctionItem) view.getAdapter().getItem(i)).getDoc_type() == docType)
				view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
		return com.cloud.qd.basis.AppHost.follow(grid);
	}

	static MyApplication app(String userid, String etypeid, String name, String device) throws Exception {
		serve();
		return login(userid, etypeid, name, device);
	}

	static void serve() throws Exception {
		if (server != null)
			server.stop();
		server = Main.start(0);
	}

	/** The stand-in's auditor passes every document waiting for audit, which posts it. */
	static void postWaiting() {
		Map<String, Object> p = new HashMap<>();
		p.put("queryInfo", "{\"dbname\":\"demo01\",\"startDate\":\"2000-01-01\",\"endDate\":\"2099-12-31\"}");
		for (Object d : com.alibaba.fastjson.JSON.parseArray((String) server.erp.call("GetAuditList", p, ""))) {
			p.put("queryInfo", "{\"dbname\":\"demo01\",\"auditResult\":1,\"billMainId\":\""
					+ ((com.alibaba.fastjson.JSONObject) d).getString("billMainId") + "\"}");
			server.erp.call("CheckAuditPass", p, "");
		}
	}

	/** The user of demo01 branch 2 with the given id, employee and device; rights come with the download. */
	static MyApplication login(String userid, String etypeid, String name, String device) throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		EmployeeEntity e = new EmployeeEntity();
		e.setEtypeid(etypeid);
		e.setEfullname(name);
		app.getStaticUserInfoInstance().InitData(e, "demo01", "demo01", "", "", null, userid, "2", "总部");
		// what the settings screen and the log-in keep: server address, company, branch, user, device
		com.cloud.app.basis.config.StaticGlobalInfo g = app.getStaticGlobalInfoInstance();
		g.setWsAddress("127.0.0.1:" + server.port());
		g.setServiceDir("erp");
		g.setWsAddressRoot("http://127.0.0.1:" + server.port() + "/erp");
		g.setCurrentCompanyDbName("demo01");
		g.setCurrentCompanyZt("demo01");
		g.setCurrentBranchId("2");
		g.setCurrentUserId(userid);
		g.setTheIMEI(device);
		new DbUpdater(app).updateDB();
		Map<String, Object> ctx = new HashMap<>();
		ctx.put("DBName", "demo01");
		ctx.put("UserId", userid);
		ctx.put("ClientIMEI", device);
		Map<String, Object> p = new HashMap<>();
		p.put("pActionContext", ctx);
		p.put("ReceiveTime", "");
		String[] file = (String[]) server.erp.call("GetUpDateFile", p, "");
		File base = File.createTempFile("base", ".txt");
		Files.write(base.toPath(), server.erp.file("/erp/phoneInfo/" + file[1]));
		new DbFileLoader(app, base.getPath(), new DownloadBaseDataTask(null) {
			@Override
			public void setCount(Object[] news) {
			}
		}, app.getResources().getStringArray(R.array.downloadItemName));
		// the download leaves the app's folder on external storage
		new File(android.os.Environment.getExternalStorageDirectory(), "fmcg").mkdirs();
		return app;
	}

	/** A sales draft of goods 矿泉水 to 华联超市 from 主仓库, saved as the sales screen saves it. */
	static DlyndxEntity draft(MyApplication app, String number, String date, double qty) {
		return draft(app, number, date, qty, 0);
	}

	/** The same, held (hung) when hang is 1. */
	static DlyndxEntity draft(MyApplication app, String number, String date, double qty, int hang) {
		DlyndxEntity d = new DlyndxEntity();
		d.setIsHang(hang);
		d.setVchType(6);
		d.setNumber(number);
		d.setDate(date);
		d.setBtypeid("00001");
		d.setEtypeid("00001");
		d.setDeptID("00001");
		d.setKtypeid("00001");
		d.setDiscount(1);
		BakDlyEntity line = new BakDlyEntity();
		line.setPtypeId("0000100001");
		line.setPfullname("矿泉水");
		line.setKtypeid("00001");
		line.setUnit1("瓶");
		line.setUnitId(1);
		line.setQty(qty);
		line.setPrice(2);
		line.setTotal(2 * qty);
		Vector<BakDlyEntity> lines = new Vector<BakDlyEntity>();
		lines.add(line);
		d.setDetails(lines);
		d.setTotal(2 * qty);
		if (!new DlyndxDao(app).insertDlyndx(d, false))
			throw new IllegalStateException(new DlyndxDao(app).CheckDlyndx(d, false));
		return d;
	}

	/** A sales order (vchType 4) of 矿泉水 to 华联超市, saved as the order screen saves it. */
	static com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity order(MyApplication app, String number, String date, double qty) {
		com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity o = new com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity();
		o.setVchType(4);
		o.setNumber(number);
		o.setDate(date);
		o.setBtypeid("00001");
		o.setEtypeid("00001");
		o.setDeptID("00001");
		o.setKtypeid("00001");
		o.setDefdiscount(1);
		com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity line = new com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity();
		line.setPtypeId("0000100001");
		line.setPfullname("矿泉水");
		line.setUnit1("瓶");
		line.setUnitId(1);
		line.setQty(qty);
		line.setPrice(2);
		line.setDiscountPrice(2);
		line.setTotal(2 * qty);
		Vector<com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity> lines = new Vector<com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity>();
		lines.add(line);
		o.setDetails(lines);
		o.setTOTAL(2 * qty);
		if (!new com.cloud.qd.basis.dao.DlyNdxOrderDao(app).insertDlyndxOrder(o, false))
			throw new IllegalStateException(new com.cloud.qd.basis.dao.DlyNdxOrderDao(app).CheckDlyndxOrder(o, false));
		return o;
	}

	/** A stock count of 矿泉水 in 主仓库 by 张三 of his department, saved as the count screen saves it. */
	static com.cloud.qd.basis.datainfo.entity.StockCheckEntity count(MyApplication app, String number, String date, double qty) {
		com.cloud.qd.basis.datainfo.entity.StockCheckEntity c = new com.cloud.qd.basis.datainfo.entity.StockCheckEntity();
		c.setNumber(number);
		c.setDate(date);
		c.setEtypeid("00001");
		c.setKtypeid("00001");
		c.setDtypeid("00001");
		c.setUserid("2");
		com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity line = new com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity();
		line.setPtypeId("0000100001");
		line.setpfullname("矿泉水");
		line.setUnitId(1);
		line.setUnitRate(1);
		line.setQty(qty);
		Vector<com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity> lines = new Vector<com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity>();
		lines.add(line);
		c.setDetails(lines);
		if (!new com.cloud.qd.basis.dao.StockCheckDao(app).insertStockCheckEntity(c))
			throw new IllegalStateException(new com.cloud.qd.basis.dao.StockCheckDao(app).CheckStockEnity(c));
		return c;
	}
}
