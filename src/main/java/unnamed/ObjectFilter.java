/*
 * Declares a single accept test on objects, plus a shared default instance created once as an
 * interface constant.
 */
package unnamed;

public interface ObjectFilter {
   InsetsHolder defaultFilter = new InsetsHolder(2);

   boolean accept(Object obj);
}
