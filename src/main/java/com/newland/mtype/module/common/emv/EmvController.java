/*
 * Interface an application uses to drive an EMV card transaction: startEmv begins it, the send and
 * select methods answer the requests raised through EmvListener callbacks, and doEmvFinish,
 * cancelEmv and the getters end or inspect it.
 */
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

/**
 * emv 卡控制者
 */
public interface EmvController {
    /**
     * 启动EMV流程
     */
    void startEmv(int msgID, int timeout, BigDecimal cashAmount,
                  BigDecimal cashBackAmount, boolean forceOnline);

    /**
     * Same start without a message ID and timeout; how those are chosen is left to the
     * implementation.
     */
    void startEmv(BigDecimal cashAmount,
                  BigDecimal cashBackAmount, boolean forceOnline);

    /**
     * 发送密码输入结果
     *
     * @param data
     */
    void sendPinInputResult(byte[] data);

    /**
     * 发送金额输入结果
     *
     * @param amount
     */
    void sendAmtInputResult(BigDecimal amount);

    /**
     * 请求选择应用，用于多应用卡片
     *
     * @param tlvdata
     */
    void selectApplication(byte[] tlvdata);

    /**
     * Passes a yes or no confirmation back into the running flow.
     */
    void transferConfirm(boolean confirm);

    /**
     * 联机结果返回
     */
    void doEmvFinish(boolean approve);

    /**
     * 脚本处理返回
     */
    void secondIssuance(SecondIssuanceData data);

    /**
     * 取消emv操作
     */
    void cancelEmv();

    /**
     * 获取PBOC交易日志
     *
     * @return
     */
    List<PbocTransLog> getPbocLog();

    /**
     * 获取当前emv流程中的卡片信息
     */
    CardInfo getCardInfo(Set<Integer> tags);

    /**
     * 获取当前emv流程交易信息。
     *
     * @param tags
     * @return
     */
    EmvTransData getTransferInfo(Set<Integer> tags);

}
