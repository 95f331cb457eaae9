// Stand-in for the R8 name of kotlinx.coroutines.Dispatchers (p0): a = Default, b = IO.
package kotlinx.coroutines;

public final class p0 {
    public static final CoroutineDispatcher a = Dispatchers.getDefault();
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private p0() {
    }
}
