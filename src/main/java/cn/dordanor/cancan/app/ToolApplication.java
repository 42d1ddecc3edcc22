/*
 * Extends the framework's MyApplication so that onCreate sets up Fresco and a BoxStore, which
 * getBoxStore returns; before onCreate it is null.
 */
package cn.dordanor.cancan.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.szw.framelibrary.app.MyApplication;

import io.objectbox.BoxStore;

public class ToolApplication extends MyApplication {
    private BoxStore boxStore;

    /**
     * A plain cast: any other Application type throws ClassCastException.
     */
    public static ToolApplication getAPP(Application app) {
        return (ToolApplication) app;
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        boxStore = new BoxStore();
    }
}
