// Stand-in for the client API's dialog (not served by a registry): read from the client; continuing
// and choosing an option are recorded in the client's list of sent actions.
package net.unethicalite.api.widgets;

import java.util.function.Predicate;

import net.unethicalite.client.Static;

public class Dialog {
    public static String getText() {
        return Static.getClient().getDialogText();
    }

    public static boolean canContinue() {
        return Static.getClient().isDialogContinue();
    }

    public static void continueSpace() {
        Static.getClient().send("continue dialog", null, null);
    }

    public static boolean isViewingOptions() {
        return !Static.getClient().getDialogOptions().isEmpty();
    }

    public static void chooseOption(Predicate<String> filter) {
        Static.getClient().getDialogOptions().stream().filter(filter).findFirst()
                .ifPresent(option -> Static.getClient().send("choose option", null, option));
    }
}
