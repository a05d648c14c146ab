// Stand-in for the protobuf request message that MultiRoleCallback's encoder role takes (a library role, not used by the app); plain.
package unnamed;

public class RequestMessage {
}
