package com.torbedor.iReader.task;

import java.util.Date;

/**
 * One 64-bit mask per slot. The slot count is fixed at construction.
 */
public class FeatureTask extends DateItem {
    private long[] featureBits;

    public FeatureTask(Date date, int featureCount) {
        super(date);
        featureBits = new long[featureCount];
    }

    /**
     * @return 上报类型数量
     */
    public int getFeatureCount() {
        return featureBits == null ? 0 : featureBits.length;
    }

    /**
     * @param index Feature slot
     * @return 上报类型
     * @throws IndexOutOfBoundsException
     */
    public long getFeature(int index) throws IndexOutOfBoundsException {
        // A negative index passes this check, but the array access then throws
        // ArrayIndexOutOfBoundsException, itself an IndexOutOfBoundsException.
        if (!(index < getFeatureCount())) {
            throw new IndexOutOfBoundsException("Feature Index > Max");
        }
        return featureBits[index];
    }

    /**
     * 设置上报类型位,featureBits的index槽的bit位置标记为1
     *
     * @param index   slot
     * @param bit 位置
     * @throws IndexOutOfBoundsException
     * @throws IllegalArgumentException
     */
    public void setFeatureBit(int index, int bit)
            throws IndexOutOfBoundsException, IllegalArgumentException {
        if (!(index < getFeatureCount())) {
            throw new IndexOutOfBoundsException("Feature Index > Max");
        }
        if (bit <= 0 || bit > 64) {
            throw new IllegalArgumentException("FeatureBit Error");
        }
        // Bit 1..64 maps to shift 0..63, so bit 9 gives 256. The OR keeps existing flags, and
        // setting a bit twice changes nothing.
        featureBits[index] |= 1L << (bit - 1);
    }

    /**
     * 设置上报类型值，设置index槽值为 feature
     * Set the featureBits[index] slot feature.
     *
     * @param index
     * @param feature
     * @throws IndexOutOfBoundsException
     */
    public void setFeature(int index, long feature) throws IndexOutOfBoundsException {
        if (!(index < getFeatureCount())) {
            throw new IndexOutOfBoundsException("Feature Index > Max");
        }
        // Replaces the whole slot, dropping any bits set earlier.
        featureBits[index] = feature;
    }
}
