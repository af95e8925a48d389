/*
 * Routes messages for the company edit screen. Case 1 reads the save outcome from the MessageInfo
 * singleton, updates the local record through BtypeDao, and then either offers to save contacts or
 * finishes. Failures are posted back as case 0, which toasts an error built from MessageInfo.
 * Cases 2 and 3 toast text taken from the message bundle, and -1 calls resultOK.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Handler;
import android.os.Message;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

class CompanyMessageHandler extends Handler {
	final Activity_editCompany activity;
	
	CompanyMessageHandler(Activity_editCompany activity){
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 0: {
			MessageInfo data = MessageInfo.getInstance();
			data.setContent(activity.getResources().getString(R.string.save_failed)
					+ "\n"+(data.getTag()==null?"":data.getTag().toString().toLowerCase().replaceAll("error:", "")));
			String msgstr = MessageInfo.getInstance()
					.getContentString(activity.context);
			DialogUtils.showToasShort(activity, msgstr);
			break;
		}
		case 1:
			MessageInfo data = MessageInfo.getInstance();			
			if(data.getMessageType() ==0){
				Object objk = data.getTag();
				// Only a BtypeEntity tag with a non-empty id counts as saved; a null tag or an
				// empty id leaves this case silent, with no toast.
				if(objk!=null&&((BtypeEntity)objk).getBtypeid()!=null&&((BtypeEntity)objk).getBtypeid().length()!=0){
					activity.saveRecordId(10);	
					DialogUtils.showToasShort(activity, R.string.saved_ok);
					BtypeDao typedao = new BtypeDao(activity.context); 
					activity.entity =(BtypeEntity)objk;
											
		    		if(typedao.updateBtypeEntity(activity.entity)){
		    			DialogUtils.showToasShort(activity, R.string.update_ok);
						String person1 = activity.entity.getPerson1();
						String phone1 = activity.entity.getPerson1Phone();
						String person2 = activity.entity.getPerson2();
						String phone2 = activity.entity.getPerson2Phone();
						String fullname= activity.entity.getBfullname();
						String fulltel = activity.entity.getPhone();
	
						// offer to save contacts when there is something to save
						if ((fullname.length() > 0 && fulltel.length() > 0)
								|| (person1.length() > 0 && phone1.length() > 0)
								|| (person2.length() > 0 && phone2.length() > 0)) {
							activity.showDialog();
						} else {
							activity.resultOK();
						}	    			
		    		}else{
						// Routes this failure through case 0 by posting to the activity's handler.
						data.setContentId(R.string.update_failed);
						activity.handler.sendEmptyMessage(0);
		    			
		    		}	
	
				}
			}else{
				activity.handler.sendEmptyMessage(0);

			}
	    	break;

		case -1:
			activity.resultOK();
			break;
		case 2:
			String sucessMsg = msg.getData().getString("sucess");
			DialogUtils.showToasShort(activity, sucessMsg);
			break;
		case 3:
			String errorMsg = msg.getData().getString("error");
			DialogUtils.showToasShort(activity, errorMsg);
			break;
		}
	
	}

}
