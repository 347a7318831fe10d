/*
 * Small working replacement for the ad consent library: what an activity that asked for consent
 * gets when no choice is kept. a() is the question for the form.
 */
package com.b.a.a;

public class a_2 {
    private final String question;

    public a_2(String question) {
        this.question = question;
    }

    public String a() {
        return question;
    }
}
