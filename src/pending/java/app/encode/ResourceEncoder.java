/*
 * Holds two untyped slots, key and data, and a mode tag, and each entry point casts them to
 * whatever that path expects, so a slot's meaning depends on which constructor built the object.
 * As an encoder it unwraps a drawable's bitmap and hands it to the encoder held in key. In mode 0
 * it loads a raw resource as JSON and serves copies of its sections. Other methods answer
 * callbacks: one stores a value and settles a pending future, and one starts a shared timed task
 * only once.
 */
package app.encode;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.android.billingclient.api.h_2;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.t_2;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.android.gms.internal.ads.a10;
import com.google.android.gms.internal.ads.e30;
import com.google.android.gms.internal.ads.e41;
import com.google.android.gms.internal.ads.fm0;
import com.google.android.gms.internal.ads.ij;
import com.google.android.gms.internal.ads.jm0;
import com.google.android.gms.internal.ads.ks1;
import com.google.android.gms.internal.ads.mj1;
import com.google.android.gms.internal.ads.mw0;
import com.google.android.gms.internal.ads.sw;
import com.google.android.gms.internal.ads.us1;
import com.google.android.gms.internal.ads.v10;
import com.google.android.gms.internal.ads.ws1;
import com.google.android.gms.internal.ads.wv0;
import com.google.android.gms.internal.ads.y10;
import com.google.android.gms.internal.ads.yd2;
import com.google.android.gms.internal.ads.z40;
import com.google.android.gms.internal.ads.zzbuo;
import com.google.common.util.concurrent.l_2;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import encoding.EncodeOptions;
import encoding.FileEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import callback.CallbackObserverAdapter;

import event.ShareToTikTokEvent;

/**
 * 多用途类：按 mode 区分，可对图像资源编码、读取配置 JSON 等
 */
public class ResourceEncoder implements FileEncoder, us1, ks1, e41 {
    /**
     * Casts in each method assume the pairing made by the constructor used; a mismatch fails with
     * ClassCastException.
     */
    public Object key, data;
    public int mode;

    public ResourceEncoder(h_2 result, List list) {
        this.mode = 1;
        this.data = list;
        this.key = result;
    }

    @Override
    public void b(Object obj) {
        // The value is stored under the holder's own lock before the pending future is read, so
        // the lookup below sees it.
        fm0 loader = (fm0) this.data;
        z40 value = (z40) obj;
        jm0 holder = loader.j;
        synchronized (holder) {
            holder.k = value;
        }
        fm0 loader2 = (fm0) this.data;
        y10 pending = loader2.j.q();
        mj1 result = loader2.s((String) this.key, true);
        // Completes the pending future with the looked-up result, or cancels it without
        // interrupting when no result exists.
        if (result != null && pending != null) {
            pending.a(result);
        } else if (pending != null) {
            pending.cancel(false);
        }
    }

    @Override // encoding.FileEncoder
    public EncodeStrategy getEncodeStrategy(EncodeOptions options) {
        return ((FileEncoder) this.key).getEncodeStrategy(options);
    }

    @Override // encoding.FileEncoder
    public boolean encode(Object obj, File file, EncodeOptions options) {
        // Requires key to be an encoder and data a bitmap pool, as set through the three-argument
        // constructor.
        t_2 resource = (t_2) obj;
        return ((FileEncoder) this.key).encode(new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), (com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool) this.data), file, options);
    }

    public ResourceEncoder(Context context, int resId) {
        this(context, resId, "Default");
    }

    public ResourceEncoder(Object obj, Object obj2, int i) {
        this.mode = i;
        this.data = obj;
        this.key = obj2;
    }

    @Override
    public l_2 zza_3() {
        l_2 future;
        wv0 source = (wv0) this.data;
        zzbuo request = (zzbuo) this.key;
        // Fails early with NullPointerException if data is null.
        source.getClass();
        // Timeout in milliseconds comes from the shared config.
        long longValue = ((Long) ShareToTikTokEvent.shared.config.get(ij.E9)).longValue();
        mw0 monitor = source.c;
        synchronized (monitor) {
            // While b is set, callers get a new timed future over the same task instead of
            // starting it again.
            if (monitor.b) {
                future = ws1.X(monitor.a, longValue, TimeUnit.MILLISECONDS, monitor.g);
            } else {
                // Marks the task started and stores the request before a() runs, then attaches the
                // e30 listener on v10.f.
                monitor.b = true;
                monitor.h = request;
                monitor.a();
                future = ws1.X(monitor.a, longValue, TimeUnit.MILLISECONDS, monitor.g);
                future.b(new e30(monitor, 3), v10.f);
            }
        }
        return future;
    }

    @Override
    public void zza_5(Object obj) {
        // 两个分支都只做类型转换
        switch (this.mode) {
            default: {
                // A wrong type still throws ClassCastException here.
                yd2 payload = (yd2) obj;
                return;
            }
            case 7: {
                yd2 payload = (yd2) obj;
                return;
            }
        }
    }

    @Override
    public void j(Throwable th) {
        a10 state = CallbackObserverAdapter.shared.clientInfo;
        sw.d(state.e, state.f).a(th, "omid native display exp");
    }

    public ResourceEncoder(fm0 fm0) {
        this.mode = 5;
        this.data = fm0;
        this.key = "Google";
    }

    /**
     * Lines are joined without separators, so the text must stay valid JSON once joined; any read
     * or parse failure becomes a RuntimeException.
     */
    public ResourceEncoder(Context context, int resId, String str) {
        this.mode = 0;
        this.key = str;
        try {
            InputStream openRawResource = context.getResources().openRawResource(resId);
            Scanner scanner = new Scanner(openRawResource);
            StringBuilder sb = new StringBuilder();
            while (scanner.hasNextLine()) {
                sb.append(scanner.nextLine());
            }
            scanner.close();
            this.data = new JSONObject(sb.toString());
        } catch (Exception e) {
            throw new RuntimeException("Failed to read awsconfiguration.json please check that it is correctly formed.", e);
        }
    }

    /**
     * Returns a copy of the named top-level object; if it holds an object named by key, that inner
     * object is copied instead. With key "Default" and {"Storage":{"Default":{"a":1}}}, the result
     * is {"a":1}. A missing or non-object section gives null.
     */
    public JSONObject getJsonSection(String str) {
        JSONObject result;
        try {
            JSONObject section = ((JSONObject) this.data).getJSONObject(str);
            if (section.has((String) this.key)) {
                result = section.getJSONObject((String) this.key);
            } else {
                result = section;
            }
            // Re-parsing the string yields a copy, so callers cannot change the stored config.
            return new JSONObject(result.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public String toString() {
        // Only mode 0 holds a JSONObject in data; other modes use the default text.
        switch (this.mode) {
            case 0:
                return ((JSONObject) this.data).toString();
            default:
                return super.toString();
        }
    }
}
