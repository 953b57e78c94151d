/*
 * Shows one image from the pager in a zoomable PhotoView with a "current/total" counter, and
 * closes the hosting activity when the image is tapped. newInstance packs the url, a one-based
 * page number and the total into the arguments as strings. onViewCreated reads them back to load
 * the image and set the counter.
 */
package com.normeno.app.crm.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;
import com.normeno.app.crm.platform.R;

import common.utils.platform.tools.ImageLoadUtils;

public class PhotoViewFragment extends Fragment {
    public static PhotoViewFragment newInstance(String url,
                                                int currPage,
                                                int total) {
        Bundle                 bundle = new Bundle();
        PhotoViewFragment fragment = new PhotoViewFragment();
        bundle.putString("url", url);
        // Stored one-based for display: the first page, position 0, shows as "1".
        bundle.putString("currPage", String.valueOf(currPage + 1));
        bundle.putString("total", String.valueOf(total));
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getLayoutRes() {
        return R.layout.fragment_photo_view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoView photoView = view.findViewById(R.id.photo_view);
        TextView  tvCount   = view.findViewById(R.id.tv_count);
        if (getArguments() != null) {
            String url      = getArguments().getString("url"),
                    currPage = getArguments().getString("currPage"),
                    total    = getArguments().getString("total");
            //加载图片
            ImageLoadUtils.loadImage(getActivity(), photoView, url);
            // The counter is hidden when either value is missing or there is only one image. For
            // page 2 of 5 it reads "2/5".
            if (!TextUtils.isEmpty(currPage) && !TextUtils.isEmpty(total) && !"1".equals(total)) {
                tvCount.setText(currPage.concat("/").concat(total));
                tvCount.setVisibility(View.VISIBLE);
            } else {
                tvCount.setVisibility(View.GONE);
            }
            // Tapping the image closes the whole viewer activity, not just this page.
            photoView.setOnClickListener(view1 -> {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });

        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
