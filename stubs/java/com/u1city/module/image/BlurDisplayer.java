// Stand-in for the maker's helper library class com.u1city.module.image.BlurDisplayer, which no
// registry serves: a Universal Image Loader listener that shows the loaded picture blurred in an
// ImageView. The blur is a box blur run three times over a scaled-down copy.
package com.u1city.module.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BlurDisplayer extends SimpleImageLoadingListener {

    /** The picture is blurred at this fraction of its size, then stretched by the view. */
    private static final int DOWNSCALE = 4;
    private static final int PASSES = 3;

    private final ImageView imageView;
    private final int radius;

    public BlurDisplayer(Context context, ImageView imageView, int radius) {
        this.imageView = imageView;
        this.radius = Math.max(1, radius / DOWNSCALE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            imageView.setImageBitmap(blur(loadedImage, radius));
        }
    }

    static Bitmap blur(Bitmap source, int radius) {
        int w = Math.max(1, source.getWidth() / DOWNSCALE);
        int h = Math.max(1, source.getHeight() / DOWNSCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int i = 0; i < PASSES; i++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box blur pass along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                int from = Math.max(0, i - r);
                int to = Math.min(length - 1, i + r);
                for (int k = from; k <= to; k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] =
                        ((a / n) << 24) | ((red / n) << 16) | ((green / n) << 8) | (blue / n);
            }
        }
    }
}
