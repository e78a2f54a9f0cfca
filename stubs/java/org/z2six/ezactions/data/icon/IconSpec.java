// Stand-in for EZ Actions' icon spec: what kind of icon, and its id.
package org.z2six.ezactions.data.icon;

public record IconSpec(Kind kind, String id) {
    public enum Kind {
        ITEM, CUSTOM
    }
}
