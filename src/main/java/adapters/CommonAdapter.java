package adapters;

import android.content.Context;

import java.util.List;

import adapter.BaseRecyclerAdapter;

/** The list adapter under the name the crop ratio list extends. */
public abstract class CommonAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Adds nothing; rows and taps are handled by BaseRecyclerAdapter.
     */
    public CommonAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
    }
}
