package com.newland.mtype.module.common.emv;

/**
 * emv卡监听
 */
public interface EmvListener {
    /**
     * 等待输入结果，以下方法在处理期间一定要向EmvController发送对应命令
     *
     * @param controller
     * @param info
     */
    void onRequestPinEntry(EmvController controller, EmvTransData info);

    /**
     * 此方法为多应用选择时的回调
     */
    void onRequestSelectApplication(EmvController controller,
                                    EmvTransData info);

    /**
     * Per the note above, the listener must answer through the controller before the flow
     * continues.
     */
    void onRequestOnline(EmvController controller, EmvTransData info);

    /**
     * Answered through controller.transferConfirm.
     */
    void onRequestTransferConfirm(EmvController controller, EmvTransData info);

    /**
     * Answered through controller.sendAmtInputResult with the entered amount.
     */
    void onRequestAmountEntry(EmvController controller, EmvTransData transData);

    /**
     * 交易完成
     *
     * @param info                     交易数据
     * @param approve                  是否批准交易
     **/
    void onEmvFinished(boolean approve, EmvTransData info);

    /**
     * 卡片回退，IC卡无法进入IC通道时可降级使用刷条操作
     *
     * @param info
     */
    void onFallback(EmvTransData info);

    /**
     * 发生错误
     * @param error
     */
    void onError(EmvController controller, Exception error);
}
