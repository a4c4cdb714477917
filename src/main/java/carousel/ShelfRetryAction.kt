package carousel

import analytics.Resource
import app.home.carousel.ListResultLambda

/** The shelf's retry on a failed load: the home carousel's ListResultLambda holding that result. */
fun ShelfRetryAction(resource: Resource.Error): () -> Unit = ListResultLambda(resource)::invoke
