/*
 * Stores sales order documents in a local SQLite database, with one header row per order in
 * DlyNdxOrder and its line items in BakDlyOrder, both keyed by Vchcode. CheckDlyndxOrder validates
 * an order and fills in missing line defaults. deleteDlyndxOrder, insertDlyndxOrder and
 * updateDlyNdxOrder act only when that check returns an empty string. Multi-row writes run in one
 * transaction on the shared Database and are rolled back when any statement fails or throws. The
 * single-field updates go through execWithArgs, which wraps one parameterized statement in its own
 * transaction. Queries map each result row onto an entity by column name through
 * BeanConverter.SQL2VB.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchHangEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchOrderEntity;
import com.cloud.view.basis.util.DateUtil;
import com.cloud.view.basis.util.StringUtil;

import java.util.Vector;

public class DlyNdxOrderDao {
	/**
	 * Taken once from the application's database factory; every method in this class issues its
	 * SQL through this handle.
	 */
	private Database dbCommon = null;
	/**
	 * Holds true and is what updateDlyNdxOrder1, 2 and 4 return after their statement succeeds.
	 */
	private boolean updateOk = true;
	public DlyNdxOrderDao(MyApplication application) {
		super();
		dbCommon = application.getDbFactory().getDbcommon();
    }
	/**
	 * 检查单据，返回错误信息，无错误时返回空串
	 * @param orderH
	 * @param isEdit
	 * @return
	 */
	public String CheckDlyndxOrder(DlyNdxOrderEntity orderH , boolean isEdit){
		// The header rules form one else-if chain, so only the first failing header rule is
		// reported. With isEdit true, the checks on number, partner, handler, warehouse and total
		// are skipped, but the voucher type and discount checks still apply.
		String errorcode = "";
		
		// A null order yields a non-empty code and skips every other check, so the calling write
		// methods do nothing.
		if (orderH == null) {
			errorcode =  errorcode + "-0";	
		} else if( (orderH.getNumber() == null || orderH.getNumber().trim().length() == 0) && !isEdit) {
			errorcode = errorcode + "编号不能为空";
		} else if( orderH.getVchType() != 1 && orderH.getVchType() != 4 ) {
			errorcode = errorcode + "单据类型错误";
		} else if( (orderH.getBtypeid() == null || orderH.getBtypeid().trim().length() == 0 ) && !isEdit) {
			errorcode = errorcode + "往来单位不能为空";
		} else if( (orderH.getEtypeid() == null || orderH.getEtypeid().trim().length() == 0 ) && !isEdit) {
			errorcode = errorcode + "经手人不能为空";
		} else if( (orderH.getKtypeid() == null || orderH.getKtypeid().trim().length() == 0 ) &&  !isEdit) {
			errorcode = errorcode + "仓库不能为空";
		} else if(orderH.getTOTAL() < 0 && !isEdit) {
			errorcode = errorcode + "金额不能为0";
		} else if (orderH.getDefdiscount() > 1 || orderH.getDefdiscount() <= 0) {
			errorcode = errorcode + "整单折扣错误";
		} else {
			// Details are examined only after every header rule passes. getDetails() is
			// dereferenced without a null check, so the entity must carry a vector, which may be
			// empty.
			Vector<BakDlyOrderEntity> bakDlyOrderEntityVector = orderH.getDetails();
			for (int i=0; i<bakDlyOrderEntityVector.size(); i++) {
				BakDlyOrderEntity bakDlyOrderEntity = bakDlyOrderEntityVector.elementAt(i);
				if (bakDlyOrderEntity.getPtypeId() == null || bakDlyOrderEntity.getPtypeId().trim().length() == 0) {
					// Each line rule returns at once, so the first bad line ends the loop. Lines
					// before it have already been given their defaults below.
					return errorcode = errorcode + "产品ID为空";
				} else if (bakDlyOrderEntity.getPfullname() == null || bakDlyOrderEntity.getPfullname().trim().length() == 0) {
					return errorcode = errorcode + "产品名称为空";
				} else if (bakDlyOrderEntity.getQty() <= 0) {
					return errorcode = bakDlyOrderEntity.getPfullname() + "数量非法！";
				} else if (bakDlyOrderEntity.getDiscountPrice() <= 0) {
					return errorcode = bakDlyOrderEntity.getPfullname() + "折后价格非法！";
				} else if (bakDlyOrderEntity.getPrice() <= 0) {
					return errorcode = bakDlyOrderEntity.getPfullname() + "价格非法！";
				} else if (bakDlyOrderEntity.getTotal() <= 0) {
					return errorcode = bakDlyOrderEntity.getPfullname() + "金额非法！";
				} else if (bakDlyOrderEntity.getUnitId() < 0) {
					return errorcode = bakDlyOrderEntity.getPfullname() + "单位非法！";
				}  

                //直接设置为DlyNdxOrder 的值，针对没有传值的问题
                if(bakDlyOrderEntity.getKtypeid() == null ||  bakDlyOrderEntity.getKtypeid().trim().length() == 0){
                	// The check mutates the lines it validates: a line without a warehouse takes
                	// the header's ktypeid. Because callers insert the same entity afterwards,
                	// these filled-in values are what get stored.
                	bakDlyOrderEntity.setKtypeid(orderH.getKtypeid());
                }
                // A line discount of 0 or below is replaced by the header discount. For example, a
                // line discount of 0 with a Defdiscount of 0.95 is stored as 0.95.
                if(bakDlyOrderEntity.getDiscount() <= 0){
                    bakDlyOrderEntity.setDiscount(orderH.getDefdiscount());
                }

			}
		}
		
		
		// Reaching here means either a header rule failed or every line passed, so an empty string
		// signals a valid order.
		return errorcode;
	}
	/**
	 * 从DlyNdxOrder表删除已上传且超过保留天数的单据
	 * @param num  用户设置单据的保留天数
	 */
	public boolean DeleteUpLoad(int num){
		// Today's date as yyyy-MM-dd is the base for the retention cutoff.
		String date=DateUtil.getDate("yyyy-MM-dd");
		String sql="";
		
		// StringUtil.format fills {0} with "1" and {1} with a cutoff from getBeforeTimeByDay,
		// built from today, num and a pattern ending in 23:59:59. Only rows marked uploaded and
		// last modified strictly before that cutoff are removed. Comparing text works because
		// ModifiedOn is written by DATETIME('now','localtime') in the same yyyy-MM-dd HH:mm:ss
		// shape.
		sql=StringUtil.format("DELETE FROM DlyNdxOrder WHERE ModifiedOn < '{1}' AND IsUpload={0} ","1",new DateUtil().getBeforeTimeByDay(date, "yyyy-MM-dd", num, "yyyy-MM-dd 23:59:59"));
		System.out.println(sql);
		return dbCommon.execSql(sql);
	}
	
	/**
	 * By default the upload flag is set and ErrorCode is cleared. The second template, which
	 * stores the message, is chosen only when IsUpload is not 1 and a non-empty ErrorCode is
	 * given. For example, IsUpload=1 with ErrorCode "x" still clears ErrorCode.
	 */
	public boolean UpdateIsUpLoad(String Vchcode,int IsUpload,String ErrorCode){
		String strSql = "UPDATE DlyNdxOrder SET IsUpload={1},ErrorCode='' WHERE Vchcode={0}";
		if(IsUpload!=1 && ErrorCode!= null && ErrorCode.length()>0){
			strSql="UPDATE DlyNdxOrder SET IsUpload={1},ErrorCode='{2}' WHERE Vchcode={0}";
		}
		boolean bilted=false;
		String sql="";
		// Single quotes are doubled so the message stays inside its SQL literal: it's becomes
		// it''s. A null ErrorCode always selects the first template, which has no {2}.
		if(ErrorCode!=null){
			 sql=StringUtil.format(strSql,Vchcode,IsUpload+"",ErrorCode.replace("'", "''"));
		}else{
			 sql=StringUtil.format(strSql,Vchcode,IsUpload+"",ErrorCode);
		}
		bilted = dbCommon.execSql(sql);
		return bilted;	
	}
	
	/**
	 * The order is validated in non-edit mode, so it must pass the full header and line checks
	 * before anything is deleted. The delete removes every header row sharing this Number.
	 */
	public boolean deleteDlyndxOrder(DlyNdxOrderEntity orderH){
		boolean ischecked = false;
		
		if (CheckDlyndxOrder(orderH, false).length() <= 0) {
					String strSql  ="DELETE FROM DlyNdxOrder WHERE Number = ?";
					ischecked = execWithArgs(strSql, orderH.getNumber() + "");
		}
		
		return ischecked;
	}
	/**
	 * 查询VchType为4的单据，无记录时返回null
	 * @param myApp
	 * @return
	 */
	public Vector<DlyNdxOrderEntity> getBtypeIDbyloc(MyApplication myApp){

		// Unlike selectDlyNdxOrderEntity, this returns null rather than an empty vector when no
		// VchType 4 rows exist. The myApp argument is not used.
		String strSql ="select * from DlyNdxOrder where VchType=4 ";
		QueryResult qrDlyNdxOrder = dbCommon.querySql(strSql);
		Vector<DlyNdxOrderEntity>  dlyNdxOrderEntityVector = new  Vector<DlyNdxOrderEntity>();
		
		if (qrDlyNdxOrder == null || qrDlyNdxOrder.getRows() <= 0) {
			return null;
		} else {
			for (int i = 0; i < qrDlyNdxOrder.getRows(); i++) {
				DlyNdxOrderEntity dlyNdxOrderEntity = new DlyNdxOrderEntity();
				// Row i is read from colValues[i], which relies on getRows() matching the length
				// of getData(). Names and data are fetched again on each pass of the loop.
				String[] colNames = qrDlyNdxOrder.getColsName();
				String[][] colValues = qrDlyNdxOrder.getData();

				if (colNames == null || colValues == null || colValues.length <= 0) {
					continue;
				}
				BeanConverter.SQL2VB(colNames, colValues[i], dlyNdxOrderEntity);

				dlyNdxOrderEntityVector.addElement(dlyNdxOrderEntity);
				
			}
			return dlyNdxOrderEntityVector;
		}
	}
	
	/**
	 * The Department join is an inner join, so an order whose DeptID matches no department returns
	 * null even though its header row exists. The other lookups are left joins and just leave
	 * their name columns empty.
	 */
	public DlyNdxOrderEntity getDlyNdxOrder(MyApplication myApp, String Vchcode){
		String strSql ="select t.*,b.bfullname,b.bname,e.efullname, d.dfullname ,s.kfullname FROM DlyNdxOrder t "
				+ "LEFT JOIN btype b ON t.btypeid = b.btypeid "
				+ "LEFT JOIN employee e ON t.etypeid = e.etypeid "
				+ "LEFT JOIN Stock s ON t.ktypeid = s.ktypeid "
				+ "JOIN Department d ON t.DeptID = d.dtypeid "	
				+ "WHERE t.Vchcode=?";
		QueryResult qrDlyNdxOrder = dbCommon.querySql(strSql,Vchcode);
		DlyNdxOrderEntity dlyNdxOrderEntity = null;
		
		if (qrDlyNdxOrder == null || qrDlyNdxOrder.getRows() <= 0) {
			return null;
		} else {
			dlyNdxOrderEntity = new DlyNdxOrderEntity();
			String[] colNames = qrDlyNdxOrder.getColsName();
			String[][] colValues = qrDlyNdxOrder.getData();

			// 只取第一行作为单据表头
			if (colNames != null && colValues != null && colValues.length > 0) {
				// Only the first row is used as the header, since Vchcode identifies a single
				// order.
				BeanConverter.SQL2VB(colNames, colValues[0], dlyNdxOrderEntity);
			}

			// The inner join on ptype drops lines whose product row is absent. The left join to
			// xw_PtypeUnit on the line's UnitID and product supplies URate and Unit1, which stay
			// null when no unit row matches.
			QueryResult qrBakDlyOrder = dbCommon.
					querySql("SELECT t.* , p.pusercode ," +
							"p.pfullname,p.manageType ,u.URate,u.Unit1 " +
							"FROM BakDlyOrder t " +
							"JOIN ptype p ON t.PtypeId = p.ptypeid " +
							"LEFT JOIN xw_PtypeUnit u ON u.Ordid=t.UnitID AND t.PTypeId=u.PTypeId " +
							"WHERE t.Vchcode=?",Vchcode);
			
			if (qrBakDlyOrder != null && qrBakDlyOrder.getData() != null && qrBakDlyOrder.getRows() > 0) {
				String[][] colValuesTmp = qrBakDlyOrder.getData();
				String[] colNamesTmp = qrBakDlyOrder.getColsName();
				
				for (int j = 0; j <colValuesTmp.length; j++) {
					// Null or empty rows are skipped rather than producing blank line entities.
					if (colNamesTmp == null || colValuesTmp[j] == null || colValuesTmp[j].length <= 0) {
						continue;
					}
					BakDlyOrderEntity bakDlyOrderEntity = new BakDlyOrderEntity();
					BeanConverter.SQL2VB(colNamesTmp, colValuesTmp[j], bakDlyOrderEntity);
					// Lines are appended to the header's own details vector, which must already be
					// non-null after construction.
					dlyNdxOrderEntity.getDetails().addElement(bakDlyOrderEntity);
				}
				
			}
		}
		
		return dlyNdxOrderEntity;
	}
	
	/**
	 * 将单据保存到DlyNdxOrder，明细保存到BakDlyOrder
	 */
	public boolean insertDlyndxOrder(DlyNdxOrderEntity orderH , boolean isEdit) {
		// Before inserting, missing columns are added to both tables so that older databases gain
		// the fields the INSERTs below name. These ALTERs run outside the transaction, and their
		// results are not checked.
		boolean ischecked = false;
		if (CheckDlyndxOrder(orderH, isEdit).length() <= 0) {
			// The whole table is selected only to read its column names; when the query returns
			// null, the DlyNdxOrder column checks are skipped.
			QueryResult dlyndx = dbCommon.querySql("select * from DlyNdxOrder");
			if(dlyndx!=null){
				// 判断字段是否存在
		    	String[] headDlyndx = dlyndx.getColsName();
		    	boolean isHave = false;
		    	for (String string : headDlyndx) {
		    		if (string != null && string.equals("GUID")) {
		    			isHave = true;
		    			break;
		    		}
		    	}

		    	if (!isHave) {
		    		// GUID is declared not null, so it needs the '' default to be added to a table
		    		// that already has rows.
		    		dbCommon.execSql("alter table DlyNdxOrder add GUID varchar(256) not null default ''  ");		    		
		    	}
		    	
		    	
		    	// 判断字段是否存在
		    		boolean is1Have = false;
		    	for (String string1 : headDlyndx) {
		    		if (string1 != null && string1.equals("deposits")) {
		    			is1Have = true;
		    			break;
		    		}
		    	}

		    	if (!is1Have) {
		    		dbCommon.execSql("alter table DlyNdxOrder add deposits               varchar(25)			 null default 0 ");
		    	}
		    	
		    	boolean is2Have = false;
		    	for (String string1 : headDlyndx) {
		    		if (string1 != null && string1.equals("bank")) {
		    			is2Have = true;
		    			break;
		    		}
		    	}

		    	if (!is2Have) {
		    		dbCommon.execSql("alter table DlyNdxOrder add bank               varchar(25)			 null default 0 ");
		    	}
		    	
		    	boolean is3Have = false;
		    	for (String string1 : headDlyndx) {
		    		if (string1 != null && string1.equals("payfor")) {
		    			is3Have = true;
		    			break;
		    		}
		    	}

		    	if (!is3Have) {
		    		dbCommon.execSql("alter table DlyNdxOrder add payfor               varchar(25)			 null  ");
		    	}
		    	
		    	
		    	
boolean is4Have = false;
		    	for (String string1 : headDlyndx) {
		    		if (string1 != null && string1.equals("btype")) {
		    			is4Have = true;
		    			break;
		    		}
		    	}

		    	if (!is4Have) {
		    		dbCommon.execSql("alter table DlyNdxOrder add btype               varchar(25)			 null  ");
		    	}
			}
			// The same check-and-add step is applied to the detail table's style and barcode
			// columns.
			QueryResult dlyndximpr = dbCommon.querySql("select * from BakDlyOrder");
	    	if(dlyndximpr!=null){
	    		// 判断字段是否存在
		    	String[] headDlyndximpr = dlyndximpr.getColsName();
		    	boolean isHaveimpr = false;
		    	for (String string : headDlyndximpr) {
		    		if (string != null && string.equals("style")) {
		    			isHaveimpr = true;
		    			break;
		    		}
		    	}

		    	if (!isHaveimpr) {
		    		dbCommon.execSql("alter table BakDlyOrder add style varchar(25) null ");
		    	}
		    	
		    	// 判断字段是否存在
		    	boolean isHaveimpr2 = false;
		    	for (String string : headDlyndximpr) {
		    		if (string != null && string.equals("barcode")) {
		    			isHaveimpr2 = true;
		    			break;
		    		}
		    	}

		    	if (!isHaveimpr2) {
		    		dbCommon.execSql("alter table BakDlyOrder add barcode varchar(25) null ");
		    	}
	    	}
			// The header and all its lines are written in one transaction, so a failed line leaves
			// no partial order behind.
			dbCommon.beginTransaction();
			try {
				
				
				
				// ModifiedOn is stamped by the database in local time, and IsUpload starts at '0',
				// so DeleteUpLoad leaves a new order alone until it is marked uploaded. The
				// arguments below must follow the column list exactly, skipping those two literal
				// values.
				String strSql = "INSERT INTO DlyNdxOrder (Date,Number,VchType,summary,Comment,btypeid, etypeid,"
						
						+ "ktypeid, OrderOver,ToDate, TOTAL, Defdiscount, ModifiedOn,IsUpload"
						+ " , userid , DeptID , IsHang , GUID,deposits,bank,payfor,btype,floatunit) Values( ?, ?, ?, ?, ?"
						+ ", ?, ?, ?, ?, ?"
						+ ", ?, ?, DATETIME('now','localtime'), '0',?,?,"
						+ "?,?,?,?,?,?,?)";
				
				
				if (dbCommon.execSqlInTransaction(strSql, orderH.getDate(),
						orderH.getNumber() + "", orderH.getVchType(), orderH
								.getSummary(), orderH.getComment(), orderH
								.getBtypeid(), orderH.getEtypeid(), orderH
								.getKtypeid(), orderH.getOrderOver(), orderH
								.getToDate(), orderH.getTOTAL(), orderH
								.getDefdiscount(),
								orderH.getUserid(),
								orderH.getDeptID(),orderH.getIsHang(),orderH.getGUID()
								,orderH.getDeposits(),orderH.getBank(),orderH.getPayfor(),orderH.getBtype()
								,orderH.getFloatunit()
								)) {
					// last_insert_rowid() returns the rowid of the header just inserted. That
					// value becomes the Vchcode of the header entity and of every line, so the
					// caller sees the new key.
					QueryResult qrLastVchcode = dbCommon.querySqlInTransaction("select last_insert_rowid() from DlyNdxOrder ");
					String lastVchcode = qrLastVchcode.getData()[0][0];
					orderH.setVchcode(Integer.parseInt(lastVchcode));
					
					Vector<BakDlyOrderEntity> bakDlyOrderEntityVector = orderH.getDetails();
					for (int i=0; i<bakDlyOrderEntityVector.size(); i++) {
						BakDlyOrderEntity bakDlyOrderEntity = bakDlyOrderEntityVector.elementAt(i);
						bakDlyOrderEntity.setVchcode(Integer.parseInt(lastVchcode));
						String strSql1 = "INSERT INTO BakDlyOrder (Vchcode, PtypeId, Qty, ktypeid, discount, DiscountPrice, price, total, UnitRate"
								+ ", UnitId,commment,style, barcode,batchNum,datetime_produce,floatunit) "
								+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
						String insertSql1 = strSql1;
						
						// Any failed line rolls back the header as well and returns false.
						if (!dbCommon.execSqlInTransaction(insertSql1,lastVchcode, bakDlyOrderEntity.getPtypeId(),
								bakDlyOrderEntity.getQty(), bakDlyOrderEntity.getKtypeid(), bakDlyOrderEntity.getDiscount(),
								bakDlyOrderEntity.getDiscountPrice(), bakDlyOrderEntity.getPrice(), bakDlyOrderEntity.getTotal(),
								bakDlyOrderEntity.getUnitRate(), bakDlyOrderEntity.getUnitId(),
								bakDlyOrderEntity.getCommment(),bakDlyOrderEntity.getStyle()
								,bakDlyOrderEntity.getBarcode()
								,bakDlyOrderEntity.getBatchNum(),bakDlyOrderEntity.getDatetime_produce()
								,bakDlyOrderEntity.getFloatunit())) {
							dbCommon.rollbackTransaction();
							return ischecked;
						}
						
					}
					dbCommon.commitTransaction();
					ischecked = true;
				} else {
					dbCommon.rollbackTransaction();
				}
			} catch (Exception e) {
				// Exceptions, such as a non-numeric rowid reaching parseInt, also roll back, and
				// the method returns false.
				dbCommon.rollbackTransaction();
			}
		}
		
		return ischecked;
	}
	/**
	 * 单据列表
	 * @param myApp
	 * @param searchOrderEntity
	 * @return
	 */
	public Vector<DlyNdxOrderEntity> selectDlyNdxOrderEntity(MyApplication myApp
			, SearchOrderEntity searchOrderEntity){
		// Lists orders that are not on hold. getSelectSql() is appended verbatim after 1=1, so it
		// must be empty or begin with AND. The inner joins leave out orders with no matching
		// partner, handler or warehouse, and no rows yields an empty vector.
		String strSql ="SELECT t.*,b.bfullname,b.bname,e.efullname,s.kfullname FROM DlyNdxOrder t inner join btype b ON t.btypeid = b.btypeid "
				+ "JOIN employee e ON t.etypeid = e.etypeid "
				+ "inner JOIN Stock s ON t.ktypeid = s.ktypeid "
				+ " WHERE IsHang = 0 AND 1=1 " + searchOrderEntity.getSelectSql();

		Vector<DlyNdxOrderEntity>  dlyNdxOrderEntityVector = new  Vector<DlyNdxOrderEntity>();
		
		QueryResult qrDlyNdxOrder = dbCommon.querySql(strSql);
		if (qrDlyNdxOrder == null || qrDlyNdxOrder.getRows() <= 0) {
			return dlyNdxOrderEntityVector;
		} else {
			for (int i = 0; i < qrDlyNdxOrder.getRows(); i++) {
				DlyNdxOrderEntity dlyNdxOrderEntity = new DlyNdxOrderEntity();
				String[] colNames = qrDlyNdxOrder.getColsName();
				String[][] colValues = qrDlyNdxOrder.getData();

				if (colNames == null || colValues == null || colValues.length <= 0) {
					continue;
				}

				BeanConverter.SQL2VB(colNames, colValues[i], dlyNdxOrderEntity);
				dlyNdxOrderEntityVector.addElement(dlyNdxOrderEntity);
			}
			return dlyNdxOrderEntityVector;
		}
		
	}
	
	public Vector<DlyNdxOrderEntity> selectDlyNdxOrderEntity_hang(MyApplication myApp
			, SearchHangEntity searchHangEntity){
		// Lists held orders (IsHang = 1); the handler join is a left join here, so held orders
		// without a handler still appear. getSelectSql() is appended directly after the IsHang
		// condition.
		String strSql ="SELECT t.*,b.bfullname,b.bname,e.efullname,s.kfullname FROM DlyNdxOrder t "
				+ "inner JOIN btype b ON t.btypeid = b.btypeid "
				+ "LEFT JOIN employee e ON t.etypeid = e.etypeid "
				+ "inner JOIN Stock s ON t.ktypeid = s.ktypeid "
				+ " WHERE t.IsHang = 1 " + searchHangEntity.getSelectSql();

		Vector<DlyNdxOrderEntity>  dlyNdxOrderEntityVector = new  Vector<DlyNdxOrderEntity>();
		
		QueryResult qrDlyNdxOrder = dbCommon.querySql(strSql);
		if (qrDlyNdxOrder == null || qrDlyNdxOrder.getRows() <= 0) {
			return dlyNdxOrderEntityVector;
		} else {
			for (int i = 0; i < qrDlyNdxOrder.getRows(); i++) {
				DlyNdxOrderEntity dlyNdxOrderEntity = new DlyNdxOrderEntity();
				String[] colNames = qrDlyNdxOrder.getColsName();
				String[][] colValues = qrDlyNdxOrder.getData();

				if (colNames == null || colValues == null || colValues.length <= 0) {
					continue;
				}

				BeanConverter.SQL2VB(colNames, colValues[i], dlyNdxOrderEntity);
				dlyNdxOrderEntityVector.addElement(dlyNdxOrderEntity);
			}
			return dlyNdxOrderEntityVector;
		}
		
	}
	
	public boolean updateDlyNdxOrder(DlyNdxOrderEntity orderH, boolean isEdit) {
		boolean ischecked = false;
		if (CheckDlyndxOrder(orderH, isEdit).length() <= 0) {
			dbCommon.beginTransaction();
			try {
				// getChangeFiledValue() is a SET fragment placed after ModifiedOn, so it must be
				// comma-separated assignments with no leading comma. When it is blank, the header
				// row and its ModifiedOn are left untouched.
				if (StringUtil.toTrim(orderH.getChangeFiledValue()).length() > 0) {
					String strSql = "UPDATE DlyNdxOrder SET ModifiedOn=DATETIME('now','localtime'),";
					String strSql1 = strSql + orderH.getChangeFiledValue();
					String strSql2 = strSql1 + "  WHERE Vchcode="
							+ orderH.getVchcode();
					
					if (!dbCommon.execSqlInTransaction(strSql2)) {
						dbCommon.rollbackTransaction();
						return ischecked;
					}
				}

				// Lines are fully replaced: all existing rows for this Vchcode are deleted and
				// rebuilt from the entity. An empty details vector leaves the order with no lines,
				// and the delete's own result is not checked.
				String strSql5 = "DELETE FROM BakDlyOrder WHERE Vchcode="
						+ orderH.getVchcode();
				dbCommon.execSqlInTransaction(strSql5);
				Vector<BakDlyOrderEntity> bakDlyOrderEntityVector = orderH
						.getDetails();
				for (int i = 0; i < bakDlyOrderEntityVector.size(); i++) {
					BakDlyOrderEntity bakDlyOrderEntity = bakDlyOrderEntityVector
							.elementAt(i);

					String strSql3 = "INSERT INTO BakDlyOrder (Vchcode, PtypeId, Qty, ktypeid "
							+ ",discount, DiscountPrice, price, total"
							+ ", UnitRate, UnitId,commment,style,barcode,batchNum,datetime_produce,floatunit ) "
							+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					String insertSql1 = strSql3;
					
					// Each line is written under the header's Vchcode, not any Vchcode the line
					// entity carries.
					if (!dbCommon.execSqlInTransaction(insertSql1,orderH.getVchcode(), bakDlyOrderEntity.getPtypeId()
							, bakDlyOrderEntity.getQty(), bakDlyOrderEntity.getKtypeid(), bakDlyOrderEntity.getDiscount()
							, bakDlyOrderEntity.getDiscountPrice(), bakDlyOrderEntity.getPrice(), bakDlyOrderEntity.getTotal()
							, bakDlyOrderEntity.getUnitRate(), bakDlyOrderEntity.getUnitId()
							, bakDlyOrderEntity.getCommment(),bakDlyOrderEntity.getStyle()
							,bakDlyOrderEntity.getBarcode()
							,bakDlyOrderEntity.getBatchNum(),bakDlyOrderEntity.getDatetime_produce(),bakDlyOrderEntity.getFloatunit())) {
						dbCommon.rollbackTransaction();
						return ischecked;
					}
				}
				dbCommon.commitTransaction();
				ischecked = true;
			} catch (Exception e) {
				dbCommon.rollbackTransaction();
			}
		}
		return ischecked;

	}
	/**
	 * 更新定金
	 * @param OrderH
	 * @return
	 */
	public boolean updateDlyNdxOrder1(DlyNdxOrderEntity OrderH)
	{
		
		
		// Changes only the deposits column of the order with the given Vchcode, inside its own
		// transaction.
		String strSql ="UPDATE  DlyNdxOrder SET deposits  = ?";

		String strSql2 = strSql + "  WHERE Vchcode= ?";
		
		if (!execWithArgs(strSql2, OrderH.getDeposits(), OrderH.getVchcode())) {
			return false;
		}

		return updateOk;
		
	}
	/**
	 * 更新btype和payfor
	 * @param OrderH
	 * @return
	 */
	public boolean updateDlyNdxOrder2(DlyNdxOrderEntity OrderH)
	{
		
		
		// Writes btype and payfor together in one statement, so both must be set on the entity
		// even if only one changed.
		String strSql ="UPDATE  DlyNdxOrder SET btype  = ?, payfor = ?";

		String strSql2 = strSql + "  WHERE Vchcode= ?";
		
		if (!execWithArgs(strSql2, OrderH.getBtype(), OrderH.getPayfor(), OrderH.getVchcode())) {
			return false;
		}

		return updateOk;
		
	}
	/**
	 * 更新bank
	 * @param OrderH
	 * @return
	 */
	public boolean updateDlyNdxOrder4(DlyNdxOrderEntity OrderH)
	{
		
		
		// Changes only the bank column of the order with the given Vchcode.
		String strSql ="UPDATE  DlyNdxOrder SET bank  = ?";

		String strSql2 = strSql + "  WHERE Vchcode= ?";
		
		if (!execWithArgs(strSql2, OrderH.getBank(), OrderH.getVchcode())) {
			return false;
		}

		return updateOk;
		
	}
	public boolean updateIsPrint(String vchcode){
		// {0} becomes the vchcode and {1} becomes 1, so printing marks the order printed and also
		// clears any stored ErrorCode.
		String strSql = "UPDATE DlyNdxOrder SET isprint ={1},ErrorCode='' WHERE Vchcode={0}";
		strSql=StringUtil.format(strSql, vchcode, 1);
		return  dbCommon.execSql(strSql);
	 
	}

	/**
	 * Runs one parameterized statement in its own transaction. It returns true only when the
	 * statement succeeds and is committed, and false after a rollback on failure or exception.
	 */
	private boolean execWithArgs(String sql, Object... args) {
		dbCommon.beginTransaction();
		try {
			if (dbCommon.execSqlInTransaction(sql, args)) {
				dbCommon.commitTransaction();
				return true;
			}
			dbCommon.rollbackTransaction();
		} catch (Exception e) {
			dbCommon.rollbackTransaction();
		}
		return false;
	}

}
