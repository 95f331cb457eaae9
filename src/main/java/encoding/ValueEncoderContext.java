package encoding;

/**
 * The context a {@link ValueEncoder} writes a single value to.
 */
public interface ValueEncoderContext {
}
