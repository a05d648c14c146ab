package unnamed;

/**
 * The screens that list messages (Activity_Messages, Activity_Notification, Activity_Admin) answer
 * the row buttons of MessageListAdapter through this, by row position.
 */
public interface MessageActionListener {
    /** The sender button: answer the user who sent the message. */
    void onReply(int position);

    /** Answer the message by email. */
    void onReplyByEmail(int position);

    /** Delete the message, after a confirmation. */
    void onDelete(int position);
}
