/*
 * Builds a Glide request for a drawable resource, applying center cropping and then a
 * GlideRoundedCornersTransform on the top corners only, with the radius given by round; the caller
 * must start the load on a target.
 */
package com.dortalia.ncdz.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dortalia.ncdz.view.GlideRoundedCornersTransform;

public class GlideManager {
    /**
     * The request is bound to con through Glide.with, so the load follows that context's
     * lifecycle.
     */
    private static RequestBuilder<Drawable> loadTransform(Context con, @DrawableRes int id , float round){
        return Glide.with(con)
                .load(id)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new GlideRoundedCornersTransform(round, GlideRoundedCornersTransform.CornerType.TOP)));
    }
}
