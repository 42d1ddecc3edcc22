// Stand-in for the app's frame library: its Glide entry point.
package com.szw.framelibrary.imageloder;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideApp {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
