/*
 * ArrayList that reports structural changes to registered CollectionChangeObserver instances.
 * Single-element, range and clear mutations fill the one shared changeArgs object, dispatch it and
 * clear it in a finally block, so observers see its contents only during onChanged and must copy
 * anything they keep. Observers are copied under the list's monitor before each dispatch, so
 * adding or removing an observer during a callback does not change the current round. Bulk
 * removals by value go through removeItem one element at a time and emit one event per removed
 * element.
 */
package app.collection.observable;

import util.ChartUtils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * An {@link ArrayList} that notifies its observers of every change.
 */
public class ObservableList<E> extends ArrayList<E>
{
    private final ArrayList<CollectionChangeObserver<E>> observers = new ArrayList<>();

    /**
     * Reused for every notification rather than allocated per change; its contents are valid only
     * until the notifying method's finally block clears it.
     */
    private final CollectionChangedEventArgs<E>          changeArgs  = new CollectionChangedEventArgs<>();

    public ObservableList()
    {
        super();
    }

    public ObservableList(List<E> list)
    {
        super(list);
    }

    @Override
    public void add(int location, E object)
    {
        super.add(location, object);
        notifyAdded(location, object);
    }

    @Override
    public boolean add(E object)
    {
        // The size before appending is the new element's index; for example, size 3 gives newIndex
        // 3.
        int size = size();

        super.add(object);
        notifyAdded(size, object);

        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection)
    {
        // Captures the start index before appending. No event is sent when super.addAll reports no
        // change, as with an empty collection.
        int     size   = size();
        boolean result = super.addAll(collection);
        if (result)
            notifyAddedAll(size, collection);
        return result;
    }

    @Override
    public boolean addAll(int location, Collection<? extends E> collection)
    {
        boolean result = super.addAll(location, collection);
        if (result)
            notifyAddedAll(location, collection);
        return result;
    }

    /**
     * Both remove overloads route through removeAt or removeItem, so removal by index and by value
     * both emit events.
     */
    @Override
    public E remove(int location)
    {
        return removeAt(location);
    }

    @Override
    public boolean remove(Object object)
    {
        return removeItem(object);
    }

    public final E removeAt(int location)
    {
        E o = super.remove(location);
        try
        {
            // action 2: remove
            changeArgs.action = 2;
            changeArgs.oldIndex = location;
            changeArgs.oldItems.add(o);
            dispatch(changeArgs);
        } finally
        {
            changeArgs.clear();
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    public final void notifyAdded(int index, Object item)
    {
        try
        {
            // action 1: add
            changeArgs.action = 1;
            changeArgs.newIndex = index;
            changeArgs.newItems.add((E) item);
            dispatch(changeArgs);
        } finally
        {
            changeArgs.clear();
        }
    }

    @Override
    public void clear()
    {
        try
        {
            // action 4: clear
            changeArgs.action = 4;
            // Old items are copied before super.clear so observers receive what was removed; a
            // clear event carries action 4 and no indexes.
            changeArgs.oldItems.addAll(this);
            super.clear();
            dispatch(changeArgs);
        } finally
        {
            changeArgs.clear();
        }
    }

    @SuppressWarnings("unchecked")
    public final void notifyAddedAll(int index, Collection<?> items)
    {
        try
        {
            changeArgs.action = 1;
            changeArgs.newIndex = index;
            changeArgs.newItems.addAll((Collection<? extends E>) items);
            dispatch(changeArgs);
        } finally
        {
            changeArgs.clear();
        }
    }

    @SuppressWarnings("unchecked")
    public final void dispatch(CollectionChangedEventArgs<E> args)
    {
        int                           size;
        CollectionChangeObserver<E>[] arrayObservers;
        synchronized (this)
        {
            size = observers.size();
            arrayObservers = new CollectionChangeObserver[size];
            observers.toArray(arrayObservers);
        }
        // Runs observers in snapshot order and stops at the first one that throws, after logging
        // it, so later observers miss this change.
        for (int i = 0; i < size; i++)
        {
            CollectionChangeObserver<E> eCollectionChangeObserver = arrayObservers[i];
            try
            {
                eCollectionChangeObserver.onChanged(this, args);
            } catch (Exception ex)
            {
                Log.e("Exception", null, ex);
                break;
            }
        }
    }

    public final boolean removeItem(Object object)
    {
        // Only the first element equal to object, as found by indexOf, is removed.
        int index = indexOf(object);
        if (index >= 0)
        {
            removeAt(index);
            return true;
        }
        return false;
    }

    public final void addObserver(CollectionChangeObserver<E> observer)
    {
        if (null == observer)
        {
            // A null observer is rejected immediately rather than failing later during dispatch.
            throw new NullPointerException("observer == null");
        }
        synchronized (this)
        {
            ChartUtils.addItem(observer, this.observers);
        }
    }

    public final synchronized void removeObserver(CollectionChangeObserver<E> observer)
    {
        observers.remove(observer);
    }

    @Override
    public boolean removeAll(Collection<?> collection)
    {
        // Scans from the end so removals do not shift indexes not yet visited. Each match becomes
        // its own remove event, and the result is true whether or not anything was removed.
        HashSet<Object> hashSet = new HashSet<>(collection);
        for (int i = size() - 1; i >= 0; i--)
        {
            E e = get(i);
            if (hashSet.contains(e))
            {
                removeItem(e);
            }
        }
        return true;
    }

    @Override
    public void removeRange(int start, int end)
    {
        try
        {
            changeArgs.action = 2;
            changeArgs.oldIndex = start;
            List<E> rangeList = changeArgs.oldItems;
            // Collects the elements in [start, end) before removal, so the event lists them with
            // oldIndex start.
            for (int i = start; i < end; i++)
            {
                rangeList.add(get(i));
            }
            super.removeRange(start, end);
            dispatch(changeArgs);
        } finally
        {
            changeArgs.clear();
        }
    }

    @Override
    public boolean retainAll(Collection<?> collection)
    {
        // Same backward scan as removeAll, but removes the elements absent from collection, with
        // one event per removal and a result that is always true.
        HashSet<Object> hashSet = new HashSet<>(collection);
        for (int i = size() - 1; i >= 0; i--)
        {
            E e = get(i);
            if (!hashSet.contains(e))
            {
                removeItem(e);
            }
        }
        return true;
    }

    @Override
    public E set(int location, E object)
    {
        // The replace event holds the previous element in oldItems and the new one in newItems,
        // both at oldIndex, while newIndex stays -1.
        E set = super.set(location, object);
        try
        {
            // action 3: replace
            changeArgs.action = 3;
            changeArgs.oldIndex = location;
            changeArgs.oldItems.add(set);
            changeArgs.newItems.add(object);
            dispatch(changeArgs);
        } finally
        {
            changeArgs.clear();
        }
        return set;
    }
}
