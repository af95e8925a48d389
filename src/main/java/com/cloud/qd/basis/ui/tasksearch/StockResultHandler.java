/*
 * Updates the stock screen after StockLoadTask sends a page. It sums the totals of every row in
 * stockList so far, shows that amount or a mask depending on user rights, shows a toast if the new
 * page is empty, and renders the page into resultContainer through ViewUtil.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.entity.GoodsStocksEntity;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.ViewUtil;

import java.util.Vector;

class StockResultHandler extends Handler {
    final Activity_selectStock selectStockActivity;

    StockResultHandler(Activity_selectStock activity_selectstock) {
        selectStockActivity = activity_selectstock;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        double totalAmount = 0.0d;
        // The sum covers all accumulated pages, not just the page in this message.
        for (int i = 0; i < selectStockActivity.stockList.size(); i++) {
            totalAmount += ((GoodsStocksEntity) selectStockActivity.stockList.elementAt(i)).getTotal();
        }
        // The sum is passed to NumberUtil.getDecimalFormat with 2 before it is shown.
        double total = NumberUtil.getDecimalFormat(totalAmount, 2);
        // When app is null the amount text is left as it was.
        if (selectStockActivity.app != null) {
            // Without right 0 the amount is shown as "***" instead of the number.
            if (!selectStockActivity.app.getStaticUserInfo().isHaveLimit(0)) {
                selectStockActivity.amountText.setText("***");
            } else {
                selectStockActivity.amountText.setText(new StringBuilder(String.valueOf(total)).toString());
            }
        }
        // The page comes from the "Vector" key that StockLoadTask.onPostExecute put in the Bundle.
        Vector all = (Vector) bundle.get("Vector");
        // A toast appears whenever the newest page is empty, even if earlier pages loaded rows.
        if (all.size() == 0) {
            DialogUtils.showToasShort(selectStockActivity, R.string.searchResultNull);
        }
        // Only this message's page is passed to ViewUtil with the stock row layout.
        ViewUtil.setUiValue_PtypeEntity2UI_SearchOrder(selectStockActivity, selectStockActivity.resultContainer, all, R.layout.layout_searchgoodstock_tablecell, false, "");
    }
}
