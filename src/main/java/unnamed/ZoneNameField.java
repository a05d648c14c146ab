/*
 * Prints and parses time zone names for a date-time formatter. Printing subtracts the given offset
 * from the instant and appends the display zone's long name for format 0 or its short name for
 * format 1. It appends nothing for other formats or when no zone is given. Parsing checks a lazily
 * built map of abbreviations shared through an atomic reference, picks the longest one matching at
 * the position, and stores its zone in the bucket.
 */
package unnamed;

import java.util.Collections;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTimeZone;

public final class ZoneNameField implements PrinterElement, ParserElement {
	public final int format;

	public ZoneNameField(int format) {
        this.format = format;
    }

	@Override
	public final int estimatedPrintedLength() {
        // Estimates 4 characters for short names and 20 otherwise.
        return format == 1 ? 4 : 20;
    }

    @Override
    public final void appendTo(
			final StringBuilder stringBuilder,
			final long timeMillis,
			final CalendarSystem calendar,
			final int zoneOffsetMillis,
			final DateTimeZone displayZone,
			final Locale locale) throws IOException {

        long millis = timeMillis - zoneOffsetMillis;
        String string = "";

        if (displayZone != null) {
			switch (format) {
				case 0 -> string = displayZone.getName(millis, locale);
				case 1 -> string = displayZone.getShortName(millis, locale);
			}
        }

        stringBuilder.append(string);
    }

    @Override
    public final int estimatedParseLength() {
        return format == 1 ? 4 : 20;
    }

    @Override
    public final int parseInto(final ParseBucket bucket, final String string, final int position) {
        AtomicReference<Map<String, DateTimeZone>> cache = TimeZoneNames.defaultNames;
        Map<String, DateTimeZone> zones = cache.get();
        // Built on first use; threads calling at the same time may each build a map, but only one
        // is published.
        if (zones == null) {
            LinkedHashMap<String, DateTimeZone> names = new LinkedHashMap<>();
            DateTimeZone utc = DateTimeZone.UTC;
            // UT, UTC and GMT all map to UTC; each US abbreviation maps to its region's zone,
            // standard and daylight alike.
            names.put("UT", utc);
            names.put("UTC", utc);
            names.put("GMT", utc);
            TimeZoneNames.putZone(names, "EST", "America/New_York");
            TimeZoneNames.putZone(names, "EDT", "America/New_York");
            TimeZoneNames.putZone(names, "CST", "America/Chicago");
            TimeZoneNames.putZone(names, "CDT", "America/Chicago");
            TimeZoneNames.putZone(names, "MST", "America/Denver");
            TimeZoneNames.putZone(names, "MDT", "America/Denver");
            TimeZoneNames.putZone(names, "PST", "America/Los_Angeles");
            TimeZoneNames.putZone(names, "PDT", "America/Los_Angeles");
            // Read-only because every thread shares the published map.
            zones = Collections.unmodifiableMap(names);
            // Publish once; if another thread already published, use its map
            while (!cache.compareAndSet(null, zones)) {
                if (cache.get() != null) {
                    zones = cache.get();
                    break;
                }
            }
        }

        String matchedZoneId = null;

        Iterator<String> iterator = zones.keySet().iterator();

		while (true) {
			String zoneId;
			do {
				if (!iterator.hasNext()) {
					// After all keys are checked, the longest match wins; for example, at "UTC"
					// both UT and UTC match, UTC is kept and 3 characters are consumed.
					if (matchedZoneId != null) {

						DateTimeZone dateTimeZone = zones.get(matchedZoneId);
						// A named zone replaces any offset set earlier in the bucket.
						bucket.offset = null;
						bucket.zone = dateTimeZone;
						return position + matchedZoneId.length();
					} else {
						// With no match, returns the bitwise complement of the position, which is
						// negative; for example, position 4 gives -5.
						return position ^ -1;
					}
				}

				zoneId = iterator.next();
			} while (!TypedHolder.regionMatches(position, string, zoneId));

			// Only a strictly longer name replaces the current match, so among equal lengths the
			// earlier key in insertion order is kept.
			if (matchedZoneId == null || zoneId.length() > matchedZoneId.length()) {
				matchedZoneId = zoneId;
			}
		}
    }
}
