// Stand-in for a library consumer interface that MultiRoleCallback implements beside RxJava's (its library role; not used by the app).
package unnamed;

public interface ValueConsumer {
    void accept(Object value);
}
