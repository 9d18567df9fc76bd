package com.dorsavia.android.repositories;

/**
 * Card kinds, each with a key, a priority and an optional extraKey; the two-argument constructor
 * delegates with extraKey set to null.
 */
public enum CardType {

    DEBUG_CARD_ONE("DEBUG_CARD_ONE", 0),

    DEBUG_CARD_TWO("DEBUG_CARD_TWO", 1),

    DEBUG_CARD_THREE("DEBUG_CARD_THREE", 2),

    REGISTRATION_CARD("REGISTRATION_CARD", 3),

    /**
     * Shares key and priority with FIRMWARE_UPDATE_NEEDED_CARD; only extraKey ("AVAILABLE" vs
     * "NEEDED") tells them apart, so key alone does not identify one constant, and priority 3 is
     * also held by REGISTRATION_CARD.
     */
    FIRMWARE_UPDATE_CARD(3, "FIRMWARE_UPDATE_CARD", "AVAILABLE"),

    FIRMWARE_UPDATE_NEEDED_CARD(3, "FIRMWARE_UPDATE_CARD", "NEEDED"),

    ENABLE_SYSTEM_LOCK_CARD("ENABLE_SYSTEM_LOCK_CARD", 4);

    private final String extraKey;

    private final String key;

    private final int priority;

    CardType(String key, int priority) {
        this(priority, key, null);
    }

    CardType(int priority, String key, String extraKey) {
        this.key = key;
        this.priority = priority;
        this.extraKey = extraKey;
    }

    public final String getExtraKey() {
        return this.extraKey;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getPriority() {
        return this.priority;
    }
}
