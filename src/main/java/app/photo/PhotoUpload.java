/*
 * Plain data holder grouping an order number, type and remark with a list of photos.
 */
package app.photo;

import com.normeno.app.crm.order.photo.PhotoBean;

import java.util.List;

public class PhotoUpload {
    public String orderNo;
    public String type;
    public String remark;
    public List<PhotoBean> photos;
}
