/*
 * Holds one attachment record linked to a material by ptypeid, with its file name, device path,
 * server path, byte sizes, transfer progress and upload, download and delete flags. getProperty,
 * setProperty and getPropertyAbsInfo share one index map from 0 to 12, sized by getPropertyCount,
 * and must change together. setProperty turns incoming text into longs, ints and a GuidZG, while
 * the typed setters store values as given. fileType sits outside the map and moves only through
 * its accessors.
 */
package com.cloud.qd.basis.datainfo.entity;

import com.cloud.qd.basis.datainfo.AbsPropertyInfo;
import com.cloud.qd.basis.datainfo.AbsValueBean;
import com.cloud.qd.basis.datainfo.GuidZG;

import java.io.Serializable;

public class PtypeImageEntity extends AbsValueBean implements Serializable {
    private String attachment_id;// uuid

    private String ptypeid;// 物料ID

    /**
     * Built by setProperty from a string through the GuidZG constructor, but read back by
     * getProperty as the object itself.
     */
    private GuidZG fileUid;// id

    private String fileName = "";// 名字 PDA

    private String filePath = "";// 附件地址 PDA

    private String filePathInServer = "";// 附件地址 Server

    /**
     * fileSize, uploadSize and downloadSize are kept as longs and parsed with Long.parseLong when
     * loaded by index.
     */
    private long fileSize;// byte长度大小

    private long uploadSize;// 已上传的大小

    private long downloadSize;// 已下载的大小

    /**
     * isUpload, isDownload and isDeleted are int flags parsed with Integer.parseInt when loaded by
     * index.
     */
    private int isUpload;// 是否上传了 PDA

    private int isDownload;// 是否下载了 PDA

    private String createdOn = "";// 创建时间

    private int isDeleted;// 是否删除了 PDA

    /**
     * Not included in the property map, so loading by index leaves it at 0 unless setFileType is
     * called.
     */
    private int fileType;

    public String getAttachment_id() {
        return attachment_id;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFilePathInServer() {
        return filePathInServer;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public GuidZG getFileUid() {
        return fileUid;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public int getIsUpload() {
        return isUpload;
    }

    /**
     * Longs and ints come back boxed as Long and Integer, index 2 returns the GuidZG object, and
     * indexes outside 0 to 12 return null.
     */
    @Override
    public Object getProperty(int index) {
        Object value = null;

        switch (index) {
            case 0:
                value = attachment_id;
                break;
            case 1:
                value = ptypeid;
                break;
            case 2:
                value = fileUid;
                break;
            case 3:
                value = fileName;
                break;
            case 4:
                value = filePath;
                break;
            case 5:
                value = filePathInServer;
                break;
            case 6:
                value = fileSize;
                break;
            case 7:
                value = uploadSize;
                break;
            case 8:
                value = downloadSize;
                break;
            case 9:
                value = createdOn;
                break;
            case 10:
                value = isUpload;
                break;
            case 11:
                value = isDownload;
                break;
            case 12:
                value = isDeleted;
                break;
            default:
                break;
        }

        return value;
    }

    /**
     * The names here match the field names exactly; unknown indexes leave info.name unchanged.
     */
    @Override
    public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "attachment_id";
                break;
            case 1:
                info.name = "ptypeid";
                break;
            case 2:
                info.name = "fileUid";
                break;
            case 3:
                info.name = "fileName";
                break;
            case 4:
                info.name = "filePath";
                break;
            case 5:
                info.name = "filePathInServer";
                break;
            case 6:
                info.name = "fileSize";
                break;
            case 7:
                info.name = "uploadSize";
                break;
            case 8:
                info.name = "downloadSize";
                break;
            case 9:
                info.name = "createdOn";
                break;
            case 10:
                info.name = "isUpload";
                break;
            case 11:
                info.name = "isDownload";
                break;
            case 12:
                info.name = "isDeleted";
                break;
            default:
                break;
        }
    }

    /**
     * Must match the 13 cases, indexes 0 to 12, handled by the index methods.
     */
    @Override
    public int getPropertyCount() {
        return 13;
    }

    public String getPtypeid() {
        return ptypeid;
    }

    /**
     * Widens the stored long to a double, unlike getFileSize and getDownloadSize, which return
     * long.
     */
    public double getUploadSize() {
        return uploadSize;
    }

    public void setAttachment_id(String attachment_id) {
        this.attachment_id = attachment_id;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFilePathInServer(String filePathInServer) {
        this.filePathInServer = filePathInServer;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileUid(GuidZG fileUid) {
        this.fileUid = fileUid;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * Text fields are cast to String. Numeric fields parse "" + value, so null becomes "null" and
     * throws NumberFormatException, and a Double such as 10.0 fails as "10.0". Unknown indexes are
     * ignored.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                attachment_id = (String) value;
                break;
            case 1:
                ptypeid = (String) value;
                break;
            case 2:
                // Expects a String, so the GuidZG returned by getProperty(2) must be turned back
                // into its string form before it is loaded here, or the cast throws
                // ClassCastException.
                fileUid = new GuidZG((String) value);
                break;
            case 3:
                fileName = (String) value;
                break;
            case 4:
                filePath = (String) value;
                break;
            case 5:
                filePathInServer = (String) value;
                break;
            case 6:
                fileSize = Long.parseLong("" + value);
                break;
            case 7:
                uploadSize = Long.parseLong("" + value);
                break;
            case 8:
                downloadSize = Long.parseLong("" + value);
                break;
            case 9:
                createdOn = (String) value;
                break;
            case 10:
                isUpload = Integer.parseInt("" + value);
                break;
            case 11:
                isDownload = Integer.parseInt("" + value);
                break;
            case 12:
                isDeleted = Integer.parseInt("" + value);
                break;
            default:
                break;
        }
    }

    public void setPtypeid(String ptypeid) {
        this.ptypeid = ptypeid;
    }

    public void setUploadSize(long uploadSize) {
        this.uploadSize = uploadSize;
    }

}
