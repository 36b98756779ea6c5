/*
 * Connects AdsDetailActivity's three view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. unbind nulls the fields and the
 * stored target, so it can succeed only once.
 */
package com.rentera.monetune.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentera.monetune.R;

public class AdsDetailActivity_ViewBinding implements Unbinder
{
    private AdsDetailActivity target;

    @UiThread
    public AdsDetailActivity_ViewBinding(AdsDetailActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdsDetailActivity_ViewBinding(AdsDetailActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and
        // names the field in its message.
        target.tvAdsTitle = Utils.findRequiredViewAsType(source, R.id.tv_ads_title, "field 'tvAdsTitle'", TextView.class);
        target.tvAdsDescription = Utils.findRequiredViewAsType(source, R.id.tv_ads_description, "field 'tvAdsDescription'", TextView.class);
        target.ivAds = Utils.findRequiredViewAsType(source, R.id.iv_ads, "field 'ivAds'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AdsDetailActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAdsTitle = null;
        target.tvAdsDescription = null;
        target.ivAds = null;
    }
}
