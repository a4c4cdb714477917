package app.alvevio

import app.mivevan.AlveVioDescriptor

/**
 * Click action for a single [AlveVioDescriptor]: when invoked, passes the descriptor's
 * key moment ID to [onClick].
 *
 * @property onClick Function to be triggered.
 * @property descriptor The [AlveVioDescriptor] whose key moment ID is passed to [onClick].
 */
internal class DescriptorClickAction(
  private val onClick: (Int) -> Unit,
  private val descriptor: AlveVioDescriptor,
) : () -> Unit {
  /**
   * Only the key moment ID is passed. The descriptor is fixed when this action is built.
   */
  override fun invoke() = onClick(descriptor.alveVioId)
}
