/*
 * Holds the integer ID of the one array resource, imagination_desc_list.
 */
package com.example.aiart;

public final class ArrayRes {
    public static final int imagination_desc_list = 2130903040;
}
