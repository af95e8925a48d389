/*
 * Holds the views of one goods row in the check table list and ties them to that row's
 * BakPtypeStockEntity. createView builds the row inside container from the activity's
 * goodsDetailConfig, one cell per configured key, and gives each widget that key as its view id.
 * addListener then wires the buttons and inputs. The row index is kept in view tags, which
 * CommentWatcher, ToggleClickListener and onListener read to find the entity in the adapter's
 * entities. As the option listener of its spinners, the holder copies a newly chosen unit into the
 * entity and refreshes the list.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.annotation.SuppressLint;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.MySpinner;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeUnitEntity;
import com.cloud.view.basis.util.GraphicUtils;
import com.cloud.view.basis.util.OptionSelectListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

class TaskInputHolder implements OptionSelectListener {

    /**
     * The adapter that owns this row; entities, activity and checkTableActivity are all reached
     * through it.
     */
    final GoodsAdapter			owner;

    EditText					commentInput;
    Button						scanButton;
    /** 删除按钮 */
    Button						deleteButton;
    RelativeLayout				toggleLayout;
    MyEditText					countInput;
    MyEditText					codeInput;
    MyEditText					priceInput;
    MyEditText					amountInput;
    /** 商品条码 */
    MySpinner					barcodeSpinner;
    TextView					titleView;
    TextWatcher					commentWatcher;
    MySpinner					unitSpinner;
    TextView					unitText;
    TextView					remarkView;

    MyEditText					lotInput;
    MyEditText					dateInput;
    /**
     * Must be assigned before createView, which adds every row layout and the toggle layout to it.
     */
    LinearLayout				container;
    Button						voiceButton;
    ImageView					arrowImage;

    TaskInputHolder(GoodsAdapter goodsAdapter) {
        this.owner = goodsAdapter;
        this.container = null;
    }

    /**
     * 方法说明: 过滤单位数组中有空值的，使其为一个完整的数组.<br>
     */
    @SuppressLint({ "NewApi", "NewApi" })
    private String[] filterUnits(String[] units) {

        // With more than three entries, index 3 is taken as a barcode: it is stored in lastBarcode
        // (a single space if null) and shown in remarkView, and the last entry is left out of the
        // units. remarkView exists only when createView handled key 18.
        if (units.length > 3) {

            this.owner.checkTableActivity.lastBarcode = units[3] == null ? " " : units[3].toString();

            this.remarkView.setText(this.owner.checkTableActivity.lastBarcode);

            String[] dest = new String[units.length - 1];

            int k = 0;

            // Example: {"a", "", "b", "x"} puts "x" in lastBarcode, scans indices 0 to 2, skips
            // the empty entry and returns {"a", "b"}.
            for (int i = 0; i < units.length - 1; i++) {

                if (units[i] == null || units[i].equals("")) {

                    continue;

                }

                dest[k] = units[i];

                k++;

            }
            // copyOf trims the array to the k entries kept, so null and empty names never reach
            // the spinner.
            return Arrays.copyOf(dest, k);

        } else {

            // Shorter arrays keep every non-empty entry; for example, {"a", null, "b"} gives {"a",
            // "b"}.
            String[] dest = new String[units.length];

            int k = 0;

            for (int i = 0; i < units.length; i++) {

                if (units[i] == null || units[i].equals("")) {

                    continue;

                }

                dest[k] = units[i];

                k++;

            }

            return Arrays.copyOf(dest, k);

        }

    }

    /**
     * <br>
     * 方法说明: 添加事件监听<br>
     * 输入参数: 无<br>
     * 返回类型: 无<br>
     */
    public void addListener() {
        // deleteButton and scanButton are not created in createView and must be assigned before
        // this runs. codeInput, countInput and toggleLayout come from keys 3 and 18 and from the
        // last step of createView.
        this.deleteButton.setOnClickListener(new DeleteGoodsClickListener(this));
        // The check table activity itself handles taps on the scan button.
        this.scanButton.setOnClickListener(this.owner.checkTableActivity);
        this.codeInput.addTouchListener(this.owner.activity, this.owner.activity);
        this.codeInput.setSearchType(SEARCH_TYPE.NUMBER);
        this.countInput.addTouchListener(this.owner.activity, this.owner.activity);
        this.countInput.setSearchType(SEARCH_TYPE.NUMBER);
        // A toggle tap flips this row's entry in rowCheckedMap and redraws the list.
        this.toggleLayout.setOnClickListener(new ToggleClickListener(this));
    }

    /**
     * <br>
     * 方法说明: 创建商品数据录入列表条目<br>
     * 返回类型: 无 <br>
     */
    public void createView(int mode) {

        // Weight 1 lets the cells in a horizontal row split its width equally.
        LinearLayout.LayoutParams layoutParams_half = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        LinearLayout linearLayout = new LinearLayout(this.owner.checkTableActivity);

        // Keys choose which cell to build and values set its visibility, with 0 meaning hidden;
        // cells are created in the HashMap's iteration order.
        HashMap<Integer, Integer> detailsMap = this.owner.checkTableActivity.goodsDetailConfig.getMap();

        Iterator<Integer> iter = detailsMap.keySet().iterator();

        // voiceButton is looked up in the activity's layout, not inside this row.
        this.voiceButton = (Button) this.owner.checkTableActivity.findViewById(R.id.buttondate);

        int key;

        while (iter.hasNext()) {
            key = iter.next();

            int visable = detailsMap.get(key);

            // 每行最多放两个可见的条目
            if (linearLayout == null || GraphicUtils.getChildCount_Visible(linearLayout) % 2 == 0) {

                linearLayout = new LinearLayout(this.owner.checkTableActivity);
                linearLayout.setLayoutParams(layoutParams_half);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                this.container.addView(linearLayout);
            }

            // Each case stores its widget in a field and sets the widget's id to the key, which
            // onListener later reads to tell the views apart.
            switch (key) {
                // Key 0 builds amountInput under the number label.
                case 0:
                    LinearLayout layout_price = (LinearLayout) this.owner.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_myeditext, null);
                    layout_price.setLayoutParams(layoutParams_half);

                    TextView textview_price = (TextView) layout_price.findViewById(R.id.textview_tablecellChild_key);

                    this.amountInput = (MyEditText) layout_price.findViewById(R.id.myeditText_tablecellChild_value);

                    textview_price.setText(R.string.number);

                    this.amountInput.setId(0);

                    layout_price.setVisibility(visable == 0 ? View.GONE : View.VISIBLE);

                    linearLayout.addView(layout_price);

                    break;
                // Key 1 builds priceInput under the fullname label.
                case 1:
                    LinearLayout layout_amount = (LinearLayout) this.owner.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_myeditext, null);
                    layout_amount.setLayoutParams(layoutParams_half);

                    this.priceInput = (MyEditText) layout_amount.findViewById(R.id.myeditText_tablecellChild_value);
                    TextView textview_amount = (TextView) layout_amount.findViewById(R.id.textview_tablecellChild_key);
                    textview_amount.setText(R.string.fullname);

                    layout_amount.setVisibility(visable == 0 ? View.GONE : View.VISIBLE);
                    this.priceInput.setId(1);

                    linearLayout.addView(layout_amount);

                    break;
                // Key 3 builds codeInput under the count label; addListener needs it.
                case 3:
                    LinearLayout layout_code = (LinearLayout) this.owner.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_myeditext, null);

                    layout_code.setLayoutParams(layoutParams_half);

                    this.codeInput = (MyEditText) layout_code.findViewById(R.id.myeditText_tablecellChild_value);

                    TextView textview_code = (TextView) layout_code.findViewById(R.id.textview_tablecellChild_key);
                    textview_code.setText(R.string.count);
                    layout_code.setVisibility(visable == 0 ? View.GONE : View.VISIBLE);
                    this.codeInput.setId(3);
                    linearLayout.addView(layout_code);
                    break;

                case 4:
                    LinearLayout layout_unit = (LinearLayout) this.owner.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_spinner, null);
                    layout_unit.setLayoutParams(layoutParams_half);
                    this.unitSpinner = (MySpinner) layout_unit.findViewById(R.id.spinner_tablecellChild_value);
                    TextView unit = (TextView) layout_unit.findViewById(R.id.textview_tablecellChild_key);
                    unit.setText(R.string.unit);
                    layout_unit.setVisibility(visable == 0 ? View.GONE : View.VISIBLE);
                    this.unitSpinner.setId(4);
                    linearLayout.addView(layout_unit);

                    break;
                // Key 5 shows unitText with focus turned off, so it cannot be edited.
                case 5:
                    LinearLayout layout_unitText = (LinearLayout) this.owner.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_textview, null);
                    layout_unitText.setLayoutParams(layoutParams_half);
                    this.unitText = (TextView) layout_unitText.findViewById(R.id.textview_tablecellChild_value);
                    TextView unitTextLabel = (TextView) layout_unitText.findViewById(R.id.textview_tablecellChild_key);
                    unitTextLabel.setText(R.string.goods_style);
                    layout_unitText.setVisibility(visable == 0 ? View.GONE : View.VISIBLE);
                    this.unitText.setId(5);
                    this.unitText.setFocusable(false);
                    this.unitText.setFocusableInTouchMode(false);
                    linearLayout.addView(layout_unitText);

                    break;
                case 6:
                    LinearLayout layout_comment = (LinearLayout) this.owner.activity.getLayoutInflater()
                            .inflate(R.layout.layout_tablecell_child_editext, null);

                    layout_comment.setLayoutParams(layoutParams_half);
                    this.commentInput = (EditText) layout_comment.findViewById(R.id.editText_tablecellChild_value);
                    TextView txt_comment = (TextView) layout_comment.findViewById(R.id.textview_tablecellChild_key);
                    txt_comment.setText(R.string.remark);
                    layout_comment.setVisibility(visable == 0 ? View.GONE : View.VISIBLE);
                    this.commentInput.setId(6);
                    linearLayout.addView(layout_comment);

                    break;
                // Key 12 builds the barcode spinner; the weight sum of 3 divides the cell's space
                // among its children by their own weights.
                case 12:
                    LinearLayout layout_barcode = (LinearLayout) this.owner.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_spinner, null);
                    layout_barcode.setWeightSum((float) 3.0);
                    layout_barcode.setLayoutParams(layoutParams_half);

                    this.barcodeSpinner = (MySpinner) layout_barcode.findViewById(R.id.spinner_tablecellChild_value);

                    TextView tv_barcode = (TextView) layout_barcode.findViewById(R.id.textview_tablecellChild_key);

                    tv_barcode.setText(R.string.goodsBarCode);

                    layout_barcode.setVisibility(visable == 0 ? View.GONE : View.VISIBLE);

                    this.barcodeSpinner.setId(12);

                    linearLayout.addView(layout_barcode);

                    break;
                case 15:// 批号

                    LinearLayout layout_lot = (LinearLayout) this.owner.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_myeditext, null);

                    layout_lot.setLayoutParams(layoutParams_half);

                    this.lotInput = (MyEditText) layout_lot.findViewById(R.id.myeditText_tablecellChild_value);
                    // Lot and date fields (keys 15 and 16) cannot take focus, so they are not
                    // typed into directly.
                    this.lotInput.setFocusable(false);
                    this.lotInput.setFocusableInTouchMode(false);
                    TextView lotText = (TextView) layout_lot.findViewById(R.id.textview_tablecellChild_key);
                    lotText.setText(R.string.goods_batchNum);

                    layout_lot.setVisibility(visable == 0 ? View.GONE : View.VISIBLE);

                    this.lotInput.setId(15);

                    linearLayout.addView(layout_lot);

                    break;
                case 16:// 日期

                    LinearLayout layout_date = (LinearLayout) this.owner.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_myeditext_btn,
                            null);

                    layout_date.setLayoutParams(layoutParams_half);

                    this.dateInput = (MyEditText) layout_date.findViewById(R.id.myeditText_tablecellChild_value);
                    this.dateInput.setFocusable(false);
                    this.dateInput.setFocusableInTouchMode(false);
                    TextView dateText = (TextView) layout_date.findViewById(R.id.textview_tablecellChild_key);
                    dateText.setText(R.string.goods_producetime);

                    layout_date.setVisibility(visable == 0 ? View.GONE : View.VISIBLE);

                    this.dateInput.setId(16);

                    linearLayout.addView(layout_date);

                    break;
                // Key 18 also provides remarkView, which filterUnits writes the barcode into for
                // unit arrays longer than three.
                case 18:

                    LinearLayout layout_count = (LinearLayout) this.owner.activity.getLayoutInflater().inflate(
                            R.layout.layout_tablecell_child_myeditext_offloatunit, null);

                    layout_count.setLayoutParams(layoutParams_half);

                    this.countInput = (MyEditText) layout_count.findViewById(R.id.myeditText_tablecellChild_value_floatunit2);

                    TextView countText = (TextView) layout_count.findViewById(R.id.textview_tablecellChild_key_f);
                    countText.setText(R.string.floatunit);

                    this.remarkView = (TextView) layout_count.findViewById(R.id.textview_tablecellChild_floatunit);

                    layout_count.setVisibility(visable == 0 ? View.GONE : View.VISIBLE);

                    this.countInput.setId(18);

                    linearLayout.addView(layout_count);

                    break;

                default:
                    break;
            }
        }

        // The toggle layout is added after all the cells so it sits below them; its tag must hold
        // the row index for ToggleClickListener.
        this.toggleLayout = (RelativeLayout) this.owner.activity.getLayoutInflater().inflate(
                R.layout.listview_item_forgoods,
                null);

        this.arrowImage = (ImageView) this.toggleLayout.findViewById(R.id.listview_item_forgoods_drag);
        this.container.addView(this.toggleLayout);
    }

    @Override
    public void onListener(Object... args) {
        // The view id equals the key set in createView, so 4 means the unit spinner; the switch
        // acts on no other id.
        int key = ((View) args[0]).getId();

        switch (key) {
            case 4:

                // The unit spinner's tag holds the row index into the adapter's entities.
                int pos = Integer.parseInt(this.unitSpinner.getTag().toString());

                BakPtypeStockEntity temp = (BakPtypeStockEntity) this.owner.entities.elementAt(pos);

                // The barcode index from args[1] is first applied against the entity's current
                // unit vector; the steps below then apply it again using the spinner's selected
                // position.
                temp.setVector_barcode(temp.getVector());

                int index = (Integer) args[1];

                temp.setBarcodeByIndex(index);

                int unitIndex = this.unitSpinner.getSelectItemPosition();

                Vector<PtypeUnitEntity> units = temp.getVector();

                // The spinner's selected position is used directly as the index into the entity's
                // unit vector.
                PtypeUnitEntity unit = units.elementAt(unitIndex);

                // 更改单位 切换单位的时候要将单位对应的barcode,转换率存入BakPtypeStockEntity

                temp.setUnit1(unit.getUnit1());

                // ordid is text parsed into the numeric unit id; non-numeric text throws
                // NumberFormatException.
                temp.setUnitId(Integer.parseInt(unit.getOrdid()));

                temp.setUnitRate(unit.getURate());

                temp.setVector_barcode(units);

                temp.setBarcodeByIndex(unitIndex);

                // 修改单位，重新刷listView

                this.owner.checkTableActivity.adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Selections from this spinner are reported back to this holder's onListener.
     */
    public void setBarcode(String[] barcodes) {
        this.barcodeSpinner.setMyOption(barcodes, this);
    }

    /**
     * Each call attaches a new CommentWatcher; commentInput's tag must hold the row index before
     * the user edits.
     */
    public void setTextValue() {
        this.commentWatcher = new CommentWatcher(this);
        this.commentInput.addTextChangedListener(this.commentWatcher);
    }

    /**
     * An empty array gives the spinner null. Any other array goes through filterUnits, which for
     * more than three entries also updates lastBarcode and remarkView.
     */
    public void setUnits(String[] units) {
        String[] unitsTemp = units.length > 0 ? filterUnits(units) : null;
        this.unitSpinner.setMyOption(unitsTemp, this);
    }
}
