package com.just.ynbweb.bean;

/** Answer of chooseImage: the photo as base64. */
public class ImgInfo {
    public String photo;

    public void setPhoto(String photo) { this.photo = photo; }
}
