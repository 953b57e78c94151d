/*
 * Plain holder of the two lists of image answers; each field is public and stays null until its
 * setter or a direct assignment fills it.
 */
package com.calvaria.ybb.h5;

import java.util.ArrayList;

/** Answer of uploadImage (photoUrls) and of multipleChooseImage (photoInfos). */
public class UploadInfos {
    public ArrayList<String> photoUrls;
    public ArrayList<String> photoInfos;

    public void setPhotoUrls(ArrayList<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public void setPhotoInfos(ArrayList<String> photoInfos) {
        this.photoInfos = photoInfos;
    }
}
