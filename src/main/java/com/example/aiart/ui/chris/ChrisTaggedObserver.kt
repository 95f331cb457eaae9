/*
 * Passes observed values on according to tag. Tags 0 through 3 treat target as a callback taking
 * the value and call it. Any other tag treats target as ImageGenerationResultActivity and value as
 * a nullable GenerationRecord. For a record whose details are not the text "null", it logs the
 * record as JSON under the activity's TAG and parses details as a JSON array. A target that
 * doesn't match its tag throws ClassCastException.
 */
package com.example.aiart.ui.chris

import androidx.lifecycle.Observer
import com.example.aiart.room.entity.GenerationRecord
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.example.loglib.AILog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

// The tag selects which screen registered this observer and how the target is used.
class ChrisTaggedObserver(
    val target: Any,
    val tag: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (tag) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(value)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(value)
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(value)
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(value)
            }

            else -> {
                val activity = target as ImageGenerationResultActivity
                val record = value as GenerationRecord?
                if (record != null && record.details != "null") {
                    AILog.tag(activity.TAG).i(Gson().toJson(record))
                    val list = GsonBuilder().create()
                        .fromJson<ArrayList<Any>>(record.details, object : TypeToken<ArrayList<Any>>() {}.type)
                }
            }
        }
    }
}
