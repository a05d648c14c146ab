/*
 * Collects the results of evaluating numbered filters for one key and turns them into a zzhg
 * message. Each FilterUpdate passed to updateFromResult is folded into four shared structures, all
 * keyed by the same index: a BitSet of boolean outcomes, a BitSet marking which indexes were
 * evaluated, a map of the largest single timestamp per index, and a map of timestamp lists per
 * index. The index comes from the update's value, read as zzff when kind is 0 and as zzfn
 * otherwise. toProto reads all four structures back, so it reflects every update made before the
 * call.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzff;
import com.google.android.gms.internal.measurement.zzfn;
import com.google.android.gms.internal.measurement.zzhf;
import com.google.android.gms.internal.measurement.zzhg;
import com.google.android.gms.internal.measurement.zzhp;
import com.google.android.gms.internal.measurement.zzhq;
import com.google.android.gms.internal.measurement.zzih;
import com.google.android.gms.internal.measurement.zzii;
import com.google.android.gms.internal.measurement.zzij;
import com.google.android.gms.internal.measurement.zzik;
import com.google.android.gms.internal.measurement.zzpu;

import java.util.Objects;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

public final class AudienceFilter {
    public final ContextHolder config;
    public final String key;
    public final boolean complete;
    public zzii userProps;
    public final BitSet booleanFlags;
    public final BitSet presence;
    public final ArrayMapCompat lastTimestamps;
    public final ArrayMapCompat timestampLists;
    /**
     * Starts with empty state and marks the result as complete.
     */
    public AudienceFilter(ContextHolder config, String key) {
        this.config = Objects.requireNonNull(config);
        this.key = key;
        this.complete = true;
        booleanFlags = new BitSet();
        presence = new BitSet();
        lastTimestamps = new ArrayMapCompat(0);
        timestampLists = new ArrayMapCompat(0);
    }

    /**
     * Resumes from stored state and marks the result as not complete; userProps is passed through
     * to toProto unchanged.
     */
    public AudienceFilter(ContextHolder config, String key, zzii userProps, BitSet booleanFlags,
              BitSet presence, ArrayMapCompat lastTimestamps,
              ArrayMapCompat timestampLists) {
        this.config = Objects.requireNonNull(config);
        this.key = key;
        this.booleanFlags = booleanFlags;
        this.presence = presence;
        this.lastTimestamps = lastTimestamps;
        this.timestampLists = new ArrayMapCompat(0);
        // The incoming map holds a single Long per index, so each value is wrapped in a fresh
        // one-element list. Only this instance's own map is filled, leaving the caller's map
        // untouched.
        for (Integer integer : (Iterable<Integer>) (KeySetView) timestampLists.keySet()) {
            List<Long> cp = new ArrayList<>();
            cp.add((Long) timestampLists.get(integer));
            this.timestampLists.put(integer, cp);
        }
        this.complete = false;
        this.userProps = userProps;
    }

    /**
     * Applies one update; each of its four optional fields updates its own structure and is
     * skipped when null.
     */
    public final void updateFromResult(FilterUpdate cp) {
        int index;
        switch (cp.kind) {
            case 0 -> index = ((zzff) cp.value).zzb();
            default -> index = ((zzfn) cp.value).zzb();
        }
        if (cp.presence != null) {
            // Records only that the index was evaluated, whatever the presence value is.
            presence.set(index, true);
        }
        if (cp.flag != null) {
            booleanFlags.set(index, cp.flag);
        }
        if (cp.lastTimestamp != null) {
            // Stored values are divided by 1000 with integer division, so 5999 becomes 5.
            long l = cp.lastTimestamp / 1000L;
            Long oldL = (Long) lastTimestamps.get(index);
            // Keeps the maximum: with 7 stored, an incoming 5 is ignored and an incoming 9
            // replaces it.
            if (oldL == null || l > oldL) {
                lastTimestamps.put(index, l);
            }
        }
        if (cp.timestamp != null) {
            List<Long> longList = (List<Long>) timestampLists.get(index);
            if (longList == null) {
                longList = new ArrayList<>();
                timestampLists.put(index, longList);
            }
            // Kind 0 appends to the existing list; every other kind clears it first, so only the
            // newest value survives.
            boolean isList;
            switch (cp.kind) {
                case 0 -> isList = false;
                default -> isList = true;
            }
            if (isList) {
                longList.clear();
            }
            zzpu.zza();
            MeasurementContext cc = (MeasurementContext) config.context;
            // With TIMESTAMP_FLAG enabled, a kind 0 value whose zzg() is true also clears the list
            // before adding.
            if (cc.experiments.isEnabled(key, FlagList.TIMESTAMP_FLAG)) {
                boolean condition;
                switch (cp.kind) {
                    case 0 -> condition = ((zzff) cp.value).zzg();
                    default -> condition = false;
                }
                if (condition) {
                    longList.clear();
                }
            }
            zzpu.zza();
            // With the flag on, repeated values are skipped, so adding 3, 3, 4 gives [3, 4]; with
            // it off the same input gives [3, 3, 4].
            if (cc.experiments.isEnabled(key, FlagList.TIMESTAMP_FLAG)) {
                Long l2 = cp.timestamp / 1000L;
                if (!longList.contains(l2)) {
                    longList.add(l2);
                }
            } else {
                longList.add(cp.timestamp / 1000L);
            }
        }
    }

    /**
     * Builds the message for filterId from the current state; the two BitSets are encoded as byte
     * strings.
     */
    public final zzhg toProto(int filterId) {
        zzhf builder = zzhg.zzh();
        builder.zza(filterId);
        builder.zzd(complete);
        if (userProps != null) {builder.zzc(userProps);}
        zzih userPropsBuilder = zzii.zzi();
        userPropsBuilder.zzc(BitSetUtils.toByteString(booleanFlags));
        userPropsBuilder.zza(BitSetUtils.toByteString(presence));
        ArrayMapCompat tsMap = lastTimestamps;
        List<zzhq> lastTimestampProtos;
        if (tsMap == null) {
            lastTimestampProtos = null;
        } else {
            lastTimestampProtos = new ArrayList<>(tsMap.size);
            for (Integer integer : (Iterable<Integer>) (KeySetView) tsMap.keySet()) {
                int intId = integer;
                Long long1 = (Long) tsMap.get(integer);
                // Indexes whose value is null produce no entry.
                if (long1 != null) {
                    zzhp cp = zzhq.zze();
                    cp.zza(intId);
                    cp.zzb(long1);
                    lastTimestampProtos.add((zzhq) cp.zzbc());
                }
            }
        }
        if (lastTimestampProtos != null) {userPropsBuilder.zze(lastTimestampProtos);}
        ArrayMapCompat tsListMap = timestampLists;
        List<zzik> timestampProtos;
        if (tsListMap == null) {
            timestampProtos = Collections.emptyList();
        } else {
            timestampProtos = new ArrayList<>(tsListMap.size);
            for (Integer integer : (Iterable<Integer>) (KeySetView) tsListMap.keySet()) {
                zzij cp2 = zzik.zzf();
                cp2.zza(integer);
                List<Long> mapped = (List<Long>) tsListMap.get(integer);
                // An index with no list still produces an entry, just without values. Sorting
                // happens in place, so the stored list stays sorted afterwards.
                if (mapped != null) {
                    Collections.sort(mapped);
                    cp2.zzb(mapped);
                }
                timestampProtos.add((zzik) cp2.zzbc());
            }
        }
        userPropsBuilder.zzg(timestampProtos);
        builder.zzb(userPropsBuilder);
        return (zzhg) builder.zzbc();
    }
}
