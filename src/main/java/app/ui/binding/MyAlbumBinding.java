/*
 * Carries the album screen's root, list and title bar exactly as the caller hands them over; the
 * class does no lookup or inflation and keeps no other state.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.comm.view.AITitleBar;

/**
 * View binding of activity_chri_my_album: the album list under its title bar.
 */
public final class MyAlbumBinding {
    public final ConstraintLayout root;
    public final RecyclerView recycler;
    public final AITitleBar titleBar;

    public MyAlbumBinding(ConstraintLayout root, RecyclerView recycler, AITitleBar titleBar) {
        this.root = root;
        this.recycler = recycler;
        this.titleBar = titleBar;
    }
}
