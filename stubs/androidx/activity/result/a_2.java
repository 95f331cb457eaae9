// Stand-in for AndroidX's ActivityResultCallback under its R8 name: a(result) is onActivityResult.
package androidx.activity.result;

public interface a_2<O> extends ActivityResultCallback<O> {
    void a(O result);

    @Override
    default void onActivityResult(O result) {
        a(result);
    }
}
