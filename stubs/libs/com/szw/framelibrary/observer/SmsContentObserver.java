// Stand-in for the app's frame library: an observer of the SMS inbox (type only).
package com.szw.framelibrary.observer;

import android.database.ContentObserver;
import android.os.Handler;

public class SmsContentObserver extends ContentObserver {
    public SmsContentObserver(Handler handler) {
        super(handler);
    }
}
