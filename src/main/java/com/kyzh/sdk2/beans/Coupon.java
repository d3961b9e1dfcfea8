/*
 * Coupon with a string id and name; a numeric JSON id arrives as text.
 */
package com.kyzh.sdk2.beans;

public class Coupon {
    public String id;
    public String name;
}
