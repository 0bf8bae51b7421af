/*
 * Binary search over the first size elements of an ascending int or long array, plus shared
 * zero-length arrays.
 */
package search;

import runtime.NullChecks;

public abstract class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Returns the index of value if it is found, else ~insertionPoint. For example, with [2,5,9],
     * size 3 and value 6: mid 1 (5<6) sets low 2, mid 2 (9>6) sets high 1, the loop ends and it
     * returns ~2 = -3. Size 0 returns -1.
     */
    public static final int binarySearchInts(int size, int value, int[] array) {
        NullChecks.checkParameterNotNull(array, "array");
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                low = mid + 1;
            } else if (midVal <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    public static final int binarySearchLongs(long[] array, int size, long value) {
        NullChecks.checkParameterNotNull(array, "array");
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midVal = array[mid];
            if (midVal < value) {
                low = mid + 1;
            } else if (midVal <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }
}
