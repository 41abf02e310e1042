/*
 * Adapts a JedisCluster to IRedisCache, turning keys and values into strings with toString before
 * each command.
 */
package com.ai.ipu.cache.redis.impl;

import com.ai.ipu.cache.redis.IRedisCache;

import org.jsoup.helper.StringUtil;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisPool;

public class JedisClusterCache implements IRedisCache {
	private JedisCluster redisCache;

	public JedisClusterCache(JedisCluster jedisCluster) {
		redisCache = jedisCluster;
	}

	@Override
	public boolean put(Object key, Object value) throws Exception {
		String restr = redisCache.set(key.toString(), value.toString());
		// Returns true only when the SET reply is OK, ignoring case.
		if (StringUtil.isBlank(restr) || !"OK".equalsIgnoreCase(restr)) {
			return false;
		}
		return true;
	}

	@Override
	public Object get(Object key) throws Exception {
		return redisCache.get(key.toString());
	}

	@Override
	public boolean remove(Object key) throws Exception {
		// DEL reports how many keys it removed, so a key that is absent gives false.
		return redisCache.del(key.toString()) == 1;
	}

	@Override
	public void clear() throws Exception {
		// Clears the whole database of each master, including keys not written through this cache.
		for (JedisPool pool : redisCache.getClusterNodes().values()) {
			Jedis jedis = pool.getResource();
			try {
				// The INFO replication role check skips replicas, so only masters receive flushDB.
				if (jedis.info("replication").contains("role:master")) {
					jedis.flushDB();
				}
			} finally {
				// close hands the connection back to its pool even when the INFO or flush call
				// throws.
				jedis.close();
			}
		}
	}

	@Override
	public boolean keyExists(String key) {
		return redisCache.exists(key);
	}
}
