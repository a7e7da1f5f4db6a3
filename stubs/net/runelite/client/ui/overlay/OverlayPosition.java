// Stand-in for the client's overlay positions (not served by a registry).
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    BOTTOM_LEFT
}
