/*
 * Handles clicks for several unrelated screens with one View.OnClickListener. The action number
 * picks a branch, and that branch casts the dialog value to the one screen type it expects, so a
 * mismatched pairing throws ClassCastException at click time. Branches read and write the screen's
 * binding and fields directly, log analytics events through EventTracker, and several return early
 * when ClickUtils reports a fast click. The feedback branch builds a report from the form and
 * device details, optionally zips the log folder, and passes both to
 * FeedbackActivity.sendFeedback.
 */
package com.example.aiart.ui.dialog

import analytics.EventTracker
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.ToastUtils
import com.example.aiart.DrawableIds
import com.example.aiart.StringResourceIds
import com.example.aiart.ui.home.ArtWorkDetailInfoActivity
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.home.adapter.PromptBuildChildAdapter
import com.example.aiart.ui.inspiration.InspirationMergeActivity
import com.example.aiart.ui.inspiration.applyHighColorSpan
import com.example.aiart.ui.more.FeedbackActivity
import com.example.aiart.ui.result.ArtPicViewActivity
import com.example.aiart.ui.result.dialog.ShareImgToVideoDialogFragment
import com.example.aiart.ui.video.VideoUploadActivity
import okio.ClickUtils
import app.s3download.StorageUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** 根据 action 分发不同页面的点击事件 **/
class DialogClickListener(val dialog: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any action outside 0 to 7, for example 8 or -1, falls through to the else branch and is
        // treated as a VideoUploadActivity restart.
        when (action) {
            /** 点击取消按钮**/
            0 -> {
                // The dialog is dismissed before the callback runs, and a null callback is skipped
                // by the ?. call.
                val dia = (dialog as DeleteHistoryDialogFragment)
                dia.dismiss()
                dia.resultCallback?.invoke(false)
            }
            /** 关闭当前页面**/
            1 -> {
                val dia = dialog as ArtWorkDetailInfoActivity
                // A click that ClickUtils judges too fast returns before anything is logged or
                // finished.
                if (ClickUtils.instance.isFastClick()) return
                EventTracker.logEvent("ExploreInfoPgClose")
                dia.finish()
            }
            /** 高级设置**/
            2 -> {
                val dia = (dialog as CreateArtworkFromTextActivity)
                if (ClickUtils.instance.isFastClick()) return
                EventTracker.logEvent("TxtToArtPgAdvSettClk")

                // The advanced-settings panel toggles between VISIBLE and GONE, and the trailing
                // arrow drawable is swapped to match.
                if (dia.binding!!.clAdvancedSet.visibility == View.VISIBLE) {
                    dia.binding!!.clAdvancedSet.visibility = View.GONE
                    dia.setTrailingDrawable(DrawableIds.collapse_down)
                } else {
                    dia.binding!!.clAdvancedSet.visibility = View.VISIBLE
                    dia.setTrailingDrawable(DrawableIds.collapse_up)
                    // The scroll is posted so it runs after the newly visible panel has been laid
                    // out; scrolling at once would use the old content height and stop short of
                    // the panel.
                    dia.binding!!.svContainer.post {
                        dia.binding!!.svContainer.fullScroll(View.FOCUS_DOWN)
                    }
                }
            }
            /** 子分类cell点击**/
            3 -> {
                val dia = (dialog as PromptBuildChildAdapter.SubjectChildViewHolder)
                // Nothing happens when the holder has no subjectChild bound.
                dia.subjectChild?.let {
                    dia.showChildrenDialog(it)
                }
            }
            /** 标签 或 选中效果点击**/
            4 -> {
                val dia = dialog as InspirationMergeActivity
                // The tag view's selected state is flipped, and the index set is toggled to match.
                // Clicking the tag at index 2 adds 2, and clicking it again removes it.
                view.isSelected = !view.isSelected

                val index = dia.binding.flowLayout.indexOfChild(view) // 手动查找索引
                if (dia.selectedIndexes.contains(index)) {
                    dia.selectedIndexes.remove(index)
                } else {
                    dia.selectedIndexes.add(index)
                }

                // The text is rebuilt from the unchanged originalPrompt on every click, with each
                // selected tag's text appended in the order selectedIndexes yields them. For
                // example, prompt "cat" with one selected tag ", cute" gives "cat, cute".
                val text = StringBuilder(dia.originalPrompt)
                for (i in dia.selectedIndexes) {
                    text.append(dia.tagTexts[i])
                }

                // 使用颜色高亮应用逻辑
                dia.binding.edInput.applyHighColorSpan(text.toString(), dia.originalPrompt.length)

                // When every tag is selected, for example 5 of a tagCount of 5, Select All hides
                // and Unselect All shows; any smaller count shows Select All instead.
                dia.binding.tvSelectAll.visibility = if (dia.tagCount==dia.selectedIndexes.size) View.GONE else View.VISIBLE
                dia.binding.tvUnSelectAll.visibility = if (dia.tagCount==dia.selectedIndexes.size) View.VISIBLE else View.GONE

            }

            /** 提交反馈**/
            5 -> {
                val dia = dialog as FeedbackActivity
                if (ClickUtils.instance.isFastClick()){
                    return
                }

                // Each checked feedback type adds its label on its own line, ahead of the typed
                // description.
                val sb = StringBuilder()

                if (dia.binding.tvTypeBug.isChecked) {
                    sb.append(dia.binding.tvTypeBug.text.toString()).append("\n")
                }
                if (dia.binding.tvTypeFeature.isChecked) {
                    sb.append(dia.binding.tvTypeFeature.text.toString()).append("\n")
                }
                if (dia.binding.tvTypeBilling.isChecked) {
                    sb.append(dia.binding.tvTypeBilling.text.toString()).append("\n")
                }
                val descStr1 = sb.toString() + dia.binding.etPleaseDes.text
                // emailStr is the Boolean selected state of ivEmailSelect and decides below
                // whether the log archive is built and attached.
                val emailStr = dia.binding.ivEmailSelect.isSelected

                // version stays null if the package lookup fails, and the report then reads "App
                // Version: null".
                var version: String? = null
                try {
                    val pInfo = AppGlobal.application.packageManager
                        .getPackageInfo(AppGlobal.application.packageName, 0)
                    version = pInfo.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                val deviceInfo = StringBuilder()

                deviceInfo.append(descStr1).append("\n\n\n")
                deviceInfo.append("App Version: ").append(version).append("\n")
                deviceInfo.append(String.format("Device Model: %s %s", Build.MANUFACTURER, Build.MODEL)).append("\n")
                // The OS release string is cut to its first 15 characters.
                deviceInfo.append("OS with version: ").append(Build.VERSION.RELEASE.take(15)).append("\n")
                deviceInfo.append("Time Zone: ").append(TimeZone.getDefault().id).append("\n")
                deviceInfo.append("Language: ").append(Locale.getDefault().language).append("-")
                    .append(Locale.getDefault().country.lowercase(Locale.getDefault())).append("\n")
                deviceInfo.append("Purchased: ").append(AppGlobal.hasPaidProduct()).append("\n")

                // Any zip left from an earlier submission is deleted first, so an old archive is
                // not sent when no new one gets written.
                val zipPath = StorageUtils.getFeedbackZipPath(dia)
                val zipFile = File(zipPath)
                if (zipFile.exists()) {
                    zipFile.delete()
                }

                val date = DateUtils.formatDate()
                // d joins the user id and the formatted current date with " - " and is passed to
                // sendFeedback as its first argument.
                val d = "${AppGlobal.getUserId()} - ${date}"
                val zipFolderPath = StorageUtils.getLogDirPath(dia)

                if (emailStr) {
                    // 日志文件夹压缩处理
                    val zipFilePath = StorageUtils.getFeedbackZipPath(dia)
                    val zipFolder = File(zipFolderPath)

                    // Only an existing, listable log directory is zipped. Otherwise no archive is
                    // written, but zipFile2 below still names the zip path and is passed on.
                    if (zipFolder.exists() && zipFolder.isDirectory) {
                        val files = zipFolder.listFiles()
                        if (files != null) {
                            val fileList: MutableList<File> = ArrayList()
                            for (file in files) {
                                fileList.add(file)
                            }

                            val outputZipFile = File(zipFilePath)
                            if (outputZipFile.exists() && outputZipFile.isFile) {
                                outputZipFile.delete()
                            }

                            var fos: FileOutputStream? = null
                            var zos: ZipOutputStream? = null
                            var fis: FileInputStream? = null
                            try {
                                val buffer = ByteArray(1024)
                                fos = FileOutputStream(zipFilePath)
                                zos = ZipOutputStream(fos)
                                var length: Int

                                // Each file becomes a flat entry named after the file alone and
                                // keeps its last-modified time. Its bytes are copied through the
                                // 1024-byte buffer until read returns -1.
                                for (i in files.indices) {
                                    fis = FileInputStream(files[i])
                                    val entry = ZipEntry(files[i].name)
                                    entry.time = files[i].lastModified()
                                    zos.putNextEntry(entry)
                                    while ((fis.read(buffer).also { length = it }) != -1) {
                                        zos.write(buffer, 0, length)
                                    }
                                    zos.closeEntry()
                                    fis.close()
                                }
                                zos.close()
                            } catch (e: IOException) {
                                // 压缩失败时仍继续发送反馈
                            } finally {
                                // All three streams are closed whether or not copying failed. fis
                                // covers a file still open when an exception cut the loop short,
                                // and closing zos again after the close above has no further
                                // effect.
                                try {
                                    zos?.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                try {
                                    fos?.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                try {
                                    fis?.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    val zipFile2 = File(zipFilePath)
                    dia.sendFeedback(d, deviceInfo.toString(), zipFile2)
                } else {
                    dia.sendFeedback(d, deviceInfo.toString(), null)
                }
            }


            // Action 6 finishes ArtPicViewActivity with no fast-click check and no event.
            6 -> {
                (dialog as ArtPicViewActivity).finish()
            }
            /** 复制标签到剪贴板**/
            7 -> {
                val dia = dialog as ShareImgToVideoDialogFragment

                // The fixed sparkart string is put on the clipboard as plain text, then a success
                // toast is shown and the tag click is logged.
                val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.text = dia.getString(StringResourceIds.sparkart)
                ToastUtils.showChatBotRes(StringResourceIds.copy_success)

                EventTracker.logEvent("SharePgTagClk")
            }
            /** 重新上传**/
            else -> {
                (dialog as VideoUploadActivity).binding.btRestart.visibility =
                    View.GONE
                // dialog is a val, so the as-cast above smart-casts it to VideoUploadActivity and
                // these lines need no second cast.
                dialog.binding.clUpload.visibility = View.VISIBLE
                // Progress is reset to 0, with the upload panel shown, before startUpload begins
                // again.
                dialog.showProgress(0)
                dialog.startUpload()
            }
        }
    }
}
