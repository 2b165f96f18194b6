/*
 * Glide request whose listener, on success, sets the ImageView's height to fit its inner width at
 * the image's proportions and then lets Glide show the image.
 */
package com.solsaza.sj.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image that fills the ImageView's width; the view's height is set from the image's
 * aspect ratio.
 */
public class GlideFit {

    public static void loadIntoUseFitWidth(Context context, String imageUrl, final ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        // false leaves the failure to Glide, and the view keeps its size.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // The inner width is 0 while the view is not yet laid out, and then the
                        // height stays unchanged.
                        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        // A zero intrinsic width would make the division below meaningless, so
                        // such images are skipped too.
                        if (width > 0 && resource.getIntrinsicWidth() > 0) {
                            // FIT_XY stretches to the new bounds, which already have the image's
                            // proportions, so the image is not distorted.
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            // For a 1000 px inner width, padding 10 top and bottom, and an 800x600
                            // image: round(1000*600/800) + 20 = 770.
                            params.height = Math.round(width * (float) resource.getIntrinsicHeight()
                                    / resource.getIntrinsicWidth())
                                    + imageView.getPaddingTop() + imageView.getPaddingBottom();
                            // Setting the params again makes the view request a new layout at the
                            // new height.
                            imageView.setLayoutParams(params);
                        }
                        // false: Glide still puts the image into the view.
                        return false;
                    }
                })
                .into(imageView);
    }
}
