/*
 * Lists every saved art style in a three-column grid and returns the one the user taps to the
 * screen that started it. initParams builds the view binding by hand and must run before initData,
 * because initData uses binding!!. The style list is read as JSON from shared preferences, so
 * nothing is fetched here. onDestroy drops the binding.
 */
package com.example.aiart.ui.home

import analytics.EventTracker
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.StyleAllBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.StylePrompt
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.home.adapter.StyleSelectAdapter
import com.example.aiart.ui.home.vm.StyleAllViewModel
import androidx.viewbinding.ViewBindings
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import okio.ClickGuard

class StyleAllActivity : BaseActivity<StyleAllViewModel>() {
    private var binding: StyleAllBinding? = null

    private var styleAdapter: StyleSelectAdapter? = null

    override fun initParams(bundle: Bundle?) {
        val root = layoutInflater.inflate(com.example.aiart.R.layout.activity_style_all, null, false)
        // missingId always names the lookup that failed. It starts as the title ID, so a missing
        // title is reported without any reassignment.
        var missingId = com.example.aiart.R.id.create_artwork_title
        val titleView = ViewBindings.findChildViewById(root, missingId) as TextView?
        if (titleView != null) {
            val backId = com.example.aiart.R.id.iv_back
            val backView = ViewBindings.findChildViewById(root, backId) as ImageView?
            if (backView != null) {
                val layoutId = com.example.aiart.R.id.relativeLayout
                val relativeLayout = ViewBindings.findChildViewById(root, layoutId) as RelativeLayout?
                if (relativeLayout != null) {
                    val listId = com.example.aiart.R.id.select_style_recyclerview
                    val recyclerView = ViewBindings.findChildViewById(root, listId) as RecyclerView?
                    if (recyclerView != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws.
                        this.binding = StyleAllBinding(root as ConstraintLayout, titleView, backView, relativeLayout, recyclerView)
                        setContentView(root)
                        return
                    } else {
                        missingId = listId
                    }
                } else {
                    missingId = layoutId
                }
            } else {
                missingId = backId
            }
        }
        // This is reached only when a lookup returned null. For example, if iv_back is absent,
        // missingId becomes backId and the message names that resource.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }


    override fun initData(bundle: Bundle?) {
        val decorView = window.decorView as ViewGroup
        // The layout extends behind the status bar, and the status bar icons are drawn dark.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Light navigation bar icons are kept on Android Q and later to suit the dark navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Using and with inv() clears only the light navigation bar bit and keeps the flags
            // set just above.
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        // The first content child gets system-window insets as padding, so it is not hidden under
        // the bars despite the fullscreen layout flag.
        decorView.getChildAt(0)?.fitsSystemWindows = true
        // Mode 0 is a private preferences file. A missing key returns the empty default, which
        // skips the list setup below.
        val key_ca_style_list: String? =
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
                .getString("ca_style_list", "")
        // With no saved list, no adapter is attached and the grid stays empty, but the back button
        // and the show event still work.
        if (!TextUtils.isEmpty(key_ca_style_list)) {
            val styleList: ArrayList<StylePrompt> = androidx.navigation.r_2.a()
                .fromJson<ArrayList<StylePrompt>>(
                    key_ca_style_list,
                    object : TypeToken<ArrayList<StylePrompt>>() {
                    }.type
                )
            binding!!.recyclerView.setLayoutManager(GridLayoutManager(this, 3))

            // Tapping a style sends it back as "selectStyle" with RESULT_OK and closes the screen.
            // Because putExtra compiles here, StylePrompt is Serializable or Parcelable.
            styleAdapter = StyleSelectAdapter(fun(style: StylePrompt) {
                styleAdapter?.let {
                    it.notifyDataSetChanged()
                    setResult(RESULT_OK, Intent().putExtra("selectStyle", style))
                    finish()
                }
            })

            styleAdapter!!.styleList = styleList
            // When the caller sent no currentId, 2 is marked as selected.
            styleAdapter?.selectedId = getIntent().getLongExtra("currentId", 2L)
            binding!!.recyclerView.setAdapter(styleAdapter)
        }

        binding!!.backView.setOnClickListener {
            // ClickGuard drops rapid repeat taps, so a double tap does not finish twice.
            if (ClickGuard.instance.isFastClick().not()) {
                finish()
            }
        }
        EventTracker.logEvent("TxtToArtSelStylPgShw")
    }


    override fun initView() {
    }


    override fun onDestroy() {
        super.onDestroy()
        // The binding is released so the destroyed activity's views are no longer held.
        binding = null
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }
}
