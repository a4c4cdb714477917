package au.com.velsarex.common.widgets.core

import android.content.Context
import android.util.AttributeSet
import au.com.velsarex.widgets.core.StmButton
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.widgets.core.StmTextView

// The layouts, bindings and views name the Stm* widgets under these names: the same views.
open class FSTextView(ctx: Context, attrs: AttributeSet?) : StmTextView(ctx, attrs)

open class FSButton(ctx: Context, attrs: AttributeSet?) : StmButton(ctx, attrs)

open class FSRecyclerView(ctx: Context, attrs: AttributeSet?) : StmRecyclerView(ctx, attrs)
