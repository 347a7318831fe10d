/*
 * Small working replacement for the ad consent library: the kind of form asked for; it has one.
 */
package com.b.a;

public enum d {
    a
}
