// Stand-in for play-services-measurement's consent callback holder (play-services-measurement is not served; no analytics are collected): the handler given the flag.
package unnamed;

public class ConsentHolder {
    public Handler handler;

    public interface Handler {
        void apply(boolean flag);
    }
}
