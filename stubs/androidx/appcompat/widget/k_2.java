// Stand-in for the R8 class k_2 (not AppCompat): the view binding of layout_guide_gallery_item, whose root is its one image view (a).
package androidx.appcompat.widget;

public final class k_2 {
    public final AppCompatImageView a;
    public final AppCompatImageView b;

    public k_2(AppCompatImageView root, AppCompatImageView image) {
        this.a = root;
        this.b = image;
    }
}
