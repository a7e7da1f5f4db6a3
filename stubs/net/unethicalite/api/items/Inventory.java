// Stand-in for the client API's inventory (not served by a registry): read from the client; dropping
// is recorded in the client's list of sent actions.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory {
    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static Item getFirst(int... ids) {
        return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public static Item getFirst(String... names) {
        return getFirst(named(names));
    }

    public static Item getFirst(Predicate<Item> filter) {
        return Static.getClient().getInventory().stream().filter(filter).findFirst().orElse(null);
    }

    /**
     * @return a new list, which the caller may add to
     */
    public static List<Item> getAll(Predicate<Item> filter) {
        return Static.getClient().getInventory().stream().filter(filter).collect(Collectors.toList());
    }

    public static List<Item> getAll(String... names) {
        return getAll(named(names));
    }

    public static void interact(Predicate<Item> filter, String action) {
        Item item = getFirst(filter);
        if (item != null) {
            item.interact(action);
        }
    }

    public static void dropAll(Predicate<Item> filter) {
        getAll(filter).forEach(item -> Static.getClient().send("drop", item, null));
    }

    private static Predicate<Item> named(String... names) {
        return item -> Arrays.asList(names).contains(item.getName());
    }
}
