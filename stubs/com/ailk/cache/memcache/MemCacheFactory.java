package com.ailk.cache.memcache;

import com.ai.ipu.cache.config.IpuCacheConfig;
import com.ai.ipu.cache.util.IpuCacheConstant;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.spy.memcached.MemcachedClient;

/**
 * Stand-in for the maker's memcache library, which can't be had: a spymemcached client connected
 * to the servers that ipu-cache.xml lists for the cache.
 */
public class MemCacheFactory {

	public static MemcachedClient getCache(String cacheName) throws Exception {
		List<InetSocketAddress> addrs = new ArrayList<InetSocketAddress>();
		for (Map<String, String> server : IpuCacheConfig.getCacheServers(cacheName)) {
			addrs.add(new InetSocketAddress(server.get(IpuCacheConstant.Redis.ip),
					Integer.parseInt(server.get(IpuCacheConstant.Redis.port))));
		}
		return new MemcachedClient(addrs);
	}
}
