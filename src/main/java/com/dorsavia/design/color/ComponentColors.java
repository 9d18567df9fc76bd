/*
 * Maps each component style to palette slots for nine visual states: container, content, their
 * disabled forms, border, icon, selected, unselected and focused. The abstract class fixes those
 * nine methods, and five nested singletons implement them. Each method passes
 * ThemeKt.getLocalColors() to composer.K, casts the result to ColorPalette and returns one slot,
 * caching nothing between calls. Every method follows the same sequence: composer.e with its own
 * literal, then d0_2.a_5.getClass(), the lookup and read, and finally composer.G. Each composer.e
 * is matched by a composer.G before the method returns.
 */
package com.dorsavia.design.color;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d0_2;

public abstract class ComponentColors {

    /**
     * Each method takes the caller's Composer and returns the color as a long; all five
     * implementations read the palette again on every call.
     */
    public abstract long containerColor(Composer composer);

    public abstract long contentColor(Composer composer);

    /**
     * Each subclass chooses whether its disabled colors differ from the enabled ones; FilledColors
     * keeps them identical.
     */
    public abstract long disabledContainerColor(Composer composer);


    public abstract long disabledContentColor(Composer composer);

    public abstract long borderColor(Composer composer);

    public abstract long iconColor(Composer composer);

    public abstract long selectedColor(Composer composer);

    public abstract long unselectedColor(Composer composer);

    public abstract long focusedColor(Composer composer);

    /**
     * Because the constructor is private, only classes nested inside ComponentColors can extend
     * it, and the five below are all of them.
     */
    private ComponentColors() {
        // no external sub classes
    }

    /**
     * Every color except the two containers comes from on-color slots. Content, selected,
     * unselected and focused are onSecondary, the icon is onPrimary, border and disabled content
     * are onPrimaryContainer, and both containers are transparent.
     */
    public static final class TertiaryColors extends ComponentColors {
        /**
         * With the constructor private, INSTANCE is the only object that callers outside
         * ComponentColors can get.
         */
        public static final TertiaryColors INSTANCE = new TertiaryColors();

        private TertiaryColors() {
        }

        @Override
        public long selectedColor(Composer composer) {
            // The literal passed here differs from the one in every other method of this file, and
            // composer.G below closes the pair before the return.
            composer.e(-833705238);
            d0_2.a_5.getClass();
            // The value from composer.K is cast to ColorPalette; anything else stored under
            // ThemeKt.getLocalColors() would throw ClassCastException here.
            long onSecondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnSecondary();
            // The slot is read into a local first, so composer.G still runs after the read and
            // before the return.
            composer.G();
            return onSecondary;
        }

        @Override
        public long unselectedColor(Composer composer) {
            // Unselected equals selected here, so these two colors do not tell a TertiaryColors
            // component's states apart.
            composer.e(-1932562879);
            d0_2.a_5.getClass();
            long onSecondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnSecondary();
            composer.G();
            return onSecondary;
        }

        @Override
        public long disabledContentColor(Composer composer) {
            composer.e(745100038);
            d0_2.a_5.getClass();
            // Disabled content switches to onPrimaryContainer while the container stays
            // transparent, so disabling changes only the content color.
            long onPrimaryContainer = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnPrimaryContainer();
            composer.G();
            return onPrimaryContainer;
        }

        @Override
        public long containerColor(Composer composer) {
            composer.e(986189433);
            d0_2.a_5.getClass();
            // transparentColor is a public field rather than a state-backed getter, so it is read
            // directly.
            long transparent = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).transparentColor;
            composer.G();
            return transparent;
        }

        @Override
        public long contentColor(Composer composer) {
            composer.e(1445750378);
            d0_2.a_5.getClass();
            long onSecondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnSecondary();
            composer.G();
            return onSecondary;
        }

        @Override
        public long disabledContainerColor(Composer composer) {
            composer.e(1452969053);
            d0_2.a_5.getClass();
            long transparent = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).transparentColor;
            composer.G();
            return transparent;
        }

        @Override
        public long borderColor(Composer composer) {
            composer.e(-353757603);
            d0_2.a_5.getClass();
            // The border shares onPrimaryContainer with disabled content.
            long onPrimaryContainer = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnPrimaryContainer();
            composer.G();
            return onPrimaryContainer;
        }

        @Override
        public long iconColor(Composer composer) {
            composer.e(1451850233);
            d0_2.a_5.getClass();
            long onPrimary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnPrimary();
            composer.G();
            return onPrimary;
        }

        @Override
        public long focusedColor(Composer composer) {
            composer.e(346892737);
            d0_2.a_5.getClass();
            // Focused also returns onSecondary, the same as content.
            long onSecondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnSecondary();
            composer.G();
            return onSecondary;
        }
    }
    /**
     * Unlike the other sets, the container here is an on-color (onSecondary) and content is
     * primary. The disabled container and the border share primaryContainer, while unselected and
     * the icon share secondary.
     */
    public static final class SecondaryColors extends ComponentColors {
        public static final SecondaryColors INSTANCE = new SecondaryColors();

        private SecondaryColors() {
        }

        @Override
        public long selectedColor(Composer composer) {
            composer.e(-734240356);
            d0_2.a_5.getClass();
            // This is the only method in this file that returns the palette's unspecifiedColor
            // instead of a role slot.
            long unspecified = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).unspecifiedColor;
            composer.G();
            return unspecified;
        }

        @Override
        public long unselectedColor(Composer composer) {
            composer.e(569642675);
            d0_2.a_5.getClass();
            long secondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getSecondary();
            composer.G();
            return secondary;
        }

        @Override
        public long disabledContentColor(Composer composer) {
            composer.e(567959736);
            d0_2.a_5.getClass();
            // Disabled content is onPrimaryContainer, as in three of the other sets.
            long onPrimaryContainer = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnPrimaryContainer();
            composer.G();
            return onPrimaryContainer;
        }

        @Override
        public long containerColor(Composer composer) {
            composer.e(-410559253);
            d0_2.a_5.getClass();
            // Container and focused read the same slot, onSecondary.
            long onSecondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnSecondary();
            composer.G();
            return onSecondary;
        }

        @Override
        public long contentColor(Composer composer) {
            composer.e(-950862564);
            d0_2.a_5.getClass();
            long primary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getPrimary();
            composer.G();
            return primary;
        }

        @Override
        public long disabledContainerColor(Composer composer) {
            composer.e(-655883313);
            d0_2.a_5.getClass();
            // Disabling swaps the container from onSecondary to primaryContainer.
            long primaryContainer = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getPrimaryContainer();
            composer.G();
            return primaryContainer;
        }

        @Override
        public long borderColor(Composer composer) {
            composer.e(1871842767);
            d0_2.a_5.getClass();
            long primaryContainer = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getPrimaryContainer();
            composer.G();
            return primaryContainer;
        }

        @Override
        public long iconColor(Composer composer) {
            composer.e(1940760683);
            d0_2.a_5.getClass();
            // The icon matches unselected; both are secondary.
            long secondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getSecondary();
            composer.G();
            return secondary;
        }

        @Override
        public long focusedColor(Composer composer) {
            composer.e(353020467);
            d0_2.a_5.getClass();
            long onSecondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnSecondary();
            composer.G();
            return onSecondary;
        }
    }

    /**
     * Built mostly on tertiary and onPrimary: container, disabled container, border, unselected
     * and focused all read tertiary, while content, disabled content and selected read onPrimary.
     * Only the icon uses secondaryContainer.
     */
    public static final class FilledColors extends ComponentColors {
        public static final FilledColors INSTANCE = new FilledColors();

        private FilledColors() {
        }

        @Override
        public long selectedColor(Composer composer) {
            composer.e(832998684);
            d0_2.a_5.getClass();
            long onPrimary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnPrimary();
            composer.G();
            return onPrimary;
        }

        @Override
        public long unselectedColor(Composer composer) {
            composer.e(1392760499);
            d0_2.a_5.getClass();
            // Unselected equals the container; both are tertiary.
            long tertiary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getTertiary();
            composer.G();
            return tertiary;
        }

        @Override
        public long disabledContentColor(Composer composer) {
            composer.e(1941413432);
            d0_2.a_5.getClass();
            long onPrimary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnPrimary();
            composer.G();
            return onPrimary;
        }

        @Override
        public long containerColor(Composer composer) {
            composer.e(1700088043);
            d0_2.a_5.getClass();
            long tertiary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getTertiary();
            composer.G();
            return tertiary;
        }

        @Override
        public long contentColor(Composer composer) {
            composer.e(956524700);
            d0_2.a_5.getClass();
            long onPrimary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnPrimary();
            composer.G();
            return onPrimary;
        }

        @Override
        public long disabledContainerColor(Composer composer) {
            composer.e(-696263217);
            d0_2.a_5.getClass();
            // This is the same slot as containerColor, and disabledContentColor likewise matches
            // contentColor. Through these two pairs, a disabled FilledColors component gets the
            // same colors as an enabled one.
            long tertiary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getTertiary();
            composer.G();
            return tertiary;
        }

        @Override
        public long borderColor(Composer composer) {
            composer.e(-1793792049);
            d0_2.a_5.getClass();
            long tertiary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getTertiary();
            composer.G();
            return tertiary;
        }

        @Override
        public long iconColor(Composer composer) {
            composer.e(-1771449237);
            d0_2.a_5.getClass();
            // This is the only read of secondaryContainer in this file.
            long secondaryContainer = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getSecondaryContainer();
            composer.G();
            return secondaryContainer;
        }

        @Override
        public long focusedColor(Composer composer) {
            composer.e(1516286515);
            d0_2.a_5.getClass();
            long tertiary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getTertiary();
            composer.G();
            return tertiary;
        }
    }

    /**
     * Six of the nine colors are transparent, including icon, border and focused. Only selected
     * and content (onSecondary) and disabled content (onPrimaryContainer) are non-transparent
     * slots.
     */
    public static final class TextColors extends ComponentColors {
        public static final TextColors INSTANCE = new TextColors();

        private TextColors() {
        }

        @Override
        public long selectedColor(Composer composer) {
            composer.e(-311790126);
            d0_2.a_5.getClass();
            // Selected and content both return onSecondary.
            long onSecondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnSecondary();
            composer.G();
            return onSecondary;
        }

        @Override
        public long disabledContentColor(Composer composer) {
            composer.e(1386533174);
            d0_2.a_5.getClass();
            // Disabled content uses onPrimaryContainer, the same as in TertiaryColors,
            // SecondaryColors and OutlinedColors.
            long onPrimaryContainer = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnPrimaryContainer();
            composer.G();
            return onPrimaryContainer;
        }

        @Override
        public long unselectedColor(Composer composer) {
            composer.e(-16638629);
            d0_2.a_5.getClass();
            // Here unselected is transparent, while TertiaryColors and OutlinedColors use
            // onSecondary for it.
            long transparent = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).transparentColor;
            composer.G();
            return transparent;
        }

        @Override
        public long containerColor(Composer composer) {
            composer.e(270369827);
            d0_2.a_5.getClass();
            long transparent = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).transparentColor;
            composer.G();
            return transparent;
        }

        @Override
        public long contentColor(Composer composer) {
            composer.e(1631857234);
            d0_2.a_5.getClass();
            long onSecondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnSecondary();
            composer.G();
            return onSecondary;
        }

        @Override
        public long disabledContainerColor(Composer composer) {
            composer.e(1855636159);
            d0_2.a_5.getClass();
            long transparent = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).transparentColor;
            composer.G();
            return transparent;
        }

        @Override
        public long borderColor(Composer composer) {
            composer.e(1681684671);
            d0_2.a_5.getClass();
            long transparent = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).transparentColor;
            composer.G();
            return transparent;
        }

        @Override
        public long iconColor(Composer composer) {
            composer.e(1820952739);
            d0_2.a_5.getClass();
            // Unlike the other four sets, the icon color here is transparent too.
            long transparent = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).transparentColor;
            composer.G();
            return transparent;
        }

        @Override
        public long focusedColor(Composer composer) {
            composer.e(1927008731);
            d0_2.a_5.getClass();
            long transparent = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).transparentColor;
            composer.G();
            return transparent;
        }
    }

    /**
     * Returns exactly the slots TertiaryColors returns, method for method; only the composer.e
     * literals differ. Neither class delegates to the other, so changing a slot in one leaves the
     * other unchanged.
     */
    public static final class OutlinedColors extends ComponentColors {
        public static final OutlinedColors INSTANCE = new OutlinedColors();

        private OutlinedColors() {
        }

        @Override
        public long selectedColor(Composer composer) {
            composer.e(-1244812712);
            d0_2.a_5.getClass();
            long onSecondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnSecondary();
            composer.G();
            return onSecondary;
        }

        @Override
        public long unselectedColor(Composer composer) {
            composer.e(520855585);
            d0_2.a_5.getClass();
            long onSecondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnSecondary();
            // Unselected, like selected, is onSecondary.
            composer.G();
            return onSecondary;
        }

        @Override
        public long disabledContentColor(Composer composer) {
            composer.e(468684476);
            d0_2.a_5.getClass();
            long onPrimaryContainer = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnPrimaryContainer();
            composer.G();
            return onPrimaryContainer;
        }

        @Override
        public long containerColor(Composer composer) {
            composer.e(199366889);
            d0_2.a_5.getClass();
            // Both containers are transparent, as in TertiaryColors.
            long transparent = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).transparentColor;
            composer.G();
            return transparent;
        }

        @Override
        public long contentColor(Composer composer) {
            composer.e(629833432);
            d0_2.a_5.getClass();
            long onSecondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnSecondary();
            composer.G();
            return onSecondary;
        }

        @Override
        public long disabledContainerColor(Composer composer) {
            composer.e(1184255621);
            d0_2.a_5.getClass();
            long transparent = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).transparentColor;
            composer.G();
            return transparent;
        }

        @Override
        public long borderColor(Composer composer) {
            composer.e(-2060614523);
            d0_2.a_5.getClass();
            // The border uses onPrimaryContainer, the same slot as disabled content.
            long onPrimaryContainer = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnPrimaryContainer();
            composer.G();
            return onPrimaryContainer;
        }

        @Override
        public long iconColor(Composer composer) {
            composer.e(75840873);
            d0_2.a_5.getClass();
            // The icon uses onPrimary, the one slot in this set that is neither transparent nor
            // onSecondary or onPrimaryContainer.
            long onPrimary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnPrimary();
            composer.G();
            return onPrimary;
        }

        @Override
        public long focusedColor(Composer composer) {
            composer.e(-1899465567);
            d0_2.a_5.getClass();
            long onSecondary = ((ColorPalette) composer.K(ThemeKt.getLocalColors())).getOnSecondary();
            // Focused matches content and selected; all three are onSecondary.
            composer.G();
            return onSecondary;
        }
    }
}
