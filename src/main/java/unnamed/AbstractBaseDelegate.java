/*
 * Abstract class that adds no members of its own to what it inherits from Assert.
 */
package unnamed;

public abstract class AbstractBaseDelegate extends Assert {
}
