/*
 * Plain data holder for a banner entry: a numeric id plus image and link strings.
 */
package com.drarilia.tzyy.model;

public class BannerModel {
    public int id;
    public String image;
    public String link;
}
