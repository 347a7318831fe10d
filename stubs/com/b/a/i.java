/*
 * Small working replacement for the ad consent library: the form's style; it has one.
 */
package com.b.a;

public enum i {
    e
}
