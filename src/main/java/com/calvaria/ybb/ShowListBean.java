package com.calvaria.ybb;

import java.util.List;

/**
 * The splash ad list: one row per day an image is shown.
 */
public class ShowListBean {

    public List<RowBean> rows;

    public static class RowBean {
        /** yyyy-MM-dd */
        public String showDay;
        public String url;
    }
}
