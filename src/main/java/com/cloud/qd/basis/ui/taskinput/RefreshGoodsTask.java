/*
 * Background task that merges goods chosen on Activity_rejectgoods_input into the document's
 * detail lines while a horizontal progress dialog is shown. The caller sets updateMode and
 * maxProgress before execute, because onPreExecute sizes the dialog from maxProgress. The goods
 * list is the first execute parameter. When the work ends, onPostExecute recalculates the
 * document, refreshes the goods list and reapplies the discount.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;
import java.util.Vector;

//AsyncTask <传入的类型或参数 ,由异步任务计算的工作单元的类型 ,任务的返回结果类型>
/**
 *更新商品后异步刷新
 */
class RefreshGoodsTask extends AsyncTask<Object, Object, Object>{

	final Activity_rejectgoods_input activity;
	RefreshGoodsTask(Activity_rejectgoods_input activity){
		this.activity = activity;
	}

	ProgressDialog progressDialog;
	/**
	 * Dialog maximum, and the progress value published once all goods are done.
	 */
	int maxProgress = 0;
	
	/**
	 * 如果为0，则不是批量更新,1，则为批量更新
	 */
	int updateMode = 0;

	@Override
	protected Object doInBackground(Object... params) {
		ArrayList<PtypeEntity> updatePtypeList =(ArrayList<PtypeEntity>) params[0];
		// Batch mode merges each item into an existing line with the same goods id. It adds a new
		// line through loadData only when no line matches.
		if(updateMode == 1){//批量更新
			for (int i = 0; i < updatePtypeList.size(); i++) {
				PtypeEntity cp = updatePtypeList.get(i);
				this.publishProgress(i, "正在更新第" + (i + 1) + "个商品：" + cp.getPfullname());
				boolean flag = false;
				Vector<BakDlyEntity> ves = activity.dlyndxEntity.getDetails();
				for(int j = 0; j < ves.size(); j++){
					BakDlyEntity b = ves.elementAt(j);
					if(b.getPtypeId().equals(cp.getPtypeid())){
						flag = true;
						b.addSerial(cp.getSerialNum());
						// The line keeps the larger of its own quantity and the chosen quantity. A
						// line of 2 with a chosen 5 becomes 5, and a line of 5 with a chosen 2
						// stays 5.
						b.setQty(b.getQty() == cp.getQtyTemp() ? cp.getQtyTemp()
								: (b.getQty() > cp.getQtyTemp() ? b.getQty() : cp.getQtyTemp()));
						// The serial list is stored as text, with the square bracket characters
						// removed from its string form.
						b.setSerials(cp.getSerials().toString().replace("[", "").replace("]", ""));
						break;
					}
				}
				if(!flag){
					activity.loadData(cp);
				}
			}
		} else {
			// Outside batch mode, every item is added as a new line, without looking for a match.
			for (int i = 0; i < updatePtypeList.size(); i++) {
				PtypeEntity cp = updatePtypeList.get(i);
				this.publishProgress(i, "正在更新第" + (i + 1) + "个商品：" + cp.getPfullname());
				activity.loadData(cp);
			}
		}
		this.publishProgress(maxProgress, "数据更新完毕");
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		activity.dlyndxEntity.calculate();
		activity.goodsAdapter.setViewData(activity.dlyndxEntity.getDetails());
		activity.discountChanged();
		//关闭ProgressDialog 
		if (progressDialog != null) progressDialog.dismiss();
	}
	@Override
	protected void onPreExecute() {
		//创建ProgressDialog对象
		progressDialog = new ProgressDialog(activity);
		//设置ProgressDialog 标题
		progressDialog.setTitle("提示:");
		//设置ProgressDialog 提示信息
		progressDialog.setMessage("正在更新数据...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		//设置ProgressDialog 进度条的初始值
		progressDialog.setProgress(0);
		progressDialog.setMax(maxProgress);
		//设置ProgressDialog 的进度条是否不明确
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss(); //关闭ProgressDialog 
		}
		progressDialog.show(); //显示ProgressDialog
	}
	@Override
	protected void onProgressUpdate(Object... values) {//  values 代表 需要在用户界面显示的进展
		if (!isCancelled()) { //如果任务未被取消
			if (progressDialog != null) {
				progressDialog.setProgress((Integer) values[0]); //设置ProgressDialog
				progressDialog.setMessage(values[1].toString()); //设置ProgressDialog  提示
			}
		}
	}
	
	
}
