// Stands in for Compose foundation-layout internals the shrinker inlined into the app (no public
// counterpart): the row/column measure policy (a0_2) and its parameter types, the cross-axis
// alignment (m_2), the layout orientation (r) and the cross-axis size mode (q0_2).
// Only app/media/PlayerUtils.kt createMeasurePolicy names them; it holds the values it is built with.
package z

class m_2

class r

class q0_2

class a0_2(
    val spacing: Float,
    val crossAxisAlignment: m_2,
    val orientation: r,
    val crossAxisSize: q0_2,
    val arrangement: Function5<*, *, *, *, *, *>,
)
