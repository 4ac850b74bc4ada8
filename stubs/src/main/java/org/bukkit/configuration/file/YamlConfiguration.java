// Stand-in for Bukkit's YamlConfiguration, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private final Object root;

	private YamlConfiguration(InputStream in) {
		root = in == null ? null : new Yaml().load(in);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return new YamlConfiguration(in);
		} catch (IOException e) {
			return new YamlConfiguration(null);
		}
	}

	public static YamlConfiguration resource(String name) {
		return new YamlConfiguration(YamlConfiguration.class.getClassLoader().getResourceAsStream(name));
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public int getInt(String path) {
		return (int) getLong(path);
	}

	public YamlConfiguration options() {
		return this;
	}

	/**
	 * Ignored here; in Bukkit these set the configuration's options.
	 */
	public YamlConfiguration copyDefaults(boolean copy) {
		return this;
	}

	public YamlConfiguration copyHeader(boolean copy) {
		return this;
	}
}
