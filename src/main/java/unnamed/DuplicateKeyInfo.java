/*
 * Records a key that was given two values, together with both values, and builds the
 * IllegalArgumentException that reports the clash.
 */
package unnamed;

public final class DuplicateKeyInfo {
	public final Object key;
    public final Object firstValue;
	public final Object secondValue;
    
    public DuplicateKeyInfo(
        Object key,
        Object firstValue,
        Object secondValue
        )
    {
		this.key = key;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
    }

    public final IllegalArgumentException duplicateKeyException() {
		// For key a with values 1 and 2 the message reads "Multiple entries with same key: a=1 and
		// a=2".
		return new IllegalArgumentException("Multiple entries with same key: " + this.key + "=" + this.firstValue + " and " + this.key + "=" + this.secondValue);
    }
}
