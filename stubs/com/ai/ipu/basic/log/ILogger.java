package com.ai.ipu.basic.log;

/**
 * Stand-in for the maker's logging library, which can't be had: only what CacheFactory calls.
 */
public interface ILogger {

	public void info(String msg);
}
