/*
 * Copies master data received from the server into the local database, and turns locally saved
 * Dlyndx, DlyNdxOrder and StockCheck records, check-ins and locations into tagged text for upload.
 * Each InsertTo* method builds one SQL statement per incoming row by string concatenation, then
 * runs the whole list through a single db.execSql call. isFullSync, fixed by the constructor,
 * chooses between INSERT INTO and REPLACE INTO, and incremental runs queue extra delete or update
 * statements ahead of the rows. DeleteToEntity flags records through getType and then lets
 * deleteOrphanRows purge flagged master rows that voucher tables no longer reference. The
 * getStringNeedUp* methods first add columns an older schema lacks, then write head and body lines
 * joined by fieldSeparator and lineSeparator; they select rows by the IsUpload and IsHang flags
 * that the count methods read and recoverData resets.
 */
package com.cloud.qd.basis.dao;

import android.content.Intent;
import android.text.TextUtils;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.log.Logger;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.view.basis.util.DateUtil;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every instance carries one database handle and one sync mode, both taken from the MyApplication
 * passed to the constructor. The no-argument constructor leaves db and app null, so any method
 * that touches the database or the user info needs an instance built with an application.
 */
public class SyncDbWriter {

    /**
     * Supplies the static user info (user id, etype id, branch id) that most upload queries splice
     * in as literal columns, the context for pinyin conversion in InsertToBtype, and the broadcast
     * sent by UpdateLimit.
     */
    private MyApplication app;
    /**
     * Common database taken from the application's factory; every statement and query in this
     * class goes through this one handle.
     */
    private Database db = null;
    /**
     * True when the application records no earlier system update date. In that mode the writers
     * use INSERT INTO; otherwise they use REPLACE INTO, which replaces an existing row that
     * clashes on a unique key, and several writers also queue delete or update statements so that
     * resent records overwrite the local copy.
     */
    private boolean isFullSync = false;
    /**
     * Placed between fields, and between a record tag and its counts, in every line the
     * getStringNeedUp* methods produce; field values are appended exactly as read.
     */
    private String fieldSeparator = "ú";
    /**
     * Ends each serialized line with CR followed by LF, including the last line of the text, so
     * output never ends mid-line.
     */
    private String lineSeparator = "\r\n";

    public SyncDbWriter() {
    }

    /**
     * Reads the database handle and decides the sync mode once, so a later change to the stored
     * system update date does not affect an instance that already exists.
     */
    public SyncDbWriter(MyApplication app) {
        this.db = app.getDbFactory().getDbcommon();
        // After StringUtil.toTrim, an empty update date means no previous sync is recorded, and
        // that switches every writer of this instance to full-sync INSERT statements.
        if (StringUtil
                .toTrim(app.getStaticGlobalInfo().getSystemUpdateDate())
                .equals("")) {
            this.isFullSync = true;
        }
        this.app = app;
    }

    /**
     * Purges master rows flagged deleted = 1 once none of the listed voucher or detail tables uses
     * their id any longer; all statements go in one batch and the batch result is not reported to
     * anyone.
     */
    private void deleteOrphanRows() {
        List<String> sqlList = new ArrayList<String>();
        // 商品
        sqlList.add(" delete  from  ptype where deleted = 1  AND ptypeid  not in (SELECT ptypeid FROM BakDly  )");
        // Each statement runs on its own, so a flagged ptype row is removed as soon as any one of
        // BakDly, BakDlyOrder or BakPtypeStock lacks its id; it survives only while all three
        // still reference it. Example: a flagged product used only in BakDly is kept by the first
        // statement but removed by this one.
        sqlList.add(" delete  from  ptype where deleted = 1  AND ptypeid  not in (SELECT ptypeid FROM BakDlyOrder  )");
        sqlList.add(" delete  from  ptype where deleted = 1  AND ptypeid  not in (SELECT ptypeid FROM BakPtypeStock  )");
        // 员工
        sqlList.add(" delete  from  employee where deleted = 1  AND etypeid  not in (SELECT etypeid FROM Dlyndx  )");
        // Employees are tested against the three head tables under the same rule, so a flagged
        // employee missing from StockCheck is removed even though Dlyndx may still name it.
        sqlList.add(" delete  from  employee where deleted = 1  AND etypeid  not in (SELECT etypeid FROM DlyNdxOrder  )");
        sqlList.add(" delete  from  employee where deleted = 1  AND etypeid  not in (SELECT etypeid FROM StockCheck  )");
        // 往来单位
        sqlList.add(" delete  from  btype where deleted = 1  AND btypeid  not in (SELECT btypeid FROM Dlyndx  )");
        sqlList.add(" delete  from  btype where deleted = 1  AND btypeid  not in (SELECT btypeid FROM DlyNdxOrder  )");
        // 部门
        sqlList.add(" delete  from  Department where deleted = 1  AND dtypeid  not in (SELECT DeptID FROM Dlyndx  )");
        // Departments are keyed by dtypeid but referenced through the DeptID column of the head
        // tables. If a subquery returns a NULL, NOT IN matches nothing and that statement removes
        // no rows, which holds for every statement in this list.
        sqlList.add(" delete  from  Department  where deleted = 1  AND dtypeid  not in (SELECT DeptID FROM DlyNdxOrder  )");
        // 用户
        sqlList.add(" delete  from  loginuser where deleted = 1  AND etypeid  not in (SELECT etypeid FROM Dlyndx  )");
        // Login users are matched by etypeid, not by userid, against the two voucher head tables.
        sqlList.add(" delete  from  loginuser where deleted = 1  AND etypeid  not in (SELECT etypeid FROM DlyNdxOrder  )");
        // 仓库
        sqlList.add(" delete  from  Stock where deleted = 1  AND ktypeid  not in (SELECT ktypeid FROM Dlyndx  )");
        sqlList.add(" delete  from  Stock where deleted = 1  AND ktypeid  not in (SELECT ktypeid FROM DlyNdxOrder  )");
        // Stock rows are kept only while Dlyndx, DlyNdxOrder and StockCheck all reference their
        // ktypeid; account rows, below, are checked against Dlyndx alone.
        sqlList.add(" delete  from  Stock where deleted = 1  AND ktypeid  not in (SELECT ktypeid FROM StockCheck  )");
        // 账户
        sqlList.add(" delete  from  atype where deleted = 1  AND atypeid  not in (SELECT atypeid FROM Dlyndx  )");

        // db.execSql takes the batch as a String array, so the list is copied into an array of
        // exactly its size and then cleared.
        String[] sqls = new String[sqlList.size()];
        if (sqlList != null) {
            sqlList.toArray(sqls);
            sqlList.clear();
        }
        if (sqls != null) {
            // The boolean result is discarded; DeleteToEntity reports only the outcome of its own
            // update batch.
            db.execSql(sqls);
        }

    }

    /**
     * Flags records the server reports as deleted and then purges flagged rows nothing references.
     * Each row holds an id in column 0 and a kind name in column 1; each kind getType knows
     * becomes one UPDATE, all run in one batch, and that batch's result is returned. A null array,
     * or a first row with fewer than two fields, returns false without any database work.
     */
    public boolean DeleteToEntity(String[][] array) {
        boolean flag = false;
        // With a null array neither the update batch nor the orphan purge runs.
        if (array == null)
            return flag;

        // Only the first row's width is checked; a later row with fewer than two fields throws
        // ArrayIndexOutOfBoundsException. An empty array passes this check, runs an empty batch
        // and still triggers the orphan purge.
        if (array.length >= 0 && array.length > 0 && array[0].length < 2) {
            return flag;
        }

        List<String> sqlList = new ArrayList<String>();
        for (int i = 0; i < array.length; i++) {
            // Example: row {"42", "goods"} gives "Update  ptype SET deleted = '1' where  ptypeid =
            // '42'". A kind getType does not know, or an empty id, yields null and the row is
            // skipped. getType is called twice per row, once to test and once to build.
            if (getType(array[i][1], array[i][0]) != null) {
                sqlList.add("Update " + getType(array[i][1], array[i][0]));
            }
        }

        String[] sqls = new String[sqlList.size()];
        if (sqlList != null) {
            sqlList.toArray(sqls);
            sqlList.clear();
        }
        if (sqls != null) {
            // flag holds the update batch's result and is what the method returns.
            flag = db.execSql(sqls);
        }

        // Runs after the updates so the purge sees the rows flagged in this call; its own success
        // or failure does not change flag.
        deleteOrphanRows();

        return flag;

    }

    /**
     * Writes account rows. Columns 0 and 1 go through toTrim, 2, 3 and 6 are spliced unquoted so
     * they must be numeric literals, 4, 5 and 8 pass through StringUtil.QuotedString, column 10 is
     * never read and a literal 0 takes its slot, and column 11 is quoted as given. A null array
     * returns false without touching the database.
     */
    public boolean InsertToAtype(String[][] array) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }

        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // Columns 7 and 9 map to 0 only for the text FALSE in any letter case; every other
                // value, including "", "0" or "no", maps to 1. A null field throws
                // NullPointerException, which ends the method before any statement of the batch
                // has run.
                sqlList.add(prefix
                        + "atype values('"
                        + StringUtil.toTrim(array[i][0])
                        + "','"
                        + StringUtil.toTrim(array[i][1])
                        + "',"
                        + array[i][2]
                        + ","
                        + array[i][3]
                        + ",'"
                        + StringUtil.QuotedString(array[i][4])
                        + "','"
                        + StringUtil.QuotedString(array[i][5])
                        + "',"
                        + array[i][6]
                        + ","
                        + (array[i][7].toUpperCase().equals("FALSE") ? "0"
                        : "1")
                        + ",'"
                        + StringUtil.QuotedString(array[i][8])
                        + "',"
                        + (array[i][9].toUpperCase().equals("FALSE") ? "0"
                        : "1")
                        + "," + "0" + ",'" + array[i][11] + "')");
            }
            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                // No statement runs until every row has been built; all go in one execSql call and
                // its boolean is returned unchanged.
                flag = db.execSql(sqls);
            }
        }
        return flag;
    }

    /**
     * Writes partner categories. Columns 0, 4 and 5 are spliced untouched and column 3 goes
     * through toTrim but stays unquoted, so all four must be numeric literals. Columns 1 and 2 are
     * quoted without QuotedString, so they must not contain a single quote.
     */
    public boolean InsertToBTypeCategory(String[][] array) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                sqlList.add(prefix + " BTypeCategory values ("
                        + array[i][0] + ",'" + StringUtil.toTrim(array[i][1])
                        + "','" + StringUtil.toTrim(array[i][2]) + "',"
                        + StringUtil.toTrim(array[i][3]) + "," + array[i][4]
                        + "," + array[i][5] + ")");
            }

            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                // Returns the batch result; with a null array nothing runs and false is returned.
                flag = db.execSql(sqls);
            }
        }

        return flag;
    }

    /**
     * Writes batch-number rows, creating table_batchNum first if it is missing. A row with an
     * empty quantity becomes a delete of that batchnum_id instead of a write, so one incoming
     * array can both add and remove batches.
     */
    public boolean InsertToBatchNum(String[][] array) {
        boolean flag = false;
        // batchnum_id is declared as an autoincrement key, but incoming rows always supply it
        // explicitly in column 0, so the stored ids match the ones received.
        String createtableSql = "CREATE TABLE IF NOT EXISTS table_batchNum ( "
                + "batchnum_id   INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ptypeid       varchar(25)  not null , "
                + "ktypeid       varchar(25)  not null , "
                + "batchNum      varchar(100)   null , "
                + "datetime_produce varchar(25)   null , "
                + "qty           double   null)";

        // Runs on every call before anything else, so the table exists even when array is null and
        // the method returns false.
        db.execSql(createtableSql);

        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // The columns are named, so the incoming order (id, quantity, batch number,
                // production date, ptype, ktype) maps onto a table declared in a different order.
                // Column 3 is passed to DateUtil.fmtDate with the patterns yyyy-MM-dd HH:mm:ss and
                // yyyy-MM-dd. The statement is built for every row but queued only when the
                // quantity is present.
                String sql = prefix
                        + "table_batchNum (batchnum_id,qty,batchNum,datetime_produce,ptypeid,ktypeid) values("
                        + StringUtil.toTrim(array[i][0]) + ", "
                        + (StringUtil.QuotedString(array[i][1]).length() == 0 ? 0 : StringUtil.QuotedString(array[i][1]))
                        + ", '" + StringUtil.QuotedString(array[i][2])
                        + "', '" + DateUtil.fmtDate(StringUtil.QuotedString(array[i][3]), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + "' "
                        + ",'" + StringUtil.QuotedString(array[i][4])
                        + "','" + StringUtil.QuotedString(array[i][5]) + "')";
                // An empty quantity after StringUtil.QuotedString marks a removal. Example: row
                // {"7", "", ...} queues "DELETE FROM table_batchNum WHERE batchnum_id like 7".
                // Column 0 goes through Integer.parseInt here, so a non-numeric id throws
                // NumberFormatException and the method ends before any statement of the batch
                // runs.
                if (StringUtil.QuotedString(array[i][1]).length() == 0) {
                    sqlList.add("DELETE FROM table_batchNum WHERE " + "batchnum_id like " + Integer.parseInt(StringUtil.toTrim(array[i][0]))
                    );
                } else {
                    sqlList.add(sql);
                }
            }

            // Deletes and writes keep the input order inside the one batch, so a delete placed
            // after a write for the same id removes that row again.
            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
            }
        }
        return flag;
    }

    /**
     * Writes partner rows. With updateType 1 and hasNewBtype set, a reset of hasright on every
     * existing partner is queued first, and the batch then runs even when array is null, so the
     * reset can be applied on its own.
     */
    public boolean InsertToBtype(String[][] array, int updateType,
                                 boolean hasNewBtype) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        // Being first in the list, the reset runs before any row of this call is written; any
        // other updateType, or hasNewBtype false, leaves hasright as it is.
        if (updateType == 1 && hasNewBtype) {
            sqlList.add("UPDATE btype SET  hasright= 0 ");
        }
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }

        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // Each row is built inside its own try, so a row that is too short, or has a null
                // in column 11 or 12, is printed and left out while the other rows still go in.
                try {
                    // Columns 16, 18 and 21 are written twice, through QuotedString and then
                    // through StringUtil.QuotedPinyinString with the app context. Column 13 is
                    // never read and a literal 0 takes its slot. Columns 14, 26 and 27 are quoted
                    // as given, and the row ends with a literal 1 followed by column 25 unquoted,
                    // so the array order and the slot order differ near the end.
                    sqlList.add(prefix
                            + "btype  values('"
                            + StringUtil.toTrim(array[i][0])
                            + "','"
                            + StringUtil.toTrim(array[i][1])
                            + "',"
                            + array[i][2]
                            + ","
                            + array[i][3]
                            + ","
                            + array[i][4]
                            + ",'"
                            + StringUtil.QuotedString(array[i][5])
                            + "','"
                            + StringUtil.QuotedString(array[i][6])
                            + "','"
                            + StringUtil.QuotedString(array[i][7])
                            + "','"
                            + StringUtil.QuotedString(array[i][8])
                            + "',"
                            + array[i][9]
                            + ","
                            + array[i][10]
                            + ","
                            + (array[i][11].toUpperCase().equals("FALSE") ? "0"
                            : "1")
                            + ","
                            + (array[i][12].toUpperCase().equals("FALSE") ? "0"
                            : "1")
                            + ","
                            + "0"
                            + ",'"
                            + (array[i][14])
                            + "',"
                            + array[i][15]
                            + ",'"
                            + StringUtil.QuotedString(array[i][16])
                            + "','"
                            + StringUtil.QuotedPinyinString(app.getContext(), array[i][16])
                            + "','"
                            + StringUtil.QuotedString(array[i][17])
                            + "','"
                            + StringUtil.QuotedString(array[i][18])
                            + "','"
                            + StringUtil.QuotedPinyinString(app.getContext(), array[i][18])
                            + "','"
                            + StringUtil.QuotedString(array[i][19])
                            + "','"
                            + StringUtil.QuotedString(array[i][20])
                            + "','"
                            + StringUtil.QuotedString(array[i][21])
                            + "','"
                            + StringUtil.QuotedPinyinString(app.getContext(), array[i][21])
                            + "','"
                            + StringUtil.QuotedString(array[i][22])
                            + "','"
                            + StringUtil.QuotedString(array[i][23])
                            + "','"
                            + StringUtil.QuotedString(array[i][24])
                            + "','" + array[i][26] + "','" + array[i][27]
                            + "', 1," + array[i][25] + ")");
                } catch (Exception e) {
                    // The printed stack trace is the only record of a skipped row; the returned
                    // flag reflects only the rows that were built.
                    e.printStackTrace();
                }
            }
        }

        // With a null array the list holds only the reset statement, or nothing, in which case
        // execSql receives an empty array.
        String[] sqls = new String[sqlList.size()];
        if (sqlList != null) {
            sqlList.toArray(sqls);
            sqlList.clear();
        }
        if (sqls != null) {
            flag = db.execSql(sqls);
        }
        return flag;

    }

    /**
     * Writes departments: columns 0 and 1 through toTrim, 2 to 4 as unquoted numbers, 5, 6 and 8
     * through QuotedString, 7 and 9 mapped from FALSE, column 10 replaced by a literal 0 and
     * column 11 quoted as given.
     */
    public boolean InsertToDepartment(String[][] array) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // As in the account writer, only FALSE in any case turns columns 7 and 9 into 0; a
                // null in either throws and ends the method before the batch.
                sqlList.add(prefix
                        + "Department values('"
                        + StringUtil.toTrim(array[i][0])
                        + "','"
                        + StringUtil.toTrim(array[i][1])
                        + "',"
                        + array[i][2]
                        + ","
                        + array[i][3]
                        + ","
                        + array[i][4]
                        + ",'"
                        + StringUtil.QuotedString(array[i][5])
                        + "','"
                        + StringUtil.QuotedString(array[i][6])
                        + "',"
                        + (array[i][7].toUpperCase().equals("FALSE") ? "0"
                        : "1")
                        + ",'"
                        + StringUtil.QuotedString(array[i][8])
                        + "',"
                        + (array[i][9].toUpperCase().equals("FALSE") ? "0"
                        : "1")
                        + "," + "0" + ",'" + array[i][11] + "')");
            }
            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
            }
        }

        return flag;
    }

    /**
     * Writes employees. Columns 7 and 8 are quoted as given, unlike 5, 6 and 10 which go through
     * QuotedString; column 12 is never read and a literal 0 takes its slot before column 13.
     * Columns 9 and 11 follow the rule that only FALSE gives 0.
     */
    public boolean InsertToEmployee(String[][] array) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }

        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                sqlList.add(prefix
                        + "employee values('"
                        + StringUtil.toTrim(array[i][0])
                        + "','"
                        + StringUtil.toTrim(array[i][1])
                        + "',"
                        + array[i][2]
                        + ","
                        + array[i][3]
                        + ","
                        + array[i][4]
                        + ",'"
                        + StringUtil.QuotedString(array[i][5])
                        + "','"
                        + StringUtil.QuotedString(array[i][6])
                        + "','"
                        + (array[i][7])
                        + "','"
                        + (array[i][8])
                        + "',"
                        + (array[i][9].toUpperCase().equals("FALSE") ? "0"
                        : "1")
                        + ",'"
                        + StringUtil.QuotedString(array[i][10])
                        + "',"
                        + (array[i][11].toUpperCase().equals("FALSE") ? "0"
                        : "1")
                        + ","
                        + "0"
                        + ",'"
                        + array[i][13] + "')");
            }

            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                // flag reflects only the row batch; the delete on the next line is a separate
                // call.
                flag = db.execSql(sqls);
                // Runs after the batch whatever its result and removes the employee with etypeid
                // 1, even one the server has just sent; its outcome does not reach flag.
                db.execSql("DELETE  FROM employee WHERE etypeid=1");
            }
        }

        return flag;
    }

    /**
     * Writes stock quantities per ptype and ktype pair. Empty strings in the numeric columns 2, 3,
     * 4 and 6 become 0. In incremental mode each row is preceded by statements that remove the
     * stored row and settle the local change counters for that pair.
     */
    public boolean InsertToGoodsStock(String[][] array) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // "".equals catches only the empty string; a null field is concatenated as the
                // word null, which SQL reads as NULL in the unquoted slots and as the text 'null'
                // in the quoted column 5.
                String sql = prefix
                        + "GoodsStocks values('"
                        + StringUtil.toTrim(array[i][0])
                        + "','"
                        + StringUtil.toTrim(array[i][1])
                        + "',"
                        + (("".equals(array[i][2]) ? 0 : array[i][2])
                        + "," + ("".equals(array[i][3]) ? 0 : array[i][3])
                        + "," + ("".equals(array[i][4]) ? 0 : array[i][4])
                        + ",'" + array[i][5])
                        + "',"
                        + (("".equals(array[i][6]) ? 0 : array[i][6]) + ")");
                // These four statements are queued per row, ahead of the row's insert, and their
                // order matters; a later row for the same pair repeats the whole sequence.
                if (!this.isFullSync) {
                    // Deleting the stored row for this ptype and ktype first keeps the insert
                    // below from clashing with it or duplicating it.
                    sqlList.add("delete from GoodsStocks where PTypeId='"
                            + StringUtil.toTrim(array[i][0]) + "' AND KtypeId='"
                            + StringUtil.toTrim(array[i][1]) + "'");
                    // Subtracts what was already uploaded from the local change. It must run
                    // before QtyUpload is zeroed on the next statement, or it would subtract 0.
                    // Example: QtyChangedInLocal 5 and QtyUpload 3 end as 2 and 0.
                    sqlList.add(StringUtil
                            .format("UPDATE GoodsStocksInLocal SET QtyChangedInLocal=(QtyChangedInLocal-QtyUpload) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                    StringUtil.toTrim(array[i][0]),
                                    StringUtil.toTrim(array[i][1])));
                    sqlList.add(StringUtil
                            .format("UPDATE GoodsStocksInLocal SET QtyUpload=0 WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                    StringUtil.toTrim(array[i][0]),
                                    StringUtil.toTrim(array[i][1])));
                    // Also clears floatunit on the product row of every product whose stock is
                    // resent.
                    sqlList.add(StringUtil
                            .format("UPDATE ptype SET floatunit=0 WHERE PtypeId='{0}'",
                                    StringUtil.toTrim(array[i][0])));
                }
                // In full-sync mode only this insert is queued and GoodsStocksInLocal is left as
                // it is.
                sqlList.add(sql);
            }
            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
            }
        }

        return flag;
    }

    /**
     * Writes the most recent sell and input prices per product, unit and partner into seven named
     * columns.
     */
    public boolean InsertToPriceFollow(String[][] array) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }

        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // The array order is not the column order: columns 0 to 3 fill PtypeId, UnitID,
                // BTypeId and Price_Sell_Recently, column 5 feeds discount_Sell_Recently, column 4
                // Price_Input_Recently and column 6 discount_Input_Recently. Each discount is
                // divided by 100, an empty one read as "100", so "85" gives 0.85 and "" gives 1.0
                // before NumberUtil.getDecimalFormat formats it; a non-numeric discount throws
                // NumberFormatException from Double.valueOf.
                sqlList.add(prefix
                        + "xw_P_PriceFollow(PtypeId,UnitID,BTypeId,Price_Sell_Recently,discount_Sell_Recently , "
                        + "Price_Input_Recently , discount_Input_Recently  ) values('"
                        + StringUtil.toTrim(array[i][0])
                        + "','"
                        + StringUtil.toTrim(array[i][1])
                        + "','"
                        + StringUtil.toTrim(array[i][2])
                        + "','"
                        + StringUtil.toTrim(array[i][3])
                        + "','"
                        + (NumberUtil.getDecimalFormat(Double
                        .valueOf((StringUtil.toTrim(array[i][5])
                                .length() == 0) ? "100" : StringUtil
                                .toTrim(array[i][5])) / 100, 0))
                        + "', '" + StringUtil.toTrim(array[i][4])
                        + "', '"
                        + (NumberUtil.getDecimalFormat(Double
                        .valueOf((StringUtil.toTrim(array[i][6])
                                .length() == 0) ? "100" : StringUtil
                                .toTrim(array[i][6])) / 100, 0)) + "')");
            }
            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
            }
        }

        return flag;
    }

    /**
     * Writes price types in table order: columns 0 and 1 through toTrim, 2 and 3 quoted as given.
     */
    public boolean InsertToPriceType(String[][] array) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                sqlList.add(prefix + "xw_P_PriceType values('"
                        + StringUtil.toTrim(array[i][0]) + "','"
                        + StringUtil.toTrim(array[i][1]) + "','" + array[i][2]
                        + "','" + array[i][3] + "')");
            }

            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
            }

        }
        return flag;
    }

    /**
     * Writes products. Column 22 of the caller's array is overwritten in place before each row is
     * built, so after the call the array holds the normalized values.
     */
    public boolean InsertToPtype(String array[][]) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }

        if (array != null) {

            for (int i = 0; i < array.length; i++) {
                // Column 22 ends as one of three values: null becomes "", "84" stays "84", and
                // every other value, "83" included, becomes "83".
                if ((array[i][22]) == null) {
                    array[i][22] = "";
                } else if (!(array[i][22]).toString().equals("83")) {
                    if (!(array[i][22]).toString().equals("84")) {
                        array[i][22] = "83";
                    } else {
                        array[i][22] = "84";
                    }
                } else {
                    array[i][22] = "83";
                }

                // Column 11 is 1 only for "true" in any case or "1", while column 9 is 0 only for
                // FALSE, so an empty column 11 gives 0 but an empty column 9 gives 1. An empty
                // column 12 is written as SQL null, column 13 is replaced by 0, and columns 18 and
                // 19 are never read, so columns 20 to 22 follow column 17.
                sqlList.add(prefix
                        + "ptype values('"
                        + StringUtil.toTrim(array[i][0])
                        + "','"
                        + StringUtil.toTrim(array[i][1])
                        + "',"
                        + array[i][2]
                        + ","
                        + array[i][3]
                        + ","
                        + array[i][4]
                        + ",'"
                        + StringUtil.QuotedString(array[i][5])
                        + "','"
                        + StringUtil.QuotedString(array[i][6])
                        + "','"
                        + StringUtil.QuotedString(array[i][7])
                        + "','"
                        + array[i][8]
                        + "',"
                        + (array[i][9].toUpperCase().equals("FALSE") ? "0"
                        : "1")
                        + ",'"
                        + StringUtil.QuotedString(array[i][10])
                        + "',"
                        + (array[i][11].toLowerCase().equals("true") || array[i][11]
                        .equals("1") ? "1" : "0")
                        + ","
                        + (array[i][12].length() == 0 ? "null" : array[i][12])
                        + "," + "0" + ",'" + array[i][14] + "','"
                        + array[i][15] + "','" + array[i][16] + "',"
                        + array[i][17] + ",'" + array[i][20] + "','"
                        + array[i][21] + "'," + array[i][22] + ")");
            }
            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                // The batch result is returned; a null array returns false with no database call.
                flag = db.execSql(sqls);
            }
        }
        return flag;
    }

    /**
     * Writes one product row with the same slot layout as InsertToPtype, but column 22 is spliced
     * unquoted exactly as given, with no normalization. Returns false for a null array, otherwise
     * the execSql result.
     */
    public boolean InsertToPtype1(String array[]) {
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }
        // A null array returns false at once; otherwise exactly one statement is queued.
        if (array != null) {
            {
                String sql = prefix
                        + "ptype values('"
                        + StringUtil.toTrim(array[0])
                        + "','"
                        + StringUtil.toTrim(array[1])
                        + "',"
                        + array[2]
                        + ","
                        + array[3]
                        + ","
                        + array[4]
                        + ",'"
                        + StringUtil.QuotedString(array[5])
                        + "','"
                        + StringUtil.QuotedString(array[6])
                        + "','"
                        + StringUtil.QuotedString(array[7])
                        + "','"
                        + array[8]
                        + "',"
                        + (array[9].toUpperCase().equals("FALSE") ? "0"
                        : "1")
                        + ",'"
                        + StringUtil.QuotedString(array[10])
                        + "',"
                        + (array[11].toLowerCase().equals("true") || array[11]
                        .equals("1") ? "1" : "0")
                        + ","
                        + (array[12].length() == 0 ? "null" : array[12])
                        + "," + "0" + ",'" + array[14] + "','" + array[15]
                        + "','" + array[16] + "'," + array[17] + ",'"
                        + array[20] + "','" + array[21] + "'," + array[22]
                        + ")";
                // Logs the finished statement through Logger.e when the trimmed product id is
                // "103"; the statement is queued either way.
                if (StringUtil.toTrim(array[0]).equals("103")) {
                    Logger.e(sql);
                }
                sqlList.add(sql);
            }
        } else {
            return false;
        }

        String[] sqls = new String[sqlList.size()];
        if (sqlList != null) {
            sqlList.toArray(sqls);
            sqlList.clear();
        }
        if (sqls != null) {
            return db.execSql(sqls);
        }
        return false;

    }

    /**
     * Writes partner-to-price-type links, creating xw_P_PtypeBPrice with two text columns if it is
     * missing.
     */
    public boolean InsertToPtypeBPrice(String[][] array) {
        boolean flag = false;
        // When created here the table has no key, so REPLACE INTO finds nothing to clash with and
        // adds a row as a plain insert would; in incremental mode an UPDATE keyed on BTypeId is
        // queued before it.
        String createtableSql = "CREATE TABLE IF NOT EXISTS xw_P_PtypeBPrice ";
        createtableSql += "(";
        createtableSql += "BTypeId   varchar(25)  not null,";
        createtableSql += "PRTypeId  varchar(50)  not null";
        createtableSql += ")";

        // Runs on every call before the rows, so the table exists even when array is null.
        db.execSql(createtableSql);

        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                String sql = prefix
                        + "xw_P_PtypeBPrice values('"
                        + StringUtil.toTrim(array[i][0])
                        + "','"
                        + StringUtil.toTrim(array[i][1]) + "')";
                if (!this.isFullSync) {
                    // Rewrites PRTypeId on every stored row of this partner. StringUtil.format
                    // fills {0} with column 0 and {1} with column 1, both through toTrim, whatever
                    // their order in the text.
                    sqlList.add(StringUtil
                            .format("UPDATE xw_P_PtypeBPrice SET PRTypeId='{1}' WHERE BTypeId='{0}'",
                                    StringUtil.toTrim(array[i][0]),
                                    StringUtil.toTrim(array[i][1])));
                }
                // In incremental mode the UPDATE precedes this statement, so both run for each
                // row; in full-sync mode only this one is queued.
                sqlList.add(sql);
            }

            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
            }
        }
        return flag;
    }

    /**
     * Writes product barcodes. A barcode field holding commas is split into one row per code, and
     * in incremental mode an empty barcode also removes the extra rows such a split produced
     * earlier.
     */
    public boolean InsertToPtypeBarCode(String[][] array) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        String prefix;
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        } else {
            prefix = "INSERT INTO ";
        }
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // Example: barcode "111,222" with Ordid "A" gives two rows, Ordid "A0" for 111 and
                // "A1" for 222, because the index j is appended to column 3. A barcode without a
                // comma keeps column 3 as its Ordid.
                if (array[i][2].contains(",")) {
                    String[] barcodeArr = StringUtil.split(array[i][2], ",");
                    for (int j = 0; j < barcodeArr.length; j++) {
                        sqlList.add(prefix
                                + "xw_PtypeBarCode values('"
                                + StringUtil.toTrim(array[i][0])
                                + "','"
                                + StringUtil.toTrim(array[i][1])
                                + "','"
                                + barcodeArr[j]
                                + "','"
                                + array[i][3]
                                + j
                                + "','" + array[i][4] + "')");
                    }
                } else {
                    sqlList.add(prefix
                            + "xw_PtypeBarCode values('"
                            + StringUtil.toTrim(array[i][0])
                            + "','"
                            + StringUtil.toTrim(array[i][1])
                            + "','"
                            + array[i][2]
                            + "','"
                            + array[i][3]
                            + "','"
                            + array[i][4] + "')");
                }
                if (!this.isFullSync) {
                    // Only an empty barcode in incremental mode triggers this; the delete is
                    // queued after that row's own insert.
                    if ("".equals(array[i][2])) {
                        // Matches every Ordid that starts with column 3 but is not equal to it, so
                        // with Ordid "A" it removes "A0" and "A1" yet keeps "A"; any other Ordid
                        // that begins with "A", such as "AB", is removed as well.
                        sqlList.add("delete from xw_PtypeBarCode where PTypeId='"
                                + StringUtil.toTrim(array[i][0])
                                + "' and  UnitID='"
                                + StringUtil.toTrim(array[i][1])
                                + "' and Ordid like '" + array[i][3]
                                + "%' and  Ordid != '" + array[i][3] + "'");
                    }
                }
            }
            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
            }
        }
        return flag;
    }

    /**
     * Writes product prices: column 3 is unquoted and an empty value is written as 0, while
     * columns 2, 4, 5 and 6 are quoted as given.
     */
    public boolean InsertToPtypePrice(String[][] array) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                sqlList.add(prefix
                        + "xw_P_PtypePrice values('"
                        + StringUtil.toTrim(array[i][0])
                        + "','"
                        + StringUtil.toTrim(array[i][1])
                        + "','"
                        + array[i][2]
                        + "',"
                        + (array[i][3].length() == 0 ? "0" : array[i][3])
                        + ",'"
                        + array[i][4]
                        + "','"
                        + array[i][5]
                        + "','" + array[i][6] + "')");
            }

            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
            }
        }
        return flag;
    }

    /**
     * Writes product units: an empty column 2 is written as 1, column 3 becomes 1 only for "true"
     * in any case or "1" and otherwise 0, and columns 4 to 7 are quoted as given.
     */
    public boolean InsertToPtypeUnit(String[][] array) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                sqlList.add(prefix
                        + "xw_PtypeUnit values('"
                        + StringUtil.toTrim(array[i][0])
                        + "','"
                        + StringUtil.toTrim(array[i][1])
                        + "',"
                        + (array[i][2].length() == 0 ? "1" : array[i][2])
                        + ","
                        + (array[i][3].toLowerCase().equals("true")
                        || array[i][3].equals("1") ? "1" : "0") + ",'"
                        + array[i][4] + "','" + array[i][5] + "','"
                        + array[i][6] + "','" + array[i][7] + "')");
            }

            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
            }
        }
        return flag;
    }

    /**
     * Writes serial numbers, creating GoodsSerial keyed on serial if it is missing. Columns 3 to 5
     * go through toTrim and become 0 when empty; columns 1, 2 and 6 go through toTrim but are
     * spliced unquoted, so they must be numeric.
     */
    public boolean InsertToSerialNumber(String[][] array) {
        boolean flag = false;
        // 创建table
        String createtable = "CREATE TABLE IF NOT EXISTS GoodsSerial (";
        // serial is the table's key, so in incremental mode a resent serial replaces its stored
        // row.
        createtable += " serial        varchar(25) PRIMARY KEY ,";
        createtable += " state\t int  not null , ";
        createtable += " branchId \t int   not null,";
        createtable += " inPartnerId \t\tint default 0 ,";
        createtable += " outPartnerId   \t\tint default 0,";
        createtable += " warehouseId   \t\tint default 0,";
        createtable += " goodsId   \t\tint default 0,";
        createtable += " dtUpdate   \t\tvarchar(25) default 0 )";
        // Runs on every call before the rows, so GoodsSerial exists even when array is null.
        db.execSql(createtable);

        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                sqlList.add(prefix
                        + "GoodsSerial values('"
                        + StringUtil.toTrim(array[i][0])
                        + "',"
                        + StringUtil.toTrim(array[i][1])
                        + ","
                        + StringUtil.toTrim(array[i][2])
                        + ","
                        + ((StringUtil.toTrim(array[i][3])).length() == 0 ? 0 : StringUtil.toTrim(array[i][3]))
                        + ","
                        + ((StringUtil.toTrim(array[i][4])).length() == 0 ? 0 : StringUtil.toTrim(array[i][4]))
                        + ","
                        + ((StringUtil.toTrim(array[i][5])).length() == 0 ? 0 : StringUtil.toTrim(array[i][5]))
                        + "," + StringUtil.toTrim(array[i][6]) + ",'"
                        + StringUtil.toTrim(array[i][7]) + "')");
            }
            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
            }
        }
        return flag;
    }

    /**
     * Writes server configuration entries into three named columns, each value through toTrim and
     * quoted without QuotedString.
     */
    public boolean InsertToServerConfig(String[][] array) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }

        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                sqlList.add(prefix
                        + "table_server_config( configname,configvalue,configcomment ) values('"
                        + StringUtil.toTrim(array[i][0]) + "','"
                        + StringUtil.toTrim(array[i][1]) + "','"
                        + StringUtil.toTrim(array[i][2]) + "')");
            }
            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
            }

        }
        return flag;

    }

    /**
     * Writes warehouse rows. Like InsertToBtype it can first reset hasright on every stock row,
     * and the batch runs even when array is null. Column 10 is replaced by 0 and column 12 is
     * appended unquoted after column 11.
     */
    public boolean InsertToStock(String[][] array, int updateType,
                                 boolean hasNewStock) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        // Only updateType 1 with hasNewStock set queues the reset, and it runs before this call's
        // rows.
        if (updateType == 1 && hasNewStock) {
            sqlList.add("UPDATE Stock SET  hasright = 0 ");
        }
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }

        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                sqlList.add(prefix
                        + "Stock values('"
                        + StringUtil.toTrim(array[i][0])
                        + "','"
                        + StringUtil.toTrim(array[i][1])
                        + "',"
                        + array[i][2]
                        + ","
                        + array[i][3]
                        + ","
                        + array[i][4]
                        + ",'"
                        + StringUtil.QuotedString(array[i][5])
                        + "','"
                        + StringUtil.QuotedString(array[i][6])
                        + "',"
                        + (array[i][7].toUpperCase().equals("FALSE") ? "0"
                        : "1")
                        + ",'"
                        + StringUtil.QuotedString(array[i][8])
                        + "',"
                        + (array[i][9].toUpperCase().equals("FALSE") ? "0"
                        : "1")
                        + ","
                        + "0"
                        + ",'"
                        + array[i][11] + "' , " + array[i][12] + ")");
            }

        }
        // Outside the null check, so a null array still executes the reset, or an empty batch.
        String[] sqls = new String[sqlList.size()];
        if (sqlList != null) {
            sqlList.toArray(sqls);
            sqlList.clear();
        }
        if (sqls != null) {
            flag = db.execSql(sqls);
        }
        return flag;

    }

    /**
     * Builds the same Stock statements as InsertToStock but always with REPLACE INTO, whatever
     * isFullSync says, so rows already present are overwritten even during a full sync.
     */
    public boolean InsertToStockRES(String[][] back_in_STOCK,
                                    int updateType, boolean hasNewStock) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        if (updateType == 1 && hasNewStock) {
            sqlList.add("UPDATE Stock SET  hasright = 0 ");
        }
        String prefix = "REPLACE INTO ";

        if (back_in_STOCK != null) {
            for (int i = 0; i < back_in_STOCK.length; i++) {
                sqlList.add(prefix
                        + "Stock values('"
                        + StringUtil.toTrim(back_in_STOCK[i][0])
                        + "','"
                        + StringUtil.toTrim(back_in_STOCK[i][1])
                        + "',"
                        + back_in_STOCK[i][2]
                        + ","
                        + back_in_STOCK[i][3]
                        + ","
                        + back_in_STOCK[i][4]
                        + ",'"
                        + StringUtil.QuotedString(back_in_STOCK[i][5])
                        + "','"
                        + StringUtil.QuotedString(back_in_STOCK[i][6])
                        + "',"
                        + (back_in_STOCK[i][7].toUpperCase().equals("FALSE") ? "0"
                        : "1")
                        + ",'"
                        + StringUtil.QuotedString(back_in_STOCK[i][8])
                        + "',"
                        + (back_in_STOCK[i][9].toUpperCase().equals("FALSE") ? "0"
                        : "1")
                        + ","
                        + "0"
                        + ",'"
                        + back_in_STOCK[i][11]
                        + "' , " + back_in_STOCK[i][12] + ")");
            }

        }
        String[] sqls = new String[sqlList.size()];
        if (sqlList != null) {
            sqlList.toArray(sqls);
            sqlList.clear();
        }
        if (sqls != null) {
            flag = db.execSql(sqls);
        }
        return flag;

    }

    /**
     * Replaces the whole content of its table with the incoming rows.
     */
    public boolean InsertToXingYePay(String[][] array) {
        boolean flag = false;
        // Cleared by a separate execSql call before the batch is built, so the table stays empty
        // when array is null, when a row throws while being built, or when the batch fails.
        db.execSql("delete from XingYePay");
        List<String> sqlList = new ArrayList<String>();
        String prefix = "INSERT INTO ";
        if (!this.isFullSync) {
            prefix = "REPLACE INTO ";
        }

        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // Columns 0, 4 and 5 are quoted as given and 1 to 3 through toTrim; column 6 goes
                // through Integer.parseInt, so a non-numeric value throws and no row is inserted.
                sqlList.add(prefix
                        + "XingYePay values ('"
                        + array[i][0]
                        + "','"
                        + StringUtil.toTrim(array[i][1])
                        + "','"
                        + StringUtil.toTrim(array[i][2])
                        + "','"
                        + StringUtil.toTrim(array[i][3])
                        + "','"
                        + array[i][4]
                        + "','"
                        + array[i][5]
                        + "',"
                        + Integer.parseInt(array[i][6])
                        + ")");
            }
            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
            }
        }
        return flag;
    }

    /**
     * Stores the login users and mobile limits sent by the server, marks the signed-in user as
     * selected, and on success refreshes that user's limit in memory and broadcasts a change.
     */
    public boolean UpdateLimit(String[][] array) {
        boolean flag = false;
        List<String> sqlList = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // Always REPLACE INTO, whatever the sync mode. isSelected is 1 only when columns 0
                // and 1, trimmed, equal the static user's userid and etypeid. Example: signed-in
                // user "5" with etype "E1" and row {"5", " E1 ", ...} gives 1; row {"6", "E1",
                // ...} gives 0. Column 0 is also written unquoted as userid.
                sqlList.add("REPLACE INTO "
                        + "loginuser (userid,etypeid,password,efullname,mobilelimit,isSelected) values("
                        + array[i][0]
                        + ",'"
                        + StringUtil.toTrim(array[i][1])
                        + "','"
                        + StringUtil.toTrim(array[i][2])
                        + "','"
                        + StringUtil.toTrim(array[i][3])
                        + "','"
                        + StringUtil.toTrim(array[i][4])
                        + "' ,  "
                        + (StringUtil.toTrim(array[i][0]).equals(
                        app.getStaticUserInfo().getUserid())
                        && array[i][1].trim().equals(
                        app.getStaticUserInfo().getEtypeId()) ? 1
                        : 0) + ")");
            }
            String[] sqls = new String[sqlList.size()];
            if (sqlList != null) {
                sqlList.toArray(sqls);
                sqlList.clear();
            }
            if (sqls != null) {
                flag = db.execSql(sqls);
                // Runs right after the batch, whatever its result, and removes the user whose
                // userid is 1.
                db.execSql("DELETE  FROM loginuser WHERE userid=1");
                // Only a successful batch updates the in-memory limit and sends the broadcast.
                if (flag) {
                    for (int i = 0; i < array.length; i++) {
                        // Uses String.trim here, so a null column 0 or 1 throws at this point,
                        // after the batch has already been written.
                        if (array[i][0].trim().equals(
                                app.getStaticUserInfo().getUserid())
                                && array[i][1].trim().equals(
                                app.getStaticUserInfo().getEtypeId())) {
                            // Copies column 4 through toTrim, the mobilelimit just stored, into
                            // the static user info; if several rows match, the last one wins.
                            app.getStaticUserInfo().setMobilelimt(
                                    StringUtil.toTrim(array[i][4]));
                        }
                    }
                    // Sent once after the loop, even when no row matched the signed-in user.
                    app.sendBroadcast(new Intent(
                            "com.mbxd.gjp.taskinput.limit"));
                }
            }
        }

        return flag;
    }

    /**
     * Deletes every row of the named table; the name is spliced into the SQL as given, so callers
     * must pass an existing table name.
     */
    public void cleanForTableName(String tableName) {
        String strSql = "delete from " + tableName;
        db.execSql(strSql);
    }

    /**
     * Empties master data, voucher heads and bodies, location, check-in, media and settings tables
     * in one batch and returns its result; records not yet uploaded are deleted as well.
     */
    public boolean cleanTable() {
        String[] sqls =
                {
                        "delete from GoodsStocks",
                        "delete from GoodsStocksInLocal",
                        "delete from ptype",
                        "delete from xw_PtypeUnit",
                        "delete from xw_P_PriceType",
                        "delete from xw_P_PtypePrice",
                        "delete from xw_PtypeBarCode", "delete from employee",
                        "delete from Department", "delete from btype",
                        "delete from Stock", "delete from atype",
                        "delete from DlyNdxOrder", "delete from BakDlyOrder",
                        "delete from Dlyndx", "delete from BakDly",
                        "delete from StockCheck", "delete from BakPtypeStock",
                        "delete from xw_P_PtypeBPrice",
                        "delete from RecordIndexValue",
                        "delete from operateSettings",
                        "delete from BtypeLocation",
                        "delete from MobileCheckIn", "delete from MediaInput",
                        "delete from OperaterLocation",
                        "delete from CommonSetting",
                        "delete from PrintSetting", "delete from GoodsSerial",
                        "delete from GoodsDetailConfig",
                        "delete from xw_P_PriceFollow",
                        "delete from table_batchNum",
                        "delete from table_server_config",
                        "delete from BTypeCategory", "delete from XingYePay" };

        return db.execSql(sqls);
    }

    /**
     * -2 selects the branch with no WHERE clause in both count methods, so hung and finished
     * records of every type are counted, plus every stock check. Example: 4 Dlyndx, 2 DlyNdxOrder
     * and 1 StockCheck rows give 7.
     */
    public int getAllSaveCount() {
        int dlyndx = getSaveDlyndxCount(-2);
        int dlyNdxOrder = getSaveDlyNdxOrderCount(-2);
        int stockCheck = getSaveStockCheckCount();

        return dlyndx + dlyNdxOrder + stockCheck;
    }

    /**
     * 0 matches no listed type in either switch, so the default IsHang = 0 filter applies;
     * together with ISUpload != 1 this counts finished records not yet uploaded across the three
     * head tables.
     */
    public int getNeedUpCount() {
        int dlyndx = getNeedUpDlyndxCount(0);
        int dlyNdxOrder = getNeedUpDlyNdxOrderCount(0);
        int stockCheck = getNeedUpStockCheckCount();

        return dlyndx + dlyNdxOrder + stockCheck;
    }

    public int getNeedUpDlyndxCount(int vchtype) {
        String strSql = "";
        String where = "";

        // -1 counts hung records, each listed type counts finished records of that type, and any
        // other value, 0 included, counts all finished ones; every branch also requires ISUpload
        // != 1. Example: vchtype 11 builds "SELECT Count(*) FROM Dlyndx WHERE ISUpload!=1  AND
        // IsHang = 0 AND VchType = 11".
        switch (vchtype) {
            case -1:
                where = "  AND IsHang = 1";
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 11:
            case 64:
                where = " AND IsHang = 0 AND VchType = " + vchtype;
                break;
            default:
                where = "  AND IsHang = 0";
                break;
        }

        strSql = "SELECT Count(*) FROM Dlyndx WHERE ISUpload!=1 " + where;

        // A null result or no rows leaves 0; otherwise the single cell holds the count as text and
        // Integer.valueOf parses it. getData() must be non-null whenever qr is.
        QueryResult qr = db.querySql(strSql);
        int count = 0;
        if (qr != null && qr.getData().length > 0)
            count = Integer.valueOf(qr.getData()[0][0]);
        return count;
    }

    public int getNeedUpDlyNdxOrderCount(int vchtype) {
        String strSql = "";
        String where = "";

        // Only types 1 and 4 narrow the count by VchType; every other value, -1 included, counts
        // all finished orders not yet uploaded.
        switch (vchtype) {
            case 1:
            case 4:
                where = " AND IsHang = 0 AND VchType = " + vchtype;
                break;
            default:
                where = " AND IsHang = 0";
                break;
        }

        strSql = "SELECT Count(*) FROM DlyNdxOrder WHERE ISUpload!=1 " + where;

        // The same parse as for Dlyndx: one cell of text, or 0 when no row comes back.
        QueryResult qr = db.querySql(strSql);
        int count = 0;
        if (qr != null && qr.getData().length > 0)
            count = Integer.valueOf(qr.getData()[0][0]);
        return count;
    }

    public int getNeedUpStockCheckCount() {
        // Counts stock checks that are finished and not yet uploaded, with no type filter.
        String strSql = "SELECT Count(*) FROM StockCheck WHERE ISUpload!=1 AND IsHang = 0";
        QueryResult qr = db.querySql(strSql);
        int count = 0;
        if (qr != null && qr.getData().length > 0)
            count = Integer.valueOf(qr.getData()[0][0]);
        return count;
    }

    /**
     * Unlike getNeedUpDlyndxCount, ignores the upload flag, and a listed type counts hung and
     * finished records of that type alike. -2 leaves where empty, so the query is "SELECT Count(*)
     * FROM Dlyndx" over every row.
     */
    public int getSaveDlyndxCount(int vchtype) {
        String strSql = "";
        String where = "";
        switch (vchtype) {
            case -2:
                break;
            case -1:
                where = "  WHERE IsHang = 1";
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 11:
            case 64:
                where = "  WHERE  VchType = " + vchtype;
                break;
            default:
                where = "  WHERE IsHang = 0";
                break;
        }

        strSql = "SELECT Count(*) FROM Dlyndx" + where;

        QueryResult qr = db.querySql(strSql);
        int count = 0;
        if (qr != null && qr.getData().length > 0)
            count = Integer.valueOf(qr.getData()[0][0]);
        return count;
    }

    public int getSaveDlyNdxOrderCount(int vchtype) {
        String strSql = "";
        String where = "";
        // -2 counts every order, -1 the hung ones, 1 or 4 every order of that type whatever its
        // hang state, and any other value the finished ones.
        switch (vchtype) {
            case -2:
                break;
            case -1:
                where = "  WHERE IsHang = 1";
                break;
            case 1:
            case 4:
                where = "  WHERE VchType = " + vchtype;
                break;
            default:
                where = "  WHERE IsHang = 0";
                break;
        }

        strSql = "SELECT Count(*) FROM DlyNdxOrder " + where;
        QueryResult qr = db.querySql(strSql);
        int count = 0;
        if (qr != null && qr.getData().length > 0)
            count = Integer.valueOf(qr.getData()[0][0]);
        return count;
    }

    /**
     * Counts every stock check, hung or finished, uploaded or not.
     */
    public int getSaveStockCheckCount() {
        String strSql = "SELECT Count(*) FROM StockCheck";
        QueryResult qr = db.querySql(strSql);
        int count = 0;
        if (qr != null && qr.getData().length > 0)
            count = Integer.valueOf(qr.getData()[0][0]);
        return count;
    }

    /**
     * Adds up the hung records of the three head tables. Each query runs only if the previous one
     * returned a row, and count is set only at the end, so any null or empty result yields 0 even
     * when earlier tables had hung records. Example: 2 hung in Dlyndx, 1 in DlyNdxOrder and 3 in
     * StockCheck give 6.
     */
    public int getSaveHangCount() {
        int count = 0;
        // Dlyndx sellHang Count
        String strSql = "SELECT Count(*) FROM Dlyndx WHERE IsHang=1";
        QueryResult qr = db.querySql(strSql);
        if (qr != null && qr.getData().length > 0) {
            int dlyndxCount = Integer.valueOf(qr.getData()[0][0]);
            // DlyNdxOrder orderHang Count
            strSql = "SELECT Count(*) FROM DlyNdxOrder WHERE IsHang=1";
            qr = db.querySql(strSql);
            if (qr != null && qr.getData().length > 0) {
                // orderCount holds the Dlyndx count plus the order count; the stock check count is
                // added last.
                int orderCount = dlyndxCount + Integer.valueOf(qr.getData()[0][0]);
                // StockCheckTable checkHang Count
                strSql = "SELECT Count(*) FROM StockCheck WHERE IsHang == 1";
                qr = db.querySql(strSql);
                if (qr != null && qr.getData().length > 0) {
                    count = Integer.valueOf(qr.getData()[0][0]) + orderCount;
                }
            }
        }

        return count;
    }

    /**
     * Serializes orders for upload. Each order becomes a 91-0 line carrying the total and the
     * zero-based index, one line of head fields, a 91-1 line carrying the body line count, and one
     * line per body row. Passed orders are serialized as given; with null or empty input every
     * finished order not yet uploaded is read from the table. Returns "" when nothing was written.
     */
    public String getStringNeedUpDlyNdxOrder(DlyNdxOrderEntity[] orders) {
        // The one-row query is read only for its column names, to find out whether GUID exists.
        String strSql = " select * from DlyNdxOrder  limit 1";
        QueryResult qr = db.querySql(strSql);
        // A null probe result skips the schema step, and serialization goes on against the table
        // as it is.
        if (qr != null) {

            boolean IsExistColGUID = false;
            String[] colNames = qr.getColsName();
            for (int i = 0; i < colNames.length; i++) {
                String ColumnName = colNames[i];
                if (ColumnName != null
                        && ColumnName.equals("GUID")) {
                    IsExistColGUID = true;
                    break;
                }
            }

            // The column is added with an empty default, then every order whose GUID is null or
            // empty gets its own new GuidZG string, one UPDATE per order, so the existing orders
            // carry a GUID before they are serialized.
            if (!IsExistColGUID) {
                strSql = "alter table DlyNdxOrder add GUID varchar(256)  not null  default ''  ";
                db.execSql(strSql);

                strSql = "SELECT Vchcode FROM DlyNdxOrder WHERE  (GUID IS NULL  OR  GUID ='' )";

                qr = db.querySql(strSql);
                if (qr != null && qr.getData() != null && qr.getRows() > 0) {
                    String[][] array = qr.getData();
                    for (int i = 0; i < array.length; i++) {
                        strSql = "UPDATE DlyNdxOrder SET GUID='"
                                + new GuidZG().toString()
                                + "'  WHERE Vchcode = '" + array[i][0] + "'";

                        db.execSql(strSql);
                    }
                }
            }
        }

        // The signed-in user id is spliced in as a literal column named userid. LEFT JOINs keep an
        // order whose employee, partner, department or stock row is missing; those names come back
        // null and are sent as empty fields.
        String strheadSql = "SELECT d.Vchcode,"
                + "d.Date,d.Number,d.VchType,d.summary,"
                + "d.Comment,d.btypeid,d.etypeid,d.ktypeid,"
                + "d.ToDate,d.deposits,d.bank,d.payfor,"
                + "d.btype,d.TOTAL,d.Defdiscount,"
                + app.getStaticUserInfo().getUserid() + " AS "
                + " userid,d.DeptID,d.GUID,"
                + "e.efullname,b.bfullname,d2.dfullname,s.kfullname FROM DlyNdxOrder d "
                + " LEFT JOIN employee e ON d.etypeid = e.etypeid"
                + " LEFT JOIN btype b ON d.btypeid = b.btypeid"
                + " LEFT JOIN Department d2 ON d.DeptID = d2.dtypeid"
                + " LEFT JOIN Stock s on d.ktypeid = s.ktypeid "
                + " WHERE Vchcode=? AND IsHang=0 ";

        // Body lines include four literal empty columns, serials, isAsPresent, colorId and sizes,
        // which this path always sends blank, plus the product name joined from ptype.
        String strBodySql = "SELECT b.Vchcode,"
                + "b.PtypeId,b.Qty,b.ktypeid,"
                + "b.discount,b.DiscountPrice,b.price,"
                + "b.total,b.UnitRate,b.UnitId,b.commment,"
                + "'' AS serials ,'' AS isAsPresent ,'' AS colorId,'' AS sizes,b.batchNum,"
                + "b.datetime_produce,p.pfullname"
                + " FROM BakDlyOrder b LEFT JOIN ptype p on b.PtypeId=p.ptypeid WHERE Vchcode=?";

        // Explicit list: the count after 91-0 is orders.length and the index is the position in
        // that array, whether or not an order is still pending upload.
        if (orders != null && orders.length > 0) {
            StringBuilder NeedUpDlyNdxOrder = new StringBuilder();
            for (int i = 0; i < orders.length; i++) {

                // Each passed order must exist with IsHang = 0, since the head is read from row 0
                // without checking that a row came back.
                String Vchcode = orders[i].getVchcode() + "";

                // The order code is bound to the ? of the head query; the body query below is
                // bound to the same code.
                QueryResult orderHead_qr = db.querySql(strheadSql, Vchcode);

                // Example with two orders: the first begins with 91-0, 2 and 0 joined by
                // fieldSeparator, the second with 91-0, 2 and 1.
                NeedUpDlyNdxOrder.append("91-0").append(fieldSeparator)
                        .append(orders.length).append(fieldSeparator).append(i)
                        .append(lineSeparator);

                String[] colsName = orderHead_qr.getColsName();
                String[][] data = orderHead_qr.getData();
                for (int c = 0; c < colsName.length; c++) {
                    // The separator goes before every field but the first, so n columns give n
                    // minus 1 separators and no trailing one.
                    if (c > 0) {
                        NeedUpDlyNdxOrder.append(fieldSeparator);

                    }
                    // A Java null and the text null in any letter case both become an empty field,
                    // so the receiver cannot tell them apart from an empty string.
                    if (data[0][c] != null) {
                        NeedUpDlyNdxOrder
                                .append(data[0][c].equalsIgnoreCase("null") ? ""
                                        : data[0][c]);
                    } else {
                        NeedUpDlyNdxOrder.append("");
                    }
                }
                NeedUpDlyNdxOrder.append(lineSeparator);

                QueryResult orderBody_qr = db.querySql(strBodySql, Vchcode);
                String[][] bodyArray = orderBody_qr.getData();
                // The body line count comes before the body lines; an order with no detail rows
                // sends 91-1 with 0 and nothing after it.
                NeedUpDlyNdxOrder.append("91-1").append(fieldSeparator)
                        .append(bodyArray.length).append(lineSeparator);
                String[] bodyColNames = orderBody_qr.getColsName();
                for (int b_i = 0; b_i < bodyArray.length; b_i++) {

                    for (int b_f = 0; b_f < bodyColNames.length; b_f++) {
                        if (b_f > 0) {
                            NeedUpDlyNdxOrder.append(fieldSeparator);
                        }
                        if (bodyArray[b_i][b_f] != null) {
                            NeedUpDlyNdxOrder
                                    .append(bodyArray[b_i][b_f]
                                            .equalsIgnoreCase("null") ? ""
                                            : bodyArray[b_i][b_f]);
                        } else {
                            NeedUpDlyNdxOrder.append("");
                        }
                    }
                    NeedUpDlyNdxOrder.append(lineSeparator);
                }
            }
            return !TextUtils.isEmpty(NeedUpDlyNdxOrder) ? NeedUpDlyNdxOrder
                    .toString() : "";
        }

        // pending orders also send the floatunit column
        String strBodySql2 = "SELECT b.Vchcode,"
                + "b.PtypeId,b.Qty,b.ktypeid,"
                + "b.discount,b.DiscountPrice,b.price,"
                + "b.total,b.UnitRate,b.UnitId,commment,"
                + " '' AS serials ,'' AS   isAsPresent , '' AS  colorId , '' AS sizes ,  b.batchNum ,"
                + " b.datetime_produce,p.pfullname ,b.floatunit"
                + " FROM BakDlyOrder b LEFT JOIN ptype p on b.PtypeId=p.ptypeid WHERE Vchcode=?";

        // Fallback list: every finished order not yet uploaded, in the order the query returns
        // them; the count after 91-0 is that number of rows and the index is each row's position
        // among them.
        String strSql2 = "SELECT Vchcode FROM DlyNdxOrder WHERE ISUpload!=1 AND IsHang=0 ";
        qr = db.querySql(strSql2);

        StringBuilder NeedUpDlyNdxOrder = new StringBuilder();

        // A null result, null data or zero rows leaves the builder empty.
        if (qr != null && qr.getData() != null && qr.getRows() > 0) {

            String[][] data = qr.getData();

            for (int i = 0; i < data.length; i++) {
                String Vchcode = data[i][0];
                QueryResult orderHead_qr = db.querySql(strheadSql, Vchcode);

                NeedUpDlyNdxOrder.append("91-0").append(fieldSeparator)
                        .append(data.length).append(fieldSeparator).append(i)
                        .append(lineSeparator);

                String[] colsName = orderHead_qr.getColsName();
                String[][] data1 = orderHead_qr.getData();
                for (int c = 0; c < colsName.length; c++) {
                    if (c > 0) {
                        NeedUpDlyNdxOrder.append(fieldSeparator);

                    }
                    if (data1[0][c] != null) {
                        NeedUpDlyNdxOrder.append(data1[0][c]
                                .equalsIgnoreCase("null") ? "" : data1[0][c]);
                    } else {
                        NeedUpDlyNdxOrder.append("");
                    }

                }
                NeedUpDlyNdxOrder.append(lineSeparator);

                QueryResult orderBody_qr = db.querySql(strBodySql2, Vchcode);
                String[][] bodyArray = orderBody_qr.getData();
                NeedUpDlyNdxOrder.append("91-1").append(fieldSeparator)
                        .append(bodyArray.length).append(lineSeparator);
                String[] bodyColNames = orderBody_qr.getColsName();
                for (int b_i = 0; b_i < bodyArray.length; b_i++) {
                    for (int b_f = 0; b_f < bodyColNames.length; b_f++) {
                        if (b_f > 0) {
                            NeedUpDlyNdxOrder.append(fieldSeparator);
                        }
                        if (bodyArray[b_i][b_f] != null) {
                            NeedUpDlyNdxOrder
                                    .append(bodyArray[b_i][b_f]
                                            .equalsIgnoreCase("null") ? ""
                                            : bodyArray[b_i][b_f]);
                        } else {
                            NeedUpDlyNdxOrder.append("");
                        }
                    }
                    NeedUpDlyNdxOrder.append(lineSeparator);
                }
            }
        }
        // An empty builder, when no order is pending, returns "" for callers to test.
        return !TextUtils.isEmpty(NeedUpDlyNdxOrder) ? NeedUpDlyNdxOrder
                .toString() : "";
    }

    /**
     * Serializes stock checks in the same head and body layout with tags 93-0 and 93-1, taking the
     * passed entities or, for null or empty input, every finished check not yet uploaded. It first
     * adds the GUID and floatunit columns that an older StockCheck table lacks.
     */
    public String getStringNeedUpStockCheck(StockCheckEntity[] checkEntity) {
        // 兼容升级老用户
        String sql = "select * from StockCheck";
        // Reads the whole table, used only for its column names.
        QueryResult qr = db.querySql(sql);
        if (qr != null) {

            boolean IsExistColGUID = false;
            boolean IsExistColfloatunit = false;
            String[] colNames = qr.getColsName();
            for (int i = 0; i < colNames.length; i++) {
                String ColumnName = colNames[i];
                if (ColumnName != null && ColumnName.equals("GUID")) {
                    IsExistColGUID = true;
                    continue;
                }
                if (ColumnName != null && ColumnName.equals("floatunit")) {
                    IsExistColfloatunit = true;
                    continue;
                }
            }

            // 兼容老系统数据库
            if (!IsExistColGUID) {
                sql = "alter table StockCheck add GUID varchar(256)  not null  default ''  ";
                db.execSql(sql);
            }
            // Existing checks are not given GUIDs here; once the column is added they keep the
            // empty default.
            if (!IsExistColfloatunit) {
                sql = "alter table StockCheck add floatunit numeric(22,10)   null  default 0 ";
                db.execSql(sql);
            }
        }

        // The head sends the constant text '27' as VchType, the user id as a literal column, and
        // the department joined through s.Dtypeid.
        String strheadSql = "SELECT s.Vchcode,'27' as VchType,s.Date,s.Number,"
                + "s.etypeid,s.dtypeid,s.ktypeid,s.summary, "
                + app.getStaticUserInfo().getUserid() + " AS userid,"
                + "e.efullname,d.dfullname"
                + " FROM StockCheck s" + " LEFT JOIN employee e on s.etypeid=e.etypeid "
                + " LEFT JOIN Department d on s.Dtypeid=d.dtypeid"
                + " WHERE Vchcode=? AND IsHang=0 ";

        // Body lines carry product, unit, comment, quantity, batch, production date, product name
        // and floatunit, with no Vchcode column; both paths use this same query.
        String strBodySql = "SELECT bs.PtypeId,bs.UnitId,bs.commment,bs.Qty,bs.batchNum,bs.datetime_produce,p.pfullname ,bs.floatunit"
                + " FROM BakPtypeStock bs "
                + " LEFT JOIN ptype p on bs.PtypeId=p.ptypeid WHERE Vchcode=?";
        // Passed checks are serialized in array order; the head query requires IsHang = 0 and is
        // read at row 0, so each must exist finished.
        if (checkEntity != null && checkEntity.length > 0) {
            StringBuilder stockCheck = new StringBuilder();
            for (int i = 0; i < checkEntity.length; i++) {
                String Vchcode = checkEntity[i].getVchcode() + "";

                QueryResult checkHead_qr = db.querySql(strheadSql, Vchcode);

                // Example: the second of three passed checks begins with 93-0, 3 and 1; after its
                // head line comes 93-1 with the number of detail rows.
                stockCheck.append("93-0").append(fieldSeparator)
                        .append(checkEntity.length).append(fieldSeparator)
                        .append(i).append(lineSeparator);

                String[] colsName = checkHead_qr.getColsName();
                String[][] data = checkHead_qr.getData();
                for (int c = 0; c < colsName.length; c++) {
                    if (c > 0) {
                        stockCheck.append(fieldSeparator);

                    }
                    if (data[0][c] != null) {
                        stockCheck.append(data[0][c].equalsIgnoreCase("null") ? ""
                                : data[0][c]);
                    } else {
                        stockCheck.append("");
                    }
                }
                stockCheck.append(lineSeparator);

                QueryResult checkBody_qr = db.querySql(strBodySql, Vchcode);
                String[][] bodyArray = checkBody_qr.getData();
                stockCheck.append("93-1").append(fieldSeparator)
                        .append(bodyArray.length).append(lineSeparator);
                String[] bodyColNames = checkBody_qr.getColsName();
                for (int b_i = 0; b_i < bodyArray.length; b_i++) {
                    for (int b_f = 0; b_f < bodyColNames.length; b_f++) {
                        if (b_f > 0) {
                            stockCheck.append(fieldSeparator);
                        }
                        if (bodyArray[b_i][b_f] != null) {
                            stockCheck
                                    .append(bodyArray[b_i][b_f]
                                            .equalsIgnoreCase("null") ? ""
                                            : bodyArray[b_i][b_f]);
                        } else {
                            stockCheck.append("");
                        }
                    }
                    stockCheck.append(lineSeparator);
                }
            }
            return !TextUtils.isEmpty(stockCheck) ? stockCheck.toString() : "";
        }
        // Fallback when no entities are passed: finished checks not yet uploaded, with data.length
        // as the count after 93-0.
        String strSql = "SELECT Vchcode FROM StockCheck WHERE ISUpload!=1 AND IsHang=0 ";

        QueryResult qr2 = db.querySql(strSql);
        StringBuilder stockCheck = new StringBuilder();
        if (qr2 != null && qr2.getData() != null && qr2.getRows() > 0) {
            String[][] data = qr2.getData();

            for (int i = 0; i < data.length; i++) {
                String Vchcode = data[i][0];
                QueryResult checkHead_qr = db.querySql(strheadSql, Vchcode);
                stockCheck.append("93-0").append(fieldSeparator)
                        .append(data.length).append(fieldSeparator).append(i)
                        .append(lineSeparator);

                String[] colsName = checkHead_qr.getColsName();
                String[][] data2 = checkHead_qr.getData();
                for (int c = 0; c < colsName.length; c++) {
                    if (c > 0) {
                        stockCheck.append(fieldSeparator);

                    }
                    if (data2[0][c] != null) {
                        stockCheck.append(data2[0][c].equalsIgnoreCase("null") ? ""
                                : data2[0][c]);
                    } else {
                        stockCheck.append("");
                    }
                }
                stockCheck.append(lineSeparator);
                QueryResult checkBody_qr = db.querySql(strBodySql, Vchcode);
                String[][] bodyArray = checkBody_qr.getData();
                stockCheck.append("93-1").append(fieldSeparator)
                        .append(bodyArray.length).append(lineSeparator);
                String[] bodyColNames = checkBody_qr.getColsName();
                for (int b_i = 0; b_i < bodyArray.length; b_i++) {
                    for (int b_f = 0; b_f < bodyColNames.length; b_f++) {
                        if (b_f > 0) {
                            stockCheck.append(fieldSeparator);
                        }
                        if (bodyArray[b_i][b_f] != null) {
                            stockCheck
                                    .append(bodyArray[b_i][b_f]
                                            .equalsIgnoreCase("null") ? ""
                                            : bodyArray[b_i][b_f]);
                        } else {
                            stockCheck.append("");
                        }
                    }
                    stockCheck.append(lineSeparator);
                }

            }
        }

        // "" when no check is pending.
        return !TextUtils.isEmpty(stockCheck) ? stockCheck.toString() : "";
    }

    /**
     * Serializes Dlyndx records for upload. After making sure Dlyndx has GUID and BakDly has
     * isAsPresent and floatunit, each record is written in one of three layouts chosen by its
     * type: 94 records for types 3 and 8, 99 for type 11, 92 for the rest. The app parameter, not
     * the field, supplies the ids spliced into the heads; records come from dlyndxs or, if it is
     * null or empty, from every finished record not yet uploaded.
     */
    public String getStringNeedUpDlyndx(MyApplication app,
                                        DlyndxEntity[] dlyndxs) {

        String sql = " select * from Dlyndx limit 1";
        QueryResult qr = db.querySql(sql);

        if (qr != null) {
            boolean IsExistColGUID = false;
            String[] cols = qr.getColsName();
            for (int i = 0; i < cols.length; i++) {
                String col = cols[i];
                if (col != null && col.equals("GUID")) {
                    IsExistColGUID = true;
                    break;
                }
            }
            // The new GUID column starts empty for every row, so each existing record gets its own
            // GuidZG string before anything is serialized.
            if (!IsExistColGUID) {
                sql = "alter table Dlyndx add GUID varchar(256)  not null  default ''  ";
                db.execSql(sql);
                sql = "SELECT Vchcode FROM Dlyndx WHERE  (GUID IS NULL  OR  GUID ='' )";

                qr = db.querySql(sql);
                if (qr != null && qr.getData() != null && qr.getRows() > 0) {
                    String[][] array = qr.getData();
                    for (int i = 0; i < array.length; i++) {
                        sql = "UPDATE Dlyndx SET GUID='"
                                + new GuidZG().toString()
                                + "'  WHERE Vchcode = '" + array[i][0] + "'";

                        db.execSql(sql);
                    }
                }
            }
        }

        // BakDly is probed with one row for its column names; missing isAsPresent and floatunit
        // columns are added with default 0, since the body queries below select both.
        sql = "select * from BakDly limit 1 ";
        qr = db.querySql(sql);
        if (qr != null) {

            boolean IsExistColisAsPresent = false;
            boolean IsExistColfloatunit = false;

            String[] cols = qr.getColsName();
            for (int i = 0; i < cols.length; i++) {
                String col = cols[i];
                if (col != null && col.equals("isAsPresent")) {
                    IsExistColisAsPresent = true;
                    continue;
                }
                if (col != null && col.equals("floatunit")) {
                    IsExistColfloatunit = true;
                    continue;
                }
            }

            if (!IsExistColisAsPresent) {
                sql = " alter table BakDly add isAsPresent  int  default 0   ";
                db.execSql(sql);
            }
            if (!IsExistColfloatunit) {
                sql = " alter table BakDly add floatunit  numeric(22,10)   default 0   ";
                db.execSql(sql);
            }
        }

        if (dlyndxs != null && dlyndxs.length > 0) {
            // Head layout for the default case: the stored fields, the user id as a literal, GUID,
            // the joined employee, partner, department and two stock names, then ktypeid2, Total2,
            // the change columns and floatunit.
            String strHeadSql = "SELECT d.Vchcode,d.VchType,d.Date,d.Number,"
                    + "d.etypeid,d.DeptID,d.btypeid,"
                    + "d.GatheringDate,d.ktypeid,d.summary,"
                    + "d.Comment,d.Discount,d.Total,"
                    + "d.ChangeTotal,d.atypeid,d.aTotal,"
                    + "d.FeeBtypeID,d.FeeTotal,d.Feeatypeid,"
                    + "d.FeePayTotal, "
                    + app.getStaticUserInfo().getUserid()
                    + " AS userid,d.GUID,"
                    + "e.efullname,b.bfullname,d2.dfullname,s.kfullname,d.ktypeid2,s2.kfullname kfullname2, d.Total2,d.changestyle,d.changeinqunity,d.changeoutqunity,d.floatunit"
                    + " FROM Dlyndx d " + " LEFT JOIN employee e ON d.etypeid = e.etypeid "
                    + " LEFT JOIN btype b ON d.btypeid = b.btypeid"
                    + " LEFT JOIN Department d2 ON d.DeptID = d2.dtypeid "
                    + " LEFT JOIN Stock s on d.ktypeid = s.ktypeid "
                    + " LEFT JOIN Stock s2 on d.ktypeid2 = s2.ktypeid" +
                    " WHERE IsHang=0 AND Vchcode=?";

            StringBuilder needUpDlyndx = new StringBuilder();
            for (int i = 0; i < dlyndxs.length; i++) {

                String Vchcode = dlyndxs[i].getVchcode()
                        + "";
                String VchType = dlyndxs[i].getVchType()
                        + "";
                if (VchType == null || VchType.length() <= 0)
                    continue;

                // The type text must parse as an int; 3 and 8 share one layout, 11 has its own,
                // and every other value falls to default.
                switch (Integer.parseInt(VchType)) {
                    case 3:
                    case 8: {
                        // This table query only decides whether a 94 record is written and
                        // supplies its count: the number of pending type 3 and 8 records in
                        // Dlyndx, not dlyndxs.length, while the index is still i from the input
                        // array.
                        sql = "SELECT Vchcode FROM Dlyndx WHERE ISUpload!=1  "
                                + "AND IsHang=0 AND VchType IN (3,8)";

                        QueryResult qr7 = db.querySql(sql);
                        // The 94 head carries the branch id and user id as literal columns plus
                        // isDeposit; it is read at row 0 without a check, so the record must exist
                        // finished.
                        String strHeadSql94 = "SELECT Vchcode,Date, Number,"
                                + app.getStaticUserInfo().getBranchId() + " AS branchId ,"
                                + "btypeid,etypeid, " + app.getStaticUserInfo().getUserid()
                                + "  AS  userid,DeptID, VchType , summary ,"
                                + " GUID ,  isDeposit "
                                + " FROM Dlyndx WHERE IsHang=0 AND Vchcode=?";
                        // Nothing is written for this record unless at least one type 3 or 8
                        // record is pending in the table, even though the record itself was passed
                        // in.
                        if (qr7 != null && qr7.getData() != null && qr7.getRows() > 0) {
                            String[][] pendingRows = qr7.getData();
                            QueryResult headResult = db.querySql(strHeadSql94, Vchcode);
                            needUpDlyndx.append("94-0").append(fieldSeparator)
                                    .append(pendingRows.length).append(fieldSeparator)
                                    .append(i).append(lineSeparator);

                            String[] headCols = headResult.getColsName();
                            String[][] headData = headResult.getData();
                            for (int c = 0; c < headCols.length; c++) {
                                if (c > 0) {
                                    needUpDlyndx.append(fieldSeparator);

                                }
                                if (headData[0][c] != null) {
                                    needUpDlyndx.append(headData[0][c]
                                            .equalsIgnoreCase("null") ? "" : headData[0][c]);
                                } else {
                                    needUpDlyndx.append("");
                                }

                            }
                            needUpDlyndx.append(lineSeparator);
                            // The 94 body takes only account, total and comment from BakDly, one
                            // line per detail row.
                            QueryResult _qr7_body = db
                                    .querySql("SELECT Vchcode , AtypeId, total ,commment"
                                            + " FROM BakDly WHERE Vchcode=?", Vchcode);
                            String[][] data7_body = _qr7_body.getData();
                            needUpDlyndx.append("94-1").append(fieldSeparator)
                                    .append(data7_body.length).append(lineSeparator);
                            String[] colsName7_body = _qr7_body.getColsName();
                            for (int m = 0; m < data7_body.length; m++) {
                                for (int n = 0; n < colsName7_body.length; n++) {
                                    if (n > 0) {
                                        needUpDlyndx.append(fieldSeparator);
                                    }
                                    if (data7_body[m][n] != null) {
                                        needUpDlyndx.append(data7_body[m][n]
                                                .equalsIgnoreCase("null") ? ""
                                                : data7_body[m][n]);
                                    } else {
                                        needUpDlyndx.append("");
                                    }
                                }
                                needUpDlyndx.append(lineSeparator);
                            }
                        }
                        break;
                    }
                    case 11: {
                        // The full table is queried only for its column names, to learn whether
                        // ktypeid2 exists.
                        String tempSql = "select * from Dlyndx";
                        QueryResult qr5 = db.querySql(tempSql);

                        boolean hasFiled = false;
                        if (qr5 != null) {
                            String[] cols = qr5.getColsName();
                            if (cols != null) {
                                for (int ii = 0; ii < cols.length; ii++) {
                                    String col = cols[ii];
                                    if (col != null && col.equals("ktypeid2")) {
                                        hasFiled = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // without a ktypeid2 column the head query is empty
                        String headSql11 = "";
                        if (hasFiled) {
                            headSql11 = "SELECT d.Vchcode,d.VchType,d.Date,d.Number,"
                                    + "d.etypeid,d.DeptID,d.btypeid,"
                                    + "d.GatheringDate,d.ktypeid,d.ktypeid2,d.summary,"
                                    + "Comment,"
                                    + app.getStaticUserInfo().getUserid()
                                    + " AS userid,d.GUID,"
                                    + "d.Discount,d.Total,"
                                    + "d.ChangeTotal,d.atypeid,d.aTotal,"
                                    + "d.FeeBtypeID,d.FeeTotal,d.Feeatypeid,"
                                    + "d.FeePayTotal,e.efullname,b.bfullname,d2.dfullname,s.kfullname,s2.kfullname,d.floatunit"
                                    + " FROM Dlyndx d "
                                    + " LEFT JOIN employee e ON d.etypeid = e.etypeid"
                                    + " LEFT JOIN btype b ON d.btypeid = b.btypeid"
                                    + " LEFT JOIN Department d2 ON d.DeptID = d2.dtypeid"
                                    + " LEFT JOIN Stock s on d.ktypeid = s.ktypeid "
                                    + " LEFT JOIN Stock s2 on d.ktypeid2 = s2.ktypeid"
                                    + " WHERE IsHang=0 AND Vchcode=?";
                        }

                        QueryResult qr7_test = db.querySql(headSql11,
                                Vchcode);
                        // Unlike the 94 case, the 99 and 92 records count dlyndxs.length.
                        needUpDlyndx.append("99-0").append(fieldSeparator)
                                .append(dlyndxs.length).append(fieldSeparator)
                                .append(i).append(lineSeparator);
                        String[] colsName7_test = qr7_test.getColsName();
                        String[][] data7_test = qr7_test.getData();
                        for (int c7_test = 0; c7_test < colsName7_test.length; c7_test++) {
                            if (c7_test > 0) {
                                needUpDlyndx.append(fieldSeparator);

                            }
                            // data7_test is checked for null, so a head query that brings back no
                            // data still writes one empty field per column.
                            if (data7_test != null && data7_test[0][c7_test] != null) {
                                needUpDlyndx.append(data7_test[0][c7_test]
                                        .equalsIgnoreCase("null") ? "" : data7_test[0][c7_test]);
                            } else {
                                needUpDlyndx.append("");
                            }
                        }

                        needUpDlyndx.append(lineSeparator);
                        // The type-11 body starts with PtypeId, carries Vchcode in the middle and
                        // floatunit last, an order that differs from the 92 body.
                        QueryResult qr7_body = db.querySql(
                                "SELECT b.PtypeId,b.Qty,b.price,b.total,b.UnitId,b.discount,b.serials,b.batchNum,b.datetime_produce,"
                                        + "b.isAsPresent,b.ktypeid,b.Vchcode,b.DiscountPrice,b.UnitRate,b.commment,'' AS colorId ,'' AS sizes,p.pfullname, b.floatunit"
                                        + " FROM BakDly b " + " LEFT JOIN ptype p on b.PtypeId=p.ptypeid WHERE Vchcode=?",
                                Vchcode);

                        String[][] data7_body_t = qr7_body.getData();
                        needUpDlyndx.append("99-1").append(fieldSeparator)
                                .append(data7_body_t.length).append(lineSeparator);
                        String[] colsName7_body_t = qr7_body.getColsName();
                        if (data7_body_t != null) {
                            int count1 = data7_body_t.length;
                            for (int m = 0; m < count1; m++) {
                                int count2 = colsName7_body_t.length;
                                for (int n = 0; n < count2; n++) {
                                    if (n > 0) {
                                        needUpDlyndx.append(fieldSeparator);
                                    }
                                    if (data7_body_t[m][n] != null) {
                                        needUpDlyndx.append(data7_body_t[m][n]
                                                .equalsIgnoreCase("null") ? ""
                                                : data7_body_t[m][n]);
                                    } else {
                                        needUpDlyndx.append("");
                                    }
                                }
                                needUpDlyndx.append(lineSeparator);
                            }
                        }
                        break;
                    }
                    default: {
                        // Every type other than 3, 8 and 11 lands here and uses the widest head,
                        // strHeadSql.
                        QueryResult qr4 = db.querySql(strHeadSql, Vchcode);
                        needUpDlyndx.append("92-0").append(fieldSeparator)
                                .append(dlyndxs.length).append(fieldSeparator)
                                .append(i).append(lineSeparator);

                        String[] colsName4 = qr4.getColsName();
                        String[][] array4 = qr4.getData();
                        for (int c = 0; c < colsName4.length; c++) {
                            if (c > 0) {
                                needUpDlyndx.append(fieldSeparator);

                            }
                            // array4 is checked for null per cell, so a missing head row writes
                            // empty fields instead of failing.
                            if (array4 != null && array4[0][c] != null) {
                                needUpDlyndx.append(array4[0][c]
                                        .equalsIgnoreCase("null") ? "" : array4[0][c]);
                            } else {
                                needUpDlyndx.append("");
                            }
                        }
                        needUpDlyndx.append(lineSeparator);

                        // The 92 body adds inoutflag and floatunit to the order body columns and
                        // takes serials and isAsPresent from BakDly instead of blank literals.
                        QueryResult qr6 = db
                                .querySql(
                                        "SELECT b.Vchcode,b.PtypeId,b.Qty,b.ktypeid,"
                                                + "b.discount,b.DiscountPrice,b.price,b.total,b.UnitRate,b.UnitId,b.commment,b.serials,b.isAsPresent,"
                                                + "'' AS colorId,'' AS sizes,b.batchNum,b.datetime_produce,p.pfullname,b.inoutflag"
                                                + " ,b.floatunit"
                                                + " FROM BakDly b LEFT JOIN ptype p on b.PtypeId=p.ptypeid WHERE Vchcode=?",
                                        Vchcode);

                        String[][] array6 = qr6.getData();
                        needUpDlyndx.append("92-1").append(fieldSeparator)
                                .append(array6.length).append(lineSeparator);
                        String[] cols6 = qr6.getColsName();
                        if (array6 != null) {
                            for (int m = 0; m < array6.length; m++) {
                                for (int n = 0; n < cols6.length; n++) {
                                    if (n > 0) {
                                        needUpDlyndx.append(fieldSeparator);
                                    }
                                    if (array6[m][n] != null) {
                                        needUpDlyndx.append(array6[m][n]
                                                .equalsIgnoreCase("null") ? ""
                                                : array6[m][n]);
                                    } else {
                                        needUpDlyndx.append("");
                                    }
                                }
                                needUpDlyndx.append(lineSeparator);
                            }
                        }
                        break;
                    }
                }

            }
            // Returns "" when no record wrote anything.
            return !TextUtils.isEmpty(needUpDlyndx) ? needUpDlyndx
                    .toString() : "";
        }

        // Fallback head, with the same columns as strHeadSql.
        String strSql44 = "SELECT d.Vchcode,d.VchType,d.Date,d.Number,"
                + "d.etypeid,d.DeptID,d.btypeid, d.GatheringDate,"
                + "d.ktypeid,d.summary,d.Comment, d.Discount,d.Total,"
                + "d.ChangeTotal,d.atypeid,d.aTotal, d.FeeBtypeID,d.FeeTotal,d.Feeatypeid,"
                + "d.FeePayTotal, "
                + app.getStaticUserInfo().getUserid()
                + " AS userid,d.GUID, "
                + "e.efullname,b.bfullname,d2.dfullname,s.kfullname,d.ktypeid2,s2.kfullname kfullname2, d.Total2,d.changestyle,d.changeinqunity,d.changeoutqunity ,d.floatunit"
                + " FROM Dlyndx d "
                + " LEFT JOIN employee e ON d.etypeid = e.etypeid "
                + " LEFT JOIN btype b ON d.btypeid = b.btypeid"
                + " LEFT JOIN Department d2 ON d.DeptID = d2.dtypeid "
                + " LEFT JOIN Stock s on d.ktypeid = s.ktypeid "
                + " left join Stock s2 on d.ktypeid2 = s2.ktypeid "
                + " WHERE IsHang=0 AND Vchcode=?";

        // Fallback list: every finished Dlyndx row not yet uploaded, with its type read from the
        // table rather than from an entity.
        String strSql3 = "SELECT Vchcode,VchType FROM Dlyndx WHERE ISUpload!=1  "
                + "AND IsHang=0  ";
        QueryResult qr3 = db.querySql(strSql3);
        StringBuilder needUpDlyndx = new StringBuilder();
        if (qr3 != null && qr3.getData() != null && qr3.getRows() > 0) {
            String[][] data = qr3.getData();
            for (int i = 0; i < data.length; i++) {
                String Vchcode = data[i][0];
                String VchType = data[i][1];
                if (VchType == null || VchType.length() <= 0)
                    continue;

                switch (Integer.parseInt(VchType)) {
                    case 3:
                    case 8: {
                        sql = "SELECT Vchcode FROM Dlyndx WHERE ISUpload!=1  "
                                + "AND IsHang=0 AND VchType IN (3,8)";

                        QueryResult qr7 = db.querySql(sql);
                        String strHeadSql94 = "SELECT Vchcode,Date, Number,"
                                + app.getStaticUserInfo().getBranchId() + " AS branchId ,"
                                + "btypeid,etypeid, " + app.getStaticUserInfo().getUserid()
                                + "  AS  userid,DeptID, VchType , summary ,"
                                + " GUID ,  isDeposit "
                                + " FROM Dlyndx WHERE IsHang=0 AND Vchcode=?";
                        if (qr7 != null && qr7.getData() != null && qr7.getRows() > 0) {
                            String[][] pendingRows = qr7.getData();
                            QueryResult headResult = db.querySql(strHeadSql94, Vchcode);
                            // Here the count after 94-0 is data.length, every pending record of
                            // any type, whereas the explicit path writes the number of pending
                            // type 3 and 8 records.
                            needUpDlyndx.append("94-0").append(fieldSeparator)
                                    .append(data.length).append(fieldSeparator)
                                    .append(i).append(lineSeparator);

                            String[] headCols = headResult.getColsName();
                            String[][] headData = headResult.getData();
                            for (int c = 0; c < headCols.length; c++) {
                                if (c > 0) {
                                    needUpDlyndx.append(fieldSeparator);

                                }
                                if (headData[0][c] != null) {
                                    needUpDlyndx.append(headData[0][c]
                                            .equalsIgnoreCase("null") ? "" : headData[0][c]);
                                } else {
                                    needUpDlyndx.append("");
                                }

                            }
                            needUpDlyndx.append(lineSeparator);
                            QueryResult _qr7_body = db
                                    .querySql("SELECT Vchcode , AtypeId, total ,commment"
                                            + " FROM BakDly WHERE Vchcode=?", Vchcode);
                            String[][] data7_body = _qr7_body.getData();
                            needUpDlyndx.append("94-1").append(fieldSeparator)
                                    .append(data7_body.length).append(lineSeparator);
                            String[] colsName7_body = _qr7_body.getColsName();
                            for (int m = 0; m < data7_body.length; m++) {
                                for (int n = 0; n < colsName7_body.length; n++) {
                                    if (n > 0) {
                                        needUpDlyndx.append(fieldSeparator);
                                    }
                                    if (data7_body[m][n] != null) {
                                        needUpDlyndx.append(data7_body[m][n]
                                                .equalsIgnoreCase("null") ? ""
                                                : data7_body[m][n]);
                                    } else {
                                        needUpDlyndx.append("");
                                    }
                                }
                                needUpDlyndx.append(lineSeparator);
                            }
                        }
                        break;
                    }
                    case 11: {
                        // The same ktypeid2 probe as in the explicit path, repeated for every
                        // type-11 row in the list.
                        String tempSql = "select * from Dlyndx";
                        QueryResult qr14 = db.querySql(tempSql);

                        boolean hasFiled11 = false;
                        if (qr14 != null) {
                            String[] cols = qr14.getColsName();
                            if (cols != null) {
                                for (int ii = 0; ii < cols.length; ii++) {
                                    String col = cols[ii];
                                    if (col != null && col.equals("ktypeid2")) {
                                        hasFiled11 = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // without a ktypeid2 column the head query is empty
                        String headSql11 = "";
                        if (hasFiled11) {
                            // This fallback head omits d.floatunit, which the explicit type-11
                            // head sends, so its head line carries one field fewer.
                            headSql11 = "SELECT d.Vchcode,d.VchType,d.Date,d.Number,"
                                    + "d.etypeid,d.DeptID,d.btypeid,"
                                    + "d.GatheringDate,d.ktypeid,d.ktypeid2,d.summary,"
                                    + "d.Comment,"
                                    + app.getStaticUserInfo().getUserid()
                                    + "  AS  userid,d.GUID,"
                                    + "d.Discount,d.Total,"
                                    + "d.ChangeTotal,d.atypeid,d.aTotal,"
                                    + "d.FeeBtypeID,d.FeeTotal,d.Feeatypeid,"
                                    + "d.FeePayTotal,e.efullname,b.bfullname,d2.dfullname,s.kfullname,s2.kfullname"
                                    + " FROM Dlyndx d "
                                    + " LEFT JOIN employee e ON d.etypeid = e.etypeid"
                                    + " LEFT JOIN btype b ON d.btypeid = b.btypeid"
                                    + " LEFT JOIN Department d2 ON d.DeptID = d2.dtypeid"
                                    + " LEFT JOIN Stock s on d.ktypeid = s.ktypeid "
                                    + " LEFT JOIN Stock s2 on d.ktypeid2 = s2.ktypeid"
                                    + " WHERE IsHang=0 AND Vchcode=?";
                        }

                        QueryResult headResult = db.querySql(headSql11,
                                Vchcode);
                        needUpDlyndx.append("99-0").append(fieldSeparator)
                                .append(data.length).append(fieldSeparator)
                                .append(i).append(lineSeparator);
                        String[] headCols = headResult.getColsName();
                        String[][] headData = headResult.getData();
                        for (int c = 0; c < headCols.length; c++) {
                            if (c > 0) {
                                needUpDlyndx.append(fieldSeparator);

                            }
                            // A missing head row writes empty fields, one per column, instead of
                            // failing on row 0.
                            if (headData == null) {
                                needUpDlyndx.append("");
                            } else if (headData[0][c] != null) {
                                needUpDlyndx.append(headData[0][c]
                                        .equalsIgnoreCase("null") ? "" : headData[0][c]);
                            } else {
                                needUpDlyndx.append("");
                            }

                        }
                        needUpDlyndx.append(lineSeparator);
                        QueryResult qr7_body1 = db.querySql(
                                "SELECT b.PtypeId,b.Qty,b.price,b.total,b.UnitId,b.discount,b.serials,b.batchNum,b.datetime_produce,"
                                        + "b.isAsPresent,b.ktypeid,b.Vchcode,b.DiscountPrice,b.UnitRate,b.commment,'' AS colorId ,'' AS sizes,p.pfullname ,b.floatunit"
                                        + " FROM BakDly b " + " LEFT JOIN ptype p on b.PtypeId=p.ptypeid WHERE Vchcode=?",
                                Vchcode);

                        String[][] data7_body1 = qr7_body1.getData();
                        needUpDlyndx.append("99-1").append(fieldSeparator)
                                .append(data7_body1.length).append(lineSeparator);
                        String[] colsName7_body1 = qr7_body1.getColsName();
                        if (data7_body1 != null) {
                            for (int m = 0; m < data7_body1.length; m++) {
                                for (int n = 0; n < colsName7_body1.length; n++) {
                                    if (n > 0) {
                                        needUpDlyndx.append(fieldSeparator);
                                    }
                                    if (data7_body1[m][n] != null) {
                                        needUpDlyndx.append(data7_body1[m][n]
                                                .equalsIgnoreCase("null") ? ""
                                                : data7_body1[m][n]);
                                    } else {
                                        needUpDlyndx.append("");
                                    }
                                }
                                needUpDlyndx.append(lineSeparator);
                            }
                        }
                        break;
                    }
                    default: {
                        // Default fallback reads strSql44 and writes 92-0 with data.length, the
                        // number of pending rows of every type.
                        QueryResult qr2 = db.querySql(strSql44, Vchcode);
                        String[] colsName5_head = qr2.getColsName();
                        String[][] array5_h = qr2.getData();
                        needUpDlyndx.append("92-0").append(fieldSeparator)
                                .append(data.length).append(fieldSeparator)
                                .append(i).append(lineSeparator);
                        for (int c = 0; c < colsName5_head.length; c++) {
                            if (c > 0) {
                                needUpDlyndx.append(fieldSeparator);

                            }
                            if (array5_h != null && array5_h[0][c] != null) {
                                needUpDlyndx.append(array5_h[0][c]
                                        .equalsIgnoreCase("null") ? "" : array5_h[0][c]);
                            } else {
                                needUpDlyndx.append("");
                            }
                        }
                        needUpDlyndx.append(lineSeparator);

                        QueryResult qr5 = db
                                .querySql(
                                        "SELECT b.Vchcode,b.PtypeId,b.Qty,b.ktypeid,"
                                                + "b.discount,b.DiscountPrice,b.price,b.total,b.UnitRate,b.UnitId,b.commment,b.serials,b.isAsPresent,"
                                                + "'' AS colorId,'' AS sizes,b.batchNum,b.datetime_produce,p.pfullname,b.inoutflag"
                                                + " ,b.floatunit"
                                                + " FROM BakDly b LEFT JOIN ptype p on b.PtypeId=p.ptypeid WHERE Vchcode=?",
                                        Vchcode);
                        String[][] array5 = qr5.getData();
                        needUpDlyndx.append("92-1").append(fieldSeparator)
                                .append(array5.length).append(lineSeparator);
                        String[] col5 = qr5.getColsName();
                        if (array5 != null) {
                            for (int m = 0; m < array5.length; m++) {
                                for (int n = 0; n < col5.length; n++) {
                                    if (n > 0) {
                                        needUpDlyndx.append(fieldSeparator);
                                    }
                                    if (array5[m][n] != null) {
                                        needUpDlyndx.append(array5[m][n]
                                                .equalsIgnoreCase("null") ? ""
                                                : array5[m][n]);
                                    } else {
                                        needUpDlyndx.append("");
                                    }
                                }
                                needUpDlyndx.append(lineSeparator);
                            }
                        }
                        break;
                    }
                }
            }
        }

        // "" when no pending row produced output.
        return !TextUtils.isEmpty(needUpDlyndx) ? needUpDlyndx.toString()
                : "";
    }

    /**
     * Same serializer as getStringNeedUpDlyndx, with the same schema updates and the same output
     * for a non-empty dlyndxs. oldVchcode matters only when dlyndxs is null or empty, and then
     * only the finished record not yet uploaded that has that Vchcode is serialized.
     */
    public String getStringNeedUpDlyndxBasis(MyApplication app,
                                             DlyndxEntity[] dlyndxs, int oldVchcode) {

        String sql = " select * from Dlyndx limit 1";
        QueryResult qr = db.querySql(sql);

        if (qr != null) {
            boolean IsExistColGUID = false;
            String[] cols = qr.getColsName();
            for (int i = 0; i < cols.length; i++) {
                String col = cols[i];
                if (col != null && col.equals("GUID")) {
                    IsExistColGUID = true;
                    break;
                }
            }
            if (!IsExistColGUID) {
                sql = "alter table Dlyndx add GUID varchar(256)  not null  default ''  ";
                db.execSql(sql);
                sql = "SELECT Vchcode FROM Dlyndx WHERE  (GUID IS NULL  OR  GUID ='' )";

                qr = db.querySql(sql);
                if (qr != null && qr.getData() != null && qr.getRows() > 0) {
                    String[][] array = qr.getData();
                    for (int i = 0, len = array.length; i < len; i++) {
                        sql = "UPDATE Dlyndx SET GUID='"
                                + new GuidZG().toString()
                                + "'  WHERE Vchcode = '" + array[i][0] + "'";

                        db.execSql(sql);
                    }
                }
            }
        }

        sql = "select * from BakDly limit 1 ";
        qr = db.querySql(sql);
        if (qr != null) {

            boolean IsExistColisAsPresent = false;
            boolean IsExistColfloatunit = false;

            String[] cols = qr.getColsName();
            for (int i = 0; i < cols.length; i++) {
                String col = cols[i];
                if (col != null && col.equals("isAsPresent")) {
                    IsExistColisAsPresent = true;
                    continue;
                }
                if (col != null && col.equals("floatunit")) {
                    IsExistColfloatunit = true;
                    continue;
                }
            }

            if (!IsExistColisAsPresent) {
                sql = " alter table BakDly add isAsPresent  int  default 0   ";
                db.execSql(sql);
            }
            if (!IsExistColfloatunit) {
                sql = " alter table BakDly add floatunit  numeric(22,10)   default 0   ";
                db.execSql(sql);
            }
        }

        // This explicit branch matches getStringNeedUpDlyndx: records come from dlyndxs in array
        // order and oldVchcode is not consulted.
        if (dlyndxs != null && dlyndxs.length > 0) {
            String strHeadSql = "SELECT d.Vchcode,d.VchType,d.Date,d.Number,"
                    + "d.etypeid,d.DeptID,d.btypeid,"
                    + "d.GatheringDate,d.ktypeid,d.summary,"
                    + "d.Comment,d.Discount,d.Total,"
                    + "d.ChangeTotal,d.atypeid,d.aTotal,"
                    + "d.FeeBtypeID,d.FeeTotal,d.Feeatypeid,"
                    + "d.FeePayTotal, "
                    + app.getStaticUserInfo().getUserid()
                    + " AS userid,d.GUID,"
                    + "e.efullname,b.bfullname,d2.dfullname,s.kfullname,d.ktypeid2,s2.kfullname kfullname2, d.Total2,d.changestyle,d.changeinqunity,d.changeoutqunity,d.floatunit"
                    + " FROM Dlyndx d " + " LEFT JOIN employee e ON d.etypeid = e.etypeid "
                    + " LEFT JOIN btype b ON d.btypeid = b.btypeid"
                    + " LEFT JOIN Department d2 ON d.DeptID = d2.dtypeid "
                    + " LEFT JOIN Stock s on d.ktypeid = s.ktypeid "
                    + " LEFT JOIN Stock s2 on d.ktypeid2 = s2.ktypeid" +
                    " WHERE IsHang=0 AND Vchcode=?";

            StringBuilder needUpDlyndx = new StringBuilder();
            for (int i = 0, len = dlyndxs.length; i < len; i++) {

                String Vchcode = dlyndxs[i].getVchcode()
                        + "";
                String VchType = dlyndxs[i].getVchType()
                        + "";
                if (VchType == null || VchType.length() <= 0)
                    continue;

                switch (Integer.parseInt(VchType)) {
                    case 3:
                    case 8: {
                        sql = "SELECT Vchcode FROM Dlyndx WHERE ISUpload!=1  "
                                + "AND IsHang=0 AND VchType IN (3,8)";

                        QueryResult qr7 = db.querySql(sql);
                        String strHeadSql94 = "SELECT Vchcode,Date, Number,"
                                + app.getStaticUserInfo().getBranchId() + " AS branchId ,"
                                + "btypeid,etypeid, " + app.getStaticUserInfo().getUserid()
                                + "  AS  userid,DeptID, VchType , summary ,"
                                + " GUID ,  isDeposit "
                                + " FROM Dlyndx WHERE IsHang=0 AND Vchcode=?";
                        if (qr7 != null && qr7.getData() != null && qr7.getRows() > 0) {
                            String[][] pendingRows = qr7.getData();
                            QueryResult headResult = db.querySql(strHeadSql94, Vchcode);
                            // The count here is the number of pending type 3 and 8 records in the
                            // whole table, since this query is not narrowed to the given records.
                            needUpDlyndx.append("94-0").append(fieldSeparator)
                                    .append(pendingRows.length).append(fieldSeparator)
                                    .append(i).append(lineSeparator);

                            String[] headCols = headResult.getColsName();
                            String[][] headData = headResult.getData();
                            for (int c = 0, len7 = headCols.length; c < len7; c++) {
                                if (c > 0) {
                                    needUpDlyndx.append(fieldSeparator);

                                }
                                if (headData[0][c] != null) {
                                    needUpDlyndx.append(headData[0][c]
                                            .equalsIgnoreCase("null") ? "" : headData[0][c]);
                                } else {
                                    needUpDlyndx.append("");
                                }

                            }
                            needUpDlyndx.append(lineSeparator);
                            QueryResult _qr7_body = db
                                    .querySql("SELECT Vchcode , AtypeId, total ,commment"
                                            + " FROM BakDly WHERE Vchcode=?", Vchcode);
                            String[][] data7_body = _qr7_body.getData();
                            needUpDlyndx.append("94-1").append(fieldSeparator)
                                    .append(data7_body.length).append(lineSeparator);
                            String[] colsName7_body = _qr7_body.getColsName();
                            int lenm7 = data7_body.length;
                            int lenn7 = colsName7_body.length;
                            for (int m = 0; m < lenm7; m++) {
                                for (int n = 0; n < lenn7; n++) {
                                    if (n > 0) {
                                        needUpDlyndx.append(fieldSeparator);
                                    }
                                    if (data7_body[m][n] != null) {
                                        needUpDlyndx.append(data7_body[m][n]
                                                .equalsIgnoreCase("null") ? ""
                                                : data7_body[m][n]);
                                    } else {
                                        needUpDlyndx.append("");
                                    }
                                }
                                needUpDlyndx.append(lineSeparator);
                            }
                        }
                        break;
                    }
                    case 11: {
                        String tempSql = "select * from Dlyndx";
                        QueryResult qr5 = db.querySql(tempSql);

                        boolean hasFiled = false;
                        if (qr5 != null) {
                            String[] cols = qr5.getColsName();
                            if (cols != null) {
                                for (int ii = 0, len2 = cols.length; ii < len2; ii++) {
                                    String col = cols[ii];
                                    if (col != null && col.equals("ktypeid2")) {
                                        hasFiled = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // without a ktypeid2 column the head query is empty
                        String headSql11 = "";
                        if (hasFiled) {
                            headSql11 = "SELECT d.Vchcode,d.VchType,d.Date,d.Number,"
                                    + "d.etypeid,d.DeptID,d.btypeid,"
                                    + "d.GatheringDate,d.ktypeid,d.ktypeid2,d.summary,"
                                    + "Comment,"
                                    + app.getStaticUserInfo().getUserid()
                                    + " AS userid,d.GUID,"
                                    + "d.Discount,d.Total,"
                                    + "d.ChangeTotal,d.atypeid,d.aTotal,"
                                    + "d.FeeBtypeID,d.FeeTotal,d.Feeatypeid,"
                                    + "d.FeePayTotal,e.efullname,b.bfullname,d2.dfullname,s.kfullname,s2.kfullname,d.floatunit"
                                    + " FROM Dlyndx d "
                                    + " LEFT JOIN employee e ON d.etypeid = e.etypeid"
                                    + " LEFT JOIN btype b ON d.btypeid = b.btypeid"
                                    + " LEFT JOIN Department d2 ON d.DeptID = d2.dtypeid"
                                    + " LEFT JOIN Stock s on d.ktypeid = s.ktypeid "
                                    + " LEFT JOIN Stock s2 on d.ktypeid2 = s2.ktypeid"
                                    + " WHERE IsHang=0 AND Vchcode=?";
                        }

                        QueryResult qr7_test = db.querySql(headSql11,
                                Vchcode);
                        // Writes dlyndxs.length and the array index, as the 92 records below do.
                        needUpDlyndx.append("99-0").append(fieldSeparator)
                                .append(dlyndxs.length).append(fieldSeparator)
                                .append(i).append(lineSeparator);
                        String[] colsName7_test = qr7_test.getColsName();
                        String[][] data7_test = qr7_test.getData();
                        for (int c7_test = 0, len7_test = colsName7_test.length; c7_test < len7_test; c7_test++) {
                            if (c7_test > 0) {
                                needUpDlyndx.append(fieldSeparator);

                            }
                            if (data7_test != null && data7_test[0][c7_test] != null) {
                                needUpDlyndx.append(data7_test[0][c7_test]
                                        .equalsIgnoreCase("null") ? "" : data7_test[0][c7_test]);
                            } else {
                                needUpDlyndx.append("");
                            }
                        }

                        needUpDlyndx.append(lineSeparator);
                        QueryResult qr7_body = db.querySql(
                                "SELECT b.PtypeId,b.Qty,b.price,b.total,b.UnitId,b.discount,b.serials,b.batchNum,b.datetime_produce,"
                                        + "b.isAsPresent,b.ktypeid,b.Vchcode,b.DiscountPrice,b.UnitRate,b.commment,'' AS colorId ,'' AS sizes,p.pfullname, b.floatunit"
                                        + " FROM BakDly b " + " LEFT JOIN ptype p on b.PtypeId=p.ptypeid WHERE Vchcode=?",
                                Vchcode);

                        String[][] data7_body_t = qr7_body.getData();
                        needUpDlyndx.append("99-1").append(fieldSeparator)
                                .append(data7_body_t.length).append(lineSeparator);
                        String[] colsName7_body_t = qr7_body.getColsName();
                        if (data7_body_t != null) {
                            int count1 = data7_body_t.length;
                            for (int m = 0, len3 = count1; m < len3; m++) {
                                int count2 = colsName7_body_t.length;
                                for (int n = 0, len3_2 = count2; n < len3_2; n++) {
                                    if (n > 0) {
                                        needUpDlyndx.append(fieldSeparator);
                                    }
                                    if (data7_body_t[m][n] != null) {
                                        needUpDlyndx.append(data7_body_t[m][n]
                                                .equalsIgnoreCase("null") ? ""
                                                : data7_body_t[m][n]);
                                    } else {
                                        needUpDlyndx.append("");
                                    }
                                }
                                needUpDlyndx.append(lineSeparator);
                            }
                        }
                        break;
                    }
                    default: {
                        // Default head for every other type, written with the array length and
                        // index.
                        QueryResult qr4 = db.querySql(strHeadSql, Vchcode);
                        needUpDlyndx.append("92-0").append(fieldSeparator)
                                .append(dlyndxs.length).append(fieldSeparator)
                                .append(i).append(lineSeparator);

                        String[] colsName4 = qr4.getColsName();
                        String[][] array4 = qr4.getData();
                        for (int c = 0, len1 = colsName4.length; c < len1; c++) {
                            if (c > 0) {
                                needUpDlyndx.append(fieldSeparator);

                            }
                            if (array4 != null && array4[0][c] != null) {
                                needUpDlyndx.append(array4[0][c]
                                        .equalsIgnoreCase("null") ? "" : array4[0][c]);
                            } else {
                                needUpDlyndx.append("");
                            }
                        }
                        needUpDlyndx.append(lineSeparator);

                        QueryResult qr6 = db
                                .querySql(
                                        "SELECT b.Vchcode,b.PtypeId,b.Qty,b.ktypeid,"
                                                + "b.discount,b.DiscountPrice,b.price,b.total,b.UnitRate,b.UnitId,b.commment,b.serials,b.isAsPresent,"
                                                + "'' AS colorId,'' AS sizes,b.batchNum,b.datetime_produce,p.pfullname,b.inoutflag"
                                                + " ,b.floatunit"
                                                + " FROM BakDly b LEFT JOIN ptype p on b.PtypeId=p.ptypeid WHERE Vchcode=?",
                                        Vchcode);

                        String[][] array6 = qr6.getData();
                        needUpDlyndx.append("92-1").append(fieldSeparator)
                                .append(array6.length).append(lineSeparator);
                        String[] cols6 = qr6.getColsName();
                        int lenm6 = array6.length;
                        int lenn6 = cols6.length;
                        if (array6 != null) {
                            for (int m = 0; m < lenm6; m++) {
                                for (int n = 0; n < lenn6; n++) {
                                    if (n > 0) {
                                        needUpDlyndx.append(fieldSeparator);
                                    }
                                    if (array6[m][n] != null) {
                                        needUpDlyndx.append(array6[m][n]
                                                .equalsIgnoreCase("null") ? ""
                                                : array6[m][n]);
                                    } else {
                                        needUpDlyndx.append("");
                                    }
                                }
                                needUpDlyndx.append(lineSeparator);
                            }
                        }
                        break;
                    }
                }

            }
            return !TextUtils.isEmpty(needUpDlyndx) ? needUpDlyndx
                    .toString() : "";
        }

        // Fallback head query, with the same columns as the explicit default head.
        String strSql44 = "SELECT d.Vchcode,d.VchType,d.Date,d.Number,"
                + "d.etypeid,d.DeptID,d.btypeid, d.GatheringDate,"
                + "d.ktypeid,d.summary,d.Comment, d.Discount,d.Total,"
                + "d.ChangeTotal,d.atypeid,d.aTotal, d.FeeBtypeID,d.FeeTotal,d.Feeatypeid,"
                + "d.FeePayTotal, "
                + app.getStaticUserInfo().getUserid()
                + " AS userid,d.GUID, "
                + "e.efullname,b.bfullname,d2.dfullname,s.kfullname,d.ktypeid2,s2.kfullname kfullname2, d.Total2,d.changestyle,d.changeinqunity,d.changeoutqunity ,d.floatunit"
                + " FROM Dlyndx d "
                + " LEFT JOIN employee e ON d.etypeid = e.etypeid "
                + " LEFT JOIN btype b ON d.btypeid = b.btypeid"
                + " LEFT JOIN Department d2 ON d.DeptID = d2.dtypeid "
                + " LEFT JOIN Stock s on d.ktypeid = s.ktypeid "
                + " left join Stock s2 on d.ktypeid2 = s2.ktypeid "
                + " WHERE IsHang=0 AND Vchcode=?";

        // oldVchcode is spliced in as a quoted string, so the fallback reads only rows with that
        // code, and only those finished and not yet uploaded. Example: oldVchcode 57 gives "...
        // AND Vchcode='57'".
        String strSql3 = "SELECT Vchcode,VchType FROM Dlyndx WHERE ISUpload!=1  "
                + "AND IsHang=0 AND Vchcode='" + oldVchcode + "'";
        QueryResult qr3 = db.querySql(strSql3);
        StringBuilder needUpDlyndx = new StringBuilder();
        if (qr3 != null && qr3.getData() != null && qr3.getRows() > 0) {
            String[][] data = qr3.getData();
            for (int i = 0, len = data.length; i < len; i++) {
                String Vchcode = data[i][0];
                String VchType = data[i][1];
                // only the voucher with the given code is sent
                if (Vchcode != null && !Vchcode.equals(oldVchcode + ""))
                    continue;

                if (VchType == null || VchType.length() <= 0)
                    continue;

                switch (Integer.parseInt(VchType)) {
                    case 3:
                    case 8: {
                        // Narrowed to oldVchcode as well, so the count after 94-0 is the number of
                        // pending type 3 or 8 rows with that code.
                        sql = "SELECT Vchcode FROM Dlyndx WHERE ISUpload!=1  "
                                + "AND IsHang=0 AND VchType IN (3,8) AND Vchcode='" + oldVchcode + "'";

                        QueryResult qr7 = db.querySql(sql);
                        String strHeadSql94 = "SELECT Vchcode,Date, Number,"
                                + app.getStaticUserInfo().getBranchId() + " AS branchId ,"
                                + "btypeid,etypeid, " + app.getStaticUserInfo().getUserid()
                                + "  AS  userid,DeptID, VchType , summary ,"
                                + " GUID ,  isDeposit "
                                + " FROM Dlyndx WHERE IsHang=0 AND Vchcode=?";
                        if (qr7 != null && qr7.getData() != null && qr7.getRows() > 0) {
                            String[][] pendingRows = qr7.getData();
                            QueryResult headResult = db.querySql(strHeadSql94, Vchcode);
                            needUpDlyndx.append("94-0").append(fieldSeparator)
                                    .append(pendingRows.length).append(fieldSeparator)
                                    .append(i).append(lineSeparator);

                            String[] headCols = headResult.getColsName();
                            String[][] headData = headResult.getData();
                            for (int c = 0, len4 = headCols.length; c < len4; c++) {
                                if (c > 0) {
                                    needUpDlyndx.append(fieldSeparator);

                                }
                                if (headData[0][c] != null) {
                                    needUpDlyndx.append(headData[0][c]
                                            .equalsIgnoreCase("null") ? "" : headData[0][c]);
                                } else {
                                    needUpDlyndx.append("");
                                }

                            }
                            needUpDlyndx.append(lineSeparator);
                            QueryResult _qr7_body = db
                                    .querySql("SELECT Vchcode , AtypeId, total ,commment"
                                            + " FROM BakDly WHERE Vchcode=?", Vchcode);
                            String[][] data7_body = _qr7_body.getData();
                            needUpDlyndx.append("94-1").append(fieldSeparator)
                                    .append(data7_body.length).append(lineSeparator);
                            String[] colsName7_body = _qr7_body.getColsName();
                            for (int m = 0, len4 = data7_body.length; m < len4; m++) {
                                for (int n = 0, len4_2 = colsName7_body.length; n < len4_2; n++) {
                                    if (n > 0) {
                                        needUpDlyndx.append(fieldSeparator);
                                    }
                                    if (data7_body[m][n] != null) {
                                        needUpDlyndx.append(data7_body[m][n]
                                                .equalsIgnoreCase("null") ? ""
                                                : data7_body[m][n]);
                                    } else {
                                        needUpDlyndx.append("");
                                    }
                                }
                                needUpDlyndx.append(lineSeparator);
                            }
                        }
                        break;
                    }
                    case 11: {
                        String tempSql = "select * from Dlyndx";
                        QueryResult qr14 = db.querySql(tempSql);

                        boolean hasFiled11 = false;
                        if (qr14 != null) {
                            String[] cols = qr14.getColsName();
                            if (cols != null) {
                                for (int ii = 0, len4 = cols.length; ii < len4; ii++) {
                                    String col = cols[ii];
                                    if (col != null && col.equals("ktypeid2")) {
                                        hasFiled11 = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // without a ktypeid2 column the head query is empty
                        String headSql11 = "";
                        if (hasFiled11) {
                            headSql11 = "SELECT d.Vchcode,d.VchType,d.Date,d.Number,"
                                    + "d.etypeid,d.DeptID,d.btypeid,"
                                    + "d.GatheringDate,d.ktypeid,d.ktypeid2,d.summary,"
                                    + "d.Comment,"
                                    + app.getStaticUserInfo().getUserid()
                                    + "  AS  userid,d.GUID,"
                                    + "d.Discount,d.Total,"
                                    + "d.ChangeTotal,d.atypeid,d.aTotal,"
                                    + "d.FeeBtypeID,d.FeeTotal,d.Feeatypeid,"
                                    + "d.FeePayTotal,e.efullname,b.bfullname,d2.dfullname,s.kfullname,s2.kfullname"
                                    + " FROM Dlyndx d "
                                    + " LEFT JOIN employee e ON d.etypeid = e.etypeid"
                                    + " LEFT JOIN btype b ON d.btypeid = b.btypeid"
                                    + " LEFT JOIN Department d2 ON d.DeptID = d2.dtypeid"
                                    + " LEFT JOIN Stock s on d.ktypeid = s.ktypeid "
                                    + " LEFT JOIN Stock s2 on d.ktypeid2 = s2.ktypeid"
                                    + " WHERE IsHang=0 AND Vchcode=?";
                        }

                        QueryResult headResult = db.querySql(headSql11,
                                Vchcode);
                        // The 99 and 92 records here carry data.length, the number of rows the
                        // narrowed query returned, with i as their position.
                        needUpDlyndx.append("99-0").append(fieldSeparator)
                                .append(data.length).append(fieldSeparator)
                                .append(i).append(lineSeparator);
                        String[] headCols = headResult.getColsName();
                        String[][] headData = headResult.getData();
                        for (int c = 0, len41 = headCols.length; c < len41; c++) {
                            if (c > 0) {
                                needUpDlyndx.append(fieldSeparator);

                            }
                            if (headData == null) {
                                needUpDlyndx.append("");
                            } else if (headData[0][c] != null) {
                                needUpDlyndx.append(headData[0][c]
                                        .equalsIgnoreCase("null") ? "" : headData[0][c]);
                            } else {
                                needUpDlyndx.append("");
                            }

                        }
                        needUpDlyndx.append(lineSeparator);
                        QueryResult qr7_body1 = db.querySql(
                                "SELECT b.PtypeId,b.Qty,b.price,b.total,b.UnitId,b.discount,b.serials,b.batchNum,b.datetime_produce,"
                                        + "b.isAsPresent,b.ktypeid,b.Vchcode,b.DiscountPrice,b.UnitRate,b.commment,'' AS colorId ,'' AS sizes,p.pfullname ,b.floatunit"
                                        + " FROM BakDly b " + " LEFT JOIN ptype p on b.PtypeId=p.ptypeid WHERE Vchcode=?",
                                Vchcode);

                        String[][] data7_body1 = qr7_body1.getData();
                        needUpDlyndx.append("99-1").append(fieldSeparator)
                                .append(data7_body1.length).append(lineSeparator);
                        String[] colsName7_body1 = qr7_body1.getColsName();
                        if (data7_body1 != null) {
                            int count1 = data7_body1.length;
                            for (int m = 0, len41 = count1; m < len41; m++) {
                                int count2 = colsName7_body1.length;
                                for (int n = 0, len4_2 = count2; n < len4_2; n++) {
                                    if (n > 0) {
                                        needUpDlyndx.append(fieldSeparator);
                                    }
                                    if (data7_body1[m][n] != null) {
                                        needUpDlyndx.append(data7_body1[m][n]
                                                .equalsIgnoreCase("null") ? ""
                                                : data7_body1[m][n]);
                                    } else {
                                        needUpDlyndx.append("");
                                    }
                                }
                                needUpDlyndx.append(lineSeparator);
                            }
                        }
                        break;
                    }
                    default: {
                        QueryResult qr2 = db.querySql(strSql44, Vchcode);
                        String[] colsName5_head = qr2.getColsName();
                        String[][] array5_h = qr2.getData();
                        needUpDlyndx.append("92-0").append(fieldSeparator)
                                .append(data.length).append(fieldSeparator)
                                .append(i).append(lineSeparator);
                        for (int c = 0, len4 = colsName5_head.length; c < len4; c++) {
                            if (c > 0) {
                                needUpDlyndx.append(fieldSeparator);

                            }
                            if (array5_h != null && array5_h[0][c] != null) {
                                needUpDlyndx.append(array5_h[0][c]
                                        .equalsIgnoreCase("null") ? "" : array5_h[0][c]);
                            } else {
                                needUpDlyndx.append("");
                            }
                        }
                        needUpDlyndx.append(lineSeparator);

                        QueryResult qr5 = db
                                .querySql(
                                        "SELECT b.Vchcode,b.PtypeId,b.Qty,b.ktypeid,"
                                                + "b.discount,b.DiscountPrice,b.price,b.total,b.UnitRate,b.UnitId,b.commment,b.serials,b.isAsPresent,"
                                                + "'' AS colorId,'' AS sizes,b.batchNum,b.datetime_produce,p.pfullname,b.inoutflag"
                                                + " ,b.floatunit"
                                                + " FROM BakDly b LEFT JOIN ptype p on b.PtypeId=p.ptypeid WHERE Vchcode=?",
                                        Vchcode);
                        String[][] array5 = qr5.getData();
                        needUpDlyndx.append("92-1").append(fieldSeparator)
                                .append(array5.length).append(lineSeparator);
                        String[] col5 = qr5.getColsName();
                        if (array5 != null) {
                            for (int m = 0, len4 = array5.length; m < len4; m++) {
                                for (int n = 0, len4_2 = col5.length; n < len4_2; n++) {
                                    if (n > 0) {
                                        needUpDlyndx.append(fieldSeparator);
                                    }
                                    if (array5[m][n] != null) {
                                        needUpDlyndx.append(array5[m][n]
                                                .equalsIgnoreCase("null") ? ""
                                                : array5[m][n]);
                                    } else {
                                        needUpDlyndx.append("");
                                    }
                                }
                                needUpDlyndx.append(lineSeparator);
                            }
                        }
                        break;
                    }
                }
            }
        }

        // "" when the given record is not pending: already uploaded, hung or absent.
        return !TextUtils.isEmpty(needUpDlyndx) ? needUpDlyndx.toString()
                : "";
    }

    /**
     * Serializes BtypeLocation rows not yet uploaded, creating the table first if it is missing.
     * Each pending row becomes a 98-0 line with count and index, a line of BtypeID, Lng, Lat and
     * NeedUpdate, and a 98-1 line with 0.
     */
    public String getStringNeedUpBtypeLocation() {
        String sql = "CREATE TABLE IF NOT EXISTS BtypeLocation (";
        sql += " BtypeID              varchar(25)  PRIMARY KEY         not null,";
        sql += " Lng          numeric(22,10)              null,";
        sql += " Lat          numeric(22,10)              null,";
        sql += " NeedUpdate           int                  null,";
        sql += " ModifiedOn           datetime             null,";
        sql += " IsUpload             int                  default 0";
        sql += ")";

        db.execSql(sql);

        // Only IsUpload is read; nothing here marks rows uploaded, so the same rows come back on
        // every call until IsUpload is set to 1.
        String strSql = "SELECT BtypeID FROM BtypeLocation WHERE IsUpload!=1 ";

        QueryResult qr2 = db.querySql(strSql);
        StringBuilder NeedUpBtypeLocation = new StringBuilder();

        if (qr2 != null && qr2.getData() != null && qr2.getRows() > 0) {
            String[][] data = qr2.getData();

            for (int i = 0; i < data.length; i++) {
                String BtypeID = data[i][0];
                // Reads the row again by BtypeID, the primary key when the table is created here,
                // so at most one row comes back.
                QueryResult checkHead_qr = db
                        .querySql(
                                "SELECT BtypeID,Lng,Lat,NeedUpdate FROM BtypeLocation WHERE BtypeID=?  ",
                                BtypeID);

                NeedUpBtypeLocation.append("98-0").append(fieldSeparator)
                        .append(data.length).append(fieldSeparator).append(i)
                        .append(lineSeparator);

                String[] colsName = checkHead_qr.getColsName();
                String[][] data2 = checkHead_qr.getData();
                for (int c = 0, len = colsName.length; c < len; c++) {
                    if (c > 0) {
                        NeedUpBtypeLocation.append(fieldSeparator);

                    }
                    if (data2[0][c] != null) {
                        NeedUpBtypeLocation
                                .append(data2[0][c].equalsIgnoreCase("null") ? ""
                                        : data2[0][c]);
                    } else {
                        NeedUpBtypeLocation.append("");
                    }

                }
                NeedUpBtypeLocation.append(lineSeparator);
                // Location records have no body lines, so 98-1 always carries 0; each record still
                // has a head line followed by a body-count line, as the voucher records do.
                NeedUpBtypeLocation.append("98-1").append(fieldSeparator)
                        .append("0").append(lineSeparator);

            }
        }

        return !TextUtils.isEmpty(NeedUpBtypeLocation) ? NeedUpBtypeLocation
                .toString() : "";
    }
    /**
     * Serializes OperaterLocation rows not yet uploaded, creating the table if it is missing, with
     * tags 97-0 and 97-1; each row sends CoordinateUid, OperaterID, Lng, Lat and CreatedOn, and
     * its body count is always 0.
     */
    public String getStringNeedUpOperaterLocation() {
        String sql = "CREATE TABLE IF NOT EXISTS OperaterLocation (";
        sql += " CoordinateUid varchar(36) not null,";
        sql += " OperaterID\t\t varchar(25)  not null,";
        sql += " CreatedOn \t datetime   not null,";
        sql += " Lng \t\tdouble default 0 ,";
        sql += " Lat   \t\tdouble default 0,";
        sql += " IsUpload int default 0 ";
        sql += ")";

        db.execSql(sql);

        String strSql = "SELECT CoordinateUid FROM OperaterLocation WHERE IsUpload!=1 ";

        QueryResult qr2 = db.querySql(strSql);
        StringBuilder NeedUpOperaterLocation = new StringBuilder();

        if (qr2 != null && qr2.getData() != null && qr2.getRows() > 0) {
            String[][] data = qr2.getData();

            for (int i = 0; i < data.length; i++) {
                // Holds the row's CoordinateUid, not an operator id, and is bound to the
                // CoordinateUid lookup below.
                String OperaterID = data[i][0];
                QueryResult checkHead_qr = db
                        .querySql(
                                "SELECT CoordinateUid,OperaterID,Lng,Lat,CreatedOn FROM OperaterLocation WHERE CoordinateUid=?  ",
                                OperaterID);

                NeedUpOperaterLocation.append("97-0").append(fieldSeparator)
                        .append(data.length).append(fieldSeparator).append(i)
                        .append(lineSeparator);

                String[] colsName = checkHead_qr.getColsName();
                String[][] data2 = checkHead_qr.getData();
                for (int c = 0, len = colsName.length; c < len; c++) {
                    if (c > 0) {
                        NeedUpOperaterLocation.append(fieldSeparator);

                    }
                    if (data2[0][c] != null) {
                        NeedUpOperaterLocation
                                .append(data2[0][c].equalsIgnoreCase("null") ? ""
                                        : data2[0][c]);
                    } else {
                        NeedUpOperaterLocation.append("");
                    }

                }
                NeedUpOperaterLocation.append(lineSeparator);
                NeedUpOperaterLocation.append("97-1").append(fieldSeparator)
                        .append("0").append(lineSeparator);

            }
        }

        return !TextUtils.isEmpty(NeedUpOperaterLocation) ? NeedUpOperaterLocation
                .toString() : "";
    }

    /**
     * Serializes MobileCheckIn rows not yet uploaded, creating the table if it is missing, with
     * tags 96-0 and 96-1 and a body count of 0.
     */
    public String getStringNeedUpMobileCheckIn() {

        String sql = "CREATE TABLE IF NOT EXISTS MobileCheckIn (";
        sql += " CheckInID\t\t\tvarchar(36)  PRIMARY KEY  not null,";
        sql += " BtypeID             varchar(25)   not null,";
        sql += " IsClient            int           default 0 ,";
        sql += " OperaterID\t\t    varchar(25)   not null,";
        sql += " CheckIn_Lng         numeric(22,10) default 0,";
        sql += " CheckIn_Lat         numeric(22,10) default 0,";
        sql += " CheckIn_DateTime   datetime  null ,";
        sql += " AddressDesc         varchar(100)  null ,";
        sql += " UpdateBLocation\t\tint default 0 ,";
        sql += " IsUpload            int default 0 ,";
        sql += " CheckOut_Lng        numeric(22,10) default 0 ,";
        sql += " CheckOut_Lat        numeric(22,10) default 0 ,";
        sql += " CheckOut_DateTime  datetime null,";
        sql += " Notes              varchar(1000)    null,";
        sql += " State\t\t\t   int \t\tdefault 0";
        sql += ")";

        db.execSql(sql);

        String strSql = "SELECT CheckInID FROM MobileCheckIn WHERE IsUpload!=1 ";

        QueryResult qr2 = db.querySql(strSql);
        StringBuilder NeedUpMobileCheckIn = new StringBuilder();

        if (qr2 != null && qr2.getData() != null && qr2.getRows() > 0) {
            String[][] data = qr2.getData();

            for (int i = 0; i < data.length; i++) {
                String checkInID = data[i][0];
                // Sends twelve columns: the check-out fields follow AddressDesc in DateTime, Lng,
                // Lat order, unlike their declared Lng, Lat, DateTime order, and UpdateBLocation,
                // IsUpload and State are not sent.
                QueryResult checkHead_qr = db
                        .querySql(
                                "SELECT CheckInID,BtypeID,IsClient,OperaterID,CheckIn_Lng,"
                                        +
                                        "CheckIn_Lat,CheckIn_DateTime,AddressDesc,"
                                        +
                                        "CheckOut_DateTime,CheckOut_Lng,CheckOut_Lat,Notes"
                                        + " FROM MobileCheckIn WHERE CheckInID=? ",
                                checkInID);

                NeedUpMobileCheckIn.append("96-0").append(fieldSeparator)
                        .append(data.length).append(fieldSeparator).append(i)
                        .append(lineSeparator);

                String[] colsName = checkHead_qr.getColsName();
                String[][] data2 = checkHead_qr.getData();
                for (int c = 0, len = colsName.length; c < len; c++) {
                    if (c > 0) {
                        NeedUpMobileCheckIn.append(fieldSeparator);

                    }
                    if (data2[0][c] != null) {
                        NeedUpMobileCheckIn
                                .append(data2[0][c].equalsIgnoreCase("null") ? ""
                                        : data2[0][c]);
                    } else {
                        NeedUpMobileCheckIn.append("");
                    }

                }
                NeedUpMobileCheckIn.append(lineSeparator);
                NeedUpMobileCheckIn.append("96-1").append(fieldSeparator)
                        .append("0").append(lineSeparator);

            }
        }

        return !TextUtils.isEmpty(NeedUpMobileCheckIn) ? NeedUpMobileCheckIn
                .toString() : "";
    }

    /**
     * Builds the "Update" target clause that marks a record of the given kind as deleted;
     * returns null for unknown kinds or empty arguments.
     */
    public String getType(String type, String id) {
        String sql = null;
        // Only the kind is trimmed; the id is spliced between quotes exactly as given.
        if (type != null && type.length() != 0 && id != null && id.length() != 0) {
            // Example: kind " warehouse " and id "K01" give " Stock SET deleted = '1' where
            // ktypeid = 'K01'", which DeleteToEntity prefixes with Update.
            if (type.trim().equals("goods")) {
                sql = " ptype SET deleted = '1' where  ptypeid = '" + id + "'";
            } else if (type.trim().equals("employee")) {
                sql = " employee SET deleted = '1' where  etypeid = '" + id + "'";
            } else if (type.trim().equals("partner")) {
                sql = " btype SET deleted = '1' where  btypeid = '" + id + "'";
            } else if (type.trim().equals("branch")) {
                // The kinds branch, relationGoodsColor, relationGoodsSize and fzbarcode flag rows
                // in tables that deleteOrphanRows never touches, so those rows stay flagged rather
                // than purged.
                sql = " Branch SET deleted = '1' where  branchId = '" + id + "'";
            } else if (type.trim().equals("department")) {
                sql = " Department SET deleted = '1' where  dtypeid = '" + id + "'";
            } else if (type.trim().equals("relationGoodsColor")) {
                sql = " table_goods_color SET deleted = '1' where  relationid = '" + id + "'";
            } else if (type.trim().equals("relationGoodsSize")) {
                sql = " table_goods_size SET deleted = '1' where  relationid = '" + id + "'";
            } else if (type.trim().equals("fzbarcode")) {
                sql = " table_goods_clothbarcode SET deleted = '1' where  barcodeid = '" + id + "'";
            } else if (type.trim().equals("user")) {
                sql = " loginuser SET deleted = '1' where  userid = '" + id + "'";
            } else if (type.trim().equals("warehouse")) {
                sql = " Stock SET deleted = '1' where  ktypeid = '" + id + "'";
            } else if (type.trim().equals("accountTitle")) {
                sql = " atype SET deleted = '1' where  atypeid = '" + id + "'";
            }
        }
        return sql;
    }

    /**
     * Puts uploaded records back in the upload queue: every Dlyndx and DlyNdxOrder row with
     * IsUpload = 1 and ModifiedOn between the two bounds gets IsUpload 0 and a new GUID. Returns
     * how many rows of both tables were updated successfully; stock checks are not touched.
     */
    public int recoverData(String start, String end) {
        int num = 0;
        // 单据回复
        String SQL_UPDATE_UPLOAD_RECORD = null;
        // The bounds are start and end with fixed time text appended, compared as text against
        // ModifiedOn, so start and end must be dates in the same text form ModifiedOn uses.
        String strSql = StringUtil
                .format("SELECT Vchcode FROM Dlyndx  WHERE  ModifiedOn >= '{0} 00:00:00' AND"
                                + "  ModifiedOn <= '{1} 59:59:59'  AND IsUpload = 1 ",
                        start, end);
        QueryResult qr = db.querySql(strSql);
        if (qr != null && qr.getData() != null && qr.getRows() > 0) {
            String[][] data = qr.getData();
            for (int i = 0; i < data.length; i++) {
                String Vchcode = data[i][0];
                // A fresh GuidZG string replaces the old GUID, so the record is serialized again
                // with a GUID different from the one sent before.
                SQL_UPDATE_UPLOAD_RECORD = "UPDATE Dlyndx SET GUID='"
                        + new GuidZG().toString() + "' ,  IsUpload=0  WHERE Vchcode = '"
                        + Vchcode + "'";
                // Only updates reported as successful are counted.
                boolean flag = db.execSql(SQL_UPDATE_UPLOAD_RECORD);
                if (flag) {
                    num++;
                }
            }
        }
        // 订货单据复原
        String strSql2 = StringUtil
                .format(
                        "SELECT Vchcode FROM DlyNdxOrder WHERE  ModifiedOn  >= '{0} 00:00:00'   AND  "
                                + "ModifiedOn <= '{1} 59:59:59'  AND IsUpload = 1   ",
                        start, end);
        // Orders get the same treatment with the same bounds, and their successes add to the same
        // counter.
        QueryResult qr2 = db.querySql(strSql2);
        if (qr2 != null && qr2.getData() != null && qr2.getRows() > 0) {
            String[][] data = qr2.getData();
            for (int c = 0; c < data.length; c++) {
                String Vchcode = data[c][0];
                SQL_UPDATE_UPLOAD_RECORD = "UPDATE DlyNdxOrder SET  GUID='"
                        + new GuidZG().toString()
                        + "' , IsUpload=0  WHERE Vchcode = '" + Vchcode
                        + "'";
                boolean success = db
                        .execSql(SQL_UPDATE_UPLOAD_RECORD);
                if (success) {
                    num++;
                }
            }
        }
        // Example: 3 Dlyndx and 2 DlyNdxOrder rows updated successfully return 5; when no row
        // matches, 0.
        return num;
    }

    public void judge(Object localO) {

    }

}
