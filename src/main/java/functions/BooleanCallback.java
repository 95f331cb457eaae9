package functions;

import kotlin.jvm.functions.Function1;

/**
 * A callback that is handed a Boolean (or a String, for AbTestTagSetter) and returns nothing of
 * use; a Kotlin one-argument function, so Kotlin code can pass it as a lambda.
 */
public interface BooleanCallback extends Function1<Object, Object> {
}
