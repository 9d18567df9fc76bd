/*
 * Inserts one card through the DAO's INSERT OR IGNORE adapter inside a transaction; a row that
 * breaks a constraint, such as an existing key, is skipped and the transaction still commits.
 */
package app.infocard;

import kotlin.Unit;

import java.util.concurrent.Callable;


public final class InsertIgnoreCallable implements Callable {
  public final InfoCardDaoImpl dao;

  public final AssistModeGraphData card;

  public InsertIgnoreCallable(final InfoCardDaoImpl dao, final AssistModeGraphData card) {
    this.dao = dao;
    this.card = card;
  }

  @Override
  public final Object call() throws Exception {
    dao.__db.beginTransaction();
    try {
      dao.__insertIgnoreAdapter.insert(card);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
