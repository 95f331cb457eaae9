/*
 * Hosts a CropFragment full screen: start packs the open source, file path, ratio index and an
 * extra string into an Intent, and initData copies those same extras into the fragment's arguments
 * Bundle before adding the fragment over the window's content view. The keys used in start and
 * initData must match, because the fragment gets only what initData copies across.
 */
package com.example.aiart.ui.picture

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.ai.lib.base.BaseActivity
import com.ai.lib.model.Constants
import com.example.aiart.ColorResources
import ui.crop.CropFragment
import p2.BaseViewModel

class CropActivity : BaseActivity<BaseViewModel>() {

    companion object {

        /**
         * ratioIndex defaults to 2 here, so the fallback in initData applies only when the
         * activity is started some other way; a null filePath leaves both the path extra and the
         * intent data unset.
         */
        fun start(
            context: Context,
            openFrom: Int,
            filePath: String?,
            ratioIndex: Int = 2,
            formString : String = ""
        ) {
            val intent = Intent(context, CropActivity::class.java)
            intent.putExtra(Constants.INTENT_KEY_OPEN_FROM, openFrom)
            filePath?.let {
                intent.putExtra(Constants.INTENT_KEY_FILE_PATH, it)
                val uri = Uri.parse(it)
                intent.setDataAndType(uri, Intent.ACTION_OPEN_DOCUMENT)
            }
            intent.putExtra(Constants.INTENT_KEY_RATIO_INDEX, ratioIndex)
            intent.putExtra(Constants.INTENT_CROUP_FROM, formString)

            // Assigning flags replaces any flags set earlier instead of adding to them.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.type = Intent.ACTION_CREATE_DOCUMENT
            context.startActivity(intent)
        }
    }

    override fun initView() {
    }

    override fun initParams(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        hideSystemStatusBar()
        val editFragment = CropFragment()
        val bundle = Bundle()
        // A missing open-from extra reaches the fragment as 0.
        bundle.putInt(
            Constants.INTENT_KEY_OPEN_FROM,
            intent.getIntExtra(Constants.INTENT_KEY_OPEN_FROM, 0)
        )
        bundle.putString(
            Constants.INTENT_KEY_FILE_PATH,
            intent.getStringExtra(Constants.INTENT_KEY_FILE_PATH)
        )
        bundle.putInt(
            Constants.INTENT_KEY_RATIO_INDEX,
            intent.getIntExtra(
                Constants.INTENT_KEY_RATIO_INDEX,
                Constants.IMAGE_DEFALUT_RATIO_INDEX
            )
        )

        bundle.putString(
            Constants.INTENT_CROUP_FROM,
            intent.getStringExtra(Constants.INTENT_CROUP_FROM)
        )
        editFragment.arguments = bundle
        val beginTransaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved, where commit would throw.
        beginTransaction.add(android.R.id.content, editFragment, "editFragment")
            .attach(editFragment).commitAllowingStateLoss()
        val color = ColorResources.page_bg
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            window.navigationBarColor = getColor(color)
        }
    }
}
