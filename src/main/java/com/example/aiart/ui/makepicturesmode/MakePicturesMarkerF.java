/*
 * An empty final class with no fields, constructors or methods.
 */
package com.example.aiart.ui.makepicturesmode;

public final class MakePicturesMarkerF {
}
