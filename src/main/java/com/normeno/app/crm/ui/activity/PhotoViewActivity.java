/*
 * Full-screen viewer for one or more images, shown one image per page. Callers use one of the two
 * launch methods, which put either a single url or a url list in the intent. When a source view is
 * given on Lollipop or later, that view animates into the viewer as a shared element. onCreate
 * turns either form into a list and builds a pager whose pages are PhotoViewFragment instances.
 */
package com.normeno.app.crm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.normeno.app.crm.platform.R;

import java.util.ArrayList;

public class PhotoViewActivity extends AppCompatActivity {
    public String            imageUrl; // 大图url
    public ArrayList<String> imageUrls; // 大图集合

    /*
     *   单张原图查看
     * */
    public static void launch(final Activity activity, String imageUrl, View view) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("url", imageUrl);
        // The shared-element transition needs API 21 and a source view; otherwise the activity
        // starts with the default animation. The transition name comes from a string resource, so
        // the target view in the layout must use the same name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, activity.getResources().getString(R.string.photo_view_transition_img));
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /*
     *   多张原图查看
     * */
    public static void launch(Activity activity, ArrayList<String> imageUrls, View view) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putStringArrayListExtra("urlArray", imageUrls);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, activity.getResources().getString(R.string.photo_view_transition_img));
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // Only one of the two extras is set, depending on which launch method was used.
        imageUrl = getIntent().getStringExtra("url");
        imageUrls = getIntent().getStringArrayListExtra("urlArray");
        // With the single-image launch, the list is built from that one url, so the pager shows
        // one page. If neither extra is set, the list holds one null entry.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            imageUrls.add(imageUrl);
        }
        CustomerViewpager viewPage = findViewById(R.id.viewPage);
        viewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public Fragment getItem(int position) {
                // The position passed here is zero-based. The fragment adds one for display.
                return PhotoViewFragment.newInstance(imageUrls.get(position), position, imageUrls.size());
            }
        });
    }
}
