package unnamed;

/**
 * A notification to send once the premium record is written (DialogClickListener2 kind 10): its
 * title and message, the uuid of the user it goes to and that user's name.
 */
public final class PendingAction {
    public final String title;
    public final String message;
    public final String uuid;
    public final String name;
    public final int kind;

    public PendingAction(String title, String message, String uuid, String name, int kind) {
        this.title = title;
        this.message = message;
        this.uuid = uuid;
        this.name = name;
        this.kind = kind;
    }
}
