// Stand-in for a library stream subscriber that EventCallback hands over (a library role of MultiRoleCallback, not used by the app); plain.
package unnamed;

public class RequestingSubscriber {
}
