// Stand-in for the client API's experience drop event (not served by a registry).
package net.unethicalite.api.events;

import lombok.Value;
import net.runelite.api.Skill;

@Value
public class ExperienceGained {
    Skill skill;
}
