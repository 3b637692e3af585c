// Stand-in for Forge's ForgeConfigSpec: sections, comments and typed values, read from and written to a TOML file with night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

/**
 * Forge's spec is given its file by the mod config system and only corrects it, while this stub
 * reads and rewrites the TOML itself in load. Its Builder also lacks defineInRange, defineEnum and
 * the other typed define methods.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /**
     * Host-only: reads the file (if any), takes each valid value from it and the default for the others,
     * and rewrites the file when anything was missing, invalid or unknown.
     */
    public synchronized void load(Path file) throws IOException {
        CommentedConfig read = null;
        if (Files.exists(file))
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                read = new TomlParser().parse(r);
            }
        CommentedConfig out = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        boolean changed = read == null;
        for (ConfigValue<?> v : values) {
            Object raw = read == null ? null : read.get(v.path);
            Object value = v.accept(raw);
            if (value == null) {
                value = v.defaultValue;
                changed = true;
            } else if (!value.equals(raw))
                changed = true;
            out.set(v.path, value);
            if (v.comment != null)
                out.setComment(v.path, v.comment);
            v.value = value;
        }
        sectionComments.forEach(out::setComment);
        if (read != null && countEntries(read) != countEntries(out))
            changed = true;
        loaded = true;
        if (changed) {
            Files.createDirectories(file.getParent());
            try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                new TomlWriter().write(out, w);
            }
        }
    }

    private static int countEntries(UnmodifiableConfig config) {
        int n = 0;
        for (UnmodifiableConfig.Entry e : config.entrySet())
            n += e.getValue() instanceof UnmodifiableConfig sub ? 1 + countEntries(sub) : 1;
        return n;
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder push(String path) {
            section.addAll(split(path));
            if (comment != null)
                sectionComments.put(List.copyOf(section), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            if (section.isEmpty())
                throw new IllegalArgumentException("pop() without a matching push()");
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(path, defaultValue, null);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return this.<List<? extends T>>add(path, defaultValue, elementValidator);
        }

        private <T> ConfigValue<T> add(String path, T defaultValue, Predicate<Object> elementValidator) {
            List<String> full = new ArrayList<>(section);
            full.addAll(split(path));
            ConfigValue<T> v = new ConfigValue<>(List.copyOf(full), defaultValue, elementValidator, comment);
            comment = null;
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            if (!section.isEmpty())
                throw new IllegalStateException("Unbalanced push/pop: still inside " + section);
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
            for (ConfigValue<?> v : values)
                v.spec = spec;
            return spec;
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> elementValidator;
        private final String comment;
        private ForgeConfigSpec spec;
        private Object value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> elementValidator, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.elementValidator = elementValidator;
            this.comment = comment;
        }

        /** The file's value converted to this value's type, or null when it is missing or invalid. */
        private Object accept(Object raw) {
            if (raw == null)
                return null;
            // Any number is widened here, so 3 in the file becomes 3.0 and, being unequal to the
            // raw Integer, makes load rewrite the file. Forge's plain define with a Double default
            // would instead reject the Integer and reset it to the default.
            if (defaultValue instanceof Double)
                return raw instanceof Number n ? n.doubleValue() : null;
            if (defaultValue instanceof List<?>)
                return raw instanceof List<?> list && list.stream().allMatch(elementValidator) ? List.copyOf(list) : null;
            return defaultValue.getClass().isInstance(raw) ? raw : null;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            if (spec == null || !spec.loaded)
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            return (T) value;
        }
    }
}
