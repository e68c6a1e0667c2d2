package com.talmelio.android.api;

/**
 * Talmelio services
 *
 * Provides access to top level APIs for managing integration with the Talmelio platform.
 */
public interface TalmelioServices {

    /**
     * Gets the flag indicating whether the current user is a guest.
     * @return True if the current user is a guest, false otherwise.
     */
    public boolean isGuest();

    /**
     * Gets the flag indicating whether the current user is a Kong+ member or not.
     * @return True if the current user is a Kong+ member, false otherwise.
     */
    public boolean hasKongPlus();

    /**
     * Gets the game auth token for the currently logged in user.
     * @return the game auth token for the currently logged in user
     */
    public String getGameAuthToken();

    /**
     * Gets the Talmelio user id.
     * @return the user id for the currently logged in user
     */
    public long getUserId();

    /**
     * Gets the Talmelio username.
     * @return the username for the currently logged in user
     */
    public String getUsername();
}
