/*
 * A bitmap paired with a name; both are fixed at construction.
 */
package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;

class ImageItem {

    private Bitmap bitmap;
    private String name;

    ImageItem(String name, Bitmap bitmap) {
        this.name  = name;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getName(){
        return name;
    }

}
