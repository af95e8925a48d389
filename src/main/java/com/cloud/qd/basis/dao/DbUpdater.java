/*
 * Brings the local database schema up to the shape the running app expects, and records the app
 * version once that succeeds. updateDB is the entry point: it makes sure the DB_Version table
 * exists, reads its row, and calls executeUpdate when there is no row, the stored version differs
 * from appVersion, or the stored flag is 0. executeUpdate runs a chain of blocks, each gated by
 * the same version check. Most steps read one row from a table to get its column names and issue
 * ALTER TABLE ADD only for the columns that are missing. Other steps are CREATE IF NOT EXISTS
 * statements, guarded seed inserts and a rebuild of the ptype table. Every tracked outcome feeds
 * one boolean, and the version row is rewritten only when that boolean ends true.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.ui.login.LoginActivity;
import com.cloud.view.basis.util.StringUtil;

/**
 * 数据库(基础库)更新操作
 */
public class DbUpdater {
	/**
	 * Connection taken from the application's DbFactory in the constructor; every SQL string built
	 * in this class is run through it.
	 */
	private Database db = null;
	/**
	 * Version name of the installed app; executeUpdate writes it into DB_Version on success, and
	 * updateDB compares the stored value with it to decide whether to run again.
	 */
	private String appVersion = "";
	/**
	 * DAO used only by the ptype rebuild in executeUpdate, to fetch the category rows whose
	 * ptypeid and ParId codes get widened.
	 */
	private PtypeDao ptypeReposioty=null;

	/**
	 * Takes the shared connection, a PtypeDao and the app version name from the application; the
	 * SQL work happens later, in updateDB or executeUpdate.
	 */
	public DbUpdater(MyApplication application) {
		db = application.getDbFactory().getDbcommon();
		ptypeReposioty=new PtypeDao(application);
		appVersion = LoginActivity.getAppVersionName(application.getContext());
	}

	/**
	 * Runs every migration step and returns true only if all tracked steps succeeded; on true it
	 * also replaces the contents of DB_Version with this app version and the flag 2. Results are
	 * combined with the non-short-circuit &, which evaluates both sides, so a failed statement
	 * does not stop the ones after it; && would skip them. Most steps check for a column before
	 * adding it, so a rerun after a partial failure skips the columns already added.
	 */
	public boolean executeUpdate() {
		boolean ret = true;
		// Each block below repeats this StringUtil.compareVersion2 check with the same arguments;
		// the blocks group related steps and run one after another in this order.
		if (StringUtil.compareVersion2(appVersion, "0.0.0")) {
			// 新增销售价格跟进表
			if (db.execSql("CREATE TABLE IF NOT EXISTS xw_P_PriceFollow ("
					+ " PTypeId      varchar(50) not null, "
					+ "UnitID\t\t varchar(20)  not null, "
					+ "BTypeId \t varchar(50)   not null,  "
					+ " Price_Sell_Recently\t numeric(22, 10) null,  "
					+ " discount_Sell_Recently\t numeric(22, 10) null,  "
					+ " Price_Input_Recently\t numeric(22, 10) null, "
					+ " discount_Input_Recently\t numeric(22, 10) null, "
					+ " primary key (PTypeId, UnitID, BTypeId))")) {
				// ret is still true at this point, so this branch just records whether the
				// price-follow statement succeeded; IF NOT EXISTS leaves an existing table in
				// place.
				ret = true;
			} else {
				ret = false;
			}

			// 客户新添加字段
			QueryResult result = db.querySql("select * from btype limit 1");
			// The select fetches at most one row, and only its column names are used, to see which
			// btype columns already exist; a null result skips every btype check in this block and
			// leaves ret unchanged.
			if (result != null) {
				String[] names = result.getColsName();
				// remark is the marker for the batch below. If remark is missing, all fifteen
				// columns are added together. If remark exists, the batch is skipped and only Lng,
				// Lat and hasright are checked one by one.
				int isHasName = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					// Matching is exact and case-sensitive through String.equals, and null names
					// are skipped; the loop breaks at the first match because only one name is
					// sought.
					if (name != null && name.equals("remark")) {
						isHasName = 1;
						break;
					}
				}
				if (isHasName == 0) {
					// One ALTER per new btype column; hasright, the last one, is declared not
					// null, so its default of 1 is what gives existing rows a value.
					String[] sqls = {
							" ALTER TABLE  btype ADD  Person1       varchar(20) null ",
							" ALTER TABLE  btype ADD  Person1Pinyin varchar(20) null",
							" ALTER TABLE  btype ADD  Person1Phone  varchar(20) null ",
							" ALTER TABLE  btype ADD  Person2       varchar(20) null ",
							" ALTER TABLE  btype ADD  Person2Pinyin varchar(20) null",
							" ALTER TABLE  btype ADD  Person2Phone  varchar(20) null ",
							" ALTER TABLE  btype ADD  TaxNumber     varchar(50) null ",
							" ALTER TABLE  btype ADD  address       varchar(200) null ",
							" ALTER TABLE  btype ADD  addressPinyin varchar(200) null ",
							" ALTER TABLE  btype ADD  postcode      varchar(50) null  ",
							" ALTER TABLE  btype ADD  phone         varchar(50) null ",
							" ALTER TABLE  btype ADD  remark        varchar(100) null ",
							" ALTER TABLE  btype ADD  Lng          numeric(22,10)      null",
							" ALTER TABLE  btype ADD  Lat          numeric(22,10)      null",
							" ALTER TABLE  btype ADD  hasright        int not null default  1  " };
					// The whole array goes to execSql in one call, and its single boolean is
					// folded into ret.
					ret = ret & db.execSql(sqls);
					// Column names are read again after the batch so the Lng, Lat and hasright
					// checks below see the columns just added and do not try to add them a second
					// time; if the new read returns null, the old list is kept.
					QueryResult refreshed = db.querySql("select * from btype limit 1");
					if (refreshed != null) names = refreshed.getColsName();
				}

				// 客户表没有经度
				int isHasLng = 0;
				// Covers a btype that already has remark but lacks Lng: for example, names
				// containing remark but no Lng lead to one ALTER that adds just Lng.
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("Lng")) {
						isHasLng = 1;
						break;
					}
				}
				if (isHasLng == 0) {

							String sqls =  " ALTER TABLE  btype ADD Lng          numeric(22,10)              null";
							ret = ret & db.execSql( sqls );
				}
				
				// 客户表只有经度但是没有纬度
				int isHasLat = 0;
				// Checked independently of Lng, so a table that has Lng but no Lat gains only Lat.
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("Lat")) {
						isHasLat = 1;
						break;
					}
				}
				if (isHasLat == 0) {

							String sqls =  " ALTER TABLE  btype ADD Lat          numeric(22,10)              null";
							ret = ret & db.execSql( sqls );
				}
				//客户表没有hasright
				int isHasright = 0;
				// hasright is added as not null with default 1, which sets the value 1 on every
				// existing btype row.
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("hasright")) {
						isHasright = 1;
						break;
					}
				}
				if (isHasright == 0) {

							String sqls =  " ALTER TABLE  btype ADD  hasright        int not null default  1  ";
							ret = ret & db.execSql( sqls );
				}

			}

			
		}
		if (StringUtil.compareVersion2(appVersion, "0.0.0")) {
			//调出单没有押金字段
			
			QueryResult result = db.querySql("select * from Dlyndx limit 1");
			// As with each probe below, a null result skips the checks for that table and leaves
			// ret unchanged.
			if(	result!=null){
				String[] names = result.getColsName();
				int isHasDeposit = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("isDeposit")) {
						isHasDeposit = 1;
						break;
					}
				}
				if (isHasDeposit == 0) {

					// Existing Dlyndx rows get isDeposit 0 through the default.
					ret = ret	& db.execSql(" ALTER TABLE  Dlyndx ADD isDeposit  int   null default 0 ");
				}
				
			}
			
			
			//出入库设置增加，批次号，生产日期
			QueryResult result3 = db.querySql("select * from GoodsDetailConfig limit 1");
			if(	result3!=null){
				String[] names3 = result3.getColsName();
			
				// One names3 list serves both GoodsDetailConfig checks, because neither ALTER adds
				// a column the other check looks for.
				int isHasbN = 0;
				for (int i = 0; i < names3.length; i++) {
					String name = names3[i];
					if (name != null && name.equals("batchNum")) {
						isHasbN = 1;
						break;
					}
				}
				if (isHasbN == 0) {

					// Here batchNum is an int with default 0, while BakDlyOrder and BakDly below
					// add it as varchar(100) with default null.
					ret = ret	& db.execSql(" ALTER TABLE  GoodsDetailConfig ADD  batchNum   int  default 0 ");
				}
				
				
				
				int isHasdp = 0;
				for (int i = 0; i < names3.length; i++) {
					String name = names3[i];
					if (name != null && name.equals("datetime_produce")) {
						isHasdp = 1;
						break;
					}
				}
				if (isHasdp == 0) {

					ret = ret	& db.execSql(" ALTER TABLE  GoodsDetailConfig ADD  datetime_produce   varchar(25)  default 0 ");
				}
				
				
			}
				
			
			
			
			//订单表表没有批次号，生产日期
			
			QueryResult result2 = db.querySql("select * from BakDlyOrder limit 1");
			if(	result2!=null){
				String[] names2 = result2.getColsName();
			
				// BakDlyOrder gets batchNum and datetime_produce through two separate scans of the
				// same name list, each followed by its own ALTER.
				int isHasBatchNum = 0;
				for (int i = 0; i < names2.length; i++) {
					String name = names2[i];
					if (name != null && name.equals("batchNum")) {
						isHasBatchNum = 1;
						break;
					}
				}
				if (isHasBatchNum == 0) {

					ret = ret	& db.execSql(" ALTER TABLE  BakDlyOrder ADD  batchNum  varchar(100) default null ");
				}
				
				
				
				int isHasDatetimeProduce = 0;
				for (int i = 0; i < names2.length; i++) {
					String name = names2[i];
					if (name != null && name.equals("datetime_produce")) {
						isHasDatetimeProduce = 1;
						break;
					}
				}
				if (isHasDatetimeProduce == 0) {

					ret = ret	& db.execSql(" ALTER TABLE  BakDlyOrder ADD  datetime_produce   varchar(25)  default null ");
				}
				
				
			}
			
	
			
			//单据表表没有批次号，生产日期
			
			QueryResult result4 = db.querySql("select * from BakDly limit 1");
			if(	result4!=null){
				String[] names4 = result4.getColsName();
			
				// Same two-column pattern as for BakDlyOrder, applied to BakDly.
				int isHasBatchNum = 0;
				for (int i = 0; i < names4.length; i++) {
					String name = names4[i];
					if (name != null && name.equals("batchNum")) {
						isHasBatchNum = 1;
						break;
					}
				}
				if (isHasBatchNum == 0) {

					ret = ret	& db.execSql(" ALTER TABLE  BakDly ADD  batchNum  varchar(100) default null ");
				}
				
				
				
				int isHasDatetimeProduce = 0;
				for (int i = 0; i < names4.length; i++) {
					String name = names4[i];
					if (name != null && name.equals("datetime_produce")) {
						isHasDatetimeProduce = 1;
						break;
					}
				}
				if (isHasDatetimeProduce == 0) {

					ret = ret	& db.execSql(" ALTER TABLE  BakDly ADD  datetime_produce   varchar(25)  default null ");
				}
				
				
			}
			//新建列表显示配置表
			
			   String tableSql = "  create table if not exists table_report_config(" 
					   + "reportconfigid  int PRIMARY KEY not  null , "
					   + "goodsCode  int  null  , "
			  +"goodsName  int   null , " 
			  +"specification int  not  null  ," 
			  +"pattern    int  not  null  ," 
			  +"assistUnit int  not  null  ," 
			  +"assistQuantity int not null  ," 
			  +"floatUnit  int  not  null  ," 
			  +"floatQuantity int  not  null  ," 
			  +"purchaseQuantity int  not  null  ," 
			  +"discountAfterPrice int not   null  ," 
			  +"discountAfterAmount int not   null  ," 
			  +"discountAmount int not   null  ," 
			  +"bargainAmount int  not  null  ," 
			  +"taxAmount int  not  null  ," 
			  +"incTaxPrice int not   null  ," 
			  +"incTaxAmount int not   null  ," 
			  +"costAmount int  not  null  ,"
			  +"grossAmount int not   null  ,"
			  +"grossRate  int not   null  ,"  
			  +"grossProportion int  not  null  ,"
			  +"saleProportion int  not  null  ,"
			  +"presentQuantity int not   null  ,"
			  +"goodsDefined1 int  not  null  ," 
			  +"goodsDefined2 int  not  null  ," 
			  +"goodsDefined3 int  not   null  ," 
			  +"goodsDefined4 int  not   null  ,"
			  +"goodsDefined5 int  not   null  ," 
			  +"handleEmployeeCode int null ," 
			  +"handleEmployeeName int  null )"; 
			// Most columns of table_report_config are int not null with no default, so any insert
			// has to supply a value for each of them, as the two seed inserts below do; the
			// outcome joins ret through issuc.
			boolean issuc=db.execSql(tableSql);
			ret = ret	& issuc;
			
			// 添加单据配置相关信息
			QueryResult resultconfig = db.querySql("select * from table_report_config where reportconfigid = "
					+ 193);
			// The seed row is inserted only when no row with reportconfigid 193 is found (null
			// result, null data or zero rows); inserting it again would clash with the primary key
			// and turn ret false.
			if (resultconfig == null || resultconfig.getData() == null
					|| resultconfig.getData().length == 0) {
				// Values map to the listed columns by position: 30 columns and 30 values. Row 193
				// gets goodsName 1 and handleEmployeeName 0, while row 196 below has goodsName 0
				// and handleEmployeeName 1; the other 27 settings are the same in both rows.
				String sql = "  INSERT INTO table_report_config(reportconfigid, goodsCode , goodsName , specification ,pattern ," 
			+"assistUnit ," 
			+"assistQuantity ," 
			+"floatUnit ," 
			+"floatQuantity ," 
			+"purchaseQuantity ," 
			+"discountAfterPrice ," 
			+"discountAfterAmount ," 
			+"discountAmount ," 
			+"bargainAmount ," 
			+"taxAmount ," 
			+"incTaxPrice ," 
			+"incTaxAmount ,"
			+"costAmount ,"
			+"grossAmount ,"
			+"grossRate ,"  
			+"grossProportion ,"
			+"saleProportion ,"
			+"presentQuantity ," 
			+"goodsDefined1 ," 
			+"goodsDefined2 ,"
			+"goodsDefined3 ," 
			+"goodsDefined4 ,"
			+"goodsDefined5 ,"
			+"handleEmployeeCode ," 
			+"handleEmployeeName  )values( 193,0,1,0,0,0,0,0,0,1,0,1,1,1,1,1,0,1,1,1,1,"
			+"1,0,0,0,0,0,0,0,0)";
						 
				ret = ret		& db.execSql(sql);
			}
			
			// 添加配置196相关信息
			QueryResult resultconfig2 = db.querySql("select * from table_report_config where reportconfigid = "
					+ 196);
			// Same guard as for row 193, keyed on reportconfigid 196.
			if (resultconfig2 == null || resultconfig2.getData() == null
					|| resultconfig2.getData().length == 0) {
				String sql = "  INSERT INTO table_report_config(reportconfigid, goodsCode , goodsName , specification ,pattern ," 
			+"assistUnit ," 
			+"assistQuantity ," 
			+"floatUnit ," 
			+"floatQuantity ," 
			+"purchaseQuantity ," 
			+"discountAfterPrice ," 
			+"discountAfterAmount ," 
			+"discountAmount ," 
			+"bargainAmount ," 
			+"taxAmount ," 
			+"incTaxPrice ," 
			+"incTaxAmount ,"
			+"costAmount ,"
			+"grossAmount ,"
			+"grossRate ,"  
			+"grossProportion ,"
			+"saleProportion ,"
			+"presentQuantity ," 
			+"goodsDefined1 ," 
			+"goodsDefined2 ,"
			+"goodsDefined3 ," 
			+"goodsDefined4 ,"
			+"goodsDefined5 ,"
			+"handleEmployeeCode ," 
			+"handleEmployeeName  )values( 196,0,0,0,0,0,0,0,0,1,0,1,1,1,1,1,0,1,1,1,1,"
			+"1,0,0,0,0,0,0,0,1)";
						 
				ret = ret		& db.execSql(sql);
			}
			
			
			
			//用户表加字段是否启用
			QueryResult result5 = db.querySql("select * from loginuser limit 1");
			if(	result5!=null){
				String[] names5 = result5.getColsName();
			
				int isHasDeleted = 0;
				for (int i = 0; i < names5.length; i++) {
					String name = names5[i];
					if (name != null && name.equals("deleted")) {
						isHasDeleted = 1;
						break;
					}
				}
				if (isHasDeleted == 0) {

					// deleted is bit not null, so the default 0 is what gives existing loginuser
					// rows a value.
					ret = ret	& db.execSql(" ALTER TABLE  loginuser ADD  deleted   bit        not null default 0  ");
				}
				
			}
			
			
			// Each row links a ptypeid and a ktypeid to a batch number, a production date and a
			// quantity, under an autoincrement id.
			String batchTablesql = "  create table if not exists table_batchNum(" + 
					"batchnum_id   INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "ptypeid   varchar(25)  not null , "
					+ "  ktypeid varchar(25)  not null , "
		+" batchNum varchar(100)  null , "
		+" datetime_produce varchar(25)  null , "
		+ "  qty double  null  )";
			// Like the other CREATE IF NOT EXISTS steps, this one is not preceded by a probe; the
			// statement alone decides whether a new table is made.
			boolean issuca = db.execSql(batchTablesql);
			
			ret	= ret	& issuca;
			
		}
		
		if (StringUtil.compareVersion2(appVersion, "0.0.0")) {
			//打印设置表没有打印模式，默认为0
			QueryResult result3 = db.querySql("select * from PrintSetting limit 1");
			if(	result3!=null){
				String[] names3 = result3.getColsName();
			
				int isHasprinterType = 0;
				for (int i = 0; i < names3.length; i++) {
					String name = names3[i];
					if (name != null && name.equals("printerType")) {
						isHasprinterType = 1;
						break;
					}
				}
				if (isHasprinterType == 0) {

					ret = ret	& db.execSql(" ALTER TABLE  PrintSetting ADD printerType  int  default 0 ");
				}
				
				
			}
			
			
			QueryResult result1 = db.querySql("select * from ptype limit 1");
			if (result1 != null) {
				String[] names = result1.getColsName();
				int isHasname = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("manageType")) {
						isHasname = 1;
						break;
					}
				}
				// manageType, with default 85, is added here before the ptype rebuild further
				// down; the rebuilt table declares it, and rows are copied into it by column
				// position.
				if (isHasname == 0) {
					ret = ret
							& db.execSql(" ALTER TABLE  ptype ADD manageType  int  default 85 ");
				}
			}
			
			QueryResult result2 = db.querySql("select * from Stock limit 1");
			if(result2 != null){
				String[] names2 = result2.getColsName();
				int isHashright = 0;
				for(int i=0;i<names2.length;i++){
					String name = names2[i];
					if (name != null && name.equals("hasright")) {
						isHashright = 1;
						break;
					}
				}
				if(isHashright == 0){
					ret = ret
							& db.execSql(" ALTER TABLE  Stock ADD hasright  int  default 1 ");
				}
			}
		}

		if (StringUtil.compareVersion2(appVersion, "0.0.0")) {
			QueryResult result = db.querySql("select * from Dlyndx limit 1");
			if(	result!=null){
				String[] names = result.getColsName();
				
				// Three names are sought in one pass, so this loop has no break and scans every
				// column; the else-if chain sets each flag on its own.
				int isHasIsprint = 0;
				int isHasTotal2 = 0;
				int isHasKtypeid2 = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("isprint")) {
						isHasIsprint = 1;
					}else if(name !=null&&name.equals("Total2")){
						isHasTotal2 = 1;
					}else if(name !=null && name.equals("ktypeid2")){
						isHasKtypeid2 = 1;
					}
				}
				if (isHasIsprint == 0) {

					ret = ret	& db.execSql(" ALTER TABLE  Dlyndx ADD isprint  int  default 0 ");
				}
				if (isHasTotal2 == 0) {

					// Total2 is stored as varchar(20) with default 0.
					ret = ret	& db.execSql(" ALTER TABLE  Dlyndx ADD Total2 varchar(20) null default 0 ");
				}
				if (isHasKtypeid2 == 0) {

					ret = ret	& db.execSql(" ALTER TABLE  Dlyndx ADD ktypeid2 varchar(25)  default null ");
				}
			}
			
			QueryResult result2 = db.querySql("select * from BakDly limit 1");
			
			if( result2 != null){
				String[] names = result2.getColsName();
				int isHasLower_DiscountPrice2 = 0;
				int isHasLower_Price2 = 0;
				int isHasLower_Total2 = 0;
				// Matching is exact, so DiscountPrice2, price2 and total2 must appear in this
				// exact letter case for their ALTERs to be skipped.
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if(name != null && name.equals("DiscountPrice2")){
						isHasLower_DiscountPrice2 = 1;
					}else if(name !=null && name.equals("price2")){
						isHasLower_Price2 = 1;
					}else if(name != null && name.equals("total2")){
						isHasLower_Total2 = 1;
					}
				}
				if(isHasLower_DiscountPrice2 == 0){
					ret = ret & db.execSql(" ALTER TABLE BakDly ADD DiscountPrice2 varchar(30) null default 0 ");
				}
				
				if(isHasLower_Price2 == 0){
					ret = ret & db.execSql(" ALTER TABLE BakDly ADD price2 varchar(30) null default 0 ");
				}
				
				if(isHasLower_Total2 == 0){
					ret = ret & db.execSql(" ALTER TABLE BakDly ADD total2 varchar(30) null default 0 ");
				}
			}
		}
		
		if (StringUtil.compareVersion2(appVersion, "0.0.0")) {
			QueryResult result = db.querySql("select * from StockCheck limit 1");
			if( result != null){
				String[] names = result.getColsName();
				// StockCheck gets Number and Dtypeid from one scan; both are added as nullable
				// with default null.
				int isHasNumber = 0;
				int isHasDtypeid = 0;
				for(int i = 0; i < names.length; i++){
					String name = names[i];
					if(name != null && name.equals("Number")){
						isHasNumber = 1;
					}else if(name != null && name.equals("Dtypeid")){
						isHasDtypeid = 1;
					}
				}
				if(isHasNumber == 0){
					ret = ret & db.execSql(" ALTER TABLE  StockCheck ADD Number varchar(40)   default null ");
				}
				
				if(isHasDtypeid == 0){
					ret = ret & db.execSql(" ALTER TABLE  StockCheck ADD Dtypeid varchar(25)  default null ");
					
				}
			}
			
			QueryResult result2 = db.querySql("select * from BakPtypeStock limit 1");
			if( result2 != null ){
				String[] names = result2.getColsName();	
				// Seven BakPtypeStock columns are tracked in one pass, and each missing one gets
				// its own ALTER; for example, a table missing only barcode and commment gains just
				// those two.
				int isHasCommment = 0;
				int isHasDatetime_produce = 0;
				int isHasBatchNum = 0;
				int isHasBarcode = 0;
				int isHasUnitId = 0;
				int isHasUnitRate = 0;
				int isHasStyle = 0;
				for(int i=0; i< names.length; i++){
					String name = names[i];
					if(name != null && name.equals("style")){
						isHasStyle = 1;
					}else if(name != null && name.equals("UnitRate")){
						isHasUnitRate = 1;
					}else if(name != null && name.equals("UnitId")){
						isHasUnitId = 1;
					}else if(name != null && name.equals("barcode")){
						isHasBarcode = 1;
					}else if(name != null && name.equals("batchNum")){
						isHasBatchNum = 1;
					}else if(name != null && name.equals("datetime_produce")){
						isHasDatetime_produce = 1;
					}else if(name != null && name.equals("commment")){
						isHasCommment = 1;
					}
				}
				
				if(isHasStyle == 0){
					ret = ret & db.execSql(" ALTER TABLE  BakPtypeStock ADD style varchar(25) null");
				}
				
				if(isHasUnitRate == 0){
					// UnitRate defaults to 1 for existing rows, while the other BakPtypeStock
					// columns added here default to null.
					ret = ret & db.execSql(" ALTER TABLE  BakPtypeStock ADD UnitRate numeric(22,10) null default 1");
				}
				
				if(isHasUnitId == 0){
					ret = ret & db.execSql(" ALTER TABLE  BakPtypeStock ADD UnitId int null");
				}
				
				if(isHasBarcode == 0){
					ret = ret & db.execSql(" ALTER TABLE  BakPtypeStock ADD barcode varchar(25) null");
				}
				
				if(isHasBatchNum == 0){
					ret = ret & db.execSql(" ALTER TABLE  BakPtypeStock ADD batchNum varchar(100) null");
				}
				
				if(isHasDatetime_produce == 0){
					ret = ret & db.execSql(" ALTER TABLE  BakPtypeStock ADD datetime_produce varchar(25) default null");
				
				}
				
				if(isHasCommment == 0){
					ret = ret & db.execSql(" ALTER TABLE  BakPtypeStock ADD commment varchar(100) null");
				}
				
			}
		}
		
		if (StringUtil.compareVersion2(appVersion, "0.0.0")) {
			// origin, note and attribute are each probed with a fresh one-row select and added
			// before ptype is renamed; the rebuilt ptype lists them as its last three columns.
			QueryResult result2 = db.querySql("select * from Ptype limit 1");
			if(result2 != null){
				String[] names = result2.getColsName();
				int isHasOrigin = 0;
				for(int i=0; i < names.length; i++){
					String name = names[i];
					if(name != null && name.equals("origin")){
						isHasOrigin = 1;
						break;
					}
				}
				
				if(isHasOrigin == 0){
					ret = ret & db.execSql(" ALTER TABLE Ptype ADD origin varchar(200) null");
				}
			}
			
			QueryResult result3 = db.querySql("select * from Ptype limit 1");
			if(result3 != null){
				String[] names = result3.getColsName();
				int isHasNote = 0;
				for(int i=0; i < names.length; i++){
					String name = names[i];
					if(name != null && name.equals("note")){
						isHasNote = 1;
						break;
					}
				}
				
				if(isHasNote == 0){
					ret = ret & db.execSql(" ALTER TABLE Ptype ADD note varchar(100) null");
				}
			}
			
			QueryResult result4 = db.querySql("select * from ptype limit 1");
			if(	result4!=null){
				String[] names = result4.getColsName();
				
				int isHasAttribute = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("attribute")) {
						isHasAttribute = 1;
						break;
					}
				}
				if (isHasAttribute == 0) {
					
					ret = ret	& db.execSql(" ALTER TABLE  ptype ADD attribute  int  null default 83 ");
				}
				
			}
			
			// 重建商品表：先改名为临时表，再建新表并导回数据
			boolean ret1 = db.execSql("alter table ptype RENAME to ptype_ttt");

			// This runs after ptype has been renamed to ptype_ttt, so the UPDATEs below target
			// ptype_ttt. Codes are widened only when GetPtypeEntity returns an entity whose
			// ptypeid is not 8 characters long. The results of these UPDATEs are not folded into
			// ret.
			if (ptypeReposioty.GetPtypeEntity()!=null&&ptypeReposioty.GetPtypeEntity().getPtypeid().length() != 8) {
				//分类编码更新
				for(PtypeEntity entity:ptypeReposioty.GetPtypeCategoryUpdate(0)){
					// The old id is kept so the first UPDATE can still find the row before its key
					// changes; entities from GetPtypeCategoryUpdate(0) get both ptypeid and ParId
					// widened.
					String beforeUpdatePtypeId = entity.getPtypeid();
				   // insert(1, "000") keeps the first character and puts three zeros after it:
				   // "A0102" becomes "A0000102", going from five characters to eight.
				   String PtypeId= new StringBuilder(entity.getPtypeid()).insert(1, "000").toString();
					  String ParId=new StringBuilder(entity.getParId()).insert(1, "000").toString();
					  entity.setPtypeid(PtypeId);
					  entity.setParId(ParId);
					  db.execSql("UPDATE ptype_ttt SET ptypeid = '" + entity.getPtypeid() + "' WHERE ptypeid = '"+beforeUpdatePtypeId+"'");
					  // The WHERE uses the new ptypeid because the UPDATE just before has already
					  // changed the row's key; with the two UPDATEs in the other order, this one
					  // would match no row and ParId would stay unchanged.
					  db.execSql("UPDATE ptype_ttt SET ParId = '" + entity.getParId() + "' WHERE ptypeid = '"+entity.getPtypeid()+"'");
				  }
				  
				  // Entities from GetPtypeCategoryUpdate(1) get only their ParId widened, so the
				  // unchanged ptypeid still finds the row.
				  for(PtypeEntity entity:ptypeReposioty.GetPtypeCategoryUpdate(1)){
					  String beforeUpdatePtypeId = entity.getPtypeid();
					  String ParId=new StringBuilder(entity.getParId()).insert(1, "000").toString();
					  entity.setParId(ParId);
					  db.execSql("UPDATE ptype_ttt SET ParId = '" + entity.getParId() + "' WHERE ptypeid = '"+beforeUpdatePtypeId+"'");
				  }
			}
			
			// Of the rename step, only the rename outcome counts toward ret.
			ret = ret & ret1;
			
			// Recreates ptype with 21 columns and ptypeid as primary key; there is no IF NOT
			// EXISTS, so ret2 is false if a table named ptype still exists, for example when the
			// rename above did not succeed.
			boolean ret2  = db.execSql("create table ptype (ptypeid              varchar(25)          not null,"+
				"ParId                varchar(25)          not null,"+ 
				"leveal               smallint             not null default 0,"+
				"psonnum              int                  not null default 0,"+
				"soncount             int                  not null default 0,"+
				"pusercode            varchar(26)          not null,"+
				"pfullname            varchar(66)          not null,"+
				"pname                varchar(30)          not null,"+
				"Standard             varchar(120)         null,"+
				"deleted              bit                  not null default 0,"+
				"pnamepy              varchar(66)          null,"+
				"isStop               int                  not null default 0,"+
				"LastBuyPrice         numeric(22,10)       null default 0,"+
				"updatetag            int                  null default 0,"+
				"punitname            varchar(255)         null,"+
				"ModifiedOn           datetime             not null,"+
				"Type                 varchar(25)          null,"+
				"manageType   int  null default 85 ," +
				"origin               varchar(200)         null,"+
				"note                 varchar(100)         null,"+
				"attribute             int                 default 83,"+
			"primary key (ptypeid))");
			
			ret = ret & ret2;

			// insert ... select * copies by column position, so ptype_ttt has to supply 21 columns
			// in the same order as the new table; the ALTERs above add manageType, origin, note
			// and attribute to the old table before the rename.
			boolean ret4 = db.execSql("insert into Ptype select * from ptype_ttt");

			ret = ret & ret4;

			// The temporary table is dropped only after a successful copy, so the rows remain in
			// ptype_ttt if the copy fails.
			if(ret4){
				boolean ret5 = db.execSql("drop table ptype_ttt");
				ret=ret&ret5;
			}
			
		}
		
		if (StringUtil.compareVersion2(appVersion, "0.0.0")) {
			QueryResult result = db.querySql("select * from DlyNdxOrder limit 1");
			if( result != null){
				String[] names = result.getColsName();
				int isHasIsprint = 0;
				for(int i=0; i<names.length; i++){
					String name = names[i];
					if(name != null && name.equals("isprint")){
						isHasIsprint = 1;
						break;
					}
				}
				
				// DlyNdxOrder and StockCheck both gain isprint as a nullable int with default 0,
				// each behind its own probe.
				if(isHasIsprint == 0){
					ret = ret & db.execSql(" ALTER TABLE DlyNdxOrder ADD isprint  int  null default 0");
				}
			}
			
			QueryResult result2 = db.querySql("select * from StockCheck limit 1");
			if( result2 != null){
				String[] names = result2.getColsName();
				int isHasIsprint = 0;
				for(int i=0; i<names.length; i++){
					String name = names[i];
					if(name != null && name.equals("isprint")){
						isHasIsprint = 1;
						break;
					}
				}
				
				if(isHasIsprint == 0){
					ret = ret & db.execSql(" ALTER TABLE StockCheck ADD isprint  int  null default 0");
				}
				
				
			}
		}
		
		
		if (StringUtil.compareVersion2(appVersion, "0.0.0")) {
			// Four DlyNdx columns are sought in one pass; changestylename defaults to an empty
			// string and the other three to 0.
			QueryResult result = db.querySql("select * from DlyNdx limit 1");
			if( result != null){
				String[] names = result.getColsName();
				int isHasChangeoutqunity = 0;
				int isHasChangeinqunity = 0;
				int isHasChangestylename = 0;
				int isHasChangestyle = 0;
				
				for(int i=0; i<names.length; i++){
					String name = names[i];
					if(name != null && name.equals("changestyle")){
						isHasChangestyle = 1;
					}else if(name != null && name.equals("changestylename")){
						isHasChangestylename = 1;
					}else if(name != null && name.equals("changeinqunity")){
						isHasChangeinqunity = 1;
					}else if(name != null && name.equals("changeoutqunity")){
						isHasChangeoutqunity = 1;
					}
				}
				
				if(isHasChangestyle == 0){
					ret = ret & db.execSql(" ALTER TABLE DlyNdx ADD changestyle int null default 0");
				}
				
				if(isHasChangestylename == 0){
					ret = ret & db.execSql(" ALTER TABLE DlyNdx ADD changestylename varchar(10) null default ''");
				}
				
				if(isHasChangeinqunity == 0){
					ret = ret & db.execSql(" ALTER TABLE DlyNdx ADD changeinqunity varchar(20) null default 0");
				}
				
				if(isHasChangeoutqunity == 0){
					ret = ret & db.execSql(" ALTER TABLE DlyNdx ADD changeoutqunity varchar(20) null default 0");
				}
			}
			
			QueryResult result2 = db.querySql("select * from BakDly limit 1");
			if( result2 != null){
				String[] names = result2.getColsName();
				int isHasInOutFlag = 0;
				for(int i=0; i<names.length; i++){
					String name = names[i];
					if(name != null && name.equals("inOutFlag")){
						isHasInOutFlag = 1;
						break;
					}
				}
				
				if(isHasInOutFlag == 0){
					ret = ret & db.execSql(" ALTER TABLE BakDly ADD inOutFlag int null default 0");
				}
			}
			
			// Unlike the other probes, this select has no limit, so it reads all btype rows just
			// to get the column names.
			QueryResult result3 = db.querySql("select * from btype");
			if(result3 != null){
				String[] names = result3.getColsName();
				int isHasBTypecategoryid = 0;
				for(int i=0; i < names.length; i++){
					String name = names[i];
					if(name != null && name.equals("btypecategoryid")){
						isHasBTypecategoryid = 1;
						break;
					}
				}
				if(isHasBTypecategoryid == 0){
					// The outcome of this ALTER is not folded into ret, so it cannot stop the
					// version row from being written; because the column is not null, the default
					// 1 fills existing rows.
					db.execSql(" ALTER TABLE btype ADD btypecategoryid int not null default 1");
				
				}
			}
			
			String tableSql8 = "CREATE TABLE IF NOT EXISTS BTypeCategory (" +
								"bcategoryid int  not null default 1," +
								"bcategoryname varchar(100)  not null,"+
								"bcategorycode varchar(100)  not null,"+
								"bfullpath varchar(100) not null,"+
								"bisleaf  int  null default 1,"+
								"bparid int not null,"+
								"PRIMARY KEY(bcategoryid))";
			// BTypeCategory is keyed by bcategoryid; the statement's result joins ret.
			ret = ret & db.execSql(tableSql8);
			
		}
		
		if (StringUtil.compareVersion2(appVersion, "0.0.0")) {
			QueryResult result = db.querySql("select * from PrintSetting limit 1");
			if(result != null){
				String[] names = result.getColsName();
				int isHasFontsize = 0;
				for(int i = 0; i < names.length; i++){
					String name = names[i];
					if(name != null && name.equals("fontsize")){
						isHasFontsize = 1;
						break;
					}
				}
				
				if(isHasFontsize == 0){
					ret = ret & db.execSql(" ALTER TABLE PrintSetting ADD fontsize int default 0");
				}
			}
			
			// deposits, bank, payfor and btype each get a fresh one-row probe of DlyNdxOrder and
			// are each added as varchar(25); deposits and bank default to 0.
			QueryResult result2 = db.querySql("select * from DlyNdxOrder limit 1");
			if( result2 != null){
				String[] names = result2.getColsName();
				int isHasDeposits = 0;
				for(int i=0; i<names.length; i++){
					String name = names[i];
					if(name != null && name.equals("deposits")){
						isHasDeposits = 1;
						break;
					}
				}
				
				if(isHasDeposits == 0){
					// The \t escapes inside the string are tab characters, which SQL treats as
					// ordinary whitespace.
					ret = ret & db.execSql(" ALTER TABLE DlyNdxOrder ADD deposits               varchar(25)\t\t\t null default 0 ");
				}
			}
			
			QueryResult result3 = db.querySql("select * from DlyNdxOrder limit 1");
			if( result3 != null){
				String[] names = result3.getColsName();
				int isHasBank = 0;
				for(int i=0; i<names.length; i++){
					String name = names[i];
					if(name != null && name.equals("bank")){
						isHasBank = 1;
						break;
					}
				}
				
				if(isHasBank == 0){
					ret = ret & db.execSql(" ALTER TABLE DlyNdxOrder ADD bank               varchar(25)\t\t\t null default 0 ");
				}
			}
			
			QueryResult result4 = db.querySql("select * from DlyNdxOrder limit 1");
			if( result4 != null){
				String[] names = result4.getColsName();
				int isHasPayfor = 0;
				for(int i=0; i<names.length; i++){
					String name = names[i];
					if(name != null && name.equals("payfor")){
						isHasPayfor = 1;
						break;
					}
				}
				
				if(isHasPayfor == 0){
					ret = ret & db.execSql(" ALTER TABLE DlyNdxOrder ADD payfor               varchar(25)\t\t\t null ");
				}
			}
			
			QueryResult result5 = db.querySql("select * from DlyNdxOrder limit 1");
			if( result5 != null){
				String[] names = result5.getColsName();
				int isHasBtype = 0;
				for(int i=0; i<names.length; i++){
					String name = names[i];
					if(name != null && name.equals("btype")){
						isHasBtype = 1;
						break;
					}
				}
				
				if(isHasBtype == 0){
					ret = ret & db.execSql(" ALTER TABLE DlyNdxOrder ADD btype               varchar(25)\t\t\t null ");
				}
			}
		}
		
		// Repeats the attribute probe from the ptype block above; the ALTER is skipped whenever
		// the column is already present, for example from that block or from the rebuilt table.
		if (StringUtil.compareVersion2(appVersion, "0.0.0")) {
			// 商品表没有字段attribute
			QueryResult result6 = db.querySql("select * from ptype limit 1");
			if (result6 != null) {
				String[] names = result6.getColsName();
				int isHasAttribute = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("attribute")) {
						isHasAttribute = 1;
						break;
					}
				}
				if (isHasAttribute == 0) {
					ret = ret
							& db.execSql(" ALTER TABLE  ptype ADD attribute  int  default 83 ");
				}
			}
		}
		
		// floatunit is added to eight tables in turn, each behind its own probe; it is
		// numeric(22,10) with default 0 everywhere except GoodsDetailConfig, where it is an int.
		if (StringUtil.compareVersion2(appVersion, "0.0.0")) {
			// 单据没有字段floatunit
			QueryResult result1 = db.querySql("select * from BakDly limit 1");
			if (result1 != null) {
				String[] names = result1.getColsName();
				int isHasfloatunit = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("floatunit")) {
						isHasfloatunit = 1;
						break;
					}
				}
				if (isHasfloatunit == 0) {
					ret = ret
							& db.execSql(" ALTER TABLE  BakDly ADD floatunit  numeric(22,10)   null default 0 ");
				}
			}
			
			// 调出单没有字段floatunit
			QueryResult result2 = db.querySql("select * from Dlyndx limit 1");
			if (result2 != null) {
				String[] names = result2.getColsName();
				int isHasfloatunit = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("floatunit")) {
						isHasfloatunit = 1;
						break;
					}
				}
				if (isHasfloatunit == 0) {
					ret = ret
							& db.execSql(" ALTER TABLE  Dlyndx ADD floatunit  numeric(22,10)    null default 0 ");
				}
			}
			
			// 存货档案表没有字段floatunit
			QueryResult result3 = db.querySql("select * from GoodsStocks limit 1");
			if (result3 != null) {
				String[] names = result3.getColsName();
				int isHasfloatunit = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("floatunit")) {
						isHasfloatunit = 1;
						break;
					}
				}
				if (isHasfloatunit == 0) {
					ret = ret
							& db.execSql(" ALTER TABLE  GoodsStocks ADD floatunit  numeric(22,10)    null default 0 ");
				}
			}
			
			// 出入库单据设置没有字段floatunit
			QueryResult result4 = db.querySql("select * from GoodsDetailConfig limit 1");
			if (result4 != null) {
				String[] names = result4.getColsName();
				int isHasfloatunit = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("floatunit")) {
						isHasfloatunit = 1;
						break;
					}
				}
				if (isHasfloatunit == 0) {
					ret = ret
							& db.execSql(" ALTER TABLE  GoodsDetailConfig ADD floatunit  int   null default 0 ");
				}
			}
			
			// 订单表没有字段floatunit
			QueryResult result5 = db.querySql("select * from DlyNdxOrder limit 1");
			if (result5 != null) {
				String[] names = result5.getColsName();
				int isHasfloatunit = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("floatunit")) {
						isHasfloatunit = 1;
						break;
					}
				}
				if (isHasfloatunit == 0) {
					ret = ret
							& db.execSql(" ALTER TABLE  DlyNdxOrder ADD floatunit  numeric(22,10)   null default 0 ");
				}
			}
			
			// 订单单据表没有字段floatunit
			QueryResult result6 = db.querySql("select * from BakDlyOrder limit 1");
			if (result6 != null) {
				String[] names = result6.getColsName();
				int isHasfloatunit = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("floatunit")) {
						isHasfloatunit = 1;
						break;
					}
				}
				if (isHasfloatunit == 0) {
					ret = ret
							& db.execSql(" ALTER TABLE  BakDlyOrder ADD floatunit  numeric(22,10)   null default 0 ");
				}
			}
			
			// 盘点单表没有字段floatunit
			QueryResult result7 = db.querySql("select * from StockCheck limit 1");
			if (result7 != null) {
				String[] names = result7.getColsName();
				int isHasfloatunit = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("floatunit")) {
						isHasfloatunit = 1;
						break;
					}
				}
				if (isHasfloatunit == 0) {
					ret = ret
							& db.execSql(" ALTER TABLE  StockCheck ADD floatunit  numeric(22,10)   null default 0 ");
					
				}
			}
			
			// 仓库存货明细表没有字段floatunit
			QueryResult result8 = db.querySql("select * from BakPtypeStock limit 1");
			if (result8 != null) {
				String[] names = result8.getColsName();
				int isHasfloatunit = 0;
				for (int i = 0; i < names.length; i++) {
					String name = names[i];
					if (name != null && name.equals("floatunit")) {
						isHasfloatunit = 1;
						break;
					}
				}
				if (isHasfloatunit == 0) {
					ret = ret
							& db.execSql(" ALTER TABLE  BakPtypeStock ADD floatunit  numeric(22,10)   null default 0 ");
				}
			}
			
			// MobileCheckIn gains Notes as varchar(1000), defaulting to an empty string.
			QueryResult result10 = db.querySql("select * from MobileCheckIn limit 1");
			if (result10 != null){
				String[] names = result10.getColsName();
				int isHasName =  0;
				for(int i = 0; i < names.length; i++){
					String name = names[i];
					if(name != null && name.equals("Notes")){
						isHasName = 1;
						break;
					}
				}
				if(isHasName == 0){
					ret = ret & db.execSql(" ALTER TABLE  MobileCheckIn ADD Notes  varchar(1000)   default '' ");
				}
			}
		}
		
		if (StringUtil.compareVersion2(appVersion, "0.0.0")) {
			QueryResult result = db.querySql("select * from PrintSetting limit 1");
			if( result != null ){
				String[] names = result.getColsName();
				int isHasBackLine = 0;
				for(int i = 0; i < names.length; i++ ){
					String name = names[i];
					if(name != null && name.equals("backline")){
						isHasBackLine = 1;
						break;
					}
				}
				if(isHasBackLine == 0){
					// backline defaults to 2 for existing PrintSetting rows.
					ret = ret & db.execSql(" ALTER TABLE  PrintSetting ADD backline  int   null default 2 ");
				}
			}
		}
		
		// The version row is written only when every tracked step succeeded; otherwise DB_Version
		// keeps its old contents, so when this was reached through updateDB, the same condition
		// still holds on the next call and the update runs again.
		if (ret) {
			// Clearing the table first keeps DB_Version at a single row, which updateDB reads with
			// limit 1.
			db.execSql("DELETE FROM DB_Version ");
			// The second value, 2, goes into isUpdate; updateDB tests that flag only against 0, so
			// a stored ('x', 2) with appVersion x means no rerun.
			String sql = " INSERT INTO  DB_Version  VALUES( '" + appVersion
					+ "' ,  2) ";
			db.execSql(sql);
		}
		return ret;
	}

	/**
	 * Runs executeUpdate only when DB_Version calls for it and returns its result; when no update
	 * is needed, it returns true.
	 */
	public boolean updateDB() {
		boolean ret = true;
		// Created before the query so the select below has a table to read on a fresh database;
		// the result of this statement is not checked.
		db.execSql("CREATE TABLE IF NOT EXISTS DB_Version ("
				+ "dbversion    varchar(20) not null,"
				+ "isUpdate      int  default 0 )");
		QueryResult result = db.querySql(" SELECT * FROM  DB_Version   limit 1");
		// No result, no data or no rows (for example, a fresh database or a run that never wrote
		// the version row) leads to the full update.
		if (result == null || result.getData() == null || result.getRows() <= 0) {
			ret = executeUpdate();
		} else {
			String[][] info = result.getData();
			// Column 0 is dbversion and column 1 is isUpdate, following the column order of the
			// CREATE above.
			String version = info[0][0];
			// Integer.parseInt throws NumberFormatException if the stored flag is not an integer
			// string.
			int isodb_updatetag = Integer.parseInt(info[0][1]);
			// Any one of three conditions triggers the update: no stored version, a stored version
			// that differs from appVersion, or a flag of 0; for example, stored ('x', 2) with
			// appVersion y reruns because the versions differ.
			if (version == null || !appVersion.equals(version)
					|| isodb_updatetag == 0) {
				ret = executeUpdate();
			}
		}
		return ret;
	}
}
