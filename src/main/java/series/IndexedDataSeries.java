/*
 * Data series that exposes its x values as a searchable FIFO buffer.
 */
package series;

import model.SearchableFifoBuffer;

public interface IndexedDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends DataSeries<TX, TY> {

    SearchableFifoBuffer<TX> getXBuffer();
}
