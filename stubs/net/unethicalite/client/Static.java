// Stand-in for the client API's static access to the running client (not served by a registry).
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;

public class Static {
    @Getter
    @Setter
    private static Client client;
}
