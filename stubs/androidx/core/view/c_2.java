// Stand-in for AndroidX's ContentInfoCompat under its R8 name, with its builders: b_2 the builder
// (a build, b setExtras, c setLinkUri), a_2 the API 31 one and c_3 the older one; both build the real ContentInfoCompat.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class c_2 {
    public final ContentInfoCompat info;

    public c_2(ContentInfoCompat info) {
        this.info = info;
    }

    public interface b_2 {
        c_2 a();

        void b(Bundle extras);

        void c(Uri linkUri);
    }

    public static class a_2 implements b_2 {
        private final ContentInfoCompat.Builder builder;

        public a_2(ClipData clip, int source) {
            builder = new ContentInfoCompat.Builder(clip, source);
        }

        @Override
        public c_2 a() {
            return new c_2(builder.build());
        }

        @Override
        public void b(Bundle extras) {
            builder.setExtras(extras);
        }

        @Override
        public void c(Uri linkUri) {
            builder.setLinkUri(linkUri);
        }
    }

    public static final class c_3 extends a_2 {
        public c_3(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
