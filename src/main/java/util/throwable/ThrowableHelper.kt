/*
 * Finds Throwable.addSuppressed(Throwable) by reflection once, when SuppressMethodHolder is first
 * used, and lets addSuppressedSafely call it when it was found. When no such method exists, the
 * call does nothing.
 */
package util.throwable

import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableHelper {
    open fun addSuppressedSafely(e: Throwable, suppressed: Throwable) {
        SuppressMethodHolder.addSuppressedMethod?.let {
            // Errors thrown by the invoked method come out of invoke wrapped as
            // InvocationTargetException.
            it.invoke(e, suppressed)
        }
    }

    object SuppressMethodHolder {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            var result: Method? = null

            for (method in methods) {
                if (method.name == "addSuppressed") {
                    val parameterTypes = method.parameterTypes
                    // Only a single-parameter overload whose type is exactly Throwable is
                    // accepted, and the first such match ends the search.
                    val type: Class<*>? = if (parameterTypes.size == 1) parameterTypes[0] else null

                    if (type == Throwable::class.java) {
                        result = method
                        break
                    }
                }
            }
            addSuppressedMethod = result;

            // getSuppressed 只查找，结果不使用
            for (method in methods) {
                if (method.name == "getSuppressed") {
                    break
                }
            }
        }
    }

    open fun createRandom(): Random {
        return kotlin.random.b_2()
    }
}
