/*
 * Mutable, reusable description of one list change: removed or replaced items in oldItems, added
 * ones in newItems, an action code and the indexes involved. clear resets it to no items, action 0
 * and both indexes -1. equals and hashCode cover all five fields, so two args describing the same
 * change compare equal.
 */
package app.collection.observable;

import core.observable.Clearable;

import java.util.ArrayList;

public final class CollectionChangedEventArgs<E> implements Clearable
{
    public final ArrayList<E> oldItems = new ArrayList<>();
    public final ArrayList<E> newItems = new ArrayList<>();

    /**
     * 0 means unset; ObservableList sets 1 for add, 2 for remove, 3 for replace and 4 for clear.
     */
    public int action   = 0;
    /**
     * -1 means no index applies, as in a clear event or the unused side of an add or remove.
     */
    public int oldIndex = -1;
    public int newIndex = -1;

    @Override
    public final void clear()
    {
        oldItems.clear();
        newItems.clear();

        action   = 0;
        oldIndex = newIndex = -1;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        CollectionChangedEventArgs<?> that = (CollectionChangedEventArgs<?>)o;

        if (oldIndex != that.oldIndex)
            return false;
        if (newIndex != that.newIndex)
            return false;

        if (!oldItems.equals(that.oldItems))
            return false;
        if (!newItems.equals(that.newItems))
            return false;

        return action == that.action;
    }

    @Override
    public final int hashCode()
    {
        int result;

        result = oldItems.hashCode();
        // Folds in the same fields equals compares, with the usual multiplier 31, so equal args
        // always hash equally.
        result = 31 * result + newItems.hashCode();
        result = 31 * result + action;
        result = 31 * result + oldIndex;
        result = 31 * result + newIndex;

        return result;
    }

    @Override
    public final String toString()
    {
        return new StringBuilder("CollectionChangedEventArgs{oldItems=").append(oldItems).append(", newItems=").append(newItems).append(", action=")
                .append(action).append(", oldIndex=").append(oldIndex).append(", newIndex=").append(newIndex).append('}').toString();
    }
}
