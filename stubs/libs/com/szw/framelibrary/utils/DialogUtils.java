// Stand-in for the app's frame library: a message dialog with one OK button.
package com.szw.framelibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogUtils {
    public static WarningDialog dialog;

    public static void Warning(Activity activity, String msg) {
        dialog = new WarningDialog(activity, msg);
        dialog.show();
    }

    public static class WarningDialog extends Dialog {
        private final Button ok;

        WarningDialog(Context context, String msg) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            TextView text = new TextView(context);
            text.setText(msg);
            root.addView(text);
            ok = new Button(context);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(v -> dismiss());
            root.addView(ok);
            setContentView(root);
        }

        public void setOkBtn(String text, View.OnClickListener listener) {
            ok.setText(text);
            ok.setOnClickListener(listener);
        }
    }
}
