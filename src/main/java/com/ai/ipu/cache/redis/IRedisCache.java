/*
 * Marks Redis-backed caches as an ICache subtype that adds no methods.
 */
package com.ai.ipu.cache.redis;

import com.ai.ipu.cache.ICache;

public interface IRedisCache extends ICache {
}
