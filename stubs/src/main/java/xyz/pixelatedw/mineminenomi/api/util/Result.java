// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.api.util;

import net.minecraft.network.chat.Component;

/** A can-use check's answer: success, or a failure with the message the player is shown. */
public final class Result {
    private static final Result SUCCESS = new Result(null);

    private final Component message;

    private Result(Component message) { this.message = message; }

    public static Result success() { return SUCCESS; }

    public static Result fail(Component message) { return new Result(message); }

    public boolean isFail() { return message != null; }

    public Component getMessage() { return message; }
}
