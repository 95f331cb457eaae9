package encoding;

import java.io.IOException;

/**
 * A context used when fields are included in an object encoding.
 */

public interface ObjectEncoderContext {
    /**
     * Encode a 64 bit {@code long} field, {@code field} with value {@code value}.
     *
     * @param field {@link FieldDescriptor} of the field being encoded.
     * @param value to encode.
     * @return an {@link ObjectEncoderContext} for chaining.
     * @throws IOException if not all data can be written.
     */
    ObjectEncoderContext encodeLong(FieldDescriptor field, long value) throws IOException;

    /**
     * Encode a 32 bit {@code int} field, {@code field} with value {@code value}.
     *
     * @param field {@link FieldDescriptor} of the field being encoded.
     * @param value to encode.
     * @return an {@link ObjectEncoderContext} for chaining.
     * @throws IOException if not all data can be written.
     */
    ObjectEncoderContext encodeInt(FieldDescriptor field, int value) throws IOException;

    /**
     * Encode a {@code boolean} field, {@code field} with value {@code value}.
     *
     * @param field {@link FieldDescriptor} of the field being encoded.
     * @param value to encode.
     * @return an {@link ObjectEncoderContext} for chaining.
     * @throws IOException if not all data can be written.
     */
    ObjectEncoderContext encodeBoolean(FieldDescriptor field, boolean value) throws IOException;

    /**
     * Encode an object value field, {@code field} with value {@code value}.
     *
     * @param field {@link FieldDescriptor} of the field being encoded.
     * @param value to encode.
     * @return an {@link ObjectEncoderContext} for chaining.
     * @throws IOException if not all data can be written.
     */
    ObjectEncoderContext encodeObject(FieldDescriptor field, Object value) throws IOException;
}
