/*
 * Holds a fixed table of file-size buckets, each pairing a size in kilobytes with a BitmapFactory
 * sample size and a compression quality, and picks the bucket whose size is nearest to a given
 * file's size. ImageCompression uses the chosen bucket's sample size when decoding and its rate
 * when re-encoding, whenever those values were not set explicitly.
 */
package com.galmebex.core.util.compression;

import java.util.ArrayList;
import java.util.List;

class CompressionSizeBucket {
    int size;
    int compressionRate;
    int ampleSize;

    public int getAmpleSize() {
        return ampleSize;
    }

    public void setAmpleSize(int ampleSize) {
        this.ampleSize = ampleSize;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCompressionRate() {
        return compressionRate;
    }

    public void setCompressionRate(int compressionRate) {
        this.compressionRate = compressionRate;
    }

    public CompressionSizeBucket(int ampleSize, int compressionRate, int size) {
        this.ampleSize = ampleSize;
        this.size = size;
        this.compressionRate = compressionRate;
    }

    /**
     * A new list is built on every call, ordered by ascending size from 100 to 4000; the
     * constructor takes the sample size first, then the rate, then the size.
     */
    public static List<CompressionSizeBucket> getDefaultBucketSize() {
        List<CompressionSizeBucket> items = new ArrayList<>();
        CompressionSizeBucket c010 = new CompressionSizeBucket(2, 80, 100);
        CompressionSizeBucket c1030 = new CompressionSizeBucket(2, 80, 300);
        CompressionSizeBucket c3040 = new CompressionSizeBucket(3, 85, 400);
        CompressionSizeBucket c80200 = new CompressionSizeBucket(4, 85, 900);
        CompressionSizeBucket c200300 = new CompressionSizeBucket(5, 80, 1200);
        CompressionSizeBucket c400600 = new CompressionSizeBucket(6, 85, 1500);
        CompressionSizeBucket c7009000 = new CompressionSizeBucket(7, 90, 1800);
        CompressionSizeBucket c11009000 = new CompressionSizeBucket(8, 90, 2100);
        CompressionSizeBucket c13009000 = new CompressionSizeBucket(9, 100, 2400);
        CompressionSizeBucket c15009000 = new CompressionSizeBucket(10, 100, 2700);
        CompressionSizeBucket c17009000 = new CompressionSizeBucket(11, 100, 3000);
        CompressionSizeBucket c19009000 = new CompressionSizeBucket(12, 100, 3300);
        CompressionSizeBucket c21009000 = new CompressionSizeBucket(13, 100, 3600);
        CompressionSizeBucket c23009000 = new CompressionSizeBucket(14, 100, 4000);
        items.add(c010);
        items.add(c1030);
        items.add(c3040);
        items.add(c80200);
        items.add(c200300);
        items.add(c400600);
        items.add(c7009000);
        items.add(c11009000);
        items.add(c13009000);
        items.add(c15009000);
        items.add(c17009000);
        items.add(c19009000);
        items.add(c21009000);
        items.add(c23009000);
        return items;
    }

    /**
     * A linear scan for the smallest absolute distance; the strict < keeps the earlier, smaller
     * bucket on ties, so 350 KB (50 away from both 300 and 400) gets sample size 2 and rate 80.
     * Sizes at or below 100 use the first bucket and sizes above 4000 use the last.
     */
    public static CompressionSizeBucket getCompressionReateFromDefaultBuckets(int size) {

        List<CompressionSizeBucket> bucketList = getDefaultBucketSize();
        int index = 0, min = Math.abs(bucketList.get(0).getSize() - size);
        for (int i = 1; i < bucketList.size(); i++) {
            int bucketSize = bucketList.get(i).getSize();
            int tempMin = Math.abs(bucketSize - size);
            if (tempMin < min) {
                min = tempMin;
                index = i;
            }
        }
        return bucketList.get(index);
    }
}
