/*
 * Builds a new non-merging SemanticsNode over the root's wrapper on every access.
 */
package app.semantics

import app.layout.LayoutNode
import app.nodes.getWrapper

class SemanticsOwner(
    val rootNode: LayoutNode
) {
    val root
        get() = getWrapper(rootNode)!!.let { SemanticsNode(it, false) }
}
