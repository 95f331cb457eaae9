package com.example.aiart.ui.more

/** Shows the More tab's loading dialog while a purchase call runs. */
class InitSubObserver3(private val fragment: MoreFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        fragment.showLoadingDialog()
    }
}
