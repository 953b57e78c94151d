/*
 * Mirrors a share request's JSON: type and id at the top, with media nested holding title,
 * description, url and thumb.
 */
package com.just.ynbweb.bean;

/** Arguments of shareForWeChat. */
public class ShareMsgBean {
    public String type;
    public String id;
    public MediaMessage media;

    public static class MediaMessage {
        public String title;
        public String description;
        public String url;
        public String thumb;
    }
}
