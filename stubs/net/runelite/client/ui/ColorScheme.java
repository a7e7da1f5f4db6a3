// Stand-in for the client's colours (not served by a registry).
package net.runelite.client.ui;

import java.awt.Color;

public class ColorScheme {
    public static final Color BRAND_YELLOW = new Color(220, 138, 0);
}
