package unnamed;

import com.google.firebase.abt.AbtException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Keeps the experiments registered for one origin service in line with a given list.
 */
public final class AbtExperimentSync {
  public final AnalyticsProvider analyticsProvider;

  public final String originService;
  public Integer maxConditionalProperties;

  public AbtExperimentSync(AnalyticsProvider analyticsProvider, String originService) {
    this.analyticsProvider=analyticsProvider;
    this.originService = originService;
    maxConditionalProperties = null;
  }

  /**
   * Matches on experimentId and variantId only; other fields are ignored.
   */
  public static boolean containsEntry(
      ArrayList<AnalyticsUserProperty> experiments, AnalyticsUserProperty entry) {
    for (AnalyticsUserProperty experiment : experiments) {
      if (experiment.experimentId.equals(entry.experimentId) && experiment.variantId.equals(entry.variantId)) {
        return true;
      }
    }
    return false;
  }

  // Adds the entries, dropping the oldest registered ones once the maximum count is reached.
  public final void insertWithLimit(ArrayList<AnalyticsUserProperty> entries) {
    // Seeded with the records already registered for this origin, in the order getChildren returns
    // them.
    final ArrayDeque<AnalyticsRecord> queue =
        new ArrayDeque<>(((AnalyticsBridge) analyticsProvider.get()).getChildren(originService));
    // Read once and kept for the lifetime of this object.
    if (maxConditionalProperties == null) {
      maxConditionalProperties = ((AnalyticsBridge) analyticsProvider.get()).getCount(originService);
    }
    for (AnalyticsUserProperty entry : entries) {
      // Evicts from the head until there is room. Example: a maximum of 3 with 3 registered
      // removes one before each new entry.
      while (queue.size() >= maxConditionalProperties) {
        String names = queue.pollFirst().name;
        ((AnalyticsBridge) analyticsProvider.get()).removeItem(names);
      }
      AnalyticsRecord cup = entry.toRecord(originService);
      ((AnalyticsBridge) analyticsProvider.get()).unregisterCallback(cup);
      // New records join the tail, so they are evicted after the older ones.
      queue.offer(cup);
    }
  }

  /**
   * Removes the registered experiments that are not in the given payloads and registers the
   * ones that are not registered yet.
   */
  public final void syncExperiments(ArrayList<Map<String, String>> experimentsPayloads)
      throws AbtException {
    // Throws before any change when the provider returns null.
    checkAnalyticsAvailable();
    final ArrayList<AnalyticsUserProperty> newExperiments = new ArrayList<>();

    for (Map<String, String> payload : experimentsPayloads) {
      newExperiments.add(AnalyticsUserProperty.fromMap(payload));
    }

    // An empty payload list removes every registered experiment for this origin.
    if (newExperiments.isEmpty()) {
      // If there are no experiments, get rid of any pre-existing experiments.
      checkAnalyticsAvailable();
      List<AnalyticsRecord> activeEntries =
          ((AnalyticsBridge) analyticsProvider.get()).getChildren(originService);
      for (AnalyticsRecord entry : activeEntries) {
        ((AnalyticsBridge) analyticsProvider.get()).removeItem(entry.name);
      }
      return;
    }

    // Get out of date experiments and remove them from ABT.
    checkAnalyticsAvailable();
    List<AnalyticsRecord> activeList = ((AnalyticsBridge) analyticsProvider.get()).getChildren(originService);

    ArrayList<AnalyticsUserProperty> activeExperiments = new ArrayList<>();

    for (AnalyticsRecord entry : activeList) {
      String triggerEventName = entry.triggerEventName;
      // A null trigger event name becomes an empty string when the property is rebuilt.
      if (triggerEventName == null) {
        triggerEventName = "";
      }
      activeExperiments.add(new AnalyticsUserProperty(entry.name, String.valueOf(entry.value),
          triggerEventName, new Date(entry.creationTimestamp), entry.triggerTimeout, entry.timeToLive));
    }

    List<AnalyticsRecord> outDatedExperiments = new ArrayList<>();

    // Outdated entries are removed before inserting, so insertWithLimit reads a registry without
    // them and they take no slots.
    for (AnalyticsUserProperty experiment : activeExperiments) {
      if (!containsEntry(newExperiments, experiment)) {
        outDatedExperiments.add(experiment.toRecord(originService));
      }
    }
    for (AnalyticsRecord entry : outDatedExperiments) {
      ((AnalyticsBridge) analyticsProvider.get()).removeItem(entry.name);
    }

    // Get the experiments that aren't logged yet and log them to ABT.
    ArrayList<AnalyticsUserProperty> newExperimentsToLog = new ArrayList<>();
    for (AnalyticsUserProperty experiment : newExperiments) {
      // Entries already registered with the same ids are not added again.
      if (!containsEntry(activeExperiments, experiment)) {
        newExperimentsToLog.add(experiment);
      }
    }

    insertWithLimit(newExperimentsToLog);
  }

  /**
   * Checks that the analytics provider has an instance.
   *
   * @throws AbtException if the Analytics SDK is not available.
   */
  public final void checkAnalyticsAvailable() throws AbtException {
    if (analyticsProvider.get() == null) {
      throw new AbtException(
          "The Analytics SDK is not available. Please check that the Analytics SDK is included"
              + " in your app dependencies.");
    }
  }
}
