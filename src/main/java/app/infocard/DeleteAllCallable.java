/*
 * Deletes every InfoCard row inside a database transaction using the DAO's shared delete-all
 * statement. The statement is released after the transaction ends, on success or failure, so later
 * calls can acquire it again.
 */
package app.infocard;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;


public final class DeleteAllCallable implements Callable {
  public final InfoCardDaoImpl dao;

  public DeleteAllCallable(final InfoCardDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  public final Object call() throws Exception {
    final SupportSQLiteStatement _stmt = dao.__deleteAllStatement.acquire();
    dao.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
      dao.__deleteAllStatement.release(_stmt);
    }
  }
}
