// Stand-in for AndroidX Fragment's BackStackRecord under its R8 name: a transaction begun on the
// given manager.
package androidx.fragment.app;

public class b_2 extends c0_2 {
    public b_2(FragmentManager manager) {
        super(manager.beginTransaction());
    }
}
