/*
 * Runs the field visit screen: the user picks a supplier or customer by a nearby GPS lookup, a
 * barcode scan or a typed search, checks in, opens document screens while checked in, and then
 * checks out. The shared checkInEntity drives all of it; its state is 0 before check-in, becomes 1
 * after a successful check-in and 2 after check-out, and setCheckResult is where this class
 * advances it. The sign button hands the work to a LocationTask, and setCheckResult applies the
 * success or failure of that step to the views. Each document button's Boolean tag, set from the
 * user's limits in setFunctionLimit or by limitReceiver, decides in onClick whether the button
 * opens its screen or shows a no-permission toast.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.LongToast;
import com.cloud.qd.basis.android.widget.MyEditText;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;
import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.MobileCheckInEntity;
import com.cloud.qd.basis.ui.base.BaseActivity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.gps.Gpsmanager;
import com.cloud.qd.basis.ui.home.Activity_taskAll;
import com.cloud.view.basis.util.NumberUtil;
import com.cloud.qd.basis.util.zxing.CaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 类描述：外勤页面<br>
 */
public class Activity_checkIn extends BaseActivity {
    /*供应商名称编辑框*/
    MyEditText supplierEdit;
    /*客户名称编辑框*/
    MyEditText customerEdit;
    TableRow supplierRow;
    /**
     * Hiding a row marks that side as picked; setCheckResult tests customerRow's visibility to
     * choose which field to lock after check-in.
     */
    TableRow customerRow;
    /*客户名称清除按钮*/
    ImageView customerClear;
    /*供应商清除按钮*/
    ImageView supplierClear;
    /*签到按钮*/
    private Button checkButton;
    /**
     * The scan and locate buttons are hidden when a partner is locked, either when the screen
     * opens on a visit in progress or after a successful check-in.
     */
    private Button customerScanButton;
    private Button supplierScanButton;
    private Button supplierLocateButton;
    private Button customerLocateButton;
    /**
     * Created on the first sign tap and then reused for later check-in and check-out taps.
     */
    LocationTask taskHelper;
    /*切换到首页时的附加标志*/
    static final String TAG_SWITCH = "TAG_SWITCH";
    /*扫码时选择的编辑框类型，10:供应商，11:客户*/
    private int scanType;

    /**
     * Within this class it only receives the user id, in the two locate cases.
     */
    DlyndxEntity dlyndxEntity = new DlyndxEntity();
    /**
     * The visit shared by every handler here and passed to the document screens as the
     * MobileCheckInEntity extra; setData and onRestoreInstanceState replace it.
     */
    MobileCheckInEntity checkInEntity = new MobileCheckInEntity();

    /*定位查找附近的供应商或客户，以及扫码选择*/
    public void ScanOnClick(View view) {
        // Both locate cases build a square of plus or minus 0.001 degrees in longitude and
        // latitude around the last GPS fix and keep the partners inside it, edges included; for
        // example, a fix at lng 120.000, lat 30.000 keeps a partner at 120.0008, 30.0010 but drops
        // one at 120.0015.
        switch (view.getId()) {
            case R.id.select_location1: {
                // The stored fix is used as is; nothing here waits for a fresh one, so the box
                // follows whatever position the gps manager last recorded.
                Gpsmanager.LocationEnity position = app.gpsManager.location;
                double maxLng = position.getLng() + 0.001;
                double minLng = position.getLng() - 0.001;
                double maxLat = position.getLat() + 0.001;
                double minLat = position.getLat() - 0.001;
                position.getAddresDes();
                dlyndxEntity.setUserid(app.getStaticUserInfo().getUserid());
                final BtypeDao btypeDao = new BtypeDao(app);
                ArrayList<String> nameList = new ArrayList<String>();
                // Every partner is loaded and then filtered in memory; a null result is handled
                // the same way as finding no match.
                Vector<BtypeEntity> btypes = btypeDao.getLocation(app);
                if (btypes == null) {
                    Toast.makeText(getApplicationContext(), "没有找到供应商", Toast.LENGTH_SHORT).show();
                    break;
                }
                for (int i = 0; i < btypes.size(); i++) {
                    double lng = btypes.get(i).getLng();
                    double lat = btypes.get(i).getLat();
                    // 只保留当前位置附近的供应商(类型10)
                    if (btypes.get(i).getPartnertypeid() == 10 && maxLng >= lng && minLng <= lng && maxLat >= lat && minLat <= lat) {
                        nameList.add(btypes.get(i).getBfullname().toString());
                    }
                }
                // The names are copied into a final array because setItems takes an array and the
                // dialog listener indexes it by the tapped position.
                final String[] names = new String[nameList.size()];
                for (int i = 0; i < nameList.size(); i++) {
                    names[i] = nameList.get(i);
                }
                if (nameList.size() == 0) {
                    Toast.makeText(getApplicationContext(), "没有找到供应商", Toast.LENGTH_SHORT).show();
                    break;
                }
                // With a single match the pick is applied without a dialog; getLocation1 looks the
                // partner up again by full name to fill the id and isClient.
                if (nameList.size() == 1) {
                    checkInEntity.setBfullName(names[0]);
                    BtypeEntity btypeEntity = btypeDao.getLocation1(app, checkInEntity.getBfullName());
                    checkInEntity.setBtypeID(btypeEntity.getBtypeid());
                    checkInEntity.setIsClient(btypeEntity.getIsClient());
                    supplierEdit.setText(names[0]);
                    supplierClear.setVisibility(View.VISIBLE);
                    // Hiding the supplier row marks the supplier side as picked for
                    // setCheckResult.
                    supplierRow.setVisibility(View.GONE);
                    break;
                }
                // With several matches, the list dialog runs the same steps as the single-match
                // path for the tapped index; Cancel only dismisses it.
                new AlertDialog.Builder(this).setTitle("选择供应商").setIcon(R.drawable.ic_choose_partner)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkInEntity.setBfullName(names[which]);
                                BtypeEntity btypeEntity = new BtypeDao(app).getLocation1(app, checkInEntity.getBfullName());
                                checkInEntity.setBtypeID(btypeEntity.getBtypeid());
                                checkInEntity.setIsClient(btypeEntity.getIsClient());
                                supplierEdit.setText(names[which]);
                                supplierClear.setVisibility(View.VISIBLE);
                                supplierRow.setVisibility(View.GONE);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create()
                        .show();
                break;
            }
            // Scan for the supplier field: scanType 10 matches supplierEdit's tag, and request
            // code 5 is the only one onActivityResult handles.
            case R.id.CusSupScan2: {
                scanType = 10;
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("goodIndex", true);
                startActivityForResult(intent, 5);
                break;
            }
            // Same search as the supplier case, but it keeps every partner type except 10 and
            // fills the customer field.
            case R.id.select_location2: {
                Gpsmanager.LocationEnity position = app.gpsManager.location;
                double maxLng = position.getLng() + 0.001;
                double minLng = position.getLng() - 0.001;
                double maxLat = position.getLat() + 0.001;
                double minLat = position.getLat() - 0.001;
                position.getAddresDes();
                dlyndxEntity.setUserid(app.getStaticUserInfo().getUserid());
                final BtypeDao btypeDao = new BtypeDao(app);
                ArrayList<String> nameList = new ArrayList<String>();
                Vector<BtypeEntity> btypes = btypeDao.getLocation(app);
                if (btypes == null) {
                    Toast.makeText(getApplicationContext(), "没有找到客户", Toast.LENGTH_SHORT).show();
                    break;
                }
                for (int i = 0; i < btypes.size(); i++) {
                    double lng = btypes.get(i).getLng();
                    double lat = btypes.get(i).getLat();
                    // 只保留当前位置附近的非供应商单位
                    if (btypes.get(i).getPartnertypeid() != 10 && maxLng >= lng && minLng <= lng && maxLat >= lat && minLat <= lat) {
                        nameList.add(btypes.get(i).getBfullname().toString());
                    }
                }
                final String[] names = new String[nameList.size()];
                for (int i = 0; i < nameList.size(); i++) {
                    names[i] = nameList.get(i);
                }
                if (nameList.size() == 0) {
                    Toast.makeText(getApplicationContext(), "没有找到客户", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (nameList.size() == 1) {
                    checkInEntity.setBfullName(names[0]);
                    BtypeEntity btypeEntity = btypeDao.getLocation1(app, checkInEntity.getBfullName());
                    checkInEntity.setBtypeID(btypeEntity.getBtypeid());
                    checkInEntity.setIsClient(btypeEntity.getIsClient());
                    customerEdit.setText(names[0]);
                    customerClear.setVisibility(View.VISIBLE);
                    customerRow.setVisibility(View.GONE);
                    break;
                }
                new AlertDialog.Builder(this).setTitle("选择客户").setIcon(R.drawable.ic_choose_partner)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkInEntity.setBfullName(names[which]);
                                BtypeEntity btypeEntity = new BtypeDao(app).getLocation1(app, checkInEntity.getBfullName());
                                checkInEntity.setBtypeID(btypeEntity.getBtypeid());
                                checkInEntity.setIsClient(btypeEntity.getIsClient());
                                customerEdit.setText(names[which]);
                                customerClear.setVisibility(View.VISIBLE);
                                customerRow.setVisibility(View.GONE);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create()
                        .show();
                break;
            }
            // Scan for the customer field; scanType 11 matches customerEdit's tag.
            case R.id.CusSupScan1: {
                scanType = 11;
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("goodIndex", true);
                startActivityForResult(intent, 5);
                break;
            }
            default:
                break;
        }
    }

    /*以指定的间隔(毫秒)重新开始定位*/
    public void getLocation(int timeMs) {
        // The manager is stopped, given the new interval, then started again so that tracking
        // resumes at timeMs.
        app.gpsManager.stop();
        app.gpsManager.setTime_ms(timeMs);
        app.gpsManager.start();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores an entity saved by onSaveInstanceState. setData below then reassigns
        // checkInEntity from the launching intent, and onRestoreInstanceState, which runs after
        // onCreate, sets it from the bundle again.
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("MobileCheckInEntity") != null)
                checkInEntity = (MobileCheckInEntity) savedInstanceState.getSerializable("MobileCheckInEntity");
        }
        setContentView(R.layout.activity_checkin);
        // initView has to run first because setData and setFunctionLimit use the views it looks
        // up.
        initView();
        setData();
        // Runs after setData, so its listeners and tags on the document buttons are the ones in
        // effect.
        setFunctionLimit();
    }

    @Override
    public void initView() {
        supplierEdit = (MyEditText) findViewById(R.id.checkin_act_supplierEdit);
        customerEdit = (MyEditText) findViewById(R.id.checkin_act_cutomerEdit);
        customerScanButton = (Button) findViewById(R.id.CusSupScan1);
        // All four scan and locate buttons start out visible; setData hides them when the screen
        // opens on a visit in progress.
        customerScanButton.setVisibility(View.VISIBLE);
        supplierScanButton = (Button) findViewById(R.id.CusSupScan2);
        supplierScanButton.setVisibility(View.VISIBLE);
        supplierLocateButton = (Button) findViewById(R.id.select_location1);
        supplierLocateButton.setVisibility(View.VISIBLE);
        customerLocateButton = (Button) findViewById(R.id.select_location2);
        customerLocateButton.setVisibility(View.VISIBLE);
        supplierClear = (ImageView) findViewById(R.id.clear_edit1);
        // The clear icons need a Boolean tag because onClick unboxes view.getTag() for every view
        // before it switches on the id; a missing tag would throw.
        supplierClear.setTag(true);
        customerClear = (ImageView) findViewById(R.id.clear_edit2);
        customerClear.setTag(true);
        customerRow = (TableRow) findViewById(R.id.customer_row);
        supplierRow = (TableRow) findViewById(R.id.supplier_row);
    }

    /*设置已拥有权限的按钮*/
    @SuppressLint("NewApi")
    public void setFunctionLimit() {
        boolean tag;

        View sellDeliver = findViewById(R.id.taskinput_order_selldeliver_button);
        // This listener is registered in every case, including the sell-deliver and sell-return
        // buttons that setData leaves unregistered when version_type is 0.
        sellDeliver.setOnClickListener(this);
        // Limit id 1 governs sell deliver, and the buttons below use ids 2, 4, 5, 6, 3, 9 and 10.
        // Without the limit, the tag is false and the button is shown selected, and onClick then
        // shows the no-permission toast instead of opening the screen.
        tag = app.getStaticUserInfo().isHaveLimit(1);
        if (!tag) {
            sellDeliver.setTag(tag);
            sellDeliver.setSelected(true);
        } else
            sellDeliver.setTag(tag);

        View sellDeliverList = findViewById(R.id.taskinput_order_selldeliverlist_button);
        sellDeliverList.setOnClickListener(this);
        tag = app.getStaticUserInfo().isHaveLimit(2);
        if (!tag) {
            sellDeliverList.setTag(tag);
            sellDeliverList.setSelected(true);
        } else
            sellDeliverList.setTag(tag);

        View sellReturn = findViewById(R.id.taskinput_order_sellreturn_button);
        sellReturn.setOnClickListener(this);
        tag = app.getStaticUserInfo().isHaveLimit(4);
        if (!tag) {
            sellReturn.setTag(tag);
            sellReturn.setSelected(true);
        } else
            sellReturn.setTag(tag);

        View pickGoods = findViewById(R.id.taskinput_order_pickgoods_button);
        pickGoods.setOnClickListener(this);
        tag = app.getStaticUserInfo().isHaveLimit(5);
        if (!tag) {
            pickGoods.setTag(tag);
            pickGoods.setSelected(true);
        } else
            pickGoods.setTag(tag);

        View rejectGoods = findViewById(R.id.taskinput_order_rejectgoods_button);
        rejectGoods.setOnClickListener(this);
        tag = app.getStaticUserInfo().isHaveLimit(6);
        if (!tag) {
            rejectGoods.setTag(tag);
            rejectGoods.setSelected(true);
        } else
            rejectGoods.setTag(tag);

        View rejectGoodsInput = findViewById(R.id.taskinput_order_rejectgoodsinput_button);
        rejectGoodsInput.setOnClickListener(this);
        tag = app.getStaticUserInfo().isHaveLimit(3);
        if (!tag) {
            rejectGoodsInput.setTag(tag);
            rejectGoodsInput.setSelected(true);
        } else
            rejectGoodsInput.setTag(tag);

        View receiptDoc = findViewById(R.id.taskinput_order_receiptdoc_button);
        receiptDoc.setOnClickListener(this);
        tag = app.getStaticUserInfo().isHaveLimit(9);
        if (!tag) {
            receiptDoc.setTag(tag);
            receiptDoc.setSelected(true);
        } else
            receiptDoc.setTag(tag);

        View payDoc = findViewById(R.id.taskinput_order_paydoc_button);
        payDoc.setOnClickListener(this);
        tag = app.getStaticUserInfo().isHaveLimit(10);
        if (!tag) {
            payDoc.setTag(tag);
            payDoc.setSelected(true);
        } else
            payDoc.setTag(tag);
    }

    /*根据传入的签到信息，设置输入框信息*/
    @Override
    public void setData() {
        checkButton = (Button) findViewById(R.id.sign_button);
        checkButton.setOnClickListener(new OnClickListener() {

                                           @Override
                                           public void onClick(View v) {
                                               // Created on the first tap; each check-in and
                                               // check-out then runs a fresh LocationTask.
                                               if (taskHelper == null)
                                                   taskHelper = new LocationTask(Activity_checkIn.this);
                                               Gpsmanager.LocationEnity position = app.gpsManager.location;
                                               // State 0 checks in and state 1 checks out; any
                                               // other state, such as 2 after check-out, makes the
                                               // tap do nothing.
                                               if (checkInEntity.getState() == 0) {
                                                   View edit;
                                                   // isClient 0 sends the customer field to the
                                                   // check-in task, and any other value sends the
                                                   // supplier field.
                                                   if (checkInEntity.getIsClient() == 0) {
                                                       //客户
                                                       edit = customerEdit;
                                                   } else {
                                                       //供应商
                                                       edit = supplierEdit;
                                                   }
                                                   // Without a user id the tap is ignored with no
                                                   // message; a non-numeric id makes parseLong throw
                                                   // NumberFormatException.
                                                   if (app.getStaticUserInfo() != null && app.getStaticUserInfo().getUserid() != null) {
                                                       Long userID = Long.parseLong(app.getStaticUserInfo().getUserid());
                                                       taskHelper.getLocation(edit, checkInEntity, position, userID, app, Activity_checkIn.this);
                                                   }
                                               } else if (checkInEntity.getState() == 1) {
                                                   taskHelper.checkout(app, checkInEntity, position, Activity_checkIn.this);
                                               }
                                           }
                                       }
        );

        // An entity in the intent means the screen reopens a visit in progress: the pickers are
        // hidden, the button offers check-out and the picked partner's field is locked. Without
        // it, a fresh entity starts at check-in.
        checkInEntity = (MobileCheckInEntity) getIntent().getSerializableExtra("MobileCheckInEntity");
        if (checkInEntity == null) {
            checkInEntity = new MobileCheckInEntity();
            checkButton.setText(R.string.checkIn);
        } else {
            supplierLocateButton.setVisibility(View.GONE);
            customerScanButton.setVisibility(View.GONE);
            supplierScanButton.setVisibility(View.GONE);
            customerLocateButton.setVisibility(View.GONE);
            checkButton.setText(R.string.checkOut);
            if (checkInEntity.getIsClient() == 0) {
                customerEdit.setText(checkInEntity.getBfullName());
                customerClear.setVisibility(View.VISIBLE);
                customerRow.setVisibility(View.GONE);
                // With touch turned off, a tap on the locked field reaches lockedClickListener,
                // which shows the checkin_refuse toast.
                customerEdit.setTouchAble(false);
                customerEdit.setOnClickListener(lockedClickListener);
            } else {
                supplierEdit.setText(checkInEntity.getBfullName());
                supplierClear.setVisibility(View.VISIBLE);
                supplierRow.setVisibility(View.GONE);
                supplierEdit.setTouchAble(false);
                supplierEdit.setOnClickListener(lockedClickListener);
            }

        }

        findViewById(R.id.title_bar_return_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bar_switch_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts Activity_taskAll with TAG_SWITCH set to true and does not finish, so this
                // screen stays on the back stack.
                Intent in = new Intent(Activity_checkIn.this, Activity_taskAll.class);
                in.putExtra(TAG_SWITCH, true);
                startActivity(in);
            }
        });

        findViewById(R.id.taskinput_order_datainput_button).setOnClickListener(this);
        // Both buttons get tag true here, so onClick never refuses them for lack of a limit; the
        // data input case ignores the tag anyway.
        findViewById(R.id.taskinput_order_datainput_button).setTag(true);
        findViewById(R.id.taskinput_order_checktable_button).setOnClickListener(this);
        findViewById(R.id.taskinput_order_checktable_button).setTag(true);
        Button taskInputOrderSellDeliver = (Button) findViewById(R.id.taskinput_order_selldeliver_button);
        Button taskInputOrderSellReturn = (Button) findViewById(R.id.taskinput_order_sellreturn_button);
        // When version_type is 0, only the sell-deliver and sell-return backgrounds are greyed
        // here; setFunctionLimit later registers click listeners on both regardless.
        if (app.getStaticGlobalInfo().getVersion_type() == 0) {
            Bitmap grayPic = NumberUtil.getGreyBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_select_white));
            BitmapDrawable drawable = new BitmapDrawable(getResources(), grayPic);
            taskInputOrderSellDeliver.setBackgroundDrawable(drawable);
            taskInputOrderSellReturn.setBackgroundDrawable(drawable);
        } else {
            taskInputOrderSellDeliver.setOnClickListener(this);
            taskInputOrderSellReturn.setOnClickListener(this);
        }

        findViewById(R.id.taskinput_order_selldeliverlist_button).setOnClickListener(this);
        findViewById(R.id.taskinput_order_pickgoods_button).setOnClickListener(this);
        findViewById(R.id.taskinput_order_rejectgoods_button).setOnClickListener(this);
        findViewById(R.id.taskinput_order_rejectgoodsinput_button).setOnClickListener(this);
        findViewById(R.id.taskinput_order_receiptdoc_button).setOnClickListener(this);
        findViewById(R.id.taskinput_order_paydoc_button).setOnClickListener(this);
        findViewById(R.id.btn_checkin_historyFile).setOnClickListener(new OpenHistoryListener(this));

        // Both edits report their picks to onListener; tags 10 and 11 are the same codes that
        // scanType uses for scanning.
        supplierEdit.addTouchListener(this, this);
        customerEdit.addTouchListener(this, this);
        supplierEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
        supplierEdit.setTag(10);

        customerEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
        customerEdit.setTag(11);

        supplierClear.setOnClickListener(this);
        customerClear.setOnClickListener(this);
        // Maps message codes to toasts. Codes 3 and 4 come from setCheckResult on failure, and
        // codes without a case, such as 5, are ignored.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {

                switch (msg.what) {
                    case 0:
                        DialogUtil.showToasShort(Activity_checkIn.this, R.string.checkin_success);
                        break;
                    case 1:
                        DialogUtil.showToasShort(Activity_checkIn.this, R.string.checkout_success);
                        break;
                    case 2:
                        DialogUtil.showToasShort(Activity_checkIn.this, R.string.up_car_failure);
                        break;
                    case 3:
                        DialogUtil.showToasShort(Activity_checkIn.this, R.string.checkin_failed);
                        break;
                    case 4:
                        DialogUtil.showToasShort(Activity_checkIn.this, R.string.checkout_failed);
                        break;
                    case 6:
                        DialogUtil.showToasShort(Activity_checkIn.this, R.string.update_failed);
                        break;
                }
            }
        };
        // Registered here and removed in onDestroy, so limit broadcasts can change button tags
        // while the screen is open.
        registerReceiver(limitReceiver, new IntentFilter("com.mbxd.gjp.taskinput.limit"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, for example if setData did not complete; that exception is swallowed.
            unregisterReceiver(limitReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 5, from the scan buttons, is handled; a null intent, such as one from
        // a cancelled scan, is ignored.
        switch (requestCode) {
            case 5:
                if (intent != null) {
                    try {
                        new TaskInputHelper();
                        // scanType tells the helper which field the scanned partner belongs to;
                        // any exception from it ends in the str_msg_no_app toast.
                        TaskInputHelper.ScanforComPary(intent, app, Activity_checkIn.this, scanType);

                    } catch (Exception mm) {
                        DialogUtil.showToastLong(Activity_checkIn.this, R.string.str_msg_no_app);
                    }
                }
                break;

            default:

                break;
        }
    }

    /*单据按钮的监听方法*/
    @Override
    public void onClick(View view) {
        // Until the entity is in state 1 with a non-empty check-in id, every button except the two
        // clear icons only shows checkin_tip; for example, state 0, or state 1 with id "", is
        // refused.
        if ((checkInEntity.getState() != 1 || checkInEntity.getCheckInID() == null || checkInEntity.getCheckInID().length() == 0) && view.getId() != R.id.clear_edit1 && view.getId() != R.id.clear_edit2) {
            DialogUtil.showToasShort(Activity_checkIn.this, R.string.checkin_tip);
            return;
        }

        // Every view that reaches this line must carry a Boolean tag: document buttons get theirs
        // from setFunctionLimit or setData, and the clear icons get theirs from initView.
        boolean isSuccess = (Boolean) view.getTag();
        boolean isJumpSuccess = true;
        switch (view.getId()) {
            // Data input opens without looking at its tag.
            case R.id.taskinput_order_datainput_button: //数据录入
                Intent dataInputIntent = new Intent(Activity_checkIn.this, Activity_datainput.class);
                dataInputIntent.putExtra("MobileCheckInEntity", checkInEntity);
                startActivity(dataInputIntent);
                break;
            case R.id.taskinput_order_checktable_button: //盘点
                if (isSuccess) {
                    Intent checktableIntent = new Intent(Activity_checkIn.this, Activity_checkTable.class);
                    startActivity(checktableIntent);
                } else
                    isJumpSuccess = false;
                break;
            case R.id.clear_edit1:
                // The clear icons skip the guard above, so they check again here: while checked in
                // with an id, the partner cannot be cleared. Otherwise the field unlocks and only
                // the btype id is reset; the name and isClient keep their last values until a new
                // pick.
                if (checkInEntity.getState() == 1 && checkInEntity.getCheckInID() != null && checkInEntity.getCheckInID().length() > 0) {
                    DialogUtil.showToasShort(this, R.string.checkin_state_faliure);
                    break;
                }
                supplierEdit.setOnClickListener(null);
                supplierEdit.setTouchAble(true);
                supplierEdit.setText("");
                checkInEntity.setBtypeID("");
                supplierRow.setVisibility(View.VISIBLE);
                supplierClear.setVisibility(View.GONE);
                break;
            case R.id.clear_edit2:
                if (checkInEntity.getState() == 1 && checkInEntity.getCheckInID() != null && checkInEntity.getCheckInID().length() > 0) {
                    DialogUtil.showToasShort(this, R.string.checkin_state_faliure);
                    break;
                }
                customerEdit.setOnClickListener(null);
                customerEdit.setTouchAble(true);
                customerEdit.setText("");
                checkInEntity.setBtypeID("");
                customerRow.setVisibility(View.VISIBLE);
                customerClear.setVisibility(View.GONE);
                break;
            // Each document button opens its screen with the entity only when its tag is true;
            // otherwise it falls through to the no-permission toast below.
            case R.id.taskinput_order_selldeliver_button:
                if (isSuccess) {
                    Intent sellDeliverIntent = new Intent(Activity_checkIn.this, Activity_TaskInputOrderDetail.class);
                    sellDeliverIntent.putExtra("MobileCheckInEntity", checkInEntity);
                    startActivity(sellDeliverIntent);
                } else
                    isJumpSuccess = false;
                break;
            case R.id.taskinput_order_selldeliverlist_button:
                if (isSuccess) {
                    Intent sellDeliverListIntent = new Intent(Activity_checkIn.this, Activity_TaskInputDetail.class);
                    sellDeliverListIntent.putExtra("MobileCheckInEntity", checkInEntity);
                    startActivity(sellDeliverListIntent);
                } else
                    isJumpSuccess = false;
                break;
            case R.id.taskinput_order_sellreturn_button:
                if (isSuccess) {
                    Intent sellReturnIntent = new Intent(Activity_checkIn.this, Activity_sellOrderDetail.class);
                    sellReturnIntent.putExtra("MobileCheckInEntity", checkInEntity);
                    startActivity(sellReturnIntent);
                } else
                    isJumpSuccess = false;
                break;
            case R.id.taskinput_order_pickgoods_button:
                if (isSuccess) {
                    Intent pickGoodsIntent = new Intent(Activity_checkIn.this, Activity_sellDetail.class);
                    pickGoodsIntent.putExtra("MobileCheckInEntity", checkInEntity);
                    startActivity(pickGoodsIntent);
                } else
                    isJumpSuccess = false;
                break;
            case R.id.taskinput_order_rejectgoods_button:
                if (isSuccess) {
                    Intent rejectGoodsIntent = new Intent(Activity_checkIn.this, Activity_rejectgoods_sell.class);
                    rejectGoodsIntent.putExtra("MobileCheckInEntity", checkInEntity);
                    startActivity(rejectGoodsIntent);
                } else
                    isJumpSuccess = false;
                break;
            case R.id.taskinput_order_rejectgoodsinput_button:
                if (isSuccess) {
                    Intent rejectGoodsInputIntent = new Intent(Activity_checkIn.this, Activity_rejectgoods_input.class);
                    rejectGoodsInputIntent.putExtra("MobileCheckInEntity", checkInEntity);
                    startActivity(rejectGoodsInputIntent);
                } else
                    isJumpSuccess = false;
                break;
            case R.id.taskinput_order_receiptdoc_button://回款单
                if (isSuccess) {
                    Intent receiptDocInputIntent = new Intent(Activity_checkIn.this, Activity_receiptDoc.class);
                    receiptDocInputIntent.putExtra("MobileCheckInEntity", checkInEntity);
                    startActivity(receiptDocInputIntent);
                } else
                    isJumpSuccess = false;
                break;
            case R.id.taskinput_order_paydoc_button://付款单
                if (isSuccess) {
                    Intent payDocInputIntent = new Intent(Activity_checkIn.this, Activity_payDoc.class);
                    payDocInputIntent.putExtra("MobileCheckInEntity", checkInEntity);
                    startActivity(payDocInputIntent);
                } else
                    isJumpSuccess = false;
                break;
            // Unknown ids also get the no-permission toast.
            default:
                isJumpSuccess = false;
                break;
        }
        if (isJumpSuccess == false) {
            DialogUtil.showToasShort(Activity_checkIn.this, R.string.str_msg_none_limit);
        }
    }

    /**
     * Checks the limit id carried in the broadcast's id extra, with 0 if the extra is absent; when
     * the user lacks it, the sell-deliver button gets tag false and is shown selected, so onClick
     * refuses it from then on.
     */
    BroadcastReceiver limitReceiver = new BroadcastReceiver() {
        public void onReceive(android.content.Context context, android.content.Intent intent) {

            boolean isLimit = app.getStaticUserInfo().isHaveLimit(
                    intent.getIntExtra("id", 0));
            if (!isLimit) {
                View button = Activity_checkIn.this.findViewById(R.id.taskinput_order_selldeliver_button);
                button.setTag(isLimit);
                button.setSelected(true);
            }
        }
    };

    /**
     * Set on a locked partner field so that taps explain the refusal with a long toast; the clear
     * icons and a successful check-out remove it.
     */
    OnClickListener lockedClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            LongToast toast = LongToast.getInstance(Activity_checkIn.this);
            toast.setText(R.string.checkin_refuse);
            toast.show();
        }
    };

    /**
     * Applies the outcome of a check-in or check-out and advances the state. On success it touches
     * views directly, so it has to run on the main thread.
     */
    public void setCheckResult(boolean isSuccess) {
        if (isSuccess) {
            switch (checkInEntity.getState()) {
                case 0:
                    // A hidden customer row means the customer side was picked, so that field is
                    // locked; otherwise the supplier field is. Both locate buttons are hidden
                    // either way, but only the picked side's scan button.
                    if (customerRow.getVisibility() == View.GONE) {
                        customerEdit.setOnClickListener(lockedClickListener);
                        customerEdit.setTouchAble(false);
                        customerScanButton.setVisibility(View.GONE);
                        supplierLocateButton.setVisibility(View.GONE);
                        customerLocateButton.setVisibility(View.GONE);
                    } else {
                        supplierEdit.setOnClickListener(lockedClickListener);
                        supplierEdit.setTouchAble(false);
                        supplierScanButton.setVisibility(View.GONE);
                        supplierLocateButton.setVisibility(View.GONE);
                        customerLocateButton.setVisibility(View.GONE);
                    }
                    // onClick's guard also needs a non-empty check-in id, and this method does not
                    // set one.
                    checkInEntity.setState(1);
                    DialogUtil.showToasShort(this, R.string.checkin_success);
                    checkButton.setText(R.string.checkOut);
                    sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
                    break;
                case 1:
                    customerEdit.setOnClickListener(null);
                    customerEdit.setTouchAble(true);
                    supplierEdit.setTouchAble(true);
                    supplierEdit.setOnClickListener(null);
                    // State 2 makes any later sign-button tap do nothing, and exit finishes the
                    // screen right after.
                    checkInEntity.setState(2);
                    DialogUtil.showToasShort(this, R.string.checkout_success);
                    checkButton.setText(R.string.checkIn);
                    sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
                    exit();
                    break;
            }
        } else {
            // Failures go through the handler as codes 3 and 4; a failure while in state 2 shows
            // nothing.
            switch (checkInEntity.getState()) {
                case 0:
                    handler.sendEmptyMessage(3);
                    break;
                case 1:
                    handler.sendEmptyMessage(4);
                    break;
            }
        }
    }


    @Override
    public void onListener(Object... params) {
        // params[0] is the edit that made the pick and params[1] is the chosen BtypeEntity; null
        // params are ignored, and a null entity only shows the checkin_no_compark toast.
        if (params == null)
            return;
        if (params.length >= 2 && params[1] == null) {
            LongToast toast = LongToast.getInstance(this);
            toast.setText(R.string.checkin_no_compark);
            toast.show();
            return;
        }

        // Ids other than the two edits are ignored.
        switch (((View) params[0]).getId()) {
            case R.id.checkin_act_cutomerEdit:
                BtypeEntity btypeEntity = (BtypeEntity) params[1];
                String customerId = btypeEntity.getBtypeid();
                String customeName = btypeEntity.getBfullname();
                customerEdit.setText(customeName);
                customerClear.setVisibility(View.VISIBLE);
                customerRow.setVisibility(View.GONE);

                // The pick overwrites the shared entity's id, name and isClient, so the field
                // picked last decides which side the sign button checks in.
                checkInEntity.setListenUpdate(true);
                checkInEntity.setBtypeID(customerId);
                checkInEntity.setBfullName(customeName);
                checkInEntity.setIsClient(btypeEntity.getIsClient());
                checkInEntity.setIsClient(btypeEntity.getIsClient());

                break;
            case R.id.checkin_act_supplierEdit:
                BtypeEntity supplyentity = (BtypeEntity) params[1];
                String partnerId = supplyentity.getBtypeid();
                String partnerName = supplyentity.getBfullname();
                supplierEdit.setText(partnerName);
                supplierClear.setVisibility(View.VISIBLE);
                supplierRow.setVisibility(View.GONE);

                checkInEntity.setListenUpdate(true);
                checkInEntity.setBfullName(partnerName);
                checkInEntity.setBtypeID(partnerId);
                checkInEntity.setIsClient(supplyentity.getIsClient());

                break;

        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the intent extra, so that onCreate and
        // onRestoreInstanceState read it back.
        if (outState != null)
            outState.putSerializable("MobileCheckInEntity", checkInEntity);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            Serializable S = savedInstanceState
                    .getSerializable("MobileCheckInEntity");
            // Replaces the entity set during onCreate; the views are not refreshed here.
            if (S != null)
                checkInEntity = (MobileCheckInEntity) S;
        }
    }

    /**
     * setCheckResult calls this after a successful check-out.
     */
    @Override
    public void exit() {
        finish();
    }


	
}
