/*
 * Checked I/O exception with a fixed message, raised when a write into a flat byte array runs out
 * of room.
 */
package com.crashlytics.android;

import java.io.IOException;

final class i_2 extends IOException {
    i_2() {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.");
    }
}
