/*
 * Checks and stores the settings for a PIN entry request. The constructor turns the allowed reader
 * modules into a flag byte. It rejects unsupported modules, timeouts over 255, and algorithm names
 * missing from a static table. It then resolves the name to a numeric algorithm id and mode, and
 * takes the working key index, plus its key bytes when an outside key is used. The remaining byte
 * arrays are kept by reference as passed, and getDelegate returns a new PacketBase on each call.
 */
package com.newland.me.protocol.reader;

import com.newland.me.protocol.PacketBase;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.core.Stoppable;
import com.newland.mtypex.conn.CloseableBase;

import java.util.HashMap;
import java.util.Map;

public class PinAlgorithmConfig extends CloseableBase {
    /**
     * Lookup from algorithm name to AlgorithmInfo, filled once in the static block and only read
     * afterwards; names must match exactly, case included.
     */
    private static final Map<String, AlgorithmInfo> algorithms = new HashMap<String, AlgorithmInfo>();

    static {
        // Every entry uses the two-argument AlgorithmInfo constructor, so mode is 0 for all of
        // them; the first argument, the mask, is stored but not read by this class.
        PinAlgorithmConfig.algorithms.put("BY_FULLTRACK_ENCRYPT_MODEL", new AlgorithmInfo(255, 0));
        PinAlgorithmConfig.algorithms.put("BY_FUIOU_MODEL", new AlgorithmInfo(255, 0));
        PinAlgorithmConfig.algorithms.put("BY_UNIONPAY_MODEL", new AlgorithmInfo(255, 1));
        PinAlgorithmConfig.algorithms.put("BY_MINIPAY_MODEL", new AlgorithmInfo(255, 2));
        PinAlgorithmConfig.algorithms.put("BY_ICARDPAY_MODEL", new AlgorithmInfo(255, 3));
        PinAlgorithmConfig.algorithms.put("BY_ALLINPAY_MODEL", new AlgorithmInfo(255, 4));
        PinAlgorithmConfig.algorithms.put("BY_QDONE_MODEL", new AlgorithmInfo(255, 5));
        PinAlgorithmConfig.algorithms.put("BY_99BILL_MODEL", new AlgorithmInfo(1, 6));
        PinAlgorithmConfig.algorithms.put("BY_CHINAUMS_BOX_MODEL", new AlgorithmInfo(255, 7));
        PinAlgorithmConfig.algorithms.put("BY_HEFU_MODEL", new AlgorithmInfo(255, 8));
        PinAlgorithmConfig.algorithms.put("BY_HANDPAY_MODEL", new AlgorithmInfo(2, 9));
        PinAlgorithmConfig.algorithms.put("BY_LAKALA_KAIDIANBAO_MODEL", new AlgorithmInfo(2, 10));
        PinAlgorithmConfig.algorithms.put("BY_GUOTONGFY_MODEL", new AlgorithmInfo(255, 11));
        PinAlgorithmConfig.algorithms.put("BY_DIANYIN_MODEL", new AlgorithmInfo(255, 12));
        PinAlgorithmConfig.algorithms.put("BY_HANXIN_MODEL", new AlgorithmInfo(255, 13));
        PinAlgorithmConfig.algorithms.put("BY_YIFUBAO_MODEL", new AlgorithmInfo(255, 14));
        // Ids are not unique: this entry reuses 14 with mask 2, and the first two entries both use
        // 0, so an id alone does not identify a name.
        PinAlgorithmConfig.algorithms.put("BY_EPTOK_MODEL", new AlgorithmInfo(2, 14));
        PinAlgorithmConfig.algorithms.put("BY_SHENGJU_MODEL", new AlgorithmInfo(255, 15));
        PinAlgorithmConfig.algorithms.put("BY_ZHONGFUTONG_MODEL", new AlgorithmInfo(255, 16));
        PinAlgorithmConfig.algorithms.put("BY_EPTOK_MODEL2", new AlgorithmInfo(2, 17));

    }

    private byte moduleFlags = 0;//可输入的模块标志位
    /**
     * pinFormat keeps its 0x07 default; the constructor never changes it.
     */
    private byte pinFormat = (byte) 0x07;//密码格式
    /**
     * The 0xff default is always replaced by the constructor argument.
     */
    private byte keyIndex = (byte) 0xff;//密钥索引
    private int timeout;

    private int algorithmId;//算法编号
    private int algorithmMode;
    private int wkIndex;
    private byte[] wk;//工作密钥

    private String modelName;//机型名称
    private byte[] pinKeyData;//IPEK密码
    private byte[] cardData;//卡号数据
    private byte[] panData;//PAN数据
    private byte[] extraData;//保留域

    /**
     * 构造函数
     *
     * @param types        类型
     * @param timeout      超时
     * @param modelName    名称
     * @param keyIndex     索引
     * @param algorithmId  算法编号
     * @param workingKey   密码工作密钥
     * @param pinKeyData   IPEK数据
     * @param cardData     卡号数据
     * @param panData      PAN数据
     * @param extraDataArr 保留数据
     */
    public PinAlgorithmConfig(ModuleType[] types, int timeout, String modelName, byte keyIndex, String algorithmId,
                              WorkingKey workingKey, byte[] pinKeyData, byte[] cardData, byte[] panData, byte[] extraDataArr) {

        // A null types array throws NullPointerException, while an empty one leaves moduleFlags at
        // 0 without error.
        for (ModuleType type : types) {
            if (type == ModuleType.COMMON_SWIPER) {
                this.moduleFlags |= 0x01;
            } else if (type == ModuleType.COMMON_ICCARDREADER) {
                this.moduleFlags |= 0x02;
            } else if (type == ModuleType.COMMON_RFCARDREADER) {
                this.moduleFlags |= 0x04;
            } else {
                // Unlike OpenCardReaderCommand, any module type other than the three readers is
                // rejected instead of ignored.
                throw new IllegalArgumentException("not supported operation!");
            }
        }
        //超时时间
        if (timeout > 255) {
            // Only the upper bound is checked: 255 passes, 256 throws, and negative values are
            // accepted as they are.
            throw new IllegalArgumentException("not supported timeout!" + timeout);
        }

        this.timeout = timeout;
        this.keyIndex = keyIndex;

        //算法编号
        AlgorithmInfo algo = PinAlgorithmConfig.algorithms.get(algorithmId);
        // A null or unknown name makes get return null, because no null key is ever stored, so
        // both end up here.
        if (algo == null) {
            throw new IllegalArgumentException("NOT SUPPORT THIS ALGORITHM!" + algorithmId);
        }
        // For example, BY_HANDPAY_MODEL yields algorithmId 9 and algorithmMode 0.
        this.algorithmId = algo.algorithmId;
        this.algorithmMode = algo.mode;
        //WK
        if (workingKey.isUsingOutWK()) {
            this.wkIndex = workingKey.getIndex();
            this.wk = workingKey.getWk();
        } else {
            this.wkIndex = workingKey.getIndex();
            this.wk = new byte[0];
        }

        // These values are stored by reference without validation, so later changes the caller
        // makes to the arrays show through.
        this.modelName = modelName;
        this.pinKeyData = pinKeyData;
        this.cardData = cardData;
        this.panData = panData;
        this.extraData = extraDataArr;
    }

    @Override
    public Stoppable getDelegate() {
        // Each call builds a new PacketBase, so no channel object is shared between calls.
        return new PacketBase();
    }
}
