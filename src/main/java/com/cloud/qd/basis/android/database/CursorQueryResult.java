/*
 * Copies an Android cursor into an in-memory string table together with its column names and
 * counts, then closes the cursor, so the data stays readable after the database connection is
 * closed. rows and rowsTotal both hold the cursor count, beginRows and pageNum are set to 0,
 * pageCount is never assigned, and getReturnCode always gives 0.
 */
package com.cloud.qd.basis.android.database;

import android.database.Cursor;

import com.cloud.qd.basis.dao.QueryResult;

import java.lang.reflect.Array;

public class CursorQueryResult implements QueryResult {
    private int beginRows;
    private int cols;
    private String[] colsName;
    private String[][] data;
    private int pageCount;
    private int pageNum;
    private int rows;
    private int rowsTotal;

    /**
     * The counts must be read before readData, because it sizes the table from rows and cols; the
     * cursor is closed only after the data and names have been copied.
     */
    public CursorQueryResult(Cursor cur) {
        this.rows = cur.getCount();
        this.cols = cur.getColumnCount();
        this.rowsTotal = cur.getCount();
        this.data = readData(cur);
        this.colsName = readColumnNames(cur);
        if ((cur != null) && (!cur.isClosed())) {
            cur.close();
        }
    }

    /**
     * Starts at the first row and copies cols cells per row with getString, then moves to the next
     * row when the column index reaches cols. For 2 rows × 3 columns it fills data[0][0..2], moves
     * on, fills data[1][0..2], and stops once the cursor is after the last row. A cursor with no
     * rows counts as after-last at once, giving a 0 × cols table; a null cell stays null.
     */
    private String[][] readData(Cursor cur) {
        String[][] data = null;
        if (cur == null) {
            return data;
        }
        int indexRows = 0;
        int indexCols = 0;
        data = (String[][]) Array.newInstance(String.class, new int[]{this.rows, this.cols});
        if (!cur.isFirst()) {
            cur.moveToFirst();
        }
        data = (String[][]) Array.newInstance(String.class, new int[]{this.rows, this.cols});
        indexRows = 0;
        while (!cur.isAfterLast()) {
            indexCols = 0;
            do {
                if (indexCols >= this.cols) {
                    cur.moveToNext();
                    indexRows++;
                    break;
                }
                data[indexRows][indexCols] = cur.getString(indexCols);
                indexCols++;
            } while (true);
        }
        this.beginRows = 0;
        this.pageNum = 0;
        return data;
    }

    private String[] readColumnNames(Cursor cur) {
        if (cur != null) {
            return cur.getColumnNames();
        } else {
            return null;
        }

    }

    /**
     * @see Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public int getBeginRows() {
        return this.beginRows;
    }

    @Override
    public int getCols() {
        return this.cols;
    }

    @Override
    public String[] getColsName() {
        return this.colsName;
    }

    @Override
    public String[][] getData() {
        return this.data;
    }

    @Override
    public int getPageCount() {
        return this.pageCount;
    }

    @Override
    public int getPageNum() {
        return this.pageNum;
    }

    @Override
    public int getReturnCode() {
        return 0;
    }

    @Override
    public int getRows() {
        return this.rows;
    }

    @Override
    public int getRowsTotal() {
        return this.rowsTotal;
    }
}
