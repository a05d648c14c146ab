/*
 * Keeps a static table that pairs numeric codes with device model names. The static initialiser
 * fills it once, so it is complete before any code can read the map. Each putEntries call passes
 * two number-and-name pairs.
 */
package unnamed;

import java.util.HashMap;

public abstract class DeviceModels {
   /**
    * The map is raw and public, so any code can read it or change it.
    */
   public static final HashMap models = new HashMap();

   static {
      ErrorLogger.putEntries(0, models, "", 2290, "EDGE 20");
      ErrorLogger.putEntries(2288, models, "EDGE 25", 3092, "EDGE 130");
      ErrorLogger.putEntries(3558, models, "EDGE 130 PLUS", 1325, "EDGE 200");
      ErrorLogger.putEntries(1036, models, "EDGE 500", 1561, "EDGE 510");
      ErrorLogger.putEntries(2067, models, "EDGE 520", 3112, "EDGE 520 PLUS");
      ErrorLogger.putEntries(3121, models, "EDGE 530", 4061, "EDGE 540");
      ErrorLogger.putEntries(1169, models, "EDGE 800", 1567, "EDGE 810");
      ErrorLogger.putEntries(2530, models, "EDGE 820", 3122, "EDGE 830");
      ErrorLogger.putEntries(4062, models, "EDGE 840", 4169, "EDGE EXPLORE2");
      ErrorLogger.putEntries(2531, models, "EDGE EXPLORE 820", 1736, "EDGE TOURING");
      ErrorLogger.putEntries(1836, models, "EDGE1000", 2924, "EDGE 1030");
      ErrorLogger.putEntries(3570, models, "EDGE 1030 PLUS", 4305, "EDGE 1040");
      ErrorLogger.putEntries(1551, models, "FENIX", 2061, "FR15");
      ErrorLogger.putEntries(474, models, "FORERUNNER", 2691, "FORERUNNER 935");
      ErrorLogger.putEntries(1328, models, "FR910XT", 2769, "FORETREX");
      ErrorLogger.putEntries(2512, models, "OREGON7", 1907, "VIVOACTIVE");
      // "OTHERS" is added with a direct put, keyed by the name with an Integer value.
      models.put("OTHERS", 30045);
   }
}
