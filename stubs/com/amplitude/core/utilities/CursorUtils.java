// Stand-in for the helper the DAO impls name CursorUtils (not Amplitude): Room's CursorUtil.getColumnIndexOrThrow.
package com.amplitude.core.utilities;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class CursorUtils {
    private CursorUtils() {
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
