/*
 * Holds one money amount as a string, not as a number.
 */
package com.kyzh.sdk2.beans;

public class Wallet {
    public String money;
}
