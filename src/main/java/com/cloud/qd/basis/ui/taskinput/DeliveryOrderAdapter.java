/*
 * Binds the detail rows of one delivery order to a ListView, one row view per BakDlyOrderEntity,
 * each held by a DetailViewHolder. The constructor copies the order's rows and reads decimal
 * places, price permissions and the detail layout config from SettingsDao. getView inflates or
 * reuses a row, tags every field with its position, and entityToUI_firstLoad fills the fields and
 * sets their search types. uiToEnity writes an edit back: it validates the typed value for the
 * field's id, stores it on the row entity, recalculates, refreshes the computed totals and passes
 * the list view to the activity's onListener. Option callbacks reach onListener, which forwards
 * them to a holder bound to the tagged row.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.GoodsDetailConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.GraphicUtils;
import com.cloud.view.basis.util.OptionSelectListener;

import java.util.HashMap;
import java.util.Vector;

public class DeliveryOrderAdapter extends BaseAdapter implements OptionSelectListener {
    /**
     * Rows shown by the list; the same Vector object is kept for the adapter's life, and
     * setViewData only replaces its contents.
     */
    Vector<BakDlyOrderEntity> entities;
    BaseActivity activity;
    ListView listView;
    /**
     * Fixed at construction; getView reads it only when a row view is first inflated, so recycled
     * views keep the enabled state they were created with.
     */
    private boolean editable;
    public int[] detailConfigValues;
    private Dialog deleteDialog;
    /**
     * Passed as a tag to the code, name, batch and production-date search fields; stays null until
     * setKtypeid is called.
     */
    private String ktypeid;
    /**
     * Copied onto the entity each time a float-unit quantity is accepted in uiToEnity.
     */
    String floatUnitName;
    /**
     * Rows of server settings whose value is read from column 1: rows 0 and 1 give quantity and
     * price decimals, rows 4 to 7 give the price permissions used by priceLogic.
     */
    public String[][] serverConfigs;

    /**
     * Both decimal counts default to 2 and are overwritten from serverConfigs only when it has at
     * least two rows.
     */
    private int priceDecimals;
    private int qtyDecimals;
    private String kfullname;
    /**
     * Per-row collapse state keyed by position: true means the row's middle children are hidden,
     * false means they are shown, and no entry leaves the view as it is.
     */
    HashMap<Integer, Boolean> checkedPositions;
    GoodsDetailConfigEntity goodsDetailConfig;//详情表配置
    /**
     * Voucher type of the order; it decides which fields get batch and date searches in
     * entityToUI_firstLoad and which detail config key is cleared in the constructor.
     */
    int vchType;

    /**
     * Copies the order's detail rows into the adapter's own Vector, so the rows are shared but the
     * list holding them is separate from the order entity's.
     */
    public DeliveryOrderAdapter(BaseActivity activity, DlyNdxOrderEntity entity, ListView listView, boolean editable) {
        entities = new Vector<>();
        checkedPositions = new HashMap<Integer, Boolean>();
        kfullname = "";
        priceDecimals = 2;
        qtyDecimals = 2;
        this.activity = activity;
        entities.removeAllElements();
        entities.addAll(entity.getDetails());
        this.listView = listView;
        this.editable = editable;
        SettingsDao dao = new SettingsDao(activity.app);
        serverConfigs = dao.selectServerConfig();

        // A null value in either row falls back to "2"; a value that is not an integer makes
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        if (serverConfigs != null && serverConfigs.length >= 2) {
            String addressLine = serverConfigs[0][1] != null ? serverConfigs[0][1] : "2";
            qtyDecimals = Integer.parseInt(addressLine);
            addressLine = serverConfigs[1][1] != null ? serverConfigs[1][1] : "2";
            priceDecimals = Integer.parseInt(addressLine);
        }
        detailConfigValues = dao.selectGoodsDetailConfig().getConfig();
        goodsDetailConfig = dao.selectGoodsDetailConfig();
        vchType = entity.getVchType();
        // Detail config key 9 is set to 0 unless the voucher type is 6 or 7, and it is also set to
        // 0 when the app's version type is 0, whatever the voucher type.
        if (vchType != 6 && vchType != 7) {
            try {
                goodsDetailConfig.setMapValue(9, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (activity.app.getStaticGlobalInfo().getVersion_type() == 0) {
            try {
                goodsDetailConfig.setMapValue(9, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Key 13 is cleared for every order; each setMapValue failure is only printed, so
        // construction still completes.
        try {
            goodsDetailConfig.setMapValue(13, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true at the first invalid row after showing a toast prefixed with its 1-based index,
     * and false when every row passes or the list is empty. Checks run in order name, code,
     * quantity, price, total, so a row with an empty name and zero quantity only reports the name;
     * zero counts as invalid for the three numbers.
     */
    public boolean autoCheckGoods() {
        for (int i = 0; i < entities.size(); i++) {
            BakDlyOrderEntity entity = entities.elementAt(i);
            double total = entity.getTotal();
            String pusercode = entity.getPusercode();
            String pfullname = entity.getPfullname();
            double qty = entity.getQty();
            double price = entity.getPrice();
            entity.getVector();
            String prefix = "第" + (i + 1) + "个商品";
            if (pfullname == null || pfullname.equals("")) {
                DialogUtils.showToasShort(activity, prefix + String.format(activity.getResources().getString(R.string.dialog_entry_null), activity.getResources().getString(R.string.accountlist_billgoods_name)));
                return true;
            }
            if (pusercode == null || pusercode.equals("")) {
                DialogUtils.showToasShort(activity, prefix + String.format(activity.getResources().getString(R.string.dialog_entry_null), activity.getResources().getString(R.string.accountlist_billgoods_code)));
                return true;
            }
            if (qty <= 0) {
                DialogUtils.showToasShort(activity, prefix + String.format(activity.getResources().getString(R.string.dialog_number_error), activity.getResources().getString(R.string.standard_goods_detail_qty)));
                return true;
            }
            if (price <= 0) {
                DialogUtils.showToasShort(activity, prefix + String.format(activity.getResources().getString(R.string.dialog_number_error), activity.getResources().getString(R.string.standard_goods_detail_price)));
                return true;
            }
            if (total <= 0) {
                DialogUtils.showToasShort(activity, prefix + String.format(activity.getResources().getString(R.string.dialog_number_error), activity.getResources().getString(R.string.standard_goods_detail_total)));
                return true;
            }
        }
        return false;
    }

    /**
     * The caller's tag holds the row position. A row with no goods code is handed straight to the
     * activity's onListener without confirmation; any other row gets a confirm/cancel dialog, and
     * the confirm listener receives this adapter and the caller.
     */
    public void deleteGoods(View caller) {

        if (this.entities
                .elementAt((Integer) caller.getTag()).getPusercode() == null) {
            this.activity.onListener(caller);
            // When entities is empty after the activity handles the caller, the list view itself
            // is also passed on.
            if (this.entities.size() <= 0) {
                this.activity.onListener(listView);
            }
        } else {
            deleteDialog = DialogUtils.creatDialog(activity,
                    R.string.dialog_option_title,
                    R.string.dialog_delete_item);
            DialogUtils.addDialogButton(deleteDialog, Dialog.BUTTON_POSITIVE,
                    R.string.dialog_delete_confirm,
                    new ConfirmDialogClickListener(this, caller));
            DialogUtils.addDialogButton(deleteDialog, Dialog.BUTTON_NEGATIVE,
                    R.string.dialog_delete_cancel,
                    new DismissDialogClickListener(this));
            deleteDialog.show();
        }
    }

    /**
     * Positions past the end are ignored. calculate runs before any value is read, so the total,
     * discounted price and pre-discount total shown always reflect the entity's current inputs;
     * the pre-discount total goes into footerLabel.
     */
    public void entityToReadOnlyUi(int i, DetailViewHolder viewHolder) {
        if (i < entities.size()) {
            BakDlyOrderEntity entity = entities.elementAt(i);

            entity.calculate();
            String total = entity.getTotal() + "";
            String discountPrice = entity.getDiscountPrice() + "";
            String BeforeTotal = entity.getBeforeDiscountTotal() + "";

            viewHolder.totalField.setText(total);
            viewHolder.footerLabel.setText(BeforeTotal);
            viewHolder.discountPriceField.setText(discountPrice);
        }
    }


    /**
     * 展开bean赋值控件
     *
     * @param i
     * @param holder
     */
    public void entityToUI_firstLoad(int i, DetailViewHolder holder) {
        // Only binds when i is in range. The decimal lengths are pushed onto the entity on every
        // bind, before any value is read or formatted.
        if (i < entities.size()) {

            BakDlyOrderEntity entity = entities.elementAt(i);
            entity.setPriceTypeLength(priceDecimals);
            entity.setQtyTypeLength(qtyDecimals);
            String ptypeId = entity.getPtypeId();
            entity.getDatetime_produce();
            entity.getBatchNum();
            if (ptypeId != null && !ptypeId.isEmpty()) {
                // For voucher type 4 with a known goods id, the batch and production-date fields
                // become search fields tagged with that goods id and ktypeid; the date field gets
                // InputType.TYPE_NULL.
                if (vchType == 4) {
                    holder.serialField.addTouchListener(this.activity, this.activity);
                    holder.serialField.setSearchType(SEARCH_TYPE.SEARCH_GOODS_BATCHNUM);
                    holder.serialField.setMyTag(ptypeId, ktypeid);
                    holder.dateField.inputType = InputType.TYPE_NULL;
                    holder.dateField.addTouchListener(this.activity, this.activity);
                    holder.dateField.setSearchType(SEARCH_TYPE.SEARCH_GOODS_PRODUCETIME);
                    holder.dateField.setMyTag(ptypeId, ktypeid);
                }
            }
            String code = entity.getPusercode();
            String name = entity.getPfullname();
            String qty = entity.getQty() + "";
            String floatunit = entity.getFloatunit() + "";
            String comment = entity.getCommment() + "";
            String stock = entity.getStyle();
            String discount = entity.getDiscount() + "";

            String barcode = entity.getBarcode();
            String serialNum = entity.getBatchNum();
            String date = entity.getDatetime_produce();
            int manageType = entity.getManageType();
            //------------------
            entityToReadOnlyUi(i, holder);
            holder.removeAllListener();

            holder.codeField.setText(code);
            //货品编号自适应输入框
            holder.codeField.addTouchListener(this.activity, this.activity);
            holder.codeField.setMyTag(ktypeid, kfullname);
            holder.codeField.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
            //货品名称自适应输入框
            holder.nameField.addTouchListener(this.activity, this.activity);
            holder.nameField.setMyTag(ktypeid, kfullname);
            holder.nameField.setSearchType(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);
            holder.nameField.setText(name);

            holder.discountField.addTouchListener(this.activity, this.activity);
            holder.discountField.setSearchType(SEARCH_TYPE.NUMBER);//设置数量类型搜索
            holder.discountField.setText(discount);

            holder.discountPriceField.addTouchListener(this.activity, this.activity);
            holder.discountPriceField.setSearchType(SEARCH_TYPE.NUMBER);//设置数量类型搜索

            holder.totalField.addTouchListener(this.activity, this.activity);
            holder.totalField.setSearchType(SEARCH_TYPE.NUMBER);//设置数量类型搜索

            holder.serialField.setText(serialNum);
            holder.dateField.setText(date);
            // Voucher type 1 lets the batch field accept typed batch numbers through the
            // ENGLIST_NUMBER_BATCHNUM search type; the date field only gets the touch listener.
            if (vchType == 1) {
                holder.serialField.addTouchListener(this.activity, this.activity);
                holder.dateField.addTouchListener(this.activity, this.activity);
                holder.serialField.setSearchType(SEARCH_TYPE.ENGLIST_NUMBER_BATCHNUM);
            }
            // Manage type 85 turns off touch on both batch and date fields, overriding whatever
            // the voucher-type branches set above.
            if (manageType == 85) {
                holder.serialField.setTouchAble(false);
                holder.dateField.setTouchAble(false);
            }
            holder.stockLabel.setText(stock);

            holder.qtyField.addTouchListener(this.activity, this.activity);
            holder.qtyField.setSearchType(SEARCH_TYPE.NUMBER);//设置数量类型搜索
            holder.qtyField.setText(qty);

            holder.floatUnitField.addTouchListener(this.activity, this.activity);
            holder.floatUnitField.setSearchType(SEARCH_TYPE.NUMBER);//设置数量类型搜索
            holder.floatUnitField.setText(floatunit);

            holder.priceBox.addTouchListener(this.activity, this.activity);
            holder.priceBox.setSearchType(SEARCH_TYPE.NUMBER);//设置数量类型搜索

            holder.searchField.setText(comment);

            // Read-only rows show the unit name, price and barcode as plain text, since the
            // spinners and price options below are meant for editing.
            if (!editable) {
                holder.unitSpinner.setText(entity.getUnit1());
                String price_nouse = entity.getPrice() + "";
                holder.priceBox.setText(price_nouse);
                holder.barcodeSpinner.setText(barcode);
            }

            holder.setBarcode(entity.getBarcode_str());
            holder.barcodeSpinner.setText(barcode);
            Vector<PtypeUnitEntity> vector = entity.getVector();

            String[] units = entity.getStringArray_units();
            holder.setUnits(units);

            // A unit counts as chosen when it has a non-empty name and a unit id of 0 or more.
            // Then the spinner selects the entity's unit index and the price options come from
            // that unit's price list; an index past the unit list leaves the previous options in
            // place.
            if (entity.getUnit1() != null
                    && !entity.getUnit1().equals("")
                    && entity.getUnitId() >= 0) {
                int selectedIndex = entity.getUnitIndex();
                holder.unitSpinner.setSelectItemPosition(selectedIndex);
                // 下拉框动态加载 --选择后
                if (selectedIndex < vector.size()) {
                    PtypeUnitEntity ptypeunit = vector.elementAt(selectedIndex);
                    String[] prices = ptypeunit.getStringPrice();
                    holder.priceBox.setMyOption(prices, this);// 对价格下拉框赋值
                }
            } else {
                // With no chosen unit, the base prices are offered when the goods has any units,
                // otherwise the options are emptied so a recycled row does not keep another row's
                // prices.
                if (vector.size() > 0) {
                    String[] prices = entity.getStringArray_baseprice();
                    holder.priceBox.setMyOption(prices, this);//非空时加载
                } else {
                    holder.priceBox.setMyOption(new String[]{}, this);
                }
            }
            // The price text is set after the options, so the box shows the entity's own price
            // rather than an option.
            String price = entity.getPrice() + "";
            holder.priceBox.setText(price);

            // 状态保持，用于列表listView 显示 隐藏操作
            if (checkedPositions.get(i) != null) {
                if (checkedPositions.get(i)) {
                    // hide the children between the first two and the last one
                    for (int j = 2; j < holder.container.getChildCount() - 1; j++)
                        holder.container.getChildAt(j).setVisibility(View.GONE);
                    holder.expandIcon.setBackgroundResource(R.drawable.btn_down);
                } else {
                    // show the children between the first two and the last one
                    for (int j = 2; j < holder.container.getChildCount() - 1; j++)
                        holder.container.getChildAt(j).setVisibility(View.VISIBLE);
                    holder.expandIcon.setBackgroundResource(R.drawable.btn_up);
                }
            }


            // Price permission rules apply only to editable rows; read-only rows were already
            // disabled in getView.
            if (editable) {
                priceLogic(holder, entity);
            }
        }

    }

    @Override
    public int getCount() {
        return this.entities.size();
    }


    @Override
    public Object getItem(int position) {
        return this.entities.elementAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getKfullname() {
        return this.kfullname;
    }

    public String getKtypeid() {
        return this.ktypeid;
    }


    /**
     * A new row view is inflated without a parent and its holder stored as the view's tag; a
     * recycled view returns that holder. Enabled flags are set only on creation, while tags and
     * contents are set on every call.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DetailViewHolder holder;
        if (view == null) {
            holder = new DetailViewHolder(this);
            view = this.activity.getLayoutInflater().inflate(
                    R.layout.delivery_order_detail, null);

            holder.container = (LinearLayout) view
                    .findViewById(R.id.layout_goodsField_containner);
            holder.headerLabel = (TextView) view
                    .findViewById(R.id.label_goodsField_number);
            holder.footerLabel = (TextView) view
                    .findViewById(R.id.label_goodsField_detail_fit_qty);
            holder.footerLayout = (RelativeLayout) view
                    .findViewById(R.id.layout_goodsField_total);
            holder.resetButton = (Button) view
                    .findViewById(R.id.button_goodsField_reset);
            holder.actionButton = (Button) view
                    .findViewById(R.id.button_goodsField_more);
            holder.detailButton = (TextView) view
                    .findViewById(R.id.button_goodsField_detail);

            holder.createView();

            holder.codeField.setEnabled(this.editable);
            holder.nameField.setEnabled(this.editable);

            holder.unitSpinner.setEnabled(this.editable);
            holder.priceBox.setEnabled(this.editable);
            holder.searchField.setEnabled(this.editable);
            holder.discountField.setEnabled(this.editable);
            holder.discountPriceField.setEnabled(this.editable);
            holder.totalField.setEnabled(this.editable);
            holder.floatUnitField.setEnabled(this.editable);

            if (!this.editable) {
                holder.resetButton.setVisibility(Button.GONE);
                holder.actionButton.setVisibility(Button.GONE);
            }

            holder.footerLayout.setEnabled(this.editable);
            holder.qtyField.setEnabled(this.editable);

            holder.serialField.setEnabled(this.editable);
            holder.dateField.setEnabled(this.editable);
            holder.dateClearIcon.setEnabled(this.editable);
            if (!this.editable)
                holder.dateClearIcon.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (DetailViewHolder) view.getTag();
        }

        // The header shows the 1-based row number.
        holder.headerLabel.setText((position + 1) + "");
        holder.headerLabel.setTag(position);
        holder.footerLabel.setTag(position);

        // Every field is re-tagged on each bind because recycled views move between rows;
        // uiToEnity, deleteGoods and onListener read the row position from these tags.
        holder.codeField.setTag(position);
        holder.nameField.setTag(position);
        holder.qtyField.setTag(position);
        holder.floatUnitField.setTag(position);
        holder.discountField.setTag(position);
        holder.unitSpinner.setTag(position);
        holder.priceBox.setTag(position);
        holder.searchField.setTag(position);
        holder.resetButton.setTag(position);
        holder.actionButton.setTag(position);
        holder.footerLayout.setTag(position);
        holder.discountPriceField.setTag(position);
        holder.totalField.setTag(position);
        holder.barcodeSpinner.setTag(position);

        holder.serialField.setTag(position);
        holder.dateField.setTag(position);
        holder.dateClearIcon.setTag(position);
        holder.expandIcon.setTag(position);

        // Binding must precede setTextValue and setButtonListener, because entityToUI_firstLoad
        // removes the holder's listeners before filling the fields.
        entityToUI_firstLoad(position, holder);
        holder.setTextValue();
        holder.setButtonListener();

        return view;
    }

    @Override
    public void onListener(Object... params) {
        View caller = (View) params[0];
        // params[0] is the view that fired; its id picks the case. The listed ids match the
        // numeric, unit, barcode, batch and date fields uiToEnity handles, and each case builds a
        // new row view for the tagged position by calling getView with no view to reuse, then
        // forwards all params to that freshly bound holder. Other ids, including 6 for the comment
        // field, are ignored.
        switch (caller.getId()) {
            case 2: {
                int position = (Integer) caller.getTag();
                View custom = this.listView.getAdapter().getView(position, null, null);
                DetailViewHolder holder = (DetailViewHolder) custom.getTag();
                holder.onListener(params);
                break;
            }
            case 3: {
                int position = (Integer) caller.getTag();
                View custom = this.listView.getAdapter().getView(position, null, null);
                DetailViewHolder holder = (DetailViewHolder) custom.getTag();
                holder.onListener(params);
                break;
            }
            case 4: {
                int position = (Integer) caller.getTag();
                View custom = this.listView.getAdapter().getView(position, null, null);
                DetailViewHolder holder = (DetailViewHolder) custom.getTag();
                holder.onListener(params);
                break;
            }
            case 7: {
                int position = (Integer) caller.getTag();
                View custom = this.listView.getAdapter().getView(position, null, null);
                DetailViewHolder holder = (DetailViewHolder) custom.getTag();
                holder.onListener(params);
                break;
            }
            case 8: {
                int position = (Integer) caller.getTag();
                View custom = this.listView.getAdapter().getView(position, null, null);
                DetailViewHolder holder = (DetailViewHolder) custom.getTag();
                holder.onListener(params);
                break;
            }
            case 10: {
                int position = (Integer) caller.getTag();
                View custom = this.listView.getAdapter().getView(position, null, null);
                DetailViewHolder holder = (DetailViewHolder) custom.getTag();
                holder.onListener(params);
                break;
            }
            case 12: {
                int position = (Integer) caller.getTag();
                View custom = this.listView.getAdapter().getView(position, null, null);
                DetailViewHolder holder = (DetailViewHolder) custom.getTag();
                holder.onListener(params);
                break;
            }
            case 15: {
                int position = (Integer) caller.getTag();
                View custom = this.listView.getAdapter().getView(position, null, null);
                DetailViewHolder holder = (DetailViewHolder) custom.getTag();
                holder.onListener(params);
                break;
            }
            case 16: {
                int position = (Integer) caller.getTag();
                View custom = this.listView.getAdapter().getView(position, null, null);
                DetailViewHolder holder = (DetailViewHolder) custom.getTag();
                holder.onListener(params);
                break;
            }
            case 18: {
                int position = (Integer) caller.getTag();
                View custom = this.listView.getAdapter().getView(position, null, null);
                DetailViewHolder holder = (DetailViewHolder) custom.getTag();
                holder.onListener(params);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 价格权限控制逻辑
     */
    public void priceLogic(DetailViewHolder holder, BakDlyOrderEntity entity) {
        String priceput = "1";
        String priceput_limit = "0";
        String price_limit = "1";
        String price_put = "1";
        if (serverConfigs != null && serverConfigs.length >= 5) {
            priceput = serverConfigs[4][1];//手动输入单价
        }
        if (serverConfigs != null && serverConfigs.length >= 6) {
            priceput_limit = serverConfigs[5][1];//要求输入价格数据准确
        }
        if (serverConfigs != null && serverConfigs.length >= 7) {
            price_limit = serverConfigs[6][1];//允许输入0价格
        }
        if (serverConfigs != null && serverConfigs.length >= 8) {
            price_put = serverConfigs[7][1];//允许手动变更价税合计
        }

        // No manual input: price options can be picked only when the accuracy setting is "1".
        // Example: settings "0", "1", "1", "1" with a price of 0 give input false, select true,
        // then input true again because zero prices are allowed.
        if (priceput != null && priceput.equals("0")) {
            holder.priceBox.setIsInput(false);
            if (priceput_limit != null && priceput_limit.equals("1")) {
                holder.priceBox.setIsSelect(true);
            } else if (priceput_limit != null && priceput_limit.equals("0")) {
                holder.priceBox.setIsSelect(false);
            }
            if (entity.getPrice() == 0) {//若价格等于0
                if (price_limit != null && price_limit.equals("1")) {
                    holder.priceBox.setIsInput(true);
                }
            }
        } else {//手动输入单价
            // Manual input: typing is on unless the price is 0 and zero prices are not allowed
            // ("0"), in which case typing is turned off.
            holder.priceBox.setIsInput(true);
            if (priceput_limit != null && priceput_limit.equals("1")) {
                holder.priceBox.setIsSelect(true);
            } else if (priceput_limit != null && priceput_limit.equals("0")) {
                holder.priceBox.setIsSelect(false);
            }
            if (entity.getPrice() == 0) {//若价格等于0
                if (price_limit != null && price_limit.equals("0")) {
                    holder.priceBox.setIsInput(false);
                }
            }
        }
        // When changing the tax-inclusive total is not allowed, discount, discounted price and
        // total are all locked, both enabled state and touch.
        if (price_put != null && price_put.equals("0")) {//允许手动变更价税合计
            holder.discountField.setEnabled(false);
            holder.discountField.setTouchAble(false);
            holder.discountPriceField.setEnabled(false);
            holder.discountPriceField.setTouchAble(false);
            holder.totalField.setEnabled(false);
            holder.totalField.setTouchAble(false);
        }
    }

    /**
     * A null name is stored as an empty string; the refresh rebinds visible rows so search fields
     * get the new tag.
     */
    public void setKfullname(String kfullname) {
        this.kfullname = kfullname == null ? "" : kfullname;
        this.notifyDataSetChanged();
    }

    /**
     * Stored as given, null included; the refresh rebinds visible rows so their search fields are
     * tagged with the new value.
     */
    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the rows in place, keeping the same Vector object, and refreshes the list.
     */
    public void setViewData(Vector<BakDlyOrderEntity> details) {
        this.entities.removeAllElements();
        this.entities.addAll(details);
        this.notifyDataSetChanged();
    }

    /**
     * UI转化BEAN侦听处理
     *
     * @param holder
     * @param caller
     * @param position
     */
    public void uiToEnity(DetailViewHolder holder, View caller, int position) {
        // CALCULATE LOGIC
        BakDlyOrderEntity entity = this.entities.elementAt(position);
        // The caller's id picks which field was edited. Numeric cases share one pattern: a
        // negative parsed value restores the entity's old value with a long toast, a failed
        // isValid or isTotalValid_* check restores it with a short toast, otherwise the value is
        // echoed back and stored. The recalculation after each switch runs even when the input was
        // rejected.
        switch (caller.getId()) {
            // Ids 0 and 1 change nothing on the entity but still reach the refresh and the
            // activity call below.
            case 0:
            case 1:
                break;
            case 3: {
                double qty = GraphicUtils.isValidDoubleNumber(holder.qtyField
                        .getText().toString());
                if (qty < 0) {
                    holder.qtyField.setText(entity.getQty() + "");
                    DialogUtils.showToastLong(activity, R.string.dialog_number_illegal);
                } else if (!entity.isValid(qty)) {
                    holder.qtyField.setText(entity.getQty() + "");
                    DialogUtils.showToasShort(activity, R.string.dialog_number_illegal);
                } else if (!entity.isTotalValid_qty(qty)) {
                    holder.qtyField.setText(entity.getQty() + "");
                    DialogUtils.showToasShort(activity, R.string.dialog_number_illegal_price);
                } else {
                    holder.qtyField.setText(qty + "");
                    entity.setQty(qty);
                }
                // Quantity, price and unit changes all recalculate through calculate_price.
                entity.calculate_price();
                break;
            }
            // The float-unit quantity is only checked for sign and isValid, and nothing is
            // recalculated after it.
            case 18: {
                double floatQty = GraphicUtils.isValidDoubleNumber(holder.floatUnitField
                        .getText().toString());
                if (floatQty < 0) {
                    holder.floatUnitField.setText(entity.getFloatunit() + "");
                    DialogUtils.showToastLong(activity, R.string.dialog_number_illegal);
                } else if (!entity.isValid(floatQty)) {
                    holder.floatUnitField.setText(entity.getFloatunit() + "");
                    DialogUtils.showToasShort(activity, R.string.dialog_number_illegal);
                } else {
                    holder.floatUnitField.setText(floatQty + ""); //浮动单位检测
                    entity.setFloatunit(floatQty);
                    entity.setFloatunitname(floatUnitName);
                }
                break;
            }
            case 2: {
                double price = GraphicUtils.isValidDoubleNumber(holder.priceBox.getText().toString());
                if (price < 0) {
                    holder.priceBox.setText(entity.getPrice() + "");
                    DialogUtils.showToastLong(activity, R.string.dialog_number_illegal);
                } else if (!entity.isValid(price)) {
                    holder.priceBox.setText(entity.getPrice() + "");
                    DialogUtils.showToasShort(activity, R.string.dialog_number_illegal);
                } else if (!entity.isTotalValid_price(price)) {
                    holder.priceBox.setText(entity.getPrice() + "");
                    DialogUtils.showToasShort(activity, R.string.dialog_number_illegal_price);
                } else {
                    holder.priceBox.setText(price + ""); //价格检测
                    entity.setPrice(price);
                }
                entity.calculate_price();
                break;
            }
            // Discount is only checked for sign; any non-negative value is accepted before
            // calculate_price runs.
            case 7: {
                double discount = GraphicUtils
                        .isValidDoubleNumber(holder.discountField.getText().toString());
                if (discount < 0) {
                    holder.discountField.setText(entity.getDiscount() + "");
                    DialogUtils.showToastLong(activity, R.string.dialog_number_illegal);
                } else {
                    holder.discountField.setText(discount + ""); //优惠检测
                    entity.setDiscount(discount);
                }
                entity.calculate_price();
                break;
            }
            case 8: {
                double discountPrice = GraphicUtils.isValidDoubleNumber(holder.discountPriceField.getText()
                        .toString());
                if (discountPrice < 0) {
                    holder.discountPriceField.setText(entity
                            .getDiscountPrice() + "");
                    DialogUtils.showToastLong(activity, R.string.dialog_number_illegal);
                } else if (!entity.isValid(discountPrice)) {
                    holder.discountPriceField.setText(entity.getDiscountPrice() + "");
                    DialogUtils.showToasShort(activity, R.string.dialog_number_illegal);
                } else if (!entity.isTotalValid_discountprice(discountPrice)) {
                    holder.discountPriceField.setText(entity.getDiscountPrice() + "");
                    DialogUtils.showToasShort(activity, R.string.dialog_number_illegal_price);
                } else {
                    holder.discountPriceField.setText(discountPrice + "");
                    entity.setDiscountPrice(discountPrice);//优惠后价格检测
                }
                // An edited discounted price recalculates through calculate_DiscountPrice, a typed
                // total through calculate_total.
                entity.calculate_DiscountPrice();
                break;
            }
            case 10: {
                double total = GraphicUtils.isValidDoubleNumber(holder.totalField.getText().toString());
                if (total < 0) {
                    holder.totalField.setText(entity.getTotal() + "");
                    DialogUtils.showToastLong(activity, R.string.dialog_number_illegal);
                } else if (!entity.isValid(total)) {
                    holder.totalField.setText(entity.getTotal() + "");
                    DialogUtils.showToasShort(activity, R.string.dialog_number_illegal);
                } else if (!entity.isTotalValid_total(total)) {
                    holder.totalField.setText(entity.getTotal() + "");
                    DialogUtils.showToasShort(activity, R.string.dialog_number_illegal_price);
                } else {
                    holder.totalField.setText(total + ""); // 价税合计检测
                    entity.setTotal(total);
                }
                entity.calculate_total();
                break;
            }

            // A negative spinner index means nothing is selected, so only recalculation happens.
            // Otherwise the unit name, id, rate and barcode follow the chosen unit; the unit's
            // ordid must parse as an integer and the index must be inside the unit vector, or this
            // throws.
            case 4: {
                int selectedIndex = holder.unitSpinner.getSelectItemPosition();
                if (selectedIndex >= 0) {
                    Vector<PtypeUnitEntity> vector = entity.getVector();
                    PtypeUnitEntity ptypeunit = vector.elementAt(selectedIndex);
                    entity.setUnit1(ptypeunit.getUnit1());
                    entity.setUnitId(Integer.parseInt(ptypeunit.getOrdid()));
                    entity.setUnitRate(ptypeunit.getURate());
                    entity.setVector_barcode(vector);
                    entity.setBarcodeByIndex(selectedIndex);
                }
                entity.calculate_price();
                break;
            }
            case 6: {
                entity.setCommment(holder.searchField.getText().toString());
                break;
            }
            // The barcode is taken from the entity's barcode vector at the selected index, with a
            // negative index leaving it unchanged.
            case 12: {
                int selectedIndex = holder.barcodeSpinner.getSelectItemPosition();
                if (selectedIndex >= 0) {
                    entity.setBarcode((String) entity.getVector_barcode().elementAt(selectedIndex));

                }
                break;
            }

            // Batch number and production date are stored as typed, without validation or
            // recalculation.
            case 15: {
                entity.setBatchNum(holder.serialField.getText().toString());
                break;
            }
            case 16: {
                entity.setDatetime_produce(holder.dateField.getText().toString());
                break;
            }
            // Unknown ids fall back to a full calculate.
            default:
                entity.calculate();
                break;
        }
        // entityToReadOnlyUi runs calculate once more before showing the computed fields, so every
        // case ends with the total, discounted price and pre-discount total refreshed.
        entityToReadOnlyUi(position, holder);

        // Passing the list view lets the activity react after any row changes, whether or not the
        // edit was accepted.
        this.activity.onListener(this.listView);
    }

}
