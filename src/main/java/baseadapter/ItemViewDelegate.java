package baseadapter;

/**
 * One kind of row in an ItemAdapter: its layout, which items it shows, and how it binds one.
 */
public interface ItemViewDelegate<T> {
    int getLayoutId();

    boolean isForViewType(T item, int position);

    void bindViewHolder(ViewHolder holder, T item, int position);
}
