package unnamed;

/**
 * Period plans of the plan search (R.array.periods_spinner holds their names); each reads its
 * weeks from its own plan file (CreatePlanTask).
 */
public enum PeriodType {
    MI_PLAN,
    SACAPELLEJOS,
    MAZOMAZOMAN
}
