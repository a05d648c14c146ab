package unnamed;

/**
 * Told by a ScrollListView which way its list scrolls: the header shows while scrolling toward the
 * top and hides while scrolling toward the bottom.
 */
public interface OnDetectScrollListener {
    void showHeader(int position);

    void hideHeader(int position);
}
