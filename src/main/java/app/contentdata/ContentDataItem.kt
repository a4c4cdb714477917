package app.contentdata

/** One item holding a list of content data (app.auth.FunctionAdapter kind 3 wraps a list in it). */
data class ContentDataItem(val contentData: List<Any>)
