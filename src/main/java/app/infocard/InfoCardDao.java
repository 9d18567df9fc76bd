package app.infocard;

import kotlin.Unit;



import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the InfoCard table. Cards are identified by serial number and card key.
 */
public interface InfoCardDao {

    /**
     * Inserts the card, ignoring it if it already exists.
     */
    Object insertIgnoreCard(AssistModeGraphData card, Continuation<? super Unit> continuation);

    /**
     * Inserts the card, or updates it when a card with the same key already exists.
     */
    Object upsertCard(AssistModeGraphData card, Continuation<? super Unit> continuation);

    /**
     * Delete a card from the database (removes it entirely).
     */
    Object deleteCard(String serialNumber, String cardKey, Continuation<? super Unit> continuation);

    /**
     * Marks a card as dismissed while keeping it in the database.
     */
    Object dismissCard(String serialNumber, String cardKey, Continuation<? super Unit> continuation);

    /**
     * Deletes all cards for a serial number.
     */
    Object deleteCardsBySerial(String serialNumber, Continuation<? super Unit> continuation);

    /**
     * Deletes all cards from the database.
     */
    Object deleteAllCards(Continuation<? super Unit> continuation);

    /**
     * Observes all cards for a serial number, ordered by priority and then by creation date.
     * Includes both visible and dismissed cards.
     */
    Flow observeCardsBySerial(String serialNumber);
}
