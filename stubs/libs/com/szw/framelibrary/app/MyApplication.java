// Stand-in for the app's frame library: the application holding the logged-in user's id.
package com.szw.framelibrary.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class MyApplication extends Application {
    public static String loginUserId = "";
    public static String salt = "cancan_salt";
    private static MyApplication app;

    public MyApplication() {
        app = this;
    }

    private static SharedPreferences prefs() {
        return app.getSharedPreferences("framelibrary_user", MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loginUserId = prefs().getString("loginUserId", "");
    }

    public static boolean checkUserLogin() {
        return !TextUtils.isEmpty(loginUserId);
    }

    public static void setUser(Object user) {
        String id = "";
        if (user != null) {
            JsonElement e = new Gson().toJsonTree(user).getAsJsonObject().get("id");
            if (e != null && !e.isJsonNull()) id = e.getAsString();
        }
        loginUserId = id;
        if (app != null) prefs().edit().putString("loginUserId", id).apply();
    }
}
