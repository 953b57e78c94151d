/*
 * Holds the JSON that savePhotoToAlbums parses, whose photo field carries the base64 image.
 */
package com.calvaria.ybb.h5;

import androidx.annotation.Keep;

@Keep
public class YNBPhotoBean {


    /**
     * photo : string
     */

    public String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
