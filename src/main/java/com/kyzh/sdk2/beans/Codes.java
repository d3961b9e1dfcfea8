/*
 * Envelope whose data is a list of T; a freshly built instance has null data.
 */
package com.kyzh.sdk2.beans;

import java.util.List;

public class Codes<T> {
    public int code;
    public String message;
    public List<T> data;
}
