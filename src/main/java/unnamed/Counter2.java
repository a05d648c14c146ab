/*
 * Abstract counter whose static increment sets the value to the current count plus one, e.g. 4
 * becomes 5.
 */
package unnamed;

public abstract class Counter2 {
    public static void increment(Counter2 instance){
        instance.setValue(instance.getValueCount() + 1);
    }
    public abstract Object getValue();
    public abstract int getValueCount();
    public abstract void setValue(int value);
}
