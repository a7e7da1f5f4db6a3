// Stand-in for an item in the client's inventory (not served by a registry).
package net.runelite.api;

import java.util.function.Predicate;

import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public class Item extends Interactable {
    public Item(int id, String name, String... actions) {
        super(id, name, actions);
    }

    public boolean hasAction(Predicate<String> filter) {
        return getActions().stream().anyMatch(filter);
    }

    public void useOn(Item other) {
        Static.getClient().send("use", this, other.getName());
    }
}
