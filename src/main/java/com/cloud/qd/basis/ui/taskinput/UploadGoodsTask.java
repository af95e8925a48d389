/*
 * Uploads an edited goods record from Activity_editGoods. It reads the form fields into
 * goodsEntity and verifies the user with the web service. Then it uploads each image still marked
 * as not uploaded and sends a delimited text payload to create the goods record. Progress and
 * messages go to a horizontal progress dialog built in onPreExecute. onPostExecute always sends
 * handler message 1, whatever the outcome.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.PtypeImageEntity;
import com.cloud.qd.basis.net.WsClient;

import java.util.Scanner;

class UploadGoodsTask extends AsyncTask<Object, Object, Object> {

	final Activity_editGoods editGoods;

	UploadGoodsTask(Activity_editGoods activity_editGoods) {
		this.editGoods = activity_editGoods;
	}

	@Override
	protected Object doInBackground(Object... params) {
		publishProgress(0,"开始上传数据");
		WsClient wsClient = new WsClient(editGoods.app); 
		String pUserCode = editGoods.goodsCodeEdit
				.getText().toString();
		String pFullName = editGoods.goodsNameEdit
				.getText().toString();
		String pUnitName = editGoods.unitEdit
				.getText().toString();
		String standard = editGoods.standardEdit
				.getText().toString();
		String model = editGoods.typeEdit
				.getText().toString();
		String remarks = editGoods.noteEdit
				.getText().toString();
		// Remarks are cleaned before being embedded in the delimited payload: % becomes /%, single
		// quotes are dropped, and tabs and newlines are removed.
		remarks=remarks.replaceAll("%", "/%").replaceAll("'", "").replaceAll("[\t\n]", "");
		String remarksT="";
		// Joins the remaining lines into one string. Whitespace-only remarks become "" because
		// hasNext finds no token.
		Scanner s=new Scanner(remarks);
		while (s.hasNext()) {
			remarksT=remarksT+s.nextLine();
		}
		// Drops the five-character prefix, so an already-prefixed remark is not prefixed again.
		if(remarksT.startsWith("手机上传-")){
			remarksT=remarksT.substring(5);
		}
		remarks=remarksT;
		String barcode = editGoods.barcodeEdit
				.getText().toString();
		// goodsEntity takes the form values before the user check, so it holds them even when the
		// upload is refused.
		editGoods.goodsEntity.setPusercode(pUserCode);
		editGoods.goodsEntity.setPfullname(pFullName);
		editGoods.goodsEntity.setPunitname(pUnitName);
		editGoods.goodsEntity.setStandard(standard);
		editGoods.goodsEntity.setType(model);
		// Proceeds only when the user check passes and MessageInfo does not already hold message
		// type 1.
		if (wsClient.checkUsers(editGoods.app, editGoods.app.getStaticUserInfo()
				.getActionContextEntity().getUserId(), editGoods.app
				.getStaticUserInfo().getActionContextEntity().getDbName(),
				editGoods.app.getStaticUserInfo().getActionContextEntity()
						.getClientIMEI())// 验证用户
				&& MessageInfo.getInstance().getMessageType() != 1) {
			
			// count is the 1-based image index passed to each upload. isupImg turns 1 as soon as
			// any image needs uploading.
			int count = 0,isupImg=0;// 上传计数器
			for (PtypeImageEntity imageView : editGoods.imageEntities) {// 上传图片

				count = count + 1;
				// Images already marked as uploaded are skipped. A failed upload stops the task
				// with 0.
				if (imageView.getIsUpload() == 0) {
					isupImg=1;
					if (!wsClient.fileUpload4Android(editGoods.app, imageView,
							editGoods.goodsUuid, count, editGoods.editType))
						return 0;
				}
				if (MessageInfo.getInstance().getMessageType() == 1) {
					return 0;
				}
				imageView.setIsUpload(1);
				// The division happens first, and one extra slice is kept back for the final step.
				// Example: 3 images give 100/4 = 25, so progress reads 25, 50, 75. With 2 images
				// it reads 33, 66.
				publishProgress(100/(editGoods.imageEntities.size() + 1)*count,MessageInfo.getInstance()
						.getContentString(editGoods.app));
			}
			
			// Builds the payload: a header line "100-0" and "1", then one data line with thirteen
			// fields in fixed order. editType 1 sends ptypeid 0, and goodsUuid is sent only if an
			// image was uploaded. A last line holds thirteen "xx" placeholders matching the data
			// fields.
			StringBuilder strValueSum = new StringBuilder();
			strValueSum.append("100-0").append(editGoods.delimiter)
			.append("1").append(editGoods.lineBreak);
			strValueSum.append(editGoods.app.getStaticGlobalInfo()
					.getCurrentCompanyDbName())
					.append(editGoods.delimiter)
					.append(editGoods.editType == 1 ? 0 : editGoods.goodsEntity.getPtypeid())
					.append(editGoods.delimiter)
					.append(editGoods.goodsEntity.getPusercode())
					.append(editGoods.delimiter)
					.append(editGoods.goodsEntity.getPfullname())
					.append(editGoods.delimiter)
					.append(editGoods.goodsEntity.getStandard())
					.append(editGoods.delimiter)
					.append(editGoods.goodsEntity.getType())
					.append(editGoods.delimiter)
					.append(barcode)
					.append(editGoods.delimiter)
					.append(remarks)
					.append(editGoods.delimiter)
					.append(editGoods.app
							.getStaticGlobalInfo().getCurrentBranchId())
					.append(editGoods.delimiter)
					.append(editGoods.goodsEntity.getPunitname())
					.append(editGoods.delimiter)
					.append(editGoods.app
							.getStaticUserInfo().getUserid())
					.append(editGoods.delimiter)
					.append(isupImg==0?0:editGoods.goodsUuid).append(editGoods.delimiter)
					.append(editGoods.goodsEntity.getParId())
					.append(editGoods.lineBreak);
			strValueSum.append("xx").append(editGoods.delimiter).append("xx")
					.append(editGoods.delimiter).append("xx")
					.append(editGoods.delimiter).append("xx")
					.append(editGoods.delimiter).append("xx")
					.append(editGoods.delimiter).append("xx")
					.append(editGoods.delimiter).append("xx")
					.append(editGoods.delimiter).append("xx")
					.append(editGoods.delimiter).append("xx")
					.append(editGoods.delimiter).append("xx")
					.append(editGoods.delimiter).append("xx")
					.append(editGoods.delimiter).append("xx")
					.append(editGoods.delimiter).append("xx")
					.append(editGoods.lineBreak);
			
			SettingsDao settingsDao = new SettingsDao(
					editGoods.app);
			// Without settings, auto-packet defaults to true and the default customer id to "".
			// Otherwise [0][0] equal to 1 turns auto-packet on and [0][11] supplies the customer
			// id.
			String[][] objSettingEntity = (String[][]) settingsDao.selectOperateSettingsEntity();
			String  defCustomerID = "";
			boolean isAutoPacket=true; 
			if(objSettingEntity!=null){
				 // A non-numeric first setting throws NumberFormatException here.
				 isAutoPacket =Integer.valueOf(objSettingEntity[0][0])==1;
				 defCustomerID =objSettingEntity[0][11];
			}
			// The length passed is the byte count in the platform default charset, not the
			// character count.
			wsClient.creatNewGoods(isAutoPacket,
					editGoods.app, new GuidZG().toString(), 0L,
					strValueSum.toString().getBytes().length,
					strValueSum.toString(),defCustomerID);
			return null;
		} else {
			// A tag beginning with "error:" in any letter case forces message type 1, so the error
			// is recorded in MessageInfo.
			if(MessageInfo.getInstance().getTag()!= null && MessageInfo.getInstance().getTag().toString().toLowerCase().startsWith("error:"))	{// 服务端返回错误信息时标记为错误
				MessageInfo.getInstance().setMessageType(1);
			}
			return 0;
		}
	}
	
	@Override
	protected void onCancelled() {// 当异步任务被取消时的处理。
		super.onCancelled();
		editGoods.progressDialog.dismiss();
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result value is not read: message 1 is sent for success and failure alike.
		editGoods.handler.sendEmptyMessage(1);
	}

	@Override
	protected void onPreExecute() {
		// A new dialog replaces the activity's previous one on every run. It cannot be cancelled,
		// so it stays up until the activity dismisses it.
		editGoods.progressDialog = new ProgressDialog(editGoods);
		editGoods.progressDialog.setTitle("提示:");
		editGoods.progressDialog.setMessage("准备上传数据,请稍后...");
		editGoods.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		editGoods.progressDialog.setProgress(0);
		editGoods.progressDialog.setMax(100);
		editGoods.progressDialog.setIndeterminate(false);
		editGoods.progressDialog.setCancelable(false);
		if (editGoods.progressDialog.isShowing())
			editGoods.progressDialog.dismiss();
		editGoods.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values) {// 进度更新
		// values[0] must be an Integer and values[1] must be non-null; both publishProgress calls
		// in doInBackground supply these.
		editGoods.progressDialog.setProgress((Integer) values[0]);
		editGoods.progressDialog.setMessage(values[1].toString());
	}
}
