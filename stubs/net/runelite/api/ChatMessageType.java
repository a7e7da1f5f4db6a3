// Stand-in for the client's chat message types (not served by a registry).
package net.runelite.api;

public enum ChatMessageType {
    GAMEMESSAGE, PUBLICCHAT
}
