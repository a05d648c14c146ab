/*
 * Wraps this span and non-null text in a StringSpan; null returns this unchanged.
 */
package unnamed;

public abstract class AbstractTextSpan extends As {
    @Override
    public As p(int flags, String text) {
        Assert.check(1);
        return text != null ? new StringSpan(this, text) : this;
    }
}
