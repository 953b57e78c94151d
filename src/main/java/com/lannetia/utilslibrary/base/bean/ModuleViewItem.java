/*
 * Mutable item holding display text, text color, image URL and action string. Two items are equal
 * when their image URL, text and action match.
 */
package com.lannetia.utilslibrary.base.bean;

public class ModuleViewItem {

    public String imgUrl;

    public  String action;

    public String text;

    public  String textColor;

    public ModuleViewItem(String text, String textColor) {
        this.text = text;
        this.textColor = textColor;
    }


    public ModuleViewItem() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match rather than instanceof, so a subclass instance is never
        // equal to a plain ModuleViewItem.
        if (o == null || ModuleViewItem.class != o.getClass()) {
            return false;
        }

        ModuleViewItem that = (ModuleViewItem) o;

        if (imgUrl != null ? !imgUrl.equals(that.imgUrl) : that.imgUrl != null) {
            return false;
        }
        if (text != null ? !text.equals(that.text) : that.text != null) {
            return false;
        }
        // textColor is left out of the comparison, so two items that differ only in color count as
        // equal.
        return action != null ? action.equals(that.action) : that.action == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with a null field counting as 0, so
        // equal items always get the same hash.
        int result = imgUrl != null ? imgUrl.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        return result;
    }
}
