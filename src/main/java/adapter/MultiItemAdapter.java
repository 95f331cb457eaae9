package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The base of the app's recycler adapters: rows of type VH, and a row tap or long tap goes to the
 * one {@link OnItemClickListener}, of the listener type L each adapter family names.
 */
public abstract class MultiItemAdapter<VH extends RecyclerView.ViewHolder, L extends MultiItemAdapter.OnItemClickListener>
        extends RecyclerView.Adapter<VH> {

    /** Declared in Java so that listeners may take the views as nullable or not. */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position);
    }

    /**
     * At most one listener; setting another replaces it, and null turns taps off.
     */
    private L onItemClickListener;

    public L getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(L listener) {
        onItemClickListener = listener;
    }

    /** Hooks the row's taps up to the listener; the position is read at tap time. */
    protected void bindItemClick(RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, so a row moved since binding reports where it is now.
            int position = holder.getBindingAdapterPosition();
            // NO_POSITION means the holder is not bound to this adapter at the moment; such taps
            // are dropped.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // Returns false, leaving the long tap unconsumed, when there is no listener, no
            // position, or the listener declines it.
            return onItemClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemClickListener.onItemLongClick(v, holder, position);
        });
    }
}
