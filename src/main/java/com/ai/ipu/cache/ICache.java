package com.ai.ipu.cache;

/**
 * A cache that CacheFactory hands out per cache name.
 */
public interface ICache {

	public boolean put(Object key, Object value) throws Exception;

	public Object get(Object key) throws Exception;

	public boolean remove(Object key) throws Exception;

	public void clear() throws Exception;

	/**
	 * Takes a String key, unlike the Object keys of the other methods.
	 */
	public boolean keyExists(String key) throws Exception;
}
