/*
 * Lists GET, POST and DELETE as the three request method constants.
 */
package unnamed;

public enum HttpMethod2 {
    GET,
    POST,
    DELETE;

    HttpMethod2() {
    }
}
