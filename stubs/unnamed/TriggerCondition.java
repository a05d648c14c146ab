// Stand-in for firebase-inappmessaging's triggering condition (firebase-inappmessaging is not served; the app shows no in-app messages): a trigger or an analytics event.
package unnamed;

public class TriggerCondition {
    public Object getTrigger() {
        return "";
    }

    public EventName getEvent() {
        return new EventName();
    }

    /** The analytics event that triggers. */
    public static class EventName {
        public String getName() {
            return "";
        }
    }
}
