package viewholder;

import android.view.View;
import android.widget.TextView;

/**
 * One view of a BaseItemAdapter, whose child views are set by id.
 */
public class ViewHolder {
    private final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * Looks the view up again on every call and returns null when itemView has no view with that
     * id.
     */
    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    /**
     * A missing id throws NullPointerException; a view that is not a TextView throws
     * ClassCastException.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }
}
