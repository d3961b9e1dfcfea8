/*
 * Callback interface that receives a single true or false result.
 */
package com.kyzh.sdk2.listener;

public interface BooleanListener {
    void result(boolean b);
}
