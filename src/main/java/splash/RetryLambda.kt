/*
 * Sets the splash view model's fetchDataTrigger to true, the same signal onViewCreated sends.
 */
package splash

class RetryLambda(private val fragment: SplashFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.fetchDataTrigger.value = true
    }
}
