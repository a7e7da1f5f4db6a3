// Stand-in for the client's overlay title (not served by a registry).
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class TitleComponent implements LayoutableEntity {
    String text;
    Color color;
}
