/*
 * Exercises CacheFactory against live servers: caches are fetched by name and run through a shared
 * put, get, remove and clear sequence, with extra checks on instance reuse and on bad names.
 */
package com.ai.ipu.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Runs against the servers that .ci/services starts.
 */
public class CacheFactoryTest {

	private void checkJob(ICache cache) throws Exception {
		assertTrue(cache.put("k1", "v1"));
		assertTrue(cache.put("k2", "v2"));
		assertEquals("v1", cache.get("k1"));
		assertEquals("v2", cache.get("k2"));
		assertTrue(cache.keyExists("k1"));
		assertTrue(cache.remove("k1"));
		// A second remove of the same key must return false, so remove has to report whether the
		// key was present.
		assertFalse(cache.remove("k1"));
		assertFalse(cache.keyExists("k1"));
		cache.put("k1", "v1");
		// clear must also drop k2, which was never removed one by one.
		cache.clear();
		assertNull(cache.get("k1"));
		assertNull(cache.get("k2"));
	}

	@Test
	public void testRedis() throws Exception {
		ICache cache = CacheFactory.getCache("session");
		checkJob(cache);
		// A repeated name must give back the same instance.
		assertSame(cache, CacheFactory.getCache("session"));
	}

	@Test
	public void testRedisAuth() throws Exception {
		ICache cache = CacheFactory.getCache("secure");
		assertTrue(cache.put("k", "v"));
		assertEquals("v", cache.get("k"));
	}

	@Test
	public void testWadeMem() throws Exception {
		checkJob(CacheFactory.getCache("memcache"));
	}

	@Test
	public void testBadConfig() throws Exception {
		// Each name must make getCache throw IllegalArgumentException; any other exception
		// propagates and fails the test.
		for (String name : new String[] { "missing", "single" }) {
			try {
				CacheFactory.getCache(name);
				throw new AssertionError(name + ": config unusable, yet a cache was built");
			} catch (IllegalArgumentException e) {
			}
		}
		assertTrue(CacheFactory.isIpuCache("session"));
		assertFalse(CacheFactory.isIpuCache("missing"));
	}
}
