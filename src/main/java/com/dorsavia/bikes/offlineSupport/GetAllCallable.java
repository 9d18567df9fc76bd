package com.dorsavia.bikes.offlineSupport;

import android.database.Cursor;

import androidx.room.z_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import e5.i_2;
import f1.d_2;

/**
 * Reads every pending operation into a list sized to the cursor's row count.
 */
public final class GetAllCallable implements Callable {
    public final z_2 query;
    public final PendingBikeOperationDaoImpl dao;

    public GetAllCallable(PendingBikeOperationDaoImpl dao, z_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        final Cursor _cursor = d_2.G(dao.database, query, false);
        try {
            final int _cursorIndexOfSerialNumber = i_2.N(_cursor, "serialNumber");
            final int _cursorIndexOfType = i_2.N(_cursor, "type");
            // The list is sized from the row count up front; an empty table gives an empty list,
            // never null.
            final List<PendingBikeOperationEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpSerialNumber;
                if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                }
                // A missing type is stored as 0
                final int _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                // A NULL column maps back to 0, mirroring the insert side.
                if (_tmp == null) {
                    _tmpType = 0;
                } else if (_tmp.equals("Remove")) {
                    // The stored names map to 2 and 1, which are one more than the ordinals used
                    // when writing.
                    _tmpType = 2;
                } else if (_tmp.equals("Rename")) {
                    _tmpType = 1;
                } else {
                    // An unknown stored name stops the whole read rather than skipping the row.
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(_tmp));
                }
                final PendingBikeOperationEntity _item = new PendingBikeOperationEntity(_tmpSerialNumber, _tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released on every path, including a thrown
            // exception.
            _cursor.close();
            query.i();
        }
    }
}
