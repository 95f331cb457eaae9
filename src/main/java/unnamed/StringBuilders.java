package unnamed;

/**
 * Starts a StringBuilder with the given text, for call sites that build a string piece by piece.
 */
public final class StringBuilders {
    /**
     * Only the static factories are meant to be used; there are no instances.
     */
    private StringBuilders() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    /**
     * Same as create: each call returns a new builder.
     */
    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
