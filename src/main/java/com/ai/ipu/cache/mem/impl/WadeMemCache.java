/*
 * Adapts a memcached client to ICache, turning each key into a string with toString and blocking
 * on the client's futures so that set, delete and flush report their results synchronously.
 */
package com.ai.ipu.cache.mem.impl;

import com.ai.ipu.cache.ICache;

import net.spy.memcached.MemcachedClient;

public class WadeMemCache implements ICache {
	private MemcachedClient memCache;

	public WadeMemCache(MemcachedClient memcachedClient) {
		memCache = memcachedClient;
	}

	@Override
	public boolean put(Object key, Object value) throws Exception {
		// Expiry 0: the value stays until it is removed or evicted.
		return memCache.set(key.toString(), 0, value).get();
	}

	@Override
	public Object get(Object key) throws Exception {
		return memCache.get(key.toString());
	}

	@Override
	public boolean remove(Object key) throws Exception {
		// False when the key was missing.
		return memCache.delete(key.toString()).get();
	}

	@Override
	public void clear() throws Exception {
		// flush empties every key on the connected servers, not just the keys written here, and
		// get waits for it to finish.
		memCache.flush().get();
	}

	@Override
	public boolean keyExists(String key) throws Exception {
		return memCache.get(key) != null;
	}
}
