package com.ai.lib.base

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.aiart.R
import com.ai.lib.utils.ToastUtils
import com.example.loglib.AILog
import org.greenrobot.eventbus.EventBus
import ui.ActivityBooleanObserver
import ui.ActivityStringObserver
import ui.StringAltLogObserver
import ui.StringLogObserver
import viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Base of every screen. onCreate creates the view model named by the type argument, then calls
 * initParams, initView, createObserver and initData in that order, and registers with EventBus last
 * when eventBusEnabled was set by then (before super.onCreate or in any of those calls).
 */
abstract class BaseActivity<VM : BaseViewModel?> : AppCompatActivity() {

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    /**
     * The runtime class's simple name, so each screen logs under its own name.
     */
    var tag: String = javaClass.simpleName

    @JvmField
    var eventBusEnabled = false

    /** Other names the screens use for eventBusEnabled. */
    var isEventBusEnabled: Boolean
        get() = eventBusEnabled
        set(value) {
            eventBusEnabled = value
        }
    var eventBus: Boolean
        get() = eventBusEnabled
        set(value) {
            eventBusEnabled = value
        }

    var isInitParamsFlag = false

    private var vm: VM? = null

    /**
     * Unchecked cast; vm is null until onCreate has run.
     */
    @Suppress("UNCHECKED_CAST")
    val mViewModel: VM
        get() = vm as VM

    val viewModel: VM
        get() = mViewModel

    private var loadingDialog: Dialog? = null
    private var noNetView: TextView? = null
    private var permissionCallback: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        vm = (createViewModel() ?: ViewModelProvider(this)[viewModelClass()]) as VM
        // Observed with this activity as owner, so the observers go away with it.
        vm?.let {
            it.showLoading.observe(this, ActivityStringObserver(this))
            it.dismissLoading.observe(this, ActivityBooleanObserver(this))
            it.toastMessage.observe(this, StringLogObserver(this))
            it.errorMessage.observe(this, StringAltLogObserver(this))
        }
        initParams(savedInstanceState)
        // Both initView overloads run, the one without arguments first.
        initView()
        initView(savedInstanceState)
        createObserver()
        initData(savedInstanceState)
        initEvent(savedInstanceState)
        // Registered after initData, so no event arrives before the views exist. isRegistered
        // avoids EventBus's exception on a second registration. A subscriber also needs at least
        // one @Subscribe method, or register throws.
        if (eventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Closed before super.onDestroy, so the dialog's window does not outlive the activity.
        dismissLoadingDialog()
        // Decided by registration, not by eventBusEnabled, which may have changed since onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /** A screen may make its own view model; null takes the one of the screen's type argument. */
    open fun createViewModel(): viewmodel.BaseViewModel? = null

    open fun initParams(savedInstanceState: Bundle?) {
    }

    open fun initView() {
    }

    open fun initView(savedInstanceState: Bundle?) {
    }

    open fun createObserver() {
    }

    open fun initData(savedInstanceState: Bundle?) {
    }

    open fun initEvent(savedInstanceState: Bundle?) {
    }

    /**
     * The first class type argument found walking up from the screen's class, e.g. MainViewModel for
     * MainActivity : BaseRiskActivity<MainViewModel>.
     */
    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): Class<out ViewModel> {
        var type: Class<*>? = javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                // Only the first type argument is looked at; a class whose first argument is no
                // ViewModel is passed over.
                val argument = generic.actualTypeArguments[0]
                if (argument is Class<*> && ViewModel::class.java.isAssignableFrom(argument)) {
                    return argument as Class<out ViewModel>
                }
            }
            type = type.superclass
        }
        // With no ViewModel argument anywhere up the chain, the plain BaseViewModel is used.
        return BaseViewModel::class.java
    }

    /** Each showing gets its own dialog, so a window of an earlier one still being removed never clashes. */
    fun showLoadingDialog() {
        // Nothing is shown for a finishing or destroyed screen, or while a dialog is already up,
        // so calls never stack dialogs.
        if (isFinishing || isDestroyed || loadingDialog?.isShowing == true) return
        loadingDialog = Dialog(this).apply {
            setContentView(ProgressBar(this@BaseActivity))
            // Back cannot close it; only dismissLoadingDialog does.
            setCancelable(false)
            // Transparent, so only the spinner shows.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    fun dismissLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Lays a no-network notice along the bottom of the content, or removes it. It takes no touches,
     * so a screen's own error view (its message and buttons) stays seen and reachable.
     */
    open fun setNoNetViewVisible(visible: Boolean) {
        // The content root is a FrameLayout; without it nothing happens.
        val content = findViewById<FrameLayout>(android.R.id.content) ?: return
        if (visible) {
            val view = noNetView ?: TextView(this).apply {
                setText(R.string.hint_network_disconnect)
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.BLACK)
                // Made once and kept, so showing the notice again reuses the same view.
                noNetView = this
            }
            // Added only when not yet attached; adding a view that already has a parent throws
            // IllegalStateException.
            if (view.parent == null) {
                content.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            }
        } else {
            noNetView?.let { content.removeView(it) }
        }
    }

    fun hideSystemStatusBar() {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            hide(WindowInsetsCompat.Type.statusBars())
            // A swipe from the edge shows the status bar for a moment, then it hides again.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /** Asks for one runtime permission; the callback gets true at once when it is already granted. */
    fun requestPermission(permission: String, callback: (Boolean) -> Unit) {
        // When the permission is already granted, the callback runs at once and no system dialog
        // appears.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback(true)
            return
        }
        // Only one callback waits at a time; a second request before the answer replaces the
        // first.
        permissionCallback = callback
        ActivityCompat.requestPermissions(this, arrayOf(permission), DEFAULT_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == DEFAULT_REQUEST_CODE) {
            val callback = permissionCallback
            // Cleared before it runs, so a callback that asks again keeps its new callback.
            permissionCallback = null
            // An empty result, as when the request is interrupted, counts as denied.
            callback?.invoke(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
        // Runs for every request code, so onPermissionResult also hears of requests made
        // elsewhere; a missing result counts as denied.
        permissions.forEachIndexed { i, permission ->
            onPermissionResult(permission, grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED)
        }
    }

    /** Told of each permission the user answered, whoever asked for it. */
    open fun onPermissionResult(permission: String?, granted: Boolean) {
    }

    /**
     * Opens this app's system settings page so a denied permission can be turned on by hand; the
     * request code tells the permissions apart.
     */
    fun showPermissionSettings(permission: String) {
        // Permissions not listed get DEFAULT_REQUEST_CODE.
        val requestCode = when (permission) {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES" -> 10001
            "android.permission.READ_EXTERNAL_STORAGE" -> 10003
            "android.permission.CAMERA" -> 10000
            "android.permission.POST_NOTIFICATIONS" -> 10002
            else -> DEFAULT_REQUEST_CODE
        }
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        // The package: URI points the settings page at this app.
        intent.data = Uri.fromParts("package", packageName, null)
        startActivityForResult(intent, requestCode)
    }

    fun currentPageName(): String = javaClass.simpleName

    /** The loading dialog while a purchase runs, its title saying which step it is at. */
    fun show_purchase_progress_dialog(messageRes: Int) {
        updateCustomLoading(messageRes)
    }

    fun updateCustomLoading(messageRes: Int) {
        showLoadingDialog()
        // When a dialog is already up, showLoadingDialog returns early and only the title changes.
        loadingDialog?.setTitle(messageRes)
    }

    fun dismiss_purchase_progress_dialog() {
        dismissLoadingDialog()
    }

    fun dismiss_custom_loading() {
        dismissLoadingDialog()
    }

    fun showToast(msg: String) {
        ToastUtils.showChatBot(msg)
    }

    /** Notes in the log which page is showing the subscription offer. */
    fun trackSubpageView() {
        AILog.tag(tag).i("subpage view: ${currentPageName()}")
    }
}
