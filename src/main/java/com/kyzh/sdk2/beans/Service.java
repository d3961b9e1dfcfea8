/*
 * Plain holder of a name and a time, both kept as strings.
 */
package com.kyzh.sdk2.beans;

public class Service {
    public String name;
    public String time;
}
