/*
 * Loads ipu-cache.xml from the classpath on first use into a map from each cache's name attribute
 * to its settings, and answers every lookup from that map. The synchronized getCaches builds the
 * map once, and each public getter goes through it, so the file is read on the first call and
 * reused after. Each settings map holds the cache element's attributes as strings, plus a list of
 * server maps under the servers key.
 */
package com.ai.ipu.cache.config;

import com.ai.ipu.cache.util.IpuCacheConstant;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jsoup.helper.StringUtil;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Reads ipu-cache.xml from the classpath once: a <cache> element per cache, its attributes the
 * settings, each <server ip="..." port="..."/> child one server.
 */
public class IpuCacheConfig {

	private static final String CONFIG_FILE = "ipu-cache.xml";
	private static final String SERVERS = "servers";

	/**
	 * Null until a load completes; it is assigned only after the whole file has parsed, so a
	 * failed parse leaves it null and the next call tries again.
	 */
	private static Map<String, Map<String, Object>> caches;

	private static synchronized Map<String, Map<String, Object>> getCaches() throws Exception {
		if (caches == null) {
			Map<String, Map<String, Object>> map = new HashMap<String, Map<String, Object>>();
			// If the file is not on the classpath the stream is null and parse throws, so nothing
			// is cached.
			InputStream in = IpuCacheConfig.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
			try {
				NodeList cacheList = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
						.getDocumentElement().getElementsByTagName("cache");
				for (int i = 0; i < cacheList.getLength(); i++) {
					Element cache = (Element) cacheList.item(i);
					Map<String, Object> entity = new HashMap<String, Object>();
					NamedNodeMap attrs = cache.getAttributes();
					for (int j = 0; j < attrs.getLength(); j++) {
						entity.put(attrs.item(j).getNodeName(), attrs.item(j).getNodeValue());
					}
					List<Map<String, String>> servers = new ArrayList<Map<String, String>>();
					// getElementsByTagName searches all descendants, so server elements nested
					// deeper inside the cache element are counted too.
					NodeList serverList = cache.getElementsByTagName("server");
					for (int j = 0; j < serverList.getLength(); j++) {
						Element server = (Element) serverList.item(j);
						Map<String, String> s = new HashMap<String, String>();
						// A missing ip or port attribute comes back from getAttribute as an empty
						// string, not null.
						s.put(IpuCacheConstant.Redis.ip, server.getAttribute(IpuCacheConstant.Redis.ip));
						s.put(IpuCacheConstant.Redis.port, server.getAttribute(IpuCacheConstant.Redis.port));
						servers.add(s);
					}
					entity.put(SERVERS, servers);
					// A later cache element with the same name replaces the earlier one's
					// settings.
					map.put(cache.getAttribute("name"), entity);
				}
			} finally {
				if (in != null) {
					in.close();
				}
			}
			caches = map;
		}
		return caches;
	}

	public static Map<String, Object> getCacheEntity(String cacheName) throws Exception {
		return getCaches().get(cacheName);
	}

	public static String getCacheType(String cacheName) throws Exception {
		return getCacheAttr(cacheName, "type");
	}

	public static String getCacheAttr(String cacheName, String attr) throws Exception {
		Map<String, Object> entity = getCacheEntity(cacheName);
		return entity == null ? null : (String) entity.get(attr);
	}

	public static String getCacheDefaultAttr(String cacheName, String attr, String defaultValue) throws Exception {
		String value = getCacheAttr(cacheName, attr);
		// Blank covers null, empty and whitespace-only, so an attribute that holds only spaces
		// also yields the default.
		return StringUtil.isBlank(value) ? defaultValue : value;
	}

	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> getCacheServers(String cacheName) throws Exception {
		Map<String, Object> entity = getCacheEntity(cacheName);
		// Null when the cache is not configured, and an empty list when its element has no server
		// children.
		return entity == null ? null : (List<Map<String, String>>) entity.get(SERVERS);
	}
}
