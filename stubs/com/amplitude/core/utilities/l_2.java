// Stand-in for the R8 helper class l_2 (not Amplitude): Room's CursorUtil.getColumnIndexOrThrow.
package com.amplitude.core.utilities;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class l_2 {
    private l_2() {
    }

    public static int i(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
