/*
 * Result type 2 for an auth flow. It carries the inherited error code, message and extras, plus an
 * auth code, state and granted permission. The constructor reads these from a Bundle and
 * putToBundle writes them back under the same prefixed keys, so the two must stay in step.
 */
package auth.response;

import android.os.Bundle;

import sdk.ShareResultEvent;

public class AuthError
  extends ShareResultEvent
{
  public String authCode;
  public String grantedPermission;
  public String state;
  
  public AuthError() {}
  
  /**
   * Absent keys yield 0 for the code and null for the strings and extras, which are Bundle's
   * defaults.
   */
  public AuthError(Bundle bundle)
  {
    errorCode = bundle.getInt("_bytedance_params_error_code");
    errorMsg = bundle.getString("_bytedance_params_error_msg");
    extras = bundle.getBundle("_bytedance_params_extra");
    authCode = bundle.getString("_bytedance_params_authcode");
    state = bundle.getString("_bytedance_params_state");
    grantedPermission = bundle.getString("_bytedance_params_granted_permission");
  }
  
  @Override
  public int getType()
  {
    // Must match the type value that putToBundle writes.
    return 2;
  }
  
  @Override
  public void putToBundle(Bundle bundle)
  {
    bundle.putInt("_bytedance_params_error_code", errorCode);
    bundle.putString("_bytedance_params_error_msg", errorMsg);
    // The type is written explicitly alongside the fields. The Bundle constructor does not read it
    // back.
    bundle.putInt("_bytedance_params_type", 2);
    bundle.putBundle("_bytedance_params_extra", extras);
    bundle.putString("_bytedance_params_authcode", authCode);
    bundle.putString("_bytedance_params_state", state);
    bundle.putString("_bytedance_params_granted_permission", grantedPermission);
  }
}
