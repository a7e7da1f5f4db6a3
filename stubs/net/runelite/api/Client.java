// Stand-in for the game client (not served by a registry): it holds the game world that a test or
// the example lays out, and records each action the plug-in sends, in order. It has no game rules:
// nothing in the world changes by itself.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Client {
    private Player localPlayer;
    private final List<GameObject> gameObjects = new ArrayList<>();
    private final List<NPC> npcs = new ArrayList<>();
    private final List<TileItem> groundItems = new ArrayList<>();
    private final List<Item> inventory = new ArrayList<>();
    private final Map<Skill, Integer> skillLevels = new EnumMap<>(Skill.class);
    private int wildernessLevel;
    private World world = new World(false);
    private String dialogText;
    private boolean dialogContinue;
    private final List<String> dialogOptions = new ArrayList<>();
    private boolean runEnabled;
    private int runEnergy;
    private NPC hintArrowNpc;
    // Scene coordinates count from this tile
    private int baseX;
    private int baseY;
    private final List<Action> sentActions = new ArrayList<>();

    public void send(String what, Object target, String option) {
        sentActions.add(new Action(what, target, option));
    }

    /**
     * An action the plug-in sent: what it was, on which entity or tile, with which action text.
     */
    public record Action(String what, Object target, String option) {
        @Override
        public String toString() {
            return target == null ? what : what + " " + target;
        }
    }
}
