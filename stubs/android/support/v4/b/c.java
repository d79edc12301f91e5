// Stand-in for the support library's ContainerHelpers (obfuscated name kept): shared empty arrays and a binary search.
package android.support.v4.b;

class c {
    static final int[] a = new int[0];
    static final Object[] c = new Object[0];

    // Index of value in the first size entries of the sorted array, or ~insertionPoint.
    static int a(int[] array, int size, int value) {
        int lo = 0, hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (array[mid] < value) lo = mid + 1;
            else if (array[mid] > value) hi = mid - 1;
            else return mid;
        }
        return ~lo;
    }
}
