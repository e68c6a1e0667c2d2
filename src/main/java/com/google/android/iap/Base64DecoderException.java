package com.google.android.iap;

/**
 * Exception thrown when Base64 decoding fails.
 */
public class Base64DecoderException extends Exception {
    public Base64DecoderException() {
    	super();
    }

    public Base64DecoderException(String s) {
    	super(s);
    }
}
