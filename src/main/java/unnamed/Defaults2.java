/*
 * Shared default Headers2, built once from the headers of a fresh DefaultOptions when the
 * interface is first initialised.
 */
package unnamed;

public interface Defaults2 {
   Headers2 DEFAULT_VALUE = createDefaultHeaders();

   static Headers2 createDefaultHeaders() {
      DefaultOptions builder = new DefaultOptions();
      return new Headers2(builder.headers);
   }
}
