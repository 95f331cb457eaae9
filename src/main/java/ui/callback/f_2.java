package ui.callback;

import android.content.ClipDescription;
import android.net.Uri;

import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * InputContentInfoCompat under its shrunk name: a is the content from the keyboard, with a() its
 * content URI, b() requestPermission, c() its link URI, d() its description and e() the platform
 * InputContentInfo.
 */
public final class f_2 {
    public final Impl a;

    public f_2(InputContentInfoCompat info) {
        this.a = new Impl(info);
    }

    public static final class Impl {
        private final InputContentInfoCompat info;

        Impl(InputContentInfoCompat info) {
            this.info = info;
        }

        public Uri a() {
            return info.getContentUri();
        }

        /**
         * Must be called before reading a()'s content when the keyboard sent the read-permission
         * grant flag.
         */
        public void b() {
            info.requestPermission();
        }

        public Uri c() {
            return info.getLinkUri();
        }

        public ClipDescription d() {
            return info.getDescription();
        }

        /**
         * Typed Object because the platform InputContentInfo exists only from API 25; below that
         * unwrap gives null.
         */
        public Object e() {
            return info.unwrap();
        }
    }
}
