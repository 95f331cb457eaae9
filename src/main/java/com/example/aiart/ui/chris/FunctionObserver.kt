package com.example.aiart.ui.chris

import androidx.lifecycle.Observer

/**
 * 将 LiveData 结果通过 function 回调返回。
 */
class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?> {
    /**
     * Every value, null included, is forwarded to function unchanged.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }
}
