/*
 * A RecyclerView row holder with a per-holder cache of child views keyed by id. Every setter looks
 * its view up through getView, so findViewById searches the row only on the first use of an id.
 * Each setter returns the holder so calls can be chained.
 */
package baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row for ItemAdapter: its views are found once by id and kept, and set through the
 * helpers below.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * When a lookup finds nothing, null is stored, and SparseArray.get reads that null as a miss,
     * so the next call searches the row again.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View contentView;

    public ViewHolder(View itemView) {
        super(itemView);
        contentView = itemView;
    }

    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = contentView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This cast does not check the caller's expected type, so a view of the wrong class fails
        // with ClassCastException at the caller's assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // A hidden view uses GONE, not INVISIBLE, so it takes up no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
}
