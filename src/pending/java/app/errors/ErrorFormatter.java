/*
 * Renders a throwable to text through StackTracePrinter. A static initializer installs q_2 as the
 * printer's renderer when this class is first used, before formatStackTrace can run. Each call
 * starts from a fresh identity set and otherwise passes the printer's shared static defaults.
 */
package app.errors;

import com.android.billingclient.api.q_2;

import app.crypto.CryptoUtil;
import coroutines.CoroutineLauncher;
import tracing.StackTracePrinter;
import tracing.ThrowableEntry;

import java.util.Collections;
import java.util.IdentityHashMap;

public class ErrorFormatter
{
  /**
   * Shared static instances created once at class load.
   */
  public static CoroutineLauncher logger = new CoroutineLauncher();
  public static CryptoUtil sharedState = new CryptoUtil();
  
  static
  {
    // Runs once on first use of the class, so the renderer is already in place for every
    // formatStackTrace call.
    StackTracePrinter.renderer = new q_2();
  }
  
  /**
   * Identity comparison means two distinct throwables that are equal() are still treated as
   * different entries.
   */
  public static String formatStackTrace(Throwable throwable)
  {
    // the identity set keeps track of throwables already visited
    return StackTracePrinter.format(new ThrowableEntry(throwable, Collections.newSetFromMap(new IdentityHashMap<>())), "", false, false,
      StackTracePrinter.indent, StackTracePrinter.separator, StackTracePrinter.prefix, 0, false, false,
      StackTracePrinter.suffix, StackTracePrinter.style);
  }
}
