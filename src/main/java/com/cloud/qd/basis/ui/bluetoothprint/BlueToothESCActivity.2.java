package com.cloud.qd.basis.ui.bluetoothprint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.PrintConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class BlueToothESCActivity extends BaseActivity {
    public String deviceAddress;
    private ListView deviceList;
    DeviceListAdapter deviceAdapter;
    List<Map<String, String>> dataList;
    /**
     * Static, so every instance shares it; ListBluetoothDevice and restartDiscovery both overwrite
     * it.
     */
    public static BluetoothAdapter bluetoothAdapter;
    int doubleWidth;
    DlyndxEntity dlyndxEntity;
    DlyNdxOrderEntity dlyNdxOrderEntity;
    PrintConfigEntity printConfig = new PrintConfigEntity();
    Vector<PrintSettingEntity> printSettings = new Vector<PrintSettingEntity>();

    /**
     * Rebuilds the list view with an empty data list on every call and replaces the shared static
     * adapter. Returns true only when an adapter exists and is already enabled.
     */
    public boolean ListBluetoothDevice() {
        dataList = new ArrayList<Map<String, String>>();
        deviceList = (ListView) findViewById(R.id.devplist);
        deviceAdapter = new DeviceListAdapter(BlueToothESCActivity.this, dataList);
        deviceList.setAdapter(deviceAdapter);


        // 得到蓝牙默认的适配器
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 如果没有找到蓝牙适配器
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
            return false;
        }
        // 如果蓝牙没有打开
        if (!bluetoothAdapter.isEnabled()) {

            // 请求打开蓝牙
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Returns false without waiting, because Bluetooth is not on yet. The user's answer
            // arrives with request code 2, and listing has to be run again after that.
            startActivityForResult(intent, 2);
            return false;
        }

        return true;

    }

    /**
     * Each item prints a name line, a quantity/price/amount line and an optional barcode. This
     * order layout ends with a rule and has no total line. All text is encoded as GBK, which is
     * why the method declares UnsupportedEncodingException.
     */
    private void printOrderReceipt80() throws UnsupportedEncodingException {

        printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        printerHelper.SPPWrite(String.format("名 称  数 量　　　 单 价　　 　  金 额\n").getBytes("GBK"));
        printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));

        Vector<BakDlyOrderEntity> elements = dlyNdxOrderEntity.getDetails();
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            reopenPrinterEvery15(i);

            BakDlyOrderEntity bakDlyOrderEntity = elements.elementAt(i);
            printerHelper.SPPWrite((new StringBuilder())
                    .append("[").append(formatIndex(i + 1)).append("]").append(bakDlyOrderEntity.getPfullname()).append(
                            getSpaceordertfor80("[" + formatIndex(i + 1) + "]" +
                                    bakDlyOrderEntity.getPfullname(),
                                    bakDlyOrderEntity.getFloatunit() == 0 ? "" : (bakDlyOrderEntity.getFloatunit() +
                                            bakDlyOrderEntity.getFloatunitname()), "float"

                            )
                    ).append("\n").toString().getBytes("GBK"));
            printerHelper.SPPWrite(String.format(
                            getSpaceordertfor80(
                                    new StringBuilder()
                                            .append(bakDlyOrderEntity.getQty()).append(StringUtil.dealNull(String.valueOf(bakDlyOrderEntity.getUnit1()))).toString(),
                                    String.valueOf(bakDlyOrderEntity.getDiscountPrice()), String.valueOf(NumberUtil.getDecimalFormat(
                                            bakDlyOrderEntity.getQty() * bakDlyOrderEntity.getDiscountPrice(), 2))
                            ) + "\n"
                    )
                    .getBytes("GBK"));

            // Only the value 1 enables barcode lines; any other setting omits them.
            if (printConfig.getIsprintbarcode() == 1)
                printerHelper.SPPWrite(String.format(bakDlyOrderEntity.getBarcode() + "\n")
                        .getBytes("GBK"));

        }
        printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
    }

    private void printBakReceipt80() throws UnsupportedEncodingException {

        printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        printerHelper.SPPWrite(String.format("名 称  数 量　　　 单 价　　 　  金 额\n").getBytes("GBK"));
        printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));

        Vector<BakDlyEntity> elements = dlyndxEntity.getDetails();
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            reopenPrinterEvery15(i);

            BakDlyEntity bakDlyEntity = elements.elementAt(i);
            printerHelper.SPPWrite((new StringBuilder())
                    .append("[").append(formatIndex(i + 1)).append("]").append(bakDlyEntity.getPfullname()).append(
                            getSpacefor80("[" + formatIndex(i + 1) + "]" +
                                    bakDlyEntity.getPfullname(), bakDlyEntity.getfloatunit() == 0 ? "" :
                                    (bakDlyEntity.getfloatunit() +
                                            bakDlyEntity.getFloatunitname()), "float")).append("\n").toString()
                    .getBytes("GBK"));
            boolean hasbarcode = printConfig.getIsprintbarcode() == 1 ? true : false;
            // Gift items still print qty × price as the amount, with "赠" appended before padding,
            // so the marker counts toward the column width. For example, 3 × 2.5 gives 7.5,
            // rounded to two places by NumberUtil, then the marker.
            printerHelper.SPPWrite(String.format(
                            getSpacefor80(new StringBuilder()
                                            .append(bakDlyEntity.getQty()).append(StringUtil.dealNull(bakDlyEntity.getUnit1())).toString(),
                                    String.valueOf(bakDlyEntity.getDiscountPrice()), NumberUtil.getDecimalFormat(
                                            bakDlyEntity.getDiscountPrice() * bakDlyEntity.getQty(), 2) + (bakDlyEntity.getIsAsPresent() ? "赠" : "")) + "\n"
                    )
                    .getBytes("GBK"));
            // The barcode is concatenated with "", so a null barcode prints as the text "null";
            // the buffered layout passes it through StringUtil.dealNull instead.
            if (hasbarcode)
                printerHelper.SPPWrite((getSpace(bakDlyEntity.getBarcode() + "", "1234567891") + "\n").getBytes("GBK"));
        }
        printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        // Goods count and document total go in the outer columns; the middle column is left empty.
        printerHelper.SPPWrite(String.format("合计:  " + getSpacefor80(dlyndxEntity.getGoodsCount() + "", "", dlyndxEntity.getTotal() + "") + "\n")
                .getBytes("GBK"));
        printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
    }

    private void printOrderReceipt58() throws UnsupportedEncodingException {

        // The longer rule is used only when font size and doubleWidth are both 1. The closing rule
        // after the items tests the same pair, so both rules have the same length.
        if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
            printerHelper.SPPWrite(String.format("名称  数 量   单 价    金 额\n").getBytes("GBK"));
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        } else {
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
            printerHelper.SPPWrite(String.format("名称 数 量   单 价   金 额\n").getBytes("GBK"));
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        }
        Vector<BakDlyOrderEntity> elements = dlyNdxOrderEntity.getDetails();
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            reopenPrinterEvery15(i);

            BakDlyOrderEntity bakDlyOrderEntity = elements.elementAt(i);
            printerHelper.SPPWrite((new StringBuilder()).append("[").append(formatIndex(i + 1)).append("]").append(bakDlyOrderEntity.getPfullname()).append(
                            getSpaceordertfor58(
                                    "[" + formatIndex(i + 1) + "]" +
                                            bakDlyOrderEntity.getPfullname(), bakDlyOrderEntity.getFloatunit() == 0 ? "" : (bakDlyOrderEntity.getFloatunit() +
                                            bakDlyOrderEntity.getFloatunitname()), "float")
                    ).append("\n")
                    .toString()
                    .getBytes("GBK"));
            printerHelper.SPPWrite(String.format(
                            getSpaceordertfor58(
                                    new StringBuilder()
                                            .append(bakDlyOrderEntity.getQty()).append(StringUtil.dealNull(String.valueOf(bakDlyOrderEntity.getUnit1()))).toString(),
                                    String.valueOf(bakDlyOrderEntity.getDiscountPrice()), String.valueOf(NumberUtil.getDecimalFormat(
                                            bakDlyOrderEntity.getQty() * bakDlyOrderEntity.getDiscountPrice(), 2))
                            ) + "\n"
                    )
                    .getBytes("GBK"));

            if (printConfig.getIsprintbarcode() == 1)
                printerHelper.SPPWrite(String.format(bakDlyOrderEntity.getBarcode() + "\n")
                        .getBytes("GBK"));

        }
        if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        } else {
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        }
    }

    /**
     * This layout lists each entry's user code, full name and total rather than goods. It then
     * prints the grand total, the type-1 settings and the print date.
     */
    private void printBakReceipt58() throws UnsupportedEncodingException {
        if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
            printerHelper.SPPWrite(String.format("序号 编 号    全 名     金 额\n").getBytes("GBK"));
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        } else {
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
            printerHelper.SPPWrite(String.format("序号 编 号   全 名    金 额\n").getBytes("GBK"));
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        }
        Vector<BakDlyEntity> elements = dlyndxEntity.getDetails();
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            reopenPrinterEvery15(i);

            BakDlyEntity objBakDlyEntity = elements.elementAt(i);
            // No newline here, so the index and the code, name and total columns of one entry
            // share a line.
            printerHelper.SPPWrite(String.format("[" + formatIndex(i + 1) + "]").getBytes("GBK"));
            printerHelper.SPPWrite(String.format(getSpacefor58(objBakDlyEntity.getAusercode() + "", objBakDlyEntity.getAfullName() + "", objBakDlyEntity.getTotal() + "")
                    + "\n").getBytes("GBK"));
        }
        if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        } else {
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        }
        // Four spaces are put before the total ahead of padding, which shifts it right in its
        // column.
        printerHelper.SPPWrite(String.format(getSpacefor58("金额合计：", "", "    " + dlyndxEntity.getTotal())
                + "\n").getBytes("GBK"));

        for (int i = 0; i < printSettings.size(); i++) {
            PrintSettingEntity ent = printSettings.elementAt(i);
            // Only settings of type 1 are printed, in vector order. The value is right-aligned in
            // ten characters, so "abc" gets seven leading spaces. The setting name becomes part of
            // the format pattern.
            if (ent.getSettingType() == 1)
                printerHelper.SPPWrite(String.format(ent.getSettingName() + "：%10s\n", ent.getSettingValue()
                ).getBytes("GBK"));
        }
        // The date is written without a newline; getblankline follows it.
        printerHelper.SPPWrite(("打印日期:" + getsystime()).getBytes("GBK"));
        getblankline();
    }

    // Collects all detail lines first and sends them to the printer in one write
    private void printBakReceiptBuffered() throws UnsupportedEncodingException {
        StringBuilder strBuilder = new StringBuilder();
        // Header width here depends on doubleWidth alone, while the closing rule after the items
        // also requires font size 1.
        if (doubleWidth == 1) {
            strBuilder.append(String.format("━━━━━━━━━━━━━━━━━━\n"));
            strBuilder.append(String.format("名称 数 量    单 价    金 额\n"));
            strBuilder.append(String.format("━━━━━━━━━━━━━━━━━━\n"));
        } else {
            strBuilder.append(String.format("━━━━━━━━━━━━━━━━\n"));
            strBuilder.append(String.format("名称 数 量   单 价   金 额\n"));
            strBuilder.append(String.format("━━━━━━━━━━━━━━━━\n"));
        }
        Vector<BakDlyEntity> elements = dlyndxEntity.getDetails();
        int count = elements.size();
        Log.d("escprint", "size:" + count);
        // No printer reopen happens inside this loop; every item line stays in memory until the
        // single write below.
        for (int i = 0; i < count; i++) {

            BakDlyEntity bakDlyEntity = elements.elementAt(i);
            strBuilder.append(
                    (new StringBuilder()).append("[").append(formatIndex(i + 1)).append("]").append(bakDlyEntity.getPfullname()).append(
                                    getSpacefor58("[" + formatIndex(i + 1) + "]" +
                                            bakDlyEntity.getPfullname(), bakDlyEntity.getfloatunit() == 0 ? "" : (bakDlyEntity.getfloatunit() +
                                            bakDlyEntity.getFloatunitname()), "float")
                            ).append("\n")
                            .toString()
            );

            strBuilder.append(String.format(
                            getSpacefor58(
                                    new StringBuilder()
                                            .append(bakDlyEntity.getQty()).append(StringUtil.dealNull(bakDlyEntity.getUnit1())).toString(),
                                    String.valueOf(bakDlyEntity.getDiscountPrice()), NumberUtil.getDecimalFormat(
                                            bakDlyEntity.getDiscountPrice() * bakDlyEntity.getQty(), 2) + (bakDlyEntity.getIsAsPresent() ? "赠" : "")) + "\n"
                    )
            );
            boolean hasbarcode = printConfig.getIsprintbarcode() == 1 ? true : false;
            if (hasbarcode)
                strBuilder.append(String.format(StringUtil.dealNull(bakDlyEntity.getBarcode()) + "  " + "\n"));
        }
        // The whole item block goes out in one write; the closing rule is a separate write after
        // it.
        printerHelper.SPPWrite(strBuilder.toString().getBytes("GBK"));
        if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        } else {
            printerHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        }
    }


    final void restartDiscovery() {
        // Requires a Bluetooth adapter on the device; without one getDefaultAdapter returns null
        // and the next call throws.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Stop cancel current device discovery
        if (bluetoothAdapter.isDiscovering()) {
            // A running scan is cancelled first so that discovery always starts over.
            bluetoothAdapter.cancelDiscovery();
        }
        // Request discover from BluetoothAdapter
        bluetoothAdapter.startDiscovery();
    }

    /**
     * Parses space-separated hex pairs into bytes, one byte per token. Input is lowercased first,
     * so "0A FF" and "0a ff" both give {0x0A, (byte) 0xFF}. Tokens must be split by exactly one
     * space: an empty string or a doubled space yields an empty token and an index exception.
     */
    public static byte[] hexStringToBytes(String paramString) {
        paramString = paramString.toLowerCase();
        String[] arrayOfString = paramString.split(" ");
        byte[] arrayOfByte = new byte[arrayOfString.length];
        for (int i = 0; ; i++) {
            if (i >= arrayOfString.length) {
                return arrayOfByte;
            }
            char[] arrayOfChar = arrayOfString[i].toCharArray();
            // Only the first two characters of each token are read, the first one into the upper
            // four bits. A one-character token throws, and extra characters are ignored.
            arrayOfByte[i] = ((byte) (hexCharToByte(arrayOfChar[0]) << 4 | hexCharToByte(arrayOfChar[1])));
        }
    }

}
