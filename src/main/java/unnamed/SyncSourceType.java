package unnamed;

public class SyncSourceType {
}
