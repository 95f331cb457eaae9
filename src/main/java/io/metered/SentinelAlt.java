/*
 * Abstract class with no members except one shared static empty anonymous instance.
 */
package io.metered;

public abstract class SentinelAlt
{
  public static final SentinelAlt emptyAlt = new SentinelAlt() {};
}
