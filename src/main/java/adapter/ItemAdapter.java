/*
 * Shows every item of a list in RecyclerView rows of one layout, filled by the subclass's convert,
 * with row taps going to a MultiItemAdapter.OnItemClickListener wired once per created holder.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import holder.ViewHolder;

/**
 * A single-layout list: every row inflates layoutId and is filled by {@link #convert}.
 */
public abstract class ItemAdapter<T> extends MultiItemAdapter<ViewHolder, MultiItemAdapter.OnItemClickListener> {
    protected final Context context;
    protected final int layoutId;
    /**
     * Not final, so a subclass may swap the list; a null list shows no rows, and nothing here
     * notifies the view of a swap.
     */
    protected List<T> items;

    public ItemAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        bindItemClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
