/*
 * Runs SQL against one on-device SQLite database whose name, version, create script and upgrade
 * script come from the application's static config. Most operations open a writable connection
 * through a fresh inner SQLiteOpenHelper when none is open, and then close it again in finally, so
 * a connection usually lives for a single call. The InTransaction methods use the connection that
 * beginTransaction left open and do not close it; commitTransaction or rollbackTransaction ends
 * the transaction and then closes. Nearly every method is synchronized on this instance, so only
 * one thread at a time touches the shared database field.
 */
package com.cloud.qd.basis.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.cloud.qd.basis.android.log.Logger;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.Database;
import com.cloud.qd.basis.dao.QueryResult;

import java.io.Serializable;

public class AndroidDataBase implements Database {

    /**
     * Supplies the context, name and version to the constructor; the helper's onCreate and
     * onUpgrade read their SQL lists from its staticConfigApi.
     */
    MyApplication app;

    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据库帮助类
     */
    private DateBase dbHelper;

    /**
     * 当前数据库操作
     */
    private SQLiteDatabase database;

    String dbName = "";
    int dbVersion;
    /**
     * 构造函数
     */
    public AndroidDataBase(MyApplication app) {
        this.app = app;

        this.context = app.getContext();
        // Name and version must be set here before the first open(), because every new DateBase
        // passes them to SQLiteOpenHelper.
        this.dbName = app.staticConfigApi.getDbname();
        this.dbVersion = app.staticConfigApi.getDbversion();
    }

    /**
     * Opens a connection if needed and leaves it open until commitTransaction or
     * rollbackTransaction. Calling a non-transactional method in between would close it, because
     * each of those closes in finally.
     */
    @Override
    public synchronized void beginTransaction() {
        if (database == null || (!database.isOpen())) {
            open();
        }
        database.beginTransaction();
    }

    /**
     * The helper is closed as well as the database, and open() builds a new DateBase each time, so
     * nothing from the old connection is reused.
     */
    @Override
    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
        Logger.d("db is close");
    }

    /**
     * Needs a prior beginTransaction, because database is used without an open check. Marking
     * success before endTransaction is what keeps the changes.
     */
    @Override
    public synchronized void commitTransaction() {
        database.setTransactionSuccessful();
        database.endTransaction();
        close();
    }

    /**
     * Returns false instead of throwing on SQLException; the connection is closed on both paths.
     */
    @Override
    public synchronized boolean execSql(String sql) {
        if (database == null || (!database.isOpen())) {
            open();
        }
        try {
            Logger.d("sql:" + sql);
            database.execSQL(sql);
            return true;
        } catch (SQLException e) {
            Logger.e(e.getMessage(), e);
            return false;
        } finally {
            close();
        }
    }

    @Override
    public synchronized boolean execSql(String sql, Object... bindArgs) {
        if (database == null || (!database.isOpen())) {
            open();
        }
        try {
            // 有数据库执行操作
            Logger.d("sql:" + sql);
            database.execSQL(sql, bindArgs);
            return true;
        } catch (SQLException e) {
            Logger.e(e.getMessage(), e);
            return false;
        } finally {
            close();
        }
    }

    /**
     * Null or empty entries are skipped. A statement that throws is only printed and the loop
     * moves on, so the transaction still commits the statements that succeeded and the method
     * returns true. For example, with ["A", "", "B"] and B failing, A is committed and the result
     * is true.
     */
    @Override
    public synchronized boolean execSql(String[] sql) {
        if (database == null || (!database.isOpen())) {
            open();
        }
        boolean tag = false;
        int length = sql.length;
        database.beginTransaction();
        try {
            for (int i = 0; i < length; i++) {
                Logger.d("sql[" + i + "]:" + sql[i]);
                if (!TextUtils.isEmpty(sql[i])) {
                    try {
                        database.execSQL(sql[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            database.setTransactionSuccessful();
            tag = true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage(), e);
        } finally {
            database.endTransaction();
            close();
        }
        return tag;
    }

    /**
     * Has no open check and no close, so it depends on beginTransaction. The exception is rethrown
     * so the caller can call rollbackTransaction.
     */
    @Override
    public synchronized boolean execSqlInTransaction(String sql) {
        try {
            // 有数据库执行操作
            Logger.d("sql:" + sql);
            database.execSQL(sql);
            return true;
        } catch (SQLException e) {
            Logger.e(e.getMessage(), e);
            throw e;
        }
    }

    @Override
    public synchronized boolean execSqlInTransaction(String sql, Object... bindArgs) {
        try {
            Logger.d("sql:" + sql);
            database.execSQL(sql, bindArgs);
            return true;
        } catch (SQLException e) {
            Logger.e(e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Closes any current connection and opens a readable one through a new helper. The returned
     * cursor depends on that connection, which stays open until the next close.
     */
    @Override
    public synchronized Cursor getDBRead(String sql) {
        Cursor cur = null;
        close();
        this.dbHelper = new DateBase(this, this.context);
        this.database = this.dbHelper.getReadableDatabase();
        cur = this.database.query(sql, null, null, null, null, null, null);
        return cur;
    }

    /**
     * The returned handle is the shared field, so the next method that calls close() also closes
     * it for the caller.
     */
    public synchronized SQLiteDatabase getDbBase() {
        if (database == null || (!database.isOpen())) {
            open();
        }
        return database;
    }

    /**
     * Closing first keeps at most one helper and connection alive. getWritableDatabase runs
     * onCreate or onUpgrade when the file is new or its version is behind.
     */
    @Override
    public synchronized void open() {
        try {
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dbHelper = new DateBase(this, this.context);
        this.database = this.dbHelper.getWritableDatabase();
        Logger.d("db is open");
    }

    /**
     * CursorQueryResult copies every row into strings before the finally block closes the
     * connection, so the result is still readable afterwards. Any error is logged and null is
     * returned.
     */
    @Override
    public synchronized QueryResult querySql(String sql) {
        if (database == null || (!database.isOpen())) {
            open();
        }
        Logger.d("sql:" + sql);
        Cursor result = null;
        try {
            result = database.rawQuery(sql, new String[]{});
            return new CursorQueryResult(result);
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        } finally {
            close();
        }
        return null;
    }

    @Override
    public synchronized QueryResult querySql(String sql, String... bindArgs) {

        if (database == null || (!database.isOpen())) {
            open();
        }
        Logger.d("sql:" + sql);
        Cursor result = null;
        try {
            result = database.rawQuery(sql, bindArgs);
            return new CursorQueryResult(result);
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        } finally {
            close();
        }
        return null;

    }

    /**
     * If any one query fails, the whole array becomes null, even when earlier results were already
     * built.
     */
    @Override
    public synchronized QueryResult[] querySql(String[] sql) {
        CursorQueryResult[] results = null;
        if (database == null || (!database.isOpen())) {
            open();
        }
        Cursor result;
        int len = sql.length;
        try {
            results = new CursorQueryResult[len];
            for (int i = 0; i < len; i++) {
                Logger.d("sql:" + sql[i]);
                result = database.rawQuery(sql[i], new String[]{});
                CursorQueryResult qResult = new CursorQueryResult(result);
                results[i] = qResult;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
            results = null;
        } finally {
            close();
        }
        return results;
    }

    /**
     * Does not close, so it can read uncommitted changes inside a transaction. Unlike
     * execSqlInTransaction, it logs a failure and returns null instead of rethrowing.
     */
    @Override
    public synchronized QueryResult querySqlInTransaction(String sql) {
        Logger.d("sql:" + sql);
        Cursor result = null;
        CursorQueryResult qResult = null;
        try {
            result = database.rawQuery(sql, new String[]{});
            qResult = new CursorQueryResult(result);
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        }
        return qResult;
    }

    @Override
    public QueryResult querySqlPage(String sql, int pageNum, int pageSize) {
        return null;
    }

    /**
     * Ending without setTransactionSuccessful discards the transaction's changes.
     */
    @Override
    public synchronized void rollbackTransaction() {
        database.endTransaction();
        close();
    }

    /**
     * A null or empty where clause is refused with false, so a whole-table update cannot happen
     * here. The affected row count is ignored, so true is also returned when no row matches.
     */
    @Override
    public synchronized boolean update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (database == null || (!database.isOpen())) {
            open();
        }
        Logger.d("sql:");
        try {
            if (whereClause != null && whereClause.length() > 0) {
                database.update(table, values, whereClause, whereArgs);
            } else {
                throw new Exception("where is null！");
            }

            return true;
        } catch (Exception se) {
            Logger.e(se.getMessage(), se);
            return false;
        } finally {
            close();
        }
    }

    /**
     * 内部类
     */
    public class DateBase extends SQLiteOpenHelper implements Serializable {
        /**
         * Outer instance the helper reads its name, version and app config from.
         */
        final AndroidDataBase owner;

        /**
         * @fun: 构造函数 需要制定版本
         * @param owner
         *            :
         * @param context
         *            :
         */
        public DateBase(AndroidDataBase owner, Context context ) {
            super(context, owner.dbName, null, owner.dbVersion);
            this.owner = owner;
        }

        /**
         * Runs the configured statements in array order on a new file. A failing statement throws
         * out of the method, and a null list only logs.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            String[] createSql = ((MyApplication)owner.app).staticConfigApi.getCreateSql();
            if (createSql != null) {
                for (String sql : createSql) {
                    db.execSQL(sql);
                }
            } else {
                Logger.e("createSql is null");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 当升级后的版本高一些时，才需要升级
            if (db.needUpgrade(newVersion)) {
                // The upgrade list runs in order and then the file's version is set to newVersion;
                // a null list only logs and leaves the version unchanged.
                String[] createSql = ((MyApplication)this.owner.app).staticConfigApi.getUpDbSql();
                if (createSql != null) {
                    for (String sql : createSql) {
                        db.execSQL(sql);
                    }
                    db.setVersion(newVersion);
                } else {
                    Logger.e("createSql is null");
                }
            }

        }
    }

}
