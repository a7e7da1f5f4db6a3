// Stand-in for the client's overlay panel (not served by a registry): keeps its children; nothing is
// drawn.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PanelComponent {
    private final List<LayoutableEntity> children = new ArrayList<>();
    private Rectangle border;
    private Dimension preferredSize;
}
