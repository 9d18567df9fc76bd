/*
 * Declares a covariant read-only list type whose nested SubListView shows a window of another
 * ReadOnlyList without copying, shifting every index by an offset. The private helpers check
 * bounds, throwing IndexOutOfBoundsException for out-of-range indexes and IllegalArgumentException
 * when a range start exceeds its end.
 */
package collections

interface ReadOnlyList<out E> : List<E> {

    class SubListView<out E>(private val source: ReadOnlyList<E>, private val offset: Int, toIndex: Int) : AbstractList<E>(), ReadOnlyList<E> {

        private val length: Int

        init {
            checkRangeIndexes(offset, toIndex, source.size)
            length = toIndex - offset
        }

        override val size: Int get() = this.length

        override fun get(index: Int): E {
            checkElementIndex(index, length)
            return source[this.offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            checkRangeIndexes(fromIndex, toIndex, length)
            val start = this.offset
            // Both ends are shifted by this view's offset, and the new view wraps this view's
            // source rather than this view. For example, with offset 2, subList(1, 3) yields
            // offset 3 and toIndex 5.
            return SubListView(source, fromIndex + start, start + toIndex)
        }
    }
}

private fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
}

private fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    if (fromIndex > toIndex) throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
}
