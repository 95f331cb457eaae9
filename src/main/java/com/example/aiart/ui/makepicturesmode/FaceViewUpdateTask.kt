/*
 * Runnable that applies a face-detection outcome to FaceDetectActivity. It closes the loading
 * dialog, then picks one of the activity's hint states from the face count in result. The choice
 * also depends on whether the single face lies inside the crop view and on the autoDetect,
 * isResultShown and unuse flags. It changes view visibility directly, so it has to run on the UI
 * thread.
 */
package com.example.aiart.ui.makepicturesmode

import android.util.Log
import android.view.View
import facedetect.FaceInfo

//==============================
// Runnable: 根据人脸检测结果更新UI
//==============================
class FaceViewUpdateTask(
    private val activity: FaceDetectActivity,
    private val result: Int,
    private val unuse: Boolean,
    private val faceInfo: FaceInfo?
): Runnable {

    override fun run() {
        activity.dismissLoadingDialog()

        Log.d(activity.tag, "setFaceAboutView start.")

        // Zero and negative counts are both treated as no face.
        if (result <= 0) {
            // 没有检测到脸
            activity.hideHintAndDisableNext()
        } else if (result == 1) {
            // 只有一个脸
            if (faceInfo != null && activity.vb.faceView.cropImageView.containsFace(faceInfo)) {
                // 脸在框内
                if (activity.autoDetect) {
                    activity.vb.bottomLayout.visibility = View.VISIBLE
                    activity.showFaceGood()
                    activity.autoDetect = false
                } else {
                    activity.hideHintAndDisableNext()
                }
            } else {
                // 没有人脸信息或脸不在框内，底部布局显示
                activity.vb.bottomLayout.visibility = View.VISIBLE
                // Case table: with unuse false and no result shown yet, the not-correct hint
                // appears; if either flag is true, the good hint appears.
                if (!unuse && !activity.isResultShown) {
                    activity.showFaceNotCorrect()
                } else {
                    activity.showFaceGood()
                }
            }
        } else {
            // 有多个脸
            if (activity.isResultShown) {
                activity.showFaceGood()
            }else {
                // 底部布局显示
                activity.vb.bottomLayout.visibility = View.VISIBLE
                activity.showFaceNotCorrect()
            }
        }
    }
}
