/*
 * Serializable shop record of id, name, telephone and address, nested in OrderModel and listed in
 * CreateActivity.
 */
package com.drarilia.tzyy.model;

import java.io.Serializable;

public class ShopModel implements Serializable {
    public int id;
    public String name;
    public String telephone;
    public String address;
}
