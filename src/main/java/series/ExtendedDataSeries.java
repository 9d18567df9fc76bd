/*
 * Indexed series that also exposes its y values as a FIFO buffer.
 */
package series;

import model.FifoBuffer;

public interface ExtendedDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IndexedDataSeries<TX, TY> {

    FifoBuffer<TY> getYBuffer();
}
