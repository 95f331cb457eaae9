package adapters;

import adapter.MultiItemAdapter;

/** Holds the row click callback of the app's list adapters. */
public final class ItemAdapter {
    /**
     * Never instantiated; the class only holds the listener interface.
     */
    private ItemAdapter() {
    }

    /** The adapters' one row-tap listener, under the name the crop ratio list takes. */
    public interface OnItemClickListener extends MultiItemAdapter.OnItemClickListener {
    }
}
