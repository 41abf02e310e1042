/*
 * Builds a Jedis cluster client for one cache from its configuration: server addresses, pool
 * limits, timeouts, retry count and an optional password. Each call builds a new client and stores
 * it in the static field, replacing the one held there before.
 */
package com.ai.ipu.cache.redis;

import com.ai.ipu.cache.config.IpuCacheConfig;
import com.ai.ipu.cache.util.IpuCacheConstant;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jsoup.helper.StringUtil;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisPoolConfig;

/**
 * @Description redis cache
 */
public class RedisCacheFactory {

	private static JedisCluster jedisCluster;

	public static JedisCluster getJedisCluster(String cacheName) throws Exception {
		// The client type defaults to "JedisCluster" when unset, and any other value is rejected.
		String clientType = IpuCacheConfig.getCacheDefaultAttr(cacheName, IpuCacheConstant.Redis.clientType,
				"JedisCluster");
		// Only the cluster client is supported.
		if (!"JedisCluster".equals(clientType)) {
			throw new IllegalArgumentException("不支持的clientType:" + clientType);
		}
		return createJedisCluster(cacheName);
	}

	private static JedisCluster createJedisCluster(String cacheName) throws Exception {

		List<Map<String, String>> servers = IpuCacheConfig.getCacheServers(cacheName);

		// A null or empty server list fails here, before any node set or pool is built.
		if (null == servers || servers.size() == 0) {
			throw new IllegalArgumentException("请确认server是否配置正确");
		}
		// Duplicate ip and port entries in the configuration collapse to a single node in this
		// set.
		Set<HostAndPort> clusterSet = new HashSet<HostAndPort>();
		for (int i = 0; i < servers.size(); i++) {
			Map<String, String> map = servers.get(i);
			// Integer.parseInt throws NumberFormatException when a server entry has a missing or
			// non-numeric port.
			clusterSet.add(new HostAndPort(map.get(IpuCacheConstant.Redis.ip),
					Integer.parseInt(map.get(IpuCacheConstant.Redis.port))));
		}
		final JedisPoolConfig pool = new JedisPoolConfig();
		// With blocking off, borrowing from an exhausted pool fails at once instead of waiting for
		// a free connection.
		pool.setBlockWhenExhausted(false);

		// Defaults apply when an attribute is blank; for example, no poolSize gives maxTotal 10,
		// and the timeouts are 2000 milliseconds each.
		int poolSize = 10, maxIdle = 30, minIdle = 5, soTimeout = 2000, connTimeout = 2000, maxAttempts = 3;
		String strPoolSize = IpuCacheConfig.getCacheAttr(cacheName, IpuCacheConstant.Redis.poolSize);
		String strMaxIdle = IpuCacheConfig.getCacheAttr(cacheName, IpuCacheConstant.Redis.maxIdle);
		String strMinIdle = IpuCacheConfig.getCacheAttr(cacheName, IpuCacheConstant.Redis.minIdle);
		String strSoTimeout = IpuCacheConfig.getCacheAttr(cacheName, IpuCacheConstant.Redis.soTimeout);
		String strConnTimeout = IpuCacheConfig.getCacheAttr(cacheName, IpuCacheConstant.Redis.connTimeout);
		String strMaxAttempts = IpuCacheConfig.getCacheAttr(cacheName, IpuCacheConstant.Redis.maxAttempts);

		if (!StringUtil.isBlank(strPoolSize)) {
			poolSize = Integer.parseInt(strPoolSize);
		}
		if (!StringUtil.isBlank(strMaxIdle)) {
			maxIdle = Integer.parseInt(strMaxIdle);
		}
		if (!StringUtil.isBlank(strMinIdle)) {
			minIdle = Integer.parseInt(strMinIdle);
		}
		// Pool limits are set only after the configured overrides have been parsed.
		pool.setMaxTotal(poolSize);
		pool.setMaxIdle(maxIdle);
		pool.setMinIdle(minIdle);
		if (!StringUtil.isBlank(strSoTimeout)) {
			soTimeout = Integer.parseInt(strSoTimeout);
		}
		if (!StringUtil.isBlank(strConnTimeout)) {
			connTimeout = Integer.parseInt(strConnTimeout);
		}
		if (!StringUtil.isBlank(strMaxAttempts)) {
			maxAttempts = Integer.parseInt(strMaxAttempts);
		}

		String auth = IpuCacheConfig.getCacheAttr(cacheName, IpuCacheConstant.Redis.auth);
		// A blank password selects the constructor without auth.
		if (StringUtil.isBlank(auth)) {
			jedisCluster = new JedisCluster(clusterSet, connTimeout, soTimeout, maxAttempts, pool);
		} else {
			jedisCluster = new JedisCluster(clusterSet, connTimeout, soTimeout, maxAttempts, auth, pool);
		}
		return jedisCluster;
	}
}
