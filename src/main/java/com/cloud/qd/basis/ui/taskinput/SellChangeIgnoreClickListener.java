/*
 * Confirms ignoring a goods entry on the sell-change screen. On the positive button, kind 1 calls
 * setGoodsIgnore on the in-adapter and kind 2 on the out-adapter, passing the stored value. A
 * RefreshTask with argument 1 then runs.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class SellChangeIgnoreClickListener implements DialogInterface.OnClickListener{
    final Activity_sellChangeDetail detail;
    private final int value;
    private final int kind;
    /**
     * Argument order is activity, kind, value.
     */
    SellChangeIgnoreClickListener(Activity_sellChangeDetail act,int i,int value){
        detail= act;
        kind= i;
        this.value=value;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE://yes
                if (kind == 1) {		//将没有价格的商品忽略
                    detail.inAdapter.setGoodsIgnore(value);
                } else if (kind == 2) {
                    detail.outAdapter.setGoodsIgnore(value);
                }
                // The refresh runs for any kind, even one that matches neither adapter.
                RefreshTask task = new RefreshTask(detail);
                task.execute(1);
                break;
            case DialogInterface.BUTTON_NEGATIVE://no
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
