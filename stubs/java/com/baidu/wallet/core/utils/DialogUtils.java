// Replacement for the missing Baidu wallet SDK part: a progress dialog shown for an owner and id.
package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

public final class DialogUtils {

    private static final Map<String, Dialog> DIALOGS = new HashMap<String, Dialog>();

    private DialogUtils() {
    }

    private static String key(Object owner, int id) {
        return System.identityHashCode(owner) + ":" + id;
    }

    /** Shows a progress dialog when the owner is an Activity; other owners have no window for it. */
    public static void showDialog(Object owner, int id, String message) {
        dismissDialog(owner, id);
        if (owner instanceof Activity && !((Activity) owner).isFinishing()) {
            ProgressDialog dialog = new ProgressDialog((Activity) owner);
            dialog.setMessage(message);
            dialog.show();
            DIALOGS.put(key(owner, id), dialog);
        }
    }

    public static void dismissDialog(Object owner, int id) {
        Dialog dialog = DIALOGS.remove(key(owner, id));
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
