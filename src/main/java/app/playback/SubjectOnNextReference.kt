package app.playback

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches the single list argument; each list is forwarded to the bound subject.
 */
internal class SubjectOnNextReference(obj: sf.a_2<*>) :
    FunctionReferenceImpl(1, obj, sf.a_2::class.java, "onNext", "onNext(Ljava/lang/Object;)V", 0),
    (List<*>) -> Unit {
    override fun invoke(p: List<*>) {
        (this.receiver as sf.a_2<Any?>).d(p)
    }
}
