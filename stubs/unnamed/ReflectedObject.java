// Stand-in for the described object in a role of DispatchHolder that no caller constructs and whose library is unidentified (kind 16).
package unnamed;

public class ReflectedObject {
}
