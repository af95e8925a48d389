/*
 * Receives a Base64 payload in the "response_param" intent extra and logs it. It stores the
 * decoded text in the "info" preferences under key1, with key2 set to true. It then closes itself
 * one second later through FinishTimerTask on a Timer thread.
 */
package com.cloud.view.basis.util;

import com.cloud.qd.basis.R;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.util.Timer;

public class Activity_SellhbPOS extends Activity {

    private Timer timer;

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending FinishTimerTask from calling finish on an activity that is
        // already being destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity__sellhb_pos);
        
        SharedPreferences pref;
    	SharedPreferences.Editor edit;
        pref = getSharedPreferences("info",MODE_MULTI_PROCESS);
    	edit = pref.edit();
          
        String param=getIntent().getStringExtra("response_param");
        String str=new String(Base64.decode(param.getBytes(), Base64.DEFAULT));
        Log.d("qida", "sellpos.request=\n"+str);
                  
        // Clear wipes every other entry in "info" first, and commit writes synchronously before
        // the timer is scheduled.
        edit.clear();
		edit.putString("key1",str);
		edit.putBoolean("key2", true);
		edit.commit();

	    FinishTimerTask fftt=new FinishTimerTask(this);
	    timer=new Timer();
	    timer.schedule(fftt, 1000);
     }
    

}
