// Stand-in for Material's clear-text end-icon delegate under its R8 name (an internal class): d is its end icon, which the show/hide animation scales.
package com.google.android.material.textfield;

import android.view.View;

public class e_2 {
    public View d;
}
