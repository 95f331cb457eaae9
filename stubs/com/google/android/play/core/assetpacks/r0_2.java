// Stand-in for the R8 helper class r0_2 (not Play Core): Dagger's builder check, which pending code calls.
package com.google.android.play.core.assetpacks;

public final class r0_2 {
    private r0_2() {
    }

    public static <T> void z(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
