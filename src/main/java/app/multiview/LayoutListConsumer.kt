package app.multiview

/**
 * The player view model's handler of the layouts the multi-view repository offers: the first
 * commit's MultiOptionsHandler (the layout list kept sorted, and multi view enabled when a layout
 * other than the standard one is offered).
 */
typealias LayoutListConsumer = MultiOptionsHandler
