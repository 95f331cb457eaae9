package com.example.loglib.interceptor;

import com.example.loglib.LogItem;

import java.util.Arrays;
import java.util.List;

/**
 * Drops the logs whose tag is one of the given tags.
 */
public class BlacklistTagsFilterInterceptor implements Interceptor {

    private final List<String> blacklistTags;

    public BlacklistTagsFilterInterceptor(String... blacklistTags) {
        // Arrays.asList wraps the given array, so later writes into that array change the filter.
        this.blacklistTags = Arrays.asList(blacklistTags);
    }

    @Override
    public LogItem intercept(LogItem log) {
        // The match is an exact, case-sensitive equals. A null tag is dropped only if null is
        // listed.
        return blacklistTags.contains(log.tag) ? null : log;
    }
}
