/*
 * Implements the DAO for user-to-bike link rows. Each method is a suspending call that Room runs
 * as a transactional write, wrapping the insertion or deletion adapter built in the constructor.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.CoroutinesRoom;
import kotlin.Unit;

import androidx.room.RoomDatabase;

import com.dorsavia.turboconnect.db.entity.UserKnownBikeXRef;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserKnownBikesDao_Impl implements UserKnownBikesDao {
  // Shared by both adapters and by each call below.
  public final RoomDatabase __db;

  public final KnownBikeInsertionAdapter __insertionAdapterOfUserKnownBikeXRef;

  public final KnownBikeDeletionAdapter __deletionAdapterOfUserKnownBikeXRef;

  public UserKnownBikesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserKnownBikeXRef = new KnownBikeInsertionAdapter(__db);
    this.__deletionAdapterOfUserKnownBikeXRef = new KnownBikeDeletionAdapter(__db);
  }

  @Override
  public Object insertOne(final UserKnownBikeXRef ref,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert runs in its own transaction. Because the adapter uses OR REPLACE, inserting
        // an existing pair overwrites its stored lastSeen.
        __db.beginTransaction();
        try {
          // No row id is returned, so callers cannot tell whether a row was added or replaced.
          __insertionAdapterOfUserKnownBikeXRef.insert(ref);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final UserKnownBikeXRef ref,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes the row matching both ids. The affected count is discarded, so deleting a pair
          // that is not stored is not an error.
          __deletionAdapterOfUserKnownBikeXRef.handle(ref);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // No type converters are needed for this DAO's columns.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
