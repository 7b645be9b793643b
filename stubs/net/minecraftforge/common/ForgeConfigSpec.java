// Stand-in for Forge's ForgeConfigSpec: values defined by path, with comments, kept in a TOML file
// through night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final Map<List<String>, String> comments = new LinkedHashMap<>();
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedFileConfig config;

    /** Loads the file, putting a missing or invalid value back to its default, and writes it with the comments. */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        loaded.load();
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(loaded.get(value.path))) loaded.set(value.path, value.defaultValue);
        }
        comments.forEach(loaded::setComment);
        loaded.save();
        config = loaded;
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /**
         * Names are kept whole here; Forge splits a dotted name such as 'a.b' into nested levels,
         * in push and in the define methods alike.
         */
        public Builder push(String name) {
            path.add(name);
            takeComment();
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            path.add(name);
            ConfigValue<List<? extends T>> value = new ConfigValue<>(spec, List.copyOf(path), defaultValue,
                    o -> o instanceof List<?> list && list.stream().allMatch(elementValidator));
            takeComment();
            path.remove(path.size() - 1);
            spec.values.add(value);
            return value;
        }

        private void takeComment() {
            if (comment != null) spec.comments.put(List.copyOf(path), comment);
            comment = null;
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;

        ConfigValue(ForgeConfigSpec spec, List<String> path, T defaultValue, Predicate<Object> validator) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        /**
         * Reads the file's value on every call, where Forge's ConfigValue caches it until the
         * config reloads.
         */
        public T get() {
            if (spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            return spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }

        public void save() {
            spec.config.save();
        }
    }
}
