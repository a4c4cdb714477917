/*
 * Represents one semantics wrapper of a layout node as a node of a semantics tree. Children and
 * parents are not stored; they are built on demand from the layout tree. getChildList wraps the
 * layout node's semantics wrappers and can add fake children for Role and ContentDescription.
 * getChildren and collectChildren use it to flatten descendants under a merging node, and
 * getMergedConfig folds descendant properties into one configuration through each key's merger.
 * findParent climbs the layout tree, and when mergingEnabled is set it first looks for a merging
 * ancestor.
 */
package app.semantics

import androidx.lifecycle.collectSemanticsNodes
import androidx.lifecycle.getRootBounds
import app.geometry.Rect
import app.layout.LayoutNode
import app.nodes.collectRealSemanticsNodes
import app.nodes.getMergingAncestor
import app.nodes.getWrapper

class SemanticsNode(
    val outerSemanticsNodeWrapper: SemanticsNodeWrapper,
    val mergingEnabled: Boolean
) {

    /**
     * Set only by createFakeChild; getChildList returns no children for a fake node.
     */
    var isFake = false
    /**
     * Set only on fake children, and findParent returns it before walking the layout tree.
     */
    var parent: SemanticsNode? = null

    val config = outerSemanticsNodeWrapper.config
    val semanticsId = outerSemanticsNodeWrapper.modifier.id
    val layoutNode = outerSemanticsNodeWrapper.layoutNode

    /**
     * The walk is depth-first. A merging child is added but not entered, and a child that clears
     * semantics is dropped along with its whole subtree. Any other child is replaced by its own
     * collected descendants. The recursive calls share one list and always pass false.
     */
    fun collectChildren(
        list: MutableList<SemanticsNode> = mutableListOf(),
        ignoreMergingOfChildren: Boolean = false
    ): MutableList<SemanticsNode> {
        val children = getChildList(ignoreMergingOfChildren, false)
        for (i in 0 until children.size) {
            val child = children[i]
            if (child.isMergingDescendants()) {
                list.add(child)
            } else if (!child.config.isClearingSemantics) {
                child.collectChildren(list, false)
            }
        }
        return list
    }

    /**
     * For example, semanticsId 5 gives 1_000_000_005 when a role is passed and 2_000_000_005 when
     * it is null. The fake node itself never merges, because mergingEnabled is false.
     */
    fun createFakeChild(
        clearedText: Role?,
        consumer: (SemanticsPropertyReceiver) -> Unit
    ): SemanticsNode {
        // Fake children take an id offset from this node's id
        return SemanticsNode(
            SemanticsNodeWrapper(
                LayoutNode(true).innerLayoutNodeWrapper,
                SemanticsModifierCore(
                    semanticsId + if (clearedText != null) 1_000_000_000 else 2_000_000_000,
                    false,
                    consumer
                )
            ),
            false
        ).also { node ->
            node.isFake = true
            node.parent = this
        }
    }

    /**
     * A merging node uses its merging ancestor's wrapper when getMergingAncestor finds one;
     * otherwise it uses its own outer wrapper.
     */
    fun getMergingWrapper(): SemanticsNodeWrapper =
        if (config.isMergingSemanticsOfDescendants) getMergingAncestor(layoutNode) ?: outerSemanticsNodeWrapper
        else outerSemanticsNodeWrapper

    fun getBoundsInRoot(): Rect {
        if (!layoutNode.isPlaced) return Rect.Zero
        return getRootBounds(getMergingWrapper())
    }

    /**
     * A clearing node has no children. A non-merging node gets its direct children plus the fake
     * ones. A merging node gets its flattened descendants without fake children.
     */
    fun getChildren(ignoreMergingOfChildren: Boolean): List<SemanticsNode> =
        when {
            config.isClearingSemantics -> emptyList()
            !isMergingDescendants() -> getChildList(ignoreMergingOfChildren, true)
            else -> collectChildren(ignoreMergingOfChildren = ignoreMergingOfChildren)
        }

    /**
     * For a merging node this builds a new configuration, copying the flags and props before
     * folding in the descendants, so the node's own config stays unchanged. Every other node
     * returns config itself.
     */
    fun getMergedConfig(): SemanticsConfiguration {
        val wrapperConfig = config
        if (isMergingDescendants()) {
            SemanticsConfiguration().let { config ->
                config.isMergingSemanticsOfDescendants = wrapperConfig.isMergingSemanticsOfDescendants
                config.isClearingSemantics = wrapperConfig.isClearingSemantics
                config.props.putAll(wrapperConfig.props)
                mergeConfigInto(config)
                return config
            }
        } else
            return config
    }

    fun findParent(): SemanticsNode? {
        parent?.let { return it }
        var node: LayoutNode? = null
        if (mergingEnabled) {
            node = layoutNode.parent
            // The first walk finds the nearest ancestor whose wrapper merges descendants. If it
            // finds none, the second walk takes the nearest ancestor that has any semantics
            // wrapper.
            while (node != null && !MergingNodeFilter(node)) {
                node = node.parent
            }
        }
        if (node == null) {
            node = layoutNode.parent
            while (node != null && !SemanticsNodeFilter(node)) {
                node = node.parent
            }
        }
        val wrapper = node?.let { getWrapper(it) } ?: return null
        // A new SemanticsNode is built on every call, so parents are never cached.
        return SemanticsNode(wrapper, mergingEnabled)
    }

    // Whether this node merges the semantics of its descendants into itself
    fun isMergingDescendants(): Boolean {
        return mergingEnabled && config.isMergingSemanticsOfDescendants
    }

    /**
     * Merging children are skipped together with their subtrees. For each key, the existing value
     * and the child's value go through key.merger, and a null result leaves the entry as it was.
     * With NullPreferringMerger, the value already in config wins unless it is null.
     */
    fun mergeConfigInto(config: SemanticsConfiguration) {
        if (!this.config.isClearingSemantics) {
            val children = getChildList(false, false)
            for (i in 0 until children.size) {
                val child = children[i]
                if (!child.isMergingDescendants()) {
                    for ((key, value) in child.config.props) {
                        val preferExisting = config.props[key]
                        key.merger(preferExisting, value)?.let {
                            config.props[key] = it
                        }
                    }
                    child.mergeConfigInto(config)
                }
            }
        }
    }

    fun getChildList(
        ignoreMergingOfChildren: Boolean,
        includeWeirdBits: Boolean
    ): List<SemanticsNode> {
        if (isFake) return emptyList()
        val children = mutableListOf<SemanticsNode>()
        val wrappers = mutableListOf<SemanticsNodeWrapper>()
        if (ignoreMergingOfChildren)
            layoutNode.collectSemanticsNodes(wrappers)
        else
            layoutNode.collectRealSemanticsNodes(wrappers)
        for (i in 0 until wrappers.size) {
            children.add(SemanticsNode(wrappers[i], mergingEnabled))
        }

        if (includeWeirdBits) {
            val clearedText = config.getOrNull(SemanticsProperties.Role)

            // The Role fake child is added last, and only when this node merges descendants and
            // has at least one real child.
            if (clearedText != null && config.isMergingSemanticsOfDescendants && children.isNotEmpty())
                children.add(createFakeChild(clearedText, FakeChildConfigurer(clearedText)))

            if (config.contains(SemanticsProperties.ContentDescription) && children.isNotEmpty()
                && config.isMergingSemanticsOfDescendants) {
                val clearedTextName = config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()
                if (clearedTextName != null)
                    // The first ContentDescription entry becomes a fake child at index 0, ahead of
                    // the real children; an empty list adds nothing.
                    children.add(0, createFakeChild(null, FakeNameConfigurer(clearedTextName)))
            }
        }
        return children
    }

    private object SemanticsNodeFilter : (LayoutNode) -> Boolean {
        override fun invoke(node: LayoutNode) = getWrapper(node) != null
    }

    private object MergingNodeFilter : (LayoutNode) -> Boolean {
        override fun invoke(node: LayoutNode) =
            getWrapper(node)?.config?.isMergingSemanticsOfDescendants == true
    }
}
