// Stand-in for the TikTok OpenSDK's TikTokOpenApi (not served here), under the name the app imports: reads the share result the TikTok app sends back, and hands shares to an installed TikTok app.
package api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

import handler.TikTokEventHandler;
import share.ShareResponse;
import sharerequest.TikTokShareRequest;
import tiktokclient.TikTokClient;

public class TikTokAppInfo implements TikTokClient {
    /** The two package names TikTok is published under. */
    private static final String[] PACKAGES = {"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"};

    private final Context context;

    public TikTokAppInfo(Context context) {
        this.context = context;
    }

    /**
     * Hands the share result carried by intent (error code, message, type) to handler; an intent
     * without one goes to onErrorIntent and false is returned.
     */
    public boolean handleIntent(Intent intent, TikTokEventHandler handler) {
        if (intent == null || !intent.hasExtra("_bytedance_params_error_code")) {
            handler.onErrorIntent(intent);
            return false;
        }
        ShareResponse response = new ShareResponse();
        response.code = intent.getIntExtra("_bytedance_params_error_code", 0);
        response.message = intent.getStringExtra("_bytedance_params_error_msg");
        handler.onResp(response);
        return true;
    }

    /** The installed TikTok package, or null. */
    private String installedPackage() {
        for (String name : PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(name, 0);
                return name;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }

    @Override
    public boolean isAppInstalled() {
        return installedPackage() != null;
    }

    @Override
    public boolean isVersionSupported() {
        return isAppInstalled();
    }

    /** The SDK's name for isVersionSupported. */
    public boolean isShareSupported() {
        return isVersionSupported();
    }

    /** The SDK's name for supportsFileUri. */
    public boolean isShareFileProviderSupported() {
        return supportsFileUri();
    }

    /** From Android 11 the media goes through FileProvider URIs. */
    @Override
    public boolean supportsFileUri() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Sends the media to the installed TikTok app; the result comes back to entryActivityName. */
    @Override
    public boolean share(TikTokShareRequest request) {
        String pkg = installedPackage();
        if (pkg == null || request == null || request.content == null || request.content.mediaList == null) {
            return false;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : request.content.mediaList.paths) {
            uris.add(path.startsWith("content:") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE)
                .setPackage(pkg)
                .setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .putExtra("_bytedance_params_caller_local_entry", request.entryActivityName)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
