package com.cloud.qd.basis.ui.bluetoothprint;
import android.widget.Toast;
import com.cloud.qd.basis.ui.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class BlueToothESCActivity extends BaseActivity {

    /**** 
	*连接蓝牙打印机并打印数据	
	*mac　蓝牙打印机的蓝牙MAC地址
	 * ****/

	public void Print1(String mac){
    	if (PrinterHelper.OpenPrinter(mac) == false){//连接蓝牙打印机
    		Toast.makeText(this, PrinterHelper.errorMessage, Toast.LENGTH_LONG).show();
    	}
    	else
    	{//以下是发送一段文本
    		try {
    			//设置标准ESC命令，行间距控制
    			byte[] cmd1 = new byte[3];
    			cmd1[0] = 0x1b;cmd1[1] = 0x33;
    			PrinterHelper.SPPWrite(cmd1);//发送设置行间距命令
    			PrinterHelper.SPPWrite("\n".getBytes(""));//换行
    			
    			//设置标准ESC命令
    			byte[] cmd = new byte[3];
    			cmd[0] = 0x1b;cmd[1] = 0x61;
    			PrinterHelper.SPPWrite(cmd);//发送对齐方式命令

                PrinterHelper.SPPWrite(new byte[]{});
    			PrinterHelper.SPPWrite(String.format("", "").getBytes(""));
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite("".getBytes(""));
                PrinterHelper.SPPWrite("\n".getBytes(""));//换行
                
                //设置标准ESC命令
    			cmd = new byte[3];
                cmd[0] = 0x1d;cmd[1] = 0x21;
                PrinterHelper.SPPWrite(cmd);//发送字符大小命令

                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(String.format("","","").getBytes(""));
                
                //设置标准ESC命令
    			cmd = new byte[3];
                cmd[0] = 0x1d;cmd[1] = 0x21;
                PrinterHelper.SPPWrite(cmd);//发送字符大小命令

                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(String.format("",1,222,55555555).getBytes(""));
                
                //设置标准ESC命令
    			cmd = new byte[3];
                cmd[0] = 0x1d;cmd[1] = 0x21;
                PrinterHelper.SPPWrite(cmd);//发送字符大小命令
                
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(String.format("","").getBytes(""));
                
                //设置标准ESC命令
    			cmd = new byte[3];
                cmd[0] = 0x1d;cmd[1] = 0x21;
                PrinterHelper.SPPWrite(cmd);//发送字符大小命令

                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(String.format("","","").getBytes(""));

                //设置标准ESC命令
    			cmd = new byte[3];
                cmd[0] = 0x1d;cmd[1] = 0x21;
                PrinterHelper.SPPWrite(cmd);//发送字符大小命令

                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(String.format("","").getBytes(""));
                PrinterHelper.SPPWrite("\n\n\n\n".getBytes(""));//换行
    			
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}
    		PrinterHelper.SPPClose();//关闭连接
    		
    	}
    	
    }
    
    //连接蓝牙打印机并打印一段文本
    public void Print2(String mac){
    	if (PrinterHelper.OpenPrinter(mac) == false){//连接蓝牙打印机
    		Toast.makeText(this, PrinterHelper.errorMessage, Toast.LENGTH_LONG).show();
    	}
    	else
    	{//以下是发送一段文本
    		try {
                PrinterHelper.SPPWrite(new byte[]{});
                PrinterHelper.SPPWrite(String.format("\n").getBytes(""));
                PrinterHelper.SPPWrite(String.format("012345678901234567890123456789012\n").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
        		PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("").getBytes(""));
                PrinterHelper.SPPWrite(String.format("\n\n\n\n").getBytes(""));

    		} catch (UnsupportedEncodingException e) {}
    		PrinterHelper.SPPClose();//关闭连接
    		
    	}
    	
    }

}
