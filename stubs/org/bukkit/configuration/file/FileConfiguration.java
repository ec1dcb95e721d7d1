// Bukkit API stand-in, reading and writing with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {

    private Map<String, Object> root = new LinkedHashMap<>();

    void load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            root = Objects.requireNonNullElse(new Yaml().load(reader), root);
        } catch (NoSuchFileException e) {
            // not written yet: left empty
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Dotted paths walk nested sections. */
    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** Sets a top-level key; null removes it. */
    public void set(String path, Object value) {
        if (value == null) {
            root.remove(path);
        } else {
            root.put(path, value);
        }
    }

    /**
     * The deep flag is ignored, so only top-level keys come back, whereas Bukkit with true also
     * lists nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        return root.keySet();
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(root));
    }
}
