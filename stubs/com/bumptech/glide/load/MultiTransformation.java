// Stand-in for Glide's MultiTransformation (an AAR, not usable here): applies each in order.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public final class MultiTransformation<T extends Transformation> implements Transformation {

    private final T[] transformations;

    @SafeVarargs
    public MultiTransformation(T... transformations) {
        this.transformations = transformations;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        for (T transformation : transformations) {
            source = transformation.transform(source);
        }
        return source;
    }
}
