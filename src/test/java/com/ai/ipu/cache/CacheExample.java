package com.ai.ipu.cache;

/**
 * Example: args are a cache name, then key/value pairs.
 */
public class CacheExample {

	public static void main(String[] args) throws Exception {
		ICache cache = CacheFactory.getCache(args[0]);
		// The bound drops a trailing key that has no value.
		for (int i = 1; i + 1 < args.length; i += 2) {
			cache.put(args[i], args[i + 1]);
		}
		for (int i = 1; i + 1 < args.length; i += 2) {
			System.out.println(args[i] + "=" + cache.get(args[i]) + " keyExists=" + cache.keyExists(args[i]));
		}
		// A lone cache name in args throws ArrayIndexOutOfBoundsException here.
		cache.remove(args[1]);
		System.out.println("removed " + args[1] + " keyExists=" + cache.keyExists(args[1]));
		// The Redis and memcached client threads would keep the process alive.
		System.exit(0);
	}
}
