/*
 * Pairs an integer with a text label, both set together by the two-argument constructor.
 */
package com.fendetra.element.dao;

public class LabeledNumber { 
    private int number;
    private String label;
    public LabeledNumber() {
    }
    public LabeledNumber(int number, String label) {
        this.number = number;
        this.label = label;
    }
    public int getNumber() {
        return number;
    }
}
