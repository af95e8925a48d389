/*
 * Holds one list row's widgets and text watchers for GoodsListAdapter and routes amount updates
 * for that row back into the adapter. The adapter assigns the widget fields in getView.
 * entityToUI_firstLoad then calls removeAllListener before filling text, and setTextValue attaches
 * new AccountRowWatcher instances, so each recycled row keeps one watcher per field.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.view.basis.util.OptionSelectListener;
import com.cloud.view.basis.util.StringUtil;

class GoodsViewHolder implements OptionSelectListener {


        public GoodsViewHolder(GoodsListAdapter adapter) {
            this.adapter = adapter;
        }
        final GoodsListAdapter adapter;
        /**
         * Kept so that removeAllListener can detach exactly the watcher that setTextValue added.
         */
        TextWatcher commentWatcher;
        TextWatcher totalWatcher; // 商品总金额监听.

        TextView indexText; //序号
        MyEditText codeEdit; //商品编号
        MyEditText nameEdit;// 商品名称
        EditText totalEdit;//商品总金额
        TextView commentText;//备注
        Button deleteButton;

        /**
         * For the amount field, the row index comes from the view tag. If params[1] is blank after
         * StringUtil.toTrim, the entity's current total is put back in the field; with a total of
         * 12.5 the field shows 12.5. uiToEnity then validates the field, and the list is redrawn
         * whatever the view id.
         */
        public void onListener(Object... params) {

            View view = (View) params[0];
            switch (view.getId()) {

                case R.id.editText_tableCellpay_amount:
                    int i = (Integer) view.getTag();
                    String resulst = params[1].toString();
                    BakDlyEntity curEntity = adapter.entities.elementAt(i);
                    if(StringUtil.toTrim(resulst).equals("")){
                        double total = curEntity.getTotal();
                        totalEdit.setText(total+"");
                    }else {
                        totalEdit.setText(resulst);
                    }
                    adapter.uiToEnity(this, totalEdit, i); //根据序号
                    break;
            }
            adapter.notifyDataSetChanged();
        }

        public void removeAllListener(){
            commentText.removeTextChangedListener(commentWatcher);
            totalEdit.removeTextChangedListener(totalWatcher);
        }

        public void setButtonListener() {
            deleteButton.setOnClickListener(new DeleteButtonListener(this));
        }

        public void setTextValue() {  //设置UI控件的show value 是显示从实体类上面导入进来的。
            commentWatcher = new AccountRowWatcher(this, commentText);
            commentText.addTextChangedListener(commentWatcher);
            totalWatcher = new AccountRowWatcher(this, totalEdit);
            totalEdit.addTextChangedListener(totalWatcher);
        }
    }
