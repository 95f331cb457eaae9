package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import holder.ViewHolder;

/**
 * A recycler adapter over rows bound through {@link ViewHolder}; a row tap or long tap goes to the
 * one {@link OnItemClickListener}.
 */
public abstract class MultiItemAdapter extends RecyclerView.Adapter<ViewHolder> {

    /** Declared in Java so that listeners may take the views as nullable or not. */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position);
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Hooks the row's taps up to the listener; the position is read at tap time. */
    protected void bindItemClick(ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            return onItemClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemClickListener.onItemLongClick(v, holder, position);
        });
    }
}
