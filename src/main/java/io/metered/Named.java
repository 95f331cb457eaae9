/*
 * Declares a single contract: something that reports its name as a string.
 */
package io.metered;

public abstract interface Named
{
  public abstract String name();
}
