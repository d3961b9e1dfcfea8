/*
 * Plain holder of a uid and a token, both public mutable strings.
 */
package com.kyzh.sdk2.beans;

public class AccountLogin {
    public String uid;
    public String token;
}
