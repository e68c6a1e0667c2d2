package com.crashlytics.android;

final class E implements Runnable {
    private v a;

    E(v controller) {
        this.a = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.a.a(v.access$2200(this.a, f_2.a));
    }
}
