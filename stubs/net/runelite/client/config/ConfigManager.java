// Stand-in for the client's config manager (not served by a registry): a config interface answers
// each item with the value set for its group and key, or with the interface's default.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private final Map<String, Object> values = new HashMap<>();

    public void setConfiguration(String group, String key, Object value) {
        values.put(group + "." + key, value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            Object value = item == null ? null : values.get(group + "." + item.keyName());
            if (value == null) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            Class<?> returnType = method.getReturnType();
            if (!(value instanceof String)) {
                return value;
            }
            if (returnType.isEnum()) {
                return Enum.valueOf((Class) returnType, (String) value);
            }
            return returnType == boolean.class ? Boolean.parseBoolean((String) value) : value;
        });
    }
}
