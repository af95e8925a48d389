package com.newland.me.protocol.reader;

/**
 * mask is stored but never read in this class; only algorithmId and mode are package-visible.
 */
class AlgorithmInfo {
    private int mask;
    int algorithmId;
    int mode = 0;

    /**
     * 构造函数
     * @param mask 掩码
     * @param algorithmId 加密算法
     */
    public AlgorithmInfo(int mask, int algorithmId) {
        this.mask = mask;
        this.algorithmId = algorithmId;
    }

    /**
     * 构造函数
     * @param mask 掩码
     * @param algorithmId 加密算法
     * @param mode 加密模式
     */
    public AlgorithmInfo(int mask, int algorithmId, int mode) {
        // When only mask and algorithmId are given, mode stays 0.
        this(mask, algorithmId);
        this.mode = mode;
    }
}
