/*
 * Routes a click to one of three actions on the host activity, chosen by an integer type: 0 opens
 * the share dialog for an album image, 1 opens the crop screen for a picked photo, and any other
 * value fills in and runs a discover search. The host and the payload are cast to the concrete
 * types each action needs, so a mismatched type, activity or payload throws ClassCastException at
 * click time. Each action is an extension function, so it can use the host's members directly.
 */
package com.example.aiart.ui.christmas

import analytics.EventTracker
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.ai.lib.base.BaseActivity
import com.ai.lib.model.Constants
import com.ai.lib.model.SystemPhotoData
import com.ai.lib.network.server.response_model.AlBumImageBean
import com.ai.lib.network.server.response_model.DetailInfo
import com.ai.lib.network.server.response_model.DiscoverSearchKeyBean
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.inspiration.discover.DiscoverSearchActivity
import com.example.aiart.ui.picture.CropActivity
import com.example.aiart.ui.result.bean.GenerationPicData
import com.example.aiart.ui.result.dialog.ShareImgToVideoDialogFragment
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import common.ClickGuard
import java.io.File
import app.s3download.StorageUtils

class ActionClickListener(private val target: BaseActivity<*>, private val payload: Any, private val actionType: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0-> (target as AlbumDetailsActivity).handleBatchShare(payload as AlBumImageBean)
            1-> (target as CreateArtworkFromTextActivity).launchCrop(payload as SystemPhotoData)
            else -> (target as DiscoverSearchActivity).handleSearchTag(payload as DiscoverSearchKeyBean)
        }
    }

    private fun AlbumDetailsActivity.handleBatchShare(event: AlBumImageBean) {
        // With no album loaded the click does nothing, because the dialog data below is filled
        // from the album.
        if (album == null) return
        val thbPath = StorageUtils.getLocalPath(AppGlobal.application, event.thumbnailUrl)
        val imgPath = StorageUtils.getLocalPath(AppGlobal.application, event.imgUrl)
        // Share only once both the thumbnail and the full image are on disk
        val thumbExists = !TextUtils.isEmpty(thbPath) && File(thbPath).let { it.exists() && it.isFile }
        if (!thumbExists) return
        val imgExists = !TextUtils.isEmpty(imgPath) && File(imgPath).let { it.exists() && it.isFile }
        if (!imgExists) return
        // The view model and result are built directly and only carry the album's initImgUrl and
        // busType -20 into the share dialog.
        val model = GenerationResultViewModel()
        val result = GenerationResult()
        result.initImgUrl = album?.initImgUrl ?: ""
        result.busType = -20
        model.generationResult = result
        val data = GenerationPicData(DetailInfo())
        data.imgUrl = event.imgUrl ?: ""
        // If the album is missing, its width and height fall back to 400 by 300.
        data.width = album?.width ?: 400
        data.height = album?.height ?: 300
        data.mThumbPath = thbPath
        data.mHighDPath = imgPath
        ShareImgToVideoDialogFragment.newInstance(model, data, false)
            .show(supportFragmentManager, "shareDialog")
        EventTracker.logEvent("AIProfilePicDetaiPgShare")
    }

    private fun CreateArtworkFromTextActivity.launchCrop(data: SystemPhotoData) {
        // Returns early when ClickGuard says the click should be ignored, so no crop screen opens
        // for it.
        if (ClickGuard.shouldIgnoreClick()) return
        val type = data.type
        val sourcePath = data.sourcePath
        val aspectRatio = data.aspectRatio
        val intent = Intent(this, CropActivity::class.java)
        intent.putExtra(Constants.INTENT_KEY_OPEN_FROM, type)
        // With a null sourcePath the crop screen gets no file path extra and no data URI, only the
        // open-from type, ratio index and an empty crop-from extra.
        if (sourcePath != null) {
            intent.putExtra(Constants.INTENT_KEY_FILE_PATH, sourcePath)
            intent.setDataAndType(Uri.parse(sourcePath), "android.intent.action.OPEN_DOCUMENT")
        }
        intent.putExtra(Constants.INTENT_KEY_RATIO_INDEX, aspectRatio)
        intent.putExtra(Constants.INTENT_CROUP_FROM, "")
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.type = "android.intent.action.CREATE_DOCUMENT"
        startActivity(intent)
    }

    private fun DiscoverSearchActivity.handleSearchTag(key: DiscoverSearchKeyBean) {
        // Puts the tapped tag's keyword into the search box, then runs the activity's search.
        vb.edInput.setText(key.keyword)
        performSearch()
    }
}
