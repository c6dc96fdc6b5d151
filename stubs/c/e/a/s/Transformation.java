// Stand-in for Glide's Transformation (an AAR, not usable here): changes a loaded bitmap.
package c.e.a.s;

import android.graphics.Bitmap;

public interface Transformation {

    Bitmap transform(Bitmap source);
}
