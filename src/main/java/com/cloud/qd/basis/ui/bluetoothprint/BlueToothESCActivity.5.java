package com.cloud.qd.basis.ui.bluetoothprint;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.PrintConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Bluetooth ESC print screen: lists bonded devices, lets the user pick one, and builds fixed-width
 * receipt lines. Column math counts GBK bytes, so a two-byte GBK character takes two columns. The
 * 58 layouts use a 32-column line and the 80 layouts a 48-column line.
 */
public class BlueToothESCActivity extends BaseActivity
{
    /** Bluetooth适配器 */
    public static BluetoothAdapter bluetoothAdapter = null; //蓝牙设配器

    List<Map<String, String>> dataList;

    DeviceListAdapter deviceAdapter; // 设备列表适配器

    private ListView deviceList;  //设备列表

    private String hostName = null;

    public String deviceAddress = null; //设备物理地址

    Dialog dialog;

    public int connectState = -1; // 蓝牙连接状态

    DlyndxEntity dlyndxEntity;

    PrintConfigEntity printConfig = new PrintConfigEntity();
    Vector<PrintSettingEntity> printSettings = new Vector<PrintSettingEntity>();
    private int backline;  //末尾空行数

    private int listenerStep = 0;
    DlyNdxOrderEntity dlyNdxOrderEntity;

    StockCheckEntity stockCheckEntity;

    /**
     * One receiver instance is registered for two actions in onCreate. A single unregisterReceiver
     * in onDestroy removes both.
     */
    private final BroadcastReceiver bluetoothReceiver = new DeviceDiscoveryReceiver(this);

    public void Print4(String deviceAddress){
        // If the printer cannot be opened, the helper's error message is shown and nothing is
        // written or closed.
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
            // Keeps the link open for one second after the write before closing it. Print4 closes
            // immediately.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        PrinterHelper.SPPClose();
    }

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
     * Callers pass computed widths that can be zero or negative when text is long. Those get one
     * space, so a column shifts right instead of the call failing.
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

    public void connectDevice()
    {
        // Only a failure to start the thread is caught here. Errors inside PrinterSetupTask happen
        // on that thread and do not reach this catch.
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
     * Zero-pads to three digits: 7 gives "007" and 45 gives "045". Only the hundreds part can
     * grow, so 1234 gives "1234" and -5 gives "00-5".
     */
    public String formatIndex(int index){
        StringBuffer strIndex = new StringBuffer();

        strIndex.append(index/100);
        strIndex.append((index%100)/10);
        strIndex.append((index%100)%10);

        return strIndex.toString();  //构造器变成String
    }

    /**
     * Left-pads name by 7 minus (length - 3) spaces, counting chars of str rather than GBK bytes.
     * Length 1 to 3 gives 7, 9 gives 1, and 10 gives none. An empty str, or one longer than 10,
     * leaves name unchanged. dlyndxEntity must be non-null.
     */
    public String getSpace(String name,String str){
        int len = str.length();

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
     * Left-pads ag by about two spaces per missing character of digital. Length 1 to 3 gives 27,
     * 12 gives 9, 13 gives 6, and 15 gives 2. An empty value or one longer than 15 gets one space.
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
     * example, with vchType not 3, 11 or 8, a 4-byte fourthNumber and twoNumber "10": 5 lead
     * spaces + 4 + Space(5) = 14, then 2 + Space(7) = 23. For vchType 3, 11 or 8 the lead-in is
     * dropped and the columns move to 9 and 19.
     */
    public String getSpacefor58(String fourthNumber,String twoNumber,String thirdName){
        int a = 0,count = 0,unit=0;
        String space = " ";
        String space1 = " ";
        String space2;

        String temp = "     ";
        if (dlyndxEntity.getVchType() == 3||dlyndxEntity.getVchType()==11||dlyndxEntity.getVchType()==8) {
            temp = "";
        }
        int tempint = 0;
        try {
            // All three arguments must be non-null, because they are dereferenced here before the
            // empty checks below. If GBK is unsupported, the widths stay 0 and the default single
            // spaces are used.
            a = fourthNumber.getBytes("GBK").length;
            count = twoNumber.getBytes("GBK").length;
            unit = thirdName.getBytes("GBK").length;
            tempint = temp.getBytes("GBK").length;

            if (dlyndxEntity.getVchType() == 3||dlyndxEntity.getVchType()==11||dlyndxEntity.getVchType()==8) {

                space = Space(14-tempint-a-5);
                space1 = Space(23-space.getBytes("GBK").length-a-count-tempint-4);
            }else{
                space = Space(14-tempint-a);
                space1 = Space(23-space.getBytes("GBK").length-a-count-tempint);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Used when twoNumber is empty. The third column then starts at 18, or at 23 for vchType
        // 64 and at 20 for vchType 3 and 8.
        space2 = Space(32-a-14);

        String abc;
        // "float" is a marker value for thirdName that switches to a padding-plus-twoNumber line.
        if(thirdName.equals("float")){
            abc = Space(32-a-count-2)+twoNumber;
        }else{
            if (twoNumber == null || twoNumber.equals("")) {

                if (dlyndxEntity.getVchType()==3||dlyndxEntity.getVchType()==11||dlyndxEntity.getVchType()==8||dlyndxEntity.getVchType()==64) {
                    space = Space(14-tempint-a);
                }

                if (dlyndxEntity.getVchType() == 64) {
                    space2 = Space(32-a-9);
                }

                if (dlyndxEntity.getVchType()==3||dlyndxEntity.getVchType()==8) {

                    space2 = Space(32-a-12);
                }

                abc = fourthNumber+space2+thirdName;
            }else{
                abc = temp+fourthNumber+space+twoNumber+space1+thirdName;
            }
        }

        return abc;
    }

    /**
     * Length 1 gives 13 spaces, 2 and 3 give 12, and from 4 on the count is 14 minus the length.
     * An empty str2, or one longer than 13, leaves name1 unchanged.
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
     * 4-byte name and qty "3" give 7 + 4 + Space(9) = 20, then 1 + Space(14) = 35. For vchType 3,
     * 11 or 8 the 7-space lead-in is dropped, but the columns stay at 20 and 35.
     */
    public String getSpacefor80(String name,String qty,String str2){
        int a = 0,count = 0,third = 0;
        String space = " ";
        String space1 = " ";
        String space2;
        String str = "       ";
        if (dlyndxEntity.getVchType() == 3||dlyndxEntity.getVchType()==11||dlyndxEntity.getVchType()==8) {
            str = "";
        }
        int temp = 0;
        try
        {
            a = name.getBytes("GBK").length;
            count = qty.getBytes("GBK").length;
            third = str2.getBytes("GBK").length;
            temp = str.getBytes("GBK").length;

            space = Space(20-temp-a);
            space1 = Space(35-space.getBytes("GBK").length-a-count-temp);

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // With qty empty, the third column starts at 28, except for vchType 64, where it starts at
        // 35. With str2 empty, qty ends at column 42.
        space2 = Space(48-a-13-temp);

        String abc;
        if (str2.equals("float")) {
            abc = Space(48-a-count-4)+qty;
        }else{
            if (qty == null || qty.equals("")) {

                if (dlyndxEntity.getVchType() == 3||dlyndxEntity.getVchType()==11||dlyndxEntity.getVchType() == 8) {
                    space2 = Space(48-a-20);
                }

                if (dlyndxEntity.getVchType() == 64) {
                    space2 = Space(48-a-13);
                }
                abc = name+space2+str2;
            }else{
                if (str2 == null || str2.equals("")) {
                    space2 = Space(48-a-count-6);
                    abc = name+space2+qty;
                }else{
                    abc = str+name+space+qty+space1+str2;
                }
            }
        }

        return abc;
    }
    /**
     * Same 32-column grid as getSpacefor58, with the 5-space lead-in always on: second column at
     * 14, third at 23. If one is empty, the output is the lead-in, then two, then the third at 16.
     * If two is empty, the third is at 23 with no lead-in. If three is empty, one and two are
     * joined with no padding.
     */
    public String getSpaceordertfor58(String one,String two,String three){
        int a = 0,count = 0,unit=0;
        String space = " ";
        String space1 = " ";
        String space2;

        String temp = "     ";
        int tempint = 0;
        try {
            a = one.getBytes("GBK").length;
            count = two.getBytes("GBK").length;
            unit = three.getBytes("GBK").length;
            tempint = temp.getBytes("GBK").length;

                space = Space(14-tempint-a);
                space1 = Space(23-space.getBytes("GBK").length-a-count-tempint);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        space2 = Space(32-a-unit-5);

        String abc;
        if(three.equals("float")){
            abc = Space(32-a-count-2)+two;
        }else{
            if (one == null || one.equals("")) {

                space2 = Space(11-count);
                abc = temp+two+space2+three;

            }else{

                if (two == null || two.equals("")) {

                    space2 = Space(23-a);
                    abc = one+space2+three;
                }else{

                    if (three == null || three.equals("")) {

                        abc = one+two;
                    }else{

                        abc = temp+one+space+two+space1+three;
                    }
                }
            }
        }

        return abc;
    }


    /////80打印小票
    public  String getSpaceordertfor80(String one,String two,String three){

            // Uses the 20 and 35 grid on 48 columns. If two is empty, the third starts at 35. If
            // three is empty, two ends at column 42. If one is empty, the output is 6 spaces, then
            // two, with the third at 25. Arguments must be non-null because getBytes runs first.
            int a = 0, count = 0, third = 0;
            String space = " ";
            String space1 = " ";
            String space2;
            String str = "       ";
            int temp = 0;
            try {
                a = one.getBytes("GBK").length;
                count = two.getBytes("GBK").length;
                third = three.getBytes("GBK").length;
                temp = str.getBytes("GBK").length;

                space = Space(20 - temp - a);
                space1 = Space(35 - space.getBytes("GBK").length - a - count - temp);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            space2 = Space(48 - a - 13);

            String abc;
            if (three.equals("float")) {
                abc = Space(48 - a - count - 4) + two;
            } else {
                if (two == null || two.equals("")) {
                    abc = one + space2 + three;
                } else {

                    if (three == null || three.equals("")) {
                        space2 = Space(48 - a - count - 6);
                        abc = one + space2 + two;
                    } else {

                        if (one == null || one.equals("")) {
                            space2 = Space(19 - count);
                            abc = "      " + two + space2 + three;
                        } else {

                            abc = str + one + space + two + space1 + three;
                        }
                    }
                }
            }

        return abc;
    }

    public void getblankline()
    {
        // Each pass writes "\n\r\n", which holds two line feeds, so a backline of 3 feeds six
        // lines. A zero or negative backline writes nothing.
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
        StringBuilder lines = new StringBuilder();
        // One "\n" per backline. Unlike getblankline, this returns the text instead of writing it.
        for (int i = 0; i < backline; i++)
        {
            lines.append("\n");
        }
        return lines.toString();
    }

    public String getsystime()
    {
        // Three spaces separate the date from the time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    public void gotoPrint()
    {
        // Printing needs both a non-empty device list and a chosen address.
        if (deviceAdapter != null && deviceAdapter.getCount() > 0)
        {
            if (deviceAddress != null && !deviceAddress.equals(""))
            {
                new PrintTask(this).execute(deviceAddress);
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

    public void initBlueToothList()
    {
        // With no adapter or with Bluetooth off, the list is left as it is and no click listener
        // is set.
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
            // Entries are appended without clearing dataList, so each call adds the bonded devices
            // again.
            dataList.add(devicesMap);
        }

        deviceAdapter.setListData(dataList);
        deviceList.setOnItemClickListener(new DiscoveredDeviceClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Reloads the device list for any request code and result code.
        initBlueToothList();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printbluetooth_activity);

        hostName = Build.HOST;

        // Print settings and backline are read before any print path below can run.
        printConfig = new SettingsDao(context).selectPrintSettingsEntity();
        printSettings =	printConfig.getVector();
        backline = printConfig.getBackline();
        dlyndxEntity = new DlyndxEntity();
        dlyNdxOrderEntity = new DlyNdxOrderEntity();

        //Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND); // Don't forget to unregister during onDestroy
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

        // On a host named "newland" that uses the Bluetooth print way, printing starts at once,
        // before the device list is built or the buttons are wired.
        if ("newland".equals(hostName) && this.isBluetoothPrintWay()) {
            this.printLogic(null);
        }

        if (this.ListBluetoothDevice())
        {
            this.initBlueToothList();
        }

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
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the call is wrapped.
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
            // exit() finishes the activity, and the key still goes on to the default handling.
            exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onListener(Object... args) {
        // Runs only when at least one argument is passed, though the argument values are not read.
        // listenerStep picks which record is reloaded.
        if(args != null && args.length >= 1){
            DlyndxDao dlyndxDao = null;

            switch (this.listenerStep)
            {
                case 0:
                    dlyndxDao = new DlyndxDao(context);
                    // Replaces dlyndxEntity with the stored record. Each detail gets its unit and
                    // price list before calculate() runs.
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
                    StockCheckEntity stockCheckEntity1 = stockCheckDao.getStockCheck(this.stockCheckEntity.getVchcode()+"");
                    // Keeps the passed-in entity if the lookup returns null.
                    if(stockCheckEntity1 !=null) {
                        stockCheckEntity = stockCheckEntity1;
                    }
                    break;
            }
        }
    }
}
