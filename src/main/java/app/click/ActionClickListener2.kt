/*
 * Routes a click to one of several screen-specific actions, chosen by the integer actionType given
 * at construction. In each branch owner is cast to the screen class that branch expects, so a
 * mismatched pair of owner and actionType throws a ClassCastException when the view is clicked.
 * Any actionType outside 0 to 9 falls to the last branch, which treats owner as the image result
 * screen. Branches 5, 6, 8, 9 and the last one act only when ClickGuard reports the click is not a
 * fast repeat, while the other branches act on every click.
 */
package app.click

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import analytics.EventTracker
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import app.permission.PermissionDialog
import com.example.aiart.StringResourceIds
import com.example.aiart.ui.chris.AiCameraActivity
import com.example.aiart.ui.chris.ChrisUnlockDialog
import com.example.aiart.ui.creation.CreateArtworkActivity
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.home.DialogDismissListener
import com.example.aiart.ui.home.ImageRemoveClickListener
import com.example.aiart.ui.home.StyleAllActivity
import com.example.aiart.ui.inspiration.CreateArtworkFragment
import com.example.aiart.ui.inspiration.discover.DeleteHistory
import com.example.aiart.ui.inspiration.discover.RecentAdapter
import com.example.aiart.ui.inspiration.discover.RecentViewHolder
import com.example.aiart.ui.more.AboutActivity
import com.example.aiart.ui.more.MoreFragment
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.example.aiart.ui.sub.activity.ArtSubActivity
import events.EventDispatcher
import java.util.Calendar
import okio.ClickGuard

/**
 * Holds no state beyond the constructor pair, so one instance always performs the same action for
 * the view it is set on.
 */
internal class ActionClickListener2(private val owner: Any, private val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> run {
                val f = owner as AdDialogFragment
                // The dialog is dismissed first, then the daily counter is updated, and only then
                // is the callback told an ad should be watched.
                f.dismiss()
                // Stored as "year/month/day=count" for the current day
                val sharedPreferences = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                // The stored value is split at "=", giving the date text at index 0 and the count
                // text at index 1.
                val oldData = sharedPreferences.getString("watchAdCountToday", "")?.split("=")
                var oldDate = oldData?.get(0)
                // When the stored text has no "=", there is no second part, so get(1) throws and
                // the count falls back to "0".
                var oldCount = try {
                    oldData?.get(1)
                } catch (e: Exception) {
                    "0"
                }
                val calendar = Calendar.getInstance()
                // Calendar.MONTH counts from zero, but this string is only ever compared with
                // strings built by this same expression.
                val current = "${calendar[Calendar.YEAR]}/${calendar[Calendar.MONTH]}/${calendar[Calendar.DAY_OF_MONTH]}"
                // A count that is not a number parses to null and is treated as 0 before adding
                // one.
                val newCount = (oldCount?.toIntOrNull() ?: 0) + 1
                // If the stored date equals today and its count is 2, this writes today's date
                // with 3. If the stored date is any other day, it writes today's date with 1, so
                // the counter restarts on the first click of each day.
                val result = "$current" + "=" + if (oldDate == current) {
                    newCount
                } else {
                    1
                }
                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().putString("watchAdCountToday", result).apply()
                // apply() writes to disk asynchronously but updates the in-memory preferences at
                // once, so code reached through the callback sees the new count; a null callback
                // skips the notification.
                f.callback?.onWatchAd(f.adType())
            }
            1 -> run {
                val f = owner as AiCameraActivity
                f.resetPreview()
            }
            2 -> run {
                val f = owner as ChrisUnlockDialog
                f.presenter.onConfirm(f)
            }
            3 -> run {
                val f = owner as CreateArtworkActivity
                f.finish()
            }
            4 -> run {
                val f = owner as GeneratingActivity
                // Opens the subscription screen, tagged with the source constant for the
                // generating screen.
                ArtSubActivity.startFrom(f, Constants.SUB_FROM_GENERATING)
            }
            5 -> run {
                val f = owner as StyleAllActivity
                if (ClickGuard.instance.isFastClick().not()) {
                    f.finish()
                }
            }
            6 -> run {
                val f = owner as CreateArtworkFragment
                if (ClickGuard.instance.isFastClick().not()) {
                    // Builds a confirmation dialog where the yes button hands off to
                    // ImageRemoveClickListener with action 1 and cancel only dismisses.
                    PermissionDialog.Builder(f.requireContext()).apply {
                        title = f.resources.getString(StringResourceIds.delete_image)
                        f.resources.getString(StringResourceIds.yes).let {
                            positiveText = it
                            positiveListener = ImageRemoveClickListener(f, 1)
                        }
                        f.resources.getString(StringResourceIds.cancel).let {
                            negativeText = it
                            negativeListener = DialogDismissListener.fragmentDismisser
                        }
                    }.build().show()
                }
            }
            7 -> run {
                val f = owner as RecentViewHolder
                // The position is read at click time; a holder not bound to any row has position
                // -1 and the click is ignored.
                val adapter = f.bindingAdapter as? RecentAdapter ?: return@run
                val position = f.bindingAdapterPosition
                if (position == -1) return@run
                // The adapter must be a RecentAdapter or nothing is posted; otherwise the row's
                // item is sent on the event bus for a subscriber to delete.
                EventDispatcher.getDefault().post(DeleteHistory(
                    adapter.items[position]
                ))
            }
            8 -> run {
                val f = owner as AboutActivity
                if (ClickGuard.instance.isFastClick().not()) {
                    // The event is tracked before the link is opened, so it is counted even if no
                    // app can show the page.
                    EventTracker.track("MyPgHelpTerSer")
                    val url = Constants.URL_Terms
                    // Any failure to start the view intent, such as no app handling the URL, is
                    // swallowed, and the click then has no visible effect.
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        f.startActivity(intent)
                    } catch (_: Exception) {
                    }
                }
            }
            9 -> run {
                val f = owner as MoreFragment
                if (ClickGuard.instance.isFastClick().not()) {
                    EventTracker.track("MyPgUpgeClk")
                    // The subscription screen is started first, and the vibration follows as touch
                    // feedback.
                    ArtSubActivity.startFrom(f.requireActivity(), Constants.SUB_FROM_SETTING)

                    // 震动反馈
                    var vibrator: Vibrator? = null
                    // On API 31 and later the vibrator comes from VibratorManager, and on older
                    // versions from VIBRATOR_SERVICE; as? yields null if the service is absent,
                    // which skips vibrating.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val vibratorManager = AppGlobal.application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                        vibrator = vibratorManager?.defaultVibrator
                    } else {
                        vibrator = AppGlobal.application.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                    }
                    // Vibration runs only when a vibrator was found and reports hardware; a null
                    // vibrator makes the comparison false.
                    if (vibrator?.hasVibrator() == true) {
                        // On API 26 and later this is a 200 ms one-shot at amplitude 20 on the 1
                        // to 255 scale, and older versions vibrate 200 ms at default strength.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(
                                VibrationEffect.createOneShot(
                                    200,
                                    20
                                )
                            )
                        } else {
                            vibrator.vibrate(200)
                        }
                    }
                }
            }
            else -> run {
                val f = owner as ImageGenerationResultActivity
                if (ClickGuard.instance.isFastClick().not()) {
                    // "Index" falls back to "0" when there is no thumb adapter or no selected
                    // position.
                    EventTracker.track("GenArtwkShareClk",
                        f.getStylePair(),
                        f.getPromptPair(),
                        f.getHideThumbPair(),
                        f.getFirstPicLockedPair(),
                        "Index" to (f.thumbAdapter?.selectedPosition?.toString() ?: "0")
                    )
                    // Paid users always share directly, with no check of the image.
                    if (AppGlobal.hasPaidProduct()) {
                        f.sharePicture()
                    } else {
                        val adapter = f.pagerAdapter
                        val resultImage = adapter?.getItem(f.choosePosition)
                        // pad is true only when an adapter exists and the chosen item reports no
                        // mask at choosePosition. A null adapter or null item leaves pad false,
                        // which sends the user to the subscription screen.
                        val pad = adapter != null && resultImage?.resultImageShowMask(f.choosePosition) == false
                        if (pad) {
                            f.sharePicture()
                        } else {
                            ArtSubActivity.startFrom(f, Constants.SUB_FROM_SHARE_PIC)
                        }
                    }
                    // Runs after either path, whether the picture was shared or the subscription
                    // screen was opened.
                    f.onStatusUpdated()
                }
            }
        }
    }

}
