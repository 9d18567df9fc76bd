package com.dorsavia.hiltshared.repositories;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Key-value access over androidx DataStore preferences; put and remove suspend, while observe
 * returns a flow.
 */
public interface PreferenceStore {
    /**
     * Emits the stored value passed through transform, or defaultValue when the key is absent.
     */
    kotlinx.coroutines.flow.h_2 observe(androidx.datastore.preferences.core.d_2.a_2 key, Serializable defaultValue, sc.l_2 transform);

    Object put(androidx.datastore.preferences.core.d_2.a_2 key, Serializable value, Continuation continuation);

    Object remove(androidx.datastore.preferences.core.d_2.a_2<?> key, Continuation<? super Unit> continuation);
}
