/*
 * Holds a measured node's packed content size and its constraints, clamps that size into the
 * constraints, and places the node through the PlaceableScope helpers. Every helper shifts the
 * requested position by measuredCenter, so content smaller or larger than the clamped size stays
 * centred, and then passes the final packed offset to the subclass's placeWithLayer. The
 * direction-aware helpers mirror x against the parent width when the direction is not Ltr.
 * DefaultPlaceableScope reads direction and width from shared companion variables, so those must
 * be set before placing through defaultScope.
 */
package app.layout

import graphics.GraphicsLayerScope
import offset.Offsets
import size.Sizes
import units.Direction
import units.IntOffsets
import units.IntSizes
import units.SizeConstraints

abstract class Placeable : Measurable {
    /**
     * measuredWidth and measuredHeight follow position only after coerceSize runs, because
     * assigning position does not update them.
     */
    var measuredWidth = 0
    var measuredHeight = 0

    /**
     * The packed width and height of the [Placeable]. [coerceSize] fits it into the [constraints].
     */
    var position = Sizes.pack(0, 0)

    /**
     * Assigning an equal constraints value is ignored, so coerceSize only reruns when the bounds
     * change.
     */
    public var constraints = ScreenCache.defaultConstraints
        set(value) {
            if (!SizeConstraints.areEqual(field, value)) {
                field = value
                coerceSize()
            }
        }

    fun coerceSize() {
        // The width is the upper 32 bits of position. For example, width 500 with maxWidth 400
        // gives 400, and width 50 with minWidth 100 gives 100. coerceIn throws if a minimum
        // exceeds its maximum.
        measuredWidth = (position shr 32).toInt()
            .coerceIn(
                SizeConstraints.minWidth(constraints),
                SizeConstraints.maxWidth(constraints)
            )
        measuredHeight = IntSizes.height(position)
            .coerceIn(
                SizeConstraints.minHeight(constraints),
                SizeConstraints.maxHeight(constraints)
            )
    }

    /**
     * Returns the offset to center content that is smaller or larger than our measured size.
     */
    fun measuredCenter(): Long {
        // Halves the difference between the clamped and content sizes, truncating toward zero:
        // measuredWidth 100 with content width 80 gives x 10, and content width 121 gives -10.
        return Offsets.packIntPair(
            (this.measuredWidth - (position shr 32).toInt()) / 2,
            (this.measuredHeight - IntSizes.height(position)) / 2
        )
    }

    /**
     * Width part of [position].
     */
    open fun packedWidth(): Int {
        return (position shr 32).toInt()
    }

    /**
     * Receives the final packed offset after centring; a null layerBlock means the calling helper
     * asked for no layer.
     */
    abstract fun placeWithLayer(offset: Long, zIndex: Float, layerBlock: ((GraphicsLayerScope.() -> Unit)?)?)

    abstract class PlaceableScope {
        companion object {
            /**
             * These values are shared by every DefaultPlaceableScope, including defaultScope, so
             * changing them affects all later placements through those scopes.
             */
            var layoutDirection: Direction =
                Direction.Ltr
            var width = 0

            val defaultScope: DefaultPlaceableScope =
                DefaultPlaceableScope()
        }

        abstract val parentLayoutDirection: Direction

        abstract val parentWidth: Int

        /**
         * Places at offset [x],[y] applying the [zIndex].
         */
        fun placeRelative(placeable: Placeable, x: Int, y: Int, zIndex: Float) {
            // The centring offset is added per axis to (x, y); for example, x 5 with a centre x of
            // 10 places at 15.
            val offset = placeable.measuredCenter()
            val absoluteOffset = Offsets.packIntPair(x, y)

            placeable.placeWithLayer(
                offset = Offsets.packIntPair((absoluteOffset shr 32).toInt() + (offset shr 32).toInt(), IntOffsets.y(offset) + IntOffsets.y(absoluteOffset)),
                zIndex = zIndex,
                layerBlock = null
            )
        }

        /**
         * Places at offset [offset] with the [zIndex].
         */
        fun placeRelativeOffset(placeable: Placeable, offset: Long, zIndex: Float) {
            val offset1 = placeable.measuredCenter()

            placeable.placeWithLayer(
                offset = Offsets.packIntPair((offset shr 32).toInt() + (offset1 shr 32).toInt(), IntOffsets.y(offset1) + IntOffsets.y(offset)),
                zIndex = zIndex,
                layerBlock = null
            )
        }

        /**
         * Places at offset x and y with a zero zIndex.
         */
        fun placeRelativeNoZIndex(placeable: Placeable, x: Int, y: Int) {
            placeRelative(placeable, x, y, zIndex = 0f)
        }

        /**
         * Places at [offset] with a zero zIndex.
         */
        fun placeRelativeOffsetNoZIndex(placeable: Placeable, offset: Long) {
            placeRelativeOffset(placeable, offset, zIndex = 0f)
        }

        /**
         *  Places at offset [x],[y]. When the parent direction is not Ltr and the parent width is known,
         *  x is counted from the right edge of the parent.
         */
        fun placeWithLayoutDirection(placeable: Placeable, x: Int, y: Int) {
            val measuredWidth = (placeable.position shr 32).toInt()
            val absoluteOffset = Offsets.packIntPair(x, y)

            // Ltr, or a parent width of 0, keeps x as given; otherwise x is counted from the
            // parent's right edge.
            if (parentLayoutDirection == Direction.Ltr || parentWidth == 0) {
               val offset = placeable.measuredCenter()
                placeable.placeWithLayer(
                    offset = Offsets.packIntPair((absoluteOffset shr 32).toInt() + (offset shr 32).toInt(), IntOffsets.y(offset) + IntOffsets.y(absoluteOffset)),
                    zIndex = 0f,
                    layerBlock = null
                )
            } else {
                // Mirrors with the unclamped content width from position: parentWidth 300, width
                // 80 and x 20 give 200, and the centring offset is then added as in the Ltr
                // branch.
                val xInReversedDirection = parentWidth - measuredWidth - (absoluteOffset shr 32).toInt()
                val offsetInReversedDirection = Offsets.packIntPair(xInReversedDirection, IntOffsets.y(absoluteOffset))
                val placeOffset: Long = placeable.measuredCenter()
                placeable.placeWithLayer(
                    offset = Offsets.packIntPair((offsetInReversedDirection shr 32).toInt() + (placeOffset shr 32).toInt(), IntOffsets.y(placeOffset) + IntOffsets.y(offsetInReversedDirection)),
                    zIndex = 0f,
                    layerBlock = null
                )
            }
        }

        /**
         * Places [Placeable] at ([x], [y]) with the default layer block, counting x from the right edge
         * of the parent when the parent direction is not Ltr and the parent width is known.
         */
        fun placeWithDefaultLayer(placeable: Placeable, x: Int, y: Int) {
            val absoluteOffset = Offsets.packIntPair(x, y)
            val placeOffset: Long = placeable.measuredCenter()
            val layerBlock = ScreenCache.defaultLayerBlock

            if (parentLayoutDirection == Direction.Ltr || parentWidth == 0) {
                placeable.placeWithLayer(
                    offset = Offsets.packIntPair((absoluteOffset shr 32).toInt() + (placeOffset shr 32).toInt(), IntOffsets.y(placeOffset) + IntOffsets.y(absoluteOffset)),
                    zIndex = 0f,
                    layerBlock = layerBlock
                )
            } else {
                // Uses the same mirroring as placeWithLayoutDirection; only the layer block
                // differs.
                val xInReversedDirection = parentWidth - (placeable.position shr 32).toInt() - (absoluteOffset shr 32).toInt()
                val offsetInReversedDirection = Offsets.packIntPair(xInReversedDirection, IntOffsets.y(absoluteOffset))

                placeable.placeWithLayer(
                    offset = Offsets.packIntPair((offsetInReversedDirection shr 32).toInt() + (placeOffset shr 32).toInt(), IntOffsets.y(placeOffset) + IntOffsets.y(offsetInReversedDirection)),
                    zIndex = 0f,
                    layerBlock = layerBlock
                )
            }
        }

        // Unlike placeWithDefaultLayer, this never mirrors x, whatever the parent direction.
        fun placeRelativeWithLayer(
            placeable: Placeable,
            x: Int,
            y: Int,
            layerBlock: GraphicsLayerScope.() -> Unit = ScreenCache.defaultLayerBlock
        ) {
            val offset = placeable.measuredCenter()
            val absoluteOffset = Offsets.packIntPair(x, y)

            placeable.placeWithLayer(
                offset = Offsets.packIntPair((absoluteOffset shr 32).toInt() + (offset shr 32).toInt(), IntOffsets.y(offset) + IntOffsets.y(absoluteOffset)),
                zIndex = 0f,
                layerBlock = layerBlock
            )
        }

        // Passes on the caller's zIndex and layer block, while the offset is still shifted by
        // measuredCenter.
        fun placeRelativeOffsetWithLayer(placeable: Placeable, offset: Long, zIndex: Float, layerBlock: GraphicsLayerScope.() -> Unit) {
            val offset1 = placeable.measuredCenter()

            placeable.placeWithLayer(
                offset = Offsets.packIntPair((offset shr 32).toInt() + (offset1 shr 32).toInt(), IntOffsets.y(offset1) + IntOffsets.y(offset)),
                zIndex = zIndex,
                layerBlock = layerBlock
            )
        }

        /**
         * [PlaceableScope] that takes the parent direction and width from the companion values.
         */
        class DefaultPlaceableScope : PlaceableScope() {
            /**
             * These getters read the companion values on each access, so a change applies to the
             * next placement without rebuilding the scope.
             */
            override val parentLayoutDirection: Direction
                get() = layoutDirection
            override val parentWidth: Int
                get() = width
        }
    }
}
