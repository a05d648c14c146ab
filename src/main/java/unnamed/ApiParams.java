/*
 * Holds an optional key and client IP and writes them out as the "key" and "userIp" request
 * parameters.
 */
package unnamed;

public abstract class ApiParams implements RequestParams {
    private final String key;
    private final String userIp;

    public ApiParams(String key, String userIp) {
        this.key = key;
        this.userIp = userIp;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getUserIp() {
        return this.userIp;
    }

    @Override
    public void initialize(ParamMap builder) {
        String key = this.key;
        if (key != null) {
            builder.put("key", key);
        }
        String userIp = this.userIp;
        if (userIp != null) {
            builder.put("userIp", userIp);
        }
    }
}
