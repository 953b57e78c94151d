package com.normeno.app.crm.order.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.app.crm.order.adapter.AlbumAdapter;
import com.normeno.app.crm.order.photo.PhotoBean;
import com.normeno.app.crm.platform.R;

import java.util.ArrayList;

/**
 * Picks up to "max_piece" photos of the device's images, newest first, and answers them as
 * the ParcelableArrayList "result".
 */
public class AlbumActivity extends AppCompatActivity {
    public AlbumAdapter adapter;
    public TextView doneView;
    public int maxPiece;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        maxPiece = getIntent().getIntExtra("max_piece", 1);
        adapter = new AlbumAdapter(this, maxPiece, false);
        RecyclerView list = findViewById(R.id.rv_album);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
        doneView = findViewById(R.id.tv_album_done);
        adapter.setOnItemClickListener((position, selectCount) -> showCount(selectCount));
        doneView.setOnClickListener(v -> {
            ArrayList<PhotoBean> selected = adapter.getSelectedPhotos();
            if (selected != null) {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("result", selected));
            }
            finish();
        });
        adapter.setData(loadPhotos());
        showCount(0);
    }

    private void showCount(int selectCount) {
        doneView.setText("完成(" + selectCount + "/" + maxPiece + ")");
    }

    private ArrayList<PhotoBean> loadPhotos() {
        ArrayList<PhotoBean> photos = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PhotoBean photo = new PhotoBean();
                photo.path = cursor.getString(0);
                photo.url = photo.path;
                photo.name = cursor.getString(1);
                photos.add(photo);
            }
            cursor.close();
        }
        return photos;
    }
}
