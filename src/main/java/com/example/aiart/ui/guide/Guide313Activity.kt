/*
 * Hosts the guide flow as a series of fragments swapped into rootLayout, starting with
 * TermsGuideFragment. Fragments move the flow forward by setting a code on the shared
 * FirstGuideViewModel. The activity observes codeLiveData and maps 1 and 2 to the next guide
 * pages. Any other value opens the subscription screen, and then the activity finishes.
 */
package com.example.aiart.ui.guide

import android.os.Bundle
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.ai.lib.base.BaseActivity
import com.ai.lib.model.Constants
import com.example.aiart.R
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.guide.vm.FirstGuideViewModel
import com.example.aiart.ui.sub.activity.ArtSubActivity

class Guide313Activity : BaseActivity<FirstGuideViewModel>() {

    companion object {
        /**
         * Pixel height for 670 dp; TermsGuideFragment compares raw screen pixels against it to
         * choose the taller background.
         */
        val MIN_SCREEN_HEIGHT = ViewUtils.dp2px(670)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        val rootView = layoutInflater.inflate(R.layout.activity_guide_313, null, false)
        setContentView(rootView as ConstraintLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the window lay out beyond the screen limits, so guide content can draw under the
        // system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.rootLayout, TermsGuideFragment())
            .commit()
    }

    override fun createObserver() {
        viewModel.codeLiveData.observe(this) { code ->
            handleResource(code)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Null and any code other than 1 or 2 fall into the else branch, so they end the guide.
     */
    private fun handleResource(resource: Int?) {
        when (resource) {
            1 -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.rootLayout, Guide2Fragment())
                    .commit()
            }

            2 -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.rootLayout, Guide3Fragment())
                    .commit()
            }

            else -> {
                ArtSubActivity.INTENT_FACTORY.startFrom(
                    this,
                    from = Constants.SUB_FROM_GUIDE
                )
                finish()
            }
        }
    }
}
