/*
 * Keeps local bill headers (Dlyndx) and their lines (BakDly) in an on-device database, and mirrors
 * each stock-moving line into per-product, per-warehouse counters in GoodsStocksInLocal.
 * CheckDlyndx validates a bill and fills missing line defaults from the header; the insert and
 * update methods call it first and write only when it returns an empty string. Writes go through
 * the shared dbCommon inside one transaction: the header is inserted, its generated row id becomes
 * each line's Vchcode, and then the lines are stored and the counters moved. updateDlyndx and
 * deleteDlyndx first reload the stored bill with getDlyndx, so the old quantities can be reversed,
 * and UpdateIsUpLoad moves amounts into QtyUpload once a bill is uploaded. The same sign rule
 * recurs in several methods: transfer (11), sale (6) and exchange out lines (64 with InOutFlag -1)
 * count negative.
 */
package com.cloud.qd.basis.dao;

import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.android.log.Logger;
import com.cloud.qd.basis.common.binding.BeanConverter;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchDraftEntity;
import com.cloud.qd.basis.datainfo.search_entiy.SearchHangEntity;
import com.cloud.view.basis.util.DateUtil;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.StringUtil;

import java.util.Vector;

/**
 * 单据（Dlyndx / BakDly）的本地数据库操作
 */
public class DlyndxDao {
    /**
     * Shared handle taken once in the constructor. Every query, statement and transaction in this
     * class goes through it, so the begin, commit and rollback calls here bracket whatever
     * execSqlInTransaction calls are made between them.
     */
    private Database dbCommon = null;

    /**
     * The application's database factory must already be set up. Apart from this handle the DAO
     * holds no state.
     */
    public DlyndxDao(final MyApplication mapp) {
        this.dbCommon = mapp.getDbFactory().getDbcommon();
    }

    /** The lines that move stock: an exchange (64) merges its in and out lines, other bills give their details. */
    private static Vector<BakDlyEntity> stockDetails(DlyndxEntity dly) {
        // Any bill type other than 64 yields the entity's own detail vector, so callers see
        // exactly the lines that CheckDlyndx may already have patched with defaults.
        if (dly.getVchType() != 64)
            return dly.getDetails();
        // For type 64 a new vector is built with the in lines first and the out lines after them.
        // Each line's InOutFlag, not its position, is what later code reads to pick the sign.
        Vector<BakDlyEntity> details = new Vector<BakDlyEntity>();
        details.addAll(dly.getInDetails());
        details.addAll(dly.getOutDetails());
        return details;
    }

    /**
     * 从本地库存中扣回明细的数量
     * 
     * @param details
     * @param dly
     */
    private void updateLocalStock(final Vector<BakDlyEntity> details,
            final DlyndxEntity dly) {
        // Undoes what an earlier save added to QtyChangedInLocal by subtracting each line's signed
        // base quantity again. The header type and the line flag decide the sign, so the entity
        // passed here must be the one whose lines were stored.
        for (int j = 0; j < details.size(); j++) {
            BakDlyEntity rep = details.elementAt(j);
            // Converts to base units by the unit rate and rounds with NumberUtil; for example, qty
            // 3 at rate 12 gives 36 base units.
            final double addQty = NumberUtil.getDecimalFormat(rep.getQty()
                    * rep.getUnitRate());
            double exc = addQty;
            // Uses the same sign rule as the forward path, so subtracting exc reverses it. A sale
            // line of 36 gives exc -36, and QtyChangedInLocal - (-36) puts the 36 units back.
            if (dly.getVchType() == 11 || dly.getVchType() == 6
                    || (dly.getVchType() == 64 && rep.getInOutFlag() == -1)) {// 调出仓库、销售或出库明细取负数
                exc = 0 - exc;
            }
            // StringUtil.format pastes the values into the SQL text ({0} product, {1} warehouse,
            // {2} amount). The parentheses around {2} keep a negative amount a valid expression,
            // as in -(-36).
            String sql = StringUtil
                    .format("UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal-({2}) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                            rep.getPtypeId(), rep.getKtypeid(), exc);
            // This method opens no transaction and commits none, so it has to be called between
            // the caller's beginTransaction and commitTransaction.
            dbCommon.execSqlInTransaction(sql);
            // A transfer line also moved the receiving warehouse (header ktypeid2) by the opposite
            // amount, so that counter is reversed as well. With exc -36, the ktypeid2 counter goes
            // down by 36.
            if (dly.getVchType() == 11) {// 调拨单还原调入仓库
                sql = StringUtil
                        .format("UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal-({2}) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                rep.getPtypeId(), dly.getKtypeid2(), 0 - exc);
                dbCommon.execSqlInTransaction(sql);
            }

        }
    }

    /**
     * 
     * 数据的逻辑检查
     * 
     * @param dly
     * @param onlyCheckNumber 为 true 时跳过必填项检查
     * @return 错误信息，为空表示通过
     */
    public String CheckDlyndx(final DlyndxEntity dly, boolean onlyCheckNumber) {
        // An empty result means the bill passed; any other string is the first failure found. The
        // check also changes the bill: for stock bills it fills blank line warehouses and
        // discounts, plus float units for purchase and sale bills, and the insert methods store
        // those filled values.
        String result = "";
        if (dly == null) {
            // A null bill gets a short non-empty code rather than a message. The length tests in
            // this class still treat it as a failure.
            result = "-0";
        } else if (!onlyCheckNumber
                && (dly.getNumber() == null || dly.getNumber().trim().length() == 0)) {
            result = "编号不能为空";
        } else {
            // Only the eight listed types are accepted; any other type goes to the outer else and
            // returns the type error.
            int type = dly.getVchType();
            if (type == 3 || type == 8 || type == 2 || type == 6 || type == 5
                    || type == 7 || type == 11 || type == 64) {
                switch (type) {
                case 2:// 采购单
                case 5:// 采购退货单
                case 6:// 销售单
                case 7:// 销售退货单
                    // Each required header field is tested in a nested if, and the first blank one
                    // selects the message in the matching else below. With onlyCheckNumber true
                    // every one of these tests passes outright, but the discount range and the
                    // line checks still run.
                    if (onlyCheckNumber
                            || (dly.getBtypeid() != null && dly.getBtypeid()
                                    .trim().length() != 0)) {// 往来单位
                        if (onlyCheckNumber
                                || (dly.getEtypeid() != null && dly.getEtypeid()
                                        .trim().length() != 0)) {// 经手人 不能为空
                            if (onlyCheckNumber
                                    || (dly.getDeptID() != null && dly
                                            .getDeptID().trim().length() != 0)) {// 部门
                                if (onlyCheckNumber
                                        || (dly.getKtypeid() != null && dly
                                                .getKtypeid().trim().length() != 0)) {// 仓库
                                    // A negative header total is rejected; a zero total passes
                                    // this test.
                                    if (!onlyCheckNumber && (dly.getTotal() < 0)) {
                                        result = "金额不能为0";
                                    } else if (dly.getDiscount() > 1
                                            || dly.getDiscount() <= 0) {// 整单折扣
                                        result = "整单折扣错误";
                                    } else {
                                        Vector<BakDlyEntity> details = dly
                                                .getDetails();
                                        // Lines are checked in order, and the loop stops at the
                                        // first failure. Lines before it may already hold the
                                        // defaults filled below, while later lines are left
                                        // unchanged.
                                        for (int j = 0; j < details.size(); j++) {
                                            BakDlyEntity rep = details
                                                    .elementAt(j);
                                            if (rep.getPtypeId() == null
                                                    || rep.getPtypeId().trim()
                                                            .length() == 0) {
                                                result = "产品ID为空";
                                                break;
                                            }
                                            if (rep.getPfullname() == null
                                                    || rep.getPfullname()
                                                            .trim().length() == 0) {
                                                result = "产品名称为空";
                                                break;
                                            }
                                            // A zero or negative quantity fails, and the message
                                            // starts with the product name.
                                            if (rep.getQty() <= 0) {
                                                result = rep.getPfullname()
                                                        + "数量不能为0";
                                                break;
                                            }
                                            // A line without a positive float unit takes the
                                            // header's; this changes the entity in place.
                                            if (rep.getfloatunit() <= 0) {
                                                rep.setfloatunit(dly
                                                        .getFloatunit());

                                            }
                                            if (rep.getDiscountPrice() < 0) {
                                                result = rep.getPfullname()
                                                        + "折后价格非法！";
                                                break;
                                            }
                                            // The gift exemption covers only the price; a gift
                                            // line's discounted price and total are still checked
                                            // just above and below.
                                            if (rep.getPrice() < 0
                                                    && !rep.getIsAsPresent()) {// 赠品不校验价格
                                                result = rep.getPfullname()
                                                        + "价格非法！";
                                                break;
                                            }
                                            if (rep.getTotal() < 0) {
                                                result = rep.getPfullname()
                                                        + "金额非法！";
                                                break;
                                            }
                                            if (rep.getUnitId() < 0) {
                                                result = rep.getPfullname()
                                                        + "单位非法！";
                                                break;
                                            }
                                            // A blank line warehouse takes the header warehouse,
                                            // and that is the KtypeId later used for the line's
                                            // stock counter.
                                            if (rep.getKtypeid() == null
                                                    || rep.getKtypeid().trim()
                                                            .length() == 0) {
                                                rep.setKtypeid(dly
                                                        .getKtypeid());
                                            }
                                            // Only a non-positive line discount is replaced here;
                                            // a line discount above 1 is kept as it is, unlike in
                                            // the transfer branch.
                                            if (rep.getDiscount() <= 0) {
                                                rep.setDiscount(dly
                                                        .getDiscount());
                                            }
                                        }
                                    }
                                } else {
                                    result = "仓库不能为空";
                                }
                            } else {
                                result = "部门不能为空";
                            }
                        } else {
                            result = "经手人不能为空";
                        }
                    } else {
                        result = "往来单位不能为空";
                    }
                    break;
                // Transfers need no trading partner and skip the header total and discount tests,
                // but they require both warehouse fields and that the two differ.
                case 11:// 仓库调拨 需要一些特殊的 逻辑
                    if (onlyCheckNumber
                            || (dly.getEtypeid() != null && dly.getEtypeid()
                                    .trim().length() != 0)) {// 经手人 不能为空
                        if (onlyCheckNumber
                                || (dly.getDeptID() != null && dly.getDeptID()
                                        .trim().length() != 0)) {// 部门
                            if (onlyCheckNumber
                                    || (dly.getKtypeid() != null && dly
                                            .getKtypeid().trim().length() != 0)) {// 仓库
                                if (onlyCheckNumber
                                        || (dly.getKtypeid2() != null && dly
                                                .getKtypeid2().trim().length() != 0)) {// 仓库2
                                    // The comparison is made after trimming, so ' A ' and 'A'
                                    // count as the same warehouse. The null guards matter in
                                    // onlyCheckNumber mode, where blank fields can get this far.
                                    if (dly.getKtypeid() != null
                                            && dly.getKtypeid2() != null
                                            && dly.getKtypeid().trim()
                                            .equals(dly.getKtypeid2().trim())) {
                                        result = "发货和收货不能为同一个仓库";
                                    } else {
                                        Vector<BakDlyEntity> details = dly
                                                .getDetails();
                                        for (int j = 0; j < details.size(); j++) {
                                            BakDlyEntity rep = details
                                                    .elementAt(j);
                                            if (rep.getPtypeId() == null
                                                    || rep.getPtypeId().trim()
                                                            .length() == 0) {
                                                result = "产品ID为空";
                                                break;
                                            }
                                            if (rep.getPfullname() == null
                                                    || rep.getPfullname()
                                                            .trim().length() == 0) {
                                                result = "产品名称为空";
                                                break;
                                            }
                                            if (rep.getQty() <= 0) {
                                                result = rep.getPfullname()
                                                        + "数量非法！";
                                                break;
                                            }
                                            if (rep.getDiscountPrice() < 0) {
                                                result = rep.getPfullname()
                                                        + "折后价格非法！";
                                                break;
                                            }
                                            if (rep.getPrice() < 0) {
                                                result = rep.getPfullname()
                                                        + "价格非法！";
                                                break;
                                            }
                                            // In this branch the gift exemption applies to the
                                            // line total, not the price: a gift line with a
                                            // negative total passes, but a negative price does
                                            // not.
                                            if (!rep.getIsAsPresent()
                                                    && (rep.getTotal() < 0)) {
                                                result = rep.getPfullname()
                                                        + "金额非法！";
                                                break;
                                            }
                                            // Only this branch requires a positive unit rate; the
                                            // stock code multiplies qty by this rate to get base
                                            // units.
                                            if (rep.getUnitRate() <= 0) {
                                                result = rep.getPfullname()
                                                        + "单位倍率非法！";
                                                break;
                                            }
                                            if (rep.getUnitId() < 0) {
                                                result = rep.getPfullname()
                                                        + "单位非法！";
                                                break;
                                            }
                                            if (rep.getKtypeid() == null
                                                    || rep.getKtypeid().trim()
                                                            .length() == 0) {
                                                rep.setKtypeid(dly
                                                        .getKtypeid());
                                            }
                                            // For example, a line discount of 1.2 under a header
                                            // discount of 0.95 becomes 0.95.
                                            if (rep.getDiscount() > 1
                                                    || rep.getDiscount() <= 0) {// 明细折扣非法时取整单折扣
                                                rep.setDiscount(dly
                                                        .getDiscount());
                                            }
                                        }
                                    }
                                } else {
                                    result = "发货仓库不能为空";
                                }
                            } else {
                                result = "收货仓库不能为空";
                            }
                        } else {
                            result = "部门不能为空";
                        }
                    } else {
                        result = "经手人不能为空";
                    }
                    break;
                // Receipts and payments are checked against account lines, not products. The
                // header needs a partner, an employee and a department, but no warehouse.
                case 3:// 收款单
                case 8:// 付款单
                    if (onlyCheckNumber
                            || (dly.getBtypeid() != null && dly.getBtypeid()
                                    .trim().length() != 0)) {// 往来单位
                        if (onlyCheckNumber
                                || (dly.getEtypeid() != null && dly.getEtypeid()
                                        .trim().length() != 0)) {// 经手人 不能为空
                            if (onlyCheckNumber
                                    || (dly.getDeptID() != null && dly
                                            .getDeptID().trim().length() != 0)) {// 部门
                                // For these two types a zero header total is rejected and a
                                // negative one passes, while the stock bills above reject a
                                // negative total and let zero pass.
                                if (!onlyCheckNumber && (dly.getTotal() == 0)) {
                                    result = "金额不能为0";

                                } else {
                                    Vector<BakDlyEntity> details = dly
                                            .getDetails();
                                    for (int j = 0; j < details.size(); j++) {
                                        BakDlyEntity rep = details.elementAt(j);
                                        // Each account line must carry both an account id and an
                                        // account name; gift lines are exempt only from the total
                                        // test.
                                        if (rep.getAtypeId() == null
                                                || rep.getAtypeId().trim()
                                                        .length() == 0) {
                                            result = "科目ID为空";
                                            break;
                                        }
                                        if (rep.getAfullName() == null
                                                || rep.getAfullName().trim()
                                                        .length() == 0) {
                                            result = "科目名称为空";
                                            break;
                                        }
                                        if (!rep.getIsAsPresent()
                                                && (rep.getTotal() < 0)) {// 科目 金额
                                            result = rep.getPfullname()
                                                    + "科目金额非法！";
                                            break;
                                        }
                                    }
                                }
                            } else {
                                result = "部门不能为空";
                            }
                        } else {
                            result = "经手人不能为空";
                        }
                    } else {
                        result = "收款单位不能为空";
                    }

                    break;
                // Exchange bills check the header like purchases and sales, but they need two
                // warehouses and then validate the in lines and the out lines as two separate
                // lists.
                case 64:
                    if (onlyCheckNumber
                            || (dly.getBtypeid() != null && dly.getBtypeid()
                                    .trim().length() != 0)) {// 往来单位
                        if (onlyCheckNumber
                                || (dly.getEtypeid() != null && dly.getEtypeid()
                                        .trim().length() != 0)) {// 经手人 不能为空
                            if (onlyCheckNumber
                                    || (dly.getDeptID() != null && dly
                                            .getDeptID().trim().length() != 0)) {// 部门
                                if (onlyCheckNumber
                                        || (dly.getKtypeid() != null && dly
                                                .getKtypeid().trim().length() != 0)) {// 入库仓库
                                    if (onlyCheckNumber
                                            || (dly.getKtypeid2() != null && dly
                                                    .getKtypeid2().trim()
                                                    .length() != 0)) {// 出库仓库
                                        if (!onlyCheckNumber
                                                && (dly.getTotal() < 0)) {
                                            result = "金额不能为0";
                                        } else if (dly.getDiscount() > 1
                                                || dly.getDiscount() <= 0) {// 整单折扣
                                            result = "整单折扣错误";
                                        } else {
                                            // In lines are checked first; the result string is
                                            // still empty afterwards only if every in line passed.
                                            Vector<BakDlyEntity> ent = dly
                                                    .getInDetails();
                                            for (int m = 0; m < ent.size(); m++) {
                                                BakDlyEntity rep = ent
                                                        .elementAt(m);
                                                if (rep.getPtypeId() == null
                                                        || rep.getPtypeId()
                                                                .trim()
                                                                .length() == 0) {
                                                    result = "产品ID为空";
                                                    break;
                                                }
                                                if (rep.getPfullname() == null
                                                        || rep.getPfullname()
                                                                .trim()
                                                                .length() == 0) {
                                                    result = "产品名称为空";
                                                    break;
                                                }
                                                if (rep.getQty() <= 0) {
                                                    result = rep.getPfullname()
                                                            + "数量不能为0";
                                                    break;
                                                }
                                                if (rep.getDiscountPrice() < 0) {
                                                    result = rep.getPfullname()
                                                            + "折后价格非法！";
                                                    break;
                                                }
                                                if (rep.getPrice() < 0
                                                        && !rep.getIsAsPresent()) {
                                                    result = rep.getPfullname()
                                                            + "价格非法！";
                                                    break;
                                                }
                                                if (rep.getTotal() < 0) {
                                                    result = rep.getPfullname()
                                                            + "金额非法！";
                                                    break;
                                                }
                                                if (rep.getUnitId() < 0) {
                                                    result = rep.getPfullname()
                                                            + "单位非法！";
                                                    break;
                                                }
                                                if (rep.getKtypeid() == null
                                                        || rep.getKtypeid()
                                                                .trim()
                                                                .length() == 0) {
                                                    rep.setKtypeid(dly
                                                            .getKtypeid());
                                                }
                                                // As with purchases and sales, only a non-positive
                                                // discount takes the header value.
                                                if (rep.getDiscount() <= 0) {
                                                    rep.setDiscount(dly
                                                            .getDiscount());
                                                }
                                            }
                                            // 入库明细有错误时不再检查出库明细
                                            if (result.length() == 0) {
                                                // Out lines are validated and defaulted the same
                                                // way; a blank warehouse here also takes the header
                                                // ktypeid.
                                                Vector<BakDlyEntity> details = dly
                                                        .getOutDetails();
                                                for (int j = 0; j < details.size(); j++) {
                                                    BakDlyEntity rep = details
                                                            .elementAt(j);
                                                    if (rep.getPtypeId() == null
                                                            || rep.getPtypeId()
                                                                    .trim()
                                                                    .length() == 0) {
                                                        result = "产品ID为空";
                                                        break;
                                                    }
                                                    if (rep.getPfullname() == null
                                                            || rep.getPfullname()
                                                                    .trim()
                                                                    .length() == 0) {
                                                        result = "产品名称为空";
                                                        break;
                                                    }
                                                    if (rep.getQty() <= 0) {
                                                        result = rep.getPfullname()
                                                                + "数量不能为0";
                                                        break;
                                                    }
                                                    if (rep.getDiscountPrice() < 0) {
                                                        result = rep.getPfullname()
                                                                + "折后价格非法！";
                                                        break;
                                                    }
                                                    if (rep.getPrice() < 0
                                                            && !rep.getIsAsPresent()) {
                                                        result = rep.getPfullname()
                                                                + "价格非法！";
                                                        break;
                                                    }
                                                    if (rep.getTotal() < 0) {
                                                        result = rep.getPfullname()
                                                                + "金额非法！";
                                                        break;
                                                    }
                                                    if (rep.getUnitId() < 0) {
                                                        result = rep.getPfullname()
                                                                + "单位非法！";
                                                        break;
                                                    }
                                                    if (rep.getKtypeid() == null
                                                            || rep.getKtypeid()
                                                                    .trim()
                                                                    .length() == 0) {
                                                        rep.setKtypeid(dly
                                                                .getKtypeid());
                                                    }
                                                    if (rep.getDiscount() <= 0) {
                                                        rep.setDiscount(dly
                                                                .getDiscount());
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        result = "出库仓库不能为空";
                                    }
                                } else {
                                    result = "入库仓库不能为空";
                                }
                            } else {
                                result = "部门不能为空";
                            }
                        } else {
                            result = "经手人不能为空";
                        }
                    } else {
                        result = "往来单位不能为空";
                    }
                    break;
                default:
                    break;
                }
            } else {
                result = "单据类型错误";
            }
        }
        // This is the only exit, and result stays empty when nothing failed.
        return result;
    }

    /**
     * 清除 已上传的单据
     * 
     * @param days
     */
    public boolean DeleteUpLoad(int days) {
        // Purges bills already marked IsUpload 1 or 2 whose ModifiedOn is older than a cutoff
        // built from today's date and days. The cutoff carries the time 23:59:59, so it compares
        // as text against ModifiedOn values in the same yyyy-MM-dd HH:mm:ss form.
        String myDate = DateUtil.getDate("yyyy-MM-dd");
        DateUtil util = new DateUtil();
        String myDate_Cha = util.getBeforeTimeByDay(myDate, "yyyy-MM-dd", days,
                "yyyy-MM-dd 23:59:59");
        // The lines go first because their delete finds the bills through a subquery on Dlyndx;
        // removing the headers first would leave that subquery empty and the lines orphaned. {0}
        // becomes the literal list 1,2 and {1} the cutoff.
        String bakSql = StringUtil.format("DELETE FROM BakDly WHERE Vchcode IN (SELECT Vchcode FROM Dlyndx WHERE ModifiedOn < '{1}' AND IsUpload IN ({0}))", "1,2", myDate_Cha);
        // The result of this delete is discarded; the return value reports only the header delete
        // below.
        dbCommon.execSql(bakSql);
        String sql = "DELETE FROM Dlyndx WHERE ModifiedOn < '{1}' AND IsUpload IN ({0})";
        sql = StringUtil.format(sql, "1,2", myDate_Cha);
        System.out.println(sql);
        return dbCommon.execSql(sql);
    }

    /**
     * Returns null when the query fails or when no account has this id; otherwise the first
     * matching row gives the result.
     */
    public String SelectAusercode(String atypeid) {
        String notLoggeds = "select * from atype WHERE atypeid=?";
        // The id is bound as a parameter, and String.valueOf turns a null id into the text null
        // rather than a SQL NULL.
        QueryResult dt = dbCommon.querySql(notLoggeds, String.valueOf(atypeid));
        if (dt == null || dt.getData().length == 0)
            return null;
        // 第6列为 ausercode
        return String.valueOf(dt.getData()[0][5]);

    }

    /**
     * 
     * 更新数据库中的上传状态
     * 
     * @param number
     * @param uptype
     * @param error
     */
    public boolean UpdateIsUpLoad(String number, int uptype, String error,
            DlyndxEntity dly) {
        // number is used as the Vchcode in the WHERE clause. Success (uptype 1) always clears
        // ErrorCode; other states also clear it unless an error text is supplied, in which case
        // that text is stored.
        String sql = "UPDATE Dlyndx SET IsUpload={1},ErrorCode='' WHERE Vchcode={0}";
        if (uptype != 1) {
            if (error != null && error.length() > 0) {// 上传未被接受且有错误信息时才记录错误码
                sql = "UPDATE Dlyndx SET IsUpload={1},ErrorCode='{2}' WHERE Vchcode={0}";
            }
        }
        if (error != null) {
            // Single quotes are doubled so the text survives inside the quoted SQL literal; for
            // example, it's becomes it''s. A null error is formatted as is, but it only meets the
            // template without a {2} slot, because a null error never selects the ErrorCode
            // template.
            error = error.replace("'", "''");
            sql = StringUtil.format(sql, number, uptype + "", error);
        } else {
            sql = StringUtil.format(sql, number, uptype + "", error);
        }
        dbCommon.execSql(sql);
        // States 1 and 2 move each line's signed base quantity into QtyUpload; any other state
        // updates only the header. For example, a sale line of qty 2 at rate 6 adds -12 to
        // QtyUpload at its warehouse.
        if (uptype == 1 || uptype == 2) {
            // The entity passed in, not the stored copy, supplies the lines, the type and the
            // flags that decide the signs.
            Vector<BakDlyEntity> details = stockDetails(dly);
            for (int j = 0; j < details.size(); j++) {
                BakDlyEntity rep = details.elementAt(j);
                double exc = NumberUtil.getDecimalFormat(rep.getQty()
                        * rep.getUnitRate());
                if (dly.getVchType() == 11 || dly.getVchType() == 6
                        || (dly.getVchType() == 64 && rep.getInOutFlag() == -1)) {
                    exc = 0 - exc;
                }
                String prIds = StringUtil
                        .format("UPDATE GoodsStocksInLocal SET QtyUpload=QtyUpload+({2}) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                rep.getPtypeId(), rep.getKtypeid(), exc);
                dbCommon.execSql(prIds);
                // For a transfer exc is already negative, so subtracting it at the receiving
                // warehouse adds the quantity there: with exc -12, the ktypeid2 counter rises by
                // 12.
                if (dly.getVchType() == 11) {// 调入仓库
                    dbCommon.execSql(StringUtil
                            .format("UPDATE GoodsStocksInLocal SET QtyUpload=QtyUpload-({2}) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                    rep.getPtypeId(), dly.getKtypeid2(), exc));
                }
            }
        }
        return true;

    }

    /**
     * 根据 dlyndx 实体对象 删除
     * 
     * @param mapp
     * @param dlyndx
     */
    public boolean deleteDlyndx(MyApplication mapp, DlyndxEntity dlyndx) {
        // Hung bills (IsHang 1) are deleted without validation. Any other bill must pass
        // CheckDlyndx with full field checks; otherwise nothing is deleted and false is returned.
        boolean result = false;
        if (dlyndx.getIsHang() == 1 || CheckDlyndx(dlyndx, false).length() <= 0) {

            // Reloads the stored bill so the reversal uses the quantities and upload state
            // actually saved, not the caller's possibly edited copy. If no row is found, the
            // caller's entity is used instead.
            DlyndxEntity dly = getDlyndx(mapp, dlyndx.getVchcode() + "");
            if (dly != null) {
                dlyndx = dly;
            }
            // The transaction begins after the reload, so the read is not part of it.
            dbCommon.beginTransaction();
            try {
                // 删除库存还原只需要 删除未上传的数据的库存还原
                if (dlyndx != null && dlyndx.getIsUpload() == 0) {// 未上传的
                    // 库存需要 还原
                    Vector<BakDlyEntity> details = stockDetails(dlyndx);
                    for (int j = 0; j < details.size(); j++) {
                        BakDlyEntity rep = details.elementAt(j);
                        double exc = NumberUtil.getDecimalFormat(rep.getQty()
                                * rep.getUnitRate());

                        if (dlyndx.getVchType() == 11 || dlyndx.getVchType() == 6
                                || (dlyndx.getVchType() == 64 && rep
                                        .getInOutFlag() == -1)) {// 调出仓库、销售单或出库明细取负数
                            exc = 0 - exc;
                        }
                        String sql = StringUtil
                                .format("UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal-({2}) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                        rep.getPtypeId(), rep.getKtypeid(), exc);
                        // A failed counter update rolls back everything done so far in this call
                        // and returns false before any row is deleted.
                        if (!dbCommon.execSqlInTransaction(sql)) {
                            dbCommon.rollbackTransaction();
                            return false;
                        }
                        // The transfer reversal also restores the receiving warehouse. exc is
                        // negative for a transfer, so subtracting 0 - exc lowers the ktypeid2
                        // counter by the amount that was added there.
                        if (dlyndx.getVchType() == 11) {// 调拨单还原调入仓库
                            sql = StringUtil
                                    .format("UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal-({2}) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                            rep.getPtypeId(), dlyndx.getKtypeid2(), 0 - exc);
                            if (!dbCommon.execSqlInTransaction(sql)) {
                                dbCommon.rollbackTransaction();
                                return false;
                            }
                        }

                    }
                } else if (dlyndx != null && dlyndx.getIsUpload() == 1) {
                    // Reverses QtyUpload the way UpdateIsUpLoad added it: a sale line that added
                    // -12 now has -12 subtracted, a net change of zero.
                    Vector<BakDlyEntity> details = stockDetails(dlyndx);
                    for (int j = 0; j < details.size(); j++) {
                        BakDlyEntity rep = details.elementAt(j);
                        double exc = NumberUtil.getDecimalFormat(rep.getQty()
                                * rep.getUnitRate());
                        if (dlyndx.getVchType() == 11
                                || dlyndx.getVchType() == 6
                                || (dlyndx.getVchType() == 64 && rep.getInOutFlag() == -1)) {
                            exc = 0 - exc;
                        }
                        String sql = StringUtil
                                .format("UPDATE GoodsStocksInLocal SET  QtyUpload=QtyUpload-({2}) "
                                        + " WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                        rep.getPtypeId(), rep.getKtypeid(), exc);
                        if (!dbCommon.execSqlInTransaction(sql)) {
                            dbCommon.rollbackTransaction();
                            return false;
                        }
                        // Mirrors the transfer step of UpdateIsUpLoad: there exc was subtracted at
                        // the receiving warehouse, so here it is added back.
                        if (dlyndx.getVchType() == 11) {// 调入仓库
                            sql = StringUtil
                                    .format("UPDATE GoodsStocksInLocal SET  QtyUpload=QtyUpload+({2}) "
                                            + " WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                            rep.getPtypeId(), dlyndx.getKtypeid2(), exc);
                            if (!dbCommon.execSqlInTransaction(sql)) {
                                dbCommon.rollbackTransaction();
                                return false;
                            }
                        }

                    }
                }
                // The header is removed by Number, not by Vchcode, so every header row with this
                // number is deleted; this statement's success flag is not checked.
                String str = "DELETE  FROM Dlyndx WHERE Number= ?";
                dbCommon.execSqlInTransaction(str,
                        String.valueOf(dlyndx.getNumber()));
                String dbBak = "delete from BakDly where vchcode="
                        + dlyndx.getVchcode();
                // Only the line delete decides between commit and rollback.
                result = dbCommon.execSqlInTransaction(dbBak);
                if (!result) {
                    dbCommon.rollbackTransaction();
                } else {
                    dbCommon.commitTransaction();
                }
            } catch (Exception e) {
                // Any runtime exception rolls the whole transaction back, including the counter
                // reversals, and the method reports false.
                e.printStackTrace();
                dbCommon.rollbackTransaction();
                result = false;
            }
        }
        return result;
    }

    /**
     * 
     * 根据单据的 vchcode 获取 dlyndx 的实体对象（含明细）
     * 
     * @param mapp
     * @param vchcode
     */
    public DlyndxEntity getDlyndx(final MyApplication mapp,
            final String vchcode) {
        // Returns null when no header row has this Vchcode. Otherwise it returns a header filled
        // from the first row, plus its lines and, for transfers and exchanges, the second
        // warehouse's name.
        DlyndxEntity dlyndx = null;
        // Left joins keep the header even when a referenced partner, employee, department,
        // warehouse or account is missing; those name columns are then NULL. The partner and
        // account tables are joined a second time under other aliases so the fee names do not
        // clash with the main ones.
        String sql = "SELECT t.*,b.bfullname,b.bname,e.efullname,d.dfullname,s.kfullname,a.afullname,bfee.bfullname AS feebfullname,afee.afullname AS feeafullname FROM Dlyndx t "
                + "LEFT JOIN btype b ON t.btypeid = b.btypeid "
                + "LEFT JOIN employee e ON t.etypeid = e.etypeid "
                + "LEFT JOIN Department d ON t.DeptID = d.dtypeid "
                + "LEFT JOIN Stock s ON t.ktypeid = s.ktypeid "
                + "LEFT JOIN atype a ON a.atypeid = t.atypeid "
                + "LEFT JOIN btype bfee ON bfee.btypeid = t.FeeBtypeID "
                + "LEFT JOIN atype afee ON afee.atypeid = t.Feeatypeid "
                + "WHERE t.Vchcode=?";

        QueryResult vec = dbCommon.querySql(sql, vchcode);
        if (vec != null && vec.getRows() > 0) {
            dlyndx = new DlyndxEntity();
            String[] cols = vec.getColsName();
            String data[][] = vec.getData();
            if (cols != null && data != null && data.length > 0) { // 填充表头等信息

                // BeanConverter receives the column names and the first row's values to fill the
                // header entity.
                BeanConverter.SQL2VB(cols, data[0], dlyndx);
            }
            // Receipts and payments (3, 8) read their lines joined to accounts, and every other
            // type joins products. Both are inner joins, so a line whose account or product row is
            // missing is not returned.
            switch (dlyndx.getVchType()) {
            case 3:
            case 8:
                // 付款和收款单等明细

                sql = "SELECT t.*,a.atypeid, a.afullname,a.ausercode FROM BakDly t JOIN atype a ON t.AtypeId = a.atypeid WHERE t.Vchcode=?";
                break;

            default:
                // The unit join is a left join on both unit order id and product, so a line with
                // no unit record still loads, just without URate and Unit1.
                sql = "SELECT t.*,p.pusercode, p.pfullname , p.manageType ,u.URate,u.Unit1 FROM BakDly t JOIN ptype p ON t.PtypeId = p.ptypeid LEFT JOIN xw_PtypeUnit u ON u.Ordid=t.UnitID AND t.PTypeId=u.PTypeId WHERE t.Vchcode=?";
                break;
            }
            QueryResult result = dbCommon.querySql(sql, vchcode);
            if (result != null && result.getData() != null
                    && result.getRows() > 0) {
                data = result.getData();
                cols = result.getColsName();
                for (int i = 0; i < data.length; i++) {
                    if (cols != null && data[i] != null && data[i].length > 0) { // 填充明细信息
                        BakDlyEntity det = new BakDlyEntity();
                        BeanConverter.SQL2VB(cols, data[i], det);
                        // The split made here is reversed by stockDetails and insertDlyndx, which
                        // put the in lines before the out lines. A stored flag of 0 falls into the
                        // out list.
                        switch (dlyndx.getVchType()) {
                        case 64:// 入库出库单据
                            if (det.getInOutFlag() == 1) {// 入库的为1
                                dlyndx.getInDetails().addElement(det);
                            } else {
                                dlyndx.getOutDetails().addElement(det);// 其余为出库
                            }
                            break;
                        default:// 默认值
                            dlyndx.getDetails().addElement(det);
                            break;
                        }
                    }

                }
            }// 明细数据
            // Transfers and exchanges carry a second warehouse id. Its display name is looked up
            // separately and set to an empty string when no warehouse matches.
            switch (dlyndx.getVchType()) {
            case 11:
            case 64:
                sql = "select kfullname from Stock where ktypeid = ?";

                QueryResult result_k = dbCommon.querySql(sql,
                        String.valueOf(dlyndx.getKtypeid2()));
                if (result_k.getRows() != 0) {
                    dlyndx.setKfullname2(result_k.getData()[0][0]);
                } else {
                    dlyndx.setKfullname2("");
                }
                break;
            }

        }

        return dlyndx;

    }

    /**
     * 插入单据并更新本地库存
     * 
     * @param dlyndx
     * @param onlyCheck
     */
    public boolean insertDlyndx(DlyndxEntity dlyndx, boolean onlyCheck,
            Object... obj) {
        // Validates first, with onlyCheck relaxing the required header fields. It then adds any
        // missing Dlyndx and BakDly columns, and only after that opens the transaction that writes
        // the bill and moves stock. The ALTER statements run outside that transaction.
        boolean result = false;
        if (CheckDlyndx(dlyndx, onlyCheck).length() <= 0) {

            // 校验Dlyndx 表是否有GUID字段，没有则添加字段
            QueryResult vec = dbCommon.querySql("select * from Dlyndx limit 1");
            if (vec != null) {

                String[] Dlyndx = vec.getColsName();
                boolean innoedSet15 = false;
                for (int i = 0; i < Dlyndx.length; i++) {
                    String module = Dlyndx[i];
                    if (module != null && module.equals("GUID")) {
                        innoedSet15 = true;
                        break;
                    } else if (module != null && module.equals("floatunit")) {
                        innoedSet15 = false;
                        break;
                    }
                }
                if (!innoedSet15) {
                    dbCommon.execSql("alter table Dlyndx add GUID varchar(256)  not null  default ''  ");
                }
            }
            // Each missing BakDly column is added with its own ALTER; the table is queried only to
            // read its column names.
            QueryResult vec1 = dbCommon.querySql("select * from BakDly");
            if (vec1 != null) {
                String[] Dlyndx = vec1.getColsName();
                boolean innoedSet15 = false;
                boolean innoedSet16 = false;

                boolean innoedSet17 = false;
                boolean innoedSet18 = false;
                boolean innoedSet22 = false;
                for (int i = 0; i < Dlyndx.length; i++) {
                    String module = Dlyndx[i];
                    if (module != null && module.equals("style")) {
                        innoedSet15 = true;
                    } else if (module != null && module.equals("barcode")) {
                        innoedSet16 = true;
                    } else if (module != null && module.equals("batchNum")) {
                        innoedSet17 = true;
                    } else if (module != null && module.equals("inOutFlag")) {
                        innoedSet18 = true;
                    } else if (module != null && module.equals("floatunit")) {
                        innoedSet22 = true;
                    }
                }
                if (!innoedSet15) {
                    dbCommon.execSql("alter table BakDly add style varchar(25) null ");
                }
                if (!innoedSet16) {
                    dbCommon.execSql("alter table BakDly add barcode varchar(25) null ");
                }
                if (!innoedSet17) {
                    dbCommon.execSql("alter table BakDly add batchNum varchar(100) null ");
                }
                if (!innoedSet18) {
                    dbCommon.execSql("alter table BakDly add inOutFlag int\tnull default 0");
                }
                if (!innoedSet22) {
                    dbCommon.execSql("alter table BakDly add floatunit numeric(22,10)\tnull default 0");
                }
            }
            // Ensures the header columns named by both insert statements below exist before the
            // transaction starts.
            QueryResult get_001 = dbCommon.querySql("select * from Dlyndx");
            String Dlyndx[] = get_001.getColsName();
            boolean innoedSet13 = false;
            boolean innoedSet14 = false;
            boolean innoedSet19 = false;
            boolean innoedSet20 = false;
            boolean innoedSet21 = false;
            boolean innoedSet22 = false;
            for (int j = 0; j < Dlyndx.length; j++) {
                String module = Dlyndx[j];
                if (module != null && module.equals("ktypeid2")) {
                    innoedSet13 = true;
                } else if (module != null && module.equals("changestyle")) {
                    innoedSet14 = true;
                } else if (module != null && module.equals("changestylename")) {
                    innoedSet19 = true;
                } else if (module != null && module.equals("changeinqunity")) {
                    innoedSet20 = true;
                } else if (module != null && module.equals("changeoutqunity")) {
                    innoedSet21 = true;
                } else if (module != null && module.equals("floatunit")) {
                    innoedSet22 = true;
                }
            }
            if (!innoedSet13) {
                dbCommon.execSql("alter table Dlyndx add ktypeid2 varchar(25) null ");
            }
            if (!innoedSet14) {
                dbCommon.execSql("alter table Dlyndx add changestyle int null default 0");
            }
            if (!innoedSet19) {
                dbCommon.execSql("alter table Dlyndx add changestylename varchar(20) null");
            }
            if (!innoedSet20) {
                dbCommon.execSql("ALTER TABLE DlyNdx ADD changeinqunity varchar(20) null default 0");
            }
            if (!innoedSet21) {
                dbCommon.execSql("ALTER TABLE DlyNdx ADD changeoutqunity varchar(20) null default 0");
            }
            if (!innoedSet22) {
                dbCommon.execSql("ALTER TABLE DlyNdx ADD floatunit numeric(22,10) null default 0");
            }
            // From here on every write uses execSqlInTransaction, so a rollback undoes the header,
            // all lines and all counter changes together.
            dbCommon.beginTransaction();
            try {
                int type = dlyndx.getVchType();
                String sql = "";
                Object[] params;
                // Transfers (11) and exchanges (64) also store ktypeid2, so they use the longer
                // column list. Both statements set ModifiedOn to the local time and IsUpload to 0.
                if (type != 11 && type != 64) {
                    sql = "INSERT INTO Dlyndx (VchType, Date, Number, etypeid, DeptID, btypeid, GatheringDate, ktypeid, summary, Comment, Discount, Total, ChangeTotal, atypeid, aTotal, FeeBtypeID, FeeTotal, Feeatypeid, FeePayTotal, ModifiedOn, IsUpload,userid , IsHang, GUID,Total2,changestyle,changestylename,changeinqunity,changeoutqunity,floatunit ) Values( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, DATETIME('now','localtime'), 0,?,? ,?,?,?,?,?,?,? )";
                    params = new Object[] {
                                    dlyndx.getVchType(), dlyndx.getDate(),
                                    dlyndx.getNumber() + "",
                                    dlyndx.getEtypeid(), dlyndx.getDeptID(),
                                    dlyndx.getBtypeid(),
                                    dlyndx.getGatheringDate(),
                                    dlyndx.getKtypeid(), dlyndx.getSummary(),
                                    dlyndx.getComment(), dlyndx.getDiscount(),
                                    dlyndx.getTotal(), dlyndx.getChangeTotal(),
                                    dlyndx.getAtypeid(), dlyndx.getaTotal(),
                                    dlyndx.getFeeBtypeID(),
                                    dlyndx.getFeeTotal(),
                                    dlyndx.getFeeatypeid(),
                                    dlyndx.getFeePayTotal(),
                                    dlyndx.getUserid(), dlyndx.getIsHang(),
                                    dlyndx.getGUID(), dlyndx.getTotal2(),
                                    dlyndx.getChangestyle(),
                                    dlyndx.getChangestylename(),
                                    dlyndx.getChangeinqunity(),
                                    dlyndx.getChangeoutqunity(),
                                    dlyndx.getFloatunit() };
                } else {
                    sql = "INSERT INTO Dlyndx (VchType, Date, Number, etypeid, DeptID, btypeid, GatheringDate, ktypeid, summary, Comment, Discount, Total, ChangeTotal, atypeid, aTotal, FeeBtypeID, FeeTotal, Feeatypeid, FeePayTotal, ModifiedOn, IsUpload,userid , IsHang, GUID,Total2,changestyle,changestylename,changeinqunity,changeoutqunity,ktypeid2,floatunit ) Values( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, DATETIME('now','localtime'), 0,?,? ,?,?,?,?,?,?,?,? )";
                    params = new Object[] {
                                    dlyndx.getVchType(), dlyndx.getDate(),
                                    dlyndx.getNumber() + "",
                                    dlyndx.getEtypeid(), dlyndx.getDeptID(),
                                    dlyndx.getBtypeid(),
                                    dlyndx.getGatheringDate(),
                                    dlyndx.getKtypeid(), dlyndx.getSummary(),
                                    dlyndx.getComment(), dlyndx.getDiscount(),
                                    dlyndx.getTotal(), dlyndx.getChangeTotal(),
                                    dlyndx.getAtypeid(), dlyndx.getaTotal(),
                                    dlyndx.getFeeBtypeID(),
                                    dlyndx.getFeeTotal(),
                                    dlyndx.getFeeatypeid(),
                                    dlyndx.getFeePayTotal(),
                                    dlyndx.getUserid(), dlyndx.getIsHang(),
                                    dlyndx.getGUID(), dlyndx.getTotal2(),
                                    dlyndx.getChangestyle(),
                                    dlyndx.getChangestylename(),
                                    dlyndx.getChangeinqunity(),
                                    dlyndx.getChangeoutqunity(),
                                    dlyndx.getKtypeid2(),
                                    dlyndx.getFloatunit() };
                }

                boolean isSuccess = dbCommon.execSqlInTransaction(sql, params);

                if (!isSuccess) {
                    dbCommon.rollbackTransaction();
                    return false;
                }
                // last_insert_rowid() belongs to the connection, and selecting it FROM dlyndx
                // repeats it once per header row. The first cell is taken, and the table cannot be
                // empty right after the insert.
                String lastinsertid = dbCommon
                        .querySqlInTransaction(
                                "select last_insert_rowid() from dlyndx ")
                        .getData()[0][0];
                // The generated id becomes the bill's Vchcode here and, below, each line's
                // Vchcode, so the caller's entity ends up holding the stored key.
                dlyndx.setVchcode(Integer.parseInt(lastinsertid));

                Vector<BakDlyEntity> details = dlyndx.getDetails();
                // 入库出库单据需要合并 in 和 out 明细
                switch (dlyndx.getVchType()) {
                case 64:// 入库出库单据

                    details = new Vector<BakDlyEntity>();
                    details.addAll(dlyndx.getInDetails());
                    details.addAll(dlyndx.getOutDetails());
                    break;
                default:// 默认值
                    details = dlyndx.getDetails();
                    break;
                }
                for (int j = 0; j < details.size(); j++) {
                    BakDlyEntity rep = details.elementAt(j);
                    rep.setVchcode(Integer.parseInt(lastinsertid));
                    isSuccess = dbCommon
                            .execSqlInTransaction(
                                    "INSERT INTO BakDly ( Vchcode, PtypeId, Qty, ktypeid, discount, DiscountPrice, price, total, UnitRate, UnitId, commment,style,serials , barcode , isAsPresent ,batchNum,datetime_produce,inoutflag,floatunit) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    lastinsertid, rep.getPtypeId(),
                                    rep.getQty(), rep.getKtypeid(),
                                    rep.getDiscount(), rep.getDiscountPrice(),
                                    rep.getPrice(), rep.getTotal(),
                                    rep.getUnitRate(), rep.getUnitId(),
                                    rep.getCommment(), rep.getStyle(),
                                    rep.getSerials_Str(), rep.getBarcode(),
                                    rep.getIsAsPresent() ? 1 : 0,
                                    rep.getBatchNum(),
                                    rep.getDatetime_produce(),
                                    rep.getInOutFlag(), rep.getfloatunit());
                    if (!isSuccess) {
                        dbCommon.rollbackTransaction();
                        return false;
                    }

                    // Transfers keep two counters per line: the sending warehouse (header ktypeid)
                    // goes down and the receiving one (ktypeid2) goes up. A counter row is created
                    // when missing and updated otherwise.
                    if (dlyndx.getVchType() == 11) {

                        // The existence probe for the sending side uses the line warehouse, while
                        // the insert and update below use the header warehouse. CheckDlyndx fills
                        // a blank line warehouse from the header, so the two are the same unless a
                        // line set its own.
                        String countSql = "SELECT Count(*) FROM GoodsStocksInLocal WHERE PtypeId='"
                                + rep.getPtypeId()
                                + "' AND KtypeId='"
                                + rep.getKtypeid() + "'";
                        QueryResult cc = dbCommon.querySqlInTransaction(countSql);

                        int count = 0;
                        if (cc != null && cc.getRows() > 0) {
                            count = Integer.parseInt(cc.getData()[0][0]);
                        }
                        String cc2 = "SELECT Count(*) FROM GoodsStocksInLocal WHERE PtypeId='"
                                + rep.getPtypeId()
                                + "' AND KtypeId='"
                                + dlyndx.getKtypeid2() + "'";
                        int countTo = 0;// 调入仓库的记录
                        QueryResult ccto = dbCommon.querySqlInTransaction(cc2);
                        if (ccto != null && ccto.getRows() > 0) {
                            countTo = Integer.parseInt(ccto.getData()[0][0]);
                        }

                        // ktypeid 为调出仓库（减），ktypeid2 为调入仓库（加）
                        double addQty = 0 - rep.getQty() * rep.getUnitRate();
                        // When the receiving pair has no local counter yet, one is created
                        // starting at +60 in the example, and GoodsStocks also gets a zero row for
                        // that product and warehouse if it has none.
                        if (countTo == 0) {// 调入仓库
                            dbCommon.execSqlInTransaction(
                                    "INSERT INTO GoodsStocksInLocal (PtypeId,KtypeId,QtyChangedInLocal, QtyUpload) VALUES (?,?,?,?)",
                                    rep.getPtypeId(), dlyndx.getKtypeid2(),
                                    -addQty, 0);

                            String countSql2 = "SELECT Count(*) FROM GoodsStocks WHERE PtypeId='"
                                    + rep.getPtypeId()
                                    + "' AND KtypeId='"
                                    + dlyndx.getKtypeid2() + "'";

                            QueryResult cc2s = dbCommon.querySqlInTransaction(countSql2);
                            int count2 = 0;
                            if (cc2s != null && cc2s.getRows() > 0) {
                                count2 = Integer.parseInt(cc2s
                                        .getData()[0][0]);
                            }
                            // The zero GoodsStocks row is added only when none exists, so this
                            // branch never overwrites an existing stock figure.
                            if (count2 == 0) {
                                dbCommon.execSqlInTransaction(
                                        "INSERT INTO GoodsStocks (PtypeId,KtypeId,Qty, Price,Total,floatunit,ModifiedOn) VALUES (?,?,?,?,?,?,DATETIME('now','localtime'))",
                                        rep.getPtypeId(),
                                        dlyndx.getKtypeid2(), 0, 0, 0, 0);
                            }
                        } else {
                            String prId3 = StringUtil
                                    .format("UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal+({2}) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                            rep.getPtypeId(),
                                            dlyndx.getKtypeid2(), -addQty);
                            dbCommon.execSqlInTransaction(prId3);

                        }

                        // The sending side mirrors the receiving side with the negative amount,
                        // creating its counter row when missing.
                        if (count == 0) {// 调出仓库
                            dbCommon.execSqlInTransaction(
                                    "INSERT INTO GoodsStocksInLocal (PtypeId,KtypeId,QtyChangedInLocal, QtyUpload) VALUES (?,?,?,?)",
                                    rep.getPtypeId(), dlyndx.getKtypeid(),
                                    addQty, 0);

                            String countSql2 = "SELECT Count(*) FROM GoodsStocks WHERE PtypeId='"
                                    + rep.getPtypeId()
                                    + "' AND KtypeId='"
                                    + dlyndx.getKtypeid() + "'";

                            QueryResult cc2s = dbCommon.querySqlInTransaction(countSql2);
                            int count2 = 0;
                            if (cc2s != null && cc2s.getRows() > 0) {
                                count2 = Integer.parseInt(cc2s
                                        .getData()[0][0]);

                            }

                            if (count2 == 0) {
                                dbCommon.execSqlInTransaction(
                                        "INSERT INTO GoodsStocks (PtypeId,KtypeId,Qty, Price,Total,floatunit,ModifiedOn) VALUES (?,?,?,?,?,?,DATETIME('now','localtime'))",
                                        rep.getPtypeId(), dlyndx.getKtypeid(),
                                        0, 0, 0, 0);
                            }
                        } else {
                            String prId3 = StringUtil
                                    .format("UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal+({2}) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                            rep.getPtypeId(),
                                            dlyndx.getKtypeid(), addQty);
                            dbCommon.execSqlInTransaction(prId3);

                        }

                    } else {
                        // All other types touch one counter per line, at the line's own warehouse.
                        String countSql = "SELECT Count(*) FROM GoodsStocksInLocal WHERE PtypeId='"
                                + rep.getPtypeId()
                                + "' AND KtypeId='"
                                + rep.getKtypeid() + "'";

                        QueryResult cc = dbCommon.querySqlInTransaction(countSql);

                        int count = 0;
                        if (cc != null && cc.getRows() > 0) {
                            count = Integer.parseInt(cc.getData()[0][0]);

                        }

                        // Every type except sale (6) and exchange out lines keeps a positive
                        // amount here; those two are negated below. For example, a sale of qty 2
                        // at rate 6 gives -12.
                        double addQty = rep.getQty() * rep.getUnitRate();
                        if (dlyndx.getVchType() == 11 || dlyndx.getVchType() == 6 // 销售单或出库明细
                                || (dlyndx.getVchType() == 64 && rep
                                        .getInOutFlag() == -1)) { // addQty 取负数
                            addQty = 0 - addQty;
                        }
                        // A missing counter row is inserted with the full amount as its starting
                        // change and QtyUpload 0, and a zero GoodsStocks row is added when absent.
                        if (count == 0) {
                            dbCommon.execSqlInTransaction(
                                    "INSERT INTO GoodsStocksInLocal (PtypeId,KtypeId,QtyChangedInLocal, QtyUpload) VALUES (?,?,?,?)",
                                    rep.getPtypeId(), rep.getKtypeid(),
                                    addQty, 0);
                            String countSql2 = "SELECT Count(*) FROM GoodsStocks WHERE PtypeId='"
                                    + rep.getPtypeId()
                                    + "' AND KtypeId='"
                                    + rep.getKtypeid() + "'";

                            QueryResult cc2s = dbCommon.querySqlInTransaction(countSql2);
                            int count2 = 0;
                            if (cc2s != null && cc2s.getRows() > 0) {
                                count2 = Integer.parseInt(cc2s
                                        .getData()[0][0]);

                            }

                            if (count2 == 0) {
                                dbCommon.execSqlInTransaction(
                                        "INSERT INTO GoodsStocks (PtypeId,KtypeId,Qty, Price,Total,floatunit,ModifiedOn) VALUES (?,?,?,?,?,?,DATETIME('now','localtime'))",
                                        rep.getPtypeId(), rep.getKtypeid(), 0,
                                        0, 0, 0);
                            }
                        } else {
                            String prId3 = StringUtil
                                    .format("UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal+({2}) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                            rep.getPtypeId(),
                                            rep.getKtypeid(), addQty);
                            dbCommon.execSqlInTransaction(prId3);

                        }
                    }
                    // Java binds && tighter than ||, so this reads as (not a sale AND not an
                    // exchange out line) OR a gift line. Gift lines therefore always take this
                    // branch, where only non-gift purchase lines (type 2) record a price. Non-gift
                    // sale and exchange out lines go to the else branch.
                    if (dlyndx.getVchType() != 6
                            && !(dlyndx.getVchType() == 64 && rep
                                    .getInOutFlag() == -1) || // 非销售且非出库
                            rep.getIsAsPresent()) {// 或者赠送
                        if (dlyndx.getVchType() == 2) { // 更新采购的最近进价和折扣
                            if (rep.getIsAsPresent()) {// 赠送 ，不记录价格和折扣

                            } else {
                                // REPLACE INTO writes the latest purchase price and discount for
                                // this product, unit and partner, with the values pasted into the
                                // SQL as text.
                                sql = StringUtil
                                        .format("REPLACE INTO xw_P_PriceFollow"
                                                + "(PtypeId,UnitID,BtypeId,  Price_Input_Recently\t, discount_Input_Recently) "
                                                + "VALUES('{0}','{1}','{2}',{3},{4})",
                                                rep.getPtypeId(),
                                                rep.getUnitId(),
                                                dlyndx.getBtypeid(),
                                                rep.getPrice(),
                                                rep.getDiscount());
                                isSuccess = dbCommon.execSqlInTransaction(sql);
                            }
                        }
                    } else {
                        // 销售或出库时更新最近售价和折扣
                        sql = StringUtil
                                .format("REPLACE INTO xw_P_PriceFollow(PtypeId,UnitID,BtypeId,Price_Sell_Recently,discount_Sell_Recently) VALUES('{0}','{1}','{2}',{3},{4})",
                                        rep.getPtypeId(),
                                        rep.getUnitId(),
                                        dlyndx.getBtypeid(),
                                        rep.getPrice(),
                                        rep.getDiscount());
                        // Records the latest selling price and discount for the product, unit and
                        // partner of a non-gift sale or exchange out line.
                        isSuccess = dbCommon.execSqlInTransaction(sql);
                    }
                }
                // Committing after the loop makes the bill, its lines and every counter change
                // visible together. Line insert failures have already returned early through
                // rollback.
                dbCommon.commitTransaction();
                result = true;
            } catch (Exception e) {
                // Exceptions, such as Integer.parseInt meeting a non-numeric count or id, roll
                // everything back and return false.
                e.printStackTrace();
                dbCommon.rollbackTransaction();
                result = false;
            }

        }

        return result;

    }

    /**
     * 
     * 根据 dlyndx 对象插入单据，不会去更新库存表格
     * 
     * @param dlyndx
     * @param onlyCheck
     */
    public boolean insertDlyndx_DB(DlyndxEntity dlyndx, boolean onlyCheck) {
        // Writes the header and lines the same way as insertDlyndx, but leaves the stock counters,
        // GoodsStocks and the price follow table untouched. The lines come from getDetails only,
        // so an exchange's in and out lists are not stored by this method.
        boolean result = false;
        if (CheckDlyndx(dlyndx, onlyCheck).length() <= 0) {
            // Only ktypeid2 and GUID are ensured here; the insert below also names floatunit,
            // which this method does not add.
            QueryResult get_001 = dbCommon.querySql("select * from Dlyndx");
            if (get_001 != null) {
                String Dlyndx[] = get_001.getColsName();
                boolean innoedSet13 = false;
                for (int i = 0; i < Dlyndx.length; i++) {
                    String module = Dlyndx[i];
                    if (module != null && module.equals("ktypeid2")) {
                        innoedSet13 = true;
                        break;
                    }
                }
                if (!innoedSet13) {

                    dbCommon.execSql("alter table Dlyndx add ktypeid2 varchar(25) null ");

                }

                boolean innoedSet15 = false;
                for (int j = 0; j < Dlyndx.length; j++) {
                    String module = Dlyndx[j];
                    if (module != null && module.equals("GUID")) {
                        innoedSet15 = true;
                        break;
                    }
                }
                if (!innoedSet15) {
                    dbCommon.execSql("alter table Dlyndx add GUID varchar(256)  not null default '' ");
                }

            }
            // The header and the lines share one transaction, so a failed line insert also rolls
            // back the header.
            dbCommon.beginTransaction();
            try {
                String sql = "";
                // Every header written here gets IsUpload 0 and the current local time, and
                // ktypeid2 is stored for every type.
                sql = "INSERT INTO Dlyndx (VchType, Date, Number, etypeid, DeptID, btypeid, GatheringDate, ktypeid, summary, Comment, Discount, Total, ChangeTotal, atypeid, aTotal, FeeBtypeID, FeeTotal, Feeatypeid, FeePayTotal,ModifiedOn,IsUpload,IsHang,ktypeid2 , GUID,Total2,floatunit) Values( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, DATETIME('now','localtime'), 0,?,?,?,?,?)";
                boolean isSuccess = dbCommon.execSqlInTransaction(sql,
                                dlyndx.getVchType(), dlyndx.getDate(),
                                dlyndx.getNumber() + "", dlyndx.getEtypeid(),
                                dlyndx.getDeptID(), dlyndx.getBtypeid(),
                                dlyndx.getGatheringDate(),
                                dlyndx.getKtypeid(), dlyndx.getSummary(),
                                dlyndx.getComment(), dlyndx.getDiscount(),
                                dlyndx.getTotal(), dlyndx.getChangeTotal(),
                                dlyndx.getAtypeid(), dlyndx.getaTotal(),
                                dlyndx.getFeeBtypeID(), dlyndx.getFeeTotal(),
                                dlyndx.getFeeatypeid(), dlyndx.getFeePayTotal(),
                                dlyndx.getIsHang(), dlyndx.getKtypeid2(),
                                dlyndx.getGUID(), dlyndx.getTotal2(),
                                dlyndx.getFloatunit());
                if (!isSuccess) {
                    dbCommon.rollbackTransaction();
                    return false;
                }
                // Uses the same id retrieval as insertDlyndx; the id is written back to the header
                // and to each line.
                String lastinsertid = dbCommon
                        .querySqlInTransaction(
                                "select last_insert_rowid() from dlyndx ")
                        .getData()[0][0];

                dlyndx.setVchcode(Integer.parseInt(lastinsertid));
                Vector<BakDlyEntity> details = dlyndx.getDetails();
                for (int j = 0; j < details.size(); j++) {
                    BakDlyEntity rep = details.elementAt(j);
                    rep.setVchcode(Integer.parseInt(lastinsertid));
                    // Only the basic line columns are stored. Serials, barcode, gift flag, batch,
                    // production date and InOutFlag are left to their column defaults.
                    isSuccess = dbCommon
                            .execSqlInTransaction(
                                    "INSERT INTO BakDly ( Vchcode, PtypeId, Qty, ktypeid, discount, DiscountPrice, price, total, UnitRate, UnitId, commment,style,floatunit) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    lastinsertid, rep.getPtypeId(),
                                    rep.getQty(), rep.getKtypeid(),
                                    rep.getDiscount(), rep.getDiscountPrice(),
                                    rep.getPrice(), rep.getTotal(),
                                    rep.getUnitRate(), rep.getUnitId(),
                                    rep.getCommment(), rep.getStyle(),
                                    rep.getfloatunit());
                    if (!isSuccess) {
                        dbCommon.rollbackTransaction();
                        return false;
                    }
                }
                dbCommon.commitTransaction();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                dbCommon.rollbackTransaction();
                result = false;
            }

        }
        return result;

    }

    /**
     * 
     * 插入收付款单 专用
     * 
     * @param dlyndx
     * @param onlyCheck
     */
    public boolean insertDlyndx_IOMoney(DlyndxEntity dlyndx, boolean onlyCheck,
            boolean upadteFollow) {
        // Stores a receipt or payment bill and its account lines with no stock or price side
        // effects. Each line keeps its AtypeId, and BakDly gains that column first if the table
        // lacks it.
        boolean result = false;
        if (CheckDlyndx(dlyndx, onlyCheck).length() <= 0) {
            QueryResult get_001 = dbCommon.querySql("select * from Dlyndx");
            if (get_001 != null) {
                String Dlyndx[] = get_001.getColsName();
                boolean innoedSet15 = false;
                for (int i = 0; i < Dlyndx.length; i++) {
                    String module = Dlyndx[i];
                    if (module != null && module.equals("GUID")) {
                        innoedSet15 = true;
                        break;
                    }
                }
                if (!innoedSet15) {
                    dbCommon.execSql("alter table Dlyndx add GUID varchar(256)  not null default '' ");
                }

            }

            QueryResult get_002 = dbCommon.querySql("select * from BakDly");
            if (get_002 != null) {
                String Dlyndx[] = get_002.getColsName();
                boolean innoedSet15 = false;
                for (int i = 0; i < Dlyndx.length; i++) {
                    String module = Dlyndx[i];
                    if (module != null && module.equals("AtypeId")) {
                        innoedSet15 = true;
                        break;
                    }
                }
                if (!innoedSet15) {
                    dbCommon.execSql("alter table BakDly add AtypeId varchar(25) null ");
                }

            }

            // Header and account lines are written in one transaction, and any failed insert
            // undoes the whole bill.
            dbCommon.beginTransaction();
            try {
                String sql = "";
                // isDeposit is stored from the entity, and Total2 receives the header total rather
                // than a separate value.
                sql = "INSERT INTO Dlyndx (VchType, Date, Number, etypeid, DeptID, btypeid, GatheringDate, ktypeid, summary, Comment, Discount, Total, ChangeTotal, atypeid, aTotal, FeeBtypeID, FeeTotal, Feeatypeid, FeePayTotal, ModifiedOn, IsUpload , IsHang , userid , GUID ,isDeposit,Total2) Values( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, DATETIME('now','localtime'), 0,? , ?,? , ?,?)";
                boolean isSuccess = dbCommon.execSqlInTransaction(sql,
                                dlyndx.getVchType(), dlyndx.getDate(),
                                dlyndx.getNumber() + "", dlyndx.getEtypeid(),
                                dlyndx.getDeptID(), dlyndx.getBtypeid(),
                                dlyndx.getGatheringDate(),
                                dlyndx.getKtypeid(), dlyndx.getSummary(),
                                dlyndx.getComment(), dlyndx.getDiscount(),
                                dlyndx.getTotal(), dlyndx.getChangeTotal(),
                                dlyndx.getAtypeid(), dlyndx.getaTotal(),
                                dlyndx.getFeeBtypeID(), dlyndx.getFeeTotal(),
                                dlyndx.getFeeatypeid(), dlyndx.getFeePayTotal(),
                                dlyndx.getIsHang(), dlyndx.getUserid(),
                                dlyndx.getGUID(), dlyndx.getIsDeposit(),
                                dlyndx.getTotal());
                if (!isSuccess) {
                    dbCommon.rollbackTransaction();
                    return false;
                }
                String lastinsertid = dbCommon
                        .querySqlInTransaction(
                                "select last_insert_rowid() from dlyndx ")
                        .getData()[0][0];
                dlyndx.setVchcode(Integer.parseInt(lastinsertid));
                Vector<BakDlyEntity> details = dlyndx.getDetails();
                for (int j = 0; j < details.size(); j++) {
                    BakDlyEntity rep = details.elementAt(j);
                    rep.setVchcode(Integer.parseInt(lastinsertid));
                    isSuccess = dbCommon
                            .execSqlInTransaction(
                                    "INSERT INTO BakDly ( Vchcode, PtypeId, Qty, ktypeid, discount, DiscountPrice, price, total, UnitRate, UnitId, commment,style,AtypeId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    lastinsertid, rep.getPtypeId(),
                                    rep.getQty(), rep.getKtypeid(),
                                    rep.getDiscount(), rep.getDiscountPrice(),
                                    rep.getPrice(), rep.getTotal(),
                                    rep.getUnitRate(), rep.getUnitId(),
                                    rep.getCommment(), rep.getStyle(),
                                    rep.getAtypeId());

                    if (!isSuccess) {
                        dbCommon.rollbackTransaction();
                        return false;
                    }
                }

                dbCommon.commitTransaction();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                dbCommon.rollbackTransaction();
                result = false;
            }

        }
        return result;

    }

    /**
     * 按条件查询非挂起的单据
     * 
     * @param mapp
     * @param sdEntity
     */
    public Vector<DlyndxEntity> selectDlyNdxEntity(final MyApplication mapp,
            final SearchDraftEntity sdEntity) {
        // Builds one list from three UNION branches with the same column shape. Ordinary stock
        // bills need a matching partner, warehouse and employee; transfers and exchanges get a
        // second warehouse name through ktypeid2; receipts and payments get blank warehouse names.
        // Every branch keeps IsHang 0, and UNION drops rows that are identical across branches.
        String sql = "select * from (SELECT t.*,b.bfullname,b.bname,e.efullname,s.kfullname,'' kfullname2 "
                + " FROM Dlyndx t "
                + " inner JOIN btype b ON t.btypeid = b.btypeid "
                + " INNER JOIN Stock s on t.ktypeid = s.ktypeid "
                + " JOIN employee e ON t.etypeid = e.etypeid "
                + " WHERE IsHang = 0 and t.vchtype not in (3,8,11,64) UNION "
                + " select t.*,s.kfullname kfullname2 from ( "
                + " SELECT DISTINCT t.*,b.bfullname,b.bname,e.efullname,s.kfullname "
                + " FROM Dlyndx t "
                + " left JOIN btype b ON t.btypeid = b.btypeid "
                + " JOIN employee e ON t.etypeid = e.etypeid"
                + " LEFT JOIN Stock s on t.ktypeid=s.ktypeid "
                + " WHERE IsHang = 0 and t.vchtype in (11,64)  ) t LEFT JOIN Stock s on t.ktypeid2=s.ktypeid "
                + " UNION "
                + " SELECT t.*,b.bfullname,b.bname,e.efullname,'' kfullname,'' kfullname2 "
                + " FROM Dlyndx t "
                + " LEFT JOIN btype b ON t.btypeid = b.btypeid "
                + " LEFT JOIN employee e ON t.etypeid = e.etypeid "
                + " WHERE IsHang = 0 and t.vchtype in (3,8) "
                + ") t where 1=1 " + sdEntity.getSelectSql();
        // The search entity's SQL text is appended as is after where 1=1, so it must be a fragment
        // that can follow that condition, such as AND clauses or an ORDER BY. The fixed 1=1 keeps
        // the query valid when no filter text is added.
        Vector<DlyndxEntity> list = new Vector<DlyndxEntity>();
        QueryResult vec = dbCommon.querySql(sql);
        // A failed query and an empty result both return an empty list, never null.
        if (vec != null && vec.getRows() > 0) {
            for (int i = 0; i < vec.getRows(); i++) {
                DlyndxEntity rep = new DlyndxEntity();
                String cols[] = vec.getColsName();
                String data[][] = vec.getData();
                // Each row becomes a header-only entity with no lines loaded; callers that need
                // the lines call getDlyndx.
                if (cols != null && data != null && data.length > 0) { // 填充表头等信息

                    BeanConverter.SQL2VB(cols, data[i], rep);
                    list.addElement(rep);
                }
            }
            return list;

        } else {
            return list;
        }
    }

    /**
     * 
     * 根据 条件查找 挂起单列表
     * 
     * @param mapp
     * @param shEntity
     */
    public Vector<DlyndxEntity> selectDlyNdxEntity_hang(final MyApplication mapp,
            final SearchHangEntity shEntity) {
        // Selects hung bills of every type. Left joins keep a bill visible when its partner,
        // employee or warehouse row is missing, and the search entity's text is appended as is
        // after the IsHang test.
        String sql = "SELECT t.*,b.bfullname,b.bname,e.efullname,s.kfullname FROM Dlyndx t LEFT JOIN btype b ON t.btypeid = b.btypeid LEFT JOIN employee e ON t.etypeid = e.etypeid LEFT JOIN Stock s ON t.ktypeid = s.ktypeid "
                + " WHERE t.IsHang = 1 " + shEntity.getSelectSql();
        Vector<DlyndxEntity> list = new Vector<DlyndxEntity>();
        QueryResult vec = dbCommon.querySql(sql);
        // Returns an empty list rather than null when nothing matches.
        if (vec != null && vec.getRows() > 0) {
            for (int i = 0; i < vec.getRows(); i++) {
                DlyndxEntity rep = new DlyndxEntity();
                String cols[] = vec.getColsName();
                String data[][] = vec.getData();
                if (cols != null && data != null && data.length > 0) { // 填充表头等信息

                    BeanConverter.SQL2VB(cols, data[i], rep);
                    list.addElement(rep);
                }
            }
            return list;

        } else {
            return list;
        }
    }

    /**
     * 根据dlyndx 更新单据，并同步本地库存
     * 
     * @param mapp
     * @param dlyndx
     * @param onlyCheck
     */
    public boolean updateDlyndx(MyApplication mapp, final DlyndxEntity dlyndx,
            boolean onlyCheck) {
        // A failed check returns false with nothing written. Otherwise the stored bill is reloaded
        // before any change, because its old lines are needed to reverse their stock effect.
        boolean result = false;
        if (CheckDlyndx(dlyndx, onlyCheck).length() > 0) {

        } else {

            DlyndxEntity dly = getDlyndx(mapp, dlyndx.getVchcode() + "");
            // With no stored row, the new entity stands in: the reversal below subtracts the new
            // lines' amounts and the later step adds them back, a net change of zero.
            if (dly == null) {
                dly = dlyndx;
            }
            dbCommon.beginTransaction();
            try {
                boolean isSuccess = false;
                String modValue = "";
                // getChangeFiledValue is appended after the ModifiedOn assignment, so it must be a
                // comma-separated list of column assignments. When it is blank, the header row
                // keeps its old ModifiedOn and values.
                modValue = StringUtil.toTrim(dlyndx.getChangeFiledValue())
                        .toString();
                if (modValue.length() > 0) {
                    modValue = "UPDATE Dlyndx SET ModifiedOn="
                            + "DATETIME('now','localtime')" + ","
                            + dlyndx.getChangeFiledValue();
                    modValue += "  WHERE Vchcode=" + dlyndx.getVchcode();

                    isSuccess = dbCommon.execSqlInTransaction(modValue);
                    if (!isSuccess) {
                        dbCommon.rollbackTransaction();
                        return false;
                    }
                }
                Vector<BakDlyEntity> details = new Vector<BakDlyEntity>();
                // The reversal runs first, inside the transaction, so the counters are back at
                // their pre-bill values before the new lines add theirs. The old amounts come from
                // the stored copy dly.
                switch (dlyndx.getVchType()) {
                case 64:// 入库出库单据
                    details.addAll(dly.getInDetails());
                    details.addAll(dly.getOutDetails());
                    updateLocalStock(details, dly);
                    break;
                default:// 默认值
                    details = dly.getDetails();
                    updateLocalStock(details, dly);
                    break;
                }

                // All old lines are deleted and replaced by the new set, so individual line rows
                // do not survive an update.
                String delXW5 = "DELETE  FROM  BakDly WHERE Vchcode="
                        + dlyndx.getVchcode();
                dbCommon.execSqlInTransaction(delXW5);

                // 入库出库单据需要合并 in 和 out 明细
                details = stockDetails(dlyndx);
                for (int j = 0; j < details.size(); j++) {
                    BakDlyEntity rep = details.elementAt(j);
                    isSuccess = dbCommon
                            .execSqlInTransaction(
                                    "INSERT INTO BakDly ( Vchcode, PtypeId, Qty, ktypeid,discount, DiscountPrice, price, total, UnitRate, UnitId, commment,style , serials ,barcode,isAsPresent,batchNum,datetime_produce,inoutflag,floatunit) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    dlyndx.getVchcode(), rep.getPtypeId(),
                                    rep.getQty(), rep.getKtypeid(),
                                    rep.getDiscount(), rep.getDiscountPrice(),
                                    rep.getPrice(), rep.getTotal(),
                                    rep.getUnitRate(), rep.getUnitId(),
                                    rep.getCommment(), rep.getStyle(),
                                    rep.getSerials_Str(), rep.getBarcode(),
                                    rep.getIsAsPresent() ? 1 : 0,
                                    rep.getBatchNum(),
                                    rep.getDatetime_produce(),
                                    rep.getInOutFlag(), rep.getfloatunit());

                    if (!isSuccess) {
                        dbCommon.rollbackTransaction();
                        return false;
                    }
                    String countSql = "SELECT Count(*) FROM GoodsStocksInLocal WHERE "
                            + "PtypeId='"
                            + rep.getPtypeId()
                            + "' AND KtypeId='" + rep.getKtypeid() + "'";

                    QueryResult cc = dbCommon.querySqlInTransaction(countSql);

                    int count = 0;
                    // A failed or empty count query leaves count at 0, which leads to inserting a
                    // new counter row.
                    if (cc != null && cc.getRows() > 0) {
                        count = Integer.parseInt(cc.getData()[0][0]);

                    }

                    // Computes the same signed, rounded base quantity as elsewhere, so the update
                    // works as old-out, new-in. For example, an old sale line of 12 is reversed
                    // (+12) and a new one of 10 is added (-10), leaving the counter 2 higher than
                    // before the edit.
                    double addQty = NumberUtil.getDecimalFormat(rep
                            .getQty() * rep.getUnitRate());
                    if (dlyndx.getVchType() == 11 || dlyndx.getVchType() == 6
                            || (dlyndx.getVchType() == 64 && rep.getInOutFlag() == -1)) {
                        addQty = 0 - addQty;
                    }

                    if (count == 0) {
                        // A new counter starts at addQty with QtyUpload 0, and a zero GoodsStocks
                        // row is added when that pair has none.
                        dbCommon.execSqlInTransaction(
                                "INSERT INTO GoodsStocksInLocal (PtypeId,KtypeId,QtyChangedInLocal, QtyUpload) VALUES (?,?,?,?)",
                                rep.getPtypeId(), rep.getKtypeid(),
                                addQty, 0);

                        String countSql2 = "SELECT Count(*) FROM GoodsStocks WHERE PtypeId='"
                                + rep.getPtypeId()
                                + "' AND KtypeId='"
                                + rep.getKtypeid() + "'";

                        QueryResult cc2s = dbCommon.querySqlInTransaction(countSql2);
                        int count2 = 0;
                        if (cc2s != null && cc2s.getRows() > 0) {
                            count2 = Integer.parseInt(cc2s
                                    .getData()[0][0]);

                        }

                        if (count2 == 0) {
                            dbCommon.execSqlInTransaction(
                                    "INSERT INTO GoodsStocks (PtypeId,KtypeId,Qty, Price,Total,floatunit,ModifiedOn) VALUES (?,?,?,?,?,?,DATETIME('now','localtime'))",
                                    rep.getPtypeId(), rep.getKtypeid(), 0,
                                    0, 0, 0);
                        }
                    } else {
                        String prId = StringUtil.format(
                                "UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal+({2}) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                rep.getPtypeId(), rep.getKtypeid(), addQty);
                        boolean isSussess = dbCommon
                                .execSqlInTransaction(prId);
                        Logger.i(isSussess + "");
                    }
                    // For transfers the line amount is already negative, so subtracting it raises
                    // the receiving counter: a line of 36 puts -36 at the line warehouse and +36
                    // at ktypeid2. This only updates an existing row; no counter row is created
                    // for ktypeid2 here.
                    if (dlyndx.getVchType() == 11) {// 调拨单增加调入仓库
                        dbCommon.execSqlInTransaction(StringUtil.format(
                                "UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal-({2}) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                                rep.getPtypeId(), dlyndx.getKtypeid2(), addQty));
                    }

                    // Unlike insertDlyndx, this test reads the header's In_out_flag rather than
                    // each line's flag, and it puts sales returns (7) on the selling side.
                    // Purchases, purchase returns and exchanges with header flag 1 record the
                    // latest purchase price; other types reaching this branch, such as transfers,
                    // record nothing.
                    if (dlyndx.getVchType() != 6 && dlyndx.getVchType() != 7
                            && !(dlyndx.getVchType() == 64 && dlyndx.getIn_out_flag() == -1)) {
                        // 非销售、非出库

                        if (dlyndx.getVchType() == 5 // 采购退货
                                || dlyndx.getVchType() == 2 // 采购
                                || dlyndx.getVchType() == 64
                                && dlyndx.getIn_out_flag() == 1) { // 更新最近进价和折扣
                            String sql_001 = StringUtil
                                    .format("REPLACE INTO xw_P_PriceFollow(PtypeId,UnitID,BtypeId,  Price_Input_Recently\t, discount_Input_Recently ) VALUES('{0}','{1}','{2}',{3},{4})",
                                            rep.getPtypeId(),
                                            rep.getUnitId(),
                                            dlyndx.getBtypeid(),
                                            rep.getPrice(),
                                            rep.getDiscount());
                            isSuccess = dbCommon
                                    .execSqlInTransaction(sql_001);
                        }

                    } else {
                        // 更新最近售价和折扣
                        String sql_001 = StringUtil
                                .format("REPLACE INTO xw_P_PriceFollow(PtypeId,UnitID,BtypeId,Price_Sell_Recently,discount_Sell_Recently ) VALUES('{0}','{1}','{2}',{3},{4})",
                                        rep.getPtypeId(),
                                        rep.getUnitId(),
                                        dlyndx.getBtypeid(),
                                        rep.getPrice(),
                                        rep.getDiscount());
                        // Sales, sales returns and exchanges with header flag -1 record the latest
                        // selling price and discount per product, unit and partner.
                        isSuccess = dbCommon.execSqlInTransaction(sql_001);

                    }

                }
                // The commit covers the header change, the reversal, the line replacement and the
                // new counter amounts together.
                dbCommon.commitTransaction();
                result = true;
            } catch (Exception e) {

                // Unlike the insert methods, the exception is not printed; it is only rolled back
                // and reported as false.
                dbCommon.rollbackTransaction();
                result = false;
            }
        }

        return result;
    }

    /**
     * 
     * 更新草稿单，只是简单地更新 数据
     * 
     * @param mapp
     * @param dlyndx
     * @param onlyCheck
     */
    public boolean updateDlyndx_DB(MyApplication mapp, final DlyndxEntity dlyndx,
            boolean onlyCheck) {
        // Rewrites a draft's header fields and lines without reversing or applying any stock
        // counter or price follow change.
        boolean result = false;
        if (CheckDlyndx(dlyndx, onlyCheck).length() > 0) {

        } else {

            DlyndxEntity dly = getDlyndx(mapp, dlyndx.getVchcode() + "");
            if (dly == null) {
                dly = dlyndx;
            }
            dbCommon.beginTransaction();
            try {
                boolean isSuccess = false;
                String modValue = "";
                modValue = StringUtil.toTrim(dlyndx.getChangeFiledValue())
                        .toString();
                if (modValue.length() > 0) {
                    modValue = "UPDATE Dlyndx SET ModifiedOn="
                            + "DATETIME('now','localtime')" + ","
                            + dlyndx.getChangeFiledValue();
                    modValue += "  WHERE Vchcode=" + dlyndx.getVchcode();

                    isSuccess = dbCommon.execSqlInTransaction(modValue);
                    if (!isSuccess) {
                        dbCommon.rollbackTransaction();
                        return false;
                    }
                }
                String delXW5 = "DELETE  FROM  BakDly WHERE Vchcode="
                        + dlyndx.getVchcode();
                // Lines are deleted and reinserted from getDetails with only the basic columns, so
                // an exchange's in and out lists are not written here.
                dbCommon.execSqlInTransaction(delXW5);

                Vector<BakDlyEntity> details = dlyndx.getDetails();

                for (int j = 0; j < details.size(); j++) {
                    BakDlyEntity rep = details.elementAt(j);
                    isSuccess = dbCommon
                            .execSqlInTransaction(
                                    "INSERT INTO BakDly ( Vchcode, PtypeId, Qty, ktypeid,discount, DiscountPrice, price, total, UnitRate, UnitId, commment,style,floatunit) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    dlyndx.getVchcode(), rep.getPtypeId(),
                                    rep.getQty(), rep.getKtypeid(),
                                    rep.getDiscount(), rep.getDiscountPrice(),
                                    rep.getPrice(), rep.getTotal(),
                                    rep.getUnitRate(), rep.getUnitId(),
                                    rep.getCommment(), rep.getStyle(),
                                    rep.getfloatunit());

                    if (!isSuccess) {
                        dbCommon.rollbackTransaction();
                        return false;
                    }
                }
                dbCommon.commitTransaction();
                result = true;
            } catch (Exception e) {

                dbCommon.rollbackTransaction();
                result = false;
            }
        }

        return result;
    }

    /**
     * 
     * 更新收付款单，只是简单地更新 数据
     * 
     * @param mapp
     * @param dlyndx
     * @param onlyCheck
     */
    public boolean updateDlyndx_IOMoney(MyApplication mapp,
            final DlyndxEntity dlyndx, boolean onlyCheck, boolean update) {
        // Applies the same replace-all pattern to receipts and payments, keeping each line's
        // AtypeId; no stock counter is touched.
        boolean result = false;
        if (CheckDlyndx(dlyndx, onlyCheck).length() > 0) {

        } else {

            DlyndxEntity dly = getDlyndx(mapp, dlyndx.getVchcode() + "");
            if (dly == null) {
                dly = dlyndx;
            }
            dbCommon.beginTransaction();
            try {
                boolean isSuccess = false;
                String modValue = "";
                modValue = StringUtil.toTrim(dlyndx.getChangeFiledValue())
                        .toString();
                if (modValue.length() > 0) {
                    modValue = "UPDATE Dlyndx SET ModifiedOn="
                            + "DATETIME('now','localtime')" + ","
                            + dlyndx.getChangeFiledValue();
                    modValue += "  WHERE Vchcode=" + dlyndx.getVchcode();

                    isSuccess = dbCommon.execSqlInTransaction(modValue);
                    if (!isSuccess) {
                        dbCommon.rollbackTransaction();
                        return false;
                    }
                }
                String delXW5 = "DELETE  FROM  BakDly WHERE Vchcode="
                        + dlyndx.getVchcode();
                dbCommon.execSqlInTransaction(delXW5);

                Vector<BakDlyEntity> details = dlyndx.getDetails();

                for (int j = 0; j < details.size(); j++) {
                    BakDlyEntity rep = details.elementAt(j);
                    isSuccess = dbCommon
                            .execSqlInTransaction(
                                    "INSERT INTO BakDly ( Vchcode, PtypeId, Qty, ktypeid,discount, DiscountPrice, price, total, UnitRate, UnitId, commment,style,AtypeId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    dlyndx.getVchcode(), rep.getPtypeId(),
                                    rep.getQty(), rep.getKtypeid(),
                                    rep.getDiscount(), rep.getDiscountPrice(),
                                    rep.getPrice(), rep.getTotal(),
                                    rep.getUnitRate(), rep.getUnitId(),
                                    rep.getCommment(), rep.getStyle(),
                                    rep.getAtypeId());

                    if (!isSuccess) {
                        dbCommon.rollbackTransaction();
                        return false;
                    }
                }
                dbCommon.commitTransaction();
                result = true;
            } catch (Exception e) {

                dbCommon.rollbackTransaction();
                result = false;
            }
        }

        return result;
    }

    /**
     * Marks the bill as printed by setting isprint to 1. The vchcode text is pasted into the SQL
     * unquoted, so it is expected to be the numeric id.
     */
    public boolean updateIsPrint(String vchcode) {
        String sql_xw = "UPDATE Dlyndx SET isprint ={1} WHERE Vchcode={0}";
        sql_xw = StringUtil.format(sql_xw, vchcode, 1);
        return dbCommon.execSql(sql_xw);
    }
}
