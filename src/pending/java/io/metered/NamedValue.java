/*
 * Named implementation whose name is the first constructor argument; the second is not kept.
 */
package io.metered;

public class NamedValue
  extends NamedBase
{
  public final String value;
  
  public NamedValue(String value, String extra)
  {
    this.value = value;
  }
  
  @Override
  public String name()
  {
    return value;
  }
}
