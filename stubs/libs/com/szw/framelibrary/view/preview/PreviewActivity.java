// Stand-in for the app's frame library: a full-screen pager over the given images.
package com.szw.framelibrary.view.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PreviewActivity extends Activity {
    public static final String PREVIEW_INTENT_IMAGES = "preview_images";
    public static final String PREVIEW_INTENT_SHOW_NUM = "preview_show_num";
    public static final String PREVIEW_INTENT_POSITION = "preview_position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra(PREVIEW_INTENT_IMAGES);
        final ArrayList<String> list = images == null ? new ArrayList<String>() : images;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(PreviewActivity.this);
                iv.setOnClickListener(v -> finish());
                Glide.with(PreviewActivity.this).load(list.get(position)).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager);
        final TextView num = getIntent().getBooleanExtra(PREVIEW_INTENT_SHOW_NUM, false) ? new TextView(this) : null;
        if (num != null) {
            num.setTextColor(Color.WHITE);
            num.setPadding(0, 0, 0, 40);
            root.addView(num, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    num.setText((position + 1) + "/" + list.size());
                }
            });
        }
        setContentView(root);
        pager.setCurrentItem(getIntent().getIntExtra(PREVIEW_INTENT_POSITION, 0), false);
        if (num != null) num.setText((pager.getCurrentItem() + 1) + "/" + list.size());
    }
}
