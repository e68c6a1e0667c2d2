/*
 * When run, calls the controller's a method with the result of v.access$2200 applied to the
 * controller and f_2.a.
 */
package com.crashlytics.android;

final class E implements Runnable {
    private v controller;

    E(v controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.a(v.access$2200(this.controller, f_2.a));
    }
}
