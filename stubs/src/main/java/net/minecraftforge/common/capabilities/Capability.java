// Stand-in for Forge 1.20.1 (not the real loader): only the members this mod calls.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;

    Capability(String name) { this.name = name; }

    public String getName() { return name; }
}
