/*
 * Either holds the views of two screen layouts or, when built from a g70 component, gathers
 * dependencies through a and b and assembles a b70 component in c. kind records which constructor
 * ran: 0 and 1 for the two view forms, 2 for the component form. The same Object fields hold views
 * in the view forms and dependencies in the component form. So c needs an instance whose ti0Dep,
 * settings, fl0Dep and lb0Dep hold ti0, qf0, fl0 and lb0 instances, or its casts throw.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aiart.comm.view.AITitleBar;
import com.google.android.gms.internal.ads.b70;
import com.google.android.gms.internal.ads.fl0;
import com.google.android.gms.internal.ads.g70;
import com.google.android.gms.internal.ads.jl0;
import com.google.android.gms.internal.ads.lb0;
import com.google.android.gms.internal.ads.me1;
import com.google.android.gms.internal.ads.of0;
import com.google.android.gms.internal.ads.qf0;
import com.google.android.gms.internal.ads.rd1;
import com.google.android.gms.internal.ads.ti0;
import com.google.android.gms.internal.ads.vb1;
import com.google.android.play.core.assetpacks.r0_2;

public final class ComponentBuilder implements of0 {
    public final Object component;
    public Object settings;
    public Object deviceInfo;
    public Object rd1Info;
    public Object ti0Dep;
    public Object fl0Dep;
    public Object lb0Dep;
    public final int kind;

    /**
     * In kind 0 the field names do not describe their contents: deviceInfo holds the time text,
     * settings the app icon, ti0Dep the close button, fl0Dep the progress bar, lb0Dep the title
     * bar and rd1Info the email text.
     */
    public ComponentBuilder(ConstraintLayout constraintLayout, TextView timeText, AppCompatImageView closeCircleButton, ImageView appIcon, ProgressBar qrLoadingProgress, AITitleBar titleBar, TextView emailText) {
        this.kind = 0;
        this.component = constraintLayout;
        this.deviceInfo = timeText;
        this.ti0Dep = closeCircleButton;
        this.settings = appIcon;
        this.fl0Dep = qrLoadingProgress;
        this.lb0Dep = titleBar;
        this.rd1Info = emailText;
    }

    /**
     * In kind 1, settings holds the scroll-to-top button, ti0Dep the list, deviceInfo the retry
     * button, fl0Dep the empty layout, rd1Info the message text and lb0Dep an included layout
     * binding.
     */
    public ComponentBuilder(ConstraintLayout constraintLayout, ImageView scrollToTopButton, RecyclerView recyclerView, TextView retryButton, ConstraintLayout emptyLayout, TextView messageText, IncludedLayoutBinding includedLayout) {
        this.kind = 1;
        this.component = constraintLayout;
        this.settings = scrollToTopButton;
        this.ti0Dep = recyclerView;
        this.deviceInfo = retryButton;
        this.fl0Dep = emptyLayout;
        this.rd1Info = messageText;
        this.lb0Dep = includedLayout;
    }

    /**
     * In kind 2 only the component is set. The other fields stay null until a, b or direct writes
     * to the public fields fill them.
     */
    public ComponentBuilder(g70 appComponent) {
        this.kind = 2;
        this.component = appComponent;
    }

    @Override
    public jl0 c() {
        r0_2.z((ti0) this.ti0Dep, ti0.class);
        r0_2.z((qf0) this.settings, qf0.class);
        r0_2.z((fl0) this.fl0Dep, fl0.class);
        r0_2.z((lb0) this.lb0Dep, lb0.class);
        lb0 lb0Instance = (lb0) this.lb0Dep;
        fl0 fl0Instance = (fl0) this.fl0Dep;
        // These four module objects are created new on every call, so each built component gets
        // its own instances.
        db.AdComponentModule componentModule = new db.AdComponentModule();
        okio.s_2 okioModule = new okio.s_2();
        com.bumptech.glide.load.engine.n_2 engineModule = new com.bumptech.glide.load.engine.n_2();
        admodule.AdComponentSettings componentSettings = new admodule.AdComponentSettings();
        ti0 ti0Instance = (ti0) this.ti0Dep;
        qf0 qf0Instance = (qf0) this.settings;
        vb1 executor = androidx.core.util.b_2.C();
        me1 me1Instance = (me1) this.deviceInfo;
        rd1 rd1Instance = (rd1) this.rd1Info;
        g70 component = (g70) this.component;
        // null is passed in the eleventh slot. me1Instance and rd1Instance come from a and b and
        // are still null if those were never called.
        return new b70(component, lb0Instance, fl0Instance, componentModule, okioModule, engineModule, componentSettings, ti0Instance, qf0Instance, executor, null, me1Instance, rd1Instance);
    }

    @Override
    public of0 a(me1 me1Instance) {
        this.deviceInfo = me1Instance;
        return this;
    }

    @Override
    public of0 b(rd1 rd1Instance) {
        this.rd1Info = rd1Instance;
        return this;
    }
}
