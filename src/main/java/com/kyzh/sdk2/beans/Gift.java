/*
 * Plain holder of a gift's string id and name.
 */
package com.kyzh.sdk2.beans;

public class Gift {
    public String id;
    public String name;
}
