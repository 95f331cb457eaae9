/*
 * Holds an app component together with a context and a key, and createService builds a y70 from
 * the three. The other constructor stores three views in those same fields instead.
 */
package app.ui.binding;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.comm.view.AITitleBar;
import com.google.android.gms.internal.ads.g70;
import com.google.android.gms.internal.ads.y70;
import com.google.android.play.core.assetpacks.r0_2;

public final class ServiceFactory {
    public final Object appComponent;
    public Object context;
    public Object key;

    /**
     * The views go into appComponent, context and key in argument order, so createService's casts
     * expect the other constructor's values.
     */
    public ServiceFactory(ConstraintLayout constraintLayout, RecyclerView recyclerView, AITitleBar titleBar) {
        this.appComponent = constraintLayout;
        this.context = recyclerView;
        this.key = titleBar;
    }

    public y70 createService() {
        // Only the context is passed to r0_2.z along with its class. The key goes to y70 as is and
        // may be null, since nothing here sets it in the component form.
        r0_2.z((Context) this.context, Context.class);
        return new y70((g70) this.appComponent, (Context) this.context, (String) this.key);
    }

    /**
     * Leaves context and key null; callers set the public fields before calling createService.
     */
    public ServiceFactory(g70 appComponentInstance) {
        this.appComponent = appComponentInstance;
    }
}
