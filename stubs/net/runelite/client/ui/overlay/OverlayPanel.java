// Stand-in for the client's panel overlay (not served by a registry): it keeps what the overlay adds
// to its panel and its position; nothing is drawn.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Getter;
import lombok.Setter;
import net.runelite.client.ui.overlay.components.PanelComponent;

@Getter
public abstract class OverlayPanel {
    protected final PanelComponent panelComponent = new PanelComponent();
    @Setter
    private OverlayPosition position;

    public Dimension render(Graphics2D graphics) {
        return panelComponent.getPreferredSize();
    }
}
