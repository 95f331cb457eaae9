/*
 * Picks items out of a list and gathers entries for them keyed by item. findMatchingItem returns
 * the first item whose key and indices agree with the source's current position. buildResult
 * collects entries for the ordered items, or for the previous, current and next items. When the
 * new timeline lacks an item, addToResult reuses the entry from the previous build. The view
 * constructor reuses the same fields, so these methods apply only to instances built from jc0.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.gi2;
import com.google.android.gms.internal.ads.jc0;
import com.google.android.gms.internal.ads.kq1;
import com.google.android.gms.internal.ads.l90;
import com.google.android.gms.internal.ads.lj1;
import com.google.android.gms.internal.ads.ne0;
import com.google.android.gms.internal.ads.zzfvs;
import com.google.android.gms.internal.ads.zzfvv;

import java.util.Objects;

public final class ItemResolver {
    public final Object owner;
    public Object orderedItems,
            itemToState,
             previousItem,
             currentItem,
             nextItem;

    /**
     * Starts with the values of zzfvs.zzl and zzfvv.zzd, which buildResult and addToResult later
     * cast back to those types.
     */
    public ItemResolver(jc0 owner) {
        this.owner = owner;
        this.orderedItems = zzfvs.zzl();
        this.itemToState = zzfvv.zzd();


    }

    public ItemResolver(ConstraintLayout root, ImageView imageView, LinearLayoutCompat ptvLabelParent, TextView tvPlaceholderLabel,
                        TextView tvTextLabel, TextView content) {
        this.owner = root;
        this.orderedItems = imageView;
        this.itemToState = ptvLabelParent;
        this.nextItem = tvPlaceholderLabel;
        this.currentItem = tvTextLabel;
        this.previousItem = content;
    }

    public static gi2 findMatchingItem(l90 source, zzfvs items, gi2 fallback, jc0 holder) {
        ne0 timeline = source.i();
        int index = source.zze();
        Object key;
        // When timeline.o is true no key is taken. Because item.a.equals(null) is false under the
        // equals contract, no item can then match.
        if (timeline.o()) {
            key = null;
        } else {
            key = timeline.f(index);
        }
        if (!source.r() && !timeline.o()) {
            jc0 entry = timeline.d(index, holder, false);
            source.g();
            int unused = lj1.a_5;
            Objects.requireNonNull(entry);
        }
        // The first match in list order wins. The fallback is tried only when the list is empty,
        // so a non-empty list with no match returns null even if the fallback would match.
        for (int i = 0; i < items.size(); i++) {
            gi2 candidate = (gi2) items.get(i);
            if (matches(candidate, key, source.r(), source.a(), source.zzc(), -1)) {
                return candidate;
            }
        }
        if (items.isEmpty() && fallback != null && matches(fallback, key, source.r(), source.a(), source.zzc(), -1)) {
            return fallback;
        }
        return null;
    }


    public static boolean matches(
            gi2 item,
            Object key,
            boolean compareIndices,
            int firstIndex,
            int secondIndex,
            int fallbackIndex) {
        // item.a must be non-null, or this throws NullPointerException.
        if (!item.a.equals(key)) {
            return false;
        }
        // With compareIndices set, b and c must equal both indices. Otherwise b must be -1 and e
        // must equal fallbackIndex. findMatchingItem passes -1, so an item with b = -1 and e = -1
        // matches, while one with b = 0 does not.
        if (compareIndices) {
            if (item.b != firstIndex || item.c != secondIndex) {
                return false;
            }
        } else if (item.b != -1 || item.e != fallbackIndex) {
            return false;
        }
        return true;
    }

    public void addToResult(
            kq1 builder,
            gi2 mediaPeriodId,
            ne0 timeline) {
        if (mediaPeriodId == null) {
            return;
        }
        // An id whose key timeline.a finds (result not -1) is paired with the new timeline.
        // Otherwise the entry stored by the previous buildResult is reused, and an id found in
        // neither is dropped.
        if (timeline.a(mediaPeriodId.a) != -1) {
            builder.a(mediaPeriodId, timeline);
            return;
        }
        ne0 timeline2 = (ne0) ((zzfvv) this.itemToState).get(mediaPeriodId);
        if (timeline2 != null) {
            builder.a(mediaPeriodId, timeline2);
        }
    }

    public void buildResult(ne0 timeline) {
        kq1 builder = new kq1();
        if (((zzfvs) this.orderedItems).isEmpty()) {
            addToResult(builder, (gi2) this.currentItem, timeline);
            if (!a0.e_2.F((gi2) this.previousItem, (gi2) this.currentItem)) {
                addToResult(builder, (gi2) this.previousItem, timeline);
            }
            if (!a0.e_2.F((gi2) this.nextItem, (gi2) this.currentItem) && !a0.e_2.F((gi2) this.nextItem, (gi2) this.previousItem)) {
                addToResult(builder, (gi2) this.nextItem, timeline);
            }
        } else {
            for (int i = 0; i < ((zzfvs) this.orderedItems).size(); i++) {
                addToResult(builder, (gi2) ((zzfvs) this.orderedItems).get(i), timeline);
            }
            if (!((zzfvs) this.orderedItems).contains((gi2) this.nextItem)) {
                addToResult(builder, (gi2) this.nextItem, timeline);
            }
        }
        // itemToState is replaced only after every addToResult call, so lookups during this build
        // still read the previous build's entries.
        this.itemToState = builder.b();
    }
}
