package com.talmelio.android.api;

import android.content.Context;

/**
 * Interface for accessing all Talmelio API features.
 */
public interface TalmelioAPI {

    /**
     * Adds an object that implements the TalmelioEventListener interface to the TalmelioAPI
     * @param eventListener Object that implements the TalmelioEventListener interface
     */
    public abstract void addEventListener(TalmelioEventListener eventListener);

    /**
     * Gets the Analytics API service object for logging analytics data to the Talmelio API
     * @return The Analytics API service object used for logging data to the Talmelio API
     */
    public abstract AnalyticsServices analytics();

    /**
     * Gets the Mobile API service object for opening and closing the Talmelio window
     * @return The Mobile API service object for opening and closing the Talmelio window
     */
    public abstract MobileServices mobile();

    /**
     * Gets the Talmelio API service object for handling calls for API feature requests to the Talmelio API
     * @return The Talmelio API service object for making calls to the Talmelio API
     */
    public abstract TalmelioServices services();

    /**
     * Gets the application id for the Talmelio game application
     * @return The application id corresponding to the calling game application
     */
    public abstract long getApplicationId();

    /**
     * Gets the api key for the Talmelio game application
     * @return The api key corresponding to the calling game application
     */
    public abstract String getApiKey();

    /**
     * Gets the application context of the calling game application
     * @return The application context for the calling game application
     */
    public abstract Context getApplicationContext();

    /**
     * Event handler for the onResume event that is triggered from the containing Activity
     *
     * @param activity The activity instance that this interface is being called from.
     */
    public abstract void onResume(Context activity);

    /**
     * Event handler for the onPause event that is triggered from the containing Activity
     *
     * @param activity The activity instance that this interface is being called from.
     */
    public abstract void onPause(Context activity);
}
