// Stand-in for the R8 name of Glide's DiskCacheStrategy constants (a = ALL, b = NONE, c = DATA): hands on to the real ones.
package com.bumptech.glide.load.engine;

public final class i_2 {
    private i_2() {
    }

    public static final DiskCacheStrategy a = DiskCacheStrategy.ALL;
    public static final DiskCacheStrategy b = DiskCacheStrategy.NONE;
    public static final DiskCacheStrategy c = DiskCacheStrategy.DATA;
}
