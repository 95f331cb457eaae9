// Stand-in for Material's clear-text end-icon delegate under its R8 name (an internal class): d is its end icon, which the show/hide animation scales.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.EditText;

public class e_2 {
    public View d;
    /** The edit text whose text the end icon clears. */
    public EditText i;

    /** Re-checks the end icon's visibility after the text changed (nothing to re-check here). */
    public void q() {
    }
}
