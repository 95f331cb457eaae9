/*
 * Feeds a list-backed view group one view per item, all from a single layout, and leaves filling
 * each view to the subclass's bindItem. getView reuses the recycled view when one is passed,
 * otherwise inflates layoutId, and hands bindItem a fresh ViewHolder around it with the item and
 * its position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import viewholder.ViewHolder;

/**
 * Views of one layout for a plain view group (the feature play's chips): one view per item of
 * {@link #selectedItems}, filled by {@link #bindItem}.
 */
public abstract class BaseItemAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    /**
     * May be null or replaced through setSelectedItems; a null list counts as zero items.
     */
    private List<?> selectedItems;

    public BaseItemAdapter(Context context, int layoutId, List<?> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.selectedItems = datas;
    }

    public List<?> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<?> items) {
        selectedItems = items;
    }

    protected abstract void bindItem(ViewHolder holder, Object data, int position);

    @Override
    public int getCount() {
        return selectedItems == null ? 0 : selectedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        // A new ViewHolder on every call, so nothing carries over between binds.
        bindItem(new ViewHolder(view), getItem(position), position);
        return view;
    }
}
