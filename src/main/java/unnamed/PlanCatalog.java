package unnamed;

import es.zalreto.xproject.Vin;

import java.util.LinkedHashSet;

/**
 * The plan files imported in this run. Registering one marks the plans as changed, so the screens
 * that list plans reload them.
 */
public final class PlanCatalog {
    public static final LinkedHashSet<String> registered = new LinkedHashSet<>();

    public static void register(String entry) {
        if (entry == null) {
            return;
        }
        registered.add(entry);
        Vin.plansChanged = true;
        ActivityBoxHelper.logDebug("PlanCatalog", "plan registered " + entry);
    }
}
