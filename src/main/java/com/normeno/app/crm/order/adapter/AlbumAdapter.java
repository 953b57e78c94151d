/*
 * Shows a grid of photos with a checkbox on each, optionally followed by one extra tile after the
 * last photo, and tracks which photos the user has ticked. The selection lives in a SparseArray
 * keyed by adapter position, so binding, tapping and reading the selection all find photos by
 * position. For the same reason setData wipes the selection whenever the list is replaced. The
 * adapter itself is the shared click listener: it finds the holder from the view tag, updates the
 * checkbox in place and reports the new selection count to the registered OnItemClickListener.
 */
package com.normeno.app.crm.order.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.normeno.app.crm.order.photo.PhotoBean;
import com.normeno.app.crm.platform.R;

import lib.utils.ToastUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.PhotoViewHolder> implements View.OnClickListener {

    public Context                      context;
    public List<PhotoBean>              photos;
    public LayoutInflater               inflater;
    public OnItemClickListener          onItemClickListener;
    /**
     * Maps adapter position to the selected photo. A key being present means that tile is ticked.
     */
    public SparseArray<PhotoBean>       selectedPhotos;
    /**
     * Upper bound checked in onClick. The one-argument constructor sets it to 1.
     */
    public int                          maxSelectCount;//最多可选的图片数量
    public boolean                      showAddTile;//是否显示最后的添加方块

    public ArrayList<PhotoBean> getSelectedPhotos() {
        // Returns null rather than an empty list when nothing is ticked, so callers must check for
        // null.
        if (selectedPhotos.size() <= 0)
            return null;
        ArrayList<PhotoBean> list = new ArrayList<>();
        // SparseArray keeps its keys sorted, so the list comes out in ascending position order,
        // not in the order the photos were tapped.
        for (int i = 0; i < selectedPhotos.size(); i++) {
            list.add(selectedPhotos.valueAt(i));
        }
        return list;
    }

    public AlbumAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        photos = new ArrayList<>();
        selectedPhotos = new SparseArray<>();
        showAddTile = true;
        maxSelectCount = 1;
    }

    @Override
    public int getItemCount() {
        // One extra item is counted for the trailing tile. With 3 photos and the tile shown, this
        // returns 4.
        return showAddTile ? photos.size() + 1 : photos.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View            view   = inflater.inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int selectCount);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {

        // The add tile, past the photos, has no photo to bind.
        PhotoBean photo = position < photos.size() ? photos.get(position) : null;
        if (photo != null) {
            // The checkbox state is read from the selection map on every bind, so a recycled
            // holder shows the state of the position it now displays.
            PhotoBean selectStatus = selectedPhotos.get(position);
            holder.markerView.setVisibility(selectStatus == null ? View.GONE : View.VISIBLE);
            holder.selectIcon.setImageResource(selectStatus == null ? R.drawable.checkbox_normal : R.drawable.checkbox_check);
            Glide.with(context)
                    .load(photo.url)
                    .into(holder.photoView);
            // The holder is stored as the tag so that onClick can recover its current adapter
            // position.
            holder.rootView.setTag(holder);
            holder.rootView.setOnClickListener(null);
            holder.rootView.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View view) {

        // The position is read at click time rather than captured at bind time, so it stays
        // correct after items move.
        int position = ((PhotoViewHolder) view.getTag()).getAdapterPosition();
        PhotoViewHolder tag = (PhotoViewHolder) view.getTag();
        if (tag != null && photos != null && position < photos.size()) {
            PhotoBean  photoBean       = selectedPhotos.get(position);

            // Once the limit is reached, only deselecting is allowed. With maxSelectCount 1:
            // tapping photo 0 selects it (0 < 1). Tapping photo 2 then hits 1 <= 1 with no entry
            // for that position, so the tip is shown. Tapping photo 0 again removes it.
            if (maxSelectCount <= selectedPhotos.size()) {
                if (photoBean != null) {
                    tag.markerView.setVisibility(View.GONE);
                    tag.selectIcon.setImageResource(R.drawable.checkbox_normal);
                    selectedPhotos.remove(position);
                } else {
                    ToastUtils.showTip("最多只能选" + maxSelectCount + "张");
                }
            } else {
                // Below the limit a tap toggles the tile: an unticked photo is ticked and stored,
                // and a ticked one is cleared and removed.
                tag.markerView.setVisibility(photoBean == null ? View.VISIBLE : View.GONE);
                tag.selectIcon.setImageResource(photoBean == null ? R.drawable.checkbox_check : R.drawable.checkbox_normal);
                if (photoBean == null) {
                    selectedPhotos.put(position, photos.get(position));
                } else {
                    selectedPhotos.remove(position);
                }
            }
            // Called on every photo tap, including one rejected by the limit, with the count after
            // the change. There is no null check, so a listener must be set before any photo tile
            // is tapped.
            onItemClickListener.onItemClick(position, selectedPhotos.size());
        }

    }

    public void setData(List<PhotoBean> data) {
        // Selection keys are positions, so they are cleared with the photos; otherwise they would
        // point at the wrong photos in the new list.
        selectedPhotos.clear();
        photos.clear();
        if (data != null)
            photos.addAll(data);
        notifyDataSetChanged();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public ImageView selectIcon;
        public View      rootView;
        public View      markerView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            selectIcon = itemView.findViewById(R.id.iv_select);
            rootView = itemView.findViewById(R.id.root);
            markerView = itemView.findViewById(R.id.view_marker);
        }
    }

    /**
     * Replaces the defaults set by the one-argument constructor, which shows the add tile and
     * allows one photo at most.
     */
    public AlbumAdapter(Context context, int maxSelectCount, boolean showAddTile) {
        this(context);
        this.maxSelectCount = maxSelectCount;
        this.showAddTile = showAddTile;
    }
}
