package unnamed;

/**
 * A workout graph view (ProgressLineData, ProgressLineTime) that leaves a margin at its end, which
 * the YouTube workout screen changes when its bottom drawer opens or closes.
 */
public interface OffsetListener {
    void setEndOffset(int endOffset);
}
