// Stand-in for Bukkit's PluginDescriptionFile (plugin.yml).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class PluginDescriptionFile {
	private final Map<String, Object> values;

	public PluginDescriptionFile(InputStream in) {
		values = new Yaml().load(in);
	}

	public String getName() {
		return (String) values.get("name");
	}

	public String getVersion() {
		return String.valueOf(values.get("version"));
	}

	public String getMain() {
		return (String) values.get("main");
	}

	/**
	 * Reads only the authors list, unlike Bukkit, which also counts a single author key.
	 */
	public List<String> getAuthors() {
		return (List<String>) values.getOrDefault("authors", List.of());
	}

	public Map<String, Object> getCommands() {
		return (Map<String, Object>) values.getOrDefault("commands", Map.of());
	}
}
