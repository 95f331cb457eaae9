/*
 * A click listener for the reference-image adapter. It passes the clicked item to a callback and
 * then dismisses the dialog, unless okio.s_2.g.g() returns true.
 */
package com.example.aiart.comm.view;

import android.app.Dialog;

import app.dialog.ReferenceImageAdapter;
import com.ai.lib.model.ReferenceInitImage;
import functions.Function1;
import kotlin.Unit;

public final class ReferenceImageCallback implements ReferenceImageAdapter.OnReferenceClickListener {
    public final Function1<ReferenceInitImage, Unit> callback;
    public final Dialog dialog;

    public ReferenceImageCallback(Function1<? super ReferenceInitImage, Unit> callback, Dialog dialog) {
        // Unchecked cast; it works because the callback only ever receives a ReferenceInitImage.
        this.callback = (Function1<ReferenceInitImage, Unit>) callback;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position, Object obj) {
        // When this returns true the click is dropped and the dialog stays open.
        if (okio.s_2.g.g()) {
            return;
        }
        ((Function1) this.callback).invoke(obj);
        // Dismissed only after the callback has run.
        this.dialog.dismiss();
    }
}
