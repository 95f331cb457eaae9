/*
 * Holds the account-binding dialog's views, found once by id when bind is called. The three fields
 * are ConstraintLayout Groups, so setting one group's visibility shows or hides all of its member
 * views together. The dialog can therefore switch between its in-progress, success and failed
 * states one group at a time.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.example.aiart.ViewIds;

/**
 * View binding of dialog_bind_discord: close, the in-progress, bound and failed groups, and the two ways back to Discord.
 */
public final class DiscordBindBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivClose;
    public final TextView ivBackToDiscord;
    public final TextView ivBackToDiscord2;
    public final Group bindingGroup;
    public final Group successGroup;
    public final Group failedGroup;

    private DiscordBindBinding(View root) {
        // The cast throws ClassCastException when the root is not a ConstraintLayout. Each
        // findViewById returns null for an id missing from the layout, and that null stays in the
        // field.
        rootView = (ConstraintLayout) root;
        ivClose = root.findViewById(ViewIds.iv_close);
        ivBackToDiscord = root.findViewById(ViewIds.iv_backToDiscord);
        ivBackToDiscord2 = root.findViewById(ViewIds.iv_backToDiscord2);
        bindingGroup = root.findViewById(ViewIds.binding_group);
        successGroup = root.findViewById(ViewIds.success_group);
        failedGroup = root.findViewById(ViewIds.failed_group);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DiscordBindBinding bind(View root) {
        return new DiscordBindBinding(root);
    }
}
