/*
 * Models home cards as a sealed hierarchy in which every variant supplies string and drawable
 * resource IDs, optional primary and secondary CardAction values, and a key taken from its
 * matching CardType. The data-class variants take a dismissible constructor flag and expose it
 * through isDismissible, so copy(dismissible = false) yields a card that cannot be dismissed.
 * RegistrationCard is a single shared object and is always dismissible. Because the class is
 * sealed, a when over HomeCard must cover each variant, and the nullable icon and action fields
 * let a card have no icon or button.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.R

sealed class HomeCard {
    /**
     * With its defaults, the primary action opens what's new, the secondary action downloads and
     * installs, and no icon is set.
     */
    data class FirmwareUpdateAvailableCard(
        override val titleId: Int = R.string.upgradeAvailable,
        override val textId: Int = R.string.performAFirmwareUpdateTo,
        val dismissible: Boolean = true,
        override val iconId: Int? = null,
        override val iconDescriptionId: Int? = null,
        override val primaryButtonAction: CardAction? = CardAction.FIRMWARE_UPDATE_CARD_WHATS_NEW_ACTION,
        override val secondaryButtonAction: CardAction? = CardAction.FIRMWARE_UPDATE_CARD_DOWNLOAD_AND_INSTALL_ACTION,
        override val key: String = CardType.FIRMWARE_UPDATE_CARD.key,
    ) : HomeCard() {
        /**
         * A getter over the constructor flag, so the value follows whatever dismissible the
         * instance was built or copied with.
         */
        override val isDismissible: Boolean get() = dismissible
    }

    /**
     * Same title and primary action as the available card, but with different text, a
     * find-retailer secondary action and its own key.
     */
    data class FirmwareUpdateNeededCard(
        override val titleId: Int = R.string.upgradeAvailable,
        override val textId: Int = R.string.yourNeedsToBeUpdated,
        val dismissible: Boolean = true,
        override val iconId: Int? = null,
        override val iconDescriptionId: Int? = null,
        override val primaryButtonAction: CardAction? = CardAction.FIRMWARE_UPDATE_CARD_WHATS_NEW_ACTION,
        override val secondaryButtonAction: CardAction? = CardAction.FIRMWARE_UPDATE_CARD_FIND_RETAILER_ACTION,
        override val key: String = CardType.FIRMWARE_UPDATE_NEEDED_CARD.key,
    ) : HomeCard() {
        override val isDismissible: Boolean get() = dismissible
    }

    /**
     * A singleton, so every use shares one instance and none of its values can be changed per
     * card.
     */
    object RegistrationCard : HomeCard() {
        override val isDismissible: Boolean = true
        override val titleId: Int = R.string.registerYourBike
        override val textId: Int = R.string.registerYourBikeToActivate
        override val iconId: Int? = null
        /**
         * Narrowed to a non-null Int even though iconId is null, which is allowed because a val
         * override may use a subtype.
         */
        override val iconDescriptionId: Int = R.string.registerYourBike
        override val primaryButtonAction: CardAction = CardAction.REGISTRATION_CARD_ACTION
        override val secondaryButtonAction: CardAction? = null
        override val key: String = CardType.REGISTRATION_CARD.key
    }

    /**
     * Has only a primary action by default and no secondary button.
     */
    data class EnableSystemLockCard(
        override val titleId: Int = R.string.systemLock,
        override val textId: Int = R.string.enableTheSystemLockTo,
        val dismissible: Boolean = true,
        override val iconId: Int? = null,
        override val iconDescriptionId: Int? = null,
        override val primaryButtonAction: CardAction? = CardAction.ENABLE_SYSTEM_LOCK_CARD_ACTION,
        override val secondaryButtonAction: CardAction? = null,
        override val key: String = CardType.ENABLE_SYSTEM_LOCK_CARD.key,
    ) : HomeCard() {
        override val isDismissible: Boolean get() = dismissible
    }

    /**
     * The debug variants narrow iconId, iconDescriptionId and, where set, primaryButtonAction to
     * non-null types; this one reuses the registration action and is told apart by cardNumber 1.
     */
    data class DebugCardOne(
        override val titleId: Int = R.string.debugCard,
        override val textId: Int = R.string.thisIsADebugCard,
        val dismissible: Boolean = true,
        override val iconId: Int = R.drawable.ic_debug,
        override val iconDescriptionId: Int = R.string.debug,
        override val primaryButtonAction: CardAction = CardAction.REGISTRATION_CARD_ACTION,
        override val secondaryButtonAction: CardAction? = null,
        override val key: String = CardType.DEBUG_CARD_ONE.key,
        val cardNumber: Int = 1
    ) : HomeCard() {
        override val isDismissible: Boolean get() = dismissible
    }

    /**
     * Unlike the other debug variants, it has no button actions by default.
     */
    data class DebugCardTwo(
        override val titleId: Int = R.string.debugCard,
        override val textId: Int = R.string.thisIsADebugCard,
        val dismissible: Boolean = true,
        override val iconId: Int = R.drawable.ic_debug,
        override val iconDescriptionId: Int = R.string.debug,
        override val primaryButtonAction: CardAction? = null,
        override val secondaryButtonAction: CardAction? = null,
        override val key: String = CardType.DEBUG_CARD_TWO.key,
        val cardNumber: Int = 2
    ) : HomeCard() {
        override val isDismissible: Boolean get() = dismissible
    }

    /**
     * The only variant whose default primary action is DEBUG_CARD_ACTION.
     */
    data class DebugCardThree(
        override val titleId: Int = R.string.debugCard,
        override val textId: Int = R.string.thisIsADebugCard,
        val dismissible: Boolean = true,
        override val iconId: Int = R.drawable.ic_debug,
        override val iconDescriptionId: Int = R.string.debug,
        override val primaryButtonAction: CardAction = CardAction.DEBUG_CARD_ACTION,
        override val secondaryButtonAction: CardAction? = null,
        override val key: String = CardType.DEBUG_CARD_THREE.key,
        val cardNumber: Int = 3
    ) : HomeCard() {
        override val isDismissible: Boolean get() = dismissible
    }

    /**
     * Each variant overrides all eight of these abstract members.
     */
    abstract val isDismissible: Boolean
    abstract val titleId: Int
    abstract val textId: Int
    /**
     * Nullable here so that cards without an icon can pass null, while the debug cards fix it to a
     * drawable.
     */
    abstract val iconId: Int?
    abstract val iconDescriptionId: Int?
    abstract val primaryButtonAction: CardAction?
    abstract val secondaryButtonAction: CardAction?
    abstract val key: String
}
