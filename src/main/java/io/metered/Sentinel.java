/*
 * Abstract class with no members except one shared static empty anonymous instance.
 */
package io.metered;

public abstract class Sentinel
{
  public static final Sentinel empty = new Sentinel() {};
}
