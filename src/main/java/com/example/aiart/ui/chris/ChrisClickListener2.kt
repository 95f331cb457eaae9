/*
 * Routes taps to one of six owners chosen by mode, casting owner to the type that mode expects, so
 * a mismatched pair fails with ClassCastException on the first click. Modes 0 to 4 open the album
 * picker, close a dialog, go back, or share an artwork; every other mode resets a crop screen's
 * image and rotation. The share and reset paths act only when okio.s_2.g.g() returns false.
 */
package com.example.aiart.ui.chris

import analytics.EventTracker
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.ai.lib.model.Constants
import com.ai.lib.utils.ToastUtils
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.generate.GeneratingDemoActivity
import com.example.aiart.ui.home.ArtWorkDetailInfoActivity
import com.example.aiart.ui.inspiration.generate.CustomSelectPicActivity
import com.example.aiart.ui.inspiration.generate.StyleDetailActivity
import crop.CropImageController
import app.s3download.SystemPhotosUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.Pair

class ChrisClickListener2(
    private val owner: Any,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val owner = owner as ChrisGeneFailActivity

                val intent = Intent(owner, CustomSelectPicActivity::class.java)
                intent.putExtra("checkFace", true)
                // The picker is asked to check faces, and the pick comes back through
                // selectPicLauncher.
                owner.selectPicLauncher.launch(intent, null)
            }

            1 -> {
                val owner = owner as FreeLimitSubGuideDialogFragment

                EventTracker.logEvent("UnlckArtGenDlgClose")
                owner.dismiss()
            }

            2 -> {
                val owner = owner as GeneratingDemoActivity

                owner.onBackPressedDispatcher.onBackPressed()
            }

            3 -> {
                val owner = owner as ArtWorkDetailInfoActivity
                val stockId = owner.index

                if (!okio.s_2.g.g()) {
                    EventTracker.logEventWithParam(
                        "HomePgInspShareBtnClk",
                        Pair("index", stockId)
                    )
                    EventTracker.logEvent("ExploreInfoPgShare")
                    owner.detail?.let {
                        it.imgUrl.let { url ->
                            owner.showLoading()

                            val imgUrl = url

                            // substring(index) keeps the slash, so a url ending in /cat.png gives
                            // a share path of external files dir + DIRECTORY_SHARES + /cat.png.
                            val index = imgUrl.lastIndexOf("/")

                            var imagePath: String? = owner.getExternalFilesDir(null).toString()
                            imagePath = imagePath + Constants.DIRECTORY_SHARES + imgUrl.substring(index)
                            // Stored on the activity because the share call below reads sharePath
                            // rather than the local variable.
                            owner.sharePath = imagePath

                            // Without a decoded bitmap nothing is written or shared, and the user
                            // is asked to retry.
                            if (owner.bitmap != null && !TextUtils.isEmpty(imagePath)) {

                                try {
                                    if (!ya.g_2.Q(imagePath)) {
                                        ya.g_2.K(imagePath!!)
                                    } else {
                                        ya.g_2.L(imagePath!!)
                                        ya.g_2.K(imagePath)
                                    }

                                    // Saved as PNG, so the quality value 100 has no effect and the
                                    // image is lossless; a failed write is only logged.
                                    val file = File(imagePath)
                                    val fos = FileOutputStream(file)
                                    owner.bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)
                                    fos.flush()
                                    ya.g_2.F(fos)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // Loading is hidden before sharing, whether or not the write
                                // succeeded.
                                owner.hideLoading()
                                try {
                                    SystemPhotosUtils.shareImage(owner, owner.sharePath.orEmpty(), true, "")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Log.e(
                                        "SystemPhotosUtils",
                                        "Exception:" + e.localizedMessage
                                    )
                                }
                            } else {
                                ToastUtils.showText("Try again later")
                            }
                        }
                    }
                }
            }

            4 -> {
                val owner = owner as StyleDetailActivity

                // Unlike mode 2, this goes through the activity's onBackPressed rather than the
                // dispatcher.
                owner.onBackPressed();
            }

            else -> {
                val owner = owner as CropImageController

                if (!okio.s_2.g.g()) {
                    // The reset button is disabled before reloading and is not re-enabled here.
                    owner.rotateResetButton.isEnabled = false
                    val imagePath = owner.imagePath
                    owner.resetImage(imagePath)
                    // Remote images reload from the local copy and local ones from their own uri;
                    // lowercasing makes a url starting with HTTPS count as remote.
                    val resultUri = if (owner.imageUrl.lowercase(Locale.getDefault()).startsWith("http")) {
                        Uri.fromFile(File(owner.localImagePath))
                    } else {
                        Uri.parse(owner.imageUrl)
                    }
                    owner.loadImage(resultUri)
                    // After the reload, cropImageView is rotated by the negative of rotateAngle.
                    owner.cropImageView.postRotate(-owner.rotateAngle)
                    EventTracker.logEvent("CropImgPgRotRestBtnClk")
                }
            }
        }
    }
}
