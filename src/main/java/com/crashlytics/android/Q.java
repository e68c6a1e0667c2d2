/*
 * Filename filter that accepts names that fully match v.d and that the filter v.a rejects. The
 * byte constructor only delegates to the private no-argument one.
 */
package com.crashlytics.android;

import java.io.File;
import java.io.FilenameFilter;

final class Q implements FilenameFilter {
    private Q() {
    }

    Q(byte b) {
        this();
    }

    @Override
    public final boolean accept(File file, String filename) {
        return !v.a.accept(file, filename) && v.d.matcher(filename).matches();
    }
}
