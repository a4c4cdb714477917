package valsarex

/** Whether a watch session was made on a paid subscription; the rating prompt needs PAID ones. */
enum class CustomerSubscription {
    PAID,
    FREE
}
