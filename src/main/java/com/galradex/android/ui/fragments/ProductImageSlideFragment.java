/*
 * Shows one image: getInstance puts the URL in the arguments bundle, and onCreateView reads it
 * back and has Glide load it into the inflated ImageView with a cross-fade.
 */
package com.galradex.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galradex.android.R;

/**
 * One page of the product image gallery: a single image loaded with Glide.
 */
public class ProductImageSlideFragment extends Fragment {

    private static final String IMAGE_URL = "IMAGE_URL";

    public static ProductImageSlideFragment getInstance(String imageUrl) {
        ProductImageSlideFragment fragment = new ProductImageSlideFragment();
        Bundle args = new Bundle();
        // Keeping the URL in the arguments rather than in a field lets it survive the system
        // recreating the fragment.
        args.putString(IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be an ImageView, or this cast fails.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_product_image_slide, container, false);
        // Glide.with(this) ties the load to this fragment's lifecycle, so the load stops along
        // with the fragment.
        Glide.with(this).load(getArguments().getString(IMAGE_URL)).crossFade().into(imageView);
        return imageView;
    }
}
