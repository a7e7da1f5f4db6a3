// Stand-in for the client's overlay line of a left and a right text (not served by a registry).
package net.runelite.client.ui.overlay.components;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class LineComponent implements LayoutableEntity {
    String left;
    String right;
}
