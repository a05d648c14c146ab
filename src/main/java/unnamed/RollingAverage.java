/*
 * Keeps a fixed-length window of numbers: push drops the oldest value and appends the newest.
 * Every Number conversion reports the mean of the window.
 */
package unnamed;

import java.util.Arrays;

public final class RollingAverage extends Number {
    public final Integer count;
    public final Object[] values;

    public RollingAverage(Object[] objArr) {
        // Only the first element is checked; a non-Number later in the array fails with
        // ClassCastException when averaged.
        if (objArr.length == 0 || !(objArr[0] instanceof Number)) {
            throw new IllegalArgumentException("Only for Number array with 1 or more elements");
        }
        this.values = objArr;
        this.count = Integer.valueOf(objArr.length);
    }

    public RollingAverage(Object[] objArr, Number number) {
        if (objArr.length == 0) {
            throw new IllegalArgumentException("Only for Number array with 1 or more elements");
        }
        // Every slot starts as the seed, so early averages are pulled toward it until it is pushed
        // out.
        Arrays.fill(objArr, number);
        this.values = objArr;
        this.count = Integer.valueOf(objArr.length);
    }

    public final void push(Number number) {
        // Shifts slots left by one and writes the new number last: [1, 2, 3] with 4 pushed becomes
        // [2, 3, 4], averaging 3.
        int intValue = this.count.intValue() - 1;
        Object[] objArr = this.values;
        if (intValue >= 0) {
            System.arraycopy(objArr, 1, objArr, 0, this.count.intValue() - 1);
        }
        objArr[this.count.intValue() - 1] = number;
    }

    public final Double average() {
        double sum = 0.0d;
        int i = 0;
        while (i < this.count.intValue()) {
            Object[] objArr = this.values;
            double newSum = sum + ((Number) objArr[i]).doubleValue();
            i++;
            sum = newSum;
        }
        // Divides by the full length, so seeded or old slots count as well.
        return Double.valueOf(sum / this.count.intValue());
    }

    @Override
    public final double doubleValue() {
        Double average = average();
        return average.doubleValue();
    }

    @Override
    public final float floatValue() {
        return Double.valueOf(average().floatValue()).floatValue();
    }

    @Override
    public final int intValue() {
        // Truncates the mean, so 2.5 gives 2.
        Double average = average();
        return average.intValue();
    }

    @Override
    public final long longValue() {
        Double average = average();
        return average.longValue();
    }
}
