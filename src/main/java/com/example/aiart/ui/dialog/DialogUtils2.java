/*
 * Empty final class with no fields or methods.
 */
package com.example.aiart.ui.dialog;

public final class DialogUtils2 {
}
