/*
 * Shows one advertisement. newInstance packs its name, description and image path into intent
 * extras, and onCreate reads them back into a title, a description and a Glide-loaded image. The
 * action bar's up arrow behaves like Back.
 */
package com.rentera.monetune.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentera.monetune.R;

public class AdsDetailActivity extends BaseActivity
{

    /**
     * The extra keys are the private constants below, so callers must build the intent here rather
     * than by hand.
     */
    public static Intent newInstance(String image, String name, String desc, Context context)
    {
        Intent intent = new Intent(context, AdsDetailActivity.class);
        intent.putExtra(ADS_NAME, name);
        intent.putExtra(ADS_DESC, desc);
        intent.putExtra(ADS_IMAGE, image);
        return intent;
    }

    private static final String ADS_NAME = "NAME";
    private static final String ADS_DESC = "DESC";
    private static final String ADS_IMAGE = "IMAGE";

    @BindView(R.id.tv_ads_title)
    TextView tvAdsTitle;
    @BindView(R.id.tv_ads_description)
    TextView tvAdsDescription;
    @BindView(R.id.iv_ads)
    ImageView ivAds;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_detail);
        // Fills the @BindView fields, which are null before this call, so it must follow
        // setContentView.
        ButterKnife.bind(this, this);
        // Assumes the theme supplies an action bar, since the result is used without a null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without extras, the views keep the text and image from the layout.
        if (getIntent().getExtras() != null)
        {
            String name = getIntent().getStringExtra(ADS_NAME);
            String desc = getIntent().getStringExtra(ADS_DESC);
            String imagepath = getIntent().getStringExtra(ADS_IMAGE);

            tvAdsTitle.setText(name);
            tvAdsDescription.setText(desc);
            // Glide shows the mipmap logo while loading and the drawable logo if the path fails.
            // DiskCacheStrategy.ALL caches both the original and the resized image on disk.
            Glide.with(this)
                    .load(imagepath)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.logo)
                    .placeholder(R.mipmap.logo)
                    .into(ivAds);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Goes back, and still passes the item on to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
