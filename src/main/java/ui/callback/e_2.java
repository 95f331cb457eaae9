/*
 * Lets a listener take keyboard-committed content as an f_2 instead of InputContentInfoCompat: the
 * platform callback wraps the info and hands it, with flags and options unchanged, to c.
 */
package ui.callback;

import android.os.Bundle;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/** InputConnectionCompat.OnCommitContentListener under its shrunk name: c is onCommitContent. */
public interface e_2 extends InputConnectionCompat.OnCommitContentListener {
    boolean c(f_2 info, int flags, Bundle opts);

    @Override
    default boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts) {
        return c(new f_2(info), flags, opts);
    }
}
