package com.renviren.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Constants and helpers shared by the GCM code.
 */
public final class CommonUtilities {
	
	/**
     * Server address.
     */
    public static String SERVER_URL = "http://203.0.113.10:8080/mggcmserver";

    /**
     * Google API project id registered to use GCM.
     */
    public static String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "tw.com.omg.jgh.android.gamebar.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Receivers must listen for DISPLAY_MESSAGE_ACTION and read the text from EXTRA_MESSAGE.
        // Renaming either constant breaks every receiver that depends on them.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
    
    /**
     * Log tag for the GCM code.
     */
    static final String TAG = "JGGCM";
}
