// Stand-in for an R8-merged wrapper of a library callback's target (play-services-auth's SignInHubActivity observer and a Glide loader holder; library internals not served): the target.
package unnamed;

public class HandlerTarget {
    public Object target;

    @Override
    public String toString() {
        return String.valueOf(target);
    }
}
