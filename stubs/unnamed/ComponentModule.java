// Stand-in for a Firebase In-App Messaging dagger module (firebase-inappmessaging is not served): the module
// ActionDispatcher's component-building role wires; it provides nothing here.
package unnamed;

public class ComponentModule {
}
