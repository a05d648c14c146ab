/*
 * Immutable holder for five optional session settings, each null when not provided, with value
 * equality over all five. The first constructor is for direct use. The second takes a bitmask of
 * the fields seen during decoding and rejects input that lacks any of them, so every field must
 * appear in serialized form even though its value may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public /*data*/ final class SessionConfigs {
    public static final SessionConfigsCompanion Companion = new SessionConfigsCompanion();

    public final Boolean sessionsEnabled;

    public final Double sessionSamplingRate;

    public final Integer sessionTimeoutSeconds;

    public final Integer cacheDurationSeconds;

    public final Long cacheUpdatedTimeSeconds;

    public SessionConfigs(Boolean sessionsEnabled, Double sessionSamplingRate, Integer sessionTimeoutSeconds, Integer cacheDurationSeconds, Long cacheUpdatedTimeSeconds) {
        this.sessionsEnabled = sessionsEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionTimeoutSeconds = sessionTimeoutSeconds;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.cacheUpdatedTimeSeconds = cacheUpdatedTimeSeconds;
    }

    /**
     * Decoding constructor: bit i of seen1 marks that the i-th field in declaration order was
     * read.
     */
    public SessionConfigs(int seen1, Boolean sessionsEnabled, Double sessionSamplingRate, Integer sessionTimeoutSeconds, Integer cacheDurationSeconds, Long cacheUpdatedTimeSeconds) {
        // 31 covers the five low bits; e.g. seen1 = 15 lacks bit 4 (cacheUpdatedTimeSeconds), so
        // 15 & 31 = 15 differs from 31 and a missing-field exception is thrown. Higher bits are
        // ignored by the mask.
        if (31 != (seen1 & 31)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 31, SessionConfigsSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.sessionsEnabled = sessionsEnabled;
            this.sessionSamplingRate = sessionSamplingRate;
            this.sessionTimeoutSeconds = sessionTimeoutSeconds;
            this.cacheDurationSeconds = cacheDurationSeconds;
            this.cacheUpdatedTimeSeconds = cacheUpdatedTimeSeconds;
        }
    }

    /**
     * Two configs are equal when all five fields are equal, with two nulls counting as equal.
     */
    public final boolean equals(Object p0) {
        if (this == p0) {
            return true;
        }
        if (!(p0 instanceof SessionConfigs)) {
            return false;
        }
        SessionConfigs sessionConfigs = (SessionConfigs) p0;
        if (!Intrinsics.areEqual(this.sessionsEnabled, sessionConfigs.sessionsEnabled)) {
            return false;
        }
        return Intrinsics.areEqual(this.sessionSamplingRate, sessionConfigs.sessionSamplingRate) && Intrinsics.areEqual(this.sessionTimeoutSeconds, sessionConfigs.sessionTimeoutSeconds) && Intrinsics.areEqual(this.cacheDurationSeconds, sessionConfigs.cacheDurationSeconds) && Intrinsics.areEqual(this.cacheUpdatedTimeSeconds, sessionConfigs.cacheUpdatedTimeSeconds);
    }

    public final int hashCode() {
        // Combines the five field hashes with the usual multiply-by-31 scheme and takes null as 0,
        // so a config with every field null hashes to 0.
        return (((((((this.sessionsEnabled == null ? 0 : this.sessionsEnabled.hashCode()) * 31) + (this.sessionSamplingRate == null ? 0 : this.sessionSamplingRate.hashCode())) * 31) + (this.sessionTimeoutSeconds == null ? 0 : this.sessionTimeoutSeconds.hashCode())) * 31) + (this.cacheDurationSeconds == null ? 0 : this.cacheDurationSeconds.hashCode())) * 31 + (this.cacheUpdatedTimeSeconds != null ? this.cacheUpdatedTimeSeconds.hashCode() : 0);
    }

    public final String toString() {
        return "SessionConfigs(sessionsEnabled=" + this.sessionsEnabled + ", sessionSamplingRate=" + this.sessionSamplingRate + ", sessionTimeoutSeconds=" + this.sessionTimeoutSeconds + ", cacheDurationSeconds=" + this.cacheDurationSeconds + ", cacheUpdatedTimeSeconds=" + this.cacheUpdatedTimeSeconds + ')';
    }
}
