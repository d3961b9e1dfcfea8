/*
 * Response envelope with a code, a message and one payload of type T.
 */
package com.kyzh.sdk2.beans;

public class Code<T> {
    public int code;
    public String message;
    public T data;
}
