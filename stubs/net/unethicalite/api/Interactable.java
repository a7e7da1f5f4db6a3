// Stand-in for what the client's entities share (not served by a registry): an id, a name and a list
// of actions. Acting on one is recorded in the client's list of sent actions; nothing else changes.
package net.unethicalite.api;

import java.util.Arrays;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public abstract class Interactable {
    private final int id;
    private final String name;
    @Getter(AccessLevel.PROTECTED)
    private final List<String> actions;

    protected Interactable(int id, String name, String... actions) {
        this.id = id;
        this.name = name;
        this.actions = Arrays.asList(actions);
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }

    public void interact(String action) {
        Static.getClient().send("interact", this, action);
    }

    @Override
    public String toString() {
        String where = this instanceof Locatable ? " at " + ((Locatable) this).getWorldLocation() : "";
        return name + " (" + id + ")" + where;
    }
}
