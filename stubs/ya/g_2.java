// Stand-in for the R8 helper class ya.g_2: withContext, and the file helpers the app calls (exists, create, delete, close).
package ya;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class g_2 {
    private g_2() {
    }

    public static <T> Object b0(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block,
            Continuation<? super T> continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    public static boolean Q(String path) {
        return path != null && new File(path).exists();
    }

    /** Creates the file, and its folders first. */
    public static void K(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        file.createNewFile();
    }

    public static void L(String path) {
        new File(path).delete();
    }

    public static void F(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
