/*
 * Builds and shows progress and alert dialogs. A progress dialog is returned to the caller, who
 * keeps the reference and later passes it to dismissProgressDialog; both ends accept null. Alerts
 * share one private builder whose OK button can also finish the activity.
 */
package com.dordaren.tenantmonitoring.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.dordaren.lhmsappolice.R;

public class DialogUtils {

    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog progressDialog=null;
        // Returns null for a null context without showing anything; dismissProgressDialog
        // tolerates that null.
        if(context==null)
            return progressDialog;
        // On Honeycomb and later the dialog is themed with Holo Light through a
        // ContextThemeWrapper; older versions use the context's own theme.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            progressDialog=new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_DarkActionBar));
        } else {
            progressDialog=new ProgressDialog(context);
        }
        progressDialog.setMessage(""+message);
        progressDialog.show();
        return progressDialog;
    }
    
    public static void showAlert(final Activity activity, String title, String message) {
        DialogUtils.showAlertDialog(activity, title, message, R.string.OK, false);
    }

 

    private static void showAlertDialog(final Activity activity, String title, String message, int okText, final boolean finishOnAlertClose) {

        // okText is a string resource id; the dialog uses MyDialogStyle and shows no icon.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogStyle)
            .setIcon(null)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only showAlertAndFinish passes true, so only its OK button closes the
                    // activity; cancelling the alert another way, such as with back, does not run
                    // this listener.
                    if(finishOnAlertClose){
                        activity.finish();
                    }
                }
            });
        alertDialog.show();

    }

    public static void dismissProgressDialog(ProgressDialog progressDialog) {
        try {
            // The isShowing check makes a repeat call, or a dialog already closed, do nothing; any
            // exception from dismiss is printed and swallowed so response handlers go on to show
            // their alert.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    public static void showAlertAndFinish(Activity activity, String title, String message) {
        DialogUtils.showAlertDialog(activity, title, message, R.string.OK, true);
    }

}
