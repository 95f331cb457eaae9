package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds the row click callback of the app's list adapters. */
public final class ItemAdapter {
    private ItemAdapter() {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
