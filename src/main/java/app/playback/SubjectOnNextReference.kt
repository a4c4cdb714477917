package app.playback

/**
 * Arity 1 matches the single list argument; each list is forwarded to the bound subject.
 */
internal class SubjectOnNextReference(private val receiver: io.reactivex.rxjava3.subjects.BehaviorSubject<*>) :
    (List<*>) -> Unit {
    override fun invoke(p: List<*>) {
        (this.receiver as io.reactivex.rxjava3.subjects.BehaviorSubject<Any?>).onNext(p)
    }
}
