/*
 * Routes taps on generated images either to the subscription screen or to the content, depending
 * on whether a paid product is held and on each picture's submitUserType; every handler ends by
 * calling onStatusUpdated.
 */
package com.example.aiart.ui.result

import generation.adapter.GenerationPicAdapter
import analytics.EventTracker
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.sub.activity.ArtSubActivity

class UnlockClickListener(val activity: ImageGenerationResultActivity) :
    GenerationPicAdapter.PicActionListener {
    override fun onUnlockClick() {
        EventTracker.logEvent(
            "GenArtwkWmkClk",
            activity.getStylePair(),
            activity.getPromptPair(),
            activity.getFirstPicLockedPair()
        )
        // Paid users just drop the watermark mask and redraw the pager; everyone else is sent to
        // subscribe from the watermark source.
        if (AppGlobal.hasPaidProduct()) {
            activity.shouldShowMask = false
            activity.mPagerAdapter?.notifyDataSetChanged()
        } else {
            ArtSubActivity.startFrom(activity, Constants.SUB_FROM_WATER_MARK)
        }
        activity.onStatusUpdated()
    }

    override fun onPicClick(posiotn: Int) {
        if (!AppGlobal.hasPaidProduct()) {
            ArtSubActivity.startFrom(
                activity,
                Constants.SUB_FROM_UNLOCK,
                "",
                title = activity.resolveTitle()
            )
        } else {
            // Any lookup failure, such as a position outside picDataList, yields -1, which is
            // outside 1..2, so the viewer opens.
            val userType = try {
                activity.mViewModel.picDataList[posiotn].submitUserType
            } catch (e: java.lang.Exception) {
                -1
            }
            //已经订阅后，锁的图片（给的权益）
            if (userType in 1..2) {
                // The cached product list is emptied before the subscription screen is opened
                // again.
                AppGlobal.userInfo.productList?.clear()
                ArtSubActivity.startFrom(
                    activity, Constants.SUB_FROM_UNLOCK, "",
                    title = activity.resolveTitle()
                )
            } else {
                // Reached for paid users when submitUserType is neither 1 nor 2, including the -1
                // fallback.
                ArtPicViewActivity.startPicView(
                    activity,
                    activity.mViewModel.picDataList,
                    posiotn,
                    activity.shouldShowMask
                )
            }
        }
        activity.onStatusUpdated()
    }
    //未订阅点击小锁
    override fun onPicLockClick(position: Int) {
        // Always opens the subscription screen without the paid check that onPicClick makes, then
        // logs the tapped index.
        ArtSubActivity.startFrom(
            activity,
            Constants.SUB_FROM_UNLOCK,
            "",
            title = activity.resolveTitle()
        )
        EventTracker.logEvent(
            "GenArtwkUnlockClk",
            activity.getStylePair(),
            activity.getPromptPair(),
            Pair("Index", position),
           activity.getHideThumbPair(),
            activity.getFirstPicLockedPair()
        )
        activity.onStatusUpdated()
    }
}
