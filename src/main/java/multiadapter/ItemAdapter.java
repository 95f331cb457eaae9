package multiadapter;

import adapter.MultiItemAdapter;

/**
 * The row-tap adapter under the name the style lists use; its listener is the same listener.
 */
public abstract class ItemAdapter extends MultiItemAdapter {

    public interface OnItemClickListener extends MultiItemAdapter.OnItemClickListener {
    }
}
