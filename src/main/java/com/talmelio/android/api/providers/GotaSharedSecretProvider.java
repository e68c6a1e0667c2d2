package com.talmelio.android.api.providers;

/**
 * Adds nothing of its own; all behaviour comes from TalmelioSharedSecretProvider.
 */
public class GotaSharedSecretProvider extends TalmelioSharedSecretProvider {

}
