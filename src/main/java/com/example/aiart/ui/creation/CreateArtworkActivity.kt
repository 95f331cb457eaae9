/*
 * Hosts the artwork-creation screen. initParams styles the window to draw edge to edge, inflates
 * the layout and builds CreateArtworkBinding by hand, and initData then wires the back icon. The
 * companion Launcher is how other screens open creation: it sends them here or to
 * CreateArtworkV1Activity depending on AppGlobal.isInspiredPageAbTestEnabled(), and it packs the
 * creation inputs into intent extras. A CloseGenerating event on EventBus finishes the screen on
 * the main thread.
 */
package com.example.aiart.ui.creation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.click.ActionClickListener2
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.KeyboardVisibilityWatcher
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.ui.BaseRiskActivity
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.loglib.AILog
import androidx.viewbinding.ViewBindings
import app.ui.binding.CreateArtworkBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateArtworkActivity : BaseRiskActivity<CreateArtworkFromTextViewModel>(), KeyboardVisibilityWatcher.KeyboardListener {

    /**
     * Assigned only on the success path of initParams; reading it before then, or after initParams
     * threw, raises UninitializedPropertyAccessException.
     */
    lateinit var binding: CreateArtworkBinding

    init {
        AILog.tag("CreateArtworkActivity").build()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // The @Subscribe handler below only receives events while this instance is registered with
        // EventBus; this class does no registration itself and only raises this flag.
        eventBusEnabled = true
        val window = window
        val decorGroup = window.decorView as ViewGroup
        // These layout flags let content draw under the status bar.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colours to apply, and
        // FLAG_TRANSLUCENT_STATUS is cleared because it would override the transparent status
        // colour.
        decorGroup.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        val bgColor = "#FF101014"
        window.navigationBarColor = Color.parseColor(bgColor)
        val contentChild = decorGroup.getChildAt(0)
        // Pads the content back out from under the bars it now draws beneath; this is skipped when
        // the decor view has no child.
        if (contentChild != null) {
            contentChild.fitsSystemWindows = true
        }
        val freeCreationLayout = Layout.activity_create_artwork
        val rootView = layoutInflater.inflate(freeCreationLayout, null, false)
        // targetId always holds the id of the last lookup, so the exception names the first
        // missing view; e.g. a found title with an absent fragment container leaves it at
        // fragment_free_creation.
        var targetId = ViewIds.create_artwork_title
        val createArtworkTitle = ViewBindings.findChildViewById(rootView, targetId) as AppCompatTextView?
        if (createArtworkTitle != null) {
            targetId = ViewIds.fragment_free_creation
            val fragmentFreeCreation = ViewBindings.findChildViewById(rootView, targetId) as FragmentContainerView?
            if (fragmentFreeCreation != null) {
                targetId = ViewIds.iv_back
                val ivBack = ViewBindings.findChildViewById(rootView, targetId) as AppCompatImageView?
                if (ivBack != null) {
                    // Throws ClassCastException if the layout root is not a ConstraintLayout;
                    // because it was inflated without a parent, setContentView gives it
                    // match-parent size.
                    val constraintLayout = rootView as ConstraintLayout
                    val binding = CreateArtworkBinding(
                        constraintLayout,
                        createArtworkTitle,
                        fragmentFreeCreation,
                        ivBack
                    )
                    this.binding = binding
                    this.setContentView(constraintLayout)
                    return
                }
            }
        }
        val idResourceName = rootView.resources.getResourceName(targetId)
        throw NullPointerException("Missing required view with ID: ".plus(
            idResourceName
        ))
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener(ActionClickListener2(this, 3))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseGenerating) {
        finish()
    }

    override fun initView() {
    }

    override fun onKeyboardShown(height: Int) {
    }

    override fun onKeyboardHidden() {
    }

    companion object Launcher {
        fun start(
            activity: Activity,
            fromPG: String,
            prompt: String? = null,
            imageFilePath: String = "",
            aspectRatio: Int = 1,
            modelType: Int? = -1,
            imageHash: String? = null,
            styleCode: String? = null,
            styleModelName: String? = null,
            disableAd: Boolean = false,
        ) {
            var intent: Intent
            // With the flag on, the V1 screen gets only the first six extras; styleCode,
            // styleModelName, disableAd and INTENT_MAKE_ANOTHER_PICTURE are not put.
            if (AppGlobal.isInspiredPageAbTestEnabled()) {
                intent = Intent(
                    activity,
                    CreateArtworkV1Activity::class.java
                )
                intent.putExtra(Constants.INTENT_KEY_OPEN_FROM, fromPG)
                intent.putExtra(Constants.INTENT_KEY_PROMPT, prompt)
                intent.putExtra(Constants.INTENT_KEY_FILE_PATH, imageFilePath)
                intent.putExtra(Constants.INTENT_KEY_ASPECT_RATIO, aspectRatio)
                intent.putExtra(Constants.INTENT_KEY_MODEL_TYPE, modelType)
                intent.putExtra(Constants.INTENT_KEY_IMAGE_HASH, imageHash)
                // If the target activity is already in the task, the activities above it are
                // finished before the intent is delivered.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
                return
            }
            intent = Intent(
                activity,
                CreateArtworkActivity::class.java
            )
            intent.putExtra(Constants.INTENT_KEY_OPEN_FROM, fromPG)
            intent.putExtra(Constants.INTENT_KEY_PROMPT, prompt)
            intent.putExtra(Constants.INTENT_KEY_FILE_PATH, imageFilePath)
            intent.putExtra(Constants.INTENT_KEY_ASPECT_RATIO, aspectRatio)
            intent.putExtra(Constants.INTENT_KEY_MODEL_TYPE, modelType)
            intent.putExtra(Constants.INTENT_KEY_IMAGE_HASH, imageHash)
            intent.putExtra(Constants.INTENT_KEY_STYLE_CODE, styleCode)
            intent.putExtra(Constants.INTENT_KEY_STYLE_MODEL_NAME, styleModelName)
            // Always true on this path; omitted arguments are sent as their defaults, e.g.
            // aspectRatio 1 and modelType -1.
            intent.putExtra(Constants.INTENT_MAKE_ANOTHER_PICTURE, true)
            intent.putExtra(Constants.INTENT_KEY_DISABLE_AD, disableAd)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }
    }
}
