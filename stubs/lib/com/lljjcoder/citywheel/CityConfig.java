/*
 * Stand-in for the city picker com.lljjcoder (liji.library.dev:citypickerview), which no registry
 * here serves (see README): a plain dialog written from this app's calls, with only the members it
 * uses.
 */
package com.lljjcoder.citywheel;

/** The picker's title and the province, city and district it opens with. */
public class CityConfig {
    public final String title;
    public final String province;
    public final String city;
    public final String district;

    public CityConfig(Builder builder) {
        title = builder.title;
        province = builder.province;
        city = builder.city;
        district = builder.district;
    }

    public static class Builder {
        private String title;
        private String province;
        private String city;
        private String district;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }
    }
}
