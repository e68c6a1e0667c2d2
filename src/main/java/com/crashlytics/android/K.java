/*
 * Filename filter that accepts a name only when it fully matches the pattern v.d; the directory
 * argument is ignored.
 */
package com.crashlytics.android;

import java.io.File;
import java.io.FilenameFilter;

final class K implements FilenameFilter {
    K() {
    }

    @Override
    public final boolean accept(File file, String filename) {
        return v.d.matcher(filename).matches();
    }
}
