/*
 * Backs the ListView of order detail rows, where each BakDlyEntity in entities becomes one
 * inflated row with its GoodsViewHolder kept in the row tag. getView fills each row from its
 * entity through entityToUI_firstLoad. Amount and comment edits come back through onListener and
 * GoodsViewHolder.onListener into uiToEnity, which validates the value, recalculates the entity
 * and asks the activity to recompute the header. setViewData replaces the rows wholesale,
 * autoCheckGoods validates them before a save, and deleteGoods opens a confirmation dialog whose
 * positive button hands the row's view to the activity.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.GraphicUtils;
import com.cloud.view.basis.util.OptionSelectListener;

import java.util.Vector;

/**
 * @ClassName: GoodsListAdapter
 */
public class GoodsListAdapter extends BaseAdapter implements OptionSelectListener {
    /**
     * ListView position and index here are the same; each row tags its widgets with that index so
     * listeners can find the entity.
     */
    Vector<BakDlyEntity> entities = new Vector<>();
    BaseActivity activity;
    ListView listView;
    private Dialog confirmDialog;
    private boolean readOnly;

    /**
     * Copies the entries of the order's detail list into entities, so later changes to that list
     * appear only after setViewData.
     */
    public GoodsListAdapter (BaseActivity activity, DlyndxEntity order, ListView listView, boolean readOnly){
        this.activity = activity;
        entities.removeAllElements();
        entities.addAll(order.getDetails());
        this.listView = listView;
        this.readOnly = readOnly;
    }

    /**
     * @Title: autoCheckGoods
     * @Description: 保存时对于错误的表格进行提示。
     * @return 第一个错误行的序号，没有错误时为-1
     */
    public int autoCheckGoods() {
        String message = activity.getResources().getString(R.string.message_goodsAttributeLost);
        // Rows are checked in order and the first failure stops the scan with a single toast. A
        // missing or empty code is checked first, then the name, then a total of zero or less. For
        // example, row index 2 with a code and a name but total 0 formats the message with 3 and
        // the amount label and returns 2.
        for (int i = 0; i < entities.size(); i++) {
            BakDlyEntity curEntity = entities.elementAt(i);
            double total = curEntity.getTotal();
            String ausercode = curEntity.getAusercode();
            String afullName = curEntity.getAfullName();
            if (null == ausercode || ausercode.equals("")) {
                DialogUtils.showToasShort(activity, String.format(message, (i + 1),
                        activity.getResources().getString(R.string.ausercode)));
                return i;
            } else if (null == afullName || afullName.equals("")) {
                DialogUtils.showToasShort(activity, String.format(message, (i + 1),
                        activity.getResources().getString(R.string.afullname)));
                return i;
            } else if (total <= 0) {
                DialogUtils.showToasShort(activity, String.format(message, (i + 1),
                        activity.getResources().getString(R.string.siid_amount)));
                return i;
            }
        }
        return -1;
    }

    /**
     * Each call builds a new dialog. The positive button gets a DeleteConfirmListener that holds
     * v; v is the delete button, whose tag carries the row position.
     */
    public void deleteGoods(View v) {
        confirmDialog = DialogUtils.creatDialog(activity, R.string.question,
                R.string.isdeletegoods);
        DialogUtils.addDialogButton(confirmDialog, Dialog.BUTTON_POSITIVE,
                R.string.ok, new DeleteConfirmListener(this, v));
        DialogUtils.addDialogButton(confirmDialog, Dialog.BUTTON_NEGATIVE,
                R.string.keep, new DeleteCancelListener(this));
        confirmDialog.show();
    }

    /**
     * The entity is recalculated before its total is read, so the field shows the value derived
     * from its current data; an index past the end is ignored.
     */
    public void entityToReadOnlyUi(int index, GoodsViewHolder holder) {
        if (index < entities.size()) {
            BakDlyEntity curEntity = entities.elementAt(index);
            curEntity.calculate();
            String totalString = curEntity.getTotal() + "";
            holder.totalEdit.setText(totalString);
        }
    }

    /**
     * @Title: entityToUI_firstLoad
     * @Description: 将实体类复制到UI，与UI到实体类对应。
     */
    public void entityToUI_firstLoad(int index, GoodsViewHolder holder) {  //只适用于第一次加载加载到UI 控件。操作和显示的是字符串。
        // An out-of-range index leaves the holder unchanged. Watchers are removed before any
        // setText so that filling a recycled row does not fire the previous watchers. getView
        // attaches fresh watchers afterwards through setTextValue.
        if (index < entities.size()) {
            BakDlyEntity curEntity = entities.elementAt(index);
            String afullName = curEntity.getAfullName();
            String ausercode = curEntity.getAusercode();
            String comment = curEntity.getCommment() == null ? "" : curEntity.getCommment() + "";
            String total = curEntity.getTotal() + "";

            holder.removeAllListener();
            holder.codeEdit.setText(ausercode);
            holder.codeEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);
            holder.codeEdit.addTouchListener(activity,activity);// 触屏监听都有activity 实现
            holder.nameEdit.setText(afullName);
            holder.nameEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);
            holder.nameEdit.addTouchListener( activity,activity);
            // A zero total prints as 0.0 and is shown as an empty field instead.
            holder.totalEdit.setText(total.equals("0.0") ? "" : total);
            holder.commentText.setText(comment);
        }
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.elementAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder goodsHolder;
        if (null == convertView) {
            goodsHolder = new GoodsViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.dlyorderdetail, null);
            goodsHolder.indexText = (TextView) convertView.findViewById(R.id.indexdlyorder);
            goodsHolder.totalEdit = (EditText) convertView.findViewById(R.id.editText_tableCellpay_amount);
            goodsHolder.codeEdit = (MyEditText) convertView.findViewById(R.id.editText_tableCellpay_pusercode);
            goodsHolder.nameEdit = (MyEditText) convertView.findViewById(R.id.editText_tableCellpay_pfullname);
            goodsHolder.commentText = (TextView) convertView.findViewById(R.id.commentText);
            goodsHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_layouttablecellpay_delete);
            goodsHolder.codeEdit.setEnabled(readOnly);
            goodsHolder.nameEdit.setEnabled(readOnly);
            goodsHolder.commentText.setEnabled(readOnly);
            goodsHolder.totalEdit.setEnabled(readOnly);

            if(!readOnly) {
                goodsHolder.deleteButton.setVisibility(View.GONE);
            }
            convertView.setTag(goodsHolder);
        } else {
            goodsHolder = (GoodsViewHolder) convertView.getTag();
        }
        goodsHolder.indexText.setText((position + 1) + "");
        goodsHolder.indexText.setTag(position);
        goodsHolder.totalEdit.setTag(position);
        goodsHolder.codeEdit.setTag(position);
        goodsHolder.nameEdit.setTag(position);
        goodsHolder.commentText.setTag(position);
        goodsHolder.deleteButton.setTag(position);

        entityToUI_firstLoad(position, goodsHolder);
        goodsHolder.setTextValue();
        goodsHolder.setButtonListener();
        return convertView;
    }

    @Override
    public void onListener(Object... params) {

        View view = (View) params[0];
        switch (view.getId()) {

            case R.id.editText_tableCellpay_amount: {
                int index = (Integer) view.getTag();
                View child = listView.getAdapter().getView(index, null, null);
                GoodsViewHolder holder = (GoodsViewHolder) child.getTag();
                holder.onListener(params);
                break;
            }

        }
    }

    public void setGoodsIgnore(int index) {
        if (index < entities.size()) {
            BakDlyEntity curEntity = entities.elementAt(index);
            curEntity.setIsAsPresent(true);
        }
    }

    /**
     * Replaces every row with the elements of the given vector and redraws; the vector itself is
     * not kept.
     */
    public void setViewData(Vector<BakDlyEntity> order) {
        entities.removeAllElements();
        entities.addAll(order);
        notifyDataSetChanged();

    }

    /**
     * Writes one edited field back to its entity. For the amount field, the parsed number is
     * rejected with a toast if it is negative, if isValid fails or if isTotalValid_price fails;
     * only a number that passes all three becomes the price. The comment field is copied as typed.
     * In every case, a rejected amount included, the entity is recalculated and the activity is
     * asked to recompute the header.
     */
    public void uiToEnity(GoodsViewHolder goodsViewHolder, View v, int index) {  //仅仅是适用于单个控件。
        BakDlyEntity curEntity = entities.elementAt(index);

        switch (v.getId()) {
            case R.id.editText_tableCellpay_amount:
                double curprice = GraphicUtils.isValidDoubleNumber(goodsViewHolder.totalEdit.getText().toString());
                if(curprice < 0) {
                    //system.errorverity 业务校验
                    DialogUtils.showToastLong(activity, R.string.hint_input);
                    break;
                }
                if (!curEntity.isValid(curprice)){
                    //system.errorverity 业务校验
                    DialogUtils.showToasShort(activity, R.string.hint_input);
                    break;
                }
                if (!curEntity.isTotalValid_price(curprice)){
                    //system.errorverity 业务校验
                    DialogUtils.showToasShort(activity, R.string.cantbelower);
                    break;
                }
                curEntity.setPrice(curprice);
                break;
            case R.id.commentText:
                curEntity.setCommment(goodsViewHolder.commentText.getText().toString());
                break;

        }
        curEntity.calculate(); // 计算单个实体类表头的值。
        activity.onListener(listView);  //计算整个表头的值。
    }
}
