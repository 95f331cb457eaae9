// Stand-in for the R8 helper class okio.s_2 (not Okio): g is the app's fast-click guard, g.g() true when a click must be ignored.
package okio;

public final class s_2 {
    public static final s_2 g = new s_2();

    public boolean g() {
        return FastClickGuard.getInstance().isFastClick();
    }
}
