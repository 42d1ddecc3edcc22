// Stand-in for the round-view helper: paints its view's background as a rounded rectangle of one colour.
package com.flyco.roundview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private float cornerRadius;

    public RoundViewDelegate(View view) {
        this.view = view;
        cornerRadius = 5 * view.getResources().getDisplayMetrics().density;
        if (view.getBackground() instanceof ColorDrawable) setBackgroundColor(((ColorDrawable) view.getBackground()).getColor());
    }

    public void setBackgroundColor(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(cornerRadius);
        d.setColor(color);
        view.setBackground(d);
    }
}
