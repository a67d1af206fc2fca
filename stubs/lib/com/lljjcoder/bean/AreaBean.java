/*
 * Stand-in for the city picker com.lljjcoder (liji.library.dev:citypickerview), which no registry
 * here serves (see README): a plain dialog written from this app's calls, with only the members it
 * uses.
 */
package com.lljjcoder.bean;

/** A named area; the province, city and district beans are each one. */
public class AreaBean {
    private final String name;

    AreaBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
