/*
 * Stand-in for the city picker com.lljjcoder (liji.library.dev:citypickerview), which no registry
 * here serves (see README): a plain dialog written from this app's calls, with only the members it
 * uses.
 */
package com.lljjcoder.bean;

public class CityBean extends AreaBean {
    public CityBean(String name) {
        super(name);
    }
}
