package app.hunter.trap;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The creatures caught in pitfall traps, with the fur each leaves.
 */
@Getter
@RequiredArgsConstructor
public enum PitfallCreature {
    SPINED_LARUPIA("Spined larupia", "Larupia fur"),
    HORNED_GRAAHK("Horned graahk", "Graahk fur"),
    SABRE_TOOTHED_KYATT("Sabre-toothed kyatt", "Kyatt fur");

    private final String npcName;
    private final String itemName;
}
