package app.pip

class OrientationLockLambda(
    @JvmField val playerFragment: PlayerFragment
) : kotlin.jvm.functions.Function0<Boolean> {
    override fun invoke(): Boolean {
        // True while either the tray or multi mode is active.
        return playerFragment.viewModel.getViewState().let { it.topTrayShown || it.bottomTrayShown } || playerFragment.viewModel.getPlayerUiState().isInMultiView
    }
}
