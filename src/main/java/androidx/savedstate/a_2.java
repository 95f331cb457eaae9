/*
 * Holds a single compile-time int constant named for a view-tree saved-state registry owner.
 */
package androidx.savedstate;

public final class a_2 {
    public static final int view_tree_saved_state_registry_owner = 2131363194;
}
