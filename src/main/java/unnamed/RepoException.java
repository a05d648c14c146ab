/*
 * Error subclass for repository failures, with or without a cause.
 */
package unnamed;

public final class RepoException extends Error {
  public RepoException(String message) {
    super(message);
  }
  public RepoException(String message, Throwable cause) {
    super(message, cause);
  }
}
