package com.dorsavia.android.ui.composables.bike.bikescreen

/**
 * Retorna o tipo de conteudo do item da lista no indice informado.
 */
class ItemAtIndexOne(
    private val items: List<Any>,
    private val contentType: (Any) -> Any?,
) : (Int) -> Any? {
    /**
     * The index must lie within items; an out-of-range index throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
