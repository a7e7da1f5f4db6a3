// Stand-in for the client's game tick event (not served by a registry).
package net.runelite.api.events;

public class GameTick {
}
