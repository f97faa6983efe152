package util;

/** Searches in sorted arrays. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * Index of the first element greater than value, or greater than or equal to it when
     * inclusive; array.length when there is none. The array must be sorted ascending. For example,
     * [0, 200, 500] and 200 give 2, or 1 when inclusive.
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive) {
        int low = 0;
        int high = array.length;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (array[mid] < value || (!inclusive && array[mid] == value)) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }
}
