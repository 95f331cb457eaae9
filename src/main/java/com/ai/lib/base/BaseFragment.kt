package com.ai.lib.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ai.lib.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Base of the tab and page fragments. Each subclass inflates its own view in onCreateView; onCreate
 * creates the view model named by the type argument, onViewCreated calls onViewCreated(bundle),
 * initParams, initView, setupViews, createObserver, initSubObserver and initData, and the first
 * onResume calls onLoadData and onPageLoad once. EventBus registration follows eventBusEnabled at
 * the end of onViewCreated, so the flag may be set in onCreate or any of those calls.
 */
abstract class BaseFragment<VM : BaseViewModel?> : Fragment() {

    var logTag: String = javaClass.simpleName

    var eventBusEnabled = false

    /** Other name the fragments use for eventBusEnabled. */
    var registerEventBus: Boolean
        get() = eventBusEnabled
        set(value) {
            eventBusEnabled = value
        }

    private var vm: VM? = null

    /**
     * Unchecked cast: before onCreate, vm is null and this returns null even when VM is a non-null
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: VM
        get() = vm as VM

    private var loadingDialog: Dialog? = null
    /**
     * This is per fragment instance, so a view rebuilt from the back stack does not run onLoadData
     * or onPageLoad again.
     */
    private var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = createViewModel()
        vm?.let {
            // These observers use the fragment's lifecycle, not the view's, so they stay active
            // across view rebuilds until onDestroy.
            it.showLoading.observe(this) { showLoadingDialog() }
            it.dismissLoading.observe(this) { dismissLoadingDialog() }
            it.toastMessage.observe(this) { msg -> ToastUtils.showToast(msg) }
            it.errorMessage.observe(this) { msg -> ToastUtils.showLongToast(msg) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(savedInstanceState)
        initParams(arguments)
        initView(savedInstanceState)
        setupViews(savedInstanceState)
        createObserver()
        initSubObserver()
        observeData()
        initData()
        // This check runs last, so a flag set in any init call above still counts. isRegistered
        // guards the second pass when the view is recreated, because unregistering happens only in
        // onDestroy.
        if (eventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            onLoadData()
            onPageLoad()
        }
        onPageResume()
    }

    override fun onDestroyView() {
        // This runs before super, while the views are still there to be freed.
        release()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The dialog is dismissed here because the toast and loading observers can still show it
        // after the view is gone.
        dismissLoadingDialog()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    open fun onViewCreated(savedInstanceState: Bundle?) {
    }

    /** The screen's view model; by default one of the type argument's class, kept by this fragment. */
    @Suppress("UNCHECKED_CAST")
    open fun createViewModel(): VM = ViewModelProvider(this)[viewModelClass()] as VM

    open fun initParams(bundle: Bundle?) {
    }

    open fun initView(savedInstanceState: Bundle?) {
    }

    open fun setupViews(savedInstanceState: Bundle?) {
    }

    open fun createObserver() {
    }

    /** Subscription observers, set up after createObserver. */
    open fun initSubObserver() {
    }

    /** Frees what the view held; runs in onDestroyView. */
    open fun release() {
    }

    open fun initData() {
    }

    /** Runs once, on the first resume. */
    open fun onLoadData() {
    }

    /** Runs once, on the first resume, after onLoadData. */
    open fun onPageLoad() {
    }

    /** LiveData observers of the page, set up right after createObserver. */
    open fun observeData() {
    }

    /** Runs on every resume. */
    open fun onPageResume() {
    }

    /** A page that picks images hears here of the picked file. */
    open fun onPickImage(filePath: String?, isBottom: Boolean) {
    }

    /** Free for the page to mark its one-time set-up as done. */
    var initialized = false

    fun setIsRegisterSubscribe(register: Boolean) {
        eventBusEnabled = register
    }

    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): Class<out ViewModel> {
        // Walks up the class chain to the first generic superclass whose first argument is a
        // ViewModel class. For example, B : A with A : BaseFragment<HomeVm> finds HomeVm at A. A
        // type variable there is skipped and the walk goes on.
        var type: Class<*>? = javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                val argument = generic.actualTypeArguments[0]
                if (argument is Class<*> && ViewModel::class.java.isAssignableFrom(argument)) {
                    return argument as Class<out ViewModel>
                }
            }
            type = type.superclass
        }
        // No concrete ViewModel argument was found, so the base model is used.
        return BaseViewModel::class.java
    }

    fun showLoadingDialog() {
        // A detached fragment has no context, so nothing is shown.
        val context = context ?: return
        // The dialog is built on the first call and reused afterwards.
        val dialog = loadingDialog ?: Dialog(context).apply {
            setContentView(ProgressBar(context))
            // Back cannot close it; only dismissLoadingDialog or onDestroy does.
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            loadingDialog = this
        }
        // This guard lets repeated showLoading events share one visible dialog.
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }
}
