package com.ai.lib.network.server.response_model;

/**
 * Empty marker interface; types implementing it share no methods through it.
 */
public interface HomepageData {
}
