// Stand-in for the R8 name of kotlin.coroutines.Continuation.
package kotlin.coroutines;

public interface c_2<T> extends Continuation<T> {
}
