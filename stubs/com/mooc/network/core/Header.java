// Stand-in for the mooc network library's response header.
package com.mooc.network.core;

public class Header {

    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
