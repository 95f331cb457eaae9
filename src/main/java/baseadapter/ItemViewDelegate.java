package baseadapter;

/**
 * One kind of row in an ItemAdapter: its layout, which items it shows, and how it binds one.
 */
public interface ItemViewDelegate<T> {
    // A delegate names its layout and binding either way; each default hands on to the other name.
    default int getLayoutId() {
        // Override at least one of each pair; with neither, the two defaults call each other until
        // StackOverflowError.
        return getItemViewLayoutId();
    }

    default int getItemViewLayoutId() {
        return getLayoutId();
    }

    boolean isForViewType(T item, int position);

    default void bindViewHolder(ViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    default void convert(ViewHolder holder, T item, int position) {
        bindViewHolder(holder, item, position);
    }
}
