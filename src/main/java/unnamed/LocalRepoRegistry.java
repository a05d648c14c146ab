/*
 * Keeps one process-wide map from each owner to its repos, keyed by a URL built from host and
 * path, and refuses a second repo for the same owner and key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks in-use {@link LocalRepo} instances for a given {@link RepoOwner}.
 */
public final class LocalRepoRegistry {

  public static final LocalRepoRegistry INSTANCE = new LocalRepoRegistry();

  public final HashMap<RepoOwner, Map<String, LocalRepo>> repos = new HashMap<>();

  public static LocalRepo createLocalRepo(RepoOwner repoOwner, RepoConfig repoConfig) {
    return INSTANCE.registerLocalRepo(repoOwner, repoConfig);
  }

  private LocalRepo registerLocalRepo(RepoOwner repoOwner, RepoConfig repoConfig) {
    // The owner is validated before anything is looked up or stored.
    repoOwner.validate();

    String canonicalRepoUrl = calculateCanonicalRepoUrl(repoConfig);
    LocalRepo localRepo;
    // Locking the map makes check and insert one step, so two threads cannot both create the same
    // repo.
    synchronized (repos) {
      if (repos.containsKey(repoOwner) == false) {
        repos.put(repoOwner, new HashMap<>());
      }

      Map<String, LocalRepo> ownerRepos = repos.get(repoOwner);

      if (ownerRepos.containsKey(canonicalRepoUrl) == false) {
        localRepo = new LocalRepo(repoOwner, repoConfig);
        ownerRepos.put(canonicalRepoUrl, localRepo);
      } else {
        throw new IllegalStateException("createLocalRepo() called for existing repo.");
      }
    }

    return localRepo;
  }

  /**
   * Turns the repo configurations into a canonical format, for indexing.
   */
  private String calculateCanonicalRepoUrl(RepoConfig repoConfig) {
    return
        "https://"
        + repoConfig.host
        + "/"
        + repoConfig.path;
  }
}
