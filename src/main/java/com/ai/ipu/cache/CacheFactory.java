/*
 * Hands out one ICache per cache name, building it on first request and returning the same
 * instance afterwards. getCache(type, name) reads the synchronized map without locking and, on a
 * miss, checks again under the class lock before calling createCache, so concurrent first requests
 * for one name build only one instance. getCache(name) takes the type from configuration, and
 * falls back to redis when none is set.
 */
package com.ai.ipu.cache;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.cache.config.IpuCacheConfig;
import com.ai.ipu.cache.mem.impl.WadeMemCache;
import com.ai.ipu.cache.redis.RedisCacheFactory;
import com.ai.ipu.cache.redis.impl.JedisClusterCache;
import com.ailk.cache.memcache.MemCacheFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CacheFactory {

	/**
	 * Keyed by cache name alone, so a later request for the same name with a different type still
	 * returns the first instance.
	 */
	private static Map<String, ICache> caches = Collections.synchronizedMap(new HashMap<String, ICache>());

	public enum CacheType {
		mem, redis,jvm,wadeMem;
	}

	public static ICache getCache(CacheType type, String cacheName) throws Exception {
		// The map is synchronized, so this read is safe alongside a put under the lock.
		ICache c = caches.get(cacheName);
		if (c != null) {
			return c;
		} else {
			synchronized (CacheFactory.class) {
				// Second lookup under the lock catches an instance that another thread stored
				// between the unlocked read and acquiring the lock.
				c = caches.get(cacheName);
				if (c == null) {
					c = createCache(type, cacheName);
					caches.put(cacheName, c);
					log.info("初始化缓存" + cacheName + "成功");
					return c;
				} else {
					return c;
				}
			}
		}
	}

	public static ICache getCache(String cacheName) throws Exception {
		String cacheType = IpuCacheConfig.getCacheType(cacheName);
		cacheType = cacheType == null ? "redis" : cacheType;
		// valueOf is case-sensitive and throws IllegalArgumentException for a configured type that
		// matches no constant, for example "Redis".
		return getCache(CacheType.valueOf(cacheType), cacheName);
	}

	private static ICache createCache(CacheType type, String cacheName) throws Exception {
		ICache c = null;
		switch (type) {
		case mem:
			break;
		case redis:
			c = new JedisClusterCache(RedisCacheFactory.getJedisCluster(cacheName));
			break;
		case jvm:
			break;
		case wadeMem:
		c = new WadeMemCache(MemCacheFactory.getCache(cacheName)); 
		break;
		}
		return c;
	}

	public static boolean isIpuCache(String cacheName) throws Exception {
		return IpuCacheConfig.getCacheEntity(cacheName) != null;
	}

	protected final static transient ILogger log = IpuLoggerFactory.createLogger(CacheFactory.class);

}
