/*
 * Checks two values for deep structural equality and records the outcome in the public equal flag,
 * which starts true and can only be cleared. deepEquals dispatches on the runtime type. Non-arrays
 * compare with equals, and arrays must share the exact runtime class and length. Primitive arrays
 * compare element by element, while object arrays recurse into each element pair. Once equal is
 * false every later call returns at once, so one instance serves one comparison and the caller
 * reads equal afterwards.
 */
package unnamed;

import java.util.ArrayList;

public final class DeepEqualsChecker {
    /**
     * Accumulated result: true means no difference has been found yet, and false is final for this
     * instance.
     */
    public boolean equal;

    static {
        Counter2 counterObj = new Counter2(1);
        new ListRecorder(counterObj, 0);
    }

    public DeepEqualsChecker() {
        equal = true;
        new ArrayList<>(1).add(String.class);
    }

    /**
     * Mutates equal rather than returning a value, so nested calls from the object-array branch
     * feed the same flag.
     */
    public final void deepEquals(Object o1, Object o2) {
        if(!this.equal) return;
        // The same reference, including two nulls, leaves the flag unchanged.
        if(o1 == o2) return;
        // Exactly one null clears the flag; when o1 is not an array, o1.equals(o2) decides, even
        // if o2 is an array.
        if(o1 != null && o2 != null) {
            if(o1.getClass().isArray()) {
                // An exact class match is required, so an int[] against a long[], or a String[]
                // against an Object[], is unequal even with matching values.
                if(o1.getClass() != o2.getClass()) this.equal = false;
                else if(o1 instanceof long[]) {
                    long[] l1 = (long[]) o1, l2 = (long[]) o2;
                    if(this.equal && l1 != l2) {
                        if(l1.length == l2.length) {
                            // The loop stops at the first mismatching element because its
                            // condition also tests equal; arrays of different length are unequal
                            // without any element being looked at.
                            for(int i = 0; i < l1.length && this.equal; i++) {
                                long l3 = l1[i], l4 = l2[i];
                                if(this.equal) this.equal = l3 == l4;
                            }
                        } else this.equal = false;
                    }
                } else if(o1 instanceof int[]) {
                    int[] first = (int[]) o1, second = (int[]) o2;
                    if(this.equal && first != second) {
                        if(first.length == second.length) {
                            for(int i = 0; i < first.length && this.equal; i++) {
                                int left = first[i], right = second[i];
                                if(this.equal) this.equal = left == right;
                            }
                        } else this.equal = false;
                    }
                } else if(o1 instanceof short[]) {
                    short[] first = (short[]) o1, second = (short[]) o2;
                    if(this.equal && first != second) {
                        if(first.length == second.length) {
                            for(int i = 0; i < first.length && this.equal; i++) {
                                short left = first[i], right = second[i];
                                if(this.equal) this.equal = left == right;
                            }
                        } else this.equal = false;
                    }
                } else if(o1 instanceof char[]) {
                    char[] first = (char[]) o1, second = (char[]) o2;
                    if(this.equal && first != second) {
                        if(first.length == second.length) {
                            for(int i = 0; i < first.length && this.equal; i++) {
                                char left = first[i], right = second[i];
                                if(this.equal) this.equal = left == right;
                            }
                        } else this.equal = false;
                    }
                } else if(o1 instanceof byte[]) {
                    byte[] first = (byte[]) o1, second = (byte[]) o2;
                    if(this.equal && first != second) {
                        if(first.length == second.length) {
                            for(int i = 0; i < first.length && this.equal; i++) {
                                byte left = first[i], right = second[i];
                                if(this.equal) this.equal = left == right;
                            }
                        } else this.equal = false;
                    }
                } else if(o1 instanceof double[]) {
                    double[] first = (double[]) o1, second = (double[]) o2;
                    if(this.equal && first != second) {
                        if(first.length == second.length) {
                            for(int i = 0; i < first.length && this.equal; i++) {
                                double left = first[i], right = second[i];
                                if(this.equal) {
                                    // Comparing bit patterns instead of values makes NaN equal to
                                    // NaN and 0.0 unequal to -0.0, since doubleToLongBits folds
                                    // all NaNs to one pattern.
                                    long leftBits = Double.doubleToLongBits(left), rightBits = Double.doubleToLongBits(right);
                                    if(this.equal) this.equal = leftBits == rightBits;
                                }
                            }
                        } else this.equal = false;
                    }
                } else if(o1 instanceof float[]) {
                    float[] first = (float[]) o1, second = (float[]) o2;
                    if(this.equal && first != second) {
                        if(first.length == second.length) {
                            for(int i = 0; i < first.length && this.equal; i++) {
                                float left = first[i], right = second[i];
                                if(this.equal) {
                                    // Same bit-pattern rule as for doubles: floatToIntBits makes
                                    // NaN match NaN and separates 0.0f from -0.0f.
                                    int leftBits = Float.floatToIntBits(left), rightBits = Float.floatToIntBits(right);
                                    if(this.equal) this.equal = leftBits == rightBits;
                                }
                            }
                        } else this.equal = false;
                    }
                } else if(o1 instanceof boolean[]) {
                    boolean[] first = (boolean[]) o1, second = (boolean[]) o2;
                    if(this.equal && first != second) {
                        if(first.length == second.length) {
                            for(int i = 0; i < first.length && this.equal; i++) {
                                boolean left = first[i], right = second[i];
                                if(this.equal) this.equal = left == right;
                            }
                        } else this.equal = false;
                    }
                } else {
                    // Every remaining array class is a reference array, including nested arrays
                    // like int[][], so the cast to Object[] holds.
                    Object[] first = (Object[]) o1, second = (Object[]) o2;
                    if(this.equal && first != second) {
                        if(first.length != second.length) this.equal = false;
                        else for(int i = 0; i < first.length && this.equal; i++) {
                            // Recursion handles nested arrays element by element; for example {new
                            // int[]{1}} against {new int[]{1}} reaches the int[] branch and stays
                            // equal.
                            deepEquals(first[i], second[i]);
                        }
                    }
                }
            } else this.equal = o1.equals(o2);
        } else this.equal = false;
    }
}
