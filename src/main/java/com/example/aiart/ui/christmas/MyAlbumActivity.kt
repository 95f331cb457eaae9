/*
 * Shows the user's albums in a vertical RecyclerView and opens another screen when an album is
 * tapped. onCreate inflates the layout, builds the binding from two required child views and asks
 * the view model to load the albums. The albumList observer then installs a new MyAlbumAdapter
 * filled with the result. Main-thread EventBus events drive the rest: an AlBumBean opens a screen
 * chosen by its state, a ShareUnlockBean updates one row in place, and a ChrisHelper reloads the
 * whole list.
 */
package com.example.aiart.ui.christmas

import analytics.AnalyticsTracker
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MyAlbumBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.AlBumBean
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.AITitleBar
import com.example.aiart.ui.chris.ChrisEvent
import com.example.aiart.ui.chris.ChrisGeneFailActivity
import com.example.aiart.ui.chris.ChrisHelper
import com.example.aiart.ui.chris.ChristmasMakingPicActivity
import androidx.viewbinding.ViewBindings
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyAlbumActivity : BaseActivity<ChristmasVm>() {

    lateinit var binding: MyAlbumBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already true when the base class's onCreate
        // runs.
        eventBusEnabled = true
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(Layout.activity_chri_my_album, null, false)
        // id always holds the last view looked up, so the exception below names the first one
        // missing: recycler if it is absent, otherwise titleBar.
        var id = ViewIds.recycler
        val recycler: RecyclerView? = ViewBindings.findChildViewById(view, id)
        if (recycler != null) {
            id = ViewIds.titleBar
            val titleBar: AITitleBar? = ViewBindings.findChildViewById(view, id)
            if (titleBar != null) {
                val root = view as ConstraintLayout
                binding = MyAlbumBinding(root, recycler, titleBar)
                setContentView(root)
                // Loading is requested only after binding exists, because both observers read
                // binding.recycler.
                viewModel.loadAlbumList()
                AnalyticsTracker.logEvent("AIProfileMyAlbumsPgShw")
                binding.titleBar.setBackListener { v: View? -> finish() }
                return
            }
        }
        // Reached only when a required child is missing; getResourceName turns the id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initParams(bundle: Bundle?) {}

    override fun createObserver() {
        // Each non-empty emission swaps in a brand-new adapter, so a reload after a ChrisHelper
        // event shows only the new list and does not append to the old rows. A null or empty list
        // leaves the current adapter as it is.
        viewModel.albumList.observe(this) { albums ->
            requestCode
            if (!albums.isNullOrEmpty()) {
                binding.recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                val myAlbumAdapter = MyAlbumAdapter()
                binding.recycler.adapter = myAlbumAdapter
                // The adapter is new, so insertPos is always 0; for example, 5 albums are
                // announced as the range starting at 0 with count 5.
                val insertPos = myAlbumAdapter.albums.size
                myAlbumAdapter.albums.addAll(albums)
                myAlbumAdapter.notifyItemRangeInserted(insertPos, albums.size)
            }
        }

        // Rebinds the row with this logId, so its cover is looked up again on disk; the as? cast
        // yields null and nothing happens before any list has arrived.
        viewModel.thumbnailReady.observe(this) { logId ->
            (binding.recycler.adapter as? MyAlbumAdapter)?.removeByLogId(logId)
        }
    }

    override fun initData(bundle: Bundle?) {
        val window = window
        val decorView = window.decorView as ViewGroup
        // Lay out behind the transparent status bar while the first child keeps the system insets
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        // Only the first child fits system windows, so it is padded by the insets while the window
        // draws behind the transparent status bar; ?. skips this when the decor view has no child.
        decorView.getChildAt(0)?.fitsSystemWindows = true
    }

    companion object {
        const val requestCode = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openAlbum(event: AlBumBean) {
        // States 0 and 1 open the making screen and 3 opens the failure screen. Any other value
        // opens the details screen, with the whole bean passed as the "album" extra.
        when (event.state) {
            0,
            1 -> {
                val logId = event.logId
                // A null or blank logId opens nothing, but the click is still logged below.
                if (!logId.isNullOrBlank()) {
                    ChristmasMakingPicActivity.launchWithLogId(this, logId)
                }
            }
            3 -> {
                val logId = event.logId
                if (!logId.isNullOrBlank()) {
                    startActivity(Intent(this, ChrisGeneFailActivity::class.java).apply {
                        putExtra("logId", logId)
                    })
                }
            }
            else -> {
                val intent = Intent(this, AlbumDetailsActivity::class.java)
                intent.putExtra("album", event)
                startActivity(intent)
            }
        }
        // A missing name is logged as an empty AlbumName.
        val albumName = event.name ?: ""
        AnalyticsTracker.logEvent("AIProfileMyAlbumsPgClkAlb", "AlbumName" to albumName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClick(event: ShareUnlockBean) {
        // Only the matching row is changed and rebound; the list is not reloaded.
        val logId = event.album?.logId
        if (!logId.isNullOrBlank()) {
            (binding.recycler.adapter as? MyAlbumAdapter)?.markPaid(logId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClick(event: ChrisHelper) {
        // The new result reaches the albumList observer, which replaces the adapter.
        viewModel.loadAlbumList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClick(event: ChrisEvent) {
        throw NullPointerException()
    }

}
