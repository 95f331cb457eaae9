/*
 * Auth request parameters read from a Bundle. The base class first loads its own fields, then the
 * client key, redirect URI, scope, two optional scopes, state and language are read.
 */
package auth.response;

import android.os.Bundle;

import sdk.BaseRequest;

public class AuthParams
  extends BaseRequest
{
  public String clientKey;
  public String language;
  public String optionalScopeFirst;
  public String optionalScopeSecond;
  public String redirectUri;
  public String scope;
  public String state;
  
  public AuthParams() {}
  
  public AuthParams(Bundle bundle)
  {
    // Runs first so the inherited fields are set before this class's fields.
    super.fromBundle(bundle);
    state = bundle.getString("_bytedance_params_state");
    clientKey = bundle.getString("_bytedance_params_client_key");
    redirectUri = bundle.getString("_bytedance_params_redirect_uri");
    scope = bundle.getString("_bytedance_params_scope");
    optionalScopeFirst = bundle.getString("_bytedance_params_optional_scope0");
    optionalScopeSecond = bundle.getString("_bytedance_params_optional_scope1");
    // This key has no prefix, unlike the others, so a sender must use exactly "language".
    language = bundle.getString("language");
  }
}
