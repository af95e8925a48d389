package com.newland.mtype;

/**
 * <pre>
 *      更新文件下载监听
 * </pre>
 */
public interface DownloadListener {
    /**
     * 下载开始，文件大小：size
     */
    void onDownloadStart(long size);

    /**
     * 下载过程中的错误
     */
    void onDownloadError(String fileAbsPath,Throwable throwable);

    /**
     * 更新下载进度。已下载size
     */
    void onUpdateProgress(long size,long total);

    /**
     * 下载完成
     */
    void onDownloadComplete();
}
