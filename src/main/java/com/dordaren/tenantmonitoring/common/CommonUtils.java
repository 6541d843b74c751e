/*
 * Shared static helpers for loading the bundled fonts from assets, checking connectivity,
 * null-safe trimming, long toasts, and applying the two bundled fonts across a view tree. The font
 * pass loads both typefaces once into static fields and compares views against them by identity,
 * so views it already converted are skipped on later passes. It also installs a hierarchy listener
 * on each group it visits, so views added later get the fonts too.
 */
package com.dordaren.tenantmonitoring.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dordaren.tenantmonitoring.app.AppController;

public class CommonUtils {

	/**
	 * Cached together with regularTypeface on the first applyFontRecursively call; both are set at
	 * once, so checking this one alone decides whether to load.
	 */
	private static Typeface boldTypeface;

    public static String regularFontFile = "MyriadPro-Regular.otf";
    public static String boldFontFile = "MyriadPro-Bold.otf";
	private static Typeface regularTypeface;

    public static String appName = "ATP";

	/**
	 * Copied from appName when the class initialises; appName is a mutable public field, so later
	 * assignments to it do not change this value.
	 */
	public static final String defaultAppName = CommonUtils.appName;

    /**
     * Builds a new Typeface from the assets fonts/ folder on every call, so callers that compare
     * typefaces by identity must keep one result rather than call this again.
     */
    public static Typeface loadTypeface(Context context, boolean isBold) {
        String chosenFontFile = isBold ? boldFontFile : regularFontFile;
        return (Typeface.createFromAsset(context.getAssets(), "fonts/" + chosenFontFile));
    }

    public static Boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityyManager;
        connectivityyManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; the null check turns that
        // into false instead of a NullPointerException.
        NetworkInfo activeNetwork = connectivityyManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }


    public static String toSafeString(Object key) {
        // Null becomes an empty string; anything else is its toString with surrounding whitespace
        // removed, e.g. " 560001 " becomes "560001".
        return key != null ? key.toString().trim() : "";
    }



    public static void showToast(Activity activity, String message){
        // Concatenating with "" makes a null message show the text "null" instead of failing.
        Toast.makeText(activity, "" + message, Toast.LENGTH_LONG).show();
    }

    
	public static final void applyFontRecursively(final ViewGroup root){
    	if(boldTypeface == null){
            // Loads with the Context from AppController.getInstance() rather than the context of
            // the tree being styled.
            boldTypeface = loadTypeface(AppController.getInstance(), true);
            regularTypeface = loadTypeface(AppController.getInstance(),false);
    	}

    	if(root != null){
            
    		//also for textviews added to this layout later on
            root.setOnHierarchyChangeListener(null);
            // Replaces any listener already on root, including one from an earlier pass; each
            // added child re-runs the whole pass on root, which skips views already converted
            // because of the identity check below.
            root.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                
                @Override
                public void onChildViewAdded(View parent, View child) {
                    applyFontRecursively(root);
                }

				@Override
				public void onChildViewRemoved(View parent, View child) {
					
				}
            });
            
            
    		for(int i=0; i < root.getChildCount(); i++){
    			View v = root.getChildAt(i);
    			
    			if(v instanceof TextView){
    				TextView text = ((TextView) v);

                    // Identity comparison against the cached instances marks views this method
                    // already styled; a typeface loaded elsewhere, even from the same file, is a
                    // different object and gets restyled.
                    if(text.getTypeface() == regularTypeface || text.getTypeface() == boldTypeface){
                        continue;
                    }
    		    	// Keeps the weight: a current typeface that reports bold gets the bold font,
    		    	// and a null or non-bold one gets the regular font. Subclasses of TextView
    		    	// such as Button and EditText are styled here too.
    		    	text.setTypeface((text.getTypeface() != null && text.getTypeface().isBold()) ? boldTypeface : regularTypeface);
    			}else if(v instanceof ViewGroup){
    				// recursive call
    				applyFontRecursively((ViewGroup)v);
    			}
    		}
    	}
    }

}
