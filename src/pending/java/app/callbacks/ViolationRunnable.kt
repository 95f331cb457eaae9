/*
 * Defers one of two actions, chosen by the constructor that built it and fixed in kind. The
 * Violation constructor makes run log the violation under the FragmentStrictMode tag and then
 * throw it, so the thread running it fails. The picker constructor makes run set a three-line
 * invalid-format error on the picker's TextInputLayout and then call picker.a().
 */
package app.callbacks

import android.util.Log
import androidx.fragment.app.strictmode.Violation
import com.google.android.material.datepicker.a0_2
import com.google.android.material.datepicker.c_2
import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.util.Date
import material.MaterialStrings

class ViolationRunnable : Runnable {
    val source: Any?
    val message: String?
    val kind: Int

    /**
     * Kind 0 selects the log-and-throw branch; the message names where the violation happened.
     */
    constructor(message: String?, violation: Violation?) {
        kind = 0
        this.message = message
        source = violation
    }

    /**
     * Kind 1 selects the error branch, and any kind other than 0 also reaches it.
     */
    constructor(picker: c_2, message: String?) {
        kind = 1
        this.message = message
        source = picker
    }

    override fun run() {
        when (kind) {
            K_FRAGMENT_STRICT_MODE -> {
                val violation = source as Violation?
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $message", violation)
                // A null violation still reaches this throw, where !! raises a
                // NullPointerException instead of a violation.
                throw violation!!
            }
            else -> {
                val picker = source as c_2
                val textInputLayout: TextInputLayout = picker.c
                val simpleDateFormat: DateFormat = picker.d
                val context = textInputLayout.context
                // Joins three localized lines with newlines: the invalid-format text, the usage
                // text filled with picker.c of the message, and the example text filled with
                // picker.c of a date formatted by the picker's DateFormat.
                textInputLayout.setError(
                    context.getString(MaterialStrings.mtrl_picker_invalid_format) + "\n" + String.format(
                        context.getString(MaterialStrings.mtrl_picker_invalid_format_use),
                        picker.c(message)
                    ) + "\n" + String.format(
                        context.getString(MaterialStrings.mtrl_picker_invalid_format_example),
                        picker.c(
                            simpleDateFormat.format(
                                Date(
                                    a0_2.g().timeInMillis
                                )
                            )
                        )
                    )
                )
                picker.a()
            }
        }
    }

    companion object {
        private const val K_FRAGMENT_STRICT_MODE = 0
    }
}
