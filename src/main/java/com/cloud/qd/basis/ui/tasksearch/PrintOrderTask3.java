/*
 * Builds a print job for one order and sends it to a print service over a socket, then marks the
 * order. printJS turns the order into a JSON report: a title, master fields (branch, the order's
 * named properties, contact items and the user who made it), 15 detail column definitions and one
 * detail row per order line. uploadOrder writes that JSON to a local file, sends it Base64-encoded
 * to port 9998 on the host held in keyword, calls updateBillState, and returns a message string.
 * onPreExecute shows the progress dialog with this task, and onPostExecute closes it and shows the
 * returned message as a toast.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;
import android.os.Environment;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.android.xml.Base64Encoder;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PrintOrderTask3 extends AsyncTask<DlyNdxOrderEntity, Object, Object> {
    final Activity_selectOrder selectOrderActivity;

    PrintOrderTask3(Activity_selectOrder activity_selectorder) {
        super();
        selectOrderActivity = activity_selectorder;
    }

    /**
     * Returns a message string either way: on success it is the connectprintok text, on any
     * exception the network-check message.
     */
    protected Object uploadOrder(DlyNdxOrderEntity... params) {
        DlyNdxOrderEntity dlyNdxOrderEntity = params[0];
        try {
            JSONObject js = printJS(dlyNdxOrderEntity);
            // Keep a local copy of the print job, then send it Base64-encoded to the print service
            File f = new File(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()) + "/fmcg/32.txt");
            // Any old file is deleted and a new one created, so each print leaves only the latest
            // job on disk.
            if (!f.exists()) {
                f.createNewFile();
            } else {
                f.delete();
                f.createNewFile();
            }
            FileOutputStream fs = new FileOutputStream(f);
            try {
                fs.write(js.toString().getBytes());
                fs.flush();
            } finally {
                fs.close();
            }
            // The connect attempt times out after 5000 ms; the payload is the Base64 form of the
            // same JSON bytes written to the file.
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(selectOrderActivity.keyword, 9998), 5000);
                OutputStream pos = s.getOutputStream();
                pos.write(Base64Encoder.encodeBytes(js.toString().getBytes()).getBytes());
                pos.flush();
                pos.close();
            } finally {
                s.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "请检查网络状况";
        }
        // The bill state changes only after both the file write and the socket send have
        // succeeded.
        selectOrderActivity.updateBillState(dlyNdxOrderEntity);
        try {
            // This keeps the task, and so the progress dialog, running about 5 more seconds before
            // the success toast; an interrupt just ends the wait early.
            Thread.sleep(5000);
        } catch (InterruptedException e2) {
        }
        return selectOrderActivity.getString(R.string.connectprintok);
    }

    @Override
    protected Object doInBackground(DlyNdxOrderEntity... params) {
        return uploadOrder(params);
    }

    @Override
    protected void onPostExecute(Object lista) {
        super.onPostExecute(lista);
        selectOrderActivity.dismissMyDialog(8620);
        DialogUtils.showToasShort(selectOrderActivity, (String) lista);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is given this task, unlike the other tasks here, which pass only the dialog
        // id.
        selectOrderActivity.showMyDialog(8620, this);
    }

    public JSONObject printJS(DlyNdxOrderEntity order) throws JSONException {
        JSONObject object = new JSONObject();
        String heng = "手机";
        // The title starts with the "手机" prefix; vchType 1 adds the purchase-order caption, 4 adds
        // the sales-order caption, and any other type keeps the prefix alone.
        switch (order.getVchType()) {
            case 1:
                heng = String.valueOf(heng) + "采购订单";
                break;
            case 4:
                heng = String.valueOf(heng) + "销售订单";
                break;
        }
        object.put("reportName", heng);
        object.put("reportNumber", -1);
        object.put("printType", "rwx");
        object.put("detailDataUrl", "http://localhost");
        object.put("rowNoExpr", "");
        JSONArray body = new JSONArray();
        JSONObject json2 = new JSONObject();
        // Entry 0 uses property 0's display name but holds the current branch, not the order's own
        // property 0.
        json2.put("name", order.getPropertyBigName(0));
        json2.put("dataField", "branchname");
        json2.put("value", selectOrderActivity.app.getStaticGlobalInfo().getCurrentBranch());
        json2.put("isFooter", false);
        json2.put("after", null);
        json2.put("hidden", false);
        json2.put("size", 0);
        body.put(0, json2);
        // i is the next free slot in body: the loop starts at property 1, skips properties whose
        // display name is empty, and packs the rest together. With properties 1–3 named "", "A",
        // "B", only A and B are added, at slots 1 and 2, and i ends at 3.
        int i = 1;
        for (int j = 1; j < order.getPropertyCount(); j++) {
            if (!order.getPropertyBigName(j).equals("")) {
                JSONObject json = new JSONObject();
                json.put("name", order.getPropertyBigName(j));
                json.put("dataField", order.getPropertyName(j));
                json.put("value", order.getProperty(j) == null ? "" : order.getProperty(j).toString());
                json.put("isFooter", false);
                json.put("after", null);
                json.put("hidden", false);
                json.put("size", 0);
                body.put(i, json);
                i++;
            }
        }
        BtypeEntity btypeEntity = null;
        BtypeDao rdao = new BtypeDao(selectOrderActivity.app);
        // The business unit is looked up only when the order has a non-empty btypeid; otherwise
        // null is passed on to fillContactItems.
        if (order.getBtypeid() != null && !"".equals(order.getBtypeid())) {
            btypeEntity = rdao.getBtypeEntityForPrint(order.getBtypeid());
        }
        // vchType 11 gets no contact items; every other type has them filled from slot i.
        if (order.getVchType() != 11) {
            selectOrderActivity.fillContactItems(i, btypeEntity, body);
        }
        JSONObject json = new JSONObject();
        json.put("name", "制单人");
        json.put("dataField", "username");
        json.put("value", selectOrderActivity.app.getStaticGlobalInfo().getCurrentUserLoignName());
        json.put("isFooter", false);
        json.put("after", null);
        json.put("hidden", false);
        json.put("size", 0);
        // The user entry goes at body.length(), not at i, so it comes after whatever
        // fillContactItems added.
        body.put(body.length(), json);
        object.put("masterFields", body);
        JSONArray tail = new JSONArray();
        // heater (captions) and dataField (keys) are parallel arrays of 15 entries, matched by
        // index; the keys must also match the ones each detail row uses below.
        String[] heater = {"商品编号", "商品名称", "规格", "型号", "单位", "数量", "单价", "折后单价", "折后金额", "备注", "状态", "折扣", "生产日期", "批号", "条码"};
        String[] dataField = {"goodsCode", "goodsName", "specification", "pattern", "measureName", "goodsQuantity", "sellPrice", "sellAmount", "bargainAmount", "remark", "status", "discount", "datetime", "batchNum", "barcode"};
        for (int j = 0; j < heater.length; j++) {
            JSONObject json3 = new JSONObject();
            json3.put("name", heater[j]);
            json3.put("caption", heater[j]);
            json3.put("dataField", dataField[j]);
            json3.put("size", 0);
            json3.put("columnWidth", 85);
            json3.put("headerAlign", "center");
            json3.put("textAlign", "right");
            json3.put("decimalDigits", 0);
            json3.put("decimalScale", 0);
            json3.put("replaceText", "");
            json3.put("groupName", "");
            tail.put(j, json3);
        }
        object.put("detailFields", tail);
        JSONArray array = new JSONArray();
        Vector<BakDlyOrderEntity> details = order.getDetails();
        PtypeDao pdao = new PtypeDao(selectOrderActivity.app);
        for (int j = 0; j < details.size(); j++) {
            BakDlyOrderEntity detail = details.elementAt(j);
            // Each order line first gets its unit and price list from PtypeDao for this vchType,
            // before any detail row is built.
            detail.setVector(pdao.GetPtypeUnitAndPricesList("", detail.getPtypeId(), order.getVchType()));
        }
        for (int j = 0; j < details.size(); j++) {
            BakDlyOrderEntity detail2 = details.elementAt(j);
            // Goods code, name, specification and model come from the goods record; the other
            // values come from the order line itself.
            PtypeEntity entity = new PtypeDao(selectOrderActivity.app).getPtypeEntityByPtypeid(detail2.getPtypeId());
            JSONObject json4 = new JSONObject();
            json4.put("goodsCode", entity.getPusercode());
            json4.put("goodsName", entity.getPfullname());
            json4.put("specification", entity.getStandard());
            json4.put("pattern", entity.getType());
            json4.put("measureName", detail2.getUnit1());
            json4.put("goodsQuantity", detail2.getQty());
            json4.put("sellPrice", detail2.getPrice());
            json4.put("sellAmount", detail2.getDiscountPrice());
            json4.put("bargainAmount", detail2.getTotal());
            json4.put("remark", detail2.getCommment());
            json4.put("status", "");
            json4.put("discount", detail2.getDiscount());
            json4.put("datetime", detail2.getDatetime_produce());
            json4.put("batchNum", detail2.getBatchNum());
            json4.put("barcode", detail2.getBarcode());
            detail2.getBarcode();
            array.put(j, json4);
        }
        JSONObject json5 = new JSONObject();
        json5.put("itemList", array);
        // itemCount comes from order.getGoodsCount(), not from the number of rows in itemList.
        json5.put("itemCount", order.getGoodsCount());
        object.put("detailData", json5);
        return object;
    }
}
