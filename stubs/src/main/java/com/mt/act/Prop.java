package com.mt.act;

/**
 * Stand-in for the exchange-code service's prop: a prop code (G1, J1, R1 ...) and its count.
 */
public class Prop {

    public String name;
    public int count;

    public Prop(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
