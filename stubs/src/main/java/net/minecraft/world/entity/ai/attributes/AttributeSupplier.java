// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
    private final double maxHealth;

    private AttributeSupplier(double maxHealth) { this.maxHealth = maxHealth; }

    public double getMaxHealth() { return maxHealth; }

    public static class Builder {
        private double maxHealth = 20.0;

        public Builder maxHealth(double value) {
            this.maxHealth = value;
            return this;
        }

        public AttributeSupplier m_22265_() { return new AttributeSupplier(maxHealth); }
    }
}
