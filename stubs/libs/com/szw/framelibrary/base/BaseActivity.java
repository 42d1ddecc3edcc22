// Stand-in for the app's frame library: the base of every activity.
package com.szw.framelibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.hwangjr.rxbus.RxBus;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    public Context getMContext() {
        return mContext;
    }

    protected abstract int setInflateId();

    public abstract void initToolbar();

    public void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        RxBus.get().register(this);
        setContentView(setInflateId());
        initToolbar();
        init();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
