/*
 * Declares an interface with no members; any class can implement it without adding methods.
 */
package com.talmelio.android.api;

public interface TalmelioEventListener {
}
