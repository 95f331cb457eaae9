// Stand-in for AndroidX Fragment's FragmentTransaction under its R8 name: hands on to the real
// transaction. h(id, fragment, tag) is replace, c() is commit.
package androidx.fragment.app;

public class c0_2 {
    private final FragmentTransaction transaction;

    c0_2(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public c0_2 h(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public int c() {
        return transaction.commit();
    }
}
