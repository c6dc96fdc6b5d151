// Stand-in for Glide's CenterCrop (an AAR, not usable here): the largest centred square.
package c.e.a.s.r.d;

import android.graphics.Bitmap;

import c.e.a.s.Transformation;

public final class l implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
    }
}
