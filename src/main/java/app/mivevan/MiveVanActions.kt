package app.mivevan

/** What the key moments content can ask of its view model. */
interface MiveVanActions {
    fun onDescriptorChanged(alveVioIds: List<Int>)
    fun onAlveVioClicked(alveVioId: Int)
    fun onDescriptorClicked(alveVioId: Int)
    fun setPendingAlveVioId(id: Int?)
}
