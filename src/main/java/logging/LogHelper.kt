package logging

import com.example.loglib.AILog

object LogHelper {

    /** Appends value to the message being built and logs the whole line under tag. */
    fun appendFloatAndLog(message: StringBuilder, value: Float, tag: String) {
        // append changes the caller's builder; the value stays in it afterwards.
        AILog.tag(tag).i(message.append(value).toString())
    }
}
