// Stand-in for Glide's Transformation (an AAR, not usable here): changes a loaded bitmap.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public interface Transformation {

    Bitmap transform(Bitmap source);
}
