// Stand-in for the client API's skills (not served by a registry): levels read from the client, 1
// where none is set.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Skills {
    public static int getLevel(Skill skill) {
        return Static.getClient().getSkillLevels().getOrDefault(skill, 1);
    }
}
