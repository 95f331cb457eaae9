package com.example.aiart.ui.sub.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ai.lib.model.Constants

/**
 * Opens the privacy policy in the browser; from names the page it was opened on (kept for the
 * callers, the link is the same).
 */
fun showPrivacyPolicy(activity: Activity, from: String) {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Constants.URL_Policy)))
}
