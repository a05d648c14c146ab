/*
 * Turns a condition string into one of the shared static instances, picked by prefix after
 * upper-casing and removing spaces. It then checks the operator allowed for that metric and splits
 * the rest on '+'. Because parse writes into those shared instances, each parse overwrites the
 * fields seen by any earlier result for the same metric.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * A metric condition such as {@code TSS>50} or {@code BOUNDS1;2;3;4}. Parsing fills in and returns
 * the shared instance of the matching metric.
 */
public final class ConditionType extends SyncSourceType {

  /**
   * Shared, mutable instances that parse returns; their names match the prefixes parse tests for.
   */
  public static final ConditionType TSS_METRIC = new ConditionType("TSS");
  public static final ConditionType CUSTOM_METRIC = new ConditionType("CUSTOM");
  public static final ConditionType BOUNDS_METRIC = new ConditionType("BOUNDS");
  public static final ConditionType TIME_METRIC = new ConditionType("TIME");
  public static final ConditionType IF_METRIC = new ConditionType("IF");
  public static final ConditionType NP_METRIC = new ConditionType("NP");
  public static final ConditionType TYPE_METRIC = new ConditionType("TYPE");
  public static final ConditionType PREMIUM_METRIC = new ConditionType("PREMIUM");

  /**
   * Filled by parse: threshold for TSS, TIME, IF and NP; label for TYPE; secondaryValue for the
   * text after '+'; and the four int fields for BOUNDS only.
   */
  public Float threshold;
  public String operator;
  public String secondaryValue;
  public String label;
  public int upperBound;
  public int upperLimit;
  public int lowerLimit;
  public int lowerBound;

  public static ConditionType parse(String v) {
    ConditionType result = null;
    if (v != null) {
      String input = v.toUpperCase().replace(" ", "");
      ConditionType metricCondition = null;
      String value = "";
      // BOUNDS takes four ';'-separated ints in the order lowerBound, upperBound, lowerLimit,
      // upperLimit, so 'BOUNDS1;2;3;4' sets 1, 2, 3, 4 and returns without the operator step.
      if (input.startsWith("BOUNDS")) {
        metricCondition = BOUNDS_METRIC;
        try {
          value = input.split("BOUNDS")[1];
          final StringTokenizer tokens = new StringTokenizer(input.split("BOUNDS")[1], ";");
          metricCondition.lowerBound = Integer.parseInt(tokens.nextToken());
          metricCondition.upperBound = Integer.parseInt(tokens.nextToken());
          metricCondition.lowerLimit = Integer.parseInt(tokens.nextToken());
          metricCondition.upperLimit = Integer.parseInt(tokens.nextToken());
          return metricCondition;
        } catch (Exception e) {
          // After reporting, control falls through with value possibly already holding the text
          // after BOUNDS, which then goes through the operator step below like any other metric.
          ErrorReporter2.getInstance().report(e);
        }
      } else if (input.startsWith("TSS")) {
        metricCondition = TSS_METRIC;
        value = input.split("TSS")[1];
      } else if (input.startsWith("TYPE")) {
        metricCondition = TYPE_METRIC;
        value = input.split("TYPE")[1];
      } else if (input.startsWith("TIME")) {
        metricCondition = TIME_METRIC;
        value = input.split("TIME")[1];
      } else if (input.startsWith("IF")) {
        metricCondition = IF_METRIC;
        value = input.split("IF")[1];
      } else if (input.startsWith("NP")) {
        metricCondition = NP_METRIC;
        value = input.split("NP")[1];
      } else if (input.startsWith("CUSTOM")) {
        metricCondition = CUSTOM_METRIC;
        // Splitting the bare word 'CUSTOM' leaves an empty array, so the default '+' lets it parse
        // with an empty secondaryValue; PREMIUM works the same way.
        if (input.split("CUSTOM")
                .length
            > 0) {
          value = input.split("CUSTOM")[1];
        } else {
          value = "+";
        }
      } else if (input.startsWith("PREMIUM")) {
        metricCondition = PREMIUM_METRIC;
        if (input.split("PREMIUM")
                .length
            > 0) {
          value = input.split("PREMIUM")[1];
        } else {
          value = "+";
        }
      }

      // An empty value, from an unknown prefix or a bare BOUNDS, leaves result null.
      if (!value.isEmpty()) {
        try {
          metricCondition.operator = value.substring(0, 1);
          // Allowed operators are '=' for TYPE, '+' for CUSTOM and PREMIUM, and '<' or '>' for the
          // rest; anything else throws into the catch and parse returns null.
          if (TYPE_METRIC.equals(metricCondition)) {
            if (!metricCondition.operator.equals("=")) {
              throw new IllegalArgumentException("operator not valid");
            }
          } else if (PREMIUM_METRIC.equals(metricCondition) || CUSTOM_METRIC.equals(metricCondition)) {
            if (!metricCondition.operator.equals("+")) {
              throw new IllegalArgumentException("operator not valid");
            }
          } else {
            if (!metricCondition.operator.equals("<") && !metricCondition.operator.equals(">")) {
              throw new IllegalArgumentException("operator not valid");
            }
          }
          value = value.substring(1);
          // split takes a regex, so '+' must be escaped to act as the separator.
          final String[] paramValues = value.split("\\+");
          if (TYPE_METRIC.equals(metricCondition)) {
            // For example, 'TYPE=RIDE+X' gives label RIDE and secondaryValue X.
            metricCondition.label = paramValues[0];
            if (paramValues.length > 1) {
              metricCondition.secondaryValue = paramValues[1];
            } else {
              metricCondition.secondaryValue = "";
            }
          } else if (PREMIUM_METRIC.equals(metricCondition) || CUSTOM_METRIC.equals(metricCondition)) {
            metricCondition.secondaryValue = value;
          } else {
            // For example, 'TSS>50+X' gives threshold 50.0 and secondaryValue X; without '+',
            // secondaryValue keeps its earlier value on the shared instance.
            metricCondition.threshold = Float.valueOf(paramValues[0]);
            if (paramValues.length > 1) {
              metricCondition.secondaryValue = paramValues[1];
            }
          }
          result = metricCondition;
        } catch (Exception e) {
          return null;
        }
      }
    }
    return result;
  }

  /**
   * True only after a '>' parse; TYPE, CUSTOM and PREMIUM conditions are neither greater nor less.
   */
  public final boolean isGreaterThan() {
    return ">".equals(this.operator);
  }

  public final boolean isLessThan() {
    return "<".equals(this.operator);
  }

  public ConditionType(final String initialValue) {
    super(initialValue);
  }
}
