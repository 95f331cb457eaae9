/*
 * A NamedValue also marked as a NamedSource; the third argument is not kept.
 */
package io.metered;

public class NamedValueSource
  extends NamedValue
  implements NamedSource
{
  public NamedValueSource(String value, String extra, String detail)
  {
    super(value, extra);
  }
}
