// Stand-in for Minecraft's food properties: nutrition and saturation modifier.
package net.minecraft.world.food;

/**
 * Lacks Minecraft's meat, always-edible and fast-food flags and its eating effects.
 */
public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;

    FoodProperties(int nutrition, float saturationModifier) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
    }

    // getNutrition
    public int m_38744_() {
        return nutrition;
    }

    // getSaturationModifier
    public float m_38745_() {
        return saturationModifier;
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;

        // nutrition
        public Builder m_38760_(int value) {
            nutrition = value;
            return this;
        }

        // saturationMod
        public Builder m_38758_(float value) {
            saturationModifier = value;
            return this;
        }

        // build
        public FoodProperties m_38767_() {
            return new FoodProperties(nutrition, saturationModifier);
        }
    }
}
