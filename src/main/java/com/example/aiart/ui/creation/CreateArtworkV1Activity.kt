/*
 * Alternative artwork-creation screen, started by CreateArtworkActivity.start when the
 * inspired-page A/B flag is on. initParams styles the window edge to edge, adding light
 * navigation-bar icons on Android 10 and later, and then inflates its own layout and builds
 * CreateArtworkV1Binding. initData wires the back icon, and a CloseGenerating event on EventBus
 * finishes the screen on the main thread.
 */
package com.example.aiart.ui.creation

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.utils.KeyboardVisibilityWatcher
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.ui.chris.BackClickListener
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.loglib.AILog
import androidx.viewbinding.ViewBindings
import app.ui.binding.CreateArtworkV1Binding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateArtworkV1Activity :
    BaseActivity<CreateArtworkFromTextViewModel>(),
    KeyboardVisibilityWatcher.KeyboardListener {
    init {
        AILog.tag("CreateArtworkV1Activity").build()
    }

    /**
     * Assigned only on the success path of initParams; earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CreateArtworkV1Binding

    override fun initParams(savedInstanceState: Bundle?) {
        eventBusEnabled = true
        val window = window
        val decorView = window.decorView
        val decorGroup = (decorView as ViewGroup)
        decorGroup.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // The light-navigation flag is OR-ed onto the value set just above, so the layout flags
        // are kept; on older releases the navigation icons keep their default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            decorGroup.systemUiVisibility =
                decorGroup.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        // Null-safe: this does nothing when the decor view has no child, and otherwise pads the
        // content out from under the bars it now draws beneath.
        decorGroup.getChildAt(/* index = */ 0)?.fitsSystemWindows = true
        val rootView = layoutInflater.inflate(
            Layout.activity_create_artwork_v1,
            null,
            false
        )
        // id always holds the last id looked up, so the exception names the first missing view;
        // e.g. a missing iv_back leaves id at iv_back.
        var id = ViewIds.create_artwork_title
        val createArtworkTitle = ViewBindings.findChildViewById(rootView, id) as AppCompatTextView?
        if (createArtworkTitle != null) {
            id = ViewIds.fragment_free_creation
            val fragmentFreeCreation = ViewBindings.findChildViewById(rootView, id) as FragmentContainerView?
            if (fragmentFreeCreation != null) {
                id = ViewIds.iv_back
                val ivBack = ViewBindings.findChildViewById(rootView, id) as AppCompatImageView?
                if (ivBack != null) {
                    // Throws ClassCastException if the root of activity_create_artwork_v1 is not a
                    // ConstraintLayout.
                    val layout = rootView as ConstraintLayout
                    this.binding = CreateArtworkV1Binding(
                        layout,
                        createArtworkTitle, fragmentFreeCreation, ivBack,
                    )
                    this.setContentView(layout)
                    return
                }
            }
        }
        val name = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Requires binding to have been set by initParams.
        this.binding.ivBack.setOnClickListener(BackClickListener(this, 2))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseGenerating) {
        this.finish()
    }

    override fun initView() {
    }

    override fun onKeyboardShown(height: Int) {
    }

    override fun onKeyboardHidden() {
    }
}
