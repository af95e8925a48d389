/*
 * Handles a tap on a row of the search panel's result list, choosing behaviour by the panel's
 * search type. For tree-shaped types (employees, departments, companies, stocks, goods, accounts),
 * a row with children replaces the panel's list with those children and sends message 200, so the
 * next tap indexes into the new list. A leaf row is passed to the panel's listener with the target
 * view, and the panel is closed. Multi-select goods add the row to the selection and keep the
 * panel open. All state lives on the shared PanelManager.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.common.MyConst.SEARCH_TYPE;
import com.cloud.qd.basis.datainfo.entity.AtypeEntity;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;
import com.cloud.qd.basis.datainfo.entity.DepartmentEntity;
import com.cloud.qd.basis.datainfo.entity.EmployeeEntity;
import com.cloud.qd.basis.datainfo.entity.PtypeEntity;
import com.cloud.qd.basis.datainfo.entity.StockEntity;
import com.cloud.qd.basis.ui.settings.ActivityOperateSettings;
import com.cloud.qd.basis.ui.taskinput.Activity_TaskInputDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_TaskInputOrderDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_checkIn;
import com.cloud.qd.basis.ui.taskinput.Activity_rejectgoods_input;
import com.cloud.qd.basis.ui.taskinput.Activity_rejectgoods_sell;
import com.cloud.qd.basis.ui.taskinput.Activity_sellChangeDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_sellDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_sellOrderDetail;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final PanelManager panel;

    SearchItemClickListener(PanelManager panel) {
        this.panel = panel;
    }

    /**
     * position indexes the list field that matches the search type, so that list must be the one
     * the grid is currently showing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // searchType must be set before taps arrive; a null value makes the switch throw.
        switch (panel.searchType) {
            case SEARCH_EMPLOYEE: {
                // Child lookups pass the parent entity, 0 and pageIndex times 500 (e.g. pageIndex
                // 3 gives 1500). The list field is reassigned before message 200 is sent, so
                // whatever handles that message sees the children.
                if (((EmployeeEntity) panel.employeeList.get(position)).getEsonnum() > 0) {
                    panel.employeeList = panel.employeeDao.GetEmployeeEntityList((EmployeeEntity) panel.employeeList.get(position),
                            0, panel.pageIndex * 500);
                    panel.sendMessage(200, null);
                } else {
                    panel.listener.onListener(panel.targetView, panel.employeeList.get(position));
                    panel.dismissPanel();
                }
                break;
            }
            case SEARCH_DEPARTMENT: {
                if (((DepartmentEntity) panel.departmentList.get(position)).getDsonnum() > 0) {
                    panel.departmentList = panel.departmentDao.GetDepartmentEntityList(
                            (DepartmentEntity) panel.departmentList.get(position), 0, panel.pageIndex * 500);
                    panel.sendMessage(200, null);
                } else {
                    panel.listener.onListener(panel.targetView, panel.departmentList.get(position));
                    panel.dismissPanel();
                }
                break;
            }
            case SEARCH_COMPANY: {
                // Company type ids default to all three and are narrowed by which screen is the
                // listener. The inbound screens get 10, the sales screens get 11 and 12, and any
                // other listener keeps all three.
                int[] typeIds = new int[]{10, 11, 12};

                if (panel.listener instanceof Activity_rejectgoods_input
                        || panel.listener instanceof Activity_TaskInputOrderDetail
                        || panel.listener instanceof Activity_TaskInputDetail) {
                    // 入库
                    typeIds = new int[]{10};
                } else if (panel.listener instanceof Activity_rejectgoods_sell
                        || panel.listener instanceof Activity_sellOrderDetail
                        || panel.listener instanceof Activity_sellDetail) {
                    // 销售
                    typeIds = new int[]{11, 12};
                } else if (panel.listener instanceof ActivityOperateSettings) {
                    // Settings and check-in screens choose by the target view's tag: 10 or 11
                    // narrows as above, and a missing tag or other number keeps the default. A tag
                    // that is not an integer makes parseInt throw NumberFormatException.
                    Object tag = panel.targetView.getTag();
                    if (tag != null && Integer.parseInt(tag.toString()) == 10) {
                        typeIds = new int[]{10};
                    } else if (tag != null && Integer.parseInt(tag.toString()) == 11) {
                        typeIds = new int[]{11, 12};
                    }
                } else if (panel.listener instanceof Activity_checkIn) {
                    Object tag = panel.targetView.getTag();
                    if (tag != null && Integer.parseInt(tag.toString()) == 10) {
                        typeIds = new int[]{10};
                    } else if (tag != null && Integer.parseInt(tag.toString()) == 11) {
                        typeIds = new int[]{11, 12};
                    }
                }

                // The chosen type ids only affect the child lookup; a leaf company is reported
                // whatever its type.
                if (((BtypeEntity) panel.btypeList.get(position)).getBsonnum() > 0) {
                    panel.btypeList = panel.btypeDao.GetBtypeEntityList((BtypeEntity) panel.btypeList.get(position), 0,
                            panel.pageIndex * 500, typeIds);
                    panel.sendMessage(200, null);
                } else {
                    panel.listener.onListener(panel.targetView, panel.btypeList.get(position));
                    panel.dismissPanel();
                }
                break;
            }
            case SEARCH_STOCK: {
                if (((StockEntity) panel.stockList.get(position)).getKsonnum() > 0) {
                    panel.stockList = panel.stockDao.GetStockEntityList((StockEntity) panel.stockList.get(position), 0,
                            panel.pageIndex * 500,true);
                    panel.sendMessage(200, null);
                } else {
                    panel.listener.onListener(panel.targetView, panel.stockList.get(position));
                    // 关闭搜索框
                    panel.dismissPanel();
                }
                break;
            }
            case SEARCH_GOODS_SINGLE_NUMBER:
            case SEARCH_GOODS_MULTI:
            case SEARCH_GOODS_SINGLE_NAME:
            case SEARCH_GOODS_BARCODE:

                if (((PtypeEntity) panel.ptypeList.get(position)).getPsonnum() > 0) {
                    String isUseStock = "";
                    String isBarcodeSt = "";
                    // searchArgs carries two values read as text: the first sets isUseStock and
                    // the second isBarcodeSt. When the first is present the second must exist too,
                    // or indexing throws; otherwise both stay empty strings.
                    if (panel.searchArgs != null && panel.searchArgs.length > 0 && panel.searchArgs[0] != null) {
                        isUseStock = panel.searchArgs[0].toString();
                        isBarcodeSt = panel.searchArgs[1].toString();
                    }
                    // Sales screens load children with GetPtypeEntityList; every other listener
                    // uses GetPtypeEntityListforService with the same arguments.
                    if (panel.listener instanceof Activity_sellOrderDetail
                            || panel.listener instanceof Activity_sellDetail
                            || panel.listener instanceof Activity_sellChangeDetail
                            || panel.listener instanceof Activity_rejectgoods_sell) {
                        panel.ptypeList = panel.ptypeDao.GetPtypeEntityList((PtypeEntity) panel.ptypeList.get(position), 0,
                                panel.pageIndex * 500, isUseStock, isBarcodeSt);
                    } else {
                        panel.ptypeList = panel.ptypeDao.GetPtypeEntityListforService((PtypeEntity) panel.ptypeList.get(position),
                                0, panel.pageIndex * 500, isUseStock, isBarcodeSt);
                    }

                    panel.sendMessage(200, null);
                } else {
                    // For leaf goods, multi and barcode searches add the item via selectPtype and
                    // send message 300 with the row position as text, leaving the panel open for
                    // more picks.
                    if (panel.searchType == SEARCH_TYPE.SEARCH_GOODS_MULTI
                            || panel.searchType == SEARCH_TYPE.SEARCH_GOODS_BARCODE) {//启动多选
                        panel.selectPtype((PtypeEntity) panel.ptypeList.get(position));
                        panel.sendMessage(300, position + "");
                    } else if (panel.searchType == SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME) {
                        // Single search by name reports the item with an empty string as the third
                        // argument, while single search by number passes the search box text.
                        panel.listener.onListener(panel.targetView, panel.ptypeList.get(position), "".toString());
                        panel.dismissPanel();
                    } else {
                        panel.listener.onListener(panel.targetView, panel.ptypeList.get(position),
                                panel.searchEdit.getText().toString());
                        panel.dismissPanel();
                    }
                }
                break;
            case SEARCH_ACCOUNT:
                if (((AtypeEntity) panel.atypeList.get(position)).getAsonnum() > 0) {
                    panel.atypeList = panel.atypeDao.GetAtypeEntityList((AtypeEntity) panel.atypeList.get(position), 0,
                            panel.pageIndex * 500);
                    panel.sendMessage(200, null);
                } else {
                    panel.listener.onListener(panel.targetView, panel.atypeList.get(position));
                    panel.dismissPanel();
                }
                break;

            // Login users, batch numbers and produce times are flat lists: any tap reports the row
            // and closes the panel, and the last two both read batchList.
            case SEARCH_LOGINUSER:
                panel.listener.onListener(panel.targetView, panel.userList.get(position));
                panel.dismissPanel();
                break;
            case SEARCH_GOODS_SERIALNUM:
            case SEARCH_GOODS_SERIALNUM_BARCODE:
                // Serial number searches accept only leaf goods; tapping a row with children does
                // nothing, so there is no drilling down here.
                if (((PtypeEntity) panel.ptypeList.get(position)).getPsonnum() <= 0) {
                    panel.listener.onListener(panel.targetView, panel.ptypeList.get(position));
                    panel.dismissPanel();
                }
                break;
            case SEARCH_GOODS_BATCHNUM:
                panel.listener.onListener(panel.targetView, panel.batchList.get(position));
                panel.dismissPanel();
                break;
            case SEARCH_GOODS_PRODUCETIME:
                panel.listener.onListener(panel.targetView, panel.batchList.get(position));
                panel.dismissPanel();
                break;
            case SEARCH_STOCK_TRANSFERS:
                // Same drill-down as SEARCH_STOCK, but passes false instead of true as the final
                // lookup flag.
                if (((StockEntity) panel.stockList.get(position)).getKsonnum() > 0) {
                    panel.stockList = panel.stockDao.GetStockEntityList((StockEntity) panel.stockList.get(position), 0,
                            panel.pageIndex * 500,false);
                    panel.sendMessage(200, null);
                } else {
                    panel.listener.onListener(panel.targetView, panel.stockList.get(position));
                    // 关闭搜索框
                    panel.dismissPanel();
                }
                break;
            // Unlisted search types ignore the tap.
            default:
                break;
        }
    }
}
