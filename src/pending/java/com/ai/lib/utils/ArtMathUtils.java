/*
 * A grab bag of static helpers. They cover color math (Lab lightness to ARGB and to Y, sRGB
 * channel decoding), big-endian readers for unsigned and fixed-point numbers from a ByteBuffer, a
 * hash mixer, doubling of a 16-byte block, hash-map capacity sizing and an atomic set-if-null. The
 * class also implements several callback interfaces: a binder-to-service conversion, a task
 * continuation that turns failure into an IOException, a builder-based zza, and a call on an hg0.
 * All fields are static, and the instances carry no state of their own. Each ByteBuffer reader
 * advances the buffer's position, so calls must follow the layout of the bytes being read.
 */
package com.ai.lib.utils;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.internal.ads.hg0;
import com.google.android.gms.internal.ads.kj;
import com.google.android.gms.internal.ads.lr0;
import com.google.android.gms.internal.ads.qi0;
import com.google.android.gms.internal.ads.re0;
import com.google.android.gms.internal.ads.rv1;
import com.google.android.gms.internal.ads.sv1;
import com.google.android.gms.internal.ads.z60;
import com.google.android.gms.internal.ads.zy1;
import com.google.android.gms.internal.measurement.v8_2;
import com.google.android.gms.internal.measurement.w8_2;
import com.google.android.gms.internal.play_billing.q1_2;
import com.google.android.gms.internal.play_billing.r1_2;
import com.google.android.play.core.internal.l0_2;
import com.google.android.play.core.internal.m0_2;
import com.google.android.play.core.internal.n0_2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import color.ColorConverter;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.i1_2;
import kotlinx.coroutines.flow.z0_2;
import symbols.NamedSymbol;
import tasks.ResultAwaiter;
import tasks.TaskResult;

public class ArtMathUtils implements qi0, zy1, com.google.android.play.core.internal.k_2, ResultAwaiter {

    public ArtMathUtils() {
    }

    public ArtMathUtils(int n, float bias, float multiplier) {
    }

    public static final kj emptyKj = new kj(1);
    public static final re0 sharedRe = new re0();
    /**
     * The four instances share no per-instance state, because the class declares only static
     * fields.
     */
    public static final ArtMathUtils defaultInstance = new ArtMathUtils();
    public static final lr0 sharedLr = new lr0(0);
    public static final z60 sharedZ60 = new z60(1);
    public static final ArtMathUtils secondInstance = new ArtMathUtils();
    public static final Iterator emptyIntIterator = new v8_2();
    public static final Iterable emptyIntIterable = new w8_2();
    public static final Iterator emptyRpcIterator = new q1_2();
    public static final Iterable emptyRpcIterable = new r1_2();
    public static final ArtMathUtils thirdInstance = new ArtMathUtils();
    public static final ArtMathUtils fourthInstance = new ArtMathUtils();
    public static final NamedSymbol noneState = new NamedSymbol("NONE", 1);
    public static final NamedSymbol pendingState = new NamedSymbol("PENDING", 1);
    public static final float[][] rgbToXyzMatrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };
    public static final float[][] xyzToRgbMatrix = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}
    };
    /**
     * labToArgb multiplies its x, y and z ratios by these three entries, so a y ratio of 1 maps to
     * Y = 100.
     */
    public static final float[] whitePointD65 = {95.047f, 100.0f, 108.883f};
    public static final float[][] rgbToXyzMatrixAlt = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}
    };
    public static int counter;

    /**
     * A null initial value is stored as androidx.constraintlayout.motion.widget.f_2.G instead of
     * null.
     */
    public static final z0_2 toStateFlow(Object value) {
        if (value == null) {
            value = androidx.constraintlayout.motion.widget.f_2.G;
        }
        return new StateFlowImpl<>(value);
    }


    /**
     * The flow is returned unchanged only when overflow is DROP_OLDEST and the capacity is 0, 1 or
     * -2. For example, capacity 1 with DROP_OLDEST keeps the flow as is, while capacity 2 goes to
     * q_2.h.
     */
    public static final kotlinx.coroutines.flow.d_2 limitBuffer(i1_2 flow, kotlin.coroutines.e_2 context, int capacity, BufferOverflow onBufferOverflow) {
        boolean validCapacity = capacity >= 0 && capacity < 2;
        if (validCapacity || capacity == -2) {
            if (onBufferOverflow == BufferOverflow.DROP_OLDEST) {
                return flow;
            }

        }

        return androidx.activity.q_2.h(flow, context, capacity, onBufferOverflow);
    }

    /**
     * Lightness below 1 returns 0xFF000000 and above 99 returns 0xFFFFFFFF without any conversion.
     * Only the range 1 to 99 is computed.
     */
    public static int labToArgb(float lab) {
        if (lab < 1.0f) {
            return -16777216;
        }
        if (lab > 99.0f) {
            return -1;
        }
        // Worked example for lab = 50: fy = 66/116 = 0.5690 and fx = 0.1842, which is above the
        // threshold. That gives x = y = z = 0.1842 and XYZ of about 17.51, 18.42 and 20.06.
        float fy = (lab + 16.0f) / 116.0f;

        float fx = fy * fy * fy;
        boolean isXLarge = fx > 0.008856452f;

        // Below lightness 8 the linear branch is used. For example, lab = 5 gives 5/903.2963 =
        // 0.00554.
        float yRatio = (lab > 8.0f) ? fy * fy * fy : lab / 903.2963f;

        // fy * 116 - 16 is lab again, so the small-value branch for x and z is the same lab /
        // 903.2963 as for y.
        float xRatio = isXLarge ? fx : (fy * 116.0f - 16.0f) / 903.2963f;

        float zRatio = (fy * 116.0f - 16.0f) / 903.2963f;
        if (isXLarge) {
            zRatio = fx;
        }

        return ColorConverter.xyzToArgb(
                xRatio * whitePointD65[0],
                yRatio * whitePointD65[1],
                zRatio * whitePointD65[2]
        );
    }

    /**
     * This is the sRGB decoding curve, scaled to 0..100. Channel 255 gives 100 and channel 0 gives
     * 0. Channel 10 gives 0.0392, which takes the linear part: 0.0392/12.92*100 = 0.30.
     */
    public static float argbChannelToLinear(int channel) {
        float v = (float) channel / 255.0f;
        return ((v <= 0.04045f ? v / 12.92f : (float) Math.pow((v + 0.055f) / 1.055f, 2.4f)) * 100.0f);
    }

    /**
     * Example: lab = 50 gives (66/116)^3 * 100 = 18.42, and lab = 8 takes the linear part, giving
     * 0.886.
     */
    public static float labLightnessToY(float lab) {
        return ((lab > 8.0f ? (float) Math.pow(((double) lab + 16.0d) / 116.0d, 3.0d) : lab / 903.2963f) * 100.0f);
    }

    /**
     * Reads 4 bytes as a big-endian signed int and divides by 2^30, so bytes 40 00 00 00 give 1.0.
     * It throws BufferUnderflowException when fewer than 4 bytes remain.
     */
    public static double readFixedDouble(ByteBuffer buffer) {
        byte[] bytes = new byte[4];
        buffer.get(bytes);

        // Each byte is sign-extended when shifted, so the masks keep only its own 8 bits in place.
        int bigEndian32BitInt = (bytes[0] << 24 & -16777216) | (bytes[1] << 16 & 16711680) | (bytes[2] << 8 & 65280) | (bytes[3] & 255);

        return (double) bigEndian32BitInt / 1.073741824E9d;
    }

    /**
     * Multiplies, rotates left by 15 bits and multiplies again, keeping only the low 32 bits after
     * each product. An input of 0 stays 0.
     */
    public static int hashMix(int hash) {
        long hash64 = (long) hash;
        int hash32 = (int) (hash64 * -862048943L);
        return (int) ((long) ((hash32 << 15) | (hash32 >>> 17)) * 461845907L);
    }

    /**
     * Catching InterruptedException clears the thread's interrupt flag, so this sets the flag
     * again for code further up the stack to see.
     */
    public static void restoreInterrupt(Throwable throwable) {
        if (throwable instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Shifts the 16-byte block left by one bit as a single big-endian number. Each byte takes the
     * top bit of the byte after it.
     */
    public static byte[] doubleGfBlock(byte[] value) {
        if (value.length == 16) {
            byte[] returnObj = new byte[16];

            for (int i = 0; i < 16; i++) {
                byte s = value[i];
                returnObj[i] = (byte) ((byte) (s + s)&-1);
                if (i < 15) {
                    byte s2 = value[i + 1];
                    returnObj[i] = (byte) (returnObj[i]| ((byte)((s2 >> 7) & 1)));
                }
            }
            // (byte)(value[0] >> 7) is 0 or -1, so 135 is XORed into the last byte only when the
            // original top bit was set. For example, 80 followed by fifteen zero bytes becomes
            // fifteen zero bytes followed by 87 (hex).
            returnObj[15] = (byte) ((byte) (((byte) (135 & (byte) (value[0] >> 7)))^returnObj[15]));
            return returnObj;
        }
        throw new IllegalArgumentException("value must be a block.");
    }

    /**
     * Same 4-byte big-endian read, but divided by 65536. Bytes 00 01 80 00 give 98304/65536 = 1.5.
     */
    public static double readFixedDouble16(ByteBuffer buffer) {
        byte[] bytes = new byte[4];
        buffer.get(bytes);

        int bigEndian32BitInt = (bytes[0] << 24 & -16777216) | (bytes[1] << 16 & 16711680) | (bytes[2] << 8 & 65280) | (bytes[3] & 255);

        return ((double) bigEndian32BitInt / 65536.0d);
    }

    /**
     * A null value hashes as 0, and hashMix keeps that 0.
     */
    public static int hashOf(Object value) {
        return hashMix(value != null ? value.hashCode() : 0);
    }

    /**
     * Negative bytes get 256 added to undo sign extension. Bytes FF 01 give 255 * 256 + 1 = 65281.
     */
    public static int readUShort(ByteBuffer buffer) {
        int b1 = buffer.get();
        int n1 = b1 < 0 ? b1 + 256 : b1;

        int b2 = buffer.get();
        int n2 = b2 < 0 ? b2 + 256 : b2;

        return (n1 << 8) + n2;
    }

    /**
     * Adding 2^32 to a negative int gives its unsigned value, so -1 becomes 4294967295.
     */
    public static long readUInt32(ByteBuffer buffer) {
        long intValue = buffer.getInt();
        return intValue < 0L ? intValue + 4294967296L : intValue;
    }

    /**
     * The high word is read and shifted first, then the low word is added. A high word of 1 and a
     * low word of 2 give 4294967298. A high word of 2^31 or more makes the shifted value negative
     * and throws, leaving the low word unread.
     */
    public static long readUInt64(ByteBuffer buffer) {
        long uInt32 = readUInt32(buffer) << 32;
        if (uInt32 < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        return uInt32 + readUInt32(buffer);
    }


    /**
     * A null binder gives null. A same-process object that already implements n0_2 is returned as
     * is, and anything else is wrapped in an l0_2 around the binder.
     */
    @Override
    public Object d(IBinder iBinder) {
        int i = m0_2.c;
        n0_2 service;
        if (iBinder == null) {
            service = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
            service = localInterface instanceof n0_2 ? (n0_2) localInterface : new l0_2(iBinder);
        }
        return service;    }

    /**
     * On success, the task's result is returned cast to Bundle. On failure, an IOException with
     * the task's exception as its cause is thrown.
     */
    @Override
    public Object then(TaskResult task) throws IOException {
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        // 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled for the
        // "Rpc" tag.
        if (Log.isLoggable("Rpc", 3)) {
            String message = String.valueOf(task.getException());
            Log.d("Rpc", "Error making request: ".concat(message));
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    /**
     * Each call makes a fresh rv1 builder, so no builder state carries over between calls.
     * GeneralSecurityException from the builder propagates to the caller.
     */
    @Override
    public Object zza() throws GeneralSecurityException {
        rv1 builder = new rv1();
        builder.a();
        builder.b(32);
        builder.c();
        builder.d = sv1.b;
        return builder.d();
    }

    /**
     * Sets the reference to the value if it is still null; returns false once another value is present.
     */
    public static boolean setIfNull(AtomicReference reference, Object value) {
        // The loop exits only when the compare-and-set succeeds or a non-null value is seen.
        // Passing a null value with a null reference returns true and leaves it null.
        do {
            if (reference.compareAndSet(null, value)) {
                return true;
            }
        } while (reference.get() == null);
        return false;
    }

    /**
     * Capacity for a hash map expected to hold the given number of entries at a 0.75 load factor.
     */
    public static int mapCapacity(int expectedSize) {
        // For example, 2 gives 3, 3 gives 3/0.75 + 1 = 5, and 12 gives 17. Any size from 2^30 up
        // gives Integer.MAX_VALUE.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Throws ClassCastException when the argument is not an hg0.
     */
    @Override
    public void zza_5(Object o) {
        ((hg0) o).a();
    }


}
