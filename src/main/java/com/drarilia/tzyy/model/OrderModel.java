/*
 * Serializable data holder for one order, covering the customer, work, pickup, delivery and
 * tracking details, with the owning shop nested as a ShopModel, which is itself Serializable, so
 * the whole object can be serialized.
 */
package com.drarilia.tzyy.model;

import java.io.Serializable;

public class OrderModel implements Serializable {
    public String createtime;
    public int id;
    public String image;
    public String name;
    public String order_number;
    public String phone;
    public String pickup_method;
    public String recipient_name;
    public String recipient_phone;
    public String remark;
    public String status;
    public String detailed_address;
    public String courier_company;
    public String tracking_number;
    public String work_title;

    public ShopModel store;
}
