// Stand-in for the client's scene coordinates (not served by a registry): tiles counted from the
// client's scene base.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class LocalPoint {
    int sceneX;
    int sceneY;
}
