/*
 * List of payment records, each an order and a money amount as strings.
 */
package com.kyzh.sdk2.beans;

import java.util.List;

public class PayHistory {
    public List<Pay> list;

    public static class Pay {
        public String order;
        public String money;
    }
}
