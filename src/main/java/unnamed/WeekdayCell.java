package unnamed;

/**
 * A weekday header cell of RecordsAdapter: the Calendar day number (1 Sunday .. 7 Saturday) and its
 * short name in the device locale.
 */
public final class WeekdayCell {
    public int dayOfWeek;
    public String title;
}
