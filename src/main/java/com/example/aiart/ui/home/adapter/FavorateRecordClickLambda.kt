/*
 * Supplies a click handler for a favorite record that ignores both the record and the view.
 */
package com.example.aiart.ui.home.adapter

import android.view.View
import app.history.PromptBuildFavorateRecord

object FavorateRecordClickLambda : Function2<PromptBuildFavorateRecord, View, Unit> {
    override fun invoke(promptBuildFavorateRecord: PromptBuildFavorateRecord, view: View) {
    }
}
