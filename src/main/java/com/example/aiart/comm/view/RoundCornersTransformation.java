/*
 * A Glide bitmap transformation that rounds chosen corners of an image. It paints the source
 * through a BitmapShader onto a same-sized ARGB_8888 bitmap from Glide's pool. The corner type
 * selects which corners are rounded, either single corners, two corners on one side, or all four.
 * The radius is given in dp and scaled by the system display density. The disk cache key and
 * equality depend on radius and corner type, so differently shaped results are not confused in
 * Glide's caches.
 */
package com.example.aiart.comm.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;

public class RoundCornersTransformation implements Transformation<Bitmap> {
    /**
     * Single corners round one corner, side values round the two corners on that side, and ALL
     * rounds all four.
     */
    public static enum CornerType {
        ALL,
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM,

        LEFT,
        RIGHT,
        BOTTOM,
        TOP,
    }

    /**
     * Pixels after density scaling; diameter is the side of the square each corner arc is drawn
     * in.
     */
    public float radius;
    public float diameter;
    /**
     * Fixed bytes fed first into the disk cache key; changing them changes every stored key.
     */
    public final byte[] cacheKeyBytes = "com. bumptech.glide.transformations.FillSpace".getBytes(Key.CHARSET);
    /**
     * Supplies output bitmaps and takes them back through the returned BitmapResource.
     */
    public BitmapPool bitmapPool;
    public CornerType cornerType = CornerType.ALL;

    /**
     * radius is in dp: 8 at density 2.75 gives 22 px and a diameter of 44.
     */
    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.cornerType = cornerType;
        // Uses the system display density, not the passed context's resources.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
        diameter = this.radius * 2;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Disk cache key covers the fixed bytes, the integer part of the radius and, past ALL, the
        // corner type, so the keys of images already stored with all corners rounded stay.
        messageDigest.update(cacheKeyBytes);
        // Truncated to int, so a radius of 7.5 px is keyed as 7, the same as a radius of exactly
        // 7.
        messageDigest.update(ByteBuffer.allocate(4).putInt((int)radius).array());
        if (cornerType != CornerType.ALL) {
            messageDigest.update(ByteBuffer.allocate(4).putInt(cornerType.ordinal()).array());
        }
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        // The output always has the source's width and height.
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        // Reuses a pooled bitmap of matching size and config when one is available, otherwise
        // allocates one.
        Bitmap output = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader maps source pixels one to one onto the canvas, so each shape drawn below
        // reveals the matching area of the source.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        switch (cornerType){
            // With width 200, height 100 and radius 20, the shapes are: body 0,20 to 200,100;
            // strip 20,0 to 180,20; a wedge in 0,0 to 40,40 sweeping 180 to 270; a wedge in 160,0
            // to 200,40 sweeping 270 to 360.
            case TOP:
                canvas.drawRect(new RectF(0, radius, width, height), paint);
                canvas.drawRect(new RectF(radius, 0, width - radius, radius), paint);
                canvas.drawArc(new RectF(0, 0, diameter, diameter),
                        180, 90, true, paint);
                canvas.drawArc(new RectF(width - diameter, 0, width, diameter),
                        270, 90, true, paint);
                break;
            // Mirrors TOP: the body ends radius above the bottom, and the wedges sweep 90 to 180
            // at left and 0 to 90 at right.
            case BOTTOM:
                canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
                canvas.drawRect(new RectF(radius, height - radius, width - radius, height), paint);
                canvas.drawArc(new RectF(0, height - diameter, diameter, height),
                        90, 90, true, paint);
                canvas.drawArc(new RectF(width - diameter, height - diameter, width, height),
                        0, 90, true, paint);
                break;
            // The body stops radius short of the right edge, and a strip fills that edge between
            // the two right-hand wedges.
            case RIGHT:
                canvas.drawRect(new RectF(0, 0, width-radius, height), paint);
                canvas.drawRect(new RectF(width-radius, radius, width, height - radius), paint);
                canvas.drawArc(new RectF(width - diameter, 0, width, diameter),
                        270, 90, true, paint);
                canvas.drawArc(new RectF(width - diameter, height - diameter, width, height),
                        0, 90, true, paint);
                break;
            case LEFT:
                canvas.drawRect(new RectF(radius, 0, width, height), paint);
                canvas.drawRect(new RectF(0, radius, radius, height - radius), paint);
                canvas.drawArc(new RectF(0, 0, diameter, diameter),
                        180, 90, true, paint);
                canvas.drawArc(new RectF(0, height - diameter, diameter, height),
                        90, 90, true, paint);
                break;
            // The bottom strip runs from radius to the right edge, so only the bottom-left square
            // is left for the single wedge.
            case LEFT_BOTTOM:
                canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
                canvas.drawRect(new RectF(radius, height - radius, width, height), paint);
                canvas.drawArc(new RectF(0, height - diameter, diameter, height),
                        90, 90, true, paint);
                break;
            case RIGHT_BOTTOM:
                canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
                canvas.drawRect(new RectF(0, height - radius, width - radius, height), paint);
                canvas.drawArc(new RectF(width - diameter, height - diameter, width, height),
                        0, 90, true, paint);
                break;
            case RIGHT_TOP:
                canvas.drawRect(new RectF(0, 0, width-radius, height), paint);
                canvas.drawRect(new RectF(width-radius, radius, width, height), paint);
                canvas.drawArc(new RectF(width - diameter, 0, width, diameter),
                        270, 90, true, paint);
                break;
            case LEFT_TOP:
                canvas.drawRect(new RectF(radius, 0, width, height), paint);
                canvas.drawRect(new RectF(0, radius, radius, height), paint);
                canvas.drawArc(new RectF(0, 0, diameter, diameter),
                        180, 90, true, paint);
                break;
            // ALL and any other value draw one rounded rectangle over the whole bitmap.
            case ALL:
            default:
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);

        }
        // Wrapping with the pool lets Glide return the output bitmap to the pool when the resource
        // is released.
        return BitmapResource.obtain(output, bitmapPool);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal only when both the scaled radius and the corner type match.
        return o instanceof RoundCornersTransformation
                && ((RoundCornersTransformation) o).radius == radius
                && ((RoundCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Depends only on radius, which still keeps equal objects at equal hashes because equality
        // also requires the same radius.
        return (Float.floatToIntBits(radius) + 527) * 31 - 853012345;
    }
}
