package unnamed;

/** A coach message's status; its name is what CbMessageBox keeps in status (see isPending/isSending/isSent/isShown/isFinalStatus). */
public enum MessageStatus {
    INIT,
    PENV,
    ENVI,
    SHOWN,
    FIN
}
