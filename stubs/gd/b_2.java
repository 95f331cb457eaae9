// Stand-in for the R8 name of greenrobot's EventBus (gd.b_2): hands every call on to EventBus.getDefault().
package gd;

import org.greenrobot.eventbus.EventBus;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class b_2 {
    private static final b_2 DEFAULT = new b_2();

    /** The subscribers map, as far as callers read it: containsKey is "is registered". */
    public final Map<Object, Object> b_4 = new AbstractMap<Object, Object>() {
        @Override
        public boolean containsKey(Object subscriber) {
            return EventBus.getDefault().isRegistered(subscriber);
        }

        @Override
        public Set<Entry<Object, Object>> entrySet() {
            return Collections.emptySet();
        }
    };

    private b_2() {
    }

    public static b_2 b() {
        return DEFAULT;
    }

    public void f(Object event) {
        EventBus.getDefault().post(event);
    }

    public void j(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void l(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
