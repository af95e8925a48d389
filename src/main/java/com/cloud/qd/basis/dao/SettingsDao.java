/*
 * Reads and writes the app's local settings tables through one shared Database. These cover order
 * defaults, the goods-detail column layout, print options and their setting list, per-day document
 * counters, server addresses and XingYePay data. Several methods first read column names from a
 * select * and run ALTER TABLE for any column an older table lacks, so later statements can name
 * it. operateSettings, GoodsDetailConfig and PrintSetting are emptied before their one new row is
 * inserted. The print setting list is replaced in a transaction, and the rows older than the new
 * ones are then deleted.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.log.Logger;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.AtypeEntity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.GoodsDetailConfigEntity;
import com.cloud.qd.basis.datainfo.entity.LoginUserEntity;
import com.cloud.qd.basis.datainfo.entity.PrintConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.datainfo.entity.XingYePayEntity;
import com.cloud.view.basis.util.DateUtil;

import java.util.Vector;

/**
 * 参数设置
 */
public class SettingsDao {

	/**
	 * The one database handle that every method uses. The constructor sets it from the
	 * application's database factory, so all the tables here live in that database.
	 */
	private Database dbCommon = null;

	public SettingsDao(MyApplication application) {
		dbCommon = application.getDbFactory().getDbcommon();
	}

	/** 转义SQL字符串中的单引号 */
	private static String escapeSql(String value) {
		// Doubles each single quote so a value can sit inside a '...' SQL literal: A'B becomes
		// A''B. A null input stays null, and string concatenation then writes it as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/** 查询服务地址 */
	public String[][] selectServerConfig() {
		// Returns every row and column of table_server_config, or null when the query fails or the
		// table is empty.
		String sql = "select * from table_server_config ";
		QueryResult result = dbCommon.querySql(sql);
		if (result != null && result.getRows() > 0) {
			String[][] temp = result.getData();
			for (int i = 0; i < temp.length; i++) {
				for (int j = 0; j < temp[i].length; j++) {
					// Cells holding the literal text null become empty strings. The array from
					// getData is edited in place and returned itself.
					if (temp[i][j].equals("null")) {
						temp[i][j] = "";
					}
				}
			}
			return temp;
		}
		return null;
	}

	/** 按科目名称查询科目编号 */
	public String selectDetailConfig(String afullname) {
		String aususcode = null;
		// afullname is escaped, so a name containing a quote still matches: A'B is sent as 'A''B'.
		String sql = "select ausercode from atype where afullname = '"
				+ escapeSql(afullname) + "'";

		QueryResult result = dbCommon.querySql(sql);
		if (result != null && result.getRows() > 0) {
			// Takes the first matching row. Returns null when the query fails or finds no
			// row.
			aususcode = result.getData()[0][0].toString();
		}
		return aususcode;
	}

	/** 插入订单设置 */
	public boolean insertOperateSettingsEntity(int autoPasssAccount,
			EmployeeEntity employeeEntiy, StockEntity stockEntity,
			AtypeEntity atypeEntity, BtypeEntity btypeEntity,
			BtypeEntity supplyUnitEntity, LoginUserEntity loginUserEntity,
			int isHangAccount, int isAlertPrint, String employeeTypeid,
			String employeeEfullname, int IsUpdown, int IsUpdownprompt) {
		// Each missing entity becomes empty strings for its fields, so callers may pass null for
		// any entity they have not chosen.
		String employeeFullname = (employeeEntiy == null) ? "" : employeeEntiy
				.getEfullname();
		String employeeEtypeid = (employeeEntiy == null) ? "" : employeeEntiy
				.getEtypeid();
		String stockName = (stockEntity == null) ? "" : stockEntity
				.getKfullname();
		String ktypeId = (stockEntity == null) ? "" : stockEntity.getKtypeid();
		String atypeName = (atypeEntity == null) ? "" : atypeEntity
				.getAfullname();

		String btypeName = (btypeEntity == null) ? "" : btypeEntity
				.getBfullname();
		String btypeTypeId = (btypeEntity == null) ? "" : btypeEntity
				.getBtypeid();

		String supplyuAntiyName = (supplyUnitEntity == null) ? ""
				: supplyUnitEntity.getBfullname();
		String supplyuAntiyId = (supplyUnitEntity == null) ? ""
				: supplyUnitEntity.getBtypeid();
		String loginUserId = (loginUserEntity == null) ? ""
				: loginUserEntity.getUserid();
		String userName = (loginUserEntity == null) ? "" : loginUserEntity
				.getEfullname();

		// A present entity can still return null names. These lines turn those display names and
		// the login fields into empty strings too.
		stockName = (stockName == null) ? "" : stockName;
		atypeName = (atypeName == null) ? "" : atypeName;
		btypeName = (btypeName == null) ? "" : btypeName;
		supplyuAntiyName = (supplyuAntiyName == null) ? ""
				: supplyuAntiyName;
		loginUserId = (loginUserId == null) ? "" : loginUserId;
		userName = (userName == null) ? "" : userName;

		String atypeId = (atypeEntity == null) ? "" : atypeEntity.getAtypeid();

		// Schema upgrade: the column names of a select * result show which columns the table has.
		// Each absent column is added with ALTER TABLE before the insert below relies on it.
		String operate = "select * from operateSettings";
		QueryResult qs = dbCommon.querySql(operate);
		boolean has_hangAccount = false;
		// When this query returns null, every upgrade check in the block is skipped.
		if (qs != null) {
			String cos[] = qs.getColsName();
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("isHangAccount")) {
					has_hangAccount = true;
					break;
				}
			}
			if (!has_hangAccount) {
				String alter2 = "alter table operateSettings add isHangAccount  int not null default 1";
				dbCommon.execSql(alter2);
			}

			boolean has_isSupply = false;
			boolean has_isCustomer = false;
			boolean has_isEmployee = false;
			boolean has_isIp = false;
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("supplyunit")) {
					has_isSupply = true;
					break;
				}
			}
			if (!has_isSupply) {
				// supplyunit and supplyunitName are added as a pair, so finding supplyunit alone
				// stands for both. The same pairing holds for customer, notifyUserId and ip1/ip2.
				String alter2 = "alter table operateSettings add supplyunit    varchar(25)  null ";
				dbCommon.execSql(alter2);
				alter2 = "alter table operateSettings add supplyunitName  varchar(66) null";
				dbCommon.execSql(alter2);
			}
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("customer")) {
					has_isCustomer = true;
					break;
				}
			}
			if (!has_isCustomer) {
				String alter2 = "alter table operateSettings add customer varchar(25)  null ";
				dbCommon.execSql(alter2);
				alter2 = "alter table operateSettings add customerName  varchar(66) null";
				dbCommon.execSql(alter2);
			}
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("notifyUserId")) {
					has_isEmployee = true;
					break;
				}
			}
			if (!has_isEmployee) {
				String alter2 = "alter table operateSettings add notifyUserId varchar(25)  null ";
				dbCommon.execSql(alter2);
				alter2 = "alter table operateSettings add notifyUserName  varchar(66) null";
				dbCommon.execSql(alter2);
			}
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("ip1")) {
					has_isIp = true;
					break;
				}
			}
			if (!has_isIp) {
				String alter2 = " ALTER TABLE  operateSettings ADD  ip1  \tvarchar(50) null  ";
				dbCommon.execSql(alter2);
				alter2 = " ALTER TABLE  operateSettings ADD  ip2  \tvarchar(50) null  ";
				dbCommon.execSql(alter2);
			}
		}
		// The table is queried again, so this second group of checks reads the names after the
		// earlier ALTERs have run.
		String operate2 = "select * from operateSettings";
		QueryResult qs2 = dbCommon.querySql(operate2);
		if (qs2 != null) {
			String cos2[] = qs2.getColsName();
			boolean has_isAlertPrint = false;
			boolean etypeid_isAlertPrint = false;

			for (int i = 0; i < cos2.length; i++) {
				if (cos2[i] != null && cos2[i].equals("isAlertPrint")) {
					has_isAlertPrint = true;
					break;
				}
			}
			if (!has_isAlertPrint) {
				String alter2 = "alter table operateSettings add isAlertPrint  int not null default 1 ";
				dbCommon.execSql(alter2);
			}

			for (int i = 0; i < cos2.length; i++) {
				if (cos2[i] != null && cos2[i].equals("etypeid")) {
					etypeid_isAlertPrint = true;
					break;
				}
			}
			// etypeid and efullname are added together, keyed on etypeid alone.
			if (!etypeid_isAlertPrint) {
				String alter2 = "alter table operateSettings add etypeid  varchar(25) null ";
				dbCommon.execSql(alter2);
				alter2 = "alter table operateSettings add efullname  varchar(66) null";
				dbCommon.execSql(alter2);
			}
		}

		// Every existing row is removed first, so operateSettings holds only the row inserted
		// next.
		String deleleAll = "DELETE  FROM operateSettings WHERE 1=1 ";
		dbCommon.execSql(deleleAll);
		// No column list is given, so the values land by the table's column order. The order of
		// this VALUES list must follow the table as shaped by the create and ALTER steps. The
		// result is execSql's success flag.
		String sql = "Insert into operateSettings values (" + autoPasssAccount
				+ ", '" + escapeSql(ktypeId) + "' , '" + escapeSql(stockName)
				+ "', '" + escapeSql(atypeId) + "', '" + escapeSql(atypeName)
				+ "', '" + escapeSql(btypeTypeId) + "', '"
				+ escapeSql(btypeName) + "','" + escapeSql(supplyuAntiyId)
				+ "','" + escapeSql(supplyuAntiyName) + "'," + isHangAccount
				+ ", " + isAlertPrint + ", '" + escapeSql(loginUserId) + "', '"
				+ escapeSql(userName) + "', '" + escapeSql(employeeEtypeid)
				+ "', '" + escapeSql(employeeFullname) + "' , " + " '"
				+ escapeSql(employeeTypeid) + "' , " + " '"
				+ escapeSql(employeeEfullname) + "' , " + " '" + IsUpdown
				+ "' , " + " '" + IsUpdownprompt + "'  )";
		return dbCommon.execSql(sql);
	}

	/**
	 * Sets etypeid and efullname on every row of operateSettings and leaves the other columns as
	 * they are. With no row, nothing is stored.
	 */
	public boolean insertOperateSettingsEntityDefault(String typeId,
			String eFullname) {
		String reates1 = "SELECT count(*) FROM operateSettings";
		dbCommon.execSql(reates1);
		String update = "UPDATE operateSettings SET etypeid = '"
				+ escapeSql(typeId) + "', efullname = '"
				+ escapeSql(eFullname) + "'";
		return dbCommon.execSql(update);
	}

	/***
	 * 查询上次的单据编号
	 * */

	public int selectLastRecordIndex(int recordType) {
		int hasRecordIndex = 0;
		// Counters are keyed by record type plus today's date as yyyyMMdd digits, so numbering
		// restarts each day.
		String date = DateUtil.getDate("yyyyMMdd");
		String select = "select recordIndex  from  RecordIndexValue where recordType = "
				+ recordType + " AND  recordDate = " + date;
		QueryResult qs = dbCommon.querySql(select);
		if (qs != null && qs.getRows() > 0) {
			String data[][] = qs.getData();
			// Returns the stored index plus one without saving it. A stored 4 yields 5, and
			// calling again before updateLastRecordIndex yields 5 again.
			hasRecordIndex = Integer.parseInt(data[0][0]) + 1;
		} else {
			// For the first call of the day for this type, index 0 is stored and 1 is returned. A
			// following updateLastRecordIndex reads 0 and writes 1, so the next lookup returns 2.
			// The insert's success flag is only logged.
			String insert = "insert into  RecordIndexValue (recordType , recordDate , recordIndex) values("
					+ recordType + "," + date + ", 0)";
			boolean insertToValue = dbCommon.execSql(insert);
			Logger.e(String.valueOf(insertToValue));
			hasRecordIndex = 1;
		}
		return hasRecordIndex;
	}

	/** 更新单据编号 */
	public boolean updateLastRecordIndex(int recordType) {
		boolean is = false;
		String date = DateUtil.getDate("yyyyMMdd");
		String select = "select recordIndex  from  RecordIndexValue where recordType = "
				+ recordType + " AND  recordDate = " + date;
		QueryResult qs = dbCommon.querySql(select);
		int hasRecordIndex = 0;
		if (qs != null && qs.getRows() > 0) {
			String data[][] = qs.getData();
			// Uses the same next-value rule as selectLastRecordIndex: a stored 4 becomes 5, and no
			// row for today gives 1.
			hasRecordIndex = Integer.parseInt(data[0][0]) + 1;
		} else {
			hasRecordIndex = 1;
		}
		// The WHERE matches recordType only and rewrites recordDate to today. A row left from an
		// earlier day is therefore moved to today with index 1, and no new row is added.
		String update = "update  RecordIndexValue set recordIndex = "
				+ hasRecordIndex + ", recordDate = '" + date + "'  where "
				+ "recordType = " + recordType;
		is = dbCommon.execSql(update);
		return is;
	}

	/** 查询订单设置 */
	public Object selectOperateSettingsEntity() {
		// Creates the table with its full current column set when absent. On a fresh database the
		// ALTER checks below then find every column and do nothing.
		String tableCreate = "CREATE TABLE IF NOT EXISTS operateSettings ("
				+ "isAutoPassAccount int not null default 1, "
				+ "ktypeid   varchar(25)   null, "
				+ "kfullname varchar(66)   null,"
				+ "atypeid   varchar(25)   null," + "afullname varchar(66)   null,"
				+ "supplyunit varchar(25)  null,"
				+ "supplyunitName varchar(66)  null,"
				+ "customer  varchar(25)   null,"
				+ "customerName varchar(66)  null,"
				+ "isHangAccount     int     not null   default 1,"
				+ "isAlertPrint     int     not null   default 1,"
				+ "notifyUserId   int  null ,"
				+ "notifyUserName  varchar(66) null ,"
				+ "etypeid   varchar(25)  null ," + "efullname  varchar(66) null ,"
				+ "isUpdown   int   not null   default 1,"
				+ "isUpdownprompt   int   not null   default 1)";
		dbCommon.execSql(tableCreate);
		String operate = "select * from operateSettings";
		QueryResult qs = dbCommon.querySql(operate);
		// Older tables are upgraded as in insertOperateSettingsEntity, in two passes, so the
		// second pass reads the names after isHangAccount may have been added. Here isAlertPrint
		// is added with default 0 and notifyUserId as int.
		if (qs != null && qs.getColsName() != null) {
			String cos[] = qs.getColsName();
			boolean has_hangAccount = false;
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("isHangAccount")) {
					has_hangAccount = true;
					break;
				}
			}
			if (!has_hangAccount) {
				String alter2 = "alter table operateSettings add isHangAccount  int not null default 1";
				dbCommon.execSql(alter2);
			}
		}
		operate = "select * from operateSettings";
		qs = dbCommon.querySql(operate);
		if (qs != null && qs.getColsName() != null) {
			String cos[] = qs.getColsName();
			boolean has_isAlertPrint = false;
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("isAlertPrint")) {
					has_isAlertPrint = true;
					break;
				}
			}
			if (!has_isAlertPrint) {
				String alter2 = "alter table operateSettings add isAlertPrint  int not null default 0";
				dbCommon.execSql(alter2);
			}
			boolean has_isSupply = false;
			boolean has_isCustomer = false;
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("supplyunit")) {
					has_isSupply = true;
					break;
				}
			}
			if (!has_isSupply) {
				String alter2 = "alter table operateSettings add supplyunit    varchar(25)  null ";
				dbCommon.execSql(alter2);
				alter2 = "alter table operateSettings add supplyunitName  varchar(66) null";
				dbCommon.execSql(alter2);
			}
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("customer")) {
					has_isCustomer = true;
					break;
				}
			}
			if (!has_isCustomer) {
				String alter2 = "alter table operateSettings add customer varchar(25)  null ";
				dbCommon.execSql(alter2);
				alter2 = "alter table operateSettings add customerName  varchar(66) null";
				dbCommon.execSql(alter2);
			}

			boolean has_isNotifyUser = false;
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("notifyUserId")) {
					has_isNotifyUser = true;
					break;
				}
			}
			if (!has_isNotifyUser) {
				String alter2 = "alter table operateSettings add notifyUserId int  null ";
				dbCommon.execSql(alter2);
				alter2 = "alter table operateSettings add notifyUserName  varchar(66) null";
				dbCommon.execSql(alter2);
			}

			boolean etypeid_isNotifyUser = false;
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("etypeid")) {
					etypeid_isNotifyUser = true;
					break;
				}
			}
			if (!etypeid_isNotifyUser) {
				String alter2 = "alter table operateSettings add etypeid  varchar(25) null ";
				dbCommon.execSql(alter2);
				alter2 = "alter table operateSettings add efullname  varchar(66) null";
				dbCommon.execSql(alter2);
			}
		}
		// Read last, after all upgrades, so the returned columns include every added one.
		String sql = "select * from operateSettings ";
		qs = dbCommon.querySql(sql);
		// With no settings row the result is null, which callers take as "no settings".
		if (qs != null && qs.getData() != null && qs.getData().length > 0) {
			// getData is handed back as an Object. Cells holding the text null become empty
			// strings, and null rows or null cells are left as they are.
			Object data = qs.getData();
			String temp_data[][] = (String[][]) data;
			for (int i = 0; i < temp_data.length; i++) {
				if (temp_data[i] != null) {
					for (int j = 0; j < temp_data[i].length; j++) {
						if (temp_data[i][j] != null
								&& temp_data[i][j].equals("null")) {
							temp_data[i][j] = "";
						}
					}
				}
			}
			data = temp_data;
			return data;
		}
		return null;
	}

	/** 清除默认仓库、客户、供应商 */
	public boolean clearStock_Btype(String ktypeid, String customer,
			String supplyunit) {
		// Only whether each argument is non-empty matters; its value is never written. The
		// endsWith check tells whether an assignment is already present, so a comma goes in only
		// between pairs. With customer and supplyunit set, the text becomes SET customer ='' ,
		// customerName ='' , supplyunit='' , supplyunitName =''. There is no WHERE, so every row
		// is cleared.
		String update = " UPDATE operateSettings  SET  ";
		if (ktypeid != null && ktypeid.length() > 0) {
			update += "ktypeid ='' ,  kfullname = '' ";
		}
		if (customer != null && customer.length() > 0) {
			update += (update.endsWith("SET  ") ? "" : ",") + " customer ='' , customerName ='' ";
		}
		if (supplyunit != null && supplyunit.length() > 0) {
			update += (update.endsWith("SET  ") ? "" : ",") + " supplyunit='' ,  supplyunitName ='' ";
		}
		return dbCommon.execSql(update);
	}

	/** 保存商品明细配置 */
	public boolean insertGoodsDetailConfig(int[] config) {
		// Rows are deleted before the column checks, so the table ends up holding only the row
		// inserted at the end.
		String deleleAll = "DELETE FROM GoodsDetailConfig ";
		dbCommon.execSql(deleleAll);
		String sql_judgeMergeIsExits = "select * from GoodsDetailConfig";
		
		QueryResult qt = dbCommon.querySql(sql_judgeMergeIsExits);
		if (qt != null) {
			String[] cos = qt.getColsName();
			boolean existsCol = false;

			// Adds whichever of floatunit, barcode, isAsPresent, merge and batchNum the table
			// lacks, each as int default 0, so the insert's column list exists.
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("floatunit")) {
					existsCol = true;
					break;
				}
			}
			if (!existsCol) {
				String alterTableSql = "alter table GoodsDetailConfig add floatunit  int  default 0";
				dbCommon.execSql(alterTableSql);
			}

			existsCol = false;

			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("barcode")) {
					existsCol = true;
					break;
				}
			}
			if (!existsCol) {
				String alterTableSql = "alter table GoodsDetailConfig add barcode  int  default 0 ";
				dbCommon.execSql(alterTableSql);

			}

			existsCol = false;

			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("isAsPresent")) {
					existsCol = true;
					break;
				}
			}
			if (!existsCol) {
				String alterTableSql = "alter table GoodsDetailConfig add isAsPresent  int  default 0  ";
				dbCommon.execSql(alterTableSql);

			}
			existsCol = false;

			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("merge")) {
					existsCol = true;
					break;
				}
			}
			if (!existsCol) {
				String alterTableSql = "alter table GoodsDetailConfig add  merge  int  default 0 ";
				dbCommon.execSql(alterTableSql);
			}

			existsCol = false;

			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("batchNum")) {
					existsCol = true;
					break;
				}
			}
			if (!existsCol) {
				String alterTableSql = "alter table GoodsDetailConfig add  batchNum  int  default 0 ";
				dbCommon.execSql(alterTableSql);
			}
		}

		// config supplies values by position for these 18 columns, from number first to floatunit
		// last. For example, {1, 1, 0, ...} gives values (1,1,0,... ). The array's length must
		// match the list.
		String sql = "Insert into GoodsDetailConfig (number , fullname,price ,unit, style,"
				+ "count ,remark ,discount  ,discountprice ,serialnum,discountmoney,defaultunit,barcode ,isAsPresent ,merge,batchNum ,datetime_produce ,floatunit"
				+ ")values (";
		for (int i = 0; i < config.length; i++) {
			if (i == config.length - 1) {
				sql += config[i] + " ";
			} else {
				sql += config[i] + ",";
			}
		}
		sql += ")";
		return dbCommon.execSql(sql);
	}

	/** 保存打印配置 */
	public boolean insertPrintSettingsEntity(PrintConfigEntity printConfigEntity) {

		// PrintSetting is created with only two columns. The others come from the ALTER checks
		// below, which run before the insert names them.
		String createTable = "CREATE TABLE IF NOT EXISTS PrintSetting ( print_num  int default 1 , isprintbarcode  int default 0  ) ";
		dbCommon.execSql(createTable);
		String deleleAll = " delete from PrintSetting ";
		dbCommon.execSql(deleleAll);
		String sql_querys = "select * from PrintSetting";
		QueryResult qt = dbCommon.querySql(sql_querys);
		if (qt != null) {
			String[] cos = qt.getColsName();
			boolean existsCol = false;
			boolean existsFontSize = false;
			boolean existsBzckLine = false;
			boolean existsPrinterType = false;
			// One pass over the names sets one flag per known column; each name can match at most
			// one test.
			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("isprintbarcode")) {
					existsCol = true;
				} else if (cos[i] != null && cos[i].equals("fontsize")) {
					existsFontSize = true;
				} else if (cos[i] != null && cos[i].equals("bzckline")) {
					existsBzckLine = true;
				} else if (cos[i] != null && cos[i].equals("printerType")) {
					existsPrinterType = true;
				}
			}
			if (!existsCol) {
				String alterTableSql = "alter table PrintSetting add isprintbarcode  int  default 0 ";
				dbCommon.execSql(alterTableSql);
			}
			if (!existsFontSize) {
				String alterTableSql = "alter table PrintSetting add fontsize  int  default 0 ";
				dbCommon.execSql(alterTableSql);
			}
			if (!existsBzckLine) {
				String alterTableSql = "alter table PrintSetting add backline  int  default 2 ";
				dbCommon.execSql(alterTableSql);
			}
			if (!existsPrinterType) {
				String alterTableSql = "alter table PrintSetting add printerType  int ";
				dbCommon.execSql(alterTableSql);
			}
		}
		// Writes one PrintSetting row with the main options. If it fails, the method returns
		// before touching CommonSetting, so the old list stays.
		String sql = "Insert into PrintSetting (print_num , isprintbarcode , printerType,fontsize,backline)values ("
				+ printConfigEntity.getPrint_num()
				+ " , "
				+ printConfigEntity.getIsprintbarcode()
				+ " , "
				+ printConfigEntity.getPrinterType()
				+ ","
				+ printConfigEntity.getFontsize()
				+ "," + printConfigEntity.getBackline() + ")";

		boolean result = dbCommon.execSql(sql);
		if (!result) {
			return false;
		}

		Vector settingEntityList = printConfigEntity.getVector();
		int size = settingEntityList.size();

		// The highest existing settingID is read before inserting, and it marks which rows are
		// old. When Max gives no value, maxID stays -1. CommonSetting itself is created by
		// selectPrintSettingsEntity, not here.
		String maxIdAfterDq = "select Max(settingID) from CommonSetting ";
		QueryResult qeResult = dbCommon.querySql(maxIdAfterDq);
		int maxID = -1;
		if (qeResult != null && qeResult.getRows() > 0) {
			String[][] data = qeResult.getData();
			if (data[0][0] != null && data[0][0].length() > 0) {
				maxID = Integer.parseInt(data[0][0]);
			}
		}

		// The new rows are inserted in one transaction. A failed insert or any exception rolls
		// back and returns false, leaving the previous list in place. Entries with an empty name
		// or value are skipped.
		dbCommon.beginTransaction();
		try {
			for (int i = 0; i < size; i++) {
				PrintSettingEntity entity = (PrintSettingEntity) settingEntityList
						.elementAt(i);
				if (entity.getSettingName().length() != 0
						&& entity.getSettingValue().length() != 0) {
					sql = "Insert into CommonSetting (settingModule ,"
							+ "settingType,settingName,"
							+ "settingValue )values (  'print' , "
							+ entity.getSettingType() + ", '"
							+ escapeSql(entity.getSettingName()) + "', '"
							+ escapeSql(entity.getSettingValue()) + "')";
					result = dbCommon.execSqlInTransaction(sql);
					if (!result) {
						dbCommon.rollbackTransaction();
						return false;
					}
				}
			}
			dbCommon.commitTransaction();

			// 删除本次插入之前的旧配置
			deleleAll = "delete from CommonSetting where settingID <= " + maxID;
			// Say old ids are 1 to 3, so maxID is 3. AUTOINCREMENT then gives the new rows 4 to 6,
			// and deleting settingID <= 3 leaves just the new set. With maxID -1, nothing is
			// removed.
			dbCommon.execSql(deleleAll);
			return true;
		} catch (Exception e) {
			dbCommon.rollbackTransaction();
		}
		return false;
	}

	/** 查询打印配置 */
	public PrintConfigEntity selectPrintSettingsEntity() {
		// Always returns an entity. Its fields keep their defaults when PrintSetting has no row,
		// and its list is empty when CommonSetting has none.
		PrintConfigEntity printConfigEntity = new PrintConfigEntity();
		// Both tables are created if absent, so the reads below work on a fresh database.
		// PrintSetting gains its further columns only from insertPrintSettingsEntity.
		String createTable = "CREATE TABLE IF NOT EXISTS CommonSetting "
				+ "(settingID        INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "settingModule\t varchar(25)  not null ," + "settingType \t int   not null,"
				+ "settingName \t\tvarchar(25) default 0 ,"
				+ "settingValue   \tvarchar(25) default 0 )";
		dbCommon.execSql(createTable);
		createTable = "CREATE TABLE IF NOT EXISTS PrintSetting ( print_num  int default 1 , isprintbarcode  int default 0 ) ";
		dbCommon.execSql(createTable);
		String sql = " select * from PrintSetting ";
		QueryResult qr = dbCommon.querySql(sql);
		if (qr != null && qr.getRows() > 0) {
			String[] colName = qr.getColsName();
			String[][] data = qr.getData();
			// Only the first PrintSetting row is read, and it is passed to SQL2VB with the column
			// names.
			BeanConverter.SQL2VB(colName, data[0], printConfigEntity);
		}
		sql = "select * from CommonSetting ";
		qr = dbCommon.querySql(sql);
		Vector settingEntityList = new Vector();
		if (qr != null && qr.getRows() > 0) {
			String[] colName = qr.getColsName();
			String[][] data = qr.getData();

			// Each CommonSetting row, whatever its settingModule, becomes one PrintSettingEntity,
			// in the order the query returns them.
			for (int i = 0; i < data.length; i++) {
				PrintSettingEntity entity = new PrintSettingEntity();
				if (colName != null && data != null && data.length > 0) {
					BeanConverter.SQL2VB(colName, data[i], entity);
				}
				settingEntityList.addElement(entity);
			}
		}
		printConfigEntity.setVector(settingEntityList);
		return printConfigEntity;
	}

	/** 查询商品明细配置 */
	public GoodsDetailConfigEntity selectGoodsDetailConfig() {
		// Runs the same column upgrade as insertGoodsDetailConfig, so reading an older table still
		// yields every expected column.
		String sql = "select * from GoodsDetailConfig";
		QueryResult qt = dbCommon.querySql(sql);
		if (qt != null) {
			String[] cos = qt.getColsName();
			boolean existsCol = false;

			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("floatunit")) {
					existsCol = true;
					break;
				}
			}
			if (!existsCol) {
				String alterTableSql = "alter table GoodsDetailConfig add floatunit  int  default 0";
				dbCommon.execSql(alterTableSql);

			}

			existsCol = false;

			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("barcode")) {
					existsCol = true;
					break;
				}
			}
			if (!existsCol) {
				String alterTableSql = "alter table GoodsDetailConfig add barcode  int  default 0";
				dbCommon.execSql(alterTableSql);

			}

			existsCol = false;

			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("isAsPresent")) {
					existsCol = true;
					break;
				}
			}
			if (!existsCol) {
				String alterTableSql = "alter table GoodsDetailConfig add isAsPresent  int  default 0 ";
				dbCommon.execSql(alterTableSql);

			}
			existsCol = false;

			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("merge")) {
					existsCol = true;
					break;
				}
			}
			if (!existsCol) {
				String alterTableSql = "alter table GoodsDetailConfig add  merge  int  default 0 ";
				dbCommon.execSql(alterTableSql);

			}

			existsCol = false;

			for (int i = 0; i < cos.length; i++) {
				if (cos[i] != null && cos[i].equals("batchNum")) {
					existsCol = true;
					break;
				}
			}
			if (!existsCol) {
				String alterTableSql = "alter table GoodsDetailConfig add batchNum  int  default 0 ";
				dbCommon.execSql(alterTableSql);

			}
		}
		String temp_config = "select * from GoodsDetailConfig ";
		qt = dbCommon.querySql(temp_config);
		GoodsDetailConfigEntity goodsDetailConfigEntity = new GoodsDetailConfigEntity();
		try {
			// config starts from the entity's defaults, and the first row's cells are parsed into
			// it by position, with a null cell counting as 1. For example, cells 1, 0, null give
			// 1, 0, 1. A non-number, or more cells than the array holds, stops the loop there, and
			// the later slots keep their defaults.
			int config[] = goodsDetailConfigEntity.getConfig();
			if (qt != null && qt.getRows() > 0) {
				String[][] data = qt.getData();
				String[] colsName = qt.getColsName();
				try {
					for (int i = 0; i < data[0].length; i++) {
						config[i] = Integer
								.parseInt(data[0][i] != null ? data[0][i] : "1");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The same row is also passed to SQL2VB with its column names, and the filled
				// array is set back on the entity. With no row, the entity is returned as created.
				BeanConverter.SQL2VB(colsName, data[0],
						goodsDetailConfigEntity);
				goodsDetailConfigEntity.setConfig(config);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodsDetailConfigEntity;
	}

	/** 查询XingYePay配置 */
	public XingYePayEntity selectXingYePay() {
		String sql = "select * from XingYePay";
		QueryResult qr = dbCommon.querySql(sql);
		XingYePayEntity xine = new XingYePayEntity();
		if (qr != null && qr.getRows() > 0) {
			// Reads the first six columns of the first row by position, so the column order of
			// XingYePay matters. Returns null when the query fails or the table has no row.
			String[][] arr = qr.getData();
			xine.setAppid(arr[0][0]);
			xine.setMch_id(arr[0][1]);
			xine.setDevice_info(arr[0][2]);
			xine.setStore_name(arr[0][3]);
			xine.setStore_appid(arr[0][4]);
			xine.setOp_user(arr[0][5]);
		} else {
			xine = null;
		}
		return xine;
	}

	/** 查询XingYePay付款状态 */
	public int selectXingYePayStatus() {
		// Returns the first row's pay_status as an int, or 0 when no row comes back. A non-numeric
		// value makes Integer.parseInt throw NumberFormatException.
		String sql = "select pay_status from XingYePay";
		QueryResult qr = dbCommon.querySql(sql);
		int pay_status = 0;
		if (qr != null) {
			String[][] arr = qr.getData();
			if (qr.getData().length > 0) {
				pay_status = Integer.parseInt(arr[0][0]);
			}
		}
		return pay_status;
	}
}
