// Stand-in for the OkGo library (not served by Maven Central): the cache mode the app sets.
package com.lzy.okgo.cache;

/**
 * OkGo's CacheMode has more modes, such as DEFAULT; this stub has only NO_CACHE.
 */
public enum CacheMode {
    NO_CACHE
}
