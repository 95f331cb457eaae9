// Stand-in for GMS Vision's Frame (play-services-vision is not served here): an image handed to a detector.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
    private Bitmap bitmap;
    private final Metadata metadata = new Metadata();

    public Frame(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            metadata.setWidth(bitmap.getWidth());
            metadata.setHeight(bitmap.getHeight());
        }
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /** The same metadata, under the name some callers use. */
    public Metadata getFrameDataBuilder() {
        return metadata;
    }

    public static class Metadata {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Only a bitmap can be set here, while the GMS Vision builder also takes raw image data,
     * rotation, id and timestamp; that metadata is absent too.
     */
    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            if (bitmap == null) {
                throw new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
            }
            return new Frame(bitmap);
        }
    }
}
