// Stand-in for the client's overlay component type (not served by a registry).
package net.runelite.client.ui.overlay.components;

public interface LayoutableEntity {
}
