// Stand-in for jp.wasabeef.glide.transformations.BlurTransformation (not served by any registry), written from this
// app's callers: a Glide 3 bitmap transformation that shrinks the image by `sampling` and box-blurs it by `radius`.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class BlurTransformation implements Transformation<Bitmap> {

    private final BitmapPool pool;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.pool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.sampling = Math.max(1, sampling);
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int w = Math.max(1, source.getWidth() / sampling), h = Math.max(1, source.getHeight() / sampling);
        // Makes a new bitmap each time, where the library first asks Glide's bitmap pool for one.
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // A two-pass box blur; the library blurs with RenderScript or a stack blur, so the same
        // radius looks different.
        pixels = blur(blur(pixels, w, h), h, w);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return BitmapResource.obtain(small, pool);
    }

    /** Averages each pixel with `radius` neighbours on either side along its row; returns the result transposed. */
    private int[] blur(int[] in, int w, int h) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            long[] sum = new long[4];
            for (int x = -radius; x <= radius; x++) {
                add(sum, in[y * w + Math.max(0, Math.min(x, w - 1))], 1);
            }
            for (int x = 0; x < w; x++) {
                int n = 2 * radius + 1;
                out[x * h + y] = (int) (sum[0] / n) << 24 | (int) (sum[1] / n) << 16 | (int) (sum[2] / n) << 8 | (int) (sum[3] / n);
                add(sum, in[y * w + Math.min(x + radius + 1, w - 1)], 1);
                add(sum, in[y * w + Math.max(x - radius, 0)], -1);
            }
        }
        return out;
    }

    private static void add(long[] sum, int color, int sign) {
        for (int i = 0; i < 4; i++) {
            sum[i] += sign * ((color >>> (24 - 8 * i)) & 0xFF);
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
