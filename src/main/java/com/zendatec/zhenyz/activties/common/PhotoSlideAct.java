/*
 * Shows a swipeable full-screen gallery of image URLs taken from the launching Intent, opening at
 * a given index and keeping a "current/total" counter in step with the pager. doBusiness reads the
 * extras, builds PhotoSlideAdapter over the URL list and attaches a page listener. A long press on
 * a page asks for confirmation, and then saveImg downloads that image and writes it to the device
 * gallery. The same URL list feeds the adapter and the counter, so both report the same total.
 */
package com.zendatec.zhenyz.activties.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.adapters.PhotoSlideAdapter;
import com.zendatec.zhenyz.base.BaseActivity;
import com.zendatec.zhenyz.tools.ImgFileUtils;
import com.zendatec.zhenyz.tools.Tools;
import com.zendatec.zhenyz.ui.NoticeDialog;

import java.util.ArrayList;

public class PhotoSlideAct extends BaseActivity {

    PhotoSlideAdapter adapter;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.pos_tv)
    TextView posTv;
    @BindView(R.id.del_iv)
    ImageView delIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    /**
     * Set only when the extras carry a "urls" list; without it the pager and the counter are left
     * unconfigured.
     */
    private ArrayList<String> urls;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        setDarkBar();
        return R.layout.act_photo_slide;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        delIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "position" reads as 0, so the gallery opens on the first image; the value
            // is not checked against urls.size().
            int position = bundle.getInt("position");
            urls = bundle.getStringArrayList("urls");
            if (urls != null) {
                adapter = new PhotoSlideAdapter(PhotoSlideAct.this, urls);
                // A long press opens a confirm dialog asking whether to download and save the
                // current image; only the confirm button calls saveImg with the pressed page's
                // URL, and cancel does nothing.
                adapter.setLongClickListener(new PhotoSlideAdapter.LongClickListener() {
                    @Override
                    public void onLongClick(int pos, String url) {
                        showNoticeDialog("提醒", "是否下载并保存当前图片", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                saveImg(url);
                            }
                        });
                    }
                });
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position);
                // The counter is 1-based, so position 2 with 5 URLs shows "3/5". It is set here
                // because the page listener is added only after setCurrentItem, so that first
                // selection never reaches onPageSelected.
                posTv.setText((position + 1) + "/" + urls.size());

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Refreshes the counter with the same 1-based formula each time a page
                        // settles as selected.
                        posTv.setText((position + 1) + "/" + urls.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }


    }

    @Override
    public void widgetClick(View v) {
        // back_iv closes the screen; other clicked views have no case here.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are bound only after super.onCreate returns, and they stay null
        // until then.
        ButterKnife.bind(this);
    }

    /**
     * 保存一张图片
     */
    private void saveImg(String url) {
        // The loading indicator stays up until one of the two callbacks below hides it.
        showLoading();
        Tools.loadImg(this, url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The name is "zyz_" plus the current time in milliseconds plus ".jpg", so saves
                // made in different milliseconds get distinct file names.
                String filename = "zyz_" + System.currentTimeMillis() + ".jpg";
                final boolean saved = ImgFileUtils.saveImageToGallery(PhotoSlideAct.this, resource, filename);
                // Hiding the loading indicator and showing the toast for the saved/failed result
                // are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        toast(saved ? "保存成功" : "保存失败");

                    }
                });
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed download gives the same failure toast as a failed write to the gallery.
                hideLoading();
                toast("保存失败");
            }
        });

    }
}
