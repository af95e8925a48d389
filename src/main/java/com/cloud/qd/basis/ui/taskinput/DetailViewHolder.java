/*
 * Holds the views of one order detail row and builds them from the adapter's goods detail config.
 * createView inflates one labeled cell per config key into container. It gives each editor the key
 * as its view id. Later, onListener switches on that id to write an edited value into the entity
 * whose index is stored in the view's tag, using the adapter's uiToEnity, and then refreshes the
 * adapter. setButtonListener, setTextValue, setUnits and setBarcode attach listeners and spinner
 * options, so they need the views createView made for the relevant keys.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.qd.basis.android.widget.ComboBox;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.MySpinner;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitPriceEntity;
import com.cloud.view.basis.util.GraphicUtils;
import com.cloud.view.basis.util.OptionSelectListener;
import com.cloud.view.basis.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

class DetailViewHolder implements OptionSelectListener {
    /**
     * Must be assigned before createView, which adds every row and the footer to it.
     */
    LinearLayout container = null;
    RelativeLayout footerLayout;
    /**
     * Kept so that removeAllListener can detach the same watcher instance that setTextValue
     * attached.
     */
    TextWatcher searchWatcher;
    /**
     * Adapter that supplies the activity, the entity list, the config, vchType and the
     * per-position expanded state used by this holder.
     */
    final DeliveryOrderAdapter holder;

    /**
     * Each view field below stays null unless createView finds its key in the config map.
     * createView never sets headerLabel, footerLabel, resetButton, actionButton or detailButton.
     */
    TextView headerLabel;
    TextView footerLabel;
    MyEditText codeField;
    MyEditText nameField;
    MyEditText qtyField;
    TextView stockLabel;
    MyEditText discountField;
    MySpinner unitSpinner; // 当前商品可选的单位数量
    ComboBox priceBox; // 当前商品的最新价格
    EditText searchField;
    TextView detailButton;
    Button resetButton;
    Button actionButton;
    MyEditText discountPriceField;
    MyEditText totalField;
    MyEditText remarkField;
    /**
     * Shown beside floatUnitField; filterNonEmpty writes the adapter's floatUnitName into it.
     */
    TextView noticeLabel;
    MyEditText floatUnitField;
    MySpinner barcodeSpinner; // 当前商品的barcode
    MyEditText dateField; // 生产日期
    MyEditText serialField; // 串号
    /**
     * Only created for config key 16; it starts INVISIBLE and is shown or hidden later depending
     * on vchType and the date text.
     */
    ImageView dateClearIcon;
    ImageView expandIcon;

    DetailViewHolder(DeliveryOrderAdapter holder) {
        this.holder = holder;
    }

    /**
     * 设置字段样式
     */
    public void createView() {

        // All cells share these params; width fill with weight 1 lets the cells in one horizontal
        // row split its width.
        LinearLayout.LayoutParams viewLP = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        // This starting row is empty and never added to container, so the first key always
        // replaces it with a fresh row that is added.
        LinearLayout row = new LinearLayout(holder.activity);
        HashMap<Integer, Integer> hm = holder.goodsDetailConfig.getMap();
        // Cells are created in the HashMap's key iteration order, which is not the config's
        // insertion order.
        Iterator i = hm.keySet().iterator();
        while (i.hasNext()) {
            int key = (Integer) i.next();
            // A value of 0 hides the cell with GONE and any other value shows it. Key 9 is the
            // exception and is always hidden.
            int value = hm.get(key);
            // A new row starts whenever GraphicUtils.getChildCount_Visible reports an even count
            // for the current row, for example 0 or 2. By that count, cells are grouped two per
            // row.
            if (null == row
                    || GraphicUtils.getChildCount_Visible(row) % 2 == 0) {
                row = new LinearLayout(holder.activity);
                row.setLayoutParams(viewLP);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setBackgroundColor(Color.WHITE);
                container.addView(row);
            }

            // The key picks the cell type and is also given to the editor as its view id, which
            // onListener switches on. Keys not listed here, such as 11 or 13, add nothing.
            switch (key) {
                case 0: {
                    // 编号
                    LinearLayout ll_view_field_one = (LinearLayout) holder.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_myeditext, null);
                    ll_view_field_one.setLayoutParams(viewLP);
                    TextView tv_view_field_one_label = (TextView) ll_view_field_one
                            .findViewById(R.id.textview_tablecellChild_key);
                    codeField = (MyEditText) ll_view_field_one
                            .findViewById(R.id.myeditText_tablecellChild_value);

                    tv_view_field_one_label
                            .setText(R.string.number);
                    ll_view_field_one.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    codeField.setId(0);
                    row.addView(ll_view_field_one);
                    break;
                }
                case 1: {
                    // 名称
                    LinearLayout ll_view_field_one = (LinearLayout) holder.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_myeditext, null);
                    ll_view_field_one.setLayoutParams(viewLP);
                    TextView tv_view_field_one_label = (TextView) ll_view_field_one
                            .findViewById(R.id.textview_tablecellChild_key);
                    nameField = (MyEditText) ll_view_field_one
                            .findViewById(R.id.myeditText_tablecellChild_value);
                    tv_view_field_one_label
                            .setText(R.string.fullname);
                    nameField.setId(1);
                    ll_view_field_one.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    row.addView(ll_view_field_one);
                    break;
                }
                case 2: {
                    LinearLayout ll_view_field_combo = (LinearLayout) holder.activity
                            .getLayoutInflater().inflate(
                                    R.layout.layout_tablecell_child_combox, null);
                    ll_view_field_combo.setLayoutParams(viewLP);
                    priceBox = (ComboBox) ll_view_field_combo
                            .findViewById(R.id.comboBox_tablecellChild_value);

                    TextView tv_view_field_combo_label = (TextView) ll_view_field_combo
                            .findViewById(R.id.textview_tablecellChild_key);
                    tv_view_field_combo_label
                            .setText(R.string.price);
                    ll_view_field_combo.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    priceBox.setId(2);
                    row.addView(ll_view_field_combo);
                    break;
                }
                case 3: {
                    LinearLayout ll_view_field_one = (LinearLayout) holder.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_myeditext, null);
                    ll_view_field_one.setLayoutParams(viewLP);
                    qtyField = (MyEditText) ll_view_field_one
                            .findViewById(R.id.myeditText_tablecellChild_value);
                    TextView tv_view_field_one_label = (TextView) ll_view_field_one
                            .findViewById(R.id.textview_tablecellChild_key);
                    tv_view_field_one_label.setText(R.string.count);
                    ll_view_field_one.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    qtyField.setId(3);
                    row.addView(ll_view_field_one);
                    break;
                }
                case 4: {
                    LinearLayout ll_view_field_spinner = (LinearLayout) holder.activity
                            .getLayoutInflater().inflate(
                                    R.layout.layout_tablecell_child_spinner, null);
                    ll_view_field_spinner.setLayoutParams(viewLP);
                    unitSpinner = (MySpinner) ll_view_field_spinner
                            .findViewById(R.id.spinner_tablecellChild_value);
                    TextView tv_view_filed_spinner_label = (TextView) ll_view_field_spinner
                            .findViewById(R.id.textview_tablecellChild_key);
                    tv_view_filed_spinner_label
                            .setText(R.string.unit);
                    ll_view_field_spinner.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    unitSpinner.setId(4);
                    row.addView(ll_view_field_spinner);
                    break;
                }
                case 5: {
                    LinearLayout ll_view_field_text = (LinearLayout) holder.activity
                            .getLayoutInflater().inflate(
                                    R.layout.layout_tablecell_child_textview, null);
                    ll_view_field_text.setLayoutParams(viewLP);
                    stockLabel = (TextView) ll_view_field_text
                            .findViewById(R.id.textview_tablecellChild_value);
                    TextView tv_view_field_text_label = (TextView) ll_view_field_text
                            .findViewById(R.id.textview_tablecellChild_key);
                    tv_view_field_text_label
                            .setText(R.string.goods_style);
                    ll_view_field_text.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    stockLabel.setId(5);
                    row.addView(ll_view_field_text);
                    break;
                }
                case 6: {
                    LinearLayout ll_view_field_search = (LinearLayout) holder.activity
                            .getLayoutInflater().inflate(
                                    R.layout.layout_tablecell_child_editext, null);
                    ll_view_field_search.setLayoutParams(viewLP);
                    searchField = (EditText) ll_view_field_search
                            .findViewById(R.id.editText_tablecellChild_value);
                    TextView tv_view_field_search_label = (TextView) ll_view_field_search
                            .findViewById(R.id.textview_tablecellChild_key);
                    tv_view_field_search_label
                            .setText(R.string.remark);
                    ll_view_field_search.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    searchField.setId(6);
                    row.addView(ll_view_field_search);
                    break;
                }
                case 7: {
                    LinearLayout ll_view_field_one = (LinearLayout) holder.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_myeditext, null);
                    ll_view_field_one.setLayoutParams(viewLP);
                    discountField = (MyEditText) ll_view_field_one
                            .findViewById(R.id.myeditText_tablecellChild_value);
                    TextView tv_view_field_one_label = (TextView) ll_view_field_one
                            .findViewById(R.id.textview_tablecellChild_key);
                    tv_view_field_one_label
                            .setText(R.string.goods_discount);
                    ll_view_field_one.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    discountField.setId(7);
                    row.addView(ll_view_field_one);
                    break;
                }
                case 8: {
                    LinearLayout ll_view_field_edit = (LinearLayout) holder.activity
                            .getLayoutInflater().inflate(
                                    R.layout.layout_tablecell_child_myeditext, null);
                    ll_view_field_edit.setLayoutParams(viewLP);

                    discountPriceField = (MyEditText) ll_view_field_edit
                            .findViewById(R.id.myeditText_tablecellChild_value);
                    TextView tv_view_field_edit_label = (TextView) ll_view_field_edit
                            .findViewById(R.id.textview_tablecellChild_key);
                    tv_view_field_edit_label
                            .setText(R.string.discountprice);
                    ll_view_field_edit.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    discountPriceField.setId(8);
                    row.addView(ll_view_field_edit);
                    break;
                }
                case 10: {
                    LinearLayout ll_view_field_one = (LinearLayout) holder.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_myeditext, null);
                    ll_view_field_one.setLayoutParams(viewLP);
                    totalField = (MyEditText) ll_view_field_one
                            .findViewById(R.id.myeditText_tablecellChild_value);
                    TextView tv_view_field_one_label = (TextView) ll_view_field_one
                            .findViewById(R.id.textview_tablecellChild_key);
                    tv_view_field_one_label
                            .setText(R.string.discountmoney);
                    ll_view_field_one.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    totalField.setId(10);
                    row.addView(ll_view_field_one);
                    break;
                }
                case 9: {
                    LinearLayout ll_view_field_one = (LinearLayout) holder.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_myeditext, null);
                    ll_view_field_one.setLayoutParams(viewLP);
                    remarkField = (MyEditText) ll_view_field_one
                            .findViewById(R.id.myeditText_tablecellChild_value);
                    TextView tv_view_field_one_label = (TextView) ll_view_field_one
                            .findViewById(R.id.textview_tablecellChild_key);
                    tv_view_field_one_label
                            .setText(R.string.serialNumID);
                    // Hidden whatever the config value is, though remarkField is still created and
                    // given id 9.
                    ll_view_field_one.setVisibility(View.GONE);
                    remarkField.setId(9);
                    row.addView(ll_view_field_one);
                    break;
                }
                case 18: {
                    LinearLayout ll_view_field_notice = (LinearLayout) holder.activity
                            .getLayoutInflater().inflate(R.layout.layout_tablecell_child_myeditext_offloatunit, null);
                    ll_view_field_notice.setLayoutParams(viewLP);
                    floatUnitField = (MyEditText) ll_view_field_notice
                            .findViewById(R.id.myeditText_tablecellChild_value_floatunit2);
                    TextView tv_view_field_notice_label = (TextView) ll_view_field_notice
                            .findViewById(R.id.textview_tablecellChild_key_f);
                    tv_view_field_notice_label
                            .setText(R.string.floatunit);
                    // The float unit name label lives in the same cell as floatUnitField, so
                    // noticeLabel exists only when key 18 is configured.
                    noticeLabel = (TextView) ll_view_field_notice
                            .findViewById(R.id.textview_tablecellChild_floatunit);

                    ll_view_field_notice.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    floatUnitField.setId(18);
                    row.addView(ll_view_field_notice);
                    break;
                }
                case 12: {
                    LinearLayout ll_view_field_spinner = (LinearLayout) holder.activity
                            .getLayoutInflater().inflate(
                                    R.layout.layout_tablecell_child_spinner, null);
                    ll_view_field_spinner.setLayoutParams(viewLP);
                    barcodeSpinner = (MySpinner) ll_view_field_spinner
                            .findViewById(R.id.spinner_tablecellChild_value);
                    TextView tv_view_filed_spinner_label = (TextView) ll_view_field_spinner
                            .findViewById(R.id.textview_tablecellChild_key);
                    tv_view_filed_spinner_label
                            .setText(R.string.goodsBarCode);
                    ll_view_field_spinner.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    barcodeSpinner.setId(12);
                    row.addView(ll_view_field_spinner);
                    break;
                }
                case 15: {
                    LinearLayout ll_view_field_edit = (LinearLayout) holder.activity
                            .getLayoutInflater().inflate(
                                    R.layout.layout_tablecell_child_myeditext, null);
                    ll_view_field_edit.setLayoutParams(viewLP);
                    serialField = (MyEditText) ll_view_field_edit
                            .findViewById(R.id.myeditText_tablecellChild_value);
                    // Typing is disabled, so the batch number text changes only through code such
                    // as onListener case 15.
                    serialField.setFocusable(false);
                    serialField.setFocusableInTouchMode(false);
                    TextView tv_view_field_edit_label = (TextView) ll_view_field_edit
                            .findViewById(R.id.textview_tablecellChild_key);
                    tv_view_field_edit_label
                            .setText(R.string.goods_batchNum);
                    ll_view_field_edit.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    serialField.setId(15);
                    row.addView(ll_view_field_edit);
                    break;
                }
                case 16: {
                    LinearLayout ll_view_field_two = (LinearLayout) holder.activity
                            .getLayoutInflater().inflate(R.layout.layout_tablecell_child_myeditext_btn, null);
                    ll_view_field_two.setLayoutParams(viewLP);
                    dateField = (MyEditText) ll_view_field_two
                            .findViewById(R.id.myeditText_tablecellChild_value);
                    // Not focusable, so the date is never typed in; it is set through onListener
                    // case 16.
                    dateField.setFocusable(false);
                    dateField.setFocusableInTouchMode(false);
                    dateClearIcon = (ImageView) ll_view_field_two
                            .findViewById(R.id.imgview_tablecellChild_deleted);
                    // Hidden at first; setButtonListener and onListener make it visible only for
                    // vchType 1.
                    dateClearIcon.setVisibility(View.INVISIBLE);
                    TextView tv_view_field_one_label = (TextView) ll_view_field_two
                            .findViewById(R.id.textview_tablecellChild_key);
                    tv_view_field_one_label
                            .setText(R.string.goods_producetime);
                    ll_view_field_two.setVisibility(value == 0 ? View.GONE
                            : View.VISIBLE);
                    dateField.setId(16);
                    dateField.inputType = InputType.TYPE_CLASS_DATETIME;
                    row.addView(ll_view_field_two);
                    break;
                }
                default:
                    break;
            }
        }

        // The footer is appended last, below every row. setButtonListener gives it a
        // ToggleRowClickListener, which reads the row position from its tag.
        footerLayout = (RelativeLayout) holder.activity.getLayoutInflater().inflate(
                R.layout.listview_item_forgoods, null);
        expandIcon = (ImageView) footerLayout
                .findViewById(R.id.listview_item_forgoods_drag);
        container.addView(footerLayout);
    }

    /**
     * Callback from the editors and spinners. args[0] is the source view, whose id is a config key
     * and whose tag holds the entity index. args[1] is the new value: text for edit fields, an
     * Integer index for spinner keys 4 and 12. For keys 2, 3, 7, 8, 10 and 18, a blank value puts
     * the entity's current value back into the field before uiToEnity copies it. For example,
     * clearing the quantity of an entity that holds 2.0 writes "2.0" back.
     */
    @Override
    public void onListener(Object... args) {
        View v = (View) args[0];
        switch (v.getId()) {
            case 2: {
                int sn = (Integer) v.getTag();
                String newprice = args[1].toString();

                BakDlyOrderEntity dly = (BakDlyOrderEntity) holder.entities
                        .elementAt(sn);
                // Blank is judged after StringUtil.toTrim, so an all-space entry also falls back
                // to the entity's price.
                if (StringUtil.toTrim(newprice).equals("")) {
                    double price = dly.getPrice();
                    priceBox.setText(price + "");
                } else {
                    priceBox.setText(newprice);
                }
                holder.uiToEnity(this, priceBox, sn);
                break;
            }
            case 3: {
                int sn = (Integer) v.getTag();
                String newqty = args[1].toString();

                BakDlyOrderEntity order = (BakDlyOrderEntity) holder.entities
                        .elementAt(sn);
                if (StringUtil.toTrim(newqty).equals("")) {
                    double qty = order.getQty();
                    qtyField.setText(qty + "");
                } else {
                    qtyField.setText(newqty);
                }
                holder.uiToEnity(this, qtyField, sn);
                break;
            }
            case 4: {
                // For spinners, args[1] is the selected position, and the entity index is read
                // from the spinner's own tag inside setSpinnerUnitsSelect.
                int index = (Integer) args[1];
                setSpinnerUnitsSelect(index);
                break;
            }
            case 7: {
                int sn = (Integer) v.getTag();
                String newdis = args[1].toString();

                BakDlyOrderEntity order = (BakDlyOrderEntity) holder.entities
                        .elementAt(sn);

                if (StringUtil.toTrim(newdis).equals("")) {
                    double discount = order.getDiscount();
                    discountField.setText(discount + "");
                } else {
                    discountField.setText(newdis);
                }
                holder.uiToEnity(this, discountField, sn);
                break;
            }
            case 8: {
                int sn = (Integer) v.getTag();
                String newdisprice = args[1].toString();

                BakDlyOrderEntity order = (BakDlyOrderEntity) holder.entities
                        .elementAt(sn);

                if (StringUtil.toTrim(newdisprice).equals("")) {
                    double discountprice = order.getDiscountPrice();
                    discountPriceField.setText(discountprice + "");
                } else {
                    discountPriceField.setText(newdisprice);
                }
                holder.uiToEnity(this, discountPriceField, sn);
                break;
            }
            case 10: {
                int sn = (Integer) v.getTag();
                String newssajd = args[1].toString();

                BakDlyOrderEntity order = (BakDlyOrderEntity) holder.entities
                        .elementAt(sn);

                if (StringUtil.toTrim(newssajd).equals("")) {
                    double total = order.getTotal();
                    totalField.setText(total + "");
                } else {
                    totalField.setText(newssajd);
                }
                holder.uiToEnity(this, totalField, sn);
                break;
            }
            case 18: {
                int sn = (Integer) v.getTag();
                String newjddsd = args[1].toString();

                BakDlyOrderEntity order = (BakDlyOrderEntity) holder.entities
                        .elementAt(sn);

                if (StringUtil.toTrim(newjddsd).equals("")) {
                    double floatunit = order.getFloatunit();
                    floatUnitField.setText(floatunit + "");
                } else {
                    floatUnitField.setText(newjddsd);
                }
                holder.uiToEnity(this, floatUnitField, sn);
                break;
            }
            case 12: {
                int index = (Integer) args[1];
                setSpinnerBarcodeSelect(index);
                break;
            }
            case 15: {
                int sn = (Integer) v.getTag();
                String newserial = args[1].toString();
                BakDlyOrderEntity order = (BakDlyOrderEntity) holder.entities
                        .elementAt(sn);
                // Unlike the numeric fields, there is no blank fallback here: an empty batch
                // number is written through as given.
                serialField.setText(newserial);
                holder.uiToEnity(this, serialField, sn);
                break;
            }
            case 16: {
                int sn = (Integer) v.getTag();
                String newdate = args[1].toString();
                BakDlyOrderEntity order = (BakDlyOrderEntity) holder.entities
                        .elementAt(sn);
                dateField.setText(newdate);

                // The clear icon appears only for vchType 1, the same rule setButtonListener
                // applies.
                if (holder.vchType == 1) {
                    dateClearIcon.setVisibility(View.VISIBLE);
                }
                holder.uiToEnity(this, dateField, sn);
                break;
            }
        }
        // Runs after every callback, including ids with no case, so the list is redrawn from the
        // updated entities.
        holder.notifyDataSetChanged();
    }

    /**
     * 解除监听器
     */
    public void removeAllListener() {
        // Requires searchField, which exists only when config key 6 was present in createView.
        searchField.removeTextChangedListener(searchWatcher);
    }

    public void setBarcode(String[] barcode) {
        // Requires config key 12. This holder receives the spinner's selection callback and routes
        // it to setSpinnerBarcodeSelect through onListener case 12.
        barcodeSpinner.setMyOption(barcode, this);
    }

    /**
     * 设置监听器
     */
    public void setButtonListener() {
        // resetButton, actionButton and detailButton must already be assigned, because createView
        // does not create them. Each listener forwards the click to the adapter or its activity.
        resetButton.setOnClickListener(new DeleteGoodsClickListener2(this));

        actionButton.setOnClickListener(new ActionButtonClickListener(this));
        detailButton.setOnClickListener(new DetailButtonClickListener(this));

        // dateClearIcon exists only when config key 16 was present. For vchType 1, the icon
        // follows whether dateField has text; for other types, it keeps whatever visibility it
        // already has.
        if (null != dateClearIcon) {
            if (holder.vchType == 1) {
                if (dateField.getText().length() == 0) {
                    dateClearIcon.setVisibility(View.GONE);
                } else {
                    dateClearIcon.setVisibility(View.VISIBLE);
                }
            }

            dateClearIcon.setOnClickListener(new DateClearIconClickListener(
                    this));
        }
        footerLayout.setOnClickListener(new ToggleRowClickListener(this));
    }

    public void setSpinnerBarcodeSelect(int index) {
        // The spinner's tag must hold the entity index as decimal text, or parseInt throws
        // NumberFormatException.
        int sn = Integer.parseInt(barcodeSpinner.getTag().toString());
        BakDlyOrderEntity old = (BakDlyOrderEntity) holder.entities
                .elementAt(sn);
        // The entity's unit vector is passed to setVector_barcode before setBarcodeByIndex(index).
        // uiToEnity then copies the spinner state into entity sn.
        old.setVector_barcode(old.getVector());
        old.setBarcodeByIndex(index);
        holder.uiToEnity(this, barcodeSpinner, sn);
    }

    public void setSpinnerUnitsSelect(int index) {
        // The entity index comes from the unit spinner's tag, which must parse as an integer.
        int sn = Integer.parseInt(unitSpinner.getTag().toString());
        BakDlyOrderEntity old = (BakDlyOrderEntity) holder.entities
                .elementAt(sn);

        // A negative index changes nothing in the entity: only the price box is reset to the
        // entity's current price, and uiToEnity is not called.
        if (index >= 0) {
            Vector<PtypeUnitEntity> vector_old = old.getVector();
            old.setVector_barcode(vector_old);
            old.setBarcodeByIndex(index);
            // index addresses the entity's unit vector directly, and the same index is also used
            // to pick the barcode.
            PtypeUnitEntity newtype = vector_old.elementAt(index);

            Vector<PtypeUnitPriceEntity> prices = newtype.getPrices();
            String[] strs = new String[prices.size()];
            for (int i = 0; i < strs.length; i++) {
                strs[i] = prices.elementAt(i).getPrice() + "";
            }
            // The selected unit's prices become the price box options, with the adapter, not this
            // holder, as the selection callback.
            priceBox.setMyOption(strs, holder);
            // The first price becomes both the shown price and the entity price. For example,
            // prices 12.5 and 10.0 show "12.5" and call setPrice(12.5). A unit with no prices
            // shows "0.0" and sets 0.0.
            priceBox.setText(strs.length > 0 ? strs[0] : "0.0");
            old.setPrice(prices.size() > 0 ? prices.elementAt(0).getPrice()
                    : 0.0);
            holder.uiToEnity(this, unitSpinner, sn);
        } else {
            priceBox.setText(old.getPrice() + "");
        }
    }

    /**
     * 设置Edit editText改变事件
     */
    public void setTextValue() {
        // 查询改变
        searchWatcher = new DetailRemarkWatcher(this);
        // Calling this twice adds a second watcher, and searchWatcher then keeps only the newest
        // one for removeAllListener.
        searchField.addTextChangedListener(searchWatcher);
    }

    /**
     * 设置商品单位
     */
    public void setUnits(String[] units) {
        String[] copy = null;
        // An empty array gives the spinner null options rather than an empty array. units must not
        // be null, since its length is read.
        if (units.length > 0) {
            copy = filterNonEmpty(units);
        } else {
            copy = null;
        }
        unitSpinner.setMyOption(copy, this);
    }

    /**
     * 过滤空的元素
     */
    @SuppressLint("NewApi")
    private String[] filterNonEmpty(String[] original) {
        // Needs noticeLabel, which exists only for config key 18, because both branches write to
        // it. It also updates the adapter's floatUnitName as a side effect.
        String[] copy = null;
        int m = 0;

        // With more than three entries, index 3 is taken as the float unit name and the last entry
        // is left out of the options. For example, ["box","pc","","kg"] sets floatUnitName to "kg"
        // and returns ["box","pc"].
        if (original.length > 3) {
            holder.floatUnitName = original[3] == null ? " "
                    : original[3].toString();
            noticeLabel.setText(holder.floatUnitName);
            copy = new String[original.length - 1]; // 长度为原数组长度-1，需要忽略辅助单位名称

            for (int n = 0; n < original.length - 1; n++) {
                if (null != original[n] && !original[n].equals("")) {
                    copy[m++] = original[n];
                }
            }

        } else {
            noticeLabel.setText("");
            holder.floatUnitName = "";
            // With three or fewer entries, the float unit name is cleared and every non-null,
            // non-empty entry is kept in order. For example, ["box",null,"pc"] returns
            // ["box","pc"].
            copy = new String[original.length];

            for (int n = 0; n < original.length; n++) {
                if (null != original[n] && !original[n].equals("")) {
                    copy[m++] = original[n];
                }
            }
        }

        // m counts the kept entries, so the copy is trimmed to exactly those and drops the unused
        // tail slots.
        return Arrays.copyOf(copy, m);
    }
}
