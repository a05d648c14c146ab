/*
 * Immutable session value that can be copied into a SessionBuilder and is compared, hashed and
 * printed by all twelve fields. generator, identifier and app are used without null checks in
 * equals and hashCode, so they must be non-null; every other reference field may be null, and two
 * nulls count as equal. equals and hashCode walk the fields in the same order, so the two stay
 * consistent.
 */
package unnamed;

import java.util.List;

/**
 * Immutable session record with value equality.
 */
public final class SessionData extends SessionBase {
    public final String generator;
    public final String identifier;
    public final String appQualitySessionId;
    public final long startedAt;
    public final Long endedAt;
    public final boolean crashed;
    public final AppInfo app;
    public final UserInfo user;
    public final OsInfo os;
    public final DeviceInfo2 device;
    public final List events;
    public final int generatorType;

    /**
     * Fields are stored exactly as given, with no validation or copying.
     */
    public SessionData(String generator, String identifier, String appQualitySessionId, long startedAt, Long endedAt, boolean crashed, AppInfo app, UserInfo user, OsInfo os, DeviceInfo2 device, List events, int generatorType) {
        this.generator = generator;
        this.identifier = identifier;
        this.appQualitySessionId = appQualitySessionId;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.crashed = crashed;
        this.app = app;
        this.user = user;
        this.os = os;
        this.device = device;
        this.events = events;
        this.generatorType = generatorType;
    }

    /**
     * Copies every field into a new builder; the events list is shared by reference, not copied.
     */
    public final SessionBuilder toBuilder() {
        SessionBuilder builder = new SessionBuilder();
        builder.generator = this.generator;
        builder.identifier = this.identifier;
        builder.appQualitySessionId = this.appQualitySessionId;
        builder.startedAt = this.startedAt;
        builder.endedAt = this.endedAt;
        builder.crashed = this.crashed;
        builder.app = this.app;
        builder.user = this.user;
        builder.os = this.os;
        builder.device = this.device;
        builder.events = this.events;
        builder.generatorType = this.generatorType;
        // setFlags is set to 7, the low three bits, on every builder made here.
        builder.setFlags = 7;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SessionBase) {
            SessionData data = (SessionData) ((SessionBase) obj);
            return this.generator.equals(data.generator) && this.identifier.equals(data.identifier) && (this.appQualitySessionId == null ? data.appQualitySessionId == null : this.appQualitySessionId.equals(data.appQualitySessionId)) && this.startedAt == data.startedAt && (this.endedAt == null ? data.endedAt == null : this.endedAt.equals(data.endedAt)) && this.crashed == data.crashed && this.app.equals(data.app) && (this.user == null ? data.user == null : this.user.equals(data.user)) && (this.os == null ? data.os == null : this.os.equals(data.os)) && (this.device == null ? data.device == null : this.device.equals(data.device)) && (this.events == null ? data.events == null : this.events.equals(data.events)) && this.generatorType == data.generatorType;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in one field's hash and multiplies by 1000003; null fields add 0, the
        // long startedAt is folded by XORing its halves, and crashed adds 1231 or 1237, matching
        // Boolean.hashCode.
        int hash = ((this.generator.hashCode() ^ 1000003) * 1000003 ^ this.identifier.hashCode()) * 1000003;
        String sessionId = this.appQualitySessionId;
        hash = (hash ^ (sessionId == null ? 0 : sessionId.hashCode())) * 1000003;
        long j = this.startedAt;
        hash = (hash ^ (int) (j ^ (j >>> 32))) * 1000003;
        Long l = this.endedAt;
        hash = (hash ^ (l == null ? 0 : l.hashCode())) * 1000003;
        hash = (hash ^ (this.crashed ? 1231 : 1237)) * 1000003;
        hash = (hash ^ this.app.hashCode()) * 1000003;
        UserInfo userInfo = this.user;
        hash = (hash ^ (userInfo == null ? 0 : userInfo.hashCode())) * 1000003;
        OsInfo osInfo = this.os;
        hash = (hash ^ (osInfo == null ? 0 : osInfo.hashCode())) * 1000003;
        DeviceInfo2 deviceInfo2 = this.device;
        hash = (hash ^ (deviceInfo2 == null ? 0 : deviceInfo2.hashCode())) * 1000003;
        List list = this.events;
        // generatorType is XORed in last with no multiplication after it.
        return ((hash ^ (list != null ? list.hashCode() : 0)) * 1000003) ^ this.generatorType;
    }

    @Override
    public final String toString() {
        String str = this.generator;
        String str2 = this.identifier;
        String str3 = this.appQualitySessionId;
        long j = this.startedAt;
        Long l = this.endedAt;
        boolean z = this.crashed;
        // String.valueOf turns null app, user, os, device or events into the text "null" rather
        // than throwing.
        String valueOf = String.valueOf(this.app);
        String valueOf2 = String.valueOf(this.user);
        String valueOf3 = String.valueOf(this.os);
        String valueOf4 = String.valueOf(this.device);
        String valueOf5 = String.valueOf(this.events);
        int i = this.generatorType;
        StringBuilder sb = new StringBuilder("Session{generator=");
        sb.append(str);
        sb.append(", identifier=");
        sb.append(str2);
        sb.append(", appQualitySessionId=");
        sb.append(str3);
        sb.append(", startedAt=");
        sb.append(j);
        sb.append(", endedAt=");
        sb.append(l);
        sb.append(", crashed=");
        sb.append(z);
        sb.append(", app=");
        sb.append(valueOf);
        sb.append(", user=");
        sb.append(valueOf2);
        sb.append(", os=");
        sb.append(valueOf3);
        sb.append(", device=");
        sb.append(valueOf4);
        sb.append(", events=");
        sb.append(valueOf5);
        sb.append(", generatorType=");
        return StringBuilderUtil.finish(i, "}", sb);
    }
}
