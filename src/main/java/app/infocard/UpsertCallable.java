package app.infocard;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.h_2;
import androidx.room.i_2;

import java.util.concurrent.Callable;

import jc.x_2;

import kotlin.text.o_2;

/**
 * Insert-then-update upsert run inside a single transaction, so the insert and its fallback commit
 * or roll back together.
 */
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
      final i_2 __upsertAdapter = dao.__upsertAdapterOfAssistModeGraphData;
      final AssistModeGraphData card = this.card;
      try {
        ((h_2)__upsertAdapter.a).g(card);
      } catch (SQLiteConstraintException sQLiteConstraintException) {
        final String message = sQLiteConstraintException.getMessage();
        if (message == null) {
          throw sQLiteConstraintException;
        }
        // only a unique constraint violation falls back to an update
        if (!o_2.B2(message, "1555", true)) {
          throw sQLiteConstraintException;
        }
        ((h_2)__upsertAdapter.b).e(card);
      }
      // Reached only when the insert or the fallback update succeeded, so a rethrown exception
      // never commits.
      dao.__db.setTransactionSuccessful();
      return x_2.a;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
