package com.example.aiart.ui.homepage

import android.view.View
import com.ai.lib.network.server.response_model.SearchBean
import org.greenrobot.eventbus.EventBus

/**
 * Click on the home search bar: asks the main screen to open the search of the generate tab.
 */
class RemoveAdsEvent : View.OnClickListener {
    override fun onClick(v: View?) {
        // A new empty SearchBean is the whole message; receivers act on its type alone.
        EventBus.getDefault().post(SearchBean())
    }

    companion object {
        /**
         * It holds no state, so one shared listener serves every search bar.
         */
        @JvmField
        val instance = RemoveAdsEvent()
    }
}
