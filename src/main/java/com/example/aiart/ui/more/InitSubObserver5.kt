package com.example.aiart.ui.more

import com.ai.lib.utils.ToastUtils

/** Shows a purchase message as a short toast. */
object InitSubObserver5 : (Any?) -> Unit {
    override fun invoke(msg: Any?) {
        if (msg is String) ToastUtils.showToast(msg)
    }
}
