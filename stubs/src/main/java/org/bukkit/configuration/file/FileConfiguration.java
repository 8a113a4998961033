/*
 * Keys are only top-level: a dotted path is looked up as one literal key, whereas Bukkit walks
 * nested sections.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's FileConfiguration: top-level YAML keys read from a file over the defaults. */
public class FileConfiguration {
	private final Map<String, Object> defaults;
	private final Map<String, Object> values;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/** defaults may be null (no defaults), file may not exist (no values yet). */
	public FileConfiguration(URL defaults, File file) throws IOException {
		this.defaults = defaults == null ? new LinkedHashMap<String, Object>() : read(defaults.openStream());
		this.values = file.exists() ? read(new FileInputStream(file)) : new LinkedHashMap<String, Object>();
	}

	private static Map<String, Object> read(InputStream in) throws IOException {
		try {
			Map<String, Object> map = new Yaml().load(new InputStreamReader(in, "UTF-8"));
			return map == null ? new LinkedHashMap<String, Object>() : map;
		} finally {
			in.close();
		}
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public boolean getBoolean(String path) {
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return Boolean.TRUE.equals(value);
	}

	/** Writes the values, and the defaults under them when options().copyDefaults() is on. */
	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<String, Object>();
		if (options.copyDefaults())
			all.putAll(defaults);
		all.putAll(values);
		file.getParentFile().mkdirs();
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			new Yaml(style).dump(all, out);
		} finally {
			out.close();
		}
	}
}
