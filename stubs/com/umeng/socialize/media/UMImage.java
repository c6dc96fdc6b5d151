// Stand-in for Umeng's UMImage (the Umeng SDK is not served here): a share thumbnail resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}
