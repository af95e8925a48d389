package com.cloud.qd.basis.ui.bluetoothprint;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ListView;

import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.PrintConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.Vector;

/**
 * 蓝牙热敏打印
 */
public class BlueToothESCActivity extends BaseActivity {
	
	/**
	 * 本地蓝牙
	 */
	public static BluetoothAdapter bluetoothAdapter;
	
	/**
	 * 热敏符管理
	 */
	private ESCHelper helper;

	public String deviceAddress;
	public int connectState = -1;
	
	List<Map<String, String>> dataList;
	DeviceListAdapter deviceAdapter;
	Timer refreshTimer = new Timer(true);
	BlueToothESCActivity activity;

	DlyndxEntity dlyndxEntity;
	DlyNdxOrderEntity dlyNdxOrderEntity;
	StockCheckEntity stockCheckEntity;
	int lineCount = 0;
	PrintConfigEntity printConfig = new PrintConfigEntity();
	Vector<PrintSettingEntity> printSettings = new Vector<PrintSettingEntity>();
	
	private int backline;
	com.newland.mtype.module.common.printer.b printer;
	int doubleWidth;
	
	BluetoothPrinterHelper printManager;
    private String hostName = null;
    
    Dialog dialog;
    private ListView deviceList;
    
    private Vector<PrintJobTask> deviceItems = new Vector<PrintJobTask>();
    
    private static byte hexCharToByte(char c) {
        return (byte) "0123456789abcdef".indexOf(c);
    }

    private StringBuilder appendDetailLines(Vector<BakDlyEntity> details, StringBuilder builder) {
        for (int i = 0; i < details.size(); i++) {
            BakDlyEntity detail = details.elementAt(i);
            builder.append(
            		new StringBuilder("[" + formatIndex(i + 1) + "]" + detail.getPfullname()
                            + getSpacefor58("[" + formatIndex(i + 1) + "]" + detail.getPfullname(),
                                    (detail.getfloatunit() == 0) ? "":detail.getfloatunit()+detail.getFloatunitname(),"float"))
                    .append("\n").toString());
            builder.append(String.format(getSpacefor58(detail.getQty() + com.cloud.view.basis.util.StringUtil.dealNull(detail.getUnit1()+""),
                    detail.getDiscountPrice()+"",
                    com.cloud.view.basis.util.NumberUtil.getDecimalFormat(detail.getDiscountPrice()*detail.getQty(), 2)+"" 
                    ) + getSpace((detail.getIsAsPresent() ? "" : ""), detail.getIsAsPresent() ? "111111111" : "111111111") 
                     + "\n"));
            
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
        if ((i+1)%15 == 0)
        {
            PrinterHelper.SPPClose();
            PrinterHelper.OpenPrinter(deviceAddress);
        }
    }
    
    private void logMessage(String s)
    {
        Log.d("MyScanDemo2Driver",s);
    }
    
    private void printTotals(String s, String s1) throws UnsupportedEncodingException
    {
        PrinterHelper.SPPWrite(String.format("").getBytes(""));
        PrinterHelper.SPPWrite((String.format(dlyndxEntity.getChangeTotal() + "") + "\n").getBytes("")
        );
        PrinterHelper.SPPWrite(String.format(getSpace("", "1234567891")).getBytes(""));
        PrinterHelper.SPPWrite(String.format(dlyndxEntity.getTotal() - dlyndxEntity.getChangeTotal() + "\n").getBytes(""));
        PrinterHelper.SPPWrite(String.format(getSpacefor80(s1 + ":" + dlyndxEntity.getaTotal(), s + ":" + (dlyndxEntity.getAfullname() == null ? "" : dlyndxEntity.getAfullname()), "") + "\n").getBytes("")
        );
        StringBuffer strb1 = new StringBuffer();
        int k1 = 0;
        for (int k = 0; k < printSettings.size(); k++) {
            PrintSettingEntity printSettingEntity = printSettings.elementAt(k);
            if (printSettingEntity.getSettingType() == 1) {
                strb1.append(String.format(printSettingEntity.getSettingName() + "", printSettingEntity.getSettingValue()));
                strb1.append("  ");
                k1++;
            }
            if (k1 != 0 && k1 % 2 == 0) {
                PrinterHelper.SPPWrite((strb1.append("\n").toString()).getBytes(""));
                strb1.delete(0, strb1.length());
            }
            if (k == printSettings.size() - 1 && strb1.length() > 0) {
                PrinterHelper.SPPWrite((strb1.append("\n").toString()).getBytes(""));
                strb1.delete(0, strb1.length());
            }
        }
        PrinterHelper.SPPWrite(String.format("" + getsystime() + "\n").getBytes(""));
        getblankline();
    }

    private void printDetailLines(Vector<BakDlyEntity> s1detailVec) throws UnsupportedEncodingException {
        int detailCount = s1detailVec.size();
        for (int i = 0; i < detailCount; i++) {
            BakDlyEntity detail = s1detailVec.elementAt(i);
            PrinterHelper.SPPWrite(((new StringBuilder("[" + formatIndex(i + 1) + "]" + detail.getPfullname())
                    .append(getSpacefor80("[" + formatIndex(i + 1) + "]" + detail.getPfullname(),
                            (detail.getfloatunit() == 0) ? "":detail.getfloatunit()+detail.getFloatunitname(),"float")))
                    .append("\n").toString()).getBytes(""));
            String s1 = getSpacefor80(detail.getQty() + com.cloud.view.basis.util.StringUtil.dealNull(detail.getUnit1()), detail.getDiscountPrice()+"", com.cloud.view.basis.util.NumberUtil.getDecimalFormat(detail.getDiscountPrice()*detail.getQty(), 2)+"") + getSpace((detail.getIsAsPresent() ? "" : ""), detail.getIsAsPresent() ? "111111111" : "111111111")
                    + "\n";
            PrinterHelper.SPPWrite(s1.getBytes(""));
            if(printConfig.getIsprintbarcode() ==1 ){
                PrinterHelper.SPPWrite(
                        (getSpace2(detail.getBarcode() + "", s1) + "\n").getBytes(""));
            }
        }
    }

    private void initHelpers()
    {
        activity = this;
        helper = new ESCHelper(activity);
        printManager = BluetoothPrinterHelper.getInstance(activity);
    }
    
    private void printHeader(String s) throws UnsupportedEncodingException {
        PrinterHelper.SPPWrite(new byte[]{});
        PrinterHelper.SPPWrite(new byte[]{});
        PrinterHelper.SPPWrite((s+"\n\n").getBytes(""));
    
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
                strb.append(String.format(printSettingEntity.getSettingName() + "",
                        printSettingEntity.getSettingValue()));
                strb.append("  ");
                s1++;
            }
            if (s1 != 0 && s1 % 2 == 0)
            {
                PrinterHelper.SPPWrite(
                        (strb.append("\n").toString()).getBytes("")
                );
                strb.delete(0, strb.length());
            }
            if (k == printSettings.size() - 1 && strb.length() > 0)
            {
                PrinterHelper.SPPWrite(
                        (strb.append("\n").toString()).getBytes("")
                );
                strb.delete(0, strb.length());
            }
        }
    }
    
    private void printCustomerInfo(String s1, String s2) throws UnsupportedEncodingException
    {
        PrinterHelper.SPPWrite(((
        String.format("", dlyndxEntity.getDate() + "  ")) +
                String.format("", dlyndxEntity.getNumber())
        ).getBytes(""));
        PrinterHelper.SPPWrite(String.format("").getBytes(""));
        PrinterHelper.SPPWrite(((dlyndxEntity.getEfullname() == null ? "" : new StringBuilder(dlyndxEntity.getEfullname())).toString()).getBytes(""));
        if (dlyndxEntity.getDfullname() != null)
        {
            PrinterHelper.SPPWrite(String.format(getSpace("", dlyndxEntity.getEfullname()) + "").getBytes(""));
        }
        PrinterHelper.SPPWrite(((dlyndxEntity.getDfullname() == null ? "" : new StringBuilder(dlyndxEntity.getDfullname()).append("\n")).toString()).getBytes(""));
        if (s1 != null && !s1.equals(""))
        {
            PrinterHelper.SPPWrite(String.format(s1 + "").getBytes(""));
            PrinterHelper.SPPWrite(String.format((dlyndxEntity.getBfullname() == null ? "" : new StringBuilder(dlyndxEntity.getBfullname()).append("\n")).toString()).getBytes(""));
        }
        if (s2 != null && !s2.equals(""))
        {
            PrinterHelper.SPPWrite(String.format(s2 + "").getBytes(""));
            PrinterHelper.SPPWrite(String.format((dlyndxEntity.getKfullname() == null ? "" : new StringBuilder(dlyndxEntity.getKfullname()).append("\n")).toString()).getBytes(""));
        }
    }
    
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
                stringBuilder.append(String.format(printSettingEntity.getSettingName() + "", printSettingEntity.getSettingValue()));
            }
        }
        PrinterHelper.SPPWrite((stringBuilder.toString()).getBytes(""));
    }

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
        PrinterHelper.SPPWrite(stringbuilder.toString().getBytes(""));
    }

    private void printFooter() throws UnsupportedEncodingException
    {
        PrinterHelper.SPPWrite(
                ( String.format(""))
                .getBytes("")
        );
        PrinterHelper.SPPWrite(
                (String.format(""))
                .getBytes("")
        );
        PrinterHelper.SPPWrite(
                (String.format(""))
                .getBytes("")
        );
        printDetails();
        PrinterHelper.SPPWrite(
                (String.format(""))
                .getBytes("")
        );
        PrinterHelper.SPPWrite(
                (String.format(getSpacefor80("", "    ", dlyndxEntity.getTotal()+"") + "\n"))
                .getBytes("")
        );
        for (int k = 0; k < printSettings.size(); k++)
        {
            PrintSettingEntity printSettingEntity = printSettings.elementAt(k);
            if (printSettingEntity.getSettingType() == 1)
            {
                PrinterHelper.SPPWrite(
                        (String.format(printSettingEntity.getSettingName() + "", printSettingEntity.getSettingValue())
                        )
                        .getBytes("")
                );
            }
        }
        PrinterHelper.SPPWrite(
                (("" + getsystime()))
                .getBytes("")
        );
        PrinterHelper.SPPWrite(
                (String.format("\n"))
                .getBytes("")
        );

        PrinterHelper.SPPWrite("\n\n\n".getBytes(""));
    }
    
    private void printSummaryLines(String s, String s1) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format(getSpacefor58(dlyndxEntity.getGoodsCount() + "", "",dlyndxEntity.getTotal()+"") + "\n"));
        if (printConfig.getFontsize() == 1 && doubleWidth == 1) {
            stringBuilder.append(String.format(""));
        } else {
            stringBuilder.append(String.format(""));
        }
        stringBuilder.append(String.format(dlyndxEntity.getChangeTotal() + "\n"));
        stringBuilder.append(String.format("优惠后金额：" + (dlyndxEntity.getTotal() - dlyndxEntity.getChangeTotal() + "\n")));
        stringBuilder.append(String.format(s + ("") + (dlyndxEntity.getAfullname() == null ? "" : dlyndxEntity.getAfullname()) + "\n"));
        stringBuilder.append(String.format(s1 + ("") + dlyndxEntity.getaTotal() + "\n"));
        for (int k = 0; k < printSettings.size(); k++) {
            PrintSettingEntity printSettingEntity = printSettings.elementAt(k);
            if (printSettingEntity.getSettingType() == 1) {
                stringBuilder.append(String.format(printSettingEntity.getSettingName() + "",
                        printSettingEntity.getSettingValue()));
            }
        }
        PrinterHelper.SPPWrite(
                (stringBuilder
                        .append(String.format("" + getsystime())).toString()).getBytes("")
        );
        getblankline();
    }

    private void printDetails() throws UnsupportedEncodingException {
        Vector<BakDlyEntity> detailVec = dlyndxEntity.getDetails();
        int detailCount = detailVec.size();
        for (int i = 0; i < detailCount; i++) {
            reopenPrinterEvery15(i);
            BakDlyEntity bakDlyEntity = detailVec.elementAt(i);
            PrinterHelper.SPPWrite(String.format(
                    getSpacefor80("[" + formatIndex(i + 1) + "]" + bakDlyEntity.getAusercode(), bakDlyEntity.getAfullName() + "", bakDlyEntity.getTotal() + "")
                            + "\n").getBytes("")
            );
        }
    }

    private final BroadcastReceiver bluetoothReceiver = new DeviceDiscoveryReceiver(this);


    private DialogInterface.OnClickListener clickListener = new PrintConfirmListener(this);
    private int listenerStep = 0;
    
    
    PrintTask printTask;
    
    
}
