/*
 * Reads and writes stock-check vouchers (a StockCheck header row plus BakPtypeStock detail rows)
 * and looks up Stock rows, all through the one database handle taken from the application's db
 * factory. Insert, update and delete first run a CheckStockEnity overload and stop on any message.
 * Inserts and updates write the header and its details inside one transaction and roll back on any
 * failed statement or exception. getStockCheck joins the header with its names, then loads the
 * details and builds a style text and a multi-unit quantity text for each one. UpdateIsUpLoad and
 * DeleteUpLoad track and purge uploaded vouchers.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchCheckEntity;
import com.cloud.view.basis.util.DateUtil;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.StringUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Each public method issues its own statements on dbCommon, and the transactional methods open and
 * close their transaction within the same call.
 */
public class StockCheckDao {

	/**
	 * Set once in the constructor and shared by every query. Transactions are begun and ended on
	 * it per call.
	 */
	private Database dbCommon = null;
	/**
	 * Kept so getStockCheck can build a PtypeDao for unit lookups.
	 */
	private MyApplication app;
	public StockCheckDao(MyApplication app) {
		this.app = app;
		dbCommon = app.getDbFactory().getDbcommon();
	}
	//验证
	public String CheckStockEnity(StockCheckEntity entity){
		// Returns an empty string when the entity is valid, otherwise the message of the first
		// failed check. An empty details vector passes the detail checks.
		StringBuilder buffer = new StringBuilder();
		if(entity.getEtypeid() == null || entity.getEtypeid().trim().length() == 0)
		{
			buffer.append("经手人不能为空");
			return buffer.toString();
		}
		if(entity.getKtypeid()==null|| entity.getKtypeid().trim().length()==0)
		{
			buffer.append("仓库不能为空");
			return buffer.toString();
		}	
		Vector<BakPtypeStockEntity> details = entity.getDetails();

		for(int i=0;i<details.size();i++){
			BakPtypeStockEntity detail = details.elementAt(i);
			if(detail.getPtypeId() == null || detail.getPtypeId().trim().length()==0){
				buffer.append("产品ID为空");
				return buffer.toString();
			}
			if(detail.getpfullname()==null|| detail.getpfullname().trim().length() == 0){
				buffer.append("产品名称为空");
				return buffer.toString();
			}
			// Zero is rejected as well as negatives, so every detail line must count at least some
			// quantity.
			if(detail.getQty()<=0){
				buffer.append(detail.getpfullname()).append("数量非法！");
				return buffer.toString();
			}
		}
		return buffer.toString();
	}

	//验证
	public String CheckStockEnity(StockCheckEntity entity,boolean hasright){
		// Each check is joined with !hasright, so when hasright is true every entity passes,
		// whatever its fields hold. Compared with the one-argument overload, this one also tests
		// floatunit.
		StringBuilder buffer = new StringBuilder();
		if((entity.getEtypeid() == null || entity.getEtypeid().trim().length() == 0)  && !hasright)
		{
			buffer.append("经手人不能为空");
			return buffer.toString();
		}
		if((entity.getKtypeid()==null|| entity.getKtypeid().trim().length()==0) && !hasright)
		{
			buffer.append("仓库不能为空");
			return buffer.toString();
		}	
		Vector<BakPtypeStockEntity> details = entity.getDetails();

		for(int i=0;i<details.size();i++){
			BakPtypeStockEntity detail = details.elementAt(i);
			if((detail.getPtypeId() == null || detail.getPtypeId().trim().length()==0) && !hasright){
				buffer.append("产品ID为空");
				return buffer.toString();
			}
			if((detail.getpfullname()==null|| detail.getpfullname().trim().length() == 0) && !hasright){
				buffer.append("产品名称为空");
				return buffer.toString();
			}
			if(detail.getQty()<=0 && !hasright){
				buffer.append(detail.getpfullname()).append("数量非法！");
				return buffer.toString();
			}
			// Only negative floatunit fails; zero is allowed.
			if(detail.getFloatunit() < 0 && !hasright)
			{
				buffer.append(detail.getpfullname()).append("浮动数量非法！");
				return buffer.toString();
			}
		}
		return buffer.toString();
	}
	//删除已过上传日期和数量
	public boolean DeleteUpLoad(int Uploadtime)
	{
		//获取当前时间
		DateUtil dateutil = new DateUtil(); 
		// Today's date is the base for the cutoff, and getBeforeTimeByDay moves it by Uploadtime
		// days and renders it with a 23:59:59 time.
		String datetime = DateUtil.getDate("yyyy-MM-dd");	
		// {0} is the IsUpload flag 1 and {1} is the cutoff. ModifiedOn is written by
		// DATETIME('now','localtime') as yyyy-MM-dd HH:MM:SS text, so the string comparison orders
		// like time. Rows not marked uploaded are kept however old they are.
		String sql =StringUtil.format("DELETE FROM StockCheck WHERE ModifiedOn < '{1}' AND IsUpload={0} ","1",dateutil.getBeforeTimeByDay(datetime, "yyyy-MM-dd",Uploadtime, "yyyy-MM-dd 23:59:59"));
		return dbCommon.execSql(sql);
	}

	//获取仓库数量
	public int GetStockCount(String key,boolean hasright)
	{
		// 转义单引号
		key = key.replace("'", "''");
		// Doubling single quotes keeps the key inside the quoted LIKE literal. A null key throws
		// NullPointerException on replace. '%' and '_' in the key still act as wildcards.
		String sql;
		// With hasright, only rows with hasright != 0 count. An empty key counts only Leveal=1
		// rows, while a non-empty key searches every level across kfullname, kusercode and
		// knamepy.
		if(hasright)
		{
			if(key.length()>0)
				sql = StringUtil.format("SELECT Count(*) FROM Stock WHERE isStop!=1   AND hasright != 0  AND (kfullname like '%{0}%' OR kusercode LIKE '%{0}%' OR knamepy LIKE '%{0}%' )",key);
			else
				sql = StringUtil.format("SELECT Count(*) FROM Stock WHERE isStop!=1 AND Leveal=1  AND hasright != 0 ",key);
		}
		else
		{
			if(key.length()>0)
				sql = StringUtil.format("SELECT Count(*) FROM Stock WHERE isStop!=1  AND (kfullname like '%{0}%' OR kusercode LIKE '%{0}%' OR knamepy LIKE '%{0}%' )",key);
			else
				sql = StringUtil.format("SELECT Count(*) FROM Stock WHERE isStop!=1 AND Leveal=1",key);
		}


		// The unused {0} in the no-key templates leaves those statements unchanged.
		QueryResult result = dbCommon.querySql(sql);

		if(result != null && result.getRows() > 0){
			int size = 0;
			int index = 0;
			String[] colsname = result.getColsName();
			String[][] data = result.getData();

				// COUNT(*) always yields one row, so the count is read from its first cell.
				size = Integer.parseInt(data[0][index]);

			return size;
		}

		return 0;
	}
	//获取第一个仓库
	public StockEntity GetStockEntity(String key,boolean hasright){
		// 转义单引号
		key = key.replace("'", "''");
		String sql;
		// The filters are the same as in GetStockCount, narrowed by LIMIT 1. There is no ORDER BY,
		// so which matching row comes back is left to the database.
		if(hasright)
		{
			if(key.length()>0)
				sql = StringUtil.format("SELECT * FROM Stock WHERE isStop!=1   AND hasright != 0  AND (kfullname like '%{0}%' OR kusercode LIKE '%{0}%' OR knamepy LIKE '%{0}%')  LIMIT 1",key);
			else
				sql = StringUtil.format("SELECT * FROM Stock WHERE isStop!=1   AND hasright != 0  AND Leveal=1 LIMIT 1",key);
		}
		else
		{
			if(key.length()>0)
				sql = StringUtil.format("SELECT * FROM Stock WHERE isStop!=1  AND (kfullname like '%{0}%' OR kusercode LIKE '%{0}%' OR knamepy LIKE '%{0}%')  LIMIT 1",key);
			else
				sql = StringUtil.format("SELECT * FROM Stock WHERE isStop!=1  AND Leveal=1 LIMIT 1",key);
		}

		QueryResult result = dbCommon.querySql(sql);

		if(result != null && result.getRows() > 0){
			StockEntity entity = null;
			String[] colsname = result.getColsName();
			String[][] data = result.getData();
			// An entity is created as soon as a row exists. Null is returned only when nothing
			// matches.
			entity = new StockEntity();
			if(colsname !=null && data !=null && data.length>0){
				BeanConverter.SQL2VB(colsname, data[0], entity);
			}
			return entity;
		}

		return null;
	}
	//获得仓库列表
	public List<StockEntity> GetStockEntityList(String key,int start,int size,boolean hasright)
	{
		// 转义单引号
		key = key.replace("'", "''");
		String sql;
		// LIMIT {1}, {2} is offset then count, ordered by kusercode. For example, start 20 and
		// size 10 return the 21st to 30th matching stocks.
		if(hasright){
			if (key.length()>0)
				sql = StringUtil.format("SELECT * FROM Stock WHERE isStop!=1   AND hasright != 0  AND (kfullname like '%{0}%' OR kusercode LIKE '%{0}%' OR knamepy LIKE '%{0}%' ) ORDER BY kusercode LIMIT {1}, {2}",key,start,size);
			else
				sql = StringUtil.format("SELECT * FROM Stock WHERE isStop!=1   AND hasright != 0  AND Leveal=1 ORDER BY kusercode LIMIT {1}, {2}",key,start,size);
		}
		else {
			if (key.length()>0)
				sql = StringUtil.format("SELECT * FROM Stock WHERE isStop!=1   AND (kfullname like '%{0}%' OR kusercode LIKE '%{0}%' OR knamepy LIKE '%{0}%' ) ORDER BY kusercode LIMIT {1}, {2}",key,start,size);
			else
				sql = StringUtil.format("SELECT * FROM Stock WHERE isStop!=1   AND Leveal=1 ORDER BY kusercode LIMIT {1}, {2}",key,start,size);
		}

		QueryResult result = dbCommon.querySql(sql);

		// When no row matches, the result is null rather than an empty list, so callers must test
		// for null.
		if(result != null && result.getRows() > 0){
			List<StockEntity> list = null;
			StockEntity entity = null;
			String[] colsname = result.getColsName();
			String[][] data = result.getData();
			list = new LinkedList<StockEntity>();
			for (int i = 0; i < data.length; i++) {
				entity = new StockEntity();
				if(colsname !=null && data !=null && data.length>0){
					// SQL2VB copies each column by name onto the entity, one new entity per row.
					BeanConverter.SQL2VB(colsname, data[i], entity);
				}
				list.add(entity);
			}
			return list;
		}

		return null;
	}


	//获取仓库下子仓库
	public List<StockEntity> GetStockEntityList(StockEntity parantstock,int start,int size,boolean hasright)
	{
		String sql;
		// Children are matched by parid equal to the parent's ktypeid, with no Leveal filter.
		// Offset and count are bound as strings, and without ORDER BY the page order is not fixed.
		// Both branches return null when nothing matches.
		if(hasright) {
			sql = "SELECT * FROM Stock WHERE parid=? " + " AND isStop!=1   AND hasright != 0  LIMIT ?, ? ";
			QueryResult result = dbCommon.querySql(sql, parantstock.getKtypeid(), start + "", size + "");

			if (result != null && result.getRows() > 0) {
				List<StockEntity> list = null;
				StockEntity entity = null;
				String[] colsname = result.getColsName();
				String[][] data = result.getData();
				list = new LinkedList<StockEntity>();
				for (int i = 0; i < data.length; i++) {
					entity = new StockEntity();
					if (colsname != null && data != null && data.length > 0) {
						BeanConverter.SQL2VB(colsname, data[i], entity);
					}
					list.add(entity);
				}
				return list;
			}
		}
		else
		{
			sql = "SELECT * FROM Stock WHERE parid=? " + " AND isStop!=1   LIMIT ?, ? ";
			QueryResult result = dbCommon.querySql(sql, parantstock.getKtypeid(), start + "", size + "");

			if (result != null && result.getRows() > 0) {
				List<StockEntity> list = null;
				StockEntity entity = null;
				String[] colsname = result.getColsName();
				String[][] data = result.getData();
				list = new LinkedList<StockEntity>();
				for (int i = 0; i < data.length; i++) {
					entity = new StockEntity();
					if (colsname != null && data != null && data.length > 0) {
						BeanConverter.SQL2VB(colsname, data[i], entity);
					}
					list.add(entity);
				}
				return list;
			}
		}


		return null;
	}

	//获得仓库下子仓库个数
	public int GetStockEntitySize(StockEntity parantstock,boolean hasright)
	{
		// Counts by fetching every matching row and taking the row count, with the same stop and
		// right filters as the child list. Zero is returned when there is no match.
		String sql = "SELECT * FROM Stock WHERE parid=? AND isStop!=1 " + (hasright ? "  AND hasright != 0 " : "");
		QueryResult result = dbCommon.querySql(sql,parantstock.getKtypeid());

		if(result != null && result.getRows() > 0){
			return result.getRows();
		}

		return 0;
	}
	//更新是否已经上传
	public boolean UpdateIsUpLoad(String Vchcode,int isupload,String errorcode)
	{
		// By default ErrorCode is cleared. Vchcode is placed without quotes, so it must be numeric
		// text.
		String sql = "UPDATE StockCheck SET IsUpload={1},ErrorCode='' WHERE Vchcode={0}";
		// An error text is stored only when isupload is not 1 and the text is non-empty. For
		// example, isupload 0 with "timeout" stores it, while isupload 1 with "timeout" clears
		// ErrorCode.
		if(isupload!=1 && errorcode != null && errorcode.length()>0){
			sql = "UPDATE StockCheck SET IsUpload={1},ErrorCode='{2}' WHERE Vchcode={0}";
		}
		// A null errorcode can only reach the template without {2}, so the null argument is never
		// substituted.
		if(errorcode !=null)
		{
			sql =StringUtil.format(sql, Vchcode, isupload+"",errorcode.replace("'", "''"));
		}
		else
		{
			sql =StringUtil.format(sql, Vchcode, isupload+"",errorcode);
		}
		return dbCommon.execSql(sql);
	}

	//根据实体删除盘点单
	public boolean deleteStockCheckEntity(StockCheckEntity entity)
	{
		//验证是否合法
		if(CheckStockEnity(entity).length() > 0)
		{
			return false;
		}
		// Only the StockCheck row with this Vchcode is removed here; BakPtypeStock rows are not
		// part of this statement.
		String sql = "DELETE FROM StockCheck WHERE Vchcode = " + entity.getVchcode();
		return dbCommon.execSql(sql);

	}

	//获得盘点单实体
	public StockCheckEntity getStockCheck(String Vchcode)
	{
		StringBuilder buffer = new StringBuilder();
		// The inner JOINs mean a voucher whose employee, department or stock row is missing comes
		// back as null, the same as an unknown Vchcode.
		buffer.append("SELECT t.*,e.efullname,s.kfullname,d.Dfullname");
		buffer.append(" FROM StockCheck t JOIN employee e ON t.etypeid = e.etypeid");
		buffer.append(" JOIN Department d ON t.Dtypeid = d.dtypeid");
		buffer.append(" JOIN Stock s ON t.ktypeid = s.ktypeid");
		buffer.append(" WHERE t.Vchcode=?");
		QueryResult result = dbCommon.querySql(buffer.toString(),Vchcode);
		StockCheckEntity entity = null;
		String[][] data = null;
		if(result !=null && result.getRows()>0){
			entity = new StockCheckEntity();
			String[] colsname = result.getColsName();
			data = result.getData();
			if(colsname !=null && data !=null && data.length>0)
			{
				BeanConverter.SQL2VB(colsname, data[0], entity);				
			}
		}
		else
			return entity;
		// The builder is cleared and reused for the detail query.
		buffer.delete(0, buffer.length());	
		buffer.append("SELECT t.*,p.pusercode,p.pfullname,p.Type,p.punitname,u.URate,u.Unit1");
		buffer.append(" FROM BakPtypeStock t JOIN ptype p ON t.PtypeId = p.ptypeid");
		// LEFT JOIN keeps detail lines that have no matching unit row, leaving URate and Unit1
		// empty for them.
		buffer.append(" LEFT JOIN xw_PtypeUnit u ON u.Ordid=t.UnitID AND t.PTypeId=u.PTypeId");
		buffer.append(" WHERE t.Vchcode=?");
		QueryResult detailresult = dbCommon.querySql(buffer.toString(),Vchcode);

		if(detailresult != null && detailresult.getData()!=null && detailresult.getRows()>0){
			BakPtypeStockEntity detailentity = null;
			PtypeUnitEntity ptypeunitentity = null;
			String[][] dataarrray = detailresult.getData();
			String[] colname = detailresult.getColsName();

			for(int i=0;i<dataarrray.length;i++)
			{
				// The guard tests the header's arrays, which are already known to be non-empty at
				// this point, so each detail row is converted.
				if(colname!=null && data!=null && data.length>0)
				{
					detailentity = new BakPtypeStockEntity();
					BeanConverter.SQL2VB(colname, dataarrray[i], detailentity);
					String type = detailentity.getType();
					String punitname = detailentity.getPunitname();
					// Style becomes Type alone, punitname alone, or both joined by a comma. For
					// example, Type "500g" and punitname "bag" give "500g,bag".
					if(type==null||type.equals(""))
						type = punitname;
					else
					{
						if(punitname!=null&&!punitname.equals(""))
							type += ","+punitname;
					}
					detailentity.setStyle(type);
					// The unit list is fetched once per detail line.
					PtypeDao ptypeDao = new PtypeDao(app);
					Vector<PtypeUnitEntity> list_ptypeunit = ptypeDao.GetPtypeUnitList(detailentity.getPtypeId());
					String assistnum = "";
					double tempnum = detailentity.getQty();
					double surplus_num=0;
					// Walks the units from the last entry to the first. Each unit takes the whole
					// number of its URate that fits in what remains, and surplus_num adds up the
					// quantity used so far. For example, a Qty of 25 with units [rate 1 "a", rate
					// 12 "b"] gives 2 of "b" (surplus 24), then 1 of "a", so the text is "2b1a".
					for(int j=list_ptypeunit.size()-1;j>=0;j--){	// 从后往前读取单位
						ptypeunitentity = list_ptypeunit.elementAt(j);
						PtypeUnitEntity ptypeunitentity1 = list_ptypeunit.elementAt(j);
						String unitname = ptypeunitentity.getUnit1();

						double qty = tempnum-surplus_num;
						int tempint = (int)(qty/ptypeunitentity1.getURate());
						surplus_num = surplus_num + tempint * ptypeunitentity1.getURate();
						if(tempint>0) //达到所需单位数
						{
							assistnum+=tempint+unitname;
						}
						// Only when the whole quantity is below 1 and the unit is the base unit
						// (IsBase 1) is a fractional count appended. NumberUtil.getDecimalFormat
						// rounds it to two decimals. For example, Qty 0.5 on a base unit of rate 1
						// appends 0.5 in that format plus the unit name.
						if(tempnum<1 && ptypeunitentity1.getIsBase()==1)
						{
							assistnum+=NumberUtil.getDecimalFormat(qty/ptypeunitentity1.getURate(),2)
									+(unitname==null?"":unitname);
						}

					}
					detailentity.setAssistNum(assistnum);
					// The detail is added to the header entity's own details vector, so the
					// returned entity carries every detail line.
					entity.getDetails().addElement(detailentity);
				}
			}
		}
		return entity;
	}
	//获得盘点单实体(无明细)
	public StockCheckEntity getStockCheckByVchcode(String Vchcode)
	{
		// Unlike getStockCheck, this uses no joins and loads no details, so it finds the header
		// even when its related names are missing. It returns null only for an unknown Vchcode.
		StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT t.* from StockCheck t where t.Vchcode=?");
		QueryResult result = dbCommon.querySql(buffer.toString(),Vchcode);
		StockCheckEntity entity = null;
		if(result !=null && result.getRows()>0){
			entity = new StockCheckEntity();
			String[] colsname = result.getColsName();
			String[][] data = result.getData();
			if(colsname !=null && data !=null && data.length>0)
			{
				BeanConverter.SQL2VB(colsname, data[0], entity);				
			}
		}
		return entity;
	}

	//查询
	public Vector<StockCheckEntity> getStockCheckEntities(SearchCheckEntity searchentitiy){
		StringBuilder buffer = new StringBuilder();
		// The inner joins drop vouchers without a matching employee or stock.
		buffer.append("SELECT t.*,e.efullname,s.kfullname");
		buffer.append(" FROM StockCheck t JOIN employee e ON t.etypeid = e.etypeid");
		buffer.append(" inner JOIN Stock s ON t.ktypeid = s.ktypeid");
		buffer.append(" WHERE 1=1 ");
		// The search fragment is appended as raw SQL after WHERE 1=1, so it must be empty or begin
		// with a connector such as AND.
		buffer.append(searchentitiy.getSelectSql());
		// The result is an empty vector, never null, when nothing matches.
		Vector<StockCheckEntity> vector = new Vector<StockCheckEntity>();
		StockCheckEntity entity = null;
		QueryResult result = dbCommon.querySql(buffer.toString());
		if(result !=null && result.getRows()>0){
			for(int i=0;i<result.getRows();i++)
			{
				entity = new StockCheckEntity();
				String[] colsname = result.getColsName();
				String[][] data = result.getData();
				if(colsname !=null && data !=null && data.length>0)
				{
					BeanConverter.SQL2VB(colsname, data[i], entity);	

					vector.addElement(entity);
				}
			}

		}
		return vector;
	}
	//把数据存到数据库中
	public boolean insertStockCheckEntity(StockCheckEntity entity)
	{
		//验证是否合法
		if(CheckStockEnity(entity).length() > 0)
		{
			return false;
		}
		// The header and all details are committed together or not at all. Every failure path
		// rolls back before returning false.
		dbCommon.beginTransaction();
		try {
			// The column list and the argument order must match one-to-one. ModifiedOn is stamped
			// by the database rather than taken from the entity.
			String sql = "insert into StockCheck (Date , etypeid,ktypeid,summary,ModifiedOn,IsUpload,userid,IsHang,guid,number,dtypeid)"
					+ "values(?,?,?,?,DATETIME('now','localtime'),?,?,?,?,?,?)";
			if(!dbCommon.execSqlInTransaction(sql,
					entity.getDate(),entity.getEtypeid(),entity.getKtypeid(),entity.getSummary()
							,entity.getIsUpload(),entity.getUserid(),entity.getIsHang(),entity.getGUID(),entity.getNumber(),entity.getDtypeid())){
				dbCommon.rollbackTransaction();
				return false;
			}
			// last_insert_rowid() gives the rowid just created on this connection, and it becomes
			// the new Vchcode. The table holds at least that row, so cell [0][0] exists. The query
			// must run before any other insert.
			String vchcode = dbCommon.querySqlInTransaction("select last_insert_rowid() from StockCheck ").getData()[0][0];
			entity.setVchcode(Integer.parseInt(vchcode));
			Vector<BakPtypeStockEntity> details = entity.getDetails();
			for(int i = 0;i<details.size();i++)
			{
				BakPtypeStockEntity detail = details.elementAt(i);
				// The new Vchcode is written back to the entity and to each detail so callers can
				// use it after the call.
				detail.setVchcode(Integer.parseInt(vchcode));
				String detail_sql = "INSERT INTO BakPtypeStock ( Vchcode, PtypeId, Qty,style,UnitRate,UnitId,barcode,batchNum,datetime_produce,commment,floatunit)" +
						" VALUES (?,?,?,?,?,?,?,?,?,?,?)";
				if(!dbCommon.execSqlInTransaction(detail_sql,vchcode,detail.getPtypeId(),detail.getQty(),detail.getStyle(),detail.getUnitRate(),detail.getUnitId(),
						detail.getBarcode(),detail.getBatchNum(),detail.getDatetime_produce(),detail.getCommment(),detail.getFloatunit())){
					dbCommon.rollbackTransaction();
					return false;
				}

			}

			dbCommon.commitTransaction();
			return true;
		} catch (Exception e) {
			dbCommon.rollbackTransaction();
			return false;
		}
	}

	//把数据存到数据库中
	public boolean insertStockCheckEntity(StockCheckEntity entity,boolean hasright)
	{
		//验证是否合法
		if(CheckStockEnity(entity,hasright).length() > 0)
		{
			return false;
		}
		dbCommon.beginTransaction();
		try {
			// Same flow as the one-argument insert but with relaxed validation when hasright is
			// true. The header also stores floatunit, and the column order places guid before
			// userid.
			String sql = "insert into StockCheck (Date , etypeid,ktypeid,summary,ModifiedOn,IsUpload,IsHang,guid,userid,number,dtypeid,floatunit)"
					+ "values(?,?,?,?,DATETIME('now','localtime'),?,?,?,?,?,?,?)";
			if(!dbCommon.execSqlInTransaction(sql,
					entity.getDate(),entity.getEtypeid(),entity.getKtypeid(),entity.getSummary()
							,entity.getIsUpload(),entity.getIsHang(),entity.getGUID(),entity.getUserid(),entity.getNumber(),entity.getDtypeid(),entity.getFloatunit())){
				dbCommon.rollbackTransaction();
				return false;
			}
			String vchcode = dbCommon.querySqlInTransaction("select last_insert_rowid() from StockCheck ").getData()[0][0];
			entity.setVchcode(Integer.parseInt(vchcode));
			Vector<BakPtypeStockEntity> details = entity.getDetails();
			for(int i = 0;i<details.size();i++)
			{
				BakPtypeStockEntity detail = details.elementAt(i);
				detail.setVchcode(Integer.parseInt(vchcode));
				String detail_sql = "INSERT INTO BakPtypeStock ( Vchcode, PtypeId, Qty,style,UnitRate,UnitId,barcode,batchNum,datetime_produce,commment,floatunit)" +
						" VALUES (?,?,?,?,?,?,?,?,?,?,?)";
				if(!dbCommon.execSqlInTransaction(detail_sql,vchcode,detail.getPtypeId(),detail.getQty(),detail.getStyle(),detail.getUnitRate(),detail.getUnitId(),
						detail.getBarcode(),detail.getBatchNum(),detail.getDatetime_produce(),detail.getCommment(),detail.getFloatunit())){
					dbCommon.rollbackTransaction();
					return false;
				}

			}

			dbCommon.commitTransaction();
			return true;
		} catch (Exception e) {
			dbCommon.rollbackTransaction();
			return false;
		}
	}


	/*仓库是否可用*/
	public boolean isStockEnable(String stockid)
	{
		// Returns true only when the stock is not stopped and hasright is exactly 1. GetStockCount
		// uses hasright != 0, so a value such as 2 is listed there but reported as not enabled
		// here.
		String sql = "SELECT hasright  FROM Stock WHERE isStop!=1 AND ktypeid = ?";
		QueryResult result = dbCommon.querySql(sql, stockid);

		if(result != null && result.getRows() > 0){

			String[][] data = result.getData();
			// An unknown or stopped stock id returns false.
			int hasright = Integer.parseInt(data[0][0]);

			return hasright==1;
		}
		return false;
	}

	//更新打印状态
	public boolean updateIsPrint(String Vchcode)
	{
		// Sets isprint to 1 and also clears ErrorCode. The Vchcode is placed without quotes.
		String sql = StringUtil.format("UPDATE StockCheck SET isprint ={1},ErrorCode='' WHERE Vchcode={0}",Vchcode,1);
		return dbCommon.execSql(sql);
	}

	//更新实体
	public boolean updateStockCheckEntity(StockCheckEntity entity)
	{
		//验证是否合法
		if(CheckStockEnity(entity).length() > 0)
		{
			return false;
		}
		// Updates replace the details: the header may change, then every old detail row is deleted
		// and the entity's current details are reinserted.
		dbCommon.beginTransaction();
		try {
			// getChangeFiledValue is pasted as raw SET assignments after ModifiedOn. When it is
			// blank, the header row and ModifiedOn are left unchanged.
			if(StringUtil.toTrim(entity.getChangeFiledValue()).length()>0 ){
				String sql= "UPDATE StockCheck SET ModifiedOn=DATETIME('now','localtime'),"+entity.getChangeFiledValue();
				sql += "  WHERE Vchcode="+entity.getVchcode();
				if(!dbCommon.execSqlInTransaction(sql)){
					dbCommon.rollbackTransaction();
					return false;		
				}
			}

			String sql= "DELETE  FROM BakPtypeStock WHERE Vchcode="+entity.getVchcode();
			// The result of this delete is not checked; only a failed insert or an exception rolls
			// back.
			dbCommon.execSqlInTransaction(sql);
			Vector<BakPtypeStockEntity> details = entity.getDetails();
			for(int i = 0;i<details.size();i++)
			{
				BakPtypeStockEntity detail = details.elementAt(i);
				String detail_sql = "INSERT INTO BakPtypeStock ( Vchcode, PtypeId, Qty,style,UnitRate,UnitId,barcode,batchNum,datetime_produce,commment,floatunit)" +
						" VALUES (?,?,?,?,?,?,?,?,?,?,?)";
				// Details are keyed by the entity's existing Vchcode; their own vchcode fields are
				// not updated here.
				if(!dbCommon.execSqlInTransaction(detail_sql,entity.getVchcode(),detail.getPtypeId(),detail.getQty(),detail.getStyle(),detail.getUnitRate(),detail.getUnitId(),
						detail.getBarcode(),detail.getBatchNum(),detail.getDatetime_produce(),detail.getCommment(),detail.getFloatunit())){
					dbCommon.rollbackTransaction();
					return false;
				}

			}
			dbCommon.commitTransaction();
			return true;
		} catch (Exception e) {
			dbCommon.rollbackTransaction();
			return false;
		}
	}

	//更新实体
	public boolean updateStockCheckEntity(StockCheckEntity entity,boolean hasright)
	{
		//验证是否合法
		if(CheckStockEnity(entity,hasright).length() > 0)
		{
			return false;
		}
		dbCommon.beginTransaction();
		try {
			if(StringUtil.toTrim(entity.getChangeFiledValue()).length()>0 ){
				// Same replace flow as the one-argument update, but validation is skipped entirely
				// when hasright is true.
				String sql= "UPDATE StockCheck SET ModifiedOn=DATETIME('now','localtime'),"+entity.getChangeFiledValue();
				sql += "  WHERE Vchcode="+entity.getVchcode();
				if(!dbCommon.execSqlInTransaction(sql)){
					dbCommon.rollbackTransaction();
					return false;		
				}
			}

			String sql= "DELETE  FROM BakPtypeStock WHERE Vchcode="+entity.getVchcode();
			// As in the other update, the delete result is ignored, and the reinserts below decide
			// success.
			dbCommon.execSqlInTransaction(sql);
			Vector<BakPtypeStockEntity> details = entity.getDetails();
			for(int i = 0;i<details.size();i++)
			{
				BakPtypeStockEntity detail = details.elementAt(i);
				String detail_sql = "INSERT INTO BakPtypeStock ( Vchcode, PtypeId, Qty,style,UnitRate,UnitId,barcode,batchNum,datetime_produce,commment,floatunit)" +
						" VALUES (?,?,?,?,?,?,?,?,?,?,?)";
				if(!dbCommon.execSqlInTransaction(detail_sql,entity.getVchcode(),detail.getPtypeId(),detail.getQty(),detail.getStyle(),detail.getUnitRate(),detail.getUnitId(),
						detail.getBarcode(),detail.getBatchNum(),detail.getDatetime_produce(),detail.getCommment(),detail.getFloatunit())){
					dbCommon.rollbackTransaction();
					return false;
				}

			}
			dbCommon.commitTransaction();
			return true;
		} catch (Exception e) {
			dbCommon.rollbackTransaction();
			return false;
		}
	}
}
