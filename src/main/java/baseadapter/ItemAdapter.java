/*
 * Adapts a list to RecyclerView rows through delegates registered per view type. getItemViewType
 * asks the delegates, in the order they were first added, which one claims each item.
 * onCreateViewHolder inflates that delegate's layout and wires row taps, and onBindViewHolder
 * hands the holder and item back to the same delegate. The data list is held by reference and can
 * be swapped with setDataList.
 */
package baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;
import adapter.MultiItemAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list whose rows come from delegates: each item is shown by the
 * first delegate (in the order added) that claims it.
 */
public class ItemAdapter<T> extends MultiItemAdapter<ViewHolder, ItemAdapter.OnItemClickListener> {
    protected final Context context;
    private List<T> dataList;
    private final SparseArray<ItemViewDelegate<? super T>> delegates = new SparseArray<>();
    private final List<Integer> delegateOrder = new ArrayList<>();

    public ItemAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public ItemAdapter<T> addDelegate(int viewType, ItemViewDelegate<? super T> delegate) {
        // Registering a view type again replaces its delegate but keeps its original place in the
        // lookup order, so only the first registration decides priority.
        if (delegates.indexOfKey(viewType) < 0) delegateOrder.add(viewType);
        delegates.put(viewType, delegate);
        return this;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        T item = dataList.get(position);
        for (int viewType : delegateOrder) {
            if (delegates.get(viewType).isForViewType(item, position)) return viewType;
        }
        // Every item must be claimed by some delegate; for example, if delegates for types 1 and 2
        // both reject an item, layout fails here.
        throw new IllegalArgumentException("No delegate for the item at " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.create(context, parent, delegates.get(viewType).getLayoutId());
        bindItemClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).bindViewHolder(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /** The row-tap listener under the name the delegate lists take. */
    public interface OnItemClickListener extends MultiItemAdapter.OnItemClickListener {
    }
}
