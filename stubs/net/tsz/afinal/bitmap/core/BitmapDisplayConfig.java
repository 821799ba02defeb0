// Stand-in for afinal net.tsz.afinal.bitmap.core.BitmapDisplayConfig (no registry serves afinal):
// holds the bitmaps to show while an image loads and when it fails to load.
package net.tsz.afinal.bitmap.core;

import android.graphics.Bitmap;

public class BitmapDisplayConfig {
    private Bitmap loadingBitmap;
    private Bitmap loadfailBitmap;

    public Bitmap getLoadingBitmap() {
        return loadingBitmap;
    }

    public void setLoadingBitmap(Bitmap loadingBitmap) {
        this.loadingBitmap = loadingBitmap;
    }

    public Bitmap getLoadfailBitmap() {
        return loadfailBitmap;
    }

    public void setLoadfailBitmap(Bitmap loadfailBitmap) {
        this.loadfailBitmap = loadfailBitmap;
    }

    /** Display animation; not used by this stand-in. */
    public void setAnimationType(int animationType) {
    }
}
