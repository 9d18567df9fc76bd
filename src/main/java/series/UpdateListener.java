/*
 * Callback that BaseDataSeries.notifyListeners calls, with no arguments, to signal changed data.
 */
package series;

public interface UpdateListener {

    void onChanged();
}
