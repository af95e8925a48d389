/*
 * Holds one bill as the audit list shows it: creation time, title, code, handler, partner,
 * summary, bill ids, and the audit settings and result that the list edits. Most members are plain
 * getters and setters. The one with logic is getDoc_title(MyApplication), which fills docTitle
 * from billTypeId, so setBillTypeId must be called first for the title to match the type. The
 * class is Serializable, and its String fields start as empty strings rather than null.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.android.conf.MyApplication;

import java.io.Serializable;

/**
 * 展示单据实体，用于审核列表；
 */
public class DocumentEntity implements Serializable
{
    private String dtCreate = "";

    private String docTitle = "";

    private String billCode = "";

    private String handleEmployeeName = "";

    private String partnerName = "";

    private String summary = "";

    private String billMainId = "";

    /**
     * Starts at 0, which matches no case in getDoc_title(MyApplication), so an entity whose type
     * was never set keeps whatever title it already had.
     */
    private int billTypeId;

    /**
     * auditType and auditResult default to 1 and auditBillId to 0 until their setters change them.
     */
    private int auditType = 1;

    private int auditBillId = 0;

    private int auditResult = 1;

    private String auditDes = "";

    private boolean audit = false;

    public int getAuditBillId()
    {
        return auditBillId;
    }

    public String getAuditDes()
    {
        return auditDes;
    }

    public int getAuditResult()
    {
        return auditResult;
    }

    public int getAuditType()
    {
        return auditType;
    }

    public String getBillCode()
    {
        return billCode;
    }

    public String getBillMainId()
    {
        return billMainId;
    }

    public int getBillTypeId()
    {
        return billTypeId;
    }

    public String getDoc_title()
    {
        return docTitle;
    }

    /**
     * Writes the title for types 1 to 8 and 11 into docTitle and returns it, so later calls to
     * getDoc_title() return the same text. For example, billTypeId 6 stores and returns 销售单. Any
     * other id, such as 0, 9 or 10, leaves docTitle as it was, either the value passed to
     * setDoc_title or the empty string.
     */
    public String getDoc_title(MyApplication app)
    {
        switch (this.billTypeId)
        {

            case 1:
            {
                // 采购订单;
                docTitle = "进货订单";
            }
                break;
            case 2:
            {
                docTitle = "进货单";
            }
                break;
            case 3:
            {
                docTitle = "付款单";
            }
                break;
            case 4:
            {
                docTitle = "销售订单";
            }
                break;
            case 5:
            {
                docTitle = "进货退货单";
            }
                break;
            case 6:
            {
                docTitle = "销售单";
            }
                break;
            case 7:
            {
                docTitle = "销售退货单";
            }
                break;
            case 8:
            {
                docTitle = "收款单";
            }
                break;
                case 11:{
                    docTitle = "同价调拨单";
                }break;
        }
        return docTitle;
    }

    public String getDtCreate()
    {
        return dtCreate;
    }

    public String getHandleEmployeeName()
    {
        return handleEmployeeName;
    }

    public String getPartnerName()
    {
        return partnerName;
    }

    public String getSummary()
    {
        return summary;
    }

    public boolean isAudit()
    {
        return audit;
    }

    public void setAudit(boolean audit)
    {
        this.audit = audit;
    }

    public void setAuditBillId(int auditBillId)
    {
        this.auditBillId = auditBillId;
    }

    public void setAuditDes(String auditDes)
    {
        this.auditDes = auditDes;
    }

    public void setAuditResult(int auditResult)
    {
        this.auditResult = auditResult;
    }

    public void setAuditType(int auditType)
    {
        this.auditType = auditType;
    }

    public void setBillCode(String billCode)
    {
        this.billCode = billCode;
    }

    public void setBillMainId(String billMainId)
    {
        this.billMainId = billMainId;
    }

    public void setBillTypeId(int billTypeId)
    {
        this.billTypeId = billTypeId;
    }

    public void setDoc_title(String doc_title)
    {
        this.docTitle = doc_title;
    }

    public void setDtCreate(String dtCreate)
    {
        this.dtCreate = dtCreate;
    }

    public void setHandleEmployeeName(String handleEmployeeName)
    {
        this.handleEmployeeName = handleEmployeeName;
    }

    public void setPartnerName(String partnerName)
    {
        this.partnerName = partnerName;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }
}
