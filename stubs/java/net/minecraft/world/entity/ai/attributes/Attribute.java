// Stand-in for Minecraft's entity attribute (a named default value).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double m_22082_() {
        return defaultValue;
    }

    // getDescriptionId
    public String m_22087_() {
        return descriptionId;
    }

    // sanitizeValue
    public double m_6740_(double value) {
        return value;
    }
}
