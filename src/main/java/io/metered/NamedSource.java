/*
 * Extends Named and adds no methods, so implementing it only tags a type.
 */
package io.metered;

public abstract interface NamedSource
  extends Named
{}
