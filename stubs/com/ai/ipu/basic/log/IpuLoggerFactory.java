package com.ai.ipu.basic.log;

import java.util.logging.Logger;

/**
 * Stand-in for the maker's logging library, which can't be had: hands on to java.util.logging,
 * under the class's name.
 */
public class IpuLoggerFactory {

	public static ILogger createLogger(Class<?> clazz) {
		final Logger logger = Logger.getLogger(clazz.getName());
		return new ILogger() {
			@Override
			public void info(String msg) {
				logger.info(msg);
			}
		};
	}
}
