package recycleradapter;

import android.content.Context;

import java.util.List;

import baseadapter.ItemViewDelegate;

/**
 * The delegate list adapter with the view type of each delegate given by the order it is added.
 */
public class ItemAdapter<T> extends baseadapter.ItemAdapter<T> {
    private int delegateCount = 0;

    public ItemAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public ItemAdapter<T> addDelegate(ItemViewDelegate<? super T> delegate) {
        // The first delegate gets view type 0, the next 1, and so on, so reordering these calls
        // renumbers every view type.
        addDelegate(delegateCount++, delegate);
        return this;
    }

    public List<T> getItems() {
        return getDataList();
    }

    public void setItems(List<T> items) {
        setDataList(items);
    }

    public interface OnItemClickListener extends baseadapter.ItemAdapter.OnItemClickListener {
    }
}
