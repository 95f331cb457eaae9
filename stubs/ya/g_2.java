// Stand-in for the R8 helper class ya.g_2: withContext, and the app's file helpers (files.FileUtils: exists, create, delete, close).
package ya;

import java.io.Closeable;

import files.FileUtils;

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
        return FileUtils.exists(path);
    }

    public static void K(String path) {
        FileUtils.createFile(path);
    }

    public static void L(String path) {
        FileUtils.deleteFile(path);
    }

    public static void F(Closeable closeable) {
        FileUtils.closeQuietly(closeable);
    }
}
