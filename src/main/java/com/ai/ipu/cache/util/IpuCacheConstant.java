/*
 * Holds the attribute names read from cache configuration for Redis settings; ip and port are
 * looked up in each server entry, and the other names in the cache's own attributes.
 */
package com.ai.ipu.cache.util;

/**
 * @Description redis常量类
 */
public class IpuCacheConstant {
	public static class Redis {
		public static final String clientType = "clientType";

		public static final String auth = "auth";
		public static final String poolSize = "poolSize";
		public static final String maxIdle = "maxIdle";
		public static final String minIdle = "minIdle";
		public static final String soTimeout = "soTimeout";
		public static final String connTimeout = "connTimeout";
		public static final String maxAttempts = "maxAttempts";

		public static final String ip = "ip";
		public static final String port = "port";
	}
}
