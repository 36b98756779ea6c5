/*
 * Loads ads from the API and shows them as slides in a SliderLayout, opening a detail screen when
 * a slide is tapped. fetchAds enqueues an asynchronous request and builds two maps keyed by ad
 * title: one to image URLs and one to descriptions. It hands them to setupSlider, which rebuilds
 * the slider from scratch. The static listeners and context are created once for the class and
 * shared by every slide.
 */
package com.rentera.monetune.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.network.ApiRetrofit;
import com.rentera.monetune.data.response.AdsResponse;
import com.rentera.monetune.data.vos.Ads;
import com.rentera.monetune.ui.activities.AdsDetailActivity;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsSliderHelper {

    /**
     * Taken from Tune4UApp when the class initializes and used to create every slide view.
     */
    public static Context context = Tune4UApp.getContext();
    private static BaseSliderView.OnSliderClickListener onSliderClickListener = new BaseSliderView.OnSliderClickListener() {
        @Override
        public void onSliderClick(BaseSliderView slider) {
            // Each slide's bundle carries its title, description and image URL; a missing key
            // reaches the detail screen as the text "null" through String.valueOf and string
            // concatenation.
            String url = String.valueOf(slider.getBundle().get("image"));
            Intent intent = AdsDetailActivity.newInstance(url, "" + slider.getBundle()
                            .get("name"), "" + slider.getBundle().get("description"),
                    Tune4UApp.getContext());

            // The activity is started from the application context rather than an Activity, which
            // Android only allows with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Tune4UApp.getContext().startActivity(intent);
        }
    };

    private static ViewPagerEx.OnPageChangeListener onPageChangeListener = new ViewPagerEx.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public static void setupSlider(SliderLayout adsSlider, HashMap<String, String> file_maps, HashMap<String,
            String> description_map) {
        // Existing slides are removed first, so repeated calls replace the slider's contents
        // instead of appending to them.
        adsSlider.removeAllSliders();

        // Slides follow HashMap key order, which need not match the order of the ads from the
        // server.
        for(String name : file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(context);
            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(onSliderClickListener);

            //add your extra information
            adsSlider.addSlider(textSliderView);
            // The bundle is attached after addSlider; that is enough because it is read only when
            // the slide is clicked.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("name", name);
            textSliderView.getBundle()
                    .putString("description", description_map.get(name));
            textSliderView.getBundle()
                    .putString("image", file_maps.get(name));
        }

        adsSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        adsSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        adsSlider.setCustomAnimation(new DescriptionAnimation());
        adsSlider.setDuration(4000L);
        adsSlider.addOnPageChangeListener(onPageChangeListener);
    }

    public static void fetchAds(final SliderLayout adsSlider) {
        final HashMap<String, String> file_maps = new HashMap<>();
        final HashMap<String, String> description_map = new HashMap<>();

        ApiRetrofit.getInstance().getmService()
                .loadAds("categoryid=3")
                .enqueue(new Callback<AdsResponse>() {
                    @Override
                    public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                        // Only a successful response with a non-empty list touches the slider;
                        // otherwise it keeps what it already shows.
                        if (response.isSuccessful()) {

                            List<Ads> adsList = response.body()
                                    .getAdsList();
                            // Titles are map keys, so two ads with the same title leave one slide
                            // holding the later ad's image and description. For adsimage "a.png"
                            // the image URL becomes BASE_URL + "/file/stream?file=a.png".
                            if (adsList.size() > 0) {
                                for (int i = 0; i < adsList.size(); i++) {
                                    file_maps.put(adsList.get(i)
                                            .getTitle(), Constants.BASE_URL + "/file/stream?file=" + adsList
                                            .get(i)
                                            .getAdsimage());
                                    description_map.put(adsList.get(i)
                                            .getTitle(), adsList.get(i)
                                            .getDescription());
                                }

                                setupSlider(adsSlider, file_maps, description_map);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AdsResponse> call, Throwable t) {
                    }
            });
    }
}
