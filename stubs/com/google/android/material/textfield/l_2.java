// Stand-in for Material's clear-text end-icon delegate under another R8 name (an internal class): d is its end icon, which the fade animation sets the alpha of; w() is the icon's click, which clears the text.
package com.google.android.material.textfield;

public class l_2 extends e_2 {
    public void w() {
        if (i != null) i.getText().clear();
        q();
    }
}
