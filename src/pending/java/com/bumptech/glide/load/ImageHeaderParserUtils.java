/*
 * Asks a list of image header parsers, in order, for an image's orientation or type and returns
 * the first definite answer. The stream variants wrap any stream that cannot mark in a
 * RecyclableBufferedInputStream, mark it once, and reset it after every parser attempt. Each
 * parser therefore starts from the same position. The ByteBuffer variant rewinds the buffer
 * instead. With null input, an empty list or no parser answering, the result is -1 for orientation
 * or ImageType.UNKNOWN for type.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import util.BufferUtils;

public final class ImageHeaderParserUtils {

    public static int getOrientation(List<ImageHeaderParser> parser, InputStream inputStream,
            ArrayPool byteArrayPool) throws IOException {
        int orientation;
        // A null stream yields -1 without consulting any parser.
        if (inputStream == null) {
            return -1;
        }

        // reset needs mark support, so plain streams are wrapped; the wrapper takes its buffers
        // from byteArrayPool.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }

        // Each parser may read up to 5 MB before the stream is reset for the next one.
        inputStream.mark(5 * 1024 * 1024);

        int size = parser.size();
        int result = -1;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = parser.get(i);
            try {
                // A result of -1 means this parser could not tell. The first other value ends the
                // loop: if the second of three parsers returns 6, the third is never asked.
                orientation = imageHeaderParser.getOrientation(inputStream, byteArrayPool);
                if (orientation != -1) {
                    result = orientation;
                    break;
                }
            } finally {
                // Runs even when a parser throws or the loop breaks, so the stream is back at the
                // mark for the next parser, for the caller, or before the exception propagates.
                inputStream.reset();
            }
        }
        return result;
    }

    /**
     * Same mark, try and reset loop as getOrientation, but for the image type, with UNKNOWN
     * playing the role of -1.
     */
    public static ImageType b(List<ImageHeaderParser> parser, InputStream inputStream,
            ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        inputStream.mark(5 * 1024 * 1024);

        int size = parser.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = parser.get(i);
            try {
                // UNKNOWN lets the next parser try; any other type is returned at once, after the
                // finally block resets the stream.
                ImageType type = imageHeaderParser.getType(inputStream);
                if (type != ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }

        return ImageType.UNKNOWN;
    }

    /**
     * Buffer form of the type lookup; no wrapping or mark is needed because the buffer's position
     * can be rewound directly.
     */
    public static ImageType c(List<ImageHeaderParser> parser, ByteBuffer byteBuffer)
            throws IOException {
        if (byteBuffer == null) {
            return ImageType.UNKNOWN;
        }
        int size = parser.size();
        for (int i = 0; i < size; ++i) {
            ImageHeaderParser imageHeaderParser = parser.get(i);
            try {
                ImageType type = imageHeaderParser.getType(byteBuffer);
                if (type != ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Rewinds after every attempt, including a returning or throwing one, so each
                // parser and the caller see the buffer from its start.
                BufferUtils.rewind(byteBuffer);
            }
        }
        return ImageType.UNKNOWN;
    }

}
