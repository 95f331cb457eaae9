/*
 * Serves three callers through one object. As an XBanner adapter it loads each banner picture into
 * an ImageView. As an ActivityResult callback it routes results by style to one of three
 * activities. As a CursorMapper it resets logging tables in SQLite. Each role casts target to the
 * type it needs, so the object must be built with the matching target.
 */
package com.example.aiart.ui.chris

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.example.aiart.R
import com.example.aiart.ui.makepicturesmode.FeaturePicGenerateActivity
import com.example.aiart.ui.makepicturesmode.FeaturePicViewModel
import com.example.aiart.ui.makepicturesmode.PictureSelectActivity
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.stx.xhb.xbanner.XBanner
import store.CompositeState

/**
 * 多用途回调：同时充当 XBanner 适配器、ActivityResult 回调和数据库操作。
 *
 * style 决定 ActivityResult 回调交给哪个页面处理。
 */
class ChrisAdapterCallback(
    private val target: Any?,
    private val style: Int
) : XBanner.XBannerAdapter,
    ActivityResultCallback<Any?>,
    CompositeState.CursorMapper {

    override fun loadBanner(
        xBanner: XBanner?,
        model: Any?,
        view: View?,
        position: Int
    ) {
        val activity = target as ChrisOnePayActivity
        val imageView = view as ImageView
        imageView.setBackgroundResource(R.drawable.bg_generate_v2_editview)
        // Placeholder and error share one drawable; CenterCrop runs before the activity's corner
        // transform, so the corners are cut from the cropped image.
        val item = model as ChrisOnePayActivity.PictureModel
        Glide.with(activity)
            .load(item.imageUrl)
            .placeholder(R.drawable.glide_placeholder_corner_dynamic_r12)
            .error(R.drawable.glide_placeholder_corner_dynamic_r12)
            .transform(CenterCrop(), activity.cornerTransform)
            .into(imageView)
    }

    override fun onActivityResult(value: Any?) {
        when (style) {
            1 -> {
                val activity = target as FeaturePicGenerateActivity
                val result = value as ActivityResult
                // Generation starts only when the launched screen returned RESULT_OK and the user
                // is subscribed; any other result does nothing.
                if (result.resultCode == Activity.RESULT_OK && AppGlobal.isSubscribed()) {
                    (activity.viewModel as FeaturePicViewModel).startGenerate()
                }
            }
            2 -> {
                val activity = target as PictureSelectActivity
                // Style 2 and the default branch expect a Boolean; a non-Boolean value makes the
                // cast throw.
                if (value as Boolean) {
                    activity.openCamera()
                } else {
                    activity.onPermissionDenied(activity.cameraPermission)
                }
            }
            else -> {
                val activity = target as ImageGenerationResultActivity
                if (value as Boolean) {
                    activity.saveImage()
                } else {
                    activity.onPermissionDenied(activity.storagePermission)
                }
            }
        }
    }

    override fun apply(db: Any?): Any? {
        val self = target as CompositeState
        val sqliteDatabase = db as SQLiteDatabase
        // Dropped events are cleared first. The UPDATE has no WHERE, so it stamps every row of
        // global_log_event_state with the clock's current time, inserted as a number into the SQL
        // text.
        sqliteDatabase.compileStatement("DELETE FROM log_event_dropped").execute()
        sqliteDatabase.compileStatement(
            "UPDATE global_log_event_state SET last_metrics_upload_ms=" + self.clock.getTime()
        ).execute()
        // Nothing is mapped, so callers always get null.
        return null
    }
}
