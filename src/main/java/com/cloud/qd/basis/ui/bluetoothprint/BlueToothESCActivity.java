/*
 * Lets the user pick a bonded Bluetooth printer, writes the current sale bill, order or stock
 * check to it as GBK text through the static PrinterHelper SPP calls, and then marks that record
 * as printed. onCreate loads the print configuration and the record passed in the intent.
 * printLogic then chooses between an upload prompt, a print warning and printing, and stores in
 * listenerStep which kind of record onListener should reload. Each print_ method calls header,
 * party, detail and total helpers in a fixed order, and those helpers pad columns through the
 * getSpace family. getSpacefor58 and getSpacefor80 read dlyndxEntity's vchType, while the ordert
 * variants read no record, and several table writers reconnect to deviceAddress every 15 rows.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
import com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.PrintConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.view.basis.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.Vector;

/**
 * 蓝牙热敏打印
 *
 * Bluetooth ESC print screen: lists bonded devices, lets the user pick one, and builds fixed-width
 * receipt lines. Column math counts GBK bytes, so a two-byte GBK character takes two columns. The
 * 58 layouts use a 32-column line and the 80 layouts a 48-column line.
 *
 * Screen for printing a bill over Bluetooth. Parameter way 0 selects the ...58 layout helpers and
 * any other value selects the ...80 helpers.
 *
 * Builds sales and exchange receipts as GBK-encoded text for a Bluetooth printer. Each print
 * method picks the 58mm or 80mm layout from its paperType argument.
 *
 * Prints sale orders and stock checks over Bluetooth as GBK text in either a 58 mm or an 80 mm
 * layout, and marks the printed bill in the database.
 */
public class BlueToothESCActivity extends BaseActivity {
	
	/**
	 * 本地蓝牙
	 * Static, so every instance shares it; ListBluetoothDevice and restartDiscovery both overwrite
	 * it.
	 * Bluetooth适配器
	 * 蓝牙adapter
	 * Static, so every instance of this activity shares one adapter.
	 * Static, so the adapter is shared by every instance of this activity.
	 */
	public static BluetoothAdapter bluetoothAdapter; //蓝牙设配器
	
	/**
	 * 热敏符管理
	 */
	private ESCHelper helper;

	/**
	 * MAC address of the chosen printer. gotoPrint refuses to print while it is null or empty, and
	 * reopenPrinterEvery15 reconnects to this same address in the middle of long tables.
	 */
	public String deviceAddress; //设备物理地址
	public int connectState = -1; // 蓝牙连接状态
	
	/**
	 * One map per bonded device, keyed DeviceName and BDAddress. ListBluetoothDevice replaces it
	 * with a new empty list, and initBlueToothList appends to it.
	 */
	List<Map<String, String>> dataList;
	/**
	 * Built over dataList by ListBluetoothDevice. gotoPrint treats a null adapter, or one with no
	 * rows, as no printer having been found.
	 */
	DeviceListAdapter deviceAdapter; // 设备列表适配器
	/**
	 * Created as a daemon timer, so it does not keep the process alive by itself. startTimer swaps
	 * in a non-daemon Timer.
	 */
	Timer refreshTimer = new Timer(true);
	/**
	 * Self reference set by initHelpers and handed to ESCHelper and BluetoothPrinterHelper.
	 */
	BlueToothESCActivity activity;

	/**
	 * Sale-type record from the DlyndxEntity intent extra. printLogic and updateBillState test it
	 * first, and getSpacefor58, getSpacefor80 and getSpace dereference it to read vchType, so
	 * those padding helpers need it to be non-null.
	 */
	DlyndxEntity dlyndxEntity;
	/**
	 * Order record from the DlyNdxOrderEntity extra. printLogic picks it only when dlyndxEntity is
	 * null, and the order layouts read it through the ordert padding helpers, which do not touch
	 * dlyndxEntity.
	 */
	DlyNdxOrderEntity dlyNdxOrderEntity;
	/**
	 * Stock check from the StockCheckEntity extra. printLogic picks it last, after the other two,
	 * and print_stockcheck prints it.
	 */
	StockCheckEntity stockCheckEntity;
	int lineCount = 0;
	/**
	 * Replaced in onCreate by the stored print settings. Its font size, barcode flag and back-line
	 * count steer the layouts, and printHeader and printCustomText change its printer type while a
	 * print is in progress.
	 */
	PrintConfigEntity printConfig = new PrintConfigEntity(); // 打印配置
	/**
	 * Name/value lines from the print configuration. Entries with settingType 0 go under the
	 * title, and entries with settingType 1 go near the end of the receipt, each layout placing
	 * them its own way.
	 */
	Vector<PrintSettingEntity> printSettings = new Vector<PrintSettingEntity>();
	
	/**
	 * Read from the print configuration in onCreate. getblankline writes one "\n\r\n" group per
	 * unit, so a value of 3 ends the receipt with three groups.
	 */
	private int backline; //末尾空行数
	com.newland.mtype.module.common.printer.b printer;
	/**
	 * Only the value 1 counts. It widens the 58 separators only when printConfig's font size is
	 * also 1.
	 * Only the value 1, together with a print-config font size of 1, switches the 58mm layout to
	 * 18-character rule lines and wider column headers. Otherwise it uses 16-character rules.
	 * Compared with 1 together with the configured font size to choose the wider 58 mm rules.
	 */
	int doubleWidth;
	
	/**
	 * Assigned in initHelpers. print_string_pos dereferences it, so initHelpers has to run before
	 * that method.
	 */
	BluetoothPrinterHelper printManager;
    /**
     * Taken from Build.HOST in onCreate and compared with a fixed host literal. A match, together
     * with print way 2, selects the direct-connect path in onCreate and printLogic.
     */
    private String hostName = null;
    
    Dialog dialog;
    /**
     * Found by ListBluetoothDevice. initBlueToothList and refreshBluetoothDevice attach item click
     * listeners to it, so ListBluetoothDevice must have run before either of them.
     */
    private ListView deviceList; //设备列表
    
    private Vector<PrintJobTask> deviceItems = new Vector<PrintJobTask>();
    
    /**
     * Returns a digit's position in the lowercase hex digit string, so 'a' gives 10 and '7' gives
     * 7. Any other character, including an uppercase letter, gives -1, which is why
     * hexStringToBytes lowercases its input first.
     */
    private static byte hexCharToByte(char c) {
        return (byte) "0123456789abcdef".indexOf(c);
    }

    /**
     * Appends two lines per detail to the given builder and returns that same builder, so in
     * print_sellchange builder, inBuilder and outBuilder are one object. The first line
     * right-aligns the float-unit text to end at column 30. The second holds quantity with unit,
     * discount price and amount in getSpacefor58's three columns.
     */
    private StringBuilder appendDetailLines(Vector<BakDlyEntity> details, StringBuilder builder) {
        for (int i = 0; i < details.size(); i++) {
            BakDlyEntity detail = details.elementAt(i);
            // Example: "[001]" plus a two-character name is 9 GBK bytes. With float-unit text of 5
            // bytes, the pad is Space(32-9-5-2) = Space(16), and 9 + 16 + 5 = 30.
            builder.append(
            		new StringBuilder("[" + formatIndex(i + 1) + "]" + detail.getPfullname()
                            + getSpacefor58("[" + formatIndex(i + 1) + "]" + detail.getPfullname(),
                                    (detail.getfloatunit() == 0) ? "":detail.getfloatunit()+detail.getFloatunitname(),"float"))
                    .append("\n").toString());
            // The amount is discount price times quantity, formatted by NumberUtil with two
            // decimals. The getSpace call gets a nine-character string whatever the gift flag is,
            // so it always appends exactly one trailing space.
            builder.append(String.format(getSpacefor58(detail.getQty() + com.cloud.view.basis.util.StringUtil.dealNull(detail.getUnit1()+""),
                    detail.getDiscountPrice()+"",
                    com.cloud.view.basis.util.NumberUtil.getDecimalFormat(detail.getDiscountPrice()*detail.getQty(), 2)+"" 
                    ) + getSpace((detail.getIsAsPresent() ? "" : ""), detail.getIsAsPresent() ? "111111111" : "111111111") 
                     + "\n"));
            
            // A barcode line is added only when the configuration flag is exactly 1. A null
            // barcode passes through StringUtil.dealNull first.
            if(printConfig.getIsprintbarcode() ==1 ){
                builder.append(String.format(com.cloud.view.basis.util.StringUtil.dealNull(detail.getBarcode()) + "\n"));
            }
        }
        
        return builder;
    }
    
    /**
     * 默认15个商品重新连接一次打印机
     */
    private void reopenPrinterEvery15(int i)
    {
        // i is the zero-based row index, checked before that row is written. The close and reopen
        // therefore happen at i = 14, 29, 44 and so on, after every fifteenth row. The reconnect
        // uses deviceAddress, which must already hold the printer address.
        if ((i+1)%15 == 0)
        {
            PrinterHelper.SPPClose();
            PrinterHelper.OpenPrinter(deviceAddress);
        }
    }
    
    private void logMessage(String s)
    {
        // Every message goes to the debug log under one fixed tag.
        Log.d("MyScanDemo2Driver",s);
    }

    /**
     * Static bridge that lets code outside this class reach the private logMessage of a given
     * activity instance.
     */
    static void logMessage(BlueToothESCActivity activity, String s)
    {
        activity.logMessage(s);
    }
    
    /**
     * Totals block for the 80 layout of the purchase, return and sale bills. It writes the change
     * total, the total minus the change total, a line with the amount and the account, the paired
     * settingType 1 entries, the print time and the trailing blank lines. s is the account label
     * and s1 the amount label.
     */
    private void printTotals(String s, String s1) throws UnsupportedEncodingException
    {
        PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
        PrinterHelper.SPPWrite((String.format(dlyndxEntity.getChangeTotal() + "") + "\n").getBytes("GBK")
        );
        // getSpace with a ten-character second argument returns its first argument unchanged, so
        // this writes an empty string.
        PrinterHelper.SPPWrite(String.format(getSpace("", "1234567891")).getBytes("GBK"));
        // The subtraction runs before the string is built. For example, a total of 120 and a
        // change total of 20 print as their difference, 100.
        PrinterHelper.SPPWrite(String.format(dlyndxEntity.getTotal() - dlyndxEntity.getChangeTotal() + "\n").getBytes("GBK"));
        // The third column is empty, so getSpacefor80 pads between the amount text and the account
        // text until the account text ends at column 42. A null account name prints as empty text.
        PrinterHelper.SPPWrite(String.format(getSpacefor80(s1 + ":" + dlyndxEntity.getaTotal(), s + ":" + (dlyndxEntity.getAfullname() == null ? "" : dlyndxEntity.getAfullname()), "") + "\n").getBytes("GBK")
        );
        // settingType 1 entries are paired. Each entry is followed by two spaces, and the buffer
        // is sent with a newline after every second one. Three entries therefore print as one line
        // of two followed by one line of one.
        StringBuffer strb1 = new StringBuffer();
        int k1 = 0;
        for (int k = 0; k < printSettings.size(); k++) {
            PrintSettingEntity printSettingEntity = printSettings.elementAt(k);
            if (printSettingEntity.getSettingType() == 1) {
                strb1.append(String.format(printSettingEntity.getSettingName().replace("%", "%%") + "", printSettingEntity.getSettingValue()));
                strb1.append("  ");
                k1++;
            }
            if (k1 != 0 && k1 % 2 == 0) {
                PrinterHelper.SPPWrite((strb1.append("\n").toString()).getBytes("GBK"));
                strb1.delete(0, strb1.length());
            }
            // On the last index, an odd leftover entry still in the buffer is sent so that it
            // reaches the paper.
            if (k == printSettings.size() - 1 && strb1.length() > 0) {
                PrinterHelper.SPPWrite((strb1.append("\n").toString()).getBytes("GBK"));
                strb1.delete(0, strb1.length());
            }
        }
        // getsystime yields the date, three spaces and the time.
        PrinterHelper.SPPWrite(String.format("" + getsystime() + "\n").getBytes("GBK"));
        getblankline();
    }

    /**
     * 80-layout counterpart of appendDetailLines, used for the two detail lists of the exchange
     * bill. Each row is written to the printer as soon as it is built, and no reconnect is made
     * between rows, unlike printDetails.
     */
    private void printDetailLines(Vector<BakDlyEntity> s1detailVec) throws UnsupportedEncodingException {
        int detailCount = s1detailVec.size();
        for (int i = 0; i < detailCount; i++) {
            BakDlyEntity detail = s1detailVec.elementAt(i);
            // The float-unit text ends at column 44. Example: "[001]" and a 4-byte name give 9
            // bytes, and 5 bytes of unit text give Space(48-9-5-4) = Space(30), so 9 + 30 + 5 =
            // 44. A 7-byte first part would need 32 spaces, which Space turns into a single space.
            PrinterHelper.SPPWrite(((new StringBuilder("[" + formatIndex(i + 1) + "]" + detail.getPfullname())
                    .append(getSpacefor80("[" + formatIndex(i + 1) + "]" + detail.getPfullname(),
                            (detail.getfloatunit() == 0) ? "":detail.getfloatunit()+detail.getFloatunitname(),"float")))
                    .append("\n").toString()).getBytes("GBK"));
            // Quantity with unit, discount price and the qty × price amount go through
            // getSpacefor80's three-column path, which puts the price at column 20 and the amount
            // at 35. The getSpace call then adds one trailing space.
            String s1 = getSpacefor80(detail.getQty() + com.cloud.view.basis.util.StringUtil.dealNull(detail.getUnit1()), detail.getDiscountPrice()+"", com.cloud.view.basis.util.NumberUtil.getDecimalFormat(detail.getDiscountPrice()*detail.getQty(), 2)+"") + getSpace((detail.getIsAsPresent() ? "" : ""), detail.getIsAsPresent() ? "111111111" : "111111111")
                    + "\n";
            PrinterHelper.SPPWrite(s1.getBytes("GBK"));
            // getSpace2 left-pads the barcode by an amount taken from the length of the whole
            // detail line s1, newline included. Any line of 16 or more characters gives the
            // barcode a single leading space.
            if(printConfig.getIsprintbarcode() ==1 ){
                PrinterHelper.SPPWrite(
                        (getSpace2(detail.getBarcode() + "", s1) + "\n").getBytes("GBK"));
            }
        }
    }

    /**
     * Has to run before print_string_pos, which uses printManager. printLogic calls it on the
     * direct-connect path just before connectDevice.
     */
    private void initHelpers()
    {
        activity = this;
        helper = new ESCHelper(activity);
        printManager = BluetoothPrinterHelper.getInstance(activity);
    }
    
    /**
     * Header for the 80 layout: the title and a blank line, then the settingType 0 entries two per
     * line, with the same pairing as in printTotals. With font size 1, it sets printConfig's
     * printer type to 0 and does not set it back.
     */
    private void printHeader(String s) throws UnsupportedEncodingException {
        PrinterHelper.SPPWrite(new byte[]{});
        PrinterHelper.SPPWrite(new byte[]{});
        PrinterHelper.SPPWrite((s+"\n\n").getBytes("GBK"));
    
        PrinterHelper.SPPWrite(new byte[]{});
        if (printConfig.getFontsize() == 1 ) {
        	printConfig.setPrinterType(0);
            PrinterHelper.SPPWrite(new byte[]{});
            PrinterHelper.SPPWrite(new byte[]{});
            PrinterHelper.SPPWrite(new byte[]{});
        }
        PrinterHelper.SPPWrite(new byte[]{});
        StringBuffer strb = new StringBuffer();
        int s1 = 0;
        for (int k = 0; k < printSettings.size(); k++)
        {
            PrintSettingEntity printSettingEntity = printSettings.elementAt(k);
            if (printSettingEntity.getSettingType() == 0)
            {
                // Each '%' in the setting name is doubled so that String.format treats it as
                // literal text and not as a format specifier.
                strb.append(String.format(printSettingEntity.getSettingName().replace("%", "%%") + "",
                        printSettingEntity.getSettingValue()));
                strb.append("  ");
                s1++;
            }
            // Sends the buffer after every second settingType 0 entry, so two name/value pairs
            // share one line.
            if (s1 != 0 && s1 % 2 == 0)
            {
                PrinterHelper.SPPWrite(
                        (strb.append("\n").toString()).getBytes("GBK")
                );
                strb.delete(0, strb.length());
            }
            if (k == printSettings.size() - 1 && strb.length() > 0)
            {
                PrinterHelper.SPPWrite(
                        (strb.append("\n").toString()).getBytes("GBK")
                );
                strb.delete(0, strb.length());
            }
        }
    }
    
    /**
     * Party block for the 80 layout. It writes Efullname, then Dfullname on the same line, then
     * one labeled line for each non-empty label: s1 with Bfullname and s2 with Kfullname. Passing
     * an empty label skips that line.
     */
    private void printCustomerInfo(String s1, String s2) throws UnsupportedEncodingException
    {
        PrinterHelper.SPPWrite(((
        String.format("", dlyndxEntity.getDate() + "  ")) +
                String.format("", dlyndxEntity.getNumber())
        ).getBytes("GBK"));
        PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
        PrinterHelper.SPPWrite(((dlyndxEntity.getEfullname() == null ? "" : new StringBuilder(dlyndxEntity.getEfullname())).toString()).getBytes("GBK"));
        // The gap between the two names comes from getSpace and depends on the length of
        // Efullname. Three characters or fewer give seven spaces, ten give none, and longer names
        // also give none.
        if (dlyndxEntity.getDfullname() != null && dlyndxEntity.getEfullname() != null)
        {
            PrinterHelper.SPPWrite(String.format(getSpace("", dlyndxEntity.getEfullname()) + "").getBytes("GBK"));
        }
        PrinterHelper.SPPWrite(((dlyndxEntity.getDfullname() == null ? "" : new StringBuilder(dlyndxEntity.getDfullname()).append("\n")).toString()).getBytes("GBK"));
        if (s1 != null && !s1.equals(""))
        {
            PrinterHelper.SPPWrite(String.format(s1 + "").getBytes("GBK"));
            PrinterHelper.SPPWrite(String.format((dlyndxEntity.getBfullname() == null ? "" : new StringBuilder(dlyndxEntity.getBfullname()).append("\n")).toString()).getBytes("GBK"));
        }
        if (s2 != null && !s2.equals(""))
        {
            PrinterHelper.SPPWrite(String.format(s2 + "").getBytes("GBK"));
            PrinterHelper.SPPWrite(String.format((dlyndxEntity.getKfullname() == null ? "" : new StringBuilder(dlyndxEntity.getKfullname()).append("\n")).toString()).getBytes("GBK"));
        }
    }
    
    /**
     * Reads printway from the app's private preferences through BondedDeviceClickListener's
     * context, which onCreate sets before the first call. It returns true only for printway 2.
     * printmanager is read just for the log line.
     */
    private boolean isBluetoothPrintWay()
    {
        SharedPreferences sharedPre=BondedDeviceClickListener.getContext().getSharedPreferences("onesunsoft",Context.MODE_PRIVATE);
        int iprintway = sharedPre.getInt("printway", 0);
        int printmanager = sharedPre.getInt("printmanager", 0);
        System.out.println("printway:"+iprintway+",printmanager"+printmanager);
        if(iprintway == 2)
        {
            return true;
        }else
        {
            return false;
        }
    }
    
    /**
     * Header for the 58 layout: the title and a blank line, then every settingType 0 entry joined
     * with no separator, all sent in one write. With font size 1 and doubleWidth 1, the printer
     * type is set to 0 around three writes and then set to 1, so that branch leaves it at 1.
     */
    private void printCustomText(String s) throws UnsupportedEncodingException
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(s+"\n\n");
        
        if (printConfig.getFontsize() == 1 && doubleWidth==1)
        {
        	printConfig.setPrinterType(0);
        	PrinterHelper.SPPWrite(new byte[]{});
            PrinterHelper.SPPWrite(new byte[]{});
            PrinterHelper.SPPWrite(new byte[]{});
            printConfig.setPrinterType(1);
        	
        }
        for (int k = 0; k < printSettings.size(); k++)
        {
            PrintSettingEntity printSettingEntity = printSettings.elementAt(k);
            if (printSettingEntity.getSettingType() == 0)
            {
                stringBuilder.append(String.format(printSettingEntity.getSettingName().replace("%", "%%") + "", printSettingEntity.getSettingValue()));
            }
        }
        PrinterHelper.SPPWrite((stringBuilder.toString()).getBytes("GBK"));
    }

    /**
     * Party block for the 58 layout, built in one buffer and written once. It holds the Dfullname
     * line, the Efullname line, and one labeled line for each non-empty label: s with Bfullname
     * and s1 with Kfullname. A null name adds neither text nor a newline.
     */
    private void printBillInfo(String s, String s1) throws UnsupportedEncodingException {
        StringBuilder stringbuilder = new StringBuilder();

        stringbuilder.append(String.format("", dlyndxEntity.getDate()));
        stringbuilder.append(String.format("", dlyndxEntity.getNumber()));
        stringbuilder.append(String.format(dlyndxEntity.getDfullname() == null ? "" : "" + dlyndxEntity.getDfullname() + "\n"));
        stringbuilder.append(String.format(""));
        stringbuilder.append(String.format(dlyndxEntity.getEfullname() == null ? "" : new StringBuilder(dlyndxEntity.getEfullname()).append("\n").toString()));
        if (s != null && !s.equals("")) {
            stringbuilder.append(String.format(s + ""));
            stringbuilder.append(String.format(dlyndxEntity.getBfullname() == null ? "" : new StringBuilder(dlyndxEntity.getBfullname()).append("\n").toString()));
        }
        if (s1 != null && !s1.equals("")) {
            stringbuilder.append(String.format(s1 + ""));
            stringbuilder.append(String.format(dlyndxEntity.getKfullname() == null ? "" : new StringBuilder(dlyndxEntity.getKfullname()).append("\n").toString()));
        }
        PrinterHelper.SPPWrite(stringbuilder.toString().getBytes("GBK"));
    }

    /**
     * Body for the 80 layout of payment and receipt bills. It writes the rows from printDetails, a
     * total line, the settingType 1 entries back to back, the print time and three newlines.
     * Unlike printBakReceipt58, it does not call getblankline.
     */
    private void printFooter() throws UnsupportedEncodingException
    {
        PrinterHelper.SPPWrite(
                ( String.format(""))
                .getBytes("GBK")
        );
        PrinterHelper.SPPWrite(
                (String.format(""))
                .getBytes("GBK")
        );
        PrinterHelper.SPPWrite(
                (String.format(""))
                .getBytes("GBK")
        );
        // printDetails reconnects the printer every 15 rows, so long bills may reopen the link
        // partway through this block.
        printDetails();
        PrinterHelper.SPPWrite(
                (String.format(""))
                .getBytes("GBK")
        );
        // The four-space middle column keeps getSpacefor80 on its three-column path, which puts
        // the total at column 35 with or without the lead-in. With the lead-in it is 7 + Space(13)
        // + 4 + Space(11) = 35. Without it, it is 0 + Space(20) + 4 + Space(11) = 35.
        PrinterHelper.SPPWrite(
                (String.format(getSpacefor80("", "    ", dlyndxEntity.getTotal()+"") + "\n"))
                .getBytes("GBK")
        );
        // Here the settingType 1 entries are written with no separator and no newline between
        // them.
        for (int k = 0; k < printSettings.size(); k++)
        {
            PrintSettingEntity printSettingEntity = printSettings.elementAt(k);
            if (printSettingEntity.getSettingType() == 1)
            {
                PrinterHelper.SPPWrite(
                        (String.format(printSettingEntity.getSettingName().replace("%", "%%") + "", printSettingEntity.getSettingValue())
                        )
                        .getBytes("GBK")
                );
            }
        }
        PrinterHelper.SPPWrite(
                (("" + getsystime()))
                .getBytes("GBK")
        );
        PrinterHelper.SPPWrite(
                (String.format("\n"))
                .getBytes("GBK")
        );

        PrinterHelper.SPPWrite("\n\n\n".getBytes("GBK"));
    }
    
    /**
     * Totals for the 58 layout, buffered and written once. It holds the goods count with the
     * total, the change total, the total after the change, the account name after label s and the
     * amount after label s1. Then come the settingType 1 entries joined together and the print
     * time, followed by getblankline.
     */
    private void printSummaryLines(String s, String s1) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        // With an empty middle column this takes getSpacefor58's short path. For example, a count
        // of "12" gives Space(32-2-14) = Space(16), which puts the total at column 18 for most
        // vchTypes.
        stringBuilder.append(String.format(getSpacefor58(dlyndxEntity.getGoodsCount() + "", "",dlyndxEntity.getTotal()+"") + "\n"));
        if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
            stringBuilder.append(String.format(""));
        } else {
            stringBuilder.append(String.format(""));
        }
        stringBuilder.append(String.format(dlyndxEntity.getChangeTotal() + "\n"));
        // The parentheses make the subtraction happen before the newline is joined on. A total of
        // 50 with a change total of 8 prints 42.
        stringBuilder.append(String.format("优惠后金额：" + (dlyndxEntity.getTotal() - dlyndxEntity.getChangeTotal() + "\n")));
        stringBuilder.append(String.format(s + ("") + (dlyndxEntity.getAfullname() == null ? "" : dlyndxEntity.getAfullname()) + "\n"));
        stringBuilder.append(String.format(s1 + ("") + dlyndxEntity.getaTotal() + "\n"));
        for (int k = 0; k < printSettings.size(); k++) {
            PrintSettingEntity printSettingEntity = printSettings.elementAt(k);
            if (printSettingEntity.getSettingType() == 1) {
                stringBuilder.append(String.format(printSettingEntity.getSettingName().replace("%", "%%") + "",
                        printSettingEntity.getSettingValue()));
            }
        }
        PrinterHelper.SPPWrite(
                (stringBuilder
                        .append(String.format("" + getsystime())).toString()).getBytes("GBK")
        );
        getblankline();
    }

    /**
     * One line per detail: the index with Ausercode, then AfullName and the row total in
     * getSpacefor80's columns at 20 and 35. It reconnects at rows 15, 30 and so on through
     * reopenPrinterEvery15.
     */
    private void printDetails() throws UnsupportedEncodingException {
        Vector<BakDlyEntity> detailVec = dlyndxEntity.getDetails();
        int detailCount = detailVec.size();
        for (int i = 0; i < detailCount; i++) {
            reopenPrinterEvery15(i);
            BakDlyEntity bakDlyEntity = detailVec.elementAt(i);
            PrinterHelper.SPPWrite(String.format(
                    getSpacefor80("[" + formatIndex(i + 1) + "]" + bakDlyEntity.getAusercode(), bakDlyEntity.getAfullName() + "", bakDlyEntity.getTotal() + "")
                            + "\n").getBytes("GBK")
            );
        }
    }

    /**
     * Registered in onCreate for both the device-found and the discovery-finished broadcasts, and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver bluetoothReceiver = new DeviceDiscoveryReceiver(this);


    /**
     * Receives the button clicks of the dialog shown by showPrintWarn.
     */
    private DialogInterface.OnClickListener clickListener = new PrintConfirmListener(this);
    /**
     * printLogic sets it to 0 for dlyndxEntity, 1 for dlyNdxOrderEntity and 2 for
     * stockCheckEntity, and onListener switches on it to choose which record to reload. It keeps
     * its last value when all three records are null.
     */
    private int listenerStep = 0;
    
    
    /**
     * Created afresh and executed each time the print-bill menu item is chosen.
     */
    PrintTask printTask;
    
    

    /**
     * Builds a new empty device list and adapter, then checks the default Bluetooth adapter. It
     * returns false after a toast when the device has no Bluetooth. It also returns false after
     * asking the user to turn Bluetooth on with request code 2, whose answer reaches
     * onActivityResult. True means bonded devices can be read at once.
     */
    public boolean ListBluetoothDevice() {
        // A new list on every call, so entries from earlier calls are dropped.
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
            startActivityForResult(intent, 2);
            return false;
        }

        return true;

    }

    /**
     * Order table for the 80 layout: header rules, then for each order detail a name line with the
     * float unit ending at column 44, a quantity, price and amount line at columns 20 and 35, an
     * optional raw barcode line, and a closing rule. It reads only dlyNdxOrderEntity and no
     * vchType, so it works while dlyndxEntity is null.
     */
    private void printOrderReceipt80() throws UnsupportedEncodingException {

        PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        PrinterHelper.SPPWrite(String.format("名 称  数 量　　　 单 价　　 　  金 额\n").getBytes("GBK"));
        PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));

        Vector<BakDlyOrderEntity> elements = dlyNdxOrderEntity.getDetails();
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            // Reconnects before the rows at index 14, 29 and so on.
            reopenPrinterEvery15(i);

            BakDlyOrderEntity bakDlyOrderEntity = elements.elementAt(i);
            PrinterHelper.SPPWrite((new StringBuilder())
                    .append("[").append(formatIndex(i + 1)).append("]").append(bakDlyOrderEntity.getPfullname()).append(
                            getSpaceordertfor80("[" + formatIndex(i + 1) + "]" +
                                    bakDlyOrderEntity.getPfullname(),
                                    bakDlyOrderEntity.getFloatunit() == 0 ? "" : (bakDlyOrderEntity.getFloatunit() +
                                            bakDlyOrderEntity.getFloatunitname()), "float"

                            )
                    ).append("\n").toString().getBytes("GBK"));
            // All three values are non-empty, so getSpaceordertfor80 takes its full path. The
            // amount is quantity times discount price, formatted by NumberUtil with two decimals.
            PrinterHelper.SPPWrite(String.format(
                            getSpaceordertfor80(
                                    new StringBuilder()
                                            .append(bakDlyOrderEntity.getQty()).append(StringUtil.dealNull(String.valueOf(bakDlyOrderEntity.getUnit1()))).toString(),
                                    String.valueOf(bakDlyOrderEntity.getDiscountPrice()), String.valueOf(NumberUtil.getDecimalFormat(
                                            bakDlyOrderEntity.getQty() * bakDlyOrderEntity.getDiscountPrice(), 2))
                            ) + "\n"
                    )
                    .getBytes("GBK"));

            // The barcode goes out with no padding, and only when the configuration flag equals 1.
            if (printConfig.getIsprintbarcode() == 1)
                PrinterHelper.SPPWrite(String.format(bakDlyOrderEntity.getBarcode() + "\n")
                        .getBytes("GBK"));

        }
        PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
    }

    /**
     * Table for the 80 layout of the purchase, return and sale bills: rules, two lines per detail
     * through getSpacefor80, an optional barcode line, then the goods count and total between
     * rules. Rows are written one by one, with reconnects every 15.
     */
    private void printBakReceipt80() throws UnsupportedEncodingException {

        PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        PrinterHelper.SPPWrite(String.format("名 称  数 量　　　 单 价　　 　  金 额\n").getBytes("GBK"));
        PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));

        Vector<BakDlyEntity> elements = dlyndxEntity.getDetails();
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            reopenPrinterEvery15(i);

            BakDlyEntity bakDlyEntity = elements.elementAt(i);
            PrinterHelper.SPPWrite((new StringBuilder())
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
            PrinterHelper.SPPWrite(String.format(
                            getSpacefor80(new StringBuilder()
                                            .append(bakDlyEntity.getQty()).append(StringUtil.dealNull(bakDlyEntity.getUnit1())).toString(),
                                    String.valueOf(bakDlyEntity.getDiscountPrice()), NumberUtil.getDecimalFormat(
                                            bakDlyEntity.getDiscountPrice() * bakDlyEntity.getQty(), 2) + (bakDlyEntity.getIsAsPresent() ? "赠" : "")) + "\n"
                    )
                    .getBytes("GBK"));
            if (hasbarcode)
                PrinterHelper.SPPWrite((getSpace(bakDlyEntity.getBarcode() + "", "1234567891") + "\n").getBytes("GBK"));
        }
        PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        // The label prefix is 7 GBK bytes and shifts the getSpacefor80 result. For every vchType
        // except 64, the total starts at 7 + 28 = 35, and for vchType 64 it starts at 42.
        PrinterHelper.SPPWrite(String.format("合计:  " + getSpacefor80(dlyndxEntity.getGoodsCount() + "", "", dlyndxEntity.getTotal() + "") + "\n")
                .getBytes("GBK"));
        PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
    }

    /**
     * Order table for the 58 layout. Rule width and header spacing follow font size 1 together
     * with doubleWidth 1. Rows use getSpaceordertfor58, which ends the float unit at column 30 and
     * puts price and amount at 14 and 23, followed by the optional barcode and a closing rule.
     */
    private void printOrderReceipt58() throws UnsupportedEncodingException {

        if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
            PrinterHelper.SPPWrite(String.format("名称  数 量   单 价    金 额\n").getBytes("GBK"));
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        } else {
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
            PrinterHelper.SPPWrite(String.format("名称 数 量   单 价   金 额\n").getBytes("GBK"));
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        }
        Vector<BakDlyOrderEntity> elements = dlyNdxOrderEntity.getDetails();
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            reopenPrinterEvery15(i);

            BakDlyOrderEntity bakDlyOrderEntity = elements.elementAt(i);
            PrinterHelper.SPPWrite((new StringBuilder()).append("[").append(formatIndex(i + 1)).append("]").append(bakDlyOrderEntity.getPfullname()).append(
                            getSpaceordertfor58(
                                    "[" + formatIndex(i + 1) + "]" +
                                            bakDlyOrderEntity.getPfullname(), bakDlyOrderEntity.getFloatunit() == 0 ? "" : (bakDlyOrderEntity.getFloatunit() +
                                            bakDlyOrderEntity.getFloatunitname()), "float")
                    ).append("\n")
                    .toString()
                    .getBytes("GBK"));
            PrinterHelper.SPPWrite(String.format(
                            getSpaceordertfor58(
                                    new StringBuilder()
                                            .append(bakDlyOrderEntity.getQty()).append(StringUtil.dealNull(String.valueOf(bakDlyOrderEntity.getUnit1()))).toString(),
                                    String.valueOf(bakDlyOrderEntity.getDiscountPrice()), String.valueOf(NumberUtil.getDecimalFormat(
                                            bakDlyOrderEntity.getQty() * bakDlyOrderEntity.getDiscountPrice(), 2))
                            ) + "\n"
                    )
                    .getBytes("GBK"));

            if (printConfig.getIsprintbarcode() == 1)
                PrinterHelper.SPPWrite(String.format(bakDlyOrderEntity.getBarcode() + "\n")
                        .getBytes("GBK"));

        }
        if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        } else {
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        }
    }

    /**
     * Body for the 58 layout of payment and receipt bills. The bracketed index is written first,
     * so every getSpacefor58 column lands five places further right: at 19 and 28 normally, or at
     * 14 and 24 for vchType 3, 11 and 8. Then come the amount total, the settingType 1 entries,
     * the print date and the blank lines.
     */
    private void printBakReceipt58() throws UnsupportedEncodingException {
        if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
            PrinterHelper.SPPWrite(String.format("序号 编 号    全 名     金 额\n").getBytes("GBK"));
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        } else {
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
            PrinterHelper.SPPWrite(String.format("序号 编 号   全 名    金 额\n").getBytes("GBK"));
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        }
        Vector<BakDlyEntity> elements = dlyndxEntity.getDetails();
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            reopenPrinterEvery15(i);

            BakDlyEntity objBakDlyEntity = elements.elementAt(i);
            PrinterHelper.SPPWrite(String.format("[" + formatIndex(i + 1) + "]").getBytes("GBK"));
            PrinterHelper.SPPWrite(String.format(getSpacefor58(objBakDlyEntity.getAusercode() + "", objBakDlyEntity.getAfullName() + "", objBakDlyEntity.getTotal() + "")
                    + "\n").getBytes("GBK"));
        }
        if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        } else {
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        }
        // The label is 10 GBK bytes, so the padding is Space(32-10-14) = Space(8). The total,
        // which starts with four spaces, begins at column 18, with its digits at 22. vchType 64
        // moves it to 23, and vchType 3 and 8 move it to 20.
        PrinterHelper.SPPWrite(String.format(getSpacefor58("金额合计：", "", "    " + dlyndxEntity.getTotal())
                + "\n").getBytes("GBK"));

        for (int i = 0; i < printSettings.size(); i++) {
            PrintSettingEntity ent = printSettings.elementAt(i);
            // Only settings of type 1 are printed, in vector order. The value is right-aligned in
            // ten characters, so "abc" gets seven leading spaces. The setting name is passed as an
            // argument, so a '%' in it prints as it is.
            if (ent.getSettingType() == 1)
                PrinterHelper.SPPWrite(String.format("%s：%10s\n", ent.getSettingName(), ent.getSettingValue()
                ).getBytes("GBK"));
        }
        PrinterHelper.SPPWrite(("打印日期:" + getsystime()).getBytes("GBK"));
        getblankline();
    }

    // Collects all detail lines first and sends them to the printer in one write
    private void printBakReceiptBuffered() throws UnsupportedEncodingException {
        // The header rule width depends on doubleWidth alone, while the closing rule written after
        // the rows also needs font size 1.
        StringBuilder strBuilder = new StringBuilder();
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

            // Same gift-marker rule for the amount as in printBakReceipt80, placed in the 58
            // columns at 14 and 23.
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
        PrinterHelper.SPPWrite(strBuilder.toString().getBytes("GBK"));
        if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        } else {
            PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
        }
    }


    /**
     * Refreshes the shared static adapter and starts a new scan, whose results arrive through
     * bluetoothReceiver. It expects the device to have Bluetooth: getDefaultAdapter returns null
     * otherwise, and the isDiscovering call would then throw NullPointerException.
     * ListBluetoothDevice checks for that case.
     */
    final void restartDiscovery() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Stop cancel current device discovery
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Request discover from BluetoothAdapter
        bluetoothAdapter.startDiscovery();
    }

    /**
     * Turns space-separated two-digit hex tokens into bytes, for example "0a FF" into {0x0A,
     * (byte) 0xFF}, after folding the input to lower case. Only chars[0] and chars[1] of each
     * token are read, so extra characters are ignored. A token shorter than two characters throws
     * ArrayIndexOutOfBoundsException, and so do an empty string and doubled spaces, which yield
     * empty tokens.
     */
    public static byte[] hexStringToBytes(String hex) {
        hex = hex.toLowerCase();
        String[] tokens = hex.split(" ");
        byte[] bytes = new byte[tokens.length];
        // The loop has no condition, and it returns from inside once every token has been
        // converted.
        for (int i = 0; ; i++) {
            if (i >= tokens.length) {
                return bytes;
            }
            char[] chars = tokens[i].toCharArray();
            // The high digit is shifted left by four bits and ORed with the low digit.
            bytes[i] = ((byte) (hexCharToByte(chars[0]) << 4 | hexCharToByte(chars[1])));
        }
    }

    /**** 
	*连接蓝牙打印机并打印数据	
	*mac　蓝牙打印机的蓝牙MAC地址
	 * ****/

	public void Print1(String mac){
    	// Test print. On a failed connection it shows PrinterHelper.errorMessage. Otherwise it
    	// sends a fixed sequence of commands and text, then closes the link.
    	if (PrinterHelper.OpenPrinter(mac) == false){//连接蓝牙打印机
    		Toast.makeText(this, PrinterHelper.errorMessage, Toast.LENGTH_LONG).show();
    	}
    	else
    	{//以下是发送一段文本
    		try {
    			//设置标准ESC命令，行间距控制
    			byte[] cmd1 = new byte[3];
    			// cmd1[2] is never assigned, so it goes out as 0, the value Java gives new array
    			// elements.
    			cmd1[0] = 0x1b;cmd1[1] = 0x33;
    			PrinterHelper.SPPWrite(cmd1);//发送设置行间距命令
    			PrinterHelper.SPPWrite("\n".getBytes("GBK"));//换行
    			
    			//设置标准ESC命令
    			byte[] cmd = new byte[3];
    			cmd[0] = 0x1b;cmd[1] = 0x61;
    			PrinterHelper.SPPWrite(cmd);//发送对齐方式命令

                PrinterHelper.SPPWrite(new byte[]{});
    			PrinterHelper.SPPWrite(String.format("", "").getBytes("GBK"));
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite("".getBytes("GBK"));
                PrinterHelper.SPPWrite("\n".getBytes("GBK"));//换行
                
                //设置标准ESC命令
    			cmd = new byte[3];
                cmd[0] = 0x1d;cmd[1] = 0x21;
                PrinterHelper.SPPWrite(cmd);//发送字符大小命令

                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(String.format("","","").getBytes("GBK"));
                
                //设置标准ESC命令
    			cmd = new byte[3];
                cmd[0] = 0x1d;cmd[1] = 0x21;
                PrinterHelper.SPPWrite(cmd);//发送字符大小命令

                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(String.format("",1,222,55555555).getBytes("GBK"));
                
                //设置标准ESC命令
    			cmd = new byte[3];
                cmd[0] = 0x1d;cmd[1] = 0x21;
                PrinterHelper.SPPWrite(cmd);//发送字符大小命令
                
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(String.format("","").getBytes("GBK"));
                
                //设置标准ESC命令
    			cmd = new byte[3];
                cmd[0] = 0x1d;cmd[1] = 0x21;
                PrinterHelper.SPPWrite(cmd);//发送字符大小命令

                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(String.format("","","").getBytes("GBK"));

                //设置标准ESC命令
    			cmd = new byte[3];
                cmd[0] = 0x1d;cmd[1] = 0x21;
                PrinterHelper.SPPWrite(cmd);//发送字符大小命令

                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(String.format("","").getBytes("GBK"));
                PrinterHelper.SPPWrite("\n\n\n\n".getBytes("GBK"));//换行
    			
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}
    		// The close comes after the try block, so it still runs when GBK encoding fails
    		// partway through.
    		PrinterHelper.SPPClose();//关闭连接
    		
    	}
    	
    }
    
    //连接蓝牙打印机并打印一段文本
    public void Print2(String mac){
    	// Test print that writes a newline and a 33-character digit row, followed by further
    	// writes and four newlines, then closes the link.
    	if (PrinterHelper.OpenPrinter(mac) == false){//连接蓝牙打印机
    		Toast.makeText(this, PrinterHelper.errorMessage, Toast.LENGTH_LONG).show();
    	}
    	else
    	{//以下是发送一段文本
    		try {
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(String.format("\n").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("012345678901234567890123456789012\n").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
        		PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("").getBytes("GBK"));
                PrinterHelper.SPPWrite(String.format("\n\n\n\n").getBytes("GBK"));

    		} catch (UnsupportedEncodingException e) {}
    		PrinterHelper.SPPClose();//关闭连接
    		
    	}
    	
    }
	// Opens the printer at the given address, sends a series of text and barcode
	// test commands, and closes the printer again.
	public void Print3(String mac) {
		if (PrinterHelper.OpenPrinter(mac) == false) {
			Toast.makeText(this, PrinterHelper.errorMessage, Toast.LENGTH_LONG)
					.show();
		} else {
			// Everything below is one linear test sequence. An UnsupportedEncodingException ends
			// it at that point and control drops to the close.
			try {
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				// 打印“华丽的分割线”
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("*****华丽的分割线*****\n").getBytes("GBK"));

				PrinterHelper.SPPWrite(new byte[] { 0x1b, 0x61, 0x0 });
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(("(1、标题，居中，3倍大小，下划线，粗体)\n")
						.getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				// 左对齐
				PrinterHelper.SPPWrite(new byte[] { 0x1b, 0x61, 0x0 });
				PrinterHelper.SPPWrite(new byte[] { 0x1b, 0x21, 0x0 });
				PrinterHelper.SPPWrite(("(2、条码：左对齐）\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes("GBK"));

				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] { 0x1b, 0x61, 0x0 });
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("以下是校长高震东在国内的讲演：\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("（6、默认行间距）\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] { 0x1d, 0x6B, 0x02, 0x30,
						0x31, 0x37, 0x31, 0x32, 0x33, 0x34, 0x35, 0x00 });
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(("（8、0行间距）\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] { 0x1B, 0x33, 0x00 });
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] { 0x1d, 0x6B, 0x03, 0x30,
						0x31, 0x37, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36,
						0x37, 0x38, 0x39, 0x35, 0x00 });
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(("").getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes("GBK"));
				// 还原默认字符大小，二维码PDF417
				PrinterHelper.SPPWrite(new byte[] { 0x1b, 0x4D, 0x00 });
				PrinterHelper.SPPWrite(("（12、还原默认字符大小，二维条码PDF417）\n")
						.getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] { 0x1D, 0x5A, 0x00 });
				byte[] qrbyte = new byte[] { (byte) 0x1b, 0x5a, 0x02, 0x02,
						0x03, 0x39, 0x00, (byte) 0xc9, (byte) 0xcf,
						(byte) 0xba, (byte) 0xa3, (byte) 0xd6, (byte) 0xa5,
						(byte) 0xbf, (byte) 0xc2, (byte) 0xb4, (byte) 0xf2,
						(byte) 0xd3, (byte) 0xa1, (byte) 0xbc, (byte) 0xbc,
						(byte) 0xca, (byte) 0xf5, (byte) 0xd3, (byte) 0xd0,
						(byte) 0xcf, (byte) 0xde, (byte) 0xb9, (byte) 0xab,
						(byte) 0xcb, (byte) 0xbe, 0x20, 0x20, (byte) 0xb5,
						(byte) 0xd8, (byte) 0xd6, (byte) 0xb7, (byte) 0xa3,
						(byte) 0xba, (byte) 0xc9, (byte) 0xcf, (byte) 0xba,
						(byte) 0xa3, (byte) 0xc6, (byte) 0xd6, (byte) 0xb6,
						(byte) 0xab, (byte) 0xd0, (byte) 0xe3, (byte) 0xc6,
						(byte) 0xcc, (byte) 0xc2, (byte) 0xb7, 0x33, 0x39,
						0x39, 0x39, (byte) 0xba, (byte) 0xc5, 0x36,
						(byte) 0xba, (byte) 0xc5, (byte) 0xc2, (byte) 0xa5 };
				PrinterHelper.SPPWrite(qrbyte);
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] { 0x1d, 0x42, 0x00 });
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				// 打印条形码
				byte[] barbyte = new byte[] { 0x1D, 0x6B, 0x4, 0x2A, 0x31,
						0x32, 0x33, 0x34, 0x35, 0x36, 0x2A, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				barbyte = new byte[] { 0x1D, 0x6B, 0x4, 0x2A, 0x31, 0x32,
						0x33, 0x34, 0x35, 0x36, 0x2A, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("第九个应该没有"))
						.getBytes("GBK"));
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				// 条形码
				barbyte = new byte[] { 0x1D, 0x6B, 0x1, 0x30, 0x31, 0x39,
						0x37, 0x37, 0x31, 0x31, 0x30, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes("GBK"));
				PrinterHelper
						.SPPWrite(new byte[] { 0x1B, 0x20, 0x00 });
				PrinterHelper.SPPWrite(("（20、粗体，下划线，2倍大小）\n")
						.getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				// 条形码
				barbyte = new byte[] { 0x1D, 0x6B, 0x1, 0x30, 0x31, 0x39,
						0x37, 0x37, 0x31, 0x31, 0x30, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] { 0x1D, 0x4C, 0x2F, 0x00 });
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。4、0123456789-ABCD-9876543210芝柯无敌。\n")
						.getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				// 条形码
				barbyte = new byte[] { 0x1D, 0x6B, 0x1, 0x30, 0x31, 0x39,
						0x37, 0x37, 0x31, 0x31, 0x30, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。 \n")
						.getBytes("GBK"));
				PrinterHelper
						.SPPWrite(new byte[] { 0x1b, 0x56, 0x00 });
				PrinterHelper.SPPWrite(("").getBytes("GBK"));
				// 条形码
				barbyte = new byte[] { 0x1D, 0x6B, 0x1, 0x30, 0x31, 0x39,
						0x37, 0x37, 0x31, 0x31, 0x30, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(("").getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。 \n")
						.getBytes("GBK"));
				PrinterHelper
						.SPPWrite(new byte[] { 0x1b, 0x56, 0x00 });
				PrinterHelper.SPPWrite(("").getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				qrbyte = new byte[] { (byte) 0x1b, 0x5a, 0x00, 0x00,
						0x00, 0x39, 0x00, (byte) 0xc9, (byte) 0xcf,
						(byte) 0xba, (byte) 0xa3, (byte) 0xd6, (byte) 0xa5,
						(byte) 0xbf, (byte) 0xc2, (byte) 0xb4, (byte) 0xf2,
						(byte) 0xd3, (byte) 0xa1, (byte) 0xbc, (byte) 0xbc,
						(byte) 0xca, (byte) 0xf5, (byte) 0xd3, (byte) 0xd0,
						(byte) 0xcf, (byte) 0xde, (byte) 0xb9, (byte) 0xab,
						(byte) 0xcb, (byte) 0xbe, 0x20, 0x20, (byte) 0xb5,
						(byte) 0xd8, (byte) 0xd6, (byte) 0xb7, (byte) 0xa3,
						(byte) 0xba, (byte) 0xc9, (byte) 0xcf, (byte) 0xba,
						(byte) 0xa3, (byte) 0xc6, (byte) 0xd6, (byte) 0xb6,
						(byte) 0xab, (byte) 0xd0, (byte) 0xe3, (byte) 0xc6,
						(byte) 0xcc, (byte) 0xc2, (byte) 0xb7, 0x33, 0x39,
						0x39, 0x39, (byte) 0xba, (byte) 0xc5, 0x36,
						(byte) 0xba, (byte) 0xc5, (byte) 0xc2, (byte) 0xa5 };
				PrinterHelper.SPPWrite(qrbyte);
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(("").getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(("1、0123456789-ABCD-9876543210芝柯无敌。 \n")
						.getBytes("GBK"));
				PrinterHelper
						.SPPWrite(new byte[] { 0x1b, 0x56, 0x00 });
				PrinterHelper.SPPWrite(("").getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				qrbyte = new byte[] { (byte) 0x1b, 0x5a, 0x00, 0x01,
						0x00, 0x39, 0x00, (byte) 0xc9, (byte) 0xcf,
						(byte) 0xba, (byte) 0xa3, (byte) 0xd6, (byte) 0xa5,
						(byte) 0xbf, (byte) 0xc2, (byte) 0xb4, (byte) 0xf2,
						(byte) 0xd3, (byte) 0xa1, (byte) 0xbc, (byte) 0xbc,
						(byte) 0xca, (byte) 0xf5, (byte) 0xd3, (byte) 0xd0,
						(byte) 0xcf, (byte) 0xde, (byte) 0xb9, (byte) 0xab,
						(byte) 0xcb, (byte) 0xbe, 0x20, 0x20, (byte) 0xb5,
						(byte) 0xd8, (byte) 0xd6, (byte) 0xb7, (byte) 0xa3,
						(byte) 0xba, (byte) 0xc9, (byte) 0xcf, (byte) 0xba,
						(byte) 0xa3, (byte) 0xc6, (byte) 0xd6, (byte) 0xb6,
						(byte) 0xab, (byte) 0xd0, (byte) 0xe3, (byte) 0xc6,
						(byte) 0xcc, (byte) 0xc2, (byte) 0xb7, 0x33, 0x39,
						0x39, 0x39, (byte) 0xba, (byte) 0xc5, 0x36,
						(byte) 0xba, (byte) 0xc5, (byte) 0xc2, (byte) 0xa5 };
				PrinterHelper.SPPWrite(qrbyte);
				PrinterHelper.SPPWrite(("\n").getBytes("GBK"));

				barbyte = new byte[] { 0x1D, 0x27, 0x1, 0x1A, 0x00, 0x3F,
						0x02 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x22, 0x00, 0x00, 0x00,
						(byte) 0xce, (byte) 0xd2, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x22, 0x01, 0x27, 0x02,
						(byte) 0xb5, (byte) 0xc4, 0x00 };
				PrinterHelper.SPPWrite(barbyte);

				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x1B, 0x00, 0x1C, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x1E, 0x00, 0x1F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x20, 0x00, 0x21, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x22, 0x00, 0x23, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x24, 0x00, 0x25, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x26, 0x00, 0x27, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x28, 0x00, 0x29, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x2A, 0x00, 0x2B, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x2C, 0x00, 0x2D, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x2E, 0x00, 0x2F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x30, 0x00, 0x31, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x32, 0x00, 0x33, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x34, 0x00, 0x35, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x36, 0x00, 0x37, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x38, 0x00, 0x39, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x3A, 0x00, 0x3B, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x3C, 0x00, 0x3D, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x3E, 0x00, 0x3F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x40, 0x00, 0x41, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x42, 0x00, 0x43, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x44, 0x00, 0x45, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x46, 0x00, 0x47, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x48, 0x00, 0x49, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x4A, 0x00, 0x4B, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x4C, 0x00, 0x4D, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x22, 0x00, 0x00, 0x00, 0x41,
						0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x22, 0x01, 0x4C, 0x00, 0x42,
						0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x4E, 0x00, 0x4F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x50, 0x00, 0x51, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x52, 0x00, 0x53, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x54, 0x00, 0x55, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x56, 0x00, 0x57, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x58, 0x00, 0x59, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x5A, 0x00, 0x5B, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x5C, 0x00, 0x5D, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x5E, 0x00, 0x5F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x60, 0x00, 0x61, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x62, 0x00, 0x63, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x64, 0x00, 0x65, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x66, 0x00, 0x67, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x68, 0x00, 0x69, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x6A, 0x00, 0x6B, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x6C, 0x00, 0x6D, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x6E, 0x00, 0x6F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x70, 0x00, 0x71, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x72, 0x00, 0x73, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x74, 0x00, 0x75, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x76, 0x00, 0x77, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x78, 0x00, 0x79, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x7A, 0x00, 0x7B, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x7C, 0x00, 0x7D, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x02, 0x1A, 0x00, 0x1A,
						0x00, 0x7E, 0x00, 0x7F, 0x00 };
				PrinterHelper.SPPWrite(barbyte);
				barbyte = new byte[] { 0x1D, 0x27, 0x01, 0x1A, 0x00, 0x3F,
						0x02 };
				PrinterHelper.SPPWrite(barbyte);

				PrinterHelper.SPPWrite(("\n \n").getBytes("GBK"));
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite(new byte[] {});
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(("\n \n").getBytes("GBK"));
				PrinterHelper.SPPWrite((new String("")).getBytes("GBK"));
				PrinterHelper.SPPWrite(("\n \n").getBytes("GBK"));
			} catch (UnsupportedEncodingException e) {
			}
			// Reached on every path that got past a successful open.
			PrinterHelper.SPPClose();
		}
	}

    /**
     * Opens the printer, sends one control byte and closes at once. Unlike Print5 and Print6, it
     * does not pause before closing.
     */
    public void Print4(String deviceAddress){
        boolean ret = PrinterHelper.OpenPrinter(deviceAddress);
        if (!ret) {
            Toast.makeText(BlueToothESCActivity.this, PrinterHelper.errorMessage, Toast.LENGTH_LONG).show();
            return;
        }

        byte[] voucher = new byte[1];
        voucher[0] = 0x0C;
        PrinterHelper.SPPWrite(voucher);
        PrinterHelper.SPPClose();
    }

    /**
     * Like Print4 but with a different single byte, and it sleeps for one second before closing.
     * An interrupt just ends the sleep early, and the close still happens.
     */
    public void Print5(String deviceAddress){
        boolean ret = PrinterHelper.OpenPrinter(deviceAddress);
        if (!ret) {
            Toast.makeText(BlueToothESCActivity.this, PrinterHelper.errorMessage, Toast.LENGTH_LONG).show();
            return;
        }

        byte[] voucher = new byte[1];
        voucher[0] = 0x0E;
        PrinterHelper.SPPWrite(voucher);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        PrinterHelper.SPPClose();
    }

    /**
     * Sends a two-byte command, then waits one second and closes, the same way Print5 does.
     */
    public void Print6(String deviceAddress){
        boolean ret = PrinterHelper.OpenPrinter(deviceAddress);
        if (!ret) {
            Toast.makeText(BlueToothESCActivity.this, PrinterHelper.errorMessage, Toast.LENGTH_LONG).show();
            return;
        }

        byte[] voucher = new byte[2];
        voucher[0] = 0x1D;
        voucher[1] = 0x0C;
        PrinterHelper.SPPWrite(voucher);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        PrinterHelper.SPPClose();
    }

    /**
     * Every padding helper passes a column position minus text bytes, so text that is too long
     * gives a zero or negative count and thus a single space. For example, Space(14-5-12) =
     * Space(-3) gives one space and pushes the next column right. Counts above 30, possible on the
     * 80 float path, collapse to one space as well.
     */
    public String Space(int count)
    {
        // 超出 1..30 的数量返回一个空格
        String space = " ";
        switch(count)
        {
            case 1: space = " "; break;
            case 2: space = "  "; break;
            case 3: space = "   "; break;
            case 4: space = "    "; break;
            case 5: space = "     "; break;
            case 6: space = "      "; break;
            case 7: space = "       "; break;
            case 8: space = "        "; break;
            case 9: space = "         "; break;
            case 10: space = "          "; break;
            case 11: space = "           "; break;
            case 12: space = "            "; break;
            case 13: space = "             "; break;
            case 14: space = "              "; break;
            case 15: space = "               "; break;
            case 16: space = "                "; break;
            case 17: space = "                 "; break;
            case 18: space = "                  "; break;
            case 19: space = "                   "; break;
            case 20: space = "                    "; break;
            case 21: space = "                     "; break;
            case 22: space = "                      "; break;
            case 23: space = "                       "; break;
            case 24: space = "                        "; break;
            case 25: space = "                         "; break;
            case 26: space = "                          "; break;
            case 27: space = "                           "; break;
            case 28: space = "                            "; break;
            case 29: space = "                             "; break;
            case 30: space = "                              "; break;
        }

        return space;
    }

    /**
     * Runs PrinterSetupTask on a new thread so the connection is made off the UI thread. The catch
     * covers only creating and starting the thread, not errors inside the task.
     */
    public void connectDevice()
    {
        try{

            /**多线程连接蓝牙*/
            new Thread(new PrinterSetupTask(this)).start();

        } catch (Exception ex) {
            logMessage("设备连接异常：" + ex);
        }
    }

    /** 退出当前页面 */
    @Override
    public void exit() {
        finish();
    }

    /**
     * Zero-pads a row number to three digits from its hundreds, tens and units, so 7 gives "007"
     * and 45 gives "045". From 1000 upwards the hundreds part has more than one digit, so 1234
     * gives "1234".
     */
    public String formatIndex(int index){
        StringBuffer strIndex = new StringBuffer();

        strIndex.append(index/100);
        strIndex.append((index%100)/10);
        strIndex.append((index%100)%10);

        return strIndex.toString();  //构造器变成String
    }

    /**
     * Left-pads name by an amount taken from the length of str. Lengths 1 to 3 give 7 spaces, and
     * each further character gives one fewer, down to none at length 10. Any other length,
     * including 0 and anything over 10, returns name unchanged.
     */
    public String getSpace(String name,String str){
        int len = str.length();

        // This reads dlyndxEntity, so getSpace needs that record to be set, even though the
        // padding never depends on vchType.
        if (dlyndxEntity.getVchType() != 3 && dlyndxEntity.getVchType() != 11) {
            dlyndxEntity.getVchType();
        }

        switch (len) {
            case 1:
            case 2:
            case 3:
                name = Space(7)+name;
                break;
            case 4:
                name = Space(6)+name;
                break;
            case 5:
                name = Space(5)+name;
                break;
            case 6:
                name = Space(4)+name;
                break;
            case 7:
                name = Space(3)+name;
                break;
            case 8:
                name = Space(2)+name;
                break;
            case 9:
                name = Space(1)+name;
                break;
            case 10:
                name = ""+name;
                break;

        }

        return name;
    }

    /**
     * Left-pads ag by an amount taken from the length of digital. Lengths 1 to 3 give 27 spaces,
     * and each further character gives two fewer, down to 9 at length 12. Lengths 13, 14 and 15
     * give 6, 4 and 2, and length 0 or 16 and more gives one space.
     */
    public  String getSpace2(String ag, String digital){

        int len = digital.length();

        switch (len) {
            case 1:
            case 2:
            case 3:
                ag = Space(27)+ag;
                break;
            case 4:
                ag = Space(25)+ag;
                break;
            case 5:
                ag = Space(23)+ag;
                break;
            case 6:
                ag = Space(21)+ag;
                break;
            case 7:
                ag = Space(19)+ag;
                break;
            case 8:
                ag = Space(17)+ag;
                break;
            case 9:
                ag = Space(15)+ag;
                break;
            case 10:
                ag = Space(13)+ag;
                break;
            case 11:
                ag = Space(11)+ag;
                break;
            case 12:
                ag = Space(9)+ag;
                break;
            case 13:
                ag = Space(6)+ag;
                break;
            case 14:
                ag = Space(4)+ag;
                break;
            case 15:
                ag = Space(2)+ag;
                break;
            default:
                ag = Space(1)+ag;
                break;
        }

        return ag;
    }

    /**
     * Builds one 32-column line, with the second column starting at 14 and the third at 23. For
     * example, with vchType not 3, 11 or 8, a 4-byte firstColumn and secondColumn "10": 5 lead
     * spaces + 4 + Space(5) = 14, then 2 + Space(7) = 23. For vchType 3, 11 or 8 the lead-in is
     * dropped and the columns move to 9 and 19.
     */
    public String getSpacefor58(String firstColumn,String secondColumn,String thirdColumn){
        int firstWidth = 0,secondWidth = 0,thirdWidth=0;
        String space = " ";
        String space1 = " ";
        String space2;

        String leadIn = "     ";
        // vchType 3, 11 and 8 drop the five-space lead-in. On that path the first gap also gives
        // up five columns and the second gap four.
        if (dlyndxEntity.getVchType() == 3||dlyndxEntity.getVchType()==11||dlyndxEntity.getVchType()==8) {
            leadIn = "";
        }
        int leadInWidth = 0;
        try {
            // If GBK encoding throws, every width stays 0 and the gaps keep their single-space
            // defaults, while space2 below is then computed from a width of 0.
            firstWidth = firstColumn.getBytes("GBK").length;
            secondWidth = secondColumn.getBytes("GBK").length;
            thirdWidth = thirdColumn.getBytes("GBK").length;
            leadInWidth = leadIn.getBytes("GBK").length;

            if (dlyndxEntity.getVchType() == 3||dlyndxEntity.getVchType()==11||dlyndxEntity.getVchType()==8) {

                space = Space(14-leadInWidth-firstWidth-5);
                // space1 subtracts the byte length of space itself, so the second gap runs the
                // line up to one fixed column whatever the first column's width was.
                space1 = Space(23-space.getBytes("GBK").length-firstWidth-secondWidth-leadInWidth-4);
            }else{
                space = Space(14-leadInWidth-firstWidth);
                space1 = Space(23-space.getBytes("GBK").length-firstWidth-secondWidth-leadInWidth);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Used when secondColumn is empty. The third column then starts at 18, or at 23 for
        // vchType 64 and at 20 for vchType 3 and 8.
        space2 = Space(32-firstWidth-14);

        String line;
        // "float" is a marker value for thirdColumn that switches to a padding-plus-secondColumn
        // line.
        if(thirdColumn.equals("float")){
            // Only the padding and secondColumn are returned, and the caller writes firstColumn
            // itself before this text. thirdColumn acts as a marker here and is never printed.
            line = Space(32-firstWidth-secondWidth-2)+secondColumn;
        }else{
            if (secondColumn == null || secondColumn.equals("")) {

                if (dlyndxEntity.getVchType()==3||dlyndxEntity.getVchType()==11||dlyndxEntity.getVchType()==8||dlyndxEntity.getVchType()==64) {
                    space = Space(14-leadInWidth-firstWidth);
                }

                if (dlyndxEntity.getVchType() == 64) {
                    space2 = Space(32-firstWidth-9);
                }

                if (dlyndxEntity.getVchType()==3||dlyndxEntity.getVchType()==8) {

                    space2 = Space(32-firstWidth-12);
                }

                line = firstColumn+space2+thirdColumn;
            }else{
                line = leadIn+firstColumn+space+secondColumn+space1+thirdColumn;
            }
        }

        return line;
    }

    /**
     * Left-pads name1 by an amount taken from the length of str2: 13 for length 1, 12 for lengths
     * 2 and 3, then one fewer per character, down to 1 at length 13. Any other length, including
     * 0, returns name1 unchanged.
     */
    public  String getSpacefor80(String name1,String str2){

        int len = str2.length();

        switch (len) {
            case 1:
                name1 = Space(13)+name1;
                break;
            case 2:
                name1 = Space(12)+name1;
                break;
            case 3:
                name1 = Space(12)+name1;
                break;
            case 4:
                name1 = Space(10)+name1;
                break;
            case 5:
                name1 = Space(9)+name1;
                break;
            case 6:
                name1 = Space(8)+name1;
                break;
            case 7:
                name1 = Space(7)+name1;
                break;
            case 8:
                name1 = Space(6)+name1;
                break;
            case 9:
                name1 = Space(5)+name1;
                break;
            case 10:
                name1 = Space(4)+name1;
                break;
            case 11:
                name1 = Space(3)+name1;
                break;
            case 12:
                name1 = Space(2)+name1;
                break;
            case 13:
                name1 = Space(1)+name1;
                break;

        }

        return name1;
    }

    /**
     * Builds one 48-column line with the second column at 20 and the third at 35. For example, a
     * 4-byte firstColumn and secondColumn "3" give 7 + 4 + Space(9) = 20, then 1 + Space(14) =
     * 35. For vchType 3, 11 or 8 the 7-space lead-in is dropped, but the columns stay at 20 and 35.
     */
    public String getSpacefor80(String firstColumn,String secondColumn,String thirdColumn){
        int firstWidth = 0,secondWidth = 0,thirdWidth = 0;
        String space = " ";
        String space1 = " ";
        String space2;
        String leadIn = "       ";
        // leadInWidth is subtracted in both gaps, so dropping the lead-in only widens the first
        // gap by seven.
        if (dlyndxEntity.getVchType() == 3||dlyndxEntity.getVchType()==11||dlyndxEntity.getVchType()==8) {
            leadIn = "";
        }
        int leadInWidth = 0;
        try
        {
            firstWidth = firstColumn.getBytes("GBK").length;
            secondWidth = secondColumn.getBytes("GBK").length;
            thirdWidth = thirdColumn.getBytes("GBK").length;
            leadInWidth = leadIn.getBytes("GBK").length;

            // Example with the lead-in: a 3-byte quantity "2.0" gives Space(20-7-3) = Space(10).
            // With a 4-byte price, space1 = Space(35-10-3-4-7) = Space(11), and 7 + 3 + 10 + 4 +
            // 11 = 35.
            space = Space(20-leadInWidth-firstWidth);
            space1 = Space(35-space.getBytes("GBK").length-firstWidth-secondWidth-leadInWidth);

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // With secondColumn empty, the third column starts at 28, except for vchType 64, where it
        // starts at 35. With thirdColumn empty, secondColumn ends at column 42.
        space2 = Space(48-firstWidth-13-leadInWidth);

        String line;
        if (thirdColumn.equals("float")) {
            // The float path returns the padding plus secondColumn, ending at column 44 after the
            // caller's text, and uses no lead-in.
            line = Space(48-firstWidth-secondWidth-4)+secondColumn;
        }else{
            if (secondColumn == null || secondColumn.equals("")) {

                if (dlyndxEntity.getVchType() == 3||dlyndxEntity.getVchType()==11||dlyndxEntity.getVchType() == 8) {
                    // For vchType 3, 11 and 8, leadInWidth is 0. Without this override, the third
                    // column would start at 35 instead of 28.
                    space2 = Space(48-firstWidth-20);
                }

                if (dlyndxEntity.getVchType() == 64) {
                    space2 = Space(48-firstWidth-13);
                }
                line = firstColumn+space2+thirdColumn;
            }else{
                if (thirdColumn == null || thirdColumn.equals("")) {
                    space2 = Space(48-firstWidth-secondWidth-6);
                    line = firstColumn+space2+secondColumn;
                }else{
                    line = leadIn+firstColumn+space+secondColumn+space1+thirdColumn;
                }
            }
        }

        return line;
    }
    /**
     * Padding for order and stock-check lines on 58 paper. It keeps the five-space lead-in and the
     * columns at 14 and 23 for every record type, because it reads no record. Its cases are tested
     * in this order: the float marker, then empty one, empty two, empty three, and finally the
     * full line.
     */
    public String getSpaceordertfor58(String one,String two,String three){
        int firstWidth = 0,secondWidth = 0,thirdWidth=0;
        String space = " ";
        String space1 = " ";
        String space2;

        String leadIn = "     ";
        int leadInWidth = 0;
        try {
            firstWidth = one.getBytes("GBK").length;
            secondWidth = two.getBytes("GBK").length;
            thirdWidth = three.getBytes("GBK").length;
            leadInWidth = leadIn.getBytes("GBK").length;

                // These widths include the fixed five-byte lead-in, even though some paths below
                // do not print it.
                space = Space(14-leadInWidth-firstWidth);
                space1 = Space(23-space.getBytes("GBK").length-firstWidth-secondWidth-leadInWidth);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        space2 = Space(32-firstWidth-thirdWidth-5);

        String line;
        if(three.equals("float")){
            line = Space(32-firstWidth-secondWidth-2)+two;
        }else{
            if (one == null || one.equals("")) {

                // Empty first column: the five-space lead-in, then two, then padding to column 16.
                // Example: a 5-byte quantity gets Space(11-5) = Space(6), so the code starts at 5
                // + 5 + 6 = 16.
                space2 = Space(11-secondWidth);
                line = leadIn+two+space2+three;

            }else{

                if (two == null || two.equals("")) {

                    // Empty second column: the third column starts at 23. Example: "合计:" plus "12"
                    // is 7 GBK bytes and is followed by Space(16).
                    space2 = Space(23-firstWidth);
                    line = one+space2+three;
                }else{

                    if (three == null || three.equals("")) {

                        // Empty third column: one and two are simply joined, with no padding.
                        line = one+two;
                    }else{

                        line = leadIn+one+space+two+space1+three;
                    }
                }
            }
        }

        return line;
    }


    /////80打印小票
    public  String getSpaceordertfor80(String one,String two,String three){

            // Padding for order and stock-check lines on 80 paper. It reads no record, and it
            // places columns at 20 and 35 behind a seven-space lead-in. The cases are tested as
            // float, empty two, empty three, empty one and then full, so an empty first column
            // takes effect only when the other two are filled.
            int firstWidth = 0, secondWidth = 0, thirdWidth = 0;
            String space = " ";
            String space1 = " ";
            String space2;
            String leadIn = "       ";
            int leadInWidth = 0;
            try {
                firstWidth = one.getBytes("GBK").length;
                secondWidth = two.getBytes("GBK").length;
                thirdWidth = three.getBytes("GBK").length;
                leadInWidth = leadIn.getBytes("GBK").length;

                space = Space(20 - leadInWidth - firstWidth);
                space1 = Space(35 - space.getBytes("GBK").length - firstWidth - secondWidth - leadInWidth);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // This default puts the third column at column 35 when two is empty.
            space2 = Space(48 - firstWidth - 13);

            String line;
            if (three.equals("float")) {
                line = Space(48 - firstWidth - secondWidth - 4) + two;
            } else {
                if (two == null || two.equals("")) {
                    line = one + space2 + three;
                } else {

                    if (three == null || three.equals("")) {
                        // Empty third column: two ends at column 42.
                        space2 = Space(48 - firstWidth - secondWidth - 6);
                        line = one + space2 + two;
                    } else {

                        if (one == null || one.equals("")) {
                            // Empty first column: six spaces, then two, then padding to column 25.
                            // Example: a 5-byte quantity gets Space(19-5) = Space(14), so the code
                            // starts at 6 + 5 + 14 = 25.
                            space2 = Space(19 - secondWidth);
                            line = "      " + two + space2 + three;
                        } else {

                            line = leadIn + one + space + two + space1 + three;
                        }
                    }
                }
            }

        return line;
    }

    public void getblankline()
    {
        // Writes backline groups straight to the printer, and a zero or negative backline writes
        // nothing. An encoding failure is logged for that group and the loop goes on.
        for (int i = 0; i < backline; i++)
        {
            try {
                PrinterHelper.SPPWrite("\n\r\n".getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public String getblanklinefornew()
    {
        // String form of the trailing blank lines, one "\n" per backline unit, so a value of 3
        // gives three newlines.
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < backline; i++)
        {
            lines.append("\n");
        }
        return lines.toString();
    }

    public String getsystime()
    {
        // A new formatter is built on each call and uses the device's default locale and time
        // zone. Three spaces separate the date from the time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Starts PrintJobTask with deviceAddress only when the device list has rows and an address has
     * been chosen. Otherwise a toast tells the user which of the two is missing.
     */
    public void gotoPrint()
    {
        if (deviceAdapter != null && deviceAdapter.getCount() > 0)
        {
            if (deviceAddress != null && !deviceAddress.equals(""))
            {
                new PrintJobTask(this).execute(deviceAddress);
            }
            else
            {
                Toast.makeText(this, "您没有选择打印机", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(this, "请先连接蓝牙打印机（菜单->搜索）", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends one map per bonded device, then sets DiscoveredDeviceClickListener on the list. It
     * adds to dataList without clearing it, so calling it twice after one ListBluetoothDevice
     * lists each device twice. It returns at once when Bluetooth is missing or switched off.
     */
    public void initBlueToothList()
    {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled())
        {
            return;
        }

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices(); //已配对设备 getBondedDevices方法得到已配对设备
        for (BluetoothDevice blueToothDevice : pairedDevices)
        {
            Map<String, String> devicesMap = new HashMap<String, String>();
            devicesMap.put("DeviceName", blueToothDevice.getName()); //设备名
            devicesMap.put("BDAddress", blueToothDevice.getAddress()); //  设备mac
            dataList.add(devicesMap);
        }

        deviceAdapter.setListData(dataList);
        deviceList.setOnItemClickListener(new DiscoveredDeviceClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // Every result comes here. If the user declined the request to turn Bluetooth on, the
        // enabled check in initBlueToothList returns without changing the list.
        super.onActivityResult(requestCode,resultCode,data);
        initBlueToothList();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The order of the steps matters. The listener context is set before isBluetoothPrintWay
        // reads preferences through it, and the configuration is loaded before any print path
        // reads printSettings or backline.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printbluetooth_activity);

        hostName = Build.HOST;
        BondedDeviceClickListener.context = getApplicationContext();

        printConfig = new SettingsDao(context).selectPrintSettingsEntity();
        printSettings =	printConfig.getVector();
        backline = printConfig.getBackline();
        // These placeholders are replaced just below by the intent extras, which are null when the
        // caller did not supply them. printLogic then picks the first non-null of the three.
        dlyndxEntity = new DlyndxEntity();
        dlyNdxOrderEntity = new DlyNdxOrderEntity();

        //Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND); // Don't forget to unregister during onDestroy
        // One receiver handles both the device-found and the discovery-finished broadcasts, and
        // onDestroy unregisters it.
        registerReceiver(bluetoothReceiver, filter);

        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(bluetoothReceiver, filter);

        /** 关闭窗口 */
        final ImageButton exitButton = (ImageButton)findViewById(R.id.imgBtn_blueTooth_exit);
        exitButton.setOnClickListener(new ExitClickListener(this));

        /** 打印*/
        Button logicButton = (Button) findViewById(R.id.btn_print_logic);
        logicButton.setOnClickListener(new PrintLogicClickListener(this));

        //此处就是填写的获取的上个页面的传递值的部分
        dlyndxEntity = (DlyndxEntity)getIntent().getSerializableExtra("DlyndxEntity");
        dlyNdxOrderEntity = (DlyNdxOrderEntity)getIntent().getSerializableExtra("DlyNdxOrderEntity");
        stockCheckEntity = (StockCheckEntity)getIntent().getSerializableExtra("StockCheckEntity");

        // With the matching host and print way 2, printing starts before the device list is built.
        // On this path, printLogic can finish the activity.
        if ("newland".equals(hostName) && this.isBluetoothPrintWay()) {
            this.printLogic(null);
        }

        // Bonded devices are listed here only when Bluetooth is present and on. Otherwise
        // onActivityResult fills the list after the request to turn it on.
        if (this.ListBluetoothDevice())
        {
            this.initBlueToothList();
        }

        // Each of the six test buttons gets its own listener.
        Button b = (Button) findViewById(R.id.Print1);
        b.setOnClickListener(new FirstPrintClickListener(this));

        b = (Button) findViewById(R.id.Print2);
        b.setOnClickListener(new SecondPrintClickListener(this));

        b = (Button) findViewById(R.id.Print3);
        b.setOnClickListener(new ThirdPrintClickListener(this));

        b = (Button) findViewById(R.id.Print4);
        b.setOnClickListener(new FourthPrintClickListener(this));

        b = (Button) findViewById(R.id.Print5);
        b.setOnClickListener(new FifthPrintClickListener(this));

        b = (Button) findViewById(R.id.Print6);
        b.setOnClickListener(new PrintButtonListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_blue_tooth_esc, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try{
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the call is guarded.
            this.unregisterReceiver(bluetoothReceiver);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        /* 按下的如果是BACK */
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // BACK finishes the activity, and the key event is still passed on to the superclass.
            exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onListener(Object... args) {
        // When called with at least one argument, it reloads from the database, by vchcode, the
        // record that listenerStep names. The argument values themselves are not read.
        if(args != null && args.length >= 1){
            DlyndxDao dlyndxDao = null;

            switch (this.listenerStep)
            {
                case 0:
                    dlyndxDao = new DlyndxDao(context);
                    // The loaded bill replaces dlyndxEntity. Each detail then gets its unit and
                    // price list by ptype id and the bill's vchType, before calculate runs on the
                    // whole bill.
                    dlyndxEntity = dlyndxDao.getDlyndx(context, dlyndxEntity.getVchcode()+"");

                    Vector<BakDlyEntity> detailsList = dlyndxEntity.getDetails();
                    PtypeDao ptypeDao = new PtypeDao(context);
                    for (int k = 0; k < detailsList.size(); k++) {
                        BakDlyEntity bakDlyEntity = (BakDlyEntity)detailsList.elementAt(k);
                        bakDlyEntity.setVector(ptypeDao.GetPtypeUnitAndPricesList("",bakDlyEntity.getPtypeId(), dlyndxEntity.getVchType()));
                    }
                    dlyndxEntity.calculate();
                    break;
                case 1:
                    DlyNdxOrderDao orderDao = new DlyNdxOrderDao(context);
                    // The same reload for the order, with its details' unit and price lists taken
                    // from the order's vchType.
                    dlyNdxOrderEntity = orderDao.getDlyNdxOrder(context, dlyNdxOrderEntity.getVchcode()+"");

                    Vector<BakDlyOrderEntity> dateList = dlyNdxOrderEntity.getDetails();
                    PtypeDao ptypeDao1 = new PtypeDao(context);
                    for (int k = 0; k < dateList.size(); k++) {
                        BakDlyOrderEntity bakDlyEntity = (BakDlyOrderEntity)dateList.elementAt(k);
                        bakDlyEntity.setVector(ptypeDao1.GetPtypeUnitAndPricesList("",bakDlyEntity.getPtypeId(), dlyNdxOrderEntity.getVchType()));
                    }
                    dlyNdxOrderEntity.calculate();
                    break;
                case 2:StockCheckDao stockCheckDao = new StockCheckDao(context);
                    // The stock check is replaced only when the query finds it. A null result
                    // keeps the record that came with the intent.
                    StockCheckEntity stockCheckEntity1 = stockCheckDao.getStockCheck(this.stockCheckEntity.getVchcode()+"");
                    if(stockCheckEntity1 !=null) {
                        stockCheckEntity = stockCheckEntity1;
                    }
                    break;
            }
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Only the print-bill item is handled: it starts a new PrintTask and returns true. Any
		// other item returns false.
		switch (item.getItemId()) {
		/** 打印单据 */
		case R.id.menu_print_bill:
			printTask = new PrintTask(this);
			printTask.execute();
			result = true;
			break;
		default:
			return result;
		}
		return result;
	}
	
	/**
	 * 打印逻辑：未上传的单据按服务器配置先提示上传，否则直接打印
	 * 
	 * @param view
	 */
	public void printLogic(View view) {
		// For dlyndxEntity, only an upload flag of 1 counts as uploaded. For the order and the
		// stock check, any value other than 0 does.
		boolean isUploadBill = false;
		if (dlyndxEntity != null) {
			if (dlyndxEntity.getIsUpload() == 1) {
				isUploadBill = true;
			}
			listenerStep = 0;
		}else if(dlyNdxOrderEntity!=null){
			if (dlyNdxOrderEntity.getIsUpload() == 0) {
				isUploadBill = false;
			}else{
				isUploadBill = true;
			}
			listenerStep = 1;
		}else if(stockCheckEntity!=null){
			if (stockCheckEntity.getIsUpload() == 0) {
				isUploadBill = false;
			}else{
				isUploadBill = true;
			}
			listenerStep = 2;
		}
		// For a record that is not uploaded, the server configuration decides. "1" at row 3,
		// column 1 shows the upload dialog for that kind of record. Otherwise "0" at row 2, column
		// 1 shows the print warning, and anything else prints.
		if (!isUploadBill) {
			// 从数据库查询数据
			SettingsDao sd = new SettingsDao(context);
			String[][] isUploadBillstr = sd.selectServerConfig();
			// The code reads rows 2 and 3 directly, so a non-empty array must have at least four
			// rows.
			if (isUploadBillstr != null && isUploadBillstr.length != 0) {
				String iscanupload = isUploadBillstr[3][1];
				String isprint = isUploadBillstr[2][1];
				if (iscanupload != null && iscanupload.equals("1")) {
					if (dlyndxEntity != null) {
						showUpload(view, 0, dlyndxEntity, this);
					} else if(dlyNdxOrderEntity!=null){
						showUploadOrder(view, 1, dlyNdxOrderEntity, this);
					}else if(stockCheckEntity!=null){
						showUploadStock(view, 2, stockCheckEntity, this);
					}
				} else if (isprint != null && isprint.equals("0")) {
					showPrintWarn();
				} else {
					// Direct-connect path: initHelpers has to come before connectDevice, which
					// connects on its own thread, and the activity finishes right after starting
					// it.
					if ("newland".equals(hostName)&&isBluetoothPrintWay()) { //新大陆系列
						initHelpers();
						connectDevice();
						Log.d("qida", "新大陆打印");
						finish();
					} else {
						// Any other device prints through the bonded printer chosen in the list.
						gotoPrint();
					}
				}
			} else {
				if ("newland".equals(hostName)&&isBluetoothPrintWay()) { //新大陆系列
					initHelpers();
					connectDevice();
					Log.d("qida", "新大陆打印");
					finish();
				} else {
					gotoPrint();
				}
			}
		} else {
			// An uploaded record skips the server configuration and goes straight to printing.
			if ("newland".equals(hostName)&&isBluetoothPrintWay()) { //新大陆系列
				initHelpers();
				connectDevice();
				Log.d("qida", "新大陆打印");
				finish();
			} else {
				gotoPrint();
			}
		}
	}

	/**
	 * Purchase bill: header, party block, detail table and totals, in that order. The labels
	 * passed are supplier, receiving warehouse, payment account and payment amount. The 58 branch
	 * buffers its rows, and the 80 branch writes them one by one with reconnects.
	 */
	public void print_input(int way) throws UnsupportedEncodingException {
		if (way == 0) {
			printCustomText("进货单");
			printBillInfo("供货单位", "收货仓库");
			printBakReceiptBuffered();
			printSummaryLines("付款账户", "付款金额");
		} else {
			printHeader("进货单");
			printCustomerInfo("供货单位", "收货仓库");
			printBakReceipt80();
			printTotals("付款账户", "付款金额");
		}

	}

	/**
	 * 打印进货订单
	 * 
	 * @param way
	 * @throws UnsupportedEncodingException
	 */
	public void print_inputorder(int way) throws UnsupportedEncodingException {
		// Purchase order: the date, number, Efullname, Bfullname, Kfullname and ToDate go out one
		// line each, followed by the order table, the total and the settings. A null name prints
		// nothing, not even its newline, so the next label follows on the same line.
		if (way == 0) {
			printCustomText("进货订单");
			// 打印基本信息
			int settingSize = printSettings.size();
			PrinterHelper.SPPWrite(String.format("日期：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getDate() + "\n")
					.getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("编号：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getNumber() + "\n")
					.getBytes("GBK"));

			PrinterHelper.SPPWrite(String.format("经手人:").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getEfullname()==null?"":(dlyNdxOrderEntity.getEfullname() + "\n")).getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("供货单位：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getBfullname()==null?"":(dlyNdxOrderEntity.getBfullname() + "\n")).getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("收货仓库：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getKfullname()==null?"":(dlyNdxOrderEntity.getKfullname() + "\n"))
					.getBytes("GBK"));

			PrinterHelper.SPPWrite(String.format("交货日期：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getToDate() + "\n")
					.getBytes("GBK"));

			printOrderReceipt58();

			// 合计
			PrinterHelper.SPPWrite(String.format(
					getSpaceordertfor58("合计:"
							+ dlyNdxOrderEntity.getGoodsCount(), "",
							dlyNdxOrderEntity.getTOTAL() + "") + "\n")
					.getBytes("GBK"));

			for (int i = 0; i < printSettings.size(); i++) {
				PrintSettingEntity pse = printSettings.elementAt(i);
				if (pse.getSettingType() == 1) {
					PrinterHelper.SPPWrite(String.format("%s：%10s\n", pse.getSettingName(),
							pse.getSettingValue()).getBytes("GBK"));
				}
			}
			// 时间
			PrinterHelper.SPPWrite(String.format("打印时间:" + getsystime()).getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("\n").getBytes("GBK"));

			getblankline();

		} else {
			// The 80 branch writes the same fields and table, and adds a rule after the total.
			printHeader("进货订单");
			// 打印基本信息
			int settingSize = printSettings.size();
			PrinterHelper.SPPWrite(String.format("日期：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getDate() + "\n")
					.getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("编号：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getNumber() + "\n")
					.getBytes("GBK"));

			PrinterHelper.SPPWrite(String.format("经手人:").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getEfullname()==null?"":(dlyNdxOrderEntity.getEfullname() + "\n")).getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("供货单位：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getBfullname()==null?"":(dlyNdxOrderEntity.getBfullname() + "\n")).getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("收货仓库：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getKfullname()==null?"":(dlyNdxOrderEntity.getKfullname() + "\n"))
					.getBytes("GBK"));

			PrinterHelper.SPPWrite(String.format("交货日期：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getToDate() + "\n")
					.getBytes("GBK"));

			printOrderReceipt80();

			// 合计
			PrinterHelper.SPPWrite(String.format(
					getSpaceordertfor80("合计:  "
							+ dlyNdxOrderEntity.getGoodsCount(), "",
							dlyNdxOrderEntity.getTOTAL() + "") + "\n")
					.getBytes("GBK"));

			PrinterHelper.SPPWrite(String.format(
					"━━━━━━━━━━━━━━━━━━━━━━━\n")
					.getBytes("GBK"));
			for (int i = 0; i < printSettings.size(); i++) {
				PrintSettingEntity pse = printSettings.elementAt(i);
				if (pse.getSettingType() == 1) {
					PrinterHelper.SPPWrite(String.format("%s：%10s\n", pse.getSettingName(),
							pse.getSettingValue()).getBytes("GBK"));
				}
			}
			// 时间
			PrinterHelper.SPPWrite(String.format("打印时间:" + getsystime()).getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("\n").getBytes("GBK"));

			getblankline();
		}

	}

	/**
	 * 打印付款单
	 */
	public void print_payDoc(int way) throws UnsupportedEncodingException {
		// Payment bill: the empty second label makes either party block skip its Kfullname line.
		// printBakReceipt58 or printFooter then supply the rows, totals and print time.
		if (way == 0) {
			printCustomText("付款单");
			printBillInfo("收款单位", "");
			printBakReceipt58();
		} else {
			printHeader("付款单");
			printCustomerInfo("收款单位", "");
			printFooter();
		}
	}

	/**
	 * 打印 收款单
	 * @param way
	 */
	public void print_receipte(int way) throws UnsupportedEncodingException {
		// Same flow as print_payDoc, with the payer label in place of the payee label.
		if (way == 0) {
			printCustomText("收款单");
			printBillInfo("付款单位", "");
			printBakReceipt58();
		} else {
			printHeader("收款单");
			printCustomerInfo("付款单位", "");
			printFooter();
		}
	}

	/**
	 * 打印进货退货单
	 * 
	 * @param way
	 * @throws UnsupportedEncodingException
	 */
	public void print_rejectgoods_input(int way)
			throws UnsupportedEncodingException {
		// Same helper sequence as print_input. Only the warehouse label and the account labels
		// differ.
		if (way == 0) {
			printCustomText("进货退货单");
			printBillInfo("供货单位", "发货仓库");
			printBakReceiptBuffered();
			printSummaryLines("收款账户", "收款金额");
		} else {
			printHeader("进货退货单");
			printCustomerInfo("供货单位", "发货仓库");
			printBakReceipt80();
			printTotals("收款账户", "收款金额");
		}
	}

	/**
	 * 打印销售退货单
	 * 
	 * @param way
	 * @throws UnsupportedEncodingException
	 */
	public void print_rejectgoods_sell(int way)
			throws UnsupportedEncodingException {
		// Same helper sequence as print_input, with the buyer label and the same payment labels.
		if (way == 0) {
			printCustomText("销售退货单");
			printBillInfo("购买单位", "收货仓库");
			printBakReceiptBuffered();
			printSummaryLines("付款账户", "付款金额");
		} else {
			printHeader("销售退货单");
			printCustomerInfo("购买单位", "收货仓库");
			printBakReceipt80();
			printTotals("付款账户", "付款金额");
		}
	}

	/**
	 * 同价调拨单打印
	 * 
	 * @param way
	 * @throws UnsupportedEncodingException
	 */
	public void print_sameprice(int way) throws UnsupportedEncodingException {

		// The 58 branch builds the whole transfer bill in one buffer. With both labels empty,
		// printBillInfo writes only its two name lines. Then come the two warehouse names, a table
		// of name and quantity/code lines, the goods count, the settings and the print date.
		if (way == 0) {
			printCustomText("同价调拨单");
			printBillInfo("", "");
			// 打印基本信息
			StringBuilder sb=new StringBuilder();
			sb.append("发货仓库：");
			sb.append(String.format(dlyndxEntity.getKfullname()==null?"":(dlyndxEntity.getKfullname() + "\n")));
			
			sb.append(String.format("收货仓库："));
			sb.append(String.format(dlyndxEntity.getKfullname2()==null?"":(dlyndxEntity.getKfullname2() + "\n")));
			// 表头
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				sb.append(String.format(
						"━━━━━━━━━━━━━━━━━━\n"));
				sb.append(String.format("名 称 数 量       编 号    \n"));
				sb.append(String.format(
						"━━━━━━━━━━━━━━━━━━\n"));
			} else {
				sb.append(String.format(
						"━━━━━━━━━━━━━━━━\n"));
				sb.append(String.format("名 称 数 量      编 号    \n"));
				sb.append(String.format(
						"━━━━━━━━━━━━━━━━\n"));
			}

			Vector<BakDlyEntity> bakDlys = dlyndxEntity.getDetails();
			int bakDlysSize = bakDlys.size();
			for (int i = 0; i < bakDlysSize; i++) {
				BakDlyEntity bakdly = bakDlys.elementAt(i);
				// 商品名称
				sb.append("["+formatIndex(i+1)+"]"+bakdly.getPfullname()+getSpacefor58("["+formatIndex(i+1)+"]"+bakdly.getPfullname(), bakdly.getfloatunit()==0?"":(bakdly.getfloatunit()+bakdly.getFloatunitname()), "float")+"\n");
				
				// The six-space prefix counts toward firstColumn's width, and the empty middle
				// column sends getSpacefor58 down its short path. The newline travels inside
				// thirdColumn.
				sb.append(String.format(
						getSpacefor58(
										"      "+bakdly.getQty()+StringUtil.dealNull(bakdly.getUnit1()),
										"",
										bakdly.getPusercode()+"\n")));
				
				if (printConfig.getIsprintbarcode() == 1) {
					sb.append(String.format(bakdly.getBarcode()+"\n"));
				}

			}
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				sb.append(String.format(
						"━━━━━━━━━━━━━━━━━━\n"));

			} else {
				sb.append(String.format(
						"━━━━━━━━━━━━━━━━\n"));
			}
			// The third column is empty, so this prints the goods count followed only by padding.
			sb.append(String.format("合计: "+getSpacefor58(dlyndxEntity.getGoodsCount() + "", "", "")+"\n"));

			for (int i = 0; i < printSettings.size(); i++) {
				PrintSettingEntity pse = printSettings.elementAt(i);
				if (pse.getSettingType() == 1) {
					sb.append(String.format("%s：%10s\n", pse.getSettingName(),
							pse.getSettingValue()));
				}
			}
			PrinterHelper.SPPWrite(sb.append(String.format("打印日期:" + getsystime()+"\n")).toString().getBytes("GBK"));
			getblankline();
		} else {

			// The 80 branch writes each part directly and reconnects every 15 rows.
			printHeader("同价调拨单");
			printCustomerInfo("", "");
			// 打印基本信息
			PrinterHelper.SPPWrite(String.format("发货仓库：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyndxEntity.getKfullname()==null?"":(dlyndxEntity.getKfullname() + "\n")).getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("收货仓库：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyndxEntity.getKfullname2()==null?"":(dlyndxEntity.getKfullname2() + "\n")).getBytes("GBK"));

			PrinterHelper.SPPWrite(String.format(
					"━━━━━━━━━━━━━━━━━━━━━━━\n")
					.getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("名 称  数 量               编   号    \n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(
					"━━━━━━━━━━━━━━━━━━━━━━━\n")
					.getBytes("GBK"));
			Vector<BakDlyEntity> bakDlys = dlyndxEntity.getDetails();
			int bakDlysSize = bakDlys.size();
			for (int i = 0; i < bakDlysSize; i++) {
				reopenPrinterEvery15(i);
				BakDlyEntity bakdly = bakDlys.elementAt(i);
				// 商品名称
				PrinterHelper.SPPWrite(("["+formatIndex(i+1)+"]"+bakdly.getPfullname()+getSpacefor80("["+formatIndex(i+1)+"]"+bakdly.getPfullname(), bakdly.getfloatunit()==0?"":(bakdly.getfloatunit()+bakdly.getFloatunitname()), "float")+"\n").getBytes(
								"GBK"));
				// The seven-space prefix counts toward firstColumn's width. With an empty middle
				// column, the code starts at column 28, or 35 for vchType 64.
				PrinterHelper.SPPWrite(String.format(getSpacefor80(
								"       "+bakdly.getQty()+StringUtil.dealNull(bakdly.getUnit1()),
								"",
								bakdly.getPusercode())+"\n").getBytes("GBK"));

				if (printConfig.getIsprintbarcode() == 1) {
					PrinterHelper.SPPWrite(String.format(
							bakdly.getBarcode()+"\n").getBytes("GBK"));
				}

			}
			PrinterHelper.SPPWrite(String.format(
					"━━━━━━━━━━━━━━━━━━━━━━━\n")
					.getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("合计： "+dlyndxEntity.getGoodsCount()+"\n") .getBytes("GBK"));
			for (int i = 0; i < printSettings.size(); i++) {
				PrintSettingEntity pse = printSettings.elementAt(i);
				if (pse.getSettingType() == 1) {
					PrinterHelper.SPPWrite(String.format("%s：%10s\n", pse.getSettingName(),
							pse.getSettingValue()).getBytes("GBK"));
				}
			}
			PrinterHelper.SPPWrite(String.format("打印日期:" + getsystime()+"\n").getBytes("GBK"));
			getblankline();
		}
	}

	// paperType 0 prints the 58mm layout, anything else the 80mm layout
	public void print_sell(int paperType) throws UnsupportedEncodingException {
		// Sale bill: the same four-step helper sequence as print_input, with its own escaped
		// labels.
		if (paperType == 0) {
			printCustomText("\u9500\u552e\u5355");
			printBillInfo("\u8d2d\u4e70\u5355\u4f4d", "\u53d1\u8d27\u4ed3\u5e93");
			printBakReceiptBuffered();
			printSummaryLines("\u6536\u6b3e\u8d26\u6237", "\u6536\u6b3e\u91d1\u989d");
		} else {
			printHeader("\u9500\u552e\u5355");
			printCustomerInfo("\u8d2d\u4e70\u5355\u4f4d", "\u53d1\u8d27\u4ed3\u5e93");
			printBakReceipt80();
			printTotals("\u6536\u6b3e\u8d26\u6237", "\u6536\u6b3e\u91d1\u989d");
		}
	}

	// paperType 0 prints the 58mm layout, anything else the 80mm layout
	public void print_sellchange(int paperType) throws UnsupportedEncodingException {
		// The 58 branch buffers the whole exchange bill in one StringBuilder and writes it once.
		// The 80 branch writes each line as it is built and ends with three newlines instead of
		// getblankline.
		if (paperType == 0) {
			StringBuilder builder = new StringBuilder();
			printCustomText("\u9500\u552e\u6362\u8d27\u5355");
			printBillInfo("\u5ba2\u6237\u540d\u79f0", "");
			builder.append(String.format("\u6458\u8981\uff1a"));
			builder.append(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getSummary())))
					.append("\n").toString()));
			builder.append(String.format("\u6362\u8d27\u7c7b\u578b\uff1a"));
			builder.append(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getChangestylename())))
					.append("\n").toString()));
			builder.append(String.format("\u6362\u51fa\u4ed3\u5e93\uff1a"));
			builder.append(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getKfullname2())))
					.append("\n").toString()));
			builder.append(String.format("\u6362\u5165\u4ed3\u5e93\uff1a"));
			builder.append(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getKfullname())))
					.append("\n").toString()));
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				builder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
				builder.append(String.format("\u6362\u5165\u5546\u54c1\uff1a%10s\n", ""));
				builder.append(String.format("\u540d\u79f0 \u6570 \u91cf    \u5355 \u4ef7    \u91d1 \u989d\n"));
				builder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			} else {
				builder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
				builder.append(String.format("\u6362\u5165\u5546\u54c1\uff1a%10s\n", ""));
				builder.append(String.format("\u540d\u79f0 \u6570 \u91cf   \u5355 \u4ef7   \u91d1 \u989d\n"));
				builder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			}
			// appendDetailLines returns the builder it was given, so inBuilder, and outBuilder
			// later on, are this same builder.
			StringBuilder inBuilder = appendDetailLines(dlyndxEntity.getInDetails(), builder);
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				inBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			} else {
				inBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			}
			// The in-details total uses getTotal, and the out-details total below uses getTotal2.
			inBuilder.append(String.format(new StringBuilder(String.valueOf(getSpacefor58("\u6362\u5165\u5408\u8ba1:"
					+ dlyndxEntity.getChangeinqunity(), "", new StringBuilder(String.valueOf(dlyndxEntity.getTotal())).toString())))
					.append("\n").toString()));
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				inBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
				inBuilder.append(String.format("\u6362\u51fa\u5546\u54c1\uff1a%10s\n", ""));
				inBuilder.append(String.format("\u540d\u79f0 \u6570 \u91cf    \u5355 \u4ef7    \u91d1 \u989d\n"));
				inBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			} else {
				inBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
				inBuilder.append(String.format("\u6362\u51fa\u5546\u54c1\uff1a%10s\n", ""));
				inBuilder.append(String.format("\u540d\u79f0 \u6570 \u91cf   \u5355 \u4ef7   \u91d1 \u989d\n"));
				inBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			}
			StringBuilder outBuilder = appendDetailLines(dlyndxEntity.getOutDetails(), inBuilder);
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				outBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			} else {
				outBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			}
			outBuilder.append(String.format(getSpacefor58("\u6362\u51fa\u5408\u8ba1:" + dlyndxEntity.getChangeoutqunity(), "",
					new StringBuilder(String.valueOf(dlyndxEntity.getTotal2())).append("\n").toString())));
			if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
				outBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			} else {
				outBuilder.append(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"));
			}
			// The difference is getTotal2 minus getTotal, and the after-discount line also
			// subtracts the change total. For example, 130, 100 and 5 give 30 and then 25.
			outBuilder.append(String.format("\u6362\u8d27\u5dee\u989d\uff1a"
					+ NumberUtil.getDecimalFormat(dlyndxEntity.getTotal2() - dlyndxEntity.getTotal(), 2) + "\n"));
			outBuilder.append(String.format("\u6574\u5355\u6298\u6263\uff1a" + dlyndxEntity.getDiscount() + "\n"));
			outBuilder.append(String.format("\u4f18\u60e0\u91d1\u989d\uff1a" + dlyndxEntity.getChangeTotal() + "\n"));
			outBuilder.append(String.format("\u4f18\u60e0\u540e\u91d1\u989d\uff1a"
					+ NumberUtil.getDecimalFormat(dlyndxEntity.getTotal2() - dlyndxEntity.getTotal() - dlyndxEntity.getChangeTotal(),
					2) + "\n"));
			outBuilder.append(String.format(new StringBuilder("\u6536\u6b3e\u8d26\u6237\uff1a")
					.append(dlyndxEntity.getAfullname() == null ? "" : dlyndxEntity.getAfullname()).append("\n").toString()));
			outBuilder.append(String.format("\u6536\u6b3e\u91d1\u989d\uff1a" + dlyndxEntity.getaTotal() + "\n"));
			for (int index = 0; index < this.printSettings.size(); index++) {
				PrintSettingEntity entity = this.printSettings.elementAt(index);
				if (entity.getSettingType() == 1) {
					outBuilder.append(String.format("%s\uff1a%10s\n", entity.getSettingName(), entity.getSettingValue()));
				}
			}
			PrinterHelper.SPPWrite(outBuilder.append(String.format("\u6253\u5370\u65e5\u671f:" + getsystime() + "\n")).toString()
					.getBytes("GBK"));
			getblankline();
			return;
		}
		// The 80 branch starts here, since the 58 branch has already returned.
		printHeader("\u9500\u552e\u6362\u8d27\u5355");
		printCustomerInfo("\u5ba2\u6237\u540d\u79f0", "");
		PrinterHelper.SPPWrite(String.format("\u6362\u8d27\u7c7b\u578b\uff1a").getBytes("GBK"));
		PrinterHelper.SPPWrite(new StringBuilder(String.valueOf(String.format(StringUtil.dealNull(dlyndxEntity.getChangestylename()))))
				.append("\n").toString().getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u6362\u51fa\u4ed3\u5e93\uff1a").getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getKfullname2())))
				.append("\n").toString()).getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u6362\u5165\u4ed3\u5e93\uff1a").getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getKfullname())))
				.append("\n").toString()).getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u6458\u8981\uff1a").getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format(new StringBuilder(String.valueOf(StringUtil.dealNull(dlyndxEntity.getSummary())))
				.append("\n").toString()).getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
				.getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u6362\u5165\u5546\u54c1\uff1a%10s\n", "").getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u540d \u79f0  \u6570 \u91cf\u3000\u3000\u3000 \u5355 \u4ef7\u3000\u3000 \u3000  \u91d1 \u989d\n")
				.getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
				.getBytes("GBK"));
		printDetailLines(dlyndxEntity.getInDetails());
		PrinterHelper.SPPWrite(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
				.getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format(getSpacefor80("\u6362\u5165\u5408\u8ba1:" + dlyndxEntity.getChangeinqunity(), "",
				new StringBuilder(String.valueOf(dlyndxEntity.getTotal())).append("\n").toString())).getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
				.getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u6362\u51fa\u5546\u54c1\uff1a%10s\n", "").getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u540d \u79f0  \u6570 \u91cf\u3000\u3000\u3000 \u5355 \u4ef7\u3000\u3000 \u3000  \u91d1 \u989d\n")
				.getBytes("GBK"));
		printDetailLines(dlyndxEntity.getOutDetails());
		PrinterHelper.SPPWrite(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
				.getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format(getSpacefor80("\u6362\u51fa\u5408\u8ba1:" + dlyndxEntity.getChangeoutqunity(), "",
				new StringBuilder(String.valueOf(dlyndxEntity.getTotal2())).append("\n").toString())).getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
				.getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u6362\u8d27\u5dee\u989d\uff1a"
				+ NumberUtil.getDecimalFormat(dlyndxEntity.getTotal2() - dlyndxEntity.getTotal(), 2) + "\n")
				.getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u6574\u5355\u6298\u6263\uff1a" + dlyndxEntity.getDiscount() + "\n").getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u4f18\u60e0\u91d1\u989d\uff1a" + dlyndxEntity.getChangeTotal() + "\n").getBytes("GBK"));
		PrinterHelper.SPPWrite(String.format("\u4f18\u60e0\u540e\u91d1\u989d\uff1a"
				+ NumberUtil.getDecimalFormat(dlyndxEntity.getTotal2() - dlyndxEntity.getTotal() - dlyndxEntity.getChangeTotal(), 2)
				+ "\n").getBytes("GBK"));
		// The third column is empty, so the account text is padded to end at column 42 after the
		// amount text.
		PrinterHelper.SPPWrite(String.format(new StringBuilder(String.valueOf(getSpacefor80("\u6536\u6b3e\u91d1\u989d:"
				+ dlyndxEntity.getaTotal(),
				new StringBuilder("\u6536\u6b3e\u8d26\u6237:")
				.append(dlyndxEntity.getAfullname() == null ? "" : dlyndxEntity.getAfullname()).toString(), ""))).append("\n").toString())
				.getBytes("GBK"));
		for (int index = 0; index < this.printSettings.size(); index++) {
			PrintSettingEntity entity = this.printSettings.elementAt(index);
			if (entity.getSettingType() == 1) {
				PrinterHelper.SPPWrite(String.format("%s\uff1a%10s\n", entity.getSettingName(), entity.getSettingValue()).getBytes("GBK"));
			}
		}
		PrinterHelper.SPPWrite(String.format("\u6253\u5370\u65e5\u671f:" + getsystime() + "\n").getBytes("GBK"));
		PrinterHelper.SPPWrite("\n\n\n".getBytes("GBK"));
	}
	
	

	/**
	 * 销售订货单的打印
	 * 
	 * @param format
	 * @throws UnsupportedEncodingException
	 */
	public void print_sellorder(int format) throws UnsupportedEncodingException {

		// Sale order: the date, number and party lines, the order table, the total, a rule, the
		// prepayment lines, the settings and the print time. The 80 branch adds the ToDate line.
		if(format==0){
			printCustomText("销售订单");
			
			PrinterHelper.SPPWrite(String.format("日期：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getDate() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("编号：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getNumber() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("经手人:").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getEfullname() == null ? "": dlyNdxOrderEntity.getEfullname() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("购买单位：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getBfullname() == null ? "": dlyNdxOrderEntity.getBfullname() + "\n")
					.getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("发货仓库：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getKfullname() == null ? "": dlyNdxOrderEntity.getKfullname() + "\n").getBytes("GBK"));
			
			printOrderReceipt58();
			
			// The middle column is empty, so the total starts at column 23.
			PrinterHelper.SPPWrite(String.format(getSpaceordertfor58(
					"合计:"+dlyNdxOrderEntity.getGoodsCount(), "",dlyNdxOrderEntity.getTOTAL() + "")+"\n")
					.getBytes("GBK"));
			if(printConfig.getFontsize()==1 && doubleWidth==1)
				PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
			else
				PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
			// In the 58 branch, null deposits and bank values become "0" and a null payfor becomes
			// a space, written back into dlyNdxOrderEntity. The null tests in the three lines
			// below therefore find no null here. The 80 branch does not make this replacement and
			// prints empty text for null.
			if (dlyNdxOrderEntity.getDeposits() == null) {
				dlyNdxOrderEntity.setDeposits("0");
			}
			if (dlyNdxOrderEntity.getBank() == null) {
				dlyNdxOrderEntity.setBank("0");
			}
			if (dlyNdxOrderEntity.getPayfor() == null) {
				dlyNdxOrderEntity.setPayfor(" ");
			}
				PrinterHelper.SPPWrite(String.format("现金预收:"+(dlyNdxOrderEntity.getDeposits()==null?"":dlyNdxOrderEntity.getDeposits())+"\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(String.format("收款账户:"+(dlyNdxOrderEntity.getPayfor()==null?"":dlyNdxOrderEntity.getPayfor())+"\n").getBytes("GBK"));
				PrinterHelper.SPPWrite(String.format("银行预收:"+(dlyNdxOrderEntity.getBank()==null?"":dlyNdxOrderEntity.getBank())+"\n").getBytes("GBK"));
			
		
			for (int i = 0; i < printSettings.size(); i++) {
				PrintSettingEntity printSetting = printSettings.elementAt(i);
				if (printSetting.getSettingType() == 1) {
					// The setting name is passed as an argument, so a '%' in it prints as it is.
					// %10s left-pads the value to at least 10 columns and never truncates, so
					// "ab" prints as eight spaces followed by "ab".
					PrinterHelper.SPPWrite(String.format("%s：%10s\n", printSetting.getSettingName(), printSetting.getSettingValue()).getBytes("GBK"));
				}
			}
			
			PrinterHelper.SPPWrite(String.format("打印时间:" + getsystime())
					.getBytes("GBK"));

			this.getblankline();
		}else{
		
			printHeader("销售订单");
			printSettings.size();
			PrinterHelper.SPPWrite(String.format("日期：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getDate() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("编号：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getNumber() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("经手人:").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getEfullname() == null ? "": dlyNdxOrderEntity.getEfullname() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("购买单位：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getBfullname() == null ? "": dlyNdxOrderEntity.getBfullname() + "\n")
					.getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("发货仓库：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getKfullname() == null ? "": dlyNdxOrderEntity.getKfullname() + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("收货日期：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(dlyNdxOrderEntity.getToDate() + "\n").getBytes("GBK"));
			
			printOrderReceipt80();
			PrinterHelper.SPPWrite(String.format(getSpaceordertfor80(
					"合计:  "+dlyNdxOrderEntity.getGoodsCount(), "",dlyNdxOrderEntity.getTOTAL() + "")+"\n")
					.getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
			
			
			PrinterHelper.SPPWrite(String.format("现金预收:"+(dlyNdxOrderEntity.getDeposits()==null?"":dlyNdxOrderEntity.getDeposits())+"\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("收款账户:"+(dlyNdxOrderEntity.getPayfor()==null?"":dlyNdxOrderEntity.getPayfor())+"\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("银行预收:"+(dlyNdxOrderEntity.getBank()==null?"":dlyNdxOrderEntity.getBank())+"\n").getBytes("GBK"));
			for(int i=0; i<printSettings.size(); i++){
				PrintSettingEntity printSetting = printSettings.elementAt(i);
				if(printSetting.getSettingType()==1){
					PrinterHelper.SPPWrite(String.format("%s：%10s\n", printSetting.getSettingName(), printSetting.getSettingValue()).getBytes("GBK"));
				}
			}
			PrinterHelper.SPPWrite(String.format("打印时间:" + getsystime())
					.getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("\n")
					.getBytes("GBK"));
			this.getblankline();
		}
		
	}

	/**
	 * 盘点打印
	 */
	public void print_stockcheck(int format) throws UnsupportedEncodingException {
		// Stock check: the number, Efullname, Dfullname and Kfullname, then two lines per detail,
		// the total quantity, the settings and the date. The 58 branch buffers all of it in
		// printString and writes once, and the 80 branch writes piece by piece.
		StringBuilder printString = new StringBuilder();
		if(format==0){
			printCustomText("盘点单");
			printString.append(String.format("编号："));
			printString.append(String.format(stockCheckEntity.getNumber()+"\n"));
			printString.append(String.format("经手人："));
			printString.append(String.format(stockCheckEntity.getEfullname()==null?"": stockCheckEntity.getEfullname()+"\n"));
			printString.append(String.format("部门："));
			printString.append(String.format(stockCheckEntity.getDfullname()==null?"": stockCheckEntity.getDfullname()+"\n"));
			printString.append(String.format("仓库："));
			printString.append(String.format(stockCheckEntity.getKfullname()==null?"": stockCheckEntity.getKfullname()+"\n"));
			if(printConfig.getFontsize()==1 && doubleWidth==1){
				printString.append(String.format("━━━━━━━━━━━━━━━━━━\n"));
				printString.append(String.format("名称 数 量      编   号    \n"));
				printString.append(String.format("━━━━━━━━━━━━━━━━━━\n"));
			}else{
				printString.append(String.format("━━━━━━━━━━━━━━━━\n"));
				printString.append(String.format("名称 数 量     编 号    \n"));
				printString.append(String.format("━━━━━━━━━━━━━━━━\n"));
			}
			
			Vector<BakPtypeStockEntity> details = stockCheckEntity.getDetails();
			int size = details.size();
			for (int i = 0; i < size; i++) {
				BakPtypeStockEntity item = details.elementAt(i);
				printString.append("["+formatIndex(i+1)+"]");
				printString.append(item.getpfullname());
				//当前名称进行空格补差
				printString.append(getSpaceordertfor58("["+formatIndex(i+1)+"]"+item.getpfullname(), item.getFloatunit()==0.0?"":item.getFloatunit()+item.getFloatunitname(), "float"));
				printString.append("\n");
				
				// Empty first column: the quantity follows the five-space lead-in, and the code
				// starts at column 16.
				printString.append(String.format(getSpaceordertfor58("", item.getQty()+StringUtil.dealNull(item.getUnit1()), item.getPusercode()+"")+"\n"));
				
				if(printConfig.getIsprintbarcode()==1){
					printString.append(String.format(item.getBarcode()+"\n"));
				}
			}
			if(printConfig.getFontsize()==1 && doubleWidth==1){
				printString.append(String.format("━━━━━━━━━━━━━━━━━━\n"));
			}else{
				printString.append(String.format("━━━━━━━━━━━━━━━━\n"));
			}
			// Empty third column: "合计:" and the total quantity are joined with no padding.
			printString.append(String.format(getSpaceordertfor58("合计:", stockCheckEntity.getTotalNum()+"", "")+"\n"));
			
			for(int i=0; i<printSettings.size(); i++){
				PrintSettingEntity printSetting = printSettings.elementAt(i);
				if(printSetting.getSettingType()==1){
					printString.append(String.format("%s：%10s\n", printSetting.getSettingName(), printSetting.getSettingValue()));
				}
			}
			printString.append(String.format("打印日期:" + getsystime()));
			PrinterHelper.SPPWrite(printString.toString().getBytes(
					"GBK"));
			this.getblankline();
		}else{
			printHeader("盘点单");
			PrinterHelper.SPPWrite(String.format("编号：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(stockCheckEntity.getNumber()+"\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("经手人：").getBytes("GBK"));
			// In the 80 branch, Efullname and the department label share one line, and the newline
			// comes after Dfullname.
			PrinterHelper.SPPWrite(String.format(stockCheckEntity.getEfullname()==null?"": stockCheckEntity.getEfullname()).getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("    部门：").getBytes("GBK"));
			PrinterHelper.SPPWrite((String.format(stockCheckEntity.getDfullname()==null?"": stockCheckEntity.getDfullname()) + "\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("仓库：").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format(stockCheckEntity.getKfullname()==null?"": stockCheckEntity.getKfullname()+"\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("名称  数 量              编   号    \n").getBytes("GBK"));
			PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
			
			Vector<BakPtypeStockEntity> details = stockCheckEntity.getDetails();
			int size = details.size();
			for (int i = 0; i < size; i++) {
				BakPtypeStockEntity item = details.elementAt(i);
				PrinterHelper.SPPWrite(new StringBuilder().append("[").append(formatIndex(i+1)).append("]").append(item.getpfullname()).append(getSpaceordertfor80("["+formatIndex(i+1)+"]"+item.getpfullname(), item.getFloatunit()==0.0?"":item.getFloatunit()+item.getFloatunitname(), "float")).append("\n").toString().getBytes("GBK"));
				// getSpaceordertfor80 with an empty first column puts the code at column 25.
				PrinterHelper.SPPWrite(String.format(getSpaceordertfor80("", item.getQty()+StringUtil.dealNull(item.getUnit1()), item.getPusercode()+"")+"\n").getBytes("GBK"));
				
				if(printConfig.getIsprintbarcode()==1){
					PrinterHelper.SPPWrite(String.format(item.getBarcode()+"\n").getBytes("GBK"));
				}
			}
			PrinterHelper.SPPWrite(String.format("━━━━━━━━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
			// The total uses the 58 helper with an empty third column, which simply joins the
			// label and the total quantity.
			PrinterHelper.SPPWrite(String.format(getSpaceordertfor58("合计: ", stockCheckEntity.getTotalNum()+"", "")+"\n").getBytes("GBK"));
			for(int i=0; i<printSettings.size(); i++){
				PrintSettingEntity printSetting = printSettings.elementAt(i);
				if(printSetting.getSettingType()==1){
					PrinterHelper.SPPWrite(String.format("%s：%10s\n", printSetting.getSettingName(), printSetting.getSettingValue()).getBytes("GBK"));
				}
			}
			PrinterHelper.SPPWrite(String.format("打印日期:" + getsystime()+"\n").getBytes("GBK"));
			this.getblankline();
		}

	}

	/**
	 * 开单打印，设备可用时在后台线程中执行
	 */
	public void print_string_pos() {
		// Needs printManager from initHelpers, or this line throws. When the device reports itself
		// alive, BillPrintTask runs on a new thread, and otherwise only a log line is written.
		if (printManager.isDeviceAlive()) {
			Thread thread = new Thread(new BillPrintTask(this));
			thread.start();
		} else {
			logMessage("设备未初始化，请先初始化！");
		}

	}

	@Override
	public void setData() {

	}

	public void processingLock() {
		// Posts LockPbocTask to the UI thread, so this method can be called from a worker thread.
		this.runOnUiThread(new LockPbocTask(this));
	}

	public void processingUnLock() {
		// Posts UnlockPbocTask to the UI thread, in the same way as processingLock.
		this.runOnUiThread(new UnlockPbocTask(this));
	}

	public void refreshBluetoothDevice() {
		// Replaces the DiscoveredDeviceClickListener set by initBlueToothList with
		// BondedDeviceClickListener, so deviceList must already exist.
		deviceList
				.setOnItemClickListener(new BondedDeviceClickListener(this));
	}

	/**
	 * 打印时弹出提示
	 */
	public void showPrintWarn() {
		Dialog dialog;

		// This local dialog is separate from the dialog field. Both its positive and its neutral
		// button report to clickListener.
		dialog = DialogUtil.creatDialog(this, R.string.prompt, R.string.exit_print_warn2);
		DialogUtil.addDialogButtons(
				dialog,
				new int[] { DialogInterface.BUTTON_POSITIVE,
						DialogInterface.BUTTON_NEUTRAL },
				new int[] { R.string.bname_sure, R.string.bname_cancel },
				clickListener);
		dialog.show();
	}

	public void startTimer() {
		// Replaces refreshTimer with a non-daemon Timer, which runs ScanTimeoutTask after one
		// second and then every second until the timer is cancelled.
		refreshTimer = new Timer();
		
		ScanTimeoutTask task = new ScanTimeoutTask(this);
		refreshTimer.schedule(task, 1000, 1000);
	}
	
	/**
	 * 更新打印状态
	 */
	public void updateBillState(){
		// Marks the first non-null of the three records as printed in its own table, checking them
		// in the same order printLogic does. The in-memory flag is set only when the DAO reports
		// success.
		if(dlyndxEntity != null){
			DlyndxDao dao = new DlyndxDao(this.context);
			if (dao.updateIsPrint("" + dlyndxEntity.getVchcode()))
				dlyndxEntity.setIsprint(1);
		}else if(dlyNdxOrderEntity != null){
			DlyNdxOrderDao dao = new DlyNdxOrderDao(this.context);
			if (dao.updateIsPrint("" + dlyNdxOrderEntity.getVchcode()))
				dlyNdxOrderEntity.setIsprint(1);
		}else if(stockCheckEntity != null){
			StockCheckDao dao = new StockCheckDao(this.context);
			if (dao.updateIsPrint("" + stockCheckEntity.getVchcode()))
				stockCheckEntity.setIsprint(1);
		}
	}
}
