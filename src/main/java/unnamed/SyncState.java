package unnamed;

public class SyncState {
}
