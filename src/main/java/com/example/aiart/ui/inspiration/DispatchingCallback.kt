/*
 * Routes several unrelated callbacks through one object whose target is cast, in each method, to
 * the type that method needs, so an instance works only for the callbacks that match its target.
 * Only onActivityResult reads kind; the cursor, execute and breadcrumb methods rely solely on the
 * target's type.
 */
package com.example.aiart.ui.inspiration

import android.database.Cursor
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.makepicturesmode.GirlFriendGenerateActivity
import com.example.aiart.ui.makepicturesmode.GirlFriendVM
import com.example.aiart.ui.makepicturesmode.PictureSettingActivity
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource

// Shared callback; [kind] selects which activity result branch runs.
class DispatchingCallback(val target: Any, val kind: Int) :
    ActivityResultCallback<ActivityResult>, f7.a_2.a_3, e7.t_2.b_2<Cursor, Any?>, BreadcrumbSource {

    override fun onActivityResult(activityResult: ActivityResult) {
        // Kind 0 needs an InspirationGalleryActivity, 1 a GirlFriendGenerateActivity, any other
        // value a PictureSettingActivity; a mismatched target throws ClassCastException.
        when (kind) {
            0 -> {
                val inspirationGalleryActivity = target as InspirationGalleryActivity
                // -1 is Activity.RESULT_OK; a cancelled result leaves the screen unchanged.
                if (activityResult.resultCode == -1) {
                    val stringExtra = activityResult.data?.getStringExtra("promptText")
                    inspirationGalleryActivity.binding.promptEdit.setText(stringExtra)
                    // Puts the cursor after the returned text; a missing extra empties the field
                    // and uses position 0.
                    inspirationGalleryActivity.binding.promptEdit.setSelection(stringExtra?.length ?: 0)
                    val textView = inspirationGalleryActivity.binding.titleText
                    val format: String = inspirationGalleryActivity.searchFormat
                    textView.setText(String.format(format, inspirationGalleryActivity.promptText))
                    inspirationGalleryActivity.binding.createButton.setText(R.string.create_directly)
                    inspirationGalleryActivity.multiEdit = true
                }
            }
            1 -> {
                val girlFriendGenerateActivity = target as GirlFriendGenerateActivity
                // The purchase reaches the view model only when the result succeeded and AppGlobal
                // reports a paid product.
                if (activityResult.resultCode == -1 && AppGlobal.hasPaidProduct()) {
                    (girlFriendGenerateActivity.viewModel as GirlFriendVM).onPurchased()
                }
            }
            else -> {
                val pictureSettingActivity = target as PictureSettingActivity
                if (activityResult.resultCode == -1 && AppGlobal.hasPaidProduct()) {
                    (pictureSettingActivity.viewModel as CreateArtworkFromTextViewModel).onPurchased()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(cursor: Cursor): Any? {
        // The target must be a mutable map that is filled in place, and the method returns null.
        // Rows (5,a,b), (5,c,d), (7,e,f) leave key 5 with two entries and key 7 with one, while
        // keys already present keep their earlier entries.
        val map = target as MutableMap<Long, MutableSet<e7.t_2.c_2>>
        while (cursor.moveToNext()) {
            val key = cursor.getLong(0)
            var set = map[key]
            if (set == null) {
                set = HashSet()
                map[key] = set
            }
            set.add(e7.t_2.c_2(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    override fun execute(): Any? {
        return (target as e7.c_2).b()
    }

    override fun registerBreadcrumbHandler(breadcrumbHandler: BreadcrumbHandler?) {
        AnalyticsDeferredProxy.c(target as AnalyticsDeferredProxy, breadcrumbHandler)
    }
}
