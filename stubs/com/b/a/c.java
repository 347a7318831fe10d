/*
 * Small working replacement for the ad consent library: a consent state.
 */
package com.b.a;

public class c {
    private final b kind;

    public c(b kind) {
        this.kind = kind;
    }

    public b a() {
        return kind;
    }
}
