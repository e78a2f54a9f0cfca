/*
 * Pairs a normalized key id with the translation key of its mapping.
 */
package com.valnera.superiortweaks.input;

public record TrackedKey(String id, String translationKey) {
}
