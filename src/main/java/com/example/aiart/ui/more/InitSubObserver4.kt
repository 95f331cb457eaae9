package com.example.aiart.ui.more

/** Closes the More tab's loading dialog. */
class InitSubObserver4(private val fragment: MoreFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        fragment.dismissLoadingDialog()
    }
}
