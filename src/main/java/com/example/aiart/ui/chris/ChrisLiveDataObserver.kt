/*
 * Forwards each received value, null included, to the callback unchanged. kind picks a branch per
 * page, but all five branches make the same call, so kind does not change the outcome.
 */
package com.example.aiart.ui.chris

import androidx.lifecycle.Observer

/**
 * LiveData 观察者：把收到的值转发给 [callback]，[kind] 区分所属页面。
 */
class ChrisLiveDataObserver<T : Any>(
    private val callback: (Any?) -> Unit,  // 收到值后的回调
    private val kind: Int,    // 所属页面标识
) : Observer<T?> {

    override fun onChanged(value: T?) {
        when (kind) {
            // AiCameraActivity
            0 -> callback(value)

            // GeneratingActivity
            1 -> callback(value)

            // SeaAllActivity
            2 -> callback(value)

            // DiscoverSearchActivity
            3 -> callback(value)

            // ArtSubFragment
            else -> callback(value)
        }
    }
}
