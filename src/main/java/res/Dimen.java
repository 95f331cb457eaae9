/*
 * Same id as DimenIds.card_corner_radius; either name works.
 */
package res;

/**
 * Dimension ids, as com.example.aiart.R.dimen.
 */
public final class Dimen {
    public static final int card_corner_radius = com.example.aiart.R.dimen.card_corner_radius;

    private Dimen() {
    }
}
