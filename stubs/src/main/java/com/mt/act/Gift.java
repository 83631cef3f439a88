package com.mt.act;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the exchange-code service's gift: a name, a description and its props.
 */
public class Gift {

    public String name;
    public String desc;
    public ArrayList<Prop> content;

    public Gift(String name, String desc, Prop... props) {
        this.name = name;
        this.desc = desc;
        this.content = new ArrayList<Prop>(Arrays.asList(props));
    }
}
