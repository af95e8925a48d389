/*
 * Fetches the image URLs of one goods item, then opens Activity_editGoods for it.
 * GoodsItemClickListener passes the chosen PtypeEntity as the only param. doInBackground asks
 * WsClient for a JSON array and collects one clipped URL per element. onPostExecute closes the
 * dialog and starts the editor with the item and the URL list, using request code 1.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.net.WsClient;
import com.cloud.qd.basis.ui.taskinput.Activity_editGoods;

import java.util.ArrayList;
import java.util.Iterator;

class GoodsImageTask extends AsyncTask<Object, Object, Object> {
    /**
     * Stored in doInBackground so that onPostExecute can put the same item into the editor intent.
     */
    PtypeEntity goodsEntity;
    final Activity_SearchGoods selectGoodsActivity;

    GoodsImageTask(Activity_SearchGoods activity_searchgoods) {
        selectGoodsActivity = activity_searchgoods;
    }

    @Override
    protected Object doInBackground(Object... params) {
        ArrayList<String> list = new ArrayList<>();
        goodsEntity = (PtypeEntity) params[0];
        String request = new WsClient(selectGoodsActivity.app).getGoodsImageURL(goodsEntity.getPtypeid(), selectGoodsActivity.app);
        // A null response leaves the list empty, and the editor still opens, just with no images.
        if (request != null) {
            Iterator it = JSONObject.parseArray(request).iterator();
            while (it.hasNext()) {
                // Each array element is parsed again as an object, and its "URl" field goes
                // through clipURL before it is added.
                JSONObject json = JSONObject.parseObject(it.next().toString());
                list.add(selectGoodsActivity.clipURL(json.getString("URl")));
            }
        }
        return list;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        selectGoodsActivity.dismissMyDialog(8620);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        selectGoodsActivity.dismissMyDialog(8620);
        Intent it = new Intent(selectGoodsActivity, Activity_editGoods.class);
        // The editor receives the item under "PtypeEntity" and the URL list under "img_array".
        it.putExtra("PtypeEntity", goodsEntity);
        it.putExtra("img_array", (ArrayList) result);
        selectGoodsActivity.startActivityForResult(it, 1);
        // The results stay hidden while the editor is open.
        selectGoodsActivity.resultList.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPreExecute() {
        selectGoodsActivity.showDialog(8620);
        super.onPreExecute();
    }
}
