package com.ralrino.vientreplanoejerciciospro;

import android.content.Context;

/**
 * Tells whether the device has a connected network, before an ad is requested.
 */
public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        // Uses the context given at construction.
        return ActivityExerciseList.isInternetAvailable(context);
    }
}
