/*
 * Holds the level threshold, default tag and interceptor list that Logger reads on every call. The
 * builder fills them, and AILog replaces the whole object at init.
 */
package com.example.loglib;

import com.example.loglib.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Global log settings: the lowest level printed, the default tag and the interceptors.
 */
public class LogConfiguration {
    final int logLevel;
    final String tag;
    /**
     * This is the builder's own list, not a copy, so interceptors added to the builder after build
     * still reach this configuration.
     */
    final List<Interceptor> interceptors;

    LogConfiguration(Builder builder) {
        logLevel = builder.logLevel;
        tag = builder.tag;
        interceptors = builder.interceptors;
    }

    public static class Builder {
        /**
         * Defaults to 0, which is below every android.util.Log level, so nothing is filtered
         * unless a level is set.
         */
        private int logLevel;
        private String tag = "AILog";
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
