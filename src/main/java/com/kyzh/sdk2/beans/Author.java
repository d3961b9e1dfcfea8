/*
 * Plain holder of a result code, a url and an app_android string.
 */
package com.kyzh.sdk2.beans;

public class Author {
    public int code;
    public String url;
    public String app_android;
}
