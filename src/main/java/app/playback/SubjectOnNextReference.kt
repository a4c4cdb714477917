package app.playback

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches the single list argument; each list is forwarded to the bound subject.
 */
internal class SubjectOnNextReference(obj: io.reactivex.rxjava3.subjects.BehaviorSubject<*>) :
    FunctionReferenceImpl(1, obj, io.reactivex.rxjava3.subjects.BehaviorSubject::class.java, "onNext", "onNext(Ljava/lang/Object;)V", 0),
    (List<*>) -> Unit {
    override fun invoke(p: List<*>) {
        (this.receiver as io.reactivex.rxjava3.subjects.BehaviorSubject<Any?>).d(p)
    }
}
