/*
 * Joda-Time zone provider that knows only UTC, matching the id without regard to case and
 * returning null for any other id.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

import org.joda.time.DateTimeZone;

public final class UtcZoneProvider implements ZoneProvider
{
	public static final Set UTC_ZONES = Collections.singleton("UTC");

	@Override
	public final DateTimeZone getZone(String id)
	{
		return "UTC".equalsIgnoreCase(id) ? DateTimeZone.UTC : null;
	}

	@Override
	public final Set getZoneIds() {
		return UTC_ZONES;
	}
}
