/*
 * Plain data holder for an album: id, name, cover path and photos.
 */
package app.flutter.common;

import com.normeno.app.crm.order.photo.PhotoBean;

import java.util.List;

public class PhotoAlbum {
  public String coverPath;
  public String albumName;
  public List<PhotoBean> photos;
  public String albumId;
}
