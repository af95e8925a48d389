/*
 * Holds the same PIN entry parameter set as PinEntryRequest, with its own Compat-suffixed nested
 * types for the final result and the progress count. The working key is stored as ciphertext plus
 * index or as an index alone, and the account string is converted according to the account input
 * type. The longer constructor adds key sounds, a peripheral monitor byte mask and extra data.
 * Construction fails with an exception on an unsupported account type or monitor value, and
 * getDelegate returns a new PacketBase per call.
 */
package com.newland.me.pinpad.keyload;

import com.newland.me.protocol.PacketBase;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeySoundConfig;
import com.newland.mtype.module.common.pin.KeySoundType;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.util.ByteUtils;
import com.newland.mtypex.conn.CloseableBase;
import com.newland.mtypex.message.CommandResponse;
import com.newland.mtypex.message.ProcessResponse;
import com.newland.mtypex.core.Stoppable;

/**
 * PIN输入参数集合
 *
 */

public class PinEntryRequestCompat extends CloseableBase {

    //key index
    private int keyIndex;
    //外部工作密钥密文
    private byte[] workingKey;
    //秘钥类型
    private KeyManageType keyManageType;
    //输入过程匹配账号标志
    private AccountInputType accountInputType;
    //用于输入过程匹配账号
    private byte[] accountBytes;
    //输入长度
    private int inputLength;
    /**
     * Set by both constructors; extData further down is filled only by the longer constructor.
     */
    private byte[] extraData;
    // pin 输入确认方式
    private PinConfirmType confirmType;
    //超时时间
    private int waitTime;
    //输入密钥时显示帮助信息
    private String prompt;

    //按键声音
    private KeySoundType.NumKeySound numKeySound = KeySoundType.NumKeySound.TURNON_KEYSOUND;
    /**
     * All six sound fields default to TURNON_KEYSOUND until a non-null KeySoundConfig is passed.
     */
    private KeySoundType.StarKeySound startKeySound = KeySoundType.StarKeySound.TURNON_KEYSOUND;
    private KeySoundType.PoundKeySound poundKeySound = KeySoundType.PoundKeySound.TURNON_KEYSOUND;
    private KeySoundType.CancelKeySound cancelKeySound = KeySoundType.CancelKeySound.TURNON_KEYSOUND;
    private KeySoundType.BackspaceKeySound backspaceKeySound = KeySoundType.BackspaceKeySound.TURNON_KEYSOUND;
    private KeySoundType.EnterKeySound enterKeySound = KeySoundType.EnterKeySound.TURNON_KEYSOUND;
    //在输入pin时检测其他事件{@link PeripheralMonitor}
    private int monitorMask = 0;

    /**
     * Null unless set through the longer constructor.
     */
    private byte[] extData;

    /**
     * Only USE_ACCOUNT and USE_ACCT_HASH pass; other types, including UNUSE_ACCOUNT, raise
     * DeviceRTException code -100, while sounds and monitorMask stay at their defaults.
     */
    public PinEntryRequestCompat(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType,
                                 String account, int len, byte[] extraData, PinConfirmType confirmType, String prompt, int waitTime) {
        // Internal keys are sent by index alone, so workingKey is set to an empty array rather
        // than left null; external keys also keep their ciphertext.
        if (workingKey.isUsingOutWK()) {
            this.keyIndex = workingKey.getIndex();
            this.workingKey = workingKey.getWk();
        } else {
            this.keyIndex = workingKey.getIndex();//内部工作密钥时仅传索引
            this.workingKey = new byte[0];
        }
        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;
        // Plain account bytes come from String.getBytes with the default charset; the hash form is
        // decoded by ByteUtils.hex2byte. A null account fails with NullPointerException on the
        // getBytes branch.
        if (accountInputType == AccountInputType.USE_ACCOUNT) {
            // 账号
            this.accountBytes = account.getBytes();
        } else if (accountInputType == AccountInputType.USE_ACCT_HASH) {
            // 账号哈希
            this.accountBytes = ByteUtils.hex2byte(account);
        } else {
            throw new DeviceRTException(-100, "not support account input type!");
        }
        this.inputLength = len;
        this.extraData = extraData;
        this.confirmType = confirmType;
        this.waitTime = waitTime;
        this.prompt = prompt;
    }

    /**
     * Widens the accepted account types to UNUSE_ACCOUNT and THREE_DIMENSIONS, both stored as raw
     * string bytes, so a non-null account string is needed for them too.
     */
    public PinEntryRequestCompat(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType,
                                 String account, int len, byte[] extraData, PinConfirmType confirmType, String prompt, int waitTime,
                                 KeySoundConfig soundConfig, PeripheralMonitor[] monitors, byte[] extData) {
        if (workingKey.isUsingOutWK()) {
            this.keyIndex = workingKey.getIndex();
            this.workingKey = workingKey.getWk();
        } else {
            this.keyIndex = workingKey.getIndex();//内部工作密钥时仅传索引
            this.workingKey = new byte[0];
        }
        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;
        if (accountInputType == AccountInputType.USE_ACCOUNT) {
            // 账号
            this.accountBytes = account.getBytes();
        } else if (accountInputType == AccountInputType.USE_ACCT_HASH) {
            // 账号哈希
            this.accountBytes = ByteUtils.hex2byte(account);
        } else if (accountInputType == AccountInputType.UNUSE_ACCOUNT) {
            // 不使用账号
            this.accountBytes = account.getBytes();
        } else if (accountInputType == AccountInputType.THREE_DIMENSIONS) {
            this.accountBytes = account.getBytes();
        } else {
            throw new DeviceRTException(-100, "not support account input type!");
        }
        this.inputLength = len;
        this.extraData = extraData;
        this.confirmType = confirmType;
        this.waitTime = waitTime;
        this.prompt = prompt;
        // Without a config the defaults stand; with one, all six sounds are overwritten by its
        // getters, null results included.
        if (soundConfig != null) {
            this.numKeySound = soundConfig.getNumKeySound();
            this.startKeySound = soundConfig.getStartKeySound();
            this.poundKeySound = soundConfig.getPoundKeySound();

            this.cancelKeySound = soundConfig.getCancelKeySound();
            this.backspaceKeySound = soundConfig.getBackspaceKeySound();
            this.enterKeySound = soundConfig.getEnterKeySound();
        }

        // Skipped for a null array, so monitorMask remains 0.
        if (monitors != null) {
            this.monitorMask = encodeMonitors(monitors);
        }

        this.extData = extData;
    }

    /**
     * Builds the mask by OR: SWIPER sets 0x01, ICCARD 0x02, CHECK_TRACK 0x80, DISABLE nothing. For
     * example, {ICCARD, SWIPER} yields 0x03, and repeating a monitor changes nothing. An empty
     * array yields 0; any other enum value throws IllegalArgumentException and a null element
     * throws NullPointerException, aborting construction. The result is masked to one byte.
     */
    private int encodeMonitors(PeripheralMonitor[] monitors) {
        int m = 0;
        for (PeripheralMonitor pm : monitors) {
            switch (pm) {
                case SWIPER:
                    m |= 0x01;
                    break;
                case ICCARD:
                    m |= 0x02;
                    break;
                case CHECK_TRACK:
                    m |= 0x80;
                    break;
                case DISABLE:
                    m |= 0x00;
                    break;
                default:
                    throw new IllegalArgumentException("not support read model!");
            }
        }
        return m & 0xFF;
    }

    @Override
    public Stoppable getDelegate() {
        // A new PacketBase is built on every call; no instance is cached.
        return new PacketBase();
    }

    /**
     * pin输入接口返回结果
     */
    public static class PinEntryResultCompat extends CommandResponse {

        private int pinLength;
        private int pinFormat;
        private byte[] pinBlock;
        private byte[] ksn;

        public int getPinFormat() {
            return pinFormat;
        }

        public int getPinLength() {
            return pinLength;
        }

        public byte[] getKsn() {
            return ksn;
        }

        public byte[] getPinBlock() {
            return pinBlock;
        }
    }

    /**
     * pin输入返回过程返回值
     */
    public static class PinEntryCounterCompat extends ProcessResponse {

        /**
         * Counter value of the process response sent while PIN input runs, exposed only by
         * getCount.
         */
        private int count;

        public int getCount() {
            return count;
        }

    }

}
