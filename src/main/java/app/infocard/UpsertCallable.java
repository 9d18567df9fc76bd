/*
 * Runs one upsert of the held card inside a database transaction, committing only if the upsert
 * returns without throwing; the DAO's upsertCard hands it to Room.
 */
package app.infocard;

import androidx.room.EntityUpsertionAdapter;
import kotlin.Unit;


import java.util.concurrent.Callable;


public final class UpsertCallable implements Callable {
  public final InfoCardDaoImpl dao;

  public final AssistModeGraphData card;

  public UpsertCallable(final InfoCardDaoImpl dao, final AssistModeGraphData card) {
    this.dao = dao;
    this.card = card;
  }

  @Override
  public final Object call() throws Exception {
    dao.__db.beginTransaction();
    try {
      final EntityUpsertionAdapter __upsertAdapter = dao.__upsertAdapterOfAssistModeGraphData;
      final AssistModeGraphData card = this.card;
      // An insert that breaks the unique key (SQLite code 1555) becomes an update.
      __upsertAdapter.upsert(card);
      // Without this call, endTransaction rolls the write back.
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
