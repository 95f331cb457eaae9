package com.example.aiart.ui.more

import com.ai.lib.utils.ToastUtils

/** Shows a purchase error as a long toast. */
object InitSubObserver6 : (Any?) -> Unit {
    override fun invoke(msg: Any?) {
        if (msg is String) ToastUtils.showLongToast(msg)
    }
}
