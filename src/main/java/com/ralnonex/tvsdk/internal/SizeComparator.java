package com.ralnonex.tvsdk.internal;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders sizes by pixel area, ascending. Sizes with equal area compare equal whatever their aspect
 * ratio.
 */
class SizeComparator implements Comparator<Size> {
    @Override
    public int compare(Size lhs, Size rhs) {
        // We cast here to ensure the multiplications won't overflow
        return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                (long) rhs.getWidth() * rhs.getHeight());
    }
}
