/*
 * Immutable pairing of a numeric code and an enabled flag with two ConfigValue entries, all set
 * once.
 */
package unnamed;

public final class ConfigEntry2 {
   public final int code;
   public final boolean enabled;
   public final ConfigValue first;
   public final ConfigValue second;

   public ConfigEntry2(int code, boolean enabled, ConfigValue first, ConfigValue second) {
      this.code = code;
      this.enabled = enabled;
      this.first = first;
      this.second = second;
   }
}
