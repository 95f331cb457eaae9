/*
 * Shows every item of a typed list in RecyclerView rows of one layout and passes each row's item
 * to the subclass's typed onBindViewHolder. Row taps go to an
 * adapters.ItemAdapter.OnItemClickListener, wired once per created holder by bindItemClick.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import adapters.ItemAdapter;
import holders.ViewHolder;

/** One layout per row, bound by the subclass; row taps go to onItemClickListener. */
public abstract class BaseRecyclerAdapter<T> extends MultiItemAdapter<ViewHolder, ItemAdapter.OnItemClickListener> {
    protected final Context context;
    protected final int layoutId;
    protected final List<T> data;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void onBindViewHolder(ViewHolder holder, T item, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // Wired here, once per holder, so rebinding a recycled row adds no listeners.
        bindItemClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindViewHolder(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }
}
