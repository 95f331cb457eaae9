// Stand-in for the R8 name androidx.fragment.app.z_2 of AndroidX's FragmentPagerAdapter.
package androidx.fragment.app;

public abstract class z_2 extends FragmentPagerAdapter {
    public z_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
