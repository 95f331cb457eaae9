package multiadapter;

import adapter.MultiItemAdapter;
import holder.ViewHolder;

/**
 * The row-tap adapter under the name the style lists use; its listener is the same listener.
 */
public abstract class ItemAdapter extends MultiItemAdapter<ViewHolder, MultiItemAdapter.OnItemClickListener> {

    /**
     * Adds no methods; any implementation is also a MultiItemAdapter.OnItemClickListener.
     */
    public interface OnItemClickListener extends MultiItemAdapter.OnItemClickListener {
    }
}
