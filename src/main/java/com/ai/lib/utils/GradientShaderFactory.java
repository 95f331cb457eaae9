/*
 * Gives a ShapeDrawable a linear gradient of the given colors that runs diagonally from the
 * top-left corner to the bottom-right corner. The gradient is rebuilt for every new size.
 */
package com.ai.lib.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
        public final int[] colors;

        public GradientShaderFactory(int[] colors) {
            this.colors = colors;
        }

        @Override // android.graphics.drawable.ShapeDrawable.ShaderFactory
        public Shader resize(int i, int i2) {
            // Null positions space the colors evenly along the line, and CLAMP repeats the end
            // colors beyond it.
            return new LinearGradient(0.0f, 0.0f, i, i2, this.colors, null, Shader.TileMode.CLAMP);
        }
    }
