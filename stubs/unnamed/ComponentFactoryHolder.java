// Stand-in for firebase-components' ComponentFactory as MultiRoleCallback implements it (its registrar role; not used by the app).
package unnamed;

public interface ComponentFactoryHolder {
    Object createComponents(EmailComposer composer);
}
