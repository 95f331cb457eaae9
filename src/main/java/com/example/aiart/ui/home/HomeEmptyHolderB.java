/*
 * Final class with no members of any kind, so it carries no behaviour.
 */
package com.example.aiart.ui.home;

public final class HomeEmptyHolderB {
}
