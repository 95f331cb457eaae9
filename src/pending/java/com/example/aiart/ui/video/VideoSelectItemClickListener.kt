/*
 * Handles taps in the video selection list, branching on the tapped item's type. A history video
 * opens the generating screen when the videoHistoryMap JSON in shared preferences maps its local
 * path to a stored path, and opens the trim screen otherwise. The add item opens the system video
 * picker. The permission item loads videos if storage access is already granted, and otherwise
 * requests it. Items of any other type are ignored.
 */
package com.example.aiart.ui.video

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppGlobal
import com.google.gson.reflect.TypeToken

class VideoSelectItemClickListener(
    val activity: VideoSelectActivity
) : v5.d_2.a_2 {

    override fun a(view: View, viewHolder: RecyclerView.a0_2, position: Int) {
        when (val item = activity.items[position]) {
            is HistoryVideo -> {
                val modeItemBean = activity.modeItem
                // Without a modeItem, a history tap does nothing at all, including opening the
                // trim screen.
                if (modeItemBean == null) return

                val localPath = item.videoLocalPath
                val cached = AppGlobal.application!!.getSharedPreferences("ai_art_sp", 0)
                    .getString("videoHistoryMap", "")
                var originalPath = ""
                if (!TextUtils.isEmpty(cached)) {
                    // Reparsed on every tap. A missing key, or a key mapped to null, leaves
                    // originalPath empty and leads to trimming.
                    val map = AppGlobal.gson.fromJson(cached, object : TypeToken<Map<String, String>>() {}.type) as Map<String?, String?>
                    val found = map[localPath]
                    if (found != null) originalPath = found
                }
                // If a mapping exists, the generating screen starts; otherwise the trim screen is
                // opened.
                if (originalPath.isNotEmpty()) {
                    VideoGeneratingActivity.start(activity, originalPath, modeItemBean, "", "")
                    return
                }
                VideoSelectActivity.openVideoTrim(activity, item.videoLocalPath)
            }

            is AddVideoItem -> {
                val intent = android.content.Intent(
                    android.content.Intent.ACTION_PICK,
                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                )
                activity.pickVideoLauncher.launch(intent)
            }

            is PermissionItem -> {
                val act = activity
                val perm = act.storagePermission
                // If access is not granted, requestStoragePermission handles cases where a
                // rationale should be shown; otherwise permissionLauncher asks directly.
                if (k0.a_2.a(act, perm) ==
                    android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    act.loadVideos()
                } else if (act.shouldShowRequestPermissionRationale(perm)) {
                    act.requestStoragePermission(perm)
                } else {
                    act.permissionLauncher.launch(perm)
                }
            }
        }
    }

    /**
     * Always returns true and takes no other action.
     */
    override fun b(view: View, viewHolder: RecyclerView.a0_2, position: Int): Boolean = true
}
